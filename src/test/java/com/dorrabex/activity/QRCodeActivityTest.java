package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.qrcodescanner.QrCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** J35: my QR, made by zxing from the session's user, shown, cached and shared. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest extends AppTest {

    @Test
    public void generatedQrCarriesTheUserAndIsShared() throws Exception {
        // The class runs in native graphics mode so the bitmap holds real pixels that decode can
        // read back.
        login("9000000001", "retail@123");
        ScanPayActivity pay = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        pay.findViewById(R.id.my_QRCode).performClick();
        QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class, nextStarted(pay)).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_QR).getVisibility());
        a.findViewById(R.id.btn_QR).performClick();
        ImageView img = a.findViewById(R.id.QRCODE_IMG);
        // The image is decoded back to a JSON payload carrying the session user's username and
        // first name.
        JSONObject qr = new JSONObject(QrCodeActivity.decode(((BitmapDrawable) img.getDrawable()).getBitmap()));
        assertEquals("9000000001", qr.getString("username"));
        assertEquals("Ravi", qr.getString("userfirst"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_share).getVisibility());
        // The generated code is kept in the session so later opens reuse it.
        assertTrue(new SessionManager(a).getQRCODE().length() > 1);

        a.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must be readable and yield at least one byte.
        assertTrue(a.getContentResolver().openInputStream(image).read() >= 0);

        QRCodeActivity again = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // With a cached code the generate button is hidden and the image comes from the session.
        assertEquals(View.GONE, again.findViewById(R.id.btn_QR).getVisibility());
        ImageView cached = again.findViewById(R.id.QRCODE_IMG);
        assertEquals("9000000001", new JSONObject(QrCodeActivity.decode(((BitmapDrawable) cached.getDrawable()).getBitmap())).getString("username"));

        // After logging in as another user, the first user's cached code must not be shown.
        login("9000000010", "dealer@123");
        QRCodeActivity other = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        assertEquals(View.VISIBLE, other.findViewById(R.id.btn_QR).getVisibility());
        other.findViewById(R.id.btn_QR).performClick();
        ImageView mine = other.findViewById(R.id.QRCODE_IMG);
        assertEquals("9000000010", new JSONObject(QrCodeActivity.decode(((BitmapDrawable) mine.getDrawable()).getBitmap())).getString("username"));
    }
}
