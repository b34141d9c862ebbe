/*
 * Verifies a one-time code sent to a mobile number and then signs the user in. onCreate reads the
 * number and a hash from the launching intent, sizes the PIN view and starts a countdown; the
 * resend button appears only when it ends. Submitting posts the code with the hash and device
 * details, and resend asks for a new code. Every request reports back through onStatus, since this
 * activity is the RequestListener. onStatus closes the shared progress dialog, then either starts
 * a token check, refreshes the hash and timer, or moves to the next screen according to the KYC
 * status.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.popupdialoglib.PopupDialog;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.MobileOtpSendRequest;
import com.dorrabex.requestmanager.MobileOtpVerifyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OTPPageActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = "OTPPageActivity";
    /**
     * Activity context for dialogs and intents; the singleton request managers get the application
     * context instead.
     */
    public Context CONTEXT;
    /**
     * Points at this activity so each request manager delivers its reply to onStatus here.
     */
    public RequestListener requestListener;

    //----------------------Session Component----------------//
    public SessionManager session;
    /**
     * Progress dialog of the request in flight; each request overwrites it and onStatus dismisses
     * whichever one is current.
     */
    public PopupDialog dialog;
    /**
     * NUMBER and HASH start empty so a missing extra leaves them non-null; HASH is replaced when a
     * LOGINOTP reply carries a new one, so the next verify sends the fresh value.
     */
    public String PWD = "", NUMBER = "", HASH = "";
    public TextView textView_send, reverse_timer, btn_resend;
    public PinView firstPinView;
    public static long BACK_PRESS;

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // This manager is tied to the activity only to apply cut-out insets to the window; the
        // session field below uses the application context.
        SessionManager session_new = new SessionManager(OTPPageActivity.this);
        session_new.ApplyDisplayCutouts(this.getWindow(), this.getWindow().getDecorView());
        CONTEXT = OTPPageActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());

        BackButton();

        // With no bundle, NUMBER and HASH stay empty; a failing cast is logged to Crashlytics and
        // the screen still builds.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                NUMBER = (String) extras.get(AppConfig.INPUT_NUMBER);
                HASH = (String) extras.get(AppConfig.HASH);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        textView_send = findViewById(R.id.textView_send);
        // Only the part of the number from index 8 on is shown, e.g. a 13-character value shows
        // its last 5 characters.
        textView_send.setText(getString(R.string.please_type_the_verification_code_sent_to) + "" + NUMBER.substring(8));

        firstPinView = findViewById(R.id.firstPinView);
        // An 8-digit OTP setting widens the PIN view and records the length in the shared
        // AppConfig.OTPLENGTH; any other value keeps the layout's item count.
        if (session.getOtplength() == 8) {
            firstPinView.setItemCount(8);
            AppConfig.OTPLENGTH = 8;
        }

        reverse_timer = findViewById(R.id.reverse_timer);
        reverse_timer.setVisibility(View.VISIBLE);

        // Countdown length is read from the session in seconds; resend stays hidden until it
        // reaches zero.
        reverseTimer(session.getOtptimeoutsecs(), reverse_timer);

        btn_resend = findViewById(R.id.btn_resend);
        btn_resend.setVisibility(View.GONE);

        findViewById(R.id.btn_resend).setOnClickListener(this);
        findViewById(R.id.btn_otp).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_otp) {
                // Only codes of 6 or more characters after trimming are sent; shorter input is
                // ignored without a message.
                if (firstPinView.getText().toString().trim().length() > 5)
                    otpLogin(firstPinView.getText().toString().trim());
            } else if (view.getId() == R.id.btn_resend) {
                otpresend(NUMBER);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Asks for a new code for the given number, sending the device ID in the IP field and asking
     * for JSON; the reply arrives in onStatus. Without network only an alert is shown and no
     * progress dialog opens.
     */
    public final void otpresend(String NUMBER) {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.MOBILE, NUMBER);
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

    //---------------------------------Login request----------------
    private void otpLogin(String otp) {
        // Posts the typed code with the mobile number, the current HASH, registration ID,
        // location, device name (manufacturer plus model), platform and app version; the result
        // comes back through onStatus.
        try {
            if (SessionManager.networkCheck.checkNow(getApplicationContext())) {
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.MOBILE, NUMBER);
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.LOC, session.getDeviceLOC());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                params.put(AppConfig.OTP, otp);
                params.put(AppConfig.HASH, HASH);
                params.put(AppConfig.DEVICENAME, Build.MANUFACTURER + " " + Build.MODEL);
                params.put(AppConfig.TYPE, "android");
                params.put(AppConfig.VERSION, AppConfig.VERSION_NAME);
                MobileOtpVerifyRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.LOGINOTPNOAUTH_URL, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Token check for NUMBER through LoginRequest with an empty parameter map; its reply is again
     * routed by onStatus.
     */
    private void checkLogin() {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                HashMap<String, String> params = new HashMap<>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, NUMBER, "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //------------------Login Response------------------//
    @Override
    public void onStatus(String type, String response) {
        try {
            // Every reply first closes the progress dialog opened by the request that produced it.
            if (dialog != null) {
                dialog.dismissDialog();
            }

            // The type string picks the branch: OTP starts the token check, OTP_LOGIN carries a
            // JSON body, SUCCESS leaves the screen, and anything else shows an alert.
            if (type.equals("OTP")) {
                checkLogin();
            } else if (type.equals("OTP_LOGIN")) {
                JSONObject jsonObject = new JSONObject(response);
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");

                // LOGINOTP always stores the returned hash; isreg "true" restarts the countdown,
                // "false" shows an already-registered alert, and any other value does neither.
                if (statuscode.equals("LOGINOTP")) {
                    String message = jsonObject.getString("isreg");
                    HASH = jsonObject.getString("hash");

                    if (message.equals("true")) {
                        reverseTimer(session.getOtptimeoutsecs(), reverse_timer);
                    }

                    if (message.equals("false")) {
                        session.SHOW_ALERT(CONTEXT, Styles.FAILED, getResources().getString(R.string.failed), "User already registered.");
                    }
                } else {
                    session.SHOW_ALERT(CONTEXT, Styles.FAILED, statuscode, status);
                }
            } else if (type.equals("SUCCESS")) {
                // APPROVED opens CustomActivity; any other KYC status opens the KYC screen with
                // SELECTTYPE set to ON. Both branches finish this activity so back does not return
                // to code entry.
                if (session.getKycStatus().equals("APPROVED")) {
                    Intent ii = new Intent(CONTEXT, CustomActivity.class);
                    startActivity(ii);
                    finish();
                } else {
                    Intent intent_navigate = new Intent(CONTEXT, KycPageActivity.class);
                    intent_navigate.putExtra(AppConfig.SELECTTYPE, "ON");
                    ((Activity) CONTEXT).startActivity(intent_navigate);
                    ((Activity) CONTEXT).finish();
                }
            } else if (type.equals("FAILED")) {
                session.SHOW_ALERT(CONTEXT, Styles.FAILED, type, response);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.FAILED, getString(R.string.oops), response);
            }
        } catch (Exception e) {
            // A body that is not valid JSON or lacks one of the keys lands here and is only
            // logged; the dialog is already closed by then.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Counts Seconds down on tv as mm:ss once a second. The extra 1000 ms makes the first tick,
     * just under 126000 ms left for Seconds = 125, read 02:05 rather than 02:04. Seconds * 1000 is
     * int arithmetic, so values above about 2.1 million seconds overflow.
     */
    public void reverseTimer(int Seconds, TextView tv) {

        new CountDownTimer(Seconds * 1000 + 1000, 1000) {

            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                // Set on every tick so a restarted timer hides the resend button again.
                reverse_timer.setVisibility(View.VISIBLE);
                btn_resend.setVisibility(View.GONE);
                int sec = (int) (millisUntilFinished / 1000);
                tv.setText(String.format("%02d", sec / 60) + ":" + String.format("%02d", sec % 60));
            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // The last tick can be skipped when less than one interval remains, so 00:00 is
                // written here explicitly.
                tv.setText("00:00");
                reverse_timer.setVisibility(View.GONE);
                btn_resend.setVisibility(View.VISIBLE);
                btn_resend.setTextColor(Color.BLACK);
            }

        }.start(); // Do not forget to start the reverse timer

    }

    /**
     * Back goes to LoginActivity and closes this screen. The callback is created enabled so it
     * applies at once, and it is tied to this activity's lifecycle so it is removed on destroy.
     */
    private void BackButton() {
        try {
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent mainIntent = new Intent(CONTEXT, LoginActivity.class);
                    startActivity(mainIntent);
                    finish();

                }
            };
            getOnBackPressedDispatcher().addCallback(this, callback);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
