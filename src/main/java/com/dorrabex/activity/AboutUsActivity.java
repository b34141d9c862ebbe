/*
 * Shows the about screen with a toolbar and back navigation, a fixed bold HTML paragraph, the
 * installed version name, an update button and a log button. The log button is visible only when
 * AppConfig.LOG is set. Both buttons go through onClick: update opens the store listing for this
 * package using AppConfig.MARKET_PLAY_STORE as the prefix, and log opens MainActivity. If anything
 * in that switch throws, the catch opens the listing through the AppConfig.PLAY_STORE prefix
 * instead and reports the exception to Crashlytics.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.MainActivity;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context CONTEXT;
    public TextView ver, log;
    public static long BACK_PRESS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when this screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_aboutus);
        SessionManager session = new SessionManager(this);
        session.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        // Holds the activity itself, so onClick can cast it back to Activity to call
        // overridePendingTransition.
        CONTEXT = AboutUsActivity.this;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_ABOUT_US);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        TextView textView = findViewById(R.id.para);
        textView.setText(Html.fromHtml("<b>Zenit Topup Services is a company specializes in Mobile, Data Card and DTH recharge technologies. Zenit Topup Services is India's first 24/7 recharge platform that provides recharge facilities of all the telecom service providers, Data Card and DTH operators through the Internet and Mobile channels. It is amongst the Top three privately owned, operator independent, neutral recharge website servicing more than a thousand plus registered mobile customers.</b>"));
        ver = findViewById(R.id.ver);
        log = findViewById(R.id.log);

        try {

            // Flags of 0 request no extra package data; only versionName is used. If the lookup
            // fails, ver keeps its layout text and the stack trace is printed.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The shown text is the AppConfig.VERSION label followed directly by the version name,
            // for example the label then "4.2".
            ver.setText(AppConfig.VERSION + packageInfo.versionName);

        } catch (Exception e) {

            e.printStackTrace();
        }

        findViewById(R.id.btn_update).setOnClickListener(this);
        // Registers the same view that the log field holds, so its visibility, set below, decides
        // whether this click can happen.
        findViewById(R.id.log).setOnClickListener(this);

        if (AppConfig.LOG) {

            log.setVisibility(View.VISIBLE);
        } else {

            log.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        try {

            switch (view.getId()) {

                case R.id.btn_update:

                    Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                    // The URI is the store prefix followed by this app's package name.
                    updateIntent.setData(Uri.parse(AppConfig.MARKET_PLAY_STORE + CONTEXT.getPackageName()));
                    startActivity(updateIntent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.log:

                    startActivity(new Intent(CONTEXT, MainActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }

        } catch (Exception e) {

            // Fallback reached from either case: it tries the AppConfig.PLAY_STORE form of the
            // listing URI before logging the error.
            Intent updateIntent = new Intent(Intent.ACTION_VIEW);
            updateIntent.setData(Uri.parse(AppConfig.PLAY_STORE + CONTEXT.getPackageName()));
            startActivity(updateIntent);
            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // finish closes the screen directly and skips the default back handling.
        finish();
    }
}
