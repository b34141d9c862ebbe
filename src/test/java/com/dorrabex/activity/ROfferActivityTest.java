package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J22: R-offer / cash-back recharge. */
public class ROfferActivityTest extends RechargeTestBase {

    /**
     * A six-digit number must be refused on the screen, with its error shown, before the valid
     * attempt below.
     */
    @Test
    public void cashBackRechargeDebitsWithTheOperatorsCommission() {
        home("9000000001", "retail@123");
        ROfferActivity a = Robolectric.buildActivity(ROfferActivity.class,
                pickOperator(AppConfig.CASHBACK, AppConfig.R_OFFER, "Airtel CashBack")).setup().get();
        type(a, R.id.input_prepaidnumber, "987650");
        type(a, R.id.input_amount, "100");
        click(a, R.id.recharge);
        assertTrue(shown(a, R.id.errorprepaidNumber));

        type(a, R.id.input_prepaidnumber, "9876501234");
        type(a, R.id.input_amount, "100");
        click(a, R.id.recharge);
        clickDialogButton("Continue");
        // Waits for the balance text first, so the transaction list is read only after the screen
        // has shown the server's answer.
        idleUntil(() -> text(a, R.id.balance).endsWith("4904.0"));
        List<Map<String, String>> txns = server.transactions("9000000001");
        // The newest transaction is the last entry in the server's list.
        Map<String, String> t = txns.get(txns.size() - 1);
        assertEquals("ATC", t.get("op"));
        assertEquals("SUCCESS", t.get("status"));
        assertEquals(4904, server.balance("9000000001"), 0.001);
        // The result dialog must show the remark the server stored for this transaction.
        assertTrue(dialogShows(t.get("remark")));
    }
}
