/*
 * Stand-in for the app's server (not part of the app): the endpoint handlers. Each handler reads
 * the request's form fields, checks the apiToken, does the work on the in-memory Store and answers
 * in the shape the app's request classes parse (see shared/api.md; the app's code rules).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import server.Store.Fund;
import server.Store.Ledger;
import server.Store.Notif;
import server.Store.Otp;
import server.Store.PayReq;
import server.Store.Rec;
import server.Store.Session;
import server.Store.Txn;
import server.Store.UpiOrder;
import server.Store.User;

/** Endpoint handlers of the stand-in server. Called under the store's lock. */
final class Api {

    /** An HTTP 200 answer. */
    static final class Reply {
        final String contentType;
        final byte[] body;

        Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String EXPIRED = "Session expired. Please login again.";
    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    private static final Pattern GST = Pattern.compile("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][0-9A-Z]Z[0-9A-Z]");
    private static final Pattern IFSC = Pattern.compile("[A-Z]{4}0[A-Z0-9]{6}");
    private static final Pattern VOTER = Pattern.compile("[A-Z]{3}[0-9]{7}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern MOBILE = Pattern.compile("[6-9][0-9]{9}");

    /** Settings keys the app reads as numbers. */
    private static final List<String> NUMERIC_SETTINGS = List.of("otptimeoutsecs", "otplength", "androidversion",
            "androidversionnew", "newidpurchasecharge", "newidpurchasemaxids", "newidpurchasechargemax");

    /** Keys of the login payload that LoginRequest requires, in its order. */
    private static final String[] LOGIN_KEYS = ("balance dmrbalance lastlogin lastactivity email showad addunitid enablemobile"
            + " enabledth enabledatacard enablepostpaid enableelectricity enablegas enablebroadband enableinsurance"
            + " enablemoneytransferimps enabledthconnection enablebusbooking enablelandline enablewaterbill"
            + " enabletrafficchallan enablewalletrecharge enablepancardapplication enablejiophonebooking enableloan"
            + " enablefastag enablecabletv enableclubsandassociations enablecreditcard enableeducationfees"
            + " enablehealthinsurance enablehospital enablehousingsociety enablelifeinsurance enablelpggas"
            + " enablemunicipalservices enablemunicipaltaxes enablemutualfund enablesubscriptionfees firstname lastname"
            + " outletname pincode address district state dob role allowaddbalance allowreversebalance"
            + " allowrequestpayment allowupdatepaymentrequests otpstatus apiToken showbackground backgroundimagepath"
            + " enableclareimps separatedmrbalance iconpath enablemembers aadhaarnumber pancard gstin isaadharverified"
            + " ispancardverified isgstinverified aadhaarfilepath pancardfilepath validateaadharandpan"
            + " showcustomermobileinelectricity enabletranservedmr downlinemasterdistpackage downlinedistributorpackage"
            + " downlineretailerpackage enableekoimps allowcreatevendor allowcreatedealer allowcreatemdealer"
            + " allowcreatesdealer saletarget totalsales remainingtarget totalsuccess totalfailed totalpending"
            + " totalrefund enableinstantpaydmr enablemplan enablepg pgminamt pgmaxamt enablepgmain enablepgdmr"
            + " razorpay_key razorpay_key_dmr enableaeps enableaepssettlement enableekosettlement enableupinative"
            + " enablerazorpayupiintent enablescantopay upinativeapi showqrcode pgupinativeminamt pgupinativemaxamt"
            + " utiusername utipassword pancardbookingopcode pancardbookingamount jiophonebookingopcode"
            + " jiophonebookingamount bulkpaytoken filesdomain fingpay_merchantLoginPin enableipayaeps enablefingpayaeps"
            + " enablevoicenotification referralcode referralmessage payumerchantkey payumerchantsalt isekokycapproved"
            + " enablekyc kycstatus kycremark"
            // optional keys and keys read from the Gson model
            + " defaultpaymentmode BankAccountNumber IFSCODE BankName enablegoogleplayrecharge mainwalletname"
            + " dmrwalletname referraltitle idpurchasename enableidpurchase newreglimit middlename city referalcode"
            + " enableutilities mobile username ismobileverified isemailverified").split(" ");

    /** The role each role may create (a role may create the roles below it). */
    private static final List<String> ROLES = List.of("SDealer", "MDealer", "Dealer", "Vendor");

    private final Store st;
    private final Server server;

    Api(Store st, Server server) {
        this.st = st;
        this.server = server;
    }

    // ------------------------------------------------------------------ routing

    Reply route(String path, Map<String, String> p) {
        String mobile = "/ws/mobile/v5/";
        if (path.startsWith(mobile)) {
            JsonElement e = mobile(path.substring(mobile.length()), p);
            return e == null ? null : json(e);
        }
        switch (path) {
            case "/ws/viewbill": return json(viewBill(p));
            case "/ws/dthcon/getplans": return json(dthConPlans(p));
            case "/ws/upi/callback": return json(upiCallback(p));
            default: break;
        }
        if (path.startsWith("/ws/plansv2/")) {
            JsonElement e = plans(path.substring("/ws/plansv2/".length()), p);
            return e == null ? null : json(e);
        }
        if (path.startsWith("/upi/pay/")) {
            return upiPage(path.substring("/upi/pay/".length()));
        }
        if (path.startsWith("/uploads/")) {
            return upload(path.substring("/uploads/".length()));
        }
        if (path.startsWith("/Public/Invoice/")) {
            return invoice(path.substring("/Public/Invoice/".length()));
        }
        for (Rec pg : st.pages) {
            if (path.equals("/" + pg.get("path"))) {
                return page(pg);
            }
        }
        return Images.get(st, path);
    }

    /** A policy page under the files domain (PolicyActivity shows it in a WebView). */
    private Reply page(Rec pg) {
        String html = "<html><head><title>" + pg.get("title") + "</title></head><body><h2>" + pg.get("title") + "</h2><p>"
                + pg.get("text").replace("{site}", setting("websitename", "")).replace("{email}", setting("supportemail", ""))
                + "</p></body></html>";
        return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JsonElement e) {
        return new Reply("application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement mobile(String ep, Map<String, String> p) {
        switch (ep) {
            // sign-in
            case "getsettings": return settings();
            case "login": return login(p);
            case "verifytoken": return verifyToken(p);
            case "loginOTP": return loginOtp(p);
            case "forgot": return forgot(p);
            case "register": return register(p);
            case "change": return change(p);
            case "logout": return logout(p, false);
            case "logoutalldevices": return logout(p, true);
            case "deleteaccount": return deleteAccount(p);
            case "getloginotpnoauth1": return mobileOtpSend(p);
            case "loginotpnoauth": return mobileOtpVerify(p);
            // home
            case "operators": return operators(p);
            case "getoperator": return autoOperator(p);
            case "providertypes": return providerTypes(p);
            case "getofferdata": return offer(p);
            case "notifications_v2": return notifications(p);
            case "readnotifications": return readNotifications(p);
            case "clearnotifications": return clearNotifications(p);
            case "getsliderimages": return sliders(p, st.sliders);
            case "getsliderimages2": return sliders(p, st.sliders2);
            case "getlasttentxns": return lastTen(p);
            case "movewallet": return move(p, "dmr", "main");
            case "movewallet_main_dmr": return move(p, "main", "dmr");
            // recharge
            case "recharge": return recharge(p);
            case "jiophonerequestotp": return jioOtp(p);
            case "jiophonevalidateotp": return jioValidate(p);
            // reports
            case "transactions": return history(p, "main");
            case "transactionsdmr": return history(p, "dmr");
            case "tranSearch": return tranSearch(p);
            case "complaint": return complaint(p);
            case "mystatementnew": return statement(p, "main");
            case "mystatementnewdmr": return statement(p, "dmr");
            case "todaysreport": return dayReport(p, "main");
            case "todaysreportdmr": return dayReport(p, "dmr");
            case "getaeptxns": return aeps(p);
            case "commission": return commission(p);
            case "fundtransferstatement": return fundStatement(p, "main", true);
            case "fundtransferstatementdmr": return fundStatement(p, "dmr", true);
            case "fundreceivedstatement": return fundStatement(p, "main", false);
            case "fundreceivedstatementdmr": return fundStatement(p, "dmr", false);
            // dealer / wallet moves / fund requests
            case "addbalance": return addBalance(p, false);
            case "reversebalance": return addBalance(p, true);
            case "addidbalance": return idPurchase(p);
            case "paymentmodes": return paymentModes(p);
            case "banks": return banks(p);
            case "packages": return packages(p);
            case "paymentrequest": return paymentRequest(p);
            case "mypaymentrequests": return myPaymentRequests(p);
            case "paymentrequestdelete": return deletePaymentRequest(p);
            case "paymentrequests": return downlinePaymentRequests(p);
            case "updatepaymentrequeststatus": return updatePaymentRequest(p);
            case "users": return users(p);
            case "createuser": return createUser(p);
            case "getdownlineusers": return downlineUsers(p);
            case "getdownlinetransactions": return downlineTxns(p);
            case "getparents": return parents(p);
            // wallet / UPI / QR
            case "getnamebyusername": return nameByUsername(p);
            case "addbalanceqrcode": return walletToWallet(p);
            case "generatemyqr_icici": return myQr(p);
            case "generatororderupinative_v3": return upiOrder(p, "v3");
            case "generatororderupinative_v8": return upiOrder(p, "v8");
            case "generatororderupinative_mg": return upiOrder(p, "mg");
            // profile / KYC
            case "updateprofile": return updateProfile(p);
            case "updatekyc": return updateKyc(p);
            case "kycverifymobilenumbersendotp": return kycSendOtp(p, "mobile");
            case "kycverifymobilenumberverifyotp": return kycVerifyOtp(p, "mobile");
            case "kycverifyemailsendotp": return kycSendOtp(p, "email");
            case "kycverifyemailverifyotp": return kycVerifyOtp(p, "email");
            case "kycverifyaadhaarsendotp":
            case "kycverifyaadhaarsendotpb2c": return kycSendOtp(p, "aadhaar");
            case "kycverifyaadhaarverifyotp":
            case "kycverifyaadhaarverifyotpb2c": return kycVerifyOtp(p, "aadhaar");
            case "kycverifypan":
            case "kycverifypanb2c": return kycCheck(p, "pan");
            case "kycverifygst": return kycCheck(p, "gst");
            case "kycverifybankac":
            case "kycverifybankacb2c": return kycCheck(p, "bank");
            case "kycverifyvoterid": return kycCheck(p, "voterid");
            // misc
            case "getwinnersdata2": return winners(p);
            case "callme": return callMe(p);
            case "feedback": return feedback(p);
            case "referralinsights": return referralInsights(p);
            case "referralinsightsclicks": return referralClicks(p);
            case "referralinsightsusers": return referralUsers(p);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject e1(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", code);
        o.addProperty("status", msg);
        return o;
    }

    private static JsonObject ok(String msg) {
        return e1("SUCCESS", msg);
    }

    private static JsonObject failed(String msg) {
        return e1("FAILED", msg);
    }

    private static String p(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static String yes(boolean b) {
        return b ? "true" : "false";
    }

    private static String rupees(double v) {
        return "\u20B9" + Store.money(v);
    }

    private String setting(String k, String def) {
        String v = st.settings.get(k);
        return v == null || v.isEmpty() ? def : v;
    }

    Session session(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session s = st.sessions.get(token);
        if (s == null) {
            return null;
        }
        long hours = Long.parseLong(setting("sessionhours", "24"));
        if (s.lastUsed.plusHours(hours).isBefore(Store.now()) || st.user(s.username) == null) {
            st.sessions.remove(token);
            return null;
        }
        return s;
    }

    /** The user owning the request's apiToken, or null when the token is unknown or expired. */
    private User auth(Map<String, String> p) {
        Session s = session(p(p, "apiToken"));
        if (s == null) {
            return null;
        }
        s.lastUsed = Store.now();
        User u = st.user(s.username);
        u.lastactivity = s.lastUsed;
        return u;
    }

    private String fullName(User u) {
        return (u.get("firstname") + " " + u.get("lastname")).trim();
    }

    private Session newSession(User u, String device) {
        Session s = new Session();
        s.token = st.randomHex(32);
        s.username = u.username;
        s.device = device;
        s.issued = Store.now();
        s.lastUsed = s.issued;
        st.sessions.put(s.token, s);
        u.lastlogin = s.issued;
        u.lastactivity = s.issued;
        return s;
    }

    private int dropSessions(String username) {
        int before = st.sessions.size();
        st.sessions.values().removeIf(s -> s.username.equals(username));
        return before - st.sessions.size();
    }

    private Otp issueOtp(String purpose, String target, String username, String sendTo, String what) {
        Otp o = new Otp();
        o.purpose = purpose;
        o.target = target;
        o.username = username;
        o.code = st.newOtp();
        o.reference = st.nextId("REF");
        o.hash = st.randomHex(16);
        o.time = Store.now();
        st.otps.add(o);
        st.send(sendTo, o.code + " is your OTP for " + what + ". Valid for " + otpMinutes() + " minutes.");
        return o;
    }

    private long otpMinutes() {
        return Long.parseLong(setting("otpvalidmins", "10"));
    }

    /** The latest unused, unexpired OTP of a purpose for a target; null when none. */
    private Otp liveOtp(String purpose, String target) {
        for (int i = st.otps.size() - 1; i >= 0; i--) {
            Otp o = st.otps.get(i);
            if (o.purpose.equals(purpose) && o.target.equals(target)) {
                if (o.used || o.time.plusMinutes(otpMinutes()).isBefore(Store.now())) {
                    return null;
                }
                return o;
            }
        }
        return null;
    }

    private static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    private static int intOr(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Applies offset / rows paging to a list. */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int off = Math.max(0, intOr(p(p, "offset"), 0));
        int rows = intOr(p(p, "rows"), Integer.MAX_VALUE);
        if (rows <= 0) {
            rows = Integer.MAX_VALUE;
        }
        if (off >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(off, (int) Math.min(list.size(), (long) off + rows)));
    }

    /** Stores an uploaded Base64 image and returns its path under the host, or "" when none was sent. */
    private String storeImage(User u, String name, String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return "";
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
            String path = u.username + "/" + name + ".jpg";
            uploads.put(path, bytes);
            return "/uploads/" + path;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

    // ------------------------------------------------------------------ sign-in

    private JsonElement settings() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : st.settings.entrySet()) {
            if (NUMERIC_SETTINGS.contains(e.getKey())) {
                try {
                    o.addProperty(e.getKey(), e.getValue().contains(".") ? (Number) Double.parseDouble(e.getValue())
                            : (Number) Long.parseLong(e.getValue()));
                    continue;
                } catch (NumberFormatException ignored) {
                    // falls through to a string
                }
            }
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    /** The login payload (E2) for a user. */
    private JsonObject loginPayload(User u, String code, String msg, String token, boolean otp) {
        JsonObject o = e1(code, msg);
        Map<String, String> v = new LinkedHashMap<>(st.flags);
        v.putAll(u.a);
        boolean dealer = !u.role.equals("Vendor") && !u.role.equals("Member") && !u.role.equals("user");
        int rank = ROLES.indexOf(u.role);
        v.putIfAbsent("allowaddbalance", yes(dealer));
        v.putIfAbsent("allowreversebalance", yes(dealer));
        v.putIfAbsent("allowupdatepaymentrequests", yes(dealer));
        v.putIfAbsent("allowrequestpayment", yes(!u.upline.isEmpty()));
        v.putIfAbsent("allowcreatesdealer", "false");
        v.putIfAbsent("allowcreatemdealer", yes(rank >= 0 && rank < ROLES.indexOf("MDealer")));
        v.putIfAbsent("allowcreatedealer", yes(rank >= 0 && rank < ROLES.indexOf("Dealer")));
        v.putIfAbsent("allowcreatevendor", yes(rank >= 0 && rank < ROLES.indexOf("Vendor")));
        v.put("balance", Store.money(u.balance));
        v.put("dmrbalance", Store.money(u.dmrbalance));
        v.put("lastlogin", Store.ts(u.lastlogin));
        v.put("lastactivity", Store.ts(u.lastactivity));
        v.put("role", u.role);
        v.put("username", u.username);
        v.put("otpstatus", yes(otp));
        v.put("apiToken", token);
        v.put("filesdomain", server.host());
        v.putIfAbsent("iconpath", "/images/operators/");
        v.put("referalcode", u.get("referralcode"));
        v.put("kycstatus", u.get("kycstatus", "REQUIRED"));
        v.put("kycremark", u.get("kycremark"));
        v.put("isaadharverified", yes(u.verified.contains("aadhaar")));
        v.put("ispancardverified", yes(u.verified.contains("pan")));
        v.put("isgstinverified", yes(u.verified.contains("gst")));
        v.put("ismobileverified", yes(u.verified.contains("mobile")));
        v.put("isemailverified", yes(u.verified.contains("email")));
        // month-to-date sales figures
        LocalDateTime monthStart = Store.now().withDayOfMonth(1).toLocalDate().atStartOfDay();
        double sales = 0;
        int ok = 0, failed = 0, pending = 0, refund = 0;
        for (Txn t : st.txns) {
            if (t.username.equals(u.username) && !t.time.isBefore(monthStart)) {
                switch (t.status) {
                    case "SUCCESS": ok++; sales += t.amt; break;
                    case "FAILED": failed++; break;
                    case "PENDING": pending++; break;
                    case "REFUND": refund++; break;
                    default: break;
                }
            }
        }
        double target = Store.amount(v.getOrDefault("saletarget", "0"));
        if (Double.isNaN(target)) {
            target = 0;
        }
        v.put("saletarget", Store.money(target));
        v.put("totalsales", Store.money(sales));
        v.put("remainingtarget", Store.money(Math.max(0, target - sales)));
        v.put("totalsuccess", String.valueOf(ok));
        v.put("totalfailed", String.valueOf(failed));
        v.put("totalpending", String.valueOf(pending));
        v.put("totalrefund", String.valueOf(refund));
        for (String k : LOGIN_KEYS) {
            o.addProperty(k, v.getOrDefault(k, ""));
        }
        // the rest of the flags (keys the Gson model may read)
        for (Map.Entry<String, String> e : v.entrySet()) {
            if (!o.has(e.getKey())) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        JsonArray notices = new JsonArray();
        for (Rec n : st.notices) {
            String role = n.get("role");
            if (role.isEmpty() || role.equals(u.role)) {
                notices.add(row("message", n.get("message"), "type", n.get("type", "info")));
            }
        }
        o.add("notices", notices);
        Txn last = null;
        for (Txn t : st.txns) {
            if (t.username.equals(u.username) && (last == null || !t.time.isBefore(last.time))) {
                last = t;
            }
        }
        o.add("lastrecharge", last == null ? JsonNull.INSTANCE : row("providername", last.opname, "mn", last.mn,
                "amt", Store.money(last.amt), "timestamp", Store.ts(last.time), "status", last.status));
        JsonObject k = new JsonObject();
        for (String key : new String[]{"aadhaarnumber", "pancard", "gstin", "aadhaarfilepath", "aadhaarfile2path",
                "pancardfilepath", "profilepicturepath", "shoppicturepath", "gstfilepath", "bankpassbookfilepath",
                "passportphotofilepath"}) {
            k.addProperty(key, u.kyc.get(key));
        }
        for (Map.Entry<String, String> e : u.kyc.a.entrySet()) {
            if (!k.has(e.getKey())) {
                k.addProperty(e.getKey(), e.getValue());
            }
        }
        // per KYC item (model.login.Kyc.Item): offered, mandatory, server-verifiable, verified, label, value, length
        k.add("mobileverify", kycItem(u, "mobile", "Mobile Number", u.get("mobile"), true, 10, 10));
        k.add("emailidverify", kycItem(u, "email", "Email Address", u.get("email"), true, 5, 100));
        k.add("aadhaarverify", kycItem(u, "aadhaar", "Aadhaar Number", u.get("aadhaarnumber"), true, 12, 12));
        k.add("pancardverify", kycItem(u, "pan", "PAN", u.get("pancard"), true, 10, 10));
        k.add("gstinverify", kycItem(u, "gstin", "GSTIN (optional)", u.get("gstin"), false, 15, 15));
        k.add("voteridverify", kycItem(u, "voterid", "Voter ID (optional)", u.kyc.get("voteridnumber"), false, 10, 10));
        JsonObject bank = kycItem(u, "bankac", "Bank Account Number", u.get("BankAccountNumber"), false, 9, 18);
        bank.addProperty("number", u.get("BankAccountNumber"));
        bank.addProperty("ifsc", u.get("IFSCODE"));
        k.add("bankacverify", bank);
        o.add("kyc", k);
        return o;
    }

    /**
     * One KYC item of the login payload. The setting enablekyc&lt;name&gt;verify offers its
     * server-side check; verified items are those the checks below have passed.
     */
    private JsonObject kycItem(User u, String name, String title, String value, boolean mandatory, int min, int max) {
        String item = name.equals("gstin") ? "gst" : name.equals("bankac") ? "bank" : name;
        JsonObject i = new JsonObject();
        i.addProperty("enabled", true);
        i.addProperty("ismandatory", mandatory);
        i.addProperty("verify", "true".equals(setting("enablekyc" + name + "verify", "false")));
        i.addProperty("isverified", u.verified.contains(item));
        i.addProperty("title", title);
        i.addProperty("value", value);
        i.addProperty("minlength", min);
        i.addProperty("maxlength", max);
        return i;
    }

    private JsonElement login(Map<String, String> p) {
        User u = st.byLogin(p(p, "uid"));
        if (u == null || !u.password.equals(p.get("pwd"))) {
            return failed("Invalid username or password");
        }
        if ("false".equals(u.get("active"))) {
            return failed("Your account is inactive. Please contact support.");
        }
        String device = p(p, "ip");
        if (u.is("loginotp") && !u.devices.contains(device)) {
            issueOtp("login", u.get("mobile"), u.username, u.get("mobile"), "login on a new device");
            return loginPayload(u, "LOGINOTP", "OTP sent to your registered mobile number", "", true);
        }
        u.devices.add(device);
        Session s = newSession(u, device);
        return loginPayload(u, "SUCCESS", "Login successful", s.token, false);
    }

    private JsonElement verifyToken(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        return loginPayload(u, "SUCCESS", "Token verified", p(p, "apiToken"), false);
    }

    private JsonElement loginOtp(Map<String, String> p) {
        User u = st.byLogin(p(p, "uid"));
        if (u == null || !u.password.equals(p.get("pwd"))) {
            return failed("Invalid username or password");
        }
        Otp o = liveOtp("login", u.get("mobile"));
        if (o == null) {
            return failed("OTP expired. Please login again.");
        }
        if (!o.code.equals(p(p, "otp"))) {
            return failed("Invalid OTP");
        }
        o.used = true;
        u.devices.add(p(p, "ip"));
        Session s = newSession(u, p(p, "ip"));
        JsonObject r = ok("Login successful");
        r.addProperty("apiToken", s.token);
        return r;
    }

    private JsonElement forgot(Map<String, String> p) {
        User u = st.byLogin(p(p, "uid"));
        if (u == null) {
            return failed("User not found");
        }
        u.password = st.randomHex(8);
        dropSessions(u.username);
        st.send(u.get("mobile"), "Your new password for " + setting("websitename", "the app") + " is " + u.password);
        return ok("A new password has been sent to your registered mobile number");
    }

    private JsonElement register(Map<String, String> p) {
        String mobile = p(p, "mobile");
        if (p(p, "name").isEmpty()) {
            return failed("Please enter your name");
        }
        if (!MOBILE.matcher(mobile).matches()) {
            return failed("Please enter a valid 10 digit mobile number");
        }
        if (!p(p, "email").isEmpty() && !EMAIL.matcher(p(p, "email")).matches()) {
            return failed("Please enter a valid email address");
        }
        if (st.byLogin(mobile) != null) {
            return failed("Mobile number already registered. Please login.");
        }
        for (Rec r : st.registrations) {
            if (r.get("mobile").equals(mobile)) {
                return failed("A registration request for this mobile number is already pending");
            }
        }
        Rec r = new Rec();
        for (String k : new String[]{"name", "lname", "email", "mobile", "aadhaarnumber", "address", "state", "district", "pincode"}) {
            r.put(k, p(p, k));
        }
        r.put("id", st.nextId("REG"));
        r.put("time", Store.ts(Store.now()));
        st.registrations.add(r);
        return ok("Thank you for registering. Our team will contact you on " + mobile + " shortly.");
    }

    private JsonElement change(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String np = p.getOrDefault("newpassword", "");
        if (!u.password.equals(p.get("oldpassword"))) {
            return failed("Old password is incorrect");
        }
        if (np.length() < 4) {
            return failed("New password must be at least 4 characters");
        }
        if (np.equals(u.password)) {
            return failed("New password must be different from the old password");
        }
        u.password = np;
        dropSessions(u.username);
        return ok("Password changed successfully. Please login again.");
    }

    private JsonElement logout(Map<String, String> p, boolean all) {
        Session s = session(p(p, "apiToken"));
        if (s == null) {
            return failed("Session already expired");
        }
        if (all) {
            int n = dropSessions(s.username);
            return ok("Logged out from " + n + (n == 1 ? " device" : " devices"));
        }
        st.sessions.remove(s.token);
        return ok("Logged out successfully");
    }

    private JsonElement deleteAccount(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        u.deleted = true;
        dropSessions(u.username);
        return ok("Your account has been deleted");
    }

    private JsonElement mobileOtpSend(Map<String, String> p) {
        String mobile = p(p, "mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            return failed("Please enter a valid 10 digit mobile number");
        }
        boolean reg = st.byLogin(mobile) != null;
        Otp o = issueOtp("mobilelogin", mobile, reg ? st.byLogin(mobile).username : "", mobile, reg ? "login" : "registration");
        JsonObject r = e1("LOGINOTP", "OTP sent to " + mobile);
        r.addProperty("isreg", yes(reg));
        r.addProperty("hash", o.hash);
        return r;
    }

    private JsonElement mobileOtpVerify(Map<String, String> p) {
        String mobile = p(p, "mobile");
        Otp o = liveOtp("mobilelogin", mobile);
        if (o == null || !o.hash.equals(p(p, "hash"))) {
            return failed("OTP expired. Please request a new OTP.");
        }
        if (!o.code.equals(p(p, "otp"))) {
            return failed("Invalid OTP");
        }
        User u = st.byLogin(mobile);
        if (u == null) {
            if (p(p, "name").isEmpty()) {
                return failed("Mobile number is not registered. Please sign up.");
            }
            if (!p(p, "email").isEmpty() && !EMAIL.matcher(p(p, "email")).matches()) {
                return failed("Please enter a valid email address");
            }
            u = new User();
            u.username = mobile;
            u.password = st.randomHex(8);
            u.role = "user";
            User referrer = null;
            String code = p(p, "referralcode");
            if (!code.isEmpty()) {
                for (User x : st.users.values()) {
                    if (!x.deleted && code.equalsIgnoreCase(x.get("referralcode"))) {
                        referrer = x;
                    }
                }
                if (referrer == null) {
                    return failed("Invalid referral code");
                }
            }
            u.upline = referrer != null ? referrer.username : setting("b2cupline", "");
            String[] name = p(p, "name").split("\\s+", 2);
            u.put("firstname", name[0]);
            u.put("lastname", name.length > 1 ? name[1] : "");
            u.put("email", p(p, "email"));
            u.put("mobile", mobile);
            u.put("pincode", p(p, "pincode"));
            u.put("referralcode", "R" + mobile.substring(4));
            u.put("kycstatus", "REQUIRED");
            u.put("created", Store.ts(Store.now()));
            if (referrer != null) {
                u.put("referredby", referrer.username);
            }
            st.users.put(u.username, u);
        }
        o.used = true;
        u.devices.add(p(p, "ip"));
        Session s = newSession(u, p(p, "ip"));
        JsonObject r = ok("OTP verified");
        r.addProperty("apiToken", s.token);
        return r;
    }

    // ------------------------------------------------------------------ home

    private JsonElement operators(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Rec op : st.operators) {
            a.add(operatorJson(op));
        }
        return a;
    }

    private JsonObject operatorJson(Rec op) {
        JsonObject o = new JsonObject();
        o.addProperty("id", op.get("id"));
        o.addProperty("providercode", op.get("providercode"));
        o.addProperty("providername", op.get("providername"));
        o.addProperty("providersmscode", op.get("providersmscode", op.get("providercode")));
        o.addProperty("isenabled", op.get("isenabled", "true"));
        o.addProperty("providertype", op.get("providertype"));
        o.addProperty("mnlabel", op.get("mnlabel", "Mobile Number"));
        o.addProperty("mnlengthmin", intOr(op.get("mnlengthmin"), 10));
        o.addProperty("mnlengthmax", intOr(op.get("mnlengthmax"), 10));
        o.addProperty("mndatatype", op.get("mndatatype", "NUMERIC"));
        for (int i = 1; i <= 10; i++) {
            String f = "field" + i;
            o.addProperty("show" + f, op.get("show" + f, "false"));
            o.addProperty(f + "label", op.get(f + "label"));
            o.addProperty(f + "type", op.get(f + "type", "textbox"));
            o.addProperty(f + "content", fieldContent(op.get(f + "content")));
            o.addProperty(f + "datatype", op.get(f + "datatype", "ALPHANUMERIC"));
            o.addProperty(f + "ismandatory", op.is(f + "ismandatory"));
        }
        o.addProperty("amtlabel", op.get("amtlabel", "Amount"));
        o.addProperty("amttype", op.get("amttype", "textbox"));
        o.addProperty("amtcontent", op.get("amtcontent"));
        o.addProperty("minamt", intOr(op.get("minamt"), 1));
        o.addProperty("maxamt", intOr(op.get("maxamt"), 10000));
        o.addProperty("enablefetchbill", op.is("enablefetchbill"));
        o.addProperty("isfixedprice", op.get("isfixedprice", "false"));
        o.addProperty("price", op.get("price"));
        o.addProperty("note", op.get("note"));
        return o;
    }

    /** Dropdown content in the seed is "name:value;name:value"; the app reads a JSON-array text. */
    private static String fieldContent(String seed) {
        if (seed.isEmpty()) {
            return "";
        }
        JsonArray a = new JsonArray();
        for (String item : seed.split(";")) {
            String[] nv = item.split(":", 2);
            a.add(row("name", nv[0].trim(), "value", (nv.length > 1 ? nv[1] : nv[0]).trim()));
        }
        return a.toString();
    }

    private JsonElement autoOperator(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String mn = p(p, "mn");
        boolean dth = "dth".equalsIgnoreCase(p(p, "providertype"));
        Txn found = null;
        for (Txn t : st.txns) {
            if (t.mn.equals(mn) && t.providertype.equalsIgnoreCase(dth ? "DTH" : "Prepaid")) {
                found = t;
            }
        }
        Rec op = found == null ? null : st.operator(found.opcode);
        return row("code", op == null ? "" : op.get("providercode"), "provider", op == null ? "" : op.get("providername"),
                "state", found == null ? "" : found.fields.getOrDefault("circleid", ""), "opid", op == null ? "" : op.get("id"));
    }

    private JsonElement providerTypes(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Rec r : st.providerTypes) {
            a.add(row("providertype", r.get("providertype"), "usemainwallet", r.get("usemainwallet", "true")));
        }
        return a;
    }

    private JsonElement offer(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        return row("enableoffer", st.offer.get("enableoffer", "false"), "title", st.offer.get("title"), "content", st.offer.get("content"));
    }

    private List<Notif> visibleNotifs(User u) {
        List<Notif> out = new ArrayList<>();
        for (Notif n : st.notifs) {
            if (n.username.equals(u.username) && !n.cleared) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparing((Notif n) -> n.time).thenComparing(n -> Long.parseLong(n.id)).reversed());
        return out;
    }

    private JsonElement notifications(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        List<Notif> list = visibleNotifs(u);
        int unread = 0;
        JsonArray a = new JsonArray();
        for (Notif n : list) {
            if (!n.read) {
                unread++;
            }
            a.add(row("id", n.id, "message", n.message, "timestamp", Store.ts(n.time), "isread", yes(n.read)));
        }
        JsonObject o = ok(String.valueOf(unread));
        o.addProperty("unreadcount", String.valueOf(unread));
        o.add("data", a);
        return o;
    }

    private JsonElement readNotifications(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        int n = 0;
        for (Notif x : visibleNotifs(u)) {
            if (!x.read) {
                x.read = true;
                n++;
            }
        }
        return ok(n + " notifications marked as read");
    }

    private JsonElement clearNotifications(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String id = p(p, "id");
        List<Notif> list = visibleNotifs(u);
        if (id.isEmpty()) {
            if (list.isEmpty()) {
                return failed("No notifications to clear");
            }
            for (Notif n : list) {
                n.cleared = true;
            }
            return ok("All notifications cleared");
        }
        for (Notif n : list) {
            if (n.id.equals(id)) {
                n.cleared = true;
                return ok("Notification cleared");
            }
        }
        return failed("Notification not found");
    }

    private JsonElement sliders(Map<String, String> p, List<Rec> list) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        List<Rec> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt(r -> intOr(r.get("position"), 0)));
        JsonArray a = new JsonArray();
        for (Rec r : sorted) {
            a.add(row("position", r.get("position"), "bannerurl", r.get("bannerurl")));
        }
        return a;
    }

    private List<Txn> txnsOf(String username) {
        List<Txn> out = new ArrayList<>();
        for (Txn t : st.txns) {
            if (t.username.equals(username)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing((Txn t) -> t.time).thenComparing(t -> Long.parseLong(t.tranid)).reversed());
        return out;
    }

    private static String refundText(Txn t) {
        if (t.refundProcessed) {
            return "Refunded";
        }
        if (t.refundRequested) {
            return "Complaint Raised";
        }
        return t.status.equals("SUCCESS") || t.status.equals("PENDING") ? "Complain" : "";
    }

    private JsonElement lastTen(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Txn t : txnsOf(u.username)) {
            if (a.size() == 10) {
                break;
            }
            a.add(row("providername", t.opname, "mn", t.mn, "amt", Store.money(t.amt), "deduction", Store.money(t.deduction),
                    "balance", Store.money(t.balance), "optranid", t.optranid, "status", t.status, "timestamp", Store.ts(t.time),
                    "isrefundrequest", yes(t.refundRequested), "isrefundprocessed", refundText(t), "reqid", t.reqid,
                    "tranid", t.tranid));
        }
        return a;
    }

    private JsonElement move(Map<String, String> p, String from, String to) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        double amt = Store.amount(p(p, "amt"));
        if (Double.isNaN(amt) || amt <= 0) {
            return failed("Please enter a valid amount");
        }
        String fromName = from.equals("dmr") ? "loan wallet" : "main wallet";
        String toName = to.equals("dmr") ? "loan wallet" : "main wallet";
        if (st.wallet(u, from) < amt) {
            return failed("Insufficient balance in " + fromName);
        }
        LocalDateTime now = Store.now();
        st.post(u, from, -amt, "move", "Moved to " + toName, now);
        st.post(u, to, amt, "move", "Moved from " + fromName, now);
        return ok(rupees(amt) + " moved from " + fromName + " to " + toName);
    }

    // ------------------------------------------------------------------ recharge

    private static JsonObject rechargeReply(String reqid, String status, String remark, double balance, String mn,
                                            String field1, String ec, Txn t) {
        JsonObject o = row("reqid", reqid, "status", status, "remark", remark, "balance", Store.money(balance), "mn", mn,
                "field1", field1, "ec", ec);
        if (t != null) {
            o.addProperty("tranid", t.tranid);
            o.addProperty("optranid", t.optranid);
        }
        return o;
    }

    private boolean useMainWallet(String providertype) {
        for (Rec r : st.providerTypes) {
            if (r.get("providertype").equalsIgnoreCase(providertype)) {
                return !"false".equalsIgnoreCase(r.get("usemainwallet"));
            }
        }
        return true;
    }

    private JsonElement recharge(Map<String, String> p) {
        String mn = p(p, "mn");
        String field1 = p(p, "field1");
        String reqid = p(p, "reqid");
        User u = auth(p);
        if (u == null) {
            return rechargeReply(reqid, "FAILED", EXPIRED, 0, mn, field1, "6", null);
        }
        if (reqid.isEmpty()) {
            reqid = st.nextId("R");
        }
        Rec op = st.operator(p(p, "op"));
        if (op == null || !"true".equals(op.get("isenabled", "true"))) {
            return rechargeReply(reqid, "FAILED", "Invalid or inactive operator", u.balance, mn, field1, "1", null);
        }
        String wallet = useMainWallet(op.get("providertype")) ? "main" : "dmr";
        double bal = st.wallet(u, wallet);
        int min = intOr(op.get("mnlengthmin"), 10), max = intOr(op.get("mnlengthmax"), 10);
        boolean numeric = op.get("mndatatype", "NUMERIC").equals("NUMERIC");
        if (mn.length() < min || mn.length() > max || (numeric && !mn.matches("[0-9]+"))) {
            return rechargeReply(reqid, "FAILED", "Invalid " + op.get("mnlabel", "Mobile Number"), bal, mn, field1, "2", null);
        }
        double amt = Store.amount(p(p, "amt"));
        double minAmt = intOr(op.get("minamt"), 1), maxAmt = intOr(op.get("maxamt"), 10000);
        if (Double.isNaN(amt) || amt < minAmt || amt > maxAmt) {
            return rechargeReply(reqid, "FAILED", "Invalid amount. Amount must be between " + rupees(minAmt) + " and "
                    + rupees(maxAmt), bal, mn, field1, "3", null);
        }
        for (int i = 1; i <= 10; i++) {
            String f = "field" + i;
            String val = p(p, f);
            if (op.is("show" + f) && op.is(f + "ismandatory") && (val.isEmpty() || val.equals("null") || val.equals("0"))) {
                return rechargeReply(reqid, "FAILED", op.get(f + "label", f) + " is required", bal, mn, field1, "7", null);
            }
        }
        for (Txn t : st.txns) {
            if (t.reqid.equals(reqid) && t.username.equals(u.username)) {
                return rechargeReply(reqid, "FAILED", "Duplicate request", bal, mn, field1, "5", t);
            }
        }
        Rec bill = null;
        if (op.is("enablefetchbill")) {
            bill = findBill(op, mn, field1);
            if (bill != null && !bill.is("paid") && !bill.is("acceptPartPay")
                    && Math.abs(amt - Store.amount(bill.get("billAmount"))) > 0.001) {
                return rechargeReply(reqid, "FAILED", "Part payment is not allowed. Bill amount is "
                        + rupees(Store.amount(bill.get("billAmount"))), bal, mn, field1, "3", null);
            }
        }
        double comm = Store.round(amt * Store.amount(op.get("comm", "0")) / 100.0);
        double surcharge = Store.amount(op.get("surcharge", "0"));
        double deduction = Store.round(amt - comm + surcharge);
        if (bal < deduction) {
            return rechargeReply(reqid, "FAILED", "Insufficient balance", bal, mn, field1, "4", null);
        }
        Txn t = new Txn();
        t.tranid = st.nextId("");
        t.reqid = reqid;
        t.username = u.username;
        t.opcode = op.get("providercode");
        t.opname = op.get("providername");
        t.providertype = op.get("providertype");
        t.mn = mn;
        t.custmn = p(p, "custmn");
        t.amt = amt;
        t.wallet = wallet;
        t.field1 = field1;
        for (int i = 1; i <= 10; i++) {
            String v = p(p, "field" + i);
            if (!v.isEmpty() && !v.equals("null")) {
                t.fields.put("field" + i, v);
            }
        }
        if (!p(p, "circleid").isEmpty()) {
            t.fields.put("circleid", p(p, "circleid"));
        }
        t.viewbilldata = p(p, "viewbilldata");
        t.time = Store.now();
        String outcome = op.get("outcome", "SUCCESS");
        if (outcome.equals("FAILED")) {
            t.status = "FAILED";
            t.remark = op.get("failremark", "Operator declined the transaction");
            t.ec = "8";
            t.balance = bal;
        } else {
            t.status = outcome.equals("PENDING") ? "PENDING" : "SUCCESS";
            t.comm = comm;
            t.deduction = deduction;
            t.ec = "0";
            t.optranid = t.status.equals("SUCCESS") ? op.get("providercode") + t.tranid : "";
            String what = op.get("providertype").equals("Prepaid") || op.get("providertype").equals("DTH") ? "Recharge" : "Payment";
            t.remark = t.status.equals("SUCCESS") ? what + " of " + rupees(amt) + " for " + mn + " is successful"
                    : what + " of " + rupees(amt) + " for " + mn + " is pending with the operator";
            t.balance = st.post(u, wallet, -deduction, "recharge", op.get("providername") + " " + mn + " " + rupees(amt), t.time);
            if (bill != null && t.status.equals("SUCCESS")) {
                double due = Store.round(Store.amount(bill.get("billAmount")) - amt);
                bill.put("billAmount", Store.money(Math.max(0, due)));
                if (due <= 0) {
                    bill.put("paid", "true");
                }
            }
        }
        st.txns.add(t);
        st.notify(u.username, t.remark);
        return rechargeReply(reqid, t.status, t.remark, t.balance, mn, field1, t.ec, t);
    }

    private JsonElement jioOtp(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String mn = p(p, "mn");
        if (!MOBILE.matcher(mn).matches()) {
            return failed("Please enter a valid 10 digit mobile number");
        }
        issueOtp("jio", mn, u.username, mn, "Jio Phone booking");
        return ok("OTP sent to " + mn);
    }

    private JsonElement jioValidate(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        Otp o = liveOtp("jio", p(p, "mn"));
        if (o == null) {
            return failed("OTP expired. Please request a new OTP.");
        }
        if (!o.code.equals(p(p, "otp"))) {
            return failed("Invalid OTP");
        }
        o.used = true;
        return ok("OTP verified");
    }

    // ------------------------------------------------------------------ bill, plans

    private Rec findBill(Rec op, String mn, String field1) {
        for (Rec b : st.bills) {
            if (b.get("op").equals(op.get("providercode")) && b.get("mn").equals(mn)
                    && (b.get("field1").isEmpty() || b.get("field1").equals(field1))) {
                return b;
            }
        }
        return null;
    }

    /**
     * The bill fetch answer as ViewBillRequest reads it: "status" is "true" with the bill's fields
     * and an "addinfo" list, or "false" with the reason in "statusMessage". The whole body is sent
     * back later as viewbilldata with the payment.
     */
    private JsonElement viewBill(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return billFailed(EXPIRED);
        }
        Rec op = st.operator(p(p, "op"));
        if (op == null) {
            return billFailed("Invalid operator");
        }
        if (!op.is("enablefetchbill")) {
            return billFailed("Bill fetch is not available for " + op.get("providername"));
        }
        String mn = p(p, "mn");
        Rec b = findBill(op, mn, p(p, "field1"));
        if (b == null) {
            return billFailed("No bill found for " + op.get("mnlabel", "number") + " " + mn);
        }
        if (b.is("paid")) {
            return billFailed("No bill due for " + op.get("mnlabel", "number") + " " + mn);
        }
        JsonObject o = row("statuscode", "SUCCESS", "status", "true", "statusMessage", "Bill fetched successfully",
                "customername", b.get("customername"), "billnumber", b.get("billnumber"),
                "billAmount", b.get("billAmount"), "billdate", b.get("billdate"), "billperiod", b.get("billperiod", "NA"),
                "dueDate", b.get("dueDate"), "maxBillAmount", b.get("maxBillAmount", b.get("billAmount")),
                "acceptPartPay", b.get("acceptPartPay", "false"), "mn", mn, "op", op.get("providercode"));
        JsonArray info = new JsonArray();
        for (Map.Entry<String, String> e : b.a.entrySet()) {
            if (e.getKey().startsWith("info.")) {
                info.add(row("name", e.getKey().substring(5), "value", e.getValue()));
            }
        }
        o.add("addinfo", info);
        return o;
    }

    private static JsonObject billFailed(String msg) {
        return row("statuscode", "FAILED", "status", "false", "statusMessage", msg);
    }

    private JsonElement dthConPlans(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        String op = p(p, "op");
        JsonArray a = new JsonArray();
        for (Rec r : st.dthPackages) {
            if (r.get("op").equals(op)) {
                a.add(row("name", r.get("name"), "sub_product", r.get("sub_product"), "description", r.get("description"),
                        "amount", r.get("amount"), "package_key", r.get("package_key")));
            }
        }
        return a;
    }

    /** The operator a plan request names: by plan code, provider code or name. */
    private Rec planOperator(String code) {
        for (Rec o : st.operators) {
            if (code.equalsIgnoreCase(o.get("plancode")) || code.equalsIgnoreCase(o.get("providercode"))
                    || code.equalsIgnoreCase(o.get("providername"))) {
                return o;
            }
        }
        return null;
    }

    private JsonElement plans(String kind, Map<String, String> p) {
        if (auth(p) == null) {
            return e1("FAILED", EXPIRED);
        }
        String opCode = p(p, "operator");
        String mn = p(p, "tel");
        Rec op = planOperator(opCode);
        if (op == null) {
            JsonObject o = row("tel", mn, "operator", opCode, "status", "0");
            o.addProperty("statuscode", "FAILED");
            o.addProperty("msg", "Unknown operator " + opCode);
            return o;
        }
        String code = op.get("providercode");
        JsonObject o = row("tel", mn, "operator", op.get("providername"), "status", "1");
        switch (kind) {
            case "plans": {
                String circle = p(p, "circle");
                JsonObject records = new JsonObject();
                for (Rec r : st.plans) {
                    if (r.get("op").equals(code) && (r.get("circle").isEmpty() || r.get("circle").equalsIgnoreCase(circle))) {
                        mobilePlan(records, r);
                    }
                }
                o.add("records", records);
                break;
            }
            case "roffer": {
                JsonArray records = new JsonArray();
                for (Rec r : st.roffers) {
                    if (r.get("op").equals(code) && (r.get("mn").isEmpty() || r.get("mn").equals(mn))) {
                        records.add(row("rs", r.get("rs"), "desc", r.get("detail")));
                    }
                }
                if (records.size() == 0) {
                    o.addProperty("status", "0");
                }
                o.add("records", records);
                break;
            }
            case "dthplans": {
                JsonObject records = new JsonObject();
                for (Rec r : st.dthPlans) {
                    if (r.get("op").equals(code)) {
                        String type = r.get("type", "Plan");
                        if (!records.has(type)) {
                            records.add(type, new JsonArray());
                        }
                        JsonObject rs = row("1 MONTHS", r.get("one_month", "0"), "3 MONTHS", r.get("three_month", "0"),
                                "6 MONTHS", r.get("six_month", "0"), "1 YEAR", r.get("one_year", "0"));
                        records.getAsJsonArray(type).add(row("type", type, "plan_name", r.get("plan_name"),
                                "one_month", r.get("one_month", "0"), "three_month", r.get("three_month", "0"),
                                "six_month", r.get("six_month", "0"), "one_year", r.get("one_year", "0"),
                                "desc", r.get("desc"), "last_update", r.get("last_update", Store.now().toLocalDate().toString()),
                                "rs", rs));
                    }
                }
                if (records.size() == 0) {
                    o.addProperty("status", "0");
                }
                o.add("records", records);
                break;
            }
            case "dthinfo": {
                JsonArray records = new JsonArray();
                for (Rec r : st.dthCustomers) {
                    if (r.get("op").equals(code) && r.get("mn").equals(mn)) {
                        records.add(row("customerName", r.get("customerName"), "Balance", r.get("Balance"),
                                "MonthlyRecharge", r.get("MonthlyRecharge"), "NextRechargeDate", r.get("NextRechargeDate"),
                                "planname", r.get("planname"), "status", r.get("status", "Active")));
                    }
                }
                if (records.size() == 0) {
                    o.addProperty("status", "0");
                    o.add("records", row("desc", "No customer found for " + mn));
                } else {
                    o.add("records", records);
                }
                break;
            }
            case "dthheavy": {
                boolean known = false;
                for (Rec r : st.dthCustomers) {
                    known |= r.get("op").equals(code) && r.get("mn").equals(mn);
                }
                if (known) {
                    o.add("records", row("desc", "Heavy refresh request for " + mn + " submitted successfully", "status", "1"));
                } else {
                    o.addProperty("status", "0");
                    o.add("records", row("desc", "Invalid subscriber id " + mn, "status", "0"));
                }
                break;
            }
            default:
                return null;
        }
        return o;
    }

    private static void mobilePlan(JsonObject records, Rec r) {
        String type = r.get("type", "TOPUP");
        if (!records.has(type)) {
            records.add(type, new JsonArray());
        }
        records.getAsJsonArray(type).add(row("type", type, "rs", r.get("rs"), "validity", r.get("validity", "NA"),
                "desc", r.get("detail"), "detail", r.get("detail"),
                "last_update", r.get("last_update", Store.now().toLocalDate().toString())));
    }

    // ------------------------------------------------------------------ reports

    private static JsonObject historyRow(Txn t) {
        return row("summary", t.opname + " " + t.mn + " " + rupees(t.amt) + " - " + t.remark, "deduction", Store.money(t.deduction),
                "amt", Store.money(t.amt), "balance", Store.money(t.balance), "status", t.status, "timestamp", Store.ts(t.time),
                "isrefundrequest", yes(t.refundRequested), "isrefundprocessed", refundText(t), "opname", t.opname,
                "mn", t.mn, "tranid", t.tranid, "optranid", t.optranid,
                "enablecomplaint", yes(refundText(t).equals("Complain")), "serviceproviderid", t.opcode,
                "providertype", t.providertype, "comm", Store.money(t.comm), "reqid", t.reqid, "providername", t.opname);
    }

    private JsonElement history(Map<String, String> p, String wallet) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String mn = p(p, "mn");
        String status = p(p, "status");
        List<Txn> list = new ArrayList<>();
        for (Txn t : txnsOf(u.username)) {
            if (t.wallet.equals(wallet) && Store.inRange(t.time, p(p, "dt1"), p(p, "dt2"))
                    && (mn.isEmpty() || t.mn.contains(mn))
                    && (status.isEmpty() || status.equalsIgnoreCase("All") || status.equalsIgnoreCase(t.status))) {
                list.add(t);
            }
        }
        JsonArray a = new JsonArray();
        for (Txn t : page(list, p)) {
            a.add(historyRow(t));
        }
        return a;
    }

