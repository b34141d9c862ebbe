/*
 * Exercises the full KYC screen: PAN is verified directly, mobile and email by OTP, then the
 * outlet fields, birth date and four images are filled before upload, and finally the screen is
 * reopened after the server marks the submission rejected. The helpers share the latest-dialog
 * record that Robolectric keeps. awaitSweet waits for a newly shown SweetAlertDialog, and
 * awaitOtpDialog waits for the dialog that holds the OTP field. pickImage answers the screen's
 * picker request with a resource URI, and it is package-visible so the profile test reuses it.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J59: KYC with per-item verification and document upload. */
public class KycActivityTest extends AppTest {

    private static final String USER = "9000000004";

    /** A picture the gallery hands over (an app resource: the JVM here cannot open file descriptors). */
    static Uri photo() {
        return Uri.parse("android.resource://com.dorrabex/mipmap/ic_launcher_round");
    }

    /** Taps an image tile, chooses the gallery in the picker and hands back a photo. */
    static void pickImage(Activity a, int tile) throws Exception {
        a.findViewById(tile).performClick();
        // Chooses the entry at index 1 of the list dialog that the tile opens; the activity
        // request this starts is then read back and answered with RESULT_OK and the photo URI,
        // which delivers the image to the screen.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo()));
    }

    private static SweetAlertDialog sweet() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null when the latest dialog is of another kind, such as the OTP or date dialog, so
        // callers can test it without a failing cast.
        return d instanceof SweetAlertDialog ? (SweetAlertDialog) d : null;
    }

    private static SweetAlertDialog awaitSweet(SweetAlertDialog before) {
        // Passing the previous dialog makes this wait for a new one; otherwise a second call would
        // return the earlier success dialog at once. Null as before accepts any showing
        // SweetAlertDialog.
        idleUntil(() -> sweet() != null && sweet() != before && sweet().isShowing());
        return sweet();
    }

    private static Dialog awaitOtpDialog() {
        // The OTP dialog is recognised by its input_otp field rather than by its class.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void enterOtp(Dialog d, String otp) {
        ((TextView) d.findViewById(R.id.input_otp)).setText(otp);
        d.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Each call logs in again and builds a new activity, so the reopened screen reads the server's
     * current KYC status.
     */
    private static KycActivity open() {
        login(USER, "b2c@1234");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KycActivity.class);
        i.putExtra(AppConfig.SELECTTYPE, "true");
        return Robolectric.buildActivity(KycActivity.class, i).setup().get();
    }

    @Test
    public void verifyItemsAndUploadSendsKycForScreening() throws Exception {
        KycActivity a = open();
        // A user with no KYC on record starts in the REQUIRED state, shown after the your_kyc
        // text.
        assertEquals(a.getString(R.string.your_kyc) + " REQUIRED", text(a, R.id.kyc_status));
        assertEquals(USER, text(a, R.id.input_mobile));

        ((TextView) a.findViewById(R.id.input_pan)).setText("ABCPN1234K");
        a.findViewById(R.id.verify_pan).performClick();
        SweetAlertDialog d = awaitSweet(null);
        assertEquals("PAN ABCPN1234K verified successfully", d.getContentText());
        assertTrue(server.verifiedItems(USER).contains("pan"));

        a.findViewById(R.id.verify_mob).performClick();
        enterOtp(awaitOtpDialog(), server.lastOtp(USER));
        // Passing d makes sure the mobile result is a new dialog and not the PAN dialog that is
        // still the latest.
        d = awaitSweet(d);
        assertEquals("Mobile number verified successfully", d.getContentText());
        assertTrue(server.verifiedItems(USER).contains("mobile"));
        // The mobile tick appears only after the verify response is handled, so it is polled.
        idleUntil(() -> a.findViewById(R.id.mob_verify).getVisibility() == View.VISIBLE);

        ((TextView) a.findViewById(R.id.input_outletname)).setText("Priya Stores");
        ((TextView) a.findViewById(R.id.input_address)).setText("4 Baner Road");
        ((TextView) a.findViewById(R.id.input_aadhaarnumber)).setText("345678901234");
        a.findViewById(R.id.calender).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the field reads 12-05-1995.
        date.updateDate(1995, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued UI work run so that the chosen date is in input_dob before it is read.
        idleFor(0);
        assertEquals("12-05-1995", text(a, R.id.input_dob));
        pickImage(a, R.id.aadhaar_front_click);
        pickImage(a, R.id.aadhaar_back_click);
        pickImage(a, R.id.profile_click);
        pickImage(a, R.id.pan_click);
        // Upload goes out after the text fields, the birth date and all four image tiles are set;
        // the server then holds SCREENING and the typed outlet fields.
        a.findViewById(R.id.btn_upload).performClick();
        d = awaitSweet(d);
        assertEquals("KYC details submitted for verification", d.getContentText());
        idleUntil(() -> text(a, R.id.kyc_status).endsWith("SCREENING"));
        assertEquals("SCREENING", server.kycStatus(USER));
        assertEquals("Priya Stores", server.user(USER).get("outletname"));
        assertEquals("345678901234", server.user(USER).get("aadhaarnumber"));

        // Changing the status directly on the server and then reopening checks that a rejected KYC
        // shows its reason and offers upload again.
        server.setKycStatus(USER, "REJECTED", "PAN copy is not readable");
        KycActivity again = open();
        assertEquals(a.getString(R.string.your_kyc) + " REJECTED", text(again, R.id.kyc_status));
        assertEquals("PAN copy is not readable", text(again, R.id.kyc_reason));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void malformedPanAndWrongOtpAreRefused() {
        KycActivity a = open();
        ((TextView) a.findViewById(R.id.input_pan)).setText("ABCP1234KK");
        a.findViewById(R.id.verify_pan).performClick();
        // The fifth character here is a digit, which breaks the PAN pattern of five letters, four
        // digits and a letter, so the error appears on the layout at once with no request to wait
        // for.
        assertEquals(a.getString(R.string.err_msg_kyc_valid_pan),
                String.valueOf(((TextInputLayout) a.findViewById(R.id.input_layout_pan)).getError()));

        ((TextView) a.findViewById(R.id.input_email)).setText("priya.nair@example.com");
        a.findViewById(R.id.verify_email).performClick();
        Dialog otp = awaitOtpDialog();
        assertNotNull(server.lastOtp(USER));
        // Enters whichever of two fixed codes differs from the one sent, so the OTP is wrong
        // whatever the server generated.
        enterOtp(otp, "000000".equals(server.lastOtp(USER)) ? "111111" : "000000");
        SweetAlertDialog d = awaitSweet(null);
        assertEquals("Invalid OTP", d.getContentText());
        // A refused OTP must leave email out of the verified items.
        assertFalse(server.verifiedItems(USER).contains("email"));
    }
}
