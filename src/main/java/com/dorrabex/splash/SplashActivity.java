/*
 * Shows a splash screen with the app version, then sends the user either to the login screen or,
 * when a stored API token verifies, to CustomActivity. onCreate picks the path. With a non-empty
 * stored token it calls checkLogin, which sends a verification request through LoginRequest and
 * waits for onStatus. Otherwise, or when reading the token throws, it schedules MyTimerTask on
 * timer, which opens the login screen after AppConfig.TIME_SEC milliseconds. The timer is shared
 * by onCreate, MyTimerTask and onDestroy, and onDestroy cancels it so a pending task does not fire
 * once the activity is gone.
 */
package com.dorrabex.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dorrabex.R;
import com.dorrabex.activity.CustomActivity;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SplashActivity extends AppCompatActivity implements RequestListener, ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = SplashActivity.class.getSimpleName();
    public static final int PERMISSION_REQUEST_CODE = 1;

    public Context CONTEXT;
    public Common common;
    public RequestListener requestListener;
    public static long BACK_PRESS;
    public ImageView mKenBurns, mLogo;
    public TextView splash_version;
    public MyTimerTask myTimerTask;
    public Timer timer;
    public SessionManager session;
    public Snackbar snackbar;
    public ObjectAnimator alphaAnimation;
    public TextView callBtnView;
    public CoordinatorLayout coordinatorLayout;
    public Timer splashTimer = new Timer();

    @SuppressLint("LongLogTag")
    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so this call has to come
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_android_loading);
        // This separate SessionManager, built on the activity context, is used only to apply
        // display cutouts to this activity's window.
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = SplashActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator1);
        mKenBurns = findViewById(R.id.ken_burns_images);
        try {
        // A null from getSplashImageEnable makes equals throw. The catch below logs it to
        // Crashlytics and the splash carries on.
        if (session.getSplashImageEnable().equals("true")) {
            if (session.getSplashImage() != null && !session.getSplashImage().equals("") && !session.getSplashImage().equals("NO")) {
                if (session.getSplashImage() != null) {
                    session.filesdomain();
                    session.getSplashImage();
                }
            }
        }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        mLogo = findViewById(R.id.logo);
        splash_version = findViewById(R.id.splash_version);
        try {
            // The label is AppConfig.VERSION followed by the installed versionName. For a
            // versionName of 2.1, that is the AppConfig.VERSION text with 2.1 appended.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            String pkg = AppConfig.VERSION + version;
            splash_version.setText(pkg);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        try {
            // A null token makes isEmpty throw. The catch then falls back to the same delayed
            // login screen as an empty token.
            if (!session.getUSER_API_TOKEN().isEmpty()) {
                // No timer is scheduled on this path, so leaving the splash depends only on
                // onStatus being called.
                checkLogin();
            } else {
                timer.schedule(myTimerTask, AppConfig.TIME_SEC);
            }
        }
        catch (Exception e){
            timer.schedule(myTimerTask, AppConfig.TIME_SEC);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling discards a task that has not run yet, so loadLogin cannot start an activity
        // after this one is destroyed. Calling cancel again after MyTimerTask has already
        // cancelled the timer has no effect.
        timer.cancel();
    }


    /**
     * TimerTask runs on the Timer's own background thread, so the work is posted to the UI thread
     * before an activity is started.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            SplashActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The task is one-shot, so cancelling here ends the timer's thread once it has
                    // fired.
                    timer.cancel();
                    loadLogin();
                }
            });
        }
    }

    /**
     * Finishing the splash after starting LoginActivity removes it from the back stack, so
     * pressing back does not return to it.
     */
    public void loadLogin() {
        try {
            Intent iNext = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(iNext);
            ((Activity) CONTEXT).finish();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The result does not come back from this method. LoginRequest reports it later through
     * requestListener, which is this activity, into onStatus. Without a network only a warning
     * dialog is shown.
     */
    private void checkLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);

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
     * SUCCESS opens CustomActivity, LOGINOTP opens LoginActivity, and FAILED or ERROR go through
     * loadLogin. Any other type leaves the splash on screen.
     */
    @Override
    public void onStatus(String TYPE, String message) {
        try {

            // A null TYPE throws here, and the catch then falls back to loadLogin.
            if (TYPE.equals("SUCCESS")) {
                Intent iNext = new Intent(CONTEXT, CustomActivity.class);
                startActivity(iNext);
                finish();
            } else if (TYPE.equals("LOGINOTP")) {
                Intent iNext = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(iNext);
                finish();
            } else if (TYPE.equals("FAILED")) {
                loadLogin();
            } else if (TYPE.equals("ERROR")) {
                loadLogin();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            loadLogin();
        }
    }

}
