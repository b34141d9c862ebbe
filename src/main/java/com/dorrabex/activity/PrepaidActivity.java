/*
 * Runs the prepaid mobile recharge screen. It reads the chosen operator from the launching intent,
 * configures the number, amount and up to two extra fields from the matching entry in Constant.OP,
 * and looks up plan-browsing options for that operator in the tariff list stored in the session. A
 * recharge click runs the validators in a fixed order and shows a confirmation dialog. It then
 * either hands the data to TransactionPinActivity when the session requires a PIN or posts it
 * straight to RECHARGE_URL, with the reply arriving in onRecharge. Dropdown fields open a
 * searchable list dialog that maps a picked name back to the value that is sent. The contact
 * picker, plan picker (onSelect) and operator lookup reply (onStatus) feed values back into the
 * same shared fields, so opCode, the field flags and the text inputs are the state every path
 * reads.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.R.id;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.plan.activity.PlanActivity;
import com.dorrabex.plan.model.TariffsOperatorBean;
import com.dorrabex.plan.planlistener.SelectListener;
import com.dorrabex.requestmanager.AutoLoadOperatorRequest;
import com.dorrabex.requestmanager.RechargeRequest;
import com.dorrabex.secure.PinListener;
import com.dorrabex.secure.TransactionPinActivity;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;

import fancydialog.FancyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements all five listener interfaces itself, so one instance receives clicks, recharge
 * replies, plan selections, PIN callbacks and operator-lookup replies, and every one of them works
 * directly on the views and fields below.
 */
public class PrepaidActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, SelectListener, PinListener, RequestListener {
    /**
     * Request code passed with the contact picker intent and matched again in onActivityResult;
     * results for any other request code are ignored there.
     */
    public static final int REQUEST_CODE_PICK_CONTACTS = 1;

    public Context CONTEXT;
    public static final String TAG = "PrepaidActivity";

    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public ImageView icon_img;
    public TextView balance, input_op, input_op_circle, marqueetext;
    public EditText inputPrepaid, inputAmount, inputfield1, inputfield2;
    public Button recharge;
    /**
     * Prefill values read from the intent extras in onCreate; they only seed the inputs, and later
     * edits are read straight from the EditTexts.
     */
    public String number = "";
    public String amount = "";

    public TextView errorprepaidNumber, errorinputAmount, errorinputfield1, errorinputfield2;

    /**
     * OPCODE, OPNAME, SIMPLE and ROFFER come from the session's tariff list via setMobileOP and
     * drive the plan buttons and PIN summary; they are separate from opCode, which is the provider
     * code sent with the recharge.
     */
    public String TYPE = "MOBILE", OPCODE = "", OPNAME = "", SIMPLE = "", ROFFER = "";

    public SessionManager session;
    public ProgressDialog pDialog;

    public View view;
    public AlertDialog.Builder builder;
    public ListView lv;
    public EditText SEARCH_FIELD;
    public ArrayAdapter<String> stringArrayAdapter;
    public ArrayList<String> _one;
    public ArrayList<String> _two;
    public TextView ifsc_select;
    /**
     * Values, not display names, picked in the two dropdown dialogs; they stay null until an item
     * is tapped, while the display name goes into drop_field_one or drop_field_two.
     */
    public String dropone, droptwo;
    public EditText drop_field_one, drop_field_two;

    public Spinner operator;

    /**
     * Provider code of the selected operator: set from the intent, replaced by opcodechange,
     * checked by validateOP and sent with every recharge.
     */
    public String opCode = "";
    public String url_icon = "";
    /**
     * Provider type that reloadBalance matches to pick a wallet; it keeps this default only when
     * the intent has no extras at all.
     */
    public String Type = "Recharge";
    /**
     * Default bounds until onCreate copies the operator's own limits: a number of 1 to 9
     * characters and an amount of 1 to 100000.
     */
    public int mnlengthmin = 1;
    public int mnlengthmax = 9;
    public int minamt = 1;
    public int maxamt = 100000;
    public String select_drop_one = "", select_drop_two = "";
    public LinearLayout field1, show_drop_field_one;
    public LinearLayout field2, show_drop_field_two;
    public boolean enablefetchbill = false;
    /**
     * Mandatory flags gate the validators: a field that is not mandatory passes validation even
     * when empty.
     */
    public boolean field1ismandatory = false, field2ismandatory = false;

    /**
     * Shape of each extra field: whether it is shown, and whether it is a dropdown or a textbox.
     * onCreate sets at most one of the two type flags per field, and the confirm handler picks
     * where each field value comes from by these flags.
     */
    public boolean showfield1 = false, field1type_down = false, field1type_text = false;
    public boolean showfield2 = false, field2type_down = false, field2type_text = false;

    /**
     * Error texts shown by the validators; onCreate rebuilds them from the operator labels, so an
     * mnlabel of Mobile Number gives invalid Mobile Number.
     */
    public String invalidnumber = "invalid ";
    public String invalidf1 = "invalid ";
    public String invalidf2 = "invalid ";
    public String invalidamt = "invalid ";


    /**
     * Callback targets handed to the request managers; onCreate points each of them at this
     * activity.
     */
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    public SelectListener selectListener;
    public PinListener pinListener = null;

