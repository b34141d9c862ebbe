/*
 * Tests the PayU UPI add-money screen, which is started directly after login. One test creates an
 * order for 120, returns a cancelled result from the UPI app and expects a PENDING dialog with the
 * balance unchanged. The other delivers a result to a fresh screen that never created an order and
 * expects the generic failure toast.
 */
package com.dorrabex.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.utils.OkhttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J32: PayU UPI add money (no home tile opens it: started directly). */
public class UsingUPIPayuActivityTest extends AppTest {

    @Test
    public void unpaidOrderIsReportedPendingAndNotCredited() {
        login("9000000001", "retail@123");
        UsingUPIPayuActivity a = Robolectric.buildActivity(UsingUPIPayuActivity.class).setup().get();
        double before = server.balance("9000000001");
        ((TextView) a.findViewById(R.id.input_amount)).setText("120");
        a.findViewById(R.id.btn_add).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(a).peekNextStartedActivityForResult().intent.getAction()));
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent upi = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The deep link must carry the order just created and the amount with two decimals: 120
        // typed becomes am=120.00.
        assertTrue(upi.getDataString(), upi.getDataString().contains("tr=" + server.lastUpiOrder("9000000001") + "&am=120.00"));

        Dialog last = ShadowDialog.getLatestDialog();
        // Even a cancelled result must yield a PENDING dialog here, because the order was never
        // marked paid.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != last);
        assertEquals("PENDING", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(before, server.balance("9000000001"), 0.001);
        // Drains the running OkHttp calls so none outlives this test.
        idleUntil(() -> OkhttpUtil.getInstance().client.dispatcher().runningCallsCount() == 0);
    }

    /** A result with no order behind it (the screen was made anew meanwhile) is reported as failed. */
    @Test
    public void resultWithoutAnOrderReportsTheFailure() {
        login("9000000001", "retail@123");
        UsingUPIPayuActivity a = Robolectric.buildActivity(UsingUPIPayuActivity.class).setup().get();
        // Called directly, with no Add click before it, so the screen has no order of its own to
        // match this result to.
        a.onActivityResult(4400, Activity.RESULT_CANCELED, null);
        // The failure shows as a toast rather than a dialog, and not at once, hence the wait.
        idleUntil(() -> a.getString(R.string.something_try).equals(ShadowToast.getTextOfLatestToast()));
    }
}
