/*
 * Fetches referral totals through the shared Volley queue, stores them in the shared
 * SessionManager and then signals a RequestListener with REF_CLICK. getInstance returns one
 * instance, and its static session is created on the first call. serverRequest stores the listener
 * and a crash-report label and queues the request, and Volley then calls onResponse or
 * onErrorResponse on the same instance. Other server codes pass through unchanged, while parse
 * failures and network errors become ERROR with a crash report.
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

import org.json.JSONObject;

public class ReferralinsightsRequest implements Response.Listener<String>, Response.ErrorListener {
    // Log tag
    public static final String TAG = ReferralinsightsRequest.class.getSimpleName();
    /**
     * Replaced on each serverRequest call; replies go to the listener set last.
     */
    public RequestListener requestListener;
    public Context mContext;

    // Global request queue for Volley
    public RequestQueue mRequestQueue;

    public static ReferralinsightsRequest mInstance;
    /**
     * Written by onResponse, and only getInstance assigns it.
     */
    public static SessionManager session;

    public String paramsval = "blank";

    public ReferralinsightsRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates singleton class instance
     * @param context
     * @return ReferralinsightsRequest
     */
    public static ReferralinsightsRequest getInstance(Context context){
        if (mInstance == null) {
            mInstance = new ReferralinsightsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Get json from server
     * @param requestListener
     * @param url
     * @param params
     */
    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
        this.requestListener = requestListener;
        // Creating the String request
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);
        // getting params from the activity to check the params are received or not
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }

        // Crash-report label: the url plus the parameter names, without their values.
        paramsval=url.toString() + params.keySet().toString();
        // Setting retry policy to the request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request the request queue
        mRequestQueue.add(stringRequest);
    }

    /**
     * handles errors
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Every error, whatever its HTTP status, gets this one connection message.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        // Log error
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+ error.toString()));
    }

    /**
     * handles response
     * @param response
     */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // For these bodies, the listener's message is the raw body.
                requestListener.onStatus("ELSE", response);
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+ response));
            }
            else {
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // The text of data is parsed again as an object that holds the three totals.
                    // Without data, the session keeps its earlier totals and the listener still
                    // gets REF_CLICK.
                    if (jsonObj.has("data")) {
                        JSONObject jsonObject = new JSONObject(jsonObj.getString("data"));
                        // The totals are written in order, so if a later key is missing, the
                        // earlier totals are already saved when the exception turns the reply into
                        // ERROR.
                        session.setReferralClickCount(jsonObject.getString("ReferralClickCount"));
                        session.setUserCreatedCount(jsonObject.getString("UserCreatedCount"));
                        session.setTotalRewards(jsonObject.getString("TotalRewards"));
                    }
                    // Called after the session is updated, so the REF_CLICK handler reads the new
                    // totals.
                    requestListener.onStatus("REF_CLICK", status);
                } else if (statuscode.equals("FAILED")) {
                    // FAILED and any other code are handled alike: the server's statuscode and
                    // status text are passed straight through.
                    requestListener.onStatus(statuscode, status);
                } else {
                    requestListener.onStatus(statuscode, status);
                }
            }
        } catch (Exception ex) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, ex.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+response));
        }

        // Log response
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
