/*
 * Checks that the bank screen loads three accounts and shows them under a "Banks" header with
 * their names, account numbers and codes. Opening search and typing filters the list down to one
 * bank.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** J56: the company's bank accounts under a sticky header, with search. */
public class BankDetailsActivityTest extends AppTest {

    /**
     * Collects TextView texts depth-first, parent before children.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The texts of every row the list would show, and of the header over the first row. */
    private static List<String> rows(StickyListHeadersListView list) {
        List<String> out = new ArrayList<>();
        // The header for position 0 is the one drawn over the first row.
        texts(list.getAdapter().getHeaderView(0, null, list), out);
        // Row views are built straight from the adapter, so rows the list has not laid out on
        // screen are checked too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    @Test
    public void listsBanksUnderHeaderAndFilters() {
        login("9000000001", "retail@123");
        BankDetailsActivity a = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        StickyListHeadersListView list = a.findViewById(R.id.activity_stickylistheaders_listview);
        // The accounts come from the server, so the looper runs until all three are in the
        // adapter.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        idleFor(500);
        List<String> shown = new ArrayList<>();
        // The texts of the views the list has actually placed must include the header and the
        // first bank.
        texts(list, shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("Banks", "HDFC Bank")));
        shown = rows(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Banks", "HDFC Bank", "50200012345678", "HDFC0000123",
                "State Bank of India", "ICICI Bank")));

        a.findViewById(R.id.search_btn).performClick();
        ((TextView) a.findViewById(R.id.search_field)).setText("sbin");
        // Counted with no idling, so typing must filter the adapter at once.
        assertEquals(1, list.getAdapter().getCount());
        shown = rows(list);
        assertTrue(shown.contains("State Bank of India") && !shown.contains("HDFC Bank"));
    }
}
