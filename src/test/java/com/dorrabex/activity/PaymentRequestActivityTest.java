package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J55: a retailer asks the dealer for a top-up, sees it listed and deletes it while open. */
public class PaymentRequestActivityTest extends AppTest {

    /**
     * Latest request of the user, or an empty map when there is none. get then returns null, so
     * the waits keep polling instead of throwing.
     */
    private static Map<String, String> last(String user) {
        List<Map<String, String>> l = server.paymentRequests(user);
        return l.isEmpty() ? Map.of() : l.get(l.size() - 1);
    }

    @Test
    public void requestIsStoredListedAndDeleted() {
        login("9000000001", "retail@123");
        PaymentRequestActivity a = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        Spinner bank = a.findViewById(R.id.select_bank), mode = a.findViewById(R.id.select_paymentmode);
        // Spinners fill asynchronously; a count above one means entries beyond the first have
        // arrived.
        idleUntil(() -> bank.getCount() > 1 && mode.getCount() > 1);
        assertEquals("HDFC Bank", bank.getItemAtPosition(1));
        bank.setSelection(1);
        mode.setSelection(2);
        // Lets the selection listeners run before the amount is typed.
        idleFor(100);
        ((TextView) a.findViewById(R.id.input_amount)).setText("654");
        int before = server.paymentRequests("9000000001").size();
        a.findViewById(R.id.btn_payment_request).performClick();
        // Without payment info the request is refused on the screen: the error shows and nothing
        // reaches the server.
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputInfo).getVisibility());
        assertEquals(before, server.paymentRequests("9000000001").size());

        ((TextView) a.findViewById(R.id.input_info)).setText("IMPS ref 654");
        a.findViewById(R.id.btn_payment_request).performClick();
        // The amount is stored with two decimals: 654 becomes "654.00".
        idleUntil(() -> "654.00".equals(last("9000000001").get("amt")));
        Map<String, String> r = last("9000000001");
        // upline is the dealer account this retailer belongs to.
        assertEquals("9000000010", r.get("upline"));
        assertEquals("IMPS ref 654", r.get("paymentinfo"));
        // New requests have status "0", listed as Pending; deleting sets "3".
        assertEquals("0", r.get("status"));

        RecyclerView list = a.findViewById(R.id.activity_listview);
        idleUntil(() -> list.getChildCount() > 0
                && "Amount : 654.00".equals(((TextView) list.getChildAt(0).findViewById(R.id.amt)).getText().toString()));
        assertEquals("Status : Pending", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((SweetAlertDialog) ask).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idleUntil(() -> "3".equals(last("9000000001").get("status")));
        // Waits for a dialog newer than the question, so the delete result is read and not the
        // question.
        idleUntil(() -> ShadowDialog.getLatestDialog() != ask);
        assertEquals("Payment request deleted", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }
}
