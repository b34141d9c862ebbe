/*
 * Lists banks in a sticky-header list with a search filter and pull-to-refresh. loadBank checks
 * the network, shows a blocking progress dialog, and sends the API token and format to
 * BankListRequest with this activity as the RequestListener. The request later calls onStatus,
 * which hides the dialog, stops the refresh spinner, and builds the list through setAdapter for
 * "BANK" or "ELSE"; any other status shows a warning dialog with the message. setAdapter reads the
 * shared Constant.BANK list, so the request must have filled it before it reports BANK. On every
 * edit, the search text is lower-cased and passed to BankAdapter.filter.
 */
package com.dorrabex.activity;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.dorrabex.adapter.BankAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.BankListRequest;
import com.dorrabex.utils.Constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BankDetailsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = BankDetailsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CoordinatorLayout coordinatorLayout;
    public Context CONTEXT;
    public RequestListener requestListener;
    public Snackbar snackbar;
    public SessionManager session;
    /**
     * Fade-in wrapper around adapterSocial, rebuilt each time setAdapter runs.
     */
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;
    public EditText SEARCH_FIELD;
    public LinearLayout SEARCH_BAR;
    public BankAdapter adapterSocial;
    public static long BACK_PRESS;

    static {
        // Runs once when the class loads, before any instance exists, so compat views can inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank);
        // This local session is used only to apply display cutouts; the session field set below
        // uses the application context and supplies the API token.
        SessionManager session = new SessionManager(this);
        session.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = BankDetailsActivity.this;
        requestListener = this;
        this.session = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        // The refresh spinner cycles through these three colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_BANK);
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
        // Not cancellable, so the user cannot dismiss it while a request is running. It is closed
        // only by hideDialog in onStatus.
        pDialog.setCancelable(false);
        // First load, made before the refresh listener is attached; each later pull-down calls
        // loadBank again.
        loadBank();

        try {

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    loadBank();
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {

        try {

            switch (view.getId()) {

                case R.id.search_btn:

                    // Only reveals the bar; the text watcher that does the filtering is attached
                    // in setAdapter.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:

                    SEARCH_BAR.setVisibility(View.GONE);

                    try {

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Errors from hiding the keyboard are swallowed, so the field below is
                        // still cleared.
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires afterTextChanged, which passes an empty string to
                    // the adapter's filter once a watcher is attached.
                    SEARCH_FIELD.setText("");
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void loadBank() {

        try {

            // Offline, no request is sent: the spinner is stopped and a warning dialog is shown,
            // and both of its button listeners are empty.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();
                Map<String, String> params = new HashMap<>();
                // The request carries two parameters: the user's API token from the session and
                // the response format set to AppConfig.JSON.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The singleton is obtained with the application context, and the reply comes back
                // to this activity through onStatus.
                BankListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.BANK_URL, params);
            } else {

                swipeRefreshLayout.setRefreshing(false);
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP).isCancellable(false)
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

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String msg) {

        try {

            // Done before the status checks, so every reply, including one that fails below,
            // clears both the dialog and the spinner.
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);

            // "BANK" and "ELSE" both build the list; "ELSE" also shows msg as a toast first.
            if (status.equals("BANK")) {

                setAdapter();
            } else if (status.equals("ELSE")) {

                Toast.makeText(CONTEXT, msg, Toast.LENGTH_LONG).show();
                // Builds the list from whatever Constant.BANK holds at this point.
                setAdapter();
            } else if (status.equals("ERROR")) {

                // For "ERROR", shows a warning dialog with the server message. Both buttons have
                // empty listeners, and the dialog cannot be cancelled by touching outside it.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(msg)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP).isCancellable(false)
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

                // Any other status, including one not expected here, gets the same warning dialog
                // as ERROR.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(msg)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP).isCancellable(false)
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

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void showDialog() {

        // The isShowing guard lets repeated loads call this without showing the dialog a second
        // time.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {

        // Likewise, a reply arriving when no dialog is up does not dismiss one that is not
        // showing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void setAdapter() {

        try {

            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);

            // The search button is shown and the list background is set to white only when at
            // least one bank is present; an empty list hides the search button.
            if (Constant.BANK.size() > 0) {

                stickyList.setBackgroundResource(R.color.white);
                findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
            } else {

                findViewById(R.id.search_btn).setVisibility(View.GONE);
            }

            // A new adapter over the shared Constant.BANK list is created on every load or
            // refresh.
            adapterSocial = new BankAdapter(this, Constant.BANK);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            // Each setAdapter call adds another watcher to the same field. Every watcher reads the
            // adapterSocial field, so they all filter the most recent adapter.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                    // Lower-cased with the device locale before filtering, so typing "State"
                    // filters with "state".
                    String text = SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault());
                    adapterSocial.filter(text);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
            });
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);
            // The adapters are chained BankAdapter, then AlphaInAnimationAdapter, then
            // StickyListHeadersAdapterDecorator. The wrapper set below gives the decorator access
            // to the list view it animates.
            StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both animators wait 500 ms before the first item animates in.
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(stickyListHeadersAdapterDecorator);

        } catch (Exception e) {

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {

        // Closes the screen directly, as in the toolbar back handler.
        finish();
    }
}
