/*
 * Holds the body of a login reply as parsed by Gson: each private field is bound by its
 * @SerializedName annotation to one JSON key, so the key text, not the Java name, decides what
 * gets filled. Gson writes the fields by reflection, which is why the class needs no setters to be
 * populated. After parsing, callers read values through the getters, and setIspaysprintkycapproved
 * is the only method that changes a field afterwards. Most values arrive as flat Strings and
 * primitive booleans, while kyc, lastrecharge and notices hold nested objects of other model
 * types.
 */
package com.dorrabex.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the no-argument one and Gson uses it; that is why
 * the field initializers below run before any JSON value is applied. If only a constructor with
 * parameters were added, Gson would allocate instances without running a constructor, and
 * BankAccountNumber and IFSCODE would then start as null instead of their initial values. JSON
 * keys that match no annotation here are skipped, so extra keys from the server cause no error.
 * When Gson serializes this object with default settings, null fields are left out but false
 * booleans are written.
 */
public class LoginResponse{

	/**
	 * Key matching is exact and case-sensitive, so a reply that sends this key as aadhaarFilePath
	 * would leave the field null. Like the other String fields that have no initializer, it is
	 * also null when the key is missing or sent as JSON null, so its getter can return null.
	 */
	@SerializedName("aadhaarfilepath")
	private String aadhaarfilepath;

	@SerializedName("aadhaarnumber")
	private String aadhaarnumber;

	@SerializedName("activationtarget")
	private String activationtarget;

	@SerializedName("address")
	private String address;

	@SerializedName("addunitid")
	private String addunitid;

	/**
	 * Primitive boolean flags such as this one read false when the key is absent. Gson skips a
	 * JSON null for a primitive, which also leaves false. Gson accepts a quoted value here too and
	 * parses it with Boolean.parseBoolean: "true" or "TRUE" becomes true, while "1" or "yes"
	 * becomes false. As a result, a false reading cannot tell a server that denied the permission
	 * from one that left the key out.
	 */
	@SerializedName("allowaddbalance")
	private boolean allowaddbalance;

	@SerializedName("allowcreatedealer")
	private boolean allowcreatedealer;

	@SerializedName("allowcreatemdealer")
	private boolean allowcreatemdealer;

	@SerializedName("allowcreatemember")
	private boolean allowcreatemember;

	@SerializedName("allowcreatesdealer")
	private boolean allowcreatesdealer;

	@SerializedName("allowcreatevendor")
	private boolean allowcreatevendor;

	@SerializedName("allowrequestpayment")
	private boolean allowrequestpayment;

	@SerializedName("allowreversebalance")
	private boolean allowreversebalance;

	@SerializedName("allowupdatepaymentrequests")
	private boolean allowupdatepaymentrequests;

	/**
	 * Stored exactly as received. Nothing in the class trims, decodes or refreshes it, so it keeps
	 * its value for as long as the parsed object is held.
	 */
	@SerializedName("apiToken")
	private String apiToken;

	@SerializedName("apimembermenuname")
	private String apimembermenuname;

	/**
	 * The ataip and ataiv keys, and the taip and taiv keys further down, each come as three
	 * numbered String fields with one getter apiece. A consumer that wants them as a group has to
	 * call all three getters itself, and a fourth key would need its own field, annotation and
	 * getter.
	 */
	@SerializedName("ataip1")
	private String ataip1;

	@SerializedName("ataip2")
	private String ataip2;

	@SerializedName("ataip3")
	private String ataip3;

	@SerializedName("ataiv1")
	private String ataiv1;

	@SerializedName("ataiv2")
	private String ataiv2;

	@SerializedName("ataiv3")
	private String ataiv3;

	@SerializedName("backgroundimagepath")
	private String backgroundimagepath;

	/**
	 * Amounts are kept as text, not numbers. Gson's String reading also accepts a JSON number and
	 * keeps its literal text, so "balance": 125.5 and "balance": "125.5" both give the String
	 * 125.5. Any arithmetic needs a parse by the caller, which must first handle null for a
	 * missing key: Double.parseDouble(null) throws NullPointerException, and non-numeric text
	 * throws NumberFormatException.
	 */
	@SerializedName("balance")
	private String balance;

	@SerializedName("billingtarget")
	private String billingtarget;

	@SerializedName("bulkpaytoken")
	private String bulkpaytoken;

	@SerializedName("buswalletbalance")
	private String buswalletbalance;

	/**
	 * The Java name differs from the key, and the annotation maps the underscore key to this
	 * camelCase field. Renaming the field does no harm while the annotation stays. Editing the
	 * annotation's text changes which key is read and silently leaves the field null.
	 */
	@SerializedName("cashfree_pg_payment_methods")
	private String cashfreePgPaymentMethods;

	@SerializedName("city")
	private String city;

	@SerializedName("commwalletname")
	private String commwalletname;

	@SerializedName("createpin")
	private boolean createpin;

	@SerializedName("dealermenuname")
	private String dealermenuname;

	@SerializedName("defaultkyc")
	private String defaultkyc;

	@SerializedName("district")
	private String district;

	@SerializedName("dmrbalance")
	private String dmrbalance;

	@SerializedName("dmrwalletname")
	private String dmrwalletname;

	/**
	 * Kept as the raw text the server sends, with no date parsing here. The format is whatever the
	 * reply uses, so a caller that needs a date must parse it and handle null.
	 */
	@SerializedName("dob")
	private String dob;

	@SerializedName("downlinedistributorpackage")
	private String downlinedistributorpackage;

	@SerializedName("downlinemasterdistpackage")
	private String downlinemasterdistpackage;

	@SerializedName("downlinememberpackage")
	private String downlinememberpackage;

	@SerializedName("downlineretailerpackage")
	private String downlineretailerpackage;

	@SerializedName("editemail")
	private boolean editemail;

	@SerializedName("eko_user_code")
	private String ekoUserCode;

	@SerializedName("email")
	private String email;

	@SerializedName("enableaadhaarpay")
	private boolean enableaadhaarpay;

