/*
 * Lock screen that either verifies the stored PIN or, when no PIN of four or more characters is
 * stored, takes the first four-digit entry as the new PIN. If the lock flag is "false", it goes
 * straight on to SplashActivity. Digit keys feed PinPFCodeView, and after every key a code longer
 * than three characters is checked against SessionManager or saved to it. Fingerprint unlock
 * through Goldfinger is offered when a PIN exists and the lock is enabled. Success by either route
 * ends in showMain.
 */
package com.dorrabex.secure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import co.infinum.goldfinger.Goldfinger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.activity.AboutUsActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.splash.SplashActivity;

public class PinActivity extends AppCompatActivity implements View.OnClickListener {


    public static final String TAG = AboutUsActivity.class.getSimpleName();
    public Context CONTEXT;
    public Goldfinger goldfinger;
    public TextView text_wel, title_text_view;
    public View mDeleteButton;
    public SessionManager session;
    public PinPFCodeView mCodeView;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        new SessionManager(PinActivity.this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = this;
        session = new SessionManager(getApplicationContext());

        // With the lock disabled, the splash screen is started at once; onCreate still carries on
        // and inflates the layout afterwards.
        if ((session.getEnablePinCode()).equals("false")) {
            showMain();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        mCodeView = findViewById(R.id.code_view);
        initKeyViews();

        text_wel = findViewById(R.id.text_wel);

        // The greeting uses the stored outlet name when it is non-empty, otherwise the generic
        // welcome string.
        if (session.getUSER_OUTLETNAME().length() > 0) {
            text_wel.setText("Hello, " + session.getUSER_OUTLETNAME());
        } else {
            text_wel.setText(getString(R.string.welcome));
        }

        title_text_view = findViewById(R.id.title_text_view);

        // The title matches the branch the key listener will take: verify when a PIN of four or
        // more characters is stored, create otherwise.
        if (session.getPinCode().length() > 3) {
            title_text_view.setText(getString(R.string.lock_screen_title_pin));
        } else {
            title_text_view.setText(getString(R.string.lock_screen_title_pin_cr));
        }

        mDeleteButton = findViewById(R.id.button_delete);
        mDeleteButton.setOnClickListener(mOnDeleteButtonClickListener);
        mDeleteButton.setOnLongClickListener(mOnDeleteButtonOnLongClickListener);

        try {
            // Fingerprint is offered only when any stored PIN exists and the flag is exactly
            // "true". The prompt starts automatically on opening, and buildPromptParams is called
            // twice, building fresh params each time.
            if ((session.getPinCode().length() > 0) && (session.getEnablePinCode()).equals("true")) {
                findViewById(R.id.button_finger_print).setVisibility(View.VISIBLE);

                goldfinger = new Goldfinger.Builder(CONTEXT).logEnabled(false).build();

                if (goldfinger.canAuthenticate() && (buildPromptParams() != null)) {
                    goldfinger.authenticate(buildPromptParams(), new Goldfinger.Callback() {
                        @Override
                        public void onResult(@NonNull Goldfinger.Result result) {

                            // Results are compared by their enum names; only reason
                            // AUTHENTICATION_SUCCESS together with type SUCCESS unlocks, and every
                            // other result or error leaves the user on the keypad.
                            if (String.valueOf(result.reason()).equals("AUTHENTICATION_SUCCESS") && String.valueOf(result.type()).equals("SUCCESS")) {
                                showMain();
                            }

                        }

                        @Override
                        public void onError(@NonNull Exception e) {

                        }
                    });

                }
            } else {
                findViewById(R.id.button_finger_print).setVisibility(View.GONE);
            }

            // Tapping re-runs the same prompt with the Goldfinger instance created above in the
            // branch that made this button visible.
            findViewById(R.id.button_finger_print).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goldfinger.canAuthenticate() && (buildPromptParams() != null)) {
                        goldfinger.authenticate(buildPromptParams(), new Goldfinger.Callback() {
                            @Override
                            public void onResult(@NonNull Goldfinger.Result result) {

                                if (String.valueOf(result.reason()).equals("AUTHENTICATION_SUCCESS") && String.valueOf(result.type()).equals("SUCCESS")) {
                                    showMain();
                                }

                            }

                            @Override
                            public void onError(@NonNull Exception e) {

                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null if building the prompt throws; both callers skip authentication in that case.
     */
    public Goldfinger.PromptParams buildPromptParams() {
        try {
            return new Goldfinger.PromptParams.Builder(this)
                    .title("Using Fingerprint")
                    .description("Place your Finger on the fingerprint scanner to process")
                    .negativeButtonText("Use Pin")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private void initKeyViews() {
        // All ten digit keys share one listener, which reads the digit from the button's own text.
        findViewById(R.id.button_0).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_1).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_2).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_3).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_4).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_5).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_6).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_7).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_8).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_9).setOnClickListener(mOnKeyClickListener);
    }

    public final View.OnClickListener mOnKeyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only single-character button text is accepted; anything else returns before the code
            // is touched.
            if (v instanceof TextView) {
                String number = ((TextView) v).getText().toString();
                if (number.length() != 1) {
                    return;
                }
                // input returns the new code length, which drives the delete button's visibility.
                int length = mCodeView.input(number);
                configureRightButton(length);
            }


            // With a stored PIN the entered code is checked; otherwise it becomes the new PIN
            if ((mCodeView.getCode()).length() > 3) {
                if ((session.getPinCode()).length() > 3) {
                    // Exact string match against the stored PIN; for stored "1234", entering 1, 2,
                    // 3, 4 reaches length 4 here and unlocks.
                    if ((mCodeView.getCode()).equals(session.getPinCode())) {
                        session.rightPin();
                        showMain();
                    } else {
                        Toast.makeText(PinActivity.this, "Pin validation error", Toast.LENGTH_SHORT).show();
                        session.wrongPin(PinActivity.this);
                    }
                } else {
                    // Create path: the first four digits become the PIN, then the code is cleared
                    // and the title switched so the next four digits are verified against it.
                    Toast.makeText(PinActivity.this, "Pin Generated Successfully", Toast.LENGTH_SHORT).show();

                    session.setPinCode(mCodeView.getCode());

                    title_text_view.setText(getString(R.string.lock_screen_title_pin));

                    mCodeView.clearCode();
                }
            }


        }
    };

    public final View.OnClickListener mOnDeleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // delete removes one character and returns the remaining length.
            int length = mCodeView.delete();
            configureRightButton(length);
        }
    };

    public final View.OnLongClickListener mOnDeleteButtonOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Long press wipes the whole code and hides the delete button; returning true consumes
            // the event so no click follows.
            mCodeView.clearCode();
            configureRightButton(0);
            return true;
        }
    };

    private void configureRightButton(int length) {
        try {
            // The delete button is shown and enabled while any digit is entered, and hidden at
            // length zero.
            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.GONE);
            }

            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
                mDeleteButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        try {
            view.getId();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    private void showMain() {

        try {

            // SplashActivity is started and this activity finished, so Back cannot return to the
            // lock screen; CONTEXT is this activity, which makes the cast valid.
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(intent);
            ((Activity) CONTEXT).finish();
            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
