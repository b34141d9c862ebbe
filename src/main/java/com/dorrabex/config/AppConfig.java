/*
 * Holds the app's shared settings as public static fields: endpoint URLs built by joining strings
 * onto one host value, literal key names, display labels, colour strings and date patterns, plus
 * mutable slots for listeners, a Context and a few flags. Every value is computed once, when the
 * class initializes, in the order the fields are declared. Each derived URL therefore copies the
 * host and path text as it stood at that moment, and later assignments to HOST or BASE_URL do not
 * reach them. Listener and Context slots start out null and act as shared state: any code can
 * store an object in them, and every reader then sees it until it is overwritten. Fields marked
 * final with a literal value are compile-time constants; the rest are ordinary statics that any
 * code may reassign.
 */
package com.dorrabex.config;

import android.content.Context;

import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.DeleteListener;
import com.dorrabex.listener.TransactionsListener;
import com.dorrabex.listener.UpdateListener;
import com.dorrabex.plan.planlistener.SelectListener;
import com.dorrabex.secure.PinListener;

/**
 * The class has no methods and declares no constructor, and every member is static, so callers
 * read values as AppConfig.NAME without an instance. The implicit public no-argument constructor
 * still exists, but an instance carries no state of its own.
 */
public class AppConfig {
    /**
     * BALUPDATELISTENER and the four fields after it are independent slots of the same listener
     * type with no initializer, so each reads null until some code stores a listener in it.
     * Setting one slot leaves the others untouched. A stored listener, and anything it refers to,
     * stays reachable until the slot is overwritten or reset to null. The fields are not volatile,
     * so a write made on one thread is only guaranteed to be visible on another through some other
     * happens-before edge.
     */
    public static BalUpdateListener BALUPDATELISTENER;
    public static BalUpdateListener BALUPDATELISTENER_CUSTOMTAB;
    public static BalUpdateListener NOTIFICATION_BELL;
    public static BalUpdateListener BALUPDATELISTENER_CR_DR;
    public static BalUpdateListener BALUPDATELISTENER_WALLET;
    /**
     * This slot follows the same pattern as the balance slots above, but with the delete-listener
     * type; it reads null until something assigns it.
     */
    public static DeleteListener DELETELISTENER;
    /** The server's address; the system property dorrabex.host points the app at another one. */
    static public String HOST = System.getProperty("dorrabex.host", "https://www.alpha-portal.example");
    /**
     * BASE_URL is the root for most endpoints in this class, and it is built from HOST at class
     * initialization. The dorrabex.host property therefore has to be set before anything first
     * touches AppConfig. With HOST holding h, BASE_URL becomes h + "/ws/mobile/v5", and
     * USER_LOGIN_URL below becomes h + "/ws/mobile/v5/login". Because concatenation copies the
     * text, reassigning HOST or BASE_URL later leaves every URL already built here pointing at the
     * old address.
     */
    static public String BASE_URL = HOST + "/ws/mobile/v5";
    /**
     * Bill is built directly on HOST rather than on BASE_URL, so its path is h + "/ws/viewbill"
     * and does not contain the mobile v5 segment.
     */
    static public String Bill = HOST + "/ws/viewbill";
    /**
     * IMG_URL holds the same text as HOST. The callback, invoice, referral and KYC URLs further
     * down are built on it, so they share HOST's value as it was when IMG_URL was initialized.
     */
    static public String IMG_URL = HOST;
    /**
     * Every endpoint in this run is BASE_URL plus a suffix that begins with "/". BASE_URL itself
     * has no trailing slash, so a new suffix added without the leading slash would run into the
     * last segment, for example "/ws/mobile/v5login".
     */
    static public String USER_LOGIN_URL = BASE_URL + "/login";
    static public String VERIFYTOKE_URL = BASE_URL + "/verifytoken";
    static public String USER_LOGIN_OTP_URL = BASE_URL + "/loginOTP";
    static public String USER_PASSWORD_FORGOT_URL = BASE_URL + "/forgot";
    static public String USER_REGISTER_URL = BASE_URL + "/register";
    static public String OPERATORS_LIST_URL = BASE_URL + "/operators";
    static public String AUTO_LOAD_OPERATORS_URL = BASE_URL + "/getoperator";
    static public String HISTORY_URL = BASE_URL + "/transactions";
    static public String DMRHISTORY_URL = BASE_URL + "/transactionsdmr";
    static public String RECHARGE_URL = BASE_URL + "/recharge";
    static public String TRANSACTION_URL = BASE_URL + "/tranSearch";
    static public String COMPLAINT_URL = BASE_URL + "/complaint";
    static public String CHANGEPASSWORD_URL = BASE_URL + "/change";
    static public String COMMISSION_URL = BASE_URL + "/commission";
    static public String BANK_URL = BASE_URL + "/banks";
    static public String SETTINGS_URL = BASE_URL + "/getsettings";
    static public String FEEDBACK_URL = BASE_URL + "/feedback";
    static public String LASTTEN_URL = BASE_URL + "/getlasttentxns";
    static public String CREATE_URL = BASE_URL + "/createuser";
    static public String PACKAGES_URL = BASE_URL + "/packages";
    static public String PROVIDERTYPES_URL = BASE_URL + "/providertypes";
    static public String PAYMENTMODES_URL = BASE_URL + "/paymentmodes";
    static public String ADDBALANCE_URL = BASE_URL + "/addbalance";
    static public String ADDIDBALANCE_URL = BASE_URL + "/addidbalance";
    static public String REVERSEBALANCE_URL = BASE_URL + "/reversebalance";
    static public String USERLIST_URL = BASE_URL + "/users";
    static public String SEARCHUSERLIST_URL = BASE_URL + "/searchuser";
    static public String PAYMENTREQUEST_URL = BASE_URL + "/paymentrequest";
    static public String MYPAYMENTREQUEST_LIST_URL = BASE_URL + "/mypaymentrequests";
    static public String MYPAYMENTREQUEST_LISTDELETE_URL = BASE_URL + "/paymentrequestdelete";
    static public String PAYMENTREQUEST_LIST_URL = BASE_URL + "/paymentrequests";
    static public String UPDATEPAYMENTREQUESTSTATUS_URL = BASE_URL + "/updatepaymentrequeststatus";
    static public String MYSTATEMENT_LIST_URL = BASE_URL + "/mystatement";

    static public String MYSTATEMENTNEW_LIST_URL = BASE_URL + "/mystatementnew";
    static public String USER_UPDATE_URL = BASE_URL + "/updateprofile";
    static public String DOWNLINE_USERS_URL = BASE_URL + "/getdownlineusers";
    static public String DOWNLINE_URL = BASE_URL + "/getdownlinetransactions";
    static public String MYSTATEMENTNEW_DMR_LIST_URL = BASE_URL + "/mystatementnewdmr";
    static public String NOTIFICATIONS_URL = BASE_URL + "/notifications";
    static public String CLEARNOTIFICATIONS_URL = BASE_URL + "/clearnotifications";
    static public String NOTIFICATIONS_V2_URL = BASE_URL + "/notifications_v2";
    static public String READ_NOTIFICATIONS_URL = BASE_URL + "/readnotifications";
    static public String GETPARENTS_URL = BASE_URL + "/getparents";

    static public String TODAYSREPORT_URL = BASE_URL + "/todaysreport";
    static public String TODAYSREPORT_DMR_URL = BASE_URL + "/todaysreportdmr";
    static public String FUND_TRANSFER_STATEMENT_URL = BASE_URL + "/fundtransferstatement";
    static public String DMRFUND_TRANSFER_STATEMENT_URL = BASE_URL + "/fundtransferstatementdmr";
    static public String FUND_RECEIVED_STATEMENT_URL = BASE_URL + "/fundreceivedstatement";
    static public String DMRFUND_RECEIVED_STATEMENT_URL = BASE_URL + "/fundreceivedstatementdmr";

    static public String USER_UPDATEKYC_URL = BASE_URL + "/updatekyc";

    static public String USER_GETSLIDER_URL = BASE_URL + "/getsliderimages";
    static public String USER_GETSLIDER2_URL = BASE_URL + "/getsliderimages2";
    static public String USER_GETNAME_BY_URL = BASE_URL + "/getnamebyusername";

    static public String USER_ADDBAL_QRCODE_URL = BASE_URL + "/addbalanceqrcode";
    static public String CALLME_URL = BASE_URL + "/callme";
    static public String USER_LOGOUT_URL = BASE_URL + "/logout";
    static public String USER_LOGOUT_ALL_DEVICES_URL = BASE_URL + "/logoutalldevices";

    static public String OFFERDATA_URL = BASE_URL + "/getofferdata";
    static public String WINNER_URL = BASE_URL + "/getwinnersdata2";

    static public String MOVE_WALLET_URL = BASE_URL + "/movewallet";
    static public String MOVE_WALLET_MAIN_DMR_URL = BASE_URL + "/movewallet_main_dmr";

    static public String IPAY_GET_DMR_HISTORY = BASE_URL + "/getipaydmrhistory";

