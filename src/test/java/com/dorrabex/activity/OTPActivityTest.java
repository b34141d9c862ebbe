/*
 * Covers the new-device OTP screen. A wrong code is refused, resend appears only after a wait and
 * issues a different code, and the right code opens home with a valid session token. A second test
 * checks the prompt shown after the stored user name is replaced. answer clicks a button and
 * returns the text of the next new SweetAlertDialog.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J5: the login OTP of a new device, with resend. */
public class OTPActivityTest extends AppTest {

    private static String answer(OTPActivity a, int button) {
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(button).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void otpLogsInAfterWrongOneAndResend() {
        OTPActivity a = Robolectric.buildActivity(OTPActivity.class, login("9000000003", "otp@1234")).setup().get();
        String first = server.lastOtp("9000000003");
        TextView pin = a.findViewById(R.id.firstPinView);
        // Picks a code that differs from the one sent, whatever the server generated.
        pin.setText(first.equals("000000") ? "111111" : "000000");
        assertEquals("Invalid OTP", answer(a, R.id.btn_otp));

        assertEquals(View.GONE, a.findViewById(R.id.btn_resend).getVisibility());
        // Resend stays hidden at first; 31 seconds of idle time pass before it is checked again
        // and found shown.
        idleFor(31000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_resend).getVisibility());
        assertEquals("OTP sent to your registered mobile number", answer(a, R.id.btn_resend));
        String second = server.lastOtp("9000000003");
        // Resend must issue a fresh code, different from the first.
        assertNotEquals(first, second);

        pin.setText(second);
        a.findViewById(R.id.btn_otp).performClick();
        Intent[] next = new Intent[1];
        // Verification answers asynchronously, so the started Intent is polled.
        idleUntil(() -> (next[0] = nextStarted(a)) != null);
        assertEquals(CustomActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(server.tokenValid(new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN()));
    }

    @Test
    public void shortUserNameOpensWithThePrompt() {
        Intent otp = login("9000000003", "otp@1234");
        // Set after login and before the screen is built, so the screen reads this name when it
        // starts.
        new SessionManager(RuntimeEnvironment.getApplication()).setUSER_NAME("amit");
        OTPActivity a = Robolectric.buildActivity(OTPActivity.class, otp).setup().get();
        // The text equals the bare prompt string, so nothing follows it for this user name.
        assertEquals(a.getString(R.string.please_type_the_verification_code_sent_to), text(a, R.id.textView_send));
    }
}
