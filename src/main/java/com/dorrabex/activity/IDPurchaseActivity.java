/*
 * Lets the user buy a number of IDs for a named user: it collects a username, a per-ID charge and
 * an ID count, checks them, and posts them to the ID purchase endpoint. onCreate wires the views,
 * fills defaults from the session's login and settings responses, and fires a user-list request
 * whose reply feeds the username suggestions. Every server reply comes back through onStatus,
 * keyed by a type string; an "IDP" reply chains a token-verify login request and resets the form,
 * and a "SUCCESS" reply rereads balances and the limit label from the session. Text watchers rerun
 * the matching check on each edit, and the progress dialog shown for a purchase is dismissed on
 * any status.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.ID_PurchaseRequest;
import com.dorrabex.requestmanager.LoginRequest;
import com.dorrabex.requestmanager.UserListRequest;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class IDPurchaseActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = IDPurchaseActivity.class.getSimpleName();
    public Toolbar toolbar;
    public SessionManager session;
    public AutoCompleteTextView inputUserName;
    public TextView errorinputUserName;
    public AutoCompleteTextView inputAmount;
    public EditText input_no_ids;
    public TextView errorinputnoids;
    public TextView errorinputAmount;
    public String role = "Vendor";
    public Button btn_credit_debit;
    public TextView bal_current;
    public TextView dmr_current;
    public LinearLayout dmr_view;
    public int selectRadio = 0;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public String type = "main";
    /**
     * Preset per-ID charge suggestions for the amount field; AutoCompleteTextView filters them
     * against what the user has typed, so they are offered only as shortcuts and still pass
     * through validateAmount.
     */
    public String[] rs = {"10",
            "50",
            "100",
            "200",
            "500",
            "1000",
            "1500",
            "2000",
            "2500",
            "3000",
            "3500",
            "4000",
            "4500",
            "5000",
            "5500",
            "10000",
            "15000",
            "20000",
            "25000"};
    public Context CONTEXT;
    public CoordinatorLayout coordinatorLayout;
    public BalUpdateListener balUpdateListener;
    public ArrayList<String> userlist;
    public ArrayList<String> modelist;
    public String UserName;
    public TextView main_text;
    public TextView idslimit;

    static {
        // Runs once when the class is loaded, before any instance exists, so AppCompat can inflate
        // vector drawables from resources for the widgets on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus later switches the mode to
        // always visible once a field with an error takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_idpurchase);
        SessionManager sessionManagerCutOut = new SessionManager(IDPurchaseActivity.this);
        sessionManagerCutOut.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = IDPurchaseActivity.this;
        // The activity itself is the listener handed to all three request singletons, so
        // user-list, purchase and login replies all land in onStatus.
        requestListener = this;
        // Read once from a static in AppConfig and may be null, which is why onStatus checks it
        // before calling onUpdate.
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        // Maps the session role to an AppConfig role constant: Vendor gives ROLE_MEMBER, Dealer
        // gives ROLE_VENDOR, MDealer gives ROLE_DEALER, SDealer gives ROLE_MDEALER, and any other
        // value gives ROLE_USER.
        if (session.getUSER_ROLE().equals("Vendor")) {
            role = AppConfig.ROLE_MEMBER;
        } else if (session.getUSER_ROLE().equals("Dealer")) {
            role = AppConfig.ROLE_VENDOR;
        } else if (session.getUSER_ROLE().equals("MDealer")) {
            role = AppConfig.ROLE_DEALER;
        } else if (session.getUSER_ROLE().equals("SDealer")) {
            role = AppConfig.ROLE_MDEALER;
        } else {
            role = AppConfig.ROLE_USER;
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.LOGIN_RESPONSE().getIdpurchasename());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = findViewById(R.id.coordinatorabout);

        // USER NAME
        inputUserName = findViewById(R.id.input_username);
        errorinputUserName = findViewById(R.id.errorinputUserName);
        // The user-list request is asynchronous; suggestions are attached later, when onStatus
        // receives "USER" and calls setAuto.
        getUser_2();
        // AMOUNT
        inputAmount = findViewById(R.id.input_amount);
        inputAmount.setHint(session.LOGIN_RESPONSE().getIdpurchasename() + " " + getString(R.string.hint_id_charge));
        ArrayAdapter<String> adapterrs = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, rs);
        inputAmount.setAdapter(adapterrs);
        // Default charge comes from settings and is shown with Double.toString, so a charge of 50
        // appears as "50.0"; validateAmount parses it back as a double, so the decimal form
        // passes.
        inputAmount.setText(Double.toString(session.SETTINGS_RESPONSE().getNewidpurchasecharge()));
        errorinputAmount = findViewById(R.id.errorinputAmount);
        input_no_ids = findViewById(R.id.input_no_ids);
        input_no_ids.setHint(getString(R.string.hint_no_ids) + " " + session.LOGIN_RESPONSE().getIdpurchasename());
        errorinputnoids = findViewById(R.id.errorinputnoids);
        btn_credit_debit = findViewById(R.id.btn_credit_debit);
        main_text = findViewById(R.id.main_text);
        bal_current = findViewById(R.id.bal_current);
        bal_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        dmr_current = findViewById(R.id.dmr_current);
        // The separate DMR balance row appears only when the preference string equals "true";
        // otherwise it is hidden and the main label is retitled as the account balance.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
            dmr_current.setVisibility(View.VISIBLE);
            dmr_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());

        } else {
            main_text.setText(getResources().getString(R.string.acount_balance));
            findViewById(R.id.view).setVisibility(View.GONE);
            findViewById(R.id.dmrtext).setVisibility(View.GONE);
            dmr_current.setVisibility(View.GONE);
        }
        // Prefills the username from the launching intent when the extra is present and non-empty,
        // placing the cursor at its end; a failure here is only recorded and the screen still
        // opens.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                UserName = (String) extras.get(AppConfig.USERNAME);
                if (UserName != null) {
                    if (UserName.length() > 0) {
                        inputUserName.setText(UserName);
                        inputUserName.setSelection(inputUserName.getText().length());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        idslimit = findViewById(R.id.idslimit);
        if (session.LOGIN_RESPONSE().isEnableidpurchase()) {
            idslimit.setText(session.LOGIN_RESPONSE().getIdpurchasename() + " Limit : " + session.LOGIN_RESPONSE().getNewreglimit());
        } else {
            idslimit.setText("");
        }
        findViewById(R.id.btn_credit_debit)
                .setOnClickListener(this);
        // Watchers are attached after the prefilled username and default amount are set, so those
        // initial setText calls do not trigger validation or error labels.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));
        input_no_ids.addTextChangedListener(new MyTextWatcher(input_no_ids));
    }

    /**
     * A username passes only when its trimmed length is at least 10: empty text gets the
     * missing-name message, and "98765" (5 characters) gets the second message, while "9876543210"
     * passes. On failure the error label is shown and the field takes focus.
     */
    private boolean validateUserName () {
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
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private boolean validateAmount () {
        try {
            if (inputAmount.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(inputAmount.getText().toString().trim()) < 1) {
                    errorinputAmount.setText(getString(R.string.err_msg_amount));
                    errorinputAmount.setVisibility(View.VISIBLE);
                    requestFocus(inputAmount);
                    return false;
                } else if (Double.parseDouble(inputAmount.getText().toString().trim()) > session.SETTINGS_RESPONSE().getNewidpurchasechargemax()) {
                    errorinputAmount.setText("Max Amount \u20B9 " + session.SETTINGS_RESPONSE().getNewidpurchasechargemax());
                    errorinputAmount.setVisibility(View.VISIBLE);
                    requestFocus(inputAmount);
                    return false;
                } else {
                    errorinputAmount.setVisibility(View.GONE);
                }
            } else {
                errorinputAmount.setText("Max Amount \u20B9 " + session.SETTINGS_RESPONSE().getNewidpurchasechargemax());
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateNoIds () {
        try {
            if (input_no_ids.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(input_no_ids.getText().toString().trim()) < 1) {
                    errorinputnoids.setText(getString(R.string.hint_no_ids) + session.LOGIN_RESPONSE().getIdpurchasename());
                    errorinputnoids.setVisibility(View.VISIBLE);
                    requestFocus(input_no_ids);
                    return false;
                } else if (Double.parseDouble(input_no_ids.getText().toString().trim()) > session.SETTINGS_RESPONSE().getNewidpurchasemaxids()) {
                    errorinputnoids.setText("Max No of " + session.LOGIN_RESPONSE().getIdpurchasename() + " " + session.SETTINGS_RESPONSE().getNewidpurchasemaxids());
                    errorinputnoids.setVisibility(View.VISIBLE);
                    requestFocus(input_no_ids);
                    return false;
                } else {
                    errorinputnoids.setVisibility(View.GONE);
                }
            } else {
                errorinputnoids.setText("Max No of " + session.LOGIN_RESPONSE().getIdpurchasename() + " " + session.SETTINGS_RESPONSE().getNewidpurchasemaxids());
                errorinputnoids.setVisibility(View.VISIBLE);
                requestFocus(input_no_ids);
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
        return true;
    }

    /**
     * The keyboard is forced visible only if the view actually took focus, so a field that cannot
     * focus leaves the soft input mode unchanged.
     */
    private void requestFocus (View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The && chain stops at the first failing check, so only that field's error is refreshed; for
     * example, a short username leaves the amount and count labels as they were. Trimmed values
     * are what get sent.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick (View v) {
        try {
            if (v.getId() == R.id.btn_credit_debit) {
                try {

                    if (validateUserName() && validateAmount() && validateNoIds()) {
                        ID_Purchase(inputUserName.getText().toString().trim(), inputAmount.getText().toString().trim(), input_no_ids.getText().toString().trim());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*UserList*/
    public void getUser_2 () {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                UserListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USERLIST_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Shows the progress dialog before posting token, target user, per-ID charge and ID count;
     * onStatus dismisses it whatever type comes back. With no network, only a warning is shown and
     * the dialog never opens.
     */
    public final void ID_Purchase (final String uid, final String idcharge, final String ids) {
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.UID, uid);
                params.put(AppConfig.IDCHARGE, idcharge);
                params.put(AppConfig.IDS, ids);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ID_PurchaseRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.ADDIDBALANCE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Called after a purchase reply of type "IDP"; it sends the stored username to the
     * verify-token URL with an empty parameter map, and its reply arrives through onStatus like
     * the others.
     */
    private void userLogin () {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStatus (String type, final String msg) {
        try {
            hideDialog();
            if (type.equals("SUCCESS")) {
                // Balances are reread from the session rather than taken from msg, so the labels
                // show whatever the session holds when this reply arrives.
                bal_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                dmr_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
                if (session.LOGIN_RESPONSE().isEnableidpurchase()) {
                    idslimit.setText(session.LOGIN_RESPONSE().getIdpurchasename() + " Limit : " + session.LOGIN_RESPONSE().getNewreglimit());
                } else {
                    idslimit.setText("");
                }
                if (balUpdateListener != null)
                    balUpdateListener.onUpdate(session, null, "1", "2");

            } else if (type.equals("IDP")) {
                // The login request is fired before the success alert is shown; its later reply is
                // what refreshes the balance labels through the "SUCCESS" branch.
                userLogin();
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).
                        setTitleText(getString(R.string.success)).
                        setContentText(msg)
                        .show();

                // Resetting the fields runs the text watchers: the empty username and count hide
                // their error labels, while the restored default charge is non-empty and so goes
                // through validateAmount again.
                inputUserName.setText("");
                inputAmount.setText("" + session.SETTINGS_RESPONSE().getNewidpurchasecharge());
                input_no_ids.setText("");
            } else if (type.equals("USER")) {
                setAuto();

            } else if (type.equals("NOUSER")) {

            } else if (type.equals("FAILED")) {
                // Uses the type string itself, "FAILED", as the alert title, with the server
                // message as the body.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(type).
                        setContentText(msg)
                        .show();

            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(msg)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.server))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Guarded so a second purchase tap while a request is pending does not show the dialog twice.
     */
    private void showDialog () {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded because onStatus calls this for every reply, including user-list replies that never
     * opened the dialog.
     */
    private void hideDialog () {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Rebuilds the username suggestions from the shared static user list, one entry per user's
     * username. When the list is null or empty, an adapter holding a single empty string replaces
     * any earlier suggestions.
     */
    private void setAuto () {
        try {
            if (Constant.USELIST != null) {
                if (Constant.USELIST.size() > 0) {
                    userlist = new ArrayList<>();
                    for (int i = 0; i < Constant.USELIST.size(); i++) {
                        userlist.add(Constant.USELIST.get(i).getUsername());
                    }
                    ArrayAdapter<String> adapterrs = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, userlist);
                    inputUserName.setAdapter(adapterrs);
                } else {
                    String[] rs = {""};
                    ArrayAdapter<String> adapterrs = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, rs);
                    inputUserName.setAdapter(adapterrs);

                }
            } else {
                String[] rs = {""};
                ArrayAdapter<String> adapterrs = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, rs);
                inputUserName.setAdapter(adapterrs);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * One watcher per input; the stored view decides which field's check to run, so all three
     * fields share this class.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher (View view) {
            this.view = view;
        }

        public void beforeTextChanged (CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged (CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Non-empty text reruns the field's check and empty text hides its error, so clearing a
         * field never shows an error while typing; empty-field messages appear only from the
         * submit button.
         */
        public void afterTextChanged (Editable editable) {
            try {
                int id = view.getId();
                if (id == R.id.input_username) {
                    if (!inputUserName.getText().toString().trim().isEmpty()) {
                        validateUserName();
                    } else {
                        errorinputUserName.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_amount) {
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_no_ids) {
                    if (!input_no_ids.getText().toString().trim().isEmpty()) {
                        validateNoIds();
                    } else {
                        errorinputnoids.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
