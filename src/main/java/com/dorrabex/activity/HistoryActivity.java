/*
 * Shows a transaction history screen that requests records for a date range, an optional number
 * and a status, then lists them in a RecyclerView. The date spinner and the two date pickers write
 * the range into inputDate1 and inputDate2, and each path ends in loadHistory. loadHistory builds
 * the request parameters and sends them through either the main or the DMR request singleton,
 * chosen by REP_SWAP. The activity is its own RequestListener, so onStatus receives the outcome
 * and, on "HISTORY", calls setAdapter, which builds the adapter that matches REP_SWAP. The date
 * fields, select_status, REP_SWAP and the static AppConfig.SHOW_DIALOG are shared by every load
 * path.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.dorrabex.R;
import com.dorrabex.adapter.DMRHistoryAdapter;
import com.dorrabex.adapter.HistoryAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.HistoryBean;
import com.dorrabex.requestmanager.DMRHistoryListRequest;
import com.dorrabex.requestmanager.HistoryReportsRequest;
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
 * Implements both listener interfaces itself, so server results come back through onStatus and
 * adapter callbacks through onHistory. All state lives in public fields of this one instance.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {

    public static final String TAG = "HistoryActivity";
    // Session Manager Class
    public SessionManager session;
    /**
     * One non-cancelable progress dialog, created in onCreate and reused for every load;
     * showDialog and hideDialog check isShowing so repeated calls do not stack or fail.
     */
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public HistoryAdapter adapterSocial;
    public DMRHistoryAdapter dmradapterSocial;
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;
    public RequestListener requestListener;
    public HistoryListener historyListener;
    public DatePicker picker;

    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    public SimpleDateFormat dateFormatter;
    public Spinner date, status;
    public Calendar calendar;
    public EditText inputnumber;
    public static long BACK_PRESS;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Intent intent;
    /**
     * Both defaults match spinner labels that the code compares against. "Select Status" is the
     * placeholder that loadHistory turns into an empty status filter.
     */
    public String select_date = "Today", select_status = "Select Status";
    public int dd, mm, yyyy;
    /**
     * Seed the from-date picker. Months are zero-based, as in Calendar.MONTH and DatePicker;
     * onCreate replaces these with today, and onDateSet overwrites them so the picker reopens on
     * the last chosen day.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2022;
    /**
     * Same role for the to-date picker, updated in setDateTwo's onDateSet.
     */
    public int DD2 = 1, MM2 = 1, YYYY2 = 2022;
    public TextView inputDate1, inputDate2;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton fab_report_swap;
    /**
     * Holds "main" or "dmr". It chooses the endpoint in loadHistory, the adapter in setAdapter and
     * which adapter the search field filters. Only the report_swap click changes it.
     */
    public String REP_SWAP = "main";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry. The same mode is reapplied after searches, and
        // requestFocus switches it to ALWAYS_VISIBLE when a date fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);
        // A separate SessionManager built on the activity context, used only to apply display
        // cutouts to this window; the session field below uses the application context.
        SessionManager languageSession = new SessionManager(this);
        Window window = this.getWindow();
        languageSession.ApplyDisplayCutouts(window, window.getDecorView());
        CONTEXT = HistoryActivity.this;
        // Kept in fields so the request singletons and adapters can be handed this activity as
        // their callback target.
        requestListener = this;
        historyListener = this;
        session = new SessionManager(getApplicationContext());

        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        // initializing toolbar
        toolbar = findViewById(R.id.toolbar);
        // The title starts on the main report; the report_swap click switches it together with
        // REP_SWAP.
        toolbar.setTitle(AppConfig.MORE_TRANSACTION_REPORTS);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = findViewById(R.id.search_bar);
        SEARCH_FIELD = findViewById(R.id.search_field);

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        calendar = Calendar.getInstance();

        // Both pickers open on today's day, month and year until the user picks something else.
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        inputDate1 = findViewById(R.id.inputDate1);
        inputDate2 = findViewById(R.id.inputDate2);
        // Both fields start at today in the AppConfig.DD_MM_YYYY pattern, which matches the
        // "Today" default in select_date. Every later write uses the same pattern, so setDateTwo
        // can parse inputDate1 back.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        date = findViewById(R.id.date);
        // Android's Spinner also reports its initial selection after layout, and onCreate never
        // calls loadHistory directly, so the screen's first load starts in this listener.
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Hides the custom date row for every choice; only the "Custom" branch makes
                    // it visible again.
                    findViewById(R.id.date_section).setVisibility(View.GONE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(System.currentTimeMillis()));
                    // The branches compare against literal label text. If the spinner's entries
                    // are renamed, no branch matches and nothing is loaded.
                    select_date = date.getSelectedItem().toString();
                    if (select_date.equals("Today")) {
                        //This is for today
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        // AppConfig.SHOW_DIALOG is a static flag shared with other code. Setting
                        // it before each preset load makes the progress dialog appear.
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Yesterday")) {
                        //This is for Yesterday
                        calendar.add(Calendar.DATE, -1);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(calendar.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(calendar.getTime()));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 7 days")) {
                        //This is for Last 7 days
                        calendar.add(Calendar.DATE, -7);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(calendar.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 30 days")) {
                        //This is for Last 30 days
                        calendar.add(Calendar.DATE, -30);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(calendar.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 60 days")) {
                        //This is for Last 60 days
                        calendar.add(Calendar.DATE, -60);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(calendar.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Custom")) {
                        // "Custom" sends no request here. It shows the date row, resets both
                        // fields to today and opens the from-date picker. Picking a from-date
                        // opens the to-date picker, and the load runs only after the to-date is
                        // set.
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        setDateOne();
                    }
                } catch (Exception e) {
                    // Failures are logged to Crashlytics with TAG as a breadcrumb and the
                    // exception recorded; the same pattern is used throughout the activity.
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        inputnumber = findViewById(R.id.inputnumber);

        status = findViewById(R.id.status);
        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    select_status = status.getSelectedItem().toString();
                    // The placeholder entry never triggers a load. Any other status reloads the
                    // current date range with an empty number, using whatever value
                    // AppConfig.SHOW_DIALOG currently holds.
                    if (!select_status.equals("Select Status"))
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        fab_report_swap = findViewById(R.id.report_swap);
        findViewById(R.id.report_swap).setOnClickListener(this);

        // The swap button appears only when the session preference string is exactly "true";
        // otherwise REP_SWAP stays "main" for the life of the screen.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            findViewById(R.id.report_swap).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.report_swap).setVisibility(View.GONE);
        }

        try {
            // Pull-to-refresh reloads the current range. If either date fails validation no
            // request is sent, and no onStatus call will follow, so the spinner is stopped here.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (validateDateOne() && validateDateTwo()) {
                    loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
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
    public void onClick(View v) {
        try {
            // Dispatches on the clicked view's id. All click handlers registered in onCreate route
            // through this one method.
            switch (v.getId()) {
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.report_swap:
                    try {
                        // Toggles between the two report kinds and updates the button icon and
                        // title. A value other than "main" or "dmr" would be left unchanged.
                        if (REP_SWAP.equals("main")) {
                            REP_SWAP = "dmr";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConfig.MORE_DMR_HISTORY);
                        } else if (REP_SWAP.equals("dmr")) {
                            REP_SWAP = "main";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.main_rep));
                            toolbar.setTitle(AppConfig.MORE_TRANSACTION_REPORTS);
                        }
                        // Reloads so the list matches the newly chosen report type. Unlike the
                        // date-driven loads, this passes the typed number as the MN parameter.
                        if (validateDateOne() && validateDateTwo()) {
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), inputnumber.getText().toString().trim(), select_status, AppConfig.SHOW_DIALOG);
                        }
                        // Closes the keyboard using the search bar's window token. Any failure
                        // here is swallowed, so the mode reset below still runs.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.icon_search:
                    try {
                        // The search icon reruns the query with the typed number and status,
                        // provided both dates validate.
                        if (validateDateOne() && validateDateTwo()) {
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), inputnumber.getText().toString().trim(), select_status, AppConfig.SHOW_DIALOG);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    // The search bar only filters the list already shown; it sends no request.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.search_x:
                    // Hides the bar and restores the search button. Clearing SEARCH_FIELD fires
                    // the watcher added in setAdapter, if one is attached, with an empty filter
                    // string.
                    SEARCH_BAR.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    SEARCH_FIELD.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the from-date picker on the last chosen from-date. On confirmation it stores the date
     * and immediately opens the to-date picker, so a new start is always followed by picking an
     * end.
     */
    private void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Builds a Date from a "month/day/year" string. DatePicker months are
                    // zero-based, hence month + 1: month 0 and day 5 give "1/5/" followed by the
                    // year.
                    Date startDate = new Date((month + 1) + "/" + day + "/" + year);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(startDate));
                    YYYY1 = year;
                    MM1 = month;
                    DD1 = day;

                    setDateTwo();
                }
            }, YYYY1, MM1, DD1);
            // Limits the from-date to today or earlier.
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the to-date picker, limited to the range from the chosen start date up to today.
     * Selecting a date here is the only picker action that triggers a load.
     */
    private void setDateTwo() {
        try {
            // Falls back to the current time if inputDate1 cannot be parsed; the minimum then
            // equals the maximum, so only today can be picked.
            long afterTwoDays = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    Date startDate = new Date((month + 1) + "/" + day + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(startDate));
                    YYYY2 = year;
                    MM2 = month;
                    DD2 = day;

                    // Both dates are checked before loading. The number is sent empty, so a number
                    // typed in inputnumber is ignored on this path.
                    if (validateDateOne() && validateDateTwo()) {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
                    }
                }
            }, YYYY2, MM2, DD2);

            try {
                String startdate = inputDate1.getText().toString().trim();
                SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH);
                // Parses the start date with the same pattern every writer uses, so the minimum
                // lands on the chosen from-date.
                Date dt = sdf.parse(startdate);
                afterTwoDays = dt.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The minimum is set from the from-date and the maximum to now, so the picker cannot
            // produce an end before the start or after today.
            toDatePickerDialog.getDatePicker().setMinDate(afterTwoDays);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false and marks the field red when it is empty or rejected by
     * CommonsObjects.validationUtils.validate; otherwise it turns the text black and returns true.
     * Callers use "one && two", so when the first date fails, the second is not checked or
     * recoloured.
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
     * Same checks and colouring as validateDateOne, applied to the end date.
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
     * Shows the keyboard only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Callback from the adapters. It reloads the first page with the current range and status and
     * an empty number; the passed bean is not read.
     */
    @Override
    public void onHistory(HistoryBean historyBean) {
        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);
    }

    @Override
    public void onRefershlist(String type, String percentage, HistoryBean historyBean) {
    }

    /**
     * Every caller passes AppConfig.OFFSET_NO and AppConfig.ROWS_NO, so each load requests the
     * same first page. The network is checked first; when offline, the refresh spinner is stopped
     * and a warning is shown instead of a request.
     */
    public final void loadHistory(String offset, String rows, String date1, String date2, String mobileno, String mstatus, final boolean showProgress) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (showProgress) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                // the placeholder entry of the status spinner means no status filter
                String statusFilter = mstatus.equals("Select Status") ? "" : mstatus;
                Map<String, String> params = new HashMap<>();
                // Authenticates with the API token stored in the session.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.MN, mobileno);
                params.put(AppConfig.STATUS, statusFilter);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // REP_SWAP is read when the request is sent, so a swap sends the request to the
                // new endpoint. Both request singletons report back to onStatus through
                // requestListener.
                if (REP_SWAP.equals("dmr")) {
                    DMRHistoryListRequest.getInstance(HistoryActivity.this).serverRequest(requestListener, AppConfig.DMRHISTORY_URL, params);
                } else {
                    HistoryReportsRequest.getInstance(HistoryActivity.this).serverRequest(requestListener, AppConfig.HISTORY_URL, params);
                }
            } else {
                // No request is made when offline, so onStatus will not run; the spinner must be
                // cleared here.
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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

    @Override
    public void onStatus(String statustype, String result) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (statustype.equals("HISTORY")) {
                setAdapter();
            } else if (!statustype.equals("ELSE")) {
                if (statustype.equals("ERROR")) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(result)
                            .show();
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so that overlapping loads do not try to show the dialog twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so that a result arriving after the dialog has closed does not dismiss it again.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Runs date validation after an edit, chosen by the id of the view it was built with. Ids
     * other than the two date fields are ignored.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void afterTextChanged(Editable editable) {
            try {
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

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Rebuilds the list after each successful load. It resets AppConfig.SHOW_DIALOG to true,
     * reconfigures the RecyclerView and creates a fresh adapter for the current REP_SWAP. The
     * adapter gets the static Constant list for that report, the current dates, number and status,
     * and historyListener so it can call back into onHistory.
     */
    public void setAdapter() {
        try {
            AppConfig.SHOW_DIALOG = true;
            final RecyclerView activityList = findViewById(R.id.activity_listview);
            activityList.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CONTEXT);
            activityList.setLayoutManager(mLayoutManager);
            activityList.setItemAnimator(new DefaultItemAnimator());
            if (REP_SWAP.equals("dmr")) {
                // The DMR adapter reads Constant.DMRHISTORY and the main adapter reads
                // Constant.HISTORY. Only the adapter for the current mode is replaced; the other
                // keeps its last instance.
                dmradapterSocial = new DMRHistoryAdapter(HistoryActivity.this, Constant.DMRHISTORY, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), inputnumber.getText().toString().trim(), select_status);
                activityList.setAdapter(dmradapterSocial);
            } else {
                adapterSocial = new HistoryAdapter(HistoryActivity.this, Constant.HISTORY, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), inputnumber.getText().toString().trim(), select_status);
                activityList.setAdapter(adapterSocial);
            }

            activityList.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, activityList, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // Looks up the search field again and attaches the filter watcher. The watcher
            // lowercases the text with the default locale and passes it to the adapter's filter.
            SEARCH_FIELD = findViewById(R.id.search_field);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // REP_SWAP is read on every keystroke. After a swap, and before the new result
                    // arrives, filtering targets the new mode's adapter, and the null checks skip
                    // it if that adapter has not been built yet.
                    if (REP_SWAP.equals("dmr")) {
                        if (dmradapterSocial != null)
                            dmradapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                    } else {
                        if (adapterSocial != null)
                            adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
