/*
 * Checks the dealer's user list against the test server after creating one more retailer through a
 * direct form post. The list must hold that user and three others, a further load must add exactly
 * one row, and a search must narrow it to that user. The row's three actions must open the
 * credit/debit screen, open the ID purchase screen, and reset the password so that the new one
 * reaches the user by message.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.model.UserListBean;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J53: the dealer's retailer list; a row opens credit/debit, ID purchase or resets the password. */
public class UserListActivityTest extends AppTest {

    /** Posts a form to the stand-in as the logged-in user (test setup only). */
    private static void post(String url, String... kv) throws Exception {
        // The body always starts with the session's API token, so the request is made as whoever
        // logged in last; the other pairs follow with only their values URL-encoded.
        StringBuilder b = new StringBuilder(AppConfig.API_TOKEN + "="
                + new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN());
        // Arguments come as key, value pairs; an odd count would index past the end at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response waits for the server to finish, and HttpURLConnection throws here
        // on an error status, failing the test.
        c.getInputStream().readAllBytes();
    }

    @Test
    public void listsRetailersAndRowActionsWork() throws Exception {
        login("9000000010", "dealer@123");
        post(AppConfig.CREATE_URL, "role", "Vendor", "packageid", "3", "mobile", "9111100009", "name", "Tara Rao",
                "email", "", "Address", "1 Camp", "pin", "411001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra(AppConfig.ROLE, "Vendor");
        UserListActivity a = Robolectric.buildActivity(UserListActivity.class, i).setup().get();
        idleUntil(() -> a.adapter != null);
        List<String> names = new ArrayList<>();
        for (UserListBean u : a.USER_LIST) names.add(u.getUsername());
        assertTrue(names.containsAll(List.of("9000000001", "9000000002", "9000000003", "9111100009")));
        // 9000000004 is expected to be left out of this dealer's Vendor list.
        assertFalse(names.contains("9000000004"));
        int listed = a.USER_LIST.size();
        a.adapter.loadUser("0", "1");
        idleUntil(() -> a.USER_LIST.size() > listed);
        // After the first growth the short idle lets any further rows land, so the equality proves
        // exactly one row was added.
        idleFor(100);
        assertEquals(listed + 1, a.USER_LIST.size());

        ((TextView) a.findViewById(R.id.search_field)).setText("9111100009");
        idleFor(100);
        RecyclerView list = a.findViewById(R.id.user_list);
        // With the search leaving a single match, the first child is that user's row.
        View row = list.getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("9111100009", ((TextView) row.findViewById(R.id.list_username)).getText().toString());

        row.findViewById(R.id.list_add_reverse).performClick();
        Intent next = nextStarted(a);
        assertEquals(CreditAndDebitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9111100009", next.getStringExtra(AppConfig.USERNAME));
        row.findViewById(R.id.idpurchase).performClick();
        next = nextStarted(a);
        assertEquals(IDPurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9111100009", next.getStringExtra(AppConfig.USERNAME));

        // The old password is kept so the reset can be shown to change it.
        String old = server.password("9111100009");
        row.findViewById(R.id.liner_forgot).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("A new password has been sent to your registered mobile number",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertNotEquals(old, server.password("9111100009"));
        // The new password must appear in the latest message sent to that number.
        assertTrue(server.lastMessage("9111100009").contains(server.password("9111100009")));
    }
}
