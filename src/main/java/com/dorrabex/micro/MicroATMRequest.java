/*
 * Sends a request through the Volley queue from CustomVolleyRequestQueue and reports the outcome
 * to a RequestListener as a status code plus text. A non-empty body is passed on unchanged with
 * code 0000. The literal bodies "null", "", "[]" and any Volley error produce fixed messages and a
 * Crashlytics report that carries the URL and parameter names. getInstance keeps one instance, so
 * each serverRequest call replaces the stored listener and paramsval for any request still
 * pending.
 */
package com.dorrabex.micro;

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

public class MicroATMRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = MicroATMRequest.class.getSimpleName();
    public static MicroATMRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Set only by getInstance on first creation; constructing the class directly leaves it
     * untouched.
     */
    public static SessionManager session;
    public String paramsval = "blank";

    public MicroATMRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Only the context from the first call is used; later contexts are ignored once mInstance
     * exists.
     */
    public static MicroATMRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MicroATMRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener registerListener, final String url, final Map<String, String> params) {
        this.requestListener = registerListener;
        Request<String> strReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        // Remembered so the crash reports below can include the URL and parameter names of the failing
        // call.
        paramsval = url.toString() + params.keySet().toString();
        // A 300000 ms timeout with zero retries and backoff 0 means a single attempt that may wait
        // up to five minutes.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
        mRequestQueue.add(strReq);
    }

    public void onErrorResponse(VolleyError error) {
        // Every error kind, including HTTP error codes, gets this same message; the real cause
        // goes only to the log and to Crashlytics.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        Exception s = new Exception(paramsval + " " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(s);
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only these three exact strings count as empty, so a body such as "{}" or " [] " is
            // passed on with code 0000.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
                Exception s = new Exception(paramsval + " " + response);
                FirebaseCrashlytics.getInstance().recordException(s);
            } else {
                requestListener.onStatus("0000", response);
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
            Exception s = new Exception(paramsval + " " + response);
            FirebaseCrashlytics.getInstance().recordException(s);
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
