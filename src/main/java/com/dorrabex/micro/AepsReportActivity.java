/*
 * Fetches a transaction report for a chosen date range from the server and lists it under sticky
 * headers, with a search box that filters the rows. In onCreate the views are wired up and a first
 * load runs for today. After that, the range spinner, the two date pickers and pull-to-refresh all
 * write the range into inputDate1 and inputDate2 and then call loadAeps. loadAeps sends the
 * session token and both dates through AepsReportRequest. The result comes back asynchronously to
 * onStatus, which either builds the list adapter or shows the server's message in a warning
 * dialog. The two date TextViews are the single source of the range, while the DD/MM/YYYY fields
 * only seed the pickers.
 */
package com.dorrabex.micro;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.utils.Constant;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as its own click listener and as the RequestListener that AepsReportRequest calls back
 * with each load result.
 */
public class AepsReportActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = AepsReportActivity.class.getSimpleName();
    public Context CONTEXT;
    public RequestListener requestListener;

    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public AepsAdapter adapterSocial;
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;
    public static long BACK_PRESS;

    public Toolbar toolbar;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;

    public ProgressDialog pDialog;

    public Calendar calendar;
    /**
     * DD1/MM1/YYYY1 seed the start-date picker and DD2/MM2/YYYY2 seed the end-date picker; MM
     * values are zero-based months as DatePickerDialog and Calendar use them, and onCreate
     * overwrites these defaults with today.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2022, DD2 = 1, MM2 = 1, YYYY2 = 2022, dd, mm, yyyy;
    public TextView inputDate1, inputDate2;
    public DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    public Spinner date;
    public SimpleDateFormat dateFormatter;
    /**
     * Holds the spinner's current label; the selection handler compares it against exact English
     * strings, so the spinner entries must match them character for character.
     */
    public String select_date = "Today";
    public DatePicker picker;
    public Intent intent;

    static {
        // Lets compat widgets inflate vector drawables from resources; it is in a static block so
        // it runs once, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from popping up when the screen opens, since the first focusable
        // view could be the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_aepsreport);

        // A separate SessionManager bound to the activity applies display cutout handling to this
        // window and its decor view; the one stored in session uses the application context.
        SessionManager sessionManager1 = new SessionManager(AepsReportActivity.this);
        sessionManager1.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());


        // activity context
        CONTEXT = AepsReportActivity.this;
        // callback listener
        requestListener = this;

        // session manager
        session = new SessionManager(getApplicationContext());


        // initializing views
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        // Pull-to-refresh reloads the current range; its listener is attached near the end of
        // onCreate.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // swipe refresh layout color settings
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_nav_aeps));
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar, so this line must follow
        // the one above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);

        // progress dialog
        pDialog = new ProgressDialog(CONTEXT);
        // progress dialog settings
        pDialog.setCancelable(false);

        // initial picker dates: today
        calendar = Calendar.getInstance();
        // Start and end both begin at today's day, zero-based month and year, so the first time a
        // picker opens it shows today.
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);


        inputDate1 = (TextView) findViewById(R.id.inputDate1);
        inputDate2 = (TextView) findViewById(R.id.inputDate2);

        // Both fields start as today in AppConfig.DD_MM_YYYY with Locale.ENGLISH; setDateTwo
        // parses inputDate1 back with the same pattern and locale, so the two must stay in step.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        date = (Spinner) findViewById(R.id.date);
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // The custom date section is hidden on every selection and only the "Custom"
                    // branch shows it again.
                    findViewById(R.id.date_section).setVisibility(View.GONE);

                    Calendar today = Calendar.getInstance();
                    today.setTime(new Date(System.currentTimeMillis()));
                    // The selected item's toString is the label tested below; any label not
                    // matched by a branch changes no dates and starts no load.
                    select_date = date.getSelectedItem().toString();

                    // "Today" sets both date fields to today before loading, as the other
                    // branches rewrite them for their own ranges.
                    if (select_date.equals("Today")) {
                        // "Today" resets both fields to today because an earlier selection may
                        // have left other dates in them.
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(today.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(today.getTime()));
                        AppConfig.SHOW_DIALOG = true;
                        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Yesterday")) {
                        // Yesterday is a one-day range, for example today 15/03/2024 gives
                        // 14/03/2024 for both start and end.
                        today.add(Calendar.DATE, -1);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(today.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(today.getTime()));
                        AppConfig.SHOW_DIALOG = true;
                        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Last 7 days")) {
                        // The start goes seven days back while the end stays today, for example
                        // 10/03/2024 gives 03/03/2024 to 10/03/2024.
                        today.add(Calendar.DATE, -7);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(today.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Last 30 days")) {
                        // Calendar.add rolls across month and year boundaries, for example
                        // 15/01/2024 minus 30 days gives 16/12/2023 as the start.
                        today.add(Calendar.DATE, -30);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(today.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Last 60 days")) {
                        // Same pattern with sixty days back, for example 10/03/2024 gives
                        // 10/01/2024 (2024 is a leap year) to 10/03/2024.
                        today.add(Calendar.DATE, -60);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(today.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConfig.SHOW_DIALOG = true;
                        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else if (select_date.equals("Custom")) {
                        // "Custom" does not load here; it resets both fields to today and opens
                        // the start picker, and the load happens only once the chained end picker
                        // sets a date.
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        setDateOne();
                    }

                } catch (Exception e) {
                    // Failures are logged to Crashlytics and swallowed, so a bad selection leaves
                    // the previous list in place rather than closing the screen.
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // The calendar icons open the pickers through onClick; each can also be used outside the
        // "Custom" flow.
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);


        // initial report load
        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh only reloads when both fields validate; otherwise the indicator is
                    // switched off right away so it does not spin with no request in flight.
                    if (validateDateOne() && validateDateTwo())
                        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    else
                        swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // ClickEvents
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                // The start picker chains into the end picker once a date is set, while the second
                // icon opens only the end picker.
                case R.id.date_icon1:
                    setDateOne();
                    break;

                case R.id.date_icon2:
                    setDateTwo();
                    break;

                case R.id.search_btn:
                    // Search mode swaps the search button for the search bar; search_x does the
                    // reverse.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);

                    break;

                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);

                    // Hides the keyboard for the bar's window; any failure here is ignored so the
                    // bar still closes.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Once setAdapter has added its watcher, clearing the text runs the filter
                    // with an empty query, which gives the unfiltered rows back.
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

    // Set Date 1
    private void setDateOne() {
        // Opens a picker at YYYY1/MM1/DD1 with future dates disabled; on set it writes inputDate1,
        // stores the choice for next time and then opens the end picker, so a custom range is
        // picked as two dialogs in a row.
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based, so one is added before building a
                    // month/day/year string, which Date(String) reads month first; for example
                    // year 2024, month 2 and day 5 give "3/5/2024", that is 5 March 2024.
                    String string = (month + 1) + "/" + dayOfMonth + "/" + year;
                    Date d = new Date(string);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(d));
                    YYYY1 = year;
                    MM1 = month;
                    DD1 = dayOfMonth;
                    setDateTwo();
                }

            }, YYYY1, MM1, DD1);
            // The maximum date is the current instant, so days after today cannot be chosen.
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Set Date 2
    private void setDateTwo() {
        // Opens the end picker with today as its upper bound and the start date as its lower
        // bound; only a date set here, with both fields valid, starts a load.
        try {

            // The fallback lower bound is now; it is kept when inputDate1 cannot be parsed, which
            // leaves only today selectable.
            long dt = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    String string = (month + 1) + "/" + dayOfMonth + "/" + year;
                    Date d = new Date(string);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(d));
                    YYYY2 = year;
                    MM2 = month;
                    DD2 = dayOfMonth;
                    // Reloads only when both date fields pass validation, and the range sent is
                    // read back from the TextViews rather than from these fields.
                    if (validateDateOne() && validateDateTwo())
                        loadAeps(inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());

                }

            }, YYYY2, MM2, DD2);


            // the end date may not be before the start date
            try {
                String str_date = inputDate1.getText().toString().trim();
                DateFormat formatter = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH);
                // Parsing yields midnight of the start day in the default time zone, so the whole
                // start day stays selectable as the end date.
                Date date = (Date) formatter.parse(str_date);
                dt = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The lower bound is set before the upper bound; the start date was itself capped at
            // today, so the minimum never exceeds the maximum.
            toDatePickerDialog.getDatePicker().setMinDate(dt);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Validating Date 1
    private boolean validateDateOne() {
        // An empty field is marked red, takes focus and fails the check.
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {

            // Non-empty text must also pass CommonsObjects.validationUtils.validate; success turns
            // the text black again, and only that path returns true.
            if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
                inputDate1.setTextColor(Color.RED);
                requestFocus(inputDate1);
                return false;
            } else {
                inputDate1.setTextColor(Color.BLACK);
            }
        }
        return true;
    }

    // Validating Date 2
    private boolean validateDateTwo() {
        // Mirrors validateDateOne for the end date, with the same colour and focus handling.
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else {

            if (!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
                inputDate2.setTextColor(Color.RED);
                requestFocus(inputDate2);
                return false;
            } else {
                inputDate2.setTextColor(Color.BLACK);
            }
        }
        return true;
    }

    // Request Focus
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // textWatcher
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // The switch decides by the id of the view given to the constructor, not by the
                // Editable passed in.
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


    public final void loadAeps(final String date1, final String date2) {
        // With no network it shows a warning dialog and sends nothing; otherwise it turns the
        // refresh indicator on and sends the request, which onStatus later answers.
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                String tag_string_req = AppConfig.FINGPAY_AEPS_REPORT;
                Map<String, String> params = new HashMap<String, String>();
                // The request carries the session's API token, both dates as shown in the fields,
                // and a format value of AppConfig.JSON.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The request singleton gets the application context; results go back through
                // requestListener, which is this activity.
                AepsReportRequest.getInstance(getApplicationContext()).serverRequest(requestListener, tag_string_req, params);

            } else {

                // The indicator is switched off here because no request will come back to onStatus
                // to clear it.
                swipeRefreshLayout.setRefreshing(false);

                // The dialog cannot be cancelled by tapping outside it, and both button handlers
                // are empty, so pressing a button does nothing beyond the dialog's own behaviour.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {


                            }
                        })
                        .build();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onStatus(String status, String response) {
        try {
            // The indicator is cleared first for every status, so even an exception later in this
            // method leaves no spinner running.
            swipeRefreshLayout.setRefreshing(false);
            // Only "A101" rebuilds the list; "ELSE", "ERROR" and any other status all show the
            // response text in the same warning dialog, and the old list stays as it was.
            if (status.equals("A101")) {
                setAdapter();
            } else if (status.equals("ELSE")) {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(response)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {


                            }
                        })
                        .build();

            } else if (status.equals("ERROR")) {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(response)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {


                            }
                        })
                        .build();


            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(response)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {


                            }
                        })
                        .build();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void setAdapter() {
        try {
            // A new adapter is built on every successful load from Constant.AEPS_REPORT and the
            // current date texts, replacing the previous one.
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            adapterSocial = new AepsAdapter(this, Constant.AEPS_REPORT, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                }
            });
            // The watcher reads the adapterSocial field each time it runs, so it always filters
            // the latest adapter, using the text lowercased in the default locale.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    adapterSocial.filter(
                            SEARCH_FIELD.getText().toString()
                                    .toLowerCase(Locale.getDefault()));
                }
            });

            // The adapter is wrapped in a fade-in animation and then in a sticky-header decorator;
            // the decorator needs the list view wrapper before it can animate rows.
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);
            StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both layers wait 500 ms before the first rows animate in.
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(stickyListHeadersAdapterDecorator);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly, whether or not the search bar is open.
        finish();
    }

}
