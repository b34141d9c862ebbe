/*
 * Shows the user's full name, user name and a QR code, and keeps the QR image in the session as a
 * Base64 JPEG string. onCreate decodes and displays a stored string longer than one character and
 * shows the share button; otherwise it shows the generate button. Generating builds JSON from four
 * session fields, encodes it with ZXing into a bitmap, displays it and stores it, so later visits
 * reuse it. Sharing passes the ImageView's drawing cache to SaveAndShare. Both onCreate and load
 * treat a stored string of length above one as meaning that a code exists.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;

import java.io.ByteArrayOutputStream;

import savebitmapandsharelib.SaveAndShare;

public class QRCodeActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = QRCodeActivity.class.getSimpleName();
    /**
     * Requested size of the encoded matrix in pixels; QRcodeWidth is also used as the row stride
     * in setPixels.
     */
    public static final int QRcodeWidth = 700;
    public static final int QRcodeheight = 700;
    public Context CONTEXT;
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public SessionManager session;
    public Bitmap bitmap;
    public ProgressBar progressBar;
    public String value;
    public static long BACK_PRESS;
    public LinearLayout idForSaveView;
    public ImageView QRCODE_IMG;
    public TextView name, userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final int layout = R.layout.activity_qrcode;
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(layout);
        new SessionManager(QRCodeActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());


        CONTEXT = this;
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        //set up toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_qrcode));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        idForSaveView = (LinearLayout) findViewById(R.id.idForSaveView);
        name = (TextView) findViewById(R.id.name);
        name.setText(session.getUSER_FIRST() + " " + session.getUSER_LAST());
        QRCODE_IMG = (ImageView) findViewById(R.id.QRCODE_IMG);
        userid = (TextView) findViewById(R.id.userid);
        userid.setText(session.getUSER_NAME());

        // A stored string of zero or one characters counts as having no code. If the decoded bytes
        // are not an image, decodeByteArray returns null and the ImageView is left empty.
        if (session.getQRCODE().length() > 1) {
            byte[] decodedString = Base64.decode(session.getQRCODE(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            QRCODE_IMG.setImageBitmap(decodedByte);
        }


        findViewById(R.id.btn_QR).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        // The same length test decides which button is visible: share once a code exists, generate
        // otherwise.
        if (session.getQRCODE().length() > 1) {
            findViewById(R.id.btn_QR).setVisibility(View.GONE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);

        } else {

            findViewById(R.id.btn_QR).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        }

    }

    /**
     * Handles a tap on the generate button. If a code has been stored in the meantime, it only
     * redisplays that code; otherwise it encodes the user JSON and updates the buttons depending
     * on whether encoding produced a bitmap.
     */
    public void load() {
        try {
            JsonObject root = new JsonObject();
            root.addProperty("userfirst", session.getUSER_FIRST());
            root.addProperty("userlast", session.getUSER_LAST());
            root.addProperty("username", session.getUSER_NAME());
            root.addProperty("outletname", session.getUSER_OUTLETNAME());

            // resp is the compact JSON text of the four properties, in the form
            // {"userfirst":…,"userlast":…,"username":…,"outletname":…}.
            String resp = root.toString();
            if (session.getQRCODE().length() > 1) {
                byte[] decodedString = Base64.decode(session.getQRCODE(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                QRCODE_IMG.setImageBitmap(decodedByte);
            } else {
                if (resp.length() > 0) {
                    // The generate button is hidden before encoding and shown again below if no
                    // bitmap is produced.
                    findViewById(R.id.btn_QR).setVisibility(View.GONE);
                    bitmap = QRCode(resp);

                    if (bitmap != null) {
                        QRCODE_IMG.setImageBitmap(bitmap);
                        String str_image = getStringImage(bitmap);
                        // Stores the image as a Base64 JPEG so that the next onCreate decodes it
                        // instead of generating it again.
                        session.setQRCODE(str_image);

                        findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.btn_QR).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_share).setVisibility(View.GONE);
                        // Clearing the stored string makes the next onCreate show the generate
                        // button again.
                        session.setQRCODE("");
                    }
                } else
                    Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int PERMISSION_REQUEST_CODE_OLD_API = 29;
    public static final int PERMISSION_REQUEST_CODE_NEW_API = 30;

    @Override
    @SuppressLint("NonConstantResourceId")
    @RequiresApi(api = 30)
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_QR:
                    load();
                    break;
                case R.id.btn_share:
                    callSaveAndShare();
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final Bitmap QRCode(String value) {
        Bitmap bitmap = null;
        try {
            BitMatrix result;
            try {
                MultiFormatWriter writer = new MultiFormatWriter();
                // QR_CODE reached through DATA_MATRIX is still the QR_CODE constant, because enum
                // constants are static members. An IllegalArgumentException returns null, which
                // makes load show the generate button again.
                result = writer.encode(value, BarcodeFormat.DATA_MATRIX.QR_CODE, QRcodeWidth, QRcodeheight, null);
            } catch (IllegalArgumentException e) {
                return null;
            }
            final int WHITE = Color.WHITE;
            final int BLACK = getColor(QRCodeActivity.this, R.color.black);

            // Fills a row-major pixel array where pixel (x, y) sits at index y*w + x. For w = 700,
            // pixel (3, 2) lands at index 1403, and each set module of the matrix becomes black
            // while the rest become white.
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
                }
            }
            // ARGB_4444 uses two bytes per pixel, so a 700 by 700 bitmap takes 980,000 bytes.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            // The stride argument is QRcodeWidth, which matches the row length w used above when
            // the matrix is 700 wide.
            bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, w, h);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // Other failures, including ZXing's checked WriterException, return the activity's
            // bitmap field instead. That field is null until a generation has succeeded.
            bitmap = this.bitmap;
        }
        return bitmap;
    }

    /**
     * Tries ContextCompat.getColor first and falls back to the older Resources.getColor if that
     * throws; the failure is logged in either case.
     */
    public static final int getColor(Context context, int id) {
        try {
            return ContextCompat.getColor(context, id);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return context.getResources().getColor(id);
        }
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 and Base64-encodes it with NO_WRAP, giving a
     * single-line string. A null bitmap or any failure returns "", which then fails the length
     * test used in onCreate and load.
     */
    public String getStringImage(Bitmap bmp) {
        try {
            if (bmp != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                return encodedImage.toString();
            } else return "";

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return "";
    }

    private void callSaveAndShare() {
        try {
            // buildDrawingCache followed by getDrawingCache captures the ImageView as it is drawn.
            // The third argument joins the current time in milliseconds and the app name with an
            // underscore.
            QRCODE_IMG.buildDrawingCache();
            SaveAndShare.save(this, QRCODE_IMG.getDrawingCache(), System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name), "Share QR Code", CONTEXT.getResources().getString(R.string.accept_share), false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }
}
