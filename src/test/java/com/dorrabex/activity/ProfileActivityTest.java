package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J58: complete the profile (Aadhaar, PAN and their copies) after the OTP login. */
public class ProfileActivityTest extends AppTest {

    private static final String USER = "9000000002";

    private static ProfileActivity open() {
        login(USER, "retail2@123");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        i.putExtra(AppConfig.PANCARD_NO, true);
        return Robolectric.buildActivity(ProfileActivity.class, i).setup().get();
    }

    /** Types the number, taps the attachment icon at the field's end and hands back a picture. */
    private static void enterWithCopy(Activity a, int field, String value) {
        EditText e = a.findViewById(field);
        e.setText(value);
        // An ACTION_UP at the field's right edge lands on the attachment icon and starts the
        // picker.
        e.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, e.getRight(), 0, 0));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Delivers a picture to the picker's request as if the user chose one.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(KycActivityTest.photo()));
    }

    /** Waits for the screen to open home, past the picker screens that the copies started. */
    private static void opensHome(Activity a) {
        // Earlier started intents are the pickers. Polling nextStarted skips past them until home
        // appears.
        idleUntil(() -> {
            Intent i = nextStarted(a);
            return i != null && CustomActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    private static String error(Activity a, int layout) {
        // String.valueOf turns a missing error into "null", so the assertion fails instead of
        // throwing.
        return String.valueOf(((TextInputLayout) a.findViewById(layout)).getError());
    }

    @Test
    public void completedProfileIsStoredAndOpensHome() {
        ProfileActivity a = open();
        enterWithCopy(a, R.id.input_aadhaar, "456789012345");
        enterWithCopy(a, R.id.input_pancard, "ABCPD1234E");
        a.findViewById(R.id.btn_reg).performClick();
        opensHome(a);
        assertEquals("456789012345", server.user(USER).get("aadhaarnumber"));
        assertEquals("ABCPD1234E", server.user(USER).get("pancard"));
        // The uploaded copies are stored under a fixed file name per document.
        assertTrue(server.user(USER).get("aadhaarfilepath").endsWith("/aadhaar.jpg"));
        assertTrue(server.user(USER).get("pancardfilepath").endsWith("/pancard.jpg"));
        // The date of birth is not typed here, so the earlier value must survive the update.
        assertEquals("02-02-1992", server.user(USER).get("dob"));
    }

    @Test
    public void malformedAadhaarOrPanIsRefusedAndSkipOpensHome() {
        ProfileActivity a = open();
        String aadhaar = server.user(USER).get("aadhaarnumber");
        ((EditText) a.findViewById(R.id.input_aadhaar)).setText("123456789012");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_msg_v_aadhaar), error(a, R.id.input_layout_aadhaar));
        ((EditText) a.findViewById(R.id.input_aadhaar)).setText("");
        ((EditText) a.findViewById(R.id.input_pancard)).setText("ABCP1234DE");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_msg_v_pan), error(a, R.id.input_layout_pancard));
        // Gives any stray request time to land, then checks that the record is unchanged.
        idleFor(500);
        assertEquals(aadhaar, server.user(USER).get("aadhaarnumber"));

        // Skip opens home without saving anything.
        a.findViewById(R.id.btn_skip).performClick();
        opensHome(a);
    }
}
