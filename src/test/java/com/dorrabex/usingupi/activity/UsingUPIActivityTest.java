/*
 * Tests the UPI intent add-money screen. The shared addMoneyTile helper logs in, finds the tile by
 * id in the home grid and returns the screen that tile launches; the payment-page test reuses it.
 * Each test then drives the amount field and the Add button. It reads the outcome from the newest
 * SweetAlert dialog and from the server's balance. The first test feeds the chooser result back
 * five times before the order is paid and once after, and expects exactly one credit.
 */
package com.dorrabex.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.activity.CustomActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.fragments.HomeFragment;
import com.dorrabex.model.HomeTabBean;
import com.dorrabex.utils.OkhttpUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J28: add money by UPI intent. */
public class UsingUPIActivityTest extends AppTest {

    /**
     * Waits until the latest dialog is a SweetAlertDialog other than before. This keeps a dialog
     * left from an earlier step from being taken for the new one.
     */
    private static SweetAlertDialog dialogAfter(Dialog before) {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Logs in, opens home and taps the add-money tile with the given id; returns the screen it starts. */
    public static Intent addMoneyTile(String user, String password, int id) {
        // The home screen is built from the intent that login returns for these credentials.
        CustomActivity host = Robolectric.buildActivity(CustomActivity.class, login(user, password)).setup().get();
        HomeFragment f = (HomeFragment) host.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // The tile list is read only once the add-money grid has an adapter.
        idleUntil(() -> f.gridviewtab_addmoney.getAdapter() != null);
        List<HomeTabBean> tiles = f.getAddMoneyList();
        for (int i = 0; i < tiles.size(); i++) {
            // Tiles are matched by id rather than by position. The click passes the matched index
            // as both position and row id, with no view.
            if (tiles.get(i).getId() == id) {
                f.gridviewtab_addmoney.performItemClick(null, i, i);
                return nextStarted(host);
            }
        }
        // Reached only when no listed tile has the id, so the test fails with that id instead of
        // returning nothing.
        throw new AssertionError("no add-money tile " + id);
    }

    @Test
    public void orderIsCreditedOnlyOnceThePaymentServiceHasTheMoney() {
        Intent tile = addMoneyTile("9000000001", "retail@123", 901);
        assertEquals(UsingUPIActivity.class.getName(), tile.getComponent().getClassName());
        UsingUPIActivity a = Robolectric.buildActivity(UsingUPIActivity.class, tile).setup().get();
        double before = server.balance("9000000001");
        ((TextView) a.findViewById(R.id.input_amount)).setText("250");
        a.findViewById(R.id.btn_add).performClick();
        // Waits for the chooser launch; the UPI intent it wraps is checked below.
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(a).peekNextStartedActivityForResult().intent.getAction()));
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent upi = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String order = server.lastUpiOrder("9000000001");
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        // The link itself is the assertion message, so a failure shows the link that was actually
        // sent.
        assertTrue(upi.getDataString(), upi.getDataString().startsWith("upi://pay?") && upi.getDataString().contains("tr=" + order));

        SweetAlertDialog pending = null;
        // Five rounds, each with the order still unpaid. Each round returns the same chooser
        // result and must show a new PENDING dialog while the balance stays where it started.
        for (int i = 0; i < 5; i++) {
            // Taken afresh each round, so the wait expects this round's dialog and not the
            // previous round's.
            Dialog last = ShadowDialog.getLatestDialog();
            shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
            pending = dialogAfter(last);
            assertEquals("PENDING", pending.getTitleText());
            assertEquals(before, server.balance("9000000001"), 0.001);
        }
        // In-flight calls are drained before the order is marked paid, so a late pending check
        // cannot run after it.
        idleUntil(() -> OkhttpUtil.getInstance().client.dispatcher().runningCallsCount() == 0);

        server.markUpiOrderPaid(order);
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        // Waiting on pending makes sure this is a new dialog and not the last PENDING one.
        SweetAlertDialog paid = dialogAfter(pending);
        assertEquals("SUCCESS", paid.getTitleText());
        // Six results were delivered in all, yet the balance rises by 250 only once.
        assertEquals(before + 250, server.balance("9000000001"), 0.001);
        SessionManager session = new SessionManager(a);
        // The session's stored balance may change after the dialog appears, so the test waits for
        // it to reach the credited value instead of asserting at once.
        idleUntil(() -> Double.parseDouble(session.getUSER_BALANCE()) == before + 250);
    }

    /** J28: the screen refuses an empty amount; the stand-in refuses one over the UPI limit. */
    @Test
    public void emptyAmountSendsNothingAndTooLargeOneShowsTheStandInsMessage() {
        login("9000000001", "retail@123");
        // Started directly, without the tile's intent.
        UsingUPIActivity a = Robolectric.buildActivity(UsingUPIActivity.class).setup().get();
        // Remembered so the end can check that neither click created a new order.
        String lastOrder = server.lastUpiOrder("9000000001");
        Dialog last = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputAmount).getVisibility());
        assertEquals(a.getString(R.string.err_msg_rbl_amt), text(a, R.id.errorinputAmount));
        // No dialog appeared, so the empty amount was stopped before any request went out.
        assertEquals(last, ShadowDialog.getLatestDialog());

        ((TextView) a.findViewById(R.id.input_amount)).setText("60000");
        a.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog d = dialogAfter(last);
        assertEquals("FAILED", d.getTitleText());
        // 60000 is over the upper bound, so the refusal comes back with this exact range message.
        assertEquals("Amount must be between \u20B910.00 and \u20B950000.00", d.getContentText());
        // An unchanged last order shows that the refused amount created no order.
        assertEquals(lastOrder, server.lastUpiOrder("9000000001"));
    }
}