    static public String USER_JIOPHONE_REQ_OTP_URL = BASE_URL + "/jiophonerequestotp";
    static public String USER_JIOPHONEVALIDATE_OTP_URL = BASE_URL + "/jiophonevalidateotp";
    static public String AEPS_INITIATEEKOAEPS_URL = BASE_URL + "/initiateekoaeps";

    static public String GENERATE_MYQR_RAZORPAY_URL = BASE_URL + "/generatemyqr_razorpay";
    /**
     * The QR and UPI order endpoints in this block differ only in their final path segment.
     * Suffixes such as _v3, _v5, _v6, _v8 and _mg are fixed parts of the path text and are not
     * computed anywhere here, so choosing a different field is the only way to reach a different
     * endpoint.
     */
    static public String GENERATE_ORORDER_UPI_V5_URL = BASE_URL + "/generatororderupinative_v5";
    static public String GENERATE_MYQR_ICICI_URL = BASE_URL + "/generatemyqr_icici";
    static public String GENERATE_ORORDER_UPI_URL = BASE_URL + "/generatororderupinative_v3";
    static public String GENERATE_MYQR_PAYU_URL = BASE_URL + "/generatemyqr_payu";
    static public String GENERATE_ORORDER_UPI_PAYU_URL = BASE_URL + "/generatororderupinative_v8";
    static public String GENERATE_ORORDER_M_ROB_UPI_URL = BASE_URL + "/generatororderupinative_mg";
    static public String GENERATE_MYQR_CASHFREE_URL = BASE_URL + "/generatemyqr_cashfree";
    static public String GENERATE_ORORDER_UPI_CASH_FREE_URL = BASE_URL + "/generatororderupinative_v6";

    static public String CASH_FREE_PG_URL = BASE_URL + "/generatorordercashfree";
    /**
     * This callback URL is built on IMG_URL rather than BASE_URL. It therefore sits at an
     * integrations path directly under the host, ending in an .ashx handler, and not under the
     * mobile v5 prefix.
     */
    static public String CASH_FREE_CALL_BACK_URL = IMG_URL + "/integrations/upinative/callback_v3.ashx";

    // fingpay
    static public String INITIATE_FINGPAY_MATM_TXN_URL = BASE_URL + "/initiatefingpaymatmtxn";
    static public String FINGPAY_MATM_GET_TXN_URL = BASE_URL + "/fingpay_getmatmtxns";
    static public String FINGPAY_AEPS_REPORT = BASE_URL + "/getaeptxns";

    // DTH
    static public String DTHCONN_URL = HOST + "/ws/dthcon";
    /**
     * This line uses the qualified name AppConfig.DTHCONN_URL. Java initializes static fields in
     * textual order, so it works only because DTHCONN_URL is declared on the line above. A
     * qualified reference to a field declared further down would still compile, but it would read
     * null at this point, and the concatenation would produce a URL beginning with the text
     * "null".
     */
    static public String USER_PLANS_URL = AppConfig.DTHCONN_URL + "/getplans";

    // DMR

    static public String DMRBASE_URL = HOST + "/ws/dmrSPaisa";
    /**
     * The DMR group is rooted at HOST + "/ws/dmrSPaisa" instead of BASE_URL, so these paths do not
     * depend on the mobile v5 prefix; GETBALANCE_URL, for example, is h +
     * "/ws/dmrSPaisa/getBalance". Three similarly named fields in this class point at different
     * endpoints: GETBALANCE_URL here, BALANCE_URL under the dmt base and GET_BALANCE_URL under
     * BASE_URL.
     */
    static public String GETBALANCE_URL = AppConfig.DMRBASE_URL + "/getBalance";
    static public String VALIDATE_URL = AppConfig.DMRBASE_URL + "/validateCustomer";
    static public String REGISTER_URL = AppConfig.DMRBASE_URL + "/registerCustomer";
    static public String ADDBENEFICIARY_URL = AppConfig.DMRBASE_URL + "/addBeneficiary";
    static public String ADDBENEFICIARYOTC_URL = AppConfig.DMRBASE_URL + "/addBeneficiaryOTC";
    static public String ADDBENEFICIARYOTCRESEND_URL = AppConfig.DMRBASE_URL + "/addBeneficiaryOTCResend";
    static public String GETBENEFICIARIES_URL = AppConfig.DMRBASE_URL + "/getBeneficiaries";
    static public String REMIT_URL = AppConfig.DMRBASE_URL + "/remit";
    static public String DELETEBENEFICIARY_URL = AppConfig.DMRBASE_URL + "/deleteBeneficiary";
    static public String REINITIALIZE_URL = AppConfig.DMRBASE_URL + "/reInitialize";
    static public String GETBANK_IFSC_URL = AppConfig.DMRBASE_URL + "/getbanks";
    static public String GET_TRANS_URL = AppConfig.DMRBASE_URL + "/getTransactionHistory";
    static public String VALIDATE_BENE__URL = AppConfig.DMRBASE_URL + "/validateBeneficiary";


    // PAYU
    static public String PAYU_URL = IMG_URL + "/ws";
    /**
     * The success and failure callbacks are built on IMG_URL under an integrations path, not on
     * PAYU_URL, so they do not include the "/ws" segment that PAYU_URL adds.
     */
    static public String PAYU_SUCCESS_URL = IMG_URL + "/integrations/PayUMoney/callbackPayUSuccess.ashx";
    static public String PAYU_FAIL_URL = IMG_URL + "/integrations/PayUMoney/callbackPayUFail.ashx";

    /**
     * PAY_URL nests one level deeper than the callbacks: it takes h + "/ws" from PAYU_URL and adds
     * its own suffix. GENERAT_ORORDER_PAYUMONEY on the next line is built on BASE_URL instead, so
     * the two related endpoints sit under different prefixes.
     */
    public static String PAY_URL = PAYU_URL + "/getPayUData";
    static public String GENERAT_ORORDER_PAYUMONEY = AppConfig.BASE_URL + "/generatororderpayumoney";

    // BBPS Operator types

    static public String DTH_TOLLFREE = "Tollfree Numbers";
    /**
     * These operator-type labels are plain display text, and some hold the same text under
     * different names. UTILITIES and Utilities are both "Utilities", and TYPE_DTH further down
     * equals DTH, so an equals() test against either name of such a pair matches the same input.
     * None of these fields is final, so they are not compile-time constants and cannot be used as
     * case labels in a switch.
     */
    static public String UTILITIES = "Utilities";
    public static String LPG_Gas = "LPG Gas";
    public static String Electricity = "Electricity";
    public static String Landline = "Landline";
    public static String Water = "Water Bill";
    public static String Banking = "Banking";
    public static String Postpaid = "Postpaid";
    public static String Mutual_Fund = "Mutual Fund";
    public static String Data_Card = "Data Card";
    public static String Gift_Vouchers = "Gift Vouchers";
    public static String FASTag = "FASTag";
    public static String Broadband = "Broadband";
    public static String Flight = "Flight";
    public static String WALLET_RECHARGE = "Wallets";
    public static String Insurance = "Insurance Payment API";
    public static String Health_Insurance = "Health Insurance";
    public static String Bus_Ticket = "Bus Ticket";
    public static String Payouts = "Payouts";
    public static String Hospital = "Hospital";
    public static String Antivirus = "Antivirus";
    public static String TRAFFIC_CHALLAN = "Traffic Challan";
    public static String CMS = "CMS";
    public static String Education_Fees = "Education Fees";
    public static String Hotel = "Hotel";
    public static String Municipal_Services = "Municipal Services";
    public static String Cable_TV = "Cable TV";
    public static String Municipal_Taxes = "Municipal Taxes";
    public static String Utilities = "Utilities";
    public static String Credit_Card = "Credit Card";
    public static String Subscription_Fees = "Subscription Fees";
    public static String LOAN = "Loan";
    public static String AEPS = "AEPS";
    public static String Prepaid = "Prepaid";
    public static String Metro = "Metro";
    public static String DTH = "DTH";
    public static String Train = "Train";
    public static String Movie_Tickets = "Movie Tickets";
    public static String Life_Insurance = "Life Insurance";
    public static String Housing_Society = "Housing Society";
    public static String Clubs_and_Associations = "Clubs and Associations";
    public static String Gas = "Gas";
    public static String DTHCONNS = "DTH CONNECTION";
    public static String R_OFFER = "R-Offer";
    public static String CASHBACK = "CashBack";
    public static String JIO_PHONE = "JioPhone";

    /**
     * The *_HOME labels embed "\n" so that a text view shows them on two lines. CASHBACK_HOME
     * differs from CASHBACK only by its trailing newline, so the two never compare equal.
     */
    public static String CASHBACK_HOME = "CashBack\n";
    public static String PAN_HOME = "PAN\nApplication";
    public static String PAN_SERVICES = "PAN Service Agent (PSA)";
    public static String INSURANCE_HOME = "Premium\nPayments";
    public static String BUS_HOME = "Bus\nTicket";
    public static String JIO_PHONE_HOME = "Jio Phone\nBooking";
    public static String TRAIN_HOME = "Railway\nTicket";

    public static String CASH_WITHDRAWAL_HOME = "Cash\nWithdrawal";
    public static String SHOPPING_HOME = "Shopping\nMall";
    public static String DTH_CONN_HOME = "New DTH\nConnection";


