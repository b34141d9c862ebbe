/*
 * Shows a balance report over a chosen date range for the signed-in user, in a main account
 * section and, when the session enables it, a separate DMR section. onCreate puts today's date in
 * both date labels and requests the main report straight away. The two date pickers only rewrite a
 * label and its stored day, month and year; the view button sends a new request using the label
 * text. Replies arrive in onStatus: "RPM" fills the main section from Constant.REPORT and may
 * chain the DMR request, whose "RPD" reply fills the DMR section from Constant.REPORTDMR. One
 * non-cancelable progress dialog is shown before each request and hidden on any reply.
 */
package com.dorrabex.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.ReportDmrRequest;
import com.dorrabex.requestmanager.ReportMainRequest;
import com.dorrabex.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Suppresses warnings for the deprecated ProgressDialog, Resources.getDrawable(int) and
 * Date(String) used below.
 */
@SuppressWarnings("deprecation")
public class ReportActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = "ReportActivity";
    public Context CONTEXT;
    public SessionManager session;
    public Toolbar toolbar;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public Calendar calendar;
    public DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    public TextView dt1, dt2;
    /**
     * The day, month and year fields hold the last picked date and seed the pickers. Months are
     * zero-based, as Calendar.MONTH and DatePicker use them, and onCreate replaces these initial
     * values before any picker can open.
     */
    public int DD1 = 01, MM1 = 01, YYYY1 = 2017;
    public int DD2 = 01, MM2 = 01, YYYY2 = 2017;

    public TextView user, credit_debit,
            main_openingbal, main_closingbalance, main_addbalance, main_baltransfer,
            main_totalrecharge, main_addoldrefund, main_commission, main_surcharge,
            dmr_openingbal, dmr_closingbalance, dmr_addbalance, dmr_baltransfer,
            dmr_totalrecharge, dmr_addoldrefund, dmr_commission, dmr_surcharge,ver;
    public LinearLayout linearLayout_main,linearLayout_dmr;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_report);
        // A separate SessionManager on the activity context is used only to apply display cutouts;
        // the session field below is built on the application context.
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = ReportActivity.this;
        // Request classes receive this listener, so their replies come back through onStatus.
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // The dialog cannot be dismissed by the user; only hideDialog, called from onStatus,
        // closes it.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.TODAY_REPORT);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both ranges start at today so each picker opens on the current date.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);
        dt1 = findViewById(R.id.dt1);
        dt2 = findViewById(R.id.dt2);
        user = findViewById(R.id.user);

        linearLayout_main = findViewById(R.id.account_main);
        main_openingbal = findViewById(R.id.main_openingbal);
        main_closingbalance = findViewById(R.id.main_closingbalance);
        main_addbalance = findViewById(R.id.main_addbalance);
        main_baltransfer = findViewById(R.id.main_baltransfer);
        main_totalrecharge = findViewById(R.id.main_totalrecharge);
        main_addoldrefund = findViewById(R.id.main_addoldrefund);
        main_commission = findViewById(R.id.main_commission);
        main_surcharge = findViewById(R.id.main_surcharge);

        linearLayout_dmr = findViewById(R.id.account_dmr);
        dmr_openingbal = findViewById(R.id.dmr_openingbal);
        dmr_closingbalance = findViewById(R.id.dmr_closingbalance);
        dmr_addbalance = findViewById(R.id.dmr_addbalance);
        dmr_baltransfer = findViewById(R.id.dmr_baltransfer);
        dmr_totalrecharge = findViewById(R.id.dmr_totalrecharge);
        dmr_addoldrefund = findViewById(R.id.dmr_addoldrefund);
        dmr_commission = findViewById(R.id.dmr_commission);
        dmr_surcharge = findViewById(R.id.dmr_surcharge);


        // The formatted label text, not the int fields, is what gets sent to the server, so both
        // labels must hold AppConfig.DD_MM_YYYY strings.
        dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);

        // The report for today is fetched as soon as the screen opens.
        loadMainreport(dt1.getText().toString().trim(),dt2.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.date1:
                    setDateOne();
                    break;
                case R.id.date2:
                    setDateTwo();
                    break;
                case R.id.btn_view:

                    // Re-sends whatever the two labels show, so pressing view without picking
                    // dates repeats the current range.
                    loadMainreport(dt1.getText().toString().trim(),dt2.getText().toString().trim());
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // 1st time date choose
    private void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Builds a month-first string for the deprecated Date(String) parser; month is
                    // shifted by one because the picker's is zero-based, e.g. monthOfYear 2 and
                    // dayOfMonth 5 give "3/5/<year>", read as the 5th of March.
                    String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    Date convertedDate = new Date(date);
                    dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(convertedDate));

                    // Saving the pick makes the next opening of this picker start on the same
                    // date.
                    YYYY1 = year;
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);

            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // 2nd time date choose
    private void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Same month-first conversion as the first picker, with the zero-based month
                    // shifted by one.
                    String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    Date convertedDate = new Date(date);
                    dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(convertedDate));

                    // Saving the pick makes the next opening of this picker start on the same
                    // date.
                    YYYY2 = year;
                    MM2 = monthOfYear;
                    DD2 = dayOfMonth;
                }
            }, YYYY2, MM2, DD2);

            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the main report request when the network check passes: shows the dialog, then posts
     * the API token, both dates and the JSON format flag to AppConfig.TODAYSREPORT_URL. When
     * offline it only shows a warning, and no dialog is left open.
     */
    public final void loadMainreport(String dt11, String dt22) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, dt11);
                params.put(AppConfig.DATE2, dt22);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply is delivered to onStatus through requestListener.
                ReportMainRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.TODAYSREPORT_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as loadMainreport, sent through ReportDmrRequest to
     * AppConfig.TODAYSREPORT_DMR_URL; it is called only from onStatus after a main-report reply.
     */
    public final void loadDmrreport(String date1, String date2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                ReportDmrRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.TODAYSREPORT_DMR_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onStatus(String type, String message) {
        try {
            // The dialog is hidden first for every reply type, so an error reply never leaves it
            // stuck on screen.
            hideDialog();
            // "RPM" marks the main report, "RPD" the DMR report, and "ERROR" carries a message to
            // show; any other type gets the generic server warning.
            if (type.equals("RPM")) {
                setMainTextView();
                // The flag is stored as a string, and any value other than "true" hides the DMR
                // section.
                if (session.getPrefEnableSeparatedmrbalance().equals("true"))
                {
                 // Chaining the DMR request here means it starts only after the main report is in,
                 // and showDialog opens the dialog again. The section becomes visible before its
                 // own reply arrives, so until then it shows whatever its views held before.
                 loadDmrreport(dt1.getText().toString().trim(), dt2.getText().toString().trim());
                 linearLayout_dmr.setVisibility(View.VISIBLE);
                 } else {
                     linearLayout_dmr.setVisibility(View.GONE);
                 }
            } else if (type.equals("RPD")) {
                setDMRTextView();

            } else if (type.equals("ERROR")) {
                // Shows the message text supplied by the request layer for this reply.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard keeps show from being called on a dialog that is already up.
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
     * Copies the shared Constant.REPORT values into the main section, so it shows whatever that
     * object holds when the "RPM" reply is handled.
     */
    public final void setMainTextView() {
        try {
            linearLayout_main.setVisibility(View.VISIBLE);
            user.setText(Constant.REPORT.getUser());
            main_openingbal.setText(Constant.REPORT.getOpeningbal());
            main_closingbalance.setText(Constant.REPORT.getClosingbalance());
            main_addbalance.setText(Constant.REPORT.getAddbalance());
            main_baltransfer.setText(Constant.REPORT.getBaltransfer());
            main_totalrecharge.setText(Constant.REPORT.getTotalrecharge());
            main_addoldrefund.setText(Constant.REPORT.getAddoldrefund());
            main_commission.setText(Constant.REPORT.getCommission());
            main_surcharge.setText(Constant.REPORT.getSurcharge());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Copies the shared Constant.REPORTDMR values into the DMR section and makes it visible.
     */
    public final void setDMRTextView()
    {
        try {
            linearLayout_dmr.setVisibility(View.VISIBLE);
            dmr_openingbal.setText(Constant.REPORTDMR.getOpeningbal());
            dmr_closingbalance.setText(Constant.REPORTDMR.getClosingbalance());
            dmr_addbalance.setText(Constant.REPORTDMR.getAddbalance());
            dmr_baltransfer.setText(Constant.REPORTDMR.getBaltransfer());
            dmr_totalrecharge.setText(Constant.REPORTDMR.getTotalrecharge());
            dmr_addoldrefund.setText(Constant.REPORTDMR.getAddoldrefund());
            dmr_commission.setText(Constant.REPORTDMR.getCommission());
            dmr_surcharge.setText(Constant.REPORTDMR.getSurcharge());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
