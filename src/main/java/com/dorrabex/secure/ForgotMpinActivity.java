/*
 * Lets the user switch the PIN lock on or off and change the stored PIN, with all state held in
 * SessionManager. The lock flag is stored as the string "true" or "false", and the two buttons are
 * recoloured so the active choice is highlighted. Enabling needs no check, while disabling needs
 * the current PIN typed into the old-PIN field. Changing the PIN needs the current PIN and then a
 * new PIN of at least four trimmed characters. Each validator shows its own error text view, moves
 * focus to the failing field, and reports wrong or right entries to the session.
 */
package com.dorrabex.secure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;

public class ForgotMpinActivity extends AppCompatActivity implements View.OnClickListener {

    public static long BACK_PRESS;
    public static final String TAG = ForgotMpinActivity.class.getSimpleName();
    public EditText inputPin, inputNewPin, inputOldPin;
    public TextView errorinputpin, errorinputnewpin, errorinputoldpin;
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Intent intent;
    public SessionManager session;
    public Button enable, disable;
    public LinearLayout pin_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden; requestFocus later switches the mode to always visible once
        // a validation fails.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mpinforgot);

        // This SessionManager is built with the activity context for the cutout handling, while
        // the field below uses the application context.
        new SessionManager(ForgotMpinActivity.this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = this;
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.enable_disable));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputOldPin =  findViewById(R.id.input_oldpin);
        errorinputoldpin =  findViewById(R.id.errorinputoldpin);
        pin_view =  findViewById(R.id.pin_view);
        enable =  findViewById(R.id.enable);
        disable =  findViewById(R.id.disable);

        // Only the exact string "true" highlights Enable; any other stored value, including
        // "false", highlights Disable.
        if (session.getEnablePinCode().equals("true")) {
            enable.setTextColor(Color.WHITE);
            enable.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
            disable.setTextColor(Color.BLACK);
            disable.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
        } else {
            enable.setTextColor(Color.BLACK);
            enable.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
            disable.setTextColor(Color.WHITE);
            disable.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        }

        inputPin =  findViewById(R.id.input_pin);
        errorinputpin =  findViewById(R.id.errorinputpin);
        inputNewPin =  findViewById(R.id.input_newpin);
        errorinputnewpin =  findViewById(R.id.errorinputnewpin);
        findViewById(R.id.enable).setOnClickListener(this);
        findViewById(R.id.disable).setOnClickListener(this);
        findViewById(R.id.btn_forgot).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Enabling is not guarded by a PIN check; it writes "true" and applies the same
                // colour scheme onCreate uses for an enabled lock.
                case R.id.enable:
                    try {
                        session.setEnablePinCode("true");
                        enable.setTextColor(Color.WHITE);
                        findViewById(R.id.enable).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                        disable.setTextColor(Color.BLACK);
                        findViewById(R.id.disable).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.disable:
                    try {
                        // The lock is turned off only after the current PIN matches; on failure
                        // the flag and colours stay as they were and validateOLDPin has already
                        // shown the error.
                        if (validateOLDPin()) {
                            session.setEnablePinCode("false");
                            enable.setTextColor(Color.BLACK);
                            findViewById(R.id.enable).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                            disable.setTextColor(Color.WHITE);
                            findViewById(R.id.disable).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                            // The old-PIN field is cleared after a successful disable so the
                            // entered PIN does not stay on screen.
                            inputOldPin.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.btn_forgot:
                    // The new PIN is checked only after the current PIN passes, so a wrong current
                    // PIN is reported and counted through wrongPin before the new field is looked
                    // at.
                    if (validatePin()) {
                        if (validateNewPin()) {
                            Toast.makeText(ForgotMpinActivity.this, "Pin Change Successfully", Toast.LENGTH_SHORT).show();
                            // The saved value is trimmed, so typing " 5678 " stores "5678".
                            session.setPinCode(inputNewPin.getText().toString().trim());
                            inputPin.setText("");
                            inputNewPin.setText("");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception escaping a branch is logged with the class name as a breadcrumb and
            // then recorded.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the trimmed old-PIN text equals the stored PIN exactly. Empty input
     * shows enter_pin. A mismatch shows enter_pin_wrong and calls session.wrongPin. A match calls
     * session.rightPin and hides the error. Because of the trim, "1234 " matches a stored "1234".
     * Any exception returns false, so Disable is refused.
     */
    public final boolean validateOLDPin() {
        try {
            if (inputOldPin.getText().toString().trim().length() < 1) {
                errorinputoldpin.setText(getString(R.string.enter_pin));
                errorinputoldpin.setVisibility(View.VISIBLE);
                requestFocus(inputOldPin);
                return false;
            } else {
                if (!(session.getPinCode()).equals(inputOldPin.getText().toString().trim())) {
                    errorinputoldpin.setText(getString(R.string.enter_pin_wrong));
                    errorinputoldpin.setVisibility(View.VISIBLE);
                    requestFocus(inputOldPin);
                    session.wrongPin(this);
                    return false;
                }
                session.rightPin();
                errorinputoldpin.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Works the same way as validateOLDPin but for the change form's current-PIN field, with
     * enter_old_pin as the empty-field message.
     */
    private boolean validatePin() {
        try {
            if (inputPin.getText().toString().trim().length() < 1) {
                errorinputpin.setText(getString(R.string.enter_old_pin));
                errorinputpin.setVisibility(View.VISIBLE);
                requestFocus(inputPin);
                return false;
            } else {
                if (!(session.getPinCode()).equals(inputPin.getText().toString().trim())) {
                    errorinputpin.setText(getString(R.string.enter_pin_wrong));
                    errorinputpin.setVisibility(View.VISIBLE);
                    requestFocus(inputPin);
                    session.wrongPin(this);
                    return false;
                }
                session.rightPin();
                errorinputpin.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Accepts a new PIN whose trimmed length is greater than 3, so "1234" passes. "123" fails with
     * the same enter_new_pin message as an empty field. No check is made on digits or on whether
     * it differs from the current PIN.
     */
    public final boolean validateNewPin() {
        try {
            if (inputNewPin.getText().toString().trim().length() < 1) {
                errorinputnewpin.setText(getString(R.string.enter_new_pin));
                errorinputnewpin.setVisibility(View.VISIBLE);
                requestFocus(inputNewPin);
                return false;
            } else {
                if (inputNewPin.getText().toString().trim().length() > 3) {
                    errorinputnewpin.setVisibility(View.GONE);
                    return true;
                } else {
                    errorinputnewpin.setText(getString(R.string.enter_new_pin));
                    errorinputnewpin.setVisibility(View.VISIBLE);
                    requestFocus(inputNewPin);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            return false;
        }
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when focus actually moved to the field.
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen; nothing is pending here, because each button writes to the
        // session immediately.
        finish();
    }
}
