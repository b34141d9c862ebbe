/*
 * Shows a web page in a WebView under a toolbar. The toolbar title and the URL come from the
 * intent extras stored under AppConfig.TITLE and AppConfig.TYPE. MyBrowser keeps link navigation
 * inside the same WebView and shows the shared non-cancelable progress dialog from the start of
 * each page load until it finishes. The toolbar arrow and the back key both finish the activity.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

public class PolicyActivity extends AppCompatActivity {
    public static final String TAG = PolicyActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public SessionManager session;

    public String title, type;

    public WebView mWebview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final int layout = R.layout.activity_policy;
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(layout);
        new SessionManager(PolicyActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());

        CONTEXT = this;
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Both extras are cast to String, so an extra of another type throws
                // ClassCastException into the catch below. When there are no extras at all, title
                // and type stay null.
                title = (String) bundle.get(AppConfig.TITLE);
                type = (String) bundle.get(AppConfig.TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        //set up toolbar
        toolbar = findViewById(R.id.toolbar);
        // If the extras did not provide a title, title is null here and the toolbar receives null.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mWebview = findViewById(R.id.content);
        mWebview.setWebViewClient(new MyBrowser());
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The TYPE extra is used directly as the URL to load.
        mWebview.loadUrl(type);
    }


    @SuppressWarnings("deprecation")
    public class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The message is set again before every show, so each page load displays the wait
            // text.
            pDialog.setMessage(AppConfig.PLEASEWAIT);
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideDialog();
        }
    }

    /**
     * The isShowing check avoids a second show while a load is already in progress; hideDialog
     * mirrors it so that dismiss only runs on a visible dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Calls finish directly instead of using the default back handling, so the back key closes the
     * screen even after links have been followed, without stepping back through the WebView
     * history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }
}
