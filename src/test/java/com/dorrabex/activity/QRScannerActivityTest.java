package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J34: pay the recipient found by ScanPayActivity from the wallet. */
public class QRScannerActivityTest extends AppTest {

    /**
     * OPCODE carries the scanned recipient as JSON; the name and id fields on the screen are read
     * from it.
     */
    private static QRScannerActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QRScannerActivity.class)
                .putExtra(AppConfig.OPCODE, "{\"firstname\":\"Sneha\",\"lastname\":\"Desai\",\"username\":\"9000000002\",\"outletname\":\"Sneha Recharge Point\"}")
                .putExtra(AppConfig.TYPE, "false");
        return Robolectric.buildActivity(QRScannerActivity.class, i).setup().get();
    }

    private static void pay(QRScannerActivity a, String amount, String info) {
        ((TextView) a.findViewById(R.id.input_amount)).setText(amount);
        ((TextView) a.findViewById(R.id.input_info)).setText(info);
        a.findViewById(R.id.btn_pay).performClick();
    }

    /** Clicks the button with the given text in the latest dialog. */
    private static void press(String label) {
        // Searches every view of the latest dialog for exact text. A missing label yields null and
        // the click throws.
        Dialog d = ShadowDialog.getLatestDialog();
        View b = find(d.getWindow().getDecorView(), label);
        b.performClick();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Only a SweetAlertDialog newer than before counts, so the confirmation is not mistaken for
     * the result.
     */
    private static SweetAlertDialog sweetAfter(Dialog before) {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmedPaymentMovesTheAmountToTheRecipient() {
        login("9000000001", "retail@123");
        double payer = server.balance("9000000001"), payee = server.balance("9000000002");
        QRScannerActivity a = open();
        assertEquals("Sneha Desai", text(a, R.id.name));
        assertEquals("9000000002", text(a, R.id.userid));
        pay(a, "200", "shop rent");
        Dialog confirm = ShadowDialog.getLatestDialog();
        press(a.getString(R.string.Send));
        SweetAlertDialog d = sweetAfter(confirm);
        assertEquals(a.getString(R.string.success), d.getTitleText());
        assertEquals(payer - 200, server.balance("9000000001"), 0.001);
        assertEquals(payee + 200, server.balance("9000000002"), 0.001);
        SessionManager session = new SessionManager(a);
        // The session balance is updated after the transfer and compared as a double.
        idleUntil(() -> Double.parseDouble(session.getUSER_BALANCE()) == payer - 200);
        // The label uses Java's double text, e.g. a trailing ".0", not a fixed two decimals.
        idleUntil(() -> (AppConfig.RUPEE_SIGN + (payer - 200)).equals(text(a, R.id.balance)));
    }

    /** J34: more than the payer holds is refused by the stand-in; a missing remark is refused unsent. */
    @Test
    public void tooLargeAmountIsRefusedAndMissingRemarkSendsNothing() {
        login("9000000001", "retail@123");
        double payer = server.balance("9000000001"), payee = server.balance("9000000002");
        QRScannerActivity a = open();
        Dialog before = ShadowDialog.getLatestDialog();
        pay(a, "300", "");
        // An empty remark is refused before any dialog: the latest dialog is still the same
        // object.
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputInfo).getVisibility());
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The whole part of the balance plus one is always above it, even with paise: 4805.97
        // gives 4806.
        pay(a, String.valueOf((long) payer + 1), "too much");
        Dialog confirm = ShadowDialog.getLatestDialog();
        press(a.getString(R.string.Send));
        SweetAlertDialog d = sweetAfter(confirm);
        assertEquals(SweetAlertDialog.ERROR_TYPE, d.getAlerType());
        assertEquals("Insufficient balance", d.getContentText());
        // After the refusal neither balance has moved.
        assertEquals(payer, server.balance("9000000001"), 0.001);
        assertEquals(payee, server.balance("9000000002"), 0.001);
    }
}
