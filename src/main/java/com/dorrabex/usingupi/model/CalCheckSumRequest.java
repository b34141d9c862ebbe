/*
 * Queues one string request per serverRequest call on the app-wide Volley queue and turns the JSON
 * reply into a status code and message for a RequestListener. One instance is created lazily by
 * getInstance and shared, so the listener and the last-request text live in fields that each call
 * overwrites. Each request's own callbacks first put their caller's listener back into that field
 * and then delegate to onResponse or onErrorResponse, which read it. Network errors and unexpected
 * replies are also recorded in Crashlytics, tagged with the URL and parameter names.
 */
package com.dorrabex.usingupi.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

public class CalCheckSumRequest implements Response.Listener<String>, Response.ErrorListener {

    // Declare Variables
    public static final String TAG = "CalCheckSumRequest";
    public Context mContext;
    public RequestListener requestListener;
     /**
      * Starts as "blank" so a report made before any request still has text. It holds whichever
      * request was sent last, which need not be the one whose reply is being handled.
      */
     public String paramsval="blank";
    public static CalCheckSumRequest mInstance;
    public RequestQueue mRequestQueue;
    public static SessionManager session;

    public CalCheckSumRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * The context from the first call is kept for as long as the instance lives, and later
     * contexts are ignored. The session is created only together with that first instance.
     */
    public static CalCheckSumRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CalCheckSumRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Replaces the stored listener on every call. Each reply is still delivered to the listener
     * that was passed with its own request.
     */
    public void serverRequest(RequestListener requestListener, String URL, Map<String, String> params) {
        this.requestListener = requestListener;

        final RequestListener callerListener = requestListener;
        CustomStringVolleyRequest customRequest = new CustomStringVolleyRequest(URL, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // onResponse reads the shared field rather than a parameter, so the field
                        // must be set to this request's listener before delegating.
                        CalCheckSumRequest.this.requestListener = callerListener;
                        CalCheckSumRequest.this.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CalCheckSumRequest.this.requestListener = callerListener;
                        CalCheckSumRequest.this.onErrorResponse(error);
                    }
                });

        if (AppConfig.LOG) {
            Log.e(TAG, URL.toString() + params.toString());
        }
        // Kept only so failure reports can carry the URL and parameter names of the most recent
        // request.
        paramsval = URL.toString() + params.keySet().toString();
        // Make the request timeout if there is no response for configured minutes
        customRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));

        // Adding request to request queue
        mRequestQueue.add(customRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message is the same for every VolleyError, so timeouts and server error statuses
        // also reach the caller as a connection problem.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");

        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !(response.equals("[]"))) {
                // getString throws if "statuscode" or "status" is missing, and control then goes
                // to the catch below, which reports "ERROR".
                String statusCode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statusCode.equals("SUCCESS")) {
                    // On SUCCESS the caller gets the whole raw reply under the code "CHECK", not
                    // the status text, and parses the fields it needs itself.
                    requestListener.onStatus("CHECK", response);
                } else if (statusCode.equals("FAILED")) {
                    requestListener.onStatus(statusCode, status);
                } else {
                    // Any other code, e.g. "PENDING", is passed through with a generic message in
                    // place of the server's status text.
                    requestListener.onStatus(statusCode, "Server not Responding!");
                }

            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
        }
        // Logging runs after the listener has been called, on both the normal and the exception
        // path.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
