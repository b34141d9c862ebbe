/*
 * Opens contact us from the login screen's help tab and waits for the support details to load. It
 * checks each field, then the call button, which must start a VIEW intent with a tel: address.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J8: contact us, opened from the login screen's help tab, shows the stand-in's settings. */
public class ContactUsActivityTest extends AppTest {

    @Test
    public void showsSupportDetailsAndDials() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.help_tab).performClick();
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class, nextStarted(login)).setup().get();
        // The details arrive from the server, so the looper runs until the care number appears.
        idleUntil(() -> "9000011111".equals(text(a, R.id.customer_care_no)));
        assertEquals("support@dorrabex.example", text(a, R.id.support_email));
        assertEquals("10 AM - 7 PM (Mon-Sat)", text(a, R.id.support_hour));
        assertEquals("12 MG Road, Pune 411001", text(a, R.id.support_address));
        assertEquals("9000011111", text(a, R.id.customer_care_dth));

        a.findViewById(R.id.btn_customer).performClick();
        Intent dial = nextStarted(a);
        // The number is opened with ACTION_VIEW on a tel: address, not ACTION_DIAL.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:9000011111", dial.getDataString());
    }
}
