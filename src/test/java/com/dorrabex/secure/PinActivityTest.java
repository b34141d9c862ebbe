/*
 * Drives the PIN screen under Robolectric by clicking its digit buttons: the first four digits
 * typed are saved as the PIN, a different entry is refused with an error toast, and after a long
 * press on delete the saved PIN opens the splash screen. A second test starts the splash screen
 * without logging in and waits until it launches login.
 */
package com.dorrabex.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J1: the launcher's PIN screen, and J2 without a stored token (splash goes on to login). */
public class PinActivityTest extends AppTest {

    private static void type(PinActivity a, String digits) {
        int[] ids = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        // Each character's code minus '0' indexes the id table, so "1357" clicks buttons 1, 3, 5
        // and 7 in turn; any non-digit character falls outside the ten entries and throws.
        for (char c : digits.toCharArray()) a.findViewById(ids[c - '0']).performClick();
    }

    @Test
    public void firstPinIsStoredThenRightPinOpensSplashAndWrongOneStays() {
        PinActivity a = Robolectric.buildActivity(PinActivity.class).setup().get();
        type(a, "1357");
        assertEquals("1357", new SessionManager(a).getPinCode());
        assertEquals("Pin Generated Successfully", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        type(a, "2468");
        assertEquals("Pin validation error", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));

        a.findViewById(R.id.button_delete).performLongClick();
        type(a, "1357");
        Intent next = nextStarted(a);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithoutTokenGoesToLogin() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> {
            Intent i = nextStarted(c.get());
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }
}
