/*
 * Takes an amount and a balance type ("main", or "dmr" when the session enables a separate
 * balance), asks a server for a UPI order, then opens the returned deeplink in an app chooser. The
 * Add button validates the amount and calls CheckOrderID, and the reply arrives in onStatus. An
 * "ORDERID" reply stores ORDER_ID, DEEPLINK and CALLBACK_URL in fields and starts the chooser with
 * request code 4400. When an activity result comes back, onActivityResult posts the stored order
 * id to CALLBACK_URL off the main thread, shows the returned status, then calls userLogin. The
 * fields written in onStatus are read later in onActivityResult, so the order reply must be
 * handled before the payment result for the callback to reach a real order.
 */
package com.dorrabex.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.io.IOException;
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
 * Acts as click listener for the main, dmr and Add buttons, and as RequestListener so the network
 * requests below report back through onStatus.
 */
public class UsingUPIActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = UsingUPIActivity.class.getSimpleName();
    public SessionManager session;
    public Toolbar toolbar;
    public Context CONTEXT;
    public RequestListener requestListener;
    public Common common;
    public EditText input_amount;
    public TextView errorinputAmt;
    public ProgressDialog pDialog;
    /**
     * type is the balance chosen with the toggle; its "main" default matches the initial button
     * styling in onCreate. The three order fields start at "0" and are replaced only by an
     * "ORDERID" reply in onStatus.
     */
    public String type = "main", ORDER_ID = "0", DEEPLINK = "0", CALLBACK_URL = "0";
    public static long BACK_PRESS;
    public Button main, dmr;
    public LinearLayout dmr_view;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches this to always visible when validation
        // fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//hide keypad
        setContentView(R.layout.activity_icaddbal);
        // This SessionManager is bound to the activity itself and is used only for the cutout
        // handling on the next line; the session field uses the application context.
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the dialog stays up until hideDialog runs at the start of onStatus.
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.using_upi));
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

        dmr_view = (LinearLayout) findViewById(R.id.dmr_view);
        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);
        // Starts with "main" styled as selected (white text on the selector background) to agree
        // with type = "main"; onClick swaps these two styles when the user picks dmr.
        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

        // The toggle row is shown only when the preference is exactly the string "true"; any other
        // value, such as "TRUE", hides it.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
        } else {
            dmr_view.setVisibility(View.GONE);
        }

        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);

    }

    /**
     * Passes any non-blank text: "  50 " passes and "   " fails. Amount format is not checked
     * here. On failure the error label is shown and focus is moved to the field. Any exception
     * also counts as invalid.
     */
    private boolean validateAmount() {
        try {
            if (input_amount.getText().toString().trim().length() < 1) {
                errorinputAmt.setText(getString(R.string.err_msg_rbl_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(input_amount);
                return false;
            } else {
                errorinputAmt.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private void requestFocus(View view) {
        // requestFocus returns true only when the field actually took focus, and only then is the
        // keyboard forced visible.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Switching on view ids is what raises the NonConstantResourceId lint warning, since resource
     * ids are not final in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.btn_add:
                    if (validateAmount()) {
                        // Sends the current toggle value and the trimmed text, so " 250 " is sent
                        // as "250".
                        CheckOrderID(type, input_amount.getText().toString().trim());
                    }
                    break;
                case R.id.dmr:
                    try {
                        // Choosing a type only changes the field and the colours; nothing is sent
                        // until Add is pressed.
                        type = "dmr";
                        main.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                        dmr.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.main:
                    try {
                        type = "main";
                        main.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                        dmr.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored user name to the token check URL through LoginRequest with this activity as
     * listener, so whatever status it reports is handled in onStatus. There, a status other than
     * "ORDERID" or "SUCCESS" appears as a warning dialog.
     */
    private void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<>();
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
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
     * The progress dialog is shown only when the network check passes; without a network the user
     * gets a warning and no request is made.
     */
    private void CheckOrderID(String type, String amount) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Replies to this request reach onStatus, where hideDialog closes the dialog shown
                // above.
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_ORORDER_UPI_URL, params);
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


    @Override
    public void onStatus(String status, String message) {
        try {
            // The dialog is closed first for every status, so it never outlives the reply.
            hideDialog();
            if (status.equals("ORDERID")) {
                // "null", an empty string and "[]" are all treated as a reply with no order.
                if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
                    JSONObject response = new JSONObject(message);
                    ORDER_ID = (response.has("orderid")) ? response.getString("orderid") : "";
                    DEEPLINK = (response.has("deeplink")) ? response.getString("deeplink") : "upi://pay";
                    CALLBACK_URL = (response.has("callback")) ? response.getString("callback") : "";
                    if (DEEPLINK.length() > 0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(DEEPLINK);
                        intent.setData(uri);
                        // The chooser lets the user pick which installed app handles the UPI link.
                        // onActivityResult does not compare the request code against 4400.
                        Intent chooser = Intent.createChooser(intent, "Pay with...");
                        startActivityForResult(chooser, 4400, null);
                    } else {
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                }
            } else if (!status.equals("SUCCESS")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(message)
                        .show();
            }
            // The amount is cleared after every handled status, including errors. It is left alone
            // when parsing throws, because control jumps to the catch first.
            input_amount.setText("");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // Both dialog helpers check isShowing first, so calling either one twice has no further
        // effect.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen directly without calling the superclass method.
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // resultCode and data are only logged; the callback below is sent whatever the payment
            // app returned, including a cancelled result.
            if (AppConfig.LOG)
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + (data != null ? data.getDataString() : null));
            // Without a network only a warning is shown and no callback is sent; the stored order
            // fields keep their values.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // report the order back to the callback URL and show the resulting status
                Thread thread1 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The request body carries just the order id, e.g. ORDER_ID "A1" gives
                            // {"orderId":"A1"}.
                            jsonObject.put("orderId", ORDER_ID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (AppConfig.LOG)
                            Log.e("map : ", jsonObject.toString());
                        // The screen's failure Toast, shown from the main thread.
                        final Runnable failed = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UsingUPIActivity.this, "Login failed......", Toast.LENGTH_SHORT).show();
                            }
                        };
                        // CALLBACK_URL and ORDER_ID are whatever the last ORDERID reply set. If no
                        // order was created in this activity instance, they still hold their
                        // initial "0", which cannot be requested, so the check is reported as
                        // failed.
                        if (HttpUrl.parse(CALLBACK_URL) == null) {
                            runOnUiThread(failed);
                            return;
                        }
                        // enqueue runs the call asynchronously, so this thread ends as soon as the
                        // request is queued and the result arrives in the callbacks.
                        OkhttpUtil.getInstance().RawRequest(CALLBACK_URL, jsonObject.toString()).enqueue(
                                new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // OkHttp calls back on its own worker thread, so the Toast
                                        // is shown from the main thread.
                                        runOnUiThread(failed);

                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The whole body is read as one string before switching
                                        // threads, because the response cannot be read once this
                                        // callback has returned.
                                        final String message = response.body().string();
                                        if (AppConfig.LOG)
                                            Log.e("success........", "success" + message);
                                        // SweetAlertDialog and userLogin below are called from the
                                        // main thread, and this OkHttp worker thread returns at once.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // "null", an empty body and "[]" are ignored with no
                                                // dialog and no userLogin call.
                                                if (!message.equals("null")) {
                                                    if (!message.equals("") && !message.equals("[]")) {
                                                        try {
                                                            JSONObject jsonRootObject = new JSONObject(message);
                                                            String statuscode, status;

                                                            // Missing keys become "", so a reply without
                                                            // statuscode falls through to the warning dialog
                                                            // with an empty title.
                                                            if (jsonRootObject.has("statuscode")) {
                                                                statuscode = jsonRootObject.getString("statuscode");
                                                            } else statuscode = "";

                                                            if (jsonRootObject.has("status")) {
                                                                status = jsonRootObject.getString("status");
                                                            } else status = "";

                                                            // Only "SUCCESS" and "PENDING" get the success
                                                            // dialog; every other code, including "FAILED" or
                                                            // "", gets a warning.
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
                                                            // userLogin runs only after a body that parsed as
                                                            // JSON; a JSONException skips both the dialog and
                                                            // this call.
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
                });
                // Starting the thread moves the JSON building and call setup off the main thread,
                // and onActivityResult returns straight away.
                thread1.start();
            } else {
                // Same no-network warning as in CheckOrderID and userLogin.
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
}
