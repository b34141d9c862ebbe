/*
 * Logs in, opens the cash-back screen and waits for its adapter. Two winners should load, and the
 * first row should show a name and an amount with the currency sign.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorrabex.config.AppConfig;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J49: the cash-back winners. */
public class CashBackActivityTest extends ReportTestBase {

    @Test
    public void listsTheWinners() {
        login("9000000001", "retail@123");
        CashBackActivity a = Robolectric.buildActivity(CashBackActivity.class).setup().get();
        idleUntil(() -> a.adapterSocial != null);
        assertEquals(2, a.adapterSocial.getCount());
        // The row is built with a throwaway ListView as its parent.
        List<String> first = texts(a.adapterSocial.getView(0, null, new ListView(a)));
        assertTrue(first.toString(), first.contains("Ravi Kumar"));
        assertTrue(first.contains(AppConfig.RUPEE_SIGN + "500"));
    }
}