	@SerializedName("enableactivationtarget")
	private boolean enableactivationtarget;

	@SerializedName("enableaeps")
	private boolean enableaeps;

	/**
	 * The five enableaeps2fa flags are independent keys. Nothing here checks them against each
	 * other or against enableaeps, so any true/false combination the server sends is kept as is.
	 */
	@SerializedName("enableaeps2faclareinfotech")
	private boolean enableaeps2faclareinfotech;

	@SerializedName("enableaeps2faeko")
	private boolean enableaeps2faeko;

	@SerializedName("enableaeps2fafingpay")
	private boolean enableaeps2fafingpay;

	@SerializedName("enableaeps2faipay")
	private boolean enableaeps2faipay;

	@SerializedName("enableaeps2fapaysprint")
	private boolean enableaeps2fapaysprint;

	@SerializedName("enableaepssettlement")
	private boolean enableaepssettlement;

	@SerializedName("enableapimember")
	private boolean enableapimember;

	@SerializedName("enablebillingtarget")
	private boolean enablebillingtarget;

	@SerializedName("enablebroadband")
	private boolean enablebroadband;

	@SerializedName("enablebtincentive")
	private boolean enablebtincentive;

	@SerializedName("enablebulkimps")
	private boolean enablebulkimps;

	@SerializedName("enablebusbooking")
	private boolean enablebusbooking;

	@SerializedName("enablecabletv")
	private boolean enablecabletv;

	@SerializedName("enablecashfreeautocollect")
	private boolean enablecashfreeautocollect;

	@SerializedName("enableclareimps")
	private boolean enableclareimps;

	@SerializedName("enableclubsandassociations")
	private boolean enableclubsandassociations;

	@SerializedName("enablecredit")
	private boolean enablecredit;

	@SerializedName("enablecreditcard")
	private boolean enablecreditcard;

	@SerializedName("enabledatacard")
	private boolean enabledatacard;

	@SerializedName("enabledealer")
	private boolean enabledealer;

	@SerializedName("enabledmr6")
	private boolean enabledmr6;

	@SerializedName("enabledmrnepal")
	private boolean enabledmrnepal;

	@SerializedName("enabledth")
	private boolean enabledth;

	@SerializedName("enabledthconnection")
	private boolean enabledthconnection;

	@SerializedName("enabledynamickyc")
	private boolean enabledynamickyc;

	@SerializedName("enableecommerce")
	private boolean enableecommerce;

	@SerializedName("enableeducationfees")
	private boolean enableeducationfees;

	@SerializedName("enableekoimps")
	private boolean enableekoimps;

	@SerializedName("enableekosettlement")
	private boolean enableekosettlement;

	@SerializedName("enableelectricity")
	private boolean enableelectricity;

	@SerializedName("enableezypayaeps")
	private boolean enableezypayaeps;

	@SerializedName("enableezypaysettlement")
	private boolean enableezypaysettlement;

	@SerializedName("enablefastag")
	private boolean enablefastag;

	@SerializedName("enablefingpayaeps")
	private boolean enablefingpayaeps;

	@SerializedName("enableflight")
	private boolean enableflight;

	@SerializedName("enablegas")
	private boolean enablegas;

	@SerializedName("enablegiftingsolutions")
	private boolean enablegiftingsolutions;

	@SerializedName("enablehealthinsurance")
	private boolean enablehealthinsurance;

	@SerializedName("enablehospital")
	private boolean enablehospital;

	@SerializedName("enablehotel")
	private boolean enablehotel;

	@SerializedName("enablehousingsociety")
	private boolean enablehousingsociety;

	@SerializedName("enableiciciupiintent")
	private boolean enableiciciupiintent;

	@SerializedName("enableidpurchase")
	private boolean enableidpurchase;

	@SerializedName("enableinstantpaydmr")
	private boolean enableinstantpaydmr;

	@SerializedName("enableinsurance")
	private boolean enableinsurance;

	@SerializedName("enableipayaeps")
	private boolean enableipayaeps;

	@SerializedName("enablejiophonebooking")
	private boolean enablejiophonebooking;

	@SerializedName("enablekyc")
	private boolean enablekyc;

	@SerializedName("enablekycaadhaarverify")
	private boolean enablekycaadhaarverify;

	@SerializedName("enablekycbankacverify")
	private boolean enablekycbankacverify;

	@SerializedName("enablekyccharge")
	private boolean enablekyccharge;

	@SerializedName("enablekycemailverify")
	private boolean enablekycemailverify;

	@SerializedName("enablekycgstinverify")
	private boolean enablekycgstinverify;

	@SerializedName("enablekycmobileverify")
	private boolean enablekycmobileverify;

	@SerializedName("enablekycpanverify")
	private boolean enablekycpanverify;

	@SerializedName("enablekycvoteridverify")
	private boolean enablekycvoteridverify;

	@SerializedName("enablelandline")
	private boolean enablelandline;

	@SerializedName("enablelifeinsurance")
	private boolean enablelifeinsurance;

	@SerializedName("enableloan")
	private boolean enableloan;

	@SerializedName("enablelpggas")
	private boolean enablelpggas;

	@SerializedName("enablemdealer")
	private boolean enablemdealer;

	@SerializedName("enablememberlist")
	private boolean enablememberlist;

	/**
	 * Unlike the boolean enable flags around it, this key is held as a String. Gson turns a JSON
	 * boolean sent for it into text, so true arrives as "true" and must be compared as text. A
	 * missing key gives null, not false.
	 */
	@SerializedName("enablemembers")
	private String enablemembers;

	@SerializedName("enablemerchantupigateway")
	private boolean enablemerchantupigateway;

	@SerializedName("enablemicroatm")
	private boolean enablemicroatm;

	@SerializedName("enablemobile")
	private boolean enablemobile;

	@SerializedName("enablemoneytransferimps")
	private boolean enablemoneytransferimps;

	@SerializedName("enablemplan")
	private boolean enablemplan;

	@SerializedName("enablemunicipalservices")
	private boolean enablemunicipalservices;

