/*
 * Exercises the home dashboard fragment hosted by CustomActivity, for a retailer and for a dealer.
 * Each test first calls home, which builds the host from the login intent, looks up the fragment
 * and waits until the last-ten adapter exists and both banners are visible. Clicks go through
 * click or tile, which return the next intent the host started, and target reduces that intent to
 * a class name. The tests cover notices, sliders, last-ten status colours, offers, service tiles,
 * the slide-up menu, pull-to-refresh, the loan-to-main transfer, the balance alert and the update
 * link.
 */
package com.dorrabex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.activity.AboutUsActivity;
import com.dorrabex.activity.BankDetailsActivity;
import com.dorrabex.activity.ChangePasswordActivity;
import com.dorrabex.activity.ContactUsActivity;
import com.dorrabex.activity.CreateUserActivity;
import com.dorrabex.activity.CustomActivity;
import com.dorrabex.activity.DthTollfreeActivity;
import com.dorrabex.activity.ExpandableSocialListViewActivity;
import com.dorrabex.activity.KycActivity;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.activity.OperatorsSelectActivity;
import com.dorrabex.activity.PaymentRequestActivity;
import com.dorrabex.activity.PolicyActivity;
import com.dorrabex.activity.ProfitReportActivity;
import com.dorrabex.activity.ReferActivity;
import com.dorrabex.activity.ReportServicesActivity;
import com.dorrabex.activity.SettingsActivity;
import com.dorrabex.activity.TransactionActivity;
import com.dorrabex.activity.UserListActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.model.HomeTabBean;
import com.dorrabex.secure.ForgotMpinActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J14-J17: the home dashboard. */
public class HomeFragmentTest extends AppTest {

    /**
     * Host activity and its home fragment; home sets both, and the offers test replaces them when
     * it rebuilds the host.
     */
    private CustomActivity host;
    private HomeFragment f;

    private void home(String user, String password) {
        host = Robolectric.buildActivity(CustomActivity.class, login(user, password)).setup().get();
        f = (HomeFragment) host.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // The dashboard fills in after setup, so the test waits for the adapter and both banners
        // before any assert reads them.
        idleUntil(() -> f.lasthorizontaladapter != null && f.banner1.getVisibility() == View.VISIBLE
                && f.banner2.getVisibility() == View.VISIBLE);
    }

    /**
     * Taps a view in the fragment's root and returns the intent the host started next.
     */
    private Intent click(int id) {
        f.view.findViewById(id).performClick();
        return nextStarted(host);
    }

