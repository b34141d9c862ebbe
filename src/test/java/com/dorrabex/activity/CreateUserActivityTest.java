/*
 * Drives the create-user screen as the dealer 9000000010: open logs in, builds the screen and
 * picks the second role, fill types every field, and submit presses add and returns the text of
 * the dialog that answers. One test checks that the test server stored the new user with the
 * dealer as upline. The other checks that the server refuses a mobile number already in use, and
 * that the screen rejects two bad fields before any request is sent.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J50: a dealer creates a downline retailer. */
public class CreateUserActivityTest extends AppTest {

    private static CreateUserActivity open() {
        login("9000000010", "dealer@123");
        CreateUserActivity a = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.role)).setSelection(1);
        // Lets the spinner's selection callback run; the role chosen here is what the first test
        // finds stored as Vendor with package 3.
        idleFor(100);
        return a;
    }

    private static void fill(CreateUserActivity a, String mobile, String name, String email) {
        ((TextView) a.findViewById(R.id.input_number)).setText(mobile);
        ((TextView) a.findViewById(R.id.input_first)).setText(name);
        ((TextView) a.findViewById(R.id.input_email)).setText(email);
        ((TextView) a.findViewById(R.id.input_district)).setText("Pune");
        ((TextView) a.findViewById(R.id.input_city)).setText("Pune");
        ((TextView) a.findViewById(R.id.input_state)).setText("Maharashtra");
        ((TextView) a.findViewById(R.id.input_pincode)).setText("411002");
        ((TextView) a.findViewById(R.id.input_address)).setText("4 Laxmi Road");
        ((TextView) a.findViewById(R.id.input_aadhaar)).setText("345678901234");
        ((TextView) a.findViewById(R.id.input_pancard)).setText("ABCDE1234F");
    }

    private static String submit(CreateUserActivity a) {
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_add).performClick();
        // Waits for a SweetAlertDialog other than the one showing before the click, so a dialog
        // left from an earlier submit is never read as the answer.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void createsRetailerUnderDealer() {
        CreateUserActivity a = open();
        fill(a, "9111100001", "Kiran More", "kiran@example.com");
        assertEquals("Vendor 9111100001 created successfully. Login details sent by SMS.", submit(a));
        Map<String, String> u = server.user("9111100001");
        assertEquals("Vendor", u.get("role"));
        assertEquals("9000000010", u.get("upline"));
        assertEquals("3", u.get("packageid"));
        assertEquals("Kiran", u.get("firstname"));
        assertEquals("ABCDE1234F", u.get("pancard"));
        // A successful create empties the mobile field.
        assertEquals("", text(a, R.id.input_number));
    }

    @Test
    public void refusesExistingMobileAndBadFields() {
        CreateUserActivity a = open();
        fill(a, "9000000001", "Ravi Again", "ravi2@example.com");
        assertEquals("Mobile number already registered", submit(a));

        // An empty name is caught on the screen, so no dialog is awaited, only the error view.
        fill(a, "9111100002", "", "x@example.com");
        a.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputFirst).getVisibility());
        fill(a, "9111100002", "Neha", "not-an-email");
        a.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputEmail).getVisibility());
        idleFor(500);
        // The half second gives any request sent by the two refused clicks time to arrive, so the
        // null shows none was sent.
        assertNull(server.user("9111100002"));
    }
}
