/*
 * Tests the downline transaction report for a dealer and for a user with no downline. The first
 * test works out the expected row count from the server: it takes each spinner entry after the
 * first, pulls the number out of the trailing parentheses of its label, and counts that user's
 * transactions stamped with today's date. Changing the user and the date-range spinners must then
 * narrow the list to one row.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J47: the transactions of the users below this one. */
public class DownActivityTest extends ReportTestBase {

    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDownlineTransactionsPerUserAndRange() {
        login("9000000010", "dealer@123");
        DownActivity a = Robolectric.buildActivity(DownActivity.class).setup().get();
        Spinner users = a.findViewById(R.id.status);
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> users.getAdapter().getCount() > 1);
        int today = 0;
        for (int i = 1; i < users.getAdapter().getCount(); i++) {
            String name = users.getAdapter().getItem(i).toString();
            // Labels have the form "Name (9000000002)", so the number is the text between the last
            // '(' and the final character, here 9000000002.
            for (Map<String, String> t : server.transactions(name.substring(name.lastIndexOf('(') + 1, name.length() - 1))) {
                if (t.get("time").startsWith(LocalDate.now().toString())) today++;
            }
        }
        // Copied into an effectively final local, because the lambda below cannot capture the
        // counter the loop changes.
        int expected = today;
        idleUntil(() -> count(list) == expected);
        assertEquals("9000000001", field(row(list, 0), R.id.list_username));
        assertEquals("9988776655", field(row(list, 0), R.id.list_mn));

        choose(users, "Sneha Desai (9000000002)");
        choose(a.findViewById(R.id.date), "Last 7 days");
        idleUntil(() -> count(list) == 1 && field(row(list, 0), R.id.list_username).equals("9000000002"));
        assertEquals("9876500000", field(row(list, 0), R.id.list_mn));
        assertEquals("SUCCESS", field(row(list, 0), R.id.list_status));
    }

    @Test
    public void userWithoutDownlineSeesNoRecord() {
        login("9000000002", "retail2@123");
        Dialog before = ShadowDialog.getLatestDialog();
        DownActivity a = Robolectric.buildActivity(DownActivity.class).setup().get();
        idleUntil(() -> alertsAfter(before).containsAll(Arrays.asList("No User Found!", "No record found!")));
        // With no downline users, only the spinner's first, non-user entry is left.
        assertEquals(1, ((Spinner) a.findViewById(R.id.status)).getAdapter().getCount());
    }
}