	@SerializedName("enablemunicipaltaxes")
	private boolean enablemunicipaltaxes;

	@SerializedName("enablemutualfund")
	private boolean enablemutualfund;

	@SerializedName("enableoffercheck")
	private boolean enableoffercheck;

	@SerializedName("enablepancardapplication")
	private boolean enablepancardapplication;

	@SerializedName("enablepaysprintaeps")
	private boolean enablepaysprintaeps;

	@SerializedName("enablepaysprintdmt")
	private boolean enablepaysprintdmt;

	@SerializedName("enablepaysprintmatm")
	private boolean enablepaysprintmatm;

	@SerializedName("enablepaytmupiintent")
	private boolean enablepaytmupiintent;

	@SerializedName("enablepg")
	private boolean enablepg;

	@SerializedName("enablepgdmr")
	private boolean enablepgdmr;

	@SerializedName("enablepgmain")
	private boolean enablepgmain;

	@SerializedName("enablepgupinativedmr")
	private boolean enablepgupinativedmr;

	@SerializedName("enablepgupinativemain")
	private boolean enablepgupinativemain;

	@SerializedName("enablepostpaid")
	private boolean enablepostpaid;

	@SerializedName("enableqrautosettlement")
	private boolean enableqrautosettlement;

	@SerializedName("enableqrecharge")
	private boolean enableqrecharge;

	@SerializedName("enableqrlinking")
	private boolean enableqrlinking;

	@SerializedName("enablerazorpaypg")
	private boolean enablerazorpaypg;

	@SerializedName("enablerazorpayupiintent")
	private boolean enablerazorpayupiintent;

	@SerializedName("enablescantopay")
	private boolean enablescantopay;

	@SerializedName("enablesdealer")
	private boolean enablesdealer;

	@SerializedName("enableslbanking")
	private boolean enableslbanking;

	@SerializedName("enableslpostpaid")
	private boolean enableslpostpaid;

	@SerializedName("enableslprepaid")
	private boolean enableslprepaid;

	@SerializedName("enableslutility")
	private boolean enableslutility;

	@SerializedName("enablesubscriptionfees")
	private boolean enablesubscriptionfees;

	@SerializedName("enabletrafficchallan")
	private boolean enabletrafficchallan;

	@SerializedName("enabletrain")
	private boolean enabletrain;

	@SerializedName("enabletranservedmr")
	private boolean enabletranservedmr;

	@SerializedName("enableupinative")
	private boolean enableupinative;

	@SerializedName("enableutilities")
	private boolean enableutilities;

	@SerializedName("enablevendor")
	private boolean enablevendor;

	@SerializedName("enablevoicenotification")
	private boolean enablevoicenotification;

	@SerializedName("enablewalletrecharge")
	private boolean enablewalletrecharge;

	@SerializedName("enablewaterbill")
	private boolean enablewaterbill;

	@SerializedName("ezypayauthid")
	private String ezypayauthid;

	@SerializedName("ezypaymerchantid")
	private String ezypaymerchantid;

	@SerializedName("ezypaympin")
	private String ezypaympin;

	@SerializedName("ezypayretailerid")
	private String ezypayretailerid;

	@SerializedName("filesdomain")
	private String filesdomain;

	@SerializedName("fingpay_merchantLoginPin")
	private String fingpayMerchantLoginPin;

	@SerializedName("firstname")
	private String firstname;

	@SerializedName("gstin")
	private String gstin;

	@SerializedName("iconpath")
	private String iconpath;

	@SerializedName("idpurchasename")
	private String idpurchasename;

	@SerializedName("ipaydmrkycmandatory")
	private boolean ipaydmrkycmandatory;

	@SerializedName("ipayoutletid")
	private String ipayoutletid;

	/**
	 * Because these verification field names already begin with is, their bean getters come out as
	 * isIs..., for example isIsaadharverified. The JSON keys themselves are unaffected by that
	 * naming.
	 */
	@SerializedName("isaadharverified")
	private boolean isaadharverified;

	@SerializedName("iscreatedbyadmin")
	private boolean iscreatedbyadmin;

	@SerializedName("isekokycapproved")
	private boolean isekokycapproved;

	@SerializedName("isemailverified")
	private boolean isemailverified;

	@SerializedName("isezypaykycapproved")
	private boolean isezypaykycapproved;

	@SerializedName("isfingpaykycapproved")
	private boolean isfingpaykycapproved;

	@SerializedName("isgstinverified")
	private boolean isgstinverified;

	@SerializedName("isipaykycapproved")
	private boolean isipaykycapproved;

	@SerializedName("ismahagramkycapproved")
	private boolean ismahagramkycapproved;

	@SerializedName("ismobileverified")
	private boolean ismobileverified;

	@SerializedName("ispancardverified")
	private boolean ispancardverified;

	@SerializedName("ispaysprintkycapproved")
	private boolean ispaysprintkycapproved;

	@SerializedName("jiophonebookingamount")
	private String jiophonebookingamount;

	@SerializedName("jiophonebookingopcode")
	private String jiophonebookingopcode;

	/**
	 * Gson builds a Kyc instance from the nested JSON object under this key, using the same
	 * annotation rules. The field stays null when the key is absent or null, so getKyc callers
	 * need a null check before reading into it.
	 */
	@SerializedName("kyc")
	private Kyc kyc;

	@SerializedName("kyccharge")
	private String kyccharge;

	@SerializedName("kycchargemsg")
	private String kycchargemsg;

	/**
	 * kycmandatory is a key of its own. The class derives no flag from any other kyc-related flag,
	 * so each must be read through its own getter.
	 */
	@SerializedName("kycmandatory")
	private boolean kycmandatory;

	@SerializedName("kycremark")
	private String kycremark;

	@SerializedName("kycstatus")
	private String kycstatus;

	/**
	 * lastactivity and lastlogin are plain text, like dob. This class does no parsing or time-zone
	 * handling on them.
	 */
	@SerializedName("lastactivity")
	private String lastactivity;

