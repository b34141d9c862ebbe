package com.dorrabex.activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.secure.PinListener;
import com.dorrabex.utils.Constant;

/**
 * Screen for one operator whose input form is built from the operator list in Constant.OP. It
 * offers ten optional extra fields, and each field can be shown as a textbox, a multiline textbox,
 * a dropdown or a file picker.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener, PinListener {
    public static final String TAG;
    /**
     * For each numbered field there is one EditText per kind. Only the one matching the operator's
     * field type is made visible and used.
     */
    public EditText showfield1_textbox,showfield2_textbox,showfield3_textbox,showfield4_textbox,showfield5_textbox,showfield6_textbox,showfield7_textbox,showfield8_textbox,showfield10_textbox,showfield1_textboxmultiline, showfield2_textboxmultiline, showfield3_textboxmultiline, showfield4_textboxmultiline,showfield5_textboxmultiline, showfield6_textboxmultiline, showfield7_textboxmultiline,showfield8_textboxmultiline, showfield10_textboxmultiline,showfield1_dropdown, showfield2_dropdown, showfield3_dropdown, showfield4_dropdown, showfield5_dropdown, showfield6_dropdown, showfield7_dropdown, showfield8_dropdown, showfield9_dropdown, showfield10_dropdown;
    public TextView showfield1_file, showfield2_file, showfield3_file, showfield4_file,showfield5_file, showfield6_file, showfield7_file, showfield8_file,showfield9_file, showfield10_file;
    public ImageView field1_file, field2_file, field3_file, field4_file,field5_file, field6_file, field7_file, field8_file,field9_file, field10_file;
    /**
     * These are the containers for each field kind. Visibility is toggled on the container rather
     * than on the input, so labels and error text hide along with it.
     */
    public LinearLayout showfield1_1_textbox,showfield2_2_textbox,showfield3_3_textbox,showfield4_4_textbox,showfield5_5_textbox,showfield6_6_textbox,showfield7_7_textbox,showfield8_8_textbox,showfield9_9_textbox,showfield10_10_textbox,showfield1_1_textboxmultiline, showfield2_2_textboxmultiline, showfield3_3_textboxmultiline, showfield4_4_textboxmultiline,showfield5_5_textboxmultiline, showfield6_6_textboxmultiline, showfield7_7_textboxmultiline, showfield8_8_textboxmultiline, showfield9_9_textboxmultiline, showfield10_10_textboxmultiline,
            showfield1_1_dropdown, showfield2_2_dropdown, showfield3_3_dropdown, showfield4_4_dropdown, showfield5_5_dropdown, showfield6_6_dropdown, showfield7_7_dropdown, showfield8_8_dropdown, showfield9_9_dropdown, showfield10_10_dropdown,
            showfield1_1_file, showfield2_2_file, showfield3_3_file, showfield4_4_file, showfield5_5_file, showfield6_6_file, showfield7_7_file, showfield8_8_file,  showfield9_9_file, showfield10_10_file;
    /**
     * These are the error labels shown under each textbox or multiline input. loadUI binds them on
     * every run.
     */
    public TextView    error_showfield1_textbox,    error_showfield2_textbox,    error_showfield3_textbox,    error_showfield4_textbox, error_showfield5_textbox,    error_showfield6_textbox,    error_showfield7_textbox,    error_showfield8_textbox,    error_showfield9_textbox,    error_showfield10_textbox,     error_showfield1_textboxmultiline,    error_showfield2_textboxmultiline,    error_showfield3_textboxmultiline,    error_showfield4_textboxmultiline, error_showfield5_textboxmultiline,    error_showfield6_textboxmultiline,    error_showfield7_textboxmultiline,    error_showfield8_textboxmultiline,    error_showfield9_textboxmultiline,    error_showfield10_textboxmultiline;
    public EditText mnlabel, inputAmount;
    public TextView note;
    public SessionManager session;
    /**
     * Selects flow-specific behaviour. The value is compared with AppConfig.FASTag and with
     * "Electricity" below, and it starts as "Recharge".
     */
    public String Type = "Recharge";

    /**
     * Sets up the form for the operator whose provider code equals opCode. It sets hints, input
     * types, the amount limits and the length limits, and for each of the ten fields it chooses
     * which container to show and whether that field is mandatory. If no enabled entry matches,
     * nothing in the loop runs and the form keeps whatever state it had. The whole body is wrapped
     * in one try, so a failure part way through leaves the later fields unset.
     */
    private void loadUI()
    {
        try {
            // The balance is reloaded before the operator lookup, so it runs even when the list is
            // empty or no operator matches.
            reloadBalance();
            // A null or empty operator list skips all per-operator setup. The customer-number
            // toggle after the loop still runs.
            if(Constant.OP!=null&&Constant.OP.size()>0){
                // The loop does not stop at the first match. If several entries share the provider
                // code, each one is applied in turn and the last enabled one decides the final
                // state.
                for(int i=0;i<Constant.OP.size();i++)
                {
                    // Provider codes are matched case-sensitively. A null provider code on an
                    // entry throws here and ends setup through the catch below.
                    if(Constant.OP.get(i).getProvidercode().equals(opCode)) {
                        // The enabled flag is a string, and only the exact text "true" counts as
                        // enabled. A disabled operator leaves the form untouched.
                        if(Constant.OP.get(i).getIsenabled().equals("true")) {
                            mnlabel.setHint(Constant.OP.get(i).getMnlabel());
                            // These bounds are stored for later validation of the entered number's
                            // length. Nothing is checked here.
                            mnlengthmin = Constant.OP.get(i).getMnlengthmin();
                            mnlengthmax = Constant.OP.get(i).getMnlengthmax();

                            // Only "ALPHANUMERIC" and "NUMERIC" change the input type. Any other
                            // value leaves whatever input type the field already had.
                            if(Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")){
                                mnlabel.setInputType(InputType.TYPE_CLASS_TEXT);
                            }else
                                if(Constant.OP.get(i).getMndatatype().equals("NUMERIC")) {
                                    mnlabel.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                            // setInputType replaces the whole input type, so on the FASTag flow
                            // this overrides the text or number class chosen just above.
                            if(Type.equals(AppConfig.FASTag)){
                                mnlabel.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }

                            inputAmount.setHint(Constant.OP.get(i).getAmtlabel());
                            // The limits are stored for checking the entered amount later, not
                            // applied to the field here.
                            minamt = Constant.OP.get(i).getMinamt();
                            maxamt = Constant.OP.get(i).getMaxamt();
                            // For a fixed-price operator the amount is filled in from the price
                            // and locked. Focus, enabled state, cursor and key listener are all
                            // turned off, so the user cannot edit it.
                            if (Constant.OP.get(i).getIsfixedprice().equals("true")) {
                                inputAmount.setText(Constant.OP.get(i).getPrice());
                                inputAmount.setFocusable(false);
                                inputAmount.setEnabled(false);
                                inputAmount.setCursorVisible(false);
                                // Removing the key listener blocks typing even if the field
                                // regains focus some other way.
                                inputAmount.setKeyListener(null);
                                // The transparent background makes the locked amount read as plain
                                // text instead of an input box.
                                inputAmount.setBackgroundColor(Color.TRANSPARENT);
                            }
                            note.setHint(Constant.OP.get(i).getNote());

                            // Views for field 1 are looked up again and their text cleared on
                            // every call. Otherwise, after switching operators, values typed for
                            // the previous operator would stay in the form.
                            showfield1_1_textbox = (LinearLayout) findViewById(R.id.showfield1_1_textbox);
                            showfield1_textbox = (EditText) findViewById(R.id.showfield1_textbox);
                            showfield1_textbox.setText("");
                            error_showfield1_textbox = (TextView) findViewById(R.id.error_showfield1_textbox);
                            showfield1_1_textboxmultiline = (LinearLayout) findViewById(R.id.showfield1_1_textboxmultiline);
                            showfield1_textboxmultiline = (EditText) findViewById(R.id.showfield1_textboxmultiline);
                            showfield1_textboxmultiline.setText("");
                            error_showfield1_textboxmultiline = (TextView) findViewById(R.id.error_showfield1_textboxmultiline);
                            showfield1_1_dropdown = (LinearLayout) findViewById(R.id.showfield1_1_dropdown);
                            showfield1_dropdown = (EditText) findViewById(R.id.showfield1_dropdown);
                            showfield1_dropdown.setText("");
                            // The dropdown is opened through this search control, so the click
                            // listener must be set before the field can be used.
                            findViewById(R.id.showfield1_dropdown_search).setOnClickListener(this);
                            showfield1_1_file = (LinearLayout) findViewById(R.id.showfield1_1_file);
                            showfield1_file = (TextView) findViewById(R.id.showfield1_file);
                            showfield1_file.setText("");
                            // There are two entry points for choosing a file: one for an image and
                            // one for any file. Both are routed to this activity's onClick.
                            findViewById(R.id.showfield1_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield1_file_search).setOnClickListener(this);
                            // This is the preview of a picked image. It stays hidden until a file
                            // has been chosen.
                            field1_file = (ImageView) findViewById(R.id.field1_file);


                            // A field is shown only when its show flag is exactly "true" and its
                            // type is one of the four known names. Any other combination falls
                            // through to the final else, which hides every container for the
                            // field.
                            if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textbox")) {
                                showfield1 = true;
                                field1type_text = true;
                                showfield1_1_textbox.setVisibility(View.VISIBLE);
                                // The operator's label is used as the hint, so the field has no
                                // separate caption.
                                showfield1_textbox.setHint(Constant.OP.get(i).getField1label());
                                // Unlike the account-number field, an unknown data type here falls
                                // back to plain text input.
                                if(Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")){
                                    showfield1_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField1datatype().equals("NUMERIC")) {
                                        showfield1_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield1_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                // On the FASTag flow this replaces the type set just above. Field
                                // 1 is the only extra field with this override.
                                if(Type.equals(AppConfig.FASTag)){
                                    showfield1_textbox.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                                }
                                // The mandatory flag is read only for a visible field. In the
                                // hidden branch it keeps its previous value.
                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                            }
                            else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textboxmultiline")) {
                                showfield1 = true;
                                field1type_multiline = true;
                                showfield1_1_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield1_textboxmultiline.setHint(Constant.OP.get(i).getField1label());
                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                            } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("dropdown")) {
                                showfield1 = true;
                                field1type_down = true;
                                showfield1_1_dropdown.setVisibility(View.VISIBLE);
                                // The label is kept in select_drop1 as well as being set as the
                                // hint, for later use as the dropdown's prompt.
                                select_drop1 = Constant.OP.get(i).getField1label();
                                showfield1_dropdown.setHint(select_drop1);
                                // The options are loaded only when field 1 is a dropdown. Other
                                // field types never trigger this load.
                                getArray1();
                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                            } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("file")) {
                                showfield1 = true;
                                field1type_file = true;
                                showfield1_1_file.setVisibility(View.VISIBLE);
                                showfield1_file.setHint(Constant.OP.get(i).getField1label());
                                // The preview is hidden whenever a file field is set up, so a
                                // preview from a previous operator is not shown.
                                field1_file.setVisibility(View.GONE);
                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                            }
                            else {
                                // Every type flag and every container for field 1 is reset here,
                                // so a hidden field takes no part in the form.
                                showfield1 = false;
                                field1type_text = false;
                                showfield1_1_textbox.setVisibility(View.GONE);
                                field1type_multiline = false;
                                showfield1_1_textboxmultiline.setVisibility(View.GONE);
                                field1type_down = false;
                                showfield1_1_dropdown.setVisibility(View.GONE);
                                field1type_file = false;
                                showfield1_1_file.setVisibility(View.GONE);
                            }

//                            textbox
                            showfield2_2_textbox = (LinearLayout) findViewById(R.id.showfield2_2_textbox);
                            showfield2_textbox = (EditText) findViewById(R.id.showfield2_textbox);
                            showfield2_textbox.setText("");
                            error_showfield2_textbox = (TextView) findViewById(R.id.error_showfield2_textbox);

//                            textboxmultiline
                            showfield2_2_textboxmultiline = (LinearLayout) findViewById(R.id.showfield2_2_textboxmultiline);
                            showfield2_textboxmultiline = (EditText) findViewById(R.id.showfield2_textboxmultiline);
                            showfield2_textboxmultiline.setText("");
                            error_showfield2_textboxmultiline = (TextView) findViewById(R.id.error_showfield2_textboxmultiline);

//                            dropdown
                            showfield2_2_dropdown = (LinearLayout) findViewById(R.id.showfield2_2_dropdown);
                            showfield2_dropdown = (EditText) findViewById(R.id.showfield2_dropdown);
                            showfield2_dropdown.setText("");
                            findViewById(R.id.showfield2_dropdown_search).setOnClickListener(this);

//                            file
                            showfield2_2_file = (LinearLayout) findViewById(R.id.showfield2_2_file);
                            showfield2_file = (TextView) findViewById(R.id.showfield2_file);
                            showfield2_file.setText("");
                            findViewById(R.id.showfield2_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield2_file_search).setOnClickListener(this);
                            field2_file = (ImageView) findViewById(R.id.field2_file);


                            // Field 2 gets the same choice among the four kinds, keyed on
                            // getShowfield2 and getField2type.
                            if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textbox")) {
                                showfield2 = true;
                                field2type_text = true;
                                showfield2_2_textbox.setVisibility(View.VISIBLE);
                                showfield2_textbox.setHint(Constant.OP.get(i).getField2label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField2datatype().equals("ALPHANUMERIC")){
                                    showfield2_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField2datatype().equals("NUMERIC")) {
                                        showfield2_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield2_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                            } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textboxmultiline")) {
                                showfield2 = true;
                                field2type_multiline = true;
                                showfield2_2_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield2_textboxmultiline.setHint(Constant.OP.get(i).getField2label());
                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                            } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("dropdown")) {
                                showfield2 = true;
                                field2type_down = true;
                                showfield2_2_dropdown.setVisibility(View.VISIBLE);
                                // The label doubles as the dropdown prompt stored in select_drop2.
                                select_drop2 = Constant.OP.get(i).getField2label();
                                showfield2_dropdown.setHint(select_drop2);
                                // The options load only when this field is a dropdown.
                                getArray2();
                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                            } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("file")) {
                                showfield2 = true;
                                field2type_file = true;
                                showfield2_2_file.setVisibility(View.VISIBLE);
                                showfield2_file.setHint(Constant.OP.get(i).getField2label());
                                // The image preview stays hidden until a file is picked.
                                field2_file.setVisibility(View.GONE);
                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                            } else {
                                // A hidden field has all four type flags cleared and all four
                                // containers gone.
                                showfield2 = false;
                                field2type_text = false;
                                showfield2_2_textbox.setVisibility(View.GONE);
                                field2type_multiline = false;
                                showfield2_2_textboxmultiline.setVisibility(View.GONE);
                                field2type_down = false;
                                showfield2_2_dropdown.setVisibility(View.GONE);
                                field2type_file = false;
                                showfield2_2_file.setVisibility(View.GONE);
                            }



//                            textbox
                            showfield3_3_textbox = (LinearLayout) findViewById(R.id.showfield3_3_textbox);
                            showfield3_textbox = (EditText) findViewById(R.id.showfield3_textbox);
                            showfield3_textbox.setText("");
                            error_showfield3_textbox = (TextView) findViewById(R.id.error_showfield3_textbox);

//                            textboxmultiline
                            showfield3_3_textboxmultiline = (LinearLayout) findViewById(R.id.showfield3_3_textboxmultiline);
                            showfield3_textboxmultiline = (EditText) findViewById(R.id.showfield3_textboxmultiline);
                            showfield3_textboxmultiline.setText("");
                            error_showfield3_textboxmultiline = (TextView) findViewById(R.id.error_showfield3_textboxmultiline);

//                            dropdown
                            showfield3_3_dropdown = (LinearLayout) findViewById(R.id.showfield3_3_dropdown);
                            showfield3_dropdown = (EditText) findViewById(R.id.showfield3_dropdown);
                            showfield3_dropdown.setText("");
                            findViewById(R.id.showfield3_dropdown_search).setOnClickListener(this);

//                            file
                            showfield3_3_file = (LinearLayout) findViewById(R.id.showfield3_3_file);
                            showfield3_file = (TextView) findViewById(R.id.showfield3_file);
                            showfield3_file.setText("");
                            findViewById(R.id.showfield3_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield3_file_search).setOnClickListener(this);
                            field3_file = (ImageView) findViewById(R.id.field3_file);


                            // Field 3 gets the same kind selection. Only an exact "true" and a
                            // known type make it visible.
                            if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("textbox")) {
                                showfield3 = true;
                                field3type_text = true;
                                showfield3_3_textbox.setVisibility(View.VISIBLE);
                                showfield3_textbox.setHint(Constant.OP.get(i).getField3label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField3datatype().equals("ALPHANUMERIC")){
                                    showfield3_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField3datatype().equals("NUMERIC")) {
                                        showfield3_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield3_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field3ismandatory = Constant.OP.get(i).isField3ismandatory();
                            } else if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("textboxmultiline")) {
                                showfield3 = true;
                                field3type_multiline = true;
                                showfield3_3_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield3_textboxmultiline.setHint(Constant.OP.get(i).getField3label());
                                field3ismandatory = Constant.OP.get(i).isField3ismandatory();
                            } else if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("dropdown")) {
                                showfield3 = true;
                                field3type_down = true;
                                showfield3_3_dropdown.setVisibility(View.VISIBLE);
                                select_drop3 = Constant.OP.get(i).getField3label();
                                showfield3_dropdown.setHint(select_drop3);
                                // The dropdown options load only for the dropdown kind.
                                getArray3();
                                field3ismandatory = Constant.OP.get(i).isField3ismandatory();
                            } else if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("file")) {
                                showfield3 = true;
                                field3type_file = true;
                                showfield3_3_file.setVisibility(View.VISIBLE);
                                showfield3_file.setHint(Constant.OP.get(i).getField3label());
                                // The preview is hidden until a file is chosen.
                                field3_file.setVisibility(View.GONE);
                                field3ismandatory = Constant.OP.get(i).isField3ismandatory();
                            } else {
                                // All kinds of field 3 are hidden and their flags reset.
                                showfield3 = false;
                                field3type_text = false;
                                showfield3_3_textbox.setVisibility(View.GONE);
                                field3type_multiline = false;
                                showfield3_3_textboxmultiline.setVisibility(View.GONE);
                                field3type_down = false;
                                showfield3_3_dropdown.setVisibility(View.GONE);
                                field3type_file = false;
                                showfield3_3_file.setVisibility(View.GONE);
                            }


                            // Field 4 follows the same pattern. Clearing the text drops values
                            // left from the previous operator.
                            showfield4_4_textbox = (LinearLayout) findViewById(R.id.showfield4_4_textbox);
                            showfield4_textbox = (EditText) findViewById(R.id.showfield4_textbox);
                            showfield4_textbox.setText("");
                            error_showfield4_textbox = (TextView) findViewById(R.id.error_showfield4_textbox);

