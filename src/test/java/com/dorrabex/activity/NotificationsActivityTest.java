/*
 * Follows the notifications inbox from the home screen. The badge shows, opening the inbox loads
 * three items and marks each one read on the server, deleting the first leaves two uncleared, and
 * clear-all leaves none while the server still holds the records. open counts the notifications
 * whose cleared value is the string false.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import java.net.URI;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J63: the notifications inbox: opening marks them read, one or all can be cleared. */
public class NotificationsActivityTest extends AppTest {

    private static long open(List<Map<String, String>> ns) {
        // Only the exact string false counts as open; true or any other value is left out.
        return ns.stream().filter(n -> n.get("cleared").equals("false")).count();
    }

    @Test
    public void openingReadsThemAndClearingRemovesOneThenAll() {
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, login("9000000001", "retail@123")).setup().get();
        idleUntil(() -> home.findViewById(R.id.badge).getVisibility() == View.VISIBLE);
        // Adds a 500 ms delay on the notifications path, so the list fills only after its response
        // and the test must wait for the adapter.
        server.delays.put(URI.create(AppConfig.NOTIFICATIONS_V2_URL).getPath(), 500L);
        home.findViewById(R.id.notification).performClick();
        NotificationsActivity a = Robolectric.buildActivity(NotificationsActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        idleUntil(() -> server.notifications("9000000001").stream().allMatch(n -> n.get("read").equals("true")));

        // The list is measured and laid out so that it binds view holders; without a layout,
        // findViewHolderForAdapterPosition finds no holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_delete).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, open(server.notifications("9000000001")));

        a.findViewById(R.id.btn_clear).performClick();
        idleUntil(() -> open(server.notifications("9000000001")) == 0);
        // After clear-all, either a removed adapter or an empty one counts as an empty list.
        idleUntil(() -> list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
        // Clearing flags the records instead of deleting them, so at least three remain on the
        // server.
        assertTrue(server.notifications("9000000001").size() >= 3);
    }
}
