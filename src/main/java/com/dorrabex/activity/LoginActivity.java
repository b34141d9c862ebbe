/*
 * Runs a login screen that checks the username and password fields and then sends login or
 * forgot-password requests through request singletons. The outcome comes back through onStatus and
 * leads either to the next screen or to an alert dialog. On creation the screen also fetches app
 * settings, logs the messaging token, stores the installation ID in the session and binds the
 * location updates service. It then guides the user through location and notification permissions
 * and the system location settings check. Permission answers arrive in onRequestPermissionsResult,
 * the settings resolution in onActivityResult, and the bound service in mService once the
 * connection callback fires.
 */
package com.dorrabex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.popupdialoglib.PopupDialog;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.popupdialoglib.listener.OnDialogButtonClickListener;
import com.dorrabex.requestmanager.AutoSettingsRequest;
import com.dorrabex.requestmanager.ForgotRequest;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.service.LocationUpdatesService;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click listener, request listener and permission-result callback, so
 * button taps, server responses and permission answers all come back into methods of this one
 * instance.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = LoginActivity.class.getSimpleName();
    public EditText inputUserName, inputPassword;
    public TextView errorinputUserName, errorinputPassword;
    public ImageView mLogo;
    public Button btn_login;
    public TextView show_hide, eye, btn_support, btn_email, btn_whatsapp, btn_website;
    /**
     * Passed unchanged to LoginRequest on every login; nothing in this class changes it.
     */
    public boolean check = true;
    public ProgressDialog pDialog;
    /**
     * Set to this activity in onCreate, which is why the later casts of CONTEXT to Activity
     * succeed.
     */
    public Context CONTEXT;
    public RequestListener requestListener;
    public SessionManager session;
    public Common common;
    public String address = "address", SHOW = "Show", HIDE = "Hide";
    /**
     * True means the password is masked, so the next tap on the toggle reveals it.
     */
    public boolean show = true;
    /**
     * Stays empty unless the activity was opened by a VIEW intent carrying data; in that case it
     * holds the link's last path segment.
     */
    public String referralcode = "";
    public Intent intent;
    public Snackbar snackbar;
    /**
     * Static, so the last back-press time outlives this instance. It starts at 0, so 0 + 2000 is
     * always in the past and the first press only shows the snackbar.
     */
    public static long BACK_PRESS;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public CoordinatorLayout coordinatorLayout;

    /**
     * Tags every location permission request, including the combined location and notification
     * request; only results with this code are handled in onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    public LocationSettingsRequest mLocationSettingsRequest;
    public SettingsClient mSettingsClient;
    /**
     * Must match the case in onActivityResult that receives the answer to the location settings
     * resolution dialog. The literal 100 used for the notification-only request goes to
     * onRequestPermissionsResult instead, so the two never meet.
     */
    public static final int REQUEST_CHECK_SETTINGS = 100;

    /**
     * Null until onServiceConnected fires, and set back to null if the connection drops; callers
     * check it or catch the failure.
     */
    public LocationUpdatesService mService = null;
    /**
     * True from a successful connection until onStop unbinds, so unbindService is called only
     * while a binding exists.
     */
    public boolean mBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry; requestFocus switches the window to always-visible
        // once a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        // Uses a separate SessionManager built on the activity context to pass the window and its
        // decor view to ApplyDisplayCutouts before the rest of the setup.
        SessionManager sessionManagers = new SessionManager(LoginActivity.this);
        sessionManagers.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = this;
        requestListener = this;
        AppConfig.SMS_ORIGIN = null;
        AppConfig.DMRBAL_LOAD = true;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        // Copies AppConfig.USER_TOKEN into the session as the API token before any request below
        // is sent.
        session.setApiToken(AppConfig.USER_TOKEN);
        pDialog = new ProgressDialog(CONTEXT);
        // Cannot be cancelled by the user, so it stays up until hideDialog runs in onStatus.
        pDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator2);
        inputUserName = findViewById(R.id.input_username);
        errorinputUserName = findViewById(R.id.errorinputUserName);
        inputPassword = findViewById(R.id.input_password);
        errorinputPassword = findViewById(R.id.errorinputPassword);
        mLogo = findViewById(R.id.logo);
        btn_login = findViewById(R.id.btn_login);
        show_hide = findViewById(R.id.show_hide);
        eye = findViewById(R.id.eye);
        // Every tappable view routes to onClick, which tells them apart by view ID.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_tc).setOnClickListener(this);
        findViewById(R.id.help_tab).setOnClickListener(this);
        findViewById(R.id.fb).setOnClickListener(this);
        findViewById(R.id.insta).setOnClickListener(this);
        findViewById(R.id.twitter).setOnClickListener(this);
        findViewById(R.id.youtube).setOnClickListener(this);
        // A single try covers settings, tokens, binding and the permission flow. An exception in
        // any of these steps skips the remaining ones and is recorded in Crashlytics, while the
        // text watchers and deep-link handling after the block still run.
        try {
            session.setTariffsMPLAN_URL();
            // Fires the settings request at once; its reply arrives asynchronously through
            // onStatus.
            userSettings();
            // The messaging token is only logged when logging is on; it is not stored anywhere
            // here.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        if (AppConfig.LOG) {
                            Log.w("TOKEN Failed", task.getException());
                        }
                        return;
                    }
                    String token = task.getResult();
                    if (AppConfig.LOG) {
                        Log.e("TOKEN", token);
                    }
                }
            });
            // On success the installation ID is saved to the session through setID; on failure the
            // session is left unchanged.
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        if (AppConfig.LOG) {
                            Log.w("ID Failed", task.getException());
                        }
                        return;
                    }
                    String id = task.getResult();
                    if (AppConfig.LOG) {
                        Log.e("ID", id);
                    }
                    session.setID(id);
                }
            });
            // BIND_AUTO_CREATE starts the service if it is not already running. Binding completes
            // asynchronously, so mService can still be null while the permission code below runs.
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Service.BIND_AUTO_CREATE);
            // Without fine location, an explanatory popup comes first. Its positive button checks
            // the permission again before asking, and its negative button asks for nothing.
            if (!checkPermissions()) {
                PopupDialog.getInstance(this).setStyle(Styles.STANDARD).setHeading(getString(R.string.location_permission)).setDescription(getString(R.string.location_des)).setPopupDialogIcon(R.drawable.per_location).setPositiveButtonText(getResources().getString(R.string.positive)).setNegativeButtonText(getResources().getString(R.string.negative)).setCancelable(false).showDialog(new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        super.onPositiveClicked(dialog);
                        if (!checkPermissions()) {
                            requestPermissions();
                        } else {
                            // Permission is already granted here, so only a disabled location
                            // setting needs attention.
                            if (!common.isLocationEnabled(CONTEXT)) {
                                showSettingDialog();
                            }
                        }
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        super.onNegativeClicked(dialog);
                    }
                });
            } else {
                // Permission is granted. If location is off, the settings check runs. If location
                // is on and notifications need no prompt, the permission is requested again; its
                // granted result then reaches onRequestPermissionsResult, which starts updates if
                // the service is bound.
                if (!common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    requestPermissions();
                }
            }

            // The notification permission exists only from Android 13 (TIRAMISU). When location is
            // already granted and on, it is requested together with location under
            // REQUEST_PERMISSIONS_REQUEST_CODE. Otherwise its request code 100 is not
            // REQUEST_PERMISSIONS_REQUEST_CODE, so its result is not handled in
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    if (checkPermissions() && common.isLocationEnabled(CONTEXT)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, REQUEST_PERMISSIONS_REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Each watcher keeps the field it watches, so afterTextChanged can tell the two fields
        // apart by view ID.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputPassword.addTextChangedListener(new MyTextWatcher(inputPassword));

        try {

            Intent appLinkIntent = getIntent();
            String appLinkAction = appLinkIntent.getAction();
            Uri appLinkData = appLinkIntent.getData();
            // Only a VIEW intent with data counts as a deep link. For example, a link whose path
            // is /invite/AB12 sets referralcode to AB12.
            if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
                referralcode = appLinkData.getLastPathSegment();

            }
        } catch (Exception e) {
            // A failure while reading the launch intent is only logged and does not stop the
            // screen.
            Log.e("Exception", " == " + e);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            // Every branch runs inside one try, so a failed navigation or intent launch is
            // recorded in Crashlytics instead of crashing the screen.
            switch (v.getId()) {
                case R.id.btn_forgot:
                    // A forgot-password request needs only a valid username; the password field is
                    // ignored.
                    if (validateUserName()) {
                        passwordforgot();
                    }
                    break;
                case R.id.btn_reg:
                    startActivity(new Intent(CONTEXT, RegisterActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.btn_tc:
                    // This local variable hides the field of the same name. Java keeps it in scope
                    // for the later cases in the switch, which is why the social-link cases can
                    // assign it without declaring it.
                    Intent intent = new Intent(CONTEXT, PolicyActivity.class);
                    intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.title_nav_privacy_policy));
                    // The policy page address is the session's files domain with "/privacy-policy"
                    // appended.
                    intent.putExtra(AppConfig.TYPE, session.filesdomain() + "/privacy-policy");
                    ((Activity) CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.fb:
                    // The social links open through an ACTION_VIEW intent on the fixed AppConfig
                    // address, leaving the choice of handling app to the system.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfig.FB));
                    startActivity(intent);
                    break;
                case R.id.insta:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfig.INSTA));
                    startActivity(intent);
                    break;
                case R.id.twitter:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfig.TWITTER));
                    startActivity(intent);
                    break;
                case R.id.youtube:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfig.YOUTUBE));
                    startActivity(intent);
                    break;
                case R.id.btn_login:
                    // && short-circuits, so when the username fails, the password is not checked
                    // and its error stays hidden. The trimmed username is saved in the session
                    // before the request goes out.
                    if (validateUserName() && validatePassword()) {
                        session.setUSER_NAME(inputUserName.getText().toString().trim());
                        userLogin();
                    }
                    break;
                case R.id.help_tab:
                    startActivity(new Intent(CONTEXT, ContactUsActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.show_hide_pw:
                    if (show) {
                        // Reveals the text, then reapplies the bold typeface and moves the cursor
                        // to the end after the input type changes.
                        inputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        inputPassword.setTypeface(null, Typeface.BOLD);
                        inputPassword.setSelection(inputPassword.getText().length());
                        show = false;
                        show_hide.setText(SHOW);
                        show_hide.setTextColor(Color.BLACK);
                        eye.setTextColor(Color.BLACK);
                    } else {
                        // Masks the text again with the class and password variation flags
                        // combined, and restores the bold typeface and the cursor at the end.
                        inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        inputPassword.setTypeface(null, Typeface.BOLD);
                        inputPassword.setSelection(inputPassword.getText().length());
                        show = true;
                        show_hide.setText(HIDE);
                        show_hide.setTextColor(Color.parseColor("#90000000"));
                        eye.setTextColor(Color.parseColor("#90000000"));
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Returns false and shows an error on an empty field. The stored username setting then decides
     * the rest. "true" requires more than 9 trimmed characters. "false", null or any other value
     * accepts any non-empty text. Any exception also yields false.
     */
    private boolean validateUserName() {

        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.hint_name));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else if (session.getPrefSettingsIsusername() != null && session.getPrefSettingsIsusername().equals("true")) {
                if ((inputUserName.getText().toString().trim().length() > 9)) {
                    errorinputUserName.setVisibility(View.GONE);
                } else {
                    errorinputUserName.setText(getString(R.string.hint_name));
                    errorinputUserName.setVisibility(View.VISIBLE);
                    requestFocus(inputUserName);
                    return false;
                }
            } else if (session.getPrefSettingsIsusername() != null && session.getPrefSettingsIsusername().equals("false")) {
                // This branch repeats the emptiness test that the first branch has already passed,
                // so here it always falls through to hiding the error.
                if ((inputUserName.getText().toString().trim().length() < 1)) {
                    errorinputUserName.setText(getString(R.string.hint_name));
                    errorinputUserName.setVisibility(View.VISIBLE);
                    requestFocus(inputUserName);
                    return false;
                } else {
                    errorinputUserName.setVisibility(View.GONE);
                }
            } else {
                errorinputUserName.setVisibility(View.GONE);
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
     * Only checks that the trimmed password is non-empty; on success it returns true and leaves
     * the error label as it is.
     */
    public final boolean validatePassword() {
        try {
            if (inputPassword.getText().toString().trim().length() < 1) {
                errorinputPassword.setText(getString(R.string.err_msg_password));
                errorinputPassword.setVisibility(View.VISIBLE);
                requestFocus(inputPassword);
                return false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // A second back press within two seconds exits
            if (BACK_PRESS + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
                BACK_PRESS = System.currentTimeMillis();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Sends only the trimmed username and the response format. The reply comes back through
     * onStatus, which dismisses the progress dialog shown here.
     */
    public final void passwordforgot() {

        try {
            // With no network, a warning dialog appears and nothing is sent, so the progress
            // dialog is never shown.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, inputUserName.getText().toString().trim());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ForgotRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_PASSWORD_FORGOT_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Sends the trimmed credentials together with the session's device ID, location and
     * registration ID. The username, password and check flag are also passed to LoginRequest as
     * separate arguments.
     */
    private void userLogin() {

        try {

            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, inputUserName.getText().toString().trim());
                params.put(AppConfig.PWD, inputPassword.getText().toString().trim());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.LOC, session.getDeviceLOC());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, inputUserName.getText().toString().trim(), inputPassword.getText().toString().trim(), check, AppConfig.USER_LOGIN_URL, params);
            } else {
                // Offline login shows an error-type alert, whereas the forgot-password and
                // settings calls show a warning-type alert.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Requests server settings without a progress dialog. Unlike the other two requests, it uses
     * the activity context for the network check and the request instance.
     */
    private void userSettings() {

        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                AutoSettingsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.SETTINGS_URL, params);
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
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("SUCCESS")) {
                // Login succeeded, so the next screen opens and this one finishes; back navigation
                // will not return here.
                startActivity(new Intent(LoginActivity.this, CustomActivity.class));
                finish();

            } else if (status.equals("LOGINOTP")) {
                // The OTP screen receives the trimmed password under AppConfig.PWD, and this
                // screen finishes.
                Intent intent = new Intent(CONTEXT, OTPActivity.class);
                intent.putExtra(AppConfig.PWD, inputPassword.getText().toString().trim());
                ((Activity) CONTEXT).startActivity(intent);
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (status.equals("SEND")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guards make extra show or hide calls harmless, for example a reply to a
     * request that never showed the dialog.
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
     * An inner class, so it reads the activity's fields and calls its validators directly.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Validates live as the user types. Clearing a field only hides its error and does not
         * show one, so an emptied field looks neutral until the submit check runs.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_password:
                        if (!inputPassword.getText().toString().trim().isEmpty()) {
                            validatePassword();
                        } else {
                            errorinputPassword.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                            // Move on to the password once ten characters are entered
                            if (inputUserName.getText().toString().trim().length() == 10) {
                                requestFocus(inputPassword);
                            } else {
                                requestFocus(inputUserName);
                            }
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Only fine location is checked; notification permission is handled separately in onCreate.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The rationale flag is true after an earlier denial that did not block further prompts. In
     * that case a popup explains the request before the system prompt, and its negative button
     * asks for nothing.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            PopupDialog.getInstance(this).setStyle(Styles.IOS).setHeading(getResources().getString(R.string.grant_permission)).setDescription(getResources().getString(R.string.permission_rationale)).setPositiveButtonText(getResources().getString(R.string.positive)).setNegativeButtonText(getResources().getString(R.string.negative)).setCancelable(false).showDialog(new OnDialogButtonClickListener() {
                @Override
                public void onPositiveClicked(Dialog dialog) {
                    super.onPositiveClicked(dialog);
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
                }

                @Override
                public void onNegativeClicked(Dialog dialog) {
                    super.onNegativeClicked(dialog);
                }
            });
        } else {
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (AppConfig.LOG) {
            Log.e(TAG, "onRequestPermissionResult");
        }

        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {

            if (grantResults.length <= 0) {
                if (AppConfig.LOG) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once the permission is granted, location must also be switched on; the settings
                // check handles that, and otherwise updates start only if the service is already
                // bound.
                if (!common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                } else {
                    //noinspection ConstantConditions
                    if (mService != null) {
                        mService.requestLocationUpdates();
                    }
                }
            } else {
                // On denial, a popup offers to open this app's system details page, which it
                // builds from a package URI made with the app's own package name.
                PopupDialog.getInstance(this).setStyle(Styles.IOS).setHeading(getResources().getString(R.string.grant_permission)).setDescription(getResources().getString(R.string.permission_denied_explanation)).setPositiveButtonText(getResources().getString(R.string.settings)).setNegativeButtonText(getResources().getString(R.string.negative)).setCancelable(false).showDialog(new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        super.onPositiveClicked(dialog);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", LoginActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeClicked(Dialog dialog) {
                        super.onNegativeClicked(dialog);
                    }
                });
            }
        }
    }

    /**
     * Checks whether device settings meet a high-accuracy request with a 10000 ms interval and a
     * fastest interval of 5000 ms. Success does nothing. A RESOLUTION_REQUIRED failure opens the
     * system dialog, whose answer returns to onActivityResult with REQUEST_CHECK_SETTINGS. Every
     * other status code is ignored.
     */
    private void showSettingDialog() {

        mSettingsClient = LocationServices.getSettingsClient(CONTEXT);
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();

        try {
            // Both listeners are registered with the activity, so the Tasks API removes them when
            // the activity stops.
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(LoginActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                @SuppressLint("MissingPermission")
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                }
            }).addOnFailureListener(LoginActivity.this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                rae.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sie) {
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            Log.e(TAG, "User agreed to make required location settings changes.");
                            mService.requestLocationUpdates();
                        } catch (Exception e) {
                            Log.e("Exception", " == " + e);
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        try {
                            Log.e(TAG, "User chose not to make required location settings changes.");
                        } catch (Exception e) {
                            Log.e("Exception", " == " + e);
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Casts the binder to LocationUpdatesService.LocalBinder, which works only because the service
     * runs in this app's process.
     */
    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    @Override
    public void onStop() {
        // Unbinds only when a binding is recorded and clears the flag, so a second onStop does not
        // unbind twice.
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
        super.onStop();
    }

}
