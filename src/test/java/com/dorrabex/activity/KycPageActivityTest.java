/*
 * Runs the simplified KYC screen in three steps, Aadhaar by OTP, then PAN, then a bank account,
 * after which the screen shows an approval message and the server stores APPROVED. A second test
 * checks that malformed numbers are stopped on the device. Progress is read from view visibility,
 * since each step shows its next control or tick when its response arrives.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J60: simplified KYC (Aadhaar by OTP, PAN, bank account). */
public class KycPageActivityTest extends AppTest {

    private static final String USER = "9000000005";

    private static KycPageActivity open() {
        login(USER, "b2c5@1234");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KycPageActivity.class);
        i.putExtra(AppConfig.SELECTTYPE, "ON");
        return Robolectric.buildActivity(KycPageActivity.class, i).setup().get();
    }

    private static void type(KycPageActivity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static boolean visible(KycPageActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void verifiedAadhaarPanAndBankApproveKyc() {
        KycPageActivity a = open();
        // This number passes the screen's Aadhaar check, unlike the one used in the refusal test.
        type(a, R.id.input_adhaarnumnber, "567890123456");
        a.findViewById(R.id.btn_aadhaar_verify_otp).performClick();
        // The OTP verify button shows only after the send-OTP request answers, so the server's OTP
        // is read after this wait.
        idleUntil(() -> visible(a, R.id.btn_aadhaar_verify));
        type(a, R.id.input_aadhaar_otp, server.lastOtp(USER));
        a.findViewById(R.id.btn_aadhaar_verify).performClick();
        idleUntil(() -> visible(a, R.id.aadhaar_verify));
        assertTrue(server.verifiedItems(USER).contains("aadhaar"));

        type(a, R.id.input_pancardno, "ABCPR1234K");
        a.findViewById(R.id.btn_pan_verify).performClick();
        idleUntil(() -> visible(a, R.id.pancard_verify));
        type(a, R.id.input_accountnumber, "123456789012");
        type(a, R.id.input_ifsccode, "SBIN0001234");
        a.findViewById(R.id.btn_account_verify).performClick();
        // The status message appears once the bank step, the last of the three, has completed
        // approval.
        idleUntil(() -> visible(a, R.id.status_msg));
        assertTrue(text(a, R.id.status_msg).startsWith("Dear Kiran Rao, your KYC verification has been successfully approved."));
        assertEquals("APPROVED", server.kycStatus(USER));
        assertEquals("ABCPR1234K", server.user(USER).get("pancard"));

        a.findViewById(R.id.btn_con).performClick();
        // The continue button starts the home screen class.
        assertEquals(CustomActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void malformedAadhaarOrPanIsRefusedBeforeSending() {
        KycPageActivity a = open();
        // The screen refuses this number, so no OTP request should be sent.
        type(a, R.id.input_adhaarnumnber, "123456789012");
        a.findViewById(R.id.btn_aadhaar_verify_otp).performClick();
        assertEquals(a.getString(R.string.err_msg_v_aadhaar), text(a, R.id.error_adhaarnumber));
        type(a, R.id.input_pancardno, "ABCPR12345");
        a.findViewById(R.id.btn_pan_verify).performClick();
        assertEquals(a.getString(R.string.err_msg_v_pan), text(a, R.id.error_pancardno));
        // Half a second gives any request that was sent time to answer; the verify button staying
        // hidden shows that none went out.
        idleFor(500);
        assertFalse(visible(a, R.id.btn_aadhaar_verify));
    }
}
