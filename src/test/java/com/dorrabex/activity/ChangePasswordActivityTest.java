/*
 * Opens change password from the home screen and submits three times. A wrong old password is
 * refused by the server with a dialog. A confirmation that does not match shows an inline error,
 * sends nothing, raises no new dialog and leaves the stored password unchanged. A correct submit
 * returns to login, finishes both screens, changes the password and ends the old session.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** J9: change password from the home menu; the stand-in checks the old password. */
public class ChangePasswordActivityTest extends AppTest {

    private static void fill(ChangePasswordActivity a, String old, String pwd, String conf) {
        ((TextView) a.findViewById(R.id.input_old)).setText(old);
        ((TextView) a.findViewById(R.id.input_new)).setText(pwd);
        ((TextView) a.findViewById(R.id.input_conf)).setText(conf);
    }

    @Test
    public void changesPasswordAfterRefusingWrongOldAndMismatch() {
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, login("9000000001", "retail@123")).setup().get();
        // The session token is read before the change so the test can check it no longer works
        // afterwards.
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN();
        home.findViewById(R.id.change_pass).performClick();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, nextStarted(home)).setup().get();

        fill(a, "wrong@123", "fresh@456", "fresh@456");
        a.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Old password is incorrect", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        // The current dialog is kept so the test can show that the mismatch raises none.
        Dialog shown = ShadowDialog.getLatestDialog();
        fill(a, "retail@123", "fresh@456", "fresh@789");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputconf).getVisibility());
        // A second of idling gives any request that was wrongly sent time to answer before the
        // checks.
        idleFor(1000);
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertEquals("retail@123", server.password("9000000001"));

        fill(a, "retail@123", "fresh@456", "fresh@456");
        a.findViewById(R.id.btn_submit).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the started intent for the asserts below.
        idleUntil(() -> (next[0] = nextStarted(a)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals("fresh@456", server.password("9000000001"));
        assertFalse(server.tokenValid(token));
    }
}
