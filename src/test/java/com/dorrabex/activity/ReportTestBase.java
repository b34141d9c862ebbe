package com.dorrabex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the report tests: another client of the stand-in (the upline's phone), list rows, dialogs. */
public abstract class ReportTestBase extends AppTest {

    /** AppTest's wait with a longer limit: the first screens of a JVM are slow on a busy machine. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Waits up to 60 seconds, idling the main looper and then sleeping 50 ms so background
        // threads can deliver.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Calls the stand-in as the app does, from another device; returns the JSON answer. */
    protected static JsonElement call(String endpoint, String... kv) {
        try {
            // kv holds key/value pairs; an odd count throws. Values are UTF-8 encoded, keys are
            // sent as they stand.
            StringBuilder body = new StringBuilder("format=json");
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.host() + "/ws/mobile/v5/" + endpoint).openConnection();
            // Enabling output makes this a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // getInputStream throws on an error status; the catch below turns that into an
            // AssertionError.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            return JsonParser.parseString(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a user in from another device and returns the session token. */
    protected static String token(String user, String password) {
        // Takes apiToken from anywhere in the answer; a missing or empty token fails the test.
        String t = find(call("login", "uid", user, "pwd", password, "ip", "other-device"), "apiToken");
        if (t == null || t.isEmpty()) {
            throw new AssertionError("login of " + user + " failed");
        }
        return t;
    }

    private static String find(JsonElement e, String key) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                // A key matches only when its value is a primitive; otherwise the search goes on
                // into that value, depth-first, and the first hit wins.
                String v = m.getKey().equals(key) && m.getValue().isJsonPrimitive() ? m.getValue().getAsString() : find(m.getValue(), key);
                if (v != null) return v;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String v = find(x, key);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The upline (logged in elsewhere with this token) credits or reverses a downline wallet; returns the stand-in's message. */
    protected static String credit(String uplineToken, String to, String amt, String wallet, boolean reverse) {
        // Returns the answer's status; reverse selects reversebalance, and the payment mode is
        // always 1.
        return call(reverse ? "reversebalance" : "addbalance", "apiToken", uplineToken, "uid", to, "amt", amt,
                "type", wallet, "paymentmodeid", "1", "paymentinfo", "cash at shop").getAsJsonObject().get("status").getAsString();
    }

    /** A day counted back from today, as the screens send dates (dd-MM-yyyy). */
    protected static String day(int daysAgo) {
        // Uses the default time zone; an English locale keeps the digits ASCII.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /** Picks the spinner entry with this text, as a user would. */
    protected static void choose(AdapterView<?> spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Compares against each item's toString.
            if (item.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                // Lets the selection listener run before returning.
                idleFor(10);
                return;
            }
        }
        throw new AssertionError("no entry " + item);
    }

    /** The item view of a list row: the list is laid out tall enough to hold every row. */
    protected static View row(RecyclerView list, int position) {
        // A 40000 px tall exact layout binds every row; a row left unbound would make
        // findViewHolderForAdapterPosition return null and this throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Row count of a list, 0 when it has no adapter yet. */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The visible texts under a view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view drops its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The text of the first SweetAlertDialog shown after the given dialog, waiting for it. */
    protected static String alertAfter(Dialog before) {
        idleUntil(() -> alert(before) != null);
        return alert(before).getContentText();
    }

    /** The texts of the SweetAlertDialogs shown after the given dialog. */
    protected static List<String> alertsAfter(Dialog before) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        List<String> out = new ArrayList<>();
        // indexOf gives -1 when before is null or was never shown, so the scan then covers every
        // shown dialog.
        for (int i = shown.indexOf(before) + 1; i < shown.size(); i++) {
            if (shown.get(i) instanceof SweetAlertDialog) out.add(((SweetAlertDialog) shown.get(i)).getContentText());
        }
        return out;
    }

    private static SweetAlertDialog alert(Dialog before) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Same start rule as alertsAfter: -1 from indexOf scans all shown dialogs.
        for (int i = shown.indexOf(before) + 1; i < shown.size(); i++) {
            if (shown.get(i) instanceof SweetAlertDialog) return (SweetAlertDialog) shown.get(i);
        }
        return null;
    }
}
