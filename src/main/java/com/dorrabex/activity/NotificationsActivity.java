/*
 * Shows the signed-in user's notification list and lets the user refresh or clear it. onCreate
 * checks the stored session, requests the list and posts a read request. Swipe-to-refresh, the
 * clear button and the adapter's delete callback each repeat the same session check before calling
 * the server. Every request reports back to onStatus, which stops the refresh spinner and then
 * does one of three things: on "ND" it builds the list from the shared Constant.NOTIFICATIONS
 * collection, on "SUCCESS" it reloads the list, and otherwise it shows the server's message. The
 * session counts as signed out when the token is null, the token is "00", or the login state is
 * "logout".
 */
package com.dorrabex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.DeleteListener;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.notificationAdapter.NotificationAdapter;
import com.dorrabex.requestmanager.ClearNotificationsRequest;
import com.dorrabex.requestmanager.NotificationListRequest;
import com.dorrabex.requestmanager.ReadNotificationsRequest;
import com.dorrabex.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click, request and delete listener, so every server reply and every adapter
 * deletion lands in a method of this one instance.
 */
public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, DeleteListener {
    public static final String TAG = "NotificationsActivity";
    /**
     * Holds the activity context rather than the application context; it is used for toasts and
     * for SweetAlertDialog, which needs a context with a window.
     */
    public Context CONTEXT;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton fab;
    public RecyclerView recycler;
    public Toolbar toolbar;
    public LayoutInflater inflater;
    public NotificationAdapter adapterSocial;
    public SessionManager session;
    /**
     * Both listener fields point at this instance once onCreate has run. They are what the request
     * singletons and the adapter receive as callbacks, and they are null before onCreate.
     */
    public RequestListener requestListener;
    public DeleteListener deleteListener;


    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions; it runs once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        SessionManager sessionManager = new SessionManager(this);
        // A separate SessionManager bound to the activity applies display cutout handling to this
        // window, while the session field below is built from the application context.
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = NotificationsActivity.this;
        requestListener = this;
        deleteListener = this;
        session = new SessionManager(getApplicationContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_NOTIFICATION);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // The null test comes first so the equals calls never run on a null token. A token of
            // "00" or a login state of "logout" shows only a toast and requests nothing.
            if (session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") && !session.getUSER_LOGIN().equals("logout")) {
                loadNotification();
            } else {
                Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }

            // A refresh repeats the startup session check, so a refresh after logout shows the
            // toast instead of calling the server.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") && !session.getUSER_LOGIN().equals("logout")) {
                        loadNotification();
                    } else {
                        Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // This is posted right after the list request and outside the session check. Its reply
            // also reaches onStatus, where a "SUCCESS" status triggers another list load.
            ReadNotification();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    /**
     * Sends the token and the JSON format to the read-notifications endpoint. Unlike
     * loadNotification it doesn't turn the refresh spinner on, but onStatus still turns it off
     * when the reply arrives.
     */
    public final void ReadNotification() {
        try {

            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                Map<String, String> mAuth = new HashMap<>();
                mAuth.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mAuth.put(AppConfig.FORMAT, AppConfig.JSON);
                ReadNotificationsRequest.getInstance(getApplicationContext()).
                        serverRequest(requestListener, AppConfig.READ_NOTIFICATIONS_URL, mAuth);
            } else {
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
    public void onDelete(String amnt, String tid, String status) {
        try {
            if (session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") && !session.getUSER_LOGIN().equals("logout")) {
                loadNotification();
            } else {
                Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        try {
            int viewID = v.getId();
            // Only the clear button is wired to this listener; any other view id falls through and
            // does nothing.
            if (viewID == R.id.btn_clear) {
                if (session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") && !session.getUSER_LOGIN().equals("logout")) {
                    clearAllNotification();
                } else {
                    Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Turns the refresh spinner on before the call, and it stays on until onStatus runs. When the
     * network check fails, the spinner is turned off here at once so it never spins without a
     * request behind it.
     */
    private void loadNotification() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> mAuth = new HashMap<>();
                mAuth.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mAuth.put(AppConfig.FORMAT, AppConfig.JSON);
                NotificationListRequest.getInstance(getApplicationContext()).
                        serverRequest(requestListener, AppConfig.NOTIFICATIONS_V2_URL, mAuth);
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
     * Uses the same request shape as the list load plus an ID entry, sent to the clear endpoint. A
     * "SUCCESS" reply reloads the list, so the cleared state appears on screen.
     */
    public final void clearAllNotification() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> mAuth = new HashMap<>();
                mAuth.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mAuth.put(AppConfig.ID, "");
                mAuth.put(AppConfig.FORMAT, AppConfig.JSON);
                ClearNotificationsRequest.getInstance(getApplicationContext())
                        .serverRequest(requestListener, AppConfig.CLEARNOTIFICATIONS_URL, mAuth);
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

    @Override
    public void onStatus(String status, String message) {
        try {
            // The spinner is stopped before any branching, so every reply, an error included,
            // leaves it off.
            swipeRefreshLayout.setRefreshing(false);
            // On "ND" the list view is rebuilt from the shared Constant.NOTIFICATIONS list. On
            // "SUCCESS" from any of the three requests, the list is fetched again and that reply
            // ends up here as well.
            if (status.equals("ND")) {
                setAdapter();
            } else if (status.equals("SUCCESS")) {
                if (session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") && !session.getUSER_LOGIN().equals("logout")) {
                    loadNotification();
                } else {
                    Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new NotificationAdapter over the shared list each time it runs, replacing the
     * previous adapter on the RecyclerView looked up by id. An empty list shows the bell drawable
     * as the view's background; a non-empty list gets a plain gray background.
     */
    public void setAdapter() {
        try {
            // Sets the static AppConfig.SHOW_DIALOG flag before the adapter is created, so any
            // code reading that field afterwards sees true.
            AppConfig.SHOW_DIALOG = true;
            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            if (Constant.NOTIFICATIONS.size() > 0) {
                mRecyclerView.setBackgroundResource(R.color.gray);
            } else {
                mRecyclerView.setBackgroundResource(R.drawable.ic_bell);
            }
            adapterSocial = new NotificationAdapter(this, Constant.NOTIFICATIONS, deleteListener);
            // Tells RecyclerView that adapter changes don't change the view's own size, which lets
            // it skip a full relayout when items change.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(adapterSocial);
            mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
