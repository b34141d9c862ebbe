/*
 * Covers a dealer moving money to and from downline wallets through the credit and debit form.
 * open logs in as the dealer and waits for the payment modes. send fills the form, submits it and
 * returns the text of the next alert. The tests check the success messages, the balances on both
 * sides and the refusals, which must move no money.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J51: a dealer credits and reverses a downline wallet. */
public class CreditAndDebitActivityTest extends AppTest {

    private static CreditAndDebitActivity open() {
        login("9000000010", "dealer@123");
        CreditAndDebitActivity a = Robolectric.buildActivity(CreditAndDebitActivity.class).setup().get();
        // The form can only be filled once its payment modes have loaded.
        idleUntil(() -> a.modelist != null);
        return a;
    }

    /**
     * Fills user, mode, amount and note, then submits. It waits for an alert that differs from the
     * one shown before the click, so an earlier result is never mistaken for this one.
     */
    private static String send(CreditAndDebitActivity a, String user, String amount) {
        ((TextView) a.findViewById(R.id.input_username)).setText(user);
        ((Spinner) a.findViewById(R.id.select_paymentmode)).setSelection(1);
        // A short idle lets the spinner's selection be handled before the amount is typed.
        idleFor(100);
        ((TextView) a.findViewById(R.id.input_amount)).setText(amount);
        ((TextView) a.findViewById(R.id.input_info)).setText("cash at shop");
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_credit_debit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void creditsThenReversesRetailerWallet() {
        CreditAndDebitActivity a = open();
        // Both balances are taken before the transfers, and later values are checked against them.
        double dealer = server.balance("9000000010"), retailer = server.balance("9000000001");
        assertTrue(send(a, "9000000001", "150").startsWith("\u20B9150.00 credited to 9000000001"));
        assertEquals(dealer - 150, server.balance("9000000010"), 0.001);
        assertEquals(retailer + 150, server.balance("9000000001"), 0.001);
        // The displayed dealer balance must catch up with the server's after the credit.
        idleUntil(() -> text(a, R.id.bal_current).equals(AppConfig.RUPEE_SIGN + server.balance("9000000010")));

        // Switches the form from crediting to reversing.
        a.findViewById(R.id.debit).performClick();
        assertTrue(send(a, "9000000001", "40").startsWith("\u20B940.00 reversed from 9000000001"));
        // Net movement after the reversal: 150 out and 40 back leaves the dealer 110 lower and the
        // retailer 110 higher.
        assertEquals(dealer - 110, server.balance("9000000010"), 0.001);
        assertEquals(retailer + 110, server.balance("9000000001"), 0.001);
    }

    @Test
    public void refusesMoreThanPayerHoldsAndUsersOutsideDownline() {
        CreditAndDebitActivity a = open();
        double dealer = server.balance("9000000010");
        // An amount over the dealer's own balance is refused.
        assertEquals("Insufficient balance", send(a, "9000000001", "999999"));
        assertEquals("User 9000000020 is not in your downline", send(a, "9000000020", "10"));
        a.findViewById(R.id.debit).performClick();
        // A reversal is limited by the downline user's wallet rather than the dealer's.
        assertEquals("Insufficient balance in 9000000002's wallet", send(a, "9000000002", "999999"));
        // None of the refused requests changed the dealer's balance.
        assertEquals(dealer, server.balance("9000000010"), 0.001);
    }
}
