/*
 * Runs the screen for buying a DTH connection: it takes an operator from the launching intent,
 * fetches that operator's packages, lets the user pick a set-top box, collects customer details
 * and submits a recharge. onCreate hides every input group and calls getPlans, whose reply comes
 * back through onStatus, which fills the box dropdown from Constant.DTHPACKAGE. Picking a box
 * reveals the form and prefills the amount and package key. The proceed button runs the validators
 * in order, shows a confirmation dialog and then calls onRechargeCall, which either hands the data
 * to TransactionPinActivity or posts it to the recharge URL, with that reply arriving in
 * onRecharge. The form fields, the chosen box and the package key are shared state that the PIN
 * path and successful or pending replies wipe, returning the screen to its hidden starting layout.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.dthconnmodel.PackageModel;
import com.dorrabex.dthconnrequestmanager.GetPlansRequest;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.requestmanager.RechargeRequest;
import com.dorrabex.secure.TransactionPinActivity;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;

import fancydialog.FancyAlertDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click, request and recharge listener, so the replies to getPlans and
 * onRechargeCall are delivered to onStatus and onRecharge on this same instance.
 */
public class DTHCActivity extends AppCompatActivity implements View.OnClickListener,
        RechargeListener, RequestListener {

    /**
     * Used as the prefix of every Crashlytics log line; most catch blocks append a short marker so
     * a report shows which handler threw.
     */
    public static final String TAG = DTHCActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate; onRechargeCall casts it back to Activity to start the PIN
     * screen and set its transition.
     */
    public Context CONTEXT;
    public SessionManager session;
    public Common common;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Both listeners are assigned this activity in onCreate and are what getPlans and
     * onRechargeCall pass to the request singletons.
     */
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    /**
     * Non-cancelable progress dialog shown while a plans or direct recharge request is in flight;
     * onStatus and onRecharge dismiss it before doing anything else.
     */
    public ProgressDialog pDialog;

    public TextView balance;
    public Toolbar toolbar;
    public TextView marqueetext;
    public ImageView icon_img;
    public TextView input_op;

    public TextView box_name;
    public TextView box_desc;
    public TextView pack_desc;
    public EditText text_field_name;
    public EditText text_field_mobile;
    public EditText text_field_pin;
    public EditText text_field_add;
    public TextInputLayout input_layout_field_name;
    public TextInputLayout input_layout_field_mobile;
    public TextInputLayout input_layout_field_pin;
    public TextInputLayout input_layout_field_add;

    public EditText input_amount;
    public TextInputLayout input_layout_amount;

    public LinearLayout show_drop_field_box;
    public Spinner drop_field_box;
    public LinearLayout show_drop_field_desc;
    public LinearLayout show_text_field_name;
    public LinearLayout show_text_field_mobile;
    public LinearLayout show_text_field_pin;
    public LinearLayout show_text_field_add;
    public LinearLayout dth_amt;
    public LinearLayout proceed;

    /**
     * Package key of the last box that matched in the package list; sent as FIELD1. Starts empty
     * and is emptied again after each submission.
     */
    public String select_package_key = "";
    public String select_package;
    /**
     * Text of the current spinner item; stays null until the spinner first reports a selection,
     * and validatedropBox compares it with the placeholder text.
     */
    public String select_box;

    /**
     * Spinner entries built in onStatus, with the placeholder always at index 0.
     */
    public ArrayList<String> _box;
    public ArrayList<String> _pack;

    public String Type = "Recharge";
    /**
     * Operator display name and code from the intent; an empty opCode means getPlans is never
     * called.
     */
    public String selectoperator = "";
    public String opCode = "";
    /**
     * Operator icon location, shown in the header, reused in the confirmation dialog through the
     * ImageView and forwarded to the PIN screen.
     */
    public String url_icon = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate and setContentView so the keyboard stays hidden on entry;
        // requestFocus switches the mode to always visible when a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthcon);
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = DTHCActivity.this;
        this.requestListener = this;
        this.rechargeListener = this;

        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        try {
            // If the bundle exists but a key is absent, get returns null and the field becomes
            // null, replacing its default; a null opCode is checked before getPlans.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Type = (String) bundle.get(AppConfig.SELECTTYPE);
                opCode = (String) bundle.get(AppConfig.OPCODE);
                url_icon = (String) bundle.get(AppConfig.OPICON);
                selectoperator = (String) bundle.get(AppConfig.OPNAME);
            }
        } catch (Exception e) {
            // A failure reading extras is logged and reported, and the screen carries on with
            // whatever defaults remain.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_DTH_CONN_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueetext = findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The notice text is parsed as HTML; single-line mode plus setSelected(true) lets the text
        // scroll as a marquee.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        balance = findViewById(R.id.balance);
        // The balance goes through Double before display, so a stored balance of 150 is shown as
        // the rupee sign followed by 150.0.
        balance.setText(AppConfig.RUPEE_SIGN + (Double.valueOf(session.getUSER_BALANCE()).toString()));

        icon_img = findViewById(R.id.icon);
        ImageUtil.displayImage(icon_img, url_icon, null);
        input_op = findViewById(R.id.input_op);
        input_op.setText(selectoperator);

        show_drop_field_box = findViewById(R.id.show_drop_field_box);
        drop_field_box = findViewById(R.id.drop_field_box);
        show_drop_field_desc = findViewById(R.id.show_drop_field_desc);
        box_name = findViewById(R.id.box_name);
        box_desc = findViewById(R.id.box_desc);
        pack_desc = findViewById(R.id.pack_desc);
        show_text_field_name = findViewById(R.id.show_text_field_name);
        input_layout_field_name = findViewById(R.id.input_layout_field_name);
        text_field_name = findViewById(R.id.text_field_name);
        show_text_field_mobile = findViewById(R.id.show_text_field_mobile);
        input_layout_field_mobile = findViewById(R.id.input_layout_field_mobile);
        text_field_mobile = findViewById(R.id.text_field_mobile);
        show_text_field_pin = findViewById(R.id.show_text_field_pin);
        input_layout_field_pin = findViewById(R.id.input_layout_field_pin);
        text_field_pin = findViewById(R.id.text_field_pin);
        show_text_field_add = findViewById(R.id.show_text_field_add);
        input_layout_field_add = findViewById(R.id.input_layout_field_add);
        text_field_add = findViewById(R.id.text_field_add);
        dth_amt = findViewById(R.id.dth_amt);
        input_layout_amount = findViewById(R.id.input_layout_amount);
        input_amount = findViewById(R.id.input_amount);
        proceed = findViewById(R.id.proceed);

        // Everything below the operator header starts hidden; onStatus reveals the dropdown and a
        // box selection reveals the rest.
        show_drop_field_box.setVisibility(View.GONE);

        show_drop_field_desc.setVisibility(View.GONE);
        box_desc.setText("");
        pack_desc.setText("");

        show_text_field_name.setVisibility(View.GONE);
        show_text_field_mobile.setVisibility(View.GONE);
        show_text_field_pin.setVisibility(View.GONE);
        show_text_field_add.setVisibility(View.GONE);

        text_field_name.setText("");
        text_field_mobile.setText("");
        text_field_pin.setText("");
        text_field_add.setText("");

        dth_amt.setVisibility(View.GONE);
        input_amount.setText("");

        proceed.setVisibility(View.GONE);

        // Plans are fetched only for a non-empty operator code; otherwise the screen stays at the
        // header with nothing to fill.
        if (opCode != null && !opCode.equals("")) {
            getPlans(opCode);
        }

        drop_field_box.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The first spinner item is the placeholder; selecting it changes nothing, so
                    // fields revealed by an earlier selection stay visible.
                    select_box = drop_field_box.getSelectedItem().toString();
                    if (select_box != null && !select_box.equals(CONTEXT.getResources().getString(R.string.Select_Set_Top_Box))) {
                        List<PackageModel> packages = Constant.DTHPACKAGE;
                        if (packages != null && packages.size() > 0) {
                            // The loop does not stop at the first match, so when several packages
                            // share a sub_product the last one wins; with matches at index 1 and
                            // 4, index 4's name, amount and key remain. With no match, the
                            // previous texts and key are kept but the form is still revealed.
                            for (int x = 0; x < Constant.DTHPACKAGE.size(); x++) {
                                if (Constant.DTHPACKAGE.get(x).getSub_product().equals(select_box)) {
                                    box_name.setText(Constant.DTHPACKAGE.get(x).getName());
                                    box_desc.setText(Constant.DTHPACKAGE.get(x).getSub_product());
                                    pack_desc.setText(Constant.DTHPACKAGE.get(x).getDescription());
                                    // The amount is prefilled from the package, and the user can
                                    // still edit it before validation reads it.
                                    input_amount.setText(Constant.DTHPACKAGE.get(x).getAmount());
                                    select_package_key = Constant.DTHPACKAGE.get(x).getPackage_key();
                                }
                            }
                        }
                        // Reveal the description block, the four input groups, the amount and the
                        // proceed row together once a real box is chosen.
                        show_drop_field_desc.setVisibility(View.VISIBLE);
                        show_text_field_name.setVisibility(View.VISIBLE);
                        show_text_field_mobile.setVisibility(View.VISIBLE);
                        show_text_field_pin.setVisibility(View.VISIBLE);
                        show_text_field_add.setVisibility(View.VISIBLE);
                        dth_amt.setVisibility(View.VISIBLE);
                        proceed.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " ONSELEITEMLIST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the proceed button is wired to onClick; the other inputs are read when it is
        // pressed.
        findViewById(R.id.proceed_btn).setOnClickListener(this);

    }

    /**
     * URL-encodes text as UTF-8, so "A B&C" becomes "A+B%26C" and a '|' becomes "%7C", which keeps
     * the pipe separators in the remark unambiguous. Null or empty input gives an empty string, as
     * does an encoding failure.
     */
    public final String encodeText(String text) {
        String result = "";
        try {
            if (text != null && text.length() > 0) {
                result = URLEncoder.encode(text, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            // Only the proceed button is handled; clicks from any other view do nothing.
            if (id == R.id.proceed_btn) {
                try {
                    // The checks short-circuit from left to right, so only the first failing field
                    // shows its error and requests focus; each field that passes clears its own
                    // error before the next check runs.
                    if (validateOP() && validatedropBox() && select_package_key != null && validateName() &&
                            validateNumber() && validatePin() && validateAddress() && validateAmount()) {
                        // Confirmation dialog: the title is the package name, the subtitle the
                        // operator, and the body holds the box text, the package description, a
                        // blank line and the rupee sign with the amount.
                        new FancyAlertDialog.Builder(this)
                                .setImageDrawable(icon_img.getDrawable())
                                .setTextTitle(box_name.getText().toString().trim())
                                .setTextSubTitle(selectoperator)
                                .setBody(box_desc.getText().toString().trim() + "\n" +
                                        pack_desc.getText().toString().trim() + "\n\n" +
                                        AppConfig.RUPEE_SIGN + input_amount.getText().toString().trim())
                                .setNegativeColor(R.color.red)
                                .setNegativeButtonText(getResources().getString(R.string.cancel))
                                .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                    @Override
                                    public void OnClick(View view, Dialog dialog) {
                                        // Cancel only closes the dialog; the form keeps its
                                        // contents.
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButtonText(getResources().getString(R.string.Continue))
                                .setPositiveColor(R.color.green)
                                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                    @Override
                                    public void OnClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        // The remark is the pin text as typed, then the encoded
                                        // name and the encoded address, each followed by '|'; pin
                                        // 400001, name "A B" and address "Main St" give
                                        // "400001|A+B|Main+St|".
                                        onRechargeCall(text_field_mobile.getText().toString().trim(),
                                                opCode,
                                                input_amount.getText().toString().trim(),
                                                select_package_key,
                                                text_field_pin.getText().toString().trim() + "|" +
                                                        encodeText(text_field_name.getText().toString().trim()) + "|" +
                                                        encodeText(text_field_add.getText().toString().trim()) + "|");
                                    }
                                })
                                .build()
                                .show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " ONPRO");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONCK");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows a warning and returns false only when its condition holds; any exception during the
     * check is logged and treated as invalid.
     */
    public final boolean validateOP() {
        try {
            if (opCode.equals("") && opCode.equals(null) && (opCode == null)) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;

    }

    public final boolean validatedropBox() {
        try {


            // If no spinner selection has arrived yet and select_box is still null, this call
            // throws, the catch logs it and false is returned.
            if (select_box.equals(CONTEXT.getResources().getString(R.string.Select_Set_Top_Box))) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.Select_Set_Top_Box))
                        .show();
                return false;
            }


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDB");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validateName() {
        try {
            // The name must contain at least one non-space character; a field holding only spaces
            // fails after trimming.
            if (text_field_name.getText().toString().trim().length() < 1) {
                input_layout_field_name.setError(getString(R.string.err_msg_fullname));
                requestFocus(text_field_name);
                return false;
            } else {
                input_layout_field_name.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validateNumber() {
        try {
            // An empty number gets the "required" message; a short one gets the separate "invalid"
            // message below.
            if (text_field_mobile.getText().toString().trim().length() < 1) {
                input_layout_field_mobile.setError(getString(R.string.err_msg_mobile));
                requestFocus(text_field_mobile);
                return false;
            }

            // At least 10 characters are needed after trimming, so "98765" (5 characters) fails
            // here; there is no upper bound or digit check.
            if (text_field_mobile.getText().toString().trim().length() <= 9) {
                input_layout_field_mobile.setError(getString(R.string.err_msg_vmobile));
                requestFocus(text_field_mobile);
                return false;
            }

            input_layout_field_mobile.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VNO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validatePin() {
        try {
            // The pin field only has to be non-empty after trimming; its content is not otherwise
            // checked.
            if (text_field_pin.getText().toString().trim().length() < 1) {
                input_layout_field_pin.setError(getString(R.string.err_msg_pin));
                requestFocus(text_field_pin);
                return false;
            } else {
                input_layout_field_pin.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VPIN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private boolean validateAddress() {
        try {
            // The address must be non-empty after trimming; it is URL-encoded later when the
            // remark is built.
            if (text_field_add.getText().toString().trim().length() < 1) {
                input_layout_field_add.setError(getString(R.string.err_msg_dthaddress));
                requestFocus(text_field_add);
                return false;
            } else {
                input_layout_field_add.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    private boolean validateAmount() {
        try {
            // Only emptiness is checked; the amount text is sent as typed, whether prefilled from
            // the package or edited.
            if (input_amount.getText().toString().trim().length() < 1) {
                input_layout_amount.setError(getString(R.string.err_msg_amount));
                requestFocus(input_amount);
                return false;
            } else {
                input_layout_amount.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Moves focus to the failing field and, only if it actually took focus, switches the keyboard
     * to always visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the API token, operator code and JSON format to the plans URL; the reply arrives
     * through onStatus, which hides the progress dialog. Without a network only a warning is shown
     * and no progress dialog appears.
     */
    public final void getPlans(String opCode) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                stringMap.put(AppConfig.OP, opCode);
                stringMap.put(AppConfig.FORMAT, AppConfig.JSON);
                GetPlansRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_PLANS_URL, stringMap);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    @Override
    public void onStatus(String mode, String message) {
        try {
            hideDialog();
            // "PLAN" is the only mode that builds the dropdown; an empty or null package list
            // leaves it hidden and the screen shows nothing more.
            if (mode.equals("PLAN")) {
                try {
                    if (Constant.DTHPACKAGE != null && Constant.DTHPACKAGE.size() > 0) {
                        show_drop_field_box.setVisibility(View.VISIBLE);

                        _box = new ArrayList<>();
                        _box.add(0, CONTEXT.getResources().getString(R.string.Select_Set_Top_Box));
                        for (int i = 0; i < Constant.DTHPACKAGE.size(); i++) {
                            // Each entry is inserted at index 1, directly after the placeholder,
                            // so the list ends up reversed: packages A, B, C give placeholder, C,
                            // B, A.
                            _box.add(1, Constant.DTHPACKAGE.get(i).getSub_product());
                        }

                        // Setting the adapter makes the spinner select position 0, the
                        // placeholder, so the form stays hidden until the user picks a box.
                        ArrayAdapter<String> dropadapter = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_single_choice, _box);
                        dropadapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        drop_field_box.setAdapter(dropadapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " PLAN");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                // Every mode other than "PLAN" shows the message it carries in a warning dialog.
                if (mode.equals("ERROR")) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Either forwards the order to TransactionPinActivity when PIN entry is enabled or posts it
     * straight to the recharge URL; without a network it only shows a warning.
     */
    public final void onRechargeCall(String mobileNumber, String operatorCode, String amount, String packagekey, String remark) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // The setting is compared with the string "true"; any other value takes the direct
                // request path.
                if (session.getEnablePinCode().equals("true")) {
                    // Summary text shown on the PIN screen: operator name, number and amount with
                    // the rupee sign.
                    String text = "Operator : " + selectoperator +
                            "\nNumber : " + mobileNumber +
                            "\nAmount " + AppConfig.RUPEE_SIGN + amount;
                    Intent intent = new Intent(CONTEXT, TransactionPinActivity.class);
                    intent.putExtra(AppConfig.TYPE, AppConfig.DTHCONNS);
                    intent.putExtra(AppConfig.MN, mobileNumber);
                    intent.putExtra(AppConfig.OP, operatorCode);
                    intent.putExtra(AppConfig.AMT, amount);
                    // CUSTMN and CIRCLEID are sent empty, and FIELD3 through FIELD10 are all "0";
                    // only FIELD1 and FIELD2 carry the package key and remark.
                    intent.putExtra(AppConfig.CUSTMN, "");
                    intent.putExtra(AppConfig.FIELD1, packagekey);
                    intent.putExtra(AppConfig.FIELD2, remark);
                    intent.putExtra(AppConfig.FIELD3, "0");
                    intent.putExtra(AppConfig.FIELD4, "0");
                    intent.putExtra(AppConfig.FIELD5, "0");
                    intent.putExtra(AppConfig.FIELD6, "0");
                    intent.putExtra(AppConfig.FIELD7, "0");
                    intent.putExtra(AppConfig.FIELD8, "0");
                    intent.putExtra(AppConfig.FIELD9, "0");
                    intent.putExtra(AppConfig.FIELD10, "0");
                    intent.putExtra(AppConfig.OPICON, url_icon);
                    intent.putExtra(AppConfig.CIRCLEID, "");
                    intent.putExtra(AppConfig.TEXT, text);
                    ((Activity) CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                    // The form is reset as soon as the PIN screen starts, so returning shows it
                    // blank. With opCode cleared and the dropdown hidden, nothing here calls
                    // getPlans again, so another order needs the screen opened afresh.
                    opCode = "";
                    select_box = "";
                    select_package = "";
                    select_package_key = "";

                    text_field_name.setText("");
                    text_field_mobile.setText("");
                    text_field_pin.setText("");
                    text_field_add.setText("");
                    input_amount.setText("");

                    show_drop_field_box.setVisibility(View.GONE);
                    show_drop_field_desc.setVisibility(View.GONE);
                    box_desc.setText("");
                    pack_desc.setText("");
                    show_text_field_name.setVisibility(View.GONE);
                    show_text_field_mobile.setVisibility(View.GONE);
                    show_text_field_pin.setVisibility(View.GONE);
                    show_text_field_add.setVisibility(View.GONE);
                    dth_amt.setVisibility(View.GONE);
                    proceed.setVisibility(View.GONE);

                } else {


                    // Direct path: the progress dialog stays up until onRecharge dismisses it.
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    stringMap.put(AppConfig.MN, mobileNumber);
                    stringMap.put(AppConfig.OP, operatorCode);
                    stringMap.put(AppConfig.AMT, amount);
                    stringMap.put(AppConfig.FIELD1, packagekey);
                    stringMap.put(AppConfig.FIELD2, remark);
                    // The request id is the API token, an underscore and the current epoch
                    // milliseconds, so two submissions from one session differ unless they fall
                    // within the same millisecond.
                    stringMap.put(AppConfig.REQID, session.getUSER_API_TOKEN() + "_" + System.currentTimeMillis());
                    stringMap.put(AppConfig.FORMAT, AppConfig.JSON);
                    RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, stringMap);
                }
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONEHC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRecharge(String mode, String message, RechargeBean rechargeBean) {
        try {
            hideDialog();
            // A result is handled only for mode "RECHARGE" with a non-null bean; anything else
            // shows the message in a warning.
            if (mode.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {

                    // The balance from the reply is stored in the session first and then
                    // redisplayed from the session, using the same Double formatting as onCreate.
                    session.setBalance(rechargeBean.getBalance());

                    balance.setText(AppConfig.RUPEE_SIGN + (Double.valueOf(session.getUSER_BALANCE()).toString()));

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark())
                            .show();

                    // A successful order clears the package selection, empties every input and
                    // hides the form again, as the PIN path does.
                    opCode = "";
                    select_box = "";
                    select_package = "";
                    select_package_key = "";

                    text_field_name.setText("");
                    text_field_mobile.setText("");
                    text_field_pin.setText("");
                    text_field_add.setText("");
                    input_amount.setText("");

                    show_drop_field_box.setVisibility(View.GONE);
                    show_drop_field_desc.setVisibility(View.GONE);
                    box_desc.setText("");
                    pack_desc.setText("");
                    show_text_field_name.setVisibility(View.GONE);
                    show_text_field_mobile.setVisibility(View.GONE);
                    show_text_field_pin.setVisibility(View.GONE);
                    show_text_field_add.setVisibility(View.GONE);
                    dth_amt.setVisibility(View.GONE);
                    proceed.setVisibility(View.GONE);

                } else {
                    // A pending order is handled like a success: balance updated, success-style
                    // dialog with the remark, form reset.
                    if (rechargeBean.getStatus().equals("PENDING")) {

                        session.setBalance(rechargeBean.getBalance());

                        balance.setText(AppConfig.RUPEE_SIGN + (Double.valueOf(session.getUSER_BALANCE()).toString()));

                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(rechargeBean.getStatus())
                                .setContentText(rechargeBean.getRemark())
                                .show();


                        opCode = "";
                        select_box = "";
                        select_package = "";
                        select_package_key = "";

                        text_field_name.setText("");
                        text_field_mobile.setText("");
                        text_field_pin.setText("");
                        text_field_add.setText("");
                        input_amount.setText("");

                        show_drop_field_box.setVisibility(View.GONE);
                        show_drop_field_desc.setVisibility(View.GONE);
                        box_desc.setText("");
                        pack_desc.setText("");
                        show_text_field_name.setVisibility(View.GONE);
                        show_text_field_mobile.setVisibility(View.GONE);
                        show_text_field_pin.setVisibility(View.GONE);
                        show_text_field_add.setVisibility(View.GONE);
                        dth_amt.setVisibility(View.GONE);
                        proceed.setVisibility(View.GONE);

                    } else {
                        // A failed order updates the balance and shows an error dialog but keeps
                        // the form filled, so the user can correct it and press proceed again.
                        if (rechargeBean.getStatus().equals("FAILED")) {

                            session.setBalance(rechargeBean.getBalance());

                            balance.setText(AppConfig.RUPEE_SIGN + (Double.valueOf(session.getUSER_BALANCE()).toString()));

                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(rechargeBean.getStatus())
                                    .setContentText(rechargeBean.getRemark())
                                    .show();

                        } else {
                            // Any other status is shown as a warning with the status as the title;
                            // the balance and the form are left unchanged.
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(rechargeBean.getStatus())
                                    .setContentText(rechargeBean.getRemark())
                                    .show();
                        }
                    }
                }
            } else {
                // Both branches show the message in a warning dialog, whatever mode arrived.
                if (mode.equals("ERROR")) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONRH");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Showing only when not already visible keeps a second request from stacking another show call
     * on the same dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();

    }

    /**
     * Dismissing only when showing lets the reply handlers call this unconditionally, even when no
     * progress dialog was shown.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
