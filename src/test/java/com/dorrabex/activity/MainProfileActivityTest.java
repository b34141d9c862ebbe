/*
 * Checks the profile screen. Saving without edits keeps the stored birth date. Edits to email,
 * birth date and photo reach the server and show again when the screen is reopened, while a
 * malformed email or a future date is refused and the server is left unchanged. texts gathers the
 * text of every TextView in a view tree, and dialogSays applies it to the latest dialog's window,
 * so the success message is found by its text rather than by a dialog type.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J57: edit my profile and photo. */
public class MainProfileActivityTest extends AppTest {

    private static final String USER = "9000000002";

    /**
     * Recurses depth-first; a view that is neither a TextView nor a ViewGroup adds nothing, and a
     * TextView is a leaf because it is not a ViewGroup.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Each check guards the next one, so a missing dialog, a hidden one or one without a
        // window gives false rather than throwing.
        return d != null && d.isShowing() && d.getWindow() != null && texts(d.getWindow().getDecorView()).contains(text);
    }

    private static MainProfileActivity open() {
        login(USER, "retail2@123");
        return Robolectric.buildActivity(MainProfileActivity.class).setup().get();
    }

    @Test
    public void editedProfileIsStoredAndShownAtNextLogin() throws Exception {
        MainProfileActivity a = open();
        assertEquals("02-02-1992", text(a, R.id.input_dbo));
        // Saving without edits shows that the birth date the screen loaded is sent back in the
        // same form.
        a.findViewById(R.id.btn_reg).performClick();
        idleUntil(() -> dialogSays("Profile updated successfully"));
        assertEquals("02-02-1992", server.user(USER).get("dob"));
        // Dismissed because dialogSays needs a showing dialog, so the next wait can only pass on a
        // new success message.
        ShadowDialog.getLatestDialog().dismiss();

        a = open();
        assertEquals("sneha@dorrabex.example", text(a, R.id.input_email));
        ((TextView) a.findViewById(R.id.input_email)).setText("sneha.desai@example.com");
        ((TextView) a.findViewById(R.id.input_dbo)).setText("1992-02-20");
        // Reuses the KYC test's gallery helper on the profile photo button.
        KycActivityTest.pickImage(a, R.id.fab_add_photo);
        a.findViewById(R.id.btn_reg).performClick();
        idleUntil(() -> dialogSays("Profile updated successfully"));
        assertEquals("sneha.desai@example.com", server.user(USER).get("email"));
        assertEquals("1992-02-20", server.user(USER).get("dob"));
        // After the upload the server holds a picture path ending in /profile.jpg.
        assertTrue(server.user(USER).get("profilepicturepath").endsWith("/profile.jpg"));

        MainProfileActivity again = open();
        assertEquals("sneha.desai@example.com", text(again, R.id.input_email));
        assertEquals("1992-02-20", text(again, R.id.input_dbo));
    }

    @Test
    public void malformedEmailOrDateIsRefusedBeforeSending() {
        MainProfileActivity a = open();
        String email = server.user(USER).get("email");
        ((TextView) a.findViewById(R.id.input_email)).setText("sneha@");
        a.findViewById(R.id.btn_reg).performClick();
        // An address with nothing after the @ is rejected on the device.
        assertEquals(a.getString(R.string.err_v_msg_email), text(a, R.id.errorinputEmail));
        ((TextView) a.findViewById(R.id.input_email)).setText("sneha@example.com");
        ((TextView) a.findViewById(R.id.input_dbo)).setText("2099-01-01");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputDBO).getVisibility());
        idleFor(500);
        // The stored email is unchanged, so neither click sent an update.
        assertEquals(email, server.user(USER).get("email"));
    }
}
