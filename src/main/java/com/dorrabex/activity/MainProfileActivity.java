/*
 * Shows the signed-in user's profile, lets them edit the outlet name, first and last name, email
 * and date field, and submits the changes with an optional square profile photo. onCreate fills
 * every field from SessionManager and then attaches live validators, and the submit button runs
 * the validators before userupdate posts a parameter map through UserUpdateRequest. Server replies
 * arrive in onStatus through this activity as RequestListener. An "UPDATE" reply starts userLogin,
 * whose "SUCCESS" reply refills the fields from the session and notifies the BalUpdateListener.
 * The bitmap_photo field is set by onActivityResult and read when the form is submitted, so
 * picking a photo must happen before pressing submit for it to be sent.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.imagepicker.ImagePicker;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.crop.ImageViewExtensionKt;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.UserUpdateRequest;
import com.dorrabex.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the photo and submit buttons and as the callback target for
 * both network requests it starts, so every server reply for this screen is handled in onStatus.
 */
public class MainProfileActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Used both as the Crashlytics breadcrumb text and as the logcat tag.
     */
    public static final String TAG = "MainProfileActivity";

    public Common common;
    /**
     * Copied from the global AppConfig slot when the activity is created; it can be null, so it is
     * checked before use in onStatus.
     */
    public BalUpdateListener balUpdateListener;
    /**
     * Set to this activity in onCreate and handed to the request singletons, which is how replies
     * reach onStatus.
     */
    public RequestListener requestListener;

    /**
     * Each input has a matching error label on the next line that the validators show with a
     * message or hide.
     */
    public EditText inputNumber, inputUsername, inputFirst, inputLast, inputEmail, inputOutletname, inputDBO;
    public TextView errorinputNumber, errorinputUsername, errorinputFirst, errorinputLast, errorinputEmail, errorinputOutletname, errorinputDBO;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    /**
     * Activity context rather than application context, used for the alert dialog builders, their
     * icon drawables and the network check in userLogin.
     */
    public Context CONTEXT;
    public ImageView imgProfile;
    public static long BACK_PRESS;
    public SessionManager session;
    /**
     * Non-cancelable progress dialog shown while an update request runs; onStatus hides it as its
     * first step.
     */
    public ProgressDialog pDialog;
    static {

        // Lets compat widgets load vector drawables from resources, which the navigation and
        // placeholder icons may rely on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }
    public Toolbar toolbar;
    /**
     * Stays null until the user picks a photo, in which case the update sends an empty image
     * string.
     */
    public Bitmap bitmap_photo = null;
    /**
     * Passed to the image picker and matched again in onActivityResult to recognise its result.
     */
    public static final int PROFILE_IMAGE_REQ_CODE = 101;
    public Uri mProfileUri;

    /**
     * Builds the screen, prefills it from the stored session and wires the listeners; the order
     * matters because the text watchers are added only after the fields are filled.
     */
    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; requestFocus switches the window to always-visible once
        // a validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mainprofile);
        // A separate SessionManager built on the activity is used only to apply display cutout
        // handling to this window.
        SessionManager sessionManager=new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());
        CONTEXT = MainProfileActivity.this;
        requestListener = this;
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        // The session used by the rest of the screen is built on the application context and is
        // read again after a successful refresh.
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinatorprofile);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        errorinputUsername = findViewById(R.id.errorinputUsername);
        errorinputNumber = findViewById(R.id.errorinputNumber);
        errorinputOutletname = findViewById(R.id.errorinputOutletname);//ouletname
        errorinputEmail = findViewById(R.id.errorinputEmail);
        errorinputFirst = findViewById(R.id.errorinputFirst);
        errorinputLast = findViewById(R.id.errorinputLast);
        errorinputDBO = findViewById(R.id.errorinputDBO);

        inputUsername = findViewById(R.id.input_username);
        // The username is display only, so it is disabled and never validated on submit.
        inputUsername.setEnabled(false);
        inputUsername.setCursorVisible(false);
        inputUsername.setText(session.getUSER_NAME());

        inputNumber = findViewById(R.id.input_number);
        inputNumber.setCursorVisible(false);
        inputNumber.setEnabled(false);
        // This disabled field is also filled with the session user name, not a separate phone
        // value.
        inputNumber.setText(session.getUSER_NAME());

        imgProfile = findViewById(R.id.imgProfile);

        inputOutletname = findViewById(R.id.input_outletname);//ouletname
        inputOutletname.setText(session.getUSER_OUTLETNAME());

        inputEmail = findViewById(R.id.input_email);
        inputEmail.setText(session.getUSER_EMAIL());

        inputFirst = findViewById(R.id.input_first);
        inputFirst.setText(session.getUSER_FIRST());

        inputLast = findViewById(R.id.input_last);
        inputLast.setText(session.getUSER_LAST());

        inputDBO = findViewById(R.id.input_dbo);
        inputDBO.setText(session.getUSER_DBO());

        // Watchers are attached after setText so the prefilled values do not trigger validation
        // and error labels on first load; the outlet name has no case in afterTextChanged, so it
        // is only checked on submit.
        inputOutletname.addTextChangedListener(new MyTextWatcher(inputOutletname));//ouletname
        inputFirst.addTextChangedListener(new MyTextWatcher(inputFirst));
        inputLast.addTextChangedListener(new MyTextWatcher(inputLast));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputDBO.addTextChangedListener(new MyTextWatcher(inputDBO));

        // With a stored picture path the image is loaded from the files domain plus that path; an
        // empty path shows the default person drawable.
        if (session.getKycProfilepicturepath().length() > 0) {
            ImageUtil.displayImageKYC(imgProfile, session.filesdomain() + session.getKycProfilepicturepath(), null);
        } else {
            ImageViewExtensionKt.setDrawableImage(imgProfile, R.drawable.ic_person, true);
        }

        findViewById(R.id.fab_add_photo).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);

    }


    /**
     * For the submit button the validators run in a fixed order and stop at the first failure, so
     * only that field shows its error and gets focus. For example, a filled outlet name with an
     * empty first name fails at validateFirstName, and the last name, email and date are not
     * checked and no request is sent. Any exception thrown here is recorded to Crashlytics instead
     * of crashing the screen.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.btn_reg:
                    if (!validateOutletName()) {//ouletname
                        return;
                    }
                    if (!validateFirstName()) {
                        return;
                    }
                    if (!validateLastName()) {
                        return;
                    }
                    if (!validateEmail()) {
                        return;
                    }
                    if (!validateDateDOB()) {
                        return;
                    }
                    userupdate(bitmap_photo);
                    break;

                case R.id.fab_add_photo:
                    pickProfileImage();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Trimmed length decides the result: zero characters shows the required message, one to nine
     * characters shows the length message, and ten or more passes. For example, "  123456789 "
     * trims to nine characters and fails the second check. An exception returns false.
     */
    private boolean validateUserName() {

        try {
            if (inputUsername.getText().toString().trim().length() < 1) {
                errorinputUsername.setText(getString(R.string.err_msg_username));
                errorinputUsername.setVisibility(View.VISIBLE);
                requestFocus(inputUsername);
                return false;
            } else if (inputUsername.getText().toString().trim().length() <= 9) {
                errorinputUsername.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUsername.setVisibility(View.VISIBLE);
                requestFocus(inputUsername);
                return false;
            } else {
                errorinputUsername.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Same length rules as the username check: blank fails, one to nine trimmed characters fail
     * with a separate message, and ten or more pass.
     */
    private boolean validateMobileNumber() {

        try {
            if (inputNumber.getText().toString().trim().length() < 1) {
                errorinputNumber.setText(getString(R.string.err_msg_numberp));
                errorinputNumber.setVisibility(View.VISIBLE);
                requestFocus(inputNumber);
                return false;
            } else if (inputNumber.getText().toString().trim().length() <= 9) {
                errorinputNumber.setText(getString(R.string.err_v_msg_numberp));
                errorinputNumber.setVisibility(View.VISIBLE);
                requestFocus(inputNumber);
                return false;
            } else {
                errorinputNumber.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Blank and malformed addresses get the same message; the address is trimmed before matching,
     * so surrounding spaces do not cause a failure.
     */
    private boolean validateEmail() {

        try {
            String email = inputEmail.getText().toString().trim();

            if (email.isEmpty() || !isValidEmail(email)) {
                errorinputEmail.setText(getString(R.string.err_v_msg_email));
                errorinputEmail.setVisibility(View.VISIBLE);
                requestFocus(inputEmail);
                return false;
            } else {
                errorinputEmail.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Passes only when the whole string matches the platform EMAIL_ADDRESS pattern; the TextUtils
     * check also turns a null into false.
     */
    private static boolean isValidEmail(String email) {

        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Passes for any non-blank value after trimming; there is no length or character rule.
     */
    public final boolean validateOutletName() {

        try {
            if (inputOutletname.getText().toString().trim().length() < 1) {
                errorinputOutletname.setText(getString(R.string.error_outlet));
                errorinputOutletname.setVisibility(View.VISIBLE);
                requestFocus(inputOutletname);
                return false;
            } else {
                errorinputOutletname.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Passes for any non-blank value after trimming.
     */
    private boolean validateFirstName() {

        try {
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_firsttname));
                errorinputFirst.setVisibility(View.VISIBLE);
                requestFocus(inputFirst);
                return false;
            } else {
                errorinputFirst.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Passes for any non-blank value after trimming.
     */
    public final boolean validateLastName() {

        try {
            if (inputLast.getText().toString().trim().length() < 1) {
                errorinputLast.setText(getString(R.string.err_msg_lastname));
                errorinputLast.setVisibility(View.VISIBLE);
                requestFocus(inputLast);
                return false;
            } else {
                errorinputLast.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Unlike the other validators this one has no try block, so an exception from
     * Common.validateMinus reaches the caller's catch. Blank input shows the required message. A
     * trimmed length of nine or less shows the date message; for example, "1990-1-1" is eight
     * characters and fails here. Longer values must also pass validateMinus, and a rejection there
     * shows the same date message. Because the text watcher calls this on each edit, the error
     * stays visible until ten characters are typed.
     */
    private boolean validateDateDOB() {
        if (inputDBO.getText().toString().trim().length() < 1) {
            errorinputDBO.setText(getString(R.string.err_msg_date));
            errorinputDBO.setVisibility(View.VISIBLE);
            requestFocus(inputDBO);
            return false;
        } else if (inputDBO.getText().toString().trim().length() <= 9) {
            errorinputDBO.setText(getString(R.string.err_msg_datedob));
            errorinputDBO.setVisibility(View.VISIBLE);
            requestFocus(inputDBO);
            return false;
        } else if (!common.validateMinus(inputDBO.getText().toString().trim())) {
            errorinputDBO.setText(getString(R.string.err_msg_datedob));
            errorinputDBO.setVisibility(View.VISIBLE);
            requestFocus(inputDBO);
            return false;
        } else {
            errorinputDBO.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * The keyboard mode changes only if the view actually took focus; the new mode stays in effect
     * for the window after that.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks connectivity first. When online it shows the progress dialog, encodes the photo if
     * one was picked, and posts the token, names, email, image and date with a JSON format flag.
     * The reply comes back through onStatus, which also hides the dialog. When offline it shows a
     * warning alert and sends nothing.
     */
    public final void userupdate(Bitmap bitmapimage) {

        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();
                String image;
                if (bitmapimage != null) {
                    image = getStringImage(bitmapimage);
                } else {
                    image = "";
                }
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FNAME, inputFirst.getText().toString().trim());
                params.put(AppConfig.LNAME, inputLast.getText().toString().trim());
                params.put(AppConfig.EMAIL, inputEmail.getText().toString().trim());
                params.put(AppConfig.PROFILEIMAGE, image);
                params.put(AppConfig.DOB, inputDBO.getText().toString().trim());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                UserUpdateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_UPDATE_URL, params);
            } else {
                // The offline alert cannot be dismissed by tapping outside, and both button
                // callbacks are empty, so nothing further happens after the user closes it.
                new FancyAlertDialogs.Builder(CONTEXT).setBackgroundColor(Color.parseColor(AppConfig.WARNING))

                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })

                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Exceptions always go to Crashlytics, but reach logcat only when AppConfig.LOG is on.
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Asks the server to re-verify the session for the stored user name, with the fixed arguments
     * "1" and true and an empty parameter map. It uses the same listener, so its reply also lands
     * in onStatus, where "SUCCESS" refreshes the form. No progress dialog is shown for this call,
     * and the hideDialog in onStatus does nothing when none is showing.
     */
    private void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                HashMap<String, String> params = new HashMap<>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new FancyAlertDialogs.Builder(CONTEXT).setBackgroundColor(Color.parseColor(AppConfig.WARNING))

                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })

                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * The first argument is a result code and the second is the text shown to the user. The
     * progress dialog is hidden before any branch runs. A null code throws on equals and ends in
     * the catch block, so no alert appears.
     */
    @Override
    public void onStatus(String message, String status) {
        try {
            hideDialog();
            if (message.equals("UPDATE")) {
                // The refresh request starts before the success alert is built; its reply arrives
                // later as a separate onStatus call.
                userLogin();
                new FancyAlertDialogs.Builder(CONTEXT).setBackgroundColor(Color.parseColor(AppConfig.SUCCESS))

                        .setTitle(getString(R.string.success))
                        .setMessage(status)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_success), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })

                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            } else if (message.equals("SUCCESS")) {

                // The watchers are already attached, so these setText calls run the live
                // validators on the refreshed values.
                inputOutletname.setText(session.getUSER_OUTLETNAME());
                inputEmail.setText(session.getUSER_EMAIL());
                inputFirst.setText(session.getUSER_FIRST());
                inputLast.setText(session.getUSER_LAST());
                inputDBO.setText(session.getUSER_DBO());

                // Only called when a listener was registered globally before this activity was
                // created.
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session, null, "1", "2");
                }

            } else if (message.equals("FAILED")) {

                // For a failure the raw code string itself is used as the alert title, not a
                // localized string.
                new FancyAlertDialogs.Builder(CONTEXT).setBackgroundColor(Color.parseColor(AppConfig.FAILED))

                        .setTitle(message)
                        .setMessage(status)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.FAILED))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_failed), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })

                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();

            } else if (message.equals("ERROR")) {

                new FancyAlertDialogs.Builder(CONTEXT).setBackgroundColor(Color.parseColor(AppConfig.WARNING))

                        .setTitle(getString(R.string.oops))
                        .setMessage(status)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })

                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            } else {

                // Any code other than the four handled above, including ones from the login
                // request, gets the same warning alert as "ERROR".
                new FancyAlertDialogs.Builder(CONTEXT).setBackgroundColor(Color.parseColor(AppConfig.WARNING))

                        .setTitle(getString(R.string.oops))
                        .setMessage(status)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })

                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            }
        } catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Validates one field as the user types, choosing the rule by the view id it was built with.
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The field this watcher was attached to; its id selects the case in afterTextChanged.
         */
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * A field that is blank after trimming only hides its error, so the "required" messages
         * appear only when submitting. The outlet name id has no case, so edits to it do nothing
         * here.
         */
        @Override
        public void afterTextChanged(Editable editable) {


            try {
                switch (view.getId()) {
                    case R.id.input_dbo:
                        if (!inputDBO.getText().toString().trim().isEmpty())
                            validateDateDOB();
                        else
                            errorinputDBO.setVisibility(View.GONE);
                        break;
                    case R.id.input_email:
                        if (!inputEmail.getText().toString().trim().isEmpty())
                            validateEmail();
                        else
                            errorinputEmail.setVisibility(View.GONE);
                        break;
                    case R.id.input_first:
                        if (!inputFirst.getText().toString().trim().isEmpty())
                            validateFirstName();
                        else
                            errorinputFirst.setVisibility(View.GONE);
                        break;
                    case R.id.input_last:
                        if (!inputLast.getText().toString().trim().isEmpty())
                            validateLastName();
                        else
                            errorinputLast.setVisibility(View.GONE);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * The isShowing guard keeps repeated submits from calling show on a dialog that is already
     * visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard makes this safe to call from every onStatus, including replies to userLogin, which
     * never shows the dialog.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Opens the picker with a square crop and a size cap. The interceptor and dismiss callbacks
     * only write debug logs. The result is delivered to onActivityResult under
     * PROFILE_IMAGE_REQ_CODE.
     */
    public void pickProfileImage() {
        try {
            ImagePicker.with(this).cropSquare()
                    .setImageProviderInterceptor(imageProvider -> {
                        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.toString());
                        return null;
                    }).
                            setDismissListener(() -> Log.d("ImagePicker", "Dialog Dismiss"))
                    .maxResultSize(200, 200)//Final image resolution will be less than 200 x 200
                    .start(PROFILE_IMAGE_REQ_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * On success the picked image is shown and kept as a bitmap for the next submit. A picker
     * error shows the picker's own message, and any other result code is treated as a cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            if (requestCode == PROFILE_IMAGE_REQ_CODE) {
                //Image Uri will not be null for RESULT_OK
                mProfileUri = fileUri;
                imgProfile.setImageURI(fileUri);
                // The bitmap is read from the drawable that setImageURI just produced, before
                // setLocalImage replaces the view's image; this bitmap is what userupdate later
                // encodes.
                bitmap_photo = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();
                ImageViewExtensionKt.setLocalImage(imgProfile, fileUri, true);
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // ImagePicker.getError turns the returned intent into a readable message for the
            // toast.
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Compresses the bitmap to JPEG and returns it as a single-line Base64 string. A null bitmap,
     * or a failure during compression, returns an empty string, which the server receives the same
     * way as "no new photo". The Base64 length is four characters for every three bytes, rounded
     * up, so 12,000 JPEG bytes become 16,000 characters.
     */
    public String getStringImage(Bitmap bmp) {
        if (bmp != null) {
            String encodedImage = "";
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 80 keeps the upload small; the picker has already capped the
                // image at 200 by 200.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                // NO_WRAP leaves out the line breaks the default Base64 flags would insert every
                // 76 characters, so the value goes into the form parameter as one unbroken string.
                encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            return encodedImage;
        } else {
            return "";
        }
    }

}