    /**
     * TITLE, MESSAGE, JSON and the lowercase strings that follow are literal key names. Java
     * string comparison and map lookup are case-sensitive, so each value has to be reproduced
     * exactly, letter case included, wherever it is compared against other text.
     */
    static public String TITLE = "title";
    static public String MESSAGE = "message";
    static public String JSON = "json";

    static public String UID = "uid";
    static public String PWD = "pwd";
    static public String IP = "ip";
    static public String LOC = "location";
    static public String REG = "regid";

    static public String OTP = "otp";
    static public String MOBILE = "mobile";
    static public String EMAIL = "email";
    static public String NAME = "name";
    static public String OUTLETNAME = "outletname";
    static public String FNAME = "fname";
    static public String MNAME = "mname";
    static public String LNAME = "lname";
    static public String PROFILEIMAGE = "profileimage";
    static public String DOB = "dob";
    static public String AADHAAR_NUMBER = "aadhaarnumber";
    static public String PANCARD_NO = "pancard";
    static public String GSTIN = "gstin";
    static public String AADHAARCOPY = "aadhaarcopy";
    static public String PANCOPY = "pancopy";
    static public String CITY = "city";
    static public String TALUK = "taluk";
    static public String DISTRICT = "district";
    static public String PINCODE = "pincode";
    static public String API_TOKEN = "apiToken";

    static public String OFFSET = "offset";
    static public String ROWS = "rows";
    /**
     * DATE1 and DATE2 hold abbreviated text ("dt1", "dt2") that does not match their field names,
     * so searching for the field name will not find places where the same key is written out as a
     * literal.
     */
    static public String DATE1 = "dt1";
    static public String DATE2 = "dt2";

    /**
     * ROWS_NO and OFFSET_NO hold numbers as strings, so they can be dropped into text without
     * conversion. Arithmetic needs parsing first; Integer.parseInt(ROWS_NO) gives 50.
     * OFFSET_COMPARE and the *_SIZE_COMPARE fields are ints instead, so the two sets cannot be
     * swapped for each other without conversion.
     */
    static public String ROWS_NO = "50";
    static public String OFFSET_NO = "0";
    static public int HISTORY_SIZE_COMPARE = 0;
    static public String OFFSET_LAST = "10";
    /**
     * SHOW_DIALOG and SHOW_DIALOG_FALSE are ordinary mutable booleans, despite names that suggest
     * fixed values. Nothing here stops code from setting SHOW_DIALOG_FALSE to true, and readers
     * get whatever value was written last.
     */
    static public boolean SHOW_DIALOG = true;
    static public boolean SHOW_DIALOG_FALSE = false;

    static public int OFFSET_COMPARE = 20;
    static public int USER_SIZE_COMPARE = 0;


    static public String MN = "mn";
    static public String PROVIDERTYPE = "providertype";
    static public String FORMAT = "format";
    static public String OP = "op";
    static public String AMT = "amt";
    static public String CUSTMN = "custmn";
    /**
     * FIELD1 to FIELD10 follow a single pattern: field n holds "field" followed by n, so FIELD7 is
     * "field7" and FIELD10 is "field10".
     */
    static public String FIELD1 = "field1";
    static public String FIELD2 = "field2";
    static public String FIELD3 = "field3";
    static public String FIELD4 = "field4";
    static public String FIELD5 = "field5";
    static public String FIELD6 = "field6";
    static public String FIELD7 = "field7";
    static public String FIELD8 = "field8";
    static public String FIELD9 = "field9";
    static public String FIELD10 = "field10";
    static public String TEXT = "text";
    static public String CIRCLEID = "circleid";
    static public String VIEWBILLDATA = "viewbilldata";
    static public String REQID = "reqid";
    static public String REASON = "reason";

    static public String OLDPASSWORD = "oldpassword";
    static public String NEWPASSWORD = "newpassword";


    /**
     * TIME_SEC holds the int 5000. The class attaches no unit to it, so its meaning as a duration
     * comes only from whatever reads it.
     */
    static public int TIME_SEC = 5000;
    static public String ROLL_BAR = "0";
    static public boolean LOAD = true;


    static public String SMS_ORIGIN = "ONE";
    static public String OTP_DELIMITER = ":";

    /**
     * The MORE_* strings are menu labels compared as exact text. MORE_COMMISSION ends with a
     * space, so it does not equal "Recharge Commission" typed without one.
     */
    static public String TODAY_REPORT = "Reports";
    static public String MORE_DASHBOARD = "DashBoard";
    static public String MORE_TRANSACTION_REPORTS = "Transaction Reports";
    static public String MORE_RECHARGE_HISTORY = "Recharge Reports";
    static public String MORE_DMR_HISTORY = "DMR Transaction Reports";
    static public String MORE_DOWNLINE_HISTORY = "DownLine Transaction History";
    static public String MORE_TRANSACTION_SEARCH = "Transaction Search";
    static public String MORE_COMMISSION = "Recharge Commission ";
    static public String MORE_BANK = "Bank Details";
    static public String MORE_PAYMENT_REQUEST = "Payment Request";
    static public String MORE_ACCOUNT_FILLS = "Account Fills";
    static public String MORE_DMR_ACCOUNT_FILLS = "DMR Account Fills";

    static public String MORE_USER_PAYMENT_REQUEST = "User Payment Request";
    static public String MORE_VIEWBILL = "View Bill";
    static public String MORE_KYC = "KYC Update";
    static public String MORE_PROFILE = "Profile";
    static public String MORE_CHANGE_PASSWORD = "Change Password";
    static public String MORE_NOTIFICATION = "Notifications";
    static public String MORE_CONTACT_US = "Contact Us";
    static public String MORE_ABOUT_US = "About Us";
    static public String MORE_SHARE = "Share Your Feedback";
    static public String MORE_LOGOUT = "Logout";
    /**
     * MORE_EMPTY is a single space, not an empty string: isEmpty() returns false for it, while
     * trim().isEmpty() returns true.
     */
    static public String MORE_EMPTY = " ";

    static public String MORE_FUND_TRANSFER_STATEMENT = "Fund Transfer Statement";
    static public String MORE_DMR_FUND_TRANSFER_STATEMENT = "DMR Fund Transfer Statement";

    static public String MORE_FUND_RECEIVED_STATEMENT = "Fund Received Statement";
    static public String MORE_DMR_FUND_RECEIVED_STATEMENT = "DMR Fund Received Statement";

    /**
     * MORE_VENDOR to MORE_SDEALER start with exactly the same text as VENDOR to SDEALER below.
     * They are separate fields, so reassigning one leaves its twin unchanged.
     */
    static public String MORE_VENDOR = "Retailer Panel";
    static public String MORE_DEALER = "Distributor Panel";
    static public String MORE_MDEALER = "Master Distributor Panel";
    static public String MORE_SDEALER = "Super Distributor Panel";

    public static String VENDOR = "Retailer Panel";
    public static String DEALER = "Distributor Panel";
    public static String MDEALER = "Master Distributor Panel";
    public static String SDEALER = "Super Distributor Panel";

    /**
     * ON_CREATE and the animation strings look like method names but are plain text. Renaming a
     * method does not update them.
     */
    static public String ON_CREATE = "oncreate()";
    static public String SETANIMATIONLOGIN = "setAnimationLogin()";

    static public String ANIMATIONLOGIN2 = "animationLogin2()";
    static public String ANIMATIONLOGIN3 = "animationLogin3()";

    /**
     * The icon extensions include the leading dot, so a base name is joined directly: "op" +
     * ICON_FORMAT gives "op.png".
     */
    static public String ICON_FORMAT = ".png";
    static public String ICON_FORMAT_JPG = ".jpg";
    static public String OPENING_BAL = "OPENING BAL";
    static public String Account_Balance = "Account Balance is \n \u20B9 ";

    static public String ACCOUNT_BAL = "Balance : \u20B9 ";
    static public String RUPEE_SIGN = "\u20B9 ";

    /**
     * MAIN and DMR end with a space, and SIGN_CR and SIGN_DR begin with one, so pieces joined
     * around a number stay spaced: "Main " + "100" + " CR" gives "Main 100 CR".
     */
    static public String MAIN = "Main ";
    static public String DMR = "DMR ";
    static public String SIGN_CR = " CR";
    static public String SIGN_DR = " DR";

    /**
     * CARD and LIMIT begin with characters from the Unicode private-use area. Unicode assigns
     * those code points no glyph, so how they appear depends entirely on the font that renders
     * them.
     */
    static public String CARD = "\uf0d6 Card Balance \u20B9 ";
    static public String LIMIT = "\uf283 Transfer Limit Available \u20B9 ";

    /**
     * These patterns use the SimpleDateFormat letter scheme, in which MM is month, mm is minutes
     * and lowercase yyyy is the calendar year. YYYY_MM_DD orders its fields from largest to
     * smallest, so formatted values sort correctly as plain text.
     */
    public static String DD_MM_YYYY = "dd-MM-yyyy";
    public static String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * The template holds the literal token TEXT as its phone value and ends right after "text=".
     * Anything appended therefore becomes the value of that query parameter, and characters such
     * as spaces or "&" must be percent-encoded first or they would split the query.
     */
    static public String WHSAPP = "https://api.whatsapp.com/send?phone=TEXT&text=";