	@SerializedName("lastlogin")
	private String lastlogin;

	@SerializedName("lastname")
	private String lastname;

	/**
	 * Works like kyc: a nested object parsed into a Lastrecharge instance, and null when the reply
	 * has no such key.
	 */
	@SerializedName("lastrecharge")
	private Lastrecharge lastrecharge;

	@SerializedName("mainwalletname")
	private String mainwalletname;

	@SerializedName("mdealermenuname")
	private String mdealermenuname;

	@SerializedName("membermenuname")
	private String membermenuname;

	@SerializedName("middlename")
	private String middlename;

	/**
	 * Both minimums are kept as text. Nothing here compares them with balance or dmrbalance, so a
	 * caller making such a check parses both sides first; for example, 40 against a minimum of 50
	 * compares as below.
	 */
	@SerializedName("minbalance")
	private String minbalance;

	@SerializedName("minbalancedmr")
	private String minbalancedmr;

	@SerializedName("newreglimit")
	private String newreglimit;

	/**
	 * Gson fills a List field with a new ArrayList of NoticesItem built from the JSON array. A
	 * missing key leaves null, while [] gives a list of size 0, so callers that iterate must
	 * handle both cases.
	 */
	@SerializedName("notices")
	private List<NoticesItem> notices;

	@SerializedName("otpstatus")
	private boolean otpstatus;

	@SerializedName("outletname")
	private String outletname;

	@SerializedName("pancard")
	private String pancard;

	@SerializedName("pancardbookingamount")
	private String pancardbookingamount;

	@SerializedName("pancardbookingopcode")
	private String pancardbookingopcode;

	@SerializedName("pancardfilepath")
	private String pancardfilepath;

	@SerializedName("paytm_pg_payment_methods")
	private String paytmPgPaymentMethods;

	@SerializedName("payumerchantkey")
	private String payumerchantkey;

	@SerializedName("payumerchantsalt")
	private String payumerchantsalt;

	@SerializedName("payumoney_pg_payment_methods")
	private String payumoneyPgPaymentMethods;

	@SerializedName("pgamtbox")
	private String pgamtbox;

	/**
	 * pgminamt and pgmaxamt are separate strings. The class does not check that the minimum is not
	 * above the maximum, or that either one is numeric, so a caller using them as bounds has to
	 * parse both and decide what to do when one is null.
	 */
	@SerializedName("pgmaxamt")
	private String pgmaxamt;

	@SerializedName("pgminamt")
	private String pgminamt;

	@SerializedName("pgupinativemaxamt")
	private String pgupinativemaxamt;

	@SerializedName("pgupinativeminamt")
	private String pgupinativeminamt;

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("planapiname")
	private String planapiname;

	@SerializedName("qrechargecount")
	private String qrechargecount;

	@SerializedName("razorpay_key")
	private String razorpayKey;

	@SerializedName("razorpay_key_dmr")
	private String razorpayKeyDmr;

	@SerializedName("razorpay_pg_payment_methods")
	private String razorpayPgPaymentMethods;

	/**
	 * referalcode and referralcode are two different keys and two separate fields. Gson rejects a
	 * class where two fields carry the same serialized name, throwing IllegalArgumentException
	 * when it builds the adapter, so giving both the same annotation would break parsing of the
	 * whole response.
	 */
	@SerializedName("referalcode")
	private String referalcode;

	@SerializedName("referralcode")
	private String referralcode;

	@SerializedName("referralmessage")
	private String referralmessage;

	@SerializedName("remainingactivationtarget")
	private String remainingactivationtarget;

	@SerializedName("remainingbillingtarget")
	private String remainingbillingtarget;

	@SerializedName("remainingtarget")
	private String remainingtarget;

	/**
	 * This key starts with a capital letter, unlike most others. Gson matches keys
	 * case-sensitively, so a reply sending remarks in lower case leaves this field null.
	 */
	@SerializedName("Remarks")
	private String remarks;

	@SerializedName("role")
	private String role;

	@SerializedName("saletarget")
	private String saletarget;

	@SerializedName("sdealermenuname")
	private String sdealermenuname;

	/**
	 * Each of the fourteen separate flags is read on its own through its getter. None of them
	 * changes how other fields such as balance or dmrbalance are parsed.
	 */
	@SerializedName("separateantivirusbalance")
	private boolean separateantivirusbalance;

	@SerializedName("separatebroadbandbalance")
	private boolean separatebroadbandbalance;

	@SerializedName("separatebusbookingbalance")
	private boolean separatebusbookingbalance;

	@SerializedName("separatedmrbalance")
	private boolean separatedmrbalance;

	@SerializedName("separatedthconbalance")
	private boolean separatedthconbalance;

	@SerializedName("separateecommercebalance")
	private boolean separateecommercebalance;

	@SerializedName("separateelectricitybalance")
	private boolean separateelectricitybalance;

	@SerializedName("separategasbalance")
	private boolean separategasbalance;

	@SerializedName("separatehotelbookingbalance")
	private boolean separatehotelbookingbalance;

	@SerializedName("separateinsurancebalance")
	private boolean separateinsurancebalance;

	@SerializedName("separatelandlinebalance")
	private boolean separatelandlinebalance;

	@SerializedName("separatepostpaidbalance")
	private boolean separatepostpaidbalance;

	@SerializedName("separateutilitiesbalance")
	private boolean separateutilitiesbalance;

	@SerializedName("separatewaterbillbalance")
	private boolean separatewaterbillbalance;

	@SerializedName("showad")
	private boolean showad;

	@SerializedName("showbackground")
	private boolean showbackground;

	@SerializedName("showcustomermobileinelectricity")
	private boolean showcustomermobileinelectricity;

	@SerializedName("showqrcode")
	private boolean showqrcode;

	@SerializedName("state")
	private String state;

