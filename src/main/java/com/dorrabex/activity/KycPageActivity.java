/*
 * Runs a verification screen with three steps (Aadhaar by OTP, PAN, and bank account with IFSC),
 * shows each step as locked once the session's KYC record marks it verified, and sends each
 * submission to a server through VerifyRequest. loadUI reads the session and sets which inputs and
 * buttons are shown. onClick validates the fields and calls Verify, which builds the parameter map
 * and picks the endpoint from a type string. Replies arrive in onStatus, which branches on that
 * same kind of type string. Aadhaar takes two calls: the send-OTP reply fills OTPREFERENCE and
 * HASH, and the OTP submission sends them back. After any other step succeeds, checkLogin runs,
 * and a later callback of type SUCCESS reruns loadUI to redraw everything from the session.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.VerifyRequest;
import com.dorrabex.utilities.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * One instance serves as both the click listener for every button and the RequestListener for
 * server replies, so every reply comes back into onStatus on this activity.
 */
public class KycPageActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = KycPageActivity.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public EditText inputaadhaar, input_aadhaar_otp, inputpancard, inputAcount, inputIFSC;
    public TextView errorinputaadhaar, error_aadhaar_otp, errorinputpancard, errorinputAcount, errorinputIfsc, status_msg;
    /**
     * Set only by a successful Aadhaar send-OTP reply in onStatus, and read by the Aadhaar OTP
     * button; it stays empty until that reply arrives.
     */
    public String HASH = "";
    public String OTPREFERENCE = "";
    /**
     * Taken from the launching intent's SELECTTYPE extra; the value "ON" shows the logout button
     * and, once KYC is approved, the continue button.
     */
    public String TYPE = "";
    public Intent intent;
    public static long BACK_PRESS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches it to always visible only when a
        // validation error focuses a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kycpage);
        loadUI();
    }

    public void loadUI() {
        try {
            // Registers a back handler that simply finishes this screen; because loadUI can run
            // again, each rerun registers one more handler of the same kind.
            onBackPressed(new Runnable() {
                @Override
                public void run() {
                    KycPageActivity.this.finish();
                }
            });
            try {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    TYPE = (String) extras.get(AppConfig.SELECTTYPE);
                }
                if (TYPE.equals("ON")) {
                    findViewById(R.id.logout).setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }


            new SessionManager(this).ApplyDisplayCutouts(this.getWindow(), this.getWindow().getDecorView());

            // Verify, checkLogin and the dialogs read these two fields, so they must be set before
            // any click or reply can arrive.
            CONTEXT = this;
            requestListener = this;
            session = new SessionManager(getApplicationContext());
            // A single progress dialog is shared by every request; it cannot be cancelled, so it
            // stays up until onStatus calls hideDialog.
            pDialog = new ProgressDialog(this);
            pDialog.setCancelable(false);
            inputaadhaar = (EditText) findViewById(R.id.input_adhaarnumnber);
            errorinputaadhaar = (TextView) findViewById(R.id.error_adhaarnumber);
            input_aadhaar_otp = (EditText) findViewById(R.id.input_aadhaar_otp);
            error_aadhaar_otp = (TextView) findViewById(R.id.error_aadhaar_otp);
            // The OTP field and its submit button stay hidden until a send-OTP reply succeeds and
            // onStatus reveals them.
            findViewById(R.id.aadhaar_otp).setVisibility(View.GONE);
            findViewById(R.id.btn_aadhaar_verify).setVisibility(View.GONE);
            findViewById(R.id.btn_aadhaar_verify_otp).setOnClickListener(this);
            findViewById(R.id.btn_aadhaar_verify).setOnClickListener(this);
            // A step counts as done only when both Verify and Isverified are true; otherwise any
            // saved value is only prefilled and stays editable.
            if (session.getKyc().Aadhaarverify.Verify && session.getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.aadhaar_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.aadhaar_otp).setVisibility(View.GONE);
                findViewById(R.id.btn_aadhaar_verify_otp).setVisibility(View.GONE);
                findViewById(R.id.btn_aadhaar_verify).setVisibility(View.GONE);
                inputaadhaar.setText(session.getKyc().Aadhaarverify.Value);
                // These calls together turn the field into read-only display text: no focus, no
                // editing, no cursor, no key input, and no field background.
                inputaadhaar.setFocusable(false);
                inputaadhaar.setEnabled(false);
                inputaadhaar.setCursorVisible(false);
                inputaadhaar.setKeyListener(null);
                inputaadhaar.setBackgroundColor(Color.TRANSPARENT);
                findViewById(R.id.note_adhaarnumber).setVisibility(View.GONE);
                // The PAN button is revealed here, so a locked Aadhaar step is what brings the
                // next step into view.
                findViewById(R.id.btn_pan_verify).setVisibility(View.VISIBLE);
            } else {
                if (session.getKyc().Aadhaarverify.Value != null) {
                    inputaadhaar.setText(session.getKyc().Aadhaarverify.Value);
                }
            }

            inputpancard = (EditText) findViewById(R.id.input_pancardno);
            errorinputpancard = (TextView) findViewById(R.id.error_pancardno);
            findViewById(R.id.btn_pan_verify).setOnClickListener(this);
            if (session.getKyc().Pancardverify.Verify && session.getKyc().Pancardverify.Isverified) {
                findViewById(R.id.pancard_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_pan_verify).setVisibility(View.GONE);
                inputpancard.setText(session.getKyc().Pancardverify.Value);
                inputpancard.setFocusable(false);
                inputpancard.setEnabled(false);
                inputpancard.setCursorVisible(false);
                inputpancard.setKeyListener(null);
                inputpancard.setBackgroundColor(Color.TRANSPARENT);
                // In the same way, a locked PAN step reveals the bank-account button.
                findViewById(R.id.btn_account_verify).setVisibility(View.VISIBLE);
            } else {
                if (session.getKyc().Pancardverify.Value != null) {
                    inputpancard.setText(session.getKyc().Pancardverify.Value);
                }
            }

            inputAcount = (EditText) findViewById(R.id.input_accountnumber);
            inputIFSC = (EditText) findViewById(R.id.input_ifsccode);
            errorinputAcount = (TextView) findViewById(R.id.error_accountnumber);
            errorinputIfsc = (TextView) findViewById(R.id.error_ifsccode);
            findViewById(R.id.btn_account_verify).setOnClickListener(this);
            if (session.getKyc().Bankacverify.Verify && session.getKyc().Bankacverify.Isverified) {
                findViewById(R.id.account_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_account_verify).setVisibility(View.GONE);
                inputAcount.setText(session.getKyc().Bankacverify.Number);
                inputAcount.setFocusable(false);
                inputAcount.setEnabled(false);
                inputAcount.setCursorVisible(false);
                inputAcount.setKeyListener(null);
                inputAcount.setBackgroundColor(Color.TRANSPARENT);


                // Bank account number and IFSC are locked together, because a single verification
                // covers both.
                findViewById(R.id.ifsccode_verify).setVisibility(View.VISIBLE);
                inputIFSC.setText(session.getKyc().Bankacverify.Ifsc);
                inputIFSC.setFocusable(false);
                inputIFSC.setEnabled(false);
                inputIFSC.setCursorVisible(false);
                inputIFSC.setKeyListener(null);
                inputIFSC.setBackgroundColor(Color.TRANSPARENT);

            } else {
                if (session.getKyc().Bankacverify.Number != null) {
                    inputAcount.setText(session.getKyc().Bankacverify.Number);
                }
                if (session.getKyc().Bankacverify.Number != null) {
                    inputIFSC.setText(session.getKyc().Bankacverify.Ifsc);
                }
            }
            status_msg = findViewById(R.id.status_msg);

            // The approval message is built from the outlet name, the support number and the app
            // name; it appears only when the session's KYC status is exactly "APPROVED".
            if (session.getKycStatus().equals("APPROVED")) {
                findViewById(R.id.status_msg).setVisibility(View.VISIBLE);
                status_msg.setText(
                        "Dear " + session.getUSER_OUTLETNAME() + ", your KYC verification has been successfully approved. You can now access all our services. " +
                                "For any assistance, contact us at " + session.getPrefSettingsSupportcall() + ". Thank you for choosing." + getString(R.string.app_name)
                );


                if ("ON".equals(TYPE)) {
                    findViewById(R.id.logout).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_con).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_con).setVisibility(View.GONE);
                }
            } else {
                // Hiding and clearing here matters because loadUI reruns after a SUCCESS callback,
                // and a message or button from an earlier run must not stay on screen.
                findViewById(R.id.btn_con).setVisibility(View.GONE);
                findViewById(R.id.status_msg).setVisibility(View.GONE);
                status_msg.setText("");
            }


            findViewById(R.id.back).setOnClickListener(this);
            findViewById(R.id.logout).setOnClickListener(this);
            findViewById(R.id.btn_con).setOnClickListener(this);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Wraps the Runnable in an enabled callback tied to this activity's lifecycle. The dispatcher
     * runs only the most recently added enabled callback, and every one added here finishes the
     * screen, so extra registrations act the same.
     */
    public void onBackPressed(final Runnable runnable) {
        try {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    runnable.run();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The first Aadhaar button asks the server to send an OTP. Either way the OTP field
            // and verify button are then hidden, so a resend also hides any earlier OTP entry
            // until the new reply reveals them again.
            if (v.getId() == R.id.btn_aadhaar_verify_otp) {
                if (validateAadhaar()) {
                    Verify("AADHAAR", inputaadhaar.getText().toString().trim(), "", "");
                }
                findViewById(R.id.aadhaar_otp).setVisibility(View.GONE);
                findViewById(R.id.btn_aadhaar_verify).setVisibility(View.GONE);
            } else if (v.getId() == R.id.btn_aadhaar_verify) {
                // The number is checked again before the OTP goes out, and the OTPREFERENCE and
                // HASH kept from the send-OTP reply travel with it.
                if (validateAadhaar() && validateAadhaarOTP()) {
                    Verify("AADHAAR_OTP", input_aadhaar_otp.getText().toString().trim(), OTPREFERENCE, HASH);
                }

            } else if (v.getId() == R.id.btn_pan_verify) {
                if (validatePanCard()) {
                    Verify("PANCARD", inputpancard.getText().toString().trim(), "", "");
                }

            } else if (v.getId() == R.id.btn_account_verify) {
                if (validateAccount() && validateifsc()) {
                    // For BANK, Verify's third argument carries the IFSC code rather than an OTP
                    // reference; Verify places it under IFSC_CODE.
                    Verify("BANK", inputAcount.getText().toString().trim(), inputIFSC.getText().toString().trim(), "");
                }
            } else if (v.getId() == R.id.back) {
                finish();
            } else if (v.getId() == R.id.logout) {
                // Logging out stores AppConfig.USER_TOKEN as the session API token and then closes
                // this screen.
                session.setApiToken(AppConfig.USER_TOKEN);
                finish();
            } else if (v.getId() == R.id.btn_con) {
                // Continue opens CustomActivity and finishes this one, so back from there does not
                // return here.
                startActivity(new Intent(CONTEXT, CustomActivity.class));
                finish();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks in order: empty input gives err_msg_pan, a failed ValidationUtils format check gives
     * err_msg_v_pan, and only a pass hides the error. Each failure also focuses the field, which
     * raises the keyboard.
     */
    private boolean validatePanCard() {
        if (inputpancard.getText().toString().trim().length() < 1) {
            errorinputpancard.setText(getString(R.string.err_msg_pan));
            errorinputpancard.setVisibility(View.VISIBLE);
            requestFocus(inputpancard);
            return false;
        } else {
            if (!ValidationUtils.validatePanNumber(inputpancard.getText().toString().trim())) {
                errorinputpancard.setText(getString(R.string.err_msg_v_pan));
                errorinputpancard.setVisibility(View.VISIBLE);
                requestFocus(inputpancard);
                return false;
            } else {
                errorinputpancard.setVisibility(View.GONE);
            }
        }

        return true;
    }


    /**
     * Three checks in a row: empty, the ValidationUtils format check, then a minimum of 12 trimmed
     * characters. For example, "12345" fails the last check (5 < 12) if the validator accepts it,
     * and this last failure shows the error without moving focus.
     */
    private boolean validateAadhaar() {
        if (inputaadhaar.getText().toString().trim().length() < 1) {
            errorinputaadhaar.setText(getString(R.string.err_msg_aadhaar));
            errorinputaadhaar.setVisibility(View.VISIBLE);
            requestFocus(inputaadhaar);
            return false;
        } else {
            if (!ValidationUtils.validateAadharNumber(inputaadhaar.getText().toString().trim())) {
                errorinputaadhaar.setText(getString(R.string.err_msg_v_aadhaar));
                errorinputaadhaar.setVisibility(View.VISIBLE);
                requestFocus(inputaadhaar);
                return false;
            } else {
                if (inputaadhaar.getText().toString().trim().length() < 12) {
                    errorinputaadhaar.setText(getString(R.string.err_msg_v_aadhaar));
                    errorinputaadhaar.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    errorinputaadhaar.setVisibility(View.GONE);
                }
            }

        }

        return true;
    }


    /**
     * Only checks that the OTP is not empty; its length and digits are left to the server.
     */
    public final boolean validateAadhaarOTP() {
        if (input_aadhaar_otp.getText().toString().trim().length() < 1) {
            error_aadhaar_otp.setText(getString(R.string.hint_otp));
            error_aadhaar_otp.setVisibility(View.VISIBLE);
            requestFocus(input_aadhaar_otp);
            return false;
        } else {
            error_aadhaar_otp.setVisibility(View.GONE);
        }

        return true;
    }


    /**
     * Only checks for a non-empty account number; its format is not checked here.
     */
    public final boolean validateAccount() {
        if (inputAcount.getText().toString().trim().length() < 1) {
            errorinputAcount.setText(getString(R.string.hint_bene_ac_no));
            errorinputAcount.setVisibility(View.VISIBLE);
            requestFocus(inputAcount);
            return false;
        } else {
            errorinputAcount.setVisibility(View.GONE);
        }

        return true;
    }


    /**
     * Only checks for a non-empty IFSC code, the same way as the account number.
     */
    public final boolean validateifsc() {
        if (inputIFSC.getText().toString().trim().length() < 1) {
            errorinputIfsc.setText(getString(R.string.hint_bene_ifsc));
            errorinputIfsc.setVisibility(View.VISIBLE);
            requestFocus(inputIFSC);
            return false;
        } else {
            errorinputIfsc.setVisibility(View.GONE);
        }

        return true;
    }


    /**
     * requestFocus returns false when the view cannot take focus; only on success is the window's
     * keyboard switched to always visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * The parameters TYPE, OTPREFERENCE and HASH hide the fields of the same names, so inside this
     * method they mean the passed values and not the stored ones. Nothing is sent without a
     * network; the user gets a warning dialog instead. Every request carries the session API token
     * and the JSON format flag. The type string is also passed as the last argument to
     * serverRequest; these are the same strings onStatus branches on.
     */
    private void Verify(final String TYPE, final String CODE, final String OTPREFERENCE, final String HASH) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                if (TYPE.equals("AADHAAR")) {
                    params.put(AppConfig.AADHAAR_NUMBER, CODE);
                    // Send-OTP request: only the Aadhaar number goes with the common parameters.
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.B2C_KYC_VERIFY_AADHAAR_SENDOTP, params, TYPE);
                } else if (TYPE.equals("AADHAAR_OTP")) {
                    params.put(AppConfig.OTP, CODE);
                    params.put(AppConfig.OTPREFERENCE, OTPREFERENCE);
                    // The OTP is sent together with the reference and hash from the send-OTP
                    // reply; if those are still empty, empty strings are sent.
                    params.put(AppConfig.HASH, HASH);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.B2C_KYC_VERIFY_AADHAAR_VERIFYOTP, params, TYPE);
                } else if (TYPE.equals("PANCARD")) {
                    params.put(AppConfig.PANCARD_NO, CODE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.B2C_KYC_VERIFY_PAN, params, TYPE);
                } else if (TYPE.equals("BANK")) {
                    params.put(AppConfig.ACNUMBER, CODE);
                    // The IFSC arrives in the OTPREFERENCE parameter, because the BANK click puts
                    // it in that position.
                    params.put(AppConfig.IFSC_CODE, OTPREFERENCE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.B2C_KYC_VERIFY_BANKAC, params, TYPE);
                }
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
     * Posts the session user name, "1" and true to VERIFYTOKE_URL with an empty parameter map.
     * Without a network it shows the no_network alert through the session instead.
     */
    public final void checkLogin() {
        try {
            if (SessionManager.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                session.SHOW_ALERT(CONTEXT, Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * The progress dialog is hidden first for every reply type. For the four verification types, a
     * response of "null" or "" is dropped with no message. Parsed replies need "statuscode" and
     * "status"; if either is missing, getString throws and the outer catch only logs it.
     */
    @Override
    public void onStatus(String type, String response) {
        try {
            hideDialog();
            if (type.equals("AADHAAR")) {
                if (!response.equals("null")) {
                    if (!response.equals("")) {
                        JSONObject jObj = new JSONObject(response);
                        String STATUSCODE = jObj.getString("statuscode");
                        String STATUS = jObj.getString("status");
                        if (STATUSCODE.equals("SUCCESS")) {
                            if (jObj.has("data")) {
                                // Reading data with getString and parsing it again works whether
                                // the server sends data as a nested object or as a JSON string.
                                // For example,
                                // {"statuscode":"SUCCESS","status":"sent","data":{"otpreference":"r1","hash":"h1"}}
                                // stores r1 and h1 and reveals the OTP input. A SUCCESS reply
                                // without data shows nothing.
                                JSONObject jData = new JSONObject(jObj.getString("data"));
                                OTPREFERENCE = jData.getString("otpreference");
                                HASH = jData.getString("hash");
                                session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, STATUSCODE, STATUS);
                                findViewById(R.id.aadhaar_otp).setVisibility(View.VISIBLE);
                                findViewById(R.id.btn_aadhaar_verify).setVisibility(View.VISIBLE);
                            }

                        } else {
                            session.SHOW_ALERT(CONTEXT, Styles.ALERT, STATUSCODE, STATUS);
                        }
                    }
                }
            } else if (type.equals("AADHAAR_OTP") || type.equals("PANCARD") || type.equals("BANK")) {
                if (!response.equals("null")) {
                    if (!response.equals("")) {
                        JSONObject jObj = new JSONObject(response);
                        String STATUSCODE = jObj.getString("statuscode");
                        String STATUS = jObj.getString("status");
                        if (STATUSCODE.equals("SUCCESS")) {
                            session.SHOW_ALERT(CONTEXT, Styles.SUCCESS, STATUSCODE, STATUS);
                            // checkLogin shows the progress dialog again, so it stays up until the
                            // next callback reaches onStatus.
                            checkLogin();
                        } else {
                            session.SHOW_ALERT(CONTEXT, Styles.ALERT, STATUSCODE, STATUS);
                        }
                    }
                }
            } else if (type.equals("SUCCESS")) {
                // A SUCCESS callback rebuilds the whole screen from the session, which is how a
                // step that just passed appears locked.
                loadUI();
            } else if (type.equals("FAILED")) {
                // FAILED shows the raw response in an error-style dialog; ERROR and any unknown
                // type show it in a warning-style dialog.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * The isShowing checks make showDialog and hideDialog safe to call twice, as checkLogin and
     * onStatus do in turn.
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
     * Registers a further back handler that finishes the screen, with the same effect as the one
     * added through onBackPressed in loadUI; failures go to Crashlytics and the log.
     */
    public final void BackButton(){
        try {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    KycPageActivity.this.finish();
                }
            });
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }
}
