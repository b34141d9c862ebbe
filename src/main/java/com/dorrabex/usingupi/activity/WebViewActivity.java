/*
 * Shows a payment page in a WebView with JavaScript enabled. The address comes from the launching
 * intent's TYPE extra when the intent has extras, and from a built-in default otherwise. The page
 * can call two methods on a bridge object exposed to its script as "Interface", and either call
 * closes the screen.
 */
package com.dorrabex.usingupi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;

public class WebViewActivity extends AppCompatActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    public Context CONTEXT;


    public Toolbar toolbar;
    public SessionManager session;
    public Common common;

    public WebView mWebView;

    /**
     * Used only when the launching intent carries no extras.
     */
    public String PAYMENT_URL = "https://merchant.upigateway.com";


    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_webview);

        SessionManager sessionManager = new SessionManager(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        sessionManager.ApplyDisplayCutouts(window, decorView);

        CONTEXT = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());

        // Setting Toolabr Title
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Wallet");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = (WebView) findViewById(R.id.payment_webview);
        // The bridge and JavaScript are set up before loadUrl, so the page's script can reach them
        // from its first run.
        initWebView();
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Read as a String. A value of another type throws ClassCastException, which is
                // recorded here and leaves the default in place.
                PAYMENT_URL = (String) extras.get(AppConfig.TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        mWebView.loadUrl(PAYMENT_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        //Set callback to access Android code
        mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");
    }

    public class WebviewInterface {

        @JavascriptInterface
        public void errorResponse() {
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void paymentResponse(String hash, String orderId) {
            WebViewActivity.this.finish();
        }
    }
}
