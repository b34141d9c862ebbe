/*
 * Sends a request whose JSON reply is checked for a statuscode; on SUCCESS the returned API token
 * is saved in the session before the listener is told. getInstance returns one shared instance.
 * serverRequest stores the listener and a call description, then queues the request, and Volley
 * calls back onResponse or onErrorResponse. Network errors and unparseable bodies are recorded in
 * Crashlytics with the call description.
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

public class MobileOtpVerifyRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "MobileOtpVerifyRequest";

    public static MobileOtpVerifyRequest mInstance;

    public static SessionManager session;

    public RequestQueue mRequestQueue;

    public Context mContext;

    public RequestListener requestListener;

    /**
     * Replaced by serverRequest with the URL and parameter names, never values, and used only in
     * Crashlytics reports.
     */
    public String paramsval = "blank";

    public MobileOtpVerifyRequest(Context context) {
        this.mContext = context;
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
    }

    public static MobileOtpVerifyRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MobileOtpVerifyRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {

        // Kept in a shared field, so the reply goes to whichever listener was passed last.
        this.requestListener = requestListener;

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString() + params.keySet().toString();

        // Each attempt may take up to 300000 ms, and the 1.0 multiplier keeps that fixed on
        // retries.
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        mRequestQueue.add(customStringVolleyRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's own text is handed to the listener unchanged, with no mapping by status
        // code.
        requestListener.onStatus("ERROR", error.toString());
        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // Non-object bodies such as "", "[]" or "null" throw here, before the emptiness check,
            // and go to the catch.
            JSONObject obj = new JSONObject(response);

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", response);
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            } else {

                String statuscode = obj.getString("statuscode");
                String statusmessage = obj.getString("status");

                // On SUCCESS the token is saved first and the listener then gets "OTP"; if
                // apiToken is absent, getString throws, nothing is saved and the listener gets
                // "ERROR".
                if (statuscode.equals("SUCCESS")) {
                    String statusapiToken = obj.getString("apiToken");
                    session.setApiToken(statusapiToken);
                    requestListener.onStatus("OTP", statusmessage);

                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, statusmessage);

                } else {
                    requestListener.onStatus(statuscode, response);
                }
            }

        } catch (Exception e) {
            // The exception text itself is passed as the message, and the raw body is recorded
            // with the call description.
            requestListener.onStatus("ERROR", e.toString());
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
