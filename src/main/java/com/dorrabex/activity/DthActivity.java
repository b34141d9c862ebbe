/*
 * Runs the screen for entering a DTH recharge. It takes the operator code, icon, name and an
 * optional number and amount from the launching intent. It then sets up the inputs from each
 * enabled Constant.OP entry for that code: labels, length and amount limits, input types, and up
 * to two extra fields shown as a text box or a dropdown. Tariff JSON cached in the session decides
 * whether the plan, customer-info and heavy buttons appear, and which keys go into their lookup
 * URLs; lookup replies come back in onStatus. The recharge button runs the validators in a chain
 * and asks for confirmation. onRechargeCall then either opens TransactionPinActivity or posts to
 * the recharge URL, and that reply arrives in onRecharge.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.ItemData;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.plan.activity.PlanActivity;
import com.dorrabex.plan.model.TariffsDTHOperatorBean;
import com.dorrabex.plan.planlistener.SelectListener;
import com.dorrabex.plan.requestplan.DthCustInfoTariffsListRequest;
import com.dorrabex.plan.requestplan.DthHeavyRequest;
import com.dorrabex.requestmanager.RechargeRequest;
import com.dorrabex.secure.PinListener;
import com.dorrabex.secure.TransactionPinActivity;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;

import fancydialog.FancyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Handles its own clicks and receives recharge results (onRecharge), lookup results (onStatus),
 * plan picks (onSelect) and PIN completion (PinAuth). onCreate puts this instance into the
 * listener fields and into AppConfig.SELECTLISTENER_DTH and AppConfig.MPIN. The request helpers
 * are given those listener fields, so each reply comes back to this same activity.
 */
