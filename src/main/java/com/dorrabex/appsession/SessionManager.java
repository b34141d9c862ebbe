package com.dorrabex.appsession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dorrabex.R;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.model.GetOperatorBean;
import com.dorrabex.model.NoticeBean;
import com.dorrabex.model.PaymentModeBean;
import com.dorrabex.model.ProviderTypes;
import com.dorrabex.model.Setting;
import com.dorrabex.model.login.Kyc;
import com.dorrabex.model.login.LoginResponse;
import com.dorrabex.model.profit.ProfitModel;
import com.dorrabex.popupdialoglib.PopupDialog;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.popupdialoglib.listener.OnDialogButtonClickListener;
import com.dorrabex.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's session, kept in one SharedPreferences file: the login reply (its fields one by one,
 * and the whole JSON for LOGIN_RESPONSE()), the server settings (fields and JSON for
 * SETTINGS_RESPONSE()), the api token, balances, the lock-screen PIN, notification choices, the
 * plan-service tables and a few cached lists. Flags are kept as the strings the server sends and
 * the screens compare ("true" / "false"). It also holds small UI helpers the screens share.
 */
public class SessionManager {

    public static final String TAG = SessionManager.class.getSimpleName();

    /** Name of the SharedPreferences file. */
    public static final String PREF_NAME = "dorrabex_session";

    /** Same connectivity test as CommonsObjects.networkCheck. */
    public static final CommonsObjects.NetworkCheck networkCheck = CommonsObjects.networkCheck;

    /** Prefix of the values saved by setLogin(...); the rest of the key is the field name. */
    public static final String KEY_LOGIN = "login_";
    public static final String KEY_SETTING = "setting_";

    public static final String KEY_LOGIN_JSON = "LOGIN_JSON";
    public static final String KEY_SETTINGS_JSON = "SETTINGS_JSON";
    public static final String KEY_KYC_JSON = "KYC_JSON";
    public static final String KEY_APP_NOTICE = "APP_NOTICE";
    public static final String KEY_DEVICE_ID = "DEVICE_ID";
    public static final String KEY_DEVICE_LOC = "DEVICE_LOC";
    public static final String KEY_REG_ID = "REG_ID";
    public static final String KEY_PIN_CODE = "PIN_CODE";
    public static final String KEY_ENABLE_PIN_CODE = "ENABLE_PIN_CODE";
    public static final String KEY_WRONG_PINS = "WRONG_PINS";
    /** Wrong PINs in a row, on any PIN screen, that sign the session out. */
    public static final int PIN_TRIES = 3;
    public static final String KEY_NOTIFICATION_LANG = "NOTIFICATION_LANG";
    public static final String KEY_VOICE_NOTIFICATION = "VOICE_NOTIFICATION";
    public static final String KEY_NOTIFICATION_BODY = "NOTIFICATION_BODY";
    public static final String KEY_QRCODE = "QRCODE";
    public static final String KEY_OTP_LENGTH = "OTP_LENGTH";
    public static final String KEY_OTP_TIMEOUT = "OTP_TIMEOUT_SECS";
    public static final String KEY_OP = "OPERATORS";
    public static final String KEY_PAYMENT_MODES = "PAYMENT_MODES";
    public static final String KEY_PROVIDER_TYPES = "PROVIDER_TYPES";
    public static final String KEY_OFFER_ENABLE = "OFFER_ENABLE";
    public static final String KEY_OFFER_TITLE = "OFFER_TITLE";
    public static final String KEY_OFFER_CONTENT = "OFFER_CONTENT";
    public static final String KEY_SPLASH_IMAGE_ENABLE = "SPLASH_IMAGE_ENABLE";
    public static final String KEY_SPLASH_IMAGE = "SPLASH_IMAGE";
    public static final String KEY_REFERRAL_TITLE = "REFERRAL_TITLE";
    public static final String KEY_REFERRAL_STEPS = "REFERRAL_STEPS";
    public static final String KEY_REFERRAL_NOTES = "REFERRAL_NOTES";
    public static final String KEY_REFERRAL_CLICK_COUNT = "REFERRAL_CLICK_COUNT";
    public static final String KEY_USER_CREATED_COUNT = "USER_CREATED_COUNT";
    public static final String KEY_TOTAL_REWARDS = "TOTAL_REWARDS";
    public static final String KEY_DEFAULT_PAYMENT_MODE = "DEFAULT_PAYMENT_MODE";
    public static final String KEY_BANK_ACCOUNT_NUMBER = "BANK_ACCOUNT_NUMBER";
    public static final String KEY_IFSCODE = "IFSCODE";
    public static final String KEY_BANK_NAME = "BANK_NAME";
    public static final String KEY_GOOGLE_PLAY_RECHARGE = "ENABLE_GOOGLE_PLAY_RECHARGE";
    public static final String KEY_MAIN_WALLET_NAME = "MAIN_WALLET_NAME";
    public static final String KEY_DMR_WALLET_NAME = "DMR_WALLET_NAME";

    /* Plan-service (mplan) keys; AppConfig names the table keys. */
    public static final String KEY_URL_SIMPLE = AppConfig.MPLAN_URL + "_" + AppConfig.SIMPLE;
    public static final String KEY_URL_ROFFER = AppConfig.MPLAN_URL + "_" + AppConfig.ROFFER;
    public static final String KEY_URL_DTH = AppConfig.MPLAN_URL + "_DTH";
    public static final String KEY_URL_DTHINFO = AppConfig.MPLAN_URL + "_DTHINFO";
    public static final String KEY_URL_DTHHEAVY = AppConfig.MPLAN_URL + "_DTHHEAVY";

    /**
     * URL templates of the plan service, relative to AppConfig.PLAN_URL. The screens replace
     * MPLAN_TOKEN (api token), MPLAN_NO (mobile / subscriber number), MPLAN_OP (the operator's
     * plan-service name from the tables below) and MPLAN_CIRCLE (circle code), then spaces by %20.
     */
    public static final String TARIFFS_URL_SIMPLE = "/ws/plansv2/plans?apiToken=MPLAN_TOKEN&operator=MPLAN_OP&circle=MPLAN_CIRCLE";
    public static final String TARIFFS_URL_ROFFER = "/ws/plansv2/roffer?apiToken=MPLAN_TOKEN&operator=MPLAN_OP&tel=MPLAN_NO";
    public static final String TARIFFS_URL_DTH = "/ws/plansv2/dthplans?apiToken=MPLAN_TOKEN&operator=MPLAN_OP";
    public static final String TARIFFS_URL_DTHINFO = "/ws/plansv2/dthinfo?apiToken=MPLAN_TOKEN&operator=MPLAN_OP&tel=MPLAN_NO";
    public static final String TARIFFS_URL_DTHHEAVY = "/ws/plansv2/dthheavy?apiToken=MPLAN_TOKEN&operator=MPLAN_OP&tel=MPLAN_NO";

