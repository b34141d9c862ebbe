/*
 * Walks the Jio phone booking as retailer 9000000001: an OTP request, a wrong then a right OTP
 * that reveals the booking button, and a booking that debits the prefilled 1499. After the booking
 * the screen resets for the next one.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrabex.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J26: Jio Phone booking. */
public class JioBookingActivityTest extends RechargeTestBase {

    @Test
    public void otpCheckedThenBookingDebits() {
        home("9000000001", "retail@123");
        JioBookingActivity a = Robolectric.buildActivity(JioBookingActivity.class).setup().get();
        assertEquals("1499", text(a, R.id.input_amount));
        type(a, R.id.input_number, "9812311111");
        click(a, R.id.getotp);
        idleUntil(() -> dialogShows("OTP sent to 9812311111"));

        // Picks an OTP sure to differ from the one the server sent: 111111 if that one is 000000,
        // else 000000.
        type(a, R.id.input_otp, "000000".equals(server.lastOtp("9812311111")) ? "111111" : "000000");
        click(a, R.id.validateotp);
        idleUntil(() -> dialogShows("Invalid OTP"));
        assertFalse(shown(a, R.id.recharge));

        type(a, R.id.input_otp, server.lastOtp("9812311111"));
        click(a, R.id.validateotp);
        idleUntil(() -> shown(a, R.id.recharge));

        type(a, R.id.input_name, "Kiran Rao");
        type(a, R.id.input_address, "4 Station Road");
        type(a, R.id.input_pincode, "411001");
        click(a, R.id.recharge);
        clickDialogButton("Continue");
        // The balance starts at 5000 in this test, so waiting for it to fall below that waits for
        // the debit; 5000 − 1499 = 3501.
        idleUntil(() -> server.balance("9000000001") < 5000);
        List<Map<String, String>> txns = server.transactions("9000000001");
        Map<String, String> t = txns.get(txns.size() - 1);
        assertEquals("JPB", t.get("op"));
        assertEquals("9812311111", t.get("mn"));
        // Name, address and pincode reach the server joined by '|', with spaces form-encoded as
        // '+'.
        assertEquals("Kiran+Rao|4+Station+Road|411001", t.get("field2"));
        assertEquals(3501, server.balance("9000000001"), 0.001);
        idleUntil(() -> dialogShows(t.get("remark")));
        assertTrue(text(a, R.id.balance).endsWith("3501.0"));

        clickDialogButton(a.getString(R.string.ok));
        assertTrue(a.findViewById(R.id.input_otp).isEnabled());
        assertTrue(shown(a, R.id.validateotp));
        assertFalse(shown(a, R.id.recharge));
    }
}