    /**
     * NULL is the four-letter text "null", which is what String.valueOf gives for a null
     * reference. Comparing a string against it is not the same as testing for a null reference.
     */
    static public String NULL = "null";

    /**
     * The colour strings use #RRGGBB or #AARRGGBB. Android's Color.parseColor accepts both forms,
     * and in the eight-digit form the first pair is alpha, so CANCEL's leading FF makes it fully
     * opaque.
     */
    static public String CONTINUE="#22BB00";
    static public String CANCEL="#FFA9A7A8";

    static public String ERROR = "Internal Server Error";
    static public String ERROR404 = "The requested resource could not be found but may be available in the future.";
    static public String ERROR500 = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    static public String ERROR503 = "We\u2019ll be back soon!<br/>Sorry for the inconvenience as we\u2019re performing some maintenance at the moment. We\u2019ll be back online shortly!<br/>\u2014 Dev Team<br/>";
    static public String ERROR504 = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    static public String DIRECTORY = "Oops! Failed create  Android File Upload directory";
    static public String PLEASEWAIT = "please wait...";

    /**
     * Both store prefixes end in "id=", so the application's package name is appended directly
     * after them.
     */
    static public String MARKET_PLAY_STORE = "market://details?id=";
    static public String PLAY_STORE = "http://play.google.com/store/apps/details?id=";


    /**
     * VERSION ends with a space so that VERSION + VERSION_NAME reads "Version 4.2". VER is a
     * separate lowercase key with unrelated text.
     */
    static public String VERSION = "Version ";
    static public String VERSION_NAME = "4.2";
    static public String VER = "version";

    static public String USER_LOGOUT = "logout";
    /**
     * USER_TOKEN is not final and starts as the two-character string "00". Any code can overwrite
     * it, and every reader sees the latest value.
     */
    static public String USER_TOKEN = "00";

    static public  int NOTIFICATION = 0;

    /**
     * These status colours mix forms: SUCCESS, PENDING and FAILED use eight digits with an ff
     * alpha, while WARNING, ORANGE, REFUND and WHITE use six digits. Both forms parse as opaque.
     * The *_TEXT fields below share these names and hold the status words in upper case.
     */
    static public String WARNING="#f4b400";
    static public String ORANGE="#FF3D00";
    static public String REFUND="#9C27B0";
    static public String SUCCESS="#ff43ba02";
    static public String PENDING="#ff33b5e5";
    static public String FAILED="#ffff4444";
    static public String WHITE="#FFFFFF";

    /**
     * The status words are upper case, and equals() is case-sensitive, so "Success" does not match
     * SUCCESS_TEXT; equalsIgnoreCase is needed when the incoming case can vary.
     */
    static public String PENDING_TEXT="PENDING";
    static public String FAILED_TEXT="FAILED";

    static public String SUCCESS_TEXT="SUCCESS";
    static public String REFUND_TEXT="REFUND";

    static public String RECHARGECOM_TEXT="RECHARGECOM";

    static  public boolean LOG = false;
    static  public String BR = "<br/>";


    /**
     * VALID_TEXT, IPAY_VALID_TEXT and RBL_VALID_TEXT hold the same sentence in three separate
     * fields, while VALID_TEXT_EkO states different amounts. Editing one of them leaves the others
     * unchanged.
     */
    static  public String VALID_TEXT = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";

    static  public String YOUR_ACCOUNT_BALANCE = "Your Account Balance is \n \u20B9 ";

    /**
     * CONTEXTDATA is a process-wide slot for an Android Context and is null until something
     * assigns it. Whatever object is stored stays reachable as long as the field holds it, so a
     * stored Activity cannot be garbage-collected after it finishes, whereas the application
     * context lives for the whole process anyway.
     */
    static  public Context CONTEXTDATA;

    static  public String SESSION = "session";
    static  public String NUMBER = "number";
    static  public String PIN = "pin";
    static  public String FIRSTNAME = "firstname";
    static  public String LASTNAME = "lastname";
    static  public String MOTHERSMAIDENNAME = "mothersMaidenName";
    static  public String STATECODE = "statecode";
    static  public String BIRTHDAY = "birthday";
    static  public String GENDER = "gender";
    static  public String ADDRESS = "address";
    /**
     * These keys mix letter case, and some near twins differ only in case or spelling: BENIFSC is
     * "benIFSC" while BENEIFSC is "beneifsc". Matching is exact, so each key works only where its
     * own spelling is expected.
     */
    static  public String BENACCOUNTNUMBER = "benAccountNumber";
    static  public String BENNICK = "benNick" ;
    static  public String BENIFSC = "benIFSC" ;
    static  public String BENNAME = "benName" ;
    static  public String BENMOBILE = "benMobile" ;
    static  public String OTC = "otc" ;
    static  public String OTCREFCODE = "otcrefcode" ;
    static  public String BENECODE = "benecode" ;
    static  public String BENEIFSC = "beneifsc" ;
    static  public String AMOUNT = "amount" ;
    static  public String TRANSREFID = "transRefId" ;
    static  public String IMPSTYPE = "impstype" ;

    static public  boolean DMRBAL_LOAD = true;

    /**
     * OTC_CODE ("OTC") and OTC ("otc") differ only in case, so they are distinct keys.
     */
    public static String OTC_CODE = "OTC";
    static public String CUST = "CUST";
    static public String IFSC = "IFSC";

    static public String ROLE = "role";
    static public String PACKAGEID = "packageid";

    static public String USERNAME = "username";
    static public String ADDRESSADD = "Address";

    /**
     * ROLE_USER is all lower case, while the other role names begin with a capital. MDealer and
     * SDealer differ from Dealer only in their first letters, so an equals() check must use the
     * exact spelling of each role.
     */
    static public String ROLE_USER = "user";
    static public String ROLE_VENDOR = "Vendor";
    static public String ROLE_MEMBER = "Member";
    static public String ROLE_DEALER = "Dealer";
    static public String ROLE_MDEALER = "MDealer";
    static public String ROLE_SDEALER = "SDealer";

    /**
     * PAYMENT_MODE, BANK_ID_MODE and CALL_MODE are mutable flags starting at true, true and false.
     * Any code can flip them, and the change is seen by all readers.
     */
    static public boolean PAYMENT_MODE = true;
    static  public boolean BANK_ID_MODE = true;
    static public  boolean CALL_MODE = false;

    static public String PAYMENTMODEID = "paymentmodeid";
    static public String PAYMENTINFO = "paymentinfo";
    static public String BANKID = "bankid";
    static public String INPUT = "input";
    static public String TYPE = "type";

    static public String PRID = "prid";
    static public String STATUS = "status";
    static public String FROM = "from";
    static public String TO = "to";
    static public String ID = "id";

    /**
     * The explicit null here is the same as the default for a static reference field, so these
     * slots behave exactly like the uninitialized ones near the top of the class.
     */
    static  public BalUpdateListener BALUPDATELISTENER_RBL = null;
    static  public BalUpdateListener BALUPDATELISTENER_LIMIT_RBL = null;

    /**
     * RBL_AMOUNTS and the other fields declared final with a literal value are compile-time
     * constants. The compiler copies their text into every class that uses them, so a change here
     * takes effect in those classes only after they are recompiled as well. Unlike the non-final
     * fields, they can serve as switch case labels.
     */
    final static public String RBL_AMOUNTS = "Amount";

    /**
     * DMRSIX_TRANSFER_OP holds the same text as the non-final DMR6_TYPE further down, so comparing
     * against either field matches the same value.
     */
    final static public String DMRSIX_TRANSFER_OP = "DMR6";
    final static public String DMRSIX_VALIDATE_OP = "DMR6ACVERIFY";

    /**
     * The operation codes here and in RBL_VALIDATE_OP and RBL_TRANSFER_OP are digit strings, not
     * numbers. They must be compared with equals(), and "503".equals(x) is false when x is an
     * Integer holding 503.
     */
    final static public String IPAY_TRANSFER_OP = "503";
    final static public String IPAY_VALIDATE_OP = "504";

    /**
     * IPAY_BANKID repeats BANKID's text "bankid", and IPAY_BENEFICIARY_ID repeats
     * IPAY_INTENT_BENEFICIARY_ID, so switching a caller between twin names changes nothing at run
     * time.
     */
    final static public String IPAY_BANKID = "bankid";
    final static public String IPAY_BENEFICIARY_ID = "beneficiary_id";
    final static public String IPAY_BENIFICIARY_ACCOUNT_NO = "benificiary_account_no";
    final static public String IPAY_BENIFICIARY_IFSC = "benificiary_ifsc";
    final static public String IPAY_BENIFICIARY_MOBILE = "benificiary_mobile";
    final static public String IPAY_BENIFICIARY_NAME = "benificiary_name";
    final static public String IPAY_INTENT_BENCODE = "bencode";
    final static public String IPAY_INTENT_BENEFICIARY_ID = "beneficiary_id";
    /**
     * This field holds the text "false", not a boolean. Boolean.parseBoolean returns false for it,
     * as it does for any text other than "true" in any letter case.
     */
    final static public String IPAY_INTENT_BENEFICIARY_REMOVE = "false";
    final static public String IPAY_INTENT_ORGACNO = "orgackno";
    final static public String IPAY_INTENT_OTPREFERENCE = "otpReference";
    final static public String IPAY_MOBILE = "mobile";
    final static public String IPAY_NAME = "name";
    final static public String IPAY_OTP = "otp";
    final static public String IPAY_PINCODE = "pincode";
    final static public String IPAY_REMITTER_ID = "remitter_id";
    final static public String IPAY_SURNAME = "surname";
    final static public String IPAY_VALID_TEXT = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";

