/*
 * Queues a single-attempt request and passes the reply to the caller as text with status DIS, but
 * only when that reply is a JSON object. Every network error reports one fixed connection message.
 * A parse failure reports ERROR, and the body is logged to Crashlytics before the exception is
 * recorded. The listener is shared by every caller of the singleton, and each serverRequest call
 * replaces it.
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

public class CalculatediscountRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = CalculatediscountRequest.class.getSimpleName();
    public static CalculatediscountRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;

    public CalculatediscountRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * The first call creates the instance and the session. Later calls ignore their context.
     */
    public static CalculatediscountRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CalculatediscountRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        // Replaced on each call, so only the most recent caller is notified of any reply still
        // pending.
        this.requestListener = requestListener;
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        // no retries for this request
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));

        // With zero retries and a 300000 ms timeout, a request either gets its answer within five
        // minutes or fails once.
        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Every failure, whatever its HTTP status, shows the same connection message, and no crash
        // report is sent.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            // throws if the response is not a JSON object
            new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // The raw body is passed on unparsed, and the caller extracts the values itself.
                requestListener.onStatus("DIS", response);

            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Logged before recordException, so the body appears in the log that accompanies the
            // recorded exception.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            requestListener.onStatus("ERROR", "Something wrong happening!!");

            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        // Runs after both the success and the failure paths.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
