/*
 * Sends each verification request with a caller-chosen TYPE tag and hands back the raw reply under
 * that tag instead of parsing it. serverRequest wraps Volley's callbacks in per-call listeners
 * that capture that call's RequestListener and TYPE. When a reply arrives, the wrappers put those
 * values back on the shared fields and then delegate to onResponse or onErrorResponse. This lets
 * overlapping checks on the one shared instance each report under their own TYPE. Errors come back
 * as "ERROR" rather than the TYPE.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

/**
 * Singleton for the KYC field checks (mobile, email, Aadhaar OTP, PAN, GSTIN, bank account, voter
 * ID). The caller's TYPE comes back as the status and the raw reply as the message; the screens
 * parse the reply themselves.
 */
public class VerifyRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = VerifyRequest.class.getSimpleName();
    /**
     * Created lazily by the first getInstance call and never cleared here.
     */
    public static VerifyRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;
    /**
     * Holds the TYPE of whichever call's reply is being handled, because the wrappers below reset
     * it just before delegating.
     */
    public String TYPE;
    /**
     * The url plus param names without values, for example "u[a, b]", used in crash reports; it is
     * "blank" until the first request.
     */
    public String paramsval = "blank";

    /**
     * Uses the queue shared through CustomVolleyRequestQueue.
     */
    public VerifyRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Only the first context is kept. The unsynchronized null check expects calls from a single
     * thread.
     */
    public static VerifyRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VerifyRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * The listener and TYPE are overwritten on each call; TYPE comes back as the status of the
     * reply.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params, String TYPE) {
        this.requestListener = requestListener;
        this.TYPE = TYPE;
        // Final copies for the anonymous listeners, because a later serverRequest may overwrite
        // the shared fields before this reply returns.
        final RequestListener callListener = requestListener;
        final String callType = TYPE;
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // For example, if call A with TYPE "PAN" is followed by call B with "GST" before
                // A's reply arrives, A's reply still reaches A's listener as "PAN".
                VerifyRequest.this.requestListener = callListener;
                VerifyRequest.this.TYPE = callType;
                VerifyRequest.this.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VerifyRequest.this.requestListener = callListener;
                VerifyRequest.this.TYPE = callType;
                VerifyRequest.this.onErrorResponse(error);
            }
        });

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        // Unlike the listener and TYPE, this label is not captured per call, so a crash record
        // names the latest call's url and keys.
        paramsval = url + params.keySet().toString();

        // Each attempt may take 300 000 ms (five minutes) instead of Volley's 2 500 ms default;
        // retries and backoff stay at Volley's defaults.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    /**
     * Reached only through the error wrapper, so requestListener is already the listener of the
     * call that failed, although the status says "ERROR" rather than its TYPE.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // HTTP errors that carry a body are mapped to a message; timeouts and lost
        // connections get the generic error.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = networkResponse.statusCode;
                if (statusCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (statusCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (statusCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (statusCode == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            // A failure during the mapping still ends as one generic "ERROR".
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Recorded for every Volley error, after the listener has been told.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Every body, empty ones included, goes back unparsed; the screens ignore empty ones.
            requestListener.onStatus(TYPE, response);
        } catch (Exception e) {
            // Reached only if the listener's own onStatus throws, because nothing else in the try
            // can fail.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        // Logged after the listener has handled the reply.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
