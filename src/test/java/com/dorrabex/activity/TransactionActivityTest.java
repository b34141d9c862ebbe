/*
 * Drives the transaction search screen: a logged-in user types a number into the search box and
 * taps search. One test checks the single matching list row against the server's stored record.
 * The other checks the alert text shown for an empty query and for a number with no transactions.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J44: search the user's transactions by number. */
public class TransactionActivityTest extends ReportTestBase {

    /**
     * Reads a row's text view by id as a plain string. It throws NullPointerException if the row
     * lacks the id, and ClassCastException if the view is not a TextView.
     */
    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fills the search field before tapping the first search button, so the click reads the number
     * just typed.
     */
    private static void search(TransactionActivity a, String number) {
        ((TextView) a.findViewById(R.id.search_trans)).setText(number);
        a.findViewById(R.id.search_btn1).performClick();
    }

    @Test
    public void findsTheTransactionsOfANumber() {
        login("9000000001", "retail@123");
        TransactionActivity a = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        search(a, "9123456780");
        // The results load after the tap, so the test waits until the list holds exactly one row
        // before reading it.
        idleUntil(() -> count(list) == 1);
        // The asserts expect the found row to be the user's second recorded transaction, so its
        // tranid is taken from index 1.
        Map<String, String> t = server.transactions("9000000001").get(1);
        assertEquals("Jio", field(row(list, 0), R.id.provider_name));
        assertEquals(AppConfig.RUPEE_SIGN + "239.00", field(row(list, 0), R.id.amount));
        assertEquals("SUCCESS", field(row(list, 0), R.id.trans_status));
        assertEquals(t.get("tranid"), field(row(list, 0), R.id.tranid));
    }

    @Test
    public void emptyOrUnknownNumberFindsNothing() {
        login("9000000001", "retail@123");
        TransactionActivity a = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // The latest dialog is kept before each search so that alertAfter reads only an alert
        // raised after it.
        Dialog before = ShadowDialog.getLatestDialog();
        search(a, "");
        assertEquals("Please enter a transaction ID or number to search.", alertAfter(before));

        before = ShadowDialog.getLatestDialog();
        // A well-formed number with no transactions gets a different message from an empty query.
        search(a, "9876500000");
        assertEquals("No Record Found!", alertAfter(before));
    }
}
