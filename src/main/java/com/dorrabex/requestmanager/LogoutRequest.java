/*
 * Sends a request and reports the server's JSON reply to the listener under the single status
 * "LOGOUT", whether the server answers SUCCESS or FAILED. getInstance returns one shared instance.
 * serverRequest saves the listener and a call description, then queues the request, and Volley
 * calls back onResponse or onErrorResponse. HTTP failures are mapped by status code to AppConfig
 * messages. Both failure paths record an exception in Crashlytics.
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

public class LogoutRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "LogoutRequest";

    public static LogoutRequest mInstance;

    public static SessionManager session;

    public RequestQueue mRequestQueue;

    public Context mContext;

    public RequestListener requestListener;
    /**
     * Replaced by serverRequest with the URL plus the parameter names only, and used to label
     * Crashlytics reports.
     */
    public String paramsval = "blank";

    public LogoutRequest(Context context) {
        this.mContext = context;
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
    }

    public static LogoutRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LogoutRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {

        // Shared across calls, so a reply is reported to the listener given most recently.
        this.requestListener = requestListener;

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString() + params.keySet().toString();

        // Each attempt may run up to 300000 ms, with no growth in the timeout across retries
        // (multiplier 1.0).
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        mRequestQueue.add(customStringVolleyRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;

            // Failures without a network response, such as timeouts, are reported with the generic
            // error.
            if (networkResponse != null && networkResponse.data != null) {
                int error_code = networkResponse.statusCode;
                // Status codes 404, 500, 503 and 504 each have a dedicated message; every other
                // code gets AppConfig.ERROR.
                if (error_code == 404)
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                else if (error_code == 500)
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                else if (error_code == 503)
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                else if (error_code == 504)
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                else
                    requestListener.onStatus("ERROR", AppConfig.ERROR);

                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // This is reached on every error path, so each failure is recorded once with the call
        // description and the error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        String statuscode;
        String statusmessage;
        try {
            // A body that is not a JSON object, including "", "[]" and "null", throws here before
            // the emptiness check and is handled by the catch.
            JSONObject obj = new JSONObject(response);

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                statuscode = obj.getString("statuscode");
                statusmessage = obj.getString("status");

                // SUCCESS and FAILED both come out as "LOGOUT", so the listener can tell them
                // apart only by the server's status message.
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus("LOGOUT", statusmessage);

                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus("LOGOUT", statusmessage);

                } else {
                    // An unrecognised statuscode is passed through as the status, paired with a
                    // fixed message instead of the server's text.
                    requestListener.onStatus(statuscode, "Server not Responding!");
                }
            }

        } catch (Exception e) {
            // A missing statuscode or status key also ends here, and the listener gets a fixed
            // message while the raw body goes to Crashlytics.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
