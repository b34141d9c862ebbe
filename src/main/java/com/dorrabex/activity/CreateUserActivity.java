/*
 * Runs the screen that creates a downline user. It collects personal, address and identity fields
 * plus a role and a package id, checks them, and posts them to the server. onCreate builds the
 * role list from session permission flags into the shared Constant.ROLE, fills the role spinner
 * and wires the listeners. Picking a role either takes a preset package id from the session or
 * fetches the package list, whose names fill a second spinner that sets id. The add button runs
 * the validators in a fixed short-circuit order, and when all pass, addUser sends the request.
 * Both the package fetch and the create call report back through onStatus on this activity, which
 * hides the progress dialog and acts on the status string.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.PackageBean;
import com.dorrabex.model.RoleTypeBean;
import com.dorrabex.requestmanager.CreateUserRequest;
import com.dorrabex.requestmanager.PackagesRequest;
import com.dorrabex.utilities.ValidationUtils;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click listener for the add button and its own RequestListener, so
 * replies for the package fetch and for the create call both arrive at onStatus.
 */
public class CreateUserActivity  extends AppCompatActivity implements  View.OnClickListener , RequestListener{

    public static final String TAG = "CreateUserActivity";
    /**
     * CONTEXT and requestListener are set to this in onCreate, so any method that uses them before
     * then would see null.
     */
    public Context CONTEXT;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public SessionManager session;
    public Button  btn_add;
    public Spinner roletype,packages;
    /**
     * Each input has a matching error TextView in the next declaration, and the validators show or
     * hide that TextView.
     */
    public EditText inputpincode,inputMobile,inputFirst,inputEmail,inputAddress,inputCity,text_field_district,inputState,inputpancard,inputaadhaar;
    public EditText inputGST;
    public TextView errorinputFirst,errortext_field_district,errorinputCity,errorinputpancard,errorinputaadhaar,errorinputMobile,errorinputEmail,
            errorinputAddress,errorinputpincode,errorinputGST,idslimit,errorinputState;
    /**
     * Spinner item lists rebuilt by loadUserType and loadPackage, each with a placeholder at index
     * 0.
     */
    public ArrayList<String> rolelist,packagelist;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * hide_view holds the package spinner and is shown only when a package must be picked by hand;
     * hide_view_role holds the role row.
     */
    public LinearLayout hide_view,hide_view_role;
    /**
     * Role value sent to the server. It starts as "Vendor", is replaced by getRole() of the chosen
     * RoleTypeBean, and is set to "" when the placeholder is chosen or there is no role list.
     */
    public String role="Vendor";
    /**
     * select_value starts equal to select_usertype, so validateUserType fails until a real role is
     * picked. id is the package id sent as PACKAGEID and stays "" until a role with a preset
     * package, or a package name, is chosen.
     */
    public String select_usertype="Select User Type", select_value="Select User Type",id="",select_packages="Select Package";
    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions, set
        // once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus switches this to always
        // visible once a validator moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_createuser);
        SessionManager sm = new SessionManager(this);
        sm.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = this;
        requestListener=this;
        // Not cancelable, so the user cannot dismiss it while a request is pending; onStatus
        // closes it through hideDialog.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        session = new SessionManager(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_user));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);
        inputMobile = (EditText) findViewById(R.id.input_number);
        errorinputMobile=(TextView)findViewById(R.id.errorinputMobile);
        inputFirst = (EditText) findViewById(R.id.input_first);
        errorinputFirst=(TextView)findViewById(R.id.errorinputFirst);
        inputEmail = (EditText) findViewById(R.id.input_email);
        errorinputEmail=(TextView)findViewById(R.id.errorinputEmail);
        inputGST = (EditText) findViewById(R.id.input_gst);
        errorinputGST=(TextView)findViewById(R.id.errorinputgst);
        inputpincode = (EditText) findViewById(R.id.input_pincode);
        errorinputpincode=(TextView)findViewById(R.id.errorinputpincode);
        inputAddress = (EditText) findViewById(R.id.input_address);
        errorinputAddress=(TextView)findViewById(R.id.errorinputAddress);
        inputCity = (EditText) findViewById(R.id.input_city);
        errorinputCity=(TextView)findViewById(R.id.error_city);
        inputState = (EditText) findViewById(R.id.input_state);
        errorinputState=(TextView)findViewById(R.id.error_state);
        text_field_district = (EditText) findViewById(R.id.input_district);
        errortext_field_district=(TextView)findViewById(R.id.error_district);
        inputpancard=(EditText)findViewById(R.id.input_pancard);
        errorinputpancard=(TextView)findViewById(R.id.errorinputpancard);
        inputaadhaar=(EditText)findViewById(R.id.input_aadhaar);
        errorinputaadhaar=(TextView)findViewById(R.id.errorinputaadhaar);
        // Live checking is attached to eight fields. District, city and state have no watcher, so
        // their errors change only when the add button is pressed.
        inputMobile.addTextChangedListener(new MyTextWatcher(inputMobile));
        inputFirst.addTextChangedListener(new MyTextWatcher(inputFirst));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputGST.addTextChangedListener(new MyTextWatcher(inputGST));
        inputpincode.addTextChangedListener(new MyTextWatcher(inputpincode));
        inputAddress.addTextChangedListener(new MyTextWatcher(inputAddress));
        inputpancard.addTextChangedListener(new MyTextWatcher(inputpancard));
        inputaadhaar.addTextChangedListener(new MyTextWatcher(inputaadhaar));
        hide_view_role=(LinearLayout) findViewById(R.id.hide_view_role);
        roletype = (Spinner) findViewById(R.id.role);
        hide_view = (LinearLayout) findViewById(R.id.hide_view);
        packages = (Spinner) findViewById(R.id.packages);
        // Each role is offered only when its session flag is exactly the string "true". The order
        // in which roles are added here is the order shown in the spinner after the placeholder.
        List<RoleTypeBean> list=new ArrayList<>();
        if(this.session.getPrefAllowCreateSDealer().equals("true"))
        {
            list.add(new RoleTypeBean("SDealer", AppConfig.SDEALER));
        }
        if(this.session.getPrefAllowCreateMDealer().equals("true"))
        {
            list.add(new RoleTypeBean("MDealer", AppConfig.MDEALER));
        }
        if(this.session.getPrefAllowCreateDealer().equals("true"))
        {
            list.add(new RoleTypeBean("Dealer", AppConfig.DEALER));
        }

