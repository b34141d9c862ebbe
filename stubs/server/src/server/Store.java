/*
 * Stand-in for the app's server (not part of the app): the in-memory state of the small test
 * server in stubs/server, seeded from stubs/server/seed.txt. Every answer the server gives is
 * computed from this state and the request's input.
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** In-memory state of the stand-in server. All access goes through the Server's lock. */
final class Store {

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** A record of string attributes, as read from one seed line. */
    static class Rec {
        final Map<String, String> a = new LinkedHashMap<>();

        String get(String k) {
            String v = a.get(k);
            return v == null ? "" : v;
        }

        String get(String k, String def) {
            String v = a.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        void put(String k, String v) {
            a.put(k, v == null ? "" : v);
        }

        boolean is(String k) {
            return "true".equalsIgnoreCase(a.get(k));
        }
    }

    /** A user account with its two wallets. */
    static final class User extends Rec {
        String username;
        String password;
        String role;
        String upline;
        double balance;
        double dmrbalance;
        boolean deleted;
        LocalDateTime lastlogin;
        LocalDateTime lastactivity;
        final Set<String> devices = new HashSet<>();
        /** The KYC record the user submitted (empty until /updatekyc or seeded kyc.* keys). */
        final Rec kyc = new Rec();
        /** Items the user verified through the KYC OTP / document checks: mobile, email, aadhaar, pan, gst, bank, voterid. */
        final Set<String> verified = new HashSet<>();
    }

    /** One login session. */
    static final class Session {
        String token;
        String username;
        String device;
        LocalDateTime issued;
        LocalDateTime lastUsed;
    }

    /** A recharge / bill payment. */
    static final class Txn {
        String tranid;
        String reqid;
        String username;
        String opcode;
        String opname;
        String providertype;
        String mn;
        String custmn = "";
        double amt;
        double deduction;
        double comm;
        double balance;
        String wallet = "main";
        String status;
        String remark;
        String optranid = "";
        String ec = "";
        String field1 = "";
        final Map<String, String> fields = new LinkedHashMap<>();
        String viewbilldata = "";
        LocalDateTime time;
        boolean refundRequested;
        boolean refundProcessed;
    }

    /** One line of a wallet statement. */
    static final class Ledger {
        String username;
        String wallet;
        LocalDateTime time;
        String kind; // recharge, refund, transfer_in, transfer_out, upi, move, idpurchase, ...
        String summary;
        double credit;
        double debit;
        double balance;
    }

    /** A wallet move from one user to another (credit, reverse, wallet-to-wallet, accepted fund request). */
    static final class Fund {
        String tranid;
        String from;
        String to;
        String wallet;
        double amt;
        String paymentmode;
        String paymentinfo;
        /** true when the money went from 'to' back to 'from' (reverse balance). */
        boolean reverse;
        double fromBalance;
        double toBalance;
        LocalDateTime time;
    }

    /** A fund request from a user to the upline. status: 0 pending, 1 accepted, 2 rejected, 3 deleted. */
    static final class PayReq {
        String prid;
        String username;
        String upline;
        double amt;
        String paymentmodeid;
        String bankid;
        String type;
        String paymentinfo;
        String slip;
        int status;
        /** true once /addbalance credited the money for this request (accept then only marks it). */
        boolean funded;
        LocalDateTime time;
    }

    static final class Notif {
        String id;
        String username;
        String message;
        boolean read;
        boolean cleared;
        LocalDateTime time;
    }

    static final class Complaint {
        String id;
        String username;
        String tranid;
        String reason;
        LocalDateTime time;
    }

    /** An OTP sent to a mobile / e-mail. */
    static final class Otp {
        String purpose;
        String target;
        String code;
        String reference;
        String hash;
        String username;
        String value;
        boolean used;
        LocalDateTime time;
    }

    /** A UPI add-money order. */
    static final class UpiOrder {
        String orderid;
        String username;
        String wallet;
        double amt;
        String gateway;
        boolean paid;
        boolean credited;
        LocalDateTime time;
    }