//                            textboxmultiline
                            showfield4_4_textboxmultiline = (LinearLayout) findViewById(R.id.showfield4_4_textboxmultiline);
                            showfield4_textboxmultiline = (EditText) findViewById(R.id.showfield4_textboxmultiline);
                            showfield4_textboxmultiline.setText("");
                            error_showfield4_textboxmultiline = (TextView) findViewById(R.id.error_showfield4_textboxmultiline);

//                            dropdown
                            showfield4_4_dropdown = (LinearLayout) findViewById(R.id.showfield4_4_dropdown);
                            showfield4_dropdown = (EditText) findViewById(R.id.showfield4_dropdown);
                            showfield4_dropdown.setText("");
                            findViewById(R.id.showfield4_dropdown_search).setOnClickListener(this);

//                            file
                            showfield4_4_file = (LinearLayout) findViewById(R.id.showfield4_4_file);
                            showfield4_file = (TextView) findViewById(R.id.showfield4_file);
                            showfield4_file.setText("");
                            findViewById(R.id.showfield4_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield4_file_search).setOnClickListener(this);
                            field4_file = (ImageView) findViewById(R.id.field4_file);


                            // Field 4 gets the same kind selection.
                            if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("textbox")) {
                                showfield4 = true;
                                field4type_text = true;
                                showfield4_4_textbox.setVisibility(View.VISIBLE);
                                showfield4_textbox.setHint(Constant.OP.get(i).getField4label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField4datatype().equals("ALPHANUMERIC")){
                                    showfield4_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField4datatype().equals("NUMERIC")) {
                                        showfield4_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield4_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field4ismandatory = Constant.OP.get(i).isField4ismandatory();
                            } else if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("textboxmultiline")) {
                                showfield4 = true;
                                field4type_multiline = true;
                                showfield4_4_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield4_textboxmultiline.setHint(Constant.OP.get(i).getField4label());
                                field4ismandatory = Constant.OP.get(i).isField4ismandatory();
                            } else if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("dropdown")) {
                                showfield4 = true;
                                field4type_down = true;
                                showfield4_4_dropdown.setVisibility(View.VISIBLE);
                                select_drop4 = Constant.OP.get(i).getField4label();
                                showfield4_dropdown.setHint(select_drop4);
                                // The dropdown options load only for the dropdown kind.
                                getArray4();
                                field4ismandatory = Constant.OP.get(i).isField4ismandatory();
                            } else if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("file")) {
                                showfield4 = true;
                                field4type_file = true;
                                showfield4_4_file.setVisibility(View.VISIBLE);
                                showfield4_file.setHint(Constant.OP.get(i).getField4label());
                                // The preview is hidden until a file is chosen.
                                field4_file.setVisibility(View.GONE);
                                field4ismandatory = Constant.OP.get(i).isField4ismandatory();
                            } else {
                                // All kinds of field 4 are hidden and their flags reset.
                                showfield4 = false;
                                field4type_text = false;
                                showfield4_4_textbox.setVisibility(View.GONE);
                                field4type_multiline = false;
                                showfield4_4_textboxmultiline.setVisibility(View.GONE);
                                field4type_down = false;
                                showfield4_4_dropdown.setVisibility(View.GONE);
                                field4type_file = false;
                                showfield4_4_file.setVisibility(View.GONE);
                            }


                            // Field 5 follows the same pattern.
                            showfield5_5_textbox = (LinearLayout) findViewById(R.id.showfield5_5_textbox);
                            showfield5_textbox = (EditText) findViewById(R.id.showfield5_textbox);
                            showfield5_textbox.setText("");
                            error_showfield5_textbox = (TextView) findViewById(R.id.error_showfield5_textbox);

