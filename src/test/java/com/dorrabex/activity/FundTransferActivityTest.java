/*
 * Mirrors the received-funds test from the sender's side: the dealer who made the three credits
 * sees all three, newest first, with each recipient's number and name and its own balance on the
 * newest row. The paging test logs in the master dealer who made 51 transfers, loads past the
 * 50-row page, then checks that the search box filters the list and that its clear button brings
 * all rows back.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J41: the statement of the wallet moves this user sent. */
public class FundTransferActivityTest extends ReportTestBase {

    private static String field(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTodaysTransfersNewestFirstAndNoneInDmr() {
        String dealer = token("9000000010", "dealer@123");
        credit(dealer, "9000000001", "250", "main", false);
        // Row 1 shows this 40 in the credit column, while the two other transfers show as debits.
        credit(dealer, "9000000001", "40", "main", true);
        credit(dealer, "9000000002", "100", "main", false);
        login("9000000010", "dealer@123");
        FundTransferActivity a = Robolectric.buildActivity(FundTransferActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> count(list) == 3);
        assertEquals("9000000002", field(row(list, 0), R.id.list_username));
        assertEquals("Sneha Desai", field(row(list, 0), R.id.list_firstname));
        assertEquals(AppConfig.RUPEE_SIGN + "100.0", field(row(list, 0), R.id.list_debit));
        assertEquals(AppConfig.RUPEE_SIGN + "40.0", field(row(list, 1), R.id.list_credit));
        assertEquals(AppConfig.RUPEE_SIGN + "250.0", field(row(list, 2), R.id.list_debit));
        // The balance on the newest row must equal the server's balance to two decimals.
        assertEquals(AppConfig.RUPEE_SIGN + String.format("%.2f", server.balance("9000000010")), field(row(list, 0), R.id.list_balance));

        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.report_swap).performClick();
        assertEquals("No record found!", alertAfter(before));
    }

    @Test
    public void pagesPastFiftyRows() {
        String master = token("9000000020", "mdealer@123");
        for (int i = 1; i <= 51; i++) credit(master, "9000000010", String.valueOf(i), "main", false);
        login("9000000020", "mdealer@123");
        FundTransferActivity a = Robolectric.buildActivity(FundTransferActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> count(list) == 50);
        // Binding the last row of the first page loads the next one.
        row(list, 49);
        idleUntil(() -> count(list) == 51);
        assertEquals(AppConfig.RUPEE_SIGN + "1.0", field(row(list, 50), R.id.list_debit));

        a.findViewById(R.id.search_btn).performClick();
        EditText search = a.findViewById(R.id.search_field);
        search.setText("zzz");
        // A fixed idle period lets the filter run before the rows are counted.
        idleFor(100);
        assertEquals(0, count(list));
        a.findViewById(R.id.search_x).performClick();
        idleFor(100);
        // Clearing the search brings back all 51 loaded rows.
        assertEquals(51, count(list));
    }
}