    /** A message the server "sent" (SMS / e-mail), kept so tests can read it. */
    static final class Outgoing {
        String to;
        String text;
        LocalDateTime time;
    }

    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, String> flags = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final List<Rec> providerTypes = new ArrayList<>();
    final List<Rec> operators = new ArrayList<>();
    final List<Rec> banks = new ArrayList<>();
    final List<Rec> paymentModes = new ArrayList<>();
    final List<Rec> packages = new ArrayList<>();
    final List<Rec> plans = new ArrayList<>();
    final List<Rec> roffers = new ArrayList<>();
    final List<Rec> dthPlans = new ArrayList<>();
    final List<Rec> dthCustomers = new ArrayList<>();
    final List<Rec> dthPackages = new ArrayList<>();
    final List<Rec> bills = new ArrayList<>();
    final List<Rec> sliders = new ArrayList<>();
    final List<Rec> sliders2 = new ArrayList<>();
    final List<Rec> notices = new ArrayList<>();
    final List<Rec> pages = new ArrayList<>();
    final List<Rec> winners = new ArrayList<>();
    /** AEPS cash withdrawals / balance enquiries done at a user's outlet (time = ts). */
    final List<Rec> aeps = new ArrayList<>();
    final List<Rec> referralClicks = new ArrayList<>();
    final List<Rec> registrations = new ArrayList<>();
    final List<Rec> feedbacks = new ArrayList<>();
    final List<Rec> callRequests = new ArrayList<>();
    final Rec offer = new Rec();
    final List<Txn> txns = new ArrayList<>();
    final List<Ledger> ledger = new ArrayList<>();
    final List<Fund> funds = new ArrayList<>();
    final List<PayReq> payReqs = new ArrayList<>();
    final List<Notif> notifs = new ArrayList<>();
    final List<Complaint> complaints = new ArrayList<>();
    final List<Otp> otps = new ArrayList<>();
    final Map<String, UpiOrder> orders = new LinkedHashMap<>();
    final List<Outgoing> outbox = new ArrayList<>();

    private long nextId = 100001;
    final Random random = new Random();

    String nextId(String prefix) {
        return prefix + (nextId++);
    }

