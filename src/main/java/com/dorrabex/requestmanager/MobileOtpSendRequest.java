/*
 * Sends a request and passes the raw response body to the listener without parsing it. getInstance
 * returns one shared instance. serverRequest stores the listener and a call description, then
 * queues the request, and Volley later calls onResponse or onErrorResponse. Empty-looking bodies
 * and network errors are also recorded in Crashlytics with the call description.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

public class MobileOtpSendRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "MobileOtpSendRequest";

    public static MobileOtpSendRequest mInstance;

    public static SessionManager session;

    public RequestQueue mRequestQueue;

    public Context mContext;

    public RequestListener requestListener;

    /**
     * Set by serverRequest to the URL plus the parameter names, without their values, to label
     * Crashlytics reports.
     */
    public String paramsval = "blank";

    public MobileOtpSendRequest(Context context) {
        this.mContext = context;
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
    }

    public static MobileOtpSendRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MobileOtpSendRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {

        // The listener field is shared, so the most recently passed listener receives the reply.
        this.requestListener = requestListener;

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString() + params.keySet().toString();


        // Timeout per attempt is 300000 ms, unchanged across retries because the multiplier is
        // 1.0.
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        mRequestQueue.add(customStringVolleyRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError's own text becomes the message; there is no mapping by HTTP status.
        requestListener.onStatus("ERROR", error.toString());
        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());

        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The body is compared only as text: "null", "" and "[]" give status "ELSE" with that
            // same body as the message, and the case is recorded in Crashlytics.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", response);
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            } else {
                // Any other body, JSON or not, is forwarded whole under "OTP_LOGIN", so
                // interpreting it is left to the listener.
                requestListener.onStatus("OTP_LOGIN", response);
            }

        } catch (Exception e) {
            requestListener.onStatus("ERROR", e.toString());
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
