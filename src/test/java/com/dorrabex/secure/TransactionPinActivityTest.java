/*
 * Tests the transaction PIN step after a Jio recharge of 239 to 9123400000, with the PIN set to
 * 4321 by prepaid(). A wrong PIN shows a toast and sends nothing, and the right one completes the
 * recharge. Three wrong PINs in a row, even across a reopened screen, sign the user out and reset
 * the session token.
 */
package com.dorrabex.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrabex.R;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.activity.PrepaidActivity;
import com.dorrabex.activity.RechargeTestBase;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J25: confirm a recharge with the transaction PIN. */
public class TransactionPinActivityTest extends RechargeTestBase {

    @Test
    public void wrongPinSendsNothingRightPinRecharges() {
        PrepaidActivity p = prepaid();
        Intent next = nextStarted(p);
        assertEquals(TransactionPinActivity.class.getName(), next.getComponent().getClassName());
        int before = server.transactions("9000000001").size();

        TransactionPinActivity a = Robolectric.buildActivity(TransactionPinActivity.class, next).setup().get();
        // Enters 1234, not the 4321 set in prepaid().
        for (int id : new int[] {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) {
            click(a, id);
        }
        assertEquals("Pin validation error", ShadowToast.getTextOfLatestToast());
        // Gives any request a second to reach the server before checking that none did.
        idleFor(1000);
        assertEquals(before, server.transactions("9000000001").size());
        assertNull(dialogOrNull());

        // The long press on delete clears the entered digits before the next attempt.
        a.findViewById(R.id.button_delete).performLongClick();
        for (int id : new int[] {R.id.button_4, R.id.button_3, R.id.button_2, R.id.button_1}) {
            click(a, id);
        }
        idleUntil(() -> dialogShows("SUCCESS"));
        List<Map<String, String>> txns = server.transactions("9000000001");
        assertEquals(before + 1, txns.size());
        assertEquals("JIO", txns.get(before).get("op"));
        assertEquals("9123400000", txns.get(before).get("mn"));
        // The debit checked is 234.22, not the 239 typed: 5000 − 234.22 = 4765.78, which the
        // balance label must show.
        assertEquals(5000 - 234.22, server.balance("9000000001"), 0.001);
        assertTrue(text(p, R.id.balance).endsWith("4765.78"));
    }

    /** Three wrong PINs in a row, over two openings of the screen, sign out instead of recharging. */
    @Test
    public void thirdWrongPinInARowSignsOut() {
        Intent next = nextStarted(prepaid());
        int before = server.transactions("9000000001").size();
        TransactionPinActivity a = Robolectric.buildActivity(TransactionPinActivity.class, next).setup().get();
        for (String wrong : new String[] {"1234", "1111"}) {
            a.findViewById(R.id.button_delete).performLongClick();
            for (char c : wrong.toCharArray()) click(a, DIGITS[c - '0']);
        }
        assertNull(nextStarted(a));
        // Rebuilding the screen with the same intent shows that the count of wrong PINs outlives
        // one activity instance; the third wrong PIN, 2222, is entered here.
        a = Robolectric.buildActivity(TransactionPinActivity.class, next).setup().get();
        for (char c : "2222".toCharArray()) click(a, DIGITS[c - '0']);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Signing out puts the session token back to AppConfig.USER_TOKEN.
        assertEquals(AppConfig.USER_TOKEN, new SessionManager(a).getUSER_API_TOKEN());
        idleFor(1000);
        assertEquals(before, server.transactions("9000000001").size());
    }

    /**
     * Indexed by digit, so DIGITS[c - '0'] maps the character '7' to button_7.
     */
    private static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /** Home with the PIN 4321 on, then a Jio recharge confirmed: the PIN screen is next. */
    private PrepaidActivity prepaid() {
        home("9000000001", "retail@123");
        pin("4321");
        PrepaidActivity p = Robolectric.buildActivity(PrepaidActivity.class,
                pickOperator("Mobile", AppConfig.Prepaid, "Jio")).setup().get();
        type(p, R.id.input_prepaidnumber, "9123400000");
        type(p, R.id.input_amount, "239");
        // Pressing recharge and confirming with Continue opens the PIN screen that the tests read
        // with nextStarted.
        click(p, R.id.recharge);
        clickDialogButton("Continue");
        return p;
    }

    private static Object dialogOrNull() {
        return dialog() != null && dialog().isShowing() ? dialog() : null;
    }
}
