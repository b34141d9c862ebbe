/*
 * Android screen that lists downline history for a chosen downline user and date range. On
 * creation it wires the views and fills the user spinner from Constant.DOWNLINE_USER through
 * load(), then asks the server for users with loadUser(). History is fetched by loadHistory() from
 * date-spinner presets, the custom date pickers, swipe-to-refresh or the search icon. Both
 * requests answer through onStatus(): "DOWNUSER" rebuilds the user spinner and "DOWN" builds a
 * fresh list adapter. The fields shared across these paths are select_user, select_name, the two
 * date TextViews and the static AppConfig.SHOW_DIALOG flag.
 */
package com.dorrabex.activity;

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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.DownAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.HistoryBean;
import com.dorrabex.requestmanager.DownLineRequest;
import com.dorrabex.requestmanager.DownLineUserRequest;
import com.dorrabex.utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity registers itself as the click, request and history listener, so every callback
 * lands on this one instance.
 */
@SuppressWarnings({"ALL", "CanBeFinal"})
public class DownActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {

    public static final String TAG = "DownActivity";
    public Common common;
    public Context CONTEXT;
    public Toolbar toolbar;
    public SessionManager session;
    public LinearLayout SEARCH_BAR;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressDialog pDialog;
    public DownAdapter adapterSocial;
    public Snackbar snackbar;
    public static long BACK_PRESS;
    public FloatingActionButton fab_report_swap;
    // request listener instance
    public RequestListener requestListener;
    // Holds this activity as a HistoryListener so it can be handed to DownAdapter in setAdapter().
    public HistoryListener historyListener;
    public Intent intent;
    // search view
    public EditText SEARCH_FIELD;
    // date
    public Calendar calendar;
    public TextView inputDate1, inputDate2;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    public SimpleDateFormat dateFormatter;
    // Month values are zero-based, as in Calendar and DatePickerDialog, so March is 2. The 2022
    // defaults are replaced with today's date in onCreate before any picker opens.
    public int DD1 = 1, MM1 = 1, YYYY1 = 2022, DD2 = 1, MM2 = 1, YYYY2 = 2022, dd;

    public Spinner date, spinneruser;
    public DatePicker picker;
    public int yyyy, mm;

    // select_user starts as "0" and is sent as the username until a real user is picked.
    // select_name keeps the placeholder text that validateUser() compares against, and user is the
    // placeholder that load() puts first in the spinner.
    public String user = "--Select User--", select_user = "0", select_name = "--Select User--", select_date = "Today";

    // Stays null until load() runs, and the user spinner listener resolves a username only once
    // this list exists.
    public ArrayList<String> userlist;

    public String REP_SWAP = "main";

