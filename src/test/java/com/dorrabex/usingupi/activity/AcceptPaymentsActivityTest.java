/*
 * Logs in the second test user, opens the collect QR screen directly, and waits until its image
 * decodes to the main-wallet UPI link carrying that user's name. It reuses the QR-reading helper
 * from the other collect screen's test.
 */
package com.dorrabex.usingupi.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.dorrabex.AppTest;
import com.dorrabex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** J36: the second collect QR screen (nothing opens it: started directly). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcceptPaymentsActivityTest extends AppTest {

    @Test
    public void showsTheMainWalletCollectQr() {
        login("9000000002", "retail2@123");
        AcceptPaymentsActivity a = Robolectric.buildActivity(AcceptPaymentsActivity.class).setup().get();
        ImageView qr = a.findViewById(R.id.QR_CODE);
        idleUntil(() -> AcceptPaymentActivityTest.shownQr(qr) != null);
        assertEquals("upi://pay?pa=9000000002.main@upi&pn=Sneha%20Desai&cu=INR", AcceptPaymentActivityTest.shownQr(qr));
    }
}
