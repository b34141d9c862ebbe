package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J19: mobile prepaid recharge. */
public class PrepaidActivityTest extends RechargeTestBase {

    @Test
    public void rechargeDebitsTheBalanceAndShowsSuccess() {
        home("9000000001", "retail@123");
        pin(null);
        PrepaidActivity a = Robolectric.buildActivity(PrepaidActivity.class,
                pickOperator("Mobile", AppConfig.Prepaid, "Airtel")).setup().get();
        type(a, R.id.input_prepaidnumber, "9876501234");
        type(a, R.id.input_amount, "199");
        click(a, R.id.recharge);
        // Nothing is sent until the confirmation dialog's Continue is pressed.
        clickDialogButton("Continue");
        idleUntil(() -> dialogShows("SUCCESS"));

        List<Map<String, String>> txns = server.transactions("9000000001");
        Map<String, String> t = txns.get(txns.size() - 1);
        assertEquals("9876501234", t.get("mn"));
        // Airtel is sent with operator code "AT".
        assertEquals("AT", t.get("op"));
        assertEquals("199.00", t.get("amt"));
        // The balance drops by the deduction, not the face amount: a 199 recharge debits 194.03,
        // so 5000 becomes 4805.97.
        assertEquals(5000 - 194.03, server.balance("9000000001"), 0.001);
        // The balance is shown as the rupee sign plus two decimals.
        assertEquals(AppConfig.RUPEE_SIGN + "4805.97", text(a, R.id.balance));
    }

    @Test
    public void shortNumberSendsNothingAndServerRefusesWhatItMust() {
        home("9000000002", "retail2@123");
        pin(null);
        PrepaidActivity a = Robolectric.buildActivity(PrepaidActivity.class,
                pickOperator("Mobile", AppConfig.Prepaid, "Airtel")).setup().get();
        int before = server.transactions("9000000002").size();
        type(a, R.id.input_prepaidnumber, "98765");
        type(a, R.id.input_amount, "100");
        click(a, R.id.recharge);
        // A five-digit number is refused on the screen, and so is an empty one.
        assertTrue(shown(a, R.id.errorprepaidNumber));
        type(a, R.id.input_prepaidnumber, "");
        click(a, R.id.recharge);
        assertTrue(shown(a, R.id.errorprepaidNumber));
        // Invalid input never reaches the confirmation dialog.
        assertFalse(dialog() != null && dialog().isShowing());

        type(a, R.id.input_prepaidnumber, "9876501234");
        type(a, R.id.input_amount, "");
        click(a, R.id.recharge);
        assertFalse(dialog() != null && dialog().isShowing());
        assertTrue(shown(a, R.id.errorinputAmount));

        type(a, R.id.input_prepaidnumber, "9876501234");
        type(a, R.id.input_amount, "1000");
        click(a, R.id.recharge);
        clickDialogButton("Continue");
        // 1000 is above the 800 balance. The server refuses it, records no transaction and leaves
        // the balance alone.
        idleUntil(() -> dialogShows("Insufficient balance"));
        assertEquals(800, server.balance("9000000002"), 0.001);
        assertEquals(before, server.transactions("9000000002").size());

        PrepaidActivity b = Robolectric.buildActivity(PrepaidActivity.class,
                pickOperator("Mobile", AppConfig.Prepaid, "BSNL")).setup().get();
        type(b, R.id.input_prepaidnumber, "9876501234");
        type(b, R.id.input_amount, "100");
        click(b, R.id.recharge);
        clickDialogButton("Continue");
        idleUntil(() -> dialogShows("BSNL is not responding. Please try later."));
        assertEquals(800, server.balance("9000000002"), 0.001);
        // The operator failure is still recorded, as a FAILED transaction at the next index, and
        // no money moves.
        assertEquals("FAILED", server.transactions("9000000002").get(before).get("status"));
    }

    @Test
    public void lostConnectionShowsTheErrorAndDebitsNothing() {
        home("9000000001", "retail@123");
        pin(null);
        PrepaidActivity a = Robolectric.buildActivity(PrepaidActivity.class,
                pickOperator("Mobile", AppConfig.Prepaid, "Airtel")).setup().get();
        double balance = server.balance("9000000001");
        int before = server.transactions("9000000001").size();
        // Port 1 on loopback refuses connections. The static URL is restored in finally so later
        // tests reach the real server.
        String url = AppConfig.RECHARGE_URL;
        AppConfig.RECHARGE_URL = "http://127.0.0.1:1/recharge";
        try {
            type(a, R.id.input_prepaidnumber, "9876501234");
            type(a, R.id.input_amount, "199");
            click(a, R.id.recharge);
            clickDialogButton("Continue");
            idleUntil(() -> dialogShows(AppConfig.ERROR));
        } finally {
            AppConfig.RECHARGE_URL = url;
        }
        // The progress dialog must be closed after the network error.
        assertFalse(a.pDialog.isShowing());
        assertEquals(balance, server.balance("9000000001"), 0.001);
        assertEquals(before, server.transactions("9000000001").size());
    }
}