    static {
        // Lets AppCompat inflate vector drawables from resources, and it is set once when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, even though a search field is on the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_down);
        new SessionManager(DownActivity.this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = DownActivity.this;
        // Both listener fields point at this activity, so the anonymous callbacks and the request
        // singletons reach it.
        requestListener = this;
        historyListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        /**
         * toolbar
         */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_DOWNLINE_HISTORY);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initialize listener
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        // intialize search-bar layout
        SEARCH_BAR = findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
        // The progress dialog cannot be dismissed by the user, so only hideDialog(), called from
        // onStatus(), closes it.
        pDialog = new ProgressDialog(DownActivity.this);
        pDialog.setCancelable(false);
        /**
         * For current date
         */
        calendar = Calendar.getInstance();
        // Seeds both pickers with today's date so the first dialog opens on the current day.
        DD1 = calendar.get(Calendar.DATE);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DATE);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);
        inputDate1 = (TextView) findViewById(R.id.inputDate1);
        inputDate2 = (TextView) findViewById(R.id.inputDate2);
        // Both ends of the range start as today, formatted with AppConfig.DD_MM_YYYY in an English
        // locale, the same format the pickers and setDateTwo() use.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        date = (Spinner) findViewById(R.id.date);
        // Each preset fills the two date fields and loads history right away with the current
        // select_user. These preset paths skip the validate checks that refresh and search apply.
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The custom date row is hidden on every selection, and only the "Custom"
                    // branch makes it visible again.
                    findViewById(R.id.date_section).setVisibility(View.GONE);
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(System.currentTimeMillis()));
                    // Branches on the displayed item text, so these literals must match the
                    // spinner entries exactly.
                    select_date = date.getSelectedItem().toString();
                    if (select_date.equals("Today")) {
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        // The static flag is set to true so that loadHistory() shows the progress
                        // dialog for this request.
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Yesterday")) {
                        // "Yesterday" moves both ends back one day, so a today of 15 March gives
                        // 14 March to 14 March.
                        c.add(Calendar.DATE, -1);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 7 days")) {
                        // The start moves back 7 days and the end stays today, so a today of 10
                        // March gives 3 March to 10 March.
                        c.add(Calendar.DATE, -7);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 30 days")) {
                        // Same pattern with 30 days back as the start and today as the end.
                        c.add(Calendar.DATE, -30);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 60 days")) {
                        // Same pattern with 60 days back as the start and today as the end.
                        c.add(Calendar.DATE, -60);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Custom")) {
                        // "Custom" resets both fields to today and opens the from-picker. Its
                        // callback chains to the to-picker, which does the load.
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        setDateOne();
                    }
                } catch (Exception e) {
                    // Any failure is recorded to Crashlytics and swallowed, so the screen keeps
                    // running.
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

        spinneruser = (Spinner) findViewById(R.id.status);
        spinneruser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Picking a user only records the choice. History is reloaded later by
                    // refresh, the search icon or a date change.
                    select_name = spinneruser.getSelectedItem().toString();
                    // Maps the display name to the username sent to the server. Until load() has
                    // built userlist, select_user keeps its previous value.
                    if (userlist != null)
                        select_user = Common.downline_username(CONTEXT, select_name);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Fills the spinner from whatever users are already held, or with only the placeholder.
        // The reply to loadUser() calls load() again through onStatus().
        load();

        // icon search button
        findViewById(R.id.icon_search).setOnClickListener(this);

        // load downline users
        loadUser();

        // SWIPE REFERSH LISTNER
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh loads only when both dates and the user pass validation. Otherwise
                    // the indicator is stopped here, because no request will arrive to stop it.
                    if (validateDateOne() && validateDateTwo() && validateUser()) {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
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
            switch (v.getId()) {
                case R.id.search_btn:
                    // The search button and the search bar take turns on screen, so one is visible
                    // at a time.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.search_x:
                    // Closing search hides the bar and keyboard and empties the field. Once
                    // setAdapter() has attached its watcher, the emptied text also re-runs the
                    // adapter filter with an empty string.
                    SEARCH_BAR.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    SEARCH_FIELD.setText("");
                    break;
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.icon_search:
                    try {
                        // The checks run left to right and stop at the first failure. A user
                        // warning therefore appears only when both dates are valid.
                        if (validateDateOne() && validateDateTwo() && validateUser()) {
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                        }
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Returns false and shows a warning while the spinner still shows the placeholder name. It
    // also returns false if building that warning throws.
    public final boolean validateUser() {
        try {
            if (select_name.equals("--Select User--")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getResources().getString(R.string.oops)).setContentText(CONTEXT.getResources().getString(R.string.select_user)).show();
                return false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Opens the from-date picker at the last stored start date, with no date later than now.
    // Choosing a date writes it to inputDate1, stores the pick and then opens the to-date picker.
    private void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker month is zero-based, so one is added before building an
                    // "M/d/yyyy" string. For example, year 2024, month 2, day 5 gives "3/5/2024",
                    // which parses to 5 March and is then reformatted.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY1 = year;
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;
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

    // Opens the to-date picker, bounded between the start date in inputDate1 and now. Picking a
    // date stores it and loads history if all validations pass, which is the only load on the
    // custom path.
    private void setDateTwo() {
        try {
            // If inputDate1 cannot be parsed, the lower bound falls back to now, so only today can
            // be picked.
            long minDate = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY2 = year;
                    MM2 = monthOfYear;
                    DD2 = dayOfMonth;
                    if (validateDateOne() && validateDateTwo() && validateUser()) {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    }
                }
            }, YYYY2, MM2, DD2);
            try {
                String oldstring = inputDate1.getText().toString().trim();
                // Parses with the same pattern and locale used to write inputDate1. The minimum is
                // therefore the start of that day.
                Date date = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).parse(oldstring);
                minDate = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            toDatePickerDialog.getDatePicker().setMinDate(minDate);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Marks the from field red and focuses it when it is empty or fails
    // CommonsObjects.validationUtils.validate, and resets it to black when it passes.
    private boolean validateDateOne() {
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        }
        if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        }
        inputDate1.setTextColor(Color.BLACK);
        return true;
    }

    // Same checks and colouring as validateDateOne(), applied to the to field.
    private boolean validateDateTwo() {
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        }
        if (!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        }
        inputDate2.setTextColor(Color.BLACK);
        return true;
    }

    // The soft keyboard is switched to always visible only when the view actually accepted focus.
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // When the network check passes, shows the refresh indicator and posts the API token and
    // format to DOWNLINE_USERS_URL. The reply comes back through onStatus(). When offline, it
    // stops the indicator and shows a connection warning.
    public final void loadUser() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                // request parameters
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // load downline users
                DownLineUserRequest.getInstance(this).serverRequest(requestListener, AppConfig.DOWNLINE_USERS_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Sends offset, row count, both date strings exactly as displayed, the username and format to
    // DOWNLINE_URL. The progress dialog is shown only when showdialog is true and the network is
    // up.
    public final void loadHistory(String offset, String rows, String date1, String date2, String user, boolean showdialog) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (showdialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                // request parameters
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.USERNAME, user);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply is delivered to onStatus(), which hides the dialog and the refresh
                // indicator.
                DownLineRequest.getInstance(this).serverRequest(requestListener, AppConfig.DOWNLINE_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // No-op, but it is required by HistoryListener.
    @Override
    public void onHistory(HistoryBean bean) {

    }

    // Every reply first hides the progress dialog and the refresh indicator, then branches on the
    // code. "DOWNUSER" rebuilds the user spinner and "DOWN" rebuilds the list. "ELSE" and "ERROR"
    // show the server's message, and any other code shows the generic server string.
    @Override
    public void onStatus(String code, String message) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (code.equals("DOWNUSER")) {
                load();
            } else if (code.equals("DOWN")) {
                setAdapter();
            } else if (code.equals("ELSE")) {
                new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else if (code.equals("ERROR")) {
                new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // The isShowing guard keeps a dialog that is already visible from being shown twice.
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    // The guard means replies that arrive without a visible dialog, such as the user-list reply,
    // do nothing here.
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    // No-op, but it is required by HistoryListener.
    @Override
    public void onRefershlist(String from, String message, HistoryBean bean) {

    }


    // Each call builds a new DownAdapter from Constant.DOWNLINE, the current date strings and
    // select_user, and attaches it to the list. It also attaches a row touch listener and a search
    // text watcher on that call.
    public void setAdapter() {
        try {
            // Restores the flag to true so the next history load shows the progress dialog again.
            AppConfig.SHOW_DIALOG = true;
            // initialize recyclerview
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // The adapter receives the date range and username that were displayed when this reply
            // arrived.
            adapterSocial = new DownAdapter(DownActivity.this, Constant.DOWNLINE, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManagerOrders = new LinearLayoutManager(CONTEXT);
            recyclerView.setLayoutManager(mLayoutManagerOrders);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterSocial);
            // row click listener
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            // Searching Feature code
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            // Filtering starts only after the first "DOWN" reply, because the watcher is attached
            // here rather than in onCreate.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Passes the search text in lower case, using the default locale, to the
                    // current adapter on every edit.
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Rebuilds the user spinner with the placeholder at index 0 followed by each name from
    // Constant.DOWNLINE_USER. For example, users A and B give [placeholder, A, B], and a null or
    // empty source gives only the placeholder.
    private void load() {
        try {
            if (Constant.DOWNLINE_USER != null && Constant.DOWNLINE_USER.size() > 0) {
                userlist = new ArrayList<String>();
                userlist.add(0, user);
                // pos always equals i + 1, so names keep their source order after the placeholder.
                int pos = 1;
                for (int i = 0; i < Constant.DOWNLINE_USER.size(); i++) {
                    userlist.add(pos++, Constant.DOWNLINE_USER.get(i).getName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, userlist);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                // Replacing the adapter also resets the spinner's items, so a selection made
                // earlier has to be made again.
                spinneruser.setAdapter(dataAdapter);
            } else {
                userlist = new ArrayList<String>();
                userlist.add(0, user);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, userlist);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                spinneruser.setAdapter(dataAdapter);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
