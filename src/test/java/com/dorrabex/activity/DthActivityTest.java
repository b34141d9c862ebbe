/*
 * Runs a DTH recharge end to end: enter a subscriber number, fetch customer info into the card
 * view, submit a heavy refresh and wait for its success alert, then recharge and check the
 * server's last transaction and both balances.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J21: DTH recharge with customer info and heavy refresh. */
public class DthActivityTest extends RechargeTestBase {

    @Test
    public void customerInfoHeavyRefreshAndRecharge() {
        home("9000000001", "retail@123");
        pin(null);
        DthActivity a = Robolectric.buildActivity(DthActivity.class,
                pickOperator("DTH", AppConfig.DTH, "Tata Play")).setup().get();
        type(a, R.id.input_number, "1234567890");
        click(a, R.id.mdi_customerinfo);
        idleUntil(() -> shown(a, R.id.card_view));
        assertEquals("Name : Sunita Sharma", text(a, R.id.CustomerName));

        click(a, R.id.mdi_dthheavy);
        idleUntil(() -> dialogShows("Heavy refresh request for 1234567890 submitted successfully"));

        type(a, R.id.input_amount, "399");
        click(a, R.id.recharge);
        clickDialogButton("Continue");
        // The recharge completes asynchronously, so the test waits on the screen balance: 5000
        // less the 387.03 debit for a 399 recharge gives 4612.97.
        idleUntil(() -> text(a, R.id.balance).endsWith("4612.97"));
        List<Map<String, String>> txns = server.transactions("9000000001");
        Map<String, String> t = txns.get(txns.size() - 1);
        assertEquals("TP", t.get("op"));
        assertEquals("1234567890", t.get("mn"));
        assertEquals("SUCCESS", t.get("status"));
        assertEquals(5000 - 387.03, server.balance("9000000001"), 0.001);
        // The alert must show the remark the server stored with this transaction.
        assertTrue(dialogShows(t.get("remark")));
    }
}
