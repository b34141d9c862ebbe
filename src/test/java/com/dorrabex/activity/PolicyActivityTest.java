package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J7: the policy page opened from the login screen, served by the stand-in. */
public class PolicyActivityTest extends AppTest {

    @Test
    public void privacyPolicyOpensFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_tc).performClick();
        // Robolectric does not launch the started intent, so it is built by hand from the one
        // btn_tc started.
        PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class, nextStarted(login)).setup().get();
        assertEquals("Privacy Policy", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.content)).getLastLoadedUrl();
        // The page comes from the server's own host, so the URL follows server.host().
        assertEquals(server.host() + "/privacy-policy", url);
    }
}
