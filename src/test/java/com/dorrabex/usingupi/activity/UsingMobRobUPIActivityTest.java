/*
 * Runs the payment-page UPI flow end to end. It logs in, opens the add-money tile, enters 300 and
 * presses Add. It then builds the web page screen from the intent the add screen started, marks
 * the order paid and calls the page's JavaScript bridge. Finally it hands the result back to the
 * add screen and expects a SUCCESS dialog and a balance 300 higher.
 */
package com.dorrabex.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;
import com.dorrabex.utils.OkhttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J30 and J31: UPI through the payment page, shown in the app's web page screen. */
public class UsingMobRobUPIActivityTest extends AppTest {

    @Test
    public void paymentPageOrderIsCreditedThroughTheCallback() {
        Intent tile = UsingUPIActivityTest.addMoneyTile("9000000001", "retail@123", 903);
        assertEquals(UsingMobRobUPIActivity.class.getName(), tile.getComponent().getClassName());
        UsingMobRobUPIActivity a = Robolectric.buildActivity(UsingMobRobUPIActivity.class, tile).setup().get();
        double before = server.balance("9000000001");
        ((TextView) a.findViewById(R.id.input_amount)).setText("300");
        a.findViewById(R.id.btn_add).performClick();
        // The Add click finishes later, so the test idles until a for-result launch that carries
        // the TYPE extra appears; that extra holds the page URL checked below.
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null
                && shadowOf(a).peekNextStartedActivityForResult().intent.hasExtra(AppConfig.TYPE));
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        // Read only after the launch, so it names the order this click created.
        String order = server.lastUpiOrder("9000000001");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.host() + "/upi/pay/" + order, page.getStringExtra(AppConfig.TYPE));

        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = w.findViewById(R.id.payment_webview);
        assertEquals(server.host() + "/upi/pay/" + order, shadowOf(web).getLastLoadedUrl());
        // The order is marked paid before the page reports back, so the outcome checked below is
        // the paid case.
        server.markUpiOrderPaid(order);
        ((WebViewActivity.WebviewInterface) shadowOf(web).getJavascriptInterface("Interface")).paymentResponse("", order);
        assertTrue(w.isFinishing());

        // Kept so the wait below can tell the new outcome dialog from any dialog that was already
        // showing.
        Dialog last = ShadowDialog.getLatestDialog();
        // The two screens were built separately, so the web screen's OK result is delivered to the
        // add screen by hand.
        shadowOf(a).receiveResult(page, Activity.RESULT_OK, null);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != last);
        assertEquals("SUCCESS", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(before + 300, server.balance("9000000001"), 0.001);
        // Waits until no OkHttp call is still running, so none carries over into the next test.
        idleUntil(() -> OkhttpUtil.getInstance().client.dispatcher().runningCallsCount() == 0);
    }
}