    final static public String RBL_VALIDATE_OP = "166";
    final static public String RBL_TRANSFER_OP = "89";

    /**
     * The RBL_* keys are capitalised words, so they differ from the lowercase keys made of the
     * same letters; RBL_MOBILE is "Mobile" while MOBILE and IPAY_MOBILE are "mobile".
     */
    final static public String RBL_OTP = "OTP";
    final static public String RBL_SESSIONID = "SessionID";
    final static public String RBL_REMITTERCODE = "RemitterCode";
    final static public String RBL_BENEFICIARYCODE = "BeneficiaryCode";
    final static public String RBL_ORIGINALACKNO = "OriginalAckNo";
    final static public String RBL_TRANSACTIONREFNO = "TransactionRefNo";
    final static public String RBL_MOBILE = "Mobile";
    final static public String RBL_REMITTANCETYPE = "RemittanceType";
    final static public String RBL_NAME = "Name";
    final static public String RBL_FIRSTNAME = "FirstName";
    final static public String RBL_LASTNAME = "LastName";
    final static public String RBL_GENDER = "Gender";
    final static public String RBL_DATEOFBIRTH = "DateOfBirth";
    final static public String RBL_PINCODE = "Pincode";
    final static public String RBL_ORIGINALTRANSACTIONREFNO = "OriginalTransactionRefNo";
    final static public String RBL_BANKACCOUNTNUMBER = "BankAccountNumber";
    final static public String RBL_BANKIFSCODE = "BankIfscode";
    final static public String RBL_REMITTERFLAG = "RemitterFlag";

    final static public String RBL_OTP_VERIFY = "Otp verification...";
    final static public String RBL_ACTIVE = "Are you sure to active this beneficiary account?";


    static  public String RBL_VALID_TEXT = "This will deduct \u20B9 5 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Several RBL_INTENT_* values repeat texts held by INTENT_* and IPAY_INTENT_* fields
     * ("bencode", "acname", "bank", "ifsc", "acno"). Because they are separate non-final fields,
     * they can drift apart if one of them is reassigned.
     */
    static public String RBL_INTENT_BENCODE = "bencode";
    static public String RBL_INTENT_ORGACNO = "orgackno";
    static public String RBL_INTENT_NAME = "acname";
    static public String RBL_INTENT_BANK = "bank";
    static public String RBL_INTENT_IFSC = "ifsc";
    static public String RBL_INTENT_NO = "acno";

    static public String RBL_INTENT_TYPE = "type";
    static public String RBL_INTENT_AMT = "amount";
    static public String RBL_INTENT_TRANSID = "tranid";

    static public int POSITION = 0;
    /**
     * RBL_BASE_URL ends with "/", and the path pieces after it do not start with one, so joining
     * base, group and endpoint produces single slashes. HOST + "/" + "ws/rbldmr/" + "Login" gives
     * h + "/ws/rbldmr/Login".
     */
    static public String RBL_BASE_URL = HOST + "/";
    static public String RBL_MEIN_URL = "ws/mobile/v5/";
    static public String RBL_DMR_URL = "ws/rbldmr/";

    /**
     * These URLs are final, but RBL_BASE_URL is not a constant, so they are not compile-time
     * constants either. Each is computed once at class initialization from the HOST value of that
     * moment and cannot be reassigned afterwards.
     */
    static  public final String RBL_LOGIN_URL = RBL_BASE_URL+RBL_DMR_URL+"Login";
    static  public final String RBL_KEEPALIVE_URL = RBL_BASE_URL+RBL_DMR_URL+"KeepAlive";
    static  public final String RBL_QUERYREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"QueryRegistration";
    static  public final String RBL_SENDERREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"SenderRegistration";
    static  public final String RBL_QUERYBENEFICIARYLIST_URL = RBL_BASE_URL+RBL_DMR_URL+"QueryBeneficiaryList";
    static  public final String RBL_BENEFICIARYREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"BeneficiaryRegistration";
    static  public final String RBL_RESENDBENEFICIARYREGISTRATIONOTP_URL = RBL_BASE_URL+RBL_DMR_URL+"ReSendBeneficiaryRegistrationOTP";
    static  public final String RBL_VALIDATEBENEFICIARYREGISTRATION_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateBeneficiaryRegistration";
    static  public final String RBL_DEACTIVATEBENEFICIARY_URL = RBL_BASE_URL+RBL_DMR_URL+"DeactivateBeneficiary";
    static  public final String RBL_VALIDATEDEACTIVATEBENEFICIARY_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateDeactivateBeneficiary";
    static  public final String RBL_GETHISTORY_URL = RBL_BASE_URL+RBL_DMR_URL+"gethistory";
    static  public final String RBL_VALIDATEREFUNDTRANSACTIONACVERIFY_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateRefundTransactionAcVerify";
    static  public final String RBL_REFUNDTRANSACTION_URL = RBL_BASE_URL+RBL_DMR_URL+"RefundTransaction";
    static  public final String RBL_VALIDATEREFUNDTRANSACTION_URL = RBL_BASE_URL+RBL_DMR_URL+"ValidateRefundTransaction";
    /**
     * RBL_VALIDATE_URL and RBL_TRANSFER_URL go through RBL_MEIN_URL instead of RBL_DMR_URL, so
     * they land under the mobile v5 path: RBL_TRANSFER_URL is h + "/ws/mobile/v5/Recharge".
     */
    static  public final String RBL_VALIDATE_URL = RBL_BASE_URL+RBL_MEIN_URL+"Rechargerbl";
    static  public final String RBL_TRANSFER_URL = RBL_BASE_URL+RBL_MEIN_URL+"Recharge";

    /**
     * These labels end with " : " so that a value appended to them reads as a field-and-value
     * line, for example "Amount : " followed by the amount.
     */
    static  public String RBL_BANKNAME = "Bank Name : ";
    static  public String RBL_ACCOUNTNO = "Bank Account Number : ";
    static  public String RBL_IFSCCODE = "Bank IFSC Code : ";
    static  public String RBL_TYPE = "Transfer Type : ";
    static  public String RBL_STATUS = "Status : ";
    static  public String RBL_AMOUNT = "Amount : ";
    static  public String RBL_TRANSID = "Trans ID : ";
    static  public String RBL_TIME = "Timestamp : ";

    static  public BalUpdateListener BALUPDATELISTENER_REMAINING = null;

    //    EKO
    static  public String EKO_LIMIT = "\uf283 Transfer Limit Available";
    static  public String VALID_TEXT_EkO = "This will deduct \u20B9 3 from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";

    /**
     * EKO_URL is HOST + "/ws/ekodmr", and every URL from GET_CUSTOMER to GETBANK_URL is built on
     * it except RECHARGE_EKO_URL, which uses BASE_URL and so lives under the mobile v5 path.
     */
    static  public String EKO_URL = HOST + "/ws/ekodmr";
    static  public String GET_CUSTOMER = EKO_URL + "/GetCustomers";
    static  public String CREATE_CUSTOMER = EKO_URL + "/CreateCustomer";
    static  public String RESENDOTP = EKO_URL + "/resendotp";
    static  public String VERIFICATION = EKO_URL + "/Verification";
    static  public String ADDRECEIPENT = EKO_URL + "/AddReceipent";
    static  public String GETRECEIPENT = EKO_URL + "/GetReceipent";
    static  public String GETALLRECEIPENTS = EKO_URL + "/GetAllReceipents";
    static  public String DELETERECEIPENT = EKO_URL + "/DeleteReceipent";
    /**
     * This GETHISTORY_URL ends in the same "gethistory" segment as RBL_GETHISTORY_URL, but the
     * bases differ, so the two are different endpoints.
     */
    static  public String GETHISTORY_URL = EKO_URL + "/gethistory";
    static  public String SENDMONEY = EKO_URL + "/SendMoney";
    static  public String RESEND_REFUND_OTP_URL = EKO_URL + "/ResendRefundOtp";
    static  public String REFUND_URL = EKO_URL + "/Refund";
    static  public String RECHARGE_EKO_URL = BASE_URL + "/rechargeeko";
    static  public String GETBANKLIST_IFSC_URL = EKO_URL + "/GetBankList";
    static  public String GETBANK_URL = EKO_URL + "/GetBank";


