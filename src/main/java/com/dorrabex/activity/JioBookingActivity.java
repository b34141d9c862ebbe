/*
 * Runs the phone-booking screen, where the user requests an OTP for a mobile number, validates it,
 * fills in name, address, pincode and amount, and then submits a recharge call that carries those
 * booking details. Button clicks go through onClick to GetOTP, ValidateOTP or onRechargeCall, each
 * of which shows the shared progress dialog and hands a parameter map to a request singleton. OTP
 * replies come back through onStatus and recharge replies through onRecharge; both hide the
 * progress dialog first. The recharge button only appears after a validation reply with status
 * "S", which also locks the OTP field; resetOtp undoes that lock once a recharge result is
 * acknowledged. A WebView below the form loads a terms page and shows the same progress dialog
 * while each page loads.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.requestmanager.JioOTPRequest;
import com.dorrabex.requestmanager.JioValidateOTPRequest;
import com.dorrabex.requestmanager.RechargeRequest;

import fancydialog.FancyAlertDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Registers itself as the click, request and recharge listener, so the request singletons call
 * back into onStatus and onRecharge on this instance.
 */
public class JioBookingActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {
    public static final String TAG = JioBookingActivity.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;
    public Common common;

    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    public ProgressDialog pDialog;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public EditText inputnumber, inputotp, inputfullname, inputaddress, inputpincode, inputAmount;
    public TextView errorNumber, errorotp, errorfullname, erroraddress, errorpincode, errorinputAmount, balance, marqueetext, input_op;
    public Button recharge;

