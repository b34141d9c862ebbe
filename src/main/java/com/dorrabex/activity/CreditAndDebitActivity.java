/*
 * Lets the signed-in account credit, or where allowed reverse (debit), the balance of another
 * user, with user-name suggestions, amount presets and a payment-mode spinner. onCreate wires the
 * views, fills the spinner from cached modes or requests them, and requests the user list. Every
 * server reply comes back through onStatus, whose status string decides whether to refresh
 * balances, rebuild the suggestion lists or show a dialog. Listeners keep selectRadio, type,
 * paymentmode and id up to date, and onClick reads them after the validators pass and before
 * sending the credit or debit request.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.Add_ReverseBalanceRequest;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.PaymentModeRequest;
import com.dorrabex.requestmanager.UserListRequest;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CreditAndDebitActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = CreditAndDebitActivity.class.getSimpleName();

    public Toolbar toolbar;

    /**
     * Optional user name passed in the launching Intent under AppConfig.USERNAME; when present it
     * pre-fills inputUserName.
     */
    public String UserName;

    /**
     * Always replaced in onCreate, because every branch of the role chain assigns it, so this
     * initial value never reaches onClick.
     */
    public String role = "Vendor";
    public ProgressDialog pDialog;
    public SessionManager session;
    public Common common;
    public RequestListener requestListener;
    public Context CONTEXT;
    public CoordinatorLayout coordinatorLayout;
    public AutoCompleteTextView inputUserName, inputAmount;
   public EditText inputInfo;
    public TextView errorinputUserName, errorinputAmount,idpurchase,errorinputInfo, bal_current, dmr_current, main_text;
    public BalUpdateListener balUpdateListener;
    public Button btn_credit_debit;
    public RadioGroup radioGroup;
    /**
     * 0 means credit and 1 means debit; add_reverseBalance receives it as its type argument and
     * uses it to choose the endpoint.
     */
    public int selectRadio = 0;
    public RadioButton credit, debit;
    public Spinner payment;
    /**
     * Text of the current spinner item, copied in onItemSelected; it stays null until the spinner
     * reports its first selection.
     */
    public String paymentmode = null;
    /**
     * Payment-mode id resolved from paymentmode through common.paymentMode; it stays null while
     * modelist is null, and validatePaymentID then blocks submission.
     */
    public String id = null;
    /**
     * Placeholder that loadMode puts at index 0; validatePayment compares against the literal
     * "Payment Mode", which matches this value.
     */
    public String respoperator = "Payment Mode";
    /**
     * Preset amounts offered as drop-down suggestions for inputAmount; the user can still type any
     * other value.
     */
    public String[] rs = new String[] {"10", "50", "100", "200", "500", "1000", "1500",
                                        "2000", "2500", "3000", "3500", "4000", "4500", "5000", "5500",
                                        "10000", "15000", "20000", "25000"};
    public LinearLayout dmr_view;
    public RadioGroup radiogroupdmr;
    /**
     * Balance wallet sent as the TYPE parameter, "main" or "dmr"; it can only change when the
     * separate DMR balance is enabled, since only then is the radio listener registered.
     */
    public String type = "main";
    public RadioButton main, dmr;

    /**
     * Both lists are rebuilt from scratch on each setAuto or loadMode call rather than appended
     * to.
     */
    public ArrayList<String> userlist, modelist;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can use vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus switches the mode to
        // ALWAYS_VISIBLE once a validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_credit_debit);

        SessionManager sessionManager = new SessionManager(this);
        // A separate SessionManager bound to the activity is used only to apply display-cutout
        // handling to this window.
        sessionManager.ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());

        CONTEXT = CreditAndDebitActivity.this;
        requestListener = (RequestListener) this;
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        session = new SessionManager(getApplicationContext());
        common = new Common(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        // Maps the session role to an AppConfig role: Vendor to ROLE_MEMBER, Dealer to
        // ROLE_VENDOR, MDealer to ROLE_DEALER, SDealer to ROLE_MDEALER, and anything else to
        // ROLE_USER. getUSER_ROLE() is dereferenced directly, so a null role throws here.
        if (session.getUSER_ROLE().equals("Vendor")) role = AppConfig.ROLE_MEMBER;
        else if (session.getUSER_ROLE().equals("Dealer")) role = AppConfig.ROLE_VENDOR;
        else if (session.getUSER_ROLE().equals("MDealer")) role = AppConfig.ROLE_DEALER;
        else if (session.getUSER_ROLE().equals("SDealer")) role = AppConfig.ROLE_MDEALER;
        else role = AppConfig.ROLE_USER;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.credit_debit));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);
        inputUserName = (AutoCompleteTextView) findViewById(R.id.input_username);
        errorinputUserName = (TextView) findViewById(R.id.errorinputUserName);
        // Requested once inputUserName is bound, because the "USER" reply runs setAuto, which sets
        // an adapter on that field.
        getUser_2();

        inputAmount = (AutoCompleteTextView) findViewById(R.id.input_amount);
        // The AutoCompleteTextView shows the matching preset amounts from rs as the user types.
        ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, rs);
        inputAmount.setAdapter(adapterMode);
        errorinputAmount = (TextView) findViewById(R.id.errorinputAmount);

        inputInfo = (EditText) findViewById(R.id.input_info);
        errorinputInfo = (TextView) findViewById(R.id.errorinputInfo);
        btn_credit_debit = (Button) findViewById(R.id.btn_credit_debit);
        main_text = (TextView) findViewById(R.id.main_text);
        bal_current = (TextView) findViewById(R.id.bal_current);
        // Double.valueOf(...).toString() normalises the stored string, for example "250" becomes
        // "250.0"; a non-numeric stored balance would throw here.
        bal_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        debit = (RadioButton) findViewById(R.id.debit);
        // When reverse is not allowed, the debit option is hidden and the title shows credit only,
        // so selectRadio stays at 0.
        if (session.getAllowReverse().equals("false")) {
            debit.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.credit));
        }
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps selectRadio and the button label in step with the checked radio;
                // submission reads only selectRadio.
                if (checkedId == R.id.credit) {
                    selectRadio = 0;
                    btn_credit_debit.setText(getResources().getString(R.string.hint_credit_bal));
                } else if (checkedId == R.id.debit) {
                    selectRadio = 1;
                    btn_credit_debit.setText(getResources().getString(R.string.hint_debit_bal));
                }
            }
        });

        dmr_view = (LinearLayout) findViewById(R.id.dmr_view);
        dmr_current = (TextView) findViewById(R.id.dmr_current);
        radiogroupdmr = (RadioGroup) findViewById(R.id.radiogroupdmr);
        // With a separate DMR balance, both balances are shown and the wallet radios decide the
        // type field; otherwise the DMR views are hidden and the main text is relabelled as the
        // account balance.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
            dmr_current.setVisibility(View.VISIBLE);
            dmr_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
            radiogroupdmr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.main) {
                        type = "main";
                    } else if (checkedId == R.id.dmr) {
                        type = "dmr";
                    }
                }
            });
        } else {
            dmr_view.setVisibility(View.GONE);
            main_text.setText(getResources().getString(R.string.acount_balance));
            findViewById(R.id.view).setVisibility(View.GONE);
            findViewById(R.id.dmrtext).setVisibility(View.GONE);
            dmr_current.setVisibility(View.GONE);
        }

        payment = (Spinner) findViewById(R.id.select_paymentmode);
        // AppConfig.PAYMENT_MODE is static: after a "MODE" reply sets it false, later openings of
        // this screen skip the request and build the spinner straight from Constant.PAYMENTMODE.
        if (AppConfig.PAYMENT_MODE) {
            getPaymentMode();
        } else {
            loadMode();
        }
        payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                try {
                    // Reads the selected item instead of using position, so the stored text always
                    // matches what is displayed, including the placeholder.
                    paymentmode = payment.getSelectedItem().toString();
                    if (modelist != null) {
                        // Skipped while modelist is null, i.e. before loadMode has built a list of
                        // real modes, which leaves id null.
                        CreditAndDebitActivity.this.id = common.paymentMode(CONTEXT, paymentmode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        try {
            // Pre-fills the user name from the Intent and puts the cursor at the end of the text,
            // e.g. after all 10 characters of a 10-character name.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                UserName = (String) extras.get(AppConfig.USERNAME);
                if(UserName != null && UserName.length() > 0){
                    inputUserName.setText(UserName);
                    int pos = inputUserName.getText().length();
                    inputUserName.setSelection(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        idpurchase = (TextView) findViewById(R.id.idpurchase);
        // The ID-purchase link is shown only when the stored login response enables it, and its
        // label is taken from that response.
        if(session.LOGIN_RESPONSE().isEnableidpurchase()){
            idpurchase.setText(session.LOGIN_RESPONSE().getIdpurchasename());
            idpurchase.setVisibility(View.VISIBLE);
        }else {
            idpurchase.setText("");
            idpurchase.setVisibility(View.GONE);
        }
        // Both clickable views share onClick, which dispatches on the view id.
        findViewById(R.id.idpurchase).setOnClickListener(this);
        findViewById(R.id.btn_credit_debit).setOnClickListener(this);
        // Each field gets its own watcher instance, which remembers which view it serves so
        // afterTextChanged can pick the matching validator.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));
        inputInfo.addTextChangedListener(new MyTextWatcher(inputInfo));
    }

    /**
     * Rejects the placeholder entry with a warning dialog. If no selection has been reported yet,
     * paymentmode is null, equals throws, and the catch returns false.
     */
    public final boolean validatePayment() {
        try {
            if (paymentmode.equals("Payment Mode")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                .setContentText(CONTEXT.getResources().getString(R.string.select_payment))
                .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Stops submission with a warning when no payment-mode id has been resolved for the current
     * selection.
     */
    public final boolean validatePaymentID() {
        try {
            if (id == null) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                    .setContentText(CONTEXT.getResources().getString(R.string.select_payment_id))
                    .show();
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Uses the trimmed length: 0 shows the "required" message, and 1 to 9 shows the other message.
     * For example "987654321" (9 characters) is rejected and "9876543210" (10 characters) passes.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else if (inputUserName.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else {
                errorinputUserName.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

    }

    /**
     * Checks only that the trimmed amount is not empty; its content is sent to the server as
     * typed.
     */
    public final boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorinputAmount.setText(getString(R.string.err_msg_amountp));
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else {
                errorinputAmount.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }

    }

    /**
     * Requires non-blank payment info; whitespace-only text counts as empty because it is trimmed
     * first.
     */
    public final boolean validateInfo() {
        try {
            if (inputInfo.getText().toString().trim().length() < 1) {
                errorinputInfo.setText(getString(R.string.err_v_msg_info));
                errorinputInfo.setVisibility(View.VISIBLE);
                requestFocus(inputInfo);
                return false;
            } else {
                errorinputInfo.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }

    }

    /**
     * The keyboard mode changes only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_credit_debit) {
                try {
                    // The form is submitted only when the mapped role is not the literal "user";
                    // otherwise the click does nothing.
                    if (role != null && !role.equals("user")) {
                        // Short-circuit order matters: the first failing check stops the rest, so
                        // only one error message or dialog appears per click.
                        if (validateUserName() && validatePayment() && validatePaymentID() && validateAmount() && validateInfo()) {
                            // Values are trimmed here as well, so what is sent matches what the
                            // validators measured.
                            add_reverseBalance(selectRadio,
                                               inputUserName.getText().toString().trim(),
                                               inputAmount.getText().toString().trim(),
                                               inputInfo.getText().toString().trim(),
                                               id);


                            // The fields are cleared right after the request is sent, without
                            // waiting for the reply. Clearing fires afterTextChanged with empty
                            // text, which hides the error labels, and loadMode resets the spinner
                            // to the placeholder at position 0.
                            inputUserName.setText("");
                            inputAmount.setText("");
                            inputInfo.setText("");
                            loadMode();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (v.getId() == R.id.idpurchase) {
                try {
                    startActivity(new Intent(CONTEXT, IDPurchaseActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * A single watcher class serves all three inputs by switching on the id of the view it was
     * built with.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        /**
         * Validates live as the user types, but an emptied field only hides its error instead of
         * showing the "required" message, which appears only when the button is pressed.
         */
        @Override public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_username:
                        if (!(inputUserName.getText().toString().trim().isEmpty())) {
                            validateUserName();
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_amount:
                        if (!(inputAmount.getText().toString().trim().isEmpty())) {
                            validateAmount();
                        } else {
                            errorinputAmount.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_info:
                        if (!(inputInfo.getText().toString().trim().isEmpty())) {
                            validateInfo();
                        } else {
                            errorinputInfo.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Shows the progress dialog, which onStatus hides. The "MODE" reply marks modes as loaded and
     * fills the spinner through loadMode. When offline, only a warning is shown and no dialog is
     * opened.
     */
    public void getPaymentMode() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Please wait Loading.....");
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                PaymentModeRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.PAYMENTMODES_URL, params);
            }
            else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fetches user-name suggestions without a progress dialog. The reply arrives as "USER", which
     * runs setAuto, or "NOUSER", which changes nothing.
     */
    public void getUser_2() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                UserListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USERLIST_URL, params);
            }
            else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The type parameter (0 or 1) only chooses the endpoint, add or reverse; the wallet sent as
     * AppConfig.TYPE comes from the field this.type, which the parameter shadows.
     */
    public final void add_reverseBalance(final int type, final String uid, final String amt, String info, final String paymentmodeid) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.UID, uid);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.PAYMENTMODEID, paymentmodeid);
                params.put(AppConfig.PAYMENTINFO, info);
                params.put(AppConfig.TYPE, this.type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // Any other value hides the dialog just shown and warns, so no request is sent.
                if (type == 0) {
                    Add_ReverseBalanceRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.ADDBALANCE_URL, params);
                } else if (type == 1) {
                    Add_ReverseBalanceRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REVERSEBALANCE_URL, params);
                } else {
                    hideDialog();
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.something)).show();
                }
            }
            else {
                // When offline, no progress dialog is opened, so nothing needs hiding.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Sends a token-verification request for the stored user name with fixed arguments "1" and
     * true; its reply is handled by onStatus like the others.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * The progress dialog is hidden first for every status, so each request that showed it gets it
     * dismissed whatever the outcome.
     */
    @Override public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("SUCCESS")) {
                // Balances are reread from the session, not from the reply, and the shared balance
                // listener captured in onCreate is notified when one is registered.
                bal_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                dmr_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session, null, "1", "2");
                }
            } else if (status.equals("CRDR")) {
                // A completed credit or debit triggers userLogin, and the success dialog shows the
                // server message while that request runs.
                userLogin();
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(getString(R.string.success))
                    .setContentText(message).show();
            } else if (status.equals("MODE")) {
                // Clearing the static flag makes later openings reuse the loaded modes instead of
                // requesting them again.
                AppConfig.PAYMENT_MODE = false;
                loadMode();
            } else if (status.equals("USER")) {
                setAuto();
            } else if (status.equals("NOUSER")) {
                // no users to suggest; nothing to show
            } else if (status.equals("FAILED")) {
                // "FAILED" and "ERROR" both show the server message; any unrecognised status shows
                // a generic server-error text instead.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(message).show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(message).show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guards let showDialog and hideDialog be called repeatedly without showing
     * twice or dismissing a dialog that is not showing.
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
     * Builds the spinner list with the placeholder at index 0 followed by each mode name in order;
     * for example, modes A and B give ["Payment Mode", "A", "B"]. index always equals i + 1, so
     * the entries are simply appended.
     */
    public final void loadMode() {
        try {
            if (Constant.PAYMENTMODE != null && Constant.PAYMENTMODE.size() > 0) {
                modelist = new ArrayList<>();
                modelist.add(0, respoperator);
                int index = 1;
                for (int i = 0; i < Constant.PAYMENTMODE.size(); i++) {
                    modelist.add(index, Constant.PAYMENTMODE.get(i).getPaymentmode());
                    index++;
                }
                ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, modelist);
                adapterMode.setDropDownViewResource(android.R.layout.simple_list_item_1);
                payment.setAdapter(adapterMode);
            } else {
                String[] blank = new String[]{"Payment Mode"};
                ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, blank);
                adapterMode.setDropDownViewResource(android.R.layout.simple_list_item_1);
                payment.setAdapter(adapterMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Replaces the user-name suggestions with the usernames from Constant.USELIST in order; an
     * empty or null list installs an adapter holding a single empty string.
     */
    public final void setAuto() {
        try {
            if (Constant.USELIST != null && Constant.USELIST.size() > 0) {
                userlist = new ArrayList<>();
                for (int i = 0; i < Constant.USELIST.size(); i++) {
                    userlist.add(Constant.USELIST.get(i).getUsername());
                }
                ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, userlist);
                inputUserName.setAdapter(adapterMode);
            } else {
                String[] blank = new String[] {""};
                ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, blank);
                inputUserName.setAdapter(adapterMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
