package com.dorrabex.network;

import android.app.Application;
import android.content.Context;

import com.dorrabex.appsession.SessionManager;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The Application class (manifest android:name). It starts Firebase and Picasso itself instead of
 * relying on their manifest providers (FirebaseInitProvider, PicassoProvider), and gives the
 * settings screen a way to wipe the app's data.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    public static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() returns null only before onCreate has run.
        mInstance = this;
        FirebaseApp.initializeApp(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso keeps one instance per process; an earlier start has set it already.
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Removes everything the app stored: the session, then every file and folder under the app's
     * data directory except the native libraries ("lib").
     */
    public void clearApplicationData() {
        // commit() writes at once, so no pending write can recreate the prefs file after
        // shared_prefs is deleted below.
        getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // The parent of the cache folder is the app's data folder, which holds shared_prefs,
        // files, databases and cache.
        File appDir = getCacheDir().getParentFile();
        if (appDir != null && appDir.exists()) {
            String[] children = appDir.list();
            if (children != null) {
                for (String child : children) {
                    if (!child.equals("lib")) {
                        deleteDir(new File(appDir, child));
                    }
                }
            }
        }
    }

    /**
     * Children go first because File.delete() fails on a non-empty folder. Stops at the first
     * failure and returns false; null gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }
}
