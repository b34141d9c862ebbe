/*
 * Lists fixed support phone numbers under the DTH_TOLLFREE title and dials one when its view is
 * tapped. onCreate registers this activity as the click listener on twelve views. onClick maps
 * each view id to a hard-coded tel: URI and starts an ACTION_VIEW intent for it. There is no
 * network or session data involved beyond the display cutout setup, and any launch failure is
 * logged to Crashlytics.
 */
package com.dorrabex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

public class DthTollfreeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the Crashlytics breadcrumb logged before a recorded exception.
     */
    public static final String TAG = "DthTollfreeActivity";

    /**
     * Stored activity context that every click case uses to start its intent.
     */
    public Context CONTEXT;

    public Toolbar toolbar;
    public SessionManager session;

    // Allow vector drawables to be loaded from resources
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_dthtollfree);
        // This SessionManager instance exists only to apply display cutouts to this activity's
        // window. The session field below is a separate instance.
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = DthTollfreeActivity.this;
        session = new SessionManager(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        // The title comes from AppConfig, not from string resources, so changing it means editing
        // that constant.
        toolbar.setTitle(AppConfig.DTH_TOLLFREE);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // and the up arrow can be enabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each row has a pair of views, _one and _two, and every id registered here needs a
        // matching case in onClick, or a tap on it does nothing.
        findViewById(R.id.airteldth_one).setOnClickListener(this);
        findViewById(R.id.airteldth_two).setOnClickListener(this);

        findViewById(R.id.bigtv_one).setOnClickListener(this);
        findViewById(R.id.bigtv_two).setOnClickListener(this);

        findViewById(R.id.dishtv_one).setOnClickListener(this);
        findViewById(R.id.dishtv_two).setOnClickListener(this);

        findViewById(R.id.videocon_one).setOnClickListener(this);
        findViewById(R.id.videocon_two).setOnClickListener(this);

        findViewById(R.id.sundirect_one).setOnClickListener(this);
        findViewById(R.id.sundirect_two).setOnClickListener(this);

        findViewById(R.id.tatasky_one).setOnClickListener(this);
        findViewById(R.id.tatasky_two).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        try {
            // Switching on R.id values requires them to be compile-time constants, as they are in
            // an application module's R class. Ids with no case fall through silently.
            switch (v.getId()) {
                case R.id.airteldth_one:
                    // callIntent is declared in this first case, and the switch block shares one
                    // scope. Every later case reuses the variable by assigning it first, so this
                    // declaration must stay ahead of the other cases.
                    Intent callIntent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a tel: URI opens a handler for the number. Each case
                    // differs only in the digits placed after the scheme.
                    callIntent.setData(Uri.parse("tel:12150"));
                    // NEW_TASK is set because the launch goes through the stored Context
                    // reference. Every case repeats this flag.
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;
                case R.id.airteldth_two:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18605006500"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;

                case R.id.bigtv_one:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18002009001"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;
                case R.id.bigtv_two:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:08030332249"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;

                case R.id.dishtv_one:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18602583474"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;
                case R.id.dishtv_two:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18002583474"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;

                case R.id.videocon_one:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18001370444"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;
                case R.id.videocon_two:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:09115691156"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;

                case R.id.sundirect_one:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18001037575"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;
                case R.id.sundirect_two:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:08213940757"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;

                case R.id.tatasky_one:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18002086633"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;
                case R.id.tatasky_two:
                    callIntent = new Intent(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse("tel:18601206633"));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CONTEXT.startActivity(callIntent);
                    break;
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity and returns to the screen below it in the task.
        finish();
    }

}