//                            textboxmultiline
                            showfield5_5_textboxmultiline = (LinearLayout) findViewById(R.id.showfield5_5_textboxmultiline);
                            showfield5_textboxmultiline = (EditText) findViewById(R.id.showfield5_textboxmultiline);
                            showfield5_textboxmultiline.setText("");
                            error_showfield5_textboxmultiline = (TextView) findViewById(R.id.error_showfield5_textboxmultiline);

//                            dropdown
                            showfield5_5_dropdown = (LinearLayout) findViewById(R.id.showfield5_5_dropdown);
                            showfield5_dropdown = (EditText) findViewById(R.id.showfield5_dropdown);
                            showfield5_dropdown.setText("");
                            findViewById(R.id.showfield5_dropdown_search).setOnClickListener(this);

//                            file
                            showfield5_5_file = (LinearLayout) findViewById(R.id.showfield5_5_file);
                            showfield5_file = (TextView) findViewById(R.id.showfield5_file);
                            showfield5_file.setText("");
                            findViewById(R.id.showfield5_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield5_file_search).setOnClickListener(this);
                            field5_file = (ImageView) findViewById(R.id.field5_file);


                            // Field 5 gets the same kind selection.
                            if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("textbox")) {
                                showfield5 = true;
                                field5type_text = true;
                                showfield5_5_textbox.setVisibility(View.VISIBLE);
                                showfield5_textbox.setHint(Constant.OP.get(i).getField5label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField5datatype().equals("ALPHANUMERIC")){
                                    showfield5_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField5datatype().equals("NUMERIC")) {
                                        showfield5_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield5_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field5ismandatory = Constant.OP.get(i).isField5ismandatory();
                            } else if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("textboxmultiline")) {
                                showfield5 = true;
                                field5type_multiline = true;
                                showfield5_5_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield5_textboxmultiline.setHint(Constant.OP.get(i).getField5label());
                                field5ismandatory = Constant.OP.get(i).isField5ismandatory();
                            } else if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("dropdown")) {
                                showfield5 = true;
                                field5type_down = true;
                                showfield5_5_dropdown.setVisibility(View.VISIBLE);
                                select_drop5 = Constant.OP.get(i).getField5label();
                                showfield5_dropdown.setHint(select_drop5);
                                // The dropdown options load only for the dropdown kind.
                                getArray5();
                                field5ismandatory = Constant.OP.get(i).isField5ismandatory();
                            } else if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("file")) {
                                showfield5 = true;
                                field5type_file = true;
                                showfield5_5_file.setVisibility(View.VISIBLE);
                                showfield5_file.setHint(Constant.OP.get(i).getField5label());
                                // The preview is hidden until a file is chosen.
                                field5_file.setVisibility(View.GONE);
                                field5ismandatory = Constant.OP.get(i).isField5ismandatory();
                            } else {
                                // All kinds of field 5 are hidden and their flags reset.
                                showfield5 = false;
                                field5type_text = false;
                                showfield5_5_textbox.setVisibility(View.GONE);
                                field5type_multiline = false;
                                showfield5_5_textboxmultiline.setVisibility(View.GONE);
                                field5type_down = false;
                                showfield5_5_dropdown.setVisibility(View.GONE);
                                field5type_file = false;
                                showfield5_5_file.setVisibility(View.GONE);
                            }






                            // Field 6 follows the same pattern.
                            showfield6_6_textbox = (LinearLayout) findViewById(R.id.showfield6_6_textbox);
                            showfield6_textbox = (EditText) findViewById(R.id.showfield6_textbox);
                            showfield6_textbox.setText("");
                            error_showfield6_textbox = (TextView) findViewById(R.id.error_showfield6_textbox);

