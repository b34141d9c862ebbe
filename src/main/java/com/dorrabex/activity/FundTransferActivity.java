/*
 * Shows a date-filtered fund transfer statement and can switch it between a main and a DMR
 * variant. A date range is picked from a spinner of preset periods or, for Custom, from two
 * chained date pickers; each choice writes the range into inputDate1 and inputDate2 as text and
 * then calls loadHistory. loadHistory sends the token, paging values and dates to one of two
 * statement URLs, chosen by REP_SWAP, with this activity as the RequestListener. The reply arrives
 * in onStatus, which clears the progress indicators and, on success, builds a new
 * FundTransferAdapter in setAdapter. The search bar then filters whichever adapter matches the
 * current REP_SWAP.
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
import com.dorrabex.adapter.FundTransferAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.HistoryBean;
import com.dorrabex.requestmanager.FundTransferRequest;
import com.dorrabex.utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FundTransferActivity extends AppCompatActivity implements View.OnClickListener,RequestListener,HistoryListener {

    static {
        // Runs once per class load, before any layout is inflated, so AppCompat can load vector
        // drawables from resources, such as the toolbar back icon set in onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Used as the log message attached to every exception sent to Crashlytics from this screen.
     */
    public static  final String TAG="FundTransferActivity";
    /**
     * Holds the activity context, used for the progress dialog, drawables, the layout manager and
     * the request singleton.
     */
    public Context CONTEXT;
    /**
     * Created non-cancelable in onCreate; only showDialog opens it and only hideDialog, called
     * from onStatus, closes it.
     */
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public  SessionManager session;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;
    public FundTransferAdapter adapterSocial;
    public Spinner date;
    /**
     * Initial year, month and day of the from picker (suffix 1) and the to picker (suffix 2);
     * onCreate overwrites them with today, and each picker callback stores the last chosen date
     * here. Months are zero-based, as Calendar and DatePickerDialog expect.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2022, DD2 = 1, MM2 = 1, YYYY2 = 2022 ;
    public TextView inputDate1;
    public TextView inputDate2;
    public Common common;

    /**
     * Kept apart from adapterSocial so the search watcher can filter the adapter of the statement
     * currently shown.
     */
    public FundTransferAdapter dmradapterSocial;
    public HistoryListener historyListener;
    public Calendar calendar;
    public int dd,mm,yyyy;
    public DatePicker picker;
    /**
     * Holds the spinner label last chosen; onItemSelected compares it against the fixed labels to
     * pick a range.
     */
    public String  select_date="Today";
    /**
     * Either "main" or "dmr"; it decides the request URL in loadHistory, the adapter field set in
     * setAdapter, the adapter the search filters, and the toolbar title and FAB icon.
     */
    public String REP_SWAP="main";
    public FloatingActionButton fab_report_swap;
    public SimpleDateFormat dateFormatter;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    public static long BACK_PRESS=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the layout holds an
        // EditText.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);
        SessionManager sessionManager = new SessionManager(FundTransferActivity.this);
        sessionManager.ApplyDisplayCutouts(FundTransferActivity.this.getWindow(), getWindow().getDecorView());

        CONTEXT=FundTransferActivity.this;
        requestListener = this;
        historyListener=this;
        // Built on the application context; supplies the API token for every request and the flag
        // that decides whether the report swap button shows.
        session=new SessionManager(getApplicationContext());
        common=new Common(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_FUND_TRANSFER_STATEMENT);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        SEARCH_BAR=(LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD=(EditText) findViewById(R.id.search_field);
        // Not cancelable, so the user can't dismiss it while a request is still running; onStatus
        // always dismisses it.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        calendar = Calendar.getInstance();
        // Both pickers start on today's date; Calendar.MONTH is zero-based, which is the same
        // convention DatePickerDialog uses for its month argument.
        DD1 = calendar.get(calendar.DAY_OF_MONTH);
        MM1 = calendar.get(calendar.MONTH);
        YYYY1= calendar.get(calendar.YEAR);
        DD2= calendar.get(calendar.DAY_OF_MONTH);
        MM2 = calendar.get(calendar.MONTH);
        YYYY2 = calendar.get(calendar.YEAR);
        inputDate1=(TextView) findViewById(R.id.inputDate1);
        inputDate2=(TextView) findViewById(R.id.inputDate2);
        // Both date fields start as today in the AppConfig.DD_MM_YYYY format; loadHistory sends
        // the field texts as they are, so this format is what the server receives.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        date=(Spinner)findViewById(R.id.date);
        // The spinner also reports its initial selection once laid out, so the first statement
        // load of the screen goes through this listener.
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The custom date section is hidden for every choice; only the Custom branch
                    // shows it again.
                    findViewById(R.id.date_section).setVisibility(View.GONE);
                    Calendar cal=Calendar.getInstance();
                    cal.setTime(new Date(System.currentTimeMillis()));
                    // Labels are matched by exact text; an item whose label matches none of the
                    // branches loads nothing and leaves the previous dates in place.
                    select_date=""+date.getSelectedItem().toString();
                    // From and to are both set to today before loading.
                    if (select_date.equals("Today")) {
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        // SHOW_DIALOG is a shared static flag; later refreshes and picker
                        // callbacks pass it on, so setting it here decides whether those loads
                        // show the progress dialog.
                        AppConfig.SHOW_DIALOG=true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Yesterday")) {
                        // Calendar.add rolls across month and year borders, so on the first day of
                        // a month the range falls on the last day of the month before.
                        cal.add(Calendar.DATE, -1);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        AppConfig.SHOW_DIALOG=true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 7 days")) {
                        // From becomes seven days before today and to stays today; on day 10 of a
                        // month, for example, from is day 3 of that month, and on day 3 it moves
                        // back into the previous month.
                        cal.add(Calendar.DATE, -7);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG=true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 30 days")) {
                        cal.add(Calendar.DATE, -30);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG=true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Last 60 days")) {
                        cal.add(Calendar.DATE, -60);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(cal.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG=true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else if (select_date.equals("Custom")) {
                        // Custom does not load directly: setDateOne opens the from picker, its
                        // callback opens the to picker, and only the to callback calls
                        // loadHistory.
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        setDateOne();
                    }
                }catch (Exception e){
                    // Any failure while building the range is logged to Crashlytics and swallowed,
                    // so the screen stays open with whatever dates were set before the failure.
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log(TAG);
                    crashlytics.recordException(e);
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        fab_report_swap=(FloatingActionButton) findViewById(R.id.report_swap);
        findViewById(R.id.report_swap).setOnClickListener(this);
        // The swap button shows only when the stored preference is exactly the string "true"; any
        // other value hides it.
        if(session.getPrefEnableSeparatedmrbalance().equals("true")){
            findViewById(R.id.report_swap).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.report_swap).setVisibility(View.GONE);
        }
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // When either date fails validation no request is sent, so no onStatus will
                    // come to stop the refresh spinner, and it has to be stopped here.
                    if(validateDateOne() && validateDateTwo())
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    else
                        swipeRefreshLayout.setRefreshing(false);
                }
            });}catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(TAG);
            crashlytics.recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Suppresses the lint warning about switching on resource IDs, which may not be compile-time
     * constants in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()){
                case R.id.report_swap:
                    {
                    // Toggle between the main and the DMR statement and reload it
                    try{
                        // A single tap flips the mode: from main it moves to dmr with the DMR icon
                        // and title, and from dmr back to main; the reload that follows uses the
                        // new mode to pick its URL.
                        if(REP_SWAP.equals("main")) {
                            REP_SWAP="dmr";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConfig.MORE_DMR_FUND_TRANSFER_STATEMENT);
                        }else if(REP_SWAP.equals("dmr")) {
                            REP_SWAP="main";
                            fab_report_swap.setImageDrawable(ContextCompat.getDrawable(CONTEXT, R.drawable.main_rep));
                            toolbar.setTitle(AppConfig.MORE_FUND_TRANSFER_STATEMENT);
                        }
                        // Reloads the same date range for the new mode, but only when both date
                        // fields validate.
                        if(validateDateOne() && validateDateTwo())
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try{
                        // Puts the window back to a hidden-keyboard state, since requestFocus may
                        // have set it to always visible during validation.
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }catch (Exception e){
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log(TAG);
                        crashlytics.recordException(e);
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.search_btn:
                    // Opening the search bar hides the search button; search_x does the reverse.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                   setDateTwo();
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try{
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    }catch (Exception e){}
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the field fires the watcher added in setAdapter, if one exists,
                    // which passes an empty query to the current adapter's filter.
                    SEARCH_FIELD.setText("");
                    break;
            }
        }catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(TAG);
            crashlytics.recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Opens the from picker on the last stored from date, capped at today; picking a date stores
     * it and opens the to picker right away, so a custom range always goes on to the end date.
     */
    private void setDateOne(){
        try{
            fromDatePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added to build the
                    // month/day/year text that Date(String) parses; zero-based month 2, day 9
                    // gives "3/9/" followed by the year, which is then reformatted with
                    // AppConfig.DD_MM_YYYY.
                    String textFromDate = "" + ((monthOfYear+1))+"/"+dayOfMonth+"/"+year;
                    Date dtfrom=new Date(textFromDate);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(dtfrom));
                    YYYY1=year;
                    MM1=monthOfYear;
                    DD1=dayOfMonth;
                    setDateTwo();
                }
            }, YYYY1, MM1, DD1);
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();
        }catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(TAG);
            crashlytics.recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Opens the to picker limited to the range from the from date up to today; picking a date
     * stores it and loads the statement if both fields validate.
     */
    private void setDateTwo(){
        try{
            // Fallback minimum: if the from field can't be parsed, the minimum stays at the
            // current time, so today becomes the only date that can be picked.
            long startDate= System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String textFromDate = "" + ((monthOfYear+1))+"/"+dayOfMonth+"/"+year;
                    Date dtfrom=new Date(textFromDate);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(dtfrom));
                    YYYY2=year;
                    MM2=monthOfYear;
                    DD2=dayOfMonth;
                    if(validateDateOne() && validateDateTwo())
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                }
            }, YYYY2, MM2, DD2);
            try {
                // The minimum is read back from the from field text, so it follows whatever the
                // preset or the from picker last wrote there.
                Date minimum_date = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).parse("" + inputDate1.getText().toString().trim());
                startDate = minimum_date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Minimum is set before maximum; both come from the current time when parsing failed,
            // so they then point to the same moment.
            toDatePickerDialog.getDatePicker().setMinDate(startDate);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();

        }catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(TAG);
            crashlytics.recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when the from field is not blank and CommonsObjects.validationUtils
     * accepts its text; otherwise the text turns red, focus is requested and false is returned.
     * validateDateTwo applies the same rule to the to field.
     */
    private boolean validateDateOne() {
        boolean valid=false;
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
        } else {
            if (CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())){
                valid=true;
                inputDate1.setTextColor(Color.BLACK);
            }else {
                inputDate1.setTextColor(Color.RED);
                requestFocus(inputDate1);
            }
        }
        return valid;
    }
    private boolean validateDateTwo() {
        boolean valid=false;
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
        } else {
            if (CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())){
                valid=true;
                inputDate2.setTextColor(Color.BLACK);
            }else {
                inputDate2.setTextColor(Color.RED);
                requestFocus(inputDate2);
            }
        }
        return valid;
    }
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Sends one statement request when the network check passes; the reply comes back through
     * requestListener into onStatus. Without a network, the refresh spinner is stopped and a
     * warning is shown, and no progress dialog is opened.
     */
    private void loadHistory(String offset,String rows,String date1,String date2,boolean showprogress) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT.getApplicationContext())) {
                // The progress dialog opens only when showprogress is true; onStatus later
                // dismisses it in every reply case.
                if(showprogress){pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();}
                Map<String, String> params = new HashMap<>();
                // The token is read from the session on each call, so a token stored after login
                // is picked up without restarting the screen.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // REP_SWAP is read at send time, so a mode toggle made before this call decides
                // which of the two statement URLs is used.
                if(REP_SWAP.equals("dmr"))
                    FundTransferRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.DMRFUND_TRANSFER_STATEMENT_URL, params);
                else FundTransferRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.FUND_TRANSFER_STATEMENT_URL, params);
            }else{
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(TAG);
            crashlytics.recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Always clears the progress dialog and refresh spinner first, whatever the status. "FUND"
     * rebuilds the list; "ELSE" and "ERROR" show the message sent with the reply; any other status
     * shows the generic server text. A null status throws at the first comparison and is only
     * logged, after both indicators have already been cleared.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (status.equals("FUND")){
                 setAdapter();
            }else if (status.equals("ELSE")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getApplicationContext().getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (status.equals("ERROR")){
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getApplicationContext().getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        }catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(TAG);
            crashlytics.recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onHistory(HistoryBean bean) {

    }
    private void showDialog() {
        // Checking isShowing keeps back-to-back loads from calling show twice on the same dialog.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Checking isShowing lets onStatus call this even when the load ran without a progress
        // dialog.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onRefershlist(String filtertask, String filterDate, HistoryBean bean) {

    }
    /**
     * Runs after every "FUND" reply: it sets up the list again and attaches a new
     * FundTransferAdapter built from the current date texts and REP_SWAP, stored in the field that
     * matches the mode.
     */
    public void setAdapter(){
        try {
            // Sets the shared flag so that later loads passed AppConfig.SHOW_DIALOG show the
            // progress dialog again.
            AppConfig.SHOW_DIALOG=true;
            RecyclerView recyclerView =(RecyclerView)findViewById(R.id.activity_listview);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(CONTEXT);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // In dmr mode the adapter goes into dmradapterSocial, otherwise into adapterSocial, so
            // the field left untouched keeps the adapter built for the other mode.
            if(REP_SWAP.equals("dmr")){
                recyclerView.setAdapter(dmradapterSocial =new FundTransferAdapter(this, Constant.FUND_TRANSFER,historyListener ,inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim() ,REP_SWAP));
            }else recyclerView.setAdapter(adapterSocial =new FundTransferAdapter(this, Constant.FUND_TRANSFER,historyListener ,inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim() ,REP_SWAP));
            // Attaches touch handling whose click and long-click callbacks do nothing.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {    }
                @Override
                public void onLongClick(View view, int position) { }
            }));
            // Looks up the search field again so the watcher is attached to the view that the
            // current layout holds.
            SEARCH_FIELD=(EditText)findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {   }
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {   }
                @Override
                public void afterTextChanged(Editable edt) {
                    // Filter the adapter of the statement currently shown
                    FundTransferAdapter adapter = REP_SWAP.equals("dmr") ? dmradapterSocial : adapterSocial;
                    // The adapter for a mode stays null until that mode has had a successful
                    // reply; after a switch to dmr before its first reply, for example, typing
                    // filters nothing instead of throwing.
                    if (adapter != null)
                        adapter.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        }catch (Exception e){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(TAG);
            crashlytics.recordException(e);
            e.printStackTrace();
        }
    }

}
