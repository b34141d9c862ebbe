package com.dorrabex.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;

/**
 * Bound service that keeps the device location fresh while the login and home screens are bound
 * to it. Each fix is stored in the session as "latitude,longitude" (session.setDeviceLOC), which
 * the login/OTP requests later send as the location parameter. Updates start with
 * requestLocationUpdates() once the screen holds the location permission, and stop when the last
 * screen unbinds.
 */
public class LocationUpdatesService extends Service {

    public static final String TAG = LocationUpdatesService.class.getSimpleName();

    /** Desired interval between updates, in milliseconds. */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /** Smallest movement, in metres, that triggers an update. */
    public static final float UPDATE_DISTANCE_IN_METERS = 0;

    public final IBinder mBinder = new LocalBinder();
    public LocationManager mLocationManager;
    public SessionManager session;
    public Location mLocation;
    public boolean requestingUpdates = false;

    /** Gives bound clients the service itself. */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    public final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onNewLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        session = new SessionManager(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // No screen is bound any more, so nobody needs fresh fixes.
        removeLocationUpdates();
        return false;
    }

    @Override
    public void onDestroy() {
        removeLocationUpdates();
        super.onDestroy();
    }

    /**
     * Starts updates from every enabled provider (GPS and network) and stores the last known fix
     * right away. Without the location permission nothing is requested.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (AppConfig.LOG) {
                Log.e(TAG, "Location permission missing, no updates requested.");
            }
            return;
        }
        if (mLocationManager == null) {
            return;
        }
        removeLocationUpdates();
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            // Each provider is tried on its own: with only the coarse permission the GPS provider
            // refuses, and the network provider still gives fixes.
            try {
                if (mLocationManager.getAllProviders().contains(provider) && mLocationManager.isProviderEnabled(provider)) {
                    Location last = mLocationManager.getLastKnownLocation(provider);
                    if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                        onNewLocation(last);
                    }
                    mLocationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_IN_MILLISECONDS, UPDATE_DISTANCE_IN_METERS, mLocationListener, Looper.getMainLooper());
                    requestingUpdates = true;
                }
            } catch (SecurityException e) {
                Log.e(TAG, "No permission for " + provider + ". Could not request updates. " + e);
            }
        }
    }

    /** Stops the updates started by requestLocationUpdates(). */
    public void removeLocationUpdates() {
        if (requestingUpdates && mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        requestingUpdates = false;
    }

    public void onNewLocation(Location location) {
        mLocation = location;
        session.setDeviceLOC(location.getLatitude() + "," + location.getLongitude());
        if (AppConfig.LOG) {
            Log.e(TAG, "New location: " + location.getLatitude() + "," + location.getLongitude());
        }
    }
}
