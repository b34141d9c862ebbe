/*
 * Submits a complaint about a history entry and maps the server's answer to a status for the
 * listener. serverRequest stores the listener and a crash-report prefix on the shared instance,
 * then queues the call. Volley answers through onResponse or onErrorResponse on that same object.
 * A readable reply is a JSON object whose statuscode selects "COMP" or "ERROR", with the server's
 * status text passed along either way. Transport failures are mapped by HTTP status and recorded
 * in Crashlytics.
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

/**
 * Singleton for raising a complaint on a history row; a SUCCESS reply is reported as "COMP".
 */
public class ComplaintRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = ComplaintRequest.class.getSimpleName();
    /**
     * Created once by getInstance; the context given later is never used.
     */
    public static ComplaintRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Static, and set only when the first instance is built.
     */
    public static SessionManager session;
    public String paramsval = "blank";

    public ComplaintRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public static ComplaintRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ComplaintRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        // Replaced per call, so a complaint still in flight answers to the listener of the most
        // recent call.
        this.requestListener = requestListener;
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        // Names only, not values: keys a and b on url U give U[a, b].
        paramsval = url + params.keySet().toString();

        // Volley's default single retry applies, so a submission that times out is sent once more,
        // this time with a 600000 ms timeout.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    /**
     * Statuses 404, 500, 503 and 504 get their own AppConfig messages; every other case, including
     * a timeout without a response, reports AppConfig.ERROR.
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
            // If the listener throws inside the try, it is called a second time from here with the
            // generic error.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Every error is recorded with the endpoint, the parameter names and Volley's error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    /**
     * Only the literal bodies "null", "" and "[]" are treated as no answer; anything else must be
     * a JSON object.
     */
    @Override
    public void onResponse(String response) {
        try {
            // A null response throws on equals and is reported by the catch as "ERROR".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                // Both keys are required; a missing one ends in the catch as "ERROR".
                JSONObject jsonObj = new JSONObject(response);
                // getString also converts a non-string value, such as a number, into its text.
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // The history adapters show the server text and tell their listener.
                    requestListener.onStatus("COMP", status);
                } else {
                    // The history screens have no FAILED branch, so a refusal is shown as ERROR.
                    requestListener.onStatus("ERROR", status);
                }
            }
        } catch (Exception e) {
            // A body that is not a JSON object, or that lacks a key, ends here with a fixed
            // message, and the raw body is recorded.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        // Runs after both outcomes, when logging is on.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
