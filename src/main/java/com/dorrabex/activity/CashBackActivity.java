/*
 * Loads a list from the server under the cashback title and shows it with pull-to-refresh.
 * onCreate builds the toolbar and refresh layout, then calls getWinner once at start and again on
 * each swipe. getWinner sends the session's API token and a JSON format flag through
 * WinnerListRequest with this activity as the listener, or shows a warning dialog when the network
 * check fails. The reply comes back through onStatus, which stops the spinner and builds the
 * list's adapter chain in setAdapter only for status "WIN"; any other status shows the server's
 * message. Exceptions in these steps go to Crashlytics and are not rethrown.
 */
package com.dorrabex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.dorrabex.R;
import com.dorrabex.adapter.WinnerAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.WinnerListRequest;
import com.dorrabex.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CashBackActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Written to the Crashlytics log before each recorded exception, so the report shows which
     * screen it came from.
     */
    public static final String TAG = CashBackActivity.class.getSimpleName();

    /**
     * Set to the activity itself in onCreate; dialogs and the request singleton are built from it.
     */
    public Context CONTEXT;
    public SessionManager session;
    /**
     * Holds this activity so the request can call onStatus here when the server answers.
     */
    public RequestListener requestListener;
    /**
     * Replaced with a new wrapper on every successful load, so it always refers to the adapter
     * currently on the list.
     */
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;
    public WinnerAdapter adapterSocial;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;
    public TextView ver;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat widgets can
        // inflate vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_cashback);
        // This second SessionManager, built on the activity context, is used only to fit the
        // window around display cutouts; the session field below uses the application context.
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = CashBackActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());

        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.app_cashback));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first load runs here, after swipeRefreshLayout is assigned, because getWinner drives
        // its spinner; calling it earlier would fail on a null view.
        getWinner();
        try {
            // A swipe calls the same getWinner, so each refresh resends the whole request and
            // rebuilds the list on success.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getWinner();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Starts a load: the spinner turns on before the request so it shows while waiting, and
     * onStatus turns it off.
     */
    public final void getWinner() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                stringStringMap.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply does not return here; it arrives later through
                // requestListener.onStatus.
                WinnerListRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.WINNER_URL, stringStringMap);
            } else {
                // No request is sent on this path, so onStatus will never run, and the spinner is
                // stopped here instead.
                swipeRefreshLayout.setRefreshing(false);
                // The dialog cannot be dismissed by tapping outside, and both buttons do nothing
                // further, so the user retries by swiping again.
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
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible).OnPositiveClicked(new FancyAlertDialogListener() {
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
    public void onClick(View v) {

    }

    /**
     * Runs when the request finishes; it stops the spinner before anything else, so every outcome
     * ends the refresh. A null status throws inside the try and is only logged.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            // Only the exact string "WIN" counts as success; any other status, including an empty
            // one, shows the message in a warning dialog.
            if (status.equals("WIN")) {
                setAdapter();
            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible).OnPositiveClicked(new FancyAlertDialogListener() {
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

    /**
     * Builds a new adapter chain on each successful load: WinnerAdapter fed with Constant.WINNER,
     * wrapped in a fade-in animation adapter, then in a sticky-header decorator that is set on the
     * list.
     */
    public void setAdapter() {
        try {
            final StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);
            AppConfig.SHOW_DIALOG = true;
            adapterSocial = new WinnerAdapter(this, Constant.WINNER);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);
            StickyListHeadersAdapterDecorator ADAPTER_DECORATOR = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            // The decorator needs this wrapper around the sticky list so its animator can find the
            // list's item views.
            ADAPTER_DECORATOR.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both animators wait 500 ms before the first item fades in, so the animation starts
            // after the list has settled.
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            ADAPTER_DECORATOR.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(ADAPTER_DECORATOR);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
