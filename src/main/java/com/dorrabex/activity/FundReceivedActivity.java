/*
 * Shows a filterable list of funds received between two dates, and can switch between a main
 * statement and a DMR statement. A date-range spinner, two date pickers, swipe-to-refresh and the
 * report toggle all fill inputDate1 and inputDate2 and then call loadHistory. loadHistory sends
 * those dates to one of two statement URLs through FundReceivedRequest, picked by REP_SWAP. The
 * result comes back through the RequestListener callback onStatus, which on success rebuilds the
 * RecyclerView adapter and wires the search box to filter it. REP_SWAP, the two date labels and
 * the static AppConfig.SHOW_DIALOG flag are the shared state these paths read.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.FundReceivedAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.HistoryBean;
import com.dorrabex.requestmanager.FundReceivedRequest;
import com.dorrabex.utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Activity that acts as its own click handler, request callback and history callback. That is why
 * onCreate stores this into requestListener and historyListener, which are then handed to the
 * request singleton and the adapters.
 */
public class FundReceivedActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {

    public static final String TAG = FundReceivedActivity.class.getSimpleName();

    public Context CONTEXT;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;
    public FundReceivedAdapter adapterSocial, dmradapterSocial;
    public ProgressDialog pDialog;
    public SessionManager session;
    public Common common;
    public RequestListener requestListener;

    public HistoryListener historyListener;


    public Calendar calendar;
    /**
     * Seeds for the from-date picker, overwritten with today in onCreate. MM1 is 0-based like
     * Calendar.MONTH and DatePicker, so January is 0.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2022;
    /**
     * Seeds for the to-date picker, with the same 0-based month rule as the from-date fields.
     */
    public int DD2 = 1, MM2 = 1, YYYY2 = 2022;
    public TextView inputDate1, inputDate2;
    public Spinner date;
    /**
     * Label of the spinner item last chosen; the range branches in the spinner listener compare
     * against these exact English strings.
     */
    public String select_date = "Today";
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    public SimpleDateFormat dateFormatter;
    public int dd, mm, yyyy;
    public DatePicker picker;

    public FloatingActionButton fab_report_swap;
    /**
     * Report mode, either "main" or "dmr". It picks the request URL in loadHistory, the adapter
     * field in setAdapter and the filter target in the search watcher.
     */
    public String REP_SWAP = "main";

    static {
        // Runs once when the class is loaded, before any instance exists, so AppCompat can inflate
        // vector drawable resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with the soft keyboard hidden so it does not pop up over the list on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);

        SessionManager sessionutil = new SessionManager(FundReceivedActivity.this);
        // Uses an activity-scoped SessionManager for display-cutout handling; the
        // application-context session below is used for stored preferences.
        sessionutil.ApplyDisplayCutouts(this.getWindow(), this.getWindow().getDecorView());

        CONTEXT = this;
        requestListener = this;
        historyListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_FUND_RECEIVED_STATEMENT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        calendar = Calendar.getInstance();
        // Both date ranges start at today, so the first picker opens on the current date.
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);
        inputDate1 = (TextView) findViewById(R.id.inputDate1);
        inputDate2 = (TextView) findViewById(R.id.inputDate2);
        // Both labels start as today's date, so validation passes if a refresh happens before the
        // spinner fires.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        date = (Spinner) findViewById(R.id.date);
        // onCreate never calls loadHistory itself. Android delivers an onItemSelected for the
        // spinner's starting item once it is laid out, and that callback does the first load.
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The custom date row is hidden for every preset and shown again only in the
                    // "Custom" branch.
                    findViewById(R.id.date_section).setVisibility(View.GONE);

                    Calendar c = Calendar.getInstance();
                    // A fresh calendar at the current moment; the preset branches move it back by
                    // whole days to get the from-date.
                    c.setTime(new Date(System.currentTimeMillis()));
                    select_date = date.getSelectedItem().toString();

