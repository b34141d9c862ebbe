/*
 * Shows a grid of enabled operators for one service type and, when the user taps one, opens the
 * screen for that type with the operator's code, icon and name. onCreate reads the title and type
 * from the launching intent, filters the shared Constant.OP list into OPERATOR through
 * getOperatorBeen, and setAdapter binds that list to the grid and installs a tap handler that
 * indexes back into the same list. A second path, getAutoLoadOperators, sends a mobile number to
 * the server; the reply arrives in onStatus, which narrows OPERATOR to the returned operator
 * through getOperatorServer, which also starts the next screen, and then rebinds the grid. CODE,
 * ICON and ICONNAME are shared fields written just before each navigation.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.OperatorAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.ClickOperatorBean;
import com.dorrabex.requestmanager.AutoLoadOperatorRequest;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements RequestListener so the activity can pass itself as the callback of the operator
 * request; onStatus is where that reply lands, on the same instance that showed the progress
 * dialog.
 */
public class OperatorsSelectActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Layout views and helpers are public fields assigned in onCreate; all but the dialog and grid
     * stay null until then, so none of the methods below can run before onCreate.
     */
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public OperatorAdapter adapter;
    public EditText search_op;
    public GridView gridview;
    /**
     * Defaults hold only when the intent has no extras: Type "Recharge" then filters operators by
     * that provider type. If extras exist, title and Type are replaced even by null. OP is passed
     * unchanged to the adapter, and ENABLE is compared exactly to each operator's enabled flag, so
     * a flag of "True" or "1" would not match.
     */
    public String title = "Operator", Type = "Recharge", OP = "Prepaid", CODE = "", ICON = "", ICONNAME = "", ENABLE = "true";
    // Progress dialog
    public ProgressDialog pDialog;
    /**
     * Holds this activity itself, which is why the later casts of CONTEXT to Activity for
     * startActivity and overridePendingTransition succeed.
     */
    public Context CONTEXT;
    //Requstlistener
    public RequestListener requestListener;
    // Session Manager Class
    public SessionManager session;
    /**
     * Shared list behind the grid; getOperatorBeen and getOperatorServer each replace it with a
     * new list, and the tap handler reads it by grid position, so it must stay the same list the
     * adapter was built from.
     */
    public List<ClickOperatorBean> OPERATOR;
    public Snackbar snackbar;
    /**
     * Logged to Crashlytics as a breadcrumb just before each caught exception is recorded, so
     * crash reports show which screen failed.
     */
    public static final String TAG = "OperatorsSelectActivity";

    static {
        // Runs once when the class loads, before any instance exists, letting AppCompat inflate
        // vector drawables referenced from other drawable resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Builds the screen in a fixed order: window settings, layout, helpers, toolbar, then the
     * operator list and grid, since setAdapter needs both the grid view and OPERATOR in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus, even though the layout holds
        // an EditText field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_operators);
        // This SessionManager is built on the activity so it can adjust the window for display
        // cutouts; the separate session field below uses the application context and supplies the
        // API token for requests.
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = OperatorsSelectActivity.this;
        requestListener = this;
        // SessionManager
        session = new SessionManager(getApplicationContext());
        //Initialize Progress Dialog Object
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the back key cannot dismiss the wait dialog; only hideDialog, called
        // from onStatus, closes it.
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        // Shows the default type until the extras are read; the title set below replaces it.
        toolbar.setTitle(Type);
        setSupportActionBar(toolbar);
        // The back arrow calls onBackPressed, which finishes this screen without a custom exit
        // animation.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridview = findViewById(R.id.gridview);
        // Any exception while reading extras or building the grid is logged and recorded, leaving
        // the screen open with whatever had been set up before the failure.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Values are cast from the extras bundle; a missing key yields null and a
                // non-String value throws ClassCastException, which the catch below records.
                title = (String) extras.get(AppConfig.TITLE);
                Type = (String) extras.get(AppConfig.SELECTTYPE);
            }
            toolbar.setTitle(title);
            // Filters the shared operator list by the selected type; for Type "DTH" only entries
            // whose provider type equals "DTH" and whose enabled flag is "true" reach the grid.
            OPERATOR = getOperatorBeen(Type);
            setAdapter();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Rebuilds the grid adapter from the current OPERATOR list and reinstalls the tap handler;
     * called at start and again after a server lookup narrows the list.
     */
    private void setAdapter() {
        try {
            // The adapter receives the OPERATOR reference itself, so positions reported by the
            // grid line up with indexes into OPERATOR as long as that field is not reassigned
            // afterwards.
            adapter = new OperatorAdapter(CONTEXT, OPERATOR, OP);
            adapter.notifyDataSetChanged();
            gridview.setAdapter(adapter);
            // On each tap, copies the tapped operator's code, icon and name into the shared
            // fields, then picks the target screen by Type. R_OFFER, Prepaid, DTH and DTHCONNS get
            // their own screens; every other listed type opens DyanmicActivity with a
            // type-specific title. A Type that matches none of the branches starts nothing.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Each getter returns an empty string if the list is empty or the position is
                    // out of range, so a stale grid would send empty values rather than crash.
                    CODE = getProviderCode(position);
                    ICON = getProviderCodeIcon(position);
                    ICONNAME = getProviderCodeName(position);
                    // Each branch passes the type plus operator code, icon and name under the same
                    // keys, so target screens can read them uniformly.
                    if (Type.equals(AppConfig.R_OFFER)) {
                        Intent p = new Intent(CONTEXT, ROfferActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Prepaid)) {
                        // Prepaid and DTH screens also get empty NUMBER and AMOUNT extras, so
                        // those keys are always present when the screen is opened from here.
                        Intent p = new Intent(CONTEXT, PrepaidActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.NUMBER, "");
                        p.putExtra(AppConfig.AMOUNT, "");
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.DTH)) {
                        // Example: with Type equal to AppConfig.DTH and the third tile tapped,
                        // OPERATOR.get(2) supplies CODE, ICON and ICONNAME and DthActivity opens
                        // with the slide_right enter animation.
                        Intent p = new Intent(CONTEXT, DthActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.NUMBER, "");
                        p.putExtra(AppConfig.AMOUNT, "");
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Data_Card)) {
                        // The generic screen is told what to show through the TITLE extra, read
                        // here from a string resource per type.
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_DATACARD_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Broadband)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Postpaid)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Landline)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Electricity)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Gas)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_GAS_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Water)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_WATER_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Insurance)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        // Unlike most branches, the title here is the type constant itself rather
                        // than a string resource.
                        p.putExtra(AppConfig.TITLE, AppConfig.Insurance);
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.DTHCONNS)) {
                        // DTHCONNS opens its own screen and, like R_OFFER, gets no NUMBER, AMOUNT
                        // or TITLE extras.
                        Intent p = new Intent(CONTEXT, DTHCActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.UTILITIES)) {
                        // From here on every branch differs only in the title resource passed to
                        // DyanmicActivity.
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.WALLET_RECHARGE)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_WALLET_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.FASTag)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_FASTAG_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.LOAN)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_LOAN_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Cable_TV)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_CABLETV_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Clubs_and_Associations)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Credit_Card)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Education_Fees)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Health_Insurance)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Hospital)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Housing_Society)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Life_Insurance)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.LPG_Gas)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_LPGGAS_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Municipal_Services)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.TRAFFIC_CHALLAN)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        // As with Insurance, the type constant itself is sent as the title.
                        p.putExtra(AppConfig.TITLE, AppConfig.TRAFFIC_CHALLAN);
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Municipal_Taxes)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Mutual_Fund)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (Type.equals(AppConfig.Subscription_Fees)) {
                        Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                        p.putExtra(AppConfig.SELECTTYPE, Type);
                        p.putExtra(AppConfig.OPCODE, CODE);
                        p.putExtra(AppConfig.OPICON, ICON);
                        p.putExtra(AppConfig.OPNAME, ICONNAME);
                        p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                        ((Activity) CONTEXT).startActivity(p);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }

                }
            });
        } catch (Exception e) {
            // A failure while building the adapter is recorded; the grid then keeps whatever
            // adapter it had before, or none at first launch.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Closes the screen without any checks; the toolbar arrow routes here as well.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Copies into a new list every entry of Constant.OP whose provider type equals pt and whose
     * enabled flag equals ENABLE, keeping the original order. It assigns the result to OPERATOR as
     * well as returning it. If Constant.OP is null or empty the result is an empty list; if an
     * entry throws, for example on a null provider type, the scan stops and the entries collected
     * so far are returned.
     */
    public final List<ClickOperatorBean> getOperatorBeen(String pt) {
        OPERATOR = new ArrayList<>();
        try {
            // Guards the loop so a missing or empty source list returns an empty list instead of
            // throwing.
            if (Constant.OP != null && Constant.OP.size() > 0) {

                for (int i = 0; i < Constant.OP.size(); i++) {
                    // pt is the argument of equals, so a null pt simply matches nothing, while a
                    // null field on an entry throws and ends the scan through the catch below.
                    if (Constant.OP.get(i).getProvidertype().equals(pt) && Constant.OP.get(i).getIsenabled().equals(ENABLE)) {
                        // Each match is copied field by field into a fresh ClickOperatorBean; the
                        // grid never holds the Constant.OP entries themselves.
                        ClickOperatorBean c = new ClickOperatorBean();
                        c.setProvidercode(Constant.OP.get(i).getProvidercode());
                        c.setProvidername(Constant.OP.get(i).getProvidername());
                        c.setProvidericon(Constant.OP.get(i).getProvidericon());
                        c.setProvidersmscode(Constant.OP.get(i).getProvidersmscode());
                        c.setIsenabled(Constant.OP.get(i).getIsenabled());
                        c.setProvidertype(Constant.OP.get(i).getProvidertype());

                        OPERATOR.add(c);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returns the same list object now stored in OPERATOR, so callers and the tap handler see
        // identical contents.
        return OPERATOR;
    }

    //Method which gets the Operators from Server
    public final void getAutoLoadOperators(String mobileNoString) {

        // Sends an operator lookup for a mobile number when a network is available, otherwise
        // warns the user. The request runs through the AutoLoadOperatorRequest singleton with this
        // activity as listener, and its reply is handled in onStatus.
        try {
            // Without a connection no dialog is shown and no request is made; only the warning
            // alert appears.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The dialog is shown before the request is sent and is dismissed in onStatus, so
                // a reply that never arrives leaves it on screen, since it cannot be cancelled.
                showDialog();
                Map<String, String> loadRequestMap = new HashMap();
                // The request carries the token kept in the session, the number, and the response
                // format; the provider type key is added only for DTH.
                loadRequestMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                loadRequestMap.put(AppConfig.MN, mobileNoString);
                // Example: with Type equal to AppConfig.DTH the map gets PROVIDERTYPE "dth"; for
                // Prepaid or any other type the key is left out of the request.
                if (Type.equals(AppConfig.DTH)) {
                    loadRequestMap.put(AppConfig.PROVIDERTYPE, "dth");
                }
                loadRequestMap.put(AppConfig.FORMAT, AppConfig.JSON);
                AutoLoadOperatorRequest autoLoadOperatorReq = AutoLoadOperatorRequest.getInstance(CONTEXT);
                // requestListener was set to this in onCreate, so calling this before onCreate
                // would pass null as the callback.
                autoLoadOperatorReq.serverRequest(requestListener, AppConfig.AUTO_LOAD_OPERATORS_URL, loadRequestMap);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // A failure while building or sending the request is recorded; if it occurs after
            // showDialog, the dialog stays visible because nothing here hides it.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    //Method to show Dialog
    private void showDialog() {
        // Checks isShowing first so repeated calls do not show the same dialog twice.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /*Hide Dialog*/
    private void hideDialog() {
        // Dismisses only a visible dialog, so onStatus can call it whatever state the dialog is
        // in.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Handles the server reply: hides the wait dialog, then, for status "OPCODE", reads the
     * operator id from the JSON body and narrows the list to that operator. Any other status shows
     * a server-error alert.
     */
    @Override
    public void onStatus(String statusCode, String message) {

        try {
            hideDialog();
            // Status codes are compared as exact strings; only "OPCODE" leads to parsing the
            // message.
            if (statusCode.equals("OPCODE")) {

                try {
                    // Replies that are empty, the text "null" or an empty JSON array are skipped
                    // without any message, leaving the grid unchanged.
                    if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
                        // All four keys are read with getString, so a body missing any of them
                        // throws JSONException and the inner catch ends handling with only a stack
                        // trace.
                        JSONObject jsonObject = new JSONObject(message);
                        String operatorcodeString = jsonObject.getString("code");
                        String operatorname = jsonObject.getString("provider");
                        String operatorstatus = jsonObject.getString("state");
                        String operatorbalanceString = jsonObject.getString("opid");
                        // The opid value must be non-empty and not the text "null" in any letter
                        // case before it is used as a provider code.
                        if (operatorbalanceString.length() > 0 && !operatorbalanceString.equalsIgnoreCase("null")) {

                            // Example: Type "Prepaid" and opid "12" keep only enabled Prepaid
                            // entries whose provider code is "12"; a match starts PrepaidActivity
                            // inside getOperatorServer and then the grid is rebuilt with that
                            // single tile. With no match the grid is not rebound.
                            if (getOperatorServer(Type, operatorbalanceString).size() > 0) {
                                setAdapter();

                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, not sent to Crashlytics, unlike the outer
                    // catch.
                    e.printStackTrace();
                }
            } else {
                // Any non-"OPCODE" status, including a failed request, shows this generic server
                // alert after the dialog has been hidden.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            // Catches errors from the alert or dialog calls themselves and records them.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Like getOperatorBeen but also requires the provider code to equal code, and for each match
     * it sets CODE, ICON and ICONNAME and immediately opens the screen for Type. Only Prepaid
     * through FASTag have branches here; other types fill the list but start no screen. The new
     * list replaces OPERATOR and is returned.
     */
    public final List<ClickOperatorBean> getOperatorServer(String pt, String code) {
        // OPERATOR is replaced before the scan, so even with no match the old list is dropped from
        // this field.
        OPERATOR = new ArrayList<>();
        try {
            if (Constant.OP != null && Constant.OP.size() > 0) {

                for (int i = 0; i < Constant.OP.size(); i++) {
                    // All three conditions must hold; code is compared exactly, so "012" does not
                    // match "12".
                    if (Constant.OP.get(i).getProvidercode().equals(code) && Constant.OP.get(i).getProvidertype().equals(pt) && Constant.OP.get(i).getIsenabled().equals(ENABLE)) {
                        ClickOperatorBean c = new ClickOperatorBean();
                        c.setProvidercode(Constant.OP.get(i).getProvidercode());
                        c.setProvidername(Constant.OP.get(i).getProvidername());
                        c.setProvidericon(Constant.OP.get(i).getProvidericon());
                        c.setProvidersmscode(Constant.OP.get(i).getProvidersmscode());
                        c.setIsenabled(Constant.OP.get(i).getIsenabled());
                        c.setProvidertype(Constant.OP.get(i).getProvidertype());
                        // The bean is added before navigation, so the returned list includes the
                        // operator even if starting the next screen throws.
                        OPERATOR.add(c);
                        // These shared fields are overwritten with the matched entry, the same
                        // values the tap handler would set for that tile.
                        CODE = Constant.OP.get(i).getProvidercode();
                        ICON = Constant.OP.get(i).getProvidericon();
                        ICONNAME = Constant.OP.get(i).getProvidername();
                        // The branches mirror the tap handler with the same extras and animation;
                        // R_OFFER and types after FASTag are left out here.
                        if (Type.equals(AppConfig.Prepaid)) {
                            Intent p = new Intent(CONTEXT, PrepaidActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.NUMBER, "");
                            p.putExtra(AppConfig.AMOUNT, "");
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.DTH)) {
                            Intent p = new Intent(CONTEXT, DthActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.NUMBER, "");
                            p.putExtra(AppConfig.AMOUNT, "");
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Data_Card)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_DATACARD_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Broadband)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Postpaid)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Landline)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Electricity)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Gas)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_GAS_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Water)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_WATER_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.Insurance)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, AppConfig.Insurance);
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.DTHCONNS)) {
                            // DTHCONNS opens its own screen with only the operator extras, as in
                            // the tap handler.
                            Intent p = new Intent(CONTEXT, DTHCActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.UTILITIES)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.WALLET_RECHARGE)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_WALLET_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (Type.equals(AppConfig.FASTag)) {
                            Intent p = new Intent(CONTEXT, DyanmicActivity.class);
                            p.putExtra(AppConfig.SELECTTYPE, Type);
                            p.putExtra(AppConfig.OPCODE, CODE);
                            p.putExtra(AppConfig.OPICON, ICON);
                            p.putExtra(AppConfig.OPNAME, ICONNAME);
                            p.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_FASTAG_HOME));
                            ((Activity) CONTEXT).startActivity(p);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception during the scan or a navigation ends the loop; entries added before it
            // stay in the returned list.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // onStatus calls setAdapter only when this list is non-empty.
        return OPERATOR;
    }

    /**
     * Returns the provider code at pos in OPERATOR, or an empty string if the list is null or
     * empty or pos is out of range; the index error is caught and recorded rather than thrown.
     */
    public final String getProviderCode(int pos) {
        String id = "";
        try {
            // The size check covers the empty case; a position beyond the end still throws
            // IndexOutOfBoundsException, which the catch turns into the empty default.
            if (OPERATOR != null && OPERATOR.size() > 0) {
                id = OPERATOR.get(pos).getProvidercode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return id;
    }

    /**
     * Same lookup as getProviderCode but for the icon value; an out-of-range position also yields
     * an empty string.
     */
    public final String getProviderCodeIcon(int pos) {
        String id = "";
        try {
            if (OPERATOR != null && OPERATOR.size() > 0) {

                id = OPERATOR.get(pos).getProvidericon();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return id;
    }

    /**
     * Same lookup for the provider name, which the tap handler forwards under the OPNAME key.
     */
    public final String getProviderCodeName(int pos) {
        String id = "";
        try {
            if (OPERATOR != null && OPERATOR.size() > 0) {

                id = OPERATOR.get(pos).getProvidername();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return id;
    }

    /**
     * Required by View.OnClickListener; the body is empty, so any view given this activity as its
     * click listener would do nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