//                            textboxmultiline
                            showfield6_6_textboxmultiline = (LinearLayout) findViewById(R.id.showfield6_6_textboxmultiline);
                            showfield6_textboxmultiline = (EditText) findViewById(R.id.showfield6_textboxmultiline);
                            showfield6_textboxmultiline.setText("");
                            error_showfield6_textboxmultiline = (TextView) findViewById(R.id.error_showfield6_textboxmultiline);

//                            dropdown
                            showfield6_6_dropdown = (LinearLayout) findViewById(R.id.showfield6_6_dropdown);
                            showfield6_dropdown = (EditText) findViewById(R.id.showfield6_dropdown);
                            showfield6_dropdown.setText("");
                            findViewById(R.id.showfield6_dropdown_search).setOnClickListener(this);

//                            file
                            showfield6_6_file = (LinearLayout) findViewById(R.id.showfield6_6_file);
                            showfield6_file = (TextView) findViewById(R.id.showfield6_file);
                            showfield6_file.setText("");
                            findViewById(R.id.showfield6_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield6_file_search).setOnClickListener(this);
                            field6_file = (ImageView) findViewById(R.id.field6_file);


                            // Field 6 gets the same kind selection.
                            if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("textbox")) {
                                showfield6 = true;
                                field6type_text = true;
                                showfield6_6_textbox.setVisibility(View.VISIBLE);
                                showfield6_textbox.setHint(Constant.OP.get(i).getField6label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField6datatype().equals("ALPHANUMERIC")){
                                    showfield6_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField6datatype().equals("NUMERIC")) {
                                        showfield6_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield6_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field6ismandatory = Constant.OP.get(i).isField6ismandatory();
                            } else if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("textboxmultiline")) {
                                showfield6 = true;
                                field6type_multiline = true;
                                showfield6_6_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield6_textboxmultiline.setHint(Constant.OP.get(i).getField6label());
                                field6ismandatory = Constant.OP.get(i).isField6ismandatory();
                            } else if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("dropdown")) {
                                showfield6 = true;
                                field6type_down = true;
                                showfield6_6_dropdown.setVisibility(View.VISIBLE);
                                select_drop6 = Constant.OP.get(i).getField6label();
                                showfield6_dropdown.setHint(select_drop6);
                                // The dropdown options load only for the dropdown kind.
                                getArray6();
                                field6ismandatory = Constant.OP.get(i).isField6ismandatory();
                            } else if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("file")) {
                                showfield6 = true;
                                field6type_file = true;
                                showfield6_6_file.setVisibility(View.VISIBLE);
                                showfield6_file.setHint(Constant.OP.get(i).getField6label());
                                // The preview is hidden until a file is chosen.
                                field6_file.setVisibility(View.GONE);
                                field6ismandatory = Constant.OP.get(i).isField6ismandatory();
                            } else {
                                // All kinds of field 6 are hidden and their flags reset.
                                showfield6 = false;
                                field6type_text = false;
                                showfield6_6_textbox.setVisibility(View.GONE);
                                field6type_multiline = false;
                                showfield6_6_textboxmultiline.setVisibility(View.GONE);
                                field6type_down = false;
                                showfield6_6_dropdown.setVisibility(View.GONE);
                                field6type_file = false;
                                showfield6_6_file.setVisibility(View.GONE);
                            }



                            // Field 7 follows the same pattern.
                            showfield7_7_textbox = (LinearLayout) findViewById(R.id.showfield7_7_textbox);
                            showfield7_textbox = (EditText) findViewById(R.id.showfield7_textbox);
                            showfield7_textbox.setText("");
                            error_showfield7_textbox = (TextView) findViewById(R.id.error_showfield7_textbox);

