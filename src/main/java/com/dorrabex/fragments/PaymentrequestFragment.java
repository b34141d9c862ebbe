/*
 * Builds a payment-request form with a payment-mode spinner, a bank spinner, amount and info
 * fields, and an optional slip image, then sends it to the server. Both spinners are filled from
 * Constant.PAYMENTMODE and Constant.BANK. A network fetch runs first only while the matching
 * AppConfig flag is set. Every server reply comes back through onStatus as a type string: "MODE"
 * and "BANK" clear their flag and fill a spinner, and "PAY" resets the form. The spinner
 * listeners, the radio group and onActivityResult write the shared fields ID, bankid, type and
 * bitmap_slip, which onClick reads when it submits. Each request shows the non-cancelable progress
 * dialog, and onStatus hides it.
 */
package com.dorrabex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.imagepicker.ImagePicker;
import com.imagepicker.constant.ImageProvider;
import com.imagepicker.listener.DismissListener;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.crop.ImageViewExtensionKt;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.BankListRequest;
import com.dorrabex.requestmanager.PaymentModeRequest;
import com.dorrabex.requestmanager.PaymentRequestRequest;
import com.dorrabex.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as the click handler for the submit and slip buttons, and as the RequestListener that the
 * request singletons report back to through onStatus.
 */
public class PaymentrequestFragment extends Fragment implements View.OnClickListener, RequestListener {
    public Toolbar toolbar;
    public EditText inputAmount, inputInfo;
    public TextView errorinputAmount, errorinputInfo;
    public Button btn_payment_request;

    public ImageView slipfront;

    public CoordinatorLayout coordinatorLayout;

    public static final String TAG = "PaymentrequestFragment";
    public View view;
    public Context CONTEXT;
    public SessionManager session;
    public Spinner payment, bank;
    /**
     * Stays null until the payment spinner reports its first selection; validatePayment then calls
     * equals on it, so a null value ends in the caught exception and a false result.
     */
    public String paymentmode = null;
    public String bankmode = null;
    public ArrayList<String> modelist;

    public ArrayList<String> bankmodelist;
    public Common common;

    /**
     * Payment mode id looked up from the selected spinner text; validatePaymentID rejects it while
     * it is null or empty.
     */
    public String ID = "";
    /**
     * Bank id for the selected bank; set back to "" whenever the placeholder is selected or no
     * bank list exists.
     */
    public String bankid = "";
    /**
     * Placeholder text put at index 0 of the payment spinner; validatePayment compares the current
     * selection against it.
     */
    public String respoperator = "Select PaymentMode";
    /**
     * Placeholder text put at index 0 of the bank spinner; the bank listener compares against it
     * to decide whether to look up an id.
     */
    public String bankrespoperator = "Select Bank";

    public Activity mActivity = null;
    public Uri SlipUri;

    public LinearLayout dmr_view;
    public RadioGroup radiogroupdmr;
    public RadioButton main, dmr;
    /**
     * Either "main" or "dmr". It picks which banks loadBank keeps and is sent as the TYPE
     * parameter of the payment request.
     */
    public String type = "main";

    public ProgressDialog pDialog;
    public RequestListener requestListener;

    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Passed to ImagePicker.start and matched in onActivityResult, so only results from the slip
     * picker update the slip image.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * Set from the picked image in onActivityResult and set back to null after a successful "PAY"
     * reply; payment sends an empty slip while it is null.
     */
    public Bitmap bitmap_slip = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the soft input mode before super.onCreate so the keyboard stays hidden when the
        // form first opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Handed to every request singleton so that their replies arrive in onStatus on this
        // fragment.
        requestListener = this;
        CONTEXT = getActivity();
        mActivity = getActivity();
        // session manager
        session = new SessionManager(getActivity());

        common = new Common(getActivity());
        pDialog = new ProgressDialog(getActivity());
        // Non-cancelable so the user cannot dismiss it while a request runs; only hideDialog,
        // called from onStatus, takes it down.
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        view = inflater.inflate(R.layout.fragment_payment_request, container, false);
        coordinatorLayout = view.findViewById(R.id.coordinator);
        inputAmount = view.findViewById(R.id.input_amount);
        errorinputAmount = view.findViewById(R.id.errorinputAmount);
        inputInfo = view.findViewById(R.id.input_info);
        errorinputInfo = view.findViewById(R.id.errorinputInfo);
        btn_payment_request = view.findViewById(R.id.btn_payment_request);
        payment = view.findViewById(R.id.select_paymentmode);
        bank = view.findViewById(R.id.select_bank);

