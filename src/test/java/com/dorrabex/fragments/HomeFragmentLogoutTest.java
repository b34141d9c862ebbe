/*
 * Tests the three home-menu exits that end a session: log out, log out from all devices and delete
 * account. Each test goes through fromMenu. It logs in, opens home, taps the menu item and
 * confirms a dialog if asked. It then waits for home to start the login screen and checks that the
 * stored token is reset to "00" and the server rejects it. A second login made beforehand lets the
 * tests check whether another session's token survives.
 */
package com.dorrabex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.activity.CustomActivity;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.appsession.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: log out, log out from all devices and delete the account from the home menu. */
public class HomeFragmentLogoutTest extends AppTest {

    /**
     * Reads the API token the app currently has stored in its session preferences.
     */
    private static String token() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN();
    }

    /** Logs in, opens home and taps the menu entry; returns the toast once home has gone back to login. */
    private static String fromMenu(String user, String password, int item, boolean confirm) {
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, login(user, password)).setup().get();
        // The token is captured before the tap because leaving resets the stored one to "00", as
        // asserted below.
        String mine = token();
        home.findViewById(item).performClick();
        if (confirm) {
            // Delete account asks for confirmation; its OK button is located by text in the
            // dialog's view tree.
            Dialog d = ShadowDialog.getLatestDialog();
            find(d.getWindow().getDecorView(), "OK").performClick();
        }
        // Waits until the next started intent names LoginActivity; an intent without a component
        // does not count.
        idleUntil(() -> {
            Intent i = nextStarted(home);
            return i != null && i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });
        assertTrue(home.isFinishing());
        assertEquals("00", token());
        assertFalse(server.tokenValid(mine));
        // Returns the latest toast so each caller can compare that exit's message.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * if none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void logoutEndsThisSessionOnly() {
        login("9000000001", "retail@123");
        // A separate login made first gives a second token, which a plain logout must leave valid.
        String other = token();
        String toast = fromMenu("9000000001", "retail@123", R.id.logout, false);
        assertEquals("Logged out successfully", toast);
        assertTrue(server.tokenValid(other));
    }

    @Test
    public void logoutAllEndsEverySession() {
        login("9000000010", "dealer@123");
        String other = token();
        // The earlier login and the one inside fromMenu make two sessions, hence the count of 2 in
        // the message.
        assertEquals("Logged out from 2 devices", fromMenu("9000000010", "dealer@123", R.id.logoutall, false));
        assertFalse(server.tokenValid(other));
    }

    @Test
    public void deleteAccountEndsTheAccount() {
        assertEquals("Your account has been deleted", fromMenu("9000000002", "retail2@123", R.id.delete_account, true));
        // After deletion the server holds no user record for the number.
        assertNull(server.user("9000000002"));
    }
}