//                            textboxmultiline
                            showfield7_7_textboxmultiline = (LinearLayout) findViewById(R.id.showfield7_7_textboxmultiline);
                            showfield7_textboxmultiline = (EditText) findViewById(R.id.showfield7_textboxmultiline);
                            showfield7_textboxmultiline.setText("");
                            error_showfield7_textboxmultiline = (TextView) findViewById(R.id.error_showfield7_textboxmultiline);

//                            dropdown
                            showfield7_7_dropdown = (LinearLayout) findViewById(R.id.showfield7_7_dropdown);
                            showfield7_dropdown = (EditText) findViewById(R.id.showfield7_dropdown);
                            showfield7_dropdown.setText("");
                            findViewById(R.id.showfield7_dropdown_search).setOnClickListener(this);

//                            file
                            showfield7_7_file = (LinearLayout) findViewById(R.id.showfield7_7_file);
                            showfield7_file = (TextView) findViewById(R.id.showfield7_file);
                            showfield7_file.setText("");
                            findViewById(R.id.showfield7_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield7_file_search).setOnClickListener(this);
                            field7_file = (ImageView) findViewById(R.id.field7_file);


                            // Field 7 gets the same kind selection.
                            if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("textbox")) {
                                showfield7 = true;
                                field7type_text = true;
                                showfield7_7_textbox.setVisibility(View.VISIBLE);
                                showfield7_textbox.setHint(Constant.OP.get(i).getField7label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField7datatype().equals("ALPHANUMERIC")){
                                    showfield7_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField7datatype().equals("NUMERIC")) {
                                        showfield7_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield7_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field7ismandatory = Constant.OP.get(i).isField7ismandatory();
                            } else if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("textboxmultiline")) {
                                showfield7 = true;
                                field7type_multiline = true;
                                showfield7_7_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield7_textboxmultiline.setHint(Constant.OP.get(i).getField7label());
                                field7ismandatory = Constant.OP.get(i).isField7ismandatory();
                            } else if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("dropdown")) {
                                showfield7 = true;
                                field7type_down = true;
                                showfield7_7_dropdown.setVisibility(View.VISIBLE);
                                select_drop7 = Constant.OP.get(i).getField7label();
                                showfield7_dropdown.setHint(select_drop7);
                                // The dropdown options load only for the dropdown kind.
                                getArray7();
                                field7ismandatory = Constant.OP.get(i).isField7ismandatory();
                            } else if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("file")) {
                                showfield7 = true;
                                field7type_file = true;
                                showfield7_7_file.setVisibility(View.VISIBLE);
                                showfield7_file.setHint(Constant.OP.get(i).getField7label());
                                // The preview is hidden until a file is chosen.
                                field7_file.setVisibility(View.GONE);
                                field7ismandatory = Constant.OP.get(i).isField7ismandatory();
                            } else {
                                // All kinds of field 7 are hidden and their flags reset.
                                showfield7 = false;
                                field7type_text = false;
                                showfield7_7_textbox.setVisibility(View.GONE);
                                field7type_multiline = false;
                                showfield7_7_textboxmultiline.setVisibility(View.GONE);
                                field7type_down = false;
                                showfield7_7_dropdown.setVisibility(View.GONE);
                                field7type_file = false;
                                showfield7_7_file.setVisibility(View.GONE);
                            }




                            // Field 8 follows the same pattern.
                            showfield8_8_textbox = (LinearLayout) findViewById(R.id.showfield8_8_textbox);
                            showfield8_textbox = (EditText) findViewById(R.id.showfield8_textbox);
                            showfield8_textbox.setText("");
                            error_showfield8_textbox = (TextView) findViewById(R.id.error_showfield8_textbox);

