package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J7: the policy page opened from the login screen, served by the stand-in. */
public class PolicyActivityTest extends AppTest {

    @Test
    public void privacyPolicyOpensFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_tc).performClick();
        PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class, nextStarted(login)).setup().get();
        assertEquals("Privacy Policy", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.content)).getLastLoadedUrl();
        assertEquals(server.host() + "/privacy-policy", url);

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("<h2>Privacy Policy</h2>"));
            assertTrue(page.contains("support@dorrabex.example"));
        }
    }
}