    /**
     * Finds the tile by its bean id rather than its index, so reordering tiles does not break
     * tests. performItemClick with a null view runs the grid's item listener for that position.
     * Throws AssertionError if no tile has the id.
     */
    private Intent tile(GridView grid, List<HomeTabBean> tiles, int id) {
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).getId() == id) {
                grid.performItemClick(null, i, i);
                return nextStarted(host);
            }
        }
        throw new AssertionError("no tile " + id);
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Counts slides through the ViewPager expected as the slider's first child; another layout
     * fails with ClassCastException.
     */
    private static int slides(View slider) {
        return ((ViewPager) ((android.view.ViewGroup) slider).getChildAt(0)).getAdapter().getCount();
    }

    /**
     * Casts the latest dialog and fails with ClassCastException if it is not a SweetAlertDialog.
     */
    private static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** J14: notices, the two sliders, the last ten with status colours, offer strip and retailer tiles. */
    @Test
    public void dashboardShowsNoticesSlidersLastTenAndOffers() {
        home("9000000001", "retail@123");

        assertEquals(View.VISIBLE, f.view.findViewById(R.id.notice).getVisibility());
        assertTrue(f.textView1.getText().toString().contains("Electricity bill payments for MSEDCL are now instant."));
        assertEquals(2, slides(f.bannerSlider));
        assertEquals(1, slides(f.bannerSlider2));

        List<Map<String, String>> txns = server.transactions("9000000001");
        // The strip shows at most ten transactions: with 14 on the server it holds 10, and with 3
        // it holds 3.
        assertEquals(Math.min(10, txns.size()), f.lasthorizontaladapter.getItemCount());
        RecyclerView last = f.lastten_horizontal_recycler_view;
        for (int i = 0; i < f.lasthorizontaladapter.getItemCount(); i++) {
            // Rows are created and bound directly, so every position is checked, including those
            // not laid out on screen.
            HomeFragment.LastHorizontalAdapter.MyViewHolder h = f.lasthorizontaladapter.createViewHolder(last, 0);
            f.lasthorizontaladapter.bindViewHolder(h, i);
            String status = h.status_first.getText().toString();
            // Maps each status to its configured colour; any status other than SUCCESS, PENDING or
            // FAILED is expected in the refund colour.
            String colour = status.equals("SUCCESS") ? AppConfig.SUCCESS : status.equals("PENDING") ? AppConfig.PENDING
                    : status.equals("FAILED") ? AppConfig.FAILED : AppConfig.REFUND;
            assertEquals(status, Color.parseColor(colour), h.status_first.getCurrentTextColor());
            // Only pending rows show the loading view.
            assertEquals(status.equals("PENDING") ? View.VISIBLE : View.GONE, h.loading.getVisibility());
            String mn = h.mn.getText().toString();
            // Each row's number must match a server transaction with the same status, which ties
            // rows to the data without relying on order.
            assertTrue(mn, txns.stream().anyMatch(t -> t.get("mn").equals(mn) && t.get("status").equals(status)));
        }

        RecyclerView offers = f.offers_horizontal_recycler_view;
        assertEquals(2, offers.getAdapter().getItemCount());
        // The first offer opens the profit report and the second opens the refer screen.
        offers.getChildAt(0).findViewById(R.id.ok).performClick();
        assertEquals(ProfitReportActivity.class.getName(), target(nextStarted(host)));
        offers.getChildAt(1).findViewById(R.id.ok).performClick();
        assertEquals(ReferActivity.class.getName(), target(nextStarted(host)));

        // A retailer sees the recharge tab and not the panel tab; the dealer test checks the
        // reverse.
        assertEquals(View.VISIBLE, f.view.findViewById(R.id.services_tab_rech).getVisibility());
        assertEquals(View.GONE, f.view.findViewById(R.id.services_tab_panel).getVisibility());
        assertEquals(7, f.gridviewtab_rech.getAdapter().getCount());
        assertEquals(4, f.gridviewtab_bill.getAdapter().getCount());
        // Tile 101 must open operator selection with the prepaid type in its extras.
        Intent mobile = tile(f.gridviewtab_rech, f.getRechargesList(), 101);
        assertEquals(OperatorsSelectActivity.class.getName(), target(mobile));
        assertEquals(AppConfig.Prepaid, mobile.getStringExtra(AppConfig.SELECTTYPE));
    }

    /** J14: once offers are enabled the strip offers today's offers, which opens the offers dialog. */
    @Test
    public void todaysOffersTileOpensOffersDialog() {
        home("9000000001", "retail@123");
        SessionManager session = new SessionManager(host);
        // The offers flag reaches the session after home loads, so the host is rebuilt and its
        // fresh fragment is expected to show three offer entries.
        idleUntil(() -> session.getPrefEnableOffers().equals("true"));
        host = Robolectric.buildActivity(CustomActivity.class, new Intent(host, CustomActivity.class)).setup().get();
        f = (HomeFragment) host.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        idleUntil(() -> f.offers_horizontal_recycler_view.getChildCount() == 3);

        // The middle entry is expected to be today's offers, which opens a dialog titled with the
        // offer's name.
        f.offers_horizontal_recycler_view.getChildAt(1).findViewById(R.id.ok).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Festive Cashback", ((TextView) d.findViewById(R.id.title)).getText().toString());
    }

    /** J14: the slide-up menu opens each screen it names; settings replaces home. */
    @Test
    public void menuOpensEachScreen() {
        home("9000000001", "retail@123");
        // Opens the slide-up menu first so its entries can be clicked.
        f.view.findViewById(R.id.up).performClick();

        assertEquals(AboutUsActivity.class.getName(), target(click(R.id.about_us)));
        assertEquals(BankDetailsActivity.class.getName(), target(click(R.id.bank)));
        assertEquals(ChangePasswordActivity.class.getName(), target(click(R.id.change_pass)));
        assertEquals(ForgotMpinActivity.class.getName(), target(click(R.id.change_pin)));
        assertEquals(ContactUsActivity.class.getName(), target(click(R.id.contact_us)));
        assertEquals(DthTollfreeActivity.class.getName(), target(click(R.id.dth_tollfree)));
        Intent kyc = click(R.id.kyc);
        assertEquals(KycActivity.class.getName(), target(kyc));
        // KYC is opened with the select-type extra set to the string "true".
        assertEquals("true", kyc.getStringExtra(AppConfig.SELECTTYPE));
        assertEquals(PaymentRequestActivity.class.getName(), target(click(R.id.payment_req)));
        assertEquals(ExpandableSocialListViewActivity.class.getName(), target(click(R.id.recharge_comm)));
        assertEquals(ReferActivity.class.getName(), target(click(R.id.refer)));
        assertEquals(ReportServicesActivity.class.getName(), target(click(R.id.report)));
        assertEquals(ReportServicesActivity.class.getName(), target(click(R.id.report2)));
        assertEquals(TransactionActivity.class.getName(), target(click(R.id.search_trans)));
        SessionManager session = new SessionManager(host);
        // The two arrays are parallel: each policy entry must open PolicyActivity with the files
        // domain plus the path at the same index, so terms gives filesdomain() +
        // "/terms-conditions".
        int[] policies = {R.id.terms, R.id.privacy_pol, R.id.refund_pol, R.id.delete_pol};
        String[] paths = {"/terms-conditions", "/privacy-policy", "/refund-policy", "/deletemyaccount"};
        for (int i = 0; i < policies.length; i++) {
            Intent p = click(policies[i]);
            assertEquals(PolicyActivity.class.getName(), target(p));
            assertEquals(session.filesdomain() + paths[i], p.getStringExtra(AppConfig.TYPE));
        }
        // Settings is clicked last because it finishes the host, as the next assert checks.
        assertEquals(SettingsActivity.class.getName(), target(click(R.id.settings)));
        assertTrue(host.isFinishing());
    }

    /** J14: pull-to-refresh re-verifies the session; an expired session goes back to login. */
    @Test
    public void pullToRefreshReverifies() throws Exception {
        home("9000000001", "retail@123");
        SessionManager session = new SessionManager(host);
        // Zeroing the cached balance makes the refresh observable: afterwards it must equal the
        // server balance again.
        session.setBalance("0");
        // The refresh listener has no public getter, so it is read by reflection from
        // SwipeRefreshLayout's private field, which ties the test to that field's name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listener.get(f.swipeRefreshLayout);

        pull.onRefresh();
        // The indicator turns on as soon as refresh starts and turns off once the reply is
        // handled.
        assertTrue(f.swipeRefreshLayout.isRefreshing());
        idleUntil(() -> !f.swipeRefreshLayout.isRefreshing());
        assertEquals(server.balance("9000000001"), Double.parseDouble(session.getUSER_BALANCE()), 0.001);

        // With the server's sessions expired, the next refresh must finish home and start
        // LoginActivity.
        server.expireSessions("9000000001");
        pull.onRefresh();
        idleUntil(() -> host.isFinishing());
        assertEquals(LoginActivity.class.getName(), target(nextStarted(host)));
    }

    /** J14, J15: dealer tiles; a dealer moves loan-wallet money to the main wallet; blank and too-large amounts are refused. */
    @Test
    public void dealerMovesLoanWalletToMain() {
        home("9000000010", "dealer@123");
        // Dealers see the panel tab instead of the recharge tab.
        assertEquals(View.GONE, f.view.findViewById(R.id.services_tab_rech).getVisibility());
        assertEquals(View.VISIBLE, f.view.findViewById(R.id.services_tab_panel).getVisibility());
        assertEquals(CreateUserActivity.class.getName(), target(tile(f.gridviewtab_panel, f.getPanelList(), 1701)));
        // Tile 1705 opens the user list with the Vendor role extra.
        Intent vendors = tile(f.gridviewtab_panel, f.getPanelList(), 1705);
        assertEquals(UserListActivity.class.getName(), target(vendors));
        assertEquals("Vendor", vendors.getStringExtra(AppConfig.ROLE));
        // Both wallet balances are read before the transfers, so the asserts can check exact
        // deltas.
        double main = server.balance("9000000010");
        double loan = server.dmrBalance("9000000010");
        SessionManager session = new SessionManager(host);

        tile(f.gridviewtab_panel, f.getPanelList(), 1005);
        Dialog d = ShadowDialog.getLatestDialog();
        // Submitting with no amount shows the amount error and keeps the dialog open.
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.erroramt).getVisibility());
        assertTrue(d.isShowing());
        ((TextView) d.findViewById(R.id.amt)).setText("500");
        d.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // A transfer of 500 raises the main wallet by 500, lowers the loan wallet by 500 and
        // brings the cached session balance to the new main value.
        assertEquals("\u20B9500.00 moved from loan wallet to main wallet", sweet().getContentText());
        assertEquals(main + 500, server.balance("9000000010"), 0.001);
        assertEquals(loan - 500, server.dmrBalance("9000000010"), 0.001);
        idleUntil(() -> Double.parseDouble(session.getUSER_BALANCE()) == main + 500);

        tile(f.gridviewtab_panel, f.getPanelList(), 1005);
        d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.amt)).setText(String.valueOf(loan));
        d.findViewById(R.id.btn_submit).performClick();
        // Waits for the warning type specifically, since the first transfer's success alert is
        // also a SweetAlertDialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && sweet().getAlerType() == SweetAlertDialog.WARNING_TYPE);
        assertEquals("Insufficient balance in loan wallet", sweet().getContentText());
        assertEquals(main + 500, server.balance("9000000010"), 0.001);
        assertEquals(loan - 500, server.dmrBalance("9000000010"), 0.001);
    }

    /** J16, J17: the balance button shows both wallets; download opens the store when no apk url is set. */
    @Test
    public void balanceAndUpdate() {
        home("9000000001", "retail@123");
        f.view.findViewById(R.id.balance).performClick();
        String text = sweet().getContentText();
        // Each wallet is shown after the rupee sign with two decimals, one wallet per line.
        assertEquals("Main Wallet : " + AppConfig.RUPEE_SIGN + String.format("%.2f", server.balance("9000000001")) + "\nLoan Wallet : "
                + AppConfig.RUPEE_SIGN + String.format("%.2f", server.dmrBalance("9000000001")), text);

        // With no apk url configured, download opens the store page for the app's package.
        Intent update = click(R.id.download);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=com.dorrabex", update.getDataString());
    }
}