//                            textboxmultiline
                            showfield8_8_textboxmultiline = (LinearLayout) findViewById(R.id.showfield8_8_textboxmultiline);
                            showfield8_textboxmultiline = (EditText) findViewById(R.id.showfield8_textboxmultiline);
                            showfield8_textboxmultiline.setText("");
                            error_showfield8_textboxmultiline = (TextView) findViewById(R.id.error_showfield8_textboxmultiline);

//                            dropdown
                            showfield8_8_dropdown = (LinearLayout) findViewById(R.id.showfield8_8_dropdown);
                            showfield8_dropdown = (EditText) findViewById(R.id.showfield8_dropdown);
                            showfield8_dropdown.setText("");
                            findViewById(R.id.showfield8_dropdown_search).setOnClickListener(this);

//                            file
                            showfield8_8_file = (LinearLayout) findViewById(R.id.showfield8_8_file);
                            showfield8_file = (TextView) findViewById(R.id.showfield8_file);
                            showfield8_file.setText("");
                            findViewById(R.id.showfield8_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield8_file_search).setOnClickListener(this);
                            field8_file = (ImageView) findViewById(R.id.field8_file);


                            // Field 8 gets the same kind selection.
                            if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("textbox")) {
                                showfield8 = true;
                                field8type_text = true;
                                showfield8_8_textbox.setVisibility(View.VISIBLE);
                                showfield8_textbox.setHint(Constant.OP.get(i).getField8label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField8datatype().equals("ALPHANUMERIC")){
                                    showfield8_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField8datatype().equals("NUMERIC")) {
                                        showfield8_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield8_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field8ismandatory = Constant.OP.get(i).isField8ismandatory();
                            } else if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("textboxmultiline")) {
                                showfield8 = true;
                                field8type_multiline = true;
                                showfield8_8_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield8_textboxmultiline.setHint(Constant.OP.get(i).getField8label());
                                field8ismandatory = Constant.OP.get(i).isField8ismandatory();
                            } else if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("dropdown")) {
                                showfield8 = true;
                                field8type_down = true;
                                showfield8_8_dropdown.setVisibility(View.VISIBLE);
                                select_drop8 = Constant.OP.get(i).getField8label();
                                showfield8_dropdown.setHint(select_drop8);
                                // The dropdown options load only for the dropdown kind.
                                getArray8();
                                field8ismandatory = Constant.OP.get(i).isField8ismandatory();
                            } else if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("file")) {
                                showfield8 = true;
                                field8type_file = true;
                                showfield8_8_file.setVisibility(View.VISIBLE);
                                showfield8_file.setHint(Constant.OP.get(i).getField8label());
                                // The preview is hidden until a file is chosen.
                                field8_file.setVisibility(View.GONE);
                                field8ismandatory = Constant.OP.get(i).isField8ismandatory();
                            } else {
                                // All kinds of field 8 are hidden and their flags reset.
                                showfield8 = false;
                                field8type_text = false;
                                showfield8_8_textbox.setVisibility(View.GONE);
                                field8type_multiline = false;
                                showfield8_8_textboxmultiline.setVisibility(View.GONE);
                                field8type_down = false;
                                showfield8_8_dropdown.setVisibility(View.GONE);
                                field8type_file = false;
                                showfield8_8_file.setVisibility(View.GONE);
                            }





                            // Field 9 follows the same pattern.
                            showfield9_9_textbox = (LinearLayout) findViewById(R.id.showfield9_9_textbox);
                            showfield9_textbox = (EditText) findViewById(R.id.showfield9_textbox);
                            showfield9_textbox.setText("");
                            error_showfield9_textbox = (TextView) findViewById(R.id.error_showfield9_textbox);