	/**
	 * status and statuscode are both kept as text. A numeric JSON statuscode such as 1 is read as
	 * the String "1", so a check must compare with "1" using equals rather than with a number, and
	 * must allow for null when the key is absent.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("statuscode")
	private String statuscode;

	@SerializedName("taip1")
	private String taip1;

	@SerializedName("taip2")
	private String taip2;

	@SerializedName("taip3")
	private String taip3;

	@SerializedName("taiv1")
	private String taiv1;

	@SerializedName("taiv2")
	private String taiv2;

	@SerializedName("taiv3")
	private String taiv3;

	@SerializedName("taluk")
	private String taluk;

	/**
	 * The totals are Strings like the other amounts and counts. Comparing them as text orders by
	 * characters, not by value: "100".compareTo("99") is negative because '1' sorts before '9'.
	 * Parse them before ordering or summing.
	 */
	@SerializedName("totalactivations")
	private String totalactivations;

	@SerializedName("totalbilling")
	private String totalbilling;

	@SerializedName("totalfailed")
	private String totalfailed;

	@SerializedName("totalpending")
	private String totalpending;

	@SerializedName("totalrefund")
	private String totalrefund;

	@SerializedName("totalsales")
	private String totalsales;

	@SerializedName("totalsuccess")
	private String totalsuccess;

	@SerializedName("upinativeapi")
	private String upinativeapi;

	@SerializedName("userid")
	private String userid;

	@SerializedName("username")
	private String username;

	@SerializedName("utipassword")
	private String utipassword;

	@SerializedName("utiusername")
	private String utiusername;

	@SerializedName("validateaadharandpan")
	private boolean validateaadharandpan;

	/**
	 * Together with IFSCODE, this field starts with a non-null initial value, so its getter
	 * returns that value rather than null when the key is missing. An explicit JSON null still
	 * replaces it with null, because Gson assigns null to reference fields.
	 */
	@SerializedName("BankAccountNumber")
	private String BankAccountNumber = "";

	/**
	 * Uses the same defaulting as BankAccountNumber. The key is all upper case and matched
	 * exactly, so a reply sending ifscode leaves the initial value in place.
	 */
	@SerializedName("IFSCODE")
	private String IFSCODE = "";

	@SerializedName("validateaepssettlementamt")
	private boolean validateaepssettlementamt;

	@SerializedName("vendormenuname")
	private String vendormenuname;

	/**
	 * The getters below return field values directly, with no conversion, defaulting or copying.
	 * They do not follow the field order, so look them up by name rather than by position.
	 */
	public boolean isEnabledmr6(){
		return enabledmr6;
	}

	public boolean isEnablelpggas(){
		return enablelpggas;
	}

	public String getPayumoneyPgPaymentMethods(){
		return payumoneyPgPaymentMethods;
	}

	public boolean isEnablemdealer(){
		return enablemdealer;
	}

	public String getDownlinememberpackage(){
		return downlinememberpackage;
	}

	public boolean isEnablekyc(){
		return enablekyc;
	}

	public boolean isEnableslutility(){
		return enableslutility;
	}

	public boolean isEnablerazorpaypg(){
		return enablerazorpaypg;
	}

	public String getUserid(){
		return userid;
	}

	public String getIconpath(){
		return iconpath;
	}

	public String getStatuscode(){
		return statuscode;
	}

	public boolean isEnableloan(){
		return enableloan;
	}

	public boolean isAllowcreatesdealer(){
		return allowcreatesdealer;
	}

	public boolean isEnablefastag(){
		return enablefastag;
	}

	public boolean isEnableslbanking(){
		return enableslbanking;
	}

	public String getDownlineretailerpackage(){
		return downlineretailerpackage;
	}

	public String getState(){
		return state;
	}

	public boolean isIpaydmrkycmandatory(){
		return ipaydmrkycmandatory;
	}

	public boolean isEnablepaytmupiintent(){
		return enablepaytmupiintent;
	}

	public boolean isEnablevoicenotification(){
		return enablevoicenotification;
	}

	public String getLastlogin(){
		return lastlogin;
	}

	public boolean isEnablesdealer(){
		return enablesdealer;
	}

	public String getMainwalletname(){
		return mainwalletname;
	}

	public boolean isEnableinstantpaydmr(){
		return enableinstantpaydmr;
	}

	public String getUtipassword(){
		return utipassword;
	}

	public String getReferralmessage(){
		return referralmessage;
	}

	public boolean isEnablegas(){
		return enablegas;
	}

	public String getPgmaxamt(){
		return pgmaxamt;
	}

	public boolean isEnablesubscriptionfees(){
		return enablesubscriptionfees;
	}

	public boolean isEnablehospital(){
		return enablehospital;
	}

	public boolean isEnablemunicipalservices(){
		return enablemunicipalservices;
	}

	public String getAddunitid(){
		return addunitid;
	}

	public String getEnablemembers(){
		return enablemembers;
	}

	public String getEkoUserCode(){
		return ekoUserCode;
	}

	public boolean isEnablemutualfund(){
		return enablemutualfund;
	}

	public String getEzypayretailerid(){
		return ezypayretailerid;
	}

	public String getMdealermenuname(){
		return mdealermenuname;
	}

	public boolean isEnablepostpaid(){
		return enablepostpaid;
	}

	public boolean isEnablewaterbill(){
		return enablewaterbill;
	}

	public String getRole(){
		return role;
	}

	public boolean isEnablegiftingsolutions(){
		return enablegiftingsolutions;
	}

	public String getVendormenuname(){
		return vendormenuname;
	}

	public String getPancardbookingopcode(){
		return pancardbookingopcode;
	}

	public boolean isSeparategasbalance(){
		return separategasbalance;
	}

	public boolean isEnableactivationtarget(){
		return enableactivationtarget;
	}

	public String getDmrbalance(){
		return dmrbalance;
	}

	public String getPlanapiname(){
		return planapiname;
	}

	public String getEmail(){
		return email;
	}

	public String getApimembermenuname(){
		return apimembermenuname;
	}

	/**
	 * Returns the server's remaining figure as sent. It is not computed here from billingtarget
	 * and totalbilling, so the three values can disagree if the server sends figures that do not
	 * match.
	 */
	public String getRemainingbillingtarget(){
		return remainingbillingtarget;
	}

