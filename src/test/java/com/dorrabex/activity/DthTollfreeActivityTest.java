/*
 * Checks that tapping a number on the DTH toll-free screen starts a view intent with a tel: URI,
 * the way the dialer is reached; no login is needed.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J27: DTH operators' toll-free numbers. */
public class DthTollfreeActivityTest extends AppTest {

    @Test
    public void tappingANumberOpensTheDialer() {
        DthTollfreeActivity a = Robolectric.buildActivity(DthTollfreeActivity.class).setup().get();
        a.findViewById(R.id.dishtv_one).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:18602583474", dial.getDataString());
    }
}
