/*
 * Robolectric tests of the home screen shown after login. Each test logs a seeded retailer in,
 * builds CustomActivity from the returned intent, and polls with idleUntil until the asynchronous
 * loads have filled the static lists in Constant and the session preferences. The second test
 * needs the offers flag saved by a first opening, so the popup is checked on a later opening.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.fragments.HomeFragment;
import com.dorrabex.model.GetOperatorBean;
import com.dorrabex.utils.Constant;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J13: the home shell after login. */
public class CustomActivityTest extends AppTest {

    /**
     * Counts the user's notifications whose stored read and cleared values are both the string
     * "false"; the bell badge must show this number.
     */
    private static long unread(String user) {
        return server.notifications(user).stream()
                .filter(n -> n.get("read").equals("false") && n.get("cleared").equals("false")).count();
    }

    /** J13: on open it loads operators, settings, provider types, offers and the bell count; header; bell, chat, refresh. */
    @Test
    public void opensWithHeaderAndLoadsTheLists() {
        // Constant.OP and PROVIDER_TYPES are static and outlive a test, so they are emptied first;
        // otherwise the wait below could pass on lists an earlier test loaded.
        Constant.OP = new ArrayList<GetOperatorBean>();
        Constant.PROVIDER_TYPES = new ArrayList<>();
        Intent home = login("9000000001", "retail@123");
        CustomActivity a = Robolectric.buildActivity(CustomActivity.class, home).setup().get();
        SessionManager session = new SessionManager(a);
        NotificationBadge badge = a.findViewById(R.id.badge);
        // Waits for all five loads together, since each arrives asynchronously and the asserts
        // below read their results.
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && !Constant.OP.isEmpty()
                && !Constant.PROVIDER_TYPES.isEmpty() && session.getPrefEnableOffers().equals("true")
                && !session.getPrefSettingsWhatsappNo().isEmpty());

        assertEquals("Ravi Mobile Shop", text(a, R.id.outlet));
        assertEquals("XXXXXX0001", text(a, R.id.no));
        assertEquals(String.valueOf(unread("9000000001")), badge.getTextView().getText().toString());
        assertTrue(Constant.OP.stream().anyMatch(o -> o.getProvidername().equals("Airtel")));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof HomeFragment);

        a.findViewById(R.id.imageView).performClick();
        assertEquals(MainProfileActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.notification).performClick();
        assertEquals(NotificationsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.chat).performClick();
        // The chat button starts a view intent whose send link is built from the settings number,
        // with an empty text parameter.
        Intent chat = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919000011111&text=", chat.getDataString());

        // Emptying the list again lets the wait after the refresh click show that the button
        // itself caused a new operator load.
        Constant.OP = new ArrayList<GetOperatorBean>();
        a.findViewById(R.id.fab).performClick();
        idleUntil(() -> !Constant.OP.isEmpty());
    }

    /** J13: with offers enabled by the last load, the next opening shows the offers popup. */
    @Test
    public void offersPopupWhenEnabled() {
        Intent home = login("9000000001", "retail@123");
        CustomActivity first = Robolectric.buildActivity(CustomActivity.class, home).setup().get();
        SessionManager session = new SessionManager(first);
        idleUntil(() -> session.getPrefEnableOffers().equals("true"));

        Robolectric.buildActivity(CustomActivity.class, home).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Festive Cashback", ((TextView) d.findViewById(R.id.title)).getText().toString());
    }
}
