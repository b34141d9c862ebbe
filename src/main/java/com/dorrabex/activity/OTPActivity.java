/*
 * Verifies the one-time code sent after a username and password login. onCreate reads the password
 * from the intent extras, shows the prompt, sizes the pin input from the session's OTP length and
 * starts a countdown from the session's timeout; when the countdown ends, the resend button
 * replaces the timer. Submitting sends the username, password, device id and code to the OTP
 * endpoint, and resending repeats the login request. Both show the progress dialog and report to
 * onStatus, which closes it and then either moves on or shows an alert. A successful login opens
 * CustomActivity, or ProfileActivity when both GST settings are on and Aadhaar or PAN is missing.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chaos.view.PinView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.LoginOtpRequest;
import com.dorrabex.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = "OTPActivity";
    public SessionManager session;
    public Context CONTEXT;
    public RequestListener requestListener;
    /**
     * The dialog is made non-cancelable in onCreate, so the user can't dismiss it while a request
     * is in flight; only hideDialog, called from onStatus, closes it.
     */
    public ProgressDialog pDialog;
    public Timer timer = new Timer();
    public TextView textView_send, reverse_timer, btn_resend;
    public CoordinatorLayout coordinatorLayout;
    public Common common;
    public Snackbar snackbar;
    public PinView firstPinView;
    /**
     * Holds the password passed in under AppConfig.PWD, which is sent again with both the
     * verification request and the resend request. It keeps its "" default when there are no
     * extras, and becomes null if extras exist without that key.
     */
    public String PWD = "";
    public Toolbar toolbar;
    public static long BACK_PRESS;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before the layout is inflated, so the soft keyboard stays
        // hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = OTPActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                PWD = (String) bundle.get(AppConfig.PWD);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        textView_send = (TextView) findViewById(R.id.textView_send);
        // substring shows only the user name from index 8 onward. A name shorter than 8
        // characters shows nothing after the message.
        String userName = session.getUSER_NAME();
        textView_send.setText(getString(R.string.please_type_the_verification_code_sent_to) + (userName.substring(Math.min(8, userName.length()))));
        //set Total no of OTP box visible
        firstPinView = (PinView) findViewById(R.id.firstPinView);
        // Only a stored length of 8 changes anything: the pin view gets 8 boxes and the global
        // AppConfig.OTPLENGTH is set to 8. Any other value keeps the layout's box count and leaves
        // the global untouched.
        if (session.getOtplength() == 8) {
            firstPinView.setItemCount(8);
            AppConfig.OTPLENGTH = 8;
        }
        reverse_timer = (TextView) findViewById(R.id.reverse_timer);
        reverse_timer.setVisibility(View.VISIBLE);
        // The countdown starts at the session's timeout in seconds, and the resend button stays
        // hidden until it ends.
        reverseTimer(session.getOtptimeoutsecs(), reverse_timer);

        btn_resend = (TextView) findViewById(R.id.btn_resend);
        btn_resend.setVisibility(View.GONE);
        findViewById(R.id.btn_resend).setOnClickListener(this);
        findViewById(R.id.btn_otp).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try {
            int viewID = view.getId();
            if (viewID == R.id.btn_otp) {
                // A code is sent only when it has more than 5 characters after trimming: "12345"
                // does nothing, "123456" is sent. With 8 boxes, a 6- or 7-digit code also passes
                // this check.
                if (firstPinView.getText().toString().trim().length() > 5) {
                    otpLogin(firstPinView.getText().toString().trim());
                }
            } else if (viewID == R.id.btn_resend) {
                otpresend();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Repeats the login call with the saved username and password, plus location and registration
     * id, to get a new code. No new countdown is started here, so the resend button stays visible
     * after a resend.
     */
    public final void otpresend() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> mAuth = new HashMap<>();
                mAuth.put(AppConfig.UID, session.getUSER_NAME());
                mAuth.put(AppConfig.PWD, PWD);
                mAuth.put(AppConfig.IP, session.getDeviceID());
                mAuth.put(AppConfig.LOC, session.getDeviceLOC());
                mAuth.put(AppConfig.REG, session.getRegID());
                mAuth.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener,
                        session.getUSER_NAME(), PWD, true, AppConfig.USER_LOGIN_URL, mAuth);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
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
     * Sends the typed code together with the username, password and device id. The dialog shown
     * here stays up until onStatus hides it.
     */
    public final void otpLogin(String Otpstring) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Otp verification...");
                showDialog();
                Map<String, String> mAuth = new HashMap<>();
                mAuth.put(AppConfig.UID, session.getUSER_NAME());
                mAuth.put(AppConfig.PWD, PWD);
                mAuth.put(AppConfig.IP, session.getDeviceID());
                mAuth.put(AppConfig.OTP, Otpstring);
                mAuth.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginOtpRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_LOGIN_OTP_URL, mAuth);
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

            // The progress dialog is closed first, so no reply leaves it showing, whichever branch
            // follows.
            hideDialog();
            if (status.equals("SUCCESS")) {
                // The GST settings are stored as strings, so the document check runs only when
                // both hold exactly "true"; otherwise the user goes straight to CustomActivity.
                if(session.getPrefSettingsCheckgst().equals("true") && session.getPrefSettingsForcegst().equals("true")){
                    // Both Aadhaar and PAN must be non-empty. If either is empty, ProfileActivity
                    // opens with PANCARD_NO set to true and a slide-in animation.
                    if (!session.getPrefAadhaarNumber().equals("") && session.getPrefAadhaarNumber().length() >= 1 && session.getPrefPanCard().length() >= 1 && !session.getPrefPanCard().equals("")) {

                        startActivity(new Intent(this,CustomActivity.class));
                        // Calling finish() after each start removes this screen from the back
                        // stack, so pressing back on the next screen doesn't return to OTP entry.
                        finish();
                    } else {
                        Intent intent = new Intent(CONTEXT, ProfileActivity.class);
                        intent.putExtra(AppConfig.PANCARD_NO, true);
                        ((Activity) CONTEXT).startActivity(intent);
                        finish();
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    }
                }else {
                    startActivity(new Intent(this,CustomActivity.class));
                    finish();
                }



            } else if (status.equals("LOGINOTP")) {
                // LOGINOTP shows the server message in a success dialog and keeps the user here.
                // FAILED and ERROR show the message as an error and a warning respectively, and
                // any other status shows a generic server string.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // Repeated calls add nothing: a second show while the dialog is visible, or a hide while
        // it is hidden, is skipped.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    public void reverseTimer(int Seconds, final TextView tv) {

        // The extra 1000 ms makes the first display show the full timeout. For example, 60 s
        // becomes 61000 ms; a first tick just under 61000 ms yields 60 whole seconds, shown as
        // "01:00".
        CountDownTimer c = new CountDownTimer(Seconds * 1000 + 1000, 1000) {
            @Override
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                // Each tick shows the timer again and hides the resend button, so both stay that
                // way for the whole countdown.
                reverse_timer.setVisibility(View.VISIBLE);
                btn_resend.setVisibility(View.GONE);
                // Remaining milliseconds become whole seconds, then minutes and seconds: 125000 ms
                // gives 125 s, which is 2 minutes and 5 seconds, shown as "02:05".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                tv.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onFinish() {

                // The display is set to 00:00 here because CountDownTimer doesn't deliver a final
                // tick at zero. The timer then hides and the resend button appears in black.
                tv.setText("00:00");
                reverse_timer.setVisibility(View.GONE);
                btn_resend.setVisibility(View.VISIBLE);
                btn_resend.setTextColor(Color.BLACK);

            }
        };
        c.start();
    }



    private void BackButton() {
        try {

            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent i = new Intent(CONTEXT, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }
}
