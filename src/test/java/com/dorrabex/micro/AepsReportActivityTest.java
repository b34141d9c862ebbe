/*
 * Tests the AEPS report screen. For a user with transactions, the default range lists one entry
 * and the last-seven-days range lists two, whose rendered texts are checked for amount, type and
 * status. For a user with none, the screen shows a not-found dialog and never sets an adapter.
 */
package com.dorrabex.micro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.dorrabex.R;
import com.dorrabex.activity.ReportTestBase;
import com.dorrabex.config.AppConfig;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J48: the AEPS report of the user's outlet in the date range. */
public class AepsReportActivityTest extends ReportTestBase {

    @Test
    public void listsTheOutletsAepsTransactionsOfTheRange() {
        login("9000000001", "retail@123");
        AepsReportActivity a = Robolectric.buildActivity(AepsReportActivity.class).setup().get();
        // The adapter is created by the first load; the default range is expected to hold a single
        // transaction.
        idleUntil(() -> a.adapterSocial != null && a.adapterSocial.getCount() == 1);
        choose(a.findViewById(R.id.date), "Last 7 days");
        idleUntil(() -> a.adapterSocial.getCount() == 2);
        // Rows are rendered through getView with a throwaway ListView parent, so texts reads the
        // bound values without the list being laid out.
        List<String> older = texts(a.adapterSocial.getView(1, null, new ListView(a)));
        assertTrue(older.toString(), older.contains(AppConfig.RUPEE_SIGN + "1500  CW"));
        assertTrue(older.contains("SUCCESS"));
        // Position 0 holds the failed entry.
        assertTrue(texts(a.adapterSocial.getView(0, null, new ListView(a))).contains("FAILED"));
    }

    @Test
    public void nothingInRangeSaysNoRecord() {
        login("9000000002", "retail2@123");
        // The dialog shown before the activity starts is kept, so the wait matches only a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        AepsReportActivity a = Robolectric.buildActivity(AepsReportActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("transaction record not found!"));
        // No adapter is set when the server reports no record.
        assertNull(a.adapterSocial);
    }
}