	public String getAddress(){
		return address;
	}

	public boolean isEnablemobile(){
		return enablemobile;
	}

	public boolean isIsgstinverified(){
		return isgstinverified;
	}

	public boolean isAllowcreatemdealer(){
		return allowcreatemdealer;
	}

	public String getRazorpayKeyDmr(){
		return razorpayKeyDmr;
	}

	/**
	 * Returns the list object the field holds, not a copy, so adding or removing items through the
	 * result changes what later calls return. It returns null when the reply had no notices key.
	 */
	public List<NoticesItem> getNotices(){
		return notices;
	}

	public boolean isIspaysprintkycapproved(){
		return ispaysprintkycapproved;
	}

	/**
	 * The only setter in the class. Once a caller overwrites the parsed flag, every later
	 * isIspaysprintkycapproved call returns the new value rather than the server's. If this object
	 * is serialized again with Gson, the new value is what gets written.
	 */
	public void setIspaysprintkycapproved(boolean ispaysprintkycapproved) {
		this.ispaysprintkycapproved = ispaysprintkycapproved;
	}

	public boolean isEnableekoimps(){
		return enableekoimps;
	}

	public boolean isSeparatebusbookingbalance(){
		return separatebusbookingbalance;
	}

	public String getIpayoutletid(){
		return ipayoutletid;
	}

	public String getPgupinativemaxamt(){
		return pgupinativemaxamt;
	}

	public boolean isSeparatehotelbookingbalance(){
		return separatehotelbookingbalance;
	}

	public boolean isEnablemicroatm(){
		return enablemicroatm;
	}

	public String getQrechargecount(){
		return qrechargecount;
	}

	public boolean isEnablecashfreeautocollect(){
		return enablecashfreeautocollect;
	}

	public String getSdealermenuname(){
		return sdealermenuname;
	}

	public boolean isEnablehousingsociety(){
		return enablehousingsociety;
	}

	public String getUtiusername(){
		return utiusername;
	}

	public String getAtaip3(){
		return ataip3;
	}

	public boolean isIsezypaykycapproved(){
		return isezypaykycapproved;
	}

	public String getAtaip1(){
		return ataip1;
	}

	public String getAtaip2(){
		return ataip2;
	}

	public boolean isEnableeducationfees(){
		return enableeducationfees;
	}

	public boolean isSeparatedmrbalance(){
		return separatedmrbalance;
	}

	public boolean isEnabledthconnection(){
		return enabledthconnection;
	}

	public String getRemarks(){
		return remarks;
	}

	public boolean isIsmobileverified(){
		return ismobileverified;
	}

	public String getPancardfilepath(){
		return pancardfilepath;
	}

	public String getPgupinativeminamt(){
		return pgupinativeminamt;
	}

	public boolean isEnablepgupinativedmr(){
		return enablepgupinativedmr;
	}

	public String getSaletarget(){
		return saletarget;
	}

	public boolean isEnablecredit(){
		return enablecredit;
	}

	public String getCommwalletname(){
		return commwalletname;
	}

	public boolean isEnablelandline(){
		return enablelandline;
	}

	public String getTotalsuccess(){
		return totalsuccess;
	}

	public String getTotalactivations(){
		return totalactivations;
	}

	public Lastrecharge getLastrecharge(){
		return lastrecharge;
	}

	public boolean isEnableslpostpaid(){
		return enableslpostpaid;
	}

	public boolean isCreatepin(){
		return createpin;
	}

	/**
	 * Returns the nested Kyc held by this response, or null when the reply had none. The instance
	 * is shared, not copied, so changes made through it stay visible on this object.
	 */
	public Kyc getKyc(){
		return kyc;
	}

	public String getDistrict(){
		return district;
	}

	public boolean isEnablememberlist(){
		return enablememberlist;
	}

	public boolean isAllowaddbalance(){
		return allowaddbalance;
	}

	public boolean isIscreatedbyadmin(){
		return iscreatedbyadmin;
	}

	public String getFirstname(){
		return firstname;
	}

	public boolean isSeparatedthconbalance(){
		return separatedthconbalance;
	}

	public boolean isEditemail(){
		return editemail;
	}

	public boolean isEnabledealer(){
		return enabledealer;
	}

	public boolean isEnablebulkimps(){
		return enablebulkimps;
	}

	public String getTaip1(){
		return taip1;
	}

	public String getTaip2(){
		return taip2;
	}

	public String getTaip3(){
		return taip3;
	}

	public boolean isEnableflight(){
		return enableflight;
	}

	public boolean isValidateaepssettlementamt(){
		return validateaepssettlementamt;
	}

	public boolean isEnablecreditcard(){
		return enablecreditcard;
	}

	public boolean isEnableezypaysettlement(){
		return enableezypaysettlement;
	}

	public boolean isEnabletrafficchallan(){
		return enabletrafficchallan;
	}

	public boolean isEnableaepssettlement(){
		return enableaepssettlement;
	}

	public boolean isEnableipayaeps(){
		return enableipayaeps;
	}

	public boolean isEnablevendor(){
		return enablevendor;
	}

	public boolean isEnableinsurance(){
		return enableinsurance;
	}

	public String getTaluk(){
		return taluk;
	}

	public String getEzypaymerchantid(){
		return ezypaymerchantid;
	}

	public boolean isAllowreversebalance(){
		return allowreversebalance;
	}

	public boolean isEnableutilities(){
		return enableutilities;
	}

	public boolean isEnableoffercheck(){
		return enableoffercheck;
	}

	public boolean isEnablemplan(){
		return enablemplan;
	}

	public boolean isEnablejiophonebooking(){
		return enablejiophonebooking;
	}

	public boolean isEnablebroadband(){
		return enablebroadband;
	}

	public String getRazorpayKey(){
		return razorpayKey;
	}

	/**
	 * Returns the token as parsed. The class has no expiry or refresh logic, so the same text is
	 * returned until a new response object replaces this one.
	 */
	public String getApiToken(){
		return apiToken;
	}

