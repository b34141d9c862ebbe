/*
 * Shows the user's payment requests in a RecyclerView, with pull-to-refresh and a search bar that
 * filters the list. onCreate wires up the toolbar, the search buttons and the progress dialog,
 * then calls getRequest. getRequest posts the user's API token through RequestsListRequest, with
 * this activity as the RequestListener. The reply arrives in onStatus, which hides the dialog and
 * the swipe spinner and, on a success status, calls setAdapter to rebuild the list from
 * Constant.REQUESTS. Swipe-to-refresh and onDelete both run getRequest again, and text typed into
 * the search field is passed to the adapter's filter.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.RequestsAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.DeleteListener;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.RequestsListRequest;
import com.dorrabex.utils.Constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click, request and delete listener; requestListener and deleteListener
 * hold this same instance, so callbacks from the request manager and from the adapter land here.
 */
public class UserPaymentRequestActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, DeleteListener {

    public Context CONTEXT;
    public static final String TAG = "UserPaymentRequestActivity";
    public Toolbar toolbar;
    public static long BACK_PRESS;

    public RequestsAdapter adapterSocial;
    public EditText SEARCH_FIELD;
    public LinearLayout SEARCH_BAR;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RequestListener requestListener;
    public DeleteListener deleteListener;
    public ProgressDialog pDialog;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before the layout is inflated, so the keyboard stays
        // closed when the screen opens even though the layout contains the search EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_requestlist);

        // Cutout handling uses a separate SessionManager built on this activity, while the session
        // field below is built on the application context.
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = UserPaymentRequestActivity.this;
        deleteListener = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);

        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green,
                R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_payment_req));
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

        pDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user, so it stays up until hideDialog runs in
        // onStatus.
        pDialog.setCancelable(false);
        // The first load passes the current value of the shared AppConfig.SHOW_DIALOG flag, which
        // AccountAdapter also writes; when the flag is off, the load runs without the dialog.
        getRequest(AppConfig.SHOW_DIALOG);
        try {
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The swipe spinner is already showing here, so the reload passes
                            // AppConfig.SHOW_DIALOG_FALSE as the dialog flag. The spinner is
                            // stopped in onStatus or in the offline branch of getRequest.
                            getRequest(AppConfig.SHOW_DIALOG_FALSE);
                        }
                    }
            );
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }

    }

    @Override
    public void onDelete(String data, String no, String status) {
        getRequest(AppConfig.SHOW_DIALOG);
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Closing search hides the bar, then the keyboard, then clears the text. Once
                    // setAdapter has run, clearing the text fires its TextWatcher, so the adapter
                    // is filtered with an empty string.
                    SEARCH_BAR.setVisibility(View.GONE);

                    // If hiding the keyboard fails, the failure is ignored so that the field is
                    // still cleared below.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception ignored) {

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

    public void getRequest(boolean dialog) {
        try {
            // The network check comes first. When it fails, no request is sent.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // The progress dialog is shown only on this online path, so the offline branch has
                // no dialog to hide.
                if (dialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                // Only the API token and the JSON format are sent, with no offset or date range,
                // so each call asks for the whole list again.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The outcome is reported through onStatus on requestListener, which is this
                // activity.
                RequestsListRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.PAYMENTREQUEST_LIST_URL, params);
            } else {
                // Stopping the spinner here keeps a pull-to-refresh from hanging when the device
                // is offline.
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

    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (status.equals("REQ")) {
                setAdapter();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (status.equals("ELSE")) {
                setAdapter();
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

    private void showDialog() {
        // Checks isShowing first, so a second call while the dialog is already up does nothing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Checks isShowing first, so calling this when the dialog is already hidden has no effect.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Builds a new adapter on every successful load instead of updating the old one, and attaches
     * the touch and text listeners to the same views again. It also sets the shared
     * AppConfig.SHOW_DIALOG back to true, so the next getRequest from onCreate or onDelete shows
     * the dialog.
     */
    public void setAdapter() {
        try {
            AppConfig.SHOW_DIALOG = true;
            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            adapterSocial = new RequestsAdapter(this, Constant.REQUESTS, deleteListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterSocial);

            // Both click callbacks are empty, so tapping or long-pressing a row does nothing in
            // this activity.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {


                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            SEARCH_FIELD = findViewById(R.id.search_field);
            // Each call adds one more watcher to the field. Every watcher reads adapterSocial when
            // the text changes, so all of them filter the newest adapter.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // The text is lowercased with the default locale before filtering; an empty
                    // field passes an empty string.
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }

            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }

    }

}
