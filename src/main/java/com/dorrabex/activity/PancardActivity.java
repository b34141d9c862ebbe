/*
 * Presents a menu of PAN card services: a scrolling notice, a fee note and four actions. The
 * notice HTML and the fee amount are read from the session when the screen is created. A single
 * onClick switch handles the actions: open the portal web screen, show the stored portal login,
 * show a token note, or show a terms dialog. Each action has its own try, so a failure in one is
 * logged to Crashlytics and the screen stays open.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PancardActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "PancardActivity";
    public WebView mWebview;
    public Context CONTEXT;
    public TextView marqueetext, imp_text, balance;
    public Toolbar toolbar;
    public Common common;
    public ProgressDialog pDialog;
    public SessionManager session;
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Button recharge;
    public ImageView icon_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pancard);
        // This manager only applies cut-out insets to the window; the session field reads the
        // stored settings.
        SessionManager session_new = new SessionManager(PancardActivity.this);
        session_new.ApplyDisplayCutouts(this.getWindow(), this.getWindow().getDecorView());

        CONTEXT = PancardActivity.this;
        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorjiobooking);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.PAN_SERVICES);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueetext = findViewById(R.id.marqueetext);
        // A TextView scrolls marquee text only while it is selected, so it is kept to a single
        // line and marked selected.
        marqueetext.setSingleLine(true);
        // The notice is stored as HTML and rendered with its markup.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        // Fee note as an HTML list; the amount is inserted as stored, e.g. a stored 107 reads "₹
        // 107 inclusive of GST".
        String TEXT = "<ul>" +
                "<li>&nbsp;The fee for processing PAN application is \u20B9 " + session.getEnablePanCardAmt() + " inclusive of GST.</li>" +
                "<li>&nbsp;PAN card application can be processed using eKYC or physical documents.</li>" +
                "</ul>";


        imp_text = findViewById(R.id.imp_text);
        imp_text.setText(Html.fromHtml(TEXT));

        // All four actions share this activity's onClick.
        findViewById(R.id.terms).setOnClickListener(this);
        findViewById(R.id.login_to_uti).setOnClickListener(this);
        findViewById(R.id.purchase_token).setOnClickListener(this);
        findViewById(R.id.view_credentials).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        try {
            // Each case catches its own exceptions, so the outer catch only sees failures around
            // the switch itself and tags them onClk.
            switch (view.getId()) {
                case R.id.login_to_uti:
                    try {
                        // overridePendingTransition has to follow startActivity directly to
                        // replace the default animation with the slide.
                        Intent intent = new Intent(CONTEXT, PanWebActivity.class);
                        startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.view_credentials:
                    try {
                        // The login and password come from the session; the content string wraps
                        // them in paragraph tags.
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("Login Credentials")
                                .setContentText("<p>Login : " + session.getEnablePanCard_UTIU() + "</p><p>Password : " + session.getEnablePanCard_UTIP() + "</p>")
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.purchase_token:
                    try {
                        // Token terms here are fixed text, not read from the session like the fee
                        // note in onCreate.
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("Please Note")
                                .setContentText("<ul>" +
                                        "<li>&nbsp; 1 Token = 1 PAN Application</li>" +
                                        "<li>&nbsp; 1 Token = \u20B9107 (inclusive of GST)</li>" +
                                        "<li>&nbsp; Token will be credited to your UTI PSA \\n" +
                                        "account in 4 working hours after purchase</li>" +
                                        "</ul>")
                                .setCancelText("CANCEL")
                                .setConfirmText("PURCHASE")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.terms:
                    try {
                        TermsDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Builds and shows a new dialog on each call, with no title bar and a transparent window
     * background so only the layout's own drawing shows. The instructions are fixed HTML shown in
     * the layout's content TextView.
     */
    public final void TermsDialog() {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.terms_pan);

            // The lookup goes through the dialog because the TextView lives in the dialog's
            // layout, not the activity's.
            TextView content_layout = (TextView) dialog.findViewById(R.id.content);
            content_layout.setText(Html.fromHtml("<p>You may download any one of the following app (from google store) in your Smart Phone at your own discretion. Apps are suggested but not endorsed by InstantPay.<br />Cam Scanner<br />Smart Docs Scanner<br />Convert JPG to PDF &amp; Scanner</p>\n" +
                    "<p>To merge Two or More .PDF pages use following links<br />https://www.pdfmerge.com<br />http://pdfjoiner.com</p>\n" +
                    "<p>Click the photo of following customer documents, using above app and send it to your own email in .PDF format<br />PAN Application form, signed by customer with his photograph<br />ID proof<br />Address Proof<br />Date of Birth document</p>\n" +
                    "<p>Click photo of following documents in .JPEG/.JPG format with defined specification and send it to your email address<br />Photo Scanning 300 dpi,Colour,213 X 213 px (Size:less than 30 kb)<br />Signature scanning 600 dpi black and white (Size:less than 60 kb)</p>\n" +
                    "<p>To convert the scanned image as per above specification you may use following links or any software like photoshop etc or link as per your wish<br />https://online-converting.com/image<br />https://www.imgonline.com.ua/eng/resize-image.php</p>\n" +
                    "<p>Save all of the above documents in your computer and Upload on UTIISL website';</p>"));

            dialog.show();
        } catch (Exception e) {
            // Failures, such as a missing view in the dialog layout, are logged and no dialog
            // appears.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
