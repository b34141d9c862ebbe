/*
 * Screen where the user enters an amount, picks the "main" or "dmr" wallet and asks the server for
 * an order, then pays by one of two routes chosen by SELECT. With "QR" it opens the returned
 * deeplink in WebViewActivity; with "GPAY" it loads the deeplink in the embedded web view,
 * captures the page as an image and shares it to one fixed app package. The flow is onClick, then
 * CheckOrderID, then onStatus with "ORDERID", which stores ORDER_ID, DEEPLINK and CALLBACK_URL.
 * When either launched screen returns, onActivityResult posts ORDER_ID to CALLBACK_URL, shows the
 * status and calls userLogin, whose reply comes back through onStatus. type, SELECT and the three
 * order fields are shared state, so each new order overwrites the values that the next result
 * check sends.
 */
package com.dorrabex.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.usingupi.UPIOrderIDRequest;
import com.dorrabex.utils.OkhttpUtil;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Registering as RequestListener sends both the order reply and the login reply to onStatus.
 * Registering as AdvancedWebView.Listener sends the web view's page events to the onPage and
 * onDownload methods below.
 */
public class UsingMobRobUPIActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, AdvancedWebView.Listener {

    public static final String TAG = "UsingMobRobUPIActivity";
    public Context CONTEXT;
    public RequestListener requestListener;
    public Common common;
    public EditText input_amount;
    public SessionManager session;
    public ProgressDialog pDialog;
    public TextView errorinputAmt;
    /**
     * type is sent as the wallet type and is only ever "main" or "dmr". SELECT is "QR" or "GPAY"
     * and decides what onStatus and the page callbacks do. The three order fields hold "0" until
     * the first ORDERID reply replaces them.
     */
    public String type="main",ORDER_ID="0",DEEPLINK="0",CALLBACK_URL="0",SELECT="QR";
    public Toolbar toolbar;
    public AdvancedWebView webview;
    public LinearLayout dmr_view;
    public Button main,dmr;
    public ScrollView scroll;

