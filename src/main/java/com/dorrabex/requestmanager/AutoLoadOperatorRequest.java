/*
 * Queues a request and hands the reply back to the caller as raw text with status OPCODE, but only
 * when that reply is a JSON object. serverRequest wraps both callbacks so that each request
 * captures its own listener and crash-report label. The wrappers put those values back on the
 * shared singleton just before delegating to onResponse or onErrorResponse. Those two methods read
 * only the instance fields, so they report to the right caller only when reached through the
 * wrappers.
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

import org.json.JSONObject;

public class AutoLoadOperatorRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = AutoLoadOperatorRequest.class.getSimpleName();
    /**
     * Assigned only in getInstance. The first Context passed in is the one kept.
     */
    public static AutoLoadOperatorRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;
    public String paramsval="blank";

    public AutoLoadOperatorRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * The first call creates the instance and the session. Later calls return the same object and
     * ignore their context.
     */
    public static AutoLoadOperatorRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AutoLoadOperatorRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Each request keeps its own listener, so overlapping requests report to their own caller.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        // The fields are set here as well, but the wrappers set them again for each request before
        // delegating.
        this.requestListener = requestListener;
        final RequestListener listener = requestListener;
        // Captured per request. Example: request A is sent, then request B before A answers. When
        // A's reply arrives, its wrapper restores A's listener and label, so A's caller, not B's,
        // receives the result.
        final String requestParams = url + params.keySet().toString();
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Needed because a later serverRequest may have replaced the shared listener field
                // in the meantime.
                AutoLoadOperatorRequest.this.requestListener = listener;
                paramsval = requestParams;
                AutoLoadOperatorRequest.this.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AutoLoadOperatorRequest.this.requestListener = listener;
                paramsval = requestParams;
                AutoLoadOperatorRequest.this.onErrorResponse(error);
            }
        });

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        paramsval=url+params.keySet().toString();

        // Each attempt gets a five-minute timeout, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Errors without a response body, such as timeouts and connection failures, are reported
        // to the listener as a generic error.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // 404, 500, 503 and 504 each get their own AppConfig message. Any other status, or an
            // error with no response body, gets AppConfig.ERROR.
            if (networkResponse != null && networkResponse.data != null) {

                int statusCode=networkResponse.statusCode;
                if(statusCode == 404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else if(statusCode == 500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }else if(statusCode == 503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else if(statusCode == 504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }else{
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Recorded for every error and labelled with the URL and parameter names of the request
        // that failed.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // throws if the response is not a JSON object
            new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The whole body goes to the listener unparsed, and the caller reads the fields
                // itself.
                requestListener.onStatus("OPCODE", response);
            } else {
                requestListener.onStatus("OPCODE", "null");
            }
        } catch (Exception e) {
            // Any body that is not a JSON object, such as an array or plain text, ends here with
            // status ERROR and a crash report.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));

            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
