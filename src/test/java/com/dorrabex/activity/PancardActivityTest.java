package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J66: PAN service agent (credentials, terms, PSA login page). */
public class PancardActivityTest extends AppTest {

    @Test
    public void showsFeeCredentialsTermsAndOpensPsaLogin() {
        // The credentials asserted below contain this account's mobile number.
        login("9000000002", "retail2@123");
        PancardActivity a = Robolectric.buildActivity(PancardActivity.class).setup().get();
        assertTrue(text(a, R.id.imp_text).contains("\u20B9 107 inclusive of GST"));

        a.findViewById(R.id.view_credentials).performClick();
        // Content is HTML paragraphs; the login is PSA followed by the mobile number.
        assertEquals("<p>Login : PSA9000000002</p><p>Password : Psa@2024</p>",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        a.findViewById(R.id.terms).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // The first text view of the terms dialog must begin with the download notice.
        assertTrue(MainProfileActivityTest.texts(terms.getWindow().getDecorView()).get(0).startsWith("You may download"));

        a.findViewById(R.id.login_to_uti).performClick();
        Intent web = nextStarted(a);
        assertEquals(PanWebActivity.class.getName(), web.getComponent().getClassName());
        PanWebActivity w = Robolectric.buildActivity(PanWebActivity.class, web).setup().get();
        // PanWebActivity loads a fixed external login page, not a path on the app's server.
        assertEquals("https://www.psaonline.utiitsl.com/psaonline",
                shadowOf((WebView) w.findViewById(R.id.content)).getLastLoadedUrl());
    }
}
