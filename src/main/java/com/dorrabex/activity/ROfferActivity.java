/*
 * Lets the user send a mobile recharge for an operator chosen before this screen. The operator
 * code, name and icon arrive as intent extras, and the user types or picks a number and types an
 * amount. Tapping recharge checks the operator, then the number, then the amount, and shows a
 * confirmation dialog. On confirm, onRechargeCall builds a parameter map and hands it to
 * RechargeRequest with this activity as the RechargeListener. onRecharge then hides the progress
 * dialog shown before the request, updates the stored and displayed balance and shows the outcome.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonCustomDialog;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.requestmanager.RechargeRequest;
import com.dorrabex.utils.ImageUtil;

import fancydialog.FancyAlertDialog;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * This activity is used for the Roffer Recharge
 */
public class ROfferActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener {

    //Class Name Declare
    public static final String TAG = "ROfferActivity";
    /**
     * Passed to startActivityForResult for the contact picker and matched again in
     * onActivityResult, so only that result is handled there.
     */
    public static final int REQUEST_CODE_PICK_CONTACTS = 1;
    /**
     * Set to this activity in onCreate and used for dialogs, the content resolver, the network
     * check and the request singleton.
     */
    public Context CONTEXT;
    /**
     * Holds this activity so that RechargeRequest reports its response back to onRecharge.
     */
    public RechargeListener rechargeListener;
    public RequestListener requestListener;
    public SessionManager session;
    public Common common;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Toolbar toolbar;
    /**
     * Made non-cancelable in onCreate, so the user cannot dismiss it while a request is in flight;
     * onRecharge hides it when the response arrives.
     */
    public ProgressDialog pDialog;
    public String Type = "Recharge";
    //view
    public View view;
    public EditText inputAmount, inputPrepaid;
    public TextView erroramount, errorprepaidNumber, balance, marqueetext;
    public ImageView icon_img;
    public Button recharge;
    /**
     * opCode starts empty, so validateOP blocks every recharge unless the intent extras supplied
     * an operator code.
     */
    public String selectoperator = "", opCode = "", url_icon = "";

    public TextView input_op;