    public WebView mWebview;
    public ImageView icon_img;
    /**
     * Original key listener of the OTP field, saved when the field is locked so that resetOtp can
     * make it editable again.
     */
    private KeyListener otpKeyListener;
    /**
     * Original background of the OTP field, saved together with otpKeyListener and restored by
     * resetOtp after the lock sets it to transparent.
     */
    private Drawable otpBackground;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the keyboard stays hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiobooking);
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = JioBookingActivity.this;
        rechargeListener = this;
        requestListener = this;
        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorjiobooking);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.JIO_PHONE_HOME);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueetext = findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The notice text is parsed as HTML, and selecting a single-line TextView is what makes
        // its marquee scroll.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        balance = findViewById(R.id.balance);
        // Double.valueOf(...).toString() always prints a decimal part, so a stored balance of 150
        // is shown as "150.0" after the currency sign.
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        icon_img = (ImageView) findViewById(R.id.icon);
        inputnumber = findViewById(R.id.input_number);
        // Focusing the number field switches the soft input mode to always visible, which the
        // second hidden-mode call further down overrides.
        requestFocus(inputnumber);
        errorNumber = findViewById(R.id.errorNumber);
        inputotp = findViewById(R.id.input_otp);
        errorotp = findViewById(R.id.errorotp);
        inputfullname = findViewById(R.id.input_name);
        errorfullname = findViewById(R.id.errorname);
        inputaddress = findViewById(R.id.input_address);
        erroraddress = findViewById(R.id.erroraddress);
        inputpincode = findViewById(R.id.input_pincode);
        errorpincode = findViewById(R.id.errorpincode);
        inputAmount = findViewById(R.id.input_amount);
        // The amount field starts with the amount stored in the session, which the user may still
        // edit before submitting.
        inputAmount.setText(session.getEnableJioBookingAmt());
        errorinputAmount = findViewById(R.id.errorinputAmount);

        recharge = findViewById(R.id.recharge);

        findViewById(R.id.getotp).setOnClickListener(this);
        findViewById(R.id.validateotp).setOnClickListener(this);
        findViewById(R.id.recharge).setOnClickListener(this);
        // The recharge button starts hidden and is only shown by onStatus after a validation reply
        // with status "S".
        findViewById(R.id.recharge).setVisibility(View.GONE);

        // Each field gets its own watcher instance that keeps the view it watches, so one watcher
        // class can check all six fields live.
        inputnumber.addTextChangedListener(new JioBookingActivity.MyTextWatcher(inputnumber));
        inputotp.addTextChangedListener(new JioBookingActivity.MyTextWatcher(inputotp));
        inputfullname.addTextChangedListener(new JioBookingActivity.MyTextWatcher(inputfullname));
        inputaddress.addTextChangedListener(new JioBookingActivity.MyTextWatcher(inputaddress));
        inputpincode.addTextChangedListener(new JioBookingActivity.MyTextWatcher(inputpincode));
        inputAmount.addTextChangedListener(new JioBookingActivity.MyTextWatcher(inputAmount));

        // Restores the hidden keyboard mode after requestFocus(inputnumber) switched it to always
        // visible while the layout was set up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mWebview = (WebView) findViewById(R.id.content);
        // MyBrowser keeps link navigation inside this WebView and drives the progress dialog while
        // pages load.
        mWebview.setWebViewClient(new MyBrowser());
        mWebview.getSettings().setLoadsImagesAutomatically(true);

        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The terms page is loaded from a path on the same base URL that the app uses for images.
        mWebview.loadUrl(AppConfig.IMG_URL + "/jiophoneterms");
    }


    /**
     * Each case has its own try/catch so a failure in one flow is logged to Crashlytics under its
     * own tag, and the outer catch covers the switch itself.
     */
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.getotp:
                    try {
                        // No OTP request is sent unless the number passes validation, but the
                        // keyboard is hidden in either case.
                        if (validateNumber()) {
                            GetOTP(inputnumber.getText().toString().trim());
                        }
                        // Any view's window token will do for hideSoftInputFromWindow, since all
                        // views of the activity share one window.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.validateotp:
                    try {
                        if (validateOTP()) {
                            // Sends the trimmed number and OTP; the reply arrives in onStatus,
                            // where status "S" unlocks the recharge step.
                            ValidateOTP(inputnumber.getText().toString().trim(), inputotp.getText().toString().trim());
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.recharge:
                    try {
                        // The && chain stops at the first failing check, so only that field shows
                        // its error and takes focus; the OTP is checked again here because its
                        // field is still read at submit time.
                        if (validateOP() && validateNumber() && validateOTP() && validateName() && validateAddress() && validatePincode() && validateAmount()) {
                            // The confirmation dialog shows amount, label and number, and the
                            // recharge is only sent if the user presses continue.
                            new FancyAlertDialog.Builder(this)
                                    .setImageDrawable(icon_img.getDrawable())
                                    .setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                                    .setTextSubTitle(AppConfig.JIO_PHONE)
                                    .setBody(inputnumber.getText().toString().trim())
                                    .setNegativeColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveColor(R.color.green)
                                    .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Booking details: encoded name, address and pincode
                                            String field2 = encodeText(inputfullname.getText().toString().trim()) + "|" + encodeText(inputaddress.getText().toString().trim()) + "|" + encodeText(inputpincode.getText().toString().trim());
                                            // Field1 is fixed to "1" and field2 holds the booking
                                            // details. Because URLEncoder turns a "|" inside any
                                            // value into "%7C", the separator can't clash with the
                                            // text: name "A B", address "12 Main" and pincode
                                            // "560001" give "A+B|12+Main|560001".
                                            onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), session.getEnableJioBookingOP(), "1", field2);
                                        }
                                    }).build().show();
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fails with a warning dialog when the session has no booking operator code, either null or
     * empty, because the recharge needs that code.
     */
    private boolean validateOP() {
        try {
            if (session.getEnableJioBookingOP() == null || session.getEnableJioBookingOP().length() < 1) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e1);
            return false;
        }
        return true;
    }

    /**
     * Needs at least ten trimmed characters. An empty field shows the "mobile required" message,
     * and something like "98765" (length 5) shows the "valid mobile" message; either way the field
     * is focused and false is returned.
     */
    private boolean validateNumber() {
        try {
            if (inputnumber.getText().toString().trim().length() < 1) {
                errorNumber.setText(getString(R.string.err_msg_mobile));
                errorNumber.setVisibility(View.VISIBLE);
                requestFocus(inputnumber);
                return false;
            } else if (inputnumber.getText().toString().trim().length() <= 9) {
                errorNumber.setText(getString(R.string.err_msg_vmobile));
                errorNumber.setVisibility(View.VISIBLE);
                requestFocus(inputnumber);
                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    /**
     * Only checks that the OTP is not blank; its length and content are checked by the server when
     * ValidateOTP is called.
     */
    public final boolean validateOTP() {
        try {
            if (inputotp.getText().toString().trim().length() < 1) {
                errorotp.setText(getString(R.string.err_msg_otp));
                errorotp.setVisibility(View.VISIBLE);
                requestFocus(inputotp);
                return false;
            } else {
                errorotp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    /**
     * Name, address, pincode and amount use the same rule as the OTP: blank after trim shows the
     * error and focuses the field, anything else hides the error.
     */
    private boolean validateName() {
        try {
            if (inputfullname.getText().toString().trim().length() < 1) {
                errorfullname.setText(getString(R.string.err_msg_fullname));
                errorfullname.setVisibility(View.VISIBLE);
                requestFocus(inputfullname);
                return false;
            } else {
                errorfullname.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    private boolean validateAddress() {
        try {
            if (inputaddress.getText().toString().trim().length() < 1) {
                erroraddress.setText(getString(R.string.err_msg_address));
                erroraddress.setVisibility(View.VISIBLE);
                requestFocus(inputaddress);
                return false;
            } else {
                erroraddress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    private boolean validatePincode() {
        try {
            if (inputpincode.getText().toString().trim().length() < 1) {
                errorpincode.setText(getString(R.string.err_msg_pincode));
                errorpincode.setVisibility(View.VISIBLE);
                requestFocus(inputpincode);
                return false;
            } else {
                errorpincode.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    /**
     * Only checks that the amount is present; its numeric form and any limits are left to the
     * recharge request.
     */
    private boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorinputAmount.setText(getString(R.string.err_msg_amount));
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else {
                errorinputAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    /**
     * Shows the keyboard only when the view actually took focus, so a disabled field, such as the
     * locked OTP field, leaves the input mode unchanged.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    /**
     * Does nothing but show a warning when the network check fails; otherwise it shows the
     * progress dialog, which onStatus hides when the reply arrives.
     */
    public final void GetOTP(final String MobileNo) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                // API token, mobile number and response format are the only parameters; the reply
                // goes to requestListener, which is this activity.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, MobileNo);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                JioOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_JIOPHONE_REQ_OTP_URL, params);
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
     * Same flow as GetOTP with the OTP added to the parameters; both calls report back through
     * onStatus, so their statuses share one handler.
     */
    public final void ValidateOTP(final String MobileNo, final String OTP) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, MobileNo);
                params.put(AppConfig.OTP, OTP);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // A different request singleton and URL from GetOTP, but the same listener.
                JioValidateOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_JIOPHONEVALIDATE_OTP_URL, params);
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
     * Handles replies from both OTP calls. "SUCCESS" shows a success message only, "S" moves the
     * form to the recharge step, "F" keeps the user on the validate step, and every other status,
     * "FAILED", "ERROR" or unknown, shows the server's message as an error or warning.
     */
    public void onStatus(String status, String msg) {

        try {
            hideDialog();

            // hideDialog runs first so the progress dialog is gone whatever status follows.
            if (status.equals("SUCCESS")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(msg)
                        .show();
            } else if (status.equals("S")) {
                // Swaps the validate button for the recharge button, so a validated OTP is needed
                // before the booking can be submitted.
                findViewById(R.id.validateotp).setVisibility(View.GONE);
                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                inputotp.setSelection(inputotp.length());

                // The originals are saved only while the key listener is still set, so a second
                // "S" reply, after the listener was already nulled, can't overwrite them with
                // null.
                if (inputotp.getKeyListener() != null) {
                    otpKeyListener = inputotp.getKeyListener();
                    otpBackground = inputotp.getBackground();
                }
                // Disabling focus, cursor and key input together makes the validated OTP
                // read-only, and the transparent background makes it look like plain text.
                inputotp.setFocusable(false);
                inputotp.setEnabled(false);
                inputotp.setCursorVisible(false);
                inputotp.setKeyListener(null);
                inputotp.setBackgroundColor(Color.TRANSPARENT);

                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(msg)
                        .show();

            } else if (status.equals("F")) {
                // Brings back the validate button and hides recharge so the user can enter another
                // OTP.
                findViewById(R.id.validateotp).setVisibility(View.VISIBLE);
                findViewById(R.id.recharge).setVisibility(View.GONE);
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            }
        } catch (Exception e) {
            // If any handling step throws, the card_view section is hidden as well as the error
            // being logged.
            findViewById(R.id.card_view).setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Shows the progress dialog and posts the recharge; the reply arrives in onRecharge. The
     * operator parameter is read from the session rather than from the operator argument.
     */
    private void onRechargeCall(final String mobileNo, final String amount, final String operator, final String field1, final String field2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobileNo);
                params.put(AppConfig.OP, session.getEnableJioBookingOP());
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                // The request id joins the API token and the current time in milliseconds, so
                // token "abc" at 12345 ms gives "abc_12345", a new id for each submission.
                params.put(AppConfig.REQID, session.getUSER_API_TOKEN() + "_" + System.currentTimeMillis());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses rechargeListener, which is this activity, so the reply lands in onRecharge.
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A "RECHARGE" status with a bean shows a result dialog keyed on the bean's own status;
     * "ERROR" shows the server message, and any other case shows the generic server-problem text.
     */
    public void onRecharge(String status, String msg, final RechargeBean rechargeBean) {
        try {
            hideDialog();

            // rechargeBean is checked for null before its status is read; the bean status chooses
            // the dialog colour and whether the balance is updated.
            if (status.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    // The balance returned by the server is stored in the session and re-read for
                    // display, so the screen and the session always show the same value.
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.green)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.green)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    // Clears number, amount and OTP, then unlocks the OTP field
                                    // through resetOtp; name, address and pincode keep their text
                                    // for the next booking.
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                    resetOtp();
                                }
                            })
                            .build().show();
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.green)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.green)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                    resetOtp();
                                }
                            })
                            .build().show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.c_error_red)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.c_error_red)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                    resetOtp();
                                }
                            })
                            .build().show();
                } else {
                    // An unrecognised bean status still shows its text and remark in red, but
                    // leaves the stored balance unchanged.
                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.c_error_red)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.c_error_red)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                    resetOtp();
                                }
                            })
                            .build().show();
                }
            } else if (status.equals("ERROR")) {
                // "ERROR" shows the message from the server, while the final else uses the app's
                // own server-error string.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Guarded so that two overlapping requests or page loads don't call show twice on the single
     * shared dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so that a reply arriving when no dialog is showing does nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Reverses the lock set in onStatus: it restores the saved key listener and background when
     * they were captured, re-enables focus and cursor, and returns to the validate step with
     * recharge hidden.
     */
    private void resetOtp() {
        if (otpKeyListener != null) {
            inputotp.setKeyListener(otpKeyListener);
        }
        if (otpBackground != null) {
            inputotp.setBackground(otpBackground);
        }
        inputotp.setEnabled(true);
        inputotp.setFocusable(true);
        inputotp.setFocusableInTouchMode(true);
        inputotp.setCursorVisible(true);
        findViewById(R.id.validateotp).setVisibility(View.VISIBLE);
        findViewById(R.id.recharge).setVisibility(View.GONE);
    }


    /**
     * Runs the field's validator on each change so an error clears as soon as the input becomes
     * valid; a field emptied by the user has its error hidden instead of flagged.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * The watched view's id selects which field to check. Blank text hides the error, so
         * clearing a field, including the programmatic clears after a recharge, never shows an
         * error.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_number:
                    try {
                        if (!inputnumber.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorNumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_otp:
                    try {
                        if (!inputotp.getText().toString().trim().isEmpty()) {
                            validateOTP();
                        } else {
                            errorotp.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_name:
                    try {
                        if (!inputfullname.getText().toString().trim().isEmpty()) {
                            validateName();
                        } else {
                            errorfullname.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_address:
                    try {
                        if (!inputaddress.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            erroraddress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pincode:
                    try {
                        if (!inputpincode.getText().toString().trim().isEmpty()) {
                            validatePincode();
                        } else {
                            errorpincode.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_amount:
                    // Unlike the other cases, this one has no try/catch of its own.
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * URL-encodes a value as UTF-8, so "A B" becomes "A+B". Null or empty input, or an encoding
     * failure, gives "", which leaves that slot empty between the "|" separators.
     */
    private String encodeText(String inputString) {
        try {
            if (inputString != null && inputString.length() > 0) {
                return URLEncoder.encode(inputString, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Loads the terms page and any links from it inside the embedded WebView, using the activity's
     * progress dialog as a loading indicator.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Uses the same pDialog as the network requests, so a page load and a request in
            // flight show and hide one shared dialog.
            super.onPageStarted(view, url, favicon);
            pDialog.setMessage(AppConfig.PLEASEWAIT);
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the dialog when a page finishes, using the same guard as after a network
            // reply.
            super.onPageFinished(view, url);
            hideDialog();
        }
    }
}