    /**
     * Mobile operators of the plan service: operator (display name), code (the app's operator
     * code, i.e. providercode of /operators), simple and roffer (the operator's name in the simple
     * plan and R-offer calls; empty when that call is not offered for it).
     */
    public static final String TARIFFS_MOBILE_OP = "["
            + "{\"operator\":\"Airtel\",\"code\":\"AT\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"},"
            + "{\"operator\":\"Jio\",\"code\":\"JIO\",\"simple\":\"Jio\",\"roffer\":\"Jio\"},"
            + "{\"operator\":\"Vi\",\"code\":\"VI\",\"simple\":\"Vi\",\"roffer\":\"Vi\"},"
            + "{\"operator\":\"BSNL\",\"code\":\"BS\",\"simple\":\"BSNL\",\"roffer\":\"BSNL\"},"
            + "{\"operator\":\"MTNL\",\"code\":\"MT\",\"simple\":\"MTNL\",\"roffer\":\"\"}"
            + "]";

    /**
     * DTH operators of the plan service: operator, code (providercode), custinfo (name for the
     * customer-info and heavy-refresh calls; empty when not offered) and plan (name for the plan
     * call).
     */
    public static final String TARIFFS_DTH_OP = "["
            + "{\"operator\":\"Airtel Digital TV\",\"code\":\"ATV\",\"custinfo\":\"Airtel Digital TV\",\"plan\":\"Airtel Digital TV\"},"
            + "{\"operator\":\"Dish TV\",\"code\":\"DT\",\"custinfo\":\"Dish TV\",\"plan\":\"Dish TV\"},"
            + "{\"operator\":\"Tata Play\",\"code\":\"TP\",\"custinfo\":\"Tata Play\",\"plan\":\"Tata Play\"},"
            + "{\"operator\":\"Sun Direct\",\"code\":\"STV\",\"custinfo\":\"Sun Direct\",\"plan\":\"Sun Direct\"},"
            + "{\"operator\":\"Videocon d2h\",\"code\":\"VTV\",\"custinfo\":\"\",\"plan\":\"Videocon d2h\"}"
            + "]";

    /** Telecom circles: title (shown) and code (sent as MPLAN_CIRCLE). */
    public static final String TARIFFS_CIRCLE = "["
            + "{\"title\":\"Andhra Pradesh\",\"code\":\"AP\"},"
            + "{\"title\":\"Assam\",\"code\":\"AS\"},"
            + "{\"title\":\"Bihar & Jharkhand\",\"code\":\"BR\"},"
            + "{\"title\":\"Chennai\",\"code\":\"CH\"},"
            + "{\"title\":\"Delhi NCR\",\"code\":\"DL\"},"
            + "{\"title\":\"Gujarat\",\"code\":\"GJ\"},"
            + "{\"title\":\"Haryana\",\"code\":\"HR\"},"
            + "{\"title\":\"Himachal Pradesh\",\"code\":\"HP\"},"
            + "{\"title\":\"Jammu & Kashmir\",\"code\":\"JK\"},"
            + "{\"title\":\"Karnataka\",\"code\":\"KA\"},"
            + "{\"title\":\"Kerala\",\"code\":\"KL\"},"
            + "{\"title\":\"Kolkata\",\"code\":\"KO\"},"
            + "{\"title\":\"Madhya Pradesh & Chhattisgarh\",\"code\":\"MP\"},"
            + "{\"title\":\"Maharashtra & Goa\",\"code\":\"MH\"},"
            + "{\"title\":\"Mumbai\",\"code\":\"MU\"},"
            + "{\"title\":\"North East\",\"code\":\"NE\"},"
            + "{\"title\":\"Odisha\",\"code\":\"OR\"},"
            + "{\"title\":\"Punjab\",\"code\":\"PB\"},"
            + "{\"title\":\"Rajasthan\",\"code\":\"RJ\"},"
            + "{\"title\":\"Tamil Nadu\",\"code\":\"TN\"},"
            + "{\"title\":\"UP East\",\"code\":\"UE\"},"
            + "{\"title\":\"UP West & Uttarakhand\",\"code\":\"UW\"},"
            + "{\"title\":\"West Bengal\",\"code\":\"WB\"}"
            + "]";

    /**
     * Gson for the stored replies. Numbers that arrive as "" or "null" read as 0 instead of
     * failing the whole reply.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(double.class, new LenientDouble())
            .registerTypeAdapter(Double.class, new LenientDouble())
            .registerTypeAdapter(int.class, new LenientInt())
            .registerTypeAdapter(Integer.class, new LenientInt())
            .create();

    /* Parsed replies, kept while the stored JSON is unchanged. */
    private static String cachedLoginJson;
    private static LoginResponse cachedLogin;
    private static String cachedSettingsJson;
    private static Setting cachedSettings;

    public final Context mContext;
    public final SharedPreferences pref;

    public SessionManager(Context context) {
        mContext = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key, String def) {
        String value = pref.getString(key, def);
        return value != null ? value : def;
    }

    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    private String login(String field, String def) {
        return get(KEY_LOGIN + field, def);
    }

    private void putLogin(String field, String value) {
        put(KEY_LOGIN + field, value);
    }

    private String setting(String field, String def) {
        return get(KEY_SETTING + field, def);
    }

    // ------------------------------------------------------------------ login

    /**
     * Saves the fields of a login reply (LoginRequest, SUCCESS and LOGINOTP). The arguments are
     * positional in LoginRequest's order; autologin is "login" for a session that may log in again
     * by itself, "logout" otherwise. slot4, slot12 and slot62 are fixed literals the caller fills
     * in and are not kept; context is not used (the session has its own).
     */
    public void setLogin(Context context,
                         String autologin,
                         String username,
                         String slot4,
                         String balance,
                         String lastlogin,
                         String lastactivity,
                         String email,
                         String showad,
                         String addunitid,
                         String apitoken,
                         String slot12,
                         String firstname,
                         String lastname,
                         String pincode,
                         String address,
                         String district,
                         String state,
                         String outletname,
                         String enablemobile,
                         String enablepostpaid,
                         String enabledth,
                         String enabledatacard,
                         String enableelectricity,
                         String enablegas,
                         String enablebroadband,
                         String enableinsurance,
                         String enablemoneytransferimps,
                         String enabledthconnection,
                         String enablebusbooking,
                         String enablelandline,
                         String enablewaterbill,
                         String enabletrafficchallan,
                         String enablewalletrecharge,
                         String dob,
                         String role,
                         String lr_providername,
                         String lr_mn,
                         String lr_amt,
                         String lr_timestamp,
                         String lr_status,
                         String allowaddbalance,
                         String allowreversebalance,
                         String allowrequestpayment,
                         String allowupdatepaymentrequests,
                         String showbackground,
                         String backgroundimagepath,
                         String enableclareimps,
                         String separatedmrbalance,
                         String dmrbalance,
                         String iconpath,
                         String enablemembers,
                         String aadhaarnumber,
                         String pancard,
                         String gstin,
                         String isaadharverified,
                         String ispancardverified,
                         String isgstinverified,
                         String aadhaarfilepath,
                         String pancardfilepath,
                         String validateaadharandpan,
                         String slot62,
                         String showcustomermobileinelectricity,
                         String enabletranservedmr,
                         String downlinemasterdistpackage,
                         String downlinedistributorpackage,
                         String downlineretailerpackage,
                         String allowcreatevendor,
                         String allowcreatedealer,
                         String allowcreatemdealer,
                         String allowcreatesdealer,
                         String enableinstantpaydmr,
                         String enableekoimps,
                         String kyc_aadhaarnumber,
                         String kyc_pancard,
                         String kyc_gstin,
                         String kyc_aadhaarfilepath,
                         String kyc_aadhaarfile2path,
                         String kyc_pancardfilepath,
                         String kyc_profilepicturepath,
                         String kyc_shoppicturepath,
                         String kyc_gstfilepath,
                         String enablekyc,
                         String kycstatus,
                         String kycremark,
                         String enablemplan,
                         String saleTarget,
                         String totalSales,
                         String remainingTarget,
                         String totalSuccess,
                         String totalFailed,
                         String totalPending,
                         String totalRefund,
                         String pgminamt,
                         String pgmaxamt,
                         String enablepg,
                         String enableaeps,
                         String enableaepssettlement,
                         String enableekosettlement,
                         String enablepgmain,
                         String enablepgdmr,
                         String razorpayKey,
                         String razorpayKeyDmr,
                         String enableupinative,
                         String enablescantopay,
                         String showqrcode,
                         String pgupinativeminamt,
                         String pgupinativemaxamt,
                         String enableLoan,
                         String enableFastag,
                         String enableCableTv,
                         String enableClubsAndAssociations,
                         String enableCreditCard,
                         String enableEducationFees,
                         String enableHealthInsurance,
                         String enableHospital,
                         String enableHousingSociety,
                         String enableLifeInsurance,
                         String enableLpgGas,
                         String enableMunicipalServices,
                         String enableMunicipalTaxes,
                         String enableMutualFund,
                         String enableSubscriptionFees,
                         String enablepancardapplication,
                         String enablejiophonebooking,
                         String utiusername,
                         String utipassword,
                         String pancardbookingopcode,
                         String pancardbookingamount,
                         String jiophonebookingopcode,
                         String jiophonebookingamount,
                         String enablerazorpayupiintent,
                         String upinativeapi,
                         String bulkpaytoken,
                         String filesdomain,
                         String fingpaymerchantloginPin,
                         String enableipayaeps,
                         String enablefingpayaeps,
                         String enablevoicenotification,
                         String referralcode,
                         String referralmessage,
                         String payumerchantkey,
                         String payumerchantsalt,
                         String isekokycapproved) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_LOGIN + "autologin", autologin);
        editor.putString(KEY_LOGIN + "username", username);
        editor.putString(KEY_LOGIN + "balance", balance);
        editor.putString(KEY_LOGIN + "lastlogin", lastlogin);
        editor.putString(KEY_LOGIN + "lastactivity", lastactivity);
        editor.putString(KEY_LOGIN + "email", email);
        editor.putString(KEY_LOGIN + "showad", showad);
        editor.putString(KEY_LOGIN + "addunitid", addunitid);
        editor.putString(KEY_LOGIN + "apitoken", apitoken);
        editor.putString(KEY_LOGIN + "firstname", firstname);
        editor.putString(KEY_LOGIN + "lastname", lastname);
        editor.putString(KEY_LOGIN + "pincode", pincode);
        editor.putString(KEY_LOGIN + "address", address);
        editor.putString(KEY_LOGIN + "district", district);
        editor.putString(KEY_LOGIN + "state", state);
        editor.putString(KEY_LOGIN + "outletname", outletname);
        editor.putString(KEY_LOGIN + "enablemobile", enablemobile);
        editor.putString(KEY_LOGIN + "enablepostpaid", enablepostpaid);
        editor.putString(KEY_LOGIN + "enabledth", enabledth);
        editor.putString(KEY_LOGIN + "enabledatacard", enabledatacard);
        editor.putString(KEY_LOGIN + "enableelectricity", enableelectricity);
        editor.putString(KEY_LOGIN + "enablegas", enablegas);
        editor.putString(KEY_LOGIN + "enablebroadband", enablebroadband);
        editor.putString(KEY_LOGIN + "enableinsurance", enableinsurance);
        editor.putString(KEY_LOGIN + "enablemoneytransferimps", enablemoneytransferimps);
        editor.putString(KEY_LOGIN + "enabledthconnection", enabledthconnection);
        editor.putString(KEY_LOGIN + "enablebusbooking", enablebusbooking);
        editor.putString(KEY_LOGIN + "enablelandline", enablelandline);
        editor.putString(KEY_LOGIN + "enablewaterbill", enablewaterbill);
        editor.putString(KEY_LOGIN + "enabletrafficchallan", enabletrafficchallan);
        editor.putString(KEY_LOGIN + "enablewalletrecharge", enablewalletrecharge);
        editor.putString(KEY_LOGIN + "dob", dob);
        editor.putString(KEY_LOGIN + "role", role);
        editor.putString(KEY_LOGIN + "lr_providername", lr_providername);
        editor.putString(KEY_LOGIN + "lr_mn", lr_mn);
        editor.putString(KEY_LOGIN + "lr_amt", lr_amt);
        editor.putString(KEY_LOGIN + "lr_timestamp", lr_timestamp);
        editor.putString(KEY_LOGIN + "lr_status", lr_status);
        editor.putString(KEY_LOGIN + "allowaddbalance", allowaddbalance);
        editor.putString(KEY_LOGIN + "allowreversebalance", allowreversebalance);
        editor.putString(KEY_LOGIN + "allowrequestpayment", allowrequestpayment);
        editor.putString(KEY_LOGIN + "allowupdatepaymentrequests", allowupdatepaymentrequests);
        editor.putString(KEY_LOGIN + "showbackground", showbackground);
        editor.putString(KEY_LOGIN + "backgroundimagepath", backgroundimagepath);
        editor.putString(KEY_LOGIN + "enableclareimps", enableclareimps);
        editor.putString(KEY_LOGIN + "separatedmrbalance", separatedmrbalance);
        editor.putString(KEY_LOGIN + "dmrbalance", dmrbalance);
        editor.putString(KEY_LOGIN + "iconpath", iconpath);
        editor.putString(KEY_LOGIN + "enablemembers", enablemembers);
        editor.putString(KEY_LOGIN + "aadhaarnumber", aadhaarnumber);
        editor.putString(KEY_LOGIN + "pancard", pancard);
        editor.putString(KEY_LOGIN + "gstin", gstin);
        editor.putString(KEY_LOGIN + "isaadharverified", isaadharverified);
        editor.putString(KEY_LOGIN + "ispancardverified", ispancardverified);
        editor.putString(KEY_LOGIN + "isgstinverified", isgstinverified);
        editor.putString(KEY_LOGIN + "aadhaarfilepath", aadhaarfilepath);
        editor.putString(KEY_LOGIN + "pancardfilepath", pancardfilepath);
        editor.putString(KEY_LOGIN + "validateaadharandpan", validateaadharandpan);
        editor.putString(KEY_LOGIN + "showcustomermobileinelectricity", showcustomermobileinelectricity);
        editor.putString(KEY_LOGIN + "enabletranservedmr", enabletranservedmr);
        editor.putString(KEY_LOGIN + "downlinemasterdistpackage", downlinemasterdistpackage);
        editor.putString(KEY_LOGIN + "downlinedistributorpackage", downlinedistributorpackage);
        editor.putString(KEY_LOGIN + "downlineretailerpackage", downlineretailerpackage);
        editor.putString(KEY_LOGIN + "allowcreatevendor", allowcreatevendor);
        editor.putString(KEY_LOGIN + "allowcreatedealer", allowcreatedealer);
        editor.putString(KEY_LOGIN + "allowcreatemdealer", allowcreatemdealer);
        editor.putString(KEY_LOGIN + "allowcreatesdealer", allowcreatesdealer);
        editor.putString(KEY_LOGIN + "enableinstantpaydmr", enableinstantpaydmr);
        editor.putString(KEY_LOGIN + "enableekoimps", enableekoimps);
        editor.putString(KEY_LOGIN + "kyc_aadhaarnumber", kyc_aadhaarnumber);
        editor.putString(KEY_LOGIN + "kyc_pancard", kyc_pancard);
        editor.putString(KEY_LOGIN + "kyc_gstin", kyc_gstin);
        editor.putString(KEY_LOGIN + "kyc_aadhaarfilepath", kyc_aadhaarfilepath);
        editor.putString(KEY_LOGIN + "kyc_aadhaarfile2path", kyc_aadhaarfile2path);
        editor.putString(KEY_LOGIN + "kyc_pancardfilepath", kyc_pancardfilepath);
        editor.putString(KEY_LOGIN + "kyc_profilepicturepath", kyc_profilepicturepath);
        editor.putString(KEY_LOGIN + "kyc_shoppicturepath", kyc_shoppicturepath);
        editor.putString(KEY_LOGIN + "kyc_gstfilepath", kyc_gstfilepath);
        editor.putString(KEY_LOGIN + "enablekyc", enablekyc);
        editor.putString(KEY_LOGIN + "kycstatus", kycstatus);
        editor.putString(KEY_LOGIN + "kycremark", kycremark);
        editor.putString(KEY_LOGIN + "enablemplan", enablemplan);
        editor.putString(KEY_LOGIN + "saleTarget", saleTarget);
        editor.putString(KEY_LOGIN + "totalSales", totalSales);
        editor.putString(KEY_LOGIN + "remainingTarget", remainingTarget);
        editor.putString(KEY_LOGIN + "totalSuccess", totalSuccess);
        editor.putString(KEY_LOGIN + "totalFailed", totalFailed);
        editor.putString(KEY_LOGIN + "totalPending", totalPending);
        editor.putString(KEY_LOGIN + "totalRefund", totalRefund);
        editor.putString(KEY_LOGIN + "pgminamt", pgminamt);
        editor.putString(KEY_LOGIN + "pgmaxamt", pgmaxamt);
        editor.putString(KEY_LOGIN + "enablepg", enablepg);
        editor.putString(KEY_LOGIN + "enableaeps", enableaeps);
        editor.putString(KEY_LOGIN + "enableaepssettlement", enableaepssettlement);
        editor.putString(KEY_LOGIN + "enableekosettlement", enableekosettlement);
        editor.putString(KEY_LOGIN + "enablepgmain", enablepgmain);
        editor.putString(KEY_LOGIN + "enablepgdmr", enablepgdmr);
        editor.putString(KEY_LOGIN + "razorpayKey", razorpayKey);
        editor.putString(KEY_LOGIN + "razorpayKeyDmr", razorpayKeyDmr);
        editor.putString(KEY_LOGIN + "enableupinative", enableupinative);
        editor.putString(KEY_LOGIN + "enablescantopay", enablescantopay);
        editor.putString(KEY_LOGIN + "showqrcode", showqrcode);
        editor.putString(KEY_LOGIN + "pgupinativeminamt", pgupinativeminamt);
        editor.putString(KEY_LOGIN + "pgupinativemaxamt", pgupinativemaxamt);
        editor.putString(KEY_LOGIN + "enableLoan", enableLoan);
        editor.putString(KEY_LOGIN + "enableFastag", enableFastag);
        editor.putString(KEY_LOGIN + "enableCableTv", enableCableTv);
        editor.putString(KEY_LOGIN + "enableClubsAndAssociations", enableClubsAndAssociations);
        editor.putString(KEY_LOGIN + "enableCreditCard", enableCreditCard);
        editor.putString(KEY_LOGIN + "enableEducationFees", enableEducationFees);
        editor.putString(KEY_LOGIN + "enableHealthInsurance", enableHealthInsurance);
        editor.putString(KEY_LOGIN + "enableHospital", enableHospital);
        editor.putString(KEY_LOGIN + "enableHousingSociety", enableHousingSociety);
        editor.putString(KEY_LOGIN + "enableLifeInsurance", enableLifeInsurance);
        editor.putString(KEY_LOGIN + "enableLpgGas", enableLpgGas);
        editor.putString(KEY_LOGIN + "enableMunicipalServices", enableMunicipalServices);
        editor.putString(KEY_LOGIN + "enableMunicipalTaxes", enableMunicipalTaxes);
        editor.putString(KEY_LOGIN + "enableMutualFund", enableMutualFund);
        editor.putString(KEY_LOGIN + "enableSubscriptionFees", enableSubscriptionFees);
        editor.putString(KEY_LOGIN + "enablepancardapplication", enablepancardapplication);
        editor.putString(KEY_LOGIN + "enablejiophonebooking", enablejiophonebooking);
        editor.putString(KEY_LOGIN + "utiusername", utiusername);
        editor.putString(KEY_LOGIN + "utipassword", utipassword);
        editor.putString(KEY_LOGIN + "pancardbookingopcode", pancardbookingopcode);
        editor.putString(KEY_LOGIN + "pancardbookingamount", pancardbookingamount);
        editor.putString(KEY_LOGIN + "jiophonebookingopcode", jiophonebookingopcode);
        editor.putString(KEY_LOGIN + "jiophonebookingamount", jiophonebookingamount);
        editor.putString(KEY_LOGIN + "enablerazorpayupiintent", enablerazorpayupiintent);
        editor.putString(KEY_LOGIN + "upinativeapi", upinativeapi);
        editor.putString(KEY_LOGIN + "bulkpaytoken", bulkpaytoken);
        editor.putString(KEY_LOGIN + "filesdomain", filesdomain);
        editor.putString(KEY_LOGIN + "fingpaymerchantloginPin", fingpaymerchantloginPin);
        editor.putString(KEY_LOGIN + "enableipayaeps", enableipayaeps);
        editor.putString(KEY_LOGIN + "enablefingpayaeps", enablefingpayaeps);
        editor.putString(KEY_LOGIN + "enablevoicenotification", enablevoicenotification);
        editor.putString(KEY_LOGIN + "referralcode", referralcode);
        editor.putString(KEY_LOGIN + "referralmessage", referralmessage);
        editor.putString(KEY_LOGIN + "payumerchantkey", payumerchantkey);
        editor.putString(KEY_LOGIN + "payumerchantsalt", payumerchantsalt);
        editor.putString(KEY_LOGIN + "isekokycapproved", isekokycapproved);
        editor.remove(KEY_QRCODE);
        editor.apply();
    }

    /** Keeps the whole login reply for LOGIN_RESPONSE(). */
    public void setLogin(String response) {
        put(KEY_LOGIN_JSON, response);
    }

    /** The last login reply parsed into LoginResponse; an empty one before any login. */
    public LoginResponse LOGIN_RESPONSE() {
        String json = get(KEY_LOGIN_JSON, "");
        synchronized (SessionManager.class) {
            if (cachedLogin != null && json.equals(cachedLoginJson)) {
                return cachedLogin;
            }
            LoginResponse response = null;
            try {
                if (!json.isEmpty()) {
                    response = GSON.fromJson(json, LoginResponse.class);
                }
            } catch (Exception e) {
                response = null;
            }
            if (response == null) {
                response = new LoginResponse();
            }
            cachedLoginJson = json;
            cachedLogin = response;
            return response;
        }
    }

    /** Keeps the "kyc" object of the login reply (as text) for getKyc(). */
    public void setKycFullObject(String kyc) {
        put(KEY_KYC_JSON, kyc);
    }

    /** The KYC object of the last login; an empty one when the reply had none. */
    public Kyc getKyc() {
        String json = get(KEY_KYC_JSON, "");
        try {
            if (!json.isEmpty() && !json.equals("null")) {
                Kyc kyc = GSON.fromJson(json, Kyc.class);
                if (kyc != null) {
                    return kyc;
                }
            }
        } catch (Exception e) {
            // falls through to an empty object
        }
        return new Kyc();
    }

    /** Builds the notice strip text (all notice messages, in order) from the login notices. */
    public void setNotices(List<NoticeBean> notices) {
        StringBuilder text = new StringBuilder();
        if (notices != null) {
            for (NoticeBean notice : notices) {
                String message = notice.getMessage();
                if (message == null || message.trim().isEmpty()) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append(" | ");
                }
                text.append(message.trim());
            }
        }
        put(KEY_APP_NOTICE, text.toString());
    }

    /** Text of the notice strip (HTML allowed); "" when there is no notice. */
    public String getUSER_APP_NOTICE() {
        return get(KEY_APP_NOTICE, "");
    }

    public void setApiToken(String apiToken) {
        putLogin("apitoken", apiToken);
    }

    /** Token sent as apiToken; "" before the first login, AppConfig.USER_TOKEN ("00") after a logout. */
    public String getUSER_API_TOKEN() {
        return login("apitoken", "");
    }

    /** "login" when the saved login may be renewed by itself, "logout" otherwise. */
    public String getUSER_LOGIN() {
        return login("autologin", "logout");
    }

    public void setUSER_NAME(String username) {
        putLogin("username", username);
    }

    public String getUSER_NAME() {
        return login("username", "");
    }

    public void setBalance(String balance) {
        putLogin("balance", balance);
    }

    /** Main wallet balance as the server sent it; "0" before the first login. */
    public String getUSER_BALANCE() {
        return login("balance", "0");
    }

    public void setDMRBalance(String dmrbalance) {
        putLogin("dmrbalance", dmrbalance);
    }

    /** DMR wallet balance; "0" before the first login. */
    public String getDMRBAL() {
        return login("dmrbalance", "0");
    }

    public String getUSER_EMAIL() {
        return login("email", "");
    }

    public String getUSER_FIRST() {
        return login("firstname", "");
    }

    public String getUSER_LAST() {
        return login("lastname", "");
    }

    public String getUSER_OUTLETNAME() {
        return login("outletname", "");
    }

    /** Date of birth as the server keeps it (yyyy-MM-dd). */
    public String getUSER_DBO() {
        return login("dob", "");
    }

    /** Role of the user: "Vendor", "Member", "Dealer", "MDealer" or "SDealer". */
    public String getUSER_ROLE() {
        return login("role", "");
    }

    /** Time of the user's last login, "null" when not known. */
    public String getUSER_Time() {
        return login("lastlogin", "null");
    }

    /** Path of the operator icons on the files domain (icon = filesdomain + path + name + ".png"). */
    public String getIconPath() {
        return login("iconpath", "");
    }

    /** Base URL of the server's files (icons, banners, KYC pictures, policy pages). */
    public String filesdomain() {
        String domain = login("filesdomain", "");
        return domain.isEmpty() || domain.equals("null") ? AppConfig.IMG_URL : domain;
    }

    public String getEnablePrepaid() {
        return login("enablemobile", "false");
    }

    public String getEnablePostpaid() {
        return login("enablepostpaid", "false");
    }

    public String getEnableDth() {
        return login("enabledth", "false");
    }

    public String getEnableDatacard() {
        return login("enabledatacard", "false");
    }

    public String getEnableElectricity() {
        return login("enableelectricity", "false");
    }

    public String getEnableGas() {
        return login("enablegas", "false");
    }

    public String getEnableBroadband() {
        return login("enablebroadband", "false");
    }

    public String getEnableInsurence() {
        return login("enableinsurance", "false");
    }

    public String getEnableDthconnection() {
        return login("enabledthconnection", "false");
    }

    public String getEnableLandline() {
        return login("enablelandline", "false");
    }

    public String getEnableWaterbill() {
        return login("enablewaterbill", "false");
    }

    public String getEnableTrafficchallan() {
        return login("enabletrafficchallan", "false");
    }

    public String getEnableWalletrecharge() {
        return login("enablewalletrecharge", "false");
    }

    public String enableloan() {
        return login("enableLoan", "false");
    }

    public String enablefastag() {
        return login("enableFastag", "false");
    }

    public String enablecabletv() {
        return login("enableCableTv", "false");
    }

    public String enablecreditcard() {
        return login("enableCreditCard", "false");
    }

    /** "true" when the user may add balance to downline users. */
    public String getAllowAdd() {
        return login("allowaddbalance", "false");
    }

    /** "true" when the user may take balance back from downline users. */
    public String getAllowReverse() {
        return login("allowreversebalance", "false");
    }

    /** "true" when the user may send payment requests. */
    public String getAllowPaymentRequest() {
        return login("allowrequestpayment", "false");
    }

    /** "true" when the user may accept or reject the payment requests of downline users. */
    public String getAllowUserPaymentrequestlist() {
        return login("allowupdatepaymentrequests", "false");
    }

    /** "true" when the DMR wallet is kept apart from the main wallet. */
    public String getPrefEnableSeparatedmrbalance() {
        return login("separatedmrbalance", "false");
    }

    public String getPrefAadhaarNumber() {
        return login("aadhaarnumber", "");
    }

    public String getPrefPanCard() {
        return login("pancard", "");
    }

    public String getPrefGstin() {
        return login("gstin", "");
    }

    public String getPrefIsaadharverified() {
        return login("isaadharverified", "false");
    }

    public String getPrefIspancardverified() {
        return login("ispancardverified", "false");
    }

    public String getPrefIsgstinverified() {
        return login("isgstinverified", "false");
    }

    public String getPrefAadhaarFilepath() {
        return login("aadhaarfilepath", "");
    }

    public String getPrefPancardFilepath() {
        return login("pancardfilepath", "");
    }

    /** "true" when the profile form must validate Aadhaar and PAN numbers. */
    public String getPrefAadhaarandPanValidation() {
        return login("validateaadharandpan", "false");
    }

    /** "true" when bill payments for electricity also ask for the customer's mobile number. */
    public String getShowElectNo() {
        return login("showcustomermobileinelectricity", "false");
    }

    public String getPrefDownlineMasterdistpackage() {
        return login("downlinemasterdistpackage", "");
    }

    public String getPrefDownlineDistributorpackage() {
        return login("downlinedistributorpackage", "");
    }

    public String getPrefDownlineRetailerpackage() {
        return login("downlineretailerpackage", "");
    }

    public String getPrefAllowCreateVendor() {
        return login("allowcreatevendor", "false");
    }

    public String getPrefAllowCreateDealer() {
        return login("allowcreatedealer", "false");
    }

    public String getPrefAllowCreateMDealer() {
        return login("allowcreatemdealer", "false");
    }

    public String getPrefAllowCreateSDealer() {
        return login("allowcreatesdealer", "false");
    }

    public String getKycAadhaarfilepathfront() {
        return login("kyc_aadhaarfilepath", "");
    }

    public String getKycAadhaarfilepathback() {
        return login("kyc_aadhaarfile2path", "");
    }

    public String getKycPancardfilepath() {
        return login("kyc_pancardfilepath", "");
    }

    public String getKycProfilepicturepath() {
        return login("kyc_profilepicturepath", "");
    }

    public String getKycShoppicturepath() {
        return login("kyc_shoppicturepath", "");
    }

    /** "true" when KYC is switched on for this user. */
    public String getKycEnable() {
        return login("enablekyc", "false");
    }

    /** KYC state from the server: "REQUIRED", "SCREENING", "REJECTED" or "APPROVED"; "" before login. */
    public String getKycStatus() {
        return login("kycstatus", "");
    }

    public String getKycRemark() {
        return login("kycremark", "");
    }

    public String getPrefSaletarget() {
        return login("saleTarget", "0");
    }

    public String getPrefTotalsales() {
        return login("totalSales", "0");
    }

    public String getPrefRemainingtarget() {
        return login("remainingTarget", "0");
    }

    public String getPrefATotalSuccess() {
        return login("totalSuccess", "0");
    }

    public String getPrefATotalFailed() {
        return login("totalFailed", "0");
    }

    public String getPrefATotalPending() {
        return login("totalPending", "0");
    }

    public String getPrefATotalRefund() {
        return login("totalRefund", "0");
    }

    /** "true" when adding money through the payment gateway is offered. */
    public String getPrefenablepg() {
        return login("enablepg", "false");
    }

    public String getPrefPgminamt() {
        return login("pgminamt", "0");
    }

    public String getPrefPgmaxamt() {
        return login("pgmaxamt", "0");
    }

    public String enableupinative() {
        return login("enableupinative", "false");
    }

    public String enablerazorpayupiintent() {
        return login("enablerazorpayupiintent", "false");
    }

    /**
     * True when the server's UPI provider setting names the given provider ("icici", "native",
     * "mrobo", "razorpay"); the setting may list several, separated by commas.
     */
    public boolean upinativeapi(String provider) {
        String value = login("upinativeapi", "");
        for (String name : value.split("[,|;]")) {
            if (name.trim().equalsIgnoreCase(provider)) {
                return true;
            }
        }
        return false;
    }

    public String getEnablePanCard_UTIU() {
        return login("utiusername", "");
    }

    public String getEnablePanCard_UTIP() {
        return login("utipassword", "");
    }

    public String getEnablePanCardAmt() {
        return login("pancardbookingamount", "");
    }

    public String getEnableJioBookingOP() {
        return login("jiophonebookingopcode", "");
    }

    public String getEnableJioBookingAmt() {
        return login("jiophonebookingamount", "");
    }

    /** "true" when the server offers spoken notifications for received payments. */
    public String enablevoicenotification() {
        return login("enablevoicenotification", "false");
    }

    public void setdefaultpaymentmode(String mode) {
        put(KEY_DEFAULT_PAYMENT_MODE, mode);
    }

    public void setBankAccountNumber(String number) {
        put(KEY_BANK_ACCOUNT_NUMBER, number);
    }

    public void setIFSCODE(String ifsc) {
        put(KEY_IFSCODE, ifsc);
    }

    public void setBankName(String bankName) {
        put(KEY_BANK_NAME, bankName);
    }

    public void setEnablegoogleplayrecharge(String enable) {
        put(KEY_GOOGLE_PLAY_RECHARGE, enable);
    }

    /** Display name of the main wallet; "0" when the server gives none. */
    public void setMainwalletname(String name) {
        put(KEY_MAIN_WALLET_NAME, name);
    }

    /** Display name of the DMR wallet; "0" when the server gives none. */
    public void setDmrwalletname(String name) {
        put(KEY_DMR_WALLET_NAME, name);
    }

    public void setReferraltitle(String title) {
        put(KEY_REFERRAL_TITLE, title);
    }

    public String getReferraltitle() {
        return get(KEY_REFERRAL_TITLE, "");
    }

    /** Referral steps as the JSON array text the server sends. */
    public void setReferralSteps(String steps) {
        put(KEY_REFERRAL_STEPS, steps);
    }

    /** The steps without the array brackets: quoted items separated by commas. */
    public String getReferralSteps() {
        return stripBrackets(get(KEY_REFERRAL_STEPS, ""));
    }

    public void setReferralNotes(String notes) {
        put(KEY_REFERRAL_NOTES, notes);
    }

    /** The notes without the array brackets: quoted items separated by commas. */
    public String getReferralnotes() {
        return stripBrackets(get(KEY_REFERRAL_NOTES, ""));
    }

    private static String stripBrackets(String array) {
        String value = array.trim();
        if (value.startsWith("[")) {
            value = value.substring(1);
        }
        if (value.endsWith("]")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public void setReferralClickCount(String count) {
        put(KEY_REFERRAL_CLICK_COUNT, count);
    }

    public String getReferralClickCount() {
        return get(KEY_REFERRAL_CLICK_COUNT, "0");
    }

    public void setUserCreatedCount(String count) {
        put(KEY_USER_CREATED_COUNT, count);
    }

    public String getUserCreatedCount() {
        return get(KEY_USER_CREATED_COUNT, "0");
    }

    public void setTotalRewards(String rewards) {
        put(KEY_TOTAL_REWARDS, rewards);
    }

    public String getTotalRewards() {
        return get(KEY_TOTAL_REWARDS, "0");
    }

    // ------------------------------------------------------------------ settings

    /**
     * Saves the fields of a /getsettings reply. spaisa, eko, clare and ipay are the caller's
     * transfer modes. The background image is also what the splash screen shows.
     */
    public void setSettings(String websitename, String supportcontact, String supportemail, String supportaddress,
                            String supporthrs, String showbackground, String backgroundimagepath, String checkgst,
                            String forcegst, String gstfieldsreadonly, String allowgstskip, String isusernamemobilenumber,
                            String spaisa, String eko, String clare, String ipay, String supportcallbuttonnumber,
                            String whatsappnumber) {
        pref.edit()
                .putString(KEY_SETTING + "websitename", websitename)
                .putString(KEY_SETTING + "supportcontact", supportcontact)
                .putString(KEY_SETTING + "supportemail", supportemail)
                .putString(KEY_SETTING + "supportaddress", supportaddress)
                .putString(KEY_SETTING + "supporthrs", supporthrs)
                .putString(KEY_SPLASH_IMAGE_ENABLE, showbackground)
                .putString(KEY_SPLASH_IMAGE, backgroundimagepath)
                .putString(KEY_SETTING + "checkgst", checkgst)
                .putString(KEY_SETTING + "forcegst", forcegst)
                .putString(KEY_SETTING + "gstfieldsreadonly", gstfieldsreadonly)
                .putString(KEY_SETTING + "allowgstskip", allowgstskip)
                .putString(KEY_SETTING + "isusernamemobilenumber", isusernamemobilenumber)
                .putString(KEY_SETTING + "spaisa", spaisa)
                .putString(KEY_SETTING + "eko", eko)
                .putString(KEY_SETTING + "clare", clare)
                .putString(KEY_SETTING + "ipay", ipay)
                .putString(KEY_SETTING + "supportcallbuttonnumber", supportcallbuttonnumber)
                .putString(KEY_SETTING + "whatsappnumber", whatsappnumber)
                .apply();
    }

    /** Keeps the whole /getsettings reply for SETTINGS_RESPONSE(). */
    public void setSettings(String response) {
        put(KEY_SETTINGS_JSON, response);
    }

    /** The last /getsettings reply parsed into Setting; an empty one before any reply. */
    public Setting SETTINGS_RESPONSE() {
        String json = get(KEY_SETTINGS_JSON, "");
        synchronized (SessionManager.class) {
            if (cachedSettings != null && json.equals(cachedSettingsJson)) {
                return cachedSettings;
            }
            Setting setting = null;
            try {
                if (!json.isEmpty()) {
                    setting = GSON.fromJson(json, Setting.class);
                }
            } catch (Exception e) {
                setting = null;
            }
            if (setting == null) {
                setting = new Setting();
            }
            cachedSettingsJson = json;
            cachedSettings = setting;
            return setting;
        }
    }

    public String getPrefSettingsWebsitename() {
        return setting("websitename", "");
    }

    public String getPrefSettingsSupportcontact() {
        return setting("supportcontact", "");
    }

    public String getPrefSettingsSupportemail() {
        return setting("supportemail", "");
    }

    public String getPrefSettingsSupportaddress() {
        return setting("supportaddress", "");
    }

    public String getPrefSettingsSupporthrs() {
        return setting("supporthrs", "");
    }

    public String getPrefSettingsCheckgst() {
        return setting("checkgst", "false");
    }

    public String getPrefSettingsForcegst() {
        return setting("forcegst", "false");
    }

    public String getPrefSettingsAllowgstskip() {
        return setting("allowgstskip", "false");
    }

    /** "true" when user names are mobile numbers (at least 10 characters). */
    public String getPrefSettingsIsusername() {
        return setting("isusernamemobilenumber", "false");
    }

    /** Number the call-support buttons dial. */
    public String getPrefSettingsSupportcall() {
        return setting("supportcallbuttonnumber", "");
    }

    public String getPrefSettingsWhatsappNo() {
        return setting("whatsappnumber", "");
    }

    /** "true" when the splash screen shows the server's background image. */
    public String getSplashImageEnable() {
        return get(KEY_SPLASH_IMAGE_ENABLE, "false");
    }

    /** Path of the splash background image on the files domain; "" when none. */
    public String getSplashImage() {
        return get(KEY_SPLASH_IMAGE, "");
    }

    public void setOtptimeoutsecs(int seconds) {
        pref.edit().putInt(KEY_OTP_TIMEOUT, seconds).apply();
    }

    /** Seconds before an OTP may be sent again. */
    public int getOtptimeoutsecs() {
        return pref.getInt(KEY_OTP_TIMEOUT, 60);
    }

    public void setOtplength(int length) {
        pref.edit().putInt(KEY_OTP_LENGTH, length).apply();
    }

    /** Number of OTP digits (the OTP screens switch to 8 boxes for 8). */
    public int getOtplength() {
        return pref.getInt(KEY_OTP_LENGTH, 6);
    }

    // ------------------------------------------------------------------ device and app state

    /** Keeps the Firebase installation id, sent as the device id. */
    public void setID(String id) {
        put(KEY_DEVICE_ID, id);
    }

    /** The Firebase installation id, or the Android id until the installation id is known. */
    public String getDeviceID() {
        String id = get(KEY_DEVICE_ID, "");
        if (id.isEmpty()) {
            String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = androidId != null ? androidId : "";
        }
        return id;
    }

    /** Last known location as "latitude,longitude" (LocationUpdatesService). */
    public void setDeviceLOC(String location) {
        put(KEY_DEVICE_LOC, location);
    }

    public String getDeviceLOC() {
        return get(KEY_DEVICE_LOC, "");
    }

    /** Firebase messaging token. */
    public void setRegID(String regId) {
        put(KEY_REG_ID, regId);
    }

    public String getRegID() {
        return get(KEY_REG_ID, "");
    }

    /** Lock-screen PIN; "" until the user has chosen one. */
    public String getPinCode() {
        return get(KEY_PIN_CODE, "");
    }

    public void setPinCode(String pin) {
        put(KEY_PIN_CODE, pin);
    }

    /**
     * Counts a wrong PIN. The count is kept across screens and starts; at PIN_TRIES the session is
     * signed out as a logout does (the token becomes AppConfig.USER_TOKEN) and login opens in a
     * new task, so only the password lets the user in again.
     */
    public void wrongPin(Activity activity) {
        int wrong = Integer.parseInt(get(KEY_WRONG_PINS, "0")) + 1;
        if (wrong < PIN_TRIES) {
            put(KEY_WRONG_PINS, String.valueOf(wrong));
            return;
        }
        put(KEY_WRONG_PINS, "0");
        setApiToken(AppConfig.USER_TOKEN);
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** A right PIN starts the count of wrong ones again. */
    public void rightPin() {
        put(KEY_WRONG_PINS, "0");
    }

    /**
     * "true" when the app asks for the PIN (at start and before a transaction). On by default, so
     * the first start asks for a new PIN.
     */
    public String getEnablePinCode() {
        return get(KEY_ENABLE_PIN_CODE, "true");
    }

    public void setEnablePinCode(String enable) {
        put(KEY_ENABLE_PIN_CODE, enable);
    }

    /** Language of spoken notifications, AppConfig.ENG or AppConfig.HIN; English by default. */
    public String getNotificationLang() {
        return get(KEY_NOTIFICATION_LANG, AppConfig.ENG);
    }

    public void setNotificationLang(String lang) {
        put(KEY_NOTIFICATION_LANG, lang);
    }

    /** The user's switch for spoken notifications; on until the user turns it off. */
    public String getVoiceNotification() {
        return get(KEY_VOICE_NOTIFICATION, "true");
    }

    public void setVoiceNotification(String enable) {
        put(KEY_VOICE_NOTIFICATION, enable);
    }

    /** Text of the last spoken notification. */
    public void setNotificationBody(String body) {
        put(KEY_NOTIFICATION_BODY, body);
    }

    /** The user's QR code image, Base64. */
    public String getQRCODE() {
        return get(KEY_QRCODE, "");
    }

    public void setQRCODE(String qrcode) {
        put(KEY_QRCODE, qrcode);
    }

    /** Offer popup of the home screen (/offerdata). */
    public void setOffers(String enableoffer, String title, String content) {
        pref.edit()
                .putString(KEY_OFFER_ENABLE, enableoffer)
                .putString(KEY_OFFER_TITLE, title)
                .putString(KEY_OFFER_CONTENT, content)
                .apply();
    }

    public String getPrefEnableOffers() {
        return get(KEY_OFFER_ENABLE, "false");
    }

    public String getPrefTitle() {
        return get(KEY_OFFER_TITLE, "");
    }

    /** HTML body of the offer popup. */
    public String getPrefContent() {
        return get(KEY_OFFER_CONTENT, "");
    }

    /** Keeps the operator list, so the next start can show it before /operators answers. */
    public void setOP(List<GetOperatorBean> operators) {
        put(KEY_OP, operators != null ? GSON.toJson(operators) : "");
    }

    /** The kept operator list as JSON; "" when none was kept. */
    public String getOP() {
        return get(KEY_OP, "");
    }

    /** Puts a kept operator list (JSON from getOP()) back into Constant.OP. */
    public void StaticLoadOP(String json) {
        try {
            List<GetOperatorBean> operators = GSON.fromJson(json, new TypeToken<List<GetOperatorBean>>() {
            }.getType());
            if (operators != null) {
                Constant.OP = operators;
            }
        } catch (Exception e) {
            // a damaged copy is ignored; /operators refills the list
        }
    }

    /** Keeps the payment modes of /paymentmodes. */
    public void setMode(List<PaymentModeBean> modes) {
        put(KEY_PAYMENT_MODES, modes != null ? GSON.toJson(modes) : "");
    }

    /**
     * Keeps the /providertypes reply and loads it into Constant.PROVIDER_TYPES, which tells the
     * payment screens which wallet pays for each provider type.
     */
    public void setProvider_Types(String response) {
        put(KEY_PROVIDER_TYPES, response);
        try {
            List<ProviderTypes> types = GSON.fromJson(response, new TypeToken<List<ProviderTypes>>() {
            }.getType());
            if (types != null) {
                Constant.PROVIDER_TYPES = types;
            }
        } catch (Exception e) {
            // not a list of provider types: the previous list stays
        }
    }

    // ------------------------------------------------------------------ plan service

    /** Writes the plan-service URL templates, operator tables and circles into the session. */
    public void setTariffsMPLAN_URL() {
        pref.edit()
                .putString(KEY_URL_SIMPLE, TARIFFS_URL_SIMPLE)
                .putString(KEY_URL_ROFFER, TARIFFS_URL_ROFFER)
                .putString(KEY_URL_DTH, TARIFFS_URL_DTH)
                .putString(KEY_URL_DTHINFO, TARIFFS_URL_DTHINFO)
                .putString(KEY_URL_DTHHEAVY, TARIFFS_URL_DTHHEAVY)
                .putString(AppConfig.MPLAN_OP, TARIFFS_MOBILE_OP)
                .putString(AppConfig.MPLAN_DTH_OP, TARIFFS_DTH_OP)
                .putString(AppConfig.MPLAN_CIRCLE, TARIFFS_CIRCLE)
                .apply();
    }

    public String getTariffsURL_SIMPLE() {
        return get(KEY_URL_SIMPLE, "");
    }

    public String getTariffsURL_ROFFER() {
        return get(KEY_URL_ROFFER, "");
    }

    public String getTariffsURL_DTH() {
        return get(KEY_URL_DTH, "");
    }

    public String getTariffsURL_DTHINFO() {
        return get(KEY_URL_DTHINFO, "");
    }

    public String getTariffsURL_DTHHEAVY() {
        return get(KEY_URL_DTHHEAVY, "");
    }

    /** JSON array of mobile operators (operator, code, simple, roffer). */
    public String getTariffsMOBILE_OP() {
        return get(AppConfig.MPLAN_OP, "");
    }

    /** JSON array of DTH operators (operator, code, custinfo, plan). */
    public String getTariffsDTH_OP() {
        return get(AppConfig.MPLAN_DTH_OP, "");
    }

    /** JSON array of circles (title, code). */
    public String getTariffsMPLAN_CIRCLE() {
        return get(AppConfig.MPLAN_CIRCLE, "");
    }

    // ------------------------------------------------------------------ UI helpers

    /**
     * Lets the window use the short edges of a display cutout (notch) and pads view by the part of
     * the cutout the system bars do not cover, so no content sits under it.
     */
    public void ApplyDisplayCutouts(Window window, View view) {
        try {
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
            if (view != null) {
                ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                    // Only the part of the cutout that the system bars do not already cover.
                    Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                    Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(Math.max(0, cutout.left - bars.left), Math.max(0, cutout.top - bars.top),
                            Math.max(0, cutout.right - bars.right), Math.max(0, cutout.bottom - bars.bottom));
                    return ViewCompat.onApplyWindowInsets(v, insets);
                });
            }
        } catch (Exception e) {
            // cutout handling is cosmetic; the screen works without it
        }
    }

    /** Shows a blocking progress popup (a Lottie animation when lottieRawRes is not 0) and returns it for dismissDialog(). */
    public PopupDialog PROGRESS_LOTTIE_ANIMATION(Context context, Styles style, int lottieRawRes, boolean cancelable) {
        return PopupDialog.getInstance(context)
                .setStyle(style)
                .setLottieRawRes(lottieRawRes)
                .setCancelable(cancelable)
                .showDialog();
    }

    /** Shows a one-button popup (Styles.ALERT, FAILED or SUCCESS) with a heading and a message. */
    public void SHOW_ALERT(Context context, Styles style, String heading, String description) {
        PopupDialog.getInstance(context)
                .setStyle(style)
                .setHeading(heading)
                .setDescription(description)
                .setCancelable(false)
                .showDialog(new OnDialogButtonClickListener() {
                    @Override
                    public void onDismissClicked(android.app.Dialog dialog) {
                        super.onDismissClicked(dialog);
                    }
                });
    }

    /** Shows the wallet balances (the DMR wallet only when it is kept apart). */
    public void viewBalance(Context context) {
        String text = walletName(KEY_MAIN_WALLET_NAME, "Main Wallet") + " : " + AppConfig.RUPEE_SIGN + getUSER_BALANCE();
        if (getPrefEnableSeparatedmrbalance().equals("true")) {
            text += "\n" + walletName(KEY_DMR_WALLET_NAME, "DMR Wallet") + " : " + AppConfig.RUPEE_SIGN + getDMRBAL();
        }
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.acount_balance))
                .setContentText(text)
                .show();
    }

    private String walletName(String key, String def) {
        String name = get(key, "");
        return name.isEmpty() || name.equals("0") || name.equals("null") ? def : name;
    }

    /** Drawable of a provider type, for the commission list. */
    public int povdertypeicon(String providertype) {
        if (providertype == null) {
            return R.drawable.ic_utilities;
        }
        switch (providertype) {
            case "Prepaid":
                return R.drawable.ic_prepaid;
            case "DTH":
                return R.drawable.ic_dishtv;
            case "DTH CONNECTION":
                return R.drawable.ic_dish_conn;
            case "Data Card":
                return R.drawable.ic_datacard_icon;
            case "Postpaid":
                return R.drawable.ic_postpaid;
            case "Landline":
                return R.drawable.ic_telephone;
            case "Broadband":
                return R.drawable.ic_router;
            case "Electricity":
                return R.drawable.ic_elect;
            case "Gas":
            case "LPG Gas":
                return R.drawable.ic_gas_icon;
            case "Water Bill":
                return R.drawable.ic_water;
            case "Insurance Payment API":
            case "Life Insurance":
            case "Health Insurance":
                return R.drawable.ic_umbrella;
            case "Loan":
                return R.drawable.ic_loan;
            case "FASTag":
                return R.drawable.ic_fastag;
            case "Cable TV":
                return R.drawable.ic_cabletv;
            case "Wallets":
                return R.drawable.ic_wallet;
            case "Traffic Challan":
                return R.drawable.ic_challan;
            case "Credit Card":
                return R.drawable.ic_crdr;
            default:
                return R.drawable.ic_utilities;
        }
    }

    /**
     * The receipt of a transaction as the JSON ReceiptActivity reads: type, number, amt, opname,
     * opimg (operator icon URL), status, txnid, apirefid (operator reference), remark, timestamp.
     */
    public String getRecepit(String providertype, String number, String amount, String opname, String opimg,
                             String status, String txnid, String apirefid, String remark, String timestamp) {
        JSONObject receipt = new JSONObject();
        try {
            receipt.put("type", providertype != null ? providertype : "");
            receipt.put("number", number != null ? number : "");
            receipt.put("amt", amount != null ? amount : "");
            receipt.put("opname", opname != null ? opname : "");
            receipt.put("opimg", opimg != null ? opimg : "");
            receipt.put("status", status != null ? status : "");
            receipt.put("txnid", txnid != null ? txnid : "");
            receipt.put("apirefid", apirefid != null ? apirefid : "");
            receipt.put("remark", remark != null ? remark : "");
            receipt.put("timestamp", timestamp != null ? timestamp : "");
        } catch (JSONException e) {
            // put only fails for non-finite numbers; every value here is a string
        }
        return receipt.toString();
    }

    // ------------------------------------------------------------------ profit report

    /*
     * Totals over Constant.PROFIT (the successful prepaid and DTH transactions loaded by
     * ProfitRequest). provider is the report's provider filter: "ALL" or a provider type.
     */

    private static boolean matches(ProfitModel row, String opname, String provider) {
        if (opname != null && !opname.equals(row.getOpname())) {
            return false;
        }
        return provider == null || provider.equalsIgnoreCase("ALL") || provider.equalsIgnoreCase(row.getType());
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<ProfitModel> profitRows() {
        return Constant.PROFIT != null ? Constant.PROFIT : new ArrayList<ProfitModel>();
    }

    /** True when the operator has at least one transaction under the provider filter. */
    public static boolean confirmOpName(String opname, String provider) {
        for (ProfitModel row : profitRows()) {
            if (matches(row, opname, provider)) {
                return true;
            }
        }
        return false;
    }

    /** Provider type of the operator's transactions ("" when it has none). */
    public static String calculate_op_type(String opname) {
        for (ProfitModel row : profitRows()) {
            if (matches(row, opname, null)) {
                return row.getType();
            }
        }
        return "";
    }

    /** Number of the operator's transactions under the provider filter. */
    public static int calculate_op_count(String opname, String provider) {
        int count = 0;
        for (ProfitModel row : profitRows()) {
            if (matches(row, opname, provider)) {
                count++;
            }
        }
        return count;
    }

    /** Sum of the operator's transaction amounts under the provider filter. */
    public static double calculateTotalAmount(String opname, String provider) {
        double total = 0;
        for (ProfitModel row : profitRows()) {
            if (matches(row, opname, provider)) {
                total += number(row.getAmount());
            }
        }
        return total;
    }

    /** Sum of the operator's commissions under the provider filter. */
    public static double calculateTotalProfit(String opname, String provider) {
        double total = 0;
        for (ProfitModel row : profitRows()) {
            if (matches(row, opname, provider)) {
                total += number(row.getProfit());
            }
        }
        return total;
    }

    /** Sum of all transaction amounts under the provider filter. */
    public static double TotalAmount(String provider) {
        return calculateTotalAmount(null, provider);
    }

    /** Sum of all commissions under the provider filter. */
    public static double TotalProfit(String provider) {
        return calculateTotalProfit(null, provider);
    }

    // ------------------------------------------------------------------ Gson helpers

    /** Reads numbers sent as numbers or strings; "", "null" and JSON null read as 0. */
    static final class LenientDouble extends TypeAdapter<Double> {
        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            out.value(value);
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0d;
            }
            String value = in.nextString().trim();
            try {
                return value.isEmpty() || value.equals("null") ? 0d : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0d;
            }
        }
    }

    /** Reads integers sent as numbers or strings; "", "null" and JSON null read as 0. */
    static final class LenientInt extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }
            String value = in.nextString().trim();
            try {
                return value.isEmpty() || value.equals("null") ? 0 : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
