/*
 * Checks that the reports hub grid holds one tile per report and that tapping the tile at position
 * p starts the p-th activity in the listed order.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J37: the reports hub opens each report. */
public class ReportServicesActivityTest extends AppTest {

    @Test
    public void eachTileOpensItsReport() {
        login("9000000001", "retail@123");
        ReportServicesActivity a = Robolectric.buildActivity(ReportServicesActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridviewtab_report);
        // The array order must match the grid's tile order; the count is asserted first, so a
        // missing tile fails early.
        Class<?>[] reports = {ReportActivity.class, HistoryActivity.class, FundTransferActivity.class,
                FundReceivedActivity.class, AccountFillsActivity.class};
        assertEquals(reports.length, grid.getAdapter().getCount());
        for (int p = 0; p < reports.length; p++) {
            // The tap uses a freshly built row view with position and id both p; nextStarted
            // consumes each intent, so every check sees only the activity its own tap started.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
            assertEquals(reports[p].getName(), nextStarted(a).getComponent().getClassName());
        }
    }
}