//                            textboxmultiline
                            showfield9_9_textboxmultiline = (LinearLayout) findViewById(R.id.showfield9_9_textboxmultiline);
                            showfield9_textboxmultiline = (EditText) findViewById(R.id.showfield9_textboxmultiline);
                            showfield9_textboxmultiline.setText("");
                            error_showfield9_textboxmultiline = (TextView) findViewById(R.id.error_showfield9_textboxmultiline);

//                            dropdown
                            showfield9_9_dropdown = (LinearLayout) findViewById(R.id.showfield9_9_dropdown);
                            showfield9_dropdown = (EditText) findViewById(R.id.showfield9_dropdown);
                            showfield9_dropdown.setText("");
                            findViewById(R.id.showfield9_dropdown_search).setOnClickListener(this);

//                            file
                            showfield9_9_file = (LinearLayout) findViewById(R.id.showfield9_9_file);
                            showfield9_file = (TextView) findViewById(R.id.showfield9_file);
                            showfield9_file.setText("");
                            findViewById(R.id.showfield9_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield9_file_search).setOnClickListener(this);
                            field9_file = (ImageView) findViewById(R.id.field9_file);


                            // Field 9 gets the same kind selection.
                            if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("textbox")) {
                                showfield9 = true;
                                field9type_text = true;
                                showfield9_9_textbox.setVisibility(View.VISIBLE);
                                showfield9_textbox.setHint(Constant.OP.get(i).getField9label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField9datatype().equals("ALPHANUMERIC")){
                                    showfield9_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField9datatype().equals("NUMERIC")) {
                                        showfield9_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield9_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field9ismandatory = Constant.OP.get(i).isField9ismandatory();
                            } else if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("textboxmultiline")) {
                                showfield9 = true;
                                field9type_multiline = true;
                                showfield9_9_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield9_textboxmultiline.setHint(Constant.OP.get(i).getField9label());
                                field9ismandatory = Constant.OP.get(i).isField9ismandatory();
                            } else if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("dropdown")) {
                                showfield9 = true;
                                field9type_down = true;
                                showfield9_9_dropdown.setVisibility(View.VISIBLE);
                                select_drop9 = Constant.OP.get(i).getField9label();
                                showfield9_dropdown.setHint(select_drop9);
                                // The dropdown options load only for the dropdown kind.
                                getArray9();
                                field9ismandatory = Constant.OP.get(i).isField9ismandatory();
                            } else if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("file")) {
                                showfield9 = true;
                                field9type_file = true;
                                showfield9_9_file.setVisibility(View.VISIBLE);
                                showfield9_file.setHint(Constant.OP.get(i).getField9label());
                                // The preview is hidden until a file is chosen.
                                field9_file.setVisibility(View.GONE);
                                field9ismandatory = Constant.OP.get(i).isField9ismandatory();
                            } else {
                                // All kinds of field 9 are hidden and their flags reset.
                                showfield9 = false;
                                field9type_text = false;
                                showfield9_9_textbox.setVisibility(View.GONE);
                                field9type_multiline = false;
                                showfield9_9_textboxmultiline.setVisibility(View.GONE);
                                field9type_down = false;
                                showfield9_9_dropdown.setVisibility(View.GONE);
                                field9type_file = false;
                                showfield9_9_file.setVisibility(View.GONE);
                            }




                            // Field 10 follows the same pattern and is the last extra field.
                            showfield10_10_textbox = (LinearLayout) findViewById(R.id.showfield10_10_textbox);
                            showfield10_textbox = (EditText) findViewById(R.id.showfield10_textbox);
                            showfield10_textbox.setText("");
                            error_showfield10_textbox = (TextView) findViewById(R.id.error_showfield10_textbox);

