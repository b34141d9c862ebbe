/*
 * Tests how the scan-and-pay screen finds the recipient of a wallet payment. Typing a number, or
 * scanning a QR through the real QrCodeActivity, should start QRScannerActivity with the
 * recipient's JSON under OPCODE. The camera step is faked by returning a generated bitmap, and
 * native graphics mode lets that bitmap hold real pixels for decoding. An unknown number shows the
 * server's error alert. The user's own number and an unreadable picture must end without a payment
 * screen.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;
import com.dorrabex.qrcodescanner.QrCodeActivity;
import com.dorrabex.usingupi.activity.UsingUPIActivityTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J33: find the recipient of a wallet-to-wallet payment, by number or by scanning a QR. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPayActivityTest extends AppTest {

    /**
     * peekNextStartedActivity looks without consuming, so the wait can pass over unrelated
     * intents; once the scanner intent is next, it is consumed and its TYPE extra checked.
     */
    private static Intent paymentScreen(Activity a) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() != null
                && QRScannerActivity.class.getName().equals(shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        Intent next = nextStarted(a);
        assertEquals("false", next.getStringExtra(AppConfig.TYPE));
        return next;
    }

    private static void assertNoPaymentScreen(Activity a) {
        // Drains every started intent and fails if any opens QRScannerActivity; intents without a
        // component are allowed.
        for (Intent i = nextStarted(a); i != null; i = nextStarted(a))
            assertNotEquals(QRScannerActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes the text as a 300×300 QR matrix and paints each module black when set and white
        // otherwise.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /** Scans the picture with the app's scanner screen and hands its answer back to ScanPayActivity. */
    private static void scan(ScanPayActivity a, Bitmap picture) {
        a.findViewById(R.id.QRCODE_IMG).performClick();
        // The scan button starts the scanner for a result, which is later fed back through
        // receiveResult.
        ShadowActivity.IntentForResult scanner = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        QrCodeActivity q = Robolectric.buildActivity(QrCodeActivity.class, scanner.intent).setup().get();
        q.findViewById(R.id.qr_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(q).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The picture goes back under the "data" extra, where ACTION_IMAGE_CAPTURE returns its
        // thumbnail; the scanner is expected to decode it and finish.
        shadowOf(q).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(q.isFinishing());
        // Hands the scanner's result code and intent back to the pay screen, as the framework
        // would on return.
        shadowOf(a).receiveResult(scanner.intent, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
    }

    /**
     * Gathers every TextView text in the dialog window, one per line, so the error string is found
     * whatever the dialog's layout.
     */
    private static String dialogText(Dialog d) {
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void typedNumberOpensPaymentToThatUser() throws Exception {
        // The tile intent returned for code 904 must target ScanPayActivity and carries the login
        // it needs.
        Intent tile = UsingUPIActivityTest.addMoneyTile("9000000001", "retail@123", 904);
        assertEquals(ScanPayActivity.class.getName(), tile.getComponent().getClassName());
        ScanPayActivity a = Robolectric.buildActivity(ScanPayActivity.class, tile).setup().get();
        ((TextView) a.findViewById(R.id.input_number)).setText("9000000002");
        // No button is pressed: setting the number alone sends the lookup, and the found user
        // arrives as JSON under OPCODE.
        JSONObject user = new JSONObject(paymentScreen(a).getStringExtra(AppConfig.OPCODE));
        assertEquals("9000000002", user.getString("username"));
        assertEquals("Sneha", user.getString("firstname"));
        assertEquals("Desai", user.getString("lastname"));
    }

    @Test
    public void scannedQrOpensPaymentAndUnreadablePictureIsReported() throws Exception {
        login("9000000001", "retail@123");
        // Camera permission is granted up front, so the scan button starts the scanner at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanPayActivity a = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        // The QR payload uses the keys userfirst, userlast and username.
        scan(a, qr("{\"userfirst\":\"Sneha\",\"userlast\":\"Desai\",\"username\":\"9000000002\"}"));
        assertEquals("9000000002", new JSONObject(paymentScreen(a).getStringExtra(AppConfig.OPCODE)).getString("username"));

        // An all-white picture holds no code, so the scanner reports qc_code_error.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scan(a, blank);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.qc_code_error)));
        assertNoPaymentScreen(a);
    }

    /** J33: an unknown user gets the stand-in's message; the user's own number is refused unsent. */
    @Test
    public void unknownUserShowsTheStandInsMessageAndOwnNumberIsRefused() {
        login("9000000001", "retail@123");
        ScanPayActivity a = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.input_number)).setText("9999999999");
        // A number the server does not know produces an error-type alert carrying its message.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, d.getAlerType());
        assertEquals("User not found", d.getContentText());

        ((TextView) a.findViewById(R.id.input_number)).setText("9000000001");
        // The user's own number is refused at once with a toast.
        assertEquals(a.getString(R.string.something), ShadowToast.getTextOfLatestToast());
        // After idling, the same alert is still the latest and no payment screen was started,
        // which shows that no request went out.
        idleFor(500);
        assertEquals(d, ShadowDialog.getLatestDialog());
        assertNoPaymentScreen(a);
    }
}