    static  public String CUST_ID = "cust_id";
    static  public String RECIPIENT_NAME = "recipient_name";
    static  public String RECIPIENT_MOBILE = "recipient_mobile";
    static  public String RECIPIENT_ID = "recipient_id";
    static  public String BANK_ID = "bank_id";
    static  public String OTP_REF_ID = "otp_ref_id";
    static  public String RESIDENCE_ADDRESS_LINE = "residence_address_line";
    static  public String RESIDENCE_ADDRESS_CITY = "residence_address_city";
    static  public String RESIDENCE_ADDRESS_STATE = "residence_address_state";
    static  public String RESIDENCE_ADDRESS_DISTRICT = "residence_address_district";
    static  public String RESIDENCE_ADDRESS_AREA = "residence_address_area";
    static  public String RESIDENCE_ADDRESS_PINCODE = "residence_address_pincode";
    static  public String CLIENT_REF_ID = "client_ref_id";
    static  public String HOLD_TIMEOUT = "hold_timeout";
    static  public String STATE = "state";
    static  public String AUTH_TYPE = "auth_type";
    static  public String AUTH = "auth";
    static  public String CHANNEL = "channel";
    static  public String T_ID = "t_id";

    /**
     * INTENT_ID holds the same text as ID, and INTENT_BID the same as BID further down. Lookups
     * using either name of a pair reach the same entry.
     */
    static  public String INTENT_BID = "bid";
    static  public String INTENT_ID = "id";
    static  public String INTENT_BENCODE = "bencode";
    static  public String INTENT_BANK = "bank";
    static  public String INTENT_NAME = "acname";
    static  public String INTENT_NO = "acno";
    static  public String INTENT_IFSC = "ifsc";
    static  public String INTENT_IS_IMPS_SCHEDULED = "is_imps_scheduled";
    static  public String INTENT_MOB =  "mob";

    static  public String INTENT_CUSTOMER_NAME = "";
    static  public String INTENT_AGENT = "agent";
    static  public String INTENT_AMT =  "amt";
    static  public String INTENT_T_ID = "tid";

    static  public String INTENT_TXN = "txn";

    /**
     * PATH_IMAGE is a relative path whose first segment begins with a dot, which Unix-style file
     * listings treat as hidden. It has to be joined to a base directory, for example new
     * File(base, PATH_IMAGE), before use.
     */
    static public final String PATH_IMAGE = ".recharge/Images";

    /**
     * HH is the 24-hour clock, and there are no separators, so formatted stamps sort by time as
     * plain text. The result always has 15 characters: 8 for the date, 1 for the underscore and 6
     * for the time.
     */
    static public final String YYYYMMDD_HHMMSS = "yyyyMMdd_HHmmss";


    // IPAY DMR
    static  public BalUpdateListener BALUPDATELISTENER_IPAY = null;
    static  public BalUpdateListener BALUPDATELISTENER_LIMIT_IPAY = null;

    static  public TransactionsListener TRANSACTIONS_LISTENER = null;


    static  public String IPAY_TYPE = "IPAY";
    static  public String IPAY_BASE_URL = HOST + "/";
    static  public String IPAY_MEIN_URL = "ws/mobile/v5/";
    /**
     * The IPAY pieces follow the RBL pattern: the base ends with a slash and the group segments do
     * not begin with one. IPAY_MEIN_URL has the same text as RBL_MEIN_URL but is a separate field.
     */
    static  public String IPAY_DMR_URL = "ws/ipaydmrv2/";

    static  public final String IPAY_REMITTER_DETAILS_URL = IPAY_BASE_URL+IPAY_DMR_URL+"remitter_details";
    static  public final String IPAY_REMITTER_RESENDOTP_URL = IPAY_BASE_URL+IPAY_DMR_URL+"remitter";
    static  public final String IPAY_REMITTER_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"remitter_validate";
    static  public final String IPAY_GET_IFSC_URL = IPAY_BASE_URL+IPAY_DMR_URL+"getifsc";
    static  public final String IPAY_BANK_DETAILS_URL = IPAY_BASE_URL+IPAY_DMR_URL+"bank_details";
    static  public final String IPAY_GET_HISTORY_URL = IPAY_BASE_URL+IPAY_DMR_URL+"gethistoryipaydmr";
    static  public final String IPAY_BENEFICIARY_REGISTER_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_register";
    static  public final String IPAY_BENEFICIARY_RESEND_OTP_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_resend_otp";
    static  public final String IPAY_BENEFICIARY_REGISTER_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_register_validate";
    static  public final String IPAY_RECHARGE_URL = IPAY_BASE_URL+IPAY_MEIN_URL+"Recharge";
    static  public final String IPAY_BENEFICIARY_REMOVE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_remove";
    static  public final String IPAY_BENEFICIARY_REMOVE_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"beneficiary_remove_validate";
    static  public final String IPAY_SEND_REFUND_OTP_URL = IPAY_BASE_URL+IPAY_DMR_URL+"sendrefundotp";
    static  public final String IPAY_VERIFY_REFUND_OTP_URL = IPAY_BASE_URL+IPAY_DMR_URL+"verifyrefundotp";
    static  public final String IPAY_GET_REMITTERRRANSFERLIMIT_URL = IPAY_BASE_URL+IPAY_DMR_URL+"/getremitterrransferlimit";
    static  public final String IPAY_RECHARGE_IPAY_URL = IPAY_BASE_URL+IPAY_MEIN_URL+"rechargeipay";


    /**
     * Unlike the final IPAY URLs around them, the two KYC URLs are not final, so any code can
     * reassign them after class initialization.
     */
    static  public String IPAY_KYC_REMITTER_URL = IPAY_BASE_URL+IPAY_DMR_URL+"kyc_remitter";
    static  public String IPAY_KYC_REMITTER_VALIDATE_URL = IPAY_BASE_URL+IPAY_DMR_URL+"kyc_remitter_validate";
    static public String IPAY_REQUIRED = "Upload KYC to increase limit";
    static public String IPAY_UPLOADED = "Your KYC details Pending For Approval.....";
    /**
     * AVAILLIMIT is a final literal, so it is inlined into the classes that use it. It ends with
     * the rupee sign and a space, ready for an amount.
     */
    public static final String AVAILLIMIT = "Available Monthly Limit \u20B9 ";


    static  public final String IPAY_GET_BANK_URL = IPAY_BASE_URL+IPAY_DMR_URL+"getbanks";

    static  public String IPAY_INTENT_NAME = "acname";
    static  public String IPAY_INTENT_BANK = "bank";
    static  public String IPAY_INTENT_IFSC = "ifsc";
    static  public String IPAY_INTENT_NO = "acno";

    /**
     * PLUS_NINEONE ends with a space, so "+91 " + number keeps the prefix separated from the
     * digits.
     */
    static  public String PLUS_NINEONE = "+91 ";
    static  public String IPAY_OTP_VERIFY = "Otp verification...";

    /**
     * Each TOTAL_* label breaks with "\n" before the rupee sign, so an appended amount shows on a
     * second line beneath the caption.
     */
    static  public String TOTAL_LIMIT = "Total Limit\n\u20B9 ";
    static  public String TOTAL_CONS = "Consumed\n\u20B9 ";
    static  public String TOTAL_REMAIN = "Remaining\n\u20B9 ";

    static public String IPAY_MOBILE_NUMBER = "mobile_number";
    static public String IPAY_AADHAAR_NUMBER = "aadhaar_number";
    static public String IPAY_AADHAAR_CARD = "aadhaar_card";
    static public String IPAY_ACCOUNT = "account";
    static public String IPAY_FILENAME = "filename";

    static  public String OUTLETID = "outletid";
    static public String DMR6_TYPE = "DMR6";

    static  public String DMR6_BASE_URL = HOST + "/";
    static  public String DMR6_MEIN_URL = "ws/dmr6/";

    /**
     * The DMR6 URLs reuse the IPAY endpoint names under "ws/dmr6/"; DMR6_REMITTER_DETAILS_URL, for
     * example, is h + "/ws/dmr6/remitter_details".
     */
    static  public final String DMR6_REMITTER_DETAILS_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"remitter_details";
    static  public final String DMR6_REMITTER_RESENDOTP_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"remitter";
    static  public final String DMR6_REMITTER_VALIDATE_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"remitter_validate";
    static  public final String DMR6_BANK_DETAILS_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"bank_details";
    static  public final String DMR6_GET_IFSC_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"getifsc";
    static  public final String DMR6_GET_HISTORY_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"gethistoryipaydmr";
    static  public final String DMR6_BENEFICIARY_REGISTER_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"beneficiary_register";
    static  public final String DMR6_BENEFICIARY_RESEND_OTP_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"beneficiary_resend_otp";
    static  public final String DMR6_BENEFICIARY_REGISTER_VALIDATE_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"beneficiary_register_validate";
    static  public final String DMR6_BENEFICIARY_REMOVE_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"beneficiary_remove";
    static  public final String DMR6_BENEFICIARY_REMOVE_VALIDATE_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"beneficiary_remove_validate";
    static  public final String DMR6_SEND_REFUND_OTP_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"sendrefundotp";
    static  public final String DMR6_VERIFY_REFUND_OTP_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"verifyrefundotp";
    static  public final String DMR6_GET_REMITTERRRANSFERLIMIT_URL = DMR6_BASE_URL+DMR6_MEIN_URL+"/getremitterrransferlimit";
    /**
     * These two recharge URLs borrow IPAY_MEIN_URL, so they depend on that field being declared
     * earlier. DMR6_RECHARGE_URL's text, h + "/ws/mobile/v5/Recharge", equals IPAY_RECHARGE_URL
     * and RBL_TRANSFER_URL, and DMR6_RECHARGE_IPAY_URL equals IPAY_RECHARGE_IPAY_URL.
     */
    static  public final String DMR6_RECHARGE_URL = DMR6_BASE_URL+IPAY_MEIN_URL+"Recharge";
    static  public final String DMR6_RECHARGE_IPAY_URL = DMR6_BASE_URL+IPAY_MEIN_URL+"rechargeipay";

