/*
 * Sends a form request through the app's shared Volley queue and turns the JSON reply into a
 * payment order id for a RequestListener. A caller gets the single instance from getInstance and
 * then calls serverRequest, which stores the listener and a crash-report label on the instance
 * before queueing. Volley later calls onResponse or onErrorResponse on that same instance. The
 * listener and label are single fields, so a second request sent before the first answers replaces
 * both. Every outcome reaches the listener as a code and a message: RAZOR, FAILED, ELSE or ERROR.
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

public class RazorPayRequest implements Response.Listener<String>, Response.ErrorListener {
    // Log tag
    public static final String TAG = RazorPayRequest.class.getSimpleName();
    /**
     * Set by the latest serverRequest call and read by both callbacks, so serverRequest must run
     * before any reply arrives.
     */
    public RequestListener requestListener;
    public Context mContext;

    // Global request queue for Volley
    public RequestQueue mRequestQueue;

    /**
     * Static, so it keeps the instance, and the Context from the first getInstance call, for the
     * life of the process.
     */
    public static RazorPayRequest mInstance;
    public static SessionManager session;
    public String paramsval = "blank";

    public RazorPayRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates singleton class instance
     * @param context
     * @return RazorPayRequest
     */
    public static RazorPayRequest getInstance(Context context){
        // Only the first call builds the instance and session; later calls ignore their context
        // argument.
        if (mInstance == null) {
            mInstance = new RazorPayRequest(context);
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
        // Crash-report label made of the url followed by the parameter names only, for example url
        // U with keys amount and mobile gives "U[amount, mobile]"; the values are left out.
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
        try {
            NetworkResponse response = error.networkResponse;
            // When there is no HTTP response at all, such as no connection or a timeout, the
            // listener is given the generic error in the else branch; the crash report below is
            // sent as well.
            if (response != null && response.data != null) {
                // The HTTP status picks the message: 404, 500, 503 and 504 each have their own
                // AppConfig text, and any other status gets AppConfig.ERROR. The code is ERROR in
                // every case.
                switch (response.statusCode) {
                    case 404:
                        requestListener.onStatus("ERROR", AppConfig.ERROR404);
                        break;
                    case 500:
                        requestListener.onStatus("ERROR", AppConfig.ERROR500);
                        break;
                    case 503:
                        requestListener.onStatus("ERROR", AppConfig.ERROR503);
                        break;
                    case 504:
                        requestListener.onStatus("ERROR", AppConfig.ERROR504);
                        break;
                    default:
                        requestListener.onStatus("ERROR", AppConfig.ERROR);

                }
                // Log error
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        }catch (Exception e){
            e.printStackTrace();
            // If the listener throws while handling the error, it is called once more with the
            // generic message.
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // This sits outside the try, so a crash report with the label and the error text is
        // recorded on every error path.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+ error.toString()));
    }

    /**
     * handles response
     * @param response
     */
    @Override
    public void onResponse(String response) {
        try {
            // These three bodies count as no reply and give ELSE without any parsing; no crash
            // report is sent for them.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
            else {
                JSONObject jsonObj = new JSONObject(response);
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    String statuscode = jsonObj.getString("statuscode");
                    String status = jsonObj.getString("status");

                    // Only SUCCESS yields an order id, which is sent under RAZOR as the message.
                    // Any other statuscode, PENDING included, is reported as FAILED with the
                    // server's status text.
                    if (statuscode.equals("SUCCESS")) {
                        String orederId = jsonObj.getString("orderid");

                        requestListener.onStatus("RAZOR", orederId);
                    } else {
                        requestListener.onStatus("FAILED", status);
                    }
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
