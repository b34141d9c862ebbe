/*
 * Checks the wallet ledger screen. A dealer credits a retailer's main wallet 250, then reverses
 * 40, then credits the second wallet 300. The screen should list the two main-wallet lines newest
 * first, with the balance matching the server's. Choosing dates, swapping to the second wallet and
 * typing in the search field must each reshape the list.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J43: the ledger of each wallet in the date range. */
public class AccountFillsActivityTest extends ReportTestBase {

    /**
     * Reads the text of the TextView with the given id inside one row.
     */
    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTodaysWalletLinesOfMainThenDmr() {
        String dealer = token("9000000010", "dealer@123");
        credit(dealer, "9000000001", "250", "main", false);
        // With true, the server records a debit line; it appears first, as the "Reversed by" entry
        // with 40 in the debit column.
        credit(dealer, "9000000001", "40", "main", true);
        credit(dealer, "9000000001", "300", "dmr", false);
        login("9000000001", "retail@123");
        AccountFillsActivity a = Robolectric.buildActivity(AccountFillsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        // Only two lines are expected, because the second-wallet credit does not belong in the
        // main-wallet list.
        idleUntil(() -> count(list) == 2);
        assertEquals("Reversed by 9000000010 cash at shop", field(row(list, 0), R.id.info));
        assertEquals("40.0", field(row(list, 0), R.id.dr));
        assertEquals(String.valueOf(server.balance("9000000001")), field(row(list, 0), R.id.bal));
        assertEquals("Received from 9000000010 cash at shop", field(row(list, 1), R.id.info));
        assertEquals("250.0", field(row(list, 1), R.id.cr));

        // The last dialog is kept so that alertAfter can tell a newly shown alert from older ones.
        Dialog before = ShadowDialog.getLatestDialog();
        choose(a.findViewById(R.id.date), "Yesterday");
        assertEquals("No record found!", alertAfter(before));
        // The adapter is kept so that a reload can be detected when the list receives a different
        // one.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        choose(a.findViewById(R.id.date), "Today");
        assertEquals(day(0), a.inputDate1.getText().toString());
        assertEquals(day(0), a.inputDate2.getText().toString());
        // The list is reloaded for today, giving a new adapter with the same two lines.
        idleUntil(() -> list.getAdapter() != shown);
        assertEquals(2, count(list));

        // The swap shows the second wallet: one 300 credit, with the balance taken from the
        // server's second-wallet balance.
        a.findViewById(R.id.report_swap).performClick();
        idleUntil(() -> count(list) == 1);
        assertEquals("300.0", field(row(list, 0), R.id.cr));
        assertEquals(String.valueOf(server.dmrBalance("9000000001")), field(row(list, 0), R.id.bal));

        EditText search = a.findViewById(R.id.search_field);
        // A search text matching no line empties the list, while "300" keeps the credit. The short
        // idle lets the filtering run.
        search.setText("9999");
        idleFor(100);
        assertEquals(0, count(list));
        search.setText("300");
        idleFor(100);
        assertEquals(1, count(list));
        assertEquals("300.0", field(row(list, 0), R.id.cr));
    }

    @Test
    public void rangeWithoutLinesSaysNoRecord() {
        // This retailer has no ledger lines, so just opening the screen must raise the no-record
        // alert.
        login("9000000002", "retail2@123");
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(AccountFillsActivity.class).setup();
        assertEquals("No record found!", alertAfter(before));
    }
}
