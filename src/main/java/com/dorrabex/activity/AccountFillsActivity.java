/*
 * Shows a server-fetched account statement for a date range, with preset ranges from a spinner,
 * custom from/to date pickers, pull-to-refresh, a toggle between a "main" and a "dmr" report, and
 * a search box that filters the list. A spinner choice or date pick writes dates into inputDate1
 * and inputDate2, and those two text views are what every request reads. After validation,
 * loadAccount posts the dates to MyPaymentHistoryListRequest with this activity as listener.
 * onStatus then receives a result code, and on "PAYMENT" calls setAdapter to build a fresh
 * AccountAdapter for the current dates and report. REP_SWAP is shared state: it picks the URL in
 * loadAccount, the adapter field in setAdapter and the adapter that search filters.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.dorrabex.adapter.AccountAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.MyPaymentHistoryListRequest;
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
 * One instance handles both widget clicks and server callbacks; loadAccount hands the
 * requestListener field, which is this activity, to the request so that results come back to
 * onStatus.
 */
public class AccountFillsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = "AccountFillsActivity";
    public Toolbar toolbar;
    public Context CONTEXT;
    public Calendar calendar;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    public SimpleDateFormat dateFormatter;
    public TextView inputDate1, inputDate2;
    public Snackbar snackbar;
    public AccountAdapter adapterSocial, dmradapterSocial;
    public Spinner date;
    public ProgressDialog pDialog;
    public DatePicker picker;
    public Intent intent;
    public RequestListener requestListener;
    /**
     * DD1/MM1/YYYY1 seed the from-picker and DD2/MM2/YYYY2 the to-picker; months are zero-based as
     * Calendar.MONTH and DatePicker use them, and onCreate replaces these starting values with
     * today's date.
     */
    public int
            DD1 = 1,
            MM1 = 1,
            YYYY1 = 2022,
            DD2 = 1,
            MM2 = 1,
            YYYY2 = 2022;
    /**
     * Holds the label of the last spinner item; it is compared against exact English strings in
     * onItemSelected, so a renamed spinner entry matches no branch and loads nothing.
     */
    public String select_date = "Today";
    public FloatingActionButton fab_report_swap;
    /**
     * Either "main" or "dmr"; read by loadAccount for the URL, by setAdapter for the adapter
     * field, and by the search watcher for which adapter to filter.
     */
    public String REP_SWAP = "main";
    public EditText SEARCH_FIELD;
    public LinearLayout SEARCH_BAR;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables in the layout can be loaded through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility", "SourceLockedOrientationActivity"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry; requestFocus switches the mode to always visible
        // when a date fails validation, and the click handlers set it back to hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_accountfills);
        // This SessionManager uses the activity context and is only used for display cutouts,
        // while the session field below uses the application context.
        SessionManager session2= new SessionManager(AccountFillsActivity.this);
        session2.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = AccountFillsActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_ACCOUNT_FILLS);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        calendar = Calendar.getInstance();
        // Both pickers open on today by default; for example on the fifth day of March this gives
        // DD=5 and MM=2, since Calendar months count from zero.
        DD1 = calendar.get(Calendar.DATE);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DATE);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);
        inputDate1 = (TextView) findViewById(R.id.inputDate1);
        inputDate2 = (TextView) findViewById(R.id.inputDate2);
        // Both fields start at today, so a refresh before any spinner choice asks for today only.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        date = (Spinner) findViewById(R.id.date);
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint({"DefaultLocale"})
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The date section is hidden for every choice, and only the Custom branch
                    // shows it again.
                    findViewById(R.id.date_section).setVisibility(View.GONE);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(System.currentTimeMillis()));
                    select_date = date.getSelectedItem().toString();
                    // "Today" resets both fields to today's date before fetching.
                    if (select_date.equals("Today")) {
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Yesterday")) {
                        // Yesterday uses the same day for both ends; on the 10th, both fields
                        // become the 9th.
                        cal.add(Calendar.DATE, -1);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        AppConfig.SHOW_DIALOG = true;
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Last 7 days")) {
                        // The start moves back seven days and the end stays today; on the 10th the
                        // fields read the 3rd and the 10th.
                        cal.add(Calendar.DATE, -7);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Last 30 days")) {
                        cal.add(Calendar.DATE, -30);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Last 60 days")) {
                        cal.add(Calendar.DATE, -60);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Custom")) {
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        setDateOne();
                    }
                } catch (Exception e) {
                    // Any exception is logged to Crashlytics and swallowed, so the spinner keeps
                    // the new selection even if the fields were not updated.
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        fab_report_swap = (FloatingActionButton) findViewById(R.id.report_swap);
        findViewById(R.id.report_swap).setOnClickListener(this);
        // The report toggle is shown only when the preference string equals "true"; otherwise the
        // screen stays on the main report.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            findViewById(R.id.report_swap).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.report_swap).setVisibility(View.GONE);
        }
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Both dates are checked first; on failure the indicator is stopped here,
                    // because loadAccount, which would otherwise manage it, is not called.
                    if (!validateDateOne() || !validateDateTwo()) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each case matches a view id; an id with no case reaches default and does nothing.
            switch (v.getId()) {
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.report_swap:
                    try {
                        // Flips between the two modes and swaps icon and title to match; a
                        // REP_SWAP value other than these two is left unchanged.
                        if (REP_SWAP.equals("main")) {
                            REP_SWAP = "dmr";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConfig.MORE_DMR_ACCOUNT_FILLS);
                        } else if (REP_SWAP.equals("dmr")) {
                            REP_SWAP = "main";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.main_rep));
                            toolbar.setTitle(AppConfig.MORE_ACCOUNT_FILLS);
                        }
                        // Reloads the current range under the new mode so the list matches the
                        // title, but only when both date fields validate.
                        if (validateDateOne() && validateDateTwo()) {
                            loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                        }
                        ((InputMethodManager) AccountFillsActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        // A failed validation may have set the mode to always visible through
                        // requestFocus, so it is reset to hidden after the keyboard is dismissed.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.icon_search:
                    try {
                        if (validateDateOne() && validateDateTwo()) {
                            loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                        }
                        ((InputMethodManager) AccountFillsActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        // This break leaves the switch on success; if setSoftInputMode throws, the
                        // catch runs and the break after it ends the case instead.
                        break;
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    // The search button and the search bar swap visibility, so only one of them
                    // shows at a time.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        ((InputMethodManager) AccountFillsActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the watcher set in setAdapter, so the current
                    // adapter, if one exists, is filtered with an empty query.
                    SEARCH_FIELD.setText("");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the from-date picker seeded from DD1/MM1/YYYY1. A pick writes inputDate1, stores the
     * values for next time and opens the to-picker, so a custom range is chosen in two steps.
     */
    public final void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                    // DatePicker months are zero-based, so one is added to build a month/day/year
                    // string for Date(String); m=0 and d=15 give "1/15/" followed by the year.
                    Date date = new Date((m + 1) + "/" + d + "/" + y);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY1 = y;
                    MM1 = m;
                    DD1 = d;
                    setDateTwo();
                }
            }, YYYY1, MM1, DD1);
            // The start date cannot be later than the current moment.
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the to-date picker seeded from DD2/MM2/YYYY2, limited between the parsed start date
     * and now, so the end can never come before the start.
     */
    public final void setDateTwo() {
        try {
            // Fallback minimum: if inputDate1 fails to parse, the minimum stays at now and only
            // today can be picked.
            long mindate = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                    Date date = new Date((m + 1) + "/" + d + "/" + y);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY2 = y;
                    MM2 = m;
                    DD2 = d;
                    // In the custom flow, picking the end date is what triggers the load, and only
                    // if both fields still validate.
                    if (validateDateOne() && validateDateTwo()) {
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    }
                }
            }, YYYY2, MM2, DD2);
            try {
                String dateInString = inputDate1.getText().toString().trim();
                SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH);
                Date minDate = sdf.parse(dateInString);
                mindate = minDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            toDatePickerDialog.getDatePicker().setMinDate(mindate);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fails when the field is blank or when CommonsObjects.validationUtils.validate rejects the
     * text; a failure turns the text red and requests focus, and only a pass sets the colour back
     * to black.
     */
    public final boolean validateDateOne() {
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        }
        inputDate1.setTextColor(Color.BLACK);
        return true;
    }

    /**
     * Same checks as validateDateOne, applied to inputDate2.
     */
    public final boolean validateDateTwo() {
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        }
        inputDate2.setTextColor(Color.BLACK);
        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard mode changes only if the view actually took focus; a view that cannot take
        // focus leaves the mode as it was.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Account Statement
     */
    public final void loadAccount(String offset, String rows, String date1, String date2) {
        // When the network check passes, the refresh indicator starts and the request is sent, and
        // onStatus stops the indicator when the result arrives. When it fails, the indicator is
        // stopped here and a warning is shown without any request.
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> params = new HashMap<String, String>();
                // The request carries the session token, both dates in the same text form as the
                // fields, the offset and row count as passed in, and the response format.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The "dmr" mode uses its own statement URL, and every other REP_SWAP value uses
                // the main one.
                if (REP_SWAP.equals("dmr")) {
                    MyPaymentHistoryListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.MYSTATEMENTNEW_DMR_LIST_URL, params);
                } else {
                    MyPaymentHistoryListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.MYSTATEMENTNEW_LIST_URL, params);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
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
     * Request callback: the refresh indicator is stopped first for every code. "PAYMENT" rebuilds
     * the list, "ELSE" and "ERROR" show the message from the server, and any other code shows the
     * generic server string.
     */
    @Override
    public void onStatus(String resCode, String resMsg) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            // A null resCode throws here, and the catch below logs it, so no dialog is shown and
            // the indicator has already been stopped.
            if (resCode.equals("PAYMENT")) {
                setAdapter();
            } else if (resCode.equals("ELSE")) {
                new SweetAlertDialog(AccountFillsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(resMsg)
                        .show();
            } else if (resCode.equals("ERROR")) {
                new SweetAlertDialog(AccountFillsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(resMsg)
                        .show();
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

    /**
     * Called after each "PAYMENT" result. It sets up the list again with a new layout manager,
     * animator and adapter built from the current dates and mode, then attaches touch and search
     * listeners.
     */
    public void setAdapter() {
        try {
            AppConfig.SHOW_DIALOG = true;
            final RecyclerView rv = (RecyclerView) findViewById(R.id.activity_listview);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(CONTEXT));
            rv.setItemAnimator(new DefaultItemAnimator());
            // The new adapter is stored in the field for the current mode so that the search
            // watcher can later find the adapter for whichever mode is active.
            if (REP_SWAP.equals("dmr")) {
                rv.setAdapter(dmradapterSocial = new AccountAdapter(AccountFillsActivity.this, Constant.PAYMENT, inputDate1.getText().toString().trim(),
                        inputDate2.getText().toString().trim(), REP_SWAP));
            } else {
                rv.setAdapter(adapterSocial = new AccountAdapter(AccountFillsActivity.this, Constant.PAYMENT, inputDate1.getText().toString().trim(),
                        inputDate2.getText().toString().trim(), REP_SWAP));
            }
            // Item click and long-click handlers are empty, so taps on rows do nothing here.
            rv.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, rv, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            // The search field is looked up again, and a watcher that filters on every text change
            // is added to it.
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The adapter is chosen when the user types, not when the watcher was made.
                    // After switching to "dmr" before any dmr load has succeeded, dmradapterSocial
                    // is still null and the filter is skipped.
                    AccountAdapter adapter = REP_SWAP.equals("dmr") ? dmradapterSocial : adapterSocial;
                    if (adapter != null)
                        adapter.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public static long BACK_PRESS;

    @Override
    public void onBackPressed() {
        // Back closes this screen directly, with no confirmation step.
        finish();
    }

    /**
     * Re-validates the field it was built for after each edit; a view whose id is neither date
     * field is ignored.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // Matches the stored view's id, so one class can serve both date fields; the
                // matching validate call recolours that field and may request focus.
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateDateOne();
                        break;
                    case R.id.inputDate2:
                        validateDateTwo();
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