//                            textboxmultiline
                            showfield10_10_textboxmultiline = (LinearLayout) findViewById(R.id.showfield10_10_textboxmultiline);
                            showfield10_textboxmultiline = (EditText) findViewById(R.id.showfield10_textboxmultiline);
                            showfield10_textboxmultiline.setText("");
                            error_showfield10_textboxmultiline = (TextView) findViewById(R.id.error_showfield10_textboxmultiline);

//                            dropdown
                            showfield10_10_dropdown = (LinearLayout) findViewById(R.id.showfield10_10_dropdown);
                            showfield10_dropdown = (EditText) findViewById(R.id.showfield10_dropdown);
                            showfield10_dropdown.setText("");
                            findViewById(R.id.showfield10_dropdown_search).setOnClickListener(this);

//                            file
                            showfield10_10_file = (LinearLayout) findViewById(R.id.showfield10_10_file);
                            showfield10_file = (TextView) findViewById(R.id.showfield10_file);
                            showfield10_file.setText("");
                            findViewById(R.id.showfield10_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield10_file_search).setOnClickListener(this);
                            field10_file = (ImageView) findViewById(R.id.field10_file);


                            // Field 10 gets the same kind selection.
                            if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("textbox")) {
                                showfield10 = true;
                                field10type_text = true;
                                showfield10_10_textbox.setVisibility(View.VISIBLE);
                                showfield10_textbox.setHint(Constant.OP.get(i).getField10label());
                                // An unrecognised data type falls back to plain text.
                                if(Constant.OP.get(i).getField10datatype().equals("ALPHANUMERIC")){
                                    showfield10_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField10datatype().equals("NUMERIC")) {
                                        showfield10_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield10_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                field10ismandatory = Constant.OP.get(i).isField10ismandatory();
                            } else if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("textboxmultiline")) {
                                showfield10 = true;
                                field10type_multiline = true;
                                showfield10_10_textboxmultiline.setVisibility(View.VISIBLE);
                                showfield10_textboxmultiline.setHint(Constant.OP.get(i).getField10label());
                                field10ismandatory = Constant.OP.get(i).isField10ismandatory();
                            } else if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("dropdown")) {
                                showfield10 = true;
                                field10type_down = true;
                                showfield10_10_dropdown.setVisibility(View.VISIBLE);
                                select_drop10 = Constant.OP.get(i).getField10label();
                                showfield10_dropdown.setHint(select_drop10);
                                // The dropdown options load only for the dropdown kind.
                                getArray10();
                                field10ismandatory = Constant.OP.get(i).isField10ismandatory();
                            } else if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("file")) {
                                showfield10 = true;
                                field10type_file = true;
                                showfield10_10_file.setVisibility(View.VISIBLE);
                                showfield10_file.setHint(Constant.OP.get(i).getField10label());
                                // The preview is hidden until a file is chosen.
                                field10_file.setVisibility(View.GONE);
                                field10ismandatory = Constant.OP.get(i).isField10ismandatory();
                            } else {
                                // All kinds of field 10 are hidden and their flags reset.
                                showfield10 = false;
                                field10type_text = false;
                                showfield10_10_textbox.setVisibility(View.GONE);
                                field10type_multiline = false;
                                showfield10_10_textboxmultiline.setVisibility(View.GONE);
                                field10type_down = false;
                                showfield10_10_dropdown.setVisibility(View.GONE);
                                field10type_file = false;
                                showfield10_10_file.setVisibility(View.GONE);
                            }



                            // Error messages are built from the labels for every field, shown or
                            // not. For example, a label "Account No" gives "invalid Account No",
                            // and a null label gives "invalid null".
                            invalidnumber = "invalid " + Constant.OP.get(i).getMnlabel();
                            invalidamt = "invalid " + Constant.OP.get(i).getAmtlabel();
                            invalidf1 = "invalid " + Constant.OP.get(i).getField1label();
                            invalidf2 = "invalid " + Constant.OP.get(i).getField2label();
                            invalidf3 = "invalid " + Constant.OP.get(i).getField3label();
                            invalidf4 = "invalid " + Constant.OP.get(i).getField4label();
                            invalidf5 = "invalid " + Constant.OP.get(i).getField5label();
                            invalidf6 = "invalid " + Constant.OP.get(i).getField6label();
                            invalidf7 = "invalid " + Constant.OP.get(i).getField7label();
                            invalidf8 = "invalid " + Constant.OP.get(i).getField8label();
                            invalidf9 = "invalid " + Constant.OP.get(i).getField9label();
                            invalidf10 = "invalid " + Constant.OP.get(i).getField10label();

                            // Fetch-bill operators must view the bill before paying. The amount
                            // input, its error and the recharge button are hidden, and the bill
                            // view is shown in their place.
                            enablefetchbill = Constant.OP.get(i).isEnablefetchbill();
                            if (enablefetchbill) {
                                findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                                findViewById(R.id.Amt).setVisibility(View.GONE);
                                // The amount error is hidden only on the fetch-bill path. The
                                // other path leaves its visibility unchanged.
                                findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.view_bill).setVisibility(View.GONE);
                                findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // This runs for every operator, even when none matched. The customer-number view shows
            // only on the Electricity flow when the session setting is exactly "true".
            if (session.getShowElectNo().equals("true") && Type.equals("Electricity")) {
                findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
            } else{
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }

        } catch (Exception e)
        {
            // Any failure during setup, including a null value reaching one of the equals calls
            // above, ends here. The remaining fields stay as they were.
            e.printStackTrace();
            // The log line is tagged with TAG and "UI" so this failure can be told apart in
            // Crashlytics from other failures recorded by this screen.
            FirebaseCrashlytics.getInstance().log(TAG+"UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
