/*
 * Collects a new user's registration details in a form, checks them field by field, and submits
 * them to the registration endpoint. Each validator reads one EditText, writes a message to its
 * paired error TextView and returns whether the field passed. The register button runs the
 * validators in a fixed order and calls userRegister only when every one passes. userRegister
 * shows a blocking progress dialog and hands the trimmed fields to UserRegisterRequest. The reply
 * comes back through onStatus, which hides the dialog and shows a result alert; on success,
 * confirming that alert opens LoginActivity and closes this screen.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.UserRegisterRequest;
import com.dorrabex.utilities.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click listener for the four buttons and as the RequestListener that receives the
 * registration reply.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = "RegisterActivity";
    public SessionManager session;
    public ProgressDialog pDialog;
    public Intent intent;
    /**
     * Error labels, each paired with the EditText that one validator checks: a failing check sets
     * the text and makes the label VISIBLE, a passing one sets it GONE. errorinputpancard is
     * written by both validateLastName and validatePanCard.
     */
    public TextView errorinputpancard, errorinputaadhaar, errorshop, errornumber, erroremail, errorname, errortext_field_add, errortext_field_taluk, errortext_field_district, errortext_field_pin, errortext_referral;
    public Context CONTEXT;
    public RequestListener requestListener;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public static long BACK_PRESS;
    public ImageView mLogo;
    /**
     * Every field is read as trimmed text, both when validating and when building the request.
     * inputpancard's text is what validateLastName requires and what userRegister sends under
     * AppConfig.LNAME.
     */
    public EditText inputShop, inputName, inputNumber, inputEmail, text_field_add, text_field_taluk, text_field_district, text_field_pin, inputreferral, inputpancard, inputaadhaar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the form first opens, even if a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register);
        // This SessionManager, built on the activity, is used only to apply display cutouts; the
        // session field built on the application context is the one onClick reads the support
        // number from.
        SessionManager sessionManager = new SessionManager(RegisterActivity.this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = RegisterActivity.this;
        // userRegister passes this reference to UserRegisterRequest, so the server reply is
        // delivered to this activity's onStatus.
        requestListener = this;
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is running; only
        // hideDialog, called from onStatus, closes it.
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        inputShop = findViewById(R.id.input_shopname);
        inputName = findViewById(R.id.input_name);
        inputNumber = findViewById(R.id.input_number);
        inputEmail = findViewById(R.id.input_email);
        text_field_add = findViewById(R.id.input_address);
        text_field_taluk = findViewById(R.id.input_taluk);
        text_field_district = findViewById(R.id.input_district);
        text_field_pin = findViewById(R.id.input_pincode);
        inputreferral = findViewById(R.id.input_referral);
        inputpancard = findViewById(R.id.input_pancard);
        inputaadhaar = findViewById(R.id.input_aadhaar);
        errorinputpancard = findViewById(R.id.errorinputpancard);
        errorinputaadhaar = findViewById(R.id.errorinputaadhaar);
        errorshop = findViewById(R.id.error_shopname);
        errornumber = findViewById(R.id.error_usernumber);
        erroremail = findViewById(R.id.error_useremail);
        errorname = findViewById(R.id.error_username);
        errortext_field_add = findViewById(R.id.error_address);
        errortext_field_taluk = findViewById(R.id.error_taluk);
        errortext_field_district = findViewById(R.id.error_district);
        errortext_field_pin = findViewById(R.id.error_pincode);
        errortext_referral = findViewById(R.id.error_referral);

        // Eight fields get a watcher, but afterTextChanged has cases only for number, email and
        // name. Text changes in the other five match no case and do nothing.
        inputShop.addTextChangedListener(new MyTextWatcher(inputShop));
        inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        text_field_add.addTextChangedListener(new MyTextWatcher(text_field_add));
        text_field_taluk.addTextChangedListener(new MyTextWatcher(text_field_taluk));
        text_field_district.addTextChangedListener(new MyTextWatcher(text_field_district));
        text_field_pin.addTextChangedListener(new MyTextWatcher(text_field_pin));


        mLogo = findViewById(R.id.logo);

        // All four buttons route to onClick, which switches on the view id.
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_call_req).setOnClickListener(this);
        findViewById(R.id.btn_contactus).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An exception thrown in any branch is logged to Crashlytics and swallowed, so the screen
        // stays open and nothing else happens.
        try {
            switch (v.getId()) {

                case R.id.btn_contactus:
                    startActivity(new Intent(CONTEXT, ContactUsActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.btn_call_req:
                    // The stored support number must be longer than five characters; otherwise the
                    // tap does nothing at all.
                    if (session.getPrefSettingsSupportcall().length() > 5) {
                        // ACTION_CALL dials at once instead of opening the dialer, which Android
                        // allows only with the CALL_PHONE permission; if the platform refuses, the
                        // exception lands in the catch below.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + session.getPrefSettingsSupportcall()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CONTEXT.startActivity(intent);
                    }
                    break;
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.btn_reg:
                    // Because && short-circuits, checking stops at the first failing field, and
                    // only that field's error label changes. For example, with the name filled and
                    // inputpancard empty, the last-name error appears and the email, number and
                    // later labels are left untouched. The order is name, last name, email,
                    // number, Aadhaar, address, taluk, district, pin.
                    if (validateName() && validateLastName() && validateEmail() && validateNumber() && validateAadhaar() && validateAddress() && validateTaluk() && validateDistrict() && validatePin())
                        userRegister();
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

    private boolean validateNumber() {
        try {
            // Rules are based on trimmed length: 0 gives err_msg_number, 1 to 9 gives
            // err_v_msg_number, and 10 or more passes with no upper bound. For example, "98765"
            // has length 5 and gets the second message.
            if (this.inputNumber.getText().toString().trim().length() < 1) {
                errornumber.setText(getString(R.string.err_msg_number));
                errornumber.setVisibility(View.VISIBLE);
                return false;
            } else if (this.inputNumber.getText().toString().trim().length() <= 9) {
                errornumber.setText(getString(R.string.err_v_msg_number));
                errornumber.setVisibility(View.VISIBLE);
                return false;
            } else {
                errornumber.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached only after an exception, so a failure inside the check counts as invalid and
        // blocks registration.
        return false;
    }

    private boolean validatePanCard() {
        // Empty input gets err_msg_pan; non-empty input must then pass
        // ValidationUtils.validatePanNumber or it gets err_msg_v_pan.
        if (this.inputpancard.getText().toString().trim().length() < 1) {
            errorinputpancard.setText(getString(R.string.err_msg_pan));
            errorinputpancard.setVisibility(View.VISIBLE);
            return false;
        }
        if (!ValidationUtils.validatePanNumber(this.inputpancard.getText().toString().trim())) {
            errorinputpancard.setText(getString(R.string.err_msg_v_pan));
            errorinputpancard.setVisibility(View.VISIBLE);
            return false;
        } else
            errorinputpancard.setVisibility(View.GONE);
        return true;
    }

    private boolean validateAadhaar() {
        // Three checks run in order: empty input gives err_msg_aadhaar, a ValidationUtils
        // rejection gives err_msg_v_aadhaar, and fewer than 12 trimmed characters gives the same
        // err_msg_v_aadhaar.
        if (this.inputaadhaar.getText().toString().trim().length() < 1) {
            errorinputaadhaar.setText(getString(R.string.err_msg_aadhaar));
            errorinputaadhaar.setVisibility(View.VISIBLE);
            return false;
        }
        if (!ValidationUtils.validateAadharNumber(this.inputaadhaar.getText().toString().trim())) {
            errorinputaadhaar.setText(getString(R.string.err_msg_v_aadhaar));
            errorinputaadhaar.setVisibility(View.VISIBLE);
            return false;
        }
        // This applies even after ValidationUtils has accepted the value; for example, an
        // 11-character entry is rejected here with err_msg_v_aadhaar.
        if (this.inputaadhaar.getText().toString().trim().length() < 12) {
            errorinputaadhaar.setText(getString(R.string.err_msg_v_aadhaar));
            errorinputaadhaar.setVisibility(View.VISIBLE);
            return false;
        } else
            errorinputaadhaar.setVisibility(View.GONE);
        return true;
    }

    private boolean validateEmail() {
        try {
            String email = this.inputEmail.getText().toString().trim();
            // Empty and malformed addresses both show the same err_v_msg_email message.
            if (email.isEmpty() || !isValidEmail(email)) {
                erroremail.setText(getString(R.string.err_v_msg_email));
                erroremail.setVisibility(View.VISIBLE);
                return false;
            } else {
                erroremail.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private static boolean isValidEmail(String email) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so the matcher never
        // receives null. Patterns.EMAIL_ADDRESS is the platform's built-in address pattern, and
        // matches() requires the whole string to fit it.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final boolean validateShop() {
        try {

            // Any non-blank shop name passes; blank input shows error_outlet.
            if (this.inputShop.getText().toString().trim().length() < 1) {
                errorshop.setText(getString(R.string.error_outlet));
                errorshop.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorshop.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    private boolean validateName() {
        try {
            // Any non-blank name passes; blank input shows err_msg_first_name.
            if (this.inputName.getText().toString().trim().length() < 1) {
                errorname.setText(getString(R.string.err_msg_first_name));
                errorname.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorname.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private boolean validateLastName() {
        try {
            // Reads inputpancard and reports in errorinputpancard using the last-name message. The
            // same field is sent as AppConfig.LNAME in userRegister.
            if (this.inputpancard.getText().toString().trim().length() < 1) {
                errorinputpancard.setText(getString(R.string.err_msg_last_name));
                errorinputpancard.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorinputpancard.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
    //Pin


    private boolean validatePin() {
        try {
            // Only emptiness is tested here, so any non-blank text passes as a pin.
            if (text_field_pin.getText().toString().trim().length() < 1) {
                errortext_field_pin.setText(getString(R.string.err_msg_pin));
                errortext_field_pin.setVisibility(View.VISIBLE);
                return false;
            } else {
                errortext_field_pin.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The " VPIN" suffix on the tag marks this validator in the Crashlytics log, while
            // address, taluk and district all share " VA".
            FirebaseCrashlytics.getInstance().log(TAG + " VPIN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    //Address
    private boolean validateAddress() {
        try {
            // Any non-blank address passes; blank input shows err_msg_address.
            if (text_field_add.getText().toString().trim().length() < 1) {
                errortext_field_add.setText(getString(R.string.err_msg_address));
                errortext_field_add.setVisibility(View.VISIBLE);
                return false;
            } else {
                errortext_field_add.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validateTaluk() {
        try {
            // The taluk field reports its error with the err_msg_city string.
            if (text_field_taluk.getText().toString().trim().length() < 1) {
                errortext_field_taluk.setText(getString(R.string.err_msg_city));
                errortext_field_taluk.setVisibility(View.VISIBLE);
                return false;
            } else {
                errortext_field_taluk.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private boolean validateDistrict() {
        try {
            // Any non-blank district passes; blank input shows err_msg_district.
            if (text_field_district.getText().toString().trim().length() < 1) {
                errortext_field_district.setText(getString(R.string.err_msg_district));
                errortext_field_district.setVisibility(View.VISIBLE);
                return false;
            } else {
                errortext_field_district.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    /**
     * Keeps the field it was attached to, so afterTextChanged can tell from that view's id which
     * validator to run.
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
         * Non-empty text reruns the field's full validator as the user types. When the field is
         * emptied, the error is hidden instead of showing a "required" message, and the empty case
         * is caught later by the register button.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {

                    case R.id.input_number:
                        if (!inputNumber.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else
                            errornumber.setVisibility(View.GONE);
                        break;

                    case R.id.input_email:
                        if (!inputEmail.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else
                            erroremail.setVisibility(View.GONE);
                        break;
                    case R.id.input_name:
                        if (!inputName.getText().toString().trim().isEmpty()) {
                            validateName();
                        } else
                            errorname.setVisibility(View.GONE);
                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public final void userRegister() {
        try {
            // With no connection, only a warning alert is shown: no progress dialog and no
            // request.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // Shown before the request is sent; it stays up until onStatus hides it.
                showDialog();

                // Keys come from AppConfig except for the literal "pincode", and AppConfig.FORMAT
                // is set to AppConfig.JSON.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.NAME, this.inputName.getText().toString().trim());
                params.put(AppConfig.LNAME, this.inputpancard.getText().toString().trim());
                params.put(AppConfig.EMAIL, this.inputEmail.getText().toString().trim());
                params.put(AppConfig.MOBILE, this.inputNumber.getText().toString().trim());
                params.put(AppConfig.AADHAAR_NUMBER, this.inputaadhaar.getText().toString().trim());
                params.put(AppConfig.ADDRESS, this.text_field_add.getText().toString().trim());
                // The taluk field's text is sent under AppConfig.STATE.
                params.put(AppConfig.STATE, this.text_field_taluk.getText().toString().trim());
                params.put(AppConfig.DISTRICT, this.text_field_district.getText().toString().trim());
                params.put("pincode", this.text_field_pin.getText().toString().trim());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses the application context for the request singleton, while the reply goes to
                // requestListener, which is this activity.
                UserRegisterRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_REGISTER_URL, params);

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
            // Hidden first so the progress dialog closes whichever branch runs. A null status
            // throws in equals, and that exception reaches the catch only after the dialog is
            // already gone.
            hideDialog();
            // A SUCCESS status shows the server message in a success alert, and the screen changes
            // only after the user confirms.
            if (status.equals("SUCCESS")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                                // LoginActivity in the task, and finish() below removes this
                                // screen, so back does not return to the form.
                                Intent intent = new Intent(CONTEXT, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) CONTEXT).startActivity(intent);
                                ((Activity) CONTEXT).finish();
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        })
                        .show();
            } else if (status.equals("FAILED")) {
                // FAILED shows an error-type alert; ERROR and any other status show a warning-type
                // alert, each with the server's message.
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
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // The isShowing checks make repeated show or hide calls harmless, since a dialog already
        // in the requested state is left alone.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Only finishes the activity, without calling super and without a custom transition; the
        // on-screen back button reaches here too through onClick.
        finish();
    }
}
