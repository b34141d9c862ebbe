/*
 * Tests the statement of funds received. A dealer credits two amounts to one retailer and one to
 * another; the retailer's screen must list only its own two, newest first, with the server's
 * current balance on the newest row, and the DMR report must be empty. The second test makes 51
 * credits to pass the 50-row first page and binds the last row to load the next page.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J42: the statement of the wallet moves this user received. */
public class FundReceivedActivityTest extends ReportTestBase {

    private static String field(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTodaysReceiptsNewestFirstAndNoneInDmr() {
        String dealer = token("9000000010", "dealer@123");
        credit(dealer, "9000000001", "250", "main", false);
        // The credit made with true as the last argument is the one later shown in the debit
        // column.
        credit(dealer, "9000000001", "40", "main", true);
        credit(dealer, "9000000002", "100", "main", false);
        login("9000000001", "retail@123");
        FundReceivedActivity a = Robolectric.buildActivity(FundReceivedActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> count(list) == 2);
        assertEquals("9000000010 - Deepak Joshi", field(row(list, 0), R.id.list_username));
        assertEquals(AppConfig.RUPEE_SIGN + "40.0", field(row(list, 0), R.id.list_debit));
        assertEquals(AppConfig.RUPEE_SIGN + String.format("%.2f", server.balance("9000000001")), field(row(list, 0), R.id.list_balance));
        assertEquals(AppConfig.RUPEE_SIGN + "250.0", field(row(list, 1), R.id.list_credit));
        assertEquals("cash at shop", field(row(list, 1), R.id.list_info));

        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.report_swap).performClick();
        // Switching the report with report_swap must end in the no-record alert.
        assertEquals("No record found!", alertAfter(before));
    }

    @Test
    public void pagesPastFiftyRows() {
        String master = token("9000000020", "mdealer@123");
        for (int i = 1; i <= 51; i++) credit(master, "9000000010", String.valueOf(i), "main", false);
        login("9000000010", "dealer@123");
        FundReceivedActivity a = Robolectric.buildActivity(FundReceivedActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> count(list) == 50);
        // Binding row 49, the last of the first page, triggers the load of the next page.
        row(list, 49);
        idleUntil(() -> count(list) == 51);
        // Rows run newest first, so row 50 is the oldest credit, the amount 1.
        assertEquals(AppConfig.RUPEE_SIGN + "1.0", field(row(list, 50), R.id.list_credit));
    }
}
