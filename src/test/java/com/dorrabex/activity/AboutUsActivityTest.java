/*
 * Checks the about screen: the version text, a hidden log entry, and an update button that starts
 * a VIEW intent for the store page. It then turns on the static logging flag and builds a new
 * screen. That screen shows the log entry, which opens MainActivity with its log view visible.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.dorrabex.AppTest;
import com.dorrabex.MainActivity;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J65: about, the update link and the log viewer. */
public class AboutUsActivityTest extends AppTest {

    /** J65: about shows the version and opens the store; the log entry shows only in a logging build. */
    @Test
    public void aboutUpdateAndLog() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 4.2", text(a, R.id.ver));
        assertEquals(View.GONE, a.findViewById(R.id.log).getVisibility());
        a.findViewById(R.id.btn_update).performClick();
        Intent update = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=com.dorrabex", update.getDataString());

        // Flipped before the second screen is built: the first screen, built with it off, hid the
        // log entry.
        AppConfig.LOG = true;
        try {
            AboutUsActivity debug = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            assertEquals(View.VISIBLE, debug.findViewById(R.id.log).getVisibility());
            debug.findViewById(R.id.log).performClick();
            Intent log = nextStarted(debug);
            assertEquals(MainActivity.class.getName(), log.getComponent().getClassName());
            MainActivity m = Robolectric.buildActivity(MainActivity.class, log).setup().get();
            assertFalse(m.isFinishing());
            assertEquals(View.VISIBLE, m.logcat.getVisibility());
        } finally {
            // The static flag outlives the test, so it is reset even when an assertion fails,
            // keeping later tests on the default.
            AppConfig.LOG = false;
        }
    }
}
