package com.dorrabex.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "lastrecharge" object of the login reply: the user's most recent recharge.
 */
public class Lastrecharge{

	@SerializedName("providername")
	private String providername;

	@SerializedName("mn")
	private String mn;

	@SerializedName("amt")
	private String amt;

	/**
	 * Every field keeps the text the reply sends, with no parsing; a key missing from the reply
	 * leaves its field null.
	 */
	@SerializedName("timestamp")
	private String timestamp;

	@SerializedName("status")
	private String status;

	public String getProvidername(){
		return providername;
	}

	public String getMn(){
		return mn;
	}

	public String getAmt(){
		return amt;
	}

	public String getTimestamp(){
		return timestamp;
	}

	public String getStatus(){
		return status;
	}
}
