package com.dorrabex.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "kyc" object of the login reply: the stored KYC file paths (relative to
 * AppConfig.IMG_URL) and, per KYC item, an object saying whether it is offered, mandatory and
 * verified, with its label, current value and allowed length.
 */
public class Kyc{

	/**
	 * The paths are relative; join them with AppConfig.IMG_URL before loading. Each is null when
	 * the reply leaves its key out.
	 */
	@SerializedName("passportphotofilepath")
	private String passportphotofilepath;

	@SerializedName("gstfilepath")
	private String gstfilepath;

	@SerializedName("bankpassbookfilepath")
	private String bankpassbookfilepath;

	/**
	 * The item objects are read directly as fields (kyc.Mobileverify.Enabled); each is null when
	 * the reply leaves it out.
	 */
	@SerializedName("mobileverify")
	public Item Mobileverify;

	@SerializedName("emailidverify")
	public Item Emailidverify;

	@SerializedName("aadhaarverify")
	public Item Aadhaarverify;

	@SerializedName("pancardverify")
	public Item Pancardverify;

	@SerializedName("gstinverify")
	public Item Gstinverify;

	@SerializedName("voteridverify")
	public Item Voteridverify;

	/**
	 * Declared as BankItem so that number and ifsc are read too; declared as Item, Gson would drop
	 * them.
	 */
	@SerializedName("bankacverify")
	public BankItem Bankacverify;

	public String getPassportphotofilepath(){
		return passportphotofilepath;
	}

	public String getGstfilepath(){
		return gstfilepath;
	}

	public String getBankpassbookfilepath(){
		return bankpassbookfilepath;
	}

	/**
	 * One KYC item. Enabled shows it, Ismandatory requires it, Verify offers server-side
	 * verification and Isverified says it is already verified; Title is the label, Value the
	 * value on file, Minlength/Maxlength the accepted input length.
	 */
	public static class Item{

		/**
		 * Missing booleans read as false and missing lengths as 0, so check for 0 before using
		 * Minlength or Maxlength as a bound.
		 */
		@SerializedName("enabled")
		public boolean Enabled;

		@SerializedName("ismandatory")
		public boolean Ismandatory;

		@SerializedName("verify")
		public boolean Verify;

		@SerializedName("isverified")
		public boolean Isverified;

		@SerializedName("title")
		public String Title;

		@SerializedName("value")
		public String Value;

		@SerializedName("minlength")
		public int Minlength;

		@SerializedName("maxlength")
		public int Maxlength;
	}

	/**
	 * The bank account item also carries the account number and IFSC on file.
	 */
	public static class BankItem extends Item{

		/**
		 * Number is a String, so leading zeros in the account number are kept.
		 */
		@SerializedName("number")
		public String Number;

		@SerializedName("ifsc")
		public String Ifsc;
	}
}
