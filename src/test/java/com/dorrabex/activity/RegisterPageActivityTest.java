/*
 * Starts the OTP self-registration screen directly, with the mobile, OTP hash and referral code
 * extras it reads, and checks that they prefill the form. The form is then submitted three times
 * with fill. A malformed email is stopped on screen. An unknown referral code is refused by the
 * server and no user is created. A valid form creates the user under the referrer, stores a
 * session token and moves on to KYC.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J12: self-registration with OTP (RegisterPageActivity), started with the extras it reads. */
public class RegisterPageActivityTest extends AppTest {

    private static void fill(RegisterPageActivity a, String email, String referral, String otp) {
        ((TextView) a.findViewById(R.id.input_name)).setText("Meera Kulkarni");
        ((TextView) a.findViewById(R.id.input_email)).setText(email);
        ((TextView) a.findViewById(R.id.input_pincode)).setText("411016");
        ((TextView) a.findViewById(R.id.input_referral)).setText(referral);
        ((TextView) a.findViewById(R.id.firstPinView)).setText(otp);
    }

    @Test
    public void newUserRegistersUnderReferrerAfterRefusals() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterPageActivity.class);
        i.putExtra(AppConfig.INPUT_NUMBER, "9333300001");
        // sendOtp asks the server for an OTP and returns the hash the screen checks against; the
        // matching code is read back afterwards with lastOtp.
        i.putExtra(AppConfig.HASH, OTPPageActivityTest.sendOtp("9333300001"));
        i.putExtra(AppConfig.REFERRALCODE, "RVK001");
        RegisterPageActivity a = Robolectric.buildActivity(RegisterPageActivity.class, i).setup().get();
        assertEquals("9333300001", text(a, R.id.input_number));
        assertEquals("RVK001", text(a, R.id.input_referral));
        String otp = server.lastOtp("9333300001");

        // An address with nothing after the @ shows error_useremail without any request.
        fill(a, "meera@", "RVK001", otp);
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_useremail).getVisibility());

        fill(a, "meera@example.com", "NOSUCH", otp);
        // The earlier dialog is remembered, so only an alert produced by this submit counts.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_reg).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        assertEquals("Invalid referral code", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The refusal must leave no account for the number.
        assertNull(server.user("9333300001"));

        fill(a, "meera@example.com", "RVK001", otp);
        a.findViewById(R.id.btn_reg).performClick();
        // A one-element array lets the lambda keep the intent, because nextStarted consumes it and
        // a second call would not return it.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted(a)) != null);
        assertEquals(KycPageActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, String> u = server.user("9333300001");
        // The upline is the referrer's mobile, and RVK001 is the code of the 9000000001 account.
        assertEquals("9000000001", u.get("upline"));
        // Only the first word of the typed name is stored as firstname.
        assertEquals("Meera", u.get("firstname"));
        // The token saved in the app's session must be one the server accepts.
        assertTrue(server.tokenValid(new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN()));
    }
}
