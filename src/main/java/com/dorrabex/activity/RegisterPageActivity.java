/*
 * Runs the registration step that follows phone number entry. The number, a hash and an optional
 * referral code arrive as intent extras; the user fills in name, email and pincode, types the
 * one-time code, and the activity sends everything for verification. Field checks run live through
 * MyTextWatcher and again on submit, and a countdown keeps the resend link hidden until it ends.
 * Each server call shows the shared progress dialog and reports back through onStatus, which hides
 * the dialog and branches on the status string: a resend reply refreshes HASH and restarts the
 * timer, "OTP" chains into checkLogin, and "SUCCESS" routes by KYC status.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.MobileOtpSendRequest;
import com.dorrabex.requestmanager.MobileOtpVerifyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click handler and request listener, so every button tap and every server reply
 * for this screen lands in onClick and onStatus.
 */
public class RegisterPageActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = RegisterPageActivity.class.getSimpleName();

    public SessionManager session;
    public ProgressDialog pDialog;
    public EditText inputNumber, inputName, inputEmail, inputPincode, inputreferral;
    public TextView errornumber, errorname, erroremail, errorpincode, reverse_timer, btn_resend, errortext_referral;
    public PinView firstPinView;
    public static long BACK_PRESS;
    /**
     * Set to this activity in onCreate; onStatus casts it back to Activity to start the KYC page
     * and finish, so it must stay an activity context.
     */
    public Context CONTEXT;
    public Snackbar snackbar;
    /**
     * Points at this activity and is handed to each request, so replies come back to onStatus.
     */
    public RequestListener requestListener;
    public Intent intent;
    /**
     * Filled from the launching intent's extras. Bundle.get yields null for a missing key, so each
     * field can end up null rather than empty. HASH is also overwritten by each LOGINOTP reply and
     * is sent with the registration.
     */
    public String NUMBER = "", HASH = "", REFERRALCODE = "";
    public ImageView mLogo;
    public TextView textView_send;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_registerpage);

        Activity activity = (Activity) RegisterPageActivity.this;
        new SessionManager(activity).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = RegisterPageActivity.this;
        requestListener = this;
        // The session reads below (OTP length, timeout, support number, KYC status) all go through
        // this instance.
        session = new SessionManager(getApplicationContext());

        // If reading the extras fails, the error is logged and reported, and the screen carries on
        // with whatever values were set before the failure.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                NUMBER = (String) bundle.get(AppConfig.INPUT_NUMBER);
                HASH = (String) bundle.get(AppConfig.HASH);
                REFERRALCODE = (String) bundle.get(AppConfig.REFERRALCODE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        inputNumber = (EditText) findViewById(R.id.input_number);
        inputName = (EditText) findViewById(R.id.input_name);
        inputEmail = (EditText) findViewById(R.id.input_email);
        inputPincode = (EditText) findViewById(R.id.input_pincode);
        inputreferral = (EditText) findViewById(R.id.input_referral);
        inputreferral.setText(REFERRALCODE);

        errornumber = (TextView) findViewById(R.id.error_usernumber);
        errorname = (TextView) findViewById(R.id.error_username);
        erroremail = (TextView) findViewById(R.id.error_useremail);
        errorpincode = (TextView) findViewById(R.id.error_pincode);
        errortext_referral = (TextView) findViewById(R.id.error_referral);

        // The number is shown but locked: not focusable, disabled and with no key listener, so
        // only the intent value reaches validateNumber and the requests.
        inputNumber.setText(NUMBER);
        inputNumber.setFocusable(false);
        inputNumber.setEnabled(false);
        inputNumber.setCursorVisible(false);
        inputNumber.setKeyListener(null);
        inputNumber.setBackgroundColor(Color.TRANSPARENT);

        // The pincode watcher is attached, but MyTextWatcher has no branch for that id, so the
        // pincode is only checked on submit.
        inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        inputPincode.addTextChangedListener(new MyTextWatcher(inputPincode));

        textView_send = findViewById(R.id.textView_send);
        // Shows the number from index 8 onward. A number of exactly eight characters shows nothing
        // after the prompt, and a shorter one makes substring throw.
        textView_send.setText(getString(R.string.please_type_the_verification_code_sent_to) +
                NUMBER.substring(8));

        firstPinView = findViewById(R.id.firstPinView);
        // Only a length of 8 is acted on: the pin view gets eight slots and the shared
        // AppConfig.OTPLENGTH is set. Any other value keeps the layout's slot count and leaves the
        // shared value untouched.
        if(session.getOtplength()==8){
            firstPinView.setItemCount(8);
            AppConfig.OTPLENGTH = 8;
        }

        reverse_timer = (TextView) findViewById(R.id.reverse_timer);
        reverse_timer.setVisibility(View.VISIBLE);
        // The countdown starts at once, and the resend link stays hidden until it ends.
        reverseTimer(session.getOtptimeoutsecs(), reverse_timer);

        btn_resend = (TextView) findViewById(R.id.btn_resend);
        btn_resend.setVisibility(View.GONE);
        findViewById(R.id.btn_resend).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_call_req).setOnClickListener(this);
        findViewById(R.id.btn_contactus).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // Resend only needs the number to pass; the other fields are not checked.
            if (view.getId() == R.id.btn_resend) {
                if (!validateNumber()) {
                    return;
                }
                userOTP(inputNumber.getText().toString().trim());

            } else if (view.getId() == R.id.btn_reg) {

                // The checks run in a fixed order and stop at the first failure, so at most one
                // error is newly shown per tap.
                if (!validateNumber()) {
                    return;
                }
                if (!validateName()) {
                    return;
                }
                if (!validateEmail()) {
                    return;
                }
                if (!validatePin()) {
                    return;
                }

                // More than five characters is enough, so a six-digit code passes even when the
                // pin view has eight slots. A five-digit code such as 12345 fails and shows the
                // OTP hint instead.
                if (firstPinView.getText().toString().trim().length() > 5) {
                    userRegister(firstPinView.getText().toString().trim());
                } else {
                    session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.hint_otp));
                }

            } else if (view.getId() == R.id.btn_call_req) {
                // A call is placed only when the stored support number is longer than five
                // characters. ACTION_CALL dials directly and needs the call permission; a
                // SecurityException from a missing grant lands in the catch below.
                if (session.getPrefSettingsSupportcall().length() > 5) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + session.getPrefSettingsSupportcall()));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                }

            } else if (view.getId() == R.id.btn_contactus) {
                startActivity(new Intent(CONTEXT, ContactUsActivity.class));

            }
        } catch (Exception e) {
            // Any failure in a handler is logged and reported, and the tap does nothing further.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requires the trimmed number to be at least ten characters. An empty value and a
     * nine-character value both fail and show the same message. Any exception also counts as a
     * failure.
     */
    private boolean validateNumber() {
        try {
            if (inputNumber.getText().toString().trim().length() < 1) {
                errornumber.setText(getString(R.string.hint_name));
                errornumber.setVisibility(View.VISIBLE);
                return false;
            } else if (inputNumber.getText().toString().trim().length() <= 9) {
                errornumber.setText(getString(R.string.hint_name));
                errornumber.setVisibility(View.VISIBLE);
                return false;
            } else {
                errornumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateEmail() {
        try {
            String email = inputEmail.getText().toString().trim();

            if (email.isEmpty() || !isValidEmail(email)) {
                erroremail.setText(getString(R.string.hint_email));
                erroremail.setVisibility(View.VISIBLE);
                return false;
            } else {
                erroremail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Any non-blank name passes; a name of only spaces trims to empty and fails.
     */
    private boolean validateName() {
        try {
            if (inputName.getText().toString().trim().length() < 1) {
                errorname.setText(getString(R.string.hint_user));
                errorname.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorname.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Only presence is checked: any non-blank pincode passes, with no check on length or digits.
     */
    private boolean validatePin() {
        try {
            if (inputPincode.getText().toString().trim().length() < 1) {
                errorpincode.setText(getString(R.string.hint_pincode));
                errorpincode.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorpincode.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VPIN");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Sends the collected fields and the typed code to the verification URL; the reply arrives
     * later in onStatus. Without a network it shows a warning and sends nothing.
     */
    public final void userRegister(String OTPIN) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                // The device ID travels under the AppConfig.IP key.
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.MOBILE, inputNumber.getText().toString().trim());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                params.put(AppConfig.VERSION, AppConfig.VERSION_NAME);
                params.put(AppConfig.OTP, OTPIN);
                // HASH is the intent value unless a LOGINOTP reply has replaced it.
                params.put(AppConfig.HASH, HASH);
                params.put(AppConfig.REFERRALCODE, inputreferral.getText().toString().trim());
                params.put(AppConfig.LOC, session.getDeviceLOC());
                params.put(AppConfig.PINCODE, inputPincode.getText().toString().trim());
                params.put(AppConfig.NAME, inputName.getText().toString().trim());
                params.put(AppConfig.EMAIL, inputEmail.getText().toString().trim());

                params.put(AppConfig.DEVICENAME, Build.MANUFACTURER + " " + Build.MODEL);
                params.put(AppConfig.TYPE, "android");

                MobileOtpVerifyRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.LOGINOTPNOAUTH_URL, params);

            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops))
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
     * Follows a verified code. It sends an empty parameter map to the token-check URL, passing the
     * stored NUMBER rather than the field text, and its reply also comes back through onStatus.
     */
    private void checkLogin() {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                HashMap<String, String> params = new HashMap<String, String>();

                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, NUMBER, "1", true, AppConfig.VERIFYTOKE_URL, params);

            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks for a fresh code for the given number, sending only the number, the device ID and the
     * format. The reply comes back through onStatus.
     */
    public final void userOTP(String number) {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.MOBILE, number);
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                MobileOtpSendRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.GET_LOGINOTPNOAUTH1_URL, params);

            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Every reply first hides the progress dialog; then the status string picks the next step.
     * Unknown strings fall through to the same warning that ERROR shows.
     */
    @Override
    public void onStatus(String data_status, String result) {
        try {
            hideDialog();
            if (data_status.equals("OTP_LOGIN")) {

                // Malformed JSON or a missing key throws and is caught below, so the user sees no
                // message.
                JSONObject jsonResponse = new JSONObject(result);
                String status = jsonResponse.getString("statuscode");
                String msg = jsonResponse.getString("status");

                // Only isreg values of exactly "false" or "true" act: "false" restarts the
                // countdown and "true" reports an existing user. Any other value leaves the screen
                // as it is, though HASH has already been updated.
                if (status.equals("LOGINOTP")) {
                    String isreg = jsonResponse.getString("isreg");
                    HASH = jsonResponse.getString("hash");

                    if (isreg.equals("false")) {
                        reverseTimer(session.getOtptimeoutsecs(), reverse_timer);
                    }

                    if (isreg.equals("true")) {
                        session.SHOW_ALERT(CONTEXT, Styles.FAILED, getResources().getString(R.string.failed),
                                "User already registered.");
                    }

                } else {
                    // The status code becomes the alert title and the status text becomes its
                    // body.
                    session.SHOW_ALERT(CONTEXT, Styles.FAILED, status, msg);
                }


            } else if (data_status.equals("OTP")) {
                // A verified code leads straight into checkLogin, whose reply returns here.
                checkLogin();
            } else if (data_status.equals("SUCCESS")) {
                // An APPROVED KYC status goes to the main screen; any other value opens the KYC
                // page with SELECTTYPE set to ON. Both paths finish this activity.
                if (session.getKycStatus().equals("APPROVED")) {
                    startActivity(new Intent(CONTEXT, CustomActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(CONTEXT, KycPageActivity.class);
                    intent.putExtra(AppConfig.SELECTTYPE, "ON");
                    ((Activity) CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).finish();
                }
            } else if (data_status.equals("FAILED")) {
                // The raw result string is shown as the message body.
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(getString(R.string.oops))
                        .setContentText(result)
                        .show();

            } else if (data_status.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops))
                        .setContentText(result)
                        .show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops))
                        .setContentText(result)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Re-checks a field as the user types, but clears its error instead of flagging it when the
     * field is emptied, so a blank field is only reported on submit.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                int id = view.getId();
                if (id == R.id.input_email) {
                    if (!inputEmail.getText().toString().trim().isEmpty()) {
                        validateEmail();
                    } else {
                        erroremail.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_name) {
                    if (!inputName.getText().toString().trim().isEmpty()) {
                        validateName();
                    } else {
                        errorname.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_number) {
                    // The number field is locked and its watcher is added after the setText in
                    // onCreate, so this branch only fires if code changes the text later.
                    if (!inputNumber.getText().toString().trim().isEmpty()) {
                        validateNumber();
                    } else {
                        errornumber.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Both helpers check isShowing first, so back-to-back requests or replies never show or
     * dismiss the dialog twice.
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
     * Counts down for Seconds plus one extra second, ticking once per second. No reference to the
     * timer is kept, so it cannot be cancelled, and a timer from an earlier call keeps running
     * alongside a new one.
     */
    public void reverseTimer(int Seconds, final TextView tv) {

        new CountDownTimer((Seconds * 1000) + 1000, 1000) {

            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void onTick(long millisUntilFinished) {

                // Each tick hides resend again, so a restarted timer hides the link even after an
                // earlier timer has shown it.
                reverse_timer.setVisibility(View.VISIBLE);
                btn_resend.setVisibility(View.GONE);

                // Whole seconds are split into minutes and seconds: 125000 ms left gives 125 s,
                // which is 2 minutes and 5 seconds and shows as 02:05.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;

                tv.setText(String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds));

            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {

                tv.setText("00:00");
                // When time runs out, the countdown hides and resend appears in black.
                reverse_timer.setVisibility(View.GONE);
                btn_resend.setVisibility(View.VISIBLE);
                btn_resend.setTextColor(Color.BLACK);
            }

        }.start();
    }

    /**
     * Registers a back handler that opens the login screen and closes this one, in place of the
     * default back behaviour.
     */
    private void BackButton() {
        try {

            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {

                    Intent intent = new Intent(CONTEXT, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Each call adds another enabled callback tied to this activity's lifecycle. The dispatcher
     * runs the most recently added enabled one, so the latest Runnable handles back presses while
     * the activity is started.
     */
    public void onBackPressed(Runnable r) {
        try {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    r.run();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }
}
