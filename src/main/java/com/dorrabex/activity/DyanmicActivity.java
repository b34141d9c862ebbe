package com.dorrabex.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.ItemData;
import com.dorrabex.secure.PinListener;
import com.dorrabex.utils.ImageUtil;
import java.util.ArrayList;

/**
 * Single screen for every operator whose form is driven by per-operator settings: up to ten
 * optional custom fields, each shown as a text box, multiline box, dropdown or file picker, plus
 * number, amount and bill details. The class is its own listener for clicks, recharge, request and
 * PIN callbacks.
 */
public class DyanmicActivity extends AppCompatActivity implements  View.OnClickListener, RechargeListener, RequestListener, PinListener {
    /**
     * Request codes for file picks run 111 to 119 for fields 1 to 9, and field 10 uses 1110 rather
     * than 120. Image codes follow the same pattern from 101, with 1010 for field 10. Any new code
     * must not collide with these or with PERMISSION_REQUEST_CODE.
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
    public Context CONTEXT;
    public EditText SEARCH_FIELD;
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
    public ProgressDialog pDialog;
    public TextView pp;
    public Button recharge;
    public RechargeListener rechargeListener;
    public RequestListener requestListener;
    public TextView select_value;
    public SessionManager session;
    public LinearLayout showfield10_10_dropdown;
    public LinearLayout showfield10_10_file;
    public LinearLayout showfield10_10_textbox;
    public LinearLayout showfield10_10_textboxmultiline;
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
     * When false, the form behaves as a plain recharge. The fetched bill details live in the bill
     * views and VIEWBILLDATA_JSON.
     */
    public boolean enablefetchbill=false;
    public String Type="Recharge";
    public String selectoperator ="";
    /**
     * Defaults used when the launching intent carries no extras. When extras are present, each
     * value is overwritten, possibly with null, in onCreate.
     */
    public String opCode ="",url_icon="",title="Pay";
    /**
     * Accepted length range for the number field, in characters. The bounds are inclusive as far
     * as the defaults suggest, so 1 to 9 digits.
     */
    public int mnlengthmin = 1 , mnlengthmax = 9 ;
    public String  invalidnumber = "invalid ";
    /**
     * Amount range, 1 to 100000 by default. invalidamt is the message prefix shown when the
     * entered amount falls outside it.
     */
    public int  minamt=1,maxamt=100000;
    public String invalidamt = "invalid ";
    // custom fields
    public boolean showfield1=false,field1type_text=false,field1type_multiline=false,field1type_down=false,field1type_file=false;
    public String invalidf1 = "invalid ";
    public String select_drop1="";
    /**
     * Holds the chosen file for field 1 as base64 text. It stays null until a file is picked, and
     * null means nothing is attached.
     */
    public String field1_file_base64 = null;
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
     * Raw bill data kept after a bill fetch. Empty means no bill has been fetched on this screen.
     */
    public String  VIEWBILLDATA_JSON = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden while the screen opens, even though requestFocus is called on
        // input fields further down. It is set again after the views are bound.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);

        try {
            // Adjusts the window for display cutouts before any views are read. This uses a
            // throwaway SessionManager because the field is only set later.
            new SessionManager(DyanmicActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());
            CONTEXT =this;
            requestListener = this;
            rechargeListener = this;
            pinListener = this;
            // Registers this activity globally as the PIN handler, so a PIN entry elsewhere calls
            // back into this screen. It remains referenced after the screen closes unless it is
            // replaced.
            AppConfig.MPIN = this;
            Bundle bundle = getIntent().getExtras();
            // Every extra is cast straight to String. A missing key leaves the field null rather
            // than its default, and toolbar.setTitle and input_op.setText then get null.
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
            // The progress dialog cannot be dismissed by the user. It must be closed in code on
            // every response path, including failures.
            pDialog.setCancelable(false);
            coordinatorLayout = findViewById(R.id.coordinatorprepaid);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here only because setSupportActionBar was just
            // called with the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            marqueetext =  findViewById(R.id.marqueetext);
            // Single line plus setSelected(true) is what lets the notice scroll as a marquee. A
            // view that is not selected does not animate.
            marqueetext.setSingleLine(true);
            // The notice text is rendered as HTML, so the stored notice may contain markup.
            marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            marqueetext.setSelected(true);


            balance= findViewById(R.id.balance);
            // Balance is fetched only after the balance view is bound, so reloadBalance can write
            // to it.
            reloadBalance();

            icon_img = findViewById(R.id.icon);
            ImageUtil.displayImage(icon_img,url_icon,null);


            input_op = findViewById(R.id.input_op);
            input_op.setText(selectoperator);

            mnlabel = findViewById(R.id.mnlabel);
            requestFocus(mnlabel);
            errormnlabel = findViewById(R.id.errormnlabel);
            // Each watcher is given its own view, so validation can tell the number, label and
            // amount fields apart.
            mnlabel.addTextChangedListener(new MyTextWatcher(mnlabel));
            inputAmount = findViewById(R.id.input_amount);

            errorinputAmount = findViewById(R.id.errorinputAmount);

            note = findViewById(R.id.note);
            inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));


            mnno = findViewById(R.id.mnno);
            // Focus ends on mnno because it is requested after mnlabel. The hidden-keyboard mode
            // keeps the keyboard from popping up.
            requestFocus(mnno);
            errormnno = findViewById(R.id.errormnno);
            mnno.addTextChangedListener(new MyTextWatcher(mnno));
            recharge = findViewById(R.id.recharge);
            // The recharge button and the view-bill button both route through onClick in this
            // class. view_bill is registered twice in onCreate, and the second call simply
            // replaces the same listener.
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
            // Builds the dynamic fields last, because it relies on the bound views and on the
            // extras read above.
            loadUI();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
