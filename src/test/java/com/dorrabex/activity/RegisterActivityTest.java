/*
 * Exercises the registration-request screen exactly as it is reached from the login screen. open
 * goes through the login button, so the activity receives the intent that login really starts.
 * fill types the nine fields, and submit clicks and returns the next new SweetAlertDialog. One
 * test checks the recorded request and the way back to login. The other checks that the server
 * refuses a known mobile and that the screen refuses a short Aadhaar before sending anything.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J6: a registration request from the login screen. */
public class RegisterActivityTest extends AppTest {

    private static RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_reg).performClick();
        // nextStarted consumes the intent that login's button started, so the register screen gets
        // the extras login put on it.
        return Robolectric.buildActivity(RegisterActivity.class, nextStarted(login)).setup().get();
    }

    private static void fill(RegisterActivity a, String mobile, String aadhaar) {
        // The ids and values arrays are parallel, and value i goes into field i; only the mobile
        // and Aadhaar vary between calls.
        int[] ids = {R.id.input_name, R.id.input_pancard, R.id.input_email, R.id.input_number, R.id.input_aadhaar,
                R.id.input_address, R.id.input_taluk, R.id.input_district, R.id.input_pincode};
        String[] values = {"Sunil Pawar", "BCDPP4321K", "sunil@example.com", mobile, aadhaar,
                "18 Station Road", "Maharashtra", "Satara", "415001"};
        for (int i = 0; i < ids.length; i++) ((TextView) a.findViewById(ids[i])).setText(values[i]);
    }

    private static SweetAlertDialog submit(RegisterActivity a) {
        // The dialog shown before the click is remembered, so a leftover alert from an earlier
        // submit is not taken as the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_reg).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void registrationIsRecordedAndLeadsBackToLogin() {
        RegisterActivity a = open();
        fill(a, "9222200001", "3456 7890 1234");
        SweetAlertDialog d = submit(a);
        assertEquals("Thank you for registering. Our team will contact you on 9222200001 shortly.", d.getContentText());
        // The newest request is the last entry in the server's list of registrations.
        Map<String, String> r = server.registrations().get(server.registrations().size() - 1);
        assertEquals("Sunil Pawar", r.get("name"));
        // The PAN field is recorded under the key lname, not under a PAN key.
        assertEquals("BCDPP4321K", r.get("lname"));
        assertEquals("Satara", r.get("district"));
        // Pressing confirm on the thank-you alert is what starts the login screen.
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J6: the stand-in refuses a registered mobile; the screen refuses a bad Aadhaar and sends nothing. */
    @Test
    public void registeredMobileAndBadAadhaarAreRefused() {
        RegisterActivity a = open();
        // The count is taken first, so both refusals can be shown to add no registration.
        int before = server.registrations().size();
        // A 12-digit Aadhaar passes the screen's own check, so this refusal comes from the server.
        fill(a, "9000000001", "345678901234");
        assertEquals("Mobile number already registered. Please login.", submit(a).getContentText());

        // This refusal dialog must still be the latest after the next attempt if nothing else was
        // shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        // A 4-digit Aadhaar fails on screen and shows errorinputaadhaar.
        fill(a, "9222200002", "1234");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputaadhaar).getVisibility());
        // Idling gives any request time to return an alert; the unchanged dialog and count prove
        // that nothing was sent.
        idleFor(1000);
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertEquals(before, server.registrations().size());
    }
}
