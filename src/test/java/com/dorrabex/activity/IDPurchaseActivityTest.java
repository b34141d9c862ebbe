/*
 * Drives the ID purchase screen as a logged-in dealer who sells two IDs to a retailer, then checks
 * the dialog text, the dealer's remaining newreglimit and the retailer's balance on the server.
 * The allowance and balance are read before the click, so the checks compare against whatever
 * values this purchase starts from.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J52: a dealer sells IDs to a downline retailer. */
public class IDPurchaseActivityTest extends AppTest {

    @Test
    public void buysIdsForRetailer() {
        login("9000000010", "dealer@123");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IDPurchaseActivity.class)
                .putExtra(AppConfig.USERNAME, "9000000001");
        IDPurchaseActivity a = Robolectric.buildActivity(IDPurchaseActivity.class, i).setup().get();
        // Read before the click so that the later checks can expect exactly two fewer IDs than at
        // the start.
        int ids = Integer.parseInt(server.user("9000000010").get("newreglimit"));
        double retailer = server.balance("9000000001");
        // The screen prefills 50.0 as the amount, so two IDs give 2 × 50.0 = 100, the sum the
        // dialog and the balance check expect.
        assertEquals("50.0", text(a, R.id.input_amount));
        ((TextView) a.findViewById(R.id.input_no_ids)).setText("2");
        a.findViewById(R.id.btn_credit_debit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("2 IDs added to 9000000001 for \u20B9100.00",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals(String.valueOf(ids - 2), server.user("9000000010").get("newreglimit"));
        assertEquals(retailer - 100, server.balance("9000000001"), 0.001);
        // The limit label is refreshed only after the response arrives, so it is polled rather
        // than asserted once.
        idleUntil(() -> text(a, R.id.idslimit).endsWith("Limit : " + (ids - 2)));
    }
}
