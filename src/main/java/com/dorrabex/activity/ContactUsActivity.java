/*
 * Shows support contact details, first from values already held in SessionManager and then again
 * after a settings request. onCreate fills the text views from the session and calls userSettings,
 * which passes this activity as the RequestListener, so the reply arrives in onStatus. A "SET"
 * status rewrites the fields from the session. Every other status shows a SweetAlertDialog
 * carrying the response text. The btn_customer button opens the stored support call number as a
 * tel: URI. Exceptions in the click, request and callback paths are logged to Crashlytics under
 * TAG.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.SettingsRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Breadcrumb text passed to Crashlytics before each recorded exception.
     */
    public static final String TAG = "ContactUsActivity";
    public Spanned result;
    public RequestListener requestListener;
    /**
     * Activity context used for dialogs, the network check, the request singleton and starting the
     * dial intent.
     */
    public Context CONTEXT;

    public Toolbar toolbar;
    public TextView customer_care_no, support_hour, support_email, support_address, customer_care_dth, support_more;
    public SessionManager session;
    public ProgressDialog pDialog;

    // Allow vector drawables to be loaded from resources
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contactus);
        // Uses a separate SessionManager built on the activity context because ApplyDisplayCutouts
        // works on this activity's window and decor view.
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        // CONTEXT and requestListener must be set before userSettings runs below. That method
        // reads both, and a null listener would leave onStatus with no caller.
        CONTEXT = ContactUsActivity.this;
        requestListener = this;
        // The session is built on the application context and serves as the single source for
        // every displayed support value.
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_CONTACT_US);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        customer_care_no = findViewById(R.id.customer_care_no);
        customer_care_no.setText(session.getPrefSettingsSupportcontact());

        support_hour = findViewById(R.id.support_hour);
        support_hour.setText(session.getPrefSettingsSupporthrs());

        support_email = findViewById(R.id.support_email);
        support_email.setText(session.getPrefSettingsSupportemail());

        support_address = findViewById(R.id.support_address);
        support_address.setText(session.getPrefSettingsSupportaddress());

        customer_care_dth = findViewById(R.id.customer_care_dth);
        customer_care_dth.setText(session.getPrefSettingsSupportcall());

        support_more = findViewById(R.id.support_more);
        // Both the site name and the support email are spliced into one message, so this text
        // changes whenever either session value does.
        support_more.setText("Welcome To "+session.getPrefSettingsWebsitename()+"\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on "+session.getPrefSettingsSupportemail());

        // Runs after the fields are filled, so cached values show at once even when the device is
        // offline or the request fails.
        userSettings();

        // The stored call number decides whether the button appears. For example, "12345" has
        // length 5 and keeps the button, while "1234" hides it.
        if (session.getPrefSettingsSupportcall().length() < 5) {
            findViewById(R.id.btn_customer).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_customer).setOnClickListener(this);

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.btn_customer:
                    // Repeats the length check from onCreate, so a click never builds a tel: URI
                    // from a number shorter than five characters.
                    if (session.getPrefSettingsSupportcall().length() >= 5) {
                        // ACTION_VIEW hands the tel: URI to whichever app handles it. If no app
                        // does, startActivity throws and the catch below logs the exception.
                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + session.getPrefSettingsSupportcall()));
                        // NEW_TASK is set because the intent is started through the stored Context
                        // reference.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CONTEXT.startActivity(callIntent);
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Requests the latest settings from the server
    public final void userSettings() {
        try {
            // Sends the request only when the network check passes. When offline it only shows a
            // warning, and the views keep the session values from onCreate.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                // The only parameter asks the settings endpoint for a JSON response.
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                SettingsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.SETTINGS_URL, params);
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

    @SuppressWarnings("deprecation")
    @Override
    public void onStatus(String status, String response) {

        try {
            // A null status would make equals throw NullPointerException, which the catch records
            // instead of crashing.
            if (status.equals("SET")) {

                // Re-reads the session rather than parsing the response, so these fields reflect
                // whatever the session holds when the callback runs.
                customer_care_no = findViewById(R.id.customer_care_no);
                customer_care_no.setText(session.getPrefSettingsSupportcontact());

                support_hour = findViewById(R.id.support_hour);
                support_hour.setText(session.getPrefSettingsSupporthrs());

                support_email = findViewById(R.id.support_email);
                support_email.setText(session.getPrefSettingsSupportemail());

                support_address = findViewById(R.id.support_address);
                support_address.setText(session.getPrefSettingsSupportaddress());

                support_more = findViewById(R.id.support_more);
                support_more.setText("Welcome To " + session.getPrefSettingsWebsitename() + "\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on " + session.getPrefSettingsSupportemail());

            } else if (status.equals("SUCCESS")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(response)
                        .show();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing so that repeated calls never stack a second show on the non-cancelable
     * dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses the dialog only while it is showing, so it is safe to call when no dialog is up.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
