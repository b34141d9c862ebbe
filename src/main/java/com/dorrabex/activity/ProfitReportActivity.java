/*
 * Shows a profit statement for a date range, with rows grouped by operator. The date spinner, the
 * two date pickers and pull-to-refresh all end in loadHistory, which sends the range through
 * ProfitRequest with this activity as listener. onStatus then rebuilds the list through setAdapter
 * when the reply type is "PRO". setAdapter calls setProfit, which sums per-operator figures
 * through static SessionManager helpers into the shared Constant.PROFIT_FINAL list.
 * getOperatorBeen must fill Constant.OP_NAME from Constant.OP first, since setProfit only iterates
 * that list; the provider spinner re-aggregates the same data without a new request.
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
import android.util.Log;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.ProfitAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.HistoryBean;
import com.dorrabex.model.profit.OPNameModel;
import com.dorrabex.model.profit.ProfitModel;
import com.dorrabex.requestmanager.ProfitRequest;
import com.dorrabex.utils.Constant;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements RequestListener so server replies arrive in onStatus, and HistoryListener so it can
 * be handed to the adapter; both HistoryListener callbacks here do nothing.
 */
public class ProfitReportActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {
    public static final String TAG = "ProfitReportActivity";
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public RequestListener requestListener;
    public HistoryListener historyListener;
    public SessionManager session;
    public Common common;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public static long BACK_PRESS;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    public TextView inputDate1, inputDate2;
    public Spinner date, provider;
    public Calendar calendar;
    public SimpleDateFormat dateFormatter;
    public ProfitAdapter adapterSocial;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;
    public TextView total_amount, total_profit;
    public DatePicker picker;
    public SwipeRefreshLayout swipeRefreshLayout;
    public int dd, mm, yyyy;

    /**
     * From-date parts used to open the first picker; MM1 is zero-based like Calendar.MONTH and
     * DatePicker, and onCreate overwrites these defaults with today.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2025;
    /**
     * To-date parts for the second picker, also zero-based in the month and reset to today in
     * onCreate.
     */
    public int DD2 = 1, MM2 = 1, YYYY2 = 2025;
    /**
     * Mirrors the date spinner's label text; the branches in its listener compare against these
     * exact labels.
     */
    public String select_date = "Today";
    /**
     * Provider label passed to every SessionManager aggregate, so it decides which operators and
     * totals are shown.
     */
    public String select_provider = "ALL";

    static {
        // Set in a static initializer so vector drawables from resources are enabled before any
        // layout of this class is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_profitreport);
        SessionManager sessionManager = new SessionManager(ProfitReportActivity.this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = ProfitReportActivity.this;
        // Kept as fields so the request manager and the adapter receive this activity as their
        // callback target.
        requestListener = this;
        historyListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.PROFIT_STATEMENT);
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
        SEARCH_BAR = findViewById(R.id.search_bar);
        SEARCH_FIELD = findViewById(R.id.search_field);
        // Not cancelable, so the user cannot dismiss it while a request runs; hideDialog in
        // onStatus closes it.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        calendar = Calendar.getInstance();
        // Seeds both pickers' start position with today; only the text fields below are sent to
        // the server.
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);
        inputDate1 = findViewById(R.id.inputDate1);
        inputDate2 = findViewById(R.id.inputDate2);
        total_amount = findViewById(R.id.total_amount);
        total_profit = findViewById(R.id.total_profit);
        // Both ends of the range start as today in the AppConfig.DD_MM_YYYY pattern; loadHistory
        // reads these texts, not the int fields.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        date = findViewById(R.id.date);
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    findViewById(R.id.date_section).setVisibility(View.GONE);

                    Date currentDate = new Date(System.currentTimeMillis());
                    Calendar c = Calendar.getInstance();
                    c.setTime(currentDate);

                    // The branch is chosen by the label text; a label that matches none of the
                    // four leaves the dates and list unchanged.
                    select_date = date.getSelectedItem().toString();

