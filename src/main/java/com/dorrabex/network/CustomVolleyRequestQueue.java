package com.dorrabex.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The one Volley queue of the app. Every request manager adds its requests here, so they share
 * the network threads and the cache. Built on the application context, so holding it never keeps
 * an activity alive.
 */
public class CustomVolleyRequestQueue {

    public static CustomVolleyRequestQueue mInstance;
    public final Context mContext;
    public RequestQueue mRequestQueue;

    private CustomVolleyRequestQueue(Context context) {
        // The given context is kept only when getApplicationContext() returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mRequestQueue = getRequestQueue();
    }

    /**
     * synchronized, so two threads on first use cannot build two queues, each with its own
     * threads.
     */
    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    /** Creates (and starts) the queue on first use. */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The cache sits in cache/volley, which Android may empty when storage runs low.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(mContext.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }
}