        if(this.session.getPrefAllowCreateVendor().equals("true"))
        {
            list.add(new RoleTypeBean("Vendor", AppConfig.VENDOR));
        }
        // The role row is hidden only when all four flags read exactly "false". Any other value,
        // such as an empty string, leaves the row visible even if the list ends up empty.
        if(this.session.getPrefAllowCreateSDealer().equals("false")&&this.session.getPrefAllowCreateMDealer().equals("false")&&this.session.getPrefAllowCreateDealer().equals("false")&&this.session.getPrefAllowCreateVendor().equals("false"))
        {
            hide_view_role.setVisibility(View.GONE);
            roletype.setVisibility(View.GONE);
        }
        // Stored in the static Constant.ROLE, which the role listener and loadUserType read
        // instead of the local list.
        Constant.ROLE=list;
        // Fills the role spinner; with an empty list no adapter is set.
        loadUserType();
        roletype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get selected value
                try {
                    // select_value is the displayed role name, which is matched below against
                    // getRolename() to find the role value.
                    select_value = roletype
                            .getSelectedItem().toString();
                    if(select_value!=null&&!select_value.equals(select_usertype)){
                        if(Constant.ROLE!=null&&Constant.ROLE.size()>0){
                            // The loop has no break, so every entry whose name matches is applied,
                            // and with duplicate names the last one wins.
                            for(int i=0;i<Constant.ROLE.size();i++){
                                if(Constant.ROLE.get(i).getRolename().equals(select_value)){
                                    role=Constant.ROLE.get(i).getRole();
                                    // Clears any package id left from an earlier role choice
                                    // before this role decides where its id comes from.
                                    CreateUserActivity.this.id="";
                                    if(role.equals("MDealer")){
                                        // A stored preset of "null" or "" means there is no
                                        // default package, so the package row is shown and
                                        // packages are fetched. Otherwise the preset becomes id
                                        // and the row stays hidden; for example, a preset "12"
                                        // makes id "12" without any network call.
                                        if(session.getPrefDownlineMasterdistpackage().equals("null")||session.getPrefDownlineMasterdistpackage().length()==0){
                                            hide_view.setVisibility(View.VISIBLE);
                                            addPackages();
                                        }else{
                                            hide_view.setVisibility(View.GONE);
                                            CreateUserActivity.this.id=session.getPrefDownlineMasterdistpackage();
                                        }
                                    }else if(role.equals("Dealer")){
                                        if(session.getPrefDownlineDistributorpackage().equals("null")||session.getPrefDownlineDistributorpackage().length()==0){
                                            hide_view.setVisibility(View.VISIBLE);
                                            addPackages();
                                        }else{
                                            hide_view.setVisibility(View.GONE);
                                            CreateUserActivity.this.id=session.getPrefDownlineDistributorpackage();
                                        }
                                    }
                                    else if(role.equals("Vendor")){
                                        if(session.getPrefDownlineRetailerpackage().equals("null")||session.getPrefDownlineRetailerpackage().length()==0){
                                            hide_view.setVisibility(View.VISIBLE);
                                            addPackages();
                                        }else{
                                            hide_view.setVisibility(View.GONE);
                                            CreateUserActivity.this.id=session.getPrefDownlineRetailerpackage();
                                        }
                                    }
                                    else{
                                        hide_view.setVisibility(View.VISIBLE);
                                        addPackages();
                                    }
                                }
                            }
                        }else{
                            // With no role list there is nothing to match the selection against,
                            // so role is cleared.
                            role="";
                        }
                    }else{
                        // Choosing the placeholder clears role; validateUserType then blocks the
                        // add button because select_value equals select_usertype.
                        role="";
                    }
                }catch (Exception e){
                    // Failures here are logged to Crashlytics and swallowed, leaving role and id
                    // as they were when the failure happened.
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
        // Maps the chosen package name back to its id, which is what validatePackage checks and
        // addUser sends.
        packages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // This local select_packages hides the field of the same name. It holds the
                    // chosen spinner text, including the placeholder.
                    String select_packages = packages
                            .getSelectedItem().toString();
                    if(select_packages!=null&&select_packages.length()>0){
                        if(Constant.PACKAGE!=null&&Constant.PACKAGE.size()>0){
                            // When no name matches, for example when the placeholder is chosen, id
                            // is left unchanged. With duplicate names the last match wins.
                            for(int i=0;i<Constant.PACKAGE.size();i++){
                                if(Constant.PACKAGE.get(i).getName().equals(select_packages)){
                                    CreateUserActivity.this.id=Constant.PACKAGE.get(i).getId();
                                }
                            }
                        }else{
                            // An empty package list gives no id, so validatePackage will block the
                            // add button.
                            CreateUserActivity.this.id="";
                        }
                    }else{
                        CreateUserActivity.this.id="";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
        idslimit = (TextView) findViewById(R.id.idslimit);
        // Shows the purchase name and new-registration limit from the login response, for example
        // "Name : 5", or clears the text when id purchase is off.
        if (session.LOGIN_RESPONSE().isEnableidpurchase()) {
            idslimit.setText(session.LOGIN_RESPONSE().getIdpurchasename() + " : " + session.LOGIN_RESPONSE().getNewreglimit());
        }else{
            idslimit.setText("");
        }
        // Routes the add button to onClick of this activity.
        findViewById(R.id.btn_add).setOnClickListener(this);

    }

    /**
     * Returns false and shows a warning dialog while the placeholder is selected; an exception
     * also counts as a failure.
     */
    public final boolean validateUserType() {
        try {
            if (select_value.equals(select_usertype)) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_user_type))
                        .show();
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validatePackage() {
        try {
            // Treats both an empty id and the literal string "null" as no package chosen.
            if (id.length() == 0|| id.equals("")||id.equals("null")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_package))
                        .show();
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    
    /**
     * Requires only a non-blank GSTIN and is called from the GST text watcher. Input is trimmed
     * first, so text that is only whitespace counts as empty.
     */
    public final boolean validateGST() {
        try {
            if (inputGST.getText().toString().trim().length() < 1) {
                errorinputGST.setText(getString(R.string.hint_gstin));
                errorinputGST.setVisibility(View.VISIBLE);
                requestFocus(inputGST);
                return false;
            } else {
                errorinputGST.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks only that the pincode is non-blank, not its length or digits.
     */
    public final boolean validatePincode() {
        try {
            if (inputpincode.getText().toString().trim().length() < 1) {
                errorinputpincode.setText(getString(R.string.hint_pincode));
                errorinputpincode.setVisibility(View.VISIBLE);
                requestFocus(inputpincode);
                return false;
            } else {
                errorinputpincode.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    
    /**
     * Two checks on the trimmed length. Empty input shows the required message, and 1 to 9
     * characters show the invalid message, so 10 or more characters pass. For example, "98765" has
     * length 5 and fails the second check. Only length is checked, not content.
     */
    public final boolean validateMobileNumber() {
        try {
            if (inputMobile.getText().toString().trim().length() < 1) {
                errorinputMobile.setText(getString(R.string.err_msg_numberp));
                errorinputMobile.setVisibility(View.VISIBLE);
                requestFocus(inputMobile);
                return false;
            }else if (inputMobile.getText().toString().trim().length() <= 9) {
                errorinputMobile.setText(getString(R.string.err_v_msg_numberp));
                errorinputMobile.setVisibility(View.VISIBLE);
                requestFocus(inputMobile);
                return false;
            }
            else{
                errorinputMobile.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Fails for empty input or for text that does not match Patterns.EMAIL_ADDRESS, and both cases
     * show the same message.
     */
    public final boolean validateEmail() {
        try {
            String email = inputEmail.getText().toString().trim();
            if (email.isEmpty() || !isValidEmail(email)) {
                errorinputEmail.setText(getString(R.string.err_v_msg_email));
                errorinputEmail.setVisibility(View.VISIBLE);
                requestFocus(inputEmail);
                return false;
            } else {
                errorinputEmail.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * TextUtils.isEmpty makes null or "" return false before the pattern runs.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    
    /**
     * Same non-blank rule as the address check; any exception is recorded and treated as a
     * failure.
     */
    public final boolean validateFirstName() {
        try {
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_username));
                errorinputFirst.setVisibility(View.VISIBLE);
                requestFocus(inputFirst);
                return false;
            } else {
                errorinputFirst.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateAddress() {
        try {
            if (inputAddress.getText().toString().trim().length() < 1) {
                errorinputAddress.setText(getString(R.string.err_msg_address));
                errorinputAddress.setVisibility(View.VISIBLE);
                requestFocus(inputAddress);
                return false;
            } else {
                errorinputAddress.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Unlike most validators here, this one has no try/catch, so an exception from ValidationUtils
     * goes to the caller. The format rule is whatever ValidationUtils.validatePanNumber applies.
     */
    public final boolean validatePanCard() {
        if (inputpancard.getText().toString().trim().length() < 1){
            errorinputpancard.setText(getString(R.string.err_msg_pan));
            errorinputpancard.setVisibility(View.VISIBLE);
            requestFocus(inputpancard);
            return false;
        }else if(!ValidationUtils.validatePanNumber(inputpancard.getText().toString().trim())){
            errorinputpancard.setText(getString(R.string.err_msg_v_pan));
            errorinputpancard.setVisibility(View.VISIBLE);
            requestFocus(inputpancard);
            return false;
        } else{
            errorinputpancard.setVisibility(View.GONE);
        }

        return true;
    }
    /**
     * Three ordered checks: empty, then ValidationUtils.validateAadharNumber, then a trimmed
     * length below 12. The last two share one message. There is no try/catch, so exceptions reach
     * onClick or the text watcher, and both of those catch them.
     */
    public final boolean validateAadhaar() {
        if (inputaadhaar.getText().toString().trim().length() < 1){
            errorinputaadhaar.setText(getString(R.string.err_msg_aadhaar));
            errorinputaadhaar.setVisibility(View.VISIBLE);
            requestFocus(inputaadhaar);
            return false;
        }else if(!ValidationUtils.validateAadharNumber(inputaadhaar.getText().toString().trim())){
            errorinputaadhaar.setText(getString(R.string.err_msg_v_aadhaar));
            errorinputaadhaar.setVisibility(View.VISIBLE);
            requestFocus(inputaadhaar);
            return false;
        }else if (inputaadhaar.getText().toString().trim().length() < 12){
            errorinputaadhaar.setText(getString(R.string.err_msg_v_aadhaar));
            errorinputaadhaar.setVisibility(View.VISIBLE);
            requestFocus(inputaadhaar);
            return false;
        } else{
            errorinputaadhaar.setVisibility(View.GONE);
        }

        return true;
    }
    /**
     * The district, city and state validators show an error but do not call requestFocus, so focus
     * and the keyboard mode stay unchanged when they fail.
     */
    public final boolean validateDistrict() {
        try {
            if (text_field_district.getText().toString().trim().length() < 1) {
                errortext_field_district.setText(getString(R.string.err_msg_district));
                errortext_field_district.setVisibility(View.VISIBLE);
                return false;
            } else {
                errortext_field_district.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    public final boolean validateCity() {
        try {
            if (inputCity.getText().toString().trim().length() < 1) {
                errorinputCity.setText(getString(R.string.err_msg_city));
                errorinputCity.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorinputCity.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateState() {
        try {
            if (inputState.getText().toString().trim().length() < 1) {
                errorinputState.setText(getString(R.string.err_msg_state));
                errorinputState.setVisibility(View.VISIBLE);
                return false;
            } else {
                errorinputState.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * The keyboard mode switches to always visible only when focus actually moves, and nothing in
     * this class switches it back.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {

        try {
            // Only the add button is handled; any other view passed here does nothing.
            if (v.getId() == R.id.btn_add) {
                try {
                    // The && chain stops at the first failure, so only that field shows its error
                    // and gets focus. The order here decides which problem the user sees first.
                    if(role!=null&&validateUserType()&&id!=null&&validatePackage()&&validateMobileNumber() && validateFirstName() && validateEmail()&&validateDistrict()&&validateCity()&&validateState()&&validatePincode()&&validateAddress()&&validateAadhaar()){
                        // All text is trimmed before sending, and the third argument is passed as
                        // "".
                        addUser(role, id,"",inputFirst.getText().toString().trim(), inputMobile.getText().toString().trim(), inputAddress.getText().toString().trim(), inputEmail.getText().toString().trim(),text_field_district.getText().toString().trim(),inputCity.getText().toString().trim(), inputState.getText().toString().trim(),inputpincode.getText().toString().trim(), inputpancard.getText().toString().trim(), inputaadhaar.getText().toString().trim());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Requests the package list with the user's API token. The reply arrives in onStatus, where a
     * "PK" status rebuilds the package spinner. When offline, it shows a warning instead and never
     * opens the progress dialog.
     */
    public final void addPackages() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, this.session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                PackagesRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.PACKAGES_URL, params);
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
    /**
     * Builds the create-user form map from the arguments and posts it to CREATE_URL; with no
     * network it warns and sends nothing. The progress dialog stays up until onStatus hides it.
     */
    public final void addUser(String role, String id, String d_id, String name, String number, String address, String email,String district,String city,String state,String pincode, String pancard,String aadhaar) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.ROLE, role);
                params.put(AppConfig.PACKAGEID, id);
                params.put(AppConfig.MOBILE, number);
                params.put(AppConfig.NAME, name);
                params.put(AppConfig.EMAIL, email);
                params.put(AppConfig.ADDRESSADD, address);
                params.put(AppConfig.PIN, pincode);
                params.put(AppConfig.DISTRICT, district);
                params.put(AppConfig.CITY, city);
                params.put(AppConfig.STATE, state);
                params.put(AppConfig.PANCARD_NO, pancard);
                params.put(AppConfig.AADHAAR_NUMBER, aadhaar);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                CreateUserRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CREATE_URL, params);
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

    /**
     * Handles the replies from both requests. The dialog is hidden first whatever the status, so
     * every reply ends the wait.
     */
    @Override
    public void onStatus(String status, String result) {
        try {
            hideDialog();
            // "PK" marks the package-list reply, and the spinner is rebuilt from Constant.PACKAGE.
            if (status.equals("PK")) {
                loadPackage();
            } else if (status.equals("SUCCESS")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(result)
                        .show();
                // Reloading both spinners gives them new adapters with the placeholder first. id
                // is then cleared and the package row hidden, so the next user starts with no
                // package chosen.
                loadPackage();
                loadUserType();
                id="";
                inputGST.setText("");
                inputpincode.setText("");
                inputFirst.setText("");
                inputMobile.setText("");
                inputAddress.setText("");
                inputEmail.setText("");
                hide_view.setVisibility(View.GONE);

            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(result)
                        .show();
            }else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(result)
                        .show();
            } else {
                // An unknown status shows the generic server message instead of result.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }

        } catch (Exception e) {
            // Exceptions are logged and not rethrown; by then the dialog is already hidden unless
            // hideDialog itself threw.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * The isShowing guards keep show from running twice and dismiss from running on a dialog that
     * is not showing.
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
     * Only delegates to the superclass. No field of this activity is saved, so after recreation a
     * new onCreate starts role, id and select_value from their initial values.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * Builds a list of the placeholder followed by the names in Constant.ROLE in order; for
     * example, two roles give a three-item list. When Constant.ROLE is null or empty, the spinner
     * keeps whatever adapter it had.
     */
    public final void loadUserType() {
        try {
            if (CONTEXT != null && Constant.ROLE != null && Constant.ROLE.size() > 0) {
                rolelist = new ArrayList<String>();
                rolelist.add(0, select_usertype);
                // j always equals i + 1, so each name lands after the placeholder at index 0.
                int j = 1;
                for (int i = 0; i < Constant.ROLE.size(); i++) {
                    rolelist.add(j, Constant.ROLE.get(i).getRolename());
                    j++;
                }
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_single_choice, rolelist);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                roletype.setAdapter(spinnerArrayAdapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Works like loadUserType but for packages. The names shown here are what the package listener
     * matches back to ids.
     */
    public final void loadPackage() {
        try {
            if (CONTEXT != null && Constant.PACKAGE != null && Constant.PACKAGE.size() > 0) {
                packagelist = new ArrayList<String>();
                packagelist.add(0, select_packages);
                int j = 1;
                for (int i = 0; i < Constant.PACKAGE.size(); i++) {
                    packagelist.add(j, Constant.PACKAGE.get(i).getName());
                    j++;
                }
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_single_choice, packagelist);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                packages.setAdapter(spinnerArrayAdapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * A watcher tied to one field; afterTextChanged picks the validator by that field's view id.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A non-blank field is checked on every edit, while a blank one only hides its error.
            // The "required" messages therefore appear only when the add button is pressed.
            try {
                switch (view.getId()) {
                    case R.id.input_number:
                        if (!inputMobile.getText().toString().trim().isEmpty()) {
                            validateMobileNumber();
                        }else{
                            errorinputMobile.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_first:
                        if (!inputFirst.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            errorinputFirst.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_email:
                        if (!inputEmail.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else {
                            errorinputEmail.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_aadhaar:
                        if (!inputaadhaar.getText().toString().trim().isEmpty()) {
                            validateAadhaar();
                        } else {
                            errorinputaadhaar.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_pancard:
                        if (!inputpancard.getText().toString().trim().isEmpty()) {
                            validatePanCard();
                        }  else {
                            errorinputpancard.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.input_gst:
                        if (!inputGST.getText().toString().trim().isEmpty()) {
                            validateGST();
                        } else {
                            errorinputGST.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_address:
                        if (!inputAddress.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            errorinputAddress.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_pincode:
                        if (!inputpincode.getText().toString().trim().isEmpty()) {
                            validatePincode();
                        } else {
                            errorinputpincode.setVisibility(View.GONE);
                        }
                        break;
                }
            }catch (Exception e){
                // Errors from a live check are logged and swallowed so typing is never
                // interrupted.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
