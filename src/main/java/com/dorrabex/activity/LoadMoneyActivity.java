/*
 * Lets the user enter an amount and pay it through a UPI order placed with AtomUpiClient. The
 * amount is checked on every keystroke by MyTextWatcher and again by validateAmount when the load
 * button is pressed, both against the session's minimum and maximum. A valid amount becomes an
 * OrderUpiRequest carrying the session API token and the selected balance type, "main" or "dmr";
 * "dmr" can only be picked when the session enables a separate DMR balance. The SDK then reports
 * back through onOrderResponse, onOrderFailed and onTransactionCompleted. A SUCCESS status also
 * calls userLogin, which sends a token-verify request whose reply is delivered to onStatus.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bhimapp.upisdk.AtomUpiClient;
import com.bhimapp.upisdk.listeners.TransactionListener;
import com.bhimapp.upisdk.model.OrderUpiRequest;
import com.bhimapp.upisdk.model.OrderUpiResponse;
import com.bhimapp.upisdk.model.TransactionRes;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as three listeners at once: button clicks, RequestListener for the server reply to
 * userLogin, and TransactionListener for the UPI SDK callbacks.
 */
public class LoadMoneyActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, TransactionListener {
    public static final String TAG = LoadMoneyActivity.class.getSimpleName();
    public static long BACK_PRESS;
    public Context CONTEXT;
    public RequestListener requestListener;
    public EditText load_amount;
    public Button btn_load;
    public TextView valid, load_user;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    public RadioGroup radioGroup;
    /**
     * Sent as the order type. The radio group switches it, and onCreate resets it to "main" when
     * the DMR choice is hidden, so a hidden option can never be sent.
     */
    public String type="main";
    public Snackbar snackbar;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. requestFocus at the end of onCreate switches it to visible
        // if the amount field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_loadmoney);
        // This manager, built with the activity, only applies display cutouts. Stored values are
        // read through session, which is built with the application context.
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = LoadMoneyActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user while an order is being generated. Only
        // onOrderResponse and onOrderFailed hide it.
        pDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_nav_money));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        load_amount = (EditText) findViewById(R.id.load_amount);
        load_amount.addTextChangedListener(new MyTextWatcher(load_amount));
        valid = (TextView) findViewById(R.id.valid);
        load_user = (TextView) findViewById(R.id.load_user);
        // Built from session values, for example "to Asha Rao( asha01 )", with the user name in
        // brackets.
        load_user.setText("to " + session.getUSER_FIRST() + " " + session.getUSER_LAST() + "( " + session.getUSER_NAME() + " )");
        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A checked id matching neither button leaves type unchanged.
                if (i ==R.id.main) {
                    type = "main";
                } else if (i ==R.id.dmr) {
                    type = "dmr";
                }
            }
        });
        // Only the exact string "true" shows the DMR choice. Any other value hides it and forces
        // "main".
        if(session.getPrefEnableSeparatedmrbalance().equals("true")) {
            findViewById(R.id.dmr_view).setVisibility(View.VISIBLE);
        }else{
            type = "main";
            findViewById(R.id.dmr_view).setVisibility(View.GONE);
        }
        requestFocus(load_amount);
        findViewById(R.id.btn_load).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_load) {
                try {
                    // validateAmount also returns false for text that cannot be parsed, so no
                    // order is placed and the dialog is not shown.
                    if (validateAmount()) {
                        // These package names reach the SDK only through setAllowedApiAppList
                        // below.
                        List<String> appListWithPackageNames = new ArrayList<>();
                        appListWithPackageNames.add("net.one97.paytm");               // PayTM
                        appListWithPackageNames.add("com.google.android.apps.nbu.paisa.user"); // GPay
                        appListWithPackageNames.add("in.org.npci.upiapp");            // BHIM
                        appListWithPackageNames.add("com.bharatpe.app");              // BharatPe
                        // The trimmed text is sent as typed, not the parsed double, so "100.50"
                        // stays "100.50".
                        String amount = load_amount.getText().toString().trim();
                        pDialog.setMessage(AppConfig.PLEASEWAIT);
                        // Shown before generateOrder. It stays up until one of the order callbacks
                        // hides it.
                        showDialog();
                        OrderUpiRequest upiRequest = new OrderUpiRequest();
                        upiRequest.setFormat(AppConfig.JSON);
                        upiRequest.setAmt(amount);
                        upiRequest.setApiToken(session.getUSER_API_TOKEN());
                        upiRequest.setType(type);
                        upiRequest.setDomainName(AppConfig.IMG_URL);
                        upiRequest.setAllowedApiAppList(appListWithPackageNames);
                        // The activity is passed both as context and as TransactionListener, so
                        // every SDK result arrives in this class's callbacks.
                        AtomUpiClient.generateOrder(LoadMoneyActivity.this, LoadMoneyActivity.this, upiRequest, getSupportFragmentManager());
                    }
                } catch (Exception e) {
                    // This inner catch only prints the exception. Errors from the order block
                    // therefore never reach the outer Crashlytics report.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Both bounds are inclusive: with min 10 and max 5000, both 10 and 5000 pass, while 9.99 shows
     * the minimum message. An empty field makes parseDouble throw; this returns false with no
     * message shown. A passing amount does not hide an earlier message, because the text watcher
     * does that.
     */
    private boolean validateAmount() {
        try {
            if (Double.parseDouble(load_amount.getText().toString().trim()) < Double.parseDouble(session.getPrefPgminamt())) {
                valid.setVisibility(View.VISIBLE);
                valid.setText("Paying " + "Default" + " Amount ₹ " + session.getPrefPgminamt());
                return false;
            } else if (Double.parseDouble(load_amount.getText().toString().trim()) > Double.parseDouble(session.getPrefPgmaxamt())) {
                valid.setVisibility(View.VISIBLE);
                valid.setText("Paying " + "Max" + " Amount ₹ " + session.getPrefPgmaxamt());
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }


    /**
     * The keyboard is forced visible only when the view actually accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onStatus(String response, String status) {

    }

    /**
     * Checks the network first. Offline, it shows a warning and sends nothing. Online, it posts
     * the user name, "1", true and an empty parameter map to AppConfig.VERIFYTOKE_URL, and the
     * reply goes to onStatus.
     */
    private void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Both helpers check isShowing first, so repeated calls do nothing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Keeps the view it was created for and reacts only when that view is load_amount.
     */
    public class MyTextWatcher implements TextWatcher {

        @SuppressLint("SetTextI18n")
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (view.getId() == R.id.load_amount) {
                try {
                    // Clears a lone "0" so the amount cannot be zero, while "05" is left alone.
                    // The setText call re-enters this watcher with empty text, which the length
                    // check below skips.
                    if (load_amount.getText().toString().trim().equals("0")) {
                        load_amount.setText("");
                    }
                    // An empty field leaves the message exactly as it was.
                    if (load_amount.getText().toString().length() > 0) {
                        // Uses the same inclusive bounds as validateAmount but hides the message
                        // when in range. With max 5000, typing 5001 shows the maximum message, and
                        // deleting back to 500 hides it.
                        if (Double.parseDouble(load_amount.getText().toString().trim()) < Double.parseDouble(session.getPrefPgminamt())) {
                            valid.setVisibility(View.VISIBLE);
                            valid.setText("Paying " + "Default" + " Amount ₹ " + session.getPrefPgminamt());
                        } else if (Double.parseDouble(load_amount.getText().toString().trim()) > Double.parseDouble(session.getPrefPgmaxamt())) {
                            valid.setVisibility(View.VISIBLE);
                            valid.setText("Paying " + "Max" + " Amount ₹ " + session.getPrefPgmaxamt());
                        } else {
                            valid.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        public void afterTextChanged(Editable editable) {
        }

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

    }

    /**
     * Matches the status code exactly against SUCCESS, PENDING and FAILED. Each of these shows a
     * dialog whose OK button finishes the activity. Any other code shows the raw response with no
     * confirm listener, so the screen stays open. A null status code throws and is reported with
     * the response text.
     */
    @Override
    public void onTransactionCompleted(TransactionRes transactionRes) {
        if (AppConfig.LOG)
            Log.e("TransactionDetails", transactionRes.toString());
        try {
            if (transactionRes.getStatuscode().equals("SUCCESS")) {
                // Only a successful payment triggers the token-verify request, sent before the
                // dialog is shown.
                userLogin();
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(transactionRes.getStatuscode())
                        .setContentText(transactionRes.getStatus())
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                ((Activity) CONTEXT).finish();
                            }
                        }).show();
            } else if (transactionRes.getStatuscode().equals("PENDING")) {
                // PENDING deliberately reuses the success dialog style.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(transactionRes.getStatuscode())
                        .setContentText(transactionRes.getStatus())
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                ((Activity) CONTEXT).finish();
                            }
                        }).show();
            } else if (transactionRes.getStatuscode().equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(transactionRes.getStatuscode())
                        .setContentText(transactionRes.getStatus())
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                ((Activity) CONTEXT).finish();
                            }
                        }).show();
            } else {
                // The whole response is shown as text because no known status matched.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText("" + transactionRes.toString())
                        .show();
            }
        } catch (Exception e) {
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
            // The response text is recorded as a new exception instead of the caught one, so the
            // report carries the payload.
            FirebaseCrashlytics.getInstance().recordException(new Exception("" + transactionRes.toString()));
        }
    }

    @Override
    public void onOrderFailed(String s) {
        try {
            // Hides the progress dialog first so the error dialog is not covered.
            hideDialog();
            if (AppConfig.LOG)
                Log.e("onOrderFailed", s);
            new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(CONTEXT.getResources().getString(R.string.failed))
                    .setContentText(s)
                    .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            ((Activity) CONTEXT).finish();
                        }
                    }).show();
        } catch (Exception e) {
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
            // Records the SDK's failure message wrapped as a new exception.
            FirebaseCrashlytics.getInstance().recordException(new Exception("" + s));
        }
    }

    @Override
    public void onOrderResponse(OrderUpiResponse orderUpiResponse) {
        try {
            hideDialog();
            // Clearing the field fires the watcher with empty text, which leaves any message
            // unchanged.
            load_amount.setText("");
        } catch (Exception e) {
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
