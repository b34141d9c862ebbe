/*
 * Shows the signed-in user's payment QR code, fetched from the server, on a card with their name,
 * the support contact and AppConfig.DOMAIN_AEPS, and lets the user save or share that card as an
 * image. onCreate builds the card and requests the "main" QR. The main and dmr buttons request
 * again with their own type and swap highlight styles, and dmr_view is visible only when the
 * session setting is "true". QR_CODE shows a blocking progress dialog and sends the token, type
 * and format through MyQRCodeRequest. onStatus hides the dialog, then either loads a "QR" result's
 * URL into the image with Picasso or shows an error dialog. callSaveAndShare renders the file
 * layout to a bitmap through getBitmapFromView and passes it to SaveAndShare.
 */
package com.dorrabex.usingupi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.MyQRCodeRequest;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import savebitmapandsharelib.SaveAndShare;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AcceptPaymentActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = AcceptPaymentActivity.class.getSimpleName();
    public static final int PERMISSION_WRITE = 0;
    public static long BACK_PRESS;
    public static final int PERMISSION_REQUEST_CODE = 1;

    static {
        // The static block runs once when the class loads. It sets a process-wide AppCompat flag
        // so vector drawables can be used from resources in views such as ImageView on older
        // platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Bitmap bitmap;
    public Context CONTEXT;
    public RequestListener requestListener;
    public Toolbar toolbar;
    public SessionManager session;
    public RelativeLayout file;
    public ProgressDialog pDialog;
    public TextView outlet, call, web;
    public Button main, dmr;
    public LinearLayout idForSaveView, dmr_view;
    public ImageView QR_CODE;
    /**
     * URL_PATH keeps the last QR image URL received. type records the selected button and starts
     * as "main", matching the styling set in onCreate.
     */
    public String URL_PATH = "", type = "main", fileUri;
    public ImageView log;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_acceptpayment);
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = AcceptPaymentActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by the user. It is hidden only in onStatus, so it stays
        // up until the request reports back.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_accept_payment));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        file = findViewById(R.id.file);
        // Enables the drawing cache on the card layout that callSaveAndShare captures later.
        file.setDrawingCacheEnabled(true);
        idForSaveView = findViewById(R.id.idForSaveView);
        QR_CODE = findViewById(R.id.QR_CODE);
        outlet = findViewById(R.id.outlet);
        outlet.setText(session.getUSER_FIRST() + " " + session.getUSER_LAST());
        call = findViewById(R.id.call);
        String call_str = "Customer Care Number " + session.getPrefSettingsSupportcontact();
        call.setText(call_str);
        web = findViewById(R.id.web);
        web.setText(AppConfig.DOMAIN_AEPS);

        dmr_view = findViewById(R.id.dmr_view);
        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);
        // These starting styles mark main as selected (black text on the edittext background) and
        // dmr as unselected. They must agree with the initial type of "main".
        main.setTextColor(Color.BLACK);
        main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
        dmr.setTextColor(Color.WHITE);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        // Any value other than "true" hides dmr_view.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
        } else {
            dmr_view.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);

        // Asks for the QR of the initial type, "main", as soon as the screen is built.
        QR_CODE(type);
        findViewById(R.id.download).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Each branch sets type, requests that QR, then swaps the two buttons' styles. QR_CODE
            // catches its own exceptions, so the styles still change if the request fails to
            // start.
            if (id == R.id.main) {
                try {
                    type = "main";
                    QR_CODE("main");
                    main.setTextColor(Color.BLACK);
                    findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    dmr.setTextColor(Color.WHITE);
                    findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (id == R.id.dmr) {
                try {
                    type = "dmr";
                    QR_CODE("dmr");
                    main.setTextColor(Color.WHITE);
                    findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    dmr.setTextColor(Color.BLACK);
                    findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (id == R.id.download) {
                // Download captures the whole card layout, not only the QR image.
                callSaveAndShare();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * The saved name is the current clock value in milliseconds, an underscore, then app_name. For
     * a clock value of 5000, that is 5000_ followed by the app name.
     */
    public final void callSaveAndShare() {
        try {
            file.buildDrawingCache();
            Bitmap bitmap = getBitmapFromView(file);
            SaveAndShare.save(this, bitmap,
                    System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name),
                    "QR Code",
                    "Scan this QR Code Any UPI ID ",
                    false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike callSaveAndShare, this captures only the QR image and adds URL_PATH to the share
     * text.
     */
    public final void callSaveAndShareRazorPay() {
        try {
            QR_CODE.buildDrawingCache();
            Bitmap bitmap = getBitmapFromView(QR_CODE);
            SaveAndShare.save(this, bitmap,
                    System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name),
                    "QR Code",
                    "Scan this QR Code Any UPI ID : " + URL_PATH,
                    false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's navigation button also goes through here, so both simply finish the activity.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * The argument shadows the type field, and only the argument is sent. Without a network, only
     * a warning dialog appears and the progress dialog is not shown.
     */
    public final void QR_CODE(String type) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(CONTEXT.getString(R.string.please_wait));
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                MyQRCodeRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.GENERATE_MYQR_ICICI_URL, params);
        } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The progress dialog is hidden for every result type before it is handled.
     */
    @Override
    public void onStatus(String TYPE, String message) {
        try {
            hideDialog();
            if (TYPE.equals("QR")) {
                // A "QR" result with an empty message keeps the previous image and URL_PATH.
                if (!message.isEmpty()) {
                    URL_PATH = message;
                     // Picasso loads the image asynchronously, so URL_PATH is already updated
                     // before the picture appears.
                     Picasso.get().load(message).into(QR_CODE);
                }
            } else if (TYPE.equals("FAILED")) {
                // FAILED and every other non-"QR" type show the same error dialog, titled with the
                // type.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(TYPE).setContentText(message).show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(TYPE).setContentText(message).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * These isShowing checks keep show and dismiss from running twice when calls repeat.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    //create bitmap from view and returns it
    private Bitmap getBitmapFromView(View view) {
        // A view that has not been laid out yet has a width or height of 0, which makes
        // createBitmap throw. The catch then returns null. The background is drawn before the view
        // so that transparent parts of the view land on it rather than on empty pixels.
        Bitmap returnedBitmap = null;
        try {
            //Define a bitmap with the same size as the view
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            } else {
                //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE);
            }
            // draw the view on the canvas
            view.draw(canvas);
            //return the bitmap
            return returnedBitmap;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return returnedBitmap;
    }
}