                    // "Today" resets both date fields to the current date before loading.
                    if (select_date.equals("Today")) {
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Yesterday")) {
                        c.add(Calendar.DATE, -1);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 7 days")) {
                        // Example: on 15 March, "Last 7 days" gives from 8 March and to 15 March.
                        // The to-date is always today for the multi-day presets.
                        c.add(Calendar.DATE, -7);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 30 days")) {
                        c.add(Calendar.DATE, -30);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 60 days")) {
                        c.add(Calendar.DATE, -60);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Custom")) {
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        setDateOne();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);

        fab_report_swap = findViewById(R.id.report_swap);
        findViewById(R.id.report_swap).setOnClickListener(this);
        // The toggle button shows only when the stored preference is the exact string "true"; any
        // other value, including "TRUE", hides it.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            findViewById(R.id.report_swap).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.report_swap).setVisibility(View.GONE);
        }

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh with an invalid date must stop the spinner here, because no
                    // request will run and onStatus will never clear it.
                    if (!validateDateOne() || !validateDateTwo()) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Passes the shared static flag, which setAdapter sets back to true after
                        // each successful load.
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    }
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding the keyboard is best-effort; a failure here must not stop the
                        // search bar from closing.
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    FundReceivedActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the field fires the search watcher added in setAdapter with an
                    // empty string, which resets the active adapter's filter.
                    SEARCH_FIELD.setText("");
                    break;
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.report_swap:
                    // Toggle between the main and the DMR fund statement
                    try {
                        // Flips REP_SWAP first, so the reload below and the adapter that
                        // setAdapter later picks use the new mode. A value other than "main" or
                        // "dmr" would be left unchanged.
                        if (REP_SWAP.equals("main")) {
                            REP_SWAP = "dmr";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConfig.MORE_DMR_FUND_RECEIVED_STATEMENT);
                        } else if (REP_SWAP.equals("dmr")) {
                            REP_SWAP = "main";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.main_rep));
                            toolbar.setTitle(AppConfig.MORE_FUND_RECEIVED_STATEMENT);
                        }

                        // The reload happens only when both dates pass validation; otherwise the
                        // title and icon change but the list keeps the old report's data.
                        if (!validateDateOne() || !validateDateTwo()) {
                        } else {
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                        }

                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                        } catch (Exception e) {
                        }

                    } catch (Exception e) {
                    }
                    try {
                        // Puts the keyboard mode back to hidden, since a failed validation above
                        // may have switched it to always visible through requestFocus.
                        FundReceivedActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the from-date picker, which cannot go past today, seeded from YYYY1/MM1/DD1. Picking a
     * date stores it and immediately opens the to-date picker, so a range is always chosen
     * from-date first.
     */
    private void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    // The picker month is 0-based, so 1 is added to build an M/d/yyyy string for
                    // the Date constructor. Example: y=2024, m=2, d=5 becomes "3/5/2024", which is
                    // 5 March 2024.
                    Date date = new Date((m + 1) + "/" + d + "/" + y);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY1 = y;
                    MM1 = m;
                    DD1 = d;
                    // Chaining here means the to-picker's minimum is computed from the from-date
                    // just stored in inputDate1.
                    setDateTwo();
                }
            }, YYYY1, MM1, DD1);
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Opens the to-date picker, limited to the span from the current from-date to now. Setting a
     * date stores it, re-validates both labels and loads the statement.
     */
    private void setDateTwo() {
        try {
            // Fallback minimum: if inputDate1 cannot be parsed, the to-picker allows only today.
            long selectedDate = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    Date date = new Date((m + 1) + "/" + d + "/" + y);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY2 = y;
                    MM2 = m;
                    DD2 = d;
                    // Short-circuit: if the from-date fails, the to-date is not checked or
                    // re-coloured.
                    if (!validateDateOne() || !validateDateTwo()) {
                    } else {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    }
                }
            }, YYYY2, MM2, DD2);

            try {
                String fD = inputDate1.getText().toString().trim();
                SimpleDateFormat formatter = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH);
                // Parses inputDate1 with the same pattern used to write it, so the minimum is
                // midnight of the chosen from-date.
                Date fDate = formatter.parse(fD);
                selectedDate = fDate.getTime();
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            toDatePickerDialog.getDatePicker().setMinDate(selectedDate);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks that the from-date label is non-empty and passes the shared validator. A failure
     * colours it red and focuses it; a pass resets it to black.
     */
    private boolean validateDateOne() {
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {
            inputDate1.setTextColor(Color.BLACK);
        }

        return true;
    }

    /**
     * Same rule as validateDateOne, applied to the to-date label.
     */
    private boolean validateDateTwo() {
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else {
            inputDate2.setTextColor(Color.BLACK);
        }

        return true;
    }

    /**
     * Forces the keyboard visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends one statement request when the device is online. The progress dialog is shown only if
     * SHOW_DIALOG is set, and the reply arrives asynchronously in onStatus. Offline, it stops the
     * refresh spinner and shows a warning instead, and no dialog is opened.
     */
    public final void loadHistory(final String offset, final String rows, final String date1, final String date2, final boolean SHOW_DIALOG) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (SHOW_DIALOG) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                Map<String, String> params = new HashMap<String, String>();
                // The session's API token goes with every request; offset and rows are always
                // AppConfig.OFFSET_NO and AppConfig.ROWS_NO from every caller in this class.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The URL follows REP_SWAP at the moment of the call, so a later toggle does not
                // change a request already sent.
                if (REP_SWAP.equals("dmr")) {
                    FundReceivedRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.DMRFUND_RECEIVED_STATEMENT_URL, params);
                } else {
                    FundReceivedRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.FUND_RECEIVED_STATEMENT_URL, params);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String req_status, String res_status) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (req_status.equals("FUND")) {
                // "FUND" is the success status; the list is rebuilt only in this case.
                setAdapter();
            } else if (req_status.equals("ELSE")) {
                // "ELSE" and "ERROR" show the server's own message, while any other status shows
                // the generic server string resource.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(res_status).show();
            } else if (req_status.equals("ERROR")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(res_status).show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // The isShowing checks let showDialog and hideDialog be called repeatedly without a second
        // show or a dismiss of a closed dialog.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onRefershlist(String id, String option, HistoryBean historyBean) {
    }

    @Override
    public void onHistory(HistoryBean mro) {
    }


    public static long BACK_PRESS;


    /**
     * Rebuilds the list after a successful load. It gives the adapter the current date labels and
     * REP_SWAP, and keeps it in the field for that mode so the search watcher can filter it.
     */
    public void setAdapter() {
        try {
            // Resets the shared flag so the next refresh or toggle shows the progress dialog
            // again.
            AppConfig.SHOW_DIALOG = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            if (REP_SWAP.equals("dmr")) {
                // Each mode keeps its own adapter reference; the other mode's field keeps whatever
                // it last held, or null if that mode has not loaded yet.
                dmradapterSocial = new FundReceivedAdapter(this, Constant.FUND_RECEIVED, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), REP_SWAP);
                recyclerView.setAdapter(dmradapterSocial);
            } else {
                adapterSocial = new FundReceivedAdapter(this, Constant.FUND_RECEIVED, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), REP_SWAP);
                recyclerView.setAdapter(adapterSocial);
            }

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Picks the adapter by the current mode at typing time. The null check covers
                    // a mode whose adapter has not been built yet.
                    FundReceivedAdapter adapter = REP_SWAP.equals("dmr") ? dmradapterSocial : adapterSocial;
                    if (adapter != null) {
                        // Lowercases with the default locale before filtering; the full field text
                        // is re-applied on every edit, not just the changed part.
                        adapter.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
