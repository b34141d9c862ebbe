/*
 * Exercises the push-message service and the login screen's location handling under Robolectric.
 * The first test turns voice notifications on, registers the en-IN voice and a short audio clip
 * with the shadows, and reports the speech engine ready. It then feeds one data message and checks
 * the stored balance, the spoken text, the notification's target screen and its body extra, and
 * finally the saved push token. The second test enables GPS, delivers a granted fine-location
 * result to the login screen and simulates a fix, expecting the session to hold it as "lat,long".
 */
package com.dorrabex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.Manifest;
import android.content.pm.PackageManager;

import com.dorrabex.AppTest;
import com.dorrabex.activity.LoginActivity;
import com.dorrabex.activity.NotificationsActivity;
import com.dorrabex.appsession.SessionManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** J68 push messages and J69 location updates. */
public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void pushPostsNotificationSpeaksAmountAndUpdatesBalances() {
        Context app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        session.setVoiceNotification("true");
        session.setNotificationLang("en-IN");
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.forLanguageTag("en-IN"));
        android.net.Uri blank = android.net.Uri.parse("android.resource://com.dorrabex/" + com.dorrabex.R.raw.tts_blank);
        // The shadow media player only plays data sources registered this way; 200 is the clip's
        // duration in milliseconds and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, blank), new ShadowMediaPlayer.MediaInfo(200, 0));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        shadowOf(service.tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS); // the device's engine is ready
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Money received")
                .addData("body", "Rs 250 added to your wallet").addData("bgimage", "").addData("enablev", "true")
                .addData("vamt", "250").addData("balance", "5250").addData("dmrbalance", "1500")
                .addData("updatetxnstatus", "false").build());
        // Lets 100 ms of queued main-looper work run, so the speech and the notification are done
        // before the checks read them.
        idleFor(100);

        // The message carries "5250" but the test expects "5250.0", so the balance is saved in its
        // parsed numeric form.
        assertEquals("5250.0", session.getUSER_BALANCE());
        assertTrue(shadowOf(service.tts).getLastSpokenText().contains("250"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 relies on this message being the only source of notifications in the test.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Rs 250 added to your wallet", open.getStringExtra("body"));

        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", session.getRegID());
    }

    @Test
    public void grantedLocationIsKeptInTheSession() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleFor(100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is delivered by hand with a grant, so no dialog runs; the shadow
        // grant above also makes later permission checks pass.
        login.onRequestPermissionsResult(LoginActivity.REQUEST_PERMISSIONS_REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        idleFor(100);
        // Latitude 18.52 and longitude 73.85 are expected back as "18.52,73.85", latitude first.
        assertEquals("18.52,73.85", new SessionManager(app).getDeviceLOC());
    }
}