    static {
        // Lets AppCompat inflate vector drawables from resources, so the drawables used below also
        // load on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Wires the views and starts with "main" highlighted, which matches the default type. No
     * request is made until a button is pressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry. Only requestFocus switches it to visible, after a
        // failed validation.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mobrobupi);

        // This SessionManager is built on the activity rather than the application context because
        // it is given this activity's window and decor view.
        new SessionManager(UsingMobRobUPIActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());

        CONTEXT = UsingMobRobUPIActivity.this;
        // The same listener reference is passed to UPIOrderIDRequest and LoginRequest, so replies
        // from both requests come back to onStatus.
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        // The progress dialog cannot be dismissed by the user. Only hideDialog closes it, which
        // onStatus and the web view callbacks call.
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.mob_robo));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        input_amount = findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);
        dmr_view = findViewById(R.id.dmr_view);

        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);

        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_selector_iconcolor));

        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_edittext_icon));

        // The wallet switch appears only when the stored preference is exactly the string "true".
        // Any other value, such as "TRUE", hides it, and type then stays "main".
        if(session.getPrefEnableSeparatedmrbalance().equals("true")){
            dmr_view.setVisibility(View.VISIBLE);
        }else{
            dmr_view.setVisibility(View.GONE);
        }

        webview = findViewById(R.id.webview);
        // The drawing cache is turned on here so that onPageFinished can rebuild it before
        // getBitmapFromView captures the page.
        webview.setDrawingCacheEnabled(true);

        scroll = findViewById(R.id.scroll);

        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);

        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_intent).setOnClickListener(this);

    }


    /**
     * Only checks that the trimmed text is non-empty. For example, "  " fails and shows the error,
     * while "0" or "abc" passes and is sent as-is. An exception is logged and counts as invalid.
     */
    private boolean validateAmount()
    {
        try
        {
            if (input_amount.getText().toString().trim().isEmpty()) {
                errorinputAmt.setText(getString(R.string.err_msg_rbl_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(input_amount);
                return false;
            } else {
                errorinputAmt.setVisibility(View.GONE);
                return true;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Shows the keyboard only if the view actually took focus.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Both pay buttons share the same steps and differ only in SELECT. The two wallet buttons only
     * swap type and the highlighted style.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v)
    {
        try {
            switch (v.getId()) {
                case R.id.btn_add:
                    if (validateAmount()) {
                        // SELECT must be set before CheckOrderID, because onStatus reads it when
                        // the reply arrives to choose between WebViewActivity and the embedded web
                        // view.
                        SELECT = "QR";
                        CheckOrderID(type, input_amount.getText().toString().trim());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_amount.getWindowToken(), 0);
                        // Undoes the ALWAYS_VISIBLE mode that requestFocus may have set after an
                        // earlier failed validation.
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    break;
                case R.id.btn_intent:
                    if (validateAmount()) {
                        SELECT = "GPAY";
                        CheckOrderID(type, input_amount.getText().toString().trim());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input_amount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                break;
                case R.id.dmr:
                    try {
                    // Changing type affects only the next CheckOrderID call. An order already
                    // requested keeps the wallet type it was sent with.
                    type = "dmr";
                    main.setTextColor(Color.BLACK);
                    findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_edittext_icon));
                    dmr.setTextColor(Color.WHITE);
                    findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_selector_iconcolor));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
                case R.id.main:
                    try {
                        type = "main";
                        main.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_selector_iconcolor));
                        dmr.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT,R.drawable.abc_android_edittext_icon));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            }
        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Used only on the "GPAY" route. Setting the listener here is what makes onPageStarted and
     * onPageFinished fire for this load. JavaScript and DOM storage are enabled so the deeplink
     * page can run scripts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void callPaymentIntent(String url){
        try {
            webview.getSettings().setJavaScriptEnabled(true);

            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.setListener(UsingMobRobUPIActivity.this, this);
            webview.setMixedContentAllowed(false);
            webview.loadUrl(url);

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //login
    private void userLogin()
    {
        // Sends the stored user name with the verify-token URL and an empty parameter map. Its
        // reply reaches onStatus, where any status other than "ORDERID" or "SUCCESS" is shown as a
        // warning dialog.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the progress dialog before sending, and onStatus hides it when the reply arrives. With
     * no network, only a warning dialog is shown and nothing is sent.
     */
    public final void CheckOrderID(String type,String amount){
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_ORORDER_M_ROB_UPI_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Every reply first closes the progress dialog. Only the "ORDERID" status is parsed as an
     * order. Other statuses show a warning unless they are "SUCCESS".
     */
    @SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
    @Override
    public void onStatus(final String status, String message)
    {
        try {
            hideDialog();
            if(status.equals("ORDERID")){
                // The reply strings "null", "" and "[]" count as no order and only show the retry
                // Toast.
                if (!message.equals("null") && !message.equals("") && !message.equals("[]")){
                    JSONObject json = new JSONObject(message);
                    ORDER_ID = json.has("orderid") ? json.getString("orderid") : "";
                    DEEPLINK = json.has("deeplink") ? json.getString("deeplink") : "upi://pay";
                    // A missing "callback" key leaves CALLBACK_URL empty. onActivityResult then
                    // reports the later status check as failed.
                    CALLBACK_URL = json.has("callback") ? json.getString("callback") : "";

                    if (!DEEPLINK.isEmpty() && SELECT.equals("QR")){
                        Intent it = new Intent(CONTEXT, WebViewActivity.class);
                        it.putExtra(AppConfig.TYPE,DEEPLINK);
                        // Request code 4400 is also used for the share intents in GPAY_OPEN.
                        // onActivityResult does not check the code or the result, so any return
                        // starts the status check.
                        startActivityForResult(it,4400);
                    }else if(!DEEPLINK.isEmpty() && SELECT.equals("GPAY")){
                        callPaymentIntent(DEEPLINK);
                    }else {
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                    }

                    // Waits one second so that content changed by this reply is laid out before
                    // scrolling to the bottom.
                    scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scroll.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 1000);
                }else {
                    Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                }
            }else {
                if(!status.equals("SUCCESS")){
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(status)
                            .setContentText(message)
                            .show();
                }
            }
            // The amount is cleared after every reply that did not throw, including login replies
            // and failed orders.
            input_amount.setText("");
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing checks let showDialog and hideDialog be called repeatedly without
     * double-showing or dismissing a closed dialog.
     */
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
        // Closes the screen directly. The toolbar's back arrow comes here too.
        finish();
    }


    public static long BACK_PRESS;
    /**
     * Runs whenever WebViewActivity or the share target returns, whatever resultCode says. If no
     * order was requested yet, CALLBACK_URL is still "0", which fails to parse, so the failure
     * Toast is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (AppConfig.LOG) {
                Log.e("Payment", requestCode + " resultCode = " + resultCode);
            }


            // Shown before the network check, so the user sees it even when the no-network dialog
            // follows.
            Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_LONG).show();
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                // The background thread only builds the body and enqueues the call. The reply
                // itself arrives on OkHttp's callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        JSONObject map = new JSONObject();
                        try {
                            // The body is the single-field JSON {"orderId": ORDER_ID}, using
                            // whatever order id the last ORDERID reply stored.
                            map.put("orderId", ORDER_ID);

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        if (AppConfig.LOG) {
                            Log.e("map : ", "" + map.toString());
                        }

                        // The screen's failure Toast, shown from the main thread.
                        final Runnable failed = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UsingMobRobUPIActivity.this, R.string.something_try, Toast.LENGTH_SHORT).show();
                            }
                        };
                        // The callback body carries only the order id from the last ORDERID
                        // response; CALLBACK_URL comes from that same response and is empty if the
                        // server omitted "callback". Such a URL cannot be requested, so the check
                        // is reported as failed.
                        if (HttpUrl.parse(CALLBACK_URL) == null) {
                            runOnUiThread(failed);
                            return;
                        }
                        OkhttpUtil.getInstance().RawRequest(CALLBACK_URL, map.toString())
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // OkHttp calls back on its own worker thread, so the Toast
                                        // is shown from the main thread.
                                        runOnUiThread(failed);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read in full here on the worker thread,
                                        // because only the resulting string can be passed into the
                                        // main-thread Runnable.
                                        final String stringResponse = response.body().string();
                                        if (AppConfig.LOG) {
                                            Log.e("success........", "success" + stringResponse);
                                        }

                                        // The dialogs below are shown from the main thread, and
                                        // this OkHttp worker thread returns at once.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The replies "null", "" and "[]" show nothing at
                                                // all, and userLogin is not called for them.
                                                if (!stringResponse.equals("null")) {
                                                    if (!stringResponse.equals("") && !stringResponse.equals("[]")) {

                                                        try {
                                                            JSONObject json = new JSONObject(stringResponse);
                                                            String statuscode = json.has("statuscode") ? json.getString("statuscode") : "";
                                                            String status = json.has("status") ? json.getString("status") : "";

                                                            // "SUCCESS" and "PENDING" both get the success-style
                                                            // dialog. Any other value, including a missing
                                                            // "statuscode" (empty string), gets a warning with
                                                            // the same title and text fields.
                                                            if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                                                        .setTitleText(statuscode)
                                                                        .setContentText(status)
                                                                        .show();
                                                            } else {
                                                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                                                        .setTitleText(statuscode)
                                                                        .setContentText(status)
                                                                        .show();
                                                            }

                                                            // Runs only after a parsed reply. If the JSON does
                                                            // not parse, the exception is printed and neither a
                                                            // dialog nor userLogin follows.
                                                            userLogin();

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                }).start();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Saves the captured page as a JPEG in shared storage and shares it to one fixed package. If
     * that package is not installed, startActivityForResult throws, and the outer catch only
     * prints the exception.
     */
    public void GPAY_OPEN(Bitmap mBitmap) {
        try {
            // The display name is the current millis, an underscore and the app name, so repeated
            // captures get distinct names.
            final String timeStamp = System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name);
            if (Build.VERSION.SDK_INT >= 29) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, timeStamp);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // From API 29 the file is written through MediaStore into DCIM by relative path,
                // without a direct file path.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                final ContentResolver resolver = CONTEXT.getContentResolver();
                Uri uri = null;

                try {
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri == null)
                        throw new IOException("Failed to create new MediaStore record.");
                    try (final OutputStream stream = resolver.openOutputStream(uri)) {
                        if (stream == null)
                            throw new IOException("Failed to open output stream.");

                        // A failed compress is turned into an IOException, so the catch below
                        // removes the half-created MediaStore entry before rethrowing.
                        if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream))
                            throw new IOException("Failed to save bitmap.");
                    }

                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.google.android.apps.nbu.paisa.user");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivityForResult(shareIntent,4400);

                } catch (IOException e) {
                    if (uri != null) {
                        // Don't leave an orphan entry in the MediaStore
                        resolver.delete(uri, null, null);
                    }
                    // The rethrown exception reaches the outer catch, which only prints it, so no
                    // share intent is sent.
                    throw e;
                }
            } else {
                // Before API 29 the image is written as a plain file under the external storage
                // root, in a folder named after the app, and then registered with MediaStore.
                final String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
                final String targetPath = ExternalStorageDirectoryPath + "/" + CONTEXT.getString(R.string.app_name);
                final File targetDirector = new File(targetPath);
                if (!targetDirector.exists())
                    targetDirector.mkdirs();

                File file = new File(targetDirector.getAbsolutePath() + "/" + timeStamp + ".jpg");
                final FileOutputStream outputStream = new FileOutputStream(file);
                // The stream is flushed and closed before getImageContent reads the file length,
                // so the recorded size covers the whole JPEG.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
                outputStream.close();

                @SuppressLint("Recycle") final ContentValues values = getImageContent(file, timeStamp);
                final Uri uri = CONTEXT.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.google.android.apps.nbu.paisa.user");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivityForResult(shareIntent,4400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parent parameter is the saved image file itself, not its folder. The bucket fields are
     * derived from it, and "_data" points MediaStore at that file path.
     */
    public ContentValues getImageContent(File parent, String timeStamp) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DISPLAY_NAME, timeStamp);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Galley Image - by " + getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // The bucket id is the hashCode of the lower-cased full path, so the same path always maps
        // to the same id.
        values.put(MediaStore.Images.Media.BUCKET_ID, parent.toString().toLowerCase().hashCode());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, parent.getName().toLowerCase());
        values.put(MediaStore.Images.Media.SIZE, parent.length());
        values.put("_data", parent.getAbsolutePath());
        return values;
    }

    /**
     * Returns null when the capture throws. For example, a view not yet laid out has width 0,
     * which makes createBitmap throw. onPageFinished skips sharing in that case.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);

            //Create a canvas with the specified bitmap to draw into
            Canvas c = new Canvas(returnedBitmap);

            // Get the view's background
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(c);
            else
                //does not have background drawable, then draw white background
                c.drawColor(Color.WHITE);
            // draw the view on the canvas
            view.draw(c);

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return returnedBitmap;
    }


    /**
     * On the "QR" route these page events do nothing, because that route uses WebViewActivity
     * rather than this web view.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        try {
            if (SELECT.equals("GPAY")){
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each finished page on the "GPAY" route starts its own two-second timer. Only onFinish acts,
     * and it closes the dialog before capturing, so the dialog is not drawn into the image.
     */
    @Override
    public void onPageFinished(String url) {
        try {
            if (SELECT.equals("GPAY")){
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) { }
                    @Override
                    public void onFinish() {
                        hideDialog();
                        // Rebuilds the drawing cache that onCreate enabled, immediately before the
                        // view is drawn into a bitmap.
                        webview.buildDrawingCache();
                        Bitmap bitmap = getBitmapFromView(webview);
                        if (bitmap != null){
                            GPAY_OPEN(bitmap);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The error, download and external-page callbacks only close the progress dialog, so the
     * "GPAY" spinner never stays up when no capture follows.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        hideDialog();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent)
    {
        hideDialog();
    }

    @Override
    public void onExternalPageRequest(String url) {
        hideDialog();
    }
}