    public String TYPE = "MOBILE";
    public String OPCODE = "";
    public String OPNAME = "";
    public String SIMPLE = "";
    public String ROFFER = "";

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard is hidden before the layout is set, but requestFocus at the end of onCreate
        // switches the mode to always visible once the number field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);
        // This session instance is used only to apply display cutout handling to the window; the
        // session field gets its own instance below.
        SessionManager sessionManager = new SessionManager(ROfferActivity.this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = ROfferActivity.this;
        rechargeListener = this;
        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        //Read the intent extras
        try {
            // Each extra is cast to String, so a missing key yields null, and a value of another
            // type throws. The catch below then leaves the later fields at their defaults.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Type = (String) bundle.get(AppConfig.SELECTTYPE);
                opCode = (String) bundle.get(AppConfig.OPCODE);
                url_icon = (String) bundle.get(AppConfig.OPICON);
                selectoperator = (String) bundle.get(AppConfig.OPNAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        //toolbar and marquee text
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.CASHBACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueetext = (TextView) findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The app notice is rendered as HTML on a single line, and the view must be selected for
        // marquee scrolling to run.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        //view
        balance = (TextView) findViewById(R.id.balance);
        // The stored balance is parsed as a double before display, so "150" shows as the rupee
        // sign followed by 150.0 and "150.5" stays 150.5.
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        icon_img = (ImageView) findViewById(R.id.icon);
        // The operator icon loaded here is reused as the image in the confirmation dialog in
        // onClick.
        ImageUtil.displayImage(icon_img, url_icon, null);

        input_op = (TextView) findViewById(R.id.input_op);
        input_op.setText(selectoperator);

        //Number
        inputPrepaid = (EditText) findViewById(R.id.input_prepaidnumber);
        errorprepaidNumber = (TextView) findViewById(R.id.errorprepaidNumber);
        //Amount
        inputAmount = (EditText) findViewById(R.id.input_amount);
        erroramount = (TextView) findViewById(R.id.erroramount);
        //Button
        recharge = (Button) findViewById(R.id.recharge);
        // The recharge button and the contact icon both route to onClick, which switches on the
        // view id.
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);

        //Add Listener on editText
        inputPrepaid.addTextChangedListener(new MyTextWatcher(inputPrepaid));

        //Request Focus on editext
        requestFocus(inputPrepaid);



    }

    /**
     * OnClick Listener
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // Short-circuit order means only the first failing check runs and shows
                        // its message; an empty operator code stops the flow before the number is
                        // checked.
                        if (validateOP() && validateNumber() && validateAmount()) {
                            // Nothing is sent until the user presses Continue; the dialog only
                            // echoes the amount, operator name and number for confirmation.
                            new FancyAlertDialog.Builder( ROfferActivity.this)
                                    .setImageDrawable(icon_img.getDrawable())
                                    .setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                                    .setTextSubTitle(selectoperator)
                                    .setBody(inputPrepaid.getText().toString().trim())
                                    .setNegativeColor(R.color.red)
                                    .setNegativeButtonText( getResources().getString(R.string.cancel))
                                    .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveColor(R.color.green)
                                    .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // The last two fields are passed as the literal text
                                            // "null" and are sent as FIELD1 and FIELD2.
                                            onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "null", "null");
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.mdi_clipboard_account:

                    try {
                        // using native contacts selection
                        // Intent.ACTION_PICK = Pick an item from the data, returning what was selected.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CODE_PICK_CONTACTS);
                        // The field is cleared as soon as the picker opens, so a cancelled pick
                        // leaves the number empty.
                        inputPrepaid.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Validating NUMBER/ AMOUNT/ OPERATOR
    private boolean validateNumber() {
        try {
            // An empty field shows the required-number message. A value of 1 to 9 characters, such
            // as "98765", shows the invalid-number message. A value of 10 or more characters, such
            // as "9876543210", is accepted, and there is no upper limit or digit check.
            if (inputPrepaid.getText().toString().trim().length() <1) {
                errorprepaidNumber.setText(getString(R.string.err_msg_number));
                errorprepaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPrepaid);
                return false;
            } else if (inputPrepaid.getText().toString().trim().length() <= 9) {
                errorprepaidNumber.setText(getString(R.string.err_v_msg_number));
                errorprepaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPrepaid);
                return false;
            } else {
                errorprepaidNumber.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    // Validating Amount is valid or not
    private boolean validateAmount(){
        try {
            // Only emptiness is checked, so any non-blank text, including "0", passes to the
            // confirmation dialog.
            if(inputAmount.getText().toString().trim().length() < 1) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.err_msg_selamount))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    // Validating Operator is valid or not
    private boolean validateOP() {
        try {
            // A null code from a missing extra is treated the same as an empty one.
            if (opCode == null || opCode.equals("")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    // Request Focus on View
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Create Request for Recharge
    private void onRechargeCall(String number, String amount, String opcode, String s, String simple) {
        try {
            // Connectivity is checked before the progress dialog is shown. Without it, the user
            // only gets the network warning and no request is made.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, number);
                params.put(AppConfig.OP, opcode);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FIELD1, s);
                params.put(AppConfig.FIELD2, simple);
                // The request id is the API token, an underscore and the current time in
                // milliseconds. For example, token "abc" at 1700000000000 gives
                // "abc_1700000000000", so two requests from one user differ unless they fall in
                // the same millisecond.
                params.put(AppConfig.REQID, session.getUSER_API_TOKEN()+ '_' + System.currentTimeMillis());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The response is delivered to onRecharge through rechargeListener.
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Response for Recharge
    @Override
    public void onRecharge(String responseType, String message, RechargeBean rechargeBean) {
        try {
            // The progress dialog is hidden before branching, so it closes for every response
            // type.
            hideDialog();
            // Only a RECHARGE response with a bean updates the balance. SUCCESS, PENDING and
            // FAILED all store the returned balance, while any other status only shows the error
            // dialog.
            if (responseType.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(CommonCustomDialog.errorCode(CONTEXT, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(rechargeBean.getRemark())
                            .show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(CommonCustomDialog.errorCode(CONTEXT, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();
                } else {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(CommonCustomDialog.errorCode(CONTEXT, rechargeBean.getEc()))
                            .setContentText(rechargeBean.getRemark())
                            .show();
                }
                // The inputs are cleared after any recharge result, but they are kept on ERROR or
                // unknown responses so the user can retry without retyping.
                inputPrepaid.setText("");
                inputAmount.setText("");
            } else if (responseType.equals("ERROR")) {
                // For ERROR, the message passed by the listener is shown as is; other response
                // types get the generic server text.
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
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // shown Loading data
    private void showDialog() {
        // The isShowing guards let showDialog and hideDialog be called repeatedly without showing
        // twice or dismissing a dialog that is not shown.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    // Hide loading when data get
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    // This Method is Use For Contact SELECTION
    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // Other request codes and cancelled picks fall through with no change to the field.
            if (requestCode == REQUEST_CODE_PICK_CONTACTS && resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                Cursor cursor = CONTEXT.getContentResolver().query(uri, null, null, null, null);
                // "null" acts as a sentinel. If the cursor has no row, the value stays "null" and
                // the number field is left as cleared in onClick.
                String val="null";
                if (cursor.moveToFirst()) {
                    int num_val = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    val = cursor.getString(num_val);
                }
                cursor.close();
                if(!val.equals("null")){
                    // Spaces and hyphens are stripped first, so "+91 98765-43210" becomes
                    // "+919876543210" before the prefix checks.
                    String raw = val.replace(" ", "").replace("-", "");
                    // Numbers of 8 characters or fewer after stripping are rejected with a toast.
                    // Longer ones are trimmed of a leading 0, +910 or +91.
                    if(raw.length()>8){
                        String ch1 = raw.substring(0, 1);
                        String ch2= raw.substring(0,3);
                        String ch3= raw.substring(0,4);
                        // "+910" must be tested before "+91". Otherwise "+9109876543210" would
                        // keep the 0 and become "09876543210" instead of "9876543210". Similarly
                        // "09876543210" drops its 0, and "+919876543210" drops three characters.
                        if(ch1.equals("0")){
                            // Setting the text fires MyTextWatcher, so the picked number is
                            // validated immediately.
                            inputPrepaid.setText(raw.substring(1));
                        }else if(ch3.equals("+910")){
                            inputPrepaid.setText(raw.substring(4));
                        }else if(ch2.equals("+91")){
                            inputPrepaid.setText(raw.substring(3));
                        }else {
                            inputPrepaid.setText(raw);
                        }
                    }else {
                        // The stripped number is appended to the message so the user can see what
                        // was rejected.
                        Toast.makeText(CONTEXT, getString(R.string.err_msg_number_contact)+""+raw, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oAR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * This Class is used on the EditText to validate the number on text change
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * Stored so onTextChanged can check which field the watcher is attached to.
         */
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * A blank field hides the error instead of showing the required-number message, so errors
         * appear only once something is typed, and again when recharge is tapped.
         */
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (view.getId() == R.id.input_prepaidnumber) {
                try {
                    if (!inputPrepaid.getText().toString().trim().isEmpty()) {
                        validateNumber();
                    } else {
                        errorprepaidNumber.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }

}
