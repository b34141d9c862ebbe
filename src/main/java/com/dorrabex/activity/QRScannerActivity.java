/*
 * Android screen that pays a wallet amount to a user whose details arrive as a JSON string in the
 * launching intent. onCreate parses that JSON into the name, user id and outlet labels and shows
 * the balance stored in the session, while a watcher keeps the pay button label in step with the
 * typed amount. Tapping pay runs three validators in order and then a confirmation dialog, whose
 * positive button calls wallet_wallet to post the session token, user id, amount and info to the
 * QR add-balance endpoint. The activity is its own RequestListener, so onStatus receives each
 * reply, closes the progress dialog and, on a "W2W" status, starts a token check through userLogin
 * whose reply also comes back to onStatus.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.Add_WalletBalanceRequest;
import com.dorrabex.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Network request classes report back through requestListener, which onCreate sets to this
 * activity, so every reply lands in onStatus.
 */
public class QRScannerActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = "QRScannerActivity";
    public SessionManager session;
    public Context CONTEXT;
    /**
     * Copied from the static AppConfig.BALUPDATELISTENER in onCreate and may be null, which
     * onStatus checks before notifying.
     */
    public BalUpdateListener balUpdateListener;

    public Toolbar toolbar;
    public TextView balance;
    public Button btn_pay;
    public EditText inputAmount, inputInfo;
    public TextView userid, name, outlet, errorinputAmount, errorinputInfo;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public ImageView image;
    /**
     * json holds the raw payee JSON from the intent extra keyed by AppConfig.OPCODE; TYPE comes
     * from the extra keyed by AppConfig.TYPE.
     */
    public String json, TYPE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        CONTEXT = this;
        requestListener = this;
        // Read once here, so a listener assigned to AppConfig after this screen opens is not seen
        // by this activity.
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(this);
        // Not cancelable, so the wait dialog stays up while a request runs; in this class only
        // hideDialog dismisses it.
        pDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.pay));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        balance = (TextView) findViewById(R.id.balance);
        // Passing the balance through Double normalises the text, e.g. a stored 150 is shown as
        // the currency sign followed by "150.0".
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        image = (ImageView) findViewById(R.id.image);
        outlet = (TextView) findViewById(R.id.outlet);
        name = (TextView) findViewById(R.id.name);
        userid = (TextView) findViewById(R.id.userid);
        btn_pay = (Button) findViewById(R.id.btn_pay);

        inputAmount = (EditText) findViewById(R.id.input_amount);
        errorinputAmount = (TextView) findViewById(R.id.errorinputAmount);

        inputInfo = (EditText) findViewById(R.id.input_info);
        errorinputInfo = (TextView) findViewById(R.id.errorinputInfo);

        // Any failure reading the extras or parsing the JSON is logged to Crashlytics and leaves
        // the payee labels at their layout defaults; the screen still opens.
        try {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                json = (String) intent.get(AppConfig.OPCODE);
                TYPE = (String) intent.get(AppConfig.TYPE);
                if (json != null) {
                    JSONObject jsonObject = new JSONObject(json);
                    // Missing keys fall back to empty strings, so a JSON with only firstname "A"
                    // gives the name label "A " and an empty user id.
                    String firstname = "", lastname = "", userId = "", outlet_name = "";
                    if (jsonObject.has("firstname"))
                        firstname = jsonObject.getString("firstname");
                    if (jsonObject.has("lastname"))
                        lastname = jsonObject.getString("lastname");
                    if (jsonObject.has("username"))
                        userId = jsonObject.getString("username");
                    if (jsonObject.has("outletname"))
                        outlet_name = jsonObject.getString("outletname");
                    String json_name = firstname + " " + lastname;

                    outlet.setText(outlet_name);
                    name.setText(json_name);
                    // This label is later both the payee id sent to the server and the text
                    // validateUserName checks, so payment can only proceed when the JSON supplied
                    // a long enough username.
                    userid.setText(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        findViewById(R.id.btn_pay).setOnClickListener(this);
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));
    }

    /**
     * Keeps the view it was created for and dispatches on that view's id; only the amount field's
     * id is handled, any other id does nothing.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after each edit of the amount field, including edits made by setText in this class.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_amount:
                        if (!inputAmount.getText().toString().trim().isEmpty()) {
                            // The text is known to be non-empty here, so this call only hides the
                            // inline error.
                            validateAmount();
                            // Only an exact lone "0" is cleared; that setText re-enters this
                            // method with empty text, which resets the button to plain pay. "05"
                            // is kept and labels the button pay plus the currency sign and "05".
                            if (inputAmount.getText().toString().trim().equals("0"))
                                inputAmount.setText("");
                            else
                                btn_pay.setText(getString(R.string.pay) +"  "+ AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        } else {
                            errorinputAmount.setVisibility(View.GONE);
                            btn_pay.setText(getString(R.string.pay));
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
     * The trimmed payee id must be longer than 9 characters: a 9-character id shows the toast and
     * fails, a 10-character id passes. An exception here counts as a failure.
     */
    private boolean validateUserName() {
        try {
            if (userid.getText().toString().trim().length() <= 9) {
                Toast.makeText(CONTEXT, getString(R.string.err_v_msg_usernamep), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Fails only when the trimmed amount is empty, showing the inline error and focusing the
     * field; any non-empty text such as "12.5" or "05" passes, and an exception still returns
     * true.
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
     * Same rule as validateAmount, applied to the payment info field and its own error label.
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
     * The keyboard is forced visible only if focus actually moved to the field.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_pay:
                    try {
                        // && stops at the first failing check, so only one message shows per tap;
                        // a short payee id, for example, stops before any amount error appears.
                        if (validateUserName() && validateAmount() && validateInfo())
                            new com.dorrabex.fancydialog.FancyAlertDialogs.Builder(this)
                                    .setBackgroundColor(Color.parseColor(AppConfig.WHITE))
                                    .setTitle(name.getText().toString().trim() + "\n" + userid.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                                    .setMessage(getResources().getString(R.string.pay_confirm))
                                    .setNegativeBtnText(getResources().getString(R.string.cancel))
                                    .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                                    .setPositiveBtnText(getResources().getString(R.string.Send))
                                    .setPositiveBtnBackground(Color.parseColor(AppConfig.CONTINUE))
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.invoice), Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            // The values are read from the views when Send is
                                            // pressed, not when the dialog was built.
                                            wallet_wallet(userid.getText().toString().trim(), inputAmount.getText().toString().trim(), inputInfo.getText().toString().trim());
                                        }
                                    })
                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            // Clearing the amount also goes through the watcher,
                                            // which resets the pay button label.
                                            inputAmount.setText("");
                                            inputInfo.setText("");
                                        }
                                    })
                                    .build();
                        // Runs after the checks whether or not they passed, so the ALWAYS_HIDDEN
                        // mode set here replaces the ALWAYS_VISIBLE mode a failed validator set
                        // through requestFocus.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        // This inner catch only prints the trace and does not reach Crashlytics,
                        // unlike the outer catch.
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Request For Add Balance
     **/
    public final void wallet_wallet(String userid, String amount, String paymentinfo) {
        try {
            // With no connection a warning dialog is shown and neither the progress dialog nor the
            // request is started.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                // The progress dialog stays up until onStatus calls hideDialog when the reply
                // arrives.
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                // The session API token goes with the payee id, amount and info; the reply returns
                // through requestListener to onStatus.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.UID, userid);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.PAYMENTINFO, paymentinfo);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                Add_WalletBalanceRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_ADDBAL_QRCODE_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends a token check for the session user name to the verify URL with an empty params map and
     * no progress dialog; its reply also arrives in onStatus.
     */
    private void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                HashMap<String, String> params = new HashMap<String, String>();
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, AppConfig.VERIFYTOKE_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String json) {
        try {
            hideDialog();
            // Status strings are compared exactly and case-sensitively; a null status throws here
            // and is only logged by the catch below.
            if (status.equals("SUCCESS")) {
                // Rereads the balance from the session and passes the session to the balance
                // listener with the literal arguments shown.
                balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session, null, "1", "2");
                }
            } else if (status.equals("W2W")) {
                // A "W2W" reply starts the token check, shows the server text as a success message
                // and clears both inputs, which also resets the pay button. If the token check
                // then replies "SUCCESS", the branch above refreshes the balance.
                userLogin();
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(json)
                        .show();
                inputAmount.setText("");
                inputInfo.setText("");
            } else if (status.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops))
                        .setContentText(json).show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops))
                        .setContentText(json).show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops))
                        .setContentText(json).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guards let showDialog and hideDialog be called repeatedly without showing a
     * second dialog or dismissing one that is not open.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
