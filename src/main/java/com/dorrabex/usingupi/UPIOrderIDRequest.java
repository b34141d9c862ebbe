/*
 * Sends a form request through the shared Volley queue and reports the outcome to a
 * RequestListener as a type string and a message. getInstance keeps one process-wide instance
 * built from the first context passed, and creates the static session at that point. serverRequest
 * stores the listener and URL in fields that the callbacks read later, so each call replaces them
 * and results go to whichever listener was passed last. onResponse maps a JSON statuscode of
 * SUCCESS to "ORDERID" with the whole body and passes any other code through. onErrorResponse
 * reports "ERROR".
 */
package com.dorrabex.usingupi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class UPIOrderIDRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = UPIOrderIDRequest.class.getSimpleName();
    public static UPIOrderIDRequest mInstance;
    public Context mContext;
    public static SessionManager session;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Holds the URL of the most recent request for Crashlytics reports. It reads "blank" until the
     * first serverRequest.
     */
    public String paramsval = "blank";

    public UPIOrderIDRequest(Context context) {

        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is kept. Contexts passed on later calls are ignored.
     */
    public static UPIOrderIDRequest getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new UPIOrderIDRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    @SuppressLint("LongLogTag")
    public void serverRequest(RequestListener resultRes, String url, final Map<String, String> params) {

        this.requestListener = resultRes;
        CustomStringVolleyRequest jsonObjReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        // Kept so failure reports sent to Crashlytics carry the URL of the last
        // request.
        paramsval = url.toString();
        // DefaultRetryPolicy takes the initial timeout in milliseconds, the retry count and a
        // backoff multiplier. This gives one attempt that may wait up to 300000 ms, which is five
        // minutes, with no retries.
        int socketTimeout = 300000;// 300 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0);
        jsonObjReq.setRetryPolicy(policy);
        // add the request object to the queue to be executed
        mRequestQueue.add(jsonObjReq);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onErrorResponse(VolleyError error) {

        // The listener gets the same fixed message whatever kind of VolleyError occurred. The
        // actual error appears only in the log and the Crashlytics report.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    // called when response HTTP status is "200 OK"
    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(String response) {

        try {
            String statuscode = "", msg = "";
            // A body that is the literal text null, is empty, or is [] counts as no answer and is
            // reported as "ELSE". A null body throws on equals and ends up in the catch as
            // "ERROR".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // A body that is not a JSON object, such as [1], throws here and is reported as
                // "ERROR" by the catch.
                JSONObject Jobj = new JSONObject(response);
                // A missing key leaves its value empty. For example, {"status":"Invalid"} gives
                // onStatus("", "Invalid"), while {"statuscode":"SUCCESS"} gives
                // onStatus("ORDERID", whole body).
                if (Jobj.has("statuscode")) {
                    statuscode = Jobj.getString("statuscode");
                }
                if (Jobj.has("status")) {
                    msg = Jobj.getString("status");
                }
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus("ORDERID", response);
                } else {
                    requestListener.onStatus(statuscode, msg);
                }
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
        }
        // This log runs after every branch, including the catch.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
