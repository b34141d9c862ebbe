/*
 * Shows and submits a user's KYC details: a form of personal fields, identity numbers with
 * per-item verify buttons, and eight document image slots. onCreate binds the layout, calls
 * refresh() to fill and lock the form from the session's stored login and settings responses, and
 * calls userLogin() to ask the server again. Every server reply comes back through onStatus on
 * this same instance. onStatus routes by status string: "SUCCESS" re-runs refresh, the codes "0"
 * to "9" handle verify replies, and "UPDATE" handles the upload. The image slots share the
 * bitmap_* fields: onActivityResult fills them, and the validate*Img checks and userupdate read
 * them. The view fields are only usable after refresh has bound them.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.imagepicker.ImagePicker;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.crop.ImageViewExtensionKt;
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.KycUpdateRequest;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.LogoutRequest;
import com.dorrabex.requestmanager.VerifyRequest;
import com.dorrabex.utilities.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * One instance serves as the click listener for every tappable view and as the RequestListener for
 * every server request. That lets onClick and onStatus share the form fields, bitmaps and progress
 * dialog without passing them around.
 */
public class KycActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = "KycActivity";
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Request codes 101 to 108 each name one document slot, in the same order as the
     * camera1..camera8 icons. pickCameraImage passes the code to the picker, and onActivityResult
     * switches on it to decide which image view and bitmap field receive the result.
     */
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE = 101;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO = 102;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_THREE = 103;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FOUR = 104;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FIVE = 105;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SIX = 106;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SEVEN = 107;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_EIGHT = 108;
    static {
        // Runs once when the class loads, before any instance inflates its layout, so the vector
        // drawables referenced by the layout and toolbar can load through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public CoordinatorLayout coordinatorLayout;
    public RequestListener requestListener;
    public Toolbar toolbar;
    public static long BACK_PRESS;
    public Context CONTEXT;
    public Calendar calendar;
    public DatePickerDialog DatePickerDialog;
    public Snackbar snackbar;
    public SessionManager session;
    /**
     * Copied from the static AppConfig.BALUPDATELISTENER in onCreate and may be null. onStatus
     * checks it before calling onUpdate.
     */
    public BalUpdateListener balUpdateListener;
    /**
     * The single progress dialog for the screen. showDialog opens it before a request, and
     * onStatus closes it as its first step for every reply.
     */
    public ProgressDialog pDialog;
    public Common common;
    public TextView kycstatus,reason;
    public ImageView camera1,camera2,camera3,camera4,camera5,camera6,camera7,camera8,thumb;
    public TextView text1,text2,text3,text4,text5,text6,text7,text8;
    public TextInputLayout inputLayoutFirstname, inputLayoutMiddlename, inputLayoutLastname, inputLayoutOutletname, inputLayoutdob, inputLayoutPincode,
            inputLayoutAddress,inputLayoutDistrict,inputLayoutCity,inputLayoutState,inputLayoutEmail, inputLayoutMobile, inputLayoutAadhaar, inputLayoutPan, inputLayoutgst,inputLayoutbank,inputLayoutifsc,inputLayoutvoter;
    public EditText inputFirstname, inputMiddlename, inputLastname, inputOutletname, inputdob, inputPincode,inputAddress,inputDistrict,inputCity,inputState,inputEmail, inputMobile, inputAadhaar, inputPan, inputgst,inputbank,inputifsc,inputvoter;
    public ImageView photo, adhaarfront, aadhaarback, pan, gst, shop,bankpassbook,passport;
    /**
     * Each bitmap stays null until the matching pick succeeds in onActivityResult. Null means "no
     * new file picked". The four required slots are checked for null before upload, and
     * getStringImage turns a null into an empty string.
     */
    public Bitmap bitmap_aadhaar_front = null, bitmap_aadhaar_back = null, bitmap_pancardcopy = null, bitmap_photo = null,bitmap_shop = null, bitmap_gst = null,bitmap_bankpassbook = null,bitmap_passport = null;
    /**
     * Seed for the date picker. MM1 is zero-based like Calendar.MONTH (January is 0). refresh
     * overwrites all three with today's date, and each pick stores the chosen date so the picker
     * reopens on it.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2024;
    public Intent intent;
    /**
     * Read from the SELECTTYPE intent extra in onCreate. Only the exact value "JAI" shows the
     * logout button and drives the navigation after a successful upload. Any other value,
     * including null, leaves both off, because "JAI".equals(null) is false.
     */
    public String TYPE = "false";
    /**
     * Holds the uri of the most recent successful pick from any of the eight slots. Each pick
     * overwrites it.
     */
    public Uri mCameraUri;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. requestFocus later switches the window
        // to always-visible when a validator points at a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc);
        // A fresh SessionManager is built on the activity itself only to apply display cutout
        // handling to this window's decor view. The stored session below uses the application
        // context.
        new SessionManager(KycActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());
        CONTEXT = this;
        requestListener = this;
        // May be null if nothing has set the static listener. onStatus guards for that before
        // calling it.
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // The dialog is not cancelable, so only hideDialog in onStatus (or an exception path) can
        // close it once a request is in flight.
        pDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_kyc));
        setSupportActionBar(toolbar);
        // The navigation icon's click listener calls onBackPressed, so the toolbar arrow and the
        // hardware back key share one exit path.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // refresh runs here, before TYPE is read from the extras below. On this first pass the
        // logout button therefore follows TYPE's default "false". A later refresh triggered by a
        // "SUCCESS" reply sees the extra's value.
        refresh();
        // Sends the login/token request immediately. Its reply arrives asynchronously in onStatus,
        // and a "SUCCESS" reply re-runs refresh with whatever the session then holds.
        userLogin();
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The raw extra is cast to String. A missing key yields null, which every later
                // "JAI".equals(TYPE) check tolerates. A non-String extra throws
                // ClassCastException, which the catch below records.
                TYPE = (String) extras.get(AppConfig.SELECTTYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same three-step handling recurs throughout: print the stack trace, log the class
            // tag, and record the exception in Crashlytics. The screen then carries on without
            // rethrowing.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Rebuilds the whole form from session data each time it is called, at start-up and after
     * every "SUCCESS" reply. Everything runs inside one try. If any lookup throws, every step
     * after it is skipped for that pass, so views further down may stay unbound or show stale
     * state until the next refresh.
     */
    public final void refresh(){
        try {
            if ("JAI".equals(TYPE)) {
                findViewById(R.id.logout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.logout).setVisibility(View.GONE);
            }
            // The logout button gets its listener even when hidden, so making it visible later
            // needs no extra wiring.
            findViewById(R.id.logout).setOnClickListener(KycActivity.this);
            thumb = (ImageView) findViewById(R.id.thumb);
            kycstatus = (TextView) findViewById(R.id.kyc_status);
            reason = (TextView) findViewById(R.id.kyc_reason);

            inputLayoutFirstname = (TextInputLayout) findViewById(R.id.input_layout_firstname);
            inputFirstname = (EditText) findViewById(R.id.input_firstname);
            // Plain profile fields come from separate session getters, such as the first name,
            // last name, outlet name and date of birth. The middle name and the address parts are
            // read from the stored login response object instead.
            inputFirstname.setText(session.getUSER_FIRST());

            inputLayoutMiddlename = (TextInputLayout) findViewById(R.id.input_layout_middlename);
            inputMiddlename = (EditText) findViewById(R.id.input_middlename);
            inputMiddlename.setText(session.LOGIN_RESPONSE().getMiddlename());

            inputLayoutLastname = (TextInputLayout) findViewById(R.id.input_layout_lastname);
            inputLastname = (EditText) findViewById(R.id.input_lastname);
            inputLastname.setText(session.getUSER_LAST());

            inputLayoutOutletname = (TextInputLayout) findViewById(R.id.input_layout_outletname);
            inputOutletname = (EditText) findViewById(R.id.input_outletname);
            inputOutletname.setText(session.getUSER_OUTLETNAME());

            inputLayoutdob = (TextInputLayout) findViewById(R.id.input_layout_dob);
            inputdob = (EditText) findViewById(R.id.input_dob);
            inputdob.setText(session.getUSER_DBO());
            // Date of birth can't be typed. It changes only through setDateOne, which the calender
            // button opens and which onClick allows only for the REQUIRED and REJECTED states.
            inputdob.setFocusable(false);
            inputdob.setEnabled(false);

            // Overwrites the default 1/1/2024 seed with today, so the first time the picker opens
            // it starts on the current date.
            calendar = Calendar.getInstance();
            DD1 = calendar.get(Calendar.DAY_OF_MONTH);
            MM1 = calendar.get(Calendar.MONTH);
            YYYY1 = calendar.get(Calendar.YEAR);

            inputLayoutPincode = (TextInputLayout) findViewById(R.id.input_layout_pincode);
            inputPincode = (EditText) findViewById(R.id.input_pincode);
            inputPincode.setText(session.LOGIN_RESPONSE().getPincode());

            inputLayoutAddress = (TextInputLayout) findViewById(R.id.input_layout_address);
            inputAddress = (EditText) findViewById(R.id.input_address);
            inputAddress.setText(session.LOGIN_RESPONSE().getAddress());

            inputLayoutDistrict = (TextInputLayout) findViewById(R.id.input_layout_district);
            inputDistrict = (EditText) findViewById(R.id.input_district);
            inputDistrict.setText(session.LOGIN_RESPONSE().getDistrict());

            inputLayoutCity = (TextInputLayout) findViewById(R.id.input_layout_city);
            inputCity = (EditText) findViewById(R.id.input_city);
            inputCity.setText(session.LOGIN_RESPONSE().getCity());

            inputLayoutState = (TextInputLayout) findViewById(R.id.input_layout_state);
            inputState = (EditText) findViewById(R.id.input_state);
            inputState.setText(session.LOGIN_RESPONSE().getState());

            // Each verifiable item follows the same pattern. Enabled shows or hides its whole
            // container, Title becomes the input hint, and Value pre-fills the input. The Verify
            // and Isverified pair then picks the buttons shown.
            if (session.LOGIN_RESPONSE().getKyc().Mobileverify.Enabled) {
                findViewById(R.id.mobileverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.mobileverify).setVisibility(View.GONE);
            }
            // The mobile field is locked here in every case, whatever the verify state. The number
            // can only come from the server value and can never be typed on this screen.
            inputLayoutMobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
            inputMobile = (EditText) findViewById(R.id.input_mobile);
            inputLayoutMobile.setHint(session.LOGIN_RESPONSE().getKyc().Mobileverify.Title);
            inputMobile.setText(session.LOGIN_RESPONSE().getKyc().Mobileverify.Value);
            inputMobile.setSelection(inputMobile.length());
            inputMobile.setFocusable(false);
            inputMobile.setEnabled(false);
            inputMobile.setCursorVisible(false);
            inputMobile.setKeyListener(null);
            inputMobile.setBackgroundColor(Color.TRANSPARENT);
            // Verify true and Isverified false shows the verify button. Verify and Isverified both
            // true shows the verified marker and locks the field. Both false hides both. Verify
            // false with Isverified true matches none of the three branches, so the layout's
            // default visibility for both views stays in place.
            if (session.LOGIN_RESPONSE().getKyc().Mobileverify.Verify && !session.LOGIN_RESPONSE().getKyc().Mobileverify.Isverified) {
                findViewById(R.id.verify_mob).setVisibility(View.VISIBLE);
                findViewById(R.id.mob_verify).setVisibility(View.GONE);
            } else if (session.LOGIN_RESPONSE().getKyc().Mobileverify.Verify && session.LOGIN_RESPONSE().getKyc().Mobileverify.Isverified) {
                findViewById(R.id.verify_mob).setVisibility(View.GONE);
                findViewById(R.id.mob_verify).setVisibility(View.VISIBLE);
                inputMobile.setSelection(inputMobile.length());
                inputMobile.setFocusable(false);
                inputMobile.setEnabled(false);
                inputMobile.setCursorVisible(false);
                inputMobile.setKeyListener(null);
                inputMobile.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.LOGIN_RESPONSE().getKyc().Mobileverify.Verify && !session.LOGIN_RESPONSE().getKyc().Mobileverify.Isverified) {
                findViewById(R.id.verify_mob).setVisibility(View.GONE);
                findViewById(R.id.mob_verify).setVisibility(View.GONE);
            }

            if (session.LOGIN_RESPONSE().getKyc().Emailidverify.Enabled) {
                findViewById(R.id.emailverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.emailverify).setVisibility(View.GONE);
            }
            // Unlike mobile, the email field stays editable until the server reports it verified.
            // Only the verified branch locks it.
            inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
            inputEmail = (EditText) findViewById(R.id.input_email);
            inputLayoutEmail.setHint(session.LOGIN_RESPONSE().getKyc().Emailidverify.Title);
            inputEmail.setText(session.LOGIN_RESPONSE().getKyc().Emailidverify.Value);
            // Example: with Verify true and Isverified false, verify_email is visible. Tapping it
            // runs validateEmail and then Verify("2", ...), which requests an email OTP.
            if (session.LOGIN_RESPONSE().getKyc().Emailidverify.Verify && !session.LOGIN_RESPONSE().getKyc().Emailidverify.Isverified) {
                findViewById(R.id.verify_email).setVisibility(View.VISIBLE);
                findViewById(R.id.email_verify).setVisibility(View.GONE);
            } else if (session.LOGIN_RESPONSE().getKyc().Emailidverify.Verify && session.LOGIN_RESPONSE().getKyc().Emailidverify.Isverified) {
                findViewById(R.id.verify_email).setVisibility(View.GONE);
                findViewById(R.id.email_verify).setVisibility(View.VISIBLE);
                inputEmail.setSelection(inputEmail.length());
                inputEmail.setFocusable(false);
                inputEmail.setEnabled(false);
                inputEmail.setCursorVisible(false);
                inputEmail.setKeyListener(null);
                inputEmail.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.LOGIN_RESPONSE().getKyc().Emailidverify.Verify && !session.LOGIN_RESPONSE().getKyc().Emailidverify.Isverified) {
                findViewById(R.id.verify_email).setVisibility(View.GONE);
                findViewById(R.id.email_verify).setVisibility(View.GONE);
            }

            // The Aadhaar block follows the same visibility and lock pattern as email. Its verify
            // button leads to an OTP step, Verify type "4" followed by type "5".
            if (session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Enabled) {
                findViewById(R.id.aadhaarverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.aadhaarverify).setVisibility(View.GONE);
            }
            inputLayoutAadhaar = (TextInputLayout) findViewById(R.id.input_layout_aadhaar);
            inputAadhaar = (EditText) findViewById(R.id.input_aadhaarnumber);
            inputLayoutAadhaar.setHint(session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Title);
            inputAadhaar.setText(session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Value);
            if (session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Verify && !session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.verify_aadhaar).setVisibility(View.VISIBLE);
                findViewById(R.id.aadhaar_verify).setVisibility(View.GONE);
            } else if (session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Verify && session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.verify_aadhaar).setVisibility(View.GONE);
                findViewById(R.id.aadhaar_verify).setVisibility(View.VISIBLE);
                inputAadhaar.setSelection(inputAadhaar.length());
                inputAadhaar.setFocusable(false);
                inputAadhaar.setEnabled(false);
                inputAadhaar.setCursorVisible(false);
                inputAadhaar.setKeyListener(null);
                inputAadhaar.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Verify && !session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Isverified) {
                findViewById(R.id.verify_aadhaar).setVisibility(View.GONE);
                findViewById(R.id.aadhaar_verify).setVisibility(View.GONE);
            }

            // PAN verification is a single request, type "6", with no OTP step. A verified PAN is
            // locked the same way as the other items.
            if (session.LOGIN_RESPONSE().getKyc().Pancardverify.Enabled) {
                findViewById(R.id.panverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.panverify).setVisibility(View.GONE);
            }
            inputLayoutPan = (TextInputLayout) findViewById(R.id.input_layout_pan);
            inputPan = (EditText) findViewById(R.id.input_pan);
            inputLayoutPan.setHint(session.LOGIN_RESPONSE().getKyc().Pancardverify.Title);
            inputPan.setText(session.LOGIN_RESPONSE().getKyc().Pancardverify.Value);
            if (session.LOGIN_RESPONSE().getKyc().Pancardverify.Verify && !session.LOGIN_RESPONSE().getKyc().Pancardverify.Isverified) {
                findViewById(R.id.verify_pan).setVisibility(View.VISIBLE);
                findViewById(R.id.pan_verify).setVisibility(View.GONE);
            } else if (session.LOGIN_RESPONSE().getKyc().Pancardverify.Verify && session.LOGIN_RESPONSE().getKyc().Pancardverify.Isverified) {
                findViewById(R.id.verify_pan).setVisibility(View.GONE);
                findViewById(R.id.pan_verify).setVisibility(View.VISIBLE);
                inputPan.setSelection(inputPan.length());
                inputPan.setFocusable(false);
                inputPan.setEnabled(false);
                inputPan.setCursorVisible(false);
                inputPan.setKeyListener(null);
                inputPan.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.LOGIN_RESPONSE().getKyc().Pancardverify.Verify && !session.LOGIN_RESPONSE().getKyc().Pancardverify.Isverified) {
                findViewById(R.id.verify_pan).setVisibility(View.GONE);
                findViewById(R.id.pan_verify).setVisibility(View.GONE);
            }

            // GSTIN verification is a single request, type "7". Its container and lock follow the
            // shared pattern.
            if (session.LOGIN_RESPONSE().getKyc().Gstinverify.Enabled) {
                findViewById(R.id.gstverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.gstverify).setVisibility(View.GONE);
            }
            inputLayoutgst = (TextInputLayout) findViewById(R.id.input_layout_gst);
            inputgst = (EditText) findViewById(R.id.input_gst);
            inputLayoutgst.setHint(session.LOGIN_RESPONSE().getKyc().Gstinverify.Title);
            inputgst.setText(session.LOGIN_RESPONSE().getKyc().Gstinverify.Value);
            if (session.LOGIN_RESPONSE().getKyc().Gstinverify.Verify && !session.LOGIN_RESPONSE().getKyc().Gstinverify.Isverified) {
                findViewById(R.id.verify_gst).setVisibility(View.VISIBLE);
                findViewById(R.id.gst_verify).setVisibility(View.GONE);
            } else if (session.LOGIN_RESPONSE().getKyc().Gstinverify.Verify && session.LOGIN_RESPONSE().getKyc().Gstinverify.Isverified) {
                findViewById(R.id.verify_gst).setVisibility(View.GONE);
                findViewById(R.id.gst_verify).setVisibility(View.VISIBLE);
                inputgst.setSelection(inputgst.length());
                inputgst.setFocusable(false);
                inputgst.setEnabled(false);
                inputgst.setCursorVisible(false);
                inputgst.setKeyListener(null);
                inputgst.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.LOGIN_RESPONSE().getKyc().Gstinverify.Verify && !session.LOGIN_RESPONSE().getKyc().Gstinverify.Isverified) {
                findViewById(R.id.verify_gst).setVisibility(View.GONE);
                findViewById(R.id.gst_verify).setVisibility(View.GONE);
            }

            // Bank verification needs two inputs. Enabled therefore toggles both the account
            // container and the IFSC container together.
            if (session.LOGIN_RESPONSE().getKyc().Bankacverify.Enabled) {
                findViewById(R.id.bankverify).setVisibility(View.VISIBLE);
                findViewById(R.id.bank_ifsc).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bankverify).setVisibility(View.GONE);
                findViewById(R.id.bank_ifsc).setVisibility(View.GONE);
            }
            inputLayoutbank = (TextInputLayout) findViewById(R.id.input_layout_bank);
            inputbank = (EditText) findViewById(R.id.input_bank);
            inputLayoutbank.setHint(session.LOGIN_RESPONSE().getKyc().Bankacverify.Title);
            // The bank account uses the Number and Ifsc properties, not Value, so both inputs are
            // pre-filled from the stored bank details.
            inputbank.setText(session.LOGIN_RESPONSE().getKyc().Bankacverify.Number);
            inputLayoutifsc = (TextInputLayout) findViewById(R.id.input_layout_ifsc);
            inputifsc = (EditText) findViewById(R.id.input_ifsc);
            inputifsc.setText(session.LOGIN_RESPONSE().getKyc().Bankacverify.Ifsc);
            // When verified, both the account and the IFSC inputs are locked together, so a
            // verified pair can't be half-edited.
            if (session.LOGIN_RESPONSE().getKyc().Bankacverify.Verify && !session.LOGIN_RESPONSE().getKyc().Bankacverify.Isverified) {
                findViewById(R.id.verify_bank).setVisibility(View.VISIBLE);
                findViewById(R.id.bank_verify).setVisibility(View.GONE);
            } else if (session.LOGIN_RESPONSE().getKyc().Bankacverify.Verify && session.LOGIN_RESPONSE().getKyc().Bankacverify.Isverified) {

                findViewById(R.id.verify_bank).setVisibility(View.GONE);
                findViewById(R.id.bank_verify).setVisibility(View.VISIBLE);
                inputbank.setSelection(inputbank.length());
                inputbank.setFocusable(false);
                inputbank.setEnabled(false);
                inputbank.setCursorVisible(false);
                inputbank.setKeyListener(null);
                inputbank.setBackgroundColor(Color.TRANSPARENT);
                inputifsc.setSelection(inputifsc.length());
                inputifsc.setFocusable(false);
                inputifsc.setEnabled(false);
                inputifsc.setCursorVisible(false);
                inputifsc.setKeyListener(null);
                inputifsc.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.LOGIN_RESPONSE().getKyc().Bankacverify.Verify && !session.LOGIN_RESPONSE().getKyc().Bankacverify.Isverified) {
                findViewById(R.id.verify_bank).setVisibility(View.GONE);
                findViewById(R.id.bank_verify).setVisibility(View.GONE);
            }

            // Voter ID follows the shared pattern and verifies in a single request, type "9".
            if (session.LOGIN_RESPONSE().getKyc().Voteridverify.Enabled) {
                findViewById(R.id.voterverify).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.voterverify).setVisibility(View.GONE);
            }
            inputLayoutvoter = (TextInputLayout) findViewById(R.id.input_layout_voter);
            inputvoter = (EditText) findViewById(R.id.input_voter);
            inputLayoutvoter.setHint(session.LOGIN_RESPONSE().getKyc().Voteridverify.Title);
            inputvoter.setText(session.LOGIN_RESPONSE().getKyc().Voteridverify.Value);
            if (session.LOGIN_RESPONSE().getKyc().Voteridverify.Verify && !session.LOGIN_RESPONSE().getKyc().Voteridverify.Isverified) {
                findViewById(R.id.verify_voter).setVisibility(View.VISIBLE);
                findViewById(R.id.voter_verify).setVisibility(View.GONE);
            } else if (session.LOGIN_RESPONSE().getKyc().Voteridverify.Verify && session.LOGIN_RESPONSE().getKyc().Voteridverify.Isverified) {
                findViewById(R.id.verify_voter).setVisibility(View.GONE);
                findViewById(R.id.voter_verify).setVisibility(View.VISIBLE);
                inputvoter.setSelection(inputvoter.length());
                inputvoter.setFocusable(false);
                inputvoter.setEnabled(false);
                inputvoter.setCursorVisible(false);
                inputvoter.setKeyListener(null);
                inputvoter.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.LOGIN_RESPONSE().getKyc().Voteridverify.Verify && !session.LOGIN_RESPONSE().getKyc().Voteridverify.Isverified) {
                findViewById(R.id.verify_voter).setVisibility(View.GONE);
                findViewById(R.id.voter_verify).setVisibility(View.GONE);
            }

            // All seven verify buttons route to onClick. There each button runs its validator and
            // calls Verify with the type code for that item.
            findViewById(R.id.verify_mob).setOnClickListener(KycActivity.this);
            findViewById(R.id.verify_email).setOnClickListener(KycActivity.this);
            findViewById(R.id.verify_aadhaar).setOnClickListener(KycActivity.this);
            findViewById(R.id.verify_pan).setOnClickListener(KycActivity.this);
            findViewById(R.id.verify_gst).setOnClickListener(KycActivity.this);
            findViewById(R.id.verify_bank).setOnClickListener(KycActivity.this);
            findViewById(R.id.verify_voter).setOnClickListener(KycActivity.this);
            // Each of the eight slots has four views: an image view for the picture, a camera
            // icon, a label text, and a *_click container that starts the picker. A *_hide overlay
            // sits over the empty image and is set to GONE once a picture is shown.
            adhaarfront = (ImageView) findViewById(R.id.aadhaar_front_img);
            aadhaarback = (ImageView) findViewById(R.id.aadhaar_back_img);
            photo = (ImageView) findViewById(R.id.profile_img);
            pan = (ImageView) findViewById(R.id.pan_img);
            shop = (ImageView) findViewById(R.id.shop_img);
            gst = (ImageView) findViewById(R.id.gst_img);
            bankpassbook = (ImageView) findViewById(R.id.bankpassbook_img);
            passport = (ImageView) findViewById(R.id.passport_img);
            camera1 = (ImageView) findViewById(R.id.camera1);
            camera2 = (ImageView) findViewById(R.id.camera2);
            camera3 = (ImageView) findViewById(R.id.camera3);
            camera4 = (ImageView) findViewById(R.id.camera4);
            camera5 = (ImageView) findViewById(R.id.camera5);
            camera6 = (ImageView) findViewById(R.id.camera6);
            camera7 = (ImageView) findViewById(R.id.camera7);
            camera8 = (ImageView) findViewById(R.id.camera8);
            text1 = (TextView) findViewById(R.id.text1);
            text2 = (TextView) findViewById(R.id.text2);
            text3 = (TextView) findViewById(R.id.text3);
            text4 = (TextView) findViewById(R.id.text4);
            text5 = (TextView) findViewById(R.id.text5);
            text6 = (TextView) findViewById(R.id.text6);
            text7 = (TextView) findViewById(R.id.text7);
            text8 = (TextView) findViewById(R.id.text8);
            // Only the *_click containers start the picker. The image views themselves get a
            // listener only when a stored file turns out to be a PDF, further down.
            findViewById(R.id.aadhaar_front_click).setOnClickListener(this);
            findViewById(R.id.aadhaar_back_click).setOnClickListener(this);
            findViewById(R.id.profile_click).setOnClickListener(this);
            findViewById(R.id.pan_click).setOnClickListener(this);
            findViewById(R.id.shop_click).setOnClickListener(this);
            findViewById(R.id.gst_click).setOnClickListener(this);
            findViewById(R.id.bankpassbook_click).setOnClickListener(this);
            findViewById(R.id.passport_click).setOnClickListener(this);
            text1 = (TextView) findViewById(R.id.text1);
            // Settings flags decide which of the eight slots appear at all. Only the Aadhaar front
            // and back slots take their label text from settings. Any label can later be replaced
            // with the view_pdf text if the stored file is a PDF.
            if (session.SETTINGS_RESPONSE().isEnablekycaadhaarcopy()) {
                findViewById(R.id.aadhaar_front_click).setVisibility(View.VISIBLE);
                text1.setText(session.SETTINGS_RESPONSE().getKycaadhaarcopyname());
            }else{
                findViewById(R.id.aadhaar_front_click).setVisibility(View.GONE);
            }
            text2 = (TextView) findViewById(R.id.text2);
            // The aadhaar_back slot is toggled by the business-proof flag and labelled with the
            // business-proof name from settings. Its bitmap is still stored in bitmap_aadhaar_back
            // and sent under PARAM_AADHAAR_BACK.
            if (session.SETTINGS_RESPONSE().isEnablekyckycbusinessproof()) {
                findViewById(R.id.aadhaar_back_click).setVisibility(View.VISIBLE);
                text2.setText(session.SETTINGS_RESPONSE().getKycbusinessproofname());
            }else{
                findViewById(R.id.aadhaar_back_click).setVisibility(View.GONE);
            }
            if (session.SETTINGS_RESPONSE().isEnablekycselfie()) {
                findViewById(R.id.profile_click).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.profile_click).setVisibility(View.GONE);
            }
            if (session.SETTINGS_RESPONSE().isEnablekycpancardcopy()) {
                findViewById(R.id.pan_click).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.pan_click).setVisibility(View.GONE);
            }
            if (session.SETTINGS_RESPONSE().isEnablekycphotoatshop()) {
                findViewById(R.id.shop_click).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.shop_click).setVisibility(View.GONE);
            }
            if (session.SETTINGS_RESPONSE().isEnablekycgstcertificate()) {
                findViewById(R.id.gst_click).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.gst_click).setVisibility(View.GONE);
            }
            if (session.SETTINGS_RESPONSE().isEnablebankpassbook()) {
                findViewById(R.id.bankpassbook_click).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.bankpassbook_click).setVisibility(View.GONE);
            }
            if (session.SETTINGS_RESPONSE().isEnablekycpassportphoto()) {
                findViewById(R.id.passport_click).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.passport_click).setVisibility(View.GONE);
            }
            // The upload button and the calender button share the same onClick dispatcher as every
            // other control.
            findViewById(R.id.btn_upload).setOnClickListener(this);
            findViewById(R.id.calender).setOnClickListener(this);

            // Attaches live validation to the Aadhaar and PAN inputs, using the MyTextWatcher
            // inner class defined further down.
            inputAadhaar.addTextChangedListener(new MyTextWatcher(inputAadhaar));
            inputPan.addTextChangedListener(new MyTextWatcher(inputPan));

            // The KYC status from the session picks one of four layouts. REQUIRED leaves the form
            // editable with upload shown. SCREENING and APPROVED lock every field, show stored
            // files and hide upload. REJECTED shows stored files but keeps fields editable and
            // upload visible. Any other status leaves the form as set up above.
            if (session.getKycStatus().equals("REQUIRED")) {

                thumb.setImageResource(R.drawable.ic_fingerprint_black);
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc)+" "+session.getKycStatus());
                reason.setText(session.getKycRemark());

                // In the REQUIRED state nothing is locked and no stored files are loaded, so every
                // image slot starts empty. All four required images must be picked before upload.
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);


            } else if (session.getKycStatus().equals("SCREENING")) {

                // Screening is shown with an orange fingerprint and an orange status line. The
                // rejected and approved branches take their colours from AppConfig.FAILED and
                // AppConfig.SUCCESS.
                thumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_orange));
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc)+" "+session.getKycStatus());
                kycstatus.setTextColor(Color.parseColor("#FF9900"));
                reason.setText(session.getKycRemark());

                // Locking uses four calls together. setFocusable(false) and setEnabled(false)
                // block focus and input, setKeyListener(null) drops key handling, and the
                // transparent background hides the edit underline so the value reads as plain
                // text.
                inputFirstname.setText(session.getUSER_FIRST());
                inputFirstname.setSelection(inputFirstname.length());
                inputFirstname.setFocusable(false);
                inputFirstname.setEnabled(false);
                inputFirstname.setCursorVisible(false);
                inputFirstname.setKeyListener(null);
                inputFirstname.setBackgroundColor(Color.TRANSPARENT);

                inputMiddlename.setText(session.LOGIN_RESPONSE().getMiddlename());
                inputMiddlename.setSelection(inputMiddlename.length());
                inputMiddlename.setFocusable(false);
                inputMiddlename.setEnabled(false);
                inputMiddlename.setCursorVisible(false);
                inputMiddlename.setKeyListener(null);
                inputMiddlename.setBackgroundColor(Color.TRANSPARENT);

                inputLastname.setText(session.getUSER_LAST());
                inputLastname.setSelection(inputLastname.length());
                inputLastname.setFocusable(false);
                inputLastname.setEnabled(false);
                inputLastname.setCursorVisible(false);
                inputLastname.setKeyListener(null);
                inputLastname.setBackgroundColor(Color.TRANSPARENT);

                inputOutletname.setText(session.getUSER_OUTLETNAME());
                inputOutletname.setSelection(inputOutletname.length());
                inputOutletname.setFocusable(false);
                inputOutletname.setEnabled(false);
                inputOutletname.setCursorVisible(false);
                inputOutletname.setKeyListener(null);
                inputOutletname.setBackgroundColor(Color.TRANSPARENT);

                inputdob.setText(session.getUSER_DBO());
                inputdob.setSelection(inputdob.length());
                inputdob.setFocusable(false);
                inputdob.setEnabled(false);
                inputdob.setCursorVisible(false);
                inputdob.setKeyListener(null);
                inputdob.setBackgroundColor(Color.TRANSPARENT);

                inputPincode.setText(session.LOGIN_RESPONSE().getPincode());
                inputPincode.setSelection(inputPincode.length());
                inputPincode.setFocusable(false);
                inputPincode.setEnabled(false);
                inputPincode.setCursorVisible(false);
                inputPincode.setKeyListener(null);
                inputPincode.setBackgroundColor(Color.TRANSPARENT);

                inputAddress.setText(session.LOGIN_RESPONSE().getAddress());
                inputAddress.setSelection(inputAddress.length());
                inputAddress.setFocusable(false);
                inputAddress.setEnabled(false);
                inputAddress.setCursorVisible(false);
                inputAddress.setKeyListener(null);
                inputAddress.setBackgroundColor(Color.TRANSPARENT);

                inputDistrict.setText(session.LOGIN_RESPONSE().getDistrict());
                inputDistrict.setSelection(inputDistrict.length());
                inputDistrict.setFocusable(false);
                inputDistrict.setEnabled(false);
                inputDistrict.setCursorVisible(false);
                inputDistrict.setKeyListener(null);
                inputDistrict.setBackgroundColor(Color.TRANSPARENT);

                inputCity.setText(session.LOGIN_RESPONSE().getCity());
                inputCity.setSelection(inputCity.length());
                inputCity.setFocusable(false);
                inputCity.setEnabled(false);
                inputCity.setCursorVisible(false);
                inputCity.setKeyListener(null);
                inputCity.setBackgroundColor(Color.TRANSPARENT);

                inputState.setText(session.LOGIN_RESPONSE().getState());
                inputState.setSelection(inputState.length());
                inputState.setFocusable(false);
                inputState.setEnabled(false);
                inputState.setCursorVisible(false);
                inputState.setKeyListener(null);
                inputState.setBackgroundColor(Color.TRANSPARENT);

                inputEmail.setText(session.LOGIN_RESPONSE().getKyc().Emailidverify.Value);
                inputEmail.setSelection(inputEmail.length());
                inputEmail.setFocusable(false);
                inputEmail.setEnabled(false);
                inputEmail.setCursorVisible(false);
                inputEmail.setKeyListener(null);
                inputEmail.setBackgroundColor(Color.TRANSPARENT);

                inputAadhaar.setText(session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Value);
                inputAadhaar.setSelection(inputAadhaar.length());
                inputAadhaar.setFocusable(false);
                inputAadhaar.setEnabled(false);
                inputAadhaar.setCursorVisible(false);
                inputAadhaar.setKeyListener(null);
                inputAadhaar.setBackgroundColor(Color.TRANSPARENT);

                // PAN and GSTIN are locked here without moving the selection. Only text, focus,
                // input and background change.
                inputPan.setText(session.LOGIN_RESPONSE().getKyc().Pancardverify.Value);
                inputPan.setFocusable(false);
                inputPan.setEnabled(false);
                inputPan.setCursorVisible(false);
                inputPan.setKeyListener(null);
                inputPan.setBackgroundColor(Color.TRANSPARENT);

                inputgst.setText(session.LOGIN_RESPONSE().getKyc().Gstinverify.Value);
                inputgst.setFocusable(false);
                inputgst.setEnabled(false);
                inputgst.setCursorVisible(false);
                inputgst.setKeyListener(null);
                inputgst.setBackgroundColor(Color.TRANSPARENT);

                // An empty stored path means no file was uploaded for this slot, and the slot is
                // left as set up above. Otherwise the file's URL is AppConfig.IMG_URL followed by
                // the stored path.
                if (session.getKycAadhaarfilepathfront().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycAadhaarfilepathfront();
                    // The extension is everything after the last dot of the full URL. For a path
                    // ending in "kyc/front.pdf" it is "pdf". If the URL has no dot at all,
                    // lastIndexOf returns -1, substring(0) gives the whole string, and the file is
                    // treated as an image.
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera1.setImageResource(R.drawable.ic_pdf);
                        text1.setText(getResources().getString(R.string.view_pdf));
                        // For a PDF, the slot shows the PDF icon and the view_pdf label. Tapping
                        // the image view opens the URL with ACTION_VIEW, so whichever app on the
                        // device handles that URL shows the document.
                        adhaarfront.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        // setClickable(false) runs after the container's click listener was
                        // attached, so taps on the container no longer start the picker. A stored
                        // image in a locked state can't be replaced.
                        findViewById(R.id.aadhaar_front_click).setClickable(false);
                        findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                        // Picasso loads the remote image straight into the slot's view. The
                        // bitmap_* field is not filled, so a stored image never counts as a newly
                        // picked file.
                        Picasso.get().load(filename).into(adhaarfront);
                    }
                }

                if (session.getKycAadhaarfilepathback().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycAadhaarfilepathback();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera2.setImageResource(R.drawable.ic_pdf);
                        text2.setText(getResources().getString(R.string.view_pdf));
                        aadhaarback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_back_click).setClickable(false);
                        findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(aadhaarback);
                    }
                }

                // The profile, PAN, shop, GST, passbook and passport slots repeat the same steps
                // as the Aadhaar front slot. Only the session getter, icon, label, overlay and
                // image view differ.
                if (session.getKycProfilepicturepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycProfilepicturepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera3.setImageResource(R.drawable.ic_pdf);
                        text3.setText(getResources().getString(R.string.view_pdf));
                        photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.profile_click).setClickable(false);
                        findViewById(R.id.profile_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(photo);
                    }
                }

                if (session.getKycPancardfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycPancardfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera4.setImageResource(R.drawable.ic_pdf);
                        text4.setText(getResources().getString(R.string.view_pdf));
                        pan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.pan_click).setClickable(false);
                        findViewById(R.id.pan_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(pan);
                    }
                }
                if (session.getKycShoppicturepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycShoppicturepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera5.setImageResource(R.drawable.ic_pdf);
                        text5.setText(getResources().getString(R.string.view_pdf));
                        shop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.shop_click).setClickable(false);
                        findViewById(R.id.shop_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(shop);
                    }
                }
                // The GST, passbook and passport paths are read from the login response's KYC
                // object. The first five paths come from dedicated session getters.
                if (session.LOGIN_RESPONSE().getKyc().getGstfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getGstfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera6.setImageResource(R.drawable.ic_pdf);
                        text6.setText(getResources().getString(R.string.view_pdf));
                        gst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.gst_click).setClickable(false);
                        findViewById(R.id.gst_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(gst);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getBankpassbookfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getBankpassbookfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera7.setImageResource(R.drawable.ic_pdf);
                        text7.setText(getResources().getString(R.string.view_pdf));
                        bankpassbook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.bankpassbook_click).setClickable(false);
                        findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(bankpassbook);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getPassportphotofilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getPassportphotofilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera8.setImageResource(R.drawable.ic_pdf);
                        text8.setText(getResources().getString(R.string.view_pdf));
                        passport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.passport_click).setClickable(false);
                        findViewById(R.id.passport_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(passport);
                    }
                }
                // INVISIBLE rather than GONE hides the upload button but keeps its space in the
                // layout.
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);

            } else if (session.getKycStatus().equals("REJECTED")) {

                // REJECTED shows the server's remark under the red status line, so the user can
                // see why the submission failed before correcting it.
                thumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_red));
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc)+" "+session.getKycStatus());
                kycstatus.setTextColor(Color.parseColor(AppConfig.FAILED));
                reason.setText(session.getKycRemark());

                // In the rejected state only the cursor is hidden and the selection moved to the
                // end. Focus, input and key handling stay on, so the user can edit and resubmit.
                inputFirstname.setText(session.getUSER_FIRST());
                inputFirstname.setSelection(inputFirstname.length());
                inputFirstname.setCursorVisible(false);

                inputMiddlename.setText(session.LOGIN_RESPONSE().getMiddlename());
                inputMiddlename.setSelection(inputMiddlename.length());
                inputMiddlename.setCursorVisible(false);

                inputLastname.setText(session.getUSER_LAST());
                inputLastname.setSelection(inputLastname.length());
                inputLastname.setCursorVisible(false);

                inputOutletname.setText(session.getUSER_OUTLETNAME());
                inputOutletname.setSelection(inputOutletname.length());
                inputOutletname.setCursorVisible(false);

                inputdob.setText(session.getUSER_DBO());
                inputdob.setSelection(inputdob.length());
                inputdob.setCursorVisible(false);

                inputPincode.setText(session.LOGIN_RESPONSE().getPincode());
                inputPincode.setSelection(inputPincode.length());
                inputPincode.setCursorVisible(false);

                inputAddress.setText(session.LOGIN_RESPONSE().getAddress());
                inputAddress.setSelection(inputAddress.length());
                inputAddress.setCursorVisible(false);

                inputCity.setText(session.LOGIN_RESPONSE().getCity());
                inputCity.setSelection(inputCity.length());
                inputCity.setCursorVisible(false);

                inputState.setText(session.LOGIN_RESPONSE().getState());
                inputState.setSelection(inputState.length());
                inputState.setCursorVisible(false);

                inputEmail.setText(session.LOGIN_RESPONSE().getKyc().Emailidverify.Value);
                inputEmail.setSelection(inputEmail.length());
                inputEmail.setCursorVisible(false);

                inputAadhaar.setText(session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Value);
                inputAadhaar.setSelection(inputAadhaar.length());
                inputAadhaar.setCursorVisible(false);

                inputDistrict.setText(session.LOGIN_RESPONSE().getDistrict());
                inputDistrict.setSelection(inputDistrict.length());
                inputDistrict.setCursorVisible(false);

                inputPan.setText(session.LOGIN_RESPONSE().getKyc().Pancardverify.Value);
                inputPan.setSelection(inputPan.length());
                inputPan.setCursorVisible(false);

                inputgst.setText(session.LOGIN_RESPONSE().getKyc().Gstinverify.Value);
                inputgst.setSelection(inputgst.length());
                inputgst.setCursorVisible(false);

                // Unlike the screening and approved branches, the image case here does not disable
                // the *_click container. The user can tap it to pick a replacement. Because
                // Picasso does not fill bitmap_*, the four required images must still be picked
                // again before validation passes.
                if (session.getKycAadhaarfilepathfront().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycAadhaarfilepathfront();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera1.setImageResource(R.drawable.ic_pdf);
                        text1.setText(getResources().getString(R.string.view_pdf));
                        adhaarfront.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(adhaarfront);
                    }
                }

                if (session.getKycAadhaarfilepathback().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycAadhaarfilepathback();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera2.setImageResource(R.drawable.ic_pdf);
                        text2.setText(getResources().getString(R.string.view_pdf));
                        aadhaarback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(aadhaarback);
                    }
                }

                if (session.getKycProfilepicturepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycProfilepicturepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera3.setImageResource(R.drawable.ic_pdf);
                        text3.setText(getResources().getString(R.string.view_pdf));
                        photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.profile_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(photo);
                    }
                }

                if (session.getKycPancardfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycPancardfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera4.setImageResource(R.drawable.ic_pdf);
                        text4.setText(getResources().getString(R.string.view_pdf));
                        pan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.pan_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(pan);
                    }
                }
                if (session.getKycShoppicturepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycShoppicturepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera5.setImageResource(R.drawable.ic_pdf);
                        text5.setText(getResources().getString(R.string.view_pdf));
                        shop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.shop_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(shop);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getGstfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getGstfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera6.setImageResource(R.drawable.ic_pdf);
                        text6.setText(getResources().getString(R.string.view_pdf));
                        gst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.gst_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(gst);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getBankpassbookfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getBankpassbookfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera7.setImageResource(R.drawable.ic_pdf);
                        text7.setText(getResources().getString(R.string.view_pdf));
                        bankpassbook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(bankpassbook);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getPassportphotofilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getPassportphotofilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera8.setImageResource(R.drawable.ic_pdf);
                        text8.setText(getResources().getString(R.string.view_pdf));
                        passport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.passport_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(passport);
                    }
                }
                // Upload stays visible after a rejection so corrected data and new images can be
                // sent again.
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);

            } else if (session.getKycStatus().equals("APPROVED")) {

                // The approved state mirrors screening: green styling, every field locked, stored
                // files shown, stored images not replaceable, and upload hidden.
                thumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_green));
                kycstatus.setText(CONTEXT.getResources().getString(R.string.your_kyc)+" "+session.getKycStatus());
                kycstatus.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                reason.setText(session.getKycRemark());

                inputFirstname.setText(session.getUSER_FIRST());
                inputFirstname.setFocusable(false);
                inputFirstname.setEnabled(false);
                inputFirstname.setCursorVisible(false);
                inputFirstname.setKeyListener(null);
                inputFirstname.setBackgroundColor(Color.TRANSPARENT);

                inputMiddlename.setText(session.LOGIN_RESPONSE().getMiddlename());
                inputMiddlename.setSelection(inputMiddlename.length());
                inputMiddlename.setFocusable(false);
                inputMiddlename.setEnabled(false);
                inputMiddlename.setCursorVisible(false);
                inputMiddlename.setKeyListener(null);
                inputMiddlename.setBackgroundColor(Color.TRANSPARENT);

                inputLastname.setText(session.getUSER_LAST());
                inputLastname.setSelection(inputLastname.length());
                inputLastname.setFocusable(false);
                inputLastname.setEnabled(false);
                inputLastname.setCursorVisible(false);
                inputLastname.setKeyListener(null);
                inputLastname.setBackgroundColor(Color.TRANSPARENT);

                inputOutletname.setText(session.getUSER_OUTLETNAME());
                inputOutletname.setFocusable(false);
                inputOutletname.setEnabled(false);
                inputOutletname.setCursorVisible(false);
                inputOutletname.setKeyListener(null);
                inputOutletname.setBackgroundColor(Color.TRANSPARENT);

                inputdob.setText(session.getUSER_DBO());
                inputdob.setFocusable(false);
                inputdob.setEnabled(false);
                inputdob.setCursorVisible(false);
                inputdob.setKeyListener(null);
                inputdob.setBackgroundColor(Color.TRANSPARENT);

                inputPincode.setText(session.LOGIN_RESPONSE().getPincode());
                inputPincode.setFocusable(false);
                inputPincode.setEnabled(false);
                inputPincode.setCursorVisible(false);
                inputPincode.setKeyListener(null);
                inputPincode.setBackgroundColor(Color.TRANSPARENT);

                inputAddress.setText(session.LOGIN_RESPONSE().getAddress());
                inputAddress.setFocusable(false);
                inputAddress.setEnabled(false);
                inputAddress.setCursorVisible(false);
                inputAddress.setKeyListener(null);
                inputAddress.setBackgroundColor(Color.TRANSPARENT);

                inputDistrict.setText(session.LOGIN_RESPONSE().getDistrict());
                inputDistrict.setSelection(inputDistrict.length());
                inputDistrict.setFocusable(false);
                inputDistrict.setEnabled(false);
                inputDistrict.setCursorVisible(false);
                inputDistrict.setKeyListener(null);
                inputDistrict.setBackgroundColor(Color.TRANSPARENT);

                inputCity.setText(session.LOGIN_RESPONSE().getCity());
                inputCity.setFocusable(false);
                inputCity.setEnabled(false);
                inputCity.setCursorVisible(false);
                inputCity.setKeyListener(null);
                inputCity.setBackgroundColor(Color.TRANSPARENT);

                inputState.setText(session.LOGIN_RESPONSE().getState());
                inputState.setFocusable(false);
                inputState.setEnabled(false);
                inputState.setCursorVisible(false);
                inputState.setKeyListener(null);
                inputState.setBackgroundColor(Color.TRANSPARENT);

                inputEmail.setText(session.LOGIN_RESPONSE().getKyc().Emailidverify.Value);
                inputEmail.setFocusable(false);
                inputEmail.setEnabled(false);
                inputEmail.setCursorVisible(false);
                inputEmail.setKeyListener(null);
                inputEmail.setBackgroundColor(Color.TRANSPARENT);

                inputAadhaar.setText(session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Value);
                inputAadhaar.setFocusable(false);
                inputAadhaar.setEnabled(false);
                inputAadhaar.setCursorVisible(false);
                inputAadhaar.setKeyListener(null);
                inputAadhaar.setBackgroundColor(Color.TRANSPARENT);

                inputPan.setText(session.LOGIN_RESPONSE().getKyc().Pancardverify.Value);
                inputPan.setFocusable(false);
                inputPan.setEnabled(false);
                inputPan.setCursorVisible(false);
                inputPan.setKeyListener(null);
                inputPan.setBackgroundColor(Color.TRANSPARENT);

                inputgst.setText(session.LOGIN_RESPONSE().getKyc().Gstinverify.Value);
                inputgst.setFocusable(false);
                inputgst.setEnabled(false);
                inputgst.setCursorVisible(false);
                inputgst.setKeyListener(null);
                inputgst.setBackgroundColor(Color.TRANSPARENT);

                // The same stored-file handling as in the screening branch, including
                // setClickable(false) on each image slot so approved documents can't be swapped.
                if (session.getKycAadhaarfilepathfront().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycAadhaarfilepathfront();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera1.setImageResource(R.drawable.ic_pdf);
                        text1.setText(getResources().getString(R.string.view_pdf));
                        adhaarfront.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_front_click).setClickable(false);
                        findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(adhaarfront);
                    }
                }

                if (session.getKycAadhaarfilepathback().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycAadhaarfilepathback();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera2.setImageResource(R.drawable.ic_pdf);
                        text2.setText(getResources().getString(R.string.view_pdf));
                        aadhaarback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.aadhaar_back_click).setClickable(false);
                        findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(aadhaarback);
                    }
                }

                if (session.getKycProfilepicturepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycProfilepicturepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera3.setImageResource(R.drawable.ic_pdf);
                        text3.setText(getResources().getString(R.string.view_pdf));
                        photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.profile_click).setClickable(false);
                        findViewById(R.id.profile_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(photo);
                    }
                }

                if (session.getKycPancardfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycPancardfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera4.setImageResource(R.drawable.ic_pdf);
                        text4.setText(getResources().getString(R.string.view_pdf));
                        pan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.pan_click).setClickable(false);
                        findViewById(R.id.pan_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(pan);
                    }
                }
                if (session.getKycShoppicturepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.getKycShoppicturepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera5.setImageResource(R.drawable.ic_pdf);
                        text5.setText(getResources().getString(R.string.view_pdf));
                        shop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.shop_click).setClickable(false);
                        findViewById(R.id.shop_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(shop);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getGstfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getGstfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera6.setImageResource(R.drawable.ic_pdf);
                        text6.setText(getResources().getString(R.string.view_pdf));
                        gst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.gst_click).setClickable(false);
                        findViewById(R.id.gst_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(gst);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getBankpassbookfilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getBankpassbookfilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera7.setImageResource(R.drawable.ic_pdf);
                        text7.setText(getResources().getString(R.string.view_pdf));
                        bankpassbook.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.bankpassbook_click).setClickable(false);
                        findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(bankpassbook);
                    }
                }
                if (session.LOGIN_RESPONSE().getKyc().getPassportphotofilepath().length() > 0) {
                    String filename = AppConfig.IMG_URL + session.LOGIN_RESPONSE().getKyc().getPassportphotofilepath();
                    String extension = filename.substring(filename.lastIndexOf(".") + 1);
                    if (extension.equals("pdf")) {
                        camera8.setImageResource(R.drawable.ic_pdf);
                        text8.setText(getResources().getString(R.string.view_pdf));
                        passport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
                                startActivity(browserIntent);
                            }
                        });
                    } else {
                        findViewById(R.id.passport_click).setClickable(false);
                        findViewById(R.id.passport_hide).setVisibility(View.GONE);
                        Picasso.get().load(filename).into(passport);
                    }
                }
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The lint suppression allows a switch over R.id values, which the NonConstantResourceId check
     * flags because resource ids may not be compile-time constants in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            // Any exception thrown by a validator or request call inside this switch is caught
            // below. Validators without their own try, such as validateAadhaar and
            // validatePanCard, rely on this catch.
            switch (v.getId()) {
                // The logout button always asks for logout on all devices. The single-device URL
                // in Logout is used only when false is passed.
                case R.id.logout:
                    Logout(true);
                    break;
                case R.id.verify_mob:
                    if (validateNumber()) {
                        // Verify type codes used from here: "0" mobile send-OTP, "2" email
                        // send-OTP, "4" Aadhaar send-OTP, "6" PAN, "7" GSTIN, "8" bank and "9"
                        // voter ID. The OTP follow-up codes 1, 3 and 5 are sent from
                        // OTP_MobDialog, not from this switch.
                        Verify("0", inputMobile.getText().toString().trim(), "", "");
                    }
                    break;
                case R.id.verify_email:
                    if (validateEmail()) {
                        Verify("2", inputEmail.getText().toString().trim(), "", "");
                    }
                    break;
                case R.id.verify_aadhaar:
                    if (validateAadhaar()) {
                        Verify("4", inputAadhaar.getText().toString().trim(), "", "");
                    }
                    break;
                case R.id.verify_pan:
                    if (validatePanCard()) {
                        Verify("6", inputPan.getText().toString().trim(), "", "");
                    }
                    break;
                case R.id.verify_gst:
                    if (validateGST()) {
                        Verify("7", inputgst.getText().toString().trim(), "", "");
                    }
                    break;
                case R.id.verify_bank:
                    // The && short-circuits, so the IFSC check runs only after the account number
                    // passes. The IFSC travels in Verify's third argument.
                    if (validateBankAC() && validateBankIFSC()) {
                        Verify("8", inputbank.getText().toString().trim(), inputifsc.getText().toString().trim(), "");
                    }
                    break;

                case R.id.verify_voter:
                    if (validateVoterid()){
                        Verify("9", inputvoter.getText().toString().trim(), "", "");
                    }
                    break;

                case R.id.calender:
                    // The date picker opens only while the login response's KYC status is REQUIRED
                    // or REJECTED. In every other state tapping the calender button does nothing.
                    if (session.LOGIN_RESPONSE().getKycstatus().equals("REQUIRED") ||
                            session.LOGIN_RESPONSE().getKycstatus().equals("REJECTED")){
                        setDateOne();
                    }
                    break;

                case R.id.aadhaar_front_click:
                    // Each slot's container starts the picker with its own request code.
                    // onActivityResult uses that code to route the returned image to the right
                    // slot.
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE);
                    break;

                case R.id.aadhaar_back_click:
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO);
                    break;

                case R.id.profile_click:
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_THREE);
                    break;

                case R.id.pan_click:
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FOUR);
                    break;

                case R.id.shop_click:
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FIVE);
                    break;
                case R.id.gst_click:
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SIX);
                    break;
                case R.id.bankpassbook_click:
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SEVEN);
                    break;
                case R.id.passport_click:
                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_EIGHT);
                    break;
                case R.id.btn_upload:
                    // The && chain stops at the first failing check, so only that field shows its
                    // error or toast. The order is identity numbers, then names, date and address,
                    // then the four required images. Middle name, bank account, IFSC and the shop,
                    // GST, passbook and passport images are not required here.
                    if (validateNumber() && validateEmail() && validateAadhaar() && validatePanCard() && validateGST() && validateVoterid() && firstname() && lastname() && outletname() &&
                            validateDateDOB() && validatePincode() && validateAddress() && validateDistrict() && validateCity() && validateState() &&
                            validateAadhaarFrontImg() && validateAadhaarBackImg() && validatePhotoImg() && validatePanImg()) {
                        // Argument order matters because userupdate's parameters are positional.
                        // The bank account value is passed as bankac. Images never picked go in as
                        // null and are later sent as empty strings.
                        userupdate(inputFirstname.getText().toString().trim(), inputMiddlename.getText().toString().trim(), inputLastname.getText().toString().trim(), inputOutletname.getText().toString().trim(), inputAadhaar.getText().toString().trim(),
                                inputPan.getText().toString().trim(), inputdob.getText().toString().trim(), inputPincode.getText().toString().trim(), inputMobile.getText().toString().trim(),
                                inputEmail.getText().toString().trim(), inputAddress.getText().toString().trim(), inputCity.getText().toString().trim(),
                                inputDistrict.getText().toString().trim(), inputState.getText().toString().trim(), inputgst.getText().toString().trim(), inputvoter.getText().toString().trim(), inputbank.getText().toString().trim(),
                                bitmap_aadhaar_front, bitmap_aadhaar_back, bitmap_pancardcopy, bitmap_photo, bitmap_shop, bitmap_gst, bitmap_bankpassbook, bitmap_passport);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Required-field check: a trimmed length under 1 (empty or only spaces) sets the layout error,
     * focuses the field and returns false. Otherwise it clears the error and returns true. An
     * exception returns false, which blocks upload.
     */
    public final boolean firstname() {
        try {
            if (inputFirstname.getText().toString().trim().length() < 1) {
                inputLayoutFirstname.setError(getString(R.string.err_msg_first_name));
                requestFocus(inputFirstname);
                return false;
            } else {
                // setErrorEnabled(false) removes both the error text and the space reserved for
                // it, so a fixed field shrinks back to its normal height.
                inputLayoutFirstname.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean middlename() {
        try {
            if (inputMiddlename.getText().toString().trim().length() < 1) {
                inputLayoutMiddlename.setError(getString(R.string.err_msg_middle_name));
                requestFocus(inputMiddlename);
                return false;
            } else {
                inputLayoutMiddlename.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean lastname() {
        try {
            if (inputLastname.getText().toString().trim().length() < 1) {
                inputLayoutLastname.setError(getString(R.string.err_msg_last_name));
                requestFocus(inputLastname);
                return false;
            } else {
                inputLayoutLastname.setErrorEnabled(false);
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
     * Same emptiness rule as firstname, with the error_shop message for the outlet name.
     */
    public final boolean outletname() {
        try {
            if (inputOutletname.getText().toString().trim().length() < 1) {
                inputLayoutOutletname.setError(getString(R.string.error_shop));
                requestFocus(inputOutletname);
                return false;
            } else {
                inputLayoutOutletname.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only checks that the pincode is non-empty. Length and digits are not checked. Unlike the
     * name checks, an exception falls through to the final return true, so a failure inside the
     * check does not block upload.
     */
    private boolean validatePincode() {
        try {
            if (inputPincode.getText().toString().trim().length() < 1) {
                inputLayoutPincode.setError(getString(R.string.err_msg_pincode));
                requestFocus(inputPincode);
                return false;
            } else {
                inputLayoutPincode.setErrorEnabled(false);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Same emptiness rule for the address. An exception here also ends in return true.
     */
    private boolean validateAddress() {
        try {
            if (inputAddress.getText().toString().trim().length() < 1) {
                inputLayoutAddress.setError(getString(R.string.err_msg_pincode));
                requestFocus(inputAddress);
                return false;
            } else {
                inputLayoutAddress.setErrorEnabled(false);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * District, city and state each apply the same emptiness rule, each with its own error string.
     * An exception in any of them also ends in true.
     */
    private boolean validateDistrict() {
        try {
            if (inputDistrict.getText().toString().trim().length() < 1) {
                inputLayoutDistrict.setError(getString(R.string.err_msg_district));
                requestFocus(inputDistrict);
                return false;
            } else {
                inputLayoutDistrict.setErrorEnabled(false);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    private boolean validateCity() {
        try {
            if (inputCity.getText().toString().trim().length() < 1) {
                inputLayoutCity.setError(getString(R.string.err_msg_taluk));
                requestFocus(inputCity);
                return false;
            } else {
                inputLayoutCity.setErrorEnabled(false);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    private boolean validateState() {
        try {
            if (inputState.getText().toString().trim().length() < 1) {
                inputLayoutState.setError(getString(R.string.err_msg_state));
                requestFocus(inputState);
                return false;
            } else {
                inputLayoutState.setErrorEnabled(false);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Checked only when the server marks email as mandatory. Otherwise any text, including an
     * empty or malformed address, passes. Unlike the other validators it shows the error without
     * moving focus.
     */
    private boolean validateEmail() {
        try {
            if(session.LOGIN_RESPONSE().getKyc().Emailidverify.Ismandatory) {
                String email = inputEmail.getText().toString().trim();
                if (email.isEmpty() || !isValidEmail(email)) {
                    inputLayoutEmail.setError(getString(R.string.err_v_msg_email));
                    return false;
                } else {
                    inputLayoutEmail.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Shared by validateEmail. It returns false for null or empty input before the pattern runs,
     * so the matcher never sees null.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * When mobile is mandatory, the trimmed length must lie within Minlength to Maxlength
     * inclusive, both taken from the server. With both set to 10, "98765" fails the minimum, ten
     * characters pass and eleven fail the maximum. Only the length is checked, so letters of the
     * right length pass.
     */
    private boolean validateNumber() {
        try {
            if(session.LOGIN_RESPONSE().getKyc().Mobileverify.Ismandatory) {
                if (inputMobile.getText().toString().trim().length() < session.LOGIN_RESPONSE().getKyc().Mobileverify.Minlength) {
                    inputLayoutMobile.setError(getString(R.string.err_msg_rbl_mobile));
                    requestFocus(inputMobile);
                    return false;
                } else if (inputMobile.getText().toString().trim().length() > session.LOGIN_RESPONSE().getKyc().Mobileverify.Maxlength) {
                        inputLayoutMobile.setError(getString(R.string.err_msg_rbl_valid_mobile));
                        requestFocus(inputMobile);
                        return false;
                }
                else {
                    inputLayoutMobile.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached only through the catch. An exception in this validator returns false, so it
        // blocks the verify button or upload that called it.
        return false;
    }

    /**
     * Same inclusive Minlength to Maxlength rule as the mobile check, applied only when Aadhaar is
     * mandatory. There is no try here, so an exception goes to the caller's catch, in onClick or
     * in the text watcher.
     */
    private boolean validateAadhaar() {
        if(session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Ismandatory) {
            if (inputAadhaar.getText().toString().trim().length() < session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Minlength) {
                inputLayoutAadhaar.setError(getString(R.string.err_msg_kyc_aadhaar));
                requestFocus(inputAadhaar);
                return false;
            } else if (inputAadhaar.getText().toString().trim().length() > session.LOGIN_RESPONSE().getKyc().Aadhaarverify.Maxlength) {
                inputLayoutAadhaar.setError(getString(R.string.err_msg_kyc_valid_aadhaar));
                requestFocus(inputAadhaar);
                return false;
            } else {
                inputLayoutAadhaar.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * When PAN is mandatory, the trimmed value must pass three checks in order: at least
     * Minlength, at most Maxlength, then ValidationUtils.validatePanNumber. A failed length check
     * stops before the format check. A value too long and a value of bad format both show
     * err_msg_kyc_valid_pan.
     */
    private boolean validatePanCard() {
        if(session.LOGIN_RESPONSE().getKyc().Pancardverify.Ismandatory) {
            if (inputPan.getText().toString().trim().length() < session.LOGIN_RESPONSE().getKyc().Pancardverify.Minlength) {
                inputLayoutPan.setError(getString(R.string.err_msg_kyc_pan));
                requestFocus(inputPan);
                return false;
            } else if (inputPan.getText().toString().trim().length() > session.LOGIN_RESPONSE().getKyc().Pancardverify.Maxlength) {
                inputLayoutPan.setError(getString(R.string.err_msg_kyc_valid_pan));
                requestFocus(inputPan);
                return false;
            } else if (!ValidationUtils.validatePanNumber(inputPan.getText().toString().trim())) {
                // Reached only when the length is within bounds, so the format check never sees a
                // value of the wrong length.
                inputLayoutPan.setError(getString(R.string.err_msg_kyc_valid_pan));
                requestFocus(inputPan);
                return false;
            } else {
                inputLayoutPan.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Same bounds rule for GSTIN, applied only when mandatory. Both failures show the hint text as
     * the error. An exception is recorded without the tag log and returns false.
     */
    private boolean validateGST() {
        try {
            if(session.LOGIN_RESPONSE().getKyc().Gstinverify.Ismandatory) {
                if (inputgst.getText().toString().trim().length() < session.LOGIN_RESPONSE().getKyc().Gstinverify.Minlength) {
                    inputLayoutgst.setError(getString(R.string.hint_kyc_gst));
                    requestFocus(inputgst);
                    return false;
                } else if (inputgst.getText().toString().trim().length() > session.LOGIN_RESPONSE().getKyc().Gstinverify.Maxlength) {
                    inputLayoutgst.setError(getString(R.string.hint_kyc_gst));
                    requestFocus(inputgst);
                    return false;
                } else {
                    inputLayoutgst.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same bounds rule for the bank account number, applied only when mandatory, with the hint
     * text as the error. It is called only from the bank verify button, never from upload.
     */
    public final boolean validateBankAC() {
        try {
            if(session.LOGIN_RESPONSE().getKyc().Bankacverify.Ismandatory) {
                if (inputbank.getText().toString().trim().length() < session.LOGIN_RESPONSE().getKyc().Bankacverify.Minlength) {
                    inputLayoutbank.setError(getString(R.string.hint_kyc_bank));
                    requestFocus(inputbank);
                    return false;
                } else if (inputbank.getText().toString().trim().length() > session.LOGIN_RESPONSE().getKyc().Bankacverify.Maxlength) {
                    inputLayoutbank.setError(getString(R.string.hint_kyc_bank));
                    requestFocus(inputbank);
                    return false;
                } else {
                    inputLayoutbank.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * The IFSC must be non-empty whatever the mandatory flags say. Length and format are not
     * checked beyond that. It is called only together with validateBankAC from the bank verify
     * button.
     */
    public final boolean validateBankIFSC() {
        try {
            if (inputifsc.getText().toString().trim().length() < 1) {
                inputLayoutifsc.setError(getString(R.string.ifsc_code));
                requestFocus(inputifsc);
                return false;
            } else {
                inputLayoutifsc.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same bounds rule for voter ID, applied only when mandatory. It runs both for the voter
     * verify button and in the upload chain.
     */
    public final boolean validateVoterid() {
        try {
            if(session.LOGIN_RESPONSE().getKyc().Voteridverify.Ismandatory) {
                if (inputvoter.getText().toString().trim().length() < session.LOGIN_RESPONSE().getKyc().Voteridverify.Minlength) {
                    inputLayoutvoter.setError(getString(R.string.hint_kyc_voter));
                    requestFocus(inputvoter);
                    return false;
                } else if (inputvoter.getText().toString().trim().length() > session.LOGIN_RESPONSE().getKyc().Voteridverify.Maxlength) {
                    inputLayoutvoter.setError(getString(R.string.hint_kyc_voter));
                    requestFocus(inputvoter);
                    return false;
                } else {
                    inputLayoutvoter.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
    
    /**
     * Opens the date picker seeded with YYYY1, MM1 and DD1, writes the chosen date into inputdob
     * in the AppConfig.DD_MM_YYYY pattern, and stores the choice so the picker reopens on it.
     */
    private void setDateOne() {
        try {
            // The field named DatePickerDialog has the same name as the class. Java resolves "new
            // DatePickerDialog(...)" and "DatePickerDialog.OnDateSetListener" as the type, and the
            // later getDatePicker() and show() calls as the field.
            DatePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // The picker's month is zero-based, so 1 is added. Example: 5 March
                            // 1990 arrives as monthOfYear 2 and becomes "3/5/1990".
                            final StringBuilder dateSelected = new StringBuilder().append(monthOfYear + 1).append("/")
                                    .append(dayOfMonth).append("/").append(year);

                            // The String constructor of Date parses slash-separated numbers as
                            // month/day/year in the default time zone. "3/5/1990" becomes 5 March
                            // 1990 at local midnight, and the formatter below prints that same
                            // local date.
                            Date date = new Date(dateSelected.toString());

                            // Locale.ENGLISH keeps the digits and any month names in ASCII,
                            // whatever the device language, so the value stays in the form the
                            // server receives.
                            SimpleDateFormat dateFormat = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH);

                            inputdob.setText(dateFormat.format(date));

                            // The raw zero-based month is stored, the same form the picker takes
                            // as its seed, so reopening shows the chosen date and not the month
                            // after it.
                            YYYY1 = year;
                            MM1 = monthOfYear;
                            DD1 = dayOfMonth;
                        }
                    }, YYYY1, MM1, DD1);
            // The maximum date is now, so a birth date in the future can't be picked.
            DatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            DatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The date text must be non-empty and at least 10 characters long. A 10-character value such
     * as "05-03-1990" passes. An 8-character value such as "5-3-1990" fails with err_msg_datedob.
     * Separators and digits are not checked.
     */
    public final boolean validateDateDOB() {
        if (inputdob.getText().toString().trim().length() < 1) {
            inputLayoutdob.setError(getString(R.string.err_msg_date));
            requestFocus(inputdob);
            return false;
        } else if (inputdob.getText().toString().trim().length() <= 9) {
            inputLayoutdob.setError(getString(R.string.err_msg_datedob));
            requestFocus(inputdob);
            return false;
        } else {
            inputLayoutdob.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * The image checks only test that a new bitmap was picked in this session of the screen. A
     * file already stored on the server doesn't count. Failure shows a long toast and does not
     * move focus.
     */
    public final boolean validateAadhaarFrontImg() {
        if (bitmap_aadhaar_front == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_aadhaar_front_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validateAadhaarBackImg() {
        if (bitmap_aadhaar_back == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_aadhaar_back_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validatePhotoImg() {
        if (bitmap_photo == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_profile_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validatePanImg() {
        if (bitmap_pancardcopy == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_pancard_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validateShopImg() {
        if (bitmap_shop == null) {
            Toast.makeText(CONTEXT, getString(R.string.err_msg_kyc_shop_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Live validation for a single input: the watcher keeps the view it was attached to and
     * switches on that view's id inside onTextChanged.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        /**
         * One watcher instance per field, so the stored view decides which validator runs when
         * that field changes.
         */
        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change. Empty text clears the error instead of showing it, so
            // clearing the field doesn't flash a message. Non-empty text re-runs the full
            // validator, which can also move focus.
            switch (view.getId()) {
                case R.id.input_aadhaar:
                    try {
                        if (inputAadhaar.getText().toString().trim().length() == 0) {
                            inputLayoutAadhaar.setErrorEnabled(false);
                        } else {
                            validateAadhaar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_pancard:
                    try {
                        if (inputPan.getText().toString().trim().length() == 0) {
                            inputLayoutPan.setErrorEnabled(false);
                        } else {
                            validatePanCard();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * If the field accepts focus, the window switches to always showing the keyboard so the user
     * can fix the flagged field. Nothing in this class switches it back, so the keyboard mode
     * stays for the rest of the screen's life.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the whole KYC form and its images in one request. The network is checked first. The
     * progress dialog is shown next. Each bitmap is then Base64-encoded, and the parameter map is
     * handed to KycUpdateRequest. The reply comes back through onStatus, which closes the dialog
     * first.
     */
    public final void userupdate(String fname, String mname, String lname, String outletname, String aadhaarnumber,
                           String panno, String dob, String pincode, String mobile, String email,
                           String address,
                           String city,
                           String district,
                           String state,
                           String gstin, String voidid, String bankac, Bitmap frontimage,
                           Bitmap backimage, Bitmap pancardimage, Bitmap photoimage, Bitmap shopimage, Bitmap gstimage,Bitmap bankpassbookimage,Bitmap passportimage) {
        try {
            // Offline, the request is never built and no progress dialog appears. Only a warning
            // alert is shown.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                // The dialog is shown before encoding because encoding up to eight images runs
                // here on the caller's thread, the UI thread when called from onClick, and can
                // take noticeable time.
                showDialog();

                // Images not picked are null and encode to "". Their keys are still sent with
                // empty values, so every image key is always present in the request.
                String photo_front = getStringImage(frontimage);
                String photo_back = getStringImage(backimage);
                String photo_pan = getStringImage(pancardimage);
                String photo_profile = getStringImage(photoimage);
                String photo_shop = getStringImage(shopimage);
                String photo_gst = getStringImage(gstimage);
                String photo_bankpassbook = getStringImage(bankpassbookimage);
                String photo_passport = getStringImage(passportimage);

                Map<String, String> params = new HashMap<>();
                // The session's API token authorises the update. A logout reply resets it, and
                // later requests then carry the reset value.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FNAME, fname);
                params.put(AppConfig.MNAME, mname);
                params.put(AppConfig.LNAME, lname);
                params.put(AppConfig.OUTLETNAME, outletname);
                params.put(AppConfig.MOBILE, mobile);
                params.put(AppConfig.EMAIL, email);
                params.put(AppConfig.DOB, dob);
                params.put(AppConfig.PINCODE, pincode);
                params.put(AppConfig.ADDRESS, address);
                params.put(AppConfig.CITY, city);
                params.put(AppConfig.DISTRICT, district);
                params.put(AppConfig.STATE, state);
                params.put(AppConfig.PARAM_AADHAAR_NUMBER, aadhaarnumber);
                params.put(AppConfig.PARAM_PANCARD_NO, panno);
                params.put(AppConfig.PARAM_GSTIN_NO, gstin);
                params.put(AppConfig.VOTERID_NUMBER, voidid);
                params.put(AppConfig.PARAM_AADHAAR_FRONT, photo_front);
                params.put(AppConfig.PARAM_AADHAAR_BACK, photo_back);
                params.put(AppConfig.PARAM_PANCOPY, photo_pan);
                params.put(AppConfig.PARAM_PROFILE, photo_profile);
                params.put(AppConfig.PARAM_SHOP, photo_shop);
                params.put(AppConfig.PARAM_GSTFILE, photo_gst);
                params.put(AppConfig.PARAM_BANKPASSBOOK, photo_bankpassbook);
                params.put(AppConfig.PARAM_PASSPORT, photo_passport);
                // FORMAT=JSON accompanies every request from this screen, the update as well as
                // verify, logout and the OTP parameter maps.
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                KycUpdateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_UPDATEKYC_URL, params);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks the server again for the stored user's login and token data, without showing the
     * progress dialog. It is called at start-up and after the "UPDATE" reply and the verify
     * replies "1" and "3" to "9", so the form can be redrawn. The reply arrives in onStatus, where
     * a "SUCCESS" reply calls refresh.
     */
    private void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<>();
                // The request takes the stored user name, the fixed arguments "1" and true, the
                // VERIFYTOKE_URL endpoint and an empty parameter map. Any other fields come from
                // LoginRequest itself.
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void RequestOTP() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void OTPVerify(String OTP) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OTP, OTP);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * One entry point for every verify request. TYPE selects the endpoint and the extra
     * parameters, and it is also passed to VerifyRequest. onStatus has matching branches for the
     * same codes "0" to "9". This parameter hides the TYPE field inside this method.
     */
    public final void Verify(String TYPE, String VALUE,String IFSC, String HASH) {
        try {
            // The progress dialog is shown for every type before the request goes out, and
            // onStatus closes it when the reply arrives.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                if (TYPE.equals("0") ) {
                    //MOBILE - Request OTP
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_MOBILENUMBER_SENDOTP, params, TYPE);
                }else if (TYPE.equals("1"))
                {
                    //MOBILE - Verify OTP
                    params.put(AppConfig.OTP, VALUE);
                    // For the OTP-check types "1" and "5", the IFSC argument carries the OTP
                    // reference and HASH the hash returned by the matching send step. Both come
                    // from OTP_MobDialog.
                    params.put(AppConfig.OTPREFERENCE, IFSC);
                    params.put(AppConfig.HASH, HASH);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_MOBILENUMBER_VERIFYOTP, params, TYPE);
                }
                else if (TYPE.equals("2") ) {
                    //EMAIL- Request OTP
                    params.put(AppConfig.EMAIL, VALUE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_EMAIL_SENDOTP, params, TYPE);
                }else if (TYPE.equals("3"))
                {
                    //EMAIL - Verify OTP
                    params.put(AppConfig.OTP, VALUE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_EMAIL_VERIFYOTP, params, TYPE);
                }
                else if (TYPE.equals("4") ) {
                    //AADHAAR - Request OTP
                    params.put(AppConfig.AADHAAR_NUMBER, VALUE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_AADHAAR_SENDOTP, params, TYPE);
                }
                else if (TYPE.equals("5"))
                {
                    //AADHAAR - Verify OTP
                    params.put(AppConfig.OTP, VALUE);
                    // Example: a "4" reply with data {otpreference, hash} opens OTP_MobDialog.
                    // Submitting there calls Verify("5", otp, otpreference, hash), which fills
                    // these three parameters.
                    params.put(AppConfig.OTPREFERENCE, IFSC);
                    params.put(AppConfig.HASH, HASH);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_AADHAAR_VERIFYOTP, params, TYPE);
                }
                else if (TYPE.equals("6"))
                {
                    //PAN - Verify
                    params.put(AppConfig.PANCARD_NO, VALUE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_PAN , params, TYPE);
                }
                else if (TYPE.equals("7"))
                {
                    //GSTIN - Verify
                    params.put(AppConfig.GSTIN, VALUE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_GST, params, TYPE);
                }
                else if (TYPE.equals("8"))
                {
                    //BANKAC - Verify
                    params.put(AppConfig.ACNUMBER, VALUE);
                    // Bank is the only type that sends two user-entered values. The account number
                    // arrives as VALUE and the IFSC code in the third argument.
                    params.put(AppConfig.IFSC_CODE, IFSC);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_BANKAC, params, TYPE);
                }
                else if (TYPE.equals("9"))
                {
                    //VOTERID - Verify
                    params.put(AppConfig.VOTERID_NUMBER, VALUE);
                    VerifyRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.KYC_VERIFY_VOTERID, params, TYPE);
                }
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Sends a logout request for either all devices or only this one. The "LOGOUT" reply in
     * onStatus resets the stored token and goes to the login screen.
     */
    public void Logout(boolean alldevices) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                if (alldevices) {
                    LogoutRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_LOGOUT_ALL_DEVICES_URL, params);
                } else {
                    LogoutRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_LOGOUT_URL, params);
                }
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Single callback for every request started here: update, login, verify and logout. It always
     * closes the progress dialog first, then routes on the status string. An exception in any
     * branch, such as malformed JSON, is caught and recorded at the end.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            // After a successful KYC upload, the login data is requested again, then a success
            // alert is shown with the server message.
            if (status.equals("UPDATE")) {
                userLogin();
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // Only when opened with TYPE "JAI" does confirming move on. An
                                // APPROVED status in the session opens CustomActivity. Any other
                                // status restarts this screen with the same "JAI" extra, so it
                                // redraws from fresh data. Without "JAI", confirming only closes
                                // the alert.
                                if ("JAI".equals(TYPE)) {
                                    if (session.getKycStatus().equals("APPROVED")) {
                                        startActivity(new Intent(CONTEXT, CustomActivity.class));
                                        ((Activity) CONTEXT).finish();
                                    }else {
                                        Intent intent = new Intent(CONTEXT, KycActivity.class);
                                        intent.putExtra(AppConfig.SELECTTYPE, "JAI");
                                        ((Activity) CONTEXT).startActivity(intent);
                                        ((Activity) CONTEXT).finish();
                                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    }
                                }
                            }
                        })
                        .show();
            } else if (status.equals("LOGOUT")) {
                // The stored API token is set to AppConfig.USER_TOKEN before leaving, and then the
                // login screen opens. The "" + message concatenation turns a null message into the
                // text "null" rather than a NullPointerException.
                session.setApiToken(AppConfig.USER_TOKEN);
                startActivity(new Intent(CONTEXT, LoginActivity.class));
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(CONTEXT, "" + message, Toast.LENGTH_LONG).show();

            }else if (status.equals("SUCCESS")) {
                // A "SUCCESS" reply notifies the balance listener with the session and the fixed
                // arguments null, "1" and "2", then redraws the whole form through refresh.
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session,null,"1","2");
                }
                refresh();
            }else if (status.equals("1317")) {

            }else if (status.equals("1282")) {
                // Statuses "1282" and "302" both open OTPDialog with the message as its summary
                // text.
                OTPDialog(message);
            }
            else if (status.equals("876")) {
                // Status "876" shows the message as a short toast centred on screen.
                Toast toast = Toast.makeText(CONTEXT, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            else if (status.equals("302")) {
                OTPDialog(message);
            }
            else if (status.equals("0")) {
                // Reply to the mobile send-OTP request, Verify type "0". A message of "null", ""
                // or "[]" is ignored. Otherwise the message must be JSON with "statuscode" and
                // "status", or the catch takes it.
                if (message.equals("null") || message.equals("") || message.equals("[]")) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        if (jsonObject.has("data")) {
                            // Android's getString coerces a nested object to its JSON text, so
                            // "data" can be a nested object or a JSON string and parses either
                            // way. Missing "otpreference" or "hash" throws into the catch.
                            JSONObject dataobj = new JSONObject(jsonObject.getString("data"));
                            OTP_MobDialog(status,msg,dataobj.getString("otpreference"),dataobj.getString("hash"));
                        }

                    } else {
                        // A non-SUCCESS statuscode becomes the alert title and the status text its
                        // body. A SUCCESS without "data" shows nothing at all.
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                }
            }

            else if (status.equals("1")) {
                // Reply to the mobile OTP check, type "1". Success or failure is shown as an alert
                // with the code as title, and then the login data is fetched again so a verified
                // state can reach the form.
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();

                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                    // Runs after either alert, so the form is reloaded whether or not verification
                    // succeeded.
                    userLogin();
                }
            }

            else if (status.equals("2")) {
                // Reply to the email send-OTP request, type "2". Email verification needs no
                // reference or hash, so the dialog gets empty strings for both.
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        OTP_MobDialog(status,msg,"","");
                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                }
            }
            else if (status.equals("3")) {
                // Reply to the email OTP check, type "3". It shows the result and then reloads the
                // login data, the same way as type "1".
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();

                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                    userLogin();
                }
            }
            else if (status.equals("4")) {
                // Reply to the Aadhaar send-OTP request, type "4". It is handled like type "0":
                // the reference and hash from "data" go to OTP_MobDialog, which later sends type
                // "5".
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        if (jsonObject.has("data")) {
                            JSONObject dataobj = new JSONObject(jsonObject.getString("data"));
                            OTP_MobDialog(status,msg,dataobj.getString("otpreference"),dataobj.getString("hash"));
                        }
                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                }
            }

            else if (status.equals("5")) {
                // Reply to the Aadhaar OTP check, type "5": shows the result alert, then reloads
                // the login data.
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();

                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                    userLogin();
                }
            }

            else if (status.equals("6")) {
                // Types "6" to "9" (PAN, GSTIN, bank and voter ID) are single-step checks. Each
                // shows the server's result and reloads the login data, with no OTP dialog.
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();

                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                    userLogin();
                }
            }

            else if (status.equals("7")) {
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();

                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                    userLogin();
                }
            }

            else if (status.equals("8")) {
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();

                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                    userLogin();
                }
            }

            else if (status.equals("9")) {
                if (message.equals("null") || message.equals("") ) {
                } else {
                    JSONObject jsonObject = new JSONObject(message);
                    String statuscode = jsonObject.getString("statuscode");
                    String msg = jsonObject.getString("status");

                    if (statuscode.equals("SUCCESS")) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();

                    } else {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(statuscode)
                                .setContentText(msg)
                                .show();
                    }
                    userLogin();
                }
            }

            else if (status.equals("FAILED")) {
                // "FAILED" shows an error-style alert and "ERROR" a warning. Any status not
                // matched above also lands in the final warning alert, with the raw message as its
                // text.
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
                        .setContentText(message).show();
            }
        } catch (Exception e) {
            // Reaching here after a JSON parse failure leaves no alert on screen. The progress
            // dialog was already closed at the top.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The guard avoids calling show on a dialog already showing when requests overlap.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard lets every onStatus branch close the dialog without first checking whether it was
     * ever shown, as with the userLogin reply.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.onBackPressed();
        finish();
    }

    /**
     * Starts the image picker for one slot with resid as the request code. A settings flag decides
     * whether the gallery is offered or only the camera. Both branches crop, compress to the 1024
     * KB limit and cap the size at 1080 by 1080 pixels.
     */
    public void pickCameraImage(int resid) {
        try {
            // Only this settings flag separates the two branches. The builder chains are otherwise
            // identical apart from cameraOnly().
            if(session.SETTINGS_RESPONSE().isKycfilesshowgallery()) {
                ImagePicker.with(KycActivity.this)
                        .crop()	 //Crop image(Optional), Check Customization for more option
                        .compress(1024)//Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)
                        .saveDir(getExternalFilesDir(null))
                        .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                        .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                        .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                        .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .saveDir(getExternalFilesDir("ImagePicker"))
                        .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                        .saveDir(new File(getCacheDir(), "ImagePicker"))
                        .saveDir(new File(getFilesDir(), "ImagePicker"))
                        .start(resid);
            }else{
                ImagePicker.with(KycActivity.this)
                        .crop()	 //Crop image(Optional), Check Customization for more option
                        .cameraOnly()
                        .compress(1024)//Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)//Final image resolution will be less than 1080 x 1080(Optional)
                        .saveDir(getExternalFilesDir(null))
                        .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                        .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                        .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                        .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .saveDir(getExternalFilesDir("ImagePicker"))
                        .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                        .saveDir(new File(getCacheDir(), "ImagePicker"))
                        .saveDir(new File(getFilesDir(), "ImagePicker"))
                        .start(resid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first so any fragment or library handlers still see the result. Request codes
        // outside 101 to 108 with RESULT_OK fall through the switch untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the picked image's uri comes from data.getData().
            Uri uri = data.getData();
            switch (requestCode) {
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE:
                    mCameraUri = uri;
                    adhaarfront.setImageURI(uri);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    // The bitmap is read right after setImageURI, before the extension call
                    // touches the view, so the stored bitmap is the one decoded from the picked
                    // uri. The cast assumes the drawable is a BitmapDrawable, which holds when
                    // setImageURI decodes a bitmap file.
                    bitmap_aadhaar_front = ((BitmapDrawable) adhaarfront.getDrawable()).getBitmap();
                    // Every slot repeats these steps in the same order: remember the uri, show it,
                    // hide the overlay, keep the bitmap for upload, then pass the uri to the crop
                    // package's setLocalImage.
                    ImageViewExtensionKt.setLocalImage(adhaarfront, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO:
                    mCameraUri = uri;
                    aadhaarback.setImageURI(uri);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    bitmap_aadhaar_back = ((BitmapDrawable) aadhaarback.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(aadhaarback, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_THREE:
                    mCameraUri = uri;
                    photo.setImageURI(uri);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    bitmap_photo = ((BitmapDrawable) photo.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(photo, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FOUR:
                    mCameraUri = uri;
                    pan.setImageURI(uri);
                    findViewById(R.id.pan_hide).setVisibility(View.GONE);
                    bitmap_pancardcopy = ((BitmapDrawable) pan.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(pan, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_FIVE:
                    mCameraUri = uri;
                    shop.setImageURI(uri);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    bitmap_shop = ((BitmapDrawable) shop.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(shop, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SIX:
                    mCameraUri = uri;
                    gst.setImageURI(uri);
                    findViewById(R.id.gst_hide).setVisibility(View.GONE);
                    bitmap_gst = ((BitmapDrawable) gst.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(gst, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_SEVEN:
                    mCameraUri = uri;
                    bankpassbook.setImageURI(uri);
                    findViewById(R.id.bankpassbook_hide).setVisibility(View.GONE);
                    bitmap_bankpassbook = ((BitmapDrawable) bankpassbook.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(bankpassbook, uri, false);
                    break;
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE_EIGHT:
                    mCameraUri = uri;
                    passport.setImageURI(uri);
                    findViewById(R.id.passport_hide).setVisibility(View.GONE);
                    bitmap_passport = ((BitmapDrawable) passport.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(passport, uri, false);
                    break;
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // A picker error shows the library's error text for this result.
            Toast.makeText(KycActivity.this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            // Any other result code, such as the user backing out of the picker, shows "Task
            // Cancelled" and keeps the slot's previous image and bitmap.
            Toast.makeText(KycActivity.this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a bitmap into the text sent to the server. Null, or any exception, gives "". Otherwise
     * the bitmap is JPEG-compressed at quality 80 into memory and Base64-encoded.
     */
    public String getStringImage(Bitmap bmp) {
        String encodedImage = "";
        try {
            if (bmp != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Every slot is re-encoded as JPEG here, whatever format was picked. Quality 80 of
                // 100 trades some detail for a smaller request.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                // NO_WRAP keeps the output on one line with no newlines. Base64 makes 4 characters
                // for every 3 bytes, rounded up, so a 300,000-byte JPEG becomes 400,000
                // characters.
                encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // encodedImage is assigned only after encoding finishes, so a failure part-way still
        // returns "" and never a partial string.
        return encodedImage;
    }

    /**
     * Builds the OTP entry dialog from the kycotp layout with the message as its summary. Submit
     * hands the entered code to OTPVerify. Cancel just closes it.
     */
    public final void OTPDialog(String message) {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog can't be dismissed by back or outside taps. Only its Cancel or a valid
            // Submit closes it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);

            TextView summary = (TextView) dialog.findViewById(R.id.summary);
            summary.setText(message);
            final EditText remark = (EditText) dialog.findViewById(R.id.input_otp);

            Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trimmed OTP must be at least 2 characters. A shorter entry does nothing
                    // and the dialog stays open.
                    if (remark.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        OTPVerify(remark.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same kycotp dialog, but Submit sends the matching OTP-check Verify type: "0" becomes "1",
     * "2" becomes "3" and "4" becomes "5". The reference and hash from the send step are passed
     * through. The parameter named status is only the summary text, and this TYPE parameter hides
     * the field of that name.
     */
    public final void OTP_MobDialog(String TYPE, String status, String IFSC,String HASH) {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);

            TextView summary = (TextView) dialog.findViewById(R.id.summary);
            summary.setText(status);
            final EditText remark = (EditText) dialog.findViewById(R.id.input_otp);

            Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same minimum of two trimmed characters as in OTPDialog applies before
                    // any request is sent.
                    if (remark.getText().toString().trim().length() > 1) {
                        // For a TYPE other than "0", "2" or "4", submit leaves the dialog open and
                        // sends nothing.
                        if (TYPE.equals("0")){
                            dialog.dismiss();
                            Verify("1", remark.getText().toString().trim(), IFSC, HASH);
                        }else if (TYPE.equals("2")){
                            dialog.dismiss();
                            Verify("3", remark.getText().toString().trim(), "", "");
                        }else if (TYPE.equals("4")){
                            dialog.dismiss();
                            Verify("5", remark.getText().toString().trim(), IFSC, HASH);
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
