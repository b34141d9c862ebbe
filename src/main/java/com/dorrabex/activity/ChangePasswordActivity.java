/*
 * Changes the signed-in user's password. The form has three fields (old, new and confirmation),
 * each with its own show/hide toggle, plus a submit button, and onClick routes all four controls.
 * On submit, validateOLD runs and then confirmPassword; only when both pass does onChnage send the
 * token, the old password and the confirmation value through ChangePasswordRequest, with this
 * activity as the listener. The reply comes to onStatus, which closes the progress dialog. On
 * "SUCCESS" it stores AppConfig.USER_TOKEN as the API token, opens LoginActivity and finishes both
 * this screen and the activity held in AppConfig.CONTEXTDATA; any other status shows a warning.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.ChangePasswordRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = ChangePasswordActivity.class.getSimpleName();
    /**
     * Created as non-cancelable in onCreate, so once shown it stays up until hideDialog is called
     * from onStatus.
     */
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public SessionManager session;
    public Snackbar snackbar;
    public RequestListener requestListener;
    public EditText inputOLD, inputNEW, inputCONF;
    public TextView errorinputnew, errorinputconf, errorinputold, show_hide, show_hide_new, show_hide_conf, eye, eye_new, eye_conf;
    /**
     * Each flag is true while its field is masked, so the next tap on that toggle switches the
     * field to plain text and sets the flag to false.
     */
    public boolean show = true, show_new = true, show_conf = true;
    /**
     * Label texts for the toggles; the branch that reveals a field sets SHOW, and the branch that
     * masks it sets HIDE.
     */
    public String SHOW = "Show", HIDE = "Hide";
    public static long BACK_PRESS;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches it to always visible when validation
        // points the user at a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changepassword);
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = ChangePasswordActivity.this;
        requestListener = this;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        // The user cannot dismiss the progress dialog while a request is running.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_CHANGE_PASSWORD);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        coordinatorLayout = findViewById(R.id.coordinatorchange);
        inputOLD = findViewById(R.id.input_old);
        errorinputold = findViewById(R.id.errorinputold);
        show_hide = findViewById(R.id.show_hide);
        eye = findViewById(R.id.eye);
        inputNEW = findViewById(R.id.input_new);
        errorinputnew = findViewById(R.id.errorinputnew);
        show_hide_new = findViewById(R.id.show_hide_new);
        eye_new = findViewById(R.id.eye_new);
        inputCONF = findViewById(R.id.input_conf);
        errorinputconf = findViewById(R.id.errorinputconf);
        show_hide_conf = findViewById(R.id.show_hide_conf);
        eye_conf = findViewById(R.id.eye_conf);
        // The listeners go on the show_hide_pw containers, not on the label and eye TextViews
        // looked up above, so tapping anywhere in the container toggles the field.
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.show_hide_pw_new).setOnClickListener(this);
        findViewById(R.id.show_hide_pw_conf).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * Resource IDs in switch cases trigger a lint warning because they may not be constants in
     * library modules; this annotation silences it.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.show_hide_pw:
                    if (show) {
                        // Changing the input type resets the typeface, so bold is applied again
                        // after it.
                        inputOLD.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        inputOLD.setTypeface(null, Typeface.BOLD);
                        // Puts the caret back at the end of the text, since changing the input
                        // type can move it.
                        inputOLD.setSelection(inputOLD.getText().length());
                        show = false;
                        show_hide.setText(SHOW);
                        show_hide.setTextColor(Color.BLACK);
                        eye.setTextColor(Color.BLACK);
                    } else {
                        // The password variation masks the text.
                        inputOLD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        inputOLD.setTypeface(null, Typeface.BOLD);
                        inputOLD.setSelection(inputOLD.getText().length());
                        show = true;
                        show_hide.setText(HIDE);
                        show_hide.setTextColor(Color.parseColor("#40000000"));
                        eye.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                // Same toggle as the old-password field, applied to the new-password field with
                // its own flag and labels.
                case R.id.show_hide_pw_new:
                    if (show_new) {
                        inputNEW.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        inputNEW.setTypeface(null, Typeface.BOLD);
                        inputNEW.setSelection(inputNEW.getText().length());
                        show_new = false;
                        show_hide_new.setText(SHOW);
                        show_hide_new.setTextColor(Color.BLACK);
                        eye_new.setTextColor(Color.BLACK);
                    } else {
                        inputNEW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        inputNEW.setTypeface(null, Typeface.BOLD);
                        inputNEW.setSelection(inputNEW.getText().length());
                        show_new = true;
                        show_hide_new.setText(HIDE);
                        show_hide_new.setTextColor(Color.parseColor("#40000000"));
                        eye_new.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                // Same toggle again for the confirmation field.
                case R.id.show_hide_pw_conf:
                    if (show_conf) {
                        inputCONF.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        inputCONF.setTypeface(null, Typeface.BOLD);
                        inputCONF.setSelection(inputCONF.getText().length());
                        show_conf = false;
                        show_hide_conf.setText(SHOW);
                        show_hide_conf.setTextColor(Color.BLACK);
                        eye_conf.setTextColor(Color.BLACK);
                    } else {
                        inputCONF.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        inputCONF.setTypeface(null, Typeface.BOLD);
                        inputCONF.setSelection(inputCONF.getText().length());
                        show_conf = true;
                        show_hide_conf.setText(HIDE);
                        show_hide_conf.setTextColor(Color.parseColor("#40000000"));
                        eye_conf.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                // validateOLD runs first, and confirmPassword only runs when it passes, so a tap
                // shows at most one failing step. For example, old "abc", new " x " and
                // confirmation "x" pass because both checks trim first, and "abc" and "x" are
                // sent.
                case R.id.btn_submit:
                    try {
                        if (validateOLD()) {
                            if (confirmPassword()) {
                                onChnage(inputOLD.getText().toString().trim(), inputCONF.getText().toString().trim());
                                // The fields are cleared right after the request is sent, before
                                // any reply, so whatever the result the form is already empty.
                                inputOLD.setText("");
                                inputNEW.setText("");
                                inputCONF.setText("");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * A trimmed length below 1 fails, so a value of only spaces such as "   " counts as empty.
     * Returns false when an exception is caught, which blocks the submit.
     */
    public final boolean validateOLD() {
        try {
            if (inputOLD.getText().toString().trim().length() < 1) {
                errorinputold.setText(getString(R.string.err_msg_old));
                errorinputold.setVisibility(View.VISIBLE);
                requestFocus(inputOLD);
                return false;
            } else {
                // Hides any error left from an earlier failed tap once the field has content.
                errorinputold.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Checks that the new password, trimmed, is non-empty, then that it equals the trimmed
     * confirmation. A non-empty new password with an empty confirmation fails the second check,
     * and the confirmation error is shown.
     */
    public final boolean confirmPassword() {
        try {
            if (inputNEW.getText().toString().trim().length() < 1) {
                errorinputnew.setText(getString(R.string.err_msg_new));
                errorinputnew.setVisibility(View.VISIBLE);
                requestFocus(inputNEW);
                return false;
            } else if (!inputNEW.getText().toString().trim().equals(inputCONF.getText().toString().trim())) {
                errorinputconf.setText(getString(R.string.err_msg_conf));
                errorinputconf.setVisibility(View.VISIBLE);
                requestFocus(inputCONF);
                return false;
            } else {
                // Both errors are hidden only when the whole check passes.
                errorinputnew.setVisibility(View.GONE);
                errorinputconf.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Changes the keyboard mode only when the view actually takes focus, so the keyboard comes up
     * on the field that failed.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the request only when the network check passes, with the progress dialog shown first
     * so it is up before any reply. Offline, it shows a warning and sends nothing, so onStatus
     * does not run.
     */
    public final void onChnage(String oldpass, String newpass) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                stringStringMap.put(AppConfig.OLDPASSWORD, oldpass);
                stringStringMap.put(AppConfig.NEWPASSWORD, newpass);
                stringStringMap.put(AppConfig.FORMAT, AppConfig.JSON);
                ChangePasswordRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CHANGEPASSWORD_URL, stringStringMap);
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
     * hideDialog runs first so the progress dialog closes on every outcome. A null status throws
     * inside the try and is only logged.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            // On success, the stored API token is overwritten with AppConfig.USER_TOKEN before
            // LoginActivity opens. The activity held in AppConfig.CONTEXTDATA is cast to Activity
            // and finished along with this one.
            if (status.equals("SUCCESS")) {
                session.setApiToken(AppConfig.USER_TOKEN);
                startActivity(new Intent(CONTEXT, LoginActivity.class));
                ((Activity) AppConfig.CONTEXTDATA).finish();
                finish();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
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

    /**
     * The isShowing guard makes repeated calls harmless, so the dialog is never shown twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, which is the case on the offline path.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Finishes at once, and the toolbar's back arrow calls this too, so both leave the screen the
     * same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
