/*
 * Sends a login request through a shared Volley queue and turns the JSON reply into stored session
 * data plus one status callback. A caller gets the single instance from getInstance, then calls
 * serverRequest. serverRequest either rebuilds the post parameters from the saved session (auto
 * login) or uses the caller's map, decides whether the session should stay logged in, and queues a
 * string request with this object as both success and error listener. onResponse parses the reply,
 * copies a long run of account, feature-flag, profile and KYC fields into SessionManager, replaces
 * the shared notice list and reports statuscode and status to the RequestListener; onErrorResponse
 * maps HTTP failures to fixed messages. The listener, username, login state and url are instance
 * fields overwritten by every call, so they always describe the latest request only.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.LoginBean;
import com.dorrabex.model.NoticeBean;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own Volley callback, so the values serverRequest writes into fields are read back
 * later by onResponse and onErrorResponse on the same instance; one process-wide instance is kept
 * in mInstance and reused for every login.
 */
public class LoginRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "LoginRequest";
    /**
     * Created on the first getInstance call and never replaced afterwards, so any context passed
     * on later calls is ignored.
     */
    public static LoginRequest mInstance;
    /**
     * Taken from CustomVolleyRequestQueue for the first context; every request made by this
     * instance goes into this one queue.
     */
    public RequestQueue mRequestQueue;
    /**
     * The context given at construction; it is later handed to session.setLogin when a reply is
     * stored.
     */
    public Context mContext;

    /**
     * Overwritten at the start of each serverRequest; both callbacks report to whichever listener
     * was set last, so if two requests overlap, both results reach the newer caller.
     */
    public RequestListener requestListener;
    /**
     * Static and assigned only inside getInstance, so serverRequest and onResponse rely on
     * getInstance having run at least once before they touch the session.
     */
    public static SessionManager session;
    /**
     * Login state passed to session.setLogin on a SUCCESS reply: "login" for auto login or when
     * check is true, "logout" otherwise. The LOGINOTP branch passes the literal "logout" and never
     * reads this field.
     */
    public String autologin = "logout";
    /**
     * Copied from the check argument only on a manual login; an auto login leaves whatever value
     * the previous call stored.
     */
    public boolean check = false;

    /**
     * Kept so the reply handler can save it in the session; the username is not read from the
     * response body.
     */
    public String username;
    public LoginBean bean;
    /**
     * Rebuilt as a new empty list at the start of every onResponse, then filled from the notices
     * array in reply order.
     */
    public List<NoticeBean> listview;
    /**
     * Starts as "blank" and is set to the request url on each serverRequest; both callbacks put it
     * into crash reports so a report shows which endpoint failed.
     */
    public String paramsval = "blank";

    /**
     * Binds the instance to the context's shared request queue only; it does not create the
     * session, which getInstance does separately.
     */
    public LoginRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Lazily builds the singleton and the static SessionManager together on the first call, both
     * from that first context; every later call returns the same object unchanged.
     */
    public static LoginRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoginRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /*
     * password "1": auto login, the params are rebuilt from the saved session;
     * any other value (the typed password) sends the given params. */
    public void serverRequest(RequestListener requestListener, String username, String password, boolean check, String url, final Map<String, String> params) {
        // The caller's listener and username replace the previous request's values before anything
        // is sent, so the reply is matched to them by position in time, not by request.
        this.requestListener = requestListener;
        this.username = username;

        // Final so that each branch below assigns it exactly once before it is captured by the
        // request.
        final Map<String, String> getParams;
        // password must not be null, because equals is called on it directly and a null value throws
        // before anything is sent.
        if (password.equals("1")) {
            // Auto login sends only values already saved in the session: the API token, device id
            // and registration id, plus the app version and the format flag. The params and check
            // arguments are ignored on this path.
            getParams = new HashMap<>();
            getParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
            getParams.put(AppConfig.IP, session.getDeviceID());
            getParams.put(AppConfig.REG, session.getRegID());
            getParams.put(AppConfig.VER, AppConfig.VERSION_NAME);
            getParams.put(AppConfig.FORMAT, AppConfig.JSON);
            // Auto login always asks the session to stay logged in, whatever check says.
            autologin = "login";
        } else {
            // The caller's own map is used, not a copy, so the version entry added next also shows
            // up in the caller's map; on this path the map must be non-null and mutable, or put
            // throws before the request is queued.
            getParams = params;
            getParams.put(AppConfig.VER, AppConfig.VERSION_NAME);
            this.check = check;
            // check alone decides the stored state on a manual login: true gives "login", false
            // gives "logout", and the value is read back in onResponse.
            if (check) {
                autologin = "login";
            } else {
                autologin = "logout";
            }
        }

        // This object is passed as both the success and the error listener, so the reply comes
        // back to onResponse or onErrorResponse below on this same instance.
        CustomStringVolleyRequest customStringVolleyRequest = new CustomStringVolleyRequest(url, getParams, this, this);

        // Debug log of the url followed by every parameter, written only when AppConfig.LOG is
        // set.
        if (AppConfig.LOG) Log.e(TAG, url.toString() + getParams.toString());
        // only the url goes to crash reports, the params carry tokens and passwords
        paramsval = url.toString();
        // With Volley's DefaultRetryPolicy the first attempt gets 300000 ms and one retry is
        // allowed; the retry timeout grows by 300000 × 1.0 to 600000 ms, so if both attempts time
        // out about 900000 ms (fifteen minutes) pass before onErrorResponse runs.
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Queued asynchronously: serverRequest returns at once, and the result arrives only
        // through the two callbacks.
        mRequestQueue.add(customStringVolleyRequest);

    }

    /**
     * Turns a Volley failure into one onStatus("ERROR", message) call for the listener and one
     * crash report.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Null when no HTTP reply arrived at all, which sends control to the else branch
            // below.
            NetworkResponse networkResponse = error.networkResponse;

            // Errors that carry a response with a body are mapped by status code. Errors
            // without one, such as timeouts or no connection, get the generic AppConfig.ERROR,
            // and every error also produces the crash report below.
            if (networkResponse != null && networkResponse.data != null) {
                // Example: a 503 reply gives AppConfig.ERROR503, while a 401 or 403 has no case of
                // its own and falls to default, giving AppConfig.ERROR.
                switch (networkResponse.statusCode) {
                    case 404:
                        requestListener.onStatus("ERROR", AppConfig.ERROR404);
                        break;
                    case 500:
                        requestListener.onStatus("ERROR", AppConfig.ERROR500);
                        break;
                    case 503:
                        requestListener.onStatus("ERROR", AppConfig.ERROR503);
                        break;
                    case 504:
                        requestListener.onStatus("ERROR", AppConfig.ERROR504);
                        break;
                    default:
                        requestListener.onStatus("ERROR", AppConfig.ERROR);
                        break;
                }
                // The error message is logged only on this status-code path, not for failures
                // without a reply body.
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }


        } catch (Exception e) {
            // Any exception in the mapping, including one thrown by the listener itself, ends here
            // and sends the generic ERROR text, so the listener can be called twice for one
            // failure.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }


        // Runs after the try block, so every failure produces exactly one report, tagged with the
        // last request url and the Volley error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    /**
     * Parses a login reply and dispatches on its statuscode: SUCCESS and LOGINOTP write the
     * session under an otpstatus condition, FAILED passes straight through, and any other code is
     * reported as ERROR.
     */
    @Override
    public void onResponse(String response) {
        try {
            // A fresh list per reply, so a list handed out by an earlier reply is never changed by
            // this one.
            listview = new ArrayList<>();
            // Parsing runs before any other check; a body that is not a JSON object throws here
            // and lands in the catch block at the end.
            JSONObject object = new JSONObject(response);

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                // statuscode and status are required in every reply; a missing key throws
                // JSONException and ends in the catch with the generic message.
                String statusCode = object.getString("statuscode");
                String status = object.getString("status");
                // Every getString below is required: one missing key fails the whole login.
                // Android's getString returns numbers, booleans and JSON null as text, so a field
                // holding null reads as the string "null" rather than failing.
                if (statusCode.equals("SUCCESS")) {

                    String balance = object.getString("balance");
                    String dmrbalance = object.getString("dmrbalance");
                    String lastlogin = object.getString("lastlogin");
                    String lastactivity = object.getString("lastactivity");
                    String email = object.getString("email");
                    String showad = object.getString("showad");
                    String addunitid = object.getString("addunitid");
                    String enablemobile = object.getString("enablemobile");
                    String enabledth = object.getString("enabledth");
                    String enabledatacard = object.getString("enabledatacard");
                    String enablepostpaid = object.getString("enablepostpaid");
                    String enableelectricity = object.getString("enableelectricity");
                    String enablegas = object.getString("enablegas");
                    String enablebroadband = object.getString("enablebroadband");
                    String enableinsurance = object.getString("enableinsurance");
                    String enablemoneytransferimps = object.getString("enablemoneytransferimps");
                    String enabledthconnection = object.getString("enabledthconnection");
                    String enablebusbooking = object.getString("enablebusbooking");
                    String enablelandline = object.getString("enablelandline");
                    String enablewaterbill = object.getString("enablewaterbill");
                    String enabletrafficchallan = object.getString("enabletrafficchallan");
                    String enablewalletrecharge = object.getString("enablewalletrecharge");
                    String enablepancardapplication = object.getString("enablepancardapplication");
                    String enablejiophonebooking = object.getString("enablejiophonebooking");
                    String enableLoan = object.getString("enableloan");
                    String enableFastag = object.getString("enablefastag");
                    String enableCableTv = object.getString("enablecabletv");
                    String enableClubsAndAssociations = object.getString("enableclubsandassociations");
                    String enableCreditCard = object.getString("enablecreditcard");
                    String enableEducationFees = object.getString("enableeducationfees");
                    String enableHealthInsurance = object.getString("enablehealthinsurance");
                    String enableHospital = object.getString("enablehospital");
                    String enableHousingSociety = object.getString("enablehousingsociety");
                    String enableLifeInsurance = object.getString("enablelifeinsurance");
                    String enableLpgGas = object.getString("enablelpggas");
                    String enableMunicipalServices = object.getString("enablemunicipalservices");
                    String enableMunicipalTaxes = object.getString("enablemunicipaltaxes");
                    String enableMutualFund = object.getString("enablemutualfund");
                    String enableSubscriptionFees = object.getString("enablesubscriptionfees");
                    String firstname = object.getString("firstname");
                    String lastname = object.getString("lastname");
                    String outletname = object.getString("outletname");
                    String pincode = object.getString("pincode");
                    String address = object.getString("address");
                    String district = object.getString("district");
                    String state = object.getString("state");
                    String dob = object.getString("dob");
                    String role = object.getString("role");
                    String allowaddbalance = object.getString("allowaddbalance");
                    String allowreversebalance = object.getString("allowreversebalance");
                    String allowrequestpayment = object.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = object.getString("allowupdatepaymentrequests");
                    String otpstatus = object.getString("otpstatus");
                    // Read only on the SUCCESS branch; the key uses a capital T, unlike the
                    // lowercase keys around it. LOGINOTP puts "00" in the matching argument
                    // instead.
                    String apitoken=object.getString("apiToken");
                    String showbackground = object.getString("showbackground");
                    String backgroundimagepath = object.getString("backgroundimagepath");
                    String enableclareimps = object.getString("enableclareimps");
                    String separatedmrbalance = object.getString("separatedmrbalance");
                    String iconpath = object.getString("iconpath");
                    String enablemembers=object.getString("enablemembers");

                    // These identity fields come from the top level of the reply and are kept
                    // apart from the fields of the same names inside the nested kyc object read
                    // further down.
                    String aadhaarnumber=object.getString("aadhaarnumber");
                    String pancard=object.getString("pancard");
                    String gstin=object.getString("gstin");
                    String isaadharverified=object.getString("isaadharverified");
                    String ispancardverified=object.getString("ispancardverified");
                    String isgstinverified=object.getString("isgstinverified");
                    String aadhaarfilepath=object.getString("aadhaarfilepath");
                    String pancardfilepath=object.getString("pancardfilepath");
                    String validateaadharandpan=object.getString("validateaadharandpan");
                    String showcustomermobileinelectricity=object.getString("showcustomermobileinelectricity");
                    String enabletranservedmr=object.getString("enabletranservedmr");
                    String downlinemasterdistpackage=object.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage=object.getString("downlinedistributorpackage");
                    String downlineretailerpackage=object.getString("downlineretailerpackage");
                    String enableekoimps=object.getString("enableekoimps");
                    String allowcreatevendor=object.getString("allowcreatevendor");
                    String allowcreatedealer=object.getString("allowcreatedealer");
                    String allowcreatemdealer=object.getString("allowcreatemdealer");
                    String allowcreatesdealer=object.getString("allowcreatesdealer");
                    // Sales counters are copied as text exactly as sent; no number parsing happens
                    // here, so the format is left to whoever reads the session.
                    String saleTarget=object.getString("saletarget");
                    String totalSales=object.getString("totalsales");
                    String remainingTarget=object.getString("remainingtarget");
                    String totalSuccess=object.getString("totalsuccess");
                    String totalFailed=object.getString("totalfailed");
                    String totalPending=object.getString("totalpending");
                    String totalRefund=object.getString("totalrefund");
                    String enableinstantpaydmr=object.getString("enableinstantpaydmr");
                    String enablemplan=object.getString("enablemplan");
                    String enablepg=object.getString("enablepg");
                    String pgminamt=object.getString("pgminamt");
                    String pgmaxamt=object.getString("pgmaxamt");
                    String enablepgmain=object.getString("enablepgmain");
                    String enablepgdmr=object.getString("enablepgdmr");
                    String razorpayKey=object.getString("razorpay_key");
                    String razorpayKeyDmr=object.getString("razorpay_key_dmr");
                    String enableaeps=object.getString("enableaeps");
                    String enableaepssettlement=object.getString("enableaepssettlement");
                    String enableekosettlement=object.getString("enableekosettlement");
                    String enableupinative=object.getString("enableupinative");
                    String enablerazorpayupiintent=object.getString("enablerazorpayupiintent");
                    String enablescantopay=object.getString("enablescantopay");
                    String upinativeapi=object.getString("upinativeapi");
                    String showqrcode=object.getString("showqrcode");
                    String pgupinativeminamt=object.getString("pgupinativeminamt");
                    String pgupinativemaxamt=object.getString("pgupinativemaxamt");
                    String utiusername=object.getString("utiusername");
                    String utipassword=object.getString("utipassword");
                    String pancardbookingopcode=object.getString("pancardbookingopcode");
                    String pancardbookingamount=object.getString("pancardbookingamount");
                    String jiophonebookingopcode=object.getString("jiophonebookingopcode");
                    String jiophonebookingamount=object.getString("jiophonebookingamount");
                    String bulkpaytoken=object.getString("bulkpaytoken");
                    String filesdomain=object.getString("filesdomain");
                    String fingpaymerchantloginPin=object.getString("fingpay_merchantLoginPin");
                    String enableipayaeps=object.getString("enableipayaeps");
                    String enablefingpayaeps=object.getString("enablefingpayaeps");
                    String enablevoicenotification=object.getString("enablevoicenotification");
                    String referralcode = object.getString("referralcode");
                    String referralmessage = object.getString("referralmessage");
                    String payumerchantkey = object.getString("payumerchantkey");
                    String payumerchantsalt = object.getString("payumerchantsalt");
                    String isekokycapproved = object.getString("isekokycapproved");

                    // Optional keys from here on use has() with a default, so a reply without them
                    // still succeeds: an absent enablegoogleplayrecharge stores "false", an absent
                    // defaultpaymentmode stores "wallet".
                    session.setEnablegoogleplayrecharge(object.has("enablegoogleplayrecharge")?object.getString("enablegoogleplayrecharge"):"false");

                    session.setdefaultpaymentmode(object.has("defaultpaymentmode")?object.getString("defaultpaymentmode"):"wallet");


                    // Bank details default to empty strings when the reply omits them.
                    session.setBankAccountNumber(object.has("BankAccountNumber") ? object.getString("BankAccountNumber") : "");
                    session.setIFSCODE(object.has("IFSCODE") ? object.getString("IFSCODE") : "");
                    session.setBankName(object.has("BankName") ? object.getString("BankName") : "");

                    // Wallet names default to the text "0" when absent, not to an empty string.
                    session.setMainwalletname(object.has("mainwalletname") ? object.getString("mainwalletname") : "0");

                    session.setDmrwalletname(object.has("dmrwalletname") ? object.getString("dmrwalletname") : "0");

                    session.setReferraltitle(object.has("referraltitle") ? object.getString("referraltitle") : "");
                    // Referral steps and notes are stored as raw JSON text, and an absent key
                    // stores "[]", the text of an empty array, so the reader can always parse an
                    // array.
                    session.setReferralSteps(object.has("referralsteps") ? object.getString("referralsteps") : "[]");
                    session.setReferralNotes(object.has("referralnotes") ? object.getString("referralnotes") : "[]");
                    // getString on a nested object returns its JSON text, so the whole kyc object
                    // is stored as one string; a JSON null stores "null", and an absent key stores
                    // "".
                    session.setKycFullObject(object.has("kyc") ? object.getString("kyc") : "");

                    // Unlike the nested kyc object, these three KYC keys are required.
                    String enablekyc = object.getString("enablekyc");
                    String kycstatus = object.getString("kycstatus");
                    String kycremark = object.getString("kycremark");
                    // The nine KYC detail values stay empty strings when the reply has no kyc
                    // object.
                    String kyc_aadhaarnumber = "";
                    String kyc_pancard = "";
                    String kyc_gstin = "";
                    String kyc_aadhaarfilepath = "";
                    String kyc_aadhaarfile2path = "";
                    String kyc_pancardfilepath = "";
                    String kyc_profilepicturepath = "";
                    String kyc_shoppicturepath = "";
                    String kyc_gstfilepath = "";
                    // The kyc key must exist and not be JSON null; then every one of its nine
                    // inner keys is required, so a kyc object missing any of them fails the whole
                    // login.
                    if(object.has("kyc")&&!object.getString("kyc").equals("null")) {
                        JSONObject kyc_jsonobject = object.getJSONObject("kyc");
                        kyc_aadhaarnumber = kyc_jsonobject.getString("aadhaarnumber");
                        kyc_pancard = kyc_jsonobject.getString("pancard");
                        kyc_gstin = kyc_jsonobject.getString("gstin");
                        kyc_aadhaarfilepath = kyc_jsonobject.getString("aadhaarfilepath");
                        kyc_aadhaarfile2path = kyc_jsonobject.getString("aadhaarfile2path");
                        kyc_pancardfilepath = kyc_jsonobject.getString("pancardfilepath");
                        kyc_profilepicturepath = kyc_jsonobject.getString("profilepicturepath");
                        kyc_shoppicturepath = kyc_jsonobject.getString("shoppicturepath");
                        kyc_gstfilepath = kyc_jsonobject.getString("gstfilepath");
                    }

                    // notices is required and must be an array; an empty array leaves the list
                    // empty and still succeeds.
                    JSONArray jsonArray = object.getJSONArray("notices");

                    // Each notice must have both message and type, or the whole reply fails; the
                    // list keeps the reply's order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        NoticeBean bean = new NoticeBean();
                        bean.setMessage(json_data.getString("message"));
                        bean.setType(json_data.getString("type"));
                        listview.add(bean);
                    }

                    // With no last recharge the session gets empty provider, number and status,
                    // amount "0.0" and the text "null" as timestamp.
                    String lr_providername="",lr_mn="",lr_amt="0.0",lr_timestamp="null",lr_status="";
                    // lastrecharge is required: a JSON null reads as "null" and keeps the defaults
                    // above, while an object must carry all five keys read below.
                    if(!object.getString("lastrecharge").equals("null")) {
                        JSONObject json_data = object.getJSONObject("lastrecharge");
                        lr_providername = json_data.getString("providername");
                        lr_mn = json_data.getString("mn");
                        lr_amt = json_data.getString("amt");
                        lr_timestamp = json_data.getString("timestamp");
                        lr_status = json_data.getString("status");
                    }

                    // The session is written only when otpstatus is "false"; any other value
                    // leaves it untouched and sends no onStatus for this reply.
                    if (otpstatus.equals("false")) {

                        // Arguments are positional, so a new field must go in at the same place
                        // here, in the LOGINOTP call below and in SessionManager. autologin from
                        // serverRequest sets the stored login state, and apitoken fills the token
                        // slot.
                        session.setLogin(mContext, autologin, username, "", balance, lastlogin, lastactivity,
                                email, showad, addunitid, apitoken, "hi", firstname, lastname, pincode, address, district, state, outletname,
                                enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas,
                                enablebroadband, enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking,
                                enablelandline, enablewaterbill, enabletrafficchallan, enablewalletrecharge, dob, role, lr_providername, lr_mn, lr_amt,
                                lr_timestamp, lr_status, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                                showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, enablemembers,
                                aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath,
                                validateaadharandpan, "", showcustomermobileinelectricity, enabletranservedmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage,
                                allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr, enableekoimps,
                                kyc_aadhaarnumber, kyc_pancard, kyc_gstin, kyc_aadhaarfilepath, kyc_aadhaarfile2path, kyc_pancardfilepath, kyc_profilepicturepath,
                                kyc_shoppicturepath, kyc_gstfilepath, enablekyc, kycstatus, kycremark, enablemplan,
                                saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund,
                                pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr,
                                razorpayKey, razorpayKeyDmr,enableupinative,enablescantopay,showqrcode,pgupinativeminamt,pgupinativemaxamt,
                                enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations, enableCreditCard, enableEducationFees, enableHealthInsurance, enableHospital,
                                enableHousingSociety, enableLifeInsurance, enableLpgGas, enableMunicipalServices, enableMunicipalTaxes, enableMutualFund, enableSubscriptionFees,
                                enablepancardapplication, enablejiophonebooking, utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount,
                                enablerazorpayupiintent,upinativeapi,bulkpaytoken,filesdomain,fingpaymerchantloginPin,enableipayaeps,enablefingpayaeps,enablevoicenotification,
                                referralcode,referralmessage,payumerchantkey,payumerchantsalt,isekokycapproved);

                        // Constant.NOTICES now refers to this very list object; the next reply
                        // builds a new list, so this one is replaced there, not cleared.
                        Constant.NOTICES=listview;
                        session.setNotices(listview);
                        // The raw reply text is stored too, so the full JSON, including fields not
                        // copied above, stays available from the session.
                        session.setLogin(response);
                        // Called last, after every session write, so the listener can read the new
                        // session as soon as it is told of success.
                        requestListener.onStatus(statusCode, status);
                    }
                } else if (statusCode.equals("LOGINOTP")) {


                    // LOGINOTP repeats the SUCCESS parsing with the same required keys, except
                    // apiToken, which is not read on this branch.
                    String balance = object.getString("balance");
                    String dmrbalance = object.getString("dmrbalance");
                    String lastlogin = object.getString("lastlogin");
                    String lastactivity = object.getString("lastactivity");
                    String email = object.getString("email");
                    String showad = object.getString("showad");
                    String addunitid = object.getString("addunitid");
                    String enablemobile = object.getString("enablemobile");
                    String enabledth = object.getString("enabledth");
                    String enabledatacard = object.getString("enabledatacard");
                    String enablepostpaid = object.getString("enablepostpaid");
                    String enableelectricity = object.getString("enableelectricity");
                    String enablegas = object.getString("enablegas");
                    String enablebroadband = object.getString("enablebroadband");
                    String enableinsurance = object.getString("enableinsurance");
                    String enablemoneytransferimps = object.getString("enablemoneytransferimps");
                    String enabledthconnection = object.getString("enabledthconnection");
                    String enablebusbooking = object.getString("enablebusbooking");
                    String enablelandline = object.getString("enablelandline");
                    String enablewaterbill = object.getString("enablewaterbill");
                    String enabletrafficchallan = object.getString("enabletrafficchallan");
                    String enablewalletrecharge = object.getString("enablewalletrecharge");
                    String enablepancardapplication = object.getString("enablepancardapplication");
                    String enablejiophonebooking = object.getString("enablejiophonebooking");
                    String enableLoan = object.getString("enableloan");
                    String enableFastag = object.getString("enablefastag");
                    String enableCableTv = object.getString("enablecabletv");
                    String enableClubsAndAssociations = object.getString("enableclubsandassociations");
                    String enableCreditCard = object.getString("enablecreditcard");
                    String enableEducationFees = object.getString("enableeducationfees");
                    String enableHealthInsurance = object.getString("enablehealthinsurance");
                    String enableHospital = object.getString("enablehospital");
                    String enableHousingSociety = object.getString("enablehousingsociety");
                    String enableLifeInsurance = object.getString("enablelifeinsurance");
                    String enableLpgGas = object.getString("enablelpggas");
                    String enableMunicipalServices = object.getString("enablemunicipalservices");
                    String enableMunicipalTaxes = object.getString("enablemunicipaltaxes");
                    String enableMutualFund = object.getString("enablemutualfund");
                    String enableSubscriptionFees = object.getString("enablesubscriptionfees");
                    String firstname = object.getString("firstname");
                    String lastname = object.getString("lastname");
                    String outletname = object.getString("outletname");
                    String pincode = object.getString("pincode");
                    String address = object.getString("address");
                    String district = object.getString("district");
                    String state = object.getString("state");
                    String dob = object.getString("dob");
                    String role = object.getString("role");
                    String allowaddbalance = object.getString("allowaddbalance");
                    String allowreversebalance = object.getString("allowreversebalance");
                    String allowrequestpayment = object.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = object.getString("allowupdatepaymentrequests");
                    String otpstatus = object.getString("otpstatus");

                    String showbackground = object.getString("showbackground");
                    String backgroundimagepath = object.getString("backgroundimagepath");
                    String enableclareimps = object.getString("enableclareimps");
                    String separatedmrbalance = object.getString("separatedmrbalance");
                    String iconpath = object.getString("iconpath");
                    String enablemembers=object.getString("enablemembers");
                    String aadhaarnumber=object.getString("aadhaarnumber");
                    String pancard=object.getString("pancard");
                    String gstin=object.getString("gstin");
                    String isaadharverified=object.getString("isaadharverified");
                    String ispancardverified=object.getString("ispancardverified");
                    String isgstinverified=object.getString("isgstinverified");
                    String aadhaarfilepath=object.getString("aadhaarfilepath");
                    String pancardfilepath=object.getString("pancardfilepath");
                    String validateaadharandpan=object.getString("validateaadharandpan");
                    String showcustomermobileinelectricity=object.getString("showcustomermobileinelectricity");
                    String enabletranservedmr=object.getString("enabletranservedmr");
                    String downlinemasterdistpackage=object.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage=object.getString("downlinedistributorpackage");
                    String downlineretailerpackage=object.getString("downlineretailerpackage");
                    String enableekoimps=object.getString("enableekoimps");
                    String allowcreatevendor=object.getString("allowcreatevendor");
                    String allowcreatedealer=object.getString("allowcreatedealer");
                    String allowcreatemdealer=object.getString("allowcreatemdealer");
                    String allowcreatesdealer=object.getString("allowcreatesdealer");
                    String saleTarget=object.getString("saletarget");
                    String totalSales=object.getString("totalsales");
                    String remainingTarget=object.getString("remainingtarget");
                    String totalSuccess=object.getString("totalsuccess");
                    String totalFailed=object.getString("totalfailed");
                    String totalPending=object.getString("totalpending");
                    String totalRefund=object.getString("totalrefund");
                    String enableinstantpaydmr=object.getString("enableinstantpaydmr");
                    String enablemplan=object.getString("enablemplan");
                    String enablepg=object.getString("enablepg");
                    String pgminamt=object.getString("pgminamt");
                    String pgmaxamt=object.getString("pgmaxamt");
                    String enablepgmain=object.getString("enablepgmain");
                    String enablepgdmr=object.getString("enablepgdmr");
                    String razorpayKey=object.getString("razorpay_key");
                    String razorpayKeyDmr=object.getString("razorpay_key_dmr");
                    String enableaeps=object.getString("enableaeps");
                    String enableaepssettlement=object.getString("enableaepssettlement");
                    String enableekosettlement=object.getString("enableekosettlement");
                    String enableupinative=object.getString("enableupinative");
                    String enablerazorpayupiintent=object.getString("enablerazorpayupiintent");
                    String enablescantopay=object.getString("enablescantopay");
                    String upinativeapi=object.getString("upinativeapi");
                    String showqrcode=object.getString("showqrcode");
                    String pgupinativeminamt=object.getString("pgupinativeminamt");
                    String pgupinativemaxamt=object.getString("pgupinativemaxamt");
                    String utiusername=object.getString("utiusername");
                    String utipassword=object.getString("utipassword");
                    String pancardbookingopcode=object.getString("pancardbookingopcode");
                    String pancardbookingamount=object.getString("pancardbookingamount");
                    String jiophonebookingopcode=object.getString("jiophonebookingopcode");
                    String jiophonebookingamount=object.getString("jiophonebookingamount");
                    String bulkpaytoken=object.getString("bulkpaytoken");
                    String filesdomain=object.getString("filesdomain");
                    String fingpaymerchantloginPin=object.getString("fingpay_merchantLoginPin");
                    String enableipayaeps=object.getString("enableipayaeps");
                    String enablefingpayaeps=object.getString("enablefingpayaeps");
                    String enablevoicenotification=object.getString("enablevoicenotification");
                    String referralcode = object.getString("referralcode");
                    String referralmessage = object.getString("referralmessage");
                    String isekokycapproved = object.getString("isekokycapproved");
                    String payumerchantkey = object.getString("payumerchantkey");
                    String payumerchantsalt = object.getString("payumerchantsalt");

                    // Same optional keys and defaults as the SUCCESS branch; only the order of the
                    // setter calls differs, which changes nothing since they are independent.
                    session.setdefaultpaymentmode(object.has("defaultpaymentmode")?object.getString("defaultpaymentmode"):"wallet");

                    session.setBankAccountNumber(object.has("BankAccountNumber") ? object.getString("BankAccountNumber") : "");
                    session.setIFSCODE(object.has("IFSCODE") ? object.getString("IFSCODE") : "");
                    session.setBankName(object.has("BankName") ? object.getString("BankName") : "");

                    session.setEnablegoogleplayrecharge(object.has("enablegoogleplayrecharge")?object.getString("enablegoogleplayrecharge"):"false");

                    session.setMainwalletname(object.has("mainwalletname") ? object.getString("mainwalletname") : "0");

                    session.setDmrwalletname(object.has("dmrwalletname") ? object.getString("dmrwalletname") : "0");

                    session.setReferraltitle(object.has("referraltitle") ? object.getString("referraltitle") : "");
                    session.setReferralSteps(object.has("referralsteps") ? object.getString("referralsteps") : "[]");
                    session.setReferralNotes(object.has("referralnotes") ? object.getString("referralnotes") : "[]");
                    session.setKycFullObject(object.has("kyc") ? object.getString("kyc") : "");

                    String enablekyc = object.getString("enablekyc");
                    String kycstatus = object.getString("kycstatus");
                    String kycremark = object.getString("kycremark");
                    String kyc_aadhaarnumber = "";
                    String kyc_pancard = "";
                    String kyc_gstin = "";
                    String kyc_aadhaarfilepath = "";
                    String kyc_aadhaarfile2path = "";
                    String kyc_pancardfilepath = "";
                    String kyc_profilepicturepath = "";
                    String kyc_shoppicturepath = "";
                    String kyc_gstfilepath = "";
                    // Same rule as on the SUCCESS path: a present, non-null kyc object must carry
                    // all nine inner keys.
                    if(object.has("kyc")&&!object.getString("kyc").equals("null")) {
                        JSONObject kyc_jsonobject = object.getJSONObject("kyc");
                        kyc_aadhaarnumber = kyc_jsonobject.getString("aadhaarnumber");
                        kyc_pancard = kyc_jsonobject.getString("pancard");
                        kyc_gstin = kyc_jsonobject.getString("gstin");
                        kyc_aadhaarfilepath = kyc_jsonobject.getString("aadhaarfilepath");
                        kyc_aadhaarfile2path = kyc_jsonobject.getString("aadhaarfile2path");
                        kyc_pancardfilepath = kyc_jsonobject.getString("pancardfilepath");
                        kyc_profilepicturepath = kyc_jsonobject.getString("profilepicturepath");
                        kyc_shoppicturepath = kyc_jsonobject.getString("shoppicturepath");
                        kyc_gstfilepath = kyc_jsonobject.getString("gstfilepath");
                    }

                    // Notices are collected exactly as in SUCCESS, into the list created at the
                    // top of this method.
                    JSONArray jsonArray = object.getJSONArray("notices");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        NoticeBean bean = new NoticeBean();
                        bean.setMessage(json_data.getString("message"));
                        bean.setType(json_data.getString("type"));
                        listview.add(bean);
                    }

                    String lr_providername="",lr_mn="",lr_amt="0.0",lr_timestamp="null",lr_status="";
                    // lastrecharge is required here as well, with the same defaults when it is
                    // JSON null.
                    if(!object.getString("lastrecharge").equals("null")) {
                        JSONObject json_data = object.getJSONObject("lastrecharge");
                        lr_providername = json_data.getString("providername");
                        lr_mn = json_data.getString("mn");
                        lr_amt = json_data.getString("amt");
                        lr_timestamp = json_data.getString("timestamp");
                        lr_status = json_data.getString("status");
                    }

                    // Stored only when otpstatus is "true"; any other value writes nothing and
                    // sends no onStatus.
                    if (otpstatus.equals("true")) {

                        // The state is the literal "logout" whatever autologin holds, and "00"
                        // sits where SUCCESS passes the API token.
                        session.setLogin(mContext, "logout", username, "", balance, lastlogin, lastactivity,
                                email, showad, addunitid, "00", "hi", firstname, lastname, pincode, address, district, state, outletname,
                                enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas,
                                enablebroadband, enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking,
                                enablelandline, enablewaterbill, enabletrafficchallan, enablewalletrecharge, dob, role, lr_providername, lr_mn, lr_amt,
                                lr_timestamp, lr_status, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                                showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, enablemembers,
                                aadhaarnumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath,
                                validateaadharandpan, "", showcustomermobileinelectricity, enabletranservedmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage,
                                allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer, enableinstantpaydmr, enableekoimps,
                                kyc_aadhaarnumber, kyc_pancard, kyc_gstin, kyc_aadhaarfilepath, kyc_aadhaarfile2path, kyc_pancardfilepath, kyc_profilepicturepath,
                                kyc_shoppicturepath, kyc_gstfilepath, enablekyc, kycstatus, kycremark, enablemplan,
                                saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund,
                                pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enableekosettlement, enablepgmain, enablepgdmr,
                                razorpayKey, razorpayKeyDmr,enableupinative,enablescantopay,showqrcode,pgupinativeminamt,pgupinativemaxamt,
                                enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations, enableCreditCard, enableEducationFees, enableHealthInsurance, enableHospital,
                                enableHousingSociety, enableLifeInsurance, enableLpgGas, enableMunicipalServices, enableMunicipalTaxes, enableMutualFund, enableSubscriptionFees,
                                enablepancardapplication, enablejiophonebooking, utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount,
                                enablerazorpayupiintent,upinativeapi,bulkpaytoken,filesdomain,fingpaymerchantloginPin,enableipayaeps,enablefingpayaeps,enablevoicenotification,
                                referralcode,referralmessage,payumerchantkey,payumerchantsalt,isekokycapproved);

                        // Notices and the raw reply are published the same way as on SUCCESS.
                        Constant.NOTICES=listview;
                        session.setNotices(listview);
                        session.setLogin(response);
                        // The listener receives "LOGINOTP" as the status code together with the
                        // server's status text.
                        requestListener.onStatus(statusCode, status);
                    }
                } else if (statusCode.equals("FAILED")) {
                    // FAILED passes the server's status text through unchanged; no session field
                    // is written.
                    requestListener.onStatus(statusCode, status);
                } else {
                    // Any other statuscode is reported as "ERROR", but still with the server's own
                    // status text.
                    requestListener.onStatus("ERROR", status);
                }
            }
        } catch (Exception e) {
            // Any parse error, missing required key, or exception from a session write ends here
            // with this fixed message instead of the server's text.
            requestListener.onStatus("ERROR", "Something wrong happening!!!");
            // the response carries tokens and keys, so only the url is reported
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval));
            // The exception is written to the log only when AppConfig.LOG is set.
            if (AppConfig.LOG) {
                Log.e(TAG, String.valueOf(e.toString()));
            }
        }
        if (AppConfig.LOG) {
            // Runs outside the try, so every reply is logged when AppConfig.LOG is set, whether
            // parsing succeeded or failed.
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