	public boolean isIsekokycapproved(){
		return isekokycapproved;
	}

	public boolean isIspancardverified(){
		return ispancardverified;
	}

	public boolean isSeparateelectricitybalance(){
		return separateelectricitybalance;
	}

	public String getTotalpending(){
		return totalpending;
	}

	public String getJiophonebookingamount(){
		return jiophonebookingamount;
	}

	public String getUsername(){
		return username;
	}

	public String getReferalcode(){
		return referalcode;
	}

	public boolean isEnablemerchantupigateway(){
		return enablemerchantupigateway;
	}

	public boolean isEnablebusbooking(){
		return enablebusbooking;
	}

	public String getTotalfailed(){
		return totalfailed;
	}

	public String getReferralcode(){
		return referralcode;
	}

	public String getDmrwalletname(){
		return dmrwalletname;
	}

	public boolean isEnableecommerce(){
		return enableecommerce;
	}

	public boolean isEnablepancardapplication(){
		return enablepancardapplication;
	}

	/**
	 * Hands back the raw text, so a reply with "balance": 250 gives "250". Callers that need exact
	 * decimal digits can parse it with new BigDecimal, which, like Double.parseDouble, throws when
	 * given null.
	 */
	public String getBalance(){
		return balance;
	}

	public boolean isSeparateantivirusbalance(){
		return separateantivirusbalance;
	}

	public String getDownlinedistributorpackage(){
		return downlinedistributorpackage;
	}

	public boolean isEnabletranservedmr(){
		return enabletranservedmr;
	}

	public String getPincode(){
		return pincode;
	}

	public boolean isShowbackground(){
		return showbackground;
	}

	public String getDealermenuname(){
		return dealermenuname;
	}

	public boolean isAllowupdatepaymentrequests(){
		return allowupdatepaymentrequests;
	}

	public String getKycremark(){
		return kycremark;
	}

	public boolean isEnabledth(){
		return enabledth;
	}

	public boolean isValidateaadharandpan(){
		return validateaadharandpan;
	}

	public String getLastname(){
		return lastname;
	}

	public String getOutletname(){
		return outletname;
	}

	public String getDob(){
		return dob;
	}

	public boolean isEnableclubsandassociations(){
		return enableclubsandassociations;
	}

	public String getKycstatus(){
		return kycstatus;
	}

	public String getDownlinemasterdistpackage(){
		return downlinemasterdistpackage;
	}

	public boolean isEnableelectricity(){
		return enableelectricity;
	}

	public boolean isEnableclareimps(){
		return enableclareimps;
	}

	public boolean isEnablecabletv(){
		return enablecabletv;
	}

	public boolean isIsipaykycapproved(){
		return isipaykycapproved;
	}

	public String getStatus(){
		return status;
	}

	public String getLastactivity(){
		return lastactivity;
	}

	public String getAtaiv1(){
		return ataiv1;
	}

	public String getAtaiv2(){
		return ataiv2;
	}

	public boolean isEnablepgmain(){
		return enablepgmain;
	}

	public boolean isEnablehotel(){
		return enablehotel;
	}

	public String getCity(){
		return city;
	}

	public boolean isSeparatepostpaidbalance(){
		return separatepostpaidbalance;
	}

	public boolean isEnableqrlinking(){
		return enableqrlinking;
	}

	public String getBackgroundimagepath(){
		return backgroundimagepath;
	}

	public String getTotalsales(){
		return totalsales;
	}

	public String getAtaiv3(){
		return ataiv3;
	}

	public String getPancard(){
		return pancard;
	}

	public boolean isShowcustomermobileinelectricity(){
		return showcustomermobileinelectricity;
	}

	public boolean isEnableqrautosettlement(){
		return enableqrautosettlement;
	}

	public boolean isIsmahagramkycapproved(){
		return ismahagramkycapproved;
	}

	public String getPaytmPgPaymentMethods(){
		return paytmPgPaymentMethods;
	}

	public String getPgamtbox(){
		return pgamtbox;
	}

	public boolean isEnablepg(){
		return enablepg;
	}

	public boolean isEnablefingpayaeps(){
		return enablefingpayaeps;
	}

	public boolean isEnableekosettlement(){
		return enableekosettlement;
	}

	public boolean isAllowrequestpayment(){
		return allowrequestpayment;
	}

	public boolean isSeparateinsurancebalance(){
		return separateinsurancebalance;
	}

	public String getRazorpayPgPaymentMethods(){
		return razorpayPgPaymentMethods;
	}

	public String getActivationtarget(){
		return activationtarget;
	}

	public boolean isShowqrcode(){
		return showqrcode;
	}

	public String getUpinativeapi(){
		return upinativeapi;
	}

	public boolean isEnablewalletrecharge(){
		return enablewalletrecharge;
	}

	public boolean isEnabledatacard(){
		return enabledatacard;
	}

	public String getPancardbookingamount(){
		return pancardbookingamount;
	}

	public String getRemainingactivationtarget(){
		return remainingactivationtarget;
	}

	public String getBuswalletbalance(){
		return buswalletbalance;
	}

	public String getAadhaarfilepath(){
		return aadhaarfilepath;
	}

	public boolean isEnablelifeinsurance(){
		return enablelifeinsurance;
	}

	public String getTaiv1(){
		return taiv1;
	}

	public String getTaiv2(){
		return taiv2;
	}

	public boolean isIsaadharverified(){
		return isaadharverified;
	}

	public String getTaiv3(){
		return taiv3;
	}

	public boolean isEnableapimember(){
		return enableapimember;
	}

	public String getTotalrefund(){
		return totalrefund;
	}

	public String getEzypayauthid(){
		return ezypayauthid;
	}

	public String getBulkpaytoken(){
		return bulkpaytoken;
	}

	public boolean isEnablebtincentive(){
		return enablebtincentive;
	}

	public boolean isIsfingpaykycapproved(){
		return isfingpaykycapproved;
	}

	public boolean isEnablehealthinsurance(){
		return enablehealthinsurance;
	}