    String newOtp() {
        int len = 6;
        try {
            len = Integer.parseInt(settings.getOrDefault("otplength", "6"));
        } catch (NumberFormatException ignored) {
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomHex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static String ts(LocalDateTime t) {
        return t == null ? "" : TS.format(t);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", round(v));
    }

    static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Parses an amount; NaN when it is not a number. */
    static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /** Parses a dd-MM-yyyy date; null when empty or malformed. */
    static LocalDate day(String s) {
        try {
            return s == null || s.isEmpty() ? null : LocalDate.parse(s.trim(), DAY);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when t falls within the dd-MM-yyyy range [dt1, dt2] (an empty bound is open). */
    static boolean inRange(LocalDateTime t, String dt1, String dt2) {
        LocalDate d1 = day(dt1);
        LocalDate d2 = day(dt2);
        LocalDate d = t.toLocalDate();
        return (d1 == null || !d.isBefore(d1)) && (d2 == null || !d.isAfter(d2));
    }

    User user(String username) {
        User u = users.get(username);
        return u == null || u.deleted ? null : u;
    }

    /** Finds a user by username or by mobile number. */
    User byLogin(String id) {
        if (id == null) {
            return null;
        }
        id = id.trim();
        User u = user(id);
        if (u != null) {
            return u;
        }
        for (User x : users.values()) {
            if (!x.deleted && id.equals(x.get("mobile"))) {
                return x;
            }
        }
        return null;
    }

    Rec operator(String code) {
        for (Rec o : operators) {
            if (o.get("providercode").equals(code) || o.get("id").equals(code)) {
                return o;
            }
        }
        return null;
    }

    /** True when 'member' is below 'upline' in the user tree. */
    boolean isDownline(String upline, String member) {
        User u = user(member);
        Set<String> seen = new HashSet<>();
        while (u != null && u.upline != null && !u.upline.isEmpty() && seen.add(u.username)) {
            if (u.upline.equals(upline)) {
                return true;
            }
            u = user(u.upline);
        }
        return false;
    }

    /** All users below the given one, depth first. */
    List<User> downline(String upline) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.deleted && isDownline(upline, u.username)) {
                out.add(u);
            }
        }
        return out;
    }

    double wallet(User u, String wallet) {
        return "dmr".equalsIgnoreCase(wallet) ? u.dmrbalance : u.balance;
    }

    /** Changes one wallet by delta and writes the statement line; returns the new balance. */
    double post(User u, String wallet, double delta, String kind, String summary, LocalDateTime t) {
        boolean dmr = "dmr".equalsIgnoreCase(wallet);
        double nb = round((dmr ? u.dmrbalance : u.balance) + delta);
        if (dmr) {
            u.dmrbalance = nb;
        } else {
            u.balance = nb;
        }
        Ledger l = new Ledger();
        l.username = u.username;
        l.wallet = dmr ? "dmr" : "main";
        l.time = t;
        l.kind = kind;
        l.summary = summary;
        l.credit = delta > 0 ? round(delta) : 0;
        l.debit = delta < 0 ? round(-delta) : 0;
        l.balance = nb;
        ledger.add(l);
        return nb;
    }

    void notify(String username, String message) {
        Notif n = new Notif();
        n.id = nextId("");
        n.username = username;
        n.message = message;
        n.time = now();
        notifs.add(n);
    }

    void send(String to, String text) {
        Outgoing o = new Outgoing();
        o.to = to;
        o.text = text;
        o.time = now();
        outbox.add(o);
    }

    // ------------------------------------------------------------------ seed

    /** Reads the seed file: one record a line, KIND|key=value|key=value..., '#' starts a comment. */
    void load(Path seed) throws IOException {
        List<String> lines = Files.readAllLines(seed, StandardCharsets.UTF_8);
        int n = 0;
        for (String raw : lines) {
            n++;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            String kind = parts[0].trim();
            Rec r = new Rec();
            for (int i = 1; i < parts.length; i++) {
                String p = parts[i];
                int eq = p.indexOf('=');
                if (eq < 0) {
                    throw new IOException(seed + ":" + n + ": expected key=value in '" + p + "'");
                }
                r.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim());
            }
            switch (kind) {
                case "setting": settings.putAll(r.a); break;
                case "flag": flags.putAll(r.a); break;
                case "user": addUser(r); break;
                case "providertype": providerTypes.add(r); break;
                case "operator": operators.add(r); break;
                case "bank": banks.add(r); break;
                case "paymentmode": paymentModes.add(r); break;
                case "package": packages.add(r); break;
                case "plan": plans.add(r); break;
                case "roffer": roffers.add(r); break;
                case "dthplan": dthPlans.add(r); break;
                case "dthcustomer": dthCustomers.add(r); break;
                case "dthpackage": dthPackages.add(r); break;
                case "bill": bills.add(r); break;
                case "slider": sliders.add(r); break;
                case "slider2": sliders2.add(r); break;
                case "notice": notices.add(r); break;
                case "page": pages.add(r); break;
                case "winner": winners.add(r); break;
                case "aeps": aeps.add(withTime(r)); break;
                case "offer": offer.a.putAll(r.a); break;
                case "referralclick": referralClicks.add(withTime(r)); break;
                case "notification": addNotification(r); break;
                case "txn": addTxn(r); break;
                case "paymentrequest": addPayReq(r); break;
                default:
                    throw new IOException(seed + ":" + n + ": unknown record kind '" + kind + "'");
            }
        }
    }

