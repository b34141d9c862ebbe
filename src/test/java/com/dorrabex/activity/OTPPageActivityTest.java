package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J12: OTP-only login (OTPPageActivity), started with the extras it reads. */
public class OTPPageActivityTest extends AppTest {

    /** Asks the stand-in for a login OTP as the screen before this one would, and returns the hash. */
    static String sendOtp(String mobile) throws Exception {
        // Posts straight to the login OTP endpoint, as the screen before this one would, so the
        // activity gets a real hash in its extras.
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + "/ws/mobile/v5/getloginotpnoauth1").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + mobile + "&format=json").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The reply must be a JSON object with a string "hash"; otherwise get returns null and
            // this throws.
            return o.get("hash").getAsString();
        }
    }

    /**
     * True only when the latest dialog is showing and some TextView in its window has exactly this
     * text. Works for any dialog type, not only SweetAlertDialog.
     */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        // contentEquals compares characters, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Each open requests a fresh OTP, so lastOtp afterwards refers to this screen's code.
     */
    private static OTPPageActivity open(String mobile) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OTPPageActivity.class);
        i.putExtra(AppConfig.INPUT_NUMBER, mobile);
        i.putExtra(AppConfig.HASH, sendOtp(mobile));
        return Robolectric.buildActivity(OTPPageActivity.class, i).setup().get();
    }

    private static String verify(OTPPageActivity a, String otp) {
        ((TextView) a.findViewById(R.id.firstPinView)).setText(otp);
        a.findViewById(R.id.btn_otp).performClick();
        Intent[] next = new Intent[1];
        // The class name of the next started screen tells which route the login took.
        idleUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void approvedUserLogsInWithOtpAfterWrongOne() throws Exception {
        OTPPageActivity a = open("9000000001");
        String otp = server.lastOtp("9000000001");
        ((TextView) a.findViewById(R.id.firstPinView)).setText(otp.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_otp).performClick();
        idleUntil(() -> dialogShows("Invalid OTP"));

        // The error is dismissed before retrying with the right code.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(CustomActivity.class.getName(), verify(a, otp));
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN();
        assertTrue(server.tokenValid(token));
    }

    @Test
    public void userWithoutKycGoesToKyc() throws Exception {
        OTPPageActivity a = open("9000000004");
        assertEquals(KycPageActivity.class.getName(), verify(a, server.lastOtp("9000000004")));
        // The user record must exist even though KYC is still to come.
        assertNotNull(server.user("9000000004"));
    }
}
