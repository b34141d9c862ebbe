/*
 * Lets the user view and edit a profile: personal fields and three document-number fields
 * (Aadhaar, PAN, GSTIN) are filled from SessionManager, and each document field is either locked
 * with a check icon when the session marks it verified or left editable with a right-hand icon.
 * Tapping the Aadhaar or PAN icon opens ImagePicker, and the result comes back through
 * onActivityResult into bitmap_aadhaar or bitmap_pan. The save button runs a validation chain
 * chosen by which document fields are still editable and by a session flag, then userupdate sends
 * the text fields and the Base64-encoded images. Both the update request and the profile load made
 * by userLogin report back through onStatus: "UPDATE" starts a fresh load, and "SUCCESS" reads the
 * session again, repaints the fields and, when SHOWHOME is set, moves on to CustomActivity.
 * SHOWHOME comes from the launching intent and decides whether the load runs on open and whether
 * the skip button may stay visible.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.UserUpdateRequest;
import com.dorrabex.utilities.ValidationUtils;
import com.dorrabex.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click listener for the save, skip and two attachment views, and it is
 * also the RequestListener handed to both request singletons, so every server reply ends up in
 * onStatus.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    /**
     * This is the only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public final static int MEDIA_TYPE_IMAGE = 1;
    public static final String TAG = "ProfileActivity";
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * ONE marks the Aadhaar image and TWO marks the PAN image. The code is passed to
     * ImagePicker.start and matched again in onActivityResult to decide which bitmap receives the
     * picked image.
     */
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE = 101;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO = 102;

    public EditText inputUsername, inputNumber, inputEmail, inputFirst, inputLast, inputAadhaar, inputPancard, inputGSTIN, inputDBO;
    public TextInputLayout inputLayoutUsername, inputLayoutNumber, inputLayoutEmail, inputLayoutFirst, inputLayoutLast, inputLayoutAadhaar, inputLayoutPancard, inputLayoutGSTIN, inputLayoutDBO;
    public TextView skip, view_attachment_aadhaar, view_attachment_pan;
    public static long BACK_PRESS;
    /**
     * This is false unless the launching intent sets it. When false, onCreate loads the profile,
     * hides skip, and the "UPDATE" reply shows a success dialog. When true, the "SUCCESS" reply
     * opens CustomActivity and finishes this screen.
     */
    public boolean SHOWHOME = false;
    public SessionManager session;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Common common;
    public ImageView profile_image;

    /**
     * This holds this activity and is passed to UserUpdateRequest and LoginRequest as the callback
     * target.
     */
    public RequestListener requestListener;
    /**
     * This is copied from a static in AppConfig when the activity is created. It may be null, so
     * onStatus checks it before calling onUpdate.
     */
    public BalUpdateListener custom_balUpdateListener;

    /**
     * This is set by getPickImageIntent and kept across recreation by onSaveInstanceState and
     * onRestoreInstanceState. The camera branch of onActivityResult decodes from its path when the
     * result carries no data Uri.
     */
    public Uri fileUri;
    public Intent intent;

    /**
     * Both stay null until an image is picked for that document. A non-null value passes the
     * matching image validator, makes the attachment view show the local image, and gives
     * getStringImage something to encode. They live only in memory, because onSaveInstanceState
     * stores just fileUri.
     */
    public Bitmap bitmap_aadhaar = null;
    public Bitmap bitmap_pan = null;

    static {
        // This runs once when the class loads, before any onCreate, so drawables referenced by
        // resource id can be vector drawables through the compat loader.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden. requestFocus later switches the window to always-visible
        // when a validator fails.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_profile);
        // This SessionManager uses the activity context because it works on this window. The
        // session field below is built from the application context instead.
        new SessionManager(this).ApplyDisplayCutouts(this.getWindow(), this.getWindow().getDecorView());


        CONTEXT = this;
        requestListener = this;
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        session = new SessionManager(getApplicationContext());

        common = new Common(getApplicationContext());

        // The progress dialog cannot be cancelled, so it stays up while a request is in flight.
        // hideDialog at the top of onStatus is what closes it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorprofile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        inputLayoutAadhaar = findViewById(R.id.input_layout_aadhaar);
        inputLayoutPancard = findViewById(R.id.input_layout_pancard);
        inputLayoutGSTIN = findViewById(R.id.input_layout_gstin);

        inputLayoutUsername = findViewById(R.id.input_layout_username);
        inputLayoutNumber = findViewById(R.id.input_layout_number);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputLayoutFirst = findViewById(R.id.input_layout_first);
        inputLayoutLast = findViewById(R.id.input_layout_last);
        inputLayoutDBO = findViewById(R.id.input_layout_dbo);

        inputAadhaar = findViewById(R.id.input_aadhaar);
        inputPancard = findViewById(R.id.input_pancard);
        inputGSTIN = findViewById(R.id.input_gstin);

        view_attachment_aadhaar = findViewById(R.id.view_attachment_aadhaar);
        view_attachment_pan = findViewById(R.id.view_attachment_pan);

        skip = findViewById(R.id.btn_skip);

        // Only the exact string "true" shows skip; any other stored value hides it. When SHOWHOME
        // is false, skip is hidden again further down no matter what this setting says.
        if (session.getPrefSettingsAllowgstskip().equals("true")) {
            skip.setVisibility(View.VISIBLE);
        } else {
            skip.setVisibility(View.GONE);
        }

        inputAadhaar.setText(session.getPrefAadhaarNumber());

        // A verified Aadhaar field is disabled and shows a check icon. The view link appears only
        // when the stored file path is longer than one character, because onClick appends that
        // path to filesdomain to load the server copy.
        if (session.getPrefIsaadharverified().equals("true")) {
            inputAadhaar.setFocusableInTouchMode(false);
            inputAadhaar.setClickable(false);
            inputAadhaar.setEnabled(false);
            inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            if (session.getPrefAadhaarFilepath().length() > 1) {
                view_attachment_aadhaar.setVisibility(View.VISIBLE);
            } else {
                view_attachment_aadhaar.setVisibility(View.INVISIBLE);
            }
        } else {
            inputAadhaar.setFocusableInTouchMode(true);
            inputAadhaar.setClickable(true);
            inputAadhaar.setEnabled(true);
            // On a fresh activity this bitmap is still null, so the link starts hidden until
            // onActivityResult fills it.
            if (bitmap_aadhaar != null) {
                view_attachment_aadhaar.setVisibility(View.VISIBLE);
            } else {
                view_attachment_aadhaar.setVisibility(View.INVISIBLE);
            }
            // A stored number of exactly 12 characters gets the solid attachment icon, and
            // anything else gets the transparent one. For example, an empty stored value shows the
            // transparent icon. Either way the right drawable slot is filled, which the touch
            // listener measures.
            if (session.getPrefAadhaarNumber().length() == 12) {
                inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            } else {
                inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }

        inputPancard.setText(session.getPrefPanCard());

        // The PAN field follows the same rules as Aadhaar, except that a stored value of exactly
        // 10 characters selects the solid icon.
        if (session.getPrefIspancardverified().equals("true")) {
            inputPancard.setFocusableInTouchMode(false);
            inputPancard.setClickable(false);
            inputPancard.setEnabled(false);
            inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            if (session.getPrefPancardFilepath().length() > 1) {
                view_attachment_pan.setVisibility(View.VISIBLE);
            } else {
                view_attachment_pan.setVisibility(View.INVISIBLE);
            }
        } else {
            inputPancard.setFocusableInTouchMode(true);
            inputPancard.setClickable(true);
            inputPancard.setEnabled(true);
            if (bitmap_pan != null) {
                view_attachment_pan.setVisibility(View.VISIBLE);
            } else {
                view_attachment_pan.setVisibility(View.INVISIBLE);
            }
            if (session.getPrefPanCard().length() == 10) {
                inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
            } else {
                inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
            }
        }

        inputGSTIN.setText(session.getPrefGstin());

        // GSTIN has no image upload. When unverified it always gets the transparent icon, and no
        // touch listener is attached to it.
        if (session.getPrefIsgstinverified().equals("true")) {
            inputGSTIN.setFocusableInTouchMode(false);
            inputGSTIN.setClickable(false);
            inputGSTIN.setEnabled(false);
            inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            inputGSTIN.setFocusableInTouchMode(true);
            inputGSTIN.setClickable(true);
            inputGSTIN.setEnabled(true);
            inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
        }

        // The username and number fields are for display only: they are disabled, have no cursor,
        // and both are filled from getUSER_NAME.
        inputUsername = findViewById(R.id.input_username);
        inputUsername.setEnabled(false);
        inputUsername.setCursorVisible(false);
        inputUsername.setText(session.getUSER_NAME());
        inputNumber = findViewById(R.id.input_number);
        inputNumber.setCursorVisible(false);
        inputNumber.setEnabled(false);
        inputNumber.setText(session.getUSER_NAME());

        inputEmail = findViewById(R.id.input_email);
        inputEmail.setText(session.getUSER_EMAIL());
        inputFirst = findViewById(R.id.input_first);
        inputFirst.setText(session.getUSER_FIRST());
        inputLast = findViewById(R.id.input_last);
        inputLast.setText(session.getUSER_LAST());
        inputDBO = findViewById(R.id.input_dbo);
        // The stored date of birth is shown here. After a successful profile load it is refreshed
        // with the stored value.
        inputDBO.setText(session.getUSER_DBO());

        // The watchers are attached after the initial setText calls, so filling the fields from
        // the session here does not run validation. The setText calls in onStatus do fire them.
        inputAadhaar.addTextChangedListener(new MyTextWatcher(inputAadhaar));
        inputPancard.addTextChangedListener(new MyTextWatcher(inputPancard));
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The flag is read from the extra stored under the AppConfig.PANCARD_NO key. When
                // the intent has no extras, it stays false.
                SHOWHOME = (Boolean) extras.get(AppConfig.PANCARD_NO);
            }

            // Without SHOWHOME the profile is loaded from the server right away, and skip is
            // hidden even if the session setting allowed it.
            if (!SHOWHOME) {
                userLogin();
                skip.setVisibility(View.GONE);
            }
            // A tap on the right-hand drawable opens the image picker for the document.
            inputAadhaar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                    // right-hand icon.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap counts as hitting the icon when its x lies within the icon's width
                        // of the field's right edge. For example, with getRight 1000 and an icon
                        // 48 wide, any x from 952 upward opens the picker.
                        if (event.getRawX() >= (inputAadhaar.getRight() - inputAadhaar.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            // The number is validated before the picker opens. An invalid number
                            // shows the error, takes focus and returns false, so the touch falls
                            // through to normal text editing. A device with any camera gets the
                            // camera picker, and any other device gets the gallery picker.
                            if (validateAadhaar()) {
                                if (isDeviceSupportCamera()) {
                                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE);
                                } else {
                                    pickGalleryImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE);
                                }
                                // Returning true consumes the release, so the EditText does not
                                // also move the cursor or open the keyboard for this tap.
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            // This mirrors the Aadhaar listener for PAN, using request code TWO so the result
            // lands in bitmap_pan.
            inputPancard.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (inputPancard.getRight() - inputPancard.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            if (validatePanCard()) {
                                if (isDeviceSupportCamera()) {
                                    pickCameraImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO);
                                } else {
                                    pickGalleryImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO);
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            // Any exception in the extras read or the listener setup is printed and reported to
            // Crashlytics. The activity keeps running without whatever came after the failing
            // line.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // These listeners are set outside the try block, so the buttons still work even when the
        // block above threw.
        findViewById(R.id.view_attachment_aadhaar).setOnClickListener(this);
        findViewById(R.id.view_attachment_pan).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                // A document field counts as editable only when it is clickable, enabled and
                // focusable in touch mode together, which is exactly what the unverified branches
                // set. The && chains short-circuit, so only the first failing validator shows its
                // error and takes focus.
                case R.id.btn_reg:
                    if (inputAadhaar.isClickable() && inputAadhaar.isEnabled() && inputAadhaar.isFocusableInTouchMode()) {
                        if (inputPancard.isClickable() && inputPancard.isEnabled() && inputPancard.isFocusableInTouchMode()) {
                            // When the session flag is "true" and both documents are editable,
                            // both numbers and both images are required along with the personal
                            // fields.
                            if (session.getPrefAadhaarandPanValidation().equals("true")) {
                                if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            } else if (session.getPrefAadhaarandPanValidation().equals("false")) {
                                if (inputAadhaar.getText().toString().trim().length() > 0) {
                                    if (inputPancard.getText().toString().trim().length() > 0) {
                                        if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                            userupdate(bitmap_aadhaar, bitmap_pan);
                                        }
                                    } else {
                                        if (validateAadhaar() && validateAadhaarImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                            userupdate(bitmap_aadhaar, bitmap_pan);
                                        }
                                    }
                                } else if (inputPancard.getText().toString().trim().length() > 0) {
                                    if (validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                        userupdate(bitmap_aadhaar, bitmap_pan);
                                    }
                                } else {
                                    if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                        userupdate(bitmap_aadhaar, bitmap_pan);
                                    }
                                }
                            } else {
                                // Any flag value other than "true" or "false" is treated like
                                // "true".
                                if (validateAadhaar() && validateAadhaarImg() && validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            }
                        } else {
                            // In this branch only Aadhaar is editable because PAN is verified. The
                            // "true" flag requires the Aadhaar number and image, and any other
                            // value checks only the personal fields.
                            if (session.getPrefAadhaarandPanValidation().equals("true")) {
                                if (validateAadhaar() && validateAadhaarImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            } else {
                                if (validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                    userupdate(bitmap_aadhaar, bitmap_pan);
                                }
                            }
                        }
                    } else if (inputPancard.isClickable() && inputPancard.isEnabled() && inputPancard.isFocusableInTouchMode()) {
                        if (session.getPrefAadhaarandPanValidation().equals("true")) {
                            if (validatePanCard() && validatePanCardImg() && validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                userupdate(bitmap_aadhaar, bitmap_pan);
                            }
                        } else {
                            if (validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                                userupdate(bitmap_aadhaar, bitmap_pan);
                            }
                        }
                    } else {
                        // Both documents are verified, so only the personal fields are checked.
                        if (validateFirstName() && validateLastName() && validateEmail() && validateDateDOB()) {
                            userupdate(bitmap_aadhaar, bitmap_pan);
                        }
                    }

                    break;

                case R.id.btn_skip:
                    // Skip opens CustomActivity and finishes this screen, so Back does not return
                    // to it.
                    startActivity(new Intent(ProfileActivity.this, CustomActivity.class));
                    finish();
                    break;

                case R.id.view_attachment_aadhaar:
                    // A locally picked image is shown first. Otherwise the server copy is loaded
                    // from filesdomain followed by the stored path.
                    if (bitmap_aadhaar != null){
                        alertDialogImg(bitmap_aadhaar);
                    } else {
                        alertDialogPath(session.filesdomain() + session.getPrefAadhaarFilepath());
                    }
                    break;

                case R.id.view_attachment_pan:
                    if (bitmap_pan != null){
                        alertDialogImg(bitmap_pan);
                    } else {
                        alertDialogPath(session.filesdomain() + session.getPrefPancardFilepath());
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
     * The image error is set on the same layout as the Aadhaar number error. A later successful
     * check of either one therefore clears whatever message the other left.
     */
    public final boolean validateAadhaarImg() {
        if (bitmap_aadhaar == null) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_aadhaar_img));
            requestFocus(inputAadhaar);
            return false;
        } else {
            inputLayoutAadhaar.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The checks run in a fixed order: empty, then ValidationUtils, then a length under 12. Each
     * failure sets the error and focus as a side effect, and because the text watcher calls this
     * on every keystroke, errors appear while the user is still typing.
     */
    private boolean validateAadhaar() {

        if (inputAadhaar.getText().toString().trim().length() < 1) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_aadhaar));
            requestFocus(inputAadhaar);
            return false;
        } else if (!ValidationUtils.validateAadharNumber(inputAadhaar.getText().toString().trim())) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_v_aadhaar));
            requestFocus(inputAadhaar);
            return false;
        } else if (inputAadhaar.getText().toString().trim().length() < 12) {
            inputLayoutAadhaar.setError(getString(R.string.err_msg_v_aadhaar));
            requestFocus(inputAadhaar);
            return false;
        } else {
            inputLayoutAadhaar.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * This mirrors validateAadhaarImg for the PAN image and the PAN layout.
     */
    public final boolean validatePanCardImg() {
        if (bitmap_pan == null) {
            inputLayoutPancard.setError(getString(R.string.err_msg_pan_img));
            requestFocus(inputPancard);
            return false;
        } else {
            inputLayoutPancard.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * PAN is rejected when it is empty or when ValidationUtils rejects it. Unlike Aadhaar, there
     * is no separate length check here.
     */
    private boolean validatePanCard() {

        if (inputPancard.getText().toString().trim().length() < 1) {
            inputLayoutPancard.setError(getString(R.string.err_msg_pan));
            requestFocus(inputPancard);
            return false;
        } else if (!ValidationUtils.validatePanNumber(inputPancard.getText().toString().trim())) {
            inputLayoutPancard.setError(getString(R.string.err_msg_v_pan));
            requestFocus(inputPancard);
            return false;
        } else {
            inputLayoutPancard.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The number must have at least 10 characters after trimming, so a 9-digit entry fails with
     * the "v" message and a blank entry fails with the empty message.
     */
    private boolean validateNumber() {
        if (inputNumber.getText().toString().trim().length() < 1) {
            inputLayoutNumber.setError(getString(R.string.err_msg_number));
            requestFocus(inputNumber);
            return false;
        } else if (inputNumber.getText().toString().trim().length() <= 9) {
            inputLayoutNumber.setError(getString(R.string.err_v_msg_number));
            requestFocus(inputNumber);
            return false;
        } else {
            inputLayoutNumber.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();

        // isValidEmail already rejects an empty string, so both empty and malformed input get the
        // same message.
        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError(getString(R.string.err_v_msg_email));
            requestFocus(inputEmail);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The whole string must match Android's Patterns.EMAIL_ADDRESS, not just a part of it.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The only rule is that the trimmed name is not empty.
     */
    private boolean validateFirstName() {
        if (inputFirst.getText().toString().trim().length() < 1) {
            inputLayoutFirst.setError(getString(R.string.err_msg_firsttname));
            requestFocus(inputFirst);
            return false;
        } else {
            inputLayoutFirst.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateLastName() {
        if (inputLast.getText().toString().trim().length() < 1) {
            inputLayoutLast.setError(getString(R.string.err_msg_lastname));
            requestFocus(inputLast);
            return false;
        } else {
            inputLayoutLast.setErrorEnabled(false);
        }


        return true;
    }

    /**
     * The date must be non-empty and at least 10 characters long after trimming, so a 9-character
     * entry fails. The rest of the format is whatever common.validateMinus accepts.
     */
    private boolean validateDateDOB() {
        if (inputDBO.getText().toString().trim().length() < 1) {
            inputLayoutDBO.setError(getString(R.string.err_msg_date));
            requestFocus(inputDBO);
            return false;
        } else if (inputDBO.getText().toString().trim().length() <= 9) {
            inputLayoutDBO.setError(getString(R.string.err_msg_datedob));
            requestFocus(inputDBO);
            return false;
        } else if (!common.validateMinus(inputDBO.getText().toString().trim())) {
            inputLayoutDBO.setError(getString(R.string.err_msg_datedob));
            requestFocus(inputDBO);
            return false;
        } else {
            inputLayoutDBO.setErrorEnabled(false);
        }


        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus. The window then stays
     * in always-visible mode for the rest of the activity.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Nothing is sent without network. With network, the progress dialog is shown before the
     * images are encoded and stays up until onStatus hides it. The request runs through the
     * UserUpdateRequest singleton, and its reply arrives in onStatus on requestListener.
     */
    public final void userupdate(Bitmap imgFile_aadhaar, Bitmap imgFile_pancard) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                // A null bitmap encodes to an empty string, so both image keys are always sent,
                // with an empty value when no image was picked.
                String Str_aadhaar = getStringImage(imgFile_aadhaar);
                String Str_pancard = getStringImage(imgFile_pancard);

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FNAME, inputFirst.getText().toString().trim());
                params.put(AppConfig.LNAME, inputLast.getText().toString().trim());
                params.put(AppConfig.EMAIL, inputEmail.getText().toString().trim());
                params.put(AppConfig.DOB, inputDBO.getText().toString().trim());
                params.put(AppConfig.AADHAAR_NUMBER, inputAadhaar.getText().toString().trim());
                params.put(AppConfig.PANCARD_NO, inputPancard.getText().toString().trim());
                params.put(AppConfig.GSTIN, inputGSTIN.getText().toString().trim());
                params.put(AppConfig.AADHAARCOPY, Str_aadhaar);
                params.put(AppConfig.PANCOPY, Str_pancard);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                UserUpdateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_UPDATE_URL, params);
            } else {
                // Without network, only a warning dialog is shown and the progress dialog is never
                // opened.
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
     * The profile is loaded from VERIFYTOKE_URL using the session user name with fixed arguments
     * and an empty parameter map. Its reply also comes back through onStatus, where "SUCCESS"
     * repaints the screen from the session.
     */
    private void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String msg) {
        try {
            // The progress dialog is hidden first for every status, including failures and unknown
            // values.
            hideDialog();
            // A completed update immediately reloads the profile. When SHOWHOME is set, no dialog
            // is shown, because the following "SUCCESS" reply opens CustomActivity.
            if (status.equals("UPDATE")) {
                userLogin();

                if (!SHOWHOME) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success))
                            .setContentText(msg)
                            .show();
                }
            } else if (status.equals("SUCCESS")) {

                inputEmail.setText(session.getUSER_EMAIL());
                inputFirst.setText(session.getUSER_FIRST());
                inputLast.setText(session.getUSER_LAST());
                inputDBO.setText(session.getUSER_DBO());

                inputAadhaar.setText(session.getPrefAadhaarNumber());

                // This repeats the lock and icon rules from onCreate. It keeps any bitmap picked
                // in this session, so the view link stays visible for an unverified field that
                // already has an image.
                if (session.getPrefIsaadharverified().equals("true")) {
                    inputAadhaar.setFocusableInTouchMode(false);
                    inputAadhaar.setClickable(false);
                    inputAadhaar.setEnabled(false);
                    inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                    if (session.getPrefAadhaarFilepath().length() > 1) {
                        view_attachment_aadhaar.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_aadhaar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    inputAadhaar.setFocusableInTouchMode(true);
                    inputAadhaar.setClickable(true);
                    inputAadhaar.setEnabled(true);
                    if (bitmap_aadhaar != null) {
                        view_attachment_aadhaar.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_aadhaar.setVisibility(View.INVISIBLE);
                    }
                    if (session.getPrefAadhaarNumber().length() == 12) {
                        inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                    } else {
                        inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                    }
                }

                inputPancard.setText(session.getPrefPanCard());

                if (session.getPrefIspancardverified().equals("true")) {
                    inputPancard.setFocusableInTouchMode(false);
                    inputPancard.setClickable(false);
                    inputPancard.setEnabled(false);
                    inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                    if (session.getPrefPancardFilepath().length() > 1) {
                        view_attachment_pan.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_pan.setVisibility(View.INVISIBLE);
                    }
                } else {
                    inputPancard.setFocusableInTouchMode(true);
                    inputPancard.setClickable(true);
                    inputPancard.setEnabled(true);

                    if (bitmap_pan != null) {
                        view_attachment_pan.setVisibility(View.VISIBLE);
                    } else {
                        view_attachment_pan.setVisibility(View.INVISIBLE);
                    }
                    if (session.getPrefPanCard().length() == 10) {
                        inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                    } else {
                        inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                    }
                }

                inputGSTIN.setText(session.getPrefGstin());

                if (session.getPrefIsgstinverified().equals("true")) {
                    inputGSTIN.setFocusableInTouchMode(false);
                    inputGSTIN.setClickable(false);
                    inputGSTIN.setEnabled(false);
                    inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                } else {
                    inputGSTIN.setFocusableInTouchMode(true);
                    inputGSTIN.setClickable(true);
                    inputGSTIN.setEnabled(true);
                    inputGSTIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                }

                // The balance listener, when one was registered in AppConfig, is told about the
                // refreshed session with the fixed arguments shown.
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }

                if (SHOWHOME) {
                    startActivity(new Intent(ProfileActivity.this, CustomActivity.class));
                    finish();
                }

            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(msg)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * This check keeps show from being called on a dialog that is already visible when a second
     * request starts.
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
     * Back only finishes this activity and does not call the superclass.
     */
    @Override
    public void onBackPressed() {
            finish();
    }

    /**
     * One watcher class serves both document fields. It decides which field it watches from the id
     * of the view it was built with.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_aadhaar:
                    try {
                        // Clearing the field removes its error. Typing in one field also clears
                        // the other field's error when that other field is empty, which drops an
                        // error left on it by an earlier save attempt.
                        if (inputAadhaar.getText().toString().trim().length() == 0) {
                            inputLayoutAadhaar.setErrorEnabled(false);
                        } else {
                            if (inputPancard.getText().toString().trim().length() == 0)
                                inputLayoutPancard.setErrorEnabled(false);
                            // The solid icon appears only when the number validates and the field
                            // is editable. An invalid number keeps the transparent icon, and the
                            // error from validateAadhaar stays in place.
                            if (validateAadhaar()){
                                if (inputAadhaar.isClickable() && inputAadhaar.isEnabled() && inputAadhaar.isFocusableInTouchMode()){
                                    inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                                } else {
                                    inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                                }
                            } else {
                                inputAadhaar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_pancard:
                    try {
                        if (inputPancard.getText().toString().trim().length() == 0) {
                            inputLayoutPancard.setErrorEnabled(false);
                        } else {
                            if (inputAadhaar.getText().toString().trim().length() == 0)
                                inputLayoutAadhaar.setErrorEnabled(false);
                            // This mirrors the Aadhaar case using validatePanCard and the PAN
                            // field's state.
                            if (validatePanCard()){
                                if (inputPancard.isClickable() && inputPancard.isEnabled() && inputPancard.isFocusableInTouchMode()){
                                    inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment, 0);
                                } else {
                                    inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                                }
                            } else {
                                inputPancard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_attachment_transparent, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * A chooser is built that offers every app resolving the gallery pick and every app resolving
     * image capture, each as a package-targeted copy. fileUri is set before anything else, so the
     * camera output path is known when the result returns. It returns null when no app resolves
     * either intent.
     */
    public Intent getPickImageIntent(Context context) {
        // Determine Uri of camera image to save.
        Intent chooserIntent = null;
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        List<Intent> intentList = new ArrayList<>();
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra("return-data", true);
        // The camera writes its full image to fileUri. That is why the no-data branch of
        // onActivityResult decodes from that path.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intentList = addIntentsToList(context, intentList, pickIntent);
        intentList = addIntentsToList(context, intentList, takePhotoIntent);

        if (intentList.size() > 0) {
            // Camera intents are appended last, so the final entry becomes the chooser's main
            // intent and the rest become extra choices. For example, with two gallery apps and one
            // camera app, the camera is the main intent and the two gallery apps are the initial
            // intents.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.app_name));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        }

        return chooserIntent;
    }

    /**
     * This adds to the passed list in place and returns that same list, with one copy of the
     * intent pinned to each resolving package.
     */
    public final List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            list.add(targetedIntent);
            Log.d(TAG, "Intent: " + intent.getAction() + " package: " + packageName);
        }
        return list;
    }

    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    public final boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA_ANY is present for a front, back or external camera.
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            // this device has a camera
            return true;
        } else {
            // no camera
            return false;
        }
    }

    /*
     * Keeps the camera output uri so it survives the activity being recreated.
     * */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "file_uri" must match the one read in onRestoreInstanceState.
        outState.putParcelable("file_uri", fileUri);

    }

    /*
     * Restores the camera output uri saved in onSaveInstanceState.
     * */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // fileUri is null here when none was stored before recreation.
        fileUri = savedInstanceState.getParcelable("file_uri");


    }

    /*
     * Loads the picked or captured image, scaled down, into the matching document bitmap.
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result arrives in one of two forms. When it carries a data Uri, as picker and gallery
        // results do, the image is read from that Uri. When it is RESULT_OK without data, the
        // image is decoded from fileUri at one eighth size. Cancelled or failed results show a
        // toast. Request codes other than ONE and TWO are passed only to super.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_ONE) {
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        bitmap_aadhaar = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        // The image is always stretched to exactly 700 by 500 without keeping its
                        // aspect ratio and without filtering. For example, a 1080 by 1080 picker
                        // result becomes 700 by 500.
                        bitmap_aadhaar = Bitmap.createScaledBitmap(bitmap_aadhaar, 700, 500, false);
                        if(bitmap_aadhaar!=null) {
                            view_attachment_aadhaar.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (resultCode == RESULT_OK) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 8 decodes every eighth pixel in each direction. A 4000 by
                        // 3000 photo therefore decodes at 500 by 375 before being stretched to 700
                        // by 500.
                        options.inSampleSize = 8;
                        // If fileUri is null, this throws before the assignment. The inner catch
                        // reports it, and bitmap_aadhaar keeps its previous value.
                        bitmap_aadhaar = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        bitmap_aadhaar = Bitmap.createScaledBitmap(bitmap_aadhaar, 700, 500, false);
                        if(bitmap_aadhaar!=null) {
                            view_attachment_aadhaar.setVisibility(View.VISIBLE);
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    // Any result other than RESULT_OK, such as the user backing out of the picker,
                    // ends with this toast and leaves the bitmap unchanged.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }

            }else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_TWO) {
                // This mirrors the Aadhaar branch for the PAN image and the PAN view link.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        bitmap_pan = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        bitmap_pan = Bitmap.createScaledBitmap(bitmap_pan, 700, 500, false);
                        if(bitmap_pan!=null) {
                            view_attachment_pan.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else if (resultCode == RESULT_OK) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 8;
                        bitmap_pan = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        bitmap_pan = Bitmap.createScaledBitmap(bitmap_pan, 700, 500, false);
                        if(bitmap_pan!=null) {
                            view_attachment_pan.setVisibility(View.VISIBLE);
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                }

            }
        }
        catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        // Uri.fromFile produces a file-scheme Uri from the path chosen by getOutputMediaFile.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image file
     */
    public static File getOutputMediaFile(int type) {
        // The target folder is ".recharge/Images" under the external storage root, and it is
        // created if missing. A failure to create it is logged and returns null. Only a path is
        // built here; no file is written.
        try {
            // External sdcard location
            File mediaStorageDir = new File(
                    Environment.getExternalStorageDirectory().getPath(),
                    ".recharge/Images");

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(AppConfig.DIRECTORY));
                    if (AppConfig.LOG)
                        Log.d(TAG, AppConfig.DIRECTORY);
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat(
                    "yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File mediaFile;
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + timeStamp + AppConfig.ICON_FORMAT_JPG);
            } else {
                return null;
            }
            return mediaFile;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

    /**
     * The bitmap is compressed to JPEG at quality 80 and then Base64-encoded. Base64.DEFAULT wraps
     * the output with line breaks. A null bitmap or a failure while encoding returns an empty
     * string, which userupdate sends as is.
     */
    public String getStringImage(Bitmap bm) {
        if(bm!=null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] b = baos.toByteArray();
                return Base64.encodeToString(b, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                return "";
            }
        } else {
            return "";
        }
    }

    public final void alertDialogImg(Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated with no parent, so its root takes no layout params from a
        // container. The dialog builder supplies the window instead.
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alert_dialog_img, null);
        // profile_image is reassigned to the new dialog's ImageView each time a dialog is opened.
        profile_image = dialogView.findViewById(R.id.dialog_imageview);
        profile_image.setImageBitmap(bitmap);
        builder.setView(dialogView);
        builder.show();
    }

    public final void alertDialogPath(String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alert_dialog_img, null);
        profile_image = dialogView.findViewById(R.id.dialog_imageview);
        // The image is loaded from the server URL built in onClick by ImageUtil, rather than from
        // a bitmap in memory.
        ImageUtil.displayImage(profile_image, value, null);
        builder.setView(dialogView);
        builder.show();
    }

    public void pickCameraImage(int requestCode) {
        try {
            // This opens the library's camera-only flow with cropping, a compression limit of 1024
            // and a maximum size of 1080 by 1080. The result returns to onActivityResult under the
            // given request code with a data Uri, so it takes the first branch there.
            ImagePicker.with(this)
                    .crop()
                    .cameraOnly()
                    .compress(1024)            //Final image size will be less than 1 MB
                    .maxResultSize(1080, 1080)    //Final image resolution will be less than 1080 x 1080
                    .saveDir(getExternalFilesDir(null))//Dir to save image while using camera
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker"))
                    .saveDir(new File(getFilesDir(), "ImagePicker"))
                    .start(requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void pickGalleryImage(int requestCode) {
        try {
            // This opens the gallery-only flow with cropping, limited to PNG, JPG and JPEG images
            // and a maximum size of 1080 by 1920. The result is handled like the camera one.
            ImagePicker.with(this)
                    .crop()
                    .galleryOnly()
                    .galleryMimeTypes(new String[]{"image/png","image/jpg", "image/jpeg"})
                    .maxResultSize(1080, 1920)
                    .start(requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
