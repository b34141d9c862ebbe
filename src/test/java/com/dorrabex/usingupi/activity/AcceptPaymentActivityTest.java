package com.dorrabex.usingupi.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.qrcodescanner.QrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** J36: my UPI collect QR for the main and the DMR wallet (screen started from the home header). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcceptPaymentActivityTest extends AppTest {

    /** The text of the QR that the view shows, once the image loader has set it (its batches wait on the clock). */
    static String shownQr(ImageView v) {
        idleFor(100);
        Drawable d = v.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
                ? QrCodeActivity.decode(((BitmapDrawable) d).getBitmap()) : null;
    }

    @Test
    public void showsTheCollectQrOfEachWallet() {
        login("9000000001", "retail@123");
        AcceptPaymentActivity a = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        ImageView qr = a.findViewById(R.id.QR_CODE);
        idleUntil(() -> shownQr(qr) != null);
        assertEquals("upi://pay?pa=9000000001.main@upi&pn=Ravi%20Kumar&cu=INR", shownQr(qr));
        a.findViewById(R.id.dmr).performClick();
        idleUntil(() -> String.valueOf(shownQr(qr)).contains(".dmr@"));
        assertEquals("upi://pay?pa=9000000001.dmr@upi&pn=Ravi%20Kumar&cu=INR", shownQr(qr));
    }
}
