package com.dorrabex.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of the "notices" array of the login reply.
 */
public class NoticesItem{

	/**
	 * A notice without either key keeps null in that field.
	 */
	@SerializedName("message")
	private String message;

	@SerializedName("type")
	private String type;

	public String getMessage(){
		return message;
	}

	public String getType(){
		return type;
	}
}