    private JsonElement tranSearch(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String mn = p(p, "mn");
        JsonArray a = new JsonArray();
        if (mn.isEmpty()) {
            return a;
        }
        for (Txn t : txnsOf(u.username)) {
            if (t.mn.contains(mn) || t.tranid.equals(mn) || t.reqid.equals(mn)) {
                a.add(row("providername", t.opname, "mn", t.mn, "amt", Store.money(t.amt), "optranid", t.optranid,
                        "status", t.status, "timestamp", Store.ts(t.time), "isrefundrequest", yes(t.refundRequested),
                        "isrefundprocessed", refundText(t), "reqid", t.reqid, "tranid", t.tranid));
            }
        }
        return a;
    }

    private JsonElement complaint(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String id = p(p, "reqid");
        Txn txn = null;
        for (Txn t : st.txns) {
            if (t.username.equals(u.username) && (t.tranid.equals(id) || t.reqid.equals(id))) {
                txn = t;
            }
        }
        if (txn == null) {
            return failed("Transaction not found");
        }
        if (txn.refundRequested) {
            return failed("A complaint is already registered for this transaction");
        }
        if (!txn.status.equals("SUCCESS") && !txn.status.equals("PENDING")) {
            return failed("Complaint can not be raised for a " + txn.status.toLowerCase() + " transaction");
        }
        if (p(p, "reason").isEmpty()) {
            return failed("Please enter the reason");
        }
        Store.Complaint c = new Store.Complaint();
        c.id = st.nextId("C");
        c.username = u.username;
        c.tranid = txn.tranid;
        c.reason = p(p, "reason");
        c.time = Store.now();
        st.complaints.add(c);
        txn.refundRequested = true;
        return ok("Complaint registered. Ticket no. " + c.id);
    }

