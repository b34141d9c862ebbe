/*
 * Covers the settings screen for two users. A retailer without voice alerts, whose notification
 * entry is hidden, uses forgot PIN, reset and back. A dealer with voice alerts opens
 * NotificationSettings, turns alerts off and switches to Hindi. Each step is checked against
 * session values, check marks, text colour and the spoken sample. withText searches a view tree
 * depth-first for an exact text and is used to press OK in the reset dialog.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.secure.ForgotMpinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J61, J62: settings and the voice payment-alert settings. */
public class SettingsActivityTest extends AppTest {

    /**
     * Returns the first TextView with exactly this text in depth-first order, or null if none
     * matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J61: forgot PIN opens the PIN screen, reset clears the app data, back returns home. */
    @Test
    public void settingsOpensPinAndResetClearsData() {
        login("9000000001", "retail@123");
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SessionManager session = new SessionManager(a);
        // This retailer has no voice alerts, so the notification entry is GONE.
        assertEquals(View.GONE, a.findViewById(R.id.notification).getVisibility());

        a.findViewById(R.id.forgot_pin).performClick();
        assertEquals(ForgotMpinActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // The stored user name is checked before the reset, so the empty value afterwards shows
        // the reset cleared it.
        assertEquals("9000000001", session.getUSER_NAME());
        a.findViewById(R.id.reset).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        a.TimeCounter = 16;
        // The OK button is found by its string text inside the confirm dialog's view tree.
        withText(confirm.getWindow().getDecorView(), a.getString(R.string.ok)).performClick();
        assertEquals("", session.getUSER_NAME());
        // The progress dialog is still showing after the reset.
        assertTrue(a.pDialog.isShowing());

        a.getOnBackPressedDispatcher().onBackPressed();
        // Back from settings starts CustomActivity and finishes the screen.
        assertEquals(CustomActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** J62: a user with voice alerts reaches the voice settings, switches them off and picks Hindi. */
    @Test
    public void voiceAlertSettings() {
        login("9000000020", "mdealer@123");
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // This dealer account has voice alerts, so the notification entry is visible.
        assertEquals(View.VISIBLE, s.findViewById(R.id.notification).getVisibility());
        s.findViewById(R.id.notification).performClick();
        Intent open = nextStarted(s);
        assertEquals(NotificationSettings.class.getName(), open.getComponent().getClassName());

        NotificationSettings a = Robolectric.buildActivity(NotificationSettings.class, open).setup().get();
        SessionManager session = new SessionManager(a);
        Switch onoff = a.findViewById(R.id.onoff);
        // Alerts start on; a click turns them off and stores the string "false" in the session.
        assertTrue(onoff.isChecked());
        onoff.performClick();
        assertFalse(onoff.isChecked());
        assertEquals("false", session.getVoiceNotification());

        // English is selected at first.
        assertEquals(View.VISIBLE, a.findViewById(R.id.eng_check).getVisibility());
        // Tapping Hindi stores AppConfig.HIN, moves the check mark to Hindi and turns the English
        // label black.
        a.findViewById(R.id.hin).performClick();
        assertEquals(AppConfig.HIN, session.getNotificationLang());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hin_check).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.eng_check).getVisibility());
        assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.eng_text)).getCurrentTextColor());
        // The tts shadow records the Hindi example the screen speaks after the switch.
        assertEquals(a.getString(R.string.hi_tts_notification_example), shadowOf(a.tts).getLastSpokenText());
    }
}