                    if (select_date.equals("Today")) {

                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));

                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);

                    } else if (select_date.equals("Yesterday")) {

                        // For Yesterday both ends are the same day, e.g. today the 15th gives 14th
                        // to 14th.
                        c.add(Calendar.DAY_OF_MONTH, -1);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));

                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);

                    } else if (select_date.equals("Last 7 days")) {

                        // From-date is seven days back and to-date is today, e.g. the 15th gives
                        // the 8th to the 15th.
                        c.add(Calendar.DAY_OF_MONTH, -7);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);

                    } else if (select_date.equals("Last 30 days")) {

                        // Same shape as Last 7 days but thirty days back, e.g. 31 March gives 1
                        // March to 31 March.
                        c.add(Calendar.DAY_OF_MONTH, -30);
                        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(c.getTime()));
                        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        AppConfig.SHOW_DIALOG = true;
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);

                    }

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
        provider = findViewById(R.id.provider);
        provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Changing provider only re-runs the local aggregation in setAdapter; no new
                    // request is sent.
                    select_provider = provider.getSelectedItem().toString();
                    setAdapter();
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
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.amount).setOnClickListener(this);
        findViewById(R.id.profit).setOnClickListener(this);
        try {

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Both date texts must pass validation before a reload; otherwise the spinner
                    // is stopped here, since no onStatus will come to stop it.
                    if (validateDateOne() && validateDateTwo()) {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            // Builds Constant.OP_NAME once on start so later setProfit calls have operator names
            // to iterate.
            getOperatorBeen();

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
            // Ids without a case, including amount and profit, pass through with no effect.
            switch (v.getId()) {

                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard for the hidden search bar; any failure is ignored,
                        // since the bar is already hidden.
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception ignored) {

                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the watcher added in setAdapter, which filters with
                    // an empty string, once setAdapter has run.
                    SEARCH_FIELD.setText("");
                    break;
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void setDateOne() {
        try {
            // Opens on the last chosen from-date held in YYYY1, MM1 and DD1.
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // DatePicker months are zero-based, so 1 is added before building a
                    // month/day/year string, e.g. year 2025, month 0, day 5 gives "1/5/2025",
                    // which is then reformatted to the display pattern.
                    @SuppressWarnings("deprecation") Date date = new Date((month + 1) + "/" + day + "/" + year);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY1 = year;
                    MM1 = month;
                    DD1 = day;
                    // Opens the to-date picker right after, so a range is picked in one flow and
                    // the new from-date becomes its minimum.
                    setDateTwo();
                }
            }, YYYY1, MM1, DD1);
            // A from-date later than today cannot be picked.
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void setDateTwo() {
        try {
            // Defaults the minimum to now; it is kept only if the from-date text fails to parse.
            long myDate = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    @SuppressWarnings("deprecation") Date date = new Date((month + 1) + "/" + day + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH).format(date));
                    YYYY2 = year;
                    MM2 = month;
                    DD2 = day;
                    // Fetching starts only here, after the to-date is set, and only when both
                    // texts validate.
                    if (validateDateOne() && validateDateTwo()) {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    }
                }
            }, YYYY2, MM2, DD2);
            try {
                // Reads the from-date back from its text so the to-date cannot be earlier than it.
                String dateString = inputDate1.getText().toString().trim();
                SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.DD_MM_YYYY, Locale.ENGLISH);
                Date mDate = sdf.parse(dateString);
                myDate = mDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The minimum is the from-date and the maximum is now, so the range stays between the
            // from-date and today.
            toDatePickerDialog.getDatePicker().setMinDate(myDate);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private boolean validateDateOne() {
        // An empty text turns red, takes focus and fails the check without running the format
        // validator.
        if (this.inputDate1.getText().toString().trim().length() < 1) {
            this.inputDate1.setTextColor(Color.RED);
            requestFocus(this.inputDate1);
            return false;
        } else {
            // Format checking is delegated to the shared validator; a failing text is marked the
            // same way as an empty one.
            if (!CommonsObjects.validationUtils.validate(this.inputDate1.getText().toString().trim())) {
                this.inputDate1.setTextColor(Color.RED);
                requestFocus(this.inputDate1);
                return false;
            } else {
                // Black resets any red left by an earlier failed check.
                this.inputDate1.setTextColor(Color.BLACK);

            }
        }

        return true;
    }

    private boolean validateDateTwo() {

        if (this.inputDate2.getText().toString().trim().length() < 1) {
            this.inputDate2.setTextColor(Color.RED);
            requestFocus(this.inputDate2);
            return false;
        } else {
            if (!CommonsObjects.validationUtils.validate(this.inputDate2.getText().toString().trim())) {
                this.inputDate2.setTextColor(Color.RED);
                requestFocus(this.inputDate2);
                return false;
            } else {
                this.inputDate2.setTextColor(Color.BLACK);
            }
        }

        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * The request map uses literal offset "0" and rows "1000" and the given date texts; the reply
     * comes back asynchronously to onStatus.
     */
    private void loadHistory(final String offset, final String rows, final String date1, final String date2, boolean show) {
        try {
            // Without a network connection no request is made; the refresh spinner is stopped and
            // an error dialog is shown instead.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                // The show flag only gates the progress dialog; onStatus hides it either way.
                if (show) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                map.put(AppConfig.OFFSET, "0");
                map.put(AppConfig.ROWS, "1000");
                map.put(AppConfig.DATE1, date1);
                map.put(AppConfig.DATE2, date2);
                map.put(AppConfig.FORMAT, AppConfig.JSON);
                // requestListener is this activity, so the result lands in onStatus.
                ProfitRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.HISTORY_URL, map);

            } else {
                swipeRefreshLayout.setRefreshing(false);

                new SweetAlertDialog(ProfitReportActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onHistory(HistoryBean historyBean) {

    }

    @Override
    public void onRefershlist(String type, String message, HistoryBean historyBean) {

    }

    /**
     * Always hides the progress dialog and stops the refresh spinner first, whatever the reply
     * type. "PRO" rebuilds the list, "ELSE" and "ERROR" show the server's message, and any other
     * type shows the generic server string.
     */
    @Override
    public void onStatus(String type, String message) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (type.equals("PRO")) {
                setAdapter();
            } else if (type.equals("ELSE")) {
                new SweetAlertDialog(ProfitReportActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(ProfitReportActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(ProfitReportActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // Guarded so repeated calls don't show the dialog twice.
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hideDialog() {
        // Guarded so a reply with no dialog open does not try to dismiss it.
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    /**
     * Keeps only operators whose provider type equals AppConfig.Prepaid or AppConfig.DTH, copying
     * type and name into OPNameModel. Constant.OP_NAME is replaced only when Constant.OP is
     * non-null and non-empty; otherwise it keeps its prior value. A provider type of null makes
     * equals throw, which is caught and logged, leaving OP_NAME unchanged.
     */
    public final void getOperatorBeen() {
        List<OPNameModel> opnames = new ArrayList<>();
        OPNameModel opnameModel;
        try {
            if (Constant.OP != null && !Constant.OP.isEmpty()) {
                for (int i = 0; i < Constant.OP.size(); i++) {
                    if (Constant.OP.get(i).getProvidertype().equals(AppConfig.Prepaid) || Constant.OP.get(i).getProvidertype().equals(AppConfig.DTH)) {
                        opnameModel = new OPNameModel();
                        opnameModel.setType(Constant.OP.get(i).getProvidertype());
                        opnameModel.setOpname(Constant.OP.get(i).getProvidername());
                        opnames.add(opnameModel);
                    }
                }
                Constant.OP_NAME = opnames;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds one ProfitModel per operator name that SessionManager.confirmOpName accepts for the
     * current provider, with hit count, icon URL, and amount and profit formatted as "#.00". For
     * example, 1234.5 becomes "1234.50" and 0.5 becomes ".50". When OP_NAME is empty,
     * Constant.PROFIT_FINAL keeps whatever it held before.
     */
    public void setProfit() {
        try {
            ProfitModel profitModel;
            List<ProfitModel> profit = new ArrayList<>();
            if (Constant.OP_NAME.size() > 0) {
                for (int i = 0; i < Constant.OP_NAME.size(); i++) {
                    if (SessionManager.confirmOpName(Constant.OP_NAME.get(i).getOpname(), select_provider)) {
                        String opname = Constant.OP_NAME.get(i).getOpname();
                        profitModel = new ProfitModel();
                        profitModel.setType(SessionManager.calculate_op_type(opname));
                        profitModel.setHitreq(String.valueOf(SessionManager.calculate_op_count(opname, select_provider)));
                        // The icon URL is the files domain, then the session icon path, the
                        // operator name and AppConfig.ICON_FORMAT, joined with no separators
                        // added.
                        profitModel.setOpimg(session.filesdomain() + session.getIconPath() + opname + AppConfig.ICON_FORMAT);
                        profitModel.setOpname(opname);
                        profitModel.setAmount(new DecimalFormat("#.00").format(SessionManager.calculateTotalAmount(opname, select_provider)));
                        profitModel.setProfit(new DecimalFormat("#.00").format(SessionManager.calculateTotalProfit(opname, select_provider)));
                        profit.add(profitModel);
                    }
                    // The same list object is assigned on each pass, so PROFIT_FINAL ends up
                    // holding every accepted operator.
                    Constant.PROFIT_FINAL = profit;
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs setProfit first so the adapter is built on the freshly aggregated
     * Constant.PROFIT_FINAL. It then wires the list, search filter and bottom totals, and also
     * sets AppConfig.SHOW_DIALOG to true.
     */
    public void setAdapter() {
        try {
            setProfit();
            AppConfig.SHOW_DIALOG = true;
            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter receives the current date texts and this activity as its
            // HistoryListener.
            adapterSocial = new ProfitAdapter(ProfitReportActivity.this, Constant.PROFIT_FINAL, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
            recyclerView.setAdapter(adapterSocial);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            SEARCH_FIELD = findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The search text is lower-cased with the device locale before filtering.
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
            // The bottom totals panel is shown only once a list has been built.
            findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
            // Totals cover all operators for the selected provider, prefixed with
            // AppConfig.RUPEE_SIGN and using the same "#.00" pattern as each row.
            total_amount.setText(AppConfig.RUPEE_SIGN + new DecimalFormat("#.00").format(SessionManager.TotalAmount(select_provider)));
            total_profit.setText(AppConfig.RUPEE_SIGN + new DecimalFormat("#.00").format(SessionManager.TotalProfit(select_provider)));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