    private static LocalDateTime seedTime(Rec r) {
        int days = 0;
        try {
            days = Integer.parseInt(r.get("daysago", "0"));
        } catch (NumberFormatException ignored) {
        }
        LocalDateTime t = now().minusDays(days);
        if (!r.get("hour").isEmpty()) {
            t = t.withHour(Integer.parseInt(r.get("hour"))).withMinute(0).withSecond(0);
        }
        // a seeded record never lies in the future
        return t.isAfter(now()) ? now().minusMinutes(1) : t;
    }

    private Rec withTime(Rec r) {
        r.put("time", ts(seedTime(r)));
        return r;
    }

    private void addUser(Rec r) {
        User u = new User();
        u.a.putAll(r.a);
        u.username = r.get("username");
        u.password = r.get("password");
        u.role = r.get("role", "Vendor");
        u.upline = r.get("upline");
        u.balance = amountOr0(r.get("balance"));
        u.dmrbalance = amountOr0(r.get("dmrbalance"));
        if (u.get("mobile").isEmpty()) {
            u.put("mobile", u.username);
        }
        for (String d : r.get("devices").split(",")) {
            if (!d.trim().isEmpty()) {
                u.devices.add(d.trim());
            }
        }
        for (String v : r.get("verified").split(",")) {
            if (!v.trim().isEmpty()) {
                u.verified.add(v.trim());
            }
        }
        for (Map.Entry<String, String> e : r.a.entrySet()) {
            if (e.getKey().startsWith("kyc.")) {
                u.kyc.put(e.getKey().substring(4), e.getValue());
            }
        }
        u.a.keySet().removeIf(k -> k.startsWith("kyc.") || k.equals("password") || k.equals("devices")
                || k.equals("verified") || k.equals("balance") || k.equals("dmrbalance"));
        users.put(u.username, u);
    }

    private static double amountOr0(String s) {
        double d = amount(s);
        return Double.isNaN(d) ? 0 : d;
    }

    private void addNotification(Rec r) {
        Notif n = new Notif();
        n.id = nextId("");
        n.username = r.get("user");
        n.message = r.get("message");
        n.read = r.is("read");
        n.time = seedTime(r);
        notifs.add(n);
    }

    private void addTxn(Rec r) {
        User u = users.get(r.get("user"));
        Rec op = operator(r.get("op"));
        Txn t = new Txn();
        t.tranid = nextId("");
        t.reqid = r.get("reqid", "SEED" + t.tranid);
        t.username = r.get("user");
        t.opcode = r.get("op");
        t.opname = op == null ? r.get("op") : op.get("providername");
        t.providertype = op == null ? "" : op.get("providertype");
        t.mn = r.get("mn");
        t.amt = amountOr0(r.get("amt"));
        t.comm = round(t.amt * (op == null ? 0 : amountOr0(op.get("comm"))) / 100.0);
        t.status = r.get("status", "SUCCESS");
        boolean charged = !t.status.equals("FAILED");
        t.deduction = charged ? round(t.amt - t.comm) : 0;
        t.balance = r.a.containsKey("balance") ? amountOr0(r.get("balance")) : (u == null ? 0 : u.balance);
        t.remark = r.get("remark", t.status.equals("SUCCESS") ? "Recharge successful" : t.status.equals("FAILED") ? "Recharge failed" : "Recharge pending");
        t.optranid = t.status.equals("SUCCESS") ? r.get("optranid", "OP" + t.tranid) : "";
        t.time = seedTime(r);
        txns.add(t);
    }

    private void addPayReq(Rec r) {
        PayReq p = new PayReq();
        p.prid = nextId("");
        p.username = r.get("user");
        User u = users.get(p.username);
        p.upline = u == null ? "" : u.upline;
        p.amt = amountOr0(r.get("amt"));
        p.paymentmodeid = r.get("paymentmodeid");
        p.bankid = r.get("bankid");
        p.type = r.get("type", "main");
        p.paymentinfo = r.get("paymentinfo");
        p.slip = "";
        p.status = Integer.parseInt(r.get("status", "0"));
        p.time = seedTime(r);
        payReqs.add(p);
    }
}