    static  public String CALCULATE_DISCOUNT_LIST_URL = BASE_URL + "/calculatediscount";
    static  public String BANK_CODE = "bank_code";

    static  public String TXNID = "txnid";

    static  public String TRANID = "tranid";
    static  public String UNIQUEREFID = "uniqueRefId";

    static  public String AUTHTOKEN = "authtoken";
    static  public String KEY = "key";


    /**
     * PLAN_URL holds the same text as HOST; MPLAN_DTH_CUSTOMER_INFO_WITH_MOBILE further down is
     * built on it.
     */
    static public String PLAN_URL = HOST;

    /**
     * The MPLAN_* strings hold their own names as text. MPLAN_CIRCLE_R and MPLAN_OP_R repeat
     * MPLAN_CIRCLE and MPLAN_OP exactly, so either name of each pair matches the same key.
     */
    static public String MPLAN_URL = "MPLAN_URL";
    static public String MPLAN_CIRCLE = "MPLAN_CIRCLE";
    static public String MPLAN_DTH_OP = "MPLAN_DTH_OP";
    static public String MPLAN_OP = "MPLAN_OP";

    static public SelectListener SELECTLISTENER_MOBILE = null;
    static public SelectListener SELECTLISTENER_DTH = null;

    //    PLANES
    static public String INPUT_NUMBER = "INPUTNUMBER";
    static public String TYPE_MOBILE = "MOBILE";
    static public String TYPE_DTH = "DTH";

    static public String MPLAN_TOKEN_R = "MPLAN_TOKEN";
    static public String MPLAN_CIRCLE_R = "MPLAN_CIRCLE";
    static public String MPLAN_OP_R = "MPLAN_OP";
    static public String MPLAN_NO_R = "MPLAN_NO";

    /**
     * SELECTTYPE holds "type", the same text as TYPE and RBL_INTENT_TYPE.
     */
    static public String SIMPLE_ROFFER = "SIMPLE_ROFFER";
    static public String SIMPLE = "SIMPLE";
    static public String ROFFER = "ROFFER";
    static public String SELECTTYPE = "type";
    static public String OPCODE = "OPCODE";

    static public String OPICON = "OPICON";
    static public String OPNAME = "OPNAME";

    /**
     * The expression 60 * 60 is evaluated in int arithmetic to 3600 and then widened to long. The
     * class attaches no time unit to the value.
     */
    static public long CACHEEXPIRATION = 60 * 60;




    /**
     * PARAM_AADHAAR_NUMBER, PARAM_PANCARD_NO, PARAM_GSTIN_NO, PARAM_PROFILE and PARAM_PANCOPY
     * repeat the texts of AADHAAR_NUMBER, PANCARD_NO, GSTIN, PROFILEIMAGE and PANCOPY, while the
     * front and back copy keys below are distinct from AADHAARCOPY.
     */
    static  public String PARAM_AADHAAR_NUMBER = "aadhaarnumber";
    static  public String PARAM_PANCARD_NO = "pancard";
    static  public String PARAM_GSTIN_NO = "gstin";
    static  public String VOTERID_NUMBER = "voteridnumber";

    static  public String PARAM_AADHAAR_FRONT = "aadhaarcopyfront";
    static  public String PARAM_AADHAAR_BACK = "aadhaarcopyback";
    static  public String PARAM_PROFILE = "profileimage";
    static  public String PARAM_SHOP = "shopimage";
    static  public String PARAM_PANCOPY = "pancopy";
    static  public String PARAM_GSTFILE = "gstfile";
    static  public String PARAM_PASSPORT = "passportphoto";
    static  public String PARAM_BANKPASSBOOK = "bankpassbook";

    static public BalUpdateListener BALUPDATELISTENER_MONEY_CLARE = null;
    static public BalUpdateListener BALUPDATELISTENER_MONEY = null;
    static public BalUpdateListener BALUPDATELISTENER_MONEY_EKO = null;

    static public TransactionsListener TRANSACTIONS_LISTENER_CLARE = null;


    /**
     * CLAREBASE_URL is HOST + "/ws/dmt". BALANCE_URL built on it is h + "/ws/dmt/getBalance", a
     * different endpoint from GETBALANCE_URL and GET_BALANCE_URL.
     */
    static public String CLAREBASE_URL = HOST + "/ws/dmt";

    static public String GETBEN_URL = CLAREBASE_URL +"/getbeneficiaries";
    static public String ADDBEN_URL = CLAREBASE_URL +"/addbeneficiary";
    static public String VERIFY_BANK_AC = CLAREBASE_URL +"/verifybankaccount";
    static public String VERIFY_UPI_AC = CLAREBASE_URL +"/verifyupi";
    static public String BALANCE_URL = CLAREBASE_URL +"/getBalance";
    static public String GET_TRANSACTION_URL = CLAREBASE_URL +"/gettransactions";
    static public String DELETE_BEN_URL = CLAREBASE_URL +"/deletebeneficiary";
    static public String INITIATEIMPS_URL = CLAREBASE_URL +"/initiateimps";

    static public String TRANSFERER = "transferer";
    static public String BID = "bid";
    static public String BENEMOBILE = "benemobile";
    /**
     * ACNAME, ACNO and CL_IFSC repeat the texts of INTENT_NAME, INTENT_NO and INTENT_IFSC.
     */
    static public  String ACNAME = "acname";
    static public  String ACNO = "acno";
    static public  String CL_IFSC = "ifsc";
    static public  String UPIHANDLE = "upihandle";
    static public  String LATLONG = "latlong";
    static public  String IDPROOFTYPE = "idprooftype";
    static public  String IDPROOFNUMBER = "idproofnumber";
    static public  String UPIDATA = "upidata";

    static public  boolean BAL_LOAD = true;

    static public  String ACCOUNTNO = "accountno";
    static public  String BENEID = "beneid";
    static public  String MODE = "mode";

    static public String MORE_SETTLEMENT = "Settlement";

    /**
     * Each settlement endpoint has a twin whose path carries an "eko_" prefix, for example
     * "/dosettlement" and "/eko_dosettlement", except delete, which has no twin here.
     */
    static public String ADD_SETTLEMENT_ACCOUNT_URL = BASE_URL + "/addsettlementaccount";

    static public String GET_SETTLEMENT_ACCOUNTS_URL = BASE_URL + "/getsettlementaccounts";
    static public String DO_SETTLEMENT_URL = BASE_URL + "/dosettlement";
    static public String DELETE_SETTLEMENT_ACCOUNT_URL = BASE_URL + "/deletesettlementaccount";
    static public String EKO_ADD_SETTLEMENT_ACCOUNT_URL = BASE_URL + "/eko_addsettlementaccount";
    static public String EKO_GET_SETTLEMENT_ACCOUNTS_URL = BASE_URL + "/eko_getsettlementaccounts";
    static public String EKO_DO_SETTLEMENT_URL = BASE_URL + "/eko_dosettlement";

    //     RAZOR PAY APP
    static public String RAZORPAY_URL = BASE_URL + "/generatororderrazorpay";
    /**
     * The callback is built on IMG_URL under an integrations path with an .ashx handler, while
     * RAZORPAY_URL above is under BASE_URL.
     */
    static public String RAZORPAY_GET_CALLBACKPGAPP = IMG_URL + "/integrations/Razorpay/razorpay.ashx";


    static public String RAZORPAY_PAYMENT_ID = "razorpay_payment_id";
    static public  String RAZORPAY_ORDER_ID= "razorpay_order_id";
    static public  String RAZORPAY_SIGNATURE = "razorpay_signature";

    //    AEPS
    static public String DOMAIN_AEPS = "www.alpha-portal.example";
    public static String SHA_256 = "";

    /**
     * GPAY, PHONEPE and TTS hold Android application package names in reverse-domain form, and the
     * platform matches package names exactly.
     */
    static public String GPAY = "com.google.android.apps.nbu.paisa.user";
    static public String PHONEPE = "com.phonepe.app";

    static public PinListener MPIN = null;

    static public String GOOGLE_PLAY_STORE = "Google Playstore";
    static public String GOOGLE_PLAY_STORE_HOME = "Google Play\nRecharge";
    static public String CHALLAN_HOME = "Traffic\nChallan";
    static public BalUpdateListener BALUPDATELISTENER_PAYTM = null;

