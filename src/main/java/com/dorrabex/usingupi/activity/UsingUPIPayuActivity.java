/*
 * Lets the user add balance by UPI. The entered amount and the chosen wallet type are sent to the
 * server to create an order, and the reply supplies an order id, a payment deep link and a
 * callback URL. The deep link is opened through an app chooser. When an activity returns,
 * onActivityResult posts the stored order id to the callback URL and shows the returned status.
 * ORDER_ID, DEEPLINK and CALLBACK_URL carry state from onStatus to onActivityResult, so the order
 * reply must arrive before the payment app returns. After a status is shown, userLogin sends a
 * token-verification request with this activity as its listener.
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
import android.view.Window;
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

public class UsingUPIPayuActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static long BACK_PRESS;
    public static final String TAG = UsingUPIPayuActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;
    public SessionManager session;
    public Button main, dmr;
    public LinearLayout dmr_view;
    public TextView errorinputAmt;
    public EditText input_amount;
    public Common common;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    /**
     * Wallet the order is for, "main" or "dmr". The two toggle buttons set it, and CheckOrderID
     * sends it as the TYPE parameter.
     */
    public String type = "main";
    /**
     * Filled from the order reply in onStatus and read by onActivityResult on a worker thread. The
     * "0" starting values mark that no order has been made on this screen yet.
     */
    public String ORDER_ID = "0";
    public String DEEPLINK = "0";
    public String CALLBACK_URL = "0";


    static {
        // Runs once when the class is loaded, before any instance inflates its layout. It switches
        // on process-wide loading of vector drawables from resources for AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry. requestFocus later switches the mode to always
        // visible when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_payuupi);

        SessionManager sessionManager = new SessionManager(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        sessionManager.ApplyDisplayCutouts(window, decorView);

        CONTEXT = this;
        // The request helpers are handed this reference, so their replies reach onStatus on this
        // screen.
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancellable, so the user cannot dismiss it while an order request is in flight.
        // onStatus is the place that hides it.
        pDialog.setCancelable(false);

        // Setting Toolabr Title
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.addbal));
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
        // Starting colours show "main" as selected, matching the initial value of type.
        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));


        // The preference is compared as the text "true". When it is hidden, the dmr button cannot
        // be pressed and type stays "main".
        if (session.getPrefEnableSeparatedmrbalance().equals("true"))
            dmr_view.setVisibility(View.VISIBLE);
        else
            dmr_view.setVisibility(View.GONE);


        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);


    }


    /**
     * Only checks that the trimmed amount is not empty. For example "  " fails and shows the
     * error, while "0" passes. Any exception is recorded and counts as invalid.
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
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private void requestFocus(View view) {
        // The soft-input mode is changed only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * The switch on resource ids needs this lint suppression.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_add:
                    // Sends the trimmed text as the amount, together with the currently selected
                    // wallet type.
                    if (validateAmount())
                        CheckOrderID(type, input_amount.getText().toString().trim());
                    break;
                case R.id.main:
                    try {
                        // Swaps the selected and unselected styles of the two buttons. The dmr
                        // case below applies the mirror image.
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
                case R.id.dmr:
                    try {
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
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Sends a request to the token-verification URL with the stored user name and empty
     * parameters. The reply goes to this activity as listener. Without a network it shows a
     * warning instead of sending.
     */
    private void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<>();
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * From hence, service is called to fetch info
     */
    private void CheckOrderID(String type, String amt) {
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(getResources().getString(R.string.please_wait));
                // The wait dialog is shown before the request starts and is dismissed when any
                // reply reaches onStatus.
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The reply is delivered through requestListener to onStatus.
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_ORORDER_UPI_PAYU_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String key, String message) {

        try {
            // Hides the wait dialog for every key, including error keys.
            hideDialog();
            if (key.equals("ORDERID")) {
                // "null", "" and "[]" are treated as no order and give a retry message.
                if (message.equals("null") || message.equals("") || message.equals("[]")) {
                    Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    ORDER_ID = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";
                    DEEPLINK = jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay";
                    CALLBACK_URL = jsonObject.has("callback") ? jsonObject.getString("callback") : "";
                    if (!DEEPLINK.isEmpty()) {
                        Intent upiPayIntent = new Intent();
                        upiPayIntent.setAction(Intent.ACTION_VIEW);
                        upiPayIntent.setData(Uri.parse(DEEPLINK));
                        // The chooser lists every installed app that handles the link's URI.
                        // Request code 4400 comes back in onActivityResult.
                        startActivityForResult(Intent.createChooser(upiPayIntent, "Pay with..."), 4400, null);
                    } else {
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (key.equals("SUCCESS")) {

            } else {
                // Any other key is shown as a warning, with the key as title and the message as
                // text.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(key).setContentText(message).show();
            }

            // Clears the amount after every handled reply. It is skipped only when an exception is
            // thrown above.
            input_amount.setText("");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            // requestCode and resultCode are only logged. The status check below runs for every
            // returning result while a network is available.
            super.onActivityResult(requestCode, resultCode, data);
            if (AppConfig.LOG)
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + (data != null ? data.getDataString() : null));
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback body is the JSON object {"orderId": ORDER_ID}, built from
                        // the value stored by onStatus.
                        JSONObject map = new JSONObject();
                        try {
                            map.put("orderId", ORDER_ID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (AppConfig.LOG)
                            Log.e("map : ", map.toString());

                        // The screen's failure Toast, shown from the main thread.
                        final Runnable failed = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UsingUPIPayuActivity.this, getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                            }
                        };
                        // CALLBACK_URL still holds "0" when no order was created on this screen,
                        // and "" when the reply had no callback. Neither can be requested, so the
                        // check is reported as failed.
                        if (HttpUrl.parse(CALLBACK_URL) == null) {
                            runOnUiThread(failed);
                            return;
                        }
                        // enqueue runs the call asynchronously, so this thread ends as soon as the
                        // call is queued.
                        OkhttpUtil.getInstance().RawRequest(CALLBACK_URL, map.toString()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // OkHttp calls back on its own worker thread, so the Toast is
                                // shown from the main thread.
                                runOnUiThread(failed);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Read on the OkHttp thread because the body can be consumed only
                                // once and must not be read on the main thread.
                                final String body = response.body().string();
                                if (AppConfig.LOG)
                                    Log.e("success........", "success" + body);
                                // The dialogs below are shown from the main thread, and this
                                // OkHttp worker thread returns at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty or "null" or "[]" body shows nothing and skips
                                        // userLogin.
                                        if (body.equals("null") || body.equals("") || body.equals("[]")) {

                                        } else {
                                            String msg = "", status = "";
                                            try {
                                                JSONObject jsonObj1 = new JSONObject(body);
                                                // "statuscode" becomes the dialog title and "status"
                                                // its text. A missing key leaves "", which takes the
                                                // warning branch.
                                                status = jsonObj1.has("statuscode") ? jsonObj1.getString("statuscode") : "";
                                                msg = jsonObj1.has("status") ? jsonObj1.getString("status") : "";

                                                // Only SUCCESS and PENDING get the success dialog.
                                                // Any other code, for example FAILED, gets a
                                                // warning.
                                                if (status.equals("SUCCESS") || status.equals("PENDING")) {
                                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setTitleText(status).setContentText(msg).show();
                                                } else {
                                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(status).setContentText(msg).show();
                                                }
                                                // Runs after either dialog. It is skipped when the
                                                // body is not valid JSON.
                                                userLogin();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                });
                            }

                        });
                    }
                });

                thread.start();

            } else {
                // Without a network the callback is not contacted, and the stored order data stays
                // in the fields.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

}
