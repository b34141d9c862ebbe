/*
 * Covers adding money through the UPI SDK screen. An order whose SDK result is not paid fails,
 * clears the amount and leaves the balance unchanged, while a forced success shows the SDK's
 * message. A second test checks the amount bounds, which are applied before any order is made. The
 * pay helpers build the screen, type an amount and press load, and dialogAfter waits for a
 * SweetAlertDialog other than the one already seen.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bhimapp.upisdk.AtomUpiClient;
import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.usingupi.activity.UsingUPIActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J29: add money through the UPI SDK. */
public class LoadMoneyActivityTest extends AppTest {

    private static SweetAlertDialog dialogAfter(Dialog before) {
        // Comparing with the previous dialog keeps the success case from returning the earlier
        // FAILED dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static LoadMoneyActivity pay(String amount) {
        return pay(new Intent(RuntimeEnvironment.getApplication(), LoadMoneyActivity.class), amount);
    }

    private static LoadMoneyActivity pay(Intent screen, String amount) {
        LoadMoneyActivity a = Robolectric.buildActivity(LoadMoneyActivity.class, screen).setup().get();
        ((TextView) a.findViewById(R.id.load_amount)).setText(amount);
        a.findViewById(R.id.btn_load).performClick();
        return a;
    }

    @Test
    public void unpaidSdkOrderFailsAndPaidOneSucceeds() {
        // The Intent comes from the add-money tile helper of the UPI test; the next line confirms
        // it targets this screen.
        Intent tile = UsingUPIActivityTest.addMoneyTile("9000000001", "retail@123", 902);
        assertEquals(LoadMoneyActivity.class.getName(), tile.getComponent().getClassName());
        double before = server.balance("9000000001");
        LoadMoneyActivity a = pay(tile, "500");
        SweetAlertDialog d = dialogAfter(null);
        assertEquals("FAILED", d.getTitleText());
        assertEquals(SweetAlertDialog.WARNING_TYPE, d.getAlerType());
        assertEquals("", text(a, R.id.load_amount));
        assertEquals(before, server.balance("9000000001"), 0.001);
        d.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the failure dialog finishes the activity.
        assertTrue(a.isFinishing());

        // Forces the SDK result for the next order; the finally block resets it so that later
        // tests get the default unpaid result again.
        AtomUpiClient.setTransactionResultForTest("SUCCESS", "Rs 500 added");
        try {
            pay("500");
            SweetAlertDialog ok = dialogAfter(d);
            assertEquals("SUCCESS", ok.getTitleText());
            assertEquals("Rs 500 added", ok.getContentText());
        } finally {
            AtomUpiClient.setTransactionResultForTest(null, null);
        }
    }

    /** J29: the session's add-money limits are checked before any order is made. */
    @Test
    public void amountOutsideTheSessionLimitsMakesNoOrder() {
        login("9000000001", "retail@123");
        Dialog last = ShadowDialog.getLatestDialog();
        LoadMoneyActivity a = pay("50");
        assertEquals(View.VISIBLE, a.findViewById(R.id.valid).getVisibility());
        // 50 is below the lower bound, so the screen substitutes 100 and says so; 60000 is above
        // the upper bound and is capped at 50000.
        assertEquals("Paying Default Amount \u20B9 100", text(a, R.id.valid));
        ((TextView) a.findViewById(R.id.load_amount)).setText("60000");
        a.findViewById(R.id.btn_load).performClick();
        assertEquals("Paying Max Amount \u20B9 50000", text(a, R.id.valid));
        // After the pause the latest dialog is still the one from before, so neither amount
        // produced an order dialog.
        idleFor(500);
        assertEquals(last, ShadowDialog.getLatestDialog());
    }
}
