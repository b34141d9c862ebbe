/*
 * Checks the outcomes of the login screen. Correct credentials store the user name and a valid
 * token and then open home, wrong ones show the server's message, and empty fields are flagged
 * with no request sent. A new device is sent to the OTP screen with its password, and
 * forgot-password replaces the stored password. open builds the screen with both fields filled,
 * and answer clicks a button and returns the text of the next new SweetAlertDialog.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J3: login with user id and password; J4: forgot password. */
public class LoginActivityTest extends AppTest {

    private static LoginActivity open(String user, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.input_username)).setText(user);
        ((TextView) a.findViewById(R.id.input_password)).setText(password);
        return a;
    }

    /** Clicks the button and returns the text of the SweetAlertDialog that the stand-in's answer opens. */
    private static String answer(LoginActivity a, int button) {
        // Recorded so that the wait below needs a different dialog, not one left over from an
        // earlier click.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(button).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** J3: the right password stores the session and opens home. */
    @Test
    public void rightPasswordOpensHome() {
        // login hands back the Intent that the login screen started next.
        Intent next = login("9000000001", "retail@123");
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("9000000001", session.getUSER_NAME());
        // The token saved in the session must be one that the server issued and still accepts.
        assertTrue(server.tokenValid(session.getUSER_API_TOKEN()));
    }

    /** J3: a wrong password shows the stand-in's message; an empty field is refused by the screen. */
    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        LoginActivity a = open("9000000001", "wrong@123");
        assertEquals("Invalid username or password", answer(a, R.id.btn_login));
        // No activity is started after a refused login.
        assertNull(nextStarted(a));

        // Kept to show later that the empty-field clicks open no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        ((TextView) a.findViewById(R.id.input_password)).setText("");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputPassword).getVisibility());
        ((TextView) a.findViewById(R.id.input_username)).setText("");
        ((TextView) a.findViewById(R.id.input_password)).setText("retail@123");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputUserName).getVisibility());
        // A second of idling gives any request time to answer; the latest dialog being the same
        // object proves that none was sent.
        idleFor(1000);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertNull(nextStarted(a));
    }

    /** J3 -> J5: a new device gets LOGINOTP and goes to the OTP screen with the password. */
    @Test
    public void newDeviceGoesToOtpScreen() {
        Intent next = login("9000000003", "otp@1234");
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        // The password is carried to the OTP screen in the PWD extra.
        assertEquals("otp@1234", next.getStringExtra(AppConfig.PWD));
        assertNotNull(server.lastOtp("9000000003"));
        // The message sent to this user contains the current OTP.
        assertTrue(server.lastMessage("9000000003").contains(server.lastOtp("9000000003")));
    }

    /** J4: forgot password sends a new one; the old one stops working. */
    @Test
    public void forgotPasswordSendsNewPassword() {
        // Forgot-password needs only the user name, so the password field is left empty.
        LoginActivity a = open("9000000002", "");
        assertEquals("A new password has been sent to your registered mobile number", answer(a, R.id.btn_forgot));
        String pwd = server.password("9000000002");
        assertNotEquals("retail2@123", pwd);
        // The new password is at the end of the message sent to the user, so it can be read back
        // from the server.
        assertTrue(server.lastMessage("9000000002").endsWith(pwd));

        ((TextView) a.findViewById(R.id.input_username)).setText("9000000099");
        assertEquals("User not found", answer(a, R.id.btn_forgot));
        LoginActivity b = open("9000000002", pwd);
        b.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        // The login answer arrives asynchronously, so the started Intent is polled; the
        // one-element array lets the lambda hand it back.
        idleUntil(() -> (next[0] = nextStarted(b)) != null);
        assertEquals(CustomActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