    private List<Ledger> ledgerOf(String username, String wallet) {
        List<Ledger> out = new ArrayList<>();
        for (Ledger l : st.ledger) {
            if (l.username.equals(username) && l.wallet.equals(wallet)) {
                out.add(l);
            }
        }
        return out;
    }

    private JsonElement statement(Map<String, String> p, String wallet) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        List<Ledger> list = new ArrayList<>();
        for (Ledger l : ledgerOf(u.username, wallet)) {
            if (Store.inRange(l.time, p(p, "dt1"), p(p, "dt2"))) {
                list.add(0, l);
            }
        }
        JsonArray a = new JsonArray();
        for (Ledger l : page(list, p)) {
            a.add(row("summary", l.summary, "credit", Store.money(l.credit), "debit", Store.money(l.debit),
                    "balance", Store.money(l.balance), "timestamp", Store.ts(l.time)));
        }
        return a;
    }

    private JsonElement dayReport(Map<String, String> p, String wallet) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String dt1 = p(p, "dt1"), dt2 = p(p, "dt2");
        List<Ledger> all = ledgerOf(u.username, wallet);
        double current = st.wallet(u, wallet);
        java.time.LocalDate d1 = Store.day(dt1), d2 = Store.day(dt2);
        // opening: balance before the first entry on or after dt1
        double opening = current, closing = current;
        boolean openSet = false;
        for (Ledger l : all) {
            if (d1 == null || !l.time.toLocalDate().isBefore(d1)) {
                opening = l.balance - l.credit + l.debit;
                openSet = true;
                break;
            }
        }
        if (!openSet && !all.isEmpty()) {
            opening = all.get(all.size() - 1).balance;
        }
        closing = opening;
        double add = 0, transfer = 0, refund = 0;
        for (Ledger l : all) {
            if (Store.inRange(l.time, dt1, dt2)) {
                closing = l.balance;
                switch (l.kind) {
                    case "transfer_in": case "upi": add += l.credit; break;
                    case "transfer_out": transfer += l.debit - l.credit; break;
                    case "refund": refund += l.credit; break;
                    default: break;
                }
            } else if (d2 != null && l.time.toLocalDate().isAfter(d2)) {
                break;
            }
        }
        double recharge = 0, comm = 0, surcharge = 0;
        for (Txn t : st.txns) {
            if (t.username.equals(u.username) && t.wallet.equals(wallet) && Store.inRange(t.time, dt1, dt2)
                    && !t.status.equals("FAILED")) {
                recharge += t.amt;
                comm += t.comm;
                surcharge += Math.max(0, t.deduction - (t.amt - t.comm));
            }
        }
        JsonObject o = ok("Report");
        o.addProperty("user", u.username + " - " + fullName(u));
        o.addProperty("openingbal", Store.money(opening));
        o.addProperty("closingbalance", Store.money(closing));
        o.addProperty("addbalance", Store.money(add));
        o.addProperty("baltransfer", Store.money(transfer));
        o.addProperty("totalrecharge", Store.money(recharge));
        o.addProperty("addoldrefund", Store.money(refund));
        o.addProperty("commission", Store.money(comm));
        o.addProperty("surcharge", Store.money(surcharge));
        return o;
    }

    private JsonElement aeps(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (int i = st.aeps.size() - 1; i >= 0; i--) {
            Rec r = st.aeps.get(i);
            if (r.get("user").equals(u.username)
                    && Store.inRange(java.time.LocalDateTime.parse(r.get("time"), Store.TS), p(p, "dt1"), p(p, "dt2"))) {
                a.add(row("username", u.username, "FirstName", u.get("firstname"), "MiddleName", "", "LastName", u.get("lastname"),
                        "outletname", u.get("outletname"), "amt", r.get("amt"), "settledamt", r.get("settledamt", r.get("amt")),
                        "status", r.get("status", "SUCCESS"), "pgrefno", r.get("pgrefno"), "aeps_matm_bank", r.get("bank"),
                        "aeps_aadhaar_matm_card", r.get("aadhaar"), "aeps_matm_type", r.get("type"),
                        "aeps_matm_mobile", r.get("mobile"), "ist", r.get("time")));
            }
        }
        if (a.size() == 0) {
            return failed("No AEPS transactions found");
        }
        JsonObject o = ok("AEPS transactions");
        o.add("data", a);
        return o;
    }

    private JsonElement commission(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Rec op : st.operators) {
            JsonArray g = groups.computeIfAbsent(op.get("providertype"), k -> new JsonArray());
            g.add(row("providername", op.get("providername"), "ispercent", true, "commission", op.get("comm", "0"),
                    "isslab", false, "slabcount", 0, "slab", new JsonArray()));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            a.add(row("providertype", e.getKey(), "icon", "/images/types/" + e.getKey() + ".png",
                    "providerscount", e.getValue().size(), "data", e.getValue()));
        }
        return a;
    }

    private JsonElement fundStatement(Map<String, String> p, String wallet, boolean transfer) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        List<Fund> list = new ArrayList<>();
        for (Fund f : st.funds) {
            if (f.wallet.equals(wallet) && (transfer ? f.from : f.to).equals(u.username)
                    && Store.inRange(f.time, p(p, "dt1"), p(p, "dt2"))) {
                list.add(0, f);
            }
        }
        JsonArray a = new JsonArray();
        for (Fund f : page(list, p)) {
            if (transfer) {
                User to = st.users.get(f.to);
                a.add(row("tranid", f.tranid, "UserName", f.to, "FirstName", to == null ? "" : fullName(to),
                        "CREDIT", Store.money(f.reverse ? f.amt : 0), "DEBIT", Store.money(f.reverse ? 0 : f.amt),
                        "balance", Store.money(f.fromBalance), "PaymentMode", f.paymentmode, "paymentinfo", f.paymentinfo,
                        "timestamp", Store.ts(f.time)));
            } else {
                User from = st.users.get(f.from);
                a.add(row("tranid", f.tranid, "CREDIT", Store.money(f.reverse ? 0 : f.amt),
                        "DEBIT", Store.money(f.reverse ? f.amt : 0), "balance", Store.money(f.toBalance),
                        "PaymentMode", f.paymentmode, "paymentby", from == null ? f.from : f.from + " - " + fullName(from),
                        "paymentinfo", f.paymentinfo, "timestamp", Store.ts(f.time)));
            }
        }
        return a;
    }

    // ------------------------------------------------------------------ dealer, fund requests

    private String paymentModeName(String id) {
        for (Rec r : st.paymentModes) {
            if (r.get("id").equals(id)) {
                return r.get("paymentmode");
            }
        }
        return null;
    }

    /** Moves money between an upline and a downline member and records the transfer. */
    private Fund transfer(User from, User to, String wallet, double amt, String mode, String info, boolean reverse) {
        LocalDateTime now = Store.now();
        Fund f = new Fund();
        f.tranid = st.nextId("");
        f.from = from.username;
        f.to = to.username;
        f.wallet = "dmr".equalsIgnoreCase(wallet) ? "dmr" : "main";
        f.amt = amt;
        f.paymentmode = mode;
        f.paymentinfo = info;
        f.reverse = reverse;
        f.time = now;
        if (reverse) {
            f.toBalance = st.post(to, f.wallet, -amt, "transfer_out", "Reversed by " + from.username + " " + info, now);
            f.fromBalance = st.post(from, f.wallet, amt, "transfer_in", "Reversed from " + to.username + " " + info, now);
        } else {
            f.fromBalance = st.post(from, f.wallet, -amt, "transfer_out", "Transferred to " + to.username + " " + info, now);
            f.toBalance = st.post(to, f.wallet, amt, "transfer_in", "Received from " + from.username + " " + info, now);
        }
        st.funds.add(f);
        st.notify(to.username, (reverse ? rupees(amt) + " reversed from your wallet by " : rupees(amt) + " credited to your wallet by ")
                + from.username);
        return f;
    }

    private boolean isDealer(User u) {
        return ROLES.indexOf(u.role) >= 0 && !u.role.equals("Vendor");
    }

    private JsonElement addBalance(Map<String, String> p, boolean reverse) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        if (!isDealer(u)) {
            return failed("You are not allowed to " + (reverse ? "reverse" : "add") + " balance");
        }
        User to = st.byLogin(p(p, "uid"));
        if (to == null || !st.isDownline(u.username, to.username)) {
            return failed("User " + p(p, "uid") + " is not in your downline");
        }
        double amt = Store.amount(p(p, "amt"));
        if (Double.isNaN(amt) || amt <= 0) {
            return failed("Please enter a valid amount");
        }
        String wallet = "dmr".equalsIgnoreCase(p(p, "type")) ? "dmr" : "main";
        String mode = paymentModeName(p(p, "paymentmodeid"));
        if (mode == null) {
            return failed("Please select a payment mode");
        }
        PayReq req = null;
        if (!p(p, "prid").isEmpty()) {
            req = payReq(p(p, "prid"));
            if (req == null || !req.upline.equals(u.username) || req.status != 0 || !req.username.equals(to.username)) {
                return failed("Payment request not found");
            }
            if (req.funded) {
                return failed("Payment request already credited");
            }
        }
        if (reverse ? st.wallet(to, wallet) < amt : st.wallet(u, wallet) < amt) {
            return failed(reverse ? "Insufficient balance in " + to.username + "'s wallet" : "Insufficient balance");
        }
        Fund f = transfer(u, to, wallet, amt, mode, p(p, "paymentinfo"), reverse);
        if (req != null) {
            req.funded = true;
        }
        return ok(rupees(amt) + (reverse ? " reversed from " : " credited to ") + to.username + ". Txn id " + f.tranid);
    }

    private JsonElement idPurchase(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        User to = st.byLogin(p(p, "uid"));
        if (to == null || !st.isDownline(u.username, to.username)) {
            return failed("User " + p(p, "uid") + " is not in your downline");
        }
        int ids = intOr(p(p, "ids"), 0);
        double charge = Store.amount(p(p, "idcharge"));
        int maxIds = intOr(setting("newidpurchasemaxids", "100"), 100);
        double maxCharge = Store.amount(setting("newidpurchasechargemax", "1000"));
        if (ids <= 0 || ids > maxIds) {
            return failed("Number of IDs must be between 1 and " + maxIds);
        }
        if (Double.isNaN(charge) || charge < 0 || charge > maxCharge) {
            return failed("Charge per ID must be between " + rupees(0) + " and " + rupees(maxCharge));
        }
        int have = intOr(u.get("newreglimit", "0"), 0);
        if (have < ids) {
            return failed("You have only " + have + " IDs left");
        }
        double total = Store.round(ids * charge);
        if (to.balance < total) {
            return failed("Insufficient balance in " + to.username + "'s wallet");
        }
        LocalDateTime now = Store.now();
        if (total > 0) {
            st.post(to, "main", -total, "idpurchase", ids + " IDs purchased from " + u.username, now);
            st.post(u, "main", total, "idpurchase", ids + " IDs sold to " + to.username, now);
        }
        u.put("newreglimit", String.valueOf(have - ids));
        to.put("newreglimit", String.valueOf(intOr(to.get("newreglimit", "0"), 0) + ids));
        st.notify(to.username, ids + " IDs added to your account by " + u.username);
        return ok(ids + " IDs added to " + to.username + " for " + rupees(total));
    }

    private JsonElement paymentModes(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Rec r : st.paymentModes) {
            a.add(row("id", r.get("id"), "paymentmode", r.get("paymentmode")));
        }
        return a;
    }

    private JsonElement banks(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Rec r : st.banks) {
            a.add(row("id", r.get("id"), "bankname", r.get("bankname"), "accountname", r.get("accountname"),
                    "accountnumber", r.get("accountnumber"), "branchname", r.get("branchname"), "ifsc", r.get("ifsc"),
                    "wallettype", r.get("wallettype", "main"), "ismain", r.get("ismain", "true"), "isdmr", r.get("isdmr", "false"),
                    "allowpaymentrequest", r.get("allowpaymentrequest", "true")));
        }
        return a;
    }

    private JsonElement packages(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Rec r : st.packages) {
            if (r.get("owner").isEmpty() || r.get("owner").equals(u.username)) {
                a.add(row("id", r.get("id"), "name", r.get("name")));
            }
        }
        return a;
    }

    private Rec bank(String id) {
        for (Rec r : st.banks) {
            if (r.get("id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    private PayReq payReq(String prid) {
        for (PayReq r : st.payReqs) {
            if (r.prid.equals(prid)) {
                return r;
            }
        }
        return null;
    }

    private static String payReqStatus(int s) {
        switch (s) {
            case 1: return "Accepted";
            case 2: return "Rejected";
            case 3: return "Deleted";
            default: return "Pending";
        }
    }

    private JsonElement paymentRequest(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        if (u.upline.isEmpty() || st.user(u.upline) == null) {
            return failed("You have no upline to send a payment request to");
        }
        double amt = Store.amount(p(p, "amt"));
        if (Double.isNaN(amt) || amt <= 0) {
            return failed("Please enter a valid amount");
        }
        if (paymentModeName(p(p, "paymentmodeid")) == null) {
            return failed("Please select a payment mode");
        }
        Rec bank = bank(p(p, "bankid"));
        if (bank == null || "false".equals(bank.get("allowpaymentrequest"))) {
            return failed("Please select a bank");
        }
        PayReq r = new PayReq();
        r.prid = st.nextId("");
        r.username = u.username;
        r.upline = u.upline;
        r.amt = amt;
        r.paymentmodeid = p(p, "paymentmodeid");
        r.bankid = p(p, "bankid");
        r.type = "dmr".equalsIgnoreCase(p(p, "type")) ? "dmr" : "main";
        r.paymentinfo = p(p, "paymentinfo");
        r.slip = storeImage(u, "slip" + r.prid, p.get("slip"));
        r.time = Store.now();
        st.payReqs.add(r);
        st.notify(u.upline, "Payment request of " + rupees(amt) + " from " + u.username);
        return ok("Payment request of " + rupees(amt) + " sent successfully");
    }

    private JsonElement myPaymentRequests(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (int i = st.payReqs.size() - 1; i >= 0; i--) {
            PayReq r = st.payReqs.get(i);
            if (r.username.equals(u.username) && r.status != 3) {
                a.add(row("prid", r.prid, "amt", Store.money(r.amt), "paymentmode", paymentModeName(r.paymentmodeid),
                        "paymentinfo", r.paymentinfo, "status", payReqStatus(r.status), "timestamp", Store.ts(r.time),
                        "type", r.type));
            }
        }
        return a;
    }

    private JsonElement deletePaymentRequest(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        PayReq r = payReq(p(p, "prid"));
        if (r == null || !r.username.equals(u.username) || r.status == 3) {
            return failed("Payment request not found");
        }
        if (r.status != 0) {
            return failed("Only pending requests can be deleted");
        }
        r.status = 3;
        return ok("Payment request deleted");
    }

    private JsonElement downlinePaymentRequests(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (PayReq r : st.payReqs) {
            if (r.upline.equals(u.username) && r.status == 0) {
                User from = st.users.get(r.username);
                Rec bank = bank(r.bankid);
                a.add(row("prid", r.prid, "username", r.username, "name", from == null ? "" : fullName(from),
                        "amt", Store.money(r.amt), "paymentmode", paymentModeName(r.paymentmodeid),
                        "paymentmodeid", r.paymentmodeid, "bank", bank == null ? "" : bank.get("bankname"),
                        "accountnumber", bank == null ? "" : bank.get("accountnumber"), "timestamp", Store.ts(r.time),
                        "type", r.type, "paymentinfo", r.paymentinfo));
            }
        }
        return a;
    }

    private JsonElement updatePaymentRequest(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        PayReq r = payReq(p(p, "prid"));
        if (r == null || !r.upline.equals(u.username)) {
            return failed("Payment request not found");
        }
        if (r.status != 0) {
            return failed("Payment request is already " + payReqStatus(r.status).toLowerCase());
        }
        String status = p(p, "status");
        if (status.equals("1")) {
            // the app credits the requester through /addbalance first; accepting only closes the request
            r.status = 1;
            return ok("Payment request accepted");
        }
        if (status.equals("2")) {
            if (r.funded) {
                return failed("Payment request already credited");
            }
            r.status = 2;
            st.notify(r.username, "Your payment request of " + rupees(r.amt) + " was rejected");
            return ok("Payment request rejected");
        }
        return failed("Invalid status");
    }

    private JsonElement users(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        List<User> list = new ArrayList<>();
        for (User d : st.downline(u.username)) {
            if (p(p, "role").isEmpty() || p(p, "role").equals(d.role)) {
                list.add(d);
            }
        }
        JsonArray a = new JsonArray();
        for (User d : page(list, p)) {
            a.add(row("username", d.username, "name", fullName(d), "balance", Store.money(d.balance),
                    "dmrbalance", Store.money(d.dmrbalance), "role", d.role, "mobile", d.get("mobile"),
                    "outletname", d.get("outletname")));
        }
        return a;
    }

    private JsonElement createUser(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String role = p(p, "role");
        int mine = ROLES.indexOf(u.role), theirs = ROLES.indexOf(role);
        if (mine < 0 || theirs <= mine) {
            return failed("You are not allowed to create a " + (role.isEmpty() ? "user" : role));
        }
        String mobile = p(p, "mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            return failed("Please enter a valid 10 digit mobile number");
        }
        if (st.byLogin(mobile) != null || st.users.containsKey(mobile)) {
            return failed("Mobile number already registered");
        }
        if (p(p, "name").isEmpty()) {
            return failed("Please enter the name");
        }
        if (!p(p, "email").isEmpty() && !EMAIL.matcher(p(p, "email")).matches()) {
            return failed("Please enter a valid email address");
        }
        boolean pkg = false;
        for (Rec r : st.packages) {
            pkg |= r.get("id").equals(p(p, "packageid"));
        }
        if (!pkg) {
            return failed("Please select a package");
        }
        if ("true".equals(st.flags.get("enableidpurchase")) || u.is("enableidpurchase")) {
            int have = intOr(u.get("newreglimit", "0"), 0);
            if (have <= 0) {
                return failed("No IDs left. Please purchase IDs to create users.");
            }
            u.put("newreglimit", String.valueOf(have - 1));
        }
        User n = new User();
        n.username = mobile;
        n.password = st.randomHex(8);
        n.role = role;
        n.upline = u.username;
        String[] name = p(p, "name").split("\\s+", 2);
        n.put("firstname", name[0]);
        n.put("lastname", name.length > 1 ? name[1] : "");
        n.put("email", p(p, "email"));
        n.put("mobile", mobile);
        n.put("address", p(p, "Address"));
        n.put("pincode", p(p, "pin"));
        n.put("district", p(p, "district"));
        n.put("city", p(p, "city"));
        n.put("state", p(p, "state"));
        n.put("aadhaarnumber", p(p, "aadhaarnumber"));
        n.put("pancard", p(p, "pancard"));
        n.put("packageid", p(p, "packageid"));
        n.put("referralcode", "R" + mobile.substring(4));
        n.put("kycstatus", "REQUIRED");
        n.put("created", Store.ts(Store.now()));
        st.users.put(n.username, n);
        st.send(mobile, "Welcome to " + setting("websitename", "the app") + ". Your user id is " + mobile
                + " and password is " + n.password);
        return ok(role + " " + mobile + " created successfully. Login details sent by SMS.");
    }

    private JsonElement downlineUsers(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (User d : st.downline(u.username)) {
            a.add(row("name", fullName(d) + " (" + d.username + ")", "username", d.username, "role", d.role));
        }
        return a;
    }

    private JsonElement downlineTxns(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String who = p(p, "username");
        if (!who.isEmpty() && !who.equals("0") && !st.isDownline(u.username, who)) {
            return failed("User " + who + " is not in your downline");
        }
        List<Txn> list = new ArrayList<>();
        for (Txn t : st.txns) {
            if ((who.isEmpty() || who.equals("0") ? st.isDownline(u.username, t.username) : t.username.equals(who))
                    && Store.inRange(t.time, p(p, "dt1"), p(p, "dt2"))) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing((Txn t) -> t.time).reversed());
        JsonArray a = new JsonArray();
        for (Txn t : page(list, p)) {
            a.add(row("uname", t.username, "providername", t.opname, "providertype", t.providertype, "mn", t.mn,
                    "amt", Store.money(t.amt), "amountcharged", Store.money(t.deduction), "status", t.status,
                    "timestamp", Store.ts(t.time), "tranid", t.tranid, "optranid", t.optranid, "reqid", t.reqid));
        }
        return a;
    }

    private JsonElement parents(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        User x = st.user(u.upline);
        while (x != null && a.size() < 10) {
            a.add(row("username", x.username, "name", fullName(x), "role", x.role, "mobile", x.get("mobile")));
            x = x.upline.isEmpty() ? null : st.user(x.upline);
        }
        return a;
    }

    // ------------------------------------------------------------------ wallet / UPI / QR

    private JsonElement nameByUsername(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        User x = st.byLogin(p(p, "uid"));
        if (x == null) {
            return failed("User not found");
        }
        if (x == u) {
            return failed("You can not pay to yourself");
        }
        JsonObject d = row("firstname", x.get("firstname"), "lastname", x.get("lastname"), "username", x.username,
                "outletname", x.get("outletname"));
        JsonObject o = ok("User found");
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.add("data", d);
        return o;
    }

    private JsonElement walletToWallet(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        User to = st.byLogin(p(p, "uid"));
        if (to == null) {
            return failed("User not found");
        }
        if (to == u) {
            return failed("You can not pay to yourself");
        }
        double amt = Store.amount(p(p, "amt"));
        if (Double.isNaN(amt) || amt <= 0) {
            return failed("Please enter a valid amount");
        }
        if (u.balance < amt) {
            return failed("Insufficient balance");
        }
        Fund f = transfer(u, to, "main", amt, "Wallet", p(p, "paymentinfo"), false);
        return ok(rupees(amt) + " sent to " + fullName(to) + " (" + to.username + "). Txn id " + f.tranid);
    }

    private JsonElement myQr(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String wallet = "dmr".equalsIgnoreCase(p(p, "type")) ? "dmr" : "main";
        String vpa = u.username + "." + wallet + "@" + setting("vpahandle", "upi");
        String path = u.username + "/qr_" + wallet + ".png";
        uploads.put(path, qrPng("upi://pay?pa=" + vpa + "&pn=" + fullName(u).replace(" ", "%20") + "&cu=INR"));
        JsonObject o = ok("UPI QR for " + vpa);
        o.addProperty("data", server.host() + "/uploads/" + path);
        o.addProperty("vpa", vpa);
        return o;
    }

    /** A PNG of the QR code for text (zxing lays it out with its quiet zone; 4 px a module). */
    private static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0);
            int scale = 4;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth() * scale, m.getHeight() * scale,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x / scale, y / scale) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("cannot draw the QR code", e);
        }
    }

    private JsonElement upiOrder(Map<String, String> p, String gateway) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        double amt = Store.amount(p(p, "amt"));
        double min = Store.amount(st.flags.getOrDefault("pgupinativeminamt", "1"));
        double max = Store.amount(st.flags.getOrDefault("pgupinativemaxamt", "100000"));
        if (Double.isNaN(amt) || amt <= 0) {
            return failed("Please enter a valid amount");
        }
        if (amt < min || amt > max) {
            return failed("Amount must be between " + rupees(min) + " and " + rupees(max));
        }
        UpiOrder o = new UpiOrder();
        o.orderid = st.nextId("UPI");
        o.username = u.username;
        o.wallet = "dmr".equalsIgnoreCase(p(p, "type")) ? "dmr" : "main";
        o.amt = amt;
        o.gateway = gateway;
        o.time = Store.now();
        st.orders.put(o.orderid, o);
        String vpa = setting("merchantvpa", "merchant@upi");
        String upi = "upi://pay?pa=" + vpa + "&pn=" + setting("websitename", "Merchant").replace(" ", "%20") + "&tr=" + o.orderid
                + "&am=" + Store.money(amt) + "&cu=INR";
        JsonObject r = ok("Order created");
        r.addProperty("orderid", o.orderid);
        r.addProperty("deeplink", gateway.equals("mg") ? server.host() + "/upi/pay/" + o.orderid : upi);
        r.addProperty("callback", server.host() + "/ws/upi/callback");
        r.addProperty("amt", Store.money(amt));
        return r;
    }

    private JsonElement upiCallback(Map<String, String> p) {
        String id = p(p, "orderId");
        if (id.isEmpty()) {
            id = p(p, "orderid");
        }
        UpiOrder o = st.orders.get(id);
        if (o == null) {
            return failed("Order not found");
        }
        if (!o.paid) {
            return e1("PENDING", "Payment of " + rupees(o.amt) + " is pending. Your wallet will be credited once it is received.");
        }
        if (!o.credited) {
            User u = st.users.get(o.username);
            st.post(u, o.wallet, o.amt, "upi", "UPI add money " + o.orderid, Store.now());
            o.credited = true;
            st.notify(u.username, rupees(o.amt) + " added to your wallet by UPI");
        }
        return ok(rupees(o.amt) + " added to your wallet. Order " + o.orderid);
    }

    private Reply upiPage(String orderid) {
        UpiOrder o = st.orders.get(orderid);
        if (o == null) {
            return null;
        }
        String html = "<html><body><h3>" + setting("websitename", "Payment") + "</h3><p>Order " + o.orderid + "</p><p>Amount "
                + rupees(o.amt) + "</p><p>Status " + (o.paid ? "PAID" : "AWAITING PAYMENT") + "</p></body></html>";
        return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Reply upload(String path) {
        byte[] b = uploads.get(path);
        return b == null ? null : new Reply(path.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    private Reply invoice(String tranid) {
        for (Txn t : st.txns) {
            if (t.tranid.equals(tranid)) {
                String html = "<html><body><h3>Invoice " + t.tranid + "</h3><p>" + t.opname + " " + t.mn + "</p><p>Amount "
                        + rupees(t.amt) + "</p><p>Status " + t.status + "</p><p>" + Store.ts(t.time) + "</p></body></html>";
                return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ profile / KYC

    private JsonElement updateProfile(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        if (p(p, "fname").isEmpty()) {
            return failed("Please enter the first name");
        }
        if (!p(p, "email").isEmpty() && !EMAIL.matcher(p(p, "email")).matches()) {
            return failed("Please enter a valid email address");
        }
        String aadhaar = p(p, "aadhaarnumber"), pan = p(p, "pancard").toUpperCase(), gstin = p(p, "gstin").toUpperCase();
        if (p.containsKey("aadhaarnumber") && !aadhaar.isEmpty() && !aadhaar.matches("[0-9]{12}")) {
            return failed("Please enter a valid 12 digit Aadhaar number");
        }
        if (p.containsKey("pancard") && !pan.isEmpty() && !PAN.matcher(pan).matches()) {
            return failed("Please enter a valid PAN");
        }
        if (p.containsKey("gstin") && !gstin.isEmpty() && !GST.matcher(gstin).matches()) {
            return failed("Please enter a valid GSTIN");
        }
        u.put("firstname", p(p, "fname"));
        u.put("lastname", p(p, "lname"));
        if (p.containsKey("email")) {
            if (!p(p, "email").equals(u.get("email"))) {
                u.verified.remove("email");
            }
            u.put("email", p(p, "email"));
        }
        if (p.containsKey("dob")) {
            u.put("dob", p(p, "dob"));
        }
        if (p.containsKey("aadhaarnumber")) {
            u.put("aadhaarnumber", aadhaar);
        }
        if (p.containsKey("pancard")) {
            u.put("pancard", pan);
        }
        if (p.containsKey("gstin")) {
            u.put("gstin", gstin);
        }
        String path = storeImage(u, "aadhaar", p.get("aadhaarcopy"));
        if (!path.isEmpty()) {
            u.put("aadhaarfilepath", path);
        }
        path = storeImage(u, "pancard", p.get("pancopy"));
        if (!path.isEmpty()) {
            u.put("pancardfilepath", path);
        }
        path = storeImage(u, "profile", p.get("profileimage"));
        if (!path.isEmpty()) {
            u.put("profilepicturepath", path);
            u.kyc.put("profilepicturepath", path);
        }
        return ok("Profile updated successfully");
    }

    private JsonElement updateKyc(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        if ("APPROVED".equals(u.get("kycstatus"))) {
            return failed("Your KYC is already approved");
        }
        String aadhaar = p(p, "aadhaarnumber"), pan = p(p, "pancard").toUpperCase(), gstin = p(p, "gstin").toUpperCase();
        if (p(p, "fname").isEmpty()) {
            return failed("Please enter the first name");
        }
        if (!MOBILE.matcher(p(p, "mobile")).matches()) {
            return failed("Please enter a valid 10 digit mobile number");
        }
        if (!p(p, "email").isEmpty() && !EMAIL.matcher(p(p, "email")).matches()) {
            return failed("Please enter a valid email address");
        }
        if (!aadhaar.matches("[0-9]{12}")) {
            return failed("Please enter a valid 12 digit Aadhaar number");
        }
        if (!PAN.matcher(pan).matches()) {
            return failed("Please enter a valid PAN");
        }
        if (!gstin.isEmpty() && !GST.matcher(gstin).matches()) {
            return failed("Please enter a valid GSTIN");
        }
        for (String k : new String[]{"fname", "mname", "lname", "outletname", "mobile", "email", "dob", "pincode", "address",
                "city", "district", "state", "voteridnumber"}) {
            u.kyc.put(k, p(p, k));
        }
        u.kyc.put("aadhaarnumber", aadhaar);
        u.kyc.put("pancard", pan);
        u.kyc.put("gstin", gstin);
        String[][] files = {{"aadhaarcopyfront", "aadhaarfilepath"}, {"aadhaarcopyback", "aadhaarfile2path"},
                {"pancopy", "pancardfilepath"}, {"profileimage", "profilepicturepath"}, {"shopimage", "shoppicturepath"},
                {"gstfile", "gstfilepath"}, {"bankpassbook", "bankpassbookfilepath"}, {"passportphoto", "passportphotofilepath"}};
        for (String[] f : files) {
            String path = storeImage(u, f[0], p.get(f[0]));
            if (!path.isEmpty()) {
                u.kyc.put(f[1], path);
            } else if (u.kyc.get(f[1]).isEmpty()) {
                u.kyc.put(f[1], "");
            }
        }
        u.put("firstname", p(p, "fname"));
        u.put("middlename", p(p, "mname"));
        u.put("lastname", p(p, "lname"));
        u.put("outletname", p(p, "outletname"));
        u.put("aadhaarnumber", aadhaar);
        u.put("pancard", pan);
        u.put("gstin", gstin);
        for (String k : new String[]{"email", "dob", "pincode", "address", "city", "district", "state"}) {
            u.put(k, p(p, k));
        }
        u.put("kycstatus", "SCREENING");
        u.put("kycremark", "");
        return ok("KYC details submitted for verification");
    }

    private JsonElement kycSendOtp(Map<String, String> p, String item) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        Otp o;
        switch (item) {
            case "mobile":
                if (u.verified.contains("mobile")) {
                    return failed("Mobile number is already verified");
                }
                o = issueOtp("kycmobile", u.get("mobile"), u.username, u.get("mobile"), "mobile number verification");
                break;
            case "email": {
                String email = p(p, "email");
                if (!EMAIL.matcher(email).matches()) {
                    return failed("Please enter a valid email address");
                }
                o = issueOtp("kycemail", u.username, u.username, email, "email verification");
                o.value = email;
                return ok("OTP sent to " + email);
            }
            default: {
                String aadhaar = p(p, "aadhaarnumber");
                if (!aadhaar.matches("[0-9]{12}")) {
                    return failed("Please enter a valid 12 digit Aadhaar number");
                }
                o = issueOtp("kycaadhaar", u.username, u.username, u.get("mobile"), "Aadhaar verification");
                o.value = aadhaar;
                break;
            }
        }
        JsonObject r = ok("OTP sent to your " + (item.equals("mobile") ? "mobile number" : "Aadhaar linked mobile number"));
        r.add("data", row("otpreference", o.reference, "hash", o.hash));
        return r;
    }

    private JsonElement kycVerifyOtp(Map<String, String> p, String item) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String purpose = "kyc" + item;
        Otp o = liveOtp(purpose, item.equals("mobile") ? u.get("mobile") : u.username);
        if (o == null) {
            return failed("OTP expired. Please request a new OTP.");
        }
        if (!item.equals("email") && (!o.reference.equals(p(p, "otpreference")) || !o.hash.equals(p(p, "hash")))) {
            return failed("OTP reference does not match. Please request a new OTP.");
        }
        if (!o.code.equals(p(p, "otp"))) {
            return failed("Invalid OTP");
        }
        o.used = true;
        u.verified.add(item);
        if (item.equals("email")) {
            u.put("email", o.value);
        } else if (item.equals("aadhaar")) {
            u.put("aadhaarnumber", o.value);
            u.kyc.put("aadhaarnumber", o.value);
        }
        maybeApprove(u);
        return ok((item.equals("mobile") ? "Mobile number" : item.equals("email") ? "Email" : "Aadhaar") + " verified successfully");
    }

    private JsonElement kycCheck(Map<String, String> p, String item) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        String msg;
        switch (item) {
            case "pan": {
                String pan = p(p, "pancard").toUpperCase();
                if (!PAN.matcher(pan).matches()) {
                    return failed("Invalid PAN " + pan);
                }
                u.put("pancard", pan);
                u.kyc.put("pancard", pan);
                msg = "PAN " + pan + " verified successfully";
                break;
            }
            case "gst": {
                String gst = p(p, "gstin").toUpperCase();
                if (!GST.matcher(gst).matches()) {
                    return failed("Invalid GSTIN " + gst);
                }
                u.put("gstin", gst);
                u.kyc.put("gstin", gst);
                msg = "GSTIN " + gst + " verified successfully";
                break;
            }
            case "bank": {
                String ac = p(p, "acnumber"), ifsc = p(p, "ifsc").toUpperCase();
                if (!ac.matches("[0-9]{9,18}")) {
                    return failed("Invalid account number");
                }
                if (!IFSC.matcher(ifsc).matches()) {
                    return failed("Invalid IFSC " + ifsc);
                }
                u.put("BankAccountNumber", ac);
                u.put("IFSCODE", ifsc);
                msg = "Bank account " + ac + " verified successfully";
                break;
            }
            default: {
                String voter = p(p, "voteridnumber").toUpperCase();
                if (!VOTER.matcher(voter).matches()) {
                    return failed("Invalid voter id " + voter);
                }
                u.kyc.put("voteridnumber", voter);
                msg = "Voter id " + voter + " verified successfully";
                break;
            }
        }
        u.verified.add(item);
        maybeApprove(u);
        return ok(msg);
    }

    /** A B2C user ("user" role) is approved once Aadhaar, PAN and bank account are verified. */
    private void maybeApprove(User u) {
        if (u.role.equals("user") && u.verified.contains("aadhaar") && u.verified.contains("pan") && u.verified.contains("bank")) {
            u.put("kycstatus", "APPROVED");
            u.put("kycremark", "Verified");
        }
    }

    // ------------------------------------------------------------------ misc

    private JsonElement winners(Map<String, String> p) {
        if (auth(p) == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Rec r : st.winners) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : r.a.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            a.add(o);
        }
        return a;
    }

    private JsonElement callMe(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        for (Rec r : st.callRequests) {
            if (r.get("user").equals(u.username) && LocalDateTime.parse(r.get("time"), Store.TS).plusHours(1).isAfter(Store.now())) {
                return failed("A call back request is already pending");
            }
        }
        Rec r = new Rec();
        r.put("user", u.username);
        r.put("time", Store.ts(Store.now()));
        st.callRequests.add(r);
        return ok("Thank you. We will call you back on " + u.get("mobile") + " shortly.");
    }

    private JsonElement feedback(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        if (p(p, "title").isEmpty() || p(p, "message").isEmpty()) {
            return failed("Please enter the title and the message");
        }
        Rec r = new Rec();
        r.put("user", u.username);
        r.put("title", p(p, "title"));
        r.put("message", p(p, "message"));
        r.put("time", Store.ts(Store.now()));
        st.feedbacks.add(r);
        return ok("Thank you for your feedback");
    }

    private List<User> referred(User u) {
        List<User> out = new ArrayList<>();
        for (User x : st.users.values()) {
            if (u.username.equals(x.get("referredby"))) {
                out.add(x);
            }
        }
        return out;
    }

    private double reward() {
        double r = Store.amount(setting("referralreward", "0"));
        return Double.isNaN(r) ? 0 : r;
    }

    private JsonElement referralInsights(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        int clicks = 0;
        for (Rec r : st.referralClicks) {
            if (r.get("user").equals(u.username)) {
                clicks++;
            }
        }
        int created = referred(u).size();
        JsonObject o = ok("Referral insights");
        o.add("data", row("ReferralClickCount", String.valueOf(clicks), "UserCreatedCount", String.valueOf(created),
                "TotalRewards", Store.money(created * reward())));
        return o;
    }

    private JsonElement referralClicks(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (Rec r : st.referralClicks) {
            if (r.get("user").equals(u.username)) {
                a.add(row("ClickedAt", r.get("time"), "Location", r.get("location")));
            }
        }
        JsonObject o = ok("Referral clicks");
        o.add("data", a);
        return o;
    }

    private JsonElement referralUsers(Map<String, String> p) {
        User u = auth(p);
        if (u == null) {
            return failed(EXPIRED);
        }
        JsonArray a = new JsonArray();
        for (User x : referred(u)) {
            a.add(row("ClickedAt", x.get("created"), "Location", x.get("pincode"), "RewardValue", Store.money(reward()),
                    "name", fullName(x), "username", x.username));
        }
        JsonObject o = ok("Referred users");
        o.add("data", a);
        return o;
    }
}
