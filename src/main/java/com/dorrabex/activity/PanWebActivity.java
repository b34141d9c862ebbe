/*
 * Shows an external web page in a WebView with a toolbar whose back arrow closes the screen. The
 * nested WebViewClient keeps link navigation inside the view while the network is up, blocks it
 * with a toast when it is not, and toasts load errors. A progress dialog that cannot be cancelled
 * is tied to page start and finish.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;

public class PanWebActivity extends AppCompatActivity {


    public static final String TAG = "PanWebActivity";
    public String title, type;
    public Context CONTEXT;
    public Toolbar toolbar;
    public WebView mWebview;
    public ProgressDialog pDialog;
    public SessionManager session;

    static {
        // Lets AppCompat widgets load vector drawables from resources on older platforms; it runs
        // once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_policy);
        SessionManager session_new = new SessionManager(PanWebActivity.this);
        session_new.ApplyDisplayCutouts(this.getWindow(), this.getWindow().getDecorView());

        CONTEXT = PanWebActivity.this;
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the user waits until onPageFinished hides it.
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("PSA Login");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebview = findViewById(R.id.content);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Scripts and DOM storage are on; wide viewport with overview mode fits the page to the
        // screen width, and pinch zoom works without the on-screen zoom buttons.
        webSettings.setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new MyBrowser());
        mWebview.loadUrl("https://www.psaonline.utiitsl.com/psaonline");
    }

    /**
     * Both helpers check isShowing first, so repeated start or finish callbacks, as with
     * redirects, never show it twice or dismiss a closed dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public class MyBrowser extends WebViewClient {

        /**
         * Host lookup failures are reported as no connection; any other error shows only its
         * numeric code.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Online, the WebView is given the url; offline, a toast is shown and true cancels the
         * navigation so the current page stays.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                view.loadUrl(url);
                return false;
            } else {
                Toast.makeText(getApplicationContext(), "No Internet!", Toast.LENGTH_SHORT).show();
                return true;
            }
        }

        /**
         * Runs for every page start, including each hop of a redirect, so the wait message appears
         * each time.
         */
        public void onPageStarted(WebView view, String url, Bitmap fav) {
            super.onPageStarted(view, url, fav);
            pDialog.setMessage(AppConfig.PLEASEWAIT);
            showDialog();
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideDialog();
        }
    }

}
