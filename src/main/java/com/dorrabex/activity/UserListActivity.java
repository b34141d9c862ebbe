/*
 * Shows one role's downline users, loaded from the server and filtered locally by the search
 * field. onCreate wires the toolbar, search watcher and pull-to-refresh, then calls loadUsers.
 * loadUsers sends the token, role and format through UserListRequest with this activity as the
 * RequestListener. The reply comes back in onStatus, which rebuilds the adapter through setAdapter
 * or shows a warning. The progress dialog and the refresh spinner are both cleared in onStatus, so
 * every request that is sent must end there.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.UserListAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.UserListBean;
import com.dorrabex.requestmanager.UserListRequest;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Downline users of one role (extra AppConfig.ROLE: "MDealer", "Dealer" or "Vendor"), opened from
 * the dashboard tiles. The list comes from USERLIST_URL with the role sent along; rows offer
 * credit/debit, ID purchase and password reset through UserListAdapter. Pull to reload, type in
 * the search field to filter by username, name or balance.
 */
public class UserListActivity extends AppCompatActivity implements RequestListener {

    public static final String TAG = UserListActivity.class.getSimpleName();
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Context CONTEXT;
    public RequestListener requestListener;
    public SessionManager session;
    public RecyclerView recyclerView;
    public EditText SEARCH_FIELD;
    public TextView emptyText;
    public UserListAdapter adapter;
    /** The adapter filters this copy in place, so Constant.USELIST itself is never changed. */
    public List<UserListBean> USER_LIST = new ArrayList<>();
    /**
     * Never null after onCreate: "" when the intent has no role extra.
     */
    public String role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on open even though the search field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_userlist);
        CONTEXT = UserListActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        session.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        role = getIntent().getStringExtra(AppConfig.ROLE);
        // Guards the equals calls in roleTitle; with "" the toolbar title is empty and "" is sent
        // as the role.
        if (role == null) role = "";

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(roleTitle(role));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pDialog = new ProgressDialog(this);
        // Stays up until hideDialog in onStatus; the user cannot dismiss it by tapping outside.
        pDialog.setCancelable(false);

        emptyText = findViewById(R.id.user_empty);
        recyclerView = findViewById(R.id.user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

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
                // Before the first reply there is no adapter, so typing is ignored here;
                // setAdapter applies whatever text is in the field once the list arrives.
                if (adapter != null) {
                    adapter.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }
            }
        });

        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is already showing, so loadUsers skips the progress dialog for this
                // call.
                loadUsers();
            }
        });

        loadUsers();
    }

    /** The dashboard tile's label for the role, or the role itself when it is another one. */
    public String roleTitle(String role) {
        if (role.equals(AppConfig.ROLE_MDEALER)) return getString(R.string.MDEALER_LIST);
        if (role.equals(AppConfig.ROLE_DEALER)) return getString(R.string.DEALER_LIST);
        if (role.equals(AppConfig.ROLE_VENDOR)) return getString(R.string.VENDOR_LIST);
        return role;
    }

    public final void loadUsers() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                // A pull-to-refresh already shows its own spinner, so the dialog would only
                // duplicate it.
                if (!swipeRefreshLayout.isRefreshing()) showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.ROLE, role);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply arrives later in onStatus on requestListener, which is this activity.
                UserListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USERLIST_URL, params);
            } else {
                // Without this the spinner would keep turning, because no request is sent and
                // onStatus never runs.
                swipeRefreshLayout.setRefreshing(false);
                showWarning(getString(R.string.no_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String msg) {
        try {
            // Both indicators are cleared first, so a status that shows a warning still leaves the
            // screen usable.
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            // Rows come from the shared Constant.USELIST; setAdapter copies them before they are
            // shown.
            if (status.equals("USER")) {
                setAdapter(Constant.USELIST);
            } else if (status.equals("NOUSER") || status.equals("ELSE")) {
                // An empty list clears the rows of an earlier load and shows the empty label.
                setAdapter(new ArrayList<UserListBean>());
            } else if (status.equals("FAILED") || status.equals("ERROR")) {
                // The current rows stay on screen; only the server's message is shown.
                showWarning(msg);
            } else {
                showWarning(getString(R.string.server));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void setAdapter(List<UserListBean> users) {
        // Each load gets a fresh copy, so filtering never touches the list it came from.
        USER_LIST = new ArrayList<>(users);
        adapter = new UserListAdapter(CONTEXT, USER_LIST, null);
        recyclerView.setAdapter(adapter);
        // Decided from the full list before any search filter, so a search with no match does not
        // show the empty label.
        emptyText.setVisibility(USER_LIST.isEmpty() ? View.VISIBLE : View.GONE);
        // A reload keeps the current search text applied.
        String query = SEARCH_FIELD.getText().toString();
        if (query.length() > 0) {
            adapter.filter(query.toLowerCase(Locale.getDefault()));
        }
    }

    public void showWarning(String msg) {
        // The builder is told not to be cancellable, so the alert closes only through one of its
        // two buttons.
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

    private void showDialog() {
        // The check avoids calling show twice when a reload starts while the dialog is already up.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Finishes at once; the toolbar's back arrow goes through here too.
        finish();
    }
}