        // While the flag is set the modes come from the server, and the "MODE" reply clears it.
        // After that, later views fill the spinner straight from Constant.PAYMENTMODE without a
        // request.
        if (AppConfig.PAYMENT_MODE) {
            getPaymentMode();
        } else {
            loadMode();
        }

        // Same pattern for banks: the "BANK" reply clears BANK_ID_MODE, so later views build the
        // bank list from Constant.BANK at once.
        if (AppConfig.BANK_ID_MODE) {
            loadBankId();
        } else {
            loadBank(type);
        }

        dmr_view = view.findViewById(R.id.dmr_view);
        radiogroupdmr = view.findViewById(R.id.radiogroupdmr);
        // The main/dmr choice appears only when this session preference is the string "true";
        // otherwise type stays "main" for every request.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
            radiogroupdmr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.main) {
                        type = "main";
                    } else if (i == R.id.dmr) {
                        type = "dmr";
                    }
                    // Rebuilding the bank list with the new filter installs a new adapter, so the
                    // bank selection goes back to the placeholder and the bank listener resets
                    // bankid.
                    loadBank(type);
                }
            });
        }


        // Stores the selected text and maps it to an id. The lookup is skipped until loadMode has
        // built modelist, so a selection made before any list exists leaves ID unchanged.
        payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    paymentmode = payment.getSelectedItem().toString();
                    if (modelist != null) {
                        ID = common.paymentMode(getActivity(), paymentmode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    bankmode = bank.getSelectedItem().toString();
                    // The bank id is looked up only for a real bank. The placeholder, or a missing
                    // list, clears bankid to "".
                    if (bankmodelist != null && !bankmode.equals(bankrespoperator)) {
                        bankid = Common.bankMode(mActivity, bankmode);
                    } else {
                        bankid = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        view.findViewById(R.id.btn_slip).setOnClickListener(this);
        slipfront = view.findViewById(R.id.slip_img);
        slipfront.setVisibility(View.GONE);

        view.findViewById(R.id.btn_payment_request).setOnClickListener(this);
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));
        inputInfo.addTextChangedListener(new MyTextWatcher(inputInfo));
        return view;
    }

    /**
     * Compares the selected mode text with the placeholder. Any exception, such as a null
     * paymentmode before the first selection, returns false without showing a dialog.
     */
    private boolean validatePayment() {
        try {
            if (paymentmode.equals(respoperator)) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(mActivity.getResources().getString(R.string.oops))
                        .setContentText(mActivity.getResources().getString(R.string.select_payment))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fails when the id lookup produced nothing, for example when ID is still "" from
     * construction.
     */
    private boolean validatePaymentID() {
        try {
            if (ID == null || ID.equals("")) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(mActivity.getResources().getString(R.string.oops))
                        .setContentText(mActivity.getResources().getString(R.string.select_payment_id))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares against the literal "Select Bank", which is the same text as bankrespoperator. A
     * null bankmode throws, and that is caught as false.
     */
    public final boolean validateBank() {
        try {
            if (bankmode.equals("Select Bank")) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(mActivity.getResources().getString(R.string.oops))
                        .setContentText(mActivity.getResources().getString(R.string.select_banks))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only a null bankid fails this check; an empty string passes.
     */
    public final boolean validateBankID() {
        try {
            if (bankid == null) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(mActivity.getResources().getString(R.string.oops))
                        .setContentText(mActivity.getResources().getString(R.string.select_bank_id))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An amount that is empty after trimming shows the inline error, focuses the field and returns
     * false. A non-empty amount hides the error. An exception falls through to true.
     */
    private boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorinputAmount.setText(getString(R.string.err_msg_amount));
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else {
                errorinputAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }


    /**
     * Same rule as validateAmount, applied to the info field and its error view.
     */
    private boolean validateInfo() {
        try {
            if (inputInfo.getText().toString().trim().length() < 1) {
                errorinputInfo.setText(getString(R.string.err_v_msg_info));
                errorinputInfo.setVisibility(View.VISIBLE);
                requestFocus(inputInfo);
                return false;
            } else {
                errorinputInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }


    /**
     * Shows a short toast and returns false when no slip bitmap has been picked; an exception
     * falls through to true.
     */
    public final boolean validateSlip() {
        try {
            if (bitmap_slip == null) {

                Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.slip_upload), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Shows the keyboard only when the view actually took focus, so the user can correct the field
     * that failed.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * The checks are chained with &&, so only the first one that fails shows its message. Submit
     * needs payment mode, mode id, bank, bank id, amount and info. The slip button skips the bank
     * checks but needs the rest before the picker opens.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.btn_payment_request) {
                try {
                    if (validatePayment() && validatePaymentID() && validateBank() && validateBankID()
                            && validateAmount() && validateInfo()) {
                        // Passes trimmed text. The slip may be null here, and payment turns that
                        // into an empty slip parameter.
                        payment(bankid, inputAmount.getText().toString().trim(), inputInfo.getText().toString().trim(), ID, bitmap_slip);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                try {
                    if (id == R.id.btn_slip && validatePayment() && validatePaymentID() && validateAmount() && validateInfo()) {
                        pickSlipImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * One watcher class serves both text fields by checking the id of the view it was built with.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        /**
         * Typing into a field re-runs its validator, which hides an error once text is present.
         * Emptying the field also hides the error instead of showing it, so the error appears
         * again only on submit.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                int id = view.getId();
                if (id == R.id.input_amount) {
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_info) {
                    if (!inputInfo.getText().toString().trim().isEmpty()) {
                        validateInfo();
                    } else {
                        errorinputInfo.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Sends the user's API token and the JSON format flag. The reply, not this method, fills the
     * spinner through onStatus. When offline a warning appears and no progress dialog is shown.
     */
    public void getPaymentMode() {
        try {
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                pDialog.setMessage("Please wait Loading.....");
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                PaymentModeRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.PAYMENTMODES_URL, params);
            } else {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The slip is turned into a Base64 JPEG string only when present; otherwise "slip" is sent as
     * "". The type field, main or dmr, goes along with the form values.
     */
    public final void payment(String bankid, String amount, String memo, String PaymentModeid, Bitmap slip) {
        try {
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                String slipimage = "";
                if (slip != null) {
                    slipimage = getStringImage(slip);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.PAYMENTMODEID, PaymentModeid);
                params.put(AppConfig.BANKID, bankid);
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.PAYMENTINFO, memo);
                params.put("slip", slipimage);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                PaymentRequestRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.PAYMENTREQUEST_URL,
                        params);
            } else {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same request shape as getPaymentMode but against the bank URL; the "BANK" reply then builds
     * the bank spinner.
     */
    public final void loadBankId() {
        try {
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                BankListRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.BANK_URL,
                        params);
            } else {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The type parameter hides the field of the same name, so the body uses this.type for main or
     * dmr. The dialog is hidden first for every reply type, including "ELSE".
     */
    @Override
    public void onStatus(String type, String message) {
        try {
            hideDialog();

            if (type.equals("PAY")) {
                if (AppConfig.DELETELISTENER != null) {
                    // Notifies the static listener with three nulls whenever one is registered.
                    AppConfig.DELETELISTENER.onDelete(null, null, null);
                }
                new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();
                // Clearing both fields fires MyTextWatcher, which hides any error for an emptied
                // field.
                inputAmount.setText("");
                inputInfo.setText("");
                // Reloading both spinners installs new adapters, so both selections return to
                // their placeholders after a successful request.
                loadMode();
                loadBank(this.type);
                slipfront.setImageDrawable(getResources().getDrawable(R.drawable.ic_transparent));
                slipfront.setVisibility(View.GONE);
                bitmap_slip = null;
            } else if (type.equals("MODE")) {
                // Clearing the flag makes every later view skip the mode request and use the
                // stored list.
                AppConfig.PAYMENT_MODE = false;
                loadMode();
            } else if (type.equals("BANK")) {
                AppConfig.BANK_ID_MODE = false;
                loadBank(this.type);
            } else if (type.equals("FAILED")) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (type.equals("ELSE")) {
                //no action
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guard keeps a second request from calling show on a dialog that is already
     * visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard lets onStatus run safely for replies that arrive when no dialog is showing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * @Load Payment Mode to Spinner
     */

    private void loadMode() {
        // Does nothing without an activity or when the stored list is null or empty, so the
        // spinner keeps its earlier adapter.
        try {
            if (mActivity != null) {
                if (Constant.PAYMENTMODE != null && Constant.PAYMENTMODE.size() > 0) {
                    modelist = new ArrayList<String>();
                    // The placeholder sits at index 0. s always equals the list size, so add(s, x)
                    // appends: modes A and B give ["Select PaymentMode", A, B].
                    modelist.add(0, respoperator);
                    int s = 1;
                    for (int i = 0; i < Constant.PAYMENTMODE.size(); i++) {
                        modelist.add(s, Constant.PAYMENTMODE.get(i).getPaymentmode());
                        s = s + 1;
                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity,
                            android.R.layout.simple_list_item_1, modelist);
                    // Drop down layout style
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    // attaching data adapter to spinner
                    payment.setAdapter(dataAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void loadBank(String type) {
        try {
            if (mActivity != null) {
                if (Constant.BANK != null && Constant.BANK.size() > 0) {
                    bankmodelist = new ArrayList<String>();
                    bankmodelist.add(0, bankrespoperator);
                    int s = 1;
                    for (int i = 0; i < Constant.BANK.size(); i++) {
                        // A bank is kept only if its allowpaymentrequest flag is "true" and the
                        // flag for the current type is "true". For example, a bank with ismain
                        // "true" and isdmr "false" is listed for "main" but not for "dmr".
                        if (Constant.BANK.get(i).getAllowpaymentrequest().equals("true")) {
                            if (type.equals("main") && Constant.BANK.get(i).getIsmain().equals("true")) {
                                bankmodelist.add(s, Constant.BANK.get(i).getBankname());
                                s = s + 1;
                            }
                            // Only one branch can match a given type, so no bank is added twice. A
                            // type other than main or dmr leaves only the placeholder.
                            if (type.equals("dmr") && Constant.BANK.get(i).getIsdmr().equals("true")) {
                                bankmodelist.add(s, Constant.BANK.get(i).getBankname());
                                s = s + 1;
                            }
                        }
                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity,
                            android.R.layout.simple_list_item_1, bankmodelist);
                    // Drop down layout style
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    // attaching data adapter to spinner
                    bank.setAdapter(dataAdapter);
                }
            }
        } catch (Exception e) {
            // Unlike most other handlers here, a failure is only printed and is not sent to
            // Crashlytics.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Updates mActivity on attach; onCreate also sets it from getActivity, and that is the
        // activity the dialogs and requests later use.
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Opens the picker with cropping, compression to 1024 and results limited to 1080 by 1080. The
     * result comes back through onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void pickSlipImage() {
        try {
            ImagePicker.with(this)
                    .crop()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .setImageProviderInterceptor(new Function1<ImageProvider, Unit>() {
                        @Override
                        public Unit invoke(ImageProvider imageProvider) {
                            // The interceptor only logs the chosen provider when AppConfig.LOG is
                            // set, and returns null to satisfy the Function1 signature.
                            if (AppConfig.LOG)
                                Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.toString());
                            return null;
                        }
                    })
                    .setDismissListener(new DismissListener() {
                        @Override
                        public void onDismiss() {
                            if (AppConfig.LOG)
                                Log.d("ImagePicker", "Dialog Dismiss");
                        }
                    })
                    .start(CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                // The data intent is dereferenced here before the request code is checked. A null
                // intent ends in the caught exception, and the slip is left unchanged.
                Uri uri = data.getData();
                if (requestCode == CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    SlipUri = uri;
                    slipfront.setVisibility(View.VISIBLE);
                    slipfront.setImageURI(SlipUri);
                    // The bitmap is read from the drawable that setImageURI just produced, before
                    // setLocalImage is called. A drawable that is not a BitmapDrawable throws, and
                    // that is caught.
                    bitmap_slip = ((BitmapDrawable) slipfront.getDrawable()).getBitmap();
                    ImageViewExtensionKt.setLocalImage(slipfront, uri, false);
                }
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                // The picker's own error text is shown for RESULT_ERROR. Any other non-OK code,
                // such as a cancel, shows "Task Cancelled".
                Toast.makeText(getActivity(), ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Task Cancelled", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Encode Bitmap Image to String
     */
    public String getStringImage(Bitmap bitmap) {
        try {
            // A null bitmap returns "". Otherwise the image is compressed to JPEG at quality 80.
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                // NO_WRAP keeps the Base64 text on a single line with no line breaks, so it
                // travels as one form value.
                return android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP).toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the fragment TAG is logged to Crashlytics before the exception, and "" is
            // returned so the request still carries an empty slip.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }
}
