/*
 * Receives push messages, turns each data payload into a system notification, and can speak a
 * localized received-amount phrase through text-to-speech. onCreate builds the session helper and
 * the TextToSpeech engine; the engine calls onInit asynchronously, and onInit sets isInit, which
 * onMessageReceived checks before speaking. onMessageReceived copies payload values into shared
 * fields, posts balance updates to the main thread, and sends the payload to voiceNotificationData
 * or sendNotificationData depending on the voice flag and the user's voice setting. Both
 * notification methods post under id 0, so each new notification replaces the last one from either
 * path. onNewToken stores a new registration token and broadcasts it inside the app.
 */
package com.dorrabex.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorrabex.R;
import com.dorrabex.activity.NotificationsActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.LastTenListRequest;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements TextToSpeech.OnInitListener {

    /**
     * Also used as the Crashlytics log line when building a notification or the last-ten request
     * fails.
     */
    public static final String TAG = "MyFirebaseMessagingService";
    /**
     * Channel for standard notifications, created with default importance in sendNotificationData.
     */
    public static final String CHANNEL_ID = "101010com.dorrabex"; // The id of the channel.
    public static final String CHANNEL_NAME = "Notifications"; // The user-visible name of the channel.
    /**
     * Incremented before each notification is built and passed to setNumber, so the first
     * notification shows 1 and the second shows 2; it resets only when a new service instance is
     * created.
     */
    public int numMessages = 0;

    /**
     * Channel for voice notifications, created with high importance in voiceNotificationData;
     * notifications on it are posted with setSilent(true).
     */
    public static final String CHANNEL_VOICE_ID = "123456com.dorrabex"; // The id of the channel.
    public static final String CHANNEL_VOICE_NAME = "Beep Notifications "+ AppConfig.APP_NAME; // The user-visible name of the channel.
    public static final String CHANNEL_DESC = "Beep Messaging "+ AppConfig.APP_NAME; // The user-visible description of the channel.

    /**
     * Created in onCreate and shut down in onDestroy; speak checks it for null because the
     * constructor call may have thrown.
     */
    public TextToSpeech tts ;
    public SessionManager sessionManager;
    /**
     * Holds the voice flag from the latest payload. onInit reads it, so a message that arrives
     * before the engine is ready can still be spoken once initialization finishes. Only the exact
     * string "true" enables speaking.
     */
    public String enable_voice = "false"   ;
    /**
     * Amount text from the latest payload, placed between the two localized phrase strings.
     */
    public String voice_amt  = "";
    /**
     * Raw balance strings from the latest payload; the runnable posted in onMessageReceived parses
     * them on the main thread.
     */
    public String balance  ="";
    public String dmrbalance ="";


    /**
     * Rebuilt by each notification method, so only the intent of the latest notification is kept.
     */
    public Intent resIntent;
    /**
     * Set true in onInit only when the chosen language is available; while it is false,
     * onMessageReceived does not speak.
     */
    public boolean isInit ;

    @Override
    public void onCreate() {
        // Any exception is printed and swallowed, which can leave sessionManager or tts null.
        // AppConfig.TTS is passed as the engine package name.
        try {
            super.onCreate();
            sessionManager = new SessionManager(getApplicationContext());
            tts = new TextToSpeech(getApplicationContext(), this,AppConfig.TTS);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                // The stored notification language is parsed as a BCP 47 language tag.
                int result = tts.setLanguage(Locale.forLanguageTag(sessionManager.getNotificationLang()));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                } else {

                    // Speaks the amount of a message that arrived before initialization. The
                    // payload flag and the user setting must both be "true" and the amount must be
                    // non-empty. The phrase is saved as the notification body and spoken:
                    // AppConfig.HIN selects the Hindi strings, and every other language uses
                    // English.
                    if (enable_voice.equals("true") && sessionManager.getVoiceNotification().equals("true")) {
                        if (voice_amt.length() > 0) {
                            if (sessionManager.getNotificationLang().equals(AppConfig.ENG)) {
                                sessionManager.setNotificationBody(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                                speak(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                            }else if (sessionManager.getNotificationLang().equals(AppConfig.HIN)) {
                                sessionManager.setNotificationBody(getString(R.string.hi_tts_notification_received) + voice_amt + getString(R.string.hi_tts_notification_rs));
                                speak(getString(R.string.hi_tts_notification_received) + voice_amt + getString(R.string.hi_tts_notification_rs));
                            }else{
                                sessionManager.setNotificationBody(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                                speak(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                            }
                        }
                    }

                    // Set even when nothing was spoken, so later messages speak directly from
                    // onMessageReceived.
                    isInit = true;
                }

                // Registered whenever initialization succeeds, even for an unsupported language;
                // all its callbacks are empty.
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {

                    }

                    @Override
                    public void onDone(String s) {

                    }

                    @Override
                    public void onError(String s) {

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing unless the engine exists and the user's voice setting is "true". Pitch 1.05 and
     * rate 0.95 are slightly above and below the normal 1.0. The single space queued with
     * QUEUE_FLUSH drops any phrase still queued, and the content is then added behind it, so a
     * newer message cuts off an older phrase that has not finished.
     */
    public final void speak(String content) {
        try {
            if (tts != null && sessionManager.getVoiceNotification().equals("true")) {
                tts.setPitch(1.05F);
                tts.setSpeechRate(0.95F);

                tts.speak(" ", TextToSpeech.QUEUE_FLUSH, null, "tts1");
                tts.speak(content, TextToSpeech.QUEUE_ADD, null, "tts2");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @SuppressLint({"ShortAlarm", "DefaultLocale"})
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            DecimalFormat formatter = new DecimalFormat("0.00");
            super.onMessageReceived(remoteMessage);

            if(AppConfig.LOG) {
                Log.e("From", " = " + remoteMessage.getFrom());
            }

            if(AppConfig.LOG) {
                Log.e("Data Payload: " , " = " + remoteMessage.getData().toString());
            }

            if (remoteMessage.getData().size() > 0) {
                if(AppConfig.LOG) {
                    Log.e("Data Payload: " , " = " + remoteMessage.getData().toString());
                }
                try {

                    // The timestamp is the local time at receipt, with two spaces before a 12-hour
                    // clock and an AM/PM marker, formatted in the default locale.
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa");
                    String date1 = formatter1.format(Calendar.getInstance().getTime());

                    // Each value is looked up by an AppConfig key, and a missing key gives null.
                    String title = (String) remoteMessage.getData().get(AppConfig.V_T);
                    String body = (String) remoteMessage.getData().get(AppConfig.V_B);
                    String bg = (String) remoteMessage.getData().get(AppConfig.V_BG);
                    String voice = (String) remoteMessage.getData().get(AppConfig.V_E);
                    // This local has the same name as the field; the field receives the same
                    // payload value a few lines below.
                    String voice_amt = (String) remoteMessage.getData().get(AppConfig.V_A);
                    String timestamp = date1;
                    String is_update = (String) remoteMessage.getData().get(AppConfig.V_TXN);
                    // These fields are read later by onInit and by the posted runnable, so a
                    // second message that arrives before those run overwrites them.
                    enable_voice = (String) remoteMessage.getData().get(AppConfig.V_E);
                    this.voice_amt = (String) remoteMessage.getData().get(AppConfig.V_A);
                    balance = (String) remoteMessage.getData().get(AppConfig.V_BAL);
                    dmrbalance= (String) remoteMessage.getData().get(AppConfig.V_DMRBAL);

                    // Balance work is posted to the main looper, so session updates and listener
                    // callbacks run on the UI thread, possibly after this method has returned.
                    // Double.valueOf normalizes the text: "100" is stored as "100.0" and "12.5"
                    // stays "12.5".
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(balance!=null && balance.length()>0){
                                sessionManager.setBalance(Double.valueOf(balance).toString());
                            }

                            if(dmrbalance!=null && dmrbalance.length()>0){
                                sessionManager.setDMRBalance(Double.valueOf(dmrbalance).toString());
                            }

                            // Called after the balances are saved, with "NO" as its third
                            // argument.
                            if(AppConfig.BALUPDATELISTENER_CUSTOMTAB!=null){
                                AppConfig.BALUPDATELISTENER_CUSTOMTAB.onUpdate(sessionManager,null,"NO","");
                            }


                            // The update flag comes from the V_TXN key and is compared without
                            // regard to case, so "TRUE" also triggers the last-ten refresh.
                            if ("true".equalsIgnoreCase(is_update)) {
                                loadLastTen();
                            }

                        }
                    });




                    // JSONObject.put with a null value stores no entry. A missing payload field
                    // therefore makes getString throw in the notification method, which catches
                    // the exception and reports it to Crashlytics.
                    JSONObject payload = new JSONObject();

                    payload.put(AppConfig.V_T, title);

                    payload.put(AppConfig.V_B, body);
                    payload.put(AppConfig.V_BG, bg);
                    payload.put(AppConfig.V_E, voice);
                    payload.put(AppConfig.V_A, voice_amt);
                    payload.put("timestamp",timestamp);

                    // The voice flag must be exactly "true", because this comparison is
                    // case-sensitive unlike the update flag. The user's voice setting must also be
                    // "true"; otherwise the standard notification with the default sound is used.
                    if("true".equals(voice) && sessionManager.getVoiceNotification().equals("true")) {

                        // Plays the bundled tts_blank sound through a Ringtone built from an
                        // android.resource URI for this package.
                        Uri path = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.tts_blank);
                        Ringtone sound = RingtoneManager.getRingtone(getApplicationContext(), path);
                        sound.play();
                        // If the engine is not yet initialized the phrase is not spoken here;
                        // onInit speaks it from the shared fields when it finishes, as long as it
                        // has not already run.
                        if (isInit) {
                            if (sessionManager.getNotificationLang().equals(AppConfig.ENG)) {
                                sessionManager.setNotificationBody(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                                speak(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                            } else  if (sessionManager.getNotificationLang().equals(AppConfig.HIN)) {
                                sessionManager.setNotificationBody(getString(R.string.hi_tts_notification_received) + voice_amt + getString(R.string.hi_tts_notification_rs));
                                speak(getString(R.string.hi_tts_notification_received) + voice_amt + getString(R.string.hi_tts_notification_rs));
                            }else{
                                sessionManager.setNotificationBody(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                                speak(getString(R.string.en_tts_notification_received) + voice_amt + getString(R.string.en_tts_notification_rs));
                            }
                        }

                        // The notification is posted whether or not the phrase was spoken.
                        voiceNotificationData(payload);
                    }else{
                        sendNotificationData(payload);
                    }


                } catch (Exception e) {
                    // Errors while handling the payload are logged only when AppConfig.LOG is set;
                    // otherwise they are dropped.
                    if(AppConfig.LOG) {
                        Log.e("Exception: " ,e.getMessage());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a silent, maximum-priority notification on the voice channel that opens
     * NotificationsActivity with title, body, time and icon extras. The JSON is copied by
     * serializing it and parsing it again, and a missing key makes getString throw into the outer
     * catch.
     */
    public final void voiceNotificationData(JSONObject json) {
        try {
            JSONObject data = new JSONObject(json.toString());

            String title = data.getString(AppConfig.V_T);
            String message = data.getString(AppConfig.V_B);
            String icon = data.getString(AppConfig.V_BG);
            String timestamp = data.getString("timestamp");

            // Unlike the standard path, this intent has no FLAG_ACTIVITY_CLEAR_TOP.
            resIntent = new Intent(this, NotificationsActivity.class);
            resIntent.putExtra("title", title);
            resIntent.putExtra("body", message);
            resIntent.putExtra("time", timestamp);
            resIntent.putExtra("icon",icon);
            // Request code 0 makes each new notification reuse the same PendingIntent slot;
            // FLAG_UPDATE_CURRENT replaces its extras with those of this message.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    resIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Priority applies below Android 8.0; from Android 8.0 on, the channel's importance
            // decides how the notification appears.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,CHANNEL_VOICE_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSilent(true)
                    .setContentIntent(pendingIntent)
                    .setContentInfo(getString(R.string.app_name))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo))
                    .setColor(getColor(R.color.colorPrimary))
                    .setLights(Color.RED, 1000 , 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setChannelId(CHANNEL_VOICE_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_round);

            // Load the optional big picture from the given icon URL.
            try {
                // A non-empty icon is downloaded synchronously on this thread. A malformed URL
                // raises MalformedURLException, which is an IOException, so the notification is
                // posted without the big picture.
                if (!"".equals(icon)) {
                    URL url = new URL(icon);
                    Bitmap myBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(myBitmap).setSummaryText(message));
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Gets an instance of the NotificationManager service
            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


            // Notification channels exist only from Android 8.0 on. When a channel with this id
            // already exists, the system keeps the user's settings for it and updates only its
            // name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_VOICE_ID,CHANNEL_VOICE_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(CHANNEL_DESC);
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }


            // Builds the notification and issues it.
            mNotificationManager.notify(0, mBuilder.build());

        } catch (Exception e) {
            // Failures are printed, then recorded in Crashlytics with TAG as the log line.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a standard notification on the default-importance channel with the default
     * notification sound, opening NotificationsActivity with the same extras as the voice path.
     */
    public final void sendNotificationData(JSONObject json) {
        try {

            JSONObject data = new JSONObject(json.toString());

            String title = data.getString(AppConfig.V_T);
            String message = data.getString(AppConfig.V_B);
            String icon = data.getString(AppConfig.V_BG);
            String timestamp = data.getString("timestamp");

            resIntent = new Intent(this, NotificationsActivity.class);
            // If NotificationsActivity is already in the task, the activities above it are
            // finished and it comes to the front.
            resIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resIntent.putExtra("title", title);
            resIntent.putExtra("body", message);
            resIntent.putExtra("time", timestamp);
            resIntent.putExtra("icon",icon);
            // This uses request code 0 as the voice path does, so both paths share one
            // PendingIntent whose extras always come from the latest message.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    resIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSilent(false)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setContentInfo(getString(R.string.app_name))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo))
                    .setColor(getColor(R.color.colorPrimary))
                    .setLights(Color.RED, 1000 , 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setChannelId(CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_round);

            // Load the optional big picture from the given icon URL.
            try {
                // This is the same synchronous, optional image download as in the voice path.
                if (!"".equals(icon)) {
                    URL url = new URL(icon);
                    Bitmap myBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(myBitmap).setSummaryText(message));
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Gets an instance of the NotificationManager service
            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Default importance makes sound but, unlike the high-importance voice channel,
                // does not show a heads-up popup.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(CHANNEL_DESC);
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            // Builds the notification and issues it.
            mNotificationManager.notify(0, mBuilder.build());


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onNewToken(String token) {
        if(AppConfig.LOG) {
            Log.e("TOKEN", token);
        }
        sessionManager.setRegID(token);
        storeRegIdInPref(token);
        sendRegistrationToServer(token);
        //Broadcast Token
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

        sendRegistrationToServer(token);
    }

    public final void sendRegistrationToServer(String token) {
    }

    /**
     * commit writes to disk synchronously before it returns. A new SessionManager is created here,
     * so this does not depend on the field set in onCreate.
     */
    public final void storeRegIdInPref(String token) {
        SharedPreferences pref  = getApplicationContext().getSharedPreferences("ah_firebase", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
        new SessionManager(getApplicationContext()).setRegID(token);
    }


    /**
     * Runs only when the network check passes. It sends the user's API token and the JSON format
     * parameter to LASTTEN_URL through the shared request instance. Exceptions are logged and
     * recorded in Crashlytics.
     */
    public final void loadLastTen() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN,sessionManager.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                    LastTenListRequest lastTenListRequest = LastTenListRequest.getInstance(getApplicationContext());
                    lastTenListRequest.serverRequest(new RequestListener() {
                        @Override
                        public void onStatus(String onStatus, String message) {
                           // Fires for every status value, including errors, and passes "LAST_10"
                           // so the listener can tell this update from a balance update.
                           if(AppConfig.BALUPDATELISTENER!=null){
                               AppConfig.BALUPDATELISTENER.onUpdate(null,null,"LAST_10","");
                           }
                        }
                    }, AppConfig.LASTTEN_URL, params);
            }
        }catch (Exception e){
            Log.e("Exception"," == "+e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
