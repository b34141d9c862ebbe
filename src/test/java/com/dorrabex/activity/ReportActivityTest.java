/*
 * Checks the day summary screen against the server's own records. The first test has a dealer,
 * logged in elsewhere through ReportTestBase, add, reverse and add DMR balance for a retailer,
 * then compares every summary field. The second test picks a past range and expects zero movement.
 * todaysRecharges recomputes the expected recharge total from the server's transactions.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J38: the day summary sums the user's transactions and wallet moves in the range. */
public class ReportActivityTest extends ReportTestBase {

    /**
     * Sums the amounts of transactions whose time starts with today's ISO date (yyyy-MM-dd) and
     * whose status is not FAILED; for example, 10 SUCCESS plus 20 FAILED gives 10.0, and any other
     * status is counted.
     */
    private static double todaysRecharges(String user) {
        double sum = 0;
        for (Map<String, String> t : server.transactions(user)) {
            if (t.get("time").startsWith(java.time.LocalDate.now().toString()) && !t.get("status").equals("FAILED")) {
                sum += Double.parseDouble(t.get("amt"));
            }
        }
        return sum;
    }

    @Test
    public void todayShowsCreditsRechargesAndBalances() {
        // The balance is read before any move, so it must equal the opening balance the summary
        // shows.
        double before = server.balance("9000000001");
        String dealer = token("9000000010", "dealer@123");
        // These three moves give 500 added to main, 120 reversed from main and 300 added to DMR.
        credit(dealer, "9000000001", "500", "main", false);
        credit(dealer, "9000000001", "120", "main", true);
        credit(dealer, "9000000001", "300", "dmr", false);
        login("9000000001", "retail@123");
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The DMR addition is the last value to be filled, so waiting for "300.00" means the
        // summary has loaded.
        idleUntil(() -> text(a, R.id.dmr_addbalance).equals("300.00"));

        assertEquals(day(0), text(a, R.id.dt1));
        assertEquals("9000000001 - Ravi Kumar", text(a, R.id.user));
        assertEquals(String.format("%.2f", before), text(a, R.id.main_openingbal));
        assertEquals(String.format("%.2f", server.balance("9000000001")), text(a, R.id.main_closingbalance));
        assertEquals("500.00", text(a, R.id.main_addbalance));
        // The reversal appears under main_baltransfer.
        assertEquals("120.00", text(a, R.id.main_baltransfer));
        assertEquals(String.format("%.2f", todaysRecharges("9000000001")), text(a, R.id.main_totalrecharge));
        assertEquals(String.format("%.2f", server.dmrBalance("9000000001")), text(a, R.id.dmr_closingbalance));
    }

    @Test
    public void pastRangeWithoutMovesShowsZeroes() {
        login("9000000001", "retail@123");
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // Waits for the first load to finish, so its answer cannot overwrite the answer for the
        // changed range.
        idleUntil(() -> !text(a, R.id.dmr_closingbalance).isEmpty() && !text(a, R.id.dmr_closingbalance).equals(AppConfig.NULL));
        // The range runs from 20 to 15 days ago, in the dd-MM-yyyy form the screen sends.
        a.dt1.setText(day(20));
        a.dt2.setText(day(15));
        a.findViewById(R.id.btn_view).performClick();
        idleUntil(() -> text(a, R.id.main_totalrecharge).equals("0.00"));
        assertEquals("0.00", text(a, R.id.main_addbalance));
        // With no moves in the range, the closing balance equals the opening balance.
        assertEquals(text(a, R.id.main_openingbal), text(a, R.id.main_closingbalance));
    }
}
