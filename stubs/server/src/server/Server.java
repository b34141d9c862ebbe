/*
 * Stand-in for the app's server (not part of the app). The real backend is not available, so
 * this small JDK HTTP server (com.sun.net.httpserver, bound to 127.0.0.1 only) answers the
 * endpoints the app calls, from in-memory state seeded from stubs/server/seed.txt. The app is
 * pointed at it through the system property dorrabex.host = host().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The stand-in server: start(port), host(), stop(), plus a few read-outs for tests. */
public final class Server {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    /** Replies to these paths are held back this many ms, as a busy server's would be (for tests). */
    public final Map<String, Long> delays = new java.util.concurrent.ConcurrentHashMap<>();

    private Server(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.api = new Api(store, this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from the default seed file. */
    public static Server start(int port) {
        return start(port, findSeed());
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from the given file. */
    public static Server start(int port, Path seed) {
        try {
            Store store = new Store();
            store.load(seed);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            Server s = new Server(http, pool, store);
            http.createContext("/", s::serve);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed file: system property dorrabex.seed, else stubs/server/seed.txt in or above the working dir. */
    static Path findSeed() {
        String prop = System.getProperty("dorrabex.seed");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve("stubs/server/seed.txt");
            if (Files.isRegularFile(p)) {
                return p;
            }
            dir = dir.getParent();
        }
        throw new IllegalStateException("stubs/server/seed.txt not found (set -Ddorrabex.seed)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the app's dorrabex.host property. */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Starts the server on the port given as the first argument (default: a free one) and prints the host. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Server s = start(port);
        System.out.println(s.host());
        System.out.flush();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String text = new String(body, StandardCharsets.UTF_8);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            String trimmed = text.trim();
            if ((ctype != null && ctype.contains("json")) || trimmed.startsWith("{")) {
                parseJson(trimmed, params);
            } else {
                parseForm(text, params);
            }
            Api.Reply r;
            Thread.sleep(delays.getOrDefault(path, 0L));
            synchronized (store) {
                r = api.route(path, params);
            }
            if (r == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, r.contentType, r.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseJson(String s, Map<String, String> out) {
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                    JsonElement v = m.getValue();
                    out.put(m.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } catch (Exception ignored) {
            // not JSON after all: nothing to read
        }
    }

    // ------------------------------------------------------------------ read-outs for tests

    /** Main wallet balance of a user. */
    public double balance(String username) {
        synchronized (store) {
            return store.users.get(username).balance;
        }
    }

    /** DMR / loan wallet balance of a user. */
    public double dmrBalance(String username) {
        synchronized (store) {
            return store.users.get(username).dmrbalance;
        }
    }

    /** The user's recharges / bill payments, oldest first, as the fields the server keeps. */
    public List<Map<String, String>> transactions(String username) {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Store.Txn t : store.txns) {
                if (t.username.equals(username)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("tranid", t.tranid);
                    m.put("reqid", t.reqid);
                    m.put("op", t.opcode);
                    m.put("opname", t.opname);
                    m.put("providertype", t.providertype);
                    m.put("mn", t.mn);
                    m.put("amt", Store.money(t.amt));
                    m.put("deduction", Store.money(t.deduction));
                    m.put("status", t.status);
                    m.put("remark", t.remark);
                    m.put("balance", Store.money(t.balance));
                    m.put("wallet", t.wallet);
                    m.put("time", Store.ts(t.time));
                    m.putAll(t.fields);
                    out.add(m);
                }
            }
            return out;
        }
    }

    /** The last complaint raised (user, tranid, reason, time), or null. */
    public Map<String, String> lastComplaint() {
        synchronized (store) {
            if (store.complaints.isEmpty()) {
                return null;
            }
            Store.Complaint c = store.complaints.get(store.complaints.size() - 1);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("user", c.username);
            m.put("tranid", c.tranid);
            m.put("reason", c.reason);
            m.put("time", Store.ts(c.time));
            return m;
        }
    }

    /** The id of the user's latest UPI add-money order, or null. */
    public String lastUpiOrder(String username) {
        synchronized (store) {
            String id = null;
            for (Store.UpiOrder o : store.orders.values()) {
                if (o.username.equals(username)) {
                    id = o.orderid;
                }
            }
            return id;
        }
    }

    /** Records that the payment service received the money for a UPI order (the test plays the payer). */
    public void markUpiOrderPaid(String orderId) {
        synchronized (store) {
            Store.UpiOrder o = store.orders.get(orderId);
            if (o == null) {
                throw new IllegalArgumentException("no UPI order " + orderId);
            }
            o.paid = true;
        }
    }

    /** The last OTP sent to a mobile number or e-mail address, or null. */
    public String lastOtp(String target) {
        synchronized (store) {
            for (int i = store.otps.size() - 1; i >= 0; i--) {
                if (store.otps.get(i).target.equals(target)) {
                    return store.otps.get(i).code;
                }
            }
            return null;
        }
    }

    /** The last message (SMS / e-mail) sent to a mobile number or address, or null. */
    public String lastMessage(String to) {
        synchronized (store) {
            for (int i = store.outbox.size() - 1; i >= 0; i--) {
                if (store.outbox.get(i).to.equals(to)) {
                    return store.outbox.get(i).text;
                }
            }
            return null;
        }
    }

    /** Fund requests made by a user: prid, amt, type, status (0 pending, 1 accepted, 2 rejected, 3 deleted). */
    public List<Map<String, String>> paymentRequests(String username) {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Store.PayReq p : store.payReqs) {
                if (p.username.equals(username)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("prid", p.prid);
                    m.put("upline", p.upline);
                    m.put("amt", Store.money(p.amt));
                    m.put("type", p.type);
                    m.put("paymentinfo", p.paymentinfo);
                    m.put("status", String.valueOf(p.status));
                    out.add(m);
                }
            }
            return out;
        }
    }

    /** A user's notifications (id, message, read, cleared), oldest first. */
    public List<Map<String, String>> notifications(String username) {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Store.Notif n : store.notifs) {
                if (n.username.equals(username)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("id", n.id);
                    m.put("message", n.message);
                    m.put("read", String.valueOf(n.read));
                    m.put("cleared", String.valueOf(n.cleared));
                    out.add(m);
                }
            }
            return out;
        }
    }

    /** A user's KYC status word (REQUIRED, SCREENING, APPROVED, REJECTED). */
    public String kycStatus(String username) {
        synchronized (store) {
            return store.users.get(username).get("kycstatus", "REQUIRED");
        }
    }

    /** The back office's decision on a user's KYC. */
    public void setKycStatus(String username, String status, String remark) {
        synchronized (store) {
            Store.User u = store.users.get(username);
            u.put("kycstatus", status);
            u.put("kycremark", remark);
        }
    }

    /** Items the user has verified through the KYC checks (mobile, email, aadhaar, pan, gst, bank, voterid). */
    public List<String> verifiedItems(String username) {
        synchronized (store) {
            return new ArrayList<>(store.users.get(username).verified);
        }
    }

    /** The current password of a user (changed by /change and /forgot). */
    public String password(String username) {
        synchronized (store) {
            return store.users.get(username).password;
        }
    }

    /** True when the token belongs to a live session. */
    public boolean tokenValid(String token) {
        synchronized (store) {
            return api.session(token) != null;
        }
    }

    /** Ends every session of a user, as an expiry on the server would. */
    public void expireSessions(String username) {
        synchronized (store) {
            store.sessions.values().removeIf(s -> s.username.equals(username));
        }
    }

    /** A user's attributes as the server holds them (null when unknown or deleted). */
    public Map<String, String> user(String username) {
        synchronized (store) {
            Store.User u = store.user(username);
            if (u == null) {
                return null;
            }
            Map<String, String> m = new LinkedHashMap<>(u.a);
            m.put("username", u.username);
            m.put("role", u.role);
            m.put("upline", u.upline);
            m.put("balance", Store.money(u.balance));
            m.put("dmrbalance", Store.money(u.dmrbalance));
            return m;
        }
    }

    /** Feedback received through /feedback (user, title, message, time), oldest first. */
    public List<Map<String, String>> feedbacks() {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Store.Rec r : store.feedbacks) {
                out.add(new LinkedHashMap<>(r.a));
            }
            return out;
        }
    }

    /** Registration enquiries received through /register. */
    public List<Map<String, String>> registrations() {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Store.Rec r : store.registrations) {
                out.add(new LinkedHashMap<>(r.a));
            }
            return out;
        }
    }

    /** Helper for the Api: JSON object from a JSON text. */
    static JsonObject parseObject(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
