/*
 * Tests the dealer screen that approves or rejects fund requests from downline users. The retailer
 * first posts a request for 321 straight to the payment-request endpoint using its session token.
 * The dealer then logs in, opens the list, filters it to a single row, taps accept or reject and
 * confirms the SweetAlert dialog. Server balances read before and after show that approval moves
 * 2000 from dealer to requester and that rejection moves nothing.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J54: the dealer approves one downline fund request and rejects another. */
public class UserPaymentRequestActivityTest extends AppTest {

    /**
     * Returns the user's newest payment request, taken as the last list entry; throws
     * IndexOutOfBoundsException if the user has none.
     */
    private static Map<String, String> last(String user) {
        List<Map<String, String>> l = server.paymentRequests(user);
        return l.get(l.size() - 1);
    }

    /** Taps accept or reject on the only row the search leaves, and confirms. */
    private static void act(UserPaymentRequestActivity a, String search, int button) {
        ((TextView) a.findViewById(R.id.search_field)).setText(search);
        // Gives the search filter time to narrow the list before its size is checked.
        idleFor(100);
        RecyclerView list = a.findViewById(R.id.activity_listview);
        // Fails unless the search left exactly one row, so the tap below cannot hit another
        // request.
        assertEquals(1, list.getAdapter().getItemCount());
        // After filtering, child 0 is the single remaining row; the confirm dialog it raises must
        // be accepted for the action to be sent.
        list.getChildAt(0).findViewById(button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((SweetAlertDialog) ask).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    public void approveCreditsRequesterOnceAndRejectMovesNothing() throws Exception {
        login("9000000001", "retail@123");
        // Raises a request for 9000000001 by POSTing a form body directly rather than through the
        // UI, so the dealer later has a row with amount 321 to reject.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.PAYMENTREQUEST_URL).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write((AppConfig.API_TOKEN + "=" + new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN()
                    + "&amt=321&paymentmodeid=2&bankid=1&type=main&paymentinfo=IMPS+321").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply makes the connection send the request and wait for the server's answer
        // before the dealer logs in.
        c.getInputStream().readAllBytes();

        login("9000000010", "dealer@123");
        UserPaymentRequestActivity a = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        // The adapter is set once the request list has loaded, and balances are taken only after
        // that.
        idleUntil(() -> a.adapterSocial != null);
        // Balances are snapshotted here, so the later deltas count only the accept and reject
        // actions.
        double dealer = server.balance("9000000010"), sneha = server.balance("9000000002"), ravi = server.balance("9000000001");

        // The current adapter is kept so the wait below can tell that the list was reloaded after
        // approval, which installs a new adapter object.
        Object first = a.adapterSocial;
        act(a, "9000000002", R.id.accept);
        idleUntil(() -> last("9000000002").get("status").equals("1") && a.adapterSocial != first);
        // The approved request from 9000000002 is expected to be for 2000, so the requester gains
        // 2000 and the dealer loses 2000.
        assertEquals(sneha + 2000, server.balance("9000000002"), 0.001);
        assertEquals(dealer - 2000, server.balance("9000000010"), 0.001);

        // Filters by the amount text 321.00, which matches the request posted at the start of the
        // test.
        act(a, "321.00", R.id.reject);
        idleUntil(() -> last("9000000001").get("status").equals("2"));
        // Also waits for the rejection alert, so the screen has handled the reply before the
        // balances are checked.
        idleUntil(() -> "Payment request rejected".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        // Rejection moves no money: the retailer's balance is unchanged and the dealer's stays at
        // its value after the approval.
        assertEquals(ravi, server.balance("9000000001"), 0.001);
        assertEquals(dealer - 2000, server.balance("9000000010"), 0.001);
    }
}