    static public String ADD_WALLET = "Paytm Add Wallet";
    static public String GET_CHARGES = AppConfig.BASE_URL + "/getpaytmpgcharges";
    /**
     * The callback ends with "?ORDERID=" and RESPONSE begins with "&", so joining them as callback
     * + orderId + RESPONSE + value forms a two-parameter query string. Values containing reserved
     * characters have to be percent-encoded first.
     */
    static public String GET_CALLBACKPG_PAYTM_APP = IMG_URL + "/integrations/PayTM/callbackpgapp.ashx?ORDERID=";
    static public String RESPONSE = "&RESPONSE=";
    static public String CHARGES = "Charges : ";

    // UPI Integration
    static public String UPI = "upi";
    static public String DCUPI = "dcupi";
    static public String CCWALLET = "ccwallet";
    static public String NETBANKING = "netbanking";
    static public String GATEWAY = "gateway";

    static public String O_FUND_RECEIVED_GATEWAY = "Main Gateway Fund Received Statement";
    static public String O_DMR_FUND_RECEIVED_GATEWAY = "DMR Gateway Fund Received Statement";

    static public String APP_NAME = "Alpha Wallet";

    /**
     * ENG and HIN are BCP 47 language tags; Locale.forLanguageTag parses each into a language and
     * the region IN.
     */
    static public String TTS = "com.google.android.tts";
    static public String ENG = "en-IN";
    static public String HIN = "hi-IN";

    /**
     * The V_* keys are short aliases; V_T holds "title", the same text as TITLE.
     */
    static public String V_E = "enablev";
    static public String V_A = "vamt";
    static public String V_BAL = "balance";
    static public String V_DMRBAL = "dmrbalance";
    static public String V_TXN = "updatetxnstatus";
    static public String V_T = "title";
    static public String V_B = "body";
    static public String V_BG = "bgimage";

    /**
     * REFERRAL ends with "/", so a code appended to it becomes the last path segment: IMG_URL +
     * "/refer/" + code.
     */
    static public String REFERRAL = IMG_URL + "/refer/";
    static public String REFERRALCODE = "referralcode";
    /**
     * This link ends right after "link=", so an appended target becomes that query value and must
     * be percent-encoded. It is not derived from HOST, so the dorrabex.host property does not
     * change it.
     */
    static public String MARKET_DEEPLINK = "https://invite.alpha-portal.example/?link=";

    public static String VPA_TRANSFER_URL = BASE_URL + "/vpatransfer";

    /**
     * VALIDATE is a generic name for one specific URL under h + "/ws/ipaykycv2" and is unrelated
     * to VALIDATE_URL in the DMR group.
     */
    static public String IPAYKYC_V2 = IMG_URL + "/ws/ipaykycv2/initiate";
    static public String VALIDATE = IMG_URL + "/ws/ipaykycv2/validate";
    /**
     * OTPREFERENCEID ("otpReferenceID"), OTPREFERENCE ("otpreference") and
     * IPAY_INTENT_OTPREFERENCE ("otpReference") differ only in letter case, so each matches only
     * its own spelling.
     */
    static public String OTPREFERENCEID = "otpReferenceID";
    static public String HASH = "hash";
    static public String OTPREFERENCE = "otpreference";

    /**
     * These are fixed absolute links, not derived from HOST, so they do not follow the
     * dorrabex.host property.
     */
    static public String YOUTUBE = "https://youtube.com/channel/EXAMPLE_CHANNEL_ID";
    static public String TELEGRAM = "https://t.me/examplechannel";
    static public String TWITTER = "https://x.com/";
    static public String FB = "https://www.facebook.com/groups/000000000000000/?ref=share";
    static public String INSTA = "https://www.instagram.com/examplebrand?r=nametag";

    static public String MPLAN_DTH_CUSTOMER_INFO_WITH_MOBILE = PLAN_URL + "/ws/plansv2/dthcustomerinfowithmobile";
    static public String OFFER = "offer";
    static public String TEL = "tel";
    static public String OPERATOR = "operator";

    static public String PLEASE_KYC = "Please wait KYC Checking..";
    /**
     * EKO_KYC_URL is built on IMG_URL, so REQUEST_OTP and VERIFYUSER resolve to h +
     * "/ws/ekokyc/RequestOTP" and h + "/ws/ekokyc/VerifyUser".
     */
    static public String EKO_KYC_URL = IMG_URL + "/ws/ekokyc";
    static public  String REQUEST_OTP = EKO_KYC_URL + "/RequestOTP";
    static public  String VERIFYUSER = EKO_KYC_URL + "/VerifyUser";
    static public String IDCHARGE = "idcharge";
    static public String IDS = "ids";
    static public String DEVICENAME = "devicename";

    /**
     * TYPE_PDF begins with "?", so it starts a query string. Appending it to a URL that already
     * has a query would add a second "?" instead of an "&".
     */
    public static String TYPE_PDF = "?type=pdf";

    /**
     * Both invoice URLs end with "/", so an id goes directly after them, and TYPE_PDF can follow
     * the id: PRINT_INVOICE_URL + id + TYPE_PDF.
     */
    static  public String PRINT_AEPS_INVOICE_URL = IMG_URL + "/Public/InvoiceAEPS/";
    static  public String PRINT_INVOICE_URL = IMG_URL + "/Public/Invoice/";

    static public String BANKACCOUNT_NO = "bankAccountNo";
    static public String BANKIFSC = "bankIfsc";

    static public String ACNUMBER = "acnumber";
    /**
     * IFSC_CODE holds "ifsc", the same text as CL_IFSC and INTENT_IFSC.
     */
    static public String IFSC_CODE = "ifsc";

    /**
     * The KYC endpoints come in send and verify pairs for mobile, email and aadhaar, while PAN,
     * GST, bank account and voter id each have a single endpoint.
     */
    static public String KYC_VERIFY_MOBILENUMBER_SENDOTP = BASE_URL + "/kycverifymobilenumbersendotp";
    static public String KYC_VERIFY_MOBILENUMBER_VERIFYOTP = BASE_URL + "/kycverifymobilenumberverifyotp";
    static public String KYC_VERIFY_EMAIL_SENDOTP = BASE_URL + "/kycverifyemailsendotp";
    static public String KYC_VERIFY_EMAIL_VERIFYOTP = BASE_URL + "/kycverifyemailverifyotp";
    static public String KYC_VERIFY_AADHAAR_SENDOTP = BASE_URL + "/kycverifyaadhaarsendotp";
    static public String KYC_VERIFY_AADHAAR_VERIFYOTP =        BASE_URL + "/kycverifyaadhaarverifyotp";
    static public String KYC_VERIFY_PAN = BASE_URL + "/kycverifypan";
    static public String KYC_VERIFY_GST = BASE_URL + "/kycverifygst";
    static public String KYC_VERIFY_BANKAC = BASE_URL + "/kycverifybankac";
    static public String KYC_VERIFY_VOTERID =  BASE_URL + "/kycverifyvoterid";

    static public String REFERRAL_IN_SIGHTS_URL = BASE_URL + "/referralinsights";
    static public String REFERRAL_IN_SIGHTS_CLICKS_URL = BASE_URL + "/referralinsightsclicks";
    static public String REFERRAL_IN_SIGHTS_USERS_URL = BASE_URL + "/referralinsightsusers";

    static public String GET_OTP_VAL_URL = BASE_URL + "/getotpval";
    static public String GET_LOGINOTPNOAUTH1_URL = BASE_URL + "/getloginotpnoauth1";
    static public String LOGINOTPNOAUTH_URL = BASE_URL + "/loginotpnoauth";

    static public String DELETEACCOUNT_URL = BASE_URL + "/deleteaccount";
    static public String GET_BALANCE_URL = BASE_URL + "/getbalance";

    /**
     * OTPLENGTH is a mutable int starting at 6; reassigning it changes the value every reader
     * sees.
     */
    static public int OTPLENGTH = 6;

    /**
     * The B2C endpoints append "b2c" to the path of the matching KYC_VERIFY field;
     * "/kycverifypan", for example, becomes "/kycverifypanb2c".
     */
    static public String B2C_KYC_VERIFY_AADHAAR_SENDOTP = BASE_URL + "/kycverifyaadhaarsendotpb2c";
    static public String B2C_KYC_VERIFY_AADHAAR_VERIFYOTP = BASE_URL + "/kycverifyaadhaarverifyotpb2c";
    static public String B2C_KYC_VERIFY_PAN = BASE_URL + "/kycverifypanb2c";
    static public String B2C_KYC_VERIFY_BANKAC = BASE_URL + "/kycverifybankacb2c";

    static public String USER_GETSLIDER_B2C_URL = BASE_URL + "/getsliderimagesb2c";

    static public String B2C_SELF_WITHDRAW = BASE_URL + "/selfwithdraw";
    static public String GET_WALLET_WITHDRAW_HISTORY = BASE_URL + "/getwalletwithdrawhistory";

    /**
     * OPSELECTLISTENER is a shared slot of the update-listener type; it reads null until something
     * assigns it and keeps the stored listener until it is replaced.
     */
    public static UpdateListener OPSELECTLISTENER = null;

    static public String PROFIT_STATEMENT = "Profit Report";

}
