/*
 * Checks that the print button on a history row opens the receipt screen with type "0". The
 * receipt built from that intent must show the status, number, operator and transaction id that
 * the server stored.
 */
package com.dorrabex.paper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.activity.HistoryActivity;
import com.dorrabex.activity.ReportTestBase;
import com.dorrabex.config.AppConfig;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J40: the receipt of a history row. */
public class ReceiptActivityTest extends ReportTestBase {

    @Test
    public void printOnAHistoryRowShowsItsReceipt() {
        login("9000000001", "retail@123");
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = h.findViewById(R.id.activity_listview);
        choose(h.findViewById(R.id.date), "Last 7 days");
        // With the last-seven-days range the history holds three rows; the third is expected to be
        // the server's transaction at index 1.
        idleUntil(() -> count(list) == 3);
        row(list, 2).findViewById(R.id.print).performClick();
        Intent next = nextStarted(h);
        assertEquals(ReceiptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra(AppConfig.TYPE));

        // Building the receipt from the captured intent hands it the extras that the history row
        // set.
        ReceiptActivity a = Robolectric.buildActivity(ReceiptActivity.class, next).setup().get();
        Map<String, String> t = server.transactions("9000000001").get(1);
        assertEquals("SUCCESS", text(a, R.id.status));
        assertEquals("9123456780", text(a, R.id.row1_data));
        assertEquals("Jio", text(a, R.id.row3_data));
        assertEquals(t.get("tranid"), text(a, R.id.row5_data));
    }
}
