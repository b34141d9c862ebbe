/*
 * Settings screen for spoken payment notifications: an on/off switch and a choice between the
 * languages AppConfig.ENG and AppConfig.HIN, both stored as strings in SessionManager. onCreate
 * starts a TextToSpeech engine. Its asynchronous onInit applies the stored language and sets
 * isInit when that language is usable. Picking a language stores it, moves the check mark and
 * highlight colour, switches the engine language and speaks a sample phrase. onDestroy stops and
 * releases the engine.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

import java.util.Locale;

public class NotificationSettings extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {
    public static final String TAG = NotificationSettings.class.getSimpleName();
    public static long BACK_PRESS;
    static {
        // Runs once when the class loads, before any layout is inflated, so vector drawables such
        // as the back icon resolve from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Switch onoff;
    public Context CONTEXT;
    public SessionManager session;
    public Toolbar toolbar;
    public TextView eng_text, hin_text;
    public String ON_OFF = "true";

    public TextToSpeech tts;
    /**
     * Set only in onInit when the stored language is usable. speak does not read it.
     */
    public boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_notificationsettings);
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = NotificationSettings.this;
        session = new SessionManager(CONTEXT);
        // The third argument names the engine package. onInit is called back later, after the
        // engine binds.
        tts = new TextToSpeech(getApplicationContext(), this, AppConfig.TTS);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.payment_voice_settings));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) CONTEXT).finish();
            }
        });

        onoff = (Switch) findViewById(R.id.onoff);
        // The switch starts checked only when the stored value is exactly "true".
        if (session.getVoiceNotification().equals("true")) {
            onoff.setChecked(true);
        }
        // Toggles from the stored value rather than the switch state, then sets the switch to
        // match, so the stored value decides what the switch shows.
        onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.getVoiceNotification().equals("true")) {
                    session.setVoiceNotification("false");
                    onoff.setChecked(false);
                } else {
                    session.setVoiceNotification("true");
                    onoff.setChecked(true);
                }
            }
        });

        eng_text = (TextView) findViewById(R.id.eng_text);
        hin_text = (TextView) findViewById(R.id.hin_text);

        findViewById(R.id.eng).setOnClickListener(this);
        findViewById(R.id.hin).setOnClickListener(this);

        // Writes the same language back unchanged. A stored value matching neither constant runs
        // neither branch, so the marks keep their layout state.
        if (session.getNotificationLang().equals(AppConfig.ENG)) {
            findViewById(R.id.eng_check).setVisibility(View.VISIBLE);
            eng_text.setTextColor(getColor(R.color.colorPrimary));
            findViewById(R.id.hin_check).setVisibility(View.INVISIBLE);
            hin_text.setTextColor(Color.BLACK);
            session.setNotificationLang(AppConfig.ENG);
        } else if (session.getNotificationLang().equals(AppConfig.HIN)) {
            findViewById(R.id.hin_check).setVisibility(View.VISIBLE);
            hin_text.setTextColor(getColor(R.color.colorPrimary));
            findViewById(R.id.eng_check).setVisibility(View.INVISIBLE);
            eng_text.setTextColor(Color.BLACK);
            session.setNotificationLang(AppConfig.HIN);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                // The language is taken from the stored tag when the engine starts. Choosing
                // another language afterwards calls setLanguage again before the sample is spoken.
                int isSupported = tts.setLanguage(Locale.forLanguageTag(session.getNotificationLang()));
                // Every result other than missing data or not supported counts as ready, including
                // partial locale matches.
                if (isSupported != TextToSpeech.LANG_MISSING_DATA && isSupported != TextToSpeech.LANG_NOT_SUPPORTED) {
                    isInit = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pitch and rate are reapplied on every call. QUEUE_ADD appends to the queue, so repeated taps
     * play one sample after another rather than cutting each other off.
     */
    public final void speak(String speech) {
        try {
            if (tts != null) {
                tts.setPitch(1.05f);
                tts.setSpeechRate(0.95f);
                tts.speak(speech, TextToSpeech.QUEUE_ADD, null, "tts2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (tts != null) {
                // Stops any queued speech before shutdown releases the engine.
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.eng) {
                findViewById(R.id.eng_check).setVisibility(View.VISIBLE);
                eng_text.setTextColor(getColor(R.color.colorPrimary));
                findViewById(R.id.hin_check).setVisibility(View.INVISIBLE);
                hin_text.setTextColor(Color.BLACK);
                session.setNotificationLang(AppConfig.ENG);
                // The engine language is switched before the sample is queued, so the sample plays
                // in the newly chosen language.
                tts.setLanguage(Locale.forLanguageTag(AppConfig.ENG));
                speak(getString(R.string.en_tts_notification_example));
            } else if (id == R.id.hin) {
                findViewById(R.id.hin_check).setVisibility(View.VISIBLE);
                hin_text.setTextColor(getColor(R.color.colorPrimary));
                findViewById(R.id.eng_check).setVisibility(View.INVISIBLE);
                eng_text.setTextColor(Color.BLACK);
                session.setNotificationLang(AppConfig.HIN);
                tts.setLanguage(Locale.forLanguageTag(AppConfig.HIN));
                speak(getString(R.string.hi_tts_notification_example));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the screen; the settings were already stored when they changed.
        finish();
    }
}
