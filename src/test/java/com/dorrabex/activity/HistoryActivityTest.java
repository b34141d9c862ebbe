/*
 * Tests the transaction history screen as seeded users: by default it lists today's transactions,
 * and the date spinner, status spinner and number search widen or narrow the list, whose rows are
 * compared with the server's transactions in reverse order. Other tests cover a day with nothing,
 * a search after switching to the DMR report, and raising a complaint, which needs a reason before
 * anything reaches the server.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: the transaction history by date range, number and status, and a complaint on a row. */
public class HistoryActivityTest extends ReportTestBase {

    /**
     * Logs in first, so the activity starts with that user's session.
     */
    private static HistoryActivity open(String user, String password) {
        login(user, password);
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /**
     * Collects the number field of each row, binding every row through row(list, i).
     */
    private static List<String> numbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) out.add(((TextView) row(list, i).findViewById(R.id.mn)).getText().toString());
        return out;
    }

    @Test
    public void showsOwnTransactionsOfTheChosenRange() {
        HistoryActivity a = open("9000000001", "retail@123");
        RecyclerView list = a.findViewById(R.id.activity_listview);
        // Only one of this user's transactions is dated today, and it is pending.
        idleUntil(() -> count(list) == 1);
        assertEquals("9988776655", numbers(list).get(0));
        assertTrue(texts(row(list, 0)).contains("PENDING"));

        choose(a.findViewById(R.id.date), "Last 30 days");
        idleUntil(() -> count(list) == 4);
        List<String> expected = new ArrayList<>();
        for (Map<String, String> t : server.transactions("9000000001")) expected.add(t.get("mn"));
        // The server lists oldest first while the screen lists newest first, hence the reverse.
        Collections.reverse(expected);
        assertEquals(expected, numbers(list));
        // The start date field must show the date 30 days back, as day(30) formats it.
        assertEquals(day(30), a.inputDate1.getText().toString());
    }

    @Test
    public void nothingTodayLeavesTheListEmpty() {
        HistoryActivity a = open("9000000002", "retail2@123");
        RecyclerView list = a.findViewById(R.id.activity_listview);
        // An empty load has no condition to wait on, so a fixed wait comes before asserting zero
        // rows.
        idleFor(1500);
        assertEquals(0, count(list));
        choose(a.findViewById(R.id.date), "Last 7 days");
        idleUntil(() -> count(list) == 1);
        assertEquals("9876500000", numbers(list).get(0));
    }

    @Test
    public void filtersByStatusAndNumber() {
        HistoryActivity a = open("9000000001", "retail@123");
        RecyclerView list = a.findViewById(R.id.activity_listview);
        choose(a.findViewById(R.id.date), "Last 30 days");
        idleUntil(() -> count(list) == 4);
        // The status filter applies on top of the 30-day range.
        choose((Spinner) a.findViewById(R.id.status), "FAILED");
        idleUntil(() -> count(list) == 1);
        assertEquals("1234567890", numbers(list).get(0));

        choose((Spinner) a.findViewById(R.id.status), "SUCCESS");
        idleUntil(() -> count(list) == 2);
        ((TextView) a.findViewById(R.id.inputnumber)).setText("91234");
        a.findViewById(R.id.icon_search).performClick();
        idleUntil(() -> count(list) == 1);
        assertEquals("9123456780", numbers(list).get(0));
    }

    @Test
    public void searchInAnEmptyDmrReportKeepsTheScreenOpen() {
        HistoryActivity a = open("9000000001", "retail@123");
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> count(list) == 1);
        a.findViewById(R.id.report_swap).performClick();
        // Waits for the DMR load to end, so the search runs on its empty result.
        idleUntil(() -> !a.pDialog.isShowing());
        a.findViewById(R.id.search_btn).performClick();
        ((TextView) a.findViewById(R.id.search_field)).setText("9988");
        idleFor(100);
        // Searching an empty DMR list keeps the DMR title and does not finish the screen.
        assertEquals(AppConfig.MORE_DMR_HISTORY, a.toolbar.getTitle().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void complaintNeedsReasonAndIsRecorded() {
        HistoryActivity a = open("9000000001", "retail@123");
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.request_refund).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idleFor(500);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_submit).performClick();
        // A blank reason is refused with a toast, the form stays open and nothing reaches the
        // server.
        assertEquals("Please enter a reason", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertNull(server.lastComplaint());

        ((TextView) form.findViewById(R.id.input_reason)).setText("Balance not credited");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(alertAfter(form).startsWith("Complaint registered"));
        Map<String, String> c = server.lastComplaint();
        // Index 3 is the newest of this user's four transactions, the one listed today, so the
        // complaint must carry its tranid.
        assertEquals(server.transactions("9000000001").get(3).get("tranid"), c.get("tranid"));
        assertEquals("Balance not credited", c.get("reason"));
        // The row is loaded again and must now show the complaint state.
        idleUntil(() -> count(list) == 1 && texts(row(list, 0)).contains("Complaint Raised"));
    }
}