	public boolean isEnabletrain(){
		return enabletrain;
	}

	public String getRemainingtarget(){
		return remainingtarget;
	}

	public boolean isEnablescantopay(){
		return enablescantopay;
	}

	public String getBillingtarget(){
		return billingtarget;
	}

	public boolean isSeparatebroadbandbalance(){
		return separatebroadbandbalance;
	}

	public String getCashfreePgPaymentMethods(){
		return cashfreePgPaymentMethods;
	}

	public String getMinbalance(){
		return minbalance;
	}

	public boolean isSeparatewaterbillbalance(){
		return separatewaterbillbalance;
	}

	public String getFilesdomain(){
		return filesdomain;
	}

	public boolean isEnablepgdmr(){
		return enablepgdmr;
	}

	public boolean isEnablepgupinativemain(){
		return enablepgupinativemain;
	}

	public boolean isEnablebillingtarget(){
		return enablebillingtarget;
	}

	public String getAadhaarnumber(){
		return aadhaarnumber;
	}

	public boolean isEnablemoneytransferimps(){
		return enablemoneytransferimps;
	}

	public boolean isSeparateecommercebalance(){
		return separateecommercebalance;
	}

	public boolean isIsemailverified(){
		return isemailverified;
	}

	public boolean isAllowcreatemember(){
		return allowcreatemember;
	}

	public boolean isEnableiciciupiintent(){
		return enableiciciupiintent;
	}

	public String getPayumerchantkey(){
		return payumerchantkey;
	}

	public boolean isShowad(){
		return showad;
	}

	public String getGstin(){
		return gstin;
	}

	public String getPgminamt(){
		return pgminamt;
	}

	public boolean isEnablerazorpayupiintent(){
		return enablerazorpayupiintent;
	}

	public boolean isEnableqrecharge(){
		return enableqrecharge;
	}

	public boolean isEnablemunicipaltaxes(){
		return enablemunicipaltaxes;
	}

	public String getMembermenuname(){
		return membermenuname;
	}

	public boolean isEnableupinative(){
		return enableupinative;
	}

	public String getPayumerchantsalt(){
		return payumerchantsalt;
	}

	public boolean isOtpstatus(){
		return otpstatus;
	}

	public boolean isEnableezypayaeps(){
		return enableezypayaeps;
	}

	public boolean isAllowcreatedealer(){
		return allowcreatedealer;
	}

	public String getTotalbilling(){
		return totalbilling;
	}

	public boolean isSeparateutilitiesbalance(){
		return separateutilitiesbalance;
	}

	public String getEzypaympin(){
		return ezypaympin;
	}

	public boolean isEnableslprepaid(){
		return enableslprepaid;
	}

	public boolean isEnableaeps(){
		return enableaeps;
	}

	public boolean isAllowcreatevendor(){
		return allowcreatevendor;
	}

	public String getMinbalancedmr(){
		return minbalancedmr;
	}

	public boolean isEnabledynamickyc(){
		return enabledynamickyc;
	}

	public boolean isEnableaadhaarpay(){
		return enableaadhaarpay;
	}

	public boolean isEnabledmrnepal(){
		return enabledmrnepal;
	}

	public boolean isSeparatelandlinebalance(){
		return separatelandlinebalance;
	}

	public String getFingpayMerchantLoginPin(){
		return fingpayMerchantLoginPin;
	}

	public String getJiophonebookingopcode(){
		return jiophonebookingopcode;
	}

	public boolean isEnablepaysprintaeps(){
		return enablepaysprintaeps;
	}

	public boolean isEnablepaysprintdmt(){
		return enablepaysprintdmt;
	}

	public boolean isEnablepaysprintmatm(){
		return enablepaysprintmatm;
	}

	public boolean isEnablekycbankacverify(){
		return enablekycbankacverify;
	}

	public boolean isEnablekycgstinverify(){
		return enablekycgstinverify;
	}

	public boolean isEnablekycpanverify(){
		return enablekycpanverify;
	}

	public boolean isEnablekycaadhaarverify(){
		return enablekycaadhaarverify;
	}

	public boolean isEnablekycemailverify(){
		return enablekycemailverify;
	}

	public boolean isEnablekycmobileverify(){
		return enablekycmobileverify;
	}

	public String getDefaultkyc(){
		return defaultkyc;
	}

	public String getKycchargemsg(){
		return kycchargemsg;
	}

	public String getKyccharge(){
		return kyccharge;
	}

	public boolean isEnablekyccharge(){
		return enablekyccharge;
	}

	public boolean isKycmandatory(){
		return kycmandatory;
	}

	public boolean isEnableaeps2faipay(){
		return enableaeps2faipay;
	}

	public boolean isEnableaeps2fafingpay(){
		return enableaeps2fafingpay;
	}

	public boolean isEnableaeps2faeko(){
		return enableaeps2faeko;
	}

	public boolean isEnableaeps2fapaysprint(){
		return enableaeps2fapaysprint;
	}

	public boolean isEnableaeps2faclareinfotech(){
		return enableaeps2faclareinfotech;
	}

	public String getNewreglimit(){
		return newreglimit;
	}

	public String getIdpurchasename(){
		return idpurchasename;
	}

	public boolean isEnableidpurchase(){
		return enableidpurchase;
	}

	/**
	 * Returns the initialized value when the key was absent, so callers can skip a null check
	 * unless the server sent an explicit null for this key.
	 */
	public String getBankAccountNumber() {
		return BankAccountNumber;
	}

	/**
	 * Behaves the same way as getBankAccountNumber, for the IFSCODE key.
	 */
	public String getIFSCODE() {
		return IFSCODE;
	}

	public boolean isEnablekycvoteridverify(){
		return enablekycvoteridverify;
	}

	/**
	 * Returns null when the reply has no middlename key. Callers that build a full name from
	 * firstname, middlename and lastname need to skip nulls, because Java string concatenation
	 * turns null into the text "null".
	 */
	public String getMiddlename() {
		return middlename;
	}
}
