/*
 * Reaches the operator-driven bill form the way a user does: log in, wait for the home screen's
 * operator list, tap a category tile, tap an operator in OperatorsSelectActivity, and build each
 * next screen from the intent the previous one started. Helpers find tiles and labels by walking
 * view trees, read the text of the current SweetAlertDialog, and pick entries from a dropdown
 * field's list dialog. The tests cover the fields each operator shows, viewing and paying a bill
 * from the wallet, third and fourth fields, a fixed-price voucher, a part payment through the
 * transaction PIN, input errors, and reading a picked PDF.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.secure.PinActivity;
import com.dorrabex.secure.TransactionPinActivity;
import com.dorrabex.utils.Constant;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J23: the operator-driven bill form; view a bill and pay it. */
public class DyanmicActivityTest extends AppTest {

    /**
     * The seeded retailer every test logs in as; its balance and transactions are read back from
     * the server.
     */
    private static final String USER = "9000000001";

    private static DyanmicActivity open(String tile, String operator) {
        return open(R.id.gridviewtab_bill, tile, operator);
    }

    /** Logs in, then home tile -> operator grid -> the operator's form, as the user taps. */
    private static DyanmicActivity open(int grid, String tile, String operator) {
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, login(USER, "retail@123")).setup().get();
        // Waits until the asynchronous operator load on the home screen has put an entry with code
        // MSE into Constant.OP, before any tile is tapped.
        idleUntil(() -> Constant.OP.stream().anyMatch(o -> "MSE".equals(o.getProvidercode())));
        tap(home.findViewById(grid), tile);
        // Each screen is built from the intent its predecessor started, so the extras the app
        // passes along are part of what is tested.
        OperatorsSelectActivity ops = Robolectric.buildActivity(OperatorsSelectActivity.class, nextStarted(home)).setup().get();
        tap(ops.findViewById(R.id.gridview), operator);
        return Robolectric.buildActivity(DyanmicActivity.class, nextStarted(ops)).setup().get();
    }

    private static void tap(GridView g, String name) {
        ListAdapter a = g.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Each tile is built through the adapter instead of read from the grid's child views,
            // so a match does not depend on which tiles the grid has laid out.
            View v = a.getView(i, null, g);
            if (name.equals(((TextView) v.findViewById(R.id.android_gridview_text)).getText().toString())) {
                // performItemClick runs the grid's item click listener as a tap would; the
                // position is passed as the id too.
                g.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static void type(DyanmicActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static boolean shown(DyanmicActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** All texts of a view tree, one a line. */
    private static String texts(View v) {
        // Button and EditText are TextView subclasses, so their labels and contents are collected
        // as well; any other leaf view adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The texts of the alert on screen, or null. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no latest dialog, when it is not a SweetAlertDialog, or when it is no
        // longer showing, so a dismissed alert is never read as the current one.
        return d instanceof SweetAlertDialog && d.isShowing() ? texts(d.getWindow().getDecorView()) : null;
    }

    private static View withText(View v, String text) {
        // Returns the first view, depth first, whose text matches exactly; the tests use it to
        // press the Continue button by its label.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Map<String, String> lastTxn() {
        List<Map<String, String>> t = server.transactions(USER);
        // The newest transaction is the last in the list; this throws if the user has none.
        return t.get(t.size() - 1);
    }

    /** Opens the operator's form and views the bill of the number. */
    private static DyanmicActivity viewBill(String tile, String operator, String number) {
        DyanmicActivity a = open(tile, operator);
        type(a, R.id.mnlabel, number);
        a.findViewById(R.id.view_bill).performClick();
        // The wait ends on either outcome: the bill panel appearing, or an alert such as a
        // not-found message.
        idleUntil(() -> shown(a, R.id.txt) || dialogText() != null);
        return a;
    }

    @Test
    public void electricityFormFromOperatorSettingsShowsTheBill() {
        DyanmicActivity a = open("Electricity", "MSEDCL");
        EditText number = a.findViewById(R.id.mnlabel);
        // The hint, input type and visible field-1 variant depend on the chosen operator; this one
        // has a dropdown for field 1 and no textbox.
        assertEquals("Consumer Number", number.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, number.getInputType());
        assertTrue(shown(a, R.id.showfield1_1_dropdown));
        assertFalse(shown(a, R.id.showfield1_1_textbox));
        assertEquals("Billing Unit", ((EditText) a.findViewById(R.id.showfield1_dropdown)).getHint().toString());
        assertTrue(shown(a, R.id.show_cust_no));
        assertTrue(shown(a, R.id.view_bill));
        assertFalse(shown(a, R.id.recharge));

        type(a, R.id.mnlabel, "123456789012");
        type(a, R.id.mnno, "9822001122");
        // The billing-unit list has two entries; position 0 is chosen, and the field must then
        // show its label.
        pick(a, R.id.showfield1_dropdown_search, R.id.showfield1_dropdown, 2, 0, "4637 - Pune Rural");

        a.findViewById(R.id.view_bill).performClick();
        idleUntil(() -> shown(a, R.id.txt));
        assertEquals("Anil Pawar", text(a, R.id.bill_cust_name));
        assertEquals("Bill Number : MSE889900", text(a, R.id.bill_number));
        assertEquals("\u20b9 1240.00", text(a, R.id.b_amt));
        assertEquals("Bill Due Date : 2099-01-25", text(a, R.id.b_due));
        assertTrue(text(a, R.id.addinfo).contains("Units : 212"));
        // The viewed bill amount is copied into the payable amount, and the pay button now
        // appears.
        assertEquals("1240.00", text(a, R.id.input_amount));
        assertTrue(shown(a, R.id.recharge));
    }

    @Test
    public void paysTheViewedBillFromTheWallet() {
        DyanmicActivity a = viewBill("Water", "Delhi Jal Board", "1122334455");
        assertEquals("Meena Gupta", text(a, R.id.bill_cust_name));
        double before = server.balance(USER);

        pay(a);
        assertTrue(dialogText().contains("Payment of"));
        // A full bill payment debits exactly the 356 bill amount, and the screen balance below
        // must show the new value after the rupee sign.
        assertEquals(before - 356, server.balance(USER), 0.001);
        Map<String, String> t = lastTxn();
        assertEquals("DJB", t.get("op"));
        assertEquals("1122334455", t.get("mn"));
        assertEquals("356.00", t.get("amt"));
        assertEquals("SUCCESS", t.get("status"));
        assertEquals(AppConfig.RUPEE_SIGN + (before - 356), text(a, R.id.balance));
    }

    /** Opens a dropdown field's list of this size, picks one entry and checks the field shows it. */
    private static void pick(DyanmicActivity a, int search, int field, int entries, int position, String shown) {
        a.findViewById(search).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        assertEquals(entries, list.getAdapter().getCount());
        // A null view is enough here, because the list's item click listener must put the entry's
        // label into the field from the position alone.
        list.performItemClick(null, position, position);
        assertEquals(shown, text(a, field));
        // Dismissing the list dialog makes the payment alerts the latest dialogs again for the
        // later lookups.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Confirms the payment on the form and waits for the operator's answer. */
    private static void pay(DyanmicActivity a) {
        // Turns the PIN requirement off in the session, so Continue pays at once instead of
        // starting TransactionPinActivity as in the part-payment test.
        new SessionManager(a).setEnablePinCode("false");
        a.findViewById(R.id.recharge).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        // dialogText is called twice because it may return null; the wait ends when a showing
        // alert reports SUCCESS.
        idleUntil(() -> dialogText() != null && dialogText().contains("SUCCESS"));
    }

    @Test
    public void paysWithTheOperatorsThirdAndFourthField() {
        DyanmicActivity a = open("Electricity", "Torrent Power");
        // This operator shows field 3 as a dropdown and field 4 as a textbox, and both values must
        // reach the server as field3 and field4.
        assertTrue(shown(a, R.id.showfield3_3_dropdown));
        assertEquals("City", ((EditText) a.findViewById(R.id.showfield3_dropdown)).getHint().toString());
        assertTrue(shown(a, R.id.showfield4_4_textbox));
        assertEquals("Consumer Name", ((EditText) a.findViewById(R.id.showfield4_textbox)).getHint().toString());
        type(a, R.id.mnlabel, "4455667788");
        type(a, R.id.mnno, "9822001122");
        type(a, R.id.input_amount, "750");
        type(a, R.id.showfield4_textbox, "Ravi Shah");
        pick(a, R.id.showfield3_dropdown_search, R.id.showfield3_dropdown, 2, 1, "Surat");

        pay(a);
        Map<String, String> t = lastTxn();
        assertEquals("TRP", t.get("op"));
        assertEquals("750.00", t.get("amt"));
        // The field shows the dropdown entry's label, Surat, but the transaction stores its code,
        // SRT.
        assertEquals("SRT", t.get("field3"));
        assertEquals("Ravi Shah", t.get("field4"));
    }

    @Test
    public void fixedPriceVoucherIsFilledLockedAndPaid() {
        DyanmicActivity a = open(R.id.gridviewtab_rech, "Wallet", "Gift Voucher 500");
        EditText amount = a.findViewById(R.id.input_amount);
        assertEquals("500", amount.getText().toString());
        // The fixed price is filled in and locked: the field is disabled and has no key listener,
        // so it cannot be typed over.
        assertFalse(amount.isEnabled());
        assertNull(amount.getKeyListener());
        assertEquals("The voucher code is sent by SMS to this number", ((TextView) a.findViewById(R.id.note)).getHint().toString());
        type(a, R.id.mnlabel, "9811223344");

        pay(a);
        Map<String, String> t = lastTxn();
        assertEquals("GV5", t.get("op"));
        assertEquals("9811223344", t.get("mn"));
        assertEquals("500.00", t.get("amt"));
    }

    @Test
    public void partPaymentGoesThroughTransactionPin() {
        // The same four keys are entered here and later on TransactionPinActivity; pay() is not
        // used because it would switch the PIN requirement off.
        PinActivity lock = Robolectric.buildActivity(PinActivity.class).setup().get();
        for (int id : new int[] {R.id.button_2, R.id.button_4, R.id.button_6, R.id.button_8}) lock.findViewById(id).performClick();
        DyanmicActivity a = viewBill("Gas", "Mahanagar Gas", "210000123456");
        assertTrue(shown(a, R.id.Amt));
        type(a, R.id.input_amount, "500");
        double before = server.balance(USER);

        a.findViewById(R.id.recharge).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        // With the PIN required, Continue starts TransactionPinActivity instead of paying; the
        // payment goes through only after the PIN is entered there.
        Intent pin = nextStarted(a);
        assertEquals(TransactionPinActivity.class.getName(), pin.getComponent().getClassName());
        TransactionPinActivity p = Robolectric.buildActivity(TransactionPinActivity.class, pin).setup().get();
        for (int id : new int[] {R.id.button_2, R.id.button_4, R.id.button_6, R.id.button_8}) p.findViewById(id).performClick();
        idleUntil(() -> dialogText() != null && dialogText().contains("SUCCESS"));

        // The debit equals the typed part amount of 500.
        assertEquals(before - 500, server.balance(USER), 0.001);
        Map<String, String> t = lastTxn();
        assertEquals("MGL", t.get("op"));
        assertEquals("210000123456", t.get("mn"));
        assertEquals("500.00", t.get("amt"));
    }

    @Test
    public void emptyNumberIsRefusedAndUnknownNumberGetsTheOperatorsMessage() {
        DyanmicActivity a = open("Water", "Delhi Jal Board");
        // With an empty number the form fails validation before any request: the error text shows,
        // no alert opens and the progress dialog stays hidden.
        a.findViewById(R.id.view_bill).performClick();
        assertEquals("invalid K Number", text(a, R.id.errormnlabel));
        assertTrue(shown(a, R.id.errormnlabel));
        assertNull(dialogText());
        assertFalse(a.pDialog.isShowing());

        type(a, R.id.mnlabel, "1122334400");
        a.findViewById(R.id.view_bill).performClick();
        // A number with no bill on the server comes back as an alert with the operator's message,
        // and the bill panel stays hidden.
        idleUntil(() -> dialogText() != null);
        assertTrue(dialogText().contains("No bill found for K Number 1122334400"));
        assertFalse(shown(a, R.id.txt));
    }

    @Test
    public void pdfFromTheChooserIsReadThroughItsContentUri() {
        DyanmicActivity a = open("Water", "Delhi Jal Board");
        byte[] pdf = "%PDF-1.4 bill copy".getBytes(StandardCharsets.US_ASCII);
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        // Registers the PDF bytes with Robolectric's content resolver, so the activity can open
        // the picked content URI as a stream.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(pdf));

        a.findViewById(R.id.showfield1_file_search).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("application/pdf", chooser.getType());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The activity reads the stream and keeps it as Base64 without line wraps in
        // field1_file_base64.
        assertEquals(Base64.encodeToString(pdf, Base64.NO_WRAP), a.field1_file_base64);
    }
}
