/*
 * Walks one PIN session from start to end, beginning with a stored PIN of 1357 and the change-PIN
 * screen opened from the home menu. A wrong current PIN is refused, and the right one stores the
 * new PIN. The disable and enable buttons then flip the session's enable flag, and with the flag
 * off PinActivity passes straight on to the splash screen.
 */
package com.dorrabex.secure;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.activity.CustomActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J10: change, disable and enable the app PIN from the home menu. */
public class ForgotMpinActivityTest extends AppTest {

    private static void type(ForgotMpinActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void changesDisablesAndEnablesPin() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The PIN is stored before home is built, so the change screen checks against 1357.
        session.setPinCode("1357");
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, login("9000000001", "retail@123")).setup().get();
        home.findViewById(R.id.change_pin).performClick();
        ForgotMpinActivity a = Robolectric.buildActivity(ForgotMpinActivity.class, nextStarted(home)).setup().get();

        type(a, R.id.input_pin, "9999");
        type(a, R.id.input_newpin, "24681");
        // The new-PIN field keeps four digits, so typing 24681 leaves 2468.
        assertEquals("2468", text(a, R.id.input_newpin));
        a.findViewById(R.id.btn_forgot).performClick();
        // Entering 9999 as the current PIN shows this error and keeps 1357 stored.
        assertEquals("Wrong PIN", ((TextView) a.findViewById(R.id.errorinputpin)).getText().toString());
        assertEquals("1357", session.getPinCode());

        type(a, R.id.input_pin, "1357");
        a.findViewById(R.id.btn_forgot).performClick();
        assertEquals("Pin Change Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("2468", session.getPinCode());

        // Disabling with 1357 fails because the PIN is now 2468, so the flag stays "true" until
        // the correct PIN is given.
        type(a, R.id.input_oldpin, "1357");
        a.findViewById(R.id.disable).performClick();
        assertEquals("true", session.getEnablePinCode());
        type(a, R.id.input_oldpin, "2468");
        a.findViewById(R.id.disable).performClick();
        assertEquals("false", session.getEnablePinCode());
        // With the PIN disabled, PinActivity starts SplashActivity.
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), nextStarted(pin).getComponent().getClassName());

        // Enabling takes no PIN entry here and sets the flag back to "true".
        a.findViewById(R.id.enable).performClick();
        assertEquals("true", session.getEnablePinCode());
    }
}