    public String selectoperator = "";
    public Snackbar snackbar;
    /**
     * Operator code from the launching intent, kept so the change_op button can switch back to it
     * after onStatus has replaced the operator.
     */
    public String OLD_OPCODE = "";
    public Common common;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input is hidden before the layout is set, so the keyboard does not open with
        // the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid);
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = PrepaidActivity.this;
        requestListener = this;
        rechargeListener = this;
        selectListener = this;
        pinListener = this;
        // Publishes this instance through static AppConfig fields so that code outside this class
        // can reach its onSelect and PinAuth callbacks.
        AppConfig.SELECTLISTENER_MOBILE = this;
        AppConfig.MPIN = this;

        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);

        // One non-cancelable progress dialog is shared by the recharge and operator-lookup
        // requests; showDialog and hideDialog check its state before changing it.
        pDialog = new ProgressDialog((this));
        pDialog.setCancelable(false);

        try {

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Extras are cast to String; a key that is absent yields null here and replaces
                // the field's default.
                Type = (String) extras.get(AppConfig.SELECTTYPE);
                opCode = (String) extras.get(AppConfig.OPCODE);
                url_icon = (String) extras.get(AppConfig.OPICON);
                selectoperator = (String) extras.get(AppConfig.OPNAME);
                number = (String) extras.get(AppConfig.NUMBER);
                amount = (String) extras.get(AppConfig.AMOUNT);
                OLD_OPCODE = opCode;
                // Runs after setContentView because setMobileOP shows or hides the plan buttons
                // through findViewById.
                setMobileOP(opCode);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Errors while reading extras are logged to Crashlytics and the screen goes on
            // building with whatever values were set.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_MOBILE_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueetext = (TextView) findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The notice text is parsed as HTML; selecting the single-line view is what starts a
        // marquee scroll when the layout gives it marquee ellipsizing.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        balance = (TextView) findViewById(R.id.balance);
        // Called only after balance is bound, since reloadBalance writes into that view.
        reloadBalance();

        icon_img = (ImageView) findViewById(R.id.icon);
        // The operator icon is loaded from the URL passed in the intent.
        ImageUtil.displayImage(icon_img, url_icon, null);

        input_op = (TextView) findViewById(R.id.input_op);
        input_op.setText(selectoperator);

        input_op_circle = (TextView) findViewById(R.id.input_op_circle);

        inputPrepaid = (EditText) findViewById(R.id.input_prepaidnumber);
        // A prefilled number puts the cursor at its end and the number field takes focus.
        if (!Objects.equals(number, "")) {
            inputPrepaid.setText(number);
            inputPrepaid.setSelection(number.length());

        }
        requestFocus(inputPrepaid);

        errorprepaidNumber = (TextView) findViewById(R.id.errorprepaidNumber);

        inputAmount = (EditText) findViewById(R.id.input_amount);
        // When an amount is also prefilled, focus moves on to the amount field instead.
        if (!Objects.equals(amount, "")) {
            inputAmount.setText(amount);
            inputAmount.setSelection(amount.length());
            requestFocus(inputAmount);

        }

        errorinputAmount = (TextView) findViewById(R.id.errorinputAmount);

        // Register button click event
        recharge = (Button) findViewById(R.id.recharge);

        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
        findViewById(R.id.mdi_browseplan).setOnClickListener(this);
        findViewById(R.id.mdi_roffer).setOnClickListener(this);
        findViewById(R.id.change_op).setOnClickListener(this);

        // change_op stays hidden until an operator lookup in onStatus switches the operator.
        findViewById(R.id.change_op).setVisibility(View.GONE);


        // Each watcher revalidates its own field on every edit; see MyTextWatcher.
        inputPrepaid.addTextChangedListener(new MyTextWatcher(inputPrepaid));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));

        // requestFocus above switched the mode to always visible, so it is reset to hidden here to
        // keep the keyboard closed on launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {

            show_drop_field_one = (LinearLayout) findViewById(R.id.show_drop_field_one);
            drop_field_one = (EditText) findViewById(R.id.drop_field_one);
            findViewById(R.id.search).setOnClickListener(this);

            field1 = findViewById(R.id.field1);
            inputfield1 = (EditText) findViewById(R.id.input_field1);
            errorinputfield1 = (TextView) findViewById(R.id.errorinputfield1);

            show_drop_field_two = (LinearLayout) findViewById(R.id.show_drop_field_two);
            drop_field_two = (EditText) findViewById(R.id.drop_field_two);
            findViewById(R.id.search_two).setOnClickListener(this);

            field2 = findViewById(R.id.field2);
            inputfield2 = (EditText) findViewById(R.id.input_field2);
            errorinputfield2 = (TextView) findViewById(R.id.errorinputfield2);

            // Applies the configuration of every enabled Constant.OP entry whose provider code
            // equals opCode. The loop does not stop at the first match, so a later matching entry
            // overwrites an earlier one; with no match, the defaults above and the layout's own
            // visibility stay in place.
            if (Constant.OP != null && Constant.OP.size() > 0) {

                for (int i = 0; i < Constant.OP.size(); i++) {
                    // isenabled is compared as the text true, so any other text skips the entry.
                    if (Constant.OP.get(i).getProvidercode().equals(opCode) && Constant.OP.get(i).getIsenabled().equals("true")) {

                        inputPrepaid.setHint(Constant.OP.get(i).getMnlabel());
                        mnlengthmin = Constant.OP.get(i).getMnlengthmin();
                        mnlengthmax = Constant.OP.get(i).getMnlengthmax();

                        // Only ALPHANUMERIC and NUMERIC change the keyboard; any other data type
                        // leaves the number field's input type as the layout set it.
                        if (Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            inputPrepaid.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (Constant.OP.get(i).getMndatatype().equals("NUMERIC")) {
                            inputPrepaid.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        inputAmount.setHint(Constant.OP.get(i).getAmtlabel());
                        minamt = Constant.OP.get(i).getMinamt();
                        maxamt = Constant.OP.get(i).getMaxamt();

                        // Field1 is shown either as a free-text box or as a dropdown opened
                        // through the search button; any other showfield1 and field1type
                        // combination hides both forms and clears the flags.
                        if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textbox")) {
                            showfield1 = true;
                            field1type_text = true;

                            field1.setVisibility(View.VISIBLE);
                            inputfield1.setHint(Constant.OP.get(i).getField1label());
                            // Unlike the number field, field1 falls back to text input when its
                            // data type is neither ALPHANUMERIC nor NUMERIC.
                            if (Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (Constant.OP.get(i).getField1datatype().equals("NUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field1ismandatory = Constant.OP.get(i).isField1ismandatory();

                        } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("dropdown")) {
                            showfield1 = true;
                            field1type_down = true;

                            show_drop_field_one.setVisibility(View.VISIBLE);
                            select_drop_one = Constant.OP.get(i).getField1label();
                            drop_field_one.setHint(select_drop_one);
                            // Fills _one with the dropdown names for opCode right away;
                            // createCustomDialog rebuilds it again each time it opens.
                            getArrayOne();
                            field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                        } else {
                            showfield1 = false;
                            field1type_text = false;
                            field1.setVisibility(View.GONE);
                            field1type_down = false;
                            show_drop_field_one.setVisibility(View.GONE);

                        }


                        // Same three-way choice for field2: textbox, dropdown, or hidden with its
                        // flags cleared.
                        if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textbox")) {
                            showfield2 = true;
                            field2type_text = true;
                            field2.setVisibility(View.VISIBLE);
                            inputfield2.setHint(Constant.OP.get(i).getField2label());
                            if (Constant.OP.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                inputfield2.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (Constant.OP.get(i).getField2datatype().equals("NUMERIC")) {
                                inputfield2.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                inputfield2.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                        } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("dropdown")) {
                            showfield2 = true;
                            field2type_down = true;

                            show_drop_field_two.setVisibility(View.VISIBLE);
                            select_drop_two = Constant.OP.get(i).getField2label();
                            drop_field_two.setHint(select_drop_two);
                            getArrayTwo();
                            field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                        } else {
                            showfield2 = false;
                            field2type_down = false;
                            show_drop_field_two.setVisibility(View.GONE);
                            field2type_text = false;
                            field2.setVisibility(View.GONE);

                        }

                        enablefetchbill = Constant.OP.get(i).isEnablefetchbill();

                        // Error texts take the operator's labels, e.g. an amtlabel of Amount gives
                        // invalid Amount.
                        invalidnumber = "invalid " + Constant.OP.get(i).getMnlabel();
                        invalidf1 = "invalid " + Constant.OP.get(i).getField1label();
                        invalidf2 = "invalid " + Constant.OP.get(i).getField2label();
                        invalidamt = "invalid " + Constant.OP.get(i).getAmtlabel();
                        // The watchers for the two extra fields are registered only here, once for
                        // each matching operator entry.
                        inputfield1.addTextChangedListener(new MyTextWatcher(inputfield1));
                        inputfield2.addTextChangedListener(new MyTextWatcher(inputfield2));

                    }
                }
            }
        } catch (Exception e) {
            // A failure while applying the operator config is logged, and the screen keeps
            // whatever part of the config was applied before it.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Browse plans opens PlanActivity in SIMPLE mode with the tariff-list OPCODE and
                // OPNAME and the trimmed number, but only when the number length passes
                // validateNumber.
                case id.mdi_browseplan: {
                    try {
                        if (validateNumber()) {
                            Intent intent = new Intent(CONTEXT, PlanActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.TYPE_MOBILE);
                            intent.putExtra(AppConfig.SIMPLE_ROFFER, AppConfig.SIMPLE);
                            intent.putExtra(AppConfig.OPCODE, OPCODE);
                            intent.putExtra(AppConfig.OPNAME, OPNAME);
                            intent.putExtra(AppConfig.INPUT_NUMBER, inputPrepaid.getText().toString().trim());
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        // The keyboard is hidden whether or not validation passed, undoing the
                        // always-visible mode that requestFocus may have set.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                // Same as browse plans, but PlanActivity receives ROFFER under SIMPLE_ROFFER.
                case id.mdi_roffer: {
                    try {
                        if (validateNumber()) {
                            Intent intent = new Intent(CONTEXT, PlanActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.TYPE_MOBILE);
                            intent.putExtra(AppConfig.SIMPLE_ROFFER, AppConfig.ROFFER);
                            intent.putExtra(AppConfig.OPCODE, OPCODE);
                            intent.putExtra(AppConfig.OPNAME, OPNAME);
                            intent.putExtra(AppConfig.INPUT_NUMBER, inputPrepaid.getText().toString().trim());
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case id.mdi_clipboard_account: {
                    try {
                        // Opens the system phone picker; the chosen number comes back in
                        // onActivityResult under REQUEST_CODE_PICK_CONTACTS. Both inputs are
                        // cleared at once, so the amount must be entered again after picking.
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                        inputPrepaid.setText("");
                        inputAmount.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                case id.recharge: {
                    try {
                        // Validators run left to right and stop at the first failure, so one click
                        // raises one error: operator, number, dropdown 1, text 1, dropdown 2, text
                        // 2, then amount.
                        if (validateOP() && validateNumber() && validatedropOne() && validateTextOne() && validatedropTwo() && validateTextTwo() && validateAmount()) {


                            // The confirmation shows number and amount in the title, e.g.
                            // 9876543210(₹199), with the operator name beneath it.
                            FancyAlertDialog.Builder alert = new FancyAlertDialog.Builder(this)
                                    .setImageDrawable(icon_img.getDrawable())
                                    .setTextTitle(inputPrepaid.getText().toString().trim() + "(" + "₹" + inputAmount.getText().toString().trim() + ")")
                                    .setTextSubTitle(selectoperator)
                                    .setBody(getResources().getString(R.string.disclaimer_recharge))
                                    .setNegativeColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            // Cancelling also clears number and amount.
                                            dialog.dismiss();
                                            inputPrepaid.setText("");
                                            inputAmount.setText("");
                                        }
                                    })

                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveColor(R.color.green)
                                    .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog1) {
                                            dialog1.dismiss();

                                            // Chooses each extra value from the field flags: a
                                            // dropdown sends its stored value (dropone or
                                            // droptwo), a textbox its trimmed text, and a hidden
                                            // field an empty string. With both fields shown, the
                                            // four listed type combinations are the cases that
                                            // reach onRechargeCall.
                                            if (showfield1 && showfield2) {
                                                if (field1type_down && field2type_down) {

                                                    onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, droptwo);

                                                } else if (field1type_down && field2type_text) {

                                                    onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, inputfield2.getText().toString().trim());

                                                } else if (field1type_text && field2type_down) {

                                                    onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), droptwo);

                                                } else if (field1type_text && field2type_text) {

                                                    onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), inputfield2.getText().toString().trim());
                                                }

                                            } else {
                                                // Example: field1 shown as a textbox holding 1234
                                                // and field2 hidden sends field1 as 1234 and field2
                                                // as an empty string.
                                                if (showfield1) {
                                                    if (field1type_text) {
                                                        onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), "");
                                                    } else if (field1type_down) {
                                                        onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, "");
                                                    } else {
                                                        onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                                    }
                                                } else if (showfield2) {
                                                    if (field2type_text) {
                                                        onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", inputfield2.getText().toString().trim());
                                                    } else if (field2type_down) {
                                                        onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", droptwo);
                                                    } else {
                                                        onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                                    }
                                                } else {
                                                    onRechargeCall(inputPrepaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                                }
                                            }

                                        }
                                    })
                                    .build();

                            alert.show();
                        }
                        // Runs after the dialog is shown or a validation fails, closing the
                        // keyboard that a failed validator may have opened.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                // The dropdown dialogs open only when the shared Constant lists hold entries; an
                // error here is only printed.
                case id.search:
                    try {
                        if (Constant.ONE != null && Constant.ONE.size() > 0) {
                            createCustomDialog(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case id.search_two:
                    try {
                        if (Constant.TWO != null && Constant.TWO.size() > 0) {
                            createCustomDialogTwo(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Switches back to the operator the screen was opened with, and hides the change
                // button and circle text that onStatus revealed.
                case id.change_op: {
                    try {
                        opcodechange(OLD_OPCODE, "");
                        findViewById(R.id.change_op).setVisibility(View.GONE);
                        findViewById(R.id.input_op_circle).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks only the trimmed length against mnlengthmin and mnlengthmax, both inclusive, not the
     * characters. For example, with limits 10 and 10, 98765 fails and 9876543210 passes. On
     * success it hides the error and refocuses the number field.
     */
    private boolean validateNumber() {
        try {
            if (inputPrepaid.getText().toString().trim().length() < mnlengthmin) {
                errorprepaidNumber.setText(invalidnumber);
                errorprepaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPrepaid);
                return false;
            } else {
                if (inputPrepaid.getText().toString().trim().length() > mnlengthmax) {
                    errorprepaidNumber.setText(invalidnumber);
                    errorprepaidNumber.setVisibility(View.VISIBLE);
                    requestFocus(inputPrepaid);
                    return false;
                }
            }
            errorprepaidNumber.setVisibility(View.GONE);

            requestFocus(inputPrepaid);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Parses the trimmed amount as a double and compares it with minamt and maxamt, both
     * inclusive; with 10 and 5000, both 10 and 5000 pass while 5000.5 fails. Empty or non-numeric
     * text throws in parseDouble and lands in the catch, which shows the same error and returns
     * false.
     */
    private boolean validateAmount() {
        try {
            if (Double.parseDouble(inputAmount.getText().toString().trim()) < Double.parseDouble(Integer.toString(minamt))) {
                errorinputAmount.setText(invalidamt);
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else {
                if (Double.parseDouble(inputAmount.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxamt))) {
                    errorinputAmount.setText(invalidamt);
                    errorinputAmount.setVisibility(View.VISIBLE);
                    requestFocus(inputAmount);
                    return false;
                }
            }

            errorinputAmount.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
            errorinputAmount.setText(invalidamt);
            errorinputAmount.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Fails when no operator code is set, for instance when the intent carried none, and asks the
     * user to choose the operator again.
     */
    private boolean validateOP() {
        try {
            if (opCode == null || opCode.equals("")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_op_again)).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }


    }

    /**
     * The dropdown is only checked when field1 is a mandatory dropdown. The warning dialog shows the field's
     * label as its message.
     */
    private boolean validatedropOne() {
        try {
            if (field1ismandatory && field1type_down) {
                // A tapped dropdown item writes its name into drop_field_one, so non-empty text
                // there is what marks a selection.
                if (drop_field_one.getText().toString().trim().length() < 1) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                            .setContentText(select_drop_one).show();
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * When field1 is a mandatory textbox, at least one non-blank character is required after trimming.
     */
    private boolean validateTextOne() {
        try {
            if (field1ismandatory && field1type_text) {
                if (inputfield1.getText().toString().trim().length() < 1) {
                    errorinputfield1.setText(invalidf1);
                    errorinputfield1.setVisibility(View.VISIBLE);
                    requestFocus(inputfield1);
                    return false;
                }
                errorinputfield1.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VTO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same rule as validatedropOne for field2: only a mandatory dropdown is checked, and an empty
     * drop_field_two raises a warning dialog showing its label.
     */
    private boolean validatedropTwo() {
        try {
            if (field2ismandatory && field2type_down) {
                if (drop_field_two.getText().toString().trim().length() < 1) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                            .setContentText(select_drop_two).show();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same rule as validateTextOne for field2; the error view is hidden only when the check
     * applies and passes.
     */
    private boolean validateTextTwo() {
        try {
            if (field2ismandatory && field2type_text) {
                if (inputfield2.getText().toString().trim().length() < 1) {
                    errorinputfield2.setText(invalidf2);
                    errorinputfield2.setVisibility(View.VISIBLE);
                    requestFocus(inputfield2);
                    return false;
                }
                errorinputfield2.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * The keyboard mode is set to always visible only when the view actually takes focus. Every
     * validator failure goes through here, so a failed check opens the keyboard on the field that
     * failed.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }


    @Override
    public void PinAuth(SessionManager session, String tittle, String message, Map<String, String> params) {
        try {

            reloadBalance();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs after confirmation. With no network it only shows a warning. With PIN enabled in the
     * session it starts TransactionPinActivity with every recharge value plus a summary text, then
     * clears the inputs. Otherwise it posts the recharge directly and waits for onRecharge.
     */
    private void onRechargeCall(final String number, final String amount, final String opCode, final String field1, final String field2) {
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                if (session.getEnablePinCode().equals("true")) {
                    // Three-line summary for the PIN screen built from OPNAME, the number and the
                    // amount; OPNAME is empty when setMobileOP found no tariff entry for the
                    // operator.
                    String text = "Operator : " + OPNAME + "\n" +
                            "Mobile Number : " + number + "\n" +
                            "Amount " + AppConfig.RUPEE_SIGN + amount;

                    Intent intent = new Intent(CONTEXT, TransactionPinActivity.class);

                    intent.putExtra(AppConfig.TYPE, AppConfig.Prepaid);
                    intent.putExtra(AppConfig.MN, number);
                    intent.putExtra(AppConfig.OP, opCode);
                    intent.putExtra(AppConfig.AMT, amount);
                    intent.putExtra(AppConfig.CUSTMN, "");
                    intent.putExtra(AppConfig.FIELD1, field1);
                    intent.putExtra(AppConfig.FIELD2, field2);
                    // FIELD3 to FIELD10 go out as 0 from this screen, while CUSTMN and
                    // VIEWBILLDATA go out empty.
                    intent.putExtra(AppConfig.FIELD3, "0");
                    intent.putExtra(AppConfig.FIELD4, "0");
                    intent.putExtra(AppConfig.FIELD5, "0");
                    intent.putExtra(AppConfig.FIELD6, "0");
                    intent.putExtra(AppConfig.FIELD7, "0");
                    intent.putExtra(AppConfig.FIELD8, "0");
                    intent.putExtra(AppConfig.FIELD9, "0");
                    intent.putExtra(AppConfig.FIELD10, "0");
                    intent.putExtra(AppConfig.OPICON, url_icon);
                    intent.putExtra(AppConfig.TEXT, text);
                    intent.putExtra(AppConfig.VIEWBILLDATA, "");

                    ((Activity) CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    inputPrepaid.setText("");
                    inputAmount.setText("");

                } else {
                    // The progress dialog stays up until onRecharge calls hideDialog.
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();

                    // Direct request body: API token, number, operator code, amount, both extra
                    // fields and the response format.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put(AppConfig.MN, number);
                    params.put(AppConfig.OP, opCode);
                    params.put(AppConfig.AMT, amount);
                    params.put(AppConfig.FIELD1, field1);
                    params.put(AppConfig.FIELD2, field2);
                    params.put(AppConfig.FORMAT, AppConfig.JSON);

                    RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);
                }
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

    @Override
    public void onRecharge(String error_code, String strmessage, RechargeBean recharge) {
        try {
            hideDialog();
            if (error_code.equals("RECHARGE") && recharge != null) {

                if (recharge.getStatus().equals("SUCCESS")) {
                    session.setBalance(recharge.getBalance());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(recharge.getStatus())
                            .setContentText(recharge.getRemark())
                            .show();

                } else if (recharge.getStatus().equals("PENDING")) {
                    session.setBalance(recharge.getBalance());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(recharge.getRemark())
                            .show();

                } else if (recharge.getStatus().equals("FAILED")) {
                    session.setBalance(recharge.getBalance());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(recharge.getStatus())
                            .setContentText(recharge.getRemark())
                            .show();
                } else {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(recharge.getStatus())
                            .setContentText(recharge.getRemark())
                            .show();
                }
                // After any recharge answer, the inputs are cleared and the balance label is
                // redrawn from the session.
                inputPrepaid.setText("");
                inputAmount.setText("");

                reloadBalance();

            } else if (error_code.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(strmessage)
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

    /**
     * Shows the shared progress dialog only if it is not already showing, so a second call does
     * nothing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a showing dialog, so replies that arrive without a visible dialog pass
     * through safely.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * One watcher class serves every input. It branches on the id of the view it was built with,
     * so each instance must be attached to the same view it was given.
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
                case id.input_prepaidnumber:
                    try {
                        // Revalidates while typing but hides the error once the field is emptied,
                        // so a cleared field shows no stale message.
                        if (!inputPrepaid.getText().toString().trim().isEmpty()) {
                            validateNumber();
                            inputPrepaid.getText().toString().toLowerCase(Locale.getDefault()).length();
                        } else
                            errorprepaidNumber.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }
                    break;
                case id.input_amount:

                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();

                        // A lone 0 is wiped; setText re-enters this watcher with empty text, which
                        // hides the amount error. Any other amount is echoed on the button, e.g.
                        // typing 199 gives the recharge label followed by the rupee sign and 199.
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");
                        } else {

                            recharge.setText(getString(R.string.recharges) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                    }
                    break;

                // Edits to an extra field revalidate only when the field is non-empty; the
                // validators themselves skip fields that are not mandatory textboxes.
                case id.input_field1:

                    try {
                        if (!inputfield1.getText().toString().trim().isEmpty()) {
                            validateTextOne();
                        } else {
                            errorinputfield1.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }
                    break;

                case id.input_field2:

                    try {
                        if (!inputfield2.getText().toString().trim().isEmpty()) {
                            validateTextTwo();
                        } else {
                            errorinputfield2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);

                    }
                    break;
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(reqCode, resultCode, data);

            switch (reqCode) {
                case (REQUEST_CODE_PICK_CONTACTS):
                    if (resultCode == Activity.RESULT_OK) {
                        // The picker's result URI is queried for its phone row; a failure anywhere
                        // here is caught and logged below.
                        Uri contactData = data.getData();
                        Cursor c = CONTEXT.getContentResolver().query(contactData, null, null, null, null);
                        // The text null marks that no row came back, and such a pick is skipped
                        // without a message.
                        String contactNumber = "null";
                        if (c.moveToFirst()) {
                            contactNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        }
                        c.close();
                        if (!contactNumber.equals("null")) {
                            contactNumber = contactNumber.replace(" ", "");
                            contactNumber = contactNumber.replace("-", "");
                            // Shorter numbers are reported in a toast with the number appended.
                            if (contactNumber.length() > 8) {
                                // All three prefixes are taken from index 0; the length check
                                // above guarantees at least 9 characters, so substring(0, 4) stays
                                // in range.
                                String first = contactNumber.substring(0, 1);
                                String last3 = contactNumber.substring(0, 3);
                                String last4 = contactNumber.substring(0, 4);

                                // Strip a leading 0 or +91 / +910 prefix
                                if (first.equals("0")) {
                                    inputPrepaid.setText(contactNumber.substring(1));
                                } else if (last4.equals("+910")) {
                                    inputPrepaid.setText(contactNumber.substring(4));
                                } else if (last3.equals("+91")) {
                                    inputPrepaid.setText(contactNumber.substring(3));
                                } else {
                                    inputPrepaid.setText(contactNumber);
                                }
                            } else {
                                Toast.makeText(CONTEXT, getString(R.string.err_msg_number_contact) + contactNumber, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oAR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Tariff entries parsed from the session by the latest setMobileOP call.
     */
    public List<TariffsOperatorBean> TARIFFS;

    /**
     * Parses the session's tariff JSON array, whose objects carry operator, code, simple and
     * roffer. It copies the entry whose code matches into OPNAME, OPCODE, SIMPLE and ROFFER; the
     * loop does not break, so the last match wins. The browse-plan and roffer buttons are shown
     * only when the match has non-empty simple or roffer values.
     */
    private void setMobileOP(String code) {
        try {
            TARIFFS = new ArrayList<TariffsOperatorBean>();

            // A stored string of length 0 or 1 is treated as no tariffs, leaving the list empty.
            if (session.getTariffsMOBILE_OP().length() > 1) {
                JSONArray jsonarray = new JSONArray(session.getTariffsMOBILE_OP());

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    TariffsOperatorBean tariffs = new TariffsOperatorBean();

                    // getString throws when a key is missing, which stops the parse and jumps to
                    // the catch with only the entries read so far in TARIFFS.
                    String operator = jsonobject.getString("operator");
                    tariffs.setOperator(operator);

                    String opcode = jsonobject.getString("code");
                    tariffs.setCode(opcode);

                    String simple = jsonobject.getString("simple");
                    tariffs.setSimple(simple);

                    String roffer = jsonobject.getString("roffer");
                    tariffs.setRoffer(roffer);
                    TARIFFS.add(tariffs);
                }
            }

            if (TARIFFS.size() > 0 && TARIFFS != null) {
                for (int i = 0; i < TARIFFS.size(); i++) {

                    if (TARIFFS.get(i).getCode().equals(code)) {
                        OPNAME = TARIFFS.get(i).getOperator();
                        OPCODE = TARIFFS.get(i).getCode();
                        SIMPLE = TARIFFS.get(i).getSimple();
                        ROFFER = TARIFFS.get(i).getRoffer();
                    }

                }

                // When no entry matched, leaving OPCODE or OPNAME empty, both plan buttons are
                // hidden whatever their earlier state.
                if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                    if (SIMPLE.length() > 0) {
                        findViewById(R.id.mdi_browseplan).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.mdi_browseplan).setVisibility(View.GONE);
                    }
                    if (ROFFER.length() > 0) {
                        findViewById(R.id.mdi_roffer).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.mdi_browseplan).setVisibility(View.GONE);
                    findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
                }

            } else {
                // With no tariffs at all, the names are cleared but the buttons keep their current
                // visibility.
                OPCODE = "";
                OPNAME = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onSelect(String selectoperator, String operator, String oprole) {
        try {

            if (selectoperator != null && selectoperator.length() > 0) {
                inputAmount.setText(selectoperator);
                inputAmount.setSelection(inputAmount.getText().length());
                requestFocus(inputAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Collects, in Constant.ONE order, the names of entries whose id equals opCode; positionCount
     * always equals the list size, so each add appends. Each call replaces _one with a new list.
     */
    private void getArrayOne() {
        _one = new ArrayList<String>();
        if (Constant.ONE != null && Constant.ONE.size() > 0) {
            int positionCount = 0;
            for (int i = 0; i < Constant.ONE.size(); i++) {
                if (Constant.ONE.get(i).getId().equals(opCode)) {
                    _one.add(positionCount, Constant.ONE.get(i).getName());
                    positionCount++;
                }
            }
        }
    }

    /**
     * Builds a fresh dialog on each call, reassigning the lv, SEARCH_FIELD, ifsc_select and
     * stringArrayAdapter fields that createCustomDialogTwo also uses. The list starts with every
     * name for the operator and narrows as the user types.
     */
    public void createCustomDialog(Context CONTEXT) {

        try {

            View view = View.inflate(CONTEXT, R.layout.abc_unit, null);

            getArrayOne();

            ifsc_select = view.findViewById(id.ifsc_select);

            lv = (ListView) view.findViewById(id.banklist);

            //  create default adapter..
            stringArrayAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _one);

            SEARCH_FIELD = (EditText) view.findViewById(id.search_field);
            SEARCH_FIELD.setHint(select_drop_one);


            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each change rebuilds _one from Constant.ONE before filtering, so deleting
                    // characters widens the list again; the filter keeps names whose lower-cased
                    // text contains the typed text as entered.
                    if (s.length() == 0) {

                        getArrayOne();
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _one));
                    } else {

                        getArrayOne();
                        ArrayList<String> filteredList = new ArrayList<String>(_one.size());

                        for (int i = 0; i < _one.size(); i++) {

                            final String text = _one.get(i);

                            if (text.toLowerCase().contains(s)) {

                                filteredList.add(text);
                            }
                        }

                        // _one then becomes the filtered list, so the item click handler resolves
                        // a tapped position against exactly what the list shows.
                        _one.clear();
                        _one = filteredList;
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _one));
                    }
                    stringArrayAdapter.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



        /*
        * Assign data into ListView from Array
        * */
            lv.setAdapter(stringArrayAdapter);
            // A tap sets the field and dropone at once; the Select and Cancel buttons only close
            // the dialog, so Cancel does not undo a tap.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.ONE != null && Constant.ONE.size() > 0) {
                        for (int i = 0; i < Constant.ONE.size(); i++) {
                            // The picked name is looked up among the current operator's entries
                            // in Constant.ONE, and the first entry with that name supplies the
                            // value.
                            if (Constant.ONE.get(i).getId().equals(opCode) && Constant.ONE.get(i).getName().equals(_one.get(position))) {
                                // pick up object at the current position
                                drop_field_one.setText(Constant.ONE.get(i).getName());
                                dropone = Constant.ONE.get(i).getValue();
                                // ifsc_select in the dialog shows the value that will be sent.
                                ifsc_select.setText(Constant.ONE.get(i).getValue());
                                break;
                            }
                        }
                    }

                }
            });
            // Use builder to build custom dialog
            builder = new AlertDialog.Builder(CONTEXT)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        // Empty handlers: AlertDialog buttons dismiss the dialog by themselves.
                        public void onClick(DialogInterface dialog, int which) {



                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {



                        }
                    });
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Field2 counterpart of getArrayOne, reading the names for opCode from Constant.TWO into a new
     * _two.
     */
    private void getArrayTwo() {
        _two = new ArrayList<String>();
        if (Constant.TWO != null && Constant.TWO.size() > 0) {
            int positionCount = 0;
            for (int i = 0; i < Constant.TWO.size(); i++) {
                if (Constant.TWO.get(i).getId().equals(opCode)) {
                    _two.add(positionCount, Constant.TWO.get(i).getName());
                    positionCount++;
                }
            }
        }
    }

    /**
     * Field2 counterpart of createCustomDialog: the same layout and search filtering over _two,
     * with a tap storing the value in droptwo and the name in drop_field_two.
     */
    public void createCustomDialogTwo(Context CONTEXT) {

        try {
            View view = View.inflate(CONTEXT, R.layout.abc_unit, null);

            getArrayTwo();

            ifsc_select = view.findViewById(id.ifsc_select);

            lv = (ListView) view.findViewById(id.banklist);

            //  create default adapter..
            stringArrayAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _two);

            SEARCH_FIELD = (EditText) view.findViewById(id.search_field);
            SEARCH_FIELD.setHint(select_drop_two);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // As in the first dialog, the list is rebuilt from Constant.TWO on every
                    // change before filtering.
                    if (s.length() == 0) {

                        getArrayTwo();
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _two));
                    } else {

                        getArrayTwo();
                        ArrayList<String> filteredList = new ArrayList<String>(_two.size());

                        for (int i = 0; i < _two.size(); i++) {

                            final String text = _two.get(i);

                            if (text.toLowerCase().contains(s)) {

                                filteredList.add(text);
                            }
                        }

                        // _two is replaced by the filtered list so that tapped positions match the
                        // shown rows.
                        _two.clear();
                        _two = filteredList;
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _two));
                    }
                    stringArrayAdapter.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



        /*
        * Assign data into ListView from Array
        * */
            lv.setAdapter(stringArrayAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.TWO != null && Constant.TWO.size() > 0) {
                        for (int i = 0; i < Constant.TWO.size(); i++) {
                            // The first of the operator's entries with the picked name supplies
                            // droptwo.
                            if (Constant.TWO.get(i).getId().equals(opCode) && Constant.TWO.get(i).getName().equals(_two.get(position))) {
                                // pick up object at the current position
                                drop_field_two.setText(Constant.TWO.get(i).getName());
                                droptwo = Constant.TWO.get(i).getValue();
                                ifsc_select.setText(Constant.TWO.get(i).getValue());

                                break;
                            }
                        }
                    }

                }
            });
            // Use builder to build custom dialog
            builder = new AlertDialog.Builder(CONTEXT)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {



                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {



                        }
                    });
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Chooses which session balance to show. When provider types are loaded, each entry whose type
     * equals Type decides: usemainwallet true shows USER_BALANCE, otherwise DMRBAL. Without
     * provider types, the separate DMR flag decides. Double.valueOf then toString formats 150 as
     * 150.0, and a value that does not parse leaves the label unchanged.
     */
    public void reloadBalance() {
        try {
            if (Constant.PROVIDER_TYPES != null && Constant.PROVIDER_TYPES.size() > 0) {
                for (int i = 0; i < Constant.PROVIDER_TYPES.size(); i++) {

                    // Type must match providertype exactly; with no matching entry the label keeps
                    // its previous text.
                    if (Constant.PROVIDER_TYPES.get(i).getProvidertype().equals(Type)) {
                        if (Constant.PROVIDER_TYPES.get(i).getUsemainwallet().equals("true")) {
                            balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                        } else {
                            balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
                        }
                    }
                }
            } else {
                // Fallback when no provider types are loaded: the session flag alone picks the DMR
                // balance or the main balance.
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
                } else {
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the screen to the enabled Prepaid operator with the given code, updating opCode,
     * the name, the icon and the circle text. It then clears the tariff fields before setMobileOP,
     * so a missing tariff does not leave the previous operator's values. An unknown code changes
     * nothing.
     */
    public final void opcodechange(String opCode, String mobilenoop) {

        try {

            if (Constant.OP != null && Constant.OP.size() > 0) {

                for (int i = 0; i < Constant.OP.size(); i++) {
                    if (Constant.OP.get(i).getProvidercode().equals(opCode) && Constant.OP.get(i).getProvidertype().equals("Prepaid") && Constant.OP.get(i).getIsenabled().equals("true")) {

                        this.opCode = Constant.OP.get(i).getProvidercode();
                        selectoperator = Constant.OP.get(i).getProvidername();
                        url_icon = Constant.OP.get(i).getProvidericon();
                        ImageUtil.displayImage(icon_img, url_icon, null);

                        input_op.setText(Constant.OP.get(i).getProvidername());
                        // mobilenoop is shown as given: onStatus passes the lookup's state, while
                        // change_op passes an empty string.
                        input_op_circle.setText(mobilenoop + "");

                        OPCODE = "";
                        OPNAME = "";
                        setMobileOP(this.opCode);
                        break;

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks AUTO_LOAD_OPERATORS_URL which operator serves the number; the reply goes to onStatus
     * through requestListener, and the progress dialog stays until then.
     */
    private void getAutoLoadOperators(final String number) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, number);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                AutoLoadOperatorRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.AUTO_LOAD_OPERATORS_URL, params);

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
    public void onStatus(String response_code, String response) {
        try {
            hideDialog();
            if (response_code.equals("OPCODE")) {
                try {

                    // These texts mean the lookup found nothing, and they are skipped before JSON
                    // parsing.
                    if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String provider = jsonObject.getString("provider");

                        String state = jsonObject.getString("state");
                        String opid = jsonObject.getString("opid");
                        // An empty opid, or the text null in any case, is ignored and the current
                        // operator is kept.
                        if (opid.length() > 0 && !opid.equalsIgnoreCase("null")) {
                            findViewById(R.id.change_op).setVisibility(View.VISIBLE);
                            findViewById(R.id.input_op_circle).setVisibility(View.VISIBLE);
                            opcodechange(opid, state);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
