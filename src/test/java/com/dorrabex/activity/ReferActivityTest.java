/*
 * Drives the refer-and-earn screen as a logged-in retailer and checks what it shows and does. It
 * covers the referral code, the click and referred counts, the reward total and the three-step
 * grid. It then opens the two drill-down lists on the same grid, copies the code, and follows the
 * share intent. The row helper reads one text out of a grid row that the adapter builds on demand.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J64: refer and earn. */
public class ReferActivityTest extends AppTest {

    /**
     * Asks the adapter for the row with no recycled view, so the row exists even if the grid was
     * never laid out; the id must name a TextView in that row.
     */
    private static String row(GridView g, int position, int id) {
        return ((TextView) g.getAdapter().getView(position, null, g).findViewById(id)).getText().toString();
    }

    @Test
    public void showsCodeCountsClicksAndReferredUsersAndSharesLink() {
        login("9000000001", "retail@123");
        ReferActivity a = Robolectric.buildActivity(ReferActivity.class).setup().get();
        assertEquals("RVK001", text(a, R.id.refer_code));
        // The counts arrive from a background request, so the test waits for create_count to be
        // filled before reading any count.
        idleUntil(() -> !text(a, R.id.create_count).isEmpty());
        assertEquals("2", text(a, R.id.click_count));
        int referred = Integer.parseInt(text(a, R.id.create_count));
        // The total is the referred count times 25 with two decimals; for example, 3 referred
        // users give "75.00".
        assertEquals(String.format("%.2f", referred * 25.0), text(a, R.id.total_rewards));
        assertEquals(3, ((GridView) a.findViewById(R.id.gridviewstep)).getAdapter().getCount());

        GridView list = a.findViewById(R.id.gridview_refer);
        a.findViewById(R.id.ref_click).performClick();
        // The list has no adapter until the first tap's answer arrives, so the null check must
        // come before getCount.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Pune", row(list, 0, R.id.text));
        a.findViewById(R.id.ref_count).performClick();
        // The same grid is refilled with one row per referred user, and each row shows a 25.00
        // reward.
        idleUntil(() -> list.getAdapter().getCount() == referred);
        assertEquals("25.00", row(list, 0, R.id.rewards));

        a.findViewById(R.id.refer_copy).performClick();
        assertEquals("RVK001", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.refer_panel).performClick();
        // The started activity carries the real send intent under EXTRA_INTENT, as a chooser
        // intent does.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is a fixed message, a newline, then the referral base from AppConfig
        // with the code appended.
        assertEquals("Join Dorrabex Demo with my code and earn cashback on your first recharge.\n" + AppConfig.REFERRAL + "RVK001",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
