/*
 * Renders a payment form whose layout comes from the Constant.OP record whose provider code
 * matches the opCode extra. It collects a number, an amount and up to ten extra fields, then
 * submits them as a bill lookup or as a payment. onCreate binds views and reads extras, then
 * loadUI shows each extra field as a textbox, multiline box, searchable dropdown or file picker
 * and records the chosen kind in per-field flags. onClick runs the validators in a fixed chain and
 * calls either getViewBill, whose reply arrives in onStatus, or, after a confirmation dialog,
 * onRechargeCall, which opens TransactionPinActivity or posts a request answered in onRecharge.
 * Dropdown picks land in dropN, picked images and files in fieldN_file_base64, and a fetched
 * bill's raw response in VIEWBILLDATA_JSON; all are read again when a request is built, so loadUI
 * must run before any validator or FieldN_Value call.
 */
package com.dorrabex.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.FieldEightContent;
import com.dorrabex.model.FieldNineContent;
import com.dorrabex.model.FieldSevenContent;
import com.dorrabex.model.FieldSixContent;
import com.dorrabex.model.FieldTenContent;
import com.dorrabex.model.ItemData;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.requestmanager.RechargeRequest;
import com.dorrabex.requestmanager.ViewBillRequest;
import com.dorrabex.secure.PinListener;
import com.dorrabex.secure.TransactionPinActivity;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.imagepicker.ImagePicker;
import fancydialog.FancyAlertDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DyanmicActivity extends AppCompatActivity implements  View.OnClickListener, RechargeListener, RequestListener, PinListener {
    /**
     * Request codes for the camera pickers (10x) and the PDF pickers (11x) of the ten extra
     * fields. onClick passes the same numbers to the pickers and onActivityResult compares against
     * them, but both write them as literals. A change to a code here therefore has to be repeated
     * by hand in both of those methods, or results stop reaching their field.
     */
    public static final int CAPTURE_FILE_REQUEST_CODE_1 = 111;
    public static final int CAPTURE_FILE_REQUEST_CODE_10 = 1110;
    public static final int CAPTURE_FILE_REQUEST_CODE_2 = 112;
    public static final int CAPTURE_FILE_REQUEST_CODE_3 = 113;
    public static final int CAPTURE_FILE_REQUEST_CODE_4 = 114;
    public static final int CAPTURE_FILE_REQUEST_CODE_5 = 115;
    public static final int CAPTURE_FILE_REQUEST_CODE_6 = 116;
    public static final int CAPTURE_FILE_REQUEST_CODE_7 = 117;
    public static final int CAPTURE_FILE_REQUEST_CODE_8 = 118;
    public static final int CAPTURE_FILE_REQUEST_CODE_9 = 119;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_1 = 101;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_10 = 1010;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_2 = 102;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_3 = 103;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_4 = 104;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_5 = 105;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_6 = 106;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_7 = 107;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_8 = 108;
    public static final int CAPTURE_IMAGE_REQUEST_CODE_9 = 109;
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final String TAG = "DyanmicActivity";
    /**
     * Set to this activity at the start of onCreate. Dialogs, toasts and list adapters are built
     * on it, and onRechargeCall casts it back to Activity to start the PIN screen and apply the
     * slide transition.
     */
    public Context CONTEXT;
    /**
     * Search box of whichever dropdown dialog was opened most recently. Every createCustomDialogN
     * call reassigns it to the box inside its own freshly inflated layout, so it refers to one
     * dialog at a time and earlier dialogs keep their own listeners.
     */
    public EditText SEARCH_FIELD;
    /**
     * Names listed in dropdown 1's dialog. getArray1 replaces it with every name for opCode, and a
     * non-empty search replaces it again with the filtered subset, so after each keystroke it
     * matches the rows on screen and a tapped position can be read from it directly.
     */
    public ArrayList<String> _array_1;
    public ArrayList<String> _array_10;
    public ArrayList<String> _array_2;
    public ArrayList<String> _array_3;
    public ArrayList<String> _array_4;
    public ArrayList<String> _array_5;
    public ArrayList<String> _array_6;
    public ArrayList<String> _array_7;
    public ArrayList<String> _array_8;
    public ArrayList<String> _array_9;
    public TextView addinfo;
    public TextView amt;
    /**
     * Adapters created when each dialog opens. As soon as the user types in the search box the
     * list view is handed a new adapter over the new name list, so these objects stop being the
     * ones the list displays.
     */
    public ArrayAdapter<String> arrayAdapter_1;
    public ArrayAdapter<String> arrayAdapter_10;
    public ArrayAdapter<String> arrayAdapter_2;
    public ArrayAdapter<String> arrayAdapter_3;
    public ArrayAdapter<String> arrayAdapter_4;
    public ArrayAdapter<String> arrayAdapter_5;
    public ArrayAdapter<String> arrayAdapter_6;
    public ArrayAdapter<String> arrayAdapter_7;
    public ArrayAdapter<String> arrayAdapter_8;
    public ArrayAdapter<String> arrayAdapter_9;
    /**
     * Bill summary views bound in onCreate. onStatus fills them from the first bill of a
     * successful lookup, or hides some of them when the server left the matching value out.
     */
    public TextView b;
    public TextView balance;
    public TextView bill_no;
    public TextView bill_number;
    public TextView billdate;
    public TextView billperiod;
    public AlertDialog.Builder builder;
    public Common common;
    public CoordinatorLayout coordinatorLayout;
    public TextView cust_name;
    /**
     * Value, not display name, of the entry picked in dropdown 1. The dialog's item click sets it
     * and Field1_Value returns it; it stays null until an entry has been tapped.
     */
    public String drop1;
    public String drop10;
    public String drop2;
    public String drop3;
    public String drop4;
    public String drop5;
    public String drop6;
    public String drop7;
    public String drop8;
    public String drop9;
    public TextView du;
    /**
     * Error labels for the extra text inputs, bound in loadUI. Missing required values are
     * reported through SweetAlertDialog popups in validatedFieldN rather than through these
     * labels.
     */
    public TextView error_showfield10_textbox;
    public TextView error_showfield10_textboxmultiline;
    public TextView error_showfield1_textbox;
    public TextView error_showfield1_textboxmultiline;
    public TextView error_showfield2_textbox;
    public TextView error_showfield2_textboxmultiline;
    public TextView error_showfield3_textbox;
    public TextView error_showfield3_textboxmultiline;
    public TextView error_showfield4_textbox;
    public TextView error_showfield4_textboxmultiline;
    public TextView error_showfield5_textbox;
    public TextView error_showfield5_textboxmultiline;
    public TextView error_showfield6_textbox;
    public TextView error_showfield6_textboxmultiline;
    public TextView error_showfield7_textbox;
    public TextView error_showfield7_textboxmultiline;
    public TextView error_showfield8_textbox;
    public TextView error_showfield8_textboxmultiline;
    public TextView error_showfield9_textbox;
    public TextView error_showfield9_textboxmultiline;
    public TextView errorinputAmount;
    public TextView errormnlabel;
    public TextView errormnno;
    /**
     * Preview images for camera picks. loadUI hides them for file-type fields, and
     * onActivityResult still loads the chosen picture into them so that the drawable can be read
     * back as a Bitmap and encoded.
     */
    public ImageView field10_file;
    public ImageView field1_file;
    public ImageView field2_file;
    public ImageView field3_file;
    public ImageView field4_file;
    public ImageView field5_file;
    public ImageView field6_file;
    public ImageView field7_file;
    public ImageView field8_file;
    public ImageView field9_file;
    public ImageView icon_img;
    public EditText inputAmount;
    public TextView input_op;
    public ListView list_1;
    public ListView list_10;
    public ListView list_2;
    public ListView list_3;
    public ListView list_4;
    public ListView list_5;
    public ListView list_6;
    public ListView list_7;
    public ListView list_8;
    public ListView list_9;
    public Uri mCameraUri;
    public TextView marqueetext;
    public TextView max;
    public EditText mnlabel;
    public EditText mnno;
    public TextView note;
    public Spinner operator;
    public ArrayList<ItemData> oplist;
    public TextView p;
    /**
     * Progress dialog made non-cancellable in onCreate, so the user cannot dismiss it with the
     * back key. showDialog raises it before each network request, and onStatus or onRecharge
     * dismisses it when the listener answers.
     */
    public ProgressDialog pDialog;
    public TextView pp;
    public Button recharge;
    /**
     * Both listener fields are set to this activity in onCreate and handed to the request
     * singletons, which report back through onRecharge for payments and onStatus for bill lookups.
     */
    public RechargeListener rechargeListener;
    public RequestListener requestListener;
    /**
     * Label inside the most recently opened dropdown dialog that echoes the value of the entry the
     * user tapped.
     */
    public TextView select_value;
    public SessionManager session;
    /**
     * The four containers of extra field 10, one per input kind; fields 1 to 9 have the same four.
     * loadUI makes the container of the configured kind visible, or hides all four when the field
     * is not in use.
     */
    public LinearLayout showfield10_10_dropdown;
    public LinearLayout showfield10_10_file;
    public LinearLayout showfield10_10_textbox;
    public LinearLayout showfield10_10_textboxmultiline;
    /**
     * Shows the display name of the chosen dropdown entry. validatedField10 checks this text,
     * while the value sent to the server comes from drop10, so both are written together in the
     * item click.
     */
    public EditText showfield10_dropdown;
    public TextView showfield10_file;
    public EditText showfield10_textbox;
    public EditText showfield10_textboxmultiline;
    public LinearLayout showfield1_1_dropdown;
    public LinearLayout showfield1_1_file;
    public LinearLayout showfield1_1_textbox;
    public LinearLayout showfield1_1_textboxmultiline;
    public EditText showfield1_dropdown;
    public TextView showfield1_file;
    public EditText showfield1_textbox;
    public EditText showfield1_textboxmultiline;
    public LinearLayout showfield2_2_dropdown;
    public LinearLayout showfield2_2_file;
    public LinearLayout showfield2_2_textbox;
    public LinearLayout showfield2_2_textboxmultiline;
    public EditText showfield2_dropdown;
    public TextView showfield2_file;
    public EditText showfield2_textbox;
    public EditText showfield2_textboxmultiline;
    public LinearLayout showfield3_3_dropdown;
    public LinearLayout showfield3_3_file;
    public LinearLayout showfield3_3_textbox;
    public LinearLayout showfield3_3_textboxmultiline;
    public EditText showfield3_dropdown;
    public TextView showfield3_file;
    public EditText showfield3_textbox;
    public EditText showfield3_textboxmultiline;
    public LinearLayout showfield4_4_dropdown;
    public LinearLayout showfield4_4_file;
    public LinearLayout showfield4_4_textbox;
    public LinearLayout showfield4_4_textboxmultiline;
    public EditText showfield4_dropdown;
    public TextView showfield4_file;
    public EditText showfield4_textbox;
    public EditText showfield4_textboxmultiline;
    public LinearLayout showfield5_5_dropdown;
    public LinearLayout showfield5_5_file;
    public LinearLayout showfield5_5_textbox;
    public LinearLayout showfield5_5_textboxmultiline;
    public EditText showfield5_dropdown;
    public TextView showfield5_file;
    public EditText showfield5_textbox;
    public EditText showfield5_textboxmultiline;
    public LinearLayout showfield6_6_dropdown;
    public LinearLayout showfield6_6_file;
    public LinearLayout showfield6_6_textbox;
    public LinearLayout showfield6_6_textboxmultiline;
    public EditText showfield6_dropdown;
    public TextView showfield6_file;
    public EditText showfield6_textbox;
    public EditText showfield6_textboxmultiline;
    public LinearLayout showfield7_7_dropdown;
    public LinearLayout showfield7_7_file;
    public LinearLayout showfield7_7_textbox;
    public LinearLayout showfield7_7_textboxmultiline;
    public EditText showfield7_dropdown;
    public TextView showfield7_file;
    public EditText showfield7_textbox;
    public EditText showfield7_textboxmultiline;
    public LinearLayout showfield8_8_dropdown;
    public LinearLayout showfield8_8_file;
    public LinearLayout showfield8_8_textbox;
    public LinearLayout showfield8_8_textboxmultiline;
    public EditText showfield8_dropdown;
    public TextView showfield8_file;
    public EditText showfield8_textbox;
    public EditText showfield8_textboxmultiline;
    public LinearLayout showfield9_9_dropdown;
    public LinearLayout showfield9_9_file;
    public LinearLayout showfield9_9_textbox;
    public LinearLayout showfield9_9_textboxmultiline;
    public EditText showfield9_dropdown;
    public TextView showfield9_file;
    public EditText showfield9_textbox;
    public EditText showfield9_textboxmultiline;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public View view;
    /**
     * Copied from the matched operator record in loadUI. When true, the amount row and the pay
     * button start hidden, and onStatus brings the pay button back once a bill with an amount has
     * been received.
     */
    public boolean enablefetchbill=false;
    /**
     * Service type taken from the intent extras. It is compared with AppConfig.FASTag for input
     * types, with "Electricity" for the customer-number row, and with provider types in
     * reloadBalance. If the bundle lacks the key, the cast yields null and replaces this default.
     */
    public String Type="Recharge";
    /**
     * Operator name from the extras, shown in input_op, used as the confirmation dialog's subtitle
     * and written into the summary text for the PIN screen.
     */
    public String selectoperator ="";
    /**
     * opCode keys every lookup: the Constant.OP record in loadUI, the dropdown entries in
     * getArrayN and in the item clicks, and the OP request parameter. validateOP rejects a null or
     * empty value. url_icon loads the header icon and is forwarded to the PIN screen.
     */
    public String opCode ="",url_icon="",title="Pay";
    /**
     * Inclusive bounds on the trimmed length of the number, overwritten from the operator record.
     * With both set to 10, "98765" (5 characters) fails validateNumber and "9876543210" passes;
     * leading and trailing spaces are not counted.
     */
    public int mnlengthmin = 1 , mnlengthmax = 9 ;
    /**
     * Placeholder until loadUI sets it to "invalid " followed by the number label. Under Java
     * string concatenation a null label becomes the text "invalid null".
     */
    public String  invalidnumber = "invalid ";
    /**
     * Inclusive amount range, overwritten in loadUI. validateAmount compares the parsed input as a
     * double, so with 10 and 5000 both 10 and 5000 pass while 9.99 and 5000.5 fail.
     */
    public int  minamt=1,maxamt=100000;
    public String invalidamt = "invalid ";
    // custom fields
    public boolean showfield1=false,field1type_text=false,field1type_multiline=false,field1type_down=false,field1type_file=false;
    /**
     * Message that validatedField1 shows when field 1 is required but empty; loadUI rebuilds it
     * from the field's label for each operator.
     */
    public String invalidf1 = "invalid ";
    /**
     * Label of dropdown 1, used both as the hint of the form field and as the hint of the dialog's
     * search box.
     */
    public String select_drop1="";
    /**
     * Base64 content of a file-type field 1: a JPEG re-encoding of a camera picture or the raw
     * bytes of a picked PDF. It is null until onActivityResult stores a result, and a failed pick
     * leaves the previous value.
     */
    public String field1_file_base64 = null;
    /**
     * Mandatory flags are only ever read together with showfieldN, so a field that is not shown is
     * never checked even when its record marks it mandatory.
     */
    public boolean field1ismandatory=false,showfield2=false,field2type_text=false,field2type_multiline=false,field2type_down=false,field2type_file=false;
    public String invalidf2 = "invalid ";
    public String select_drop2="";
    public String field2_file_base64 = null;
    public boolean field2ismandatory=false,showfield3=false,field3type_text=false,field3type_multiline=false,field3type_down=false,field3type_file=false;
    public String invalidf3 = "invalid ";
    public String select_drop3="";
    public String field3_file_base64 = null;
    public boolean field3ismandatory=false,showfield4=false,field4type_text=false,field4type_multiline=false,field4type_down=false,field4type_file=false;
    public String invalidf4 = "invalid ";
    public String select_drop4="";
    public String field4_file_base64 = null;
    public boolean field4ismandatory=false,showfield5=false,field5type_text=false,field5type_multiline=false,field5type_down=false,field5type_file=false;
    public String invalidf5 = "invalid ";
    public String select_drop5="";
    public String field5_file_base64 = null;
    public boolean field5ismandatory=false,showfield6=false,field6type_text=false,field6type_multiline=false,field6type_down=false,field6type_file=false;
    public String invalidf6 = "invalid ";
    public String select_drop6="";
    public String field6_file_base64 = null;
    public boolean field6ismandatory=false,showfield7=false,field7type_text=false,field7type_multiline=false,field7type_down=false,field7type_file=false;
    public String invalidf7 = "invalid ";
    public String select_drop7="";
    public String field7_file_base64 = null;
    public boolean field7ismandatory=false,showfield8=false,field8type_text=false,field8type_multiline=false,field8type_down=false,field8type_file=false;
    public String invalidf8 = "invalid ";
    public String select_drop8="";
    public String field8_file_base64 = null;
    public boolean field8ismandatory=false,showfield9=false,field9type_text=false,field9type_multiline=false,field9type_down=false,field9type_file=false;
    public String invalidf9 = "invalid ";
    public String select_drop9="";
    public String field9_file_base64 = null;
    public boolean field9ismandatory=false,showfield10=false,field10type_text=false,field10type_multiline=false,field10type_down=false,field10type_file=false;
    public String invalidf10 = "invalid ";
    public String select_drop10="";
    public String field10_file_base64 = null;
    public boolean field10ismandatory=false;
    public PinListener pinListener = null;
    /**
     * Raw response of the last successful bill lookup, or empty when none was made. onRechargeCall
     * forwards it with the payment, either as an intent extra for the PIN screen or as a request
     * parameter.
     */
    public String  VIEWBILLDATA_JSON = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard closed on entry. The mode is set here before super.onCreate and once
        // more at the end of setup, because each successful requestFocus switches the window to
        // always-visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);

        try {
            // Adjusts the window and decor view for display cutouts through a throwaway
            // SessionManager; a separate instance is created for the rest of the screen a few
            // steps later.
            new SessionManager(DyanmicActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());
            CONTEXT =this;
            requestListener = this;
            rechargeListener = this;
            pinListener = this;
            // Stores this activity in the static AppConfig.MPIN field as a PinListener; PinAuth is
            // the callback this class provides for it.
            AppConfig.MPIN = this;
            // Extras are read only when a bundle exists. Each missing key turns its field into
            // null, replacing the default assigned in the declaration, and later comparisons and
            // the toolbar title receive that null.
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                Type = (String) bundle.get(AppConfig.SELECTTYPE);
                opCode =(String) bundle.get(AppConfig.OPCODE);
                url_icon = (String) bundle.get(AppConfig.OPICON);
                selectoperator = (String) bundle.get(AppConfig.OPNAME);
                title = (String) bundle.get(AppConfig.TITLE);
            }

            session = new SessionManager(CONTEXT);
            common = new Common(CONTEXT);
            pDialog = new ProgressDialog(this);
            pDialog.setCancelable(false);
            coordinatorLayout = findViewById(R.id.coordinatorprepaid);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            // getSupportActionBar returns the toolbar just installed by setSupportActionBar, which
            // is why the up arrow can be enabled right away.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            marqueetext =  findViewById(R.id.marqueetext);
            marqueetext.setSingleLine(true);
            // The app notice is parsed as HTML before display. setSelected(true) lets a
            // marquee-ellipsized TextView scroll without holding focus, and single-line mode keeps
            // it on one scrolling line.
            marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            marqueetext.setSelected(true);


            balance= findViewById(R.id.balance);
            // First balance refresh. loadUI calls reloadBalance again, so the figure shown matches
            // the session once setup has finished.
            reloadBalance();

            icon_img = findViewById(R.id.icon);
            // Loads the operator icon from url_icon. The payment confirmation dialog later reuses
            // this view's drawable as its image.
            ImageUtil.displayImage(icon_img,url_icon,null);


            input_op = findViewById(R.id.input_op);
            input_op.setText(selectoperator);

            mnlabel = findViewById(R.id.mnlabel);
            // Focus goes first to the number field and then to mnno. Each successful requestFocus
            // switches the keyboard to always-visible, which the SOFT_INPUT_STATE_ALWAYS_HIDDEN
            // call at the end of setup turns back.
            requestFocus(mnlabel);
            errormnlabel = findViewById(R.id.errormnlabel);
            // A single MyTextWatcher class serves the number, the amount and the customer number;
            // each instance remembers its view and branches on that view's id.
            mnlabel.addTextChangedListener(new MyTextWatcher(mnlabel));
            inputAmount = findViewById(R.id.input_amount);

            errorinputAmount = findViewById(R.id.errorinputAmount);

            note = findViewById(R.id.note);
            // Live amount checks and the pay button's amount label are driven from MyTextWatcher
            // while the user types.
            inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));


            mnno = findViewById(R.id.mnno);
            requestFocus(mnno);
            errormnno = findViewById(R.id.errormnno);
            mnno.addTextChangedListener(new MyTextWatcher(mnno));
            recharge = findViewById(R.id.recharge);
            // Both action buttons route to onClick, which switches on the view id; View Bill is
            // wired here and again further down.
            findViewById(R.id.recharge).setOnClickListener(this);
            findViewById(R.id.view_bill).setOnClickListener(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            /*bill*/
            bill_no = findViewById(R.id.ca_text);
            cust_name =  findViewById(R.id.bill_cust_name);
            bill_number =  findViewById(R.id.bill_number);
            amt =  findViewById(R.id.b_amt);
            billdate =  findViewById(R.id.billdate);
            billperiod =  findViewById(R.id.billperiod);
            b =  findViewById(R.id.b_status);
            du =  findViewById(R.id.b_due);
            max =  findViewById(R.id.b_max);
            p =  findViewById(R.id.ac_pay);
            pp =  findViewById(R.id.ac_part_ment);
            addinfo =  findViewById(R.id.addinfo);
            findViewById(R.id.view_bill).setOnClickListener(this);
            /*bill*/
            findViewById(R.id.txt).setVisibility(View.GONE);
            // loadUI comes last because it writes to views bound above, such as mnlabel,
            // inputAmount, note and the balance label.
            loadUI();

        } catch (Exception e) {
            // Any failure during setup is printed and sent to Crashlytics with the class tag. The
            // screen stays open with whatever had been configured before the exception.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    private void loadUI()
    {
        try {
            // The balance is refreshed every time the form is rebuilt, including after a payment,
            // when onRecharge has just stored the new balance in the session.
            reloadBalance();
            // Every operator record is scanned; each one whose provider code equals opCode and
            // whose isenabled is "true" configures the form. If several records match, the last
            // one's settings remain on screen.
            if(Constant.OP!=null&&Constant.OP.size()>0){
                for(int i=0;i<Constant.OP.size();i++)
                {
                    if(Constant.OP.get(i).getProvidercode().equals(opCode)) {
                        if(Constant.OP.get(i).getIsenabled().equals("true")) {
                            // The number label is shown as a hint, not as text, so it disappears
                            // once the user starts typing.
                            mnlabel.setHint(Constant.OP.get(i).getMnlabel());
                            mnlengthmin = Constant.OP.get(i).getMnlengthmin();
                            mnlengthmax = Constant.OP.get(i).getMnlengthmax();

                            // Only the exact strings ALPHANUMERIC and NUMERIC change the number's
                            // input type; any other datatype keeps the type set in the layout.
                            if(Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")){
                                mnlabel.setInputType(InputType.TYPE_CLASS_TEXT);
                            }else
                                if(Constant.OP.get(i).getMndatatype().equals("NUMERIC")) {
                                    mnlabel.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                            // For FASTag the input type is replaced by the capital-letters flag,
                            // overriding the datatype choice made just above.
                            if(Type.equals(AppConfig.FASTag)){
                                mnlabel.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }

                            // The amount hint and limits come from the record; validateAmount and
                            // the live watcher read minamt and maxamt from here.
                            inputAmount.setHint(Constant.OP.get(i).getAmtlabel());
                            minamt = Constant.OP.get(i).getMinamt();
                            maxamt = Constant.OP.get(i).getMaxamt();
                            // For a fixed-price operator the price is written into the amount
                            // field and the field is locked. Writing it runs MyTextWatcher, which
                            // validates the price and puts it on the pay button. Because
                            // onRecharge clears the amount before calling loadUI, this branch is
                            // what restores the price after a payment.
                            if (Constant.OP.get(i).getIsfixedprice().equals("true")) {
                                inputAmount.setText(Constant.OP.get(i).getPrice());
                                inputAmount.setFocusable(false);
                                inputAmount.setEnabled(false);
                                inputAmount.setCursorVisible(false);
                                inputAmount.setKeyListener(null);
                                inputAmount.setBackgroundColor(Color.TRANSPARENT);
                            }
                            // The operator note is shown as the hint of the note view.
                            note.setHint(Constant.OP.get(i).getNote());

                            // Field 1's views are bound and their texts cleared on every load, so
                            // when onRecharge or onRechargeCall calls loadUI the values typed for
                            // the last payment are wiped from the screen.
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
                            // Search and picker buttons get this activity as listener even when
                            // the field ends up hidden; onClick tells them apart by id.
                            findViewById(R.id.showfield1_dropdown_search).setOnClickListener(this);
                            showfield1_1_file = (LinearLayout) findViewById(R.id.showfield1_1_file);
                            showfield1_file = (TextView) findViewById(R.id.showfield1_file);
                            showfield1_file.setText("");
                            findViewById(R.id.showfield1_image_search).setOnClickListener(this);
                            findViewById(R.id.showfield1_file_search).setOnClickListener(this);
                            field1_file = (ImageView) findViewById(R.id.field1_file);


                            // The four branches pair showfield1 "true" with the exact type names
                            // textbox, textboxmultiline, dropdown and file. A record with
                            // showfield1 "true" but another type name lands in the final else, as
                            // does any showfield1 value other than "true".
                            if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textbox")) {
                                showfield1 = true;
                                field1type_text = true;
                                showfield1_1_textbox.setVisibility(View.VISIBLE);
                                // The label becomes the hint. The input type follows the datatype,
                                // and any value other than ALPHANUMERIC or NUMERIC falls back to
                                // plain text rather than leaving the layout's type.
                                showfield1_textbox.setHint(Constant.OP.get(i).getField1label());
                                if(Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")){
                                    showfield1_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                }else
                                    if(Constant.OP.get(i).getField1datatype().equals("NUMERIC")) {
                                        showfield1_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        showfield1_textbox.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                // Among the ten extra fields, only the field 1 textbox receives
                                // the FASTag capital-letters override.
                                if(Type.equals(AppConfig.FASTag)){
                                    showfield1_textbox.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                                }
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
                                select_drop1 = Constant.OP.get(i).getField1label();
                                showfield1_dropdown.setHint(select_drop1);
                                getArray1();
                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                            } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("file")) {
                                showfield1 = true;
                                field1type_file = true;
                                showfield1_1_file.setVisibility(View.VISIBLE);
                                showfield1_file.setHint(Constant.OP.get(i).getField1label());
                                field1_file.setVisibility(View.GONE);
                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                            }
                            else {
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
                            // Field 2 is set up exactly like field 1: views bound, texts cleared,
                            // search and picker buttons wired, then one branch chosen from
                            // showfield2 and field2type.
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


                            // Same four-way choice as for field 1, without the FASTag override.
                            // Only the textbox branch reads field2datatype, again defaulting to
                            // plain text for unknown values.
                            if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textbox")) {
                                showfield2 = true;
                                field2type_text = true;
                                showfield2_2_textbox.setVisibility(View.VISIBLE);
                                showfield2_textbox.setHint(Constant.OP.get(i).getField2label());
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
                                // getArray2 fills _array_2 from Constant.TWO, the list that
                                // belongs to field 2, keeping only entries whose id equals opCode.
                                select_drop2 = Constant.OP.get(i).getField2label();
                                showfield2_dropdown.setHint(select_drop2);
                                getArray2();
                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                            } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("file")) {
                                showfield2 = true;
                                field2type_file = true;
                                showfield2_2_file.setVisibility(View.VISIBLE);
                                showfield2_file.setHint(Constant.OP.get(i).getField2label());
                                // The preview is hidden; a picked PDF only sets the file name,
                                // while a camera pick also loads the picture into this hidden view
                                // to encode it.
                                field2_file.setVisibility(View.GONE);
                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                            } else {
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
                            // Field 3 repeats the same binding and clearing with its own views;
                            // the dropdown choices for it come from Constant.THREE.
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


                            // showfield3 must be the exact string "true", and field3type one of
                            // the four exact names; the first matching branch sets showfield3, one
                            // type flag and the mandatory flag.
                            if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("textbox")) {
                                showfield3 = true;
                                field3type_text = true;
                                showfield3_3_textbox.setVisibility(View.VISIBLE);
                                showfield3_textbox.setHint(Constant.OP.get(i).getField3label());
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
                                // The label is remembered in select_drop3 so the dialog's search
                                // box can show it as a hint.
                                select_drop3 = Constant.OP.get(i).getField3label();
                                showfield3_dropdown.setHint(select_drop3);
                                getArray3();
                                field3ismandatory = Constant.OP.get(i).isField3ismandatory();
                            } else if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("file")) {
                                showfield3 = true;
                                field3type_file = true;
                                showfield3_3_file.setVisibility(View.VISIBLE);
                                showfield3_file.setHint(Constant.OP.get(i).getField3label());
                                field3_file.setVisibility(View.GONE);
                                field3ismandatory = Constant.OP.get(i).isField3ismandatory();
                            } else {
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


                            // Field 4 follows the same pattern: bind, clear the visible texts and
                            // wire the buttons before choosing a branch.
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


                            // Textbox input type for field 4 comes from field4datatype, with plain
                            // text for anything other than NUMERIC.
                            if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("textbox")) {
                                showfield4 = true;
                                field4type_text = true;
                                showfield4_4_textbox.setVisibility(View.VISIBLE);
                                showfield4_textbox.setHint(Constant.OP.get(i).getField4label());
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
                                // getArray4 collects the field 4 names for opCode from
                                // Constant.FOUR.
                                getArray4();
                                field4ismandatory = Constant.OP.get(i).isField4ismandatory();
                            } else if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("file")) {
                                showfield4 = true;
                                field4type_file = true;
                                showfield4_4_file.setVisibility(View.VISIBLE);
                                showfield4_file.setHint(Constant.OP.get(i).getField4label());
                                field4_file.setVisibility(View.GONE);
                                field4ismandatory = Constant.OP.get(i).isField4ismandatory();
                            } else {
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


                            // Field 5 is bound and cleared like the others; because the texts are
                            // cleared here, a reload after a payment empties it as well.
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


                            // The textbox, multiline, dropdown and file branches set showfield5
                            // plus exactly one type flag and copy the mandatory setting from the
                            // record.
                            if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("textbox")) {
                                showfield5 = true;
                                field5type_text = true;
                                showfield5_5_textbox.setVisibility(View.VISIBLE);
                                showfield5_textbox.setHint(Constant.OP.get(i).getField5label());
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
                                // getArray5 builds the dropdown names for field 5 from
                                // Constant.FIVE.
                                getArray5();
                                field5ismandatory = Constant.OP.get(i).isField5ismandatory();
                            } else if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("file")) {
                                showfield5 = true;
                                field5type_file = true;
                                showfield5_5_file.setVisibility(View.VISIBLE);
                                showfield5_file.setHint(Constant.OP.get(i).getField5label());
                                field5_file.setVisibility(View.GONE);
                                field5ismandatory = Constant.OP.get(i).isField5ismandatory();
                            } else {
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






                            // Field 6 setup; its dropdown list comes from Constant.SIX, filtered
                            // by opCode.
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


                            // Same exact-string matching on showfield6 and field6type as for the
                            // earlier fields.
                            if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("textbox")) {
                                showfield6 = true;
                                field6type_text = true;
                                showfield6_6_textbox.setVisibility(View.VISIBLE);
                                showfield6_textbox.setHint(Constant.OP.get(i).getField6label());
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
                                // getArray6 prepares the names; the dialog rebuilds them from
                                // Constant.SIX on every open and every keystroke.
                                getArray6();
                                field6ismandatory = Constant.OP.get(i).isField6ismandatory();
                            } else if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("file")) {
                                showfield6 = true;
                                field6type_file = true;
                                showfield6_6_file.setVisibility(View.VISIBLE);
                                showfield6_file.setHint(Constant.OP.get(i).getField6label());
                                field6_file.setVisibility(View.GONE);
                                field6ismandatory = Constant.OP.get(i).isField6ismandatory();
                            } else {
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



                            // Field 7 setup with its own container, input, error label, search
                            // button and picker buttons.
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


                            // Field 7's branches mirror the others; a file-type field 7 becomes
                            // valid only after onActivityResult stores content for it.
                            if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("textbox")) {
                                showfield7 = true;
                                field7type_text = true;
                                showfield7_7_textbox.setVisibility(View.VISIBLE);
                                showfield7_textbox.setHint(Constant.OP.get(i).getField7label());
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
                                // getArray7 collects field 7 names from Constant.SEVEN for the
                                // current opCode.
                                getArray7();
                                field7ismandatory = Constant.OP.get(i).isField7ismandatory();
                            } else if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("file")) {
                                showfield7 = true;
                                field7type_file = true;
                                showfield7_7_file.setVisibility(View.VISIBLE);
                                showfield7_file.setHint(Constant.OP.get(i).getField7label());
                                field7_file.setVisibility(View.GONE);
                                field7ismandatory = Constant.OP.get(i).isField7ismandatory();
                            } else {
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




                            // Field 8 setup; the buttons are wired even if the field stays hidden.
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


                            // Field 8 uses the same four-way choice on showfield8 and field8type.
                            if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("textbox")) {
                                showfield8 = true;
                                field8type_text = true;
                                showfield8_8_textbox.setVisibility(View.VISIBLE);
                                showfield8_textbox.setHint(Constant.OP.get(i).getField8label());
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
                                // getArray8 collects field 8 names from Constant.EIGHT.
                                getArray8();
                                field8ismandatory = Constant.OP.get(i).isField8ismandatory();
                            } else if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("file")) {
                                showfield8 = true;
                                field8type_file = true;
                                showfield8_8_file.setVisibility(View.VISIBLE);
                                showfield8_file.setHint(Constant.OP.get(i).getField8label());
                                field8_file.setVisibility(View.GONE);
                                field8ismandatory = Constant.OP.get(i).isField8ismandatory();
                            } else {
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





                            // Field 9 setup, bound and cleared like the previous eight.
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


                            // Field 9 branches; the chosen type flag later steers validatedField9
                            // and Field9_Value.
                            if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("textbox")) {
                                showfield9 = true;
                                field9type_text = true;
                                showfield9_9_textbox.setVisibility(View.VISIBLE);
                                showfield9_textbox.setHint(Constant.OP.get(i).getField9label());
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
                                // getArray9 collects field 9 names from Constant.NINE.
                                getArray9();
                                field9ismandatory = Constant.OP.get(i).isField9ismandatory();
                            } else if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("file")) {
                                showfield9 = true;
                                field9type_file = true;
                                showfield9_9_file.setVisibility(View.VISIBLE);
                                showfield9_file.setHint(Constant.OP.get(i).getField9label());
                                field9_file.setVisibility(View.GONE);
                                field9ismandatory = Constant.OP.get(i).isField9ismandatory();
                            } else {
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




                            // Field 10 setup; its picker buttons use request codes 1010 and 1110
                            // in onClick.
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


                            // Field 10 branches, the last of the ten identical blocks.
                            if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("textbox")) {
                                showfield10 = true;
                                field10type_text = true;
                                showfield10_10_textbox.setVisibility(View.VISIBLE);
                                showfield10_textbox.setHint(Constant.OP.get(i).getField10label());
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
                                // getArray10 collects field 10 names from Constant.TEN.
                                getArray10();
                                field10ismandatory = Constant.OP.get(i).isField10ismandatory();
                            } else if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("file")) {
                                showfield10 = true;
                                field10type_file = true;
                                showfield10_10_file.setVisibility(View.VISIBLE);
                                showfield10_file.setHint(Constant.OP.get(i).getField10label());
                                field10_file.setVisibility(View.GONE);
                                field10ismandatory = Constant.OP.get(i).isField10ismandatory();
                            } else {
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



                            // Messages for the number, amount and all ten fields are built here
                            // for every matching record, including unused fields; an unused
                            // field's message is never shown because its validator returns before
                            // reaching it.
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

                            // Bill-fetch operators start with only the View Bill button visible;
                            // the pay button comes back through onStatus. Other operators show the
                            // amount row and the pay button straight away.
                            enablefetchbill = Constant.OP.get(i).isEnablefetchbill();
                            if (enablefetchbill) {
                                findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                                findViewById(R.id.Amt).setVisibility(View.GONE);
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
            // The customer-number row is shown only when the session flag is "true" and Type is
            // Electricity. validateCustomerNumber applies the same test, so the row and its check
            // appear and disappear together.
            if (session.getShowElectNo().equals("true") && Type.equals("Electricity")) {
                findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
            } else{
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }

        } catch (Exception e)
        {
            // A failure here leaves the fields configured up to that point; the remaining ones
            // keep their earlier state and flags.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }




        @Override
        public void onClick(View v) {
            try {

                // Dispatches on the id of the tapped view. Each case has its own try block, so a
                // failure inside one action is printed without reaching the outer Crashlytics
                // handler.
                switch (v.getId()) {
                    case R.id.view_bill:
                        try {
                            // The && chain stops at the first failing validator, so only one error
                            // is reported at a time, in the order operator, number, customer
                            // number, then fields 1 to 10. The amount is not checked because a
                            // bill lookup does not send one.
                            if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5()
                                    && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10()) {
                                // Field values are read after validation, so dropdown values and
                                // file content come from the most recent picks.
                                getViewBill(mnlabel.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                            }
                            // The keyboard is hidden whether validation passed or not.
                            InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mnlabel.getWindowToken(), 0);
                            DyanmicActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.recharge:
                        try {
                            // Paying adds validateAmount at the end of the same chain, so an
                            // invalid amount is reported only when every earlier check has passed.
                            if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5()
                                    && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10() && validateAmount()) {
                                // The confirmation shows number and amount as its title, the
                                // operator as subtitle and the disclaimer as body; nothing is sent
                                // until Continue is pressed.
                                new FancyAlertDialog.Builder(DyanmicActivity.this)
                                        .setImageDrawable(icon_img.getDrawable())
                                        .setTextTitle(mnlabel.getText().toString().trim() + "(\u20B9" + inputAmount.getText().toString().trim() + ")")
                                        .setTextSubTitle(selectoperator)
                                        .setBody(getResources().getString(R.string.disclaimer_bills))
                                        .setNegativeColor(R.color.red)
                                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                                        .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                            @Override
                                            public void OnClick(View view, Dialog dialog) {
                                                // Cancel clears only the number and the amount;
                                                // extra fields, dropdown picks and file content stay
                                                // as they were.
                                                dialog.dismiss();
                                                mnlabel.setText("");
                                                inputAmount.setText("");
                                            }
                                        })
                                        .setPositiveButtonText(getResources().getString(R.string.Continue))
                                        .setPositiveColor(R.color.green)
                                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                            @Override
                                            public void OnClick(View view, Dialog dialog) {
                                                dialog.dismiss();
                                                // The number, amount and field values are read at
                                                // the moment Continue is pressed and passed to
                                                // onRechargeCall.
                                                onRechargeCall(mnlabel.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                            InputMethodManager inputManager = (InputMethodManager) this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputManager.hideSoftInputFromWindow(
                                    inputAmount.getWindowToken(), 0);
                            DyanmicActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                    case R.id.showfield1_dropdown_search:
                        try {
                            // The dialog opens only when the global Constant.ONE list holds
                            // entries; otherwise the tap does nothing and no message is shown.
                            if (Constant.ONE != null && Constant.ONE.size() > 0) {
                                createCustomDialog1(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield2_dropdown_search:
                        try {
                            // Field 2's dialog depends on Constant.TWO in the same way, and each
                            // later case checks its own list.
                            if (Constant.TWO != null && Constant.TWO.size() > 0) {
                                createCustomDialog2(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield3_dropdown_search:
                        try {
                            if (Constant.THREE != null && Constant.THREE.size() > 0) {
                                createCustomDialog3(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield4_dropdown_search:
                        try {
                            if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
                                createCustomDialog4(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield5_dropdown_search:
                        try {
                            if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
                                createCustomDialog5(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield6_dropdown_search:
                        try {
                            if (Constant.SIX != null && Constant.SIX.size() > 0) {
                                createCustomDialog6(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield7_dropdown_search:
                        try {
                            if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {
                                createCustomDialog7(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield8_dropdown_search:
                        try {
                            if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {
                                createCustomDialog8(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield9_dropdown_search:
                        try {
                            if (Constant.NINE != null && Constant.NINE.size() > 0) {
                                createCustomDialog9(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield10_dropdown_search:
                        try {
                            if (Constant.TEN != null && Constant.TEN.size() > 0) {
                                createCustomDialog10(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield1_image_search:
                        try {
                            // Starts the camera picker with request code 101, which
                            // onActivityResult maps to field 1's camera branch.
                            pickCameraImage(101);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield1_file_search:
                        try {
                            // Opens a content picker limited to PDF documents; its result returns
                            // under request code 111 and is handled as field 1's file branch.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 111);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield2_image_search:
                        try {
                            // 102 and 112 are field 2's camera and file codes; fields 3 to 9
                            // follow the same 10x and 11x scheme in the cases below.
                            pickCameraImage(102);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield2_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 112);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield3_image_search:
                        try {
                            pickCameraImage(103);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield3_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 113);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield4_image_search:
                        try {
                            pickCameraImage(104);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield4_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 114);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield5_image_search:
                        try {
                            pickCameraImage(105);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield5_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 115);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield6_image_search:
                        try {
                            pickCameraImage(106);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield6_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 116);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield7_image_search:
                        try {
                            pickCameraImage(107);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield7_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 117);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield8_image_search:
                        try {
                            pickCameraImage(108);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield8_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 118);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield9_image_search:
                        try {
                            pickCameraImage(109);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield9_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 119);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield10_image_search:
                        try {
                            // Field 10 leaves the two-digit pattern: its camera code is 1010 and
                            // its file code 1110.
                            pickCameraImage(1010);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.showfield10_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 1110);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                // Catches anything that escapes the per-case handlers and reports it with the
                // onClk tag.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        private boolean validateNumber() {
            try {

                // Compares the trimmed length with both bounds. Each failure writes invalidnumber
                // into the error label, shows it, focuses the field and returns false.
                if (mnlabel.getText().toString().trim().length() < mnlengthmin) {
                    errormnlabel.setText(invalidnumber);
                    errormnlabel.setVisibility(View.VISIBLE);
                    requestFocus(mnlabel);
                    return false;
                } else if (mnlabel.getText().toString().trim().length() > mnlengthmax) {
                    errormnlabel.setText(invalidnumber);
                    errormnlabel.setVisibility(View.VISIBLE);
                    requestFocus(mnlabel);
                    return false;
                } else {
                    // On success the error is hidden but focus is still moved to the number field,
                    // which also switches the keyboard to always-visible.
                    errormnlabel.setVisibility(View.GONE);
                    requestFocus(mnlabel);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
                FirebaseCrashlytics.getInstance().recordException(e);
                // If anything throws, the number counts as valid so that the chain in onClick
                // carries on to the next check.
                return true;
            }
        }

        public final boolean validateCustomerNumber() {
            try {
                // Applies only when the customer-number row is shown, using the same condition as
                // loadUI.
                if (session.getShowElectNo().equals("true") && Type.equals("Electricity")) {
                    // Empty input gets one message and 1 to 9 characters another, so at least 10
                    // characters are needed. For example "123456789" fails with
                    // err_msg_cust_numberp and "1234567890" passes.
                    if (mnno.getText().toString().trim().length() < 1) {
                        errormnno.setText(getString(R.string.err_msg_cust_number));
                        errormnno.setVisibility(View.VISIBLE);
                        requestFocus(mnno);
                        return false;
                    } else if (mnno.getText().toString().trim().length() <= 9) {
                        errormnno.setText(getString(R.string.err_msg_cust_numberp));
                        errormnno.setVisibility(View.VISIBLE);
                        requestFocus(mnno);
                        return false;
                    } else {
                        errormnno.setVisibility(View.GONE);
                        return true;
                    }
                } else {
                    // When the row does not apply its text is cleared, so getViewBill and
                    // onRechargeCall send an empty customer number.
                    mnno.setText("");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + " VN");
                FirebaseCrashlytics.getInstance().recordException(e);
                // A failure here blocks submission, unlike validateNumber, which lets the chain
                // continue.
                return false;
            }

        }

        private boolean validateAmount() {
            try {
                // Empty input is an error. Otherwise the text is parsed as a double and compared
                // with the integer limits on both ends.
                if (inputAmount.getText().toString().trim().length() > 0) {
                    // Integer.toString followed by parseDouble only turns minamt into a double.
                    // With minamt 10, "9.99" fails and "10" passes.
                    if (Double.parseDouble(inputAmount.getText().toString().trim()) < Double.parseDouble(Integer.toString(minamt))) {
                        errorinputAmount.setText(invalidamt);
                        errorinputAmount.setVisibility(View.VISIBLE);
                        requestFocus(inputAmount);
                        return false;
                    } else if (Double.parseDouble(inputAmount.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxamt))) {
                        errorinputAmount.setText(invalidamt);
                        errorinputAmount.setVisibility(View.VISIBLE);
                        requestFocus(inputAmount);
                        return false;
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                        return true;
                    }
                } else {
                    errorinputAmount.setText(invalidamt);
                    errorinputAmount.setVisibility(View.VISIBLE);
                    requestFocus(inputAmount);
                    return false;
                }
            } catch (Exception e) {
                // Text that does not parse, such as "12.3.4", throws NumberFormatException and
                // ends here, showing the same invalid message and returning false.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
                FirebaseCrashlytics.getInstance().recordException(e);
                errorinputAmount.setText(invalidamt);
                errorinputAmount.setVisibility(View.VISIBLE);
                return false;
            }
        }

        private boolean validateOP() {
            try {
                // A null or empty opCode means the screen was opened without an operator, and a
                // warning asks the user to choose one again.
                if (opCode == null || opCode.equals("")) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                            .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                            .show();
                    return false;
                } else
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
        }




    /**
     * Passes at once when field 1 is hidden or optional. Otherwise the input behind the active
     * type flag must be non-empty after trimming, and a failure appears as a SweetAlertDialog
     * showing invalidf1.
     */
    public final boolean validatedField1() {
        try {
            if (showfield1 && field1ismandatory) {
                if (field1type_text) {
                    if (showfield1_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }
                } else if (field1type_multiline) {
                    if (showfield1_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }

                } else if (field1type_down) {
                    // For dropdowns the check reads the displayed name in showfield1_dropdown,
                    // which the dialog fills in the same step as drop1.
                    if (showfield1_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }
                } else if (field1type_file) {
                    // A file field passes once onActivityResult has stored non-empty Base64
                    // content for it.
                    if (field1_file_base64 == null || field1_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }
                }
            }


            return true;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Reached only when the checks above throw; the field then counts as invalid.
        return false;
    }

    /**
     * Returns field 1's value by type: trimmed text for the two text boxes, the stored dropdown
     * value, or the Base64 content. A hidden field, or one with no type flag, gives an empty
     * string; a dropdown or file not yet picked gives null.
     */
    public final String Field1_Value() {
        try {
            if (showfield1) {
                if (field1type_text) {
                    return showfield1_textbox.getText().toString().trim();
                } else if (field1type_multiline) {
                    return showfield1_textboxmultiline.getText().toString().trim();
                } else if (field1type_down) {
                    return drop1;
                } else if (field1type_file) {
                    return field1_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Same checks as validatedField1, applied to field 2's inputs and its invalidf2 message.
     */
    public final boolean validatedField2() {
        try {
            if (showfield2 && field2ismandatory) {
                if (field2type_text) {
                    if (showfield2_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }
                } else if (field2type_multiline) {
                    if (showfield2_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }

                } else if (field2type_down) {
                    if (showfield2_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }
                } else if (field2type_file) {
                    if (field2_file_base64 == null || field2_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 2's value, chosen by type the same way as in Field1_Value.
     */
    public final String Field2_Value() {
        try {
            if (showfield2) {
                if (field2type_text) {
                    return showfield2_textbox.getText().toString().trim();
                } else if (field2type_multiline) {
                    return showfield2_textboxmultiline.getText().toString().trim();
                } else if (field2type_down) {
                    return drop2;
                } else if (field2type_file) {
                    return field2_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Same required-value checks for field 3, with invalidf3 as the popup text.
     */
    public final boolean validatedField3() {
        try {
            if (showfield3 && field3ismandatory) {
                if (field3type_text) {
                    if (showfield3_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }
                } else if (field3type_multiline) {
                    if (showfield3_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }

                } else if (field3type_down) {
                    if (showfield3_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }
                } else if (field3type_file) {
                    if (field3_file_base64 == null || field3_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 3's value; a dropdown returns drop3, the value behind the displayed name.
     */
    public final String Field3_Value() {
        try {
            if (showfield3) {
                if (field3type_text) {
                    return showfield3_textbox.getText().toString().trim();
                } else if (field3type_multiline) {
                    return showfield3_textboxmultiline.getText().toString().trim();
                } else if (field3type_down) {
                    return drop3;
                } else if (field3type_file) {
                    return field3_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Required-value checks for field 4; an optional field 4 passes even when empty.
     */
    public final boolean validatedField4() {
        try {
            if (showfield4 && field4ismandatory) {
                if (field4type_text) {
                    if (showfield4_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }
                } else if (field4type_multiline) {
                    if (showfield4_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }

                } else if (field4type_down) {
                    if (showfield4_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }
                } else if (field4type_file) {
                    if (field4_file_base64 == null || field4_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 4's value, or an empty string when field 4 is not in use.
     */
    public final String Field4_Value() {
        try {
            if (showfield4) {
                if (field4type_text) {
                    return showfield4_textbox.getText().toString().trim();
                } else if (field4type_multiline) {
                    return showfield4_textboxmultiline.getText().toString().trim();
                } else if (field4type_down) {
                    return drop4;
                } else if (field4type_file) {
                    return field4_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Required-value checks for field 5.
     */
    public final boolean validatedField5() {
        try {
            if (showfield5 && field5ismandatory) {
                if (field5type_text) {
                    if (showfield5_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }
                } else if (field5type_multiline) {
                    if (showfield5_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }

                } else if (field5type_down) {
                    if (showfield5_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }
                } else if (field5type_file) {
                    if (field5_file_base64 == null || field5_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 5's value; file content is the Base64 text stored by onActivityResult.
     */
    public final String Field5_Value() {
        try {
            if (showfield5) {
                if (field5type_text) {
                    return showfield5_textbox.getText().toString().trim();
                } else if (field5type_multiline) {
                    return showfield5_textboxmultiline.getText().toString().trim();
                } else if (field5type_down) {
                    return drop5;
                } else if (field5type_file) {
                    return field5_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Required-value checks for field 6.
     */
    public final boolean validatedField6() {
        try {
            if (showfield6 && field6ismandatory) {
                if (field6type_text) {
                    if (showfield6_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }
                } else if (field6type_multiline) {
                    if (showfield6_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }

                } else if (field6type_down) {
                    if (showfield6_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }
                } else if (field6type_file) {
                    if (field6_file_base64 == null || field6_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 6's value as sent in the FIELD6 parameter.
     */
    public final String Field6_Value() {
        try {
            if (showfield6) {
                if (field6type_text) {
                    return showfield6_textbox.getText().toString().trim();
                } else if (field6type_multiline) {
                    return showfield6_textboxmultiline.getText().toString().trim();
                } else if (field6type_down) {
                    return drop6;
                } else if (field6type_file) {
                    return field6_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Required-value checks for field 7.
     */
    public final boolean validatedField7() {
        try {
            if (showfield7 && field7ismandatory) {
                if (field7type_text) {
                    if (showfield7_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }
                } else if (field7type_multiline) {
                    if (showfield7_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }

                } else if (field7type_down) {
                    if (showfield7_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }
                } else if (field7type_file) {
                    if (field7_file_base64 == null || field7_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 7's value as sent in the FIELD7 parameter.
     */
    public final String Field7_Value() {
        try {
            if (showfield7) {
                if (field7type_text) {
                    return showfield7_textbox.getText().toString().trim();
                } else if (field7type_multiline) {
                    return showfield7_textboxmultiline.getText().toString().trim();
                } else if (field7type_down) {
                    return drop7;
                } else if (field7type_file) {
                    return field7_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Required-value checks for field 8.
     */
    public final boolean validatedField8() {
        try {
            if (showfield8 && field8ismandatory) {
                if (field8type_text) {
                    if (showfield8_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }
                } else if (field8type_multiline) {
                    if (showfield8_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }

                } else if (field8type_down) {
                    if (showfield8_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }
                } else if (field8type_file) {
                    if (field8_file_base64 == null || field8_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 8's value as sent in the FIELD8 parameter.
     */
    public final String Field8_Value() {
        try {
            if (showfield8) {
                if (field8type_text) {
                    return showfield8_textbox.getText().toString().trim();
                } else if (field8type_multiline) {
                    return showfield8_textboxmultiline.getText().toString().trim();
                } else if (field8type_down) {
                    return drop8;
                } else if (field8type_file) {
                    return field8_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }











    /**
     * Same rules as the other field validators, written as nested else blocks; comparing the
     * booleans with true gives the same result as testing them directly.
     */
    public final boolean validatedField9() {
        try {
            if (showfield9 == true && field9ismandatory == true) {
                if (field9type_text) {
                    if (showfield9_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf9)
                                .show();
                        return false;
                    }
                } else {
                    if (field9type_multiline) {
                        if (showfield9_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf9)
                                    .show();
                            return false;
                        }
                    } else {
                        if (field9type_down) {
                            if (showfield9_dropdown.getText().toString().trim().length() < 1) {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                        .setContentText(invalidf9)
                                        .show();
                                return false;
                            }
                        } else {
                            if (field9type_file) {
                                if (field9_file_base64.length() < 1) {
                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                            .setContentText(invalidf9)
                                            .show();
                                    return false;
                                }
                            }
                        }
                    }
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
     * Nested form of the same lookup as Field1_Value; the empty-string return sits after the
     * branches and also covers a shown field with no type flag set.
     */
    public final String Field9_Value() {
        try {
            if (showfield9 == true) {
                if (field9type_text) {
                    return showfield9_textbox.getText().toString().trim();
                } else {
                    if (field9type_multiline) {
                        return showfield9_textboxmultiline.getText().toString().trim();
                    } else {
                        if (field9type_down) {
                            return drop9;
                        } else {
                            if (field9type_file) {
                                return field9_file_base64;
                            }
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Required-value checks for field 10, in the same nested layout as validatedField9.
     */
    public final boolean validatedField10() {
        try {
            if (showfield10 == true && field10ismandatory == true) {
                if (field10type_text) {
                    if (showfield10_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf10)
                                .show();
                        return false;
                    }
                } else {
                    if (field10type_multiline) {
                        if (showfield10_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf10)
                                    .show();
                            return false;
                        }
                    } else {
                        if (field10type_down) {
                            if (showfield10_dropdown.getText().toString().trim().length() < 1) {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                        .setContentText(invalidf10)
                                        .show();
                                return false;
                            }
                        } else {
                            if (field10type_file) {
                                if (field10_file_base64.length() < 1) {
                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                            .setContentText(invalidf10)
                                            .show();
                                    return false;
                                }
                            }
                        }
                    }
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
     * Field 10's value, looked up in the same nested layout as Field9_Value.
     */
    public final String Field10_Value() {
        try {
            if (showfield10 == true) {
                if (field10type_text) {
                    return showfield10_textbox.getText().toString().trim();
                } else {
                    if (field10type_multiline) {
                        return showfield10_textboxmultiline.getText().toString().trim();
                    } else {
                        if (field10type_down) {
                            return drop10;
                        } else {
                            if (field10type_file) {
                                return field10_file_base64;
                            }
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Moves focus to the view and, only if that succeeded, asks the window to keep the keyboard
     * open.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends a bill lookup when a connection is available. The map carries the session token,
     * number, operator, customer number, the ten field values and the format flag, and the reply
     * comes back to onStatus through requestListener.
     */
    public final void getViewBill(String MN, String OP, String Field1, String Field2, String Field3, String Field4, String Field5, String Field6, String Field7, String Field8, String Field9, String Field10) {
        try {
            // Without a connection no request is made and no progress dialog is raised; a warning
            // is shown instead.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // The progress dialog stays up until onStatus calls hideDialog.
                pDialog.setMessage("Please wait...");
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, MN);
                params.put(AppConfig.OP, OP);
                // The customer number is read straight from mnno, which validateCustomerNumber has
                // emptied when the row does not apply.
                params.put(AppConfig.CUSTMN, mnno.getText().toString().trim());
                params.put(AppConfig.FIELD1, Field1);
                params.put(AppConfig.FIELD2, Field2);
                params.put(AppConfig.FIELD3, Field3);
                params.put(AppConfig.FIELD4, Field4);
                params.put(AppConfig.FIELD5, Field5);
                params.put(AppConfig.FIELD6, Field6);
                params.put(AppConfig.FIELD7, Field7);
                params.put(AppConfig.FIELD8, Field8);
                params.put(AppConfig.FIELD9, Field9);
                params.put(AppConfig.FIELD10, Field10);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ViewBillRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.Bill, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Callback for the bill lookup. Status BILL with message "true" fills the summary from the
     * first entry of Constant.BILL, message "false" shows that entry's status message, and any
     * other message or status shows a warning.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            // The progress dialog is dismissed first so that every outcome leaves the screen
            // usable.
            hideDialog();
            if (status.equals("BILL")) {
                try {
                    if (message.equals("true")) {
                        // Only the first bill in the list is used, even if more are present.
                        if (Constant.BILL != null) {
                            if (Constant.BILL.size() > 0) {
                                if (Constant.BILL.get(0).getResponse() != null) {
                                    // Keeps the raw response for onRechargeCall; a null response
                                    // is stored as an empty string.
                                    VIEWBILLDATA_JSON = Constant.BILL.get(0).getResponse();
                                } else {
                                    VIEWBILLDATA_JSON = "";
                                }
                                // The summary block is shown as soon as a non-empty bill list
                                // exists.
                                findViewById(R.id.txt).setVisibility(View.VISIBLE);
                                // Each optional text counts as missing when it is null, the
                                // literal string "null", or empty. A missing name leaves the view
                                // blank, and the other labels keep just their caption.
                                if (Constant.BILL.get(0).getCustomername() != null) {
                                    if (!Constant.BILL.get(0).getCustomername().equals("null")) {
                                        if (Constant.BILL.get(0).getCustomername().length() > 0) {
                                            cust_name.setText(Constant.BILL.get(0).getCustomername());
                                        } else {
                                            cust_name.setText("");
                                        }
                                    } else {
                                        cust_name.setText("");
                                    }
                                } else {
                                    cust_name.setText("");
                                }

                                if (Constant.BILL.get(0).getBillnumber() != null) {
                                    if (!Constant.BILL.get(0).getBillnumber().equals("null")) {
                                        if (Constant.BILL.get(0).getBillnumber().length() > 0) {
                                            bill_number.setText("Bill Number : " + Constant.BILL.get(0).getBillnumber());
                                        } else {
                                            bill_number.setText("Bill Number : ");
                                        }
                                    } else {
                                        bill_number.setText("Bill Number : ");
                                    }
                                } else {
                                    bill_number.setText("Bill Number : ");
                                }
                                // A usable amount is copied into inputAmount with the cursor at
                                // its end and the pay button appears. Without one the amount is
                                // cleared and the pay button stays hidden, so no payment can start
                                // from this bill.
                                if (Constant.BILL.get(0).getBillAmount() != null) {
                                    if (!Constant.BILL.get(0).getBillAmount().equals("null")) {
                                        if (Constant.BILL.get(0).getBillAmount().length() > 0) {
                                            amt.setText("\u20b9 " + Constant.BILL.get(0).getBillAmount());
                                            // Setting the text runs MyTextWatcher, which validates
                                            // it against the range and writes the amount onto the
                                            // pay button.
                                            inputAmount.setText(Constant.BILL.get(0).getBillAmount());
                                            inputAmount.setSelection(Constant.BILL.get(0).getBillAmount().length());
                                            requestFocus(inputAmount);
                                            findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                                        } else {
                                            amt.setText("N/A");
                                            inputAmount.setText("");
                                            findViewById(R.id.recharge).setVisibility(View.GONE);
                                        }
                                    } else {
                                        amt.setText("N/A");
                                        inputAmount.setText("");
                                        findViewById(R.id.recharge).setVisibility(View.GONE);
                                    }
                                } else {
                                    amt.setText("N/A");
                                    inputAmount.setText("");
                                    findViewById(R.id.recharge).setVisibility(View.GONE);
                                }
                                if (Constant.BILL.get(0).getBilldate() != null) {
                                    if (!Constant.BILL.get(0).getBilldate().equals("null")) {
                                        if (Constant.BILL.get(0).getBilldate().length() > 0) {
                                            billdate.setText("Bill Date : " + Constant.BILL.get(0).getBilldate());
                                        } else {
                                            billdate.setText("Bill Date : ");
                                        }
                                    } else {
                                        billdate.setText("Bill Date : ");
                                    }
                                } else {
                                    billdate.setText("Bill Date : ");
                                }
                                if (Constant.BILL.get(0).getBillperiod() != null) {
                                    if (!Constant.BILL.get(0).getBillperiod().equals("null")) {
                                        if (Constant.BILL.get(0).getBillperiod().length() > 0) {
                                            billperiod.setText("Bill Period : " + Constant.BILL.get(0).getBillperiod());
                                        } else {
                                            billperiod.setText("Bill Period : ");
                                        }
                                    } else {
                                        billperiod.setText("Bill Period : ");
                                    }
                                } else {
                                    billperiod.setText("Bill Period : ");
                                }
                                // The status, pay and part-payment rows are hidden for every bill
                                // that arrives.
                                b.setVisibility(View.GONE);
                                if (Constant.BILL.get(0).getDueDate() != null) {
                                    // The due date also counts as missing when it is "NA".
                                    if (!Constant.BILL.get(0).getDueDate().equals("null") && !Constant.BILL.get(0).getDueDate().equals("NA")) {
                                        if (Constant.BILL.get(0).getDueDate().length() > 0) {
                                            String duedate = Constant.BILL.get(0).getDueDate();
                                            du.setText("Bill Due Date : " + Constant.BILL.get(0).getDueDate());
                                        } else {
                                            du.setText("");
                                            du.setVisibility(View.GONE);
                                        }
                                    } else {
                                        du.setText("");
                                        du.setVisibility(View.GONE);
                                    }
                                } else {
                                    du.setText("");
                                    du.setVisibility(View.GONE);
                                }

                                String maxbillamt = Constant.BILL.get(0).getMaxBillAmount();
                                if (Constant.BILL.get(0).getMaxBillAmount() != null) {
                                    if (!Constant.BILL.get(0).getMaxBillAmount().equals("null")) {
                                        if (Constant.BILL.get(0).getMaxBillAmount().length() > 0) {
                                            max.setText("Max Bill Amt : " + Constant.BILL.get(0).getMaxBillAmount());
                                        } else {
                                            max.setText("");
                                            max.setVisibility(View.GONE);
                                        }
                                    } else {
                                        max.setText("");
                                        max.setVisibility(View.GONE);
                                    }
                                } else {
                                    max.setText("");
                                    max.setVisibility(View.GONE);

                                }
                                p.setVisibility(View.GONE);
                                pp.setVisibility(View.GONE);

                                // When part payment is "true" the amount row is shown so the user
                                // can change the fetched amount; any other non-empty value hides
                                // it and the fetched amount is paid as is. Both paths relabel the
                                // pay button with the current amount.
                                if (Constant.BILL.get(0).getAcceptPartPay() != null) {
                                    if (!Constant.BILL.get(0).getAcceptPartPay().equals("null")) {
                                        if (Constant.BILL.get(0).getAcceptPartPay().length() > 0) {
                                            if (Constant.BILL.get(0).getAcceptPartPay().equals("true")) {
                                                findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                                recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                                            } else {
                                                findViewById(R.id.Amt).setVisibility(View.GONE);
                                                recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                                            }
                                        }
                                    }
                                }

                                // Extra bill details are joined one per line as name : value. With
                                // entries (Units, 120) and (Zone, East) the view shows "Units :
                                // 120" and "Zone : East" on two lines, each followed by a newline.
                                if (Constant.ADDINFO.size() > 0) {
                                    findViewById(R.id.addinfo).setVisibility(View.VISIBLE);
                                    String msg = "";
                                    for (int i = 0; i < Constant.ADDINFO.size(); i++) {
                                        msg += Constant.ADDINFO.get(i).getName() + " : " + Constant.ADDINFO.get(i).getValue() + "\n";
                                    }
                                    addinfo.setText(msg);
                                }
                            }
                        }
                    } else {
                        // A "false" message shows the server's status text taken from the first
                        // bill entry.
                        if (message.equals("false")) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(Constant.BILL.get(0).getStatusMessage())
                                    .show();
                        } else {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.something))
                                    .show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                // ERROR and any other status both show the message passed by the listener.
                if (status.equals("ERROR")) {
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
     * Submits the payment if a connection exists. With the session's PIN flag "true" it hands
     * every value to TransactionPinActivity; otherwise it posts them directly and waits for
     * onRecharge.
     */
    public final void onRechargeCall(String MN, String AMT, String OP, String Field1, String Field2, String Field3, String Field4, String Field5, String Field6, String Field7, String Field8, String Field9, String Field10) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                if (session.getEnablePinCode().equals("true")) {
                    // Three-line summary for the PIN screen with the operator, the number and the
                    // amount after AppConfig.RUPEE_SIGN.
                    String displayText = "Operator : " + selectoperator + "\nNumber : " + MN + "\nAmount " + AppConfig.RUPEE_SIGN + AMT;
                    Intent intent = new Intent(CONTEXT, TransactionPinActivity.class);
                    intent.putExtra(AppConfig.TYPE, Type);
                    intent.putExtra(AppConfig.MN, MN);
                    intent.putExtra(AppConfig.OP, OP);
                    intent.putExtra(AppConfig.AMT, AMT);
                    intent.putExtra(AppConfig.CUSTMN, mnno.getText().toString().trim());
                    intent.putExtra(AppConfig.FIELD1, Field1);
                    intent.putExtra(AppConfig.FIELD2, Field2);
                    intent.putExtra(AppConfig.FIELD3, Field3);
                    intent.putExtra(AppConfig.FIELD4, Field4);
                    intent.putExtra(AppConfig.FIELD5, Field5);
                    intent.putExtra(AppConfig.FIELD6, Field6);
                    intent.putExtra(AppConfig.FIELD7, Field7);
                    intent.putExtra(AppConfig.FIELD8, Field8);
                    intent.putExtra(AppConfig.FIELD9, Field9);
                    intent.putExtra(AppConfig.FIELD10, Field10);
                    intent.putExtra(AppConfig.OPICON, url_icon);
                    intent.putExtra(AppConfig.TEXT, displayText);
                    // The stored bill response, empty when no bill was fetched, travels with the
                    // other values.
                    intent.putExtra(AppConfig.VIEWBILLDATA, VIEWBILLDATA_JSON);
                    ((Activity) CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // The form is reset right after the PIN screen starts; from then on the values
                    // exist only in the intent, so returning without paying shows an empty form.
                    mnlabel.setText("");
                    inputAmount.setText("");
                    loadUI();
                } else {
                    // Direct path: the progress dialog stays up until onRecharge.
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put(AppConfig.MN, MN);
                    params.put(AppConfig.OP, OP);
                    params.put(AppConfig.AMT, AMT);
                    params.put(AppConfig.CUSTMN, mnno.getText().toString().trim());
                    params.put(AppConfig.FIELD1, Field1);
                    params.put(AppConfig.FIELD2, Field2);
                    params.put(AppConfig.FIELD3, Field3);
                    params.put(AppConfig.FIELD4, Field4);
                    params.put(AppConfig.FIELD5, Field5);
                    params.put(AppConfig.FIELD6, Field6);
                    params.put(AppConfig.FIELD7, Field7);
                    params.put(AppConfig.FIELD8, Field8);
                    params.put(AppConfig.FIELD9, Field9);
                    params.put(AppConfig.FIELD10, Field10);
                    // The direct request includes the same bill response that the PIN path puts
                    // into its intent.
                    params.put(AppConfig.VIEWBILLDATA, VIEWBILLDATA_JSON);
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

    /**
     * Callback for the direct payment request made by onRechargeCall.
     */
    @Override
    public void onRecharge(String status, String message, RechargeBean rechargeBean) {
        try {
            hideDialog();
            // A RECHARGE status with a bean is a processed payment. SUCCESS, PENDING and FAILED
            // each store the returned balance in the session before showing their dialog; any
            // other status shows the bean's status and remark without touching the balance.
            if (status.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeBean.getBalance());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark())
                            .show();
                } else {
                    if (rechargeBean.getStatus().equals("PENDING")) {
                        session.setBalance(rechargeBean.getBalance());
                        // PENDING uses the success icon together with the pending title.
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.pending))
                                .setContentText(rechargeBean.getRemark())
                                .show();
                    } else {
                        if (rechargeBean.getStatus().equals("FAILED")) {
                            session.setBalance(rechargeBean.getBalance());
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(rechargeBean.getStatus())
                                    .setContentText(rechargeBean.getRemark())
                                    .show();
                        } else {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(rechargeBean.getStatus())
                                    .setContentText(rechargeBean.getRemark())
                                    .show();
                        }
                    }
                }
                // After any processed payment the number and amount are cleared and loadUI
                // rebuilds the form; its reloadBalance then reads the balance stored just above.
                mnlabel.setText("");
                inputAmount.setText("");
                loadUI();
            } else {
                // Without a bean, or for another status, ERROR shows the listener's message and
                // anything else a generic server message.
                if (status.equals("ERROR")) {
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
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Both dialog helpers check isShowing first, so repeated calls neither stack dialogs nor
     * dismiss one that is not shown.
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
     * Rebuilds _array_1 as a new list of the names in Constant.ONE whose id equals opCode, in list
     * order and with duplicates kept. Since k counts the names added, add(k, ...) appends. For
     * entries (A, Gold), (B, Silver), (A, Bronze) and opCode A the result is Gold, Bronze.
     */
    public final void getArray1() {
        _array_1 = new ArrayList<>();
        if (Constant.ONE != null) {
            if (Constant.ONE.size() > 0) {
                int k = 0;
                for (int i = 0; i < Constant.ONE.size(); i++) {
                    if (Constant.ONE.get(i).getId().equals(opCode)) {
                        _array_1.add(k, Constant.ONE.get(i).getName());
                        k++;
                    }
                }
            }
        }
    }


    /**
     * Opens a searchable list of field 1's choices in an AlertDialog built from the abc_unit
     * layout. Tapping an entry fills the form at once; Select and Cancel only close the dialog, so
     * Cancel does not undo a tap.
     */
    public void createCustomDialog1(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            // The name list is rebuilt each time the dialog opens, so it reflects the current
            // opCode and Constant.ONE.
            getArray1();
            select_value = v2.findViewById(R.id.ifsc_select);
            list_1 = (ListView) v2.findViewById(R.id.banklist);
            arrayAdapter_1 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_1);
            SEARCH_FIELD = v2.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop1);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    // Each keystroke starts again from the full list, so deleting characters
                    // widens the results. Matching is a case-insensitive substring test: typing
                    // "ba" keeps "State Bank" and "Baroda" but drops "Axis".
                    if (cs.length() == 0) {
                        getArray1();
                        list_1.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_1));
                    } else {
                        getArray1();
                        List<String> searchFrom_list = new ArrayList<>(_array_1.size());

                        for (int i = 0; i < _array_1.size(); i++) {
                            String beerStr = _array_1.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        // Replacing _array_1 with the filtered list, and giving the list view a
                        // new adapter over it, keeps the item click's position pointing at the
                        // name on screen.
                        _array_1.clear();
                        _array_1 = new ArrayList<>(searchFrom_list);
                        list_1.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_1));
                    }
                    arrayAdapter_1.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_1.setAdapter(arrayAdapter_1);
            list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.ONE != null && Constant.ONE.size() > 0) {
                        for (int i = 0; i < Constant.ONE.size(); i++) {
                            // Entries are matched by name among those whose id is opCode, not by
                            // position. The first such entry with an equal name wins.
                            if (Constant.ONE.get(i).getId().equals(opCode) && Constant.ONE.get(i).getName().equals(_array_1.get(position))) {
                                // The form field shows the display name, drop1 keeps the entry's
                                // value for Field1_Value, and the dialog label echoes that value.
                                showfield1_dropdown.setText(Constant.ONE.get(i).getName());
                                drop1 = Constant.ONE.get(i).getValue();
                                select_value.setText(Constant.ONE.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            // Both buttons have empty handlers; AlertDialog closes itself when either one is
            // pressed.
            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    // Collects the names of the entries that belong to the current operator code
    public final void getArray2() {
        _array_2 = new ArrayList<>();
        int l = 0;
        if (Constant.TWO != null && Constant.TWO.size() > 0) {

            for (int i = 0; i < Constant.TWO.size(); i++) {
                if (Constant.TWO.get(i).getId().equals(opCode)) {
                    // Because l tracks how many names were added, add(l, ...) appends, so the
                    // order follows Constant.TWO.
                    _array_2.add(l, Constant.TWO.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Same dialog as createCustomDialog1, over field 2's choices from Constant.TWO, writing to
     * showfield2_dropdown and drop2.
     */
    public void createCustomDialog2(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray2();
            select_value = v2.findViewById(R.id.ifsc_select);
            list_2 = (ListView) v2.findViewById(R.id.banklist);
            arrayAdapter_2 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_2);
            SEARCH_FIELD = v2.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop2);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    // An empty search box restores every field 2 name for the operator.
                    if (cs.length() == 0) {
                        getArray2();
                        list_2.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_2));
                    } else {
                        getArray2();
                        List<String> searchFrom_list = new ArrayList<>(_array_2.size());

                        for (int i = 0; i < _array_2.size(); i++) {
                            String beerStr = _array_2.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        // The filtered copy becomes _array_2 so that tap positions and names
                        // agree.
                        _array_2.clear();
                        _array_2 = new ArrayList<>(searchFrom_list);
                        list_2.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_2));
                    }
                    arrayAdapter_2.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_2.setAdapter(arrayAdapter_2);
            list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.TWO != null && Constant.TWO.size() > 0) {
                        for (int i = 0; i < Constant.TWO.size(); i++) {
                            // The first name match among Constant.TWO's entries for opCode wins.
                            // position refers to the filtered list on screen.
                            if (Constant.TWO.get(i).getId().equals(opCode) && Constant.TWO.get(i).getName().equals(_array_2.get(position))) {
                                // Display name goes to the form, value to drop2; tapping again
                                // replaces both.
                                showfield2_dropdown.setText(Constant.TWO.get(i).getName());
                                drop2 = Constant.TWO.get(i).getValue();
                                select_value.setText(Constant.TWO.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // Neither button reads or changes anything; the pick was already applied by the tap.
            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Names from Constant.THREE for opCode, appended in list order; an empty or null source leaves
     * an empty list.
     */
    public final void getArray3() {
        _array_3 = new ArrayList<>();
        int l = 0;
        if (Constant.THREE != null && Constant.THREE.size() > 0) {
            for (int i = 0; i < Constant.THREE.size(); i++) {
                if (Constant.THREE.get(i).getId().equals(opCode)) {
                    _array_3.add(l, Constant.THREE.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Searchable picker for field 3; the hint comes from select_drop3 set in loadUI.
     */
    public void createCustomDialog3(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray3();
            select_value = v2.findViewById(R.id.ifsc_select);
            list_3 = (ListView) v2.findViewById(R.id.banklist);
            arrayAdapter_3 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_3);
            SEARCH_FIELD = v2.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop3);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.length() == 0) {
                        getArray3();
                        list_3.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_3));
                    } else {
                        // Filtering restarts from the full field 3 list on each change.
                        getArray3();
                        List<String> searchFrom_list = new ArrayList<>(_array_3.size());

                        for (int i = 0; i < _array_3.size(); i++) {
                            String beerStr = _array_3.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_3.clear();
                        _array_3 = new ArrayList<>(searchFrom_list);
                        list_3.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_3));
                    }
                    arrayAdapter_3.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_3.setAdapter(arrayAdapter_3);
            list_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.THREE != null && Constant.THREE.size() > 0) {
                        for (int i = 0; i < Constant.THREE.size(); i++) {
                            // Lookup is by name against Constant.THREE's entries for opCode, and
                            // the first match wins.
                            if (Constant.THREE.get(i).getId().equals(opCode) && Constant.THREE.get(i).getName().equals(_array_3.get(position))) {
                                // The tapped entry's name and value update the form field and
                                // drop3 together.
                                showfield3_dropdown.setText(Constant.THREE.get(i).getName());
                                drop3 = Constant.THREE.get(i).getValue();
                                select_value.setText(Constant.THREE.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }


    /**
     * Names from Constant.FOUR for opCode; duplicates stay, so two rows can show the same name.
     */
    public final void getArray4() {
        _array_4 = new ArrayList<>();
        int l = 0;
        if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
            for (int i = 0; i < Constant.FOUR.size(); i++) {
                if (Constant.FOUR.get(i).getId().equals(opCode)) {
                    _array_4.add(l, Constant.FOUR.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Searchable picker for field 4, built and shown the same way as the others.
     */
    public void createCustomDialog4(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray4();
            select_value = v2.findViewById(R.id.ifsc_select);
            list_4 = (ListView) v2.findViewById(R.id.banklist);
            arrayAdapter_4 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_4);
            SEARCH_FIELD = v2.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop4);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.length() == 0) {
                        getArray4();
                        list_4.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_4));
                    } else {
                        // Case-insensitive substring filter over the field 4 names.
                        getArray4();
                        List<String> searchFrom_list = new ArrayList<>(_array_4.size());

                        for (int i = 0; i < _array_4.size(); i++) {
                            String beerStr = _array_4.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_4.clear();
                        _array_4 = new ArrayList<>(searchFrom_list);
                        list_4.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_4));
                    }
                    arrayAdapter_4.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_4.setAdapter(arrayAdapter_4);
            list_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
                        for (int i = 0; i < Constant.FOUR.size(); i++) {
                            // Lookup is by name against Constant.FOUR's entries for opCode, and
                            // the first match wins.
                            if (Constant.FOUR.get(i).getId().equals(opCode) && Constant.FOUR.get(i).getName().equals(_array_4.get(position))) {
                                // Updates showfield4_dropdown and drop4 from the matched entry.
                                showfield4_dropdown.setText(Constant.FOUR.get(i).getName());
                                drop4 = Constant.FOUR.get(i).getValue();
                                select_value.setText(Constant.FOUR.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }



    /**
     * Names from Constant.FIVE for opCode, in their original order.
     */
    public final void getArray5() {
        _array_5 = new ArrayList<>();
        int l = 0;
        if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
            for (int i = 0; i < Constant.FIVE.size(); i++) {
                if (Constant.FIVE.get(i).getId().equals(opCode)) {
                    _array_5.add(l, Constant.FIVE.get(i).getName());
                    l++;
                }
            }

        }
    }

    /**
     * Searchable picker for field 5, using select_drop5 as its search hint.
     */
    public void createCustomDialog5(Context c) {
        try {
            View v2 = View.inflate(c, R.layout.abc_unit, null);
            getArray5();
            select_value = v2.findViewById(R.id.ifsc_select);
            list_5 = (ListView) v2.findViewById(R.id.banklist);
            arrayAdapter_5 = new ArrayAdapter<>(c,
                    android.R.layout.simple_list_item_1,
                    _array_5);
            SEARCH_FIELD = v2.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop5);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.length() == 0) {
                        getArray5();
                        list_5.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_5));
                    } else {
                        // Filtering restarts from the full field 5 list on each change.
                        getArray5();
                        List<String> searchFrom_list = new ArrayList<>(_array_5.size());

                        for (int i = 0; i < _array_5.size(); i++) {
                            String beerStr = _array_5.get(i);

                            if (beerStr.toLowerCase().contains(cs.toString().toLowerCase())) {
                                searchFrom_list.add(beerStr);
                            }
                        }
                        _array_5.clear();
                        _array_5 = new ArrayList<>(searchFrom_list);
                        list_5.setAdapter(new ArrayAdapter<>(CONTEXT,
                                android.R.layout.simple_list_item_1,
                                _array_5));
                    }
                    arrayAdapter_5.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_5.setAdapter(arrayAdapter_5);
            list_5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
                        for (int i = 0; i < Constant.FIVE.size(); i++) {
                            // Lookup is by name against Constant.FIVE's entries for opCode, and
                            // the first match wins.
                            if (Constant.FIVE.get(i).getId().equals(opCode) && Constant.FIVE.get(i).getName().equals(_array_5.get(position))) {
                                // Updates showfield5_dropdown and drop5 from the matched entry.
                                showfield5_dropdown.setText(Constant.FIVE.get(i).getName());
                                drop5 = Constant.FIVE.get(i).getValue();
                                select_value.setText(Constant.FIVE.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(c).setView(v2).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }





    /**
     * Names from Constant.SIX for opCode; the local list variable only serves the null and size
     * check.
     */
    public final void getArray6() {
        _array_6 = new ArrayList<>();
        List<FieldSixContent> list = Constant.SIX;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.SIX.size(); i++) {
                if (Constant.SIX.get(i).getId().equals(opCode)) {
                    _array_6.add(k, Constant.SIX.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Searchable picker for field 6; a new layout, list and adapter are created on every open.
     */
    public void createCustomDialog6(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray6();
            select_value = view.findViewById(R.id.ifsc_select);

            // Initialize Variables
            list_6 = (ListView) view.findViewById(R.id.banklist);
            arrayAdapter_6 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_6);
            SEARCH_FIELD = (EditText) view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop6);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        getArray6();
                        // Adding extracted item to listview.
                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));
                    } else {
                        getArray6();
                        // The query is lower-cased once and compared with each lower-cased name.
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_6.size());
                        for (int j = 0; j < _array_6.size(); j++) {
                            String items = _array_6.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_6.clear();
                        _array_6 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_6.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_6.setAdapter(arrayAdapter_6);

            //add click listener to get the text of certain position of listview items.
            list_6.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldSixContent> list = Constant.SIX;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.SIX.size(); i++) {
                            // arg2 is a position in the list as it is shown. It is read from
                            // _array_6, which the search field last replaced with the filtered
                            // list, so the position and the name stay in step. The loop then looks
                            // the name up again among Constant.SIX's entries for opCode. If two
                            // of them share a name, the first one wins.
                            if (Constant.SIX.get(i).getId().equals(opCode) && Constant.SIX.get(i).getName().equals(_array_6.get(arg2))) {
                                // Updates showfield6_dropdown and drop6; the dialog stays open
                                // until a button is pressed.
                                showfield6_dropdown.setText(Constant.SIX.get(i).getName());
                                drop6 = Constant.SIX.get(i).getValue();
                                select_value.setText(Constant.SIX.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Names from Constant.SEVEN for opCode, appended in list order.
     */
    public final void getArray7() {
        _array_7 = new ArrayList<>();
        List<FieldSevenContent> list = Constant.SEVEN;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.SEVEN.size(); i++) {
                if (Constant.SEVEN.get(i).getId().equals(opCode)) {
                    _array_7.add(k, Constant.SEVEN.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Searchable picker for field 7, following the same steps as the field 6 dialog.
     */
    public void createCustomDialog7(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray7();
            select_value = view.findViewById(R.id.ifsc_select);

            // Initialize Variables
            list_7 = (ListView) view.findViewById(R.id.banklist);
            arrayAdapter_7 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_7);
            SEARCH_FIELD = (EditText) view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop7);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        getArray7();
                        // Adding extracted item to listview.
                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));
                    } else {
                        getArray7();
                        // Query lower-cased once; names containing it anywhere are kept.
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_7.size());
                        for (int j = 0; j < _array_7.size(); j++) {
                            String items = _array_7.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_7.clear();
                        _array_7 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_7.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_7.setAdapter(arrayAdapter_7);

            //add click listener to get the text of certain position of listview items.
            list_7.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldSevenContent> list = Constant.SEVEN;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.SEVEN.size(); i++) {
                            // The first entry in Constant.SEVEN for opCode with the tapped name is
                            // used.
                            if (Constant.SEVEN.get(i).getId().equals(opCode) && Constant.SEVEN.get(i).getName().equals(_array_7.get(arg2))) {
                                // Updates showfield7_dropdown and drop7 from the matched entry.
                                showfield7_dropdown.setText(Constant.SEVEN.get(i).getName());
                                drop7 = Constant.SEVEN.get(i).getValue();
                                select_value.setText(Constant.SEVEN.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Names from Constant.EIGHT for opCode, appended in list order.
     */
    public final void getArray8() {
        _array_8 = new ArrayList<>();
        List<FieldEightContent> list = Constant.EIGHT;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.EIGHT.size(); i++) {
                if (Constant.EIGHT.get(i).getId().equals(opCode)) {
                    _array_8.add(k, Constant.EIGHT.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Searchable picker for field 8.
     */
    public void createCustomDialog8(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray8();
            select_value = view.findViewById(R.id.ifsc_select);

            // Initialize Variables
            list_8 = (ListView) view.findViewById(R.id.banklist);
            arrayAdapter_8 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_8);
            SEARCH_FIELD = (EditText) view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop8);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        getArray8();
                        // Adding extracted item to listview.
                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));
                    } else {
                        getArray8();
                        // Query lower-cased once and matched as a substring of each lower-cased
                        // name.
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_8.size());
                        for (int j = 0; j < _array_8.size(); j++) {
                            String items = _array_8.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_8.clear();
                        _array_8 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_8.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_8.setAdapter(arrayAdapter_8);

            //add click listener to get the text of certain position of listview items.
            list_8.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldEightContent> list = Constant.EIGHT;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.EIGHT.size(); i++) {
                            // The first entry in Constant.EIGHT for opCode with the tapped name is
                            // used.
                            if (Constant.EIGHT.get(i).getId().equals(opCode) && Constant.EIGHT.get(i).getName().equals(_array_8.get(arg2))) {
                                // Updates showfield8_dropdown and drop8 from the matched entry.
                                showfield8_dropdown.setText(Constant.EIGHT.get(i).getName());
                                drop8 = Constant.EIGHT.get(i).getValue();
                                select_value.setText(Constant.EIGHT.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Names from Constant.NINE for opCode, appended in list order.
     */
    public final void getArray9() {
        _array_9 = new ArrayList<>();
        List<FieldNineContent> list = Constant.NINE;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.NINE.size(); i++) {
                if (Constant.NINE.get(i).getId().equals(opCode)) {
                    _array_9.add(k, Constant.NINE.get(i).getName());
                    k++;
                }
            }

        }
    }
    /**
     * Searchable picker for field 9.
     */
    public void createCustomDialog9(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray9();
            select_value = view.findViewById(R.id.ifsc_select);

            // Initialize Variables
            list_9 = (ListView) view.findViewById(R.id.banklist);
            arrayAdapter_9 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_9);
            SEARCH_FIELD = (EditText) view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop9);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        getArray9();
                        // Adding extracted item to listview.
                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));
                    } else {
                        getArray9();
                        // Query lower-cased once and matched as a substring.
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_9.size());
                        for (int j = 0; j < _array_9.size(); j++) {
                            String items = _array_9.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_9.clear();
                        _array_9 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));
                    }
                    // Notify adapter that data have been changed.
                    arrayAdapter_9.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_9.setAdapter(arrayAdapter_9);

            //add click listener to get the text of certain position of listview items.
            list_9.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldNineContent> list = Constant.NINE;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.NINE.size(); i++) {
                            // The first entry in Constant.NINE for opCode with the tapped name is
                            // used.
                            if (Constant.NINE.get(i).getId().equals(opCode) && Constant.NINE.get(i).getName().equals(_array_9.get(arg2))) {
                                // Updates showfield9_dropdown and drop9 from the matched entry.
                                showfield9_dropdown.setText(Constant.NINE.get(i).getName());
                                drop9 = Constant.NINE.get(i).getValue();
                                select_value.setText(Constant.NINE.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Names from Constant.TEN for opCode, appended in list order.
     */
    public final void getArray10() {
        _array_10 = new ArrayList<>();
        List<FieldTenContent> list = Constant.TEN;
        if (list != null && list.size() > 0) {

            int k = 0;
            for (int i = 0; i < Constant.TEN.size(); i++) {
                if (Constant.TEN.get(i).getId().equals(opCode)) {
                    _array_10.add(k, Constant.TEN.get(i).getName());
                    k++;
                }
            }
        }
    }
    /**
     * Searchable picker for field 10, the last of the ten dialogs.
     */
    public void createCustomDialog10(final Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray10();
            select_value = view.findViewById(R.id.ifsc_select);

            // Initialize Variables
            list_10 = (ListView) view.findViewById(R.id.banklist);
            arrayAdapter_10 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_10);
            SEARCH_FIELD = (EditText) view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop10);

            // Set Up search in listview
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence filterText, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                    if (filterText.length() == 0) {
                        getArray10();
                        // Adding extracted item to listview.
                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));
                    } else {
                        getArray10();
                        // Query lower-cased once and matched as a substring.
                        String query = filterText.toString().toLowerCase();
                        ArrayList<String> ArrayListBank = new ArrayList<>(_array_10.size());
                        for (int j = 0; j < _array_10.size(); j++) {
                            String items = _array_10.get(j);
                            if (items.toLowerCase().contains(query)) {
                                ArrayListBank.add(items);
                            }
                        }
                        _array_10.clear();
                        _array_10 = ArrayListBank;
                        // Adding extracted item to listview.
                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));
                    }
                     // Notify adapter that data have been changed.
                    arrayAdapter_10.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                   // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Abstract Method of TextWatcher Interface.
                }
            });

            //Set adapter to our listview
            list_10.setAdapter(arrayAdapter_10);

            //add click listener to get the text of certain position of listview items.
            list_10.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<FieldTenContent> list = Constant.TEN;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < Constant.TEN.size(); i++) {
                            // The first entry in Constant.TEN for opCode with the tapped name is
                            // used.
                            if (Constant.TEN.get(i).getId().equals(opCode) && Constant.TEN.get(i).getName().equals(_array_10.get(arg2))) {
                                // Updates showfield10_dropdown and drop10 from the matched entry.
                                showfield10_dropdown.setText(Constant.TEN.get(i).getName());
                                drop10 = Constant.TEN.get(i).getValue();
                                select_value.setText(Constant.TEN.get(i).getValue());
                                break;
                            }

                        }

                    }
                }
            });

            // Create AlertDialog for selecting a value
            builder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    /**
     * Starts the image picker library in camera-only mode with cropping, a compress(1024) setting
     * and a 1080 by 1080 cap on the result. start(i) makes the result arrive in onActivityResult
     * under request code i.
     */
    public void pickCameraImage(int i) {
        try {
            ImagePicker.with(this).crop().cameraOnly()
                    .compress(1024).maxResultSize(1080, 1080).saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker")).saveDir(new File(getFilesDir(), "ImagePicker")).start(i);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Request codes 10x (1010 for field 10) carry a camera image for field x,
    // 11x (1110 for field 10) a picked file for field x.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled pick leaves the earlier name
        // and content in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The URI of the picked content, which both the camera picker and the document picker
            // return as the intent's data.
            Uri fileUri = data.getData();
            super.onActivityResult(requestCode, resultCode, data);
            // Camera branch for field 1: the name comes from getFileName, the picture is set into
            // the preview, and its drawable is re-encoded by getStringImage as JPEG Base64.
            if (requestCode == 101) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield1_file.setText(ImgName);
                    field1_file.setImageURI(fileUri);
                    // The cast expects setImageURI to have produced a BitmapDrawable; if it did
                    // not, the exception is caught and field1_file_base64 keeps its earlier value.
                    Bitmap bitmap = ((BitmapDrawable) field1_file.getDrawable()).getBitmap();
                    field1_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 111) {
                if (resultCode == RESULT_OK) {
                    String ImgName = null;
                    try {
                        ImgName = getFileName(fileUri);
                        showfield1_file.setText(ImgName);
                        // File picks are encoded from their raw bytes read through the content
                        // resolver, not recompressed to JPEG like camera images. Nothing is shown
                        // in the preview.
                        field1_file_base64 = getBase64FromUri(fileUri);
                        Toast.makeText(this, showfield1_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
            // Each field's camera and file branches form their own if/else-if pair. The request
            // codes all differ, so at most one branch runs for a result.
            if (requestCode == 102) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield2_file.setText(ImgName);
                    field2_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field2_file.getDrawable()).getBitmap();
                    field2_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 112) {

                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield2_file.setText(ImgName);
                    // As for field 1, the PDF's raw bytes are encoded without recompression and
                    // the file name is echoed in a toast.
                    field2_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield2_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 3 camera result, encoded through the hidden preview like the other camera
            // picks.
            if (requestCode == 103) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield3_file.setText(ImgName);
                    field3_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field3_file.getDrawable()).getBitmap();
                    field3_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 113) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield3_file.setText(ImgName);
                    // Field 3 PDF content, read through the content resolver.
                    field3_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield3_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 4 camera result.
            if (requestCode == 104) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield4_file.setText(ImgName);
                    field4_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field4_file.getDrawable()).getBitmap();
                    field4_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 114) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield4_file.setText(ImgName);
                    // Field 4 PDF content.
                    field4_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield4_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 5 camera result.
            if (requestCode == 105) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield5_file.setText(ImgName);
                    field5_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field5_file.getDrawable()).getBitmap();
                    field5_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 115) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield5_file.setText(ImgName);
                    // Field 5 PDF content.
                    field5_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield5_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 6 camera result.
            if (requestCode == 106) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield6_file.setText(ImgName);
                    field6_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field6_file.getDrawable()).getBitmap();
                    field6_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 116) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield6_file.setText(ImgName);
                    // Field 6 PDF content.
                    field6_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield6_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 7 camera result.
            if (requestCode == 107) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield7_file.setText(ImgName);
                    field7_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field7_file.getDrawable()).getBitmap();
                    field7_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 117) {

                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield7_file.setText(ImgName);
                    // Field 7 PDF content.
                    field7_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield7_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 8 camera result.
            if (requestCode == 108) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield8_file.setText(ImgName);
                    field8_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field8_file.getDrawable()).getBitmap();
                    field8_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 118) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield8_file.setText(ImgName);
                    // Field 8 PDF content.
                    field8_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield8_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 9 camera result.
            if (requestCode == 109) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield9_file.setText(ImgName);
                    field9_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field9_file.getDrawable()).getBitmap();
                    field9_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 119) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield9_file.setText(ImgName);
                    // Field 9 PDF content.
                    field9_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield9_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Field 10 uses 1010 for the camera and 1110 for files, matching onClick.
            if (requestCode == 1010) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield10_file.setText(ImgName);
                    field10_file.setImageURI(fileUri);
                    Bitmap bitmap = ((BitmapDrawable) field10_file.getDrawable()).getBitmap();
                    field10_file_base64 = getStringImage(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (requestCode == 1110) {
                String ImgName = null;
                try {
                    ImgName = getFileName(fileUri);
                    showfield10_file.setText(ImgName);
                    field10_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield10_file.getText().toString().trim(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        }
    }

    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        try {
            String result = "";
            String fileNameWithPath = uri.toString();
            // File only serves to split off the last path segment of the URI string; nothing is
            // read from disk.
            File file = new File(fileNameWithPath);
            if (fileNameWithPath.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndex returns -1 when the column is absent, which makes
                        // getString throw and sends control to the outer catch, returning "". The
                        // lint Range warning about this is suppressed on the method.
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // The cursor is closed in finally even when reading the name throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (fileNameWithPath.startsWith("file://")) {
                result = URLDecoder.decode(file.getName(), "UTF-8");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Returns the bytes behind the URI as one Base64 line, or "" when opening or reading throws
     * IOException.
     */
    private String getBase64FromUri(Uri uri) {
        // Stays "" if an IOException occurs before encoding; other exceptions are not caught here.
        String base64 = "";
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // Copies the stream in 8 KB chunks into memory. The whole file is held there and its
            // Base64 text is about a third larger, so a 300 KB PDF becomes roughly 400 KB of text.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // NO_WRAP keeps the Base64 on one line, without a line break every 76 characters.
            base64 = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Encodes a bitmap as JPEG at quality 80 and returns a single Base64 line; a null bitmap or
     * any failure gives "".
     */
    public String getStringImage(Bitmap bmp) {
        try {
            if (bmp != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imageBytes = baos.toByteArray();
                return Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * PIN callback; its arguments are not read and it only refreshes the balance.
     */
    @Override
    public void PinAuth(SessionManager sessionManager, String userpin, String pintype, Map<String, String> keymap) {
        try {
            reloadBalance();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the wallet balance that applies to Type. With provider types loaded, each type equal
     * to Type picks the main balance when usemainwallet is "true" and the DMR balance otherwise;
     * if none matches, the label is left as it was. Without provider types a session flag chooses
     * between the two balances.
     */
    public void reloadBalance() {
        try {
            if (Constant.PROVIDER_TYPES != null && Constant.PROVIDER_TYPES.size() > 0) {
                for (int i = 0; i < Constant.PROVIDER_TYPES.size(); i++) {

                    if (Constant.PROVIDER_TYPES.get(i).getProvidertype().equals(Type)) {
                        if (Constant.PROVIDER_TYPES.get(i).getUsemainwallet().equals("true")) {
                            // Parsing through Double normalises the text, so a stored "250" is
                            // shown as 250.0 after the rupee sign. Text that does not parse throws
                            // and is swallowed below, leaving the old display.
                            Double db = Double.valueOf(session.getUSER_BALANCE());
                            balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                        } else {
                            Double db = Double.valueOf(session.getDMRBAL());
                            balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                        }
                    }
                }
            } else {
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    Double db = Double.valueOf(session.getDMRBAL());
                    balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                } else {
                    Double db = Double.valueOf(session.getUSER_BALANCE());
                    balance.setText(AppConfig.RUPEE_SIGN + db.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One watcher class for the amount, the number and the customer number; it acts on every text
     * change according to the id of the view it was created for.
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The view whose id selects the branch in onTextChanged.
         */
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_amount:
                    // A non-empty amount is validated live, so the error label appears and
                    // disappears while typing.
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone "0" is erased; setText runs this watcher again with empty text,
                        // which hides the error and resets the button to its plain label.
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");
                        } else {
                            // Otherwise the pay button shows the typed amount, for example "150"
                            // becomes the rech_pay text, two spaces, AppConfig.RUPEE_SIGN and 150.
                            recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        // Clearing the amount hides the error instead of reporting it;
                        // validateAmount in onClick still rejects an empty amount.
                        errorinputAmount.setVisibility(View.GONE);
                        recharge.setText(getString(R.string.rech_pay));
                    }
                    break;
                case R.id.mnlabel:
                    try {
                        if (!mnlabel.getText().toString().trim().isEmpty()) {
                            // Live number check; validateNumber also requests focus for mnlabel
                            // each time it runs.
                            validateNumber();
                        } else {
                            errormnlabel.setVisibility(View.GONE);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                        break;
                    }
                case R.id.mnno:
                    try {
                        if (!mnno.getText().toString().trim().isEmpty()) {
                            // Live customer-number check. When the row does not apply,
                            // validateCustomerNumber clears mnno, which runs this watcher again
                            // with empty text and hides the error.
                            validateCustomerNumber();
                        } else {
                            errormnno.setVisibility(View.GONE);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                        break;
                    }

            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

}