public class DthActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener,
        RequestListener, SelectListener, PinListener {

    /**
     * Used as the prefix of every Crashlytics log message in this class, sometimes followed by a
     * short case tag.
     */
    public static final String TAG = "DthActivity";

    /**
     * Read for the notice banner, balance, API token, lookup URL templates, cached DTH tariff JSON
     * and PIN setting. onRecharge writes the returned balance into it.
     */
    public SessionManager session;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public AlertDialog.Builder builder;

    public EditText SEARCH_FIELD;
    public TextView ifsc_select, marqueetext, errorNumber, errorinputAmount, Status, PlanName,
            Balance, CustomerName, MonthlyRecharge, NextRechargeDate, balance, input_op;
    public EditText inputnumber, inputAmount, inputfield1, inputfield2;
    public EditText drop_field_one, drop_field_two;
    public LinearLayout field1, field2, show_drop_field_one, show_drop_field_two;
    public TextView errorinputfield1, errorinputfield2;
    public ImageView icon_img;
    public Button recharge;
    /**
     * Rebuilt from scratch by both setMobileOP and setCustInfo. Each call replaces the list, so
     * after onCreate it holds the entries parsed by the last of the two.
     */
    public List<TariffsDTHOperatorBean> TARIFFS;
    public Spinner operator;
    public ListView lv;
    public ArrayList<ItemData> oplist;

    /**
     * The intent extras overwrite these defaults. opCode is the key for the lookups in
     * Constant.OP, Constant.ONE, Constant.TWO and TARIFFS, and it is the operator value sent with
     * the recharge.
     */
    public String Type = "Recharge", selectoperator = "", opCode = "", url_icon = "";
    /**
     * Prefill values from the intent. A non-empty value is put into its box with the cursor placed
     * after the last character.
     */
    public String number = "", amount = "";
    public String TYPE = "DTH";

    /**
     * OPCODE and OPNAME are set by setMobileOP, and CUSTINFO and OPHEAVY by setCustInfo. They stay
     * empty when no tariff entry matches opCode, and an empty value keeps the related lookup
     * button hidden.
     */
    public String OPCODE = "", OPNAME = "", CUSTINFO = "", OPHEAVY = "";

    /**
     * Fallback limits used when no enabled Constant.OP entry matches opCode. The number length
     * must be 1 to 16 inclusive. validateAmount accepts amounts from 1 up to, but not including,
     * 100000.
     */
    public int mnlengthmin = 1, mnlengthmax = 16;
    public int minamt = 1, maxamt = 100000;
    /**
     * Only the matching loop in onCreate sets these, and all start false. showfieldN says whether
     * extra field N is shown, and fieldNtype_down or fieldNtype_text says which widget it uses.
     * These flags steer both the validators and the branch in the confirmation dialog that picks
     * the values passed to onRechargeCall.
     */
    public boolean enablefetchbill = false, showfield1 = false, field1type_down = false,
            field1type_text = false, showfield2 = false, field2type_down = false,
            field2type_text = false, field1ismandatory = false, field2ismandatory = false;
    /**
     * select_drop_one and select_drop_two hold the field label, used as the hint and as the
     * warning text. dropone and droptwo start null and are set only when an entry is picked in the
     * matching dialog.
     */
    public String select_drop_one = "", select_drop_two = "", dropone, droptwo;

    /**
     * Error texts for the number, extra-field and amount checks. Each keeps the bare "invalid "
     * default until a matching operator entry appends its label, so a label "Card No" gives
     * "invalid Card No".
     */
    public String invalidnumber = "invalid ", invalidf1 = "invalid ", invalidf2 = "invalid ",
            invalidamt = "invalid ";

    public ArrayAdapter<String> stringArrayAdapter;
    /**
     * Names of the dropdown entries for the current operator. getArrayOne and getArrayTwo rebuild
     * these lists, and the search filter in the dialogs swaps in filtered copies.
     */
    public ArrayList<String> _one, _two;

    public Toolbar toolbar;
    public View view;

    /**
     * Each field points at this activity once onCreate has run. They are the objects handed to the
     * request singletons and stored in AppConfig.
     */
    public RechargeListener rechargeListener;
    public RequestListener requestListener;
    public SelectListener selectListener;
    public PinListener pinListener = null;

    public Common common;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens. requestFocus later switches it to
        // always visible only when a field actually takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = DthActivity.this;
        rechargeListener = this;
        requestListener = this;
        selectListener = this;
        // The plan screen and the PIN screen find this activity through these AppConfig slots, so
        // the instance must be registered before either is opened.
        AppConfig.SELECTLISTENER_DTH = this;
        pinListener = this;
        AppConfig.MPIN = this;
        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        // Extras are read after setContentView. This order matters because setMobileOP and
        // setCustInfo show or hide buttons with findViewById, which needs the layout in place. Any
        // exception in this block is logged, and the screen continues with the default field
        // values.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.get returns null for a missing key, so a missing extra leaves the
                // matching field null rather than at its default.
                Type = (String) bundle.get(AppConfig.SELECTTYPE);
                opCode = (String) bundle.get(AppConfig.OPCODE);
                url_icon = (String) bundle.get(AppConfig.OPICON);
                selectoperator = (String) bundle.get(AppConfig.OPNAME);

                number = (String) bundle.get(AppConfig.NUMBER);
                amount = (String) bundle.get(AppConfig.AMOUNT);

                // Both methods parse the same session JSON on their own. The first sets the plan
                // button state, and the second sets the customer-info and heavy button states.
                setMobileOP(opCode);
                setCustInfo(opCode);
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(er);
        }

        coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_DTH_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueetext = findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        balance = findViewById(R.id.balance);
        // The stored balance is parsed as a double and shown through Double.toString, so a stored
        // 250 appears as the rupee sign followed by 250.0.
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

        icon_img = findViewById(R.id.icon);
        ImageUtil.displayImage(icon_img, url_icon, null);

        input_op = findViewById(R.id.input_op);
        input_op.setText(selectoperator);

        inputnumber = findViewById(R.id.input_number);
        if (!Objects.equals(number, "")) {
            inputnumber.setText(number);
            inputnumber.setSelection(number.length());
        }
        // Focus goes to the number box first. If an amount was prefilled, focus moves to the
        // amount box, and the second requestFocus further down moves it back, so the number box
        // ends up focused in both cases.
        requestFocus(inputnumber);

        errorNumber = findViewById(R.id.errorNumber);

        inputAmount = findViewById(R.id.input_amount);
        if (!Objects.equals(amount, "")) {
            inputAmount.setText(amount);
            inputAmount.setSelection(amount.length());
            requestFocus(inputAmount);
        }

        errorinputAmount = findViewById(R.id.errorinputAmount);

        recharge = findViewById(R.id.recharge);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_customerinfo).setOnClickListener(this);
        findViewById(R.id.mdi_dthplan).setOnClickListener(this);
        findViewById(R.id.mdi_dthheavy).setOnClickListener(this);

        // Live validation for the number and amount boxes is attached here. The watchers for the
        // two extra fields are attached only inside the operator-matching loop below.
        inputnumber.addTextChangedListener(new MyTextWatcher(inputnumber));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));

        CustomerName = findViewById(R.id.CustomerName);
        Status = findViewById(R.id.planstatus);
        PlanName = findViewById(R.id.planname);
        Balance = findViewById(R.id.planbal);
        MonthlyRecharge = findViewById(R.id.planmonthlyrecharge);
        NextRechargeDate = findViewById(R.id.nextrechargedate);

        requestFocus(inputnumber);

        // Binding of the extra-field views and the operator setup share this try, so an exception
        // anywhere in it is logged and the screen keeps whatever was configured up to that point.
        try {
            show_drop_field_one = findViewById(R.id.show_drop_field_one);
            drop_field_one = findViewById(R.id.drop_field_one);
            findViewById(R.id.search).setOnClickListener(this);
            field1 = findViewById(R.id.field1);
            inputfield1 = findViewById(R.id.input_field1);
            errorinputfield1 = findViewById(R.id.errorinputfield1);

            show_drop_field_two = findViewById(R.id.show_drop_field_two);
            drop_field_two = findViewById(R.id.drop_field_two);
            findViewById(R.id.search_two).setOnClickListener(this);
            field2 = findViewById(R.id.field2);
            inputfield2 = findViewById(R.id.input_field2);
            errorinputfield2 = findViewById(R.id.errorinputfield2);

            // Scans every Constant.OP entry without breaking. Each enabled entry whose provider
            // code equals opCode applies its settings, so a later match overwrites an earlier one
            // and adds another pair of text watchers.
            if (Constant.OP != null && Constant.OP.size() > 0) {
                for (int i = 0; i < Constant.OP.size(); i++) {
                    // Enabled state is compared as the string "true", so any other text, including
                    // "TRUE", skips the entry.
                    if (Constant.OP.get(i).getProvidercode().equals(opCode) &&
                            Constant.OP.get(i).getIsenabled().equals("true")) {

                        inputnumber.setHint(Constant.OP.get(i).getMnlabel());
                        mnlengthmin = Constant.OP.get(i).getMnlengthmin();
                        mnlengthmax = Constant.OP.get(i).getMnlengthmax();

                        // A data type other than ALPHANUMERIC or NUMERIC leaves the number box
                        // with the input type from the layout, while the extra text fields fall
                        // back to plain text.
                        if (Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            inputnumber.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (Constant.OP.get(i).getMndatatype().equals("NUMERIC")) {
                            inputnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        inputAmount.setHint(Constant.OP.get(i).getAmtlabel());
                        minamt = Constant.OP.get(i).getMinamt();
                        maxamt = Constant.OP.get(i).getMaxamt();

                        // Field 1 takes one of three states. A text box shows the field1
                        // container, a dropdown shows the show_drop_field_one container, and
                        // anything else hides both and clears both type flags.
                        if (Constant.OP.get(i).getShowfield1().equals("true") &&
                                Constant.OP.get(i).getField1type().equals("textbox")) {

                            showfield1 = true;
                            field1type_text = true;

                            field1.setVisibility(View.VISIBLE);
                            inputfield1.setHint(Constant.OP.get(i).getField1label());
                            if (Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (Constant.OP.get(i).getField1datatype().equals("NUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            field1ismandatory = Constant.OP.get(i).isField1ismandatory();

                        } else if (Constant.OP.get(i).getShowfield1().equals("true") &&
                                Constant.OP.get(i).getField1type().equals("dropdown")) {

                            showfield1 = true;
                            field1type_down = true;

                            show_drop_field_one.setVisibility(View.VISIBLE);
                            select_drop_one = Constant.OP.get(i).getField1label();
                            drop_field_one.setHint(select_drop_one);

                            // Builds _one for the current operator ahead of time.
                            // createCustomDialog rebuilds it each time the dialog opens.
                            getArrayOne();

                            field1ismandatory = Constant.OP.get(i).isField1ismandatory();

                        } else {
                            showfield1 = false;
                            field1type_text = false;
                            field1.setVisibility(View.GONE);

                            field1type_down = false;
                            show_drop_field_one.setVisibility(View.GONE);
                        }

                        // Field 2 follows the same three-way choice as field 1, using the field2
                        // settings and containers.
                        if (Constant.OP.get(i).getShowfield2().equals("true") &&
                                Constant.OP.get(i).getField2type().equals("textbox")) {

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

                        } else if (Constant.OP.get(i).getShowfield2().equals("true") &&
                                Constant.OP.get(i).getField2type().equals("dropdown")) {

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

                        // The messages are built from the labels whether or not the fields are
                        // shown. With an amount label of "Amount", invalidamt becomes "invalid
                        // Amount".
                        invalidnumber = "invalid " + Constant.OP.get(i).getMnlabel();
                        invalidf1 = "invalid " + Constant.OP.get(i).getField1label();
                        invalidf2 = "invalid " + Constant.OP.get(i).getField2label();
                        invalidamt = "invalid " + Constant.OP.get(i).getAmtlabel();

                        // The text watchers for the extra fields are attached only for a matching
                        // entry. With no match, typing in those boxes triggers no live validation.
                        inputfield1.addTextChangedListener(new MyTextWatcher(inputfield1));
                        inputfield2.addTextChangedListener(new MyTextWatcher(inputfield2));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Dispatches on the clicked view id. Each case has its own try so its failure is logged under
     * its own tag, and the outer try only catches what escapes them.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.mdi_customerinfo:
                    try {
                        if (validateNumber()) {
                            // The lookup URL is the plan base URL plus the session template with
                            // the token, trimmed number and CUSTINFO put in. Spaces are then
                            // encoded, so a number "12 34" becomes "12%2034". replaceAll treats
                            // the placeholders as regular expressions and the replacements as
                            // patterns in which "$" and "\" are special.
                            tariffsdth(AppConfig.PLAN_URL + session.getTariffsURL_DTHINFO().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_NO_R, inputnumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, CUSTINFO).replaceAll(" ", "%20"));
                        }

                        // The keyboard is hidden whether or not the number passed validation.
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.mdi_dthheavy:
                    try {
                        if (validateNumber()) {
                            // Builds the heavy-refresh URL from its own session template in the
                            // same way, with OPHEAVY in the operator slot. The reply reaches
                            // onStatus with the request code "DTHH".
                            tariffsdthheavy(AppConfig.PLAN_URL + session.getTariffsURL_DTHHEAVY().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_NO_R, inputnumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OPHEAVY).replaceAll(" ", "%20"));
                        }

                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.mdi_dthplan:
                    try {
                        // PlanActivity receives OPCODE and OPNAME from the tariff list rather than
                        // opCode. A plan picked there comes back through onSelect via
                        // AppConfig.SELECTLISTENER_DTH.
                        if (validateNumber()) {
                            Intent intent = new Intent(CONTEXT, PlanActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.TYPE_DTH);
                            intent.putExtra(AppConfig.OPCODE, OPCODE);
                            intent.putExtra(AppConfig.OPNAME, OPNAME);
                            intent.putExtra(AppConfig.INPUT_NUMBER, inputnumber.getText().toString().trim());
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.recharge:
                    try {
                        // The && chain stops at the first check that fails, so only that field's
                        // error or warning appears. The operator check runs first and the amount
                        // check last, so an amount error shows only when every other field is
                        // valid.
                        if (validateOP() && validateNumber() && validatedropOne() && validateTextOne() && validatedropTwo() && validateTextTwo() && validateAmount()) {
                            // The title joins the trimmed number and amount. A number of
                            // 1234567890 with an amount of 300 gives "1234567890(₹300)".
                            new FancyAlertDialog.Builder(this).setImageDrawable(icon_img.getDrawable())
                                    .setTextTitle(inputnumber.getText().toString().trim() + "(\u20b9" + inputAmount.getText().toString().trim() + ")")
                                    .setTextSubTitle(selectoperator).setBody(getResources().getString(R.string.disclaimer_dth))
                                    .setNegativeColor(R.color.red).setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            // Clearing both boxes fires their watchers, which hide
                                            // the errors and reset the recharge button to its
                                            // plain label.
                                            dialog.dismiss();
                                            inputnumber.setText("");
                                            inputAmount.setText("");
                                        }
                                    }).setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveColor(R.color.green).setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Chooses which values go into field1 and field2 of
                                            // the request. A dropdown sends its stored value
                                            // (dropone or droptwo), not the name it displays. A
                                            // text box sends its trimmed text. Hidden fields send
                                            // "". In the dropdown-one plus text-two branch, the
                                            // second value is taken from inputfield2.
                                            if (showfield1 && showfield2) {
                                                if (field1type_down && field2type_down) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, droptwo);
                                                } else if (field1type_down && field2type_text) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, inputfield2.getText().toString().trim());
                                                } else if (field1type_text && field2type_down) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), droptwo);
                                                } else if (field1type_text && field2type_text) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), inputfield2.getText().toString().trim());
                                                }
                                            } else if (showfield1) {
                                                if (field1type_text) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), "");
                                                } else if (field1type_down) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, "");
                                                } else {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                                }
                                            } else if (showfield2) {
                                                if (field2type_text) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", inputfield2.getText().toString().trim());
                                                } else if (field2type_down) {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", droptwo);
                                                } else {
                                                    onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                                }
                                            } else {
                                                onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                            }
                                        }
                                    }).build().show();
                        }

                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // The dialog opens only when Constant.ONE has entries for any operator. If none
                // belong to opCode, it opens with an empty list.
                case R.id.search:
                    try {
                        if (Constant.ONE != null && Constant.ONE.size() > 0) {
                            createCustomDialog(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_two:
                    try {
                        if (Constant.TWO != null && Constant.TWO.size() > 0) {
                            createCustomDialogTwo(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Checks the trimmed length against the inclusive bounds. With limits 10 and 12, nine
     * characters fail, and ten to twelve pass. On success the error is hidden and focus stays on
     * the box. After a caught exception the method still reaches return true.
     */
    private boolean validateNumber() {
        try {
            if (inputnumber.getText().toString().trim().length() < mnlengthmin) {
                errorNumber.setText(invalidnumber);
                errorNumber.setVisibility(View.VISIBLE);
                requestFocus(inputnumber);
                return false;
            } else if (inputnumber.getText().toString().trim().length() > mnlengthmax) {
                errorNumber.setText(invalidnumber);
                errorNumber.setVisibility(View.VISIBLE);
                requestFocus(inputnumber);
                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
                requestFocus(inputnumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * The amount must satisfy minamt <= amount < maxamt. The upper bound is exclusive, so with
     * maxamt 100000 an amount of 100000 is rejected and 99999.5 is accepted. Text that does not
     * parse as a number throws, is logged, shows the amount error, and the method returns false.
     */
    private boolean validateAmount() {
        try {

            // The int limits become doubles so decimals compare correctly. parseDouble accepts
            // forms such as "1e3", which counts as 1000.
            if (Double.parseDouble(inputAmount.getText().toString().trim()) < Double.parseDouble(Integer.toString(minamt))) {
                errorinputAmount.setText(invalidamt);
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else if (Double.parseDouble(inputAmount.getText().toString().trim()) >= Double.parseDouble(Integer.toString(maxamt))) {
                errorinputAmount.setText(invalidamt);
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else {
                errorinputAmount.setVisibility(View.GONE);
            }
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
     * A null opCode throws at the first equals call. The catch logs it and makes the method return
     * false.
     */
    private boolean validateOP() {
        try {
            if (opCode.equals("") && opCode.equals(null) && opCode == null) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getResources().getString(R.string.oops)).setContentText(CONTEXT.getResources().getString(R.string.select_op_again)).show();
                return false;
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(er);
            return false;
        }
        return true;
    }

    /**
     * Tests drop_field_one's shown text, which only the dialog's item click sets, not dropone. An
     * optional field or a field that is not a dropdown always passes. The warning shows the field
     * label.
     */
    public final boolean validatedropOne() {
        try {
            if (field1ismandatory && field1type_down && drop_field_one.getText().toString().trim().length() < 1) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getResources().getString(R.string.oops)).setContentText(select_drop_one).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only a mandatory field 1 text box can fail. Success clears the error only when the field is
     * mandatory, and an optional field returns true without touching the error view.
     */
    public final boolean validateTextOne() {
        try {
            if (field1ismandatory && field1type_text && inputfield1.getText().toString().trim().length() < 1) {
                errorinputfield1.setText(invalidf1);
                errorinputfield1.setVisibility(View.VISIBLE);
                requestFocus(inputfield1);
                return false;
            } else if(field1ismandatory){
                errorinputfield1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VTO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Mirrors validatedropOne for field 2. It checks drop_field_two's text and shows
     * select_drop_two when a mandatory dropdown is still empty.
     */
    public final boolean validatedropTwo() {
        try {
            if (field2ismandatory && field2type_down && drop_field_two.getText().toString().trim().length() < 1) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getResources().getString(R.string.oops)).setContentText(select_drop_two).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * The check applies when field2 is a mandatory text box, and the clearing depends on
     * field2ismandatory.
     */
    public final boolean validateTextTwo() {
        try {
            if (field2ismandatory && field2type_text && inputfield2.getText().toString().trim().length() < 1) {
                errorinputfield2.setText(invalidf2);
                errorinputfield2.setVisibility(View.VISIBLE);
                requestFocus(inputfield2);
                return false;
            } else if(field2ismandatory){
                errorinputfield2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the same "VDT" tag as validatedropTwo, so log entries from the two methods
            // cannot be told apart by tag.
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * Sets the keyboard to always visible only when the view actually took focus. A failed check
     * therefore brings up the keyboard on the field to fix.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * There is one instance per watched box, keyed by the view it was built with. Only
     * onTextChanged does work, and it re-runs that box's validator on every edit.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_number:
                    try {
                        // An emptied box hides its error rather than showing one, so clearing a
                        // field never flags it while typing. The recharge button still catches
                        // empty input.
                        if (!inputnumber.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorNumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_field1:
                    try {
                        if (!inputfield1.getText().toString().trim().isEmpty()) {
                            // With the text not empty, validateTextOne can only clear the error
                            // here. It still requests focus and keeps the keyboard open only when
                            // it fails.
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
                case R.id.input_field2:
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
                case R.id.input_amount:
                    // Each edit validates the amount and updates the button label. The amount
                    // watcher has no try, unlike the others, although validateAmount catches its
                    // own parse errors.
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // Only the exact text "0" is wiped, so "00" or "0.5" stay. The setText("")
                        // call re-enters this watcher with empty text, which hides the error and
                        // resets the label.
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");
                        } else {
                            // The label becomes the recharges string, two spaces, the rupee sign
                            // and the trimmed amount, so typing 250 shows the rupee sign and 250
                            // after the label.
                            recharge.setText(getString(R.string.recharges) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                        recharge.setText(getString(R.string.recharges));
                    }
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Shows the wait dialog and sends an empty parameter map to the customer-info URL. The reply
     * arrives in onStatus, which dismisses the dialog. When offline, only a warning is shown and
     * the dialog never opens.
     */
    public final void tariffsdth(String url) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                HashMap<String, String> params = new HashMap<>();

                DthCustInfoTariffsListRequest.getInstance(CONTEXT).serverRequest(requestListener, url, params);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }

    /**
     * Same flow as tariffsdth, but uses the DthHeavyRequest singleton for the heavy-refresh URL.
     */
    public final void tariffsdthheavy(String url) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                HashMap<String, String> params = new HashMap<>();

                DthHeavyRequest.getInstance(CONTEXT).serverRequest(requestListener, url, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }

    /**
     * Handles both lookups. "SUCCESS" fills the customer-info card, "DTHH" shows a heavy-refresh
     * message, and any other code shows response as an error. The wait dialog is dismissed first
     * in every case.
     */
    @Override
    public void onStatus(String requestCode, String response) {

        try {
            hideDialog();

            // The card becomes visible before response is parsed. If parsing throws, the catch
            // hides it again.
            if (requestCode.equals("SUCCESS")) {

                findViewById(R.id.card_view).setVisibility(View.VISIBLE);

                JSONObject obj = new JSONObject(response);

                String tel = "", operator = "", status = "0";

                if (obj.has("tel")) {
                    tel = obj.getString("tel");
                }

                if (obj.has("operator")) {
                    operator = obj.getString("operator");
                }

                if (obj.has("status")) {
                    status = obj.getString("status");
                }

                // Status is compared as the string "1". A missing status key keeps the default
                // "0", which hides the card.
                if (status.equals("1")) {

                    if (obj.has("records")) {
                        // Every record writes the same six labels, so the last record's values are
                        // the ones left on screen. With two records, the second one wins.
                        JSONArray jsonArray = new JSONArray(obj.getString("records"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject job = jsonArray.getJSONObject(i);

                            String planname = "";
                            String monthlyRecharge = "";
                            String nextRechargeDate = "";
                            String customerName = "";
                            String PBalance = "";
                            String status1 = "";

                            if (job.has("MonthlyRecharge")) {
                                monthlyRecharge = job.getString("MonthlyRecharge");
                            }

                            if (job.has("Balance")) {
                                PBalance = job.getString("Balance");
                            }

                            if (job.has("customerName")) {
                                customerName = job.getString("customerName");
                            }

                            if (job.has("status")) {
                                status1 = job.getString("status");
                            }

                            // A missing NextRechargeDate shows "N/A", while every other missing
                            // key shows an empty value after its label.
                            if(job.has("NextRechargeDate")) {
                                nextRechargeDate = job.getString("NextRechargeDate");
                            } else {
                                nextRechargeDate = "N/A";
                            }

                            if(job.has("planname")){
                                planname = job.getString("planname");
                            }

                            CustomerName.setText("Name : " + customerName);
                            Balance.setText("=> Balance (\u20b9) : " + PBalance);
                            NextRechargeDate.setText("=> NextRechargeDate : " + nextRechargeDate);
                            PlanName.setText("=> Plan Name : " + planname);
                            Status.setText("=> Status : " + status1);
                            MonthlyRecharge.setText("=> MonthlyRecharge (\u20b9) : " + monthlyRecharge);
                        }
                    }

                } else {
                    findViewById(R.id.card_view).setVisibility(View.GONE);
                }

            } else if (requestCode.equals("DTHH")) {

                JSONObject obj = new JSONObject(response);

                String tel = "", operator = "", status = "0";

                if (obj.has("tel")) {
                    tel = obj.getString("tel");
                }

                if (obj.has("operator")) {
                    operator = obj.getString("operator");
                }

                if (obj.has("status")) {
                    status = obj.getString("status");
                }

                if (status.equals("1")) {

                    if (obj.has("records")) {

                        // records may arrive as a JSON array or as a single object, and both are
                        // handled. The array form is read back through its string form.
                        if (obj.get("records") instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(obj.getString("records"));
                            String desc = "";
                            // desc is overwritten on each pass, so the dialog shows the last
                            // element's desc. It is empty when that element has no desc or when
                            // the array is empty.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.getJSONObject(i);

                                if (job.has("desc")) {
                                    desc = job.getString("desc");
                                } else {
                                    desc = "";
                                }
                            }
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(desc).show();
                        } else {

                            JSONObject job = new JSONObject(obj.getString("records"));

                            String desc = "";

                            if (job.has("desc")) {
                                desc = job.getString("desc");
                            }
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(desc).show();
                        }
                    } else {
                        // A success with no records shows the whole raw response string. A status
                        // other than "1" shows nothing at all.
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(response).show();
                    }
                }

            } else if (requestCode.equals("FAILED")) {
                // FAILED, ERROR and any other code all show response as the dialog text and hide
                // the card. Only the dialog type differs.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
                findViewById(R.id.card_view).setVisibility(View.GONE);
            } else if (requestCode.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
                findViewById(R.id.card_view).setVisibility(View.GONE);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
                findViewById(R.id.card_view).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure in parsing or display hides the card, so it never shows half-filled
            // values.
            findViewById(R.id.card_view).setVisibility(View.GONE);
            Exception er = e;
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(er);
            er.printStackTrace();
        }
    }

    /**
     * Needs a working network. It either opens the PIN screen with every value as extras, or posts
     * the recharge directly. field1 and field2 are the values chosen in the confirmation dialog.
     */
    private void onRechargeCall(String No, String amount, String opCode, String field1, String field2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // The PIN setting is compared as the string "true". Any other value takes the
                // direct request path.
                if (session.getEnablePinCode().equals("true")) {
                    // The summary shown on the PIN screen uses OPNAME from the tariff list, so it
                    // is empty when setMobileOP found no match.
                    String disclaimmer = "Operator : " + OPNAME + "\nDTH Number : " + No + "\nAmount " + AppConfig.RUPEE_SIGN + amount;
                    Intent i = new Intent(CONTEXT, TransactionPinActivity.class);
                    i.putExtra(AppConfig.TYPE, AppConfig.DTH);
                    i.putExtra(AppConfig.MN, No);
                    i.putExtra(AppConfig.OP, opCode);
                    i.putExtra(AppConfig.AMT, amount);
                    i.putExtra(AppConfig.CUSTMN, "");
                    i.putExtra(AppConfig.FIELD1, field1);
                    i.putExtra(AppConfig.FIELD2, field2);
                    // FIELD3 to FIELD10 are always "0", while CUSTMN and VIEWBILLDATA are empty.
                    // Only field1 and field2 carry user input.
                    i.putExtra(AppConfig.FIELD3, "0");
                    i.putExtra(AppConfig.FIELD4, "0");
                    i.putExtra(AppConfig.FIELD5, "0");
                    i.putExtra(AppConfig.FIELD6, "0");
                    i.putExtra(AppConfig.FIELD7, "0");
                    i.putExtra(AppConfig.FIELD8, "0");
                    i.putExtra(AppConfig.FIELD9, "0");
                    i.putExtra(AppConfig.FIELD10, "0");
                    i.putExtra(AppConfig.OPICON, url_icon);
                    i.putExtra(AppConfig.TEXT, disclaimmer);
                    i.putExtra(AppConfig.VIEWBILLDATA, "");
                    ((Activity) CONTEXT).startActivity(i);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // The boxes are cleared as soon as the PIN screen opens, before any result.
                    // The balance is refreshed later through PinAuth.
                    inputnumber.setText("");
                    inputAmount.setText("");
                } else {
                    // Direct path: it shows the wait dialog and posts the token, number, operator,
                    // amount, both fields and the JSON format flag. The reply goes to onRecharge,
                    // which dismisses the dialog.
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();

                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put(AppConfig.MN, No);
                    params.put(AppConfig.OP, opCode);
                    params.put(AppConfig.AMT, amount);
                    params.put(AppConfig.FIELD1, field1);
                    params.put(AppConfig.FIELD2, field2);
                    params.put(AppConfig.FORMAT, AppConfig.JSON);

                    RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);
                }
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();

            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }

    /**
     * Dismisses the wait dialog and handles the RechargeBean by its status string. A missing bean
     * or another request code shows a warning instead.
     */
    @Override
    public void onRecharge(String requestCode, String message, RechargeBean recharge) {
        try {
            hideDialog();

            if (requestCode.equals("RECHARGE") && recharge != null) {
                if (recharge.getStatus().equals("SUCCESS")) {

                    // The balance from the reply is stored in the session and read back for the
                    // label, formatted as in onCreate.
                    session.setBalance(recharge.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setContentText(recharge.getStatus()).setContentText(recharge.getRemark()).show();
                } else if (recharge.getStatus().equals("PENDING")) {

                    session.setBalance(recharge.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.pending)).setContentText(recharge.getRemark()).show();
                } else if (recharge.getStatus().equals("FAILED")) {

                    session.setBalance(recharge.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setContentText(recharge.getStatus()).setContentText(recharge.getRemark()).show();
                } else {
                    // A status other than SUCCESS, PENDING or FAILED shows the remark but leaves
                    // the stored balance unchanged.
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setContentText(recharge.getStatus()).setContentText(recharge.getRemark()).show();
                }
                // The inputs are cleared after any RECHARGE reply that has a bean, whatever its
                // status.
                inputnumber.setText("");
                inputAmount.setText("");

            } else if (requestCode.equals("ERROR")) {
                // ERROR shows the message from the request layer. Any other code shows the generic
                // server string.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }

    /**
     * The isShowing guards make repeated show or hide calls harmless, for example hideDialog when
     * a lookup was never started.
     */
    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Parses the cached tariff JSON only when the string is longer than one character. Each object
     * must have operator, code, custinfo and plan. A missing key throws JSONException, which jumps
     * to the catch with TARIFFS part-filled and OPCODE, OPNAME and the button state left as they
     * were.
     */
    public final void setMobileOP(String opCode) {
        try {
            TARIFFS = new ArrayList<>();
            if (session.getTariffsDTH_OP().length() > 1) {
                JSONArray obj = new JSONArray(session.getTariffsDTH_OP());
                for (int l = 0; l < obj.length(); l++) {
                    JSONObject c = obj.getJSONObject(l);
                    TariffsDTHOperatorBean bean = new TariffsDTHOperatorBean();
                    bean.setOperator(c.getString("operator"));
                    bean.setCode(c.getString("code"));
                    bean.setCustinfo(c.getString("custinfo"));
                    bean.setPlan(c.getString("plan"));
                    TARIFFS.add(bean);
                }
            }
            if (TARIFFS != null && TARIFFS.size() > 0) {
                for (int i = 0; i < TARIFFS.size(); i++) {
                    // There is no break, so the last entry whose code equals opCode sets OPCODE
                    // and OPNAME.
                    if (TARIFFS.get(i).getCode().equals(opCode)) {
                        OPNAME = TARIFFS.get(i).getOperator();
                        OPCODE = TARIFFS.get(i).getCode();
                    }
                }
                // The plan button shows only when both values were found. Otherwise it is hidden,
                // so PlanActivity is never opened without an operator.
                if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                    findViewById(R.id.mdi_dthplan).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.mdi_dthplan).setVisibility(View.GONE);
                }
            } else {
                // With no tariff entries the values are cleared, and the plan button keeps the
                // visibility from the layout.
                OPCODE = "";
                OPNAME = "";
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }

    /**
     * Parses the same JSON as setMobileOP. It then picks the last entry for opCode that has a
     * non-empty custinfo, and both CUSTINFO and OPHEAVY take that value.
     */
    public final String setCustInfo(String opCode) {
        try {
            TARIFFS = new ArrayList<>();
            if (session.getTariffsDTH_OP().length() > 1) {
                JSONArray obj = new JSONArray(session.getTariffsDTH_OP());
                for (int l = 0; l < obj.length(); l++) {
                    JSONObject c = obj.getJSONObject(l);
                    TariffsDTHOperatorBean bean = new TariffsDTHOperatorBean();
                    bean.setOperator(c.getString("operator"));
                    bean.setCode(c.getString("code"));
                    bean.setCustinfo(c.getString("custinfo"));
                    bean.setPlan(c.getString("plan"));
                    TARIFFS.add(bean);
                }
            }
            if (TARIFFS != null && TARIFFS.size() > 0) {
                for (int i = 0; i < TARIFFS.size(); i++) {
                    if (TARIFFS.get(i).getCode().equals(opCode) && TARIFFS.get(i).getCustinfo().length() > 0) {
                        CUSTINFO = TARIFFS.get(i).getCustinfo();
                        OPHEAVY = TARIFFS.get(i).getCustinfo();
                    }
                }
                // The customer-info and heavy buttons are shown or hidden together, based only on
                // CUSTINFO.
                if (CUSTINFO.length() > 0) {
                    findViewById(R.id.mdi_customerinfo).setVisibility(View.VISIBLE);
                    findViewById(R.id.mdi_dthheavy).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.mdi_customerinfo).setVisibility(View.GONE);
                    findViewById(R.id.mdi_dthheavy).setVisibility(View.GONE);
                }
            } else {
                // With no tariff entries only CUSTINFO is cleared, and both buttons keep the
                // visibility from the layout.
                CUSTINFO = "";
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(er);
            // On a parse error the method returns "", but CUSTINFO and OPHEAVY keep any values set
            // before the error.
            return "";
        }
        return CUSTINFO;
    }

    /**
     * SelectListener callback. Cname goes into the amount box and fires the amount watcher, which
     * validates it and updates the button label. A null or empty Cname leaves the box unchanged.
     */
    @Override
    public void onSelect(String Cname, String amount, String Desc) {
        try {
            if (Cname != null && Cname.length() > 0) {
                inputAmount.setText(Cname);
                inputAmount.setSelection(inputAmount.length());
                requestFocus(inputAmount);
            }
        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }

    /**
     * Rebuilds _one with the names of the Constant.ONE entries whose id equals opCode, in list
     * order with duplicates kept. j always equals the current size, so add(j, name) appends.
     */
    public final void getArrayOne() {
        _one = new ArrayList<>();

        if (Constant.ONE != null && Constant.ONE.size() > 0) {
            int j = 0;
            for (int i = 0; i < Constant.ONE.size(); i++) {
                if (Constant.ONE.get(i).getId().equals(opCode)) {
                    _one.add(j, Constant.ONE.get(i).getName());
                    j++;
                }
            }
        }

    }

    /**
     * Opens a searchable list of field 1 names. Picking a name sets the shown text and dropone,
     * and the Select and Cancel buttons only close the dialog.
     */
    public void createCustomDialog(Context activity) {
        try {
            View v = View.inflate(activity, R.layout.abc_unit, null);

            getArrayOne();

            ifsc_select = v.findViewById(R.id.ifsc_select);
            lv = v.findViewById(R.id.banklist);
            // The first adapter wraps the _one list built just above. Later keystrokes install new
            // lists and new adapters instead of changing this one.
            stringArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, _one);

            SEARCH_FIELD = v.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop_one);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied search box restores the full list for the operator.
                    if (s.length() == 0) {
                        getArrayOne();
                        lv.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _one));

                    } else {

                        // Each keystroke rebuilds _one from Constant.ONE first, so filtering
                        // always starts from the full list. It keeps names that contain the search
                        // text, ignoring case. With North, South and East, typing "TH" keeps North
                        // and South.
                        getArrayOne();
                        ArrayList<String> temp = new ArrayList<>(_one.size());

                        for (int i = 0; i < _one.size(); i++) {
                            final String text1 = _one.get(i);
                            if (text1.toLowerCase().contains(s.toString().toLowerCase())) {
                                temp.add(text1);
                            }
                        }

                        _one.clear();
                        _one = temp;

                        lv.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _one));
                    }
                    // After the first keystroke the list shows a newer adapter, so this call
                    // refreshes only the original one.
                    stringArrayAdapter.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            lv.setAdapter(stringArrayAdapter);

            // position indexes the current _one, which matches the adapter on screen because both
            // are replaced together on each keystroke.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.ONE != null && Constant.ONE.size() > 0) {
                        for (int i = 0; i < Constant.ONE.size(); i++) {
                            // The chosen name is matched back to the first of the current
                            // operator's Constant.ONE entries with that name. Its value is stored
                            // in dropone for the request.
                            if (Constant.ONE.get(i).getId().equals(opCode) && Constant.ONE.get(i).getName().equals(_one.get(position))) {
                                drop_field_one.setText(Constant.ONE.get(i).getName());
                                dropone = Constant.ONE.get(i).getValue();
                                ifsc_select.setText(Constant.ONE.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // Android closes the dialog after either button. The pick is already stored by the
            // item click, so Cancel does not undo it.
            builder = new AlertDialog.Builder(activity).setView(v).
                    setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.create().show();

        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(er);
        }

    }

    /**
     * Same rebuild as getArrayOne, over Constant.TWO into _two.
     */
    public final void getArrayTwo() {
        _two = new ArrayList<>();

        if (Constant.TWO != null && Constant.TWO.size() > 0) {
            int j = 0;
            for (int i = 0; i < Constant.TWO.size(); i++) {
                if (Constant.TWO.get(i).getId().equals(opCode)) {
                    _two.add(j, Constant.TWO.get(i).getName());
                    j++;
                }
            }
        }

    }

    /**
     * Same dialog as createCustomDialog for field 2. It filters _two, and a pick sets
     * drop_field_two, droptwo and the value label. Both dialogs reassign the shared lv,
     * ifsc_select, SEARCH_FIELD and adapter fields.
     */
    public void createCustomDialogTwo(Context activity) {
        try {
            View v = View.inflate(activity, R.layout.abc_unit, null);

            getArrayTwo();

            ifsc_select = v.findViewById(R.id.ifsc_select);
            lv = v.findViewById(R.id.banklist);
            stringArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, _two);

            SEARCH_FIELD = v.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop_two);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        getArrayTwo();
                        lv.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _two));

                    } else {

                        // As in the field 1 dialog, each keystroke rebuilds _two from Constant.TWO
                        // before filtering, so the search never narrows an earlier result.
                        getArrayTwo();
                        ArrayList<String> temp = new ArrayList<>(_two.size());

                        for (int i = 0; i < _two.size(); i++) {
                            final String text1 = _two.get(i);
                            if (text1.toLowerCase().contains(s.toString().toLowerCase())) {
                                temp.add(text1);
                            }
                        }

                        _two.clear();
                        _two = temp;

                        lv.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _two));
                    }
                    stringArrayAdapter.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            lv.setAdapter(stringArrayAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.TWO != null && Constant.TWO.size() > 0) {
                        for (int i = 0; i < Constant.TWO.size(); i++) {
                            // Matches the clicked name to the first Constant.TWO entry for opCode
                            // with that name. Its value becomes droptwo for the request.
                            if (Constant.TWO.get(i).getId().equals(opCode) && Constant.TWO.get(i).getName().equals(_two.get(position))) {
                                drop_field_two.setText(Constant.TWO.get(i).getName());
                                droptwo = Constant.TWO.get(i).getValue();
                                ifsc_select.setText(Constant.TWO.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(activity).setView(v).
                    setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.create().show();

        } catch (Exception er) {
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(er);
        }

    }

    /**
     * Called through AppConfig.MPIN after the PIN screen finishes. Only the balance label is
     * updated, read from the SessionManager passed in.
     */
    @Override
    public void PinAuth(SessionManager sessionManager, String requestCode, String message, Map<String, String> response) {
        try{
            balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(sessionManager.getUSER_BALANCE()).toString());

        }catch (Exception er){
            er.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(er);
        }
    }
}
