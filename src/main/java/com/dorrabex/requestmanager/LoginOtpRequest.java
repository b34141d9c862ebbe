/*
 * Sends a request whose successful JSON reply carries an API token, and saves that token in the
 * session. getInstance returns one shared instance. serverRequest stores the listener and a short
 * description of the call, then queues the request. Volley answers through onResponse, which reads
 * the statuscode and status fields, or through onErrorResponse, which maps the HTTP status to a
 * message. Both failure paths record an exception in Crashlytics, tagged with the stored
 * description.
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

public class LoginOtpRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "LoginOtpRequest";

    public static LoginOtpRequest mInstance;

    public static SessionManager session;

    public RequestQueue mRequestQueue;

    public Context mContext;

    public RequestListener requestListener;
    /**
     * serverRequest overwrites this with the URL followed by only the parameter names, e.g. the
     * URL plus "[a, b]"; values are never kept.
     */
    public String paramsval = "blank";

    public LoginOtpRequest(Context context) {
        this.mContext = context;
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
    }

    public static LoginOtpRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoginOtpRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {

        // The field is shared by all calls, so a reply goes to the listener from the most recent
        // serverRequest.
        this.requestListener = requestListener;

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString() + params.keySet().toString();


        // Each attempt may run up to 300000 ms, and a multiplier of 1.0 keeps that timeout the
        // same on retries.
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        mRequestQueue.add(customStringVolleyRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;

            // With no network response, for example a timeout or no connection, the else branch
            // reports the generic AppConfig.ERROR.
            if (networkResponse != null && networkResponse.data != null) {
                int error_code = networkResponse.statusCode;

                // Only 404, 500, 503 and 504 get their own AppConfig messages; any other status,
                // such as 401, gets the generic AppConfig.ERROR.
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

        // This runs after every branch, including the catch, so each Volley failure is recorded
        // with the call description and the error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        String statuscode;
        String statusmessage;
        String statusapiToken;
        try {
            // Parsing comes before the emptiness check, so a body that is not a JSON object, such
            // as "", "[]" or "null", throws here and is handled by the catch.
            JSONObject obj = new JSONObject(response);

            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");

            } else {
                statuscode = obj.getString("statuscode");
                statusmessage = obj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // The token is saved before the listener hears of success, so the listener can
                    // already find it in the session; if apiToken is missing, getString throws,
                    // nothing is saved and the listener gets "ERROR".
                    statusapiToken = obj.getString("apiToken");
                    session.setApiToken(statusapiToken);
                    requestListener.onStatus(statuscode, statusmessage);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, statusmessage);
                }

            }

        } catch (Exception e) {

            // Records the raw body with the call description, then passes the exception's own text
            // to the listener as the message.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            requestListener.onStatus("ERROR", e.toString());
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());

        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
