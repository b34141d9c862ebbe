/*
 * Logs in a test user, checks that the server accepts the saved API token, and expects the splash
 * screen to open the home screen. Once the server has expired that user's sessions, the splash
 * screen goes to login instead and the token stays refused.
 */
package com.dorrabex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrabex.AppTest;
import com.dorrabex.activity.CustomActivity;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.appsession.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J2 with a stored token: the splash verifies it on the stand-in. */
public class SplashActivityTest extends AppTest {

    private static String splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the started intent, because a lambda can only
        // capture effectively final locals.
        idleUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void storedTokenGoesHomeWhenAcceptedAndToLoginWhenRefused() {
        login("9000000001", "retail@123");
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN();
        assertTrue(server.tokenValid(token));
        assertEquals(CustomActivity.class.getName(), splash());

        server.expireSessions("9000000001");
        assertEquals(LoginActivity.class.getName(), splash());
        assertFalse(server.tokenValid(token));
    }
}
