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

/**
 * Singleton request helper that acts as both success and error listener for its own requests, so
 * only one caller's listener is held at a time.
 */
public class CallMeRequest implements Response.Listener<String>, Response.ErrorListener {
    // Used For Debugging
    public static final String TAG = CallMeRequest.class.getSimpleName();

    // Represents a request queue used for handling network requests.
    public RequestQueue mRequestQueue;

    // Stores the application context
    public Context mContext;

    //    Custom listener for returning status of the request
    public RequestListener requestListener;


    // Single Instance of the CallMeRequest class
    public static CallMeRequest mInstance;

    //    SessionManager class object
    public static SessionManager session;

    /**
     * Holds the url plus parameter names of the latest request; it is attached to crash reports so
     * only keys, not values, are sent.
     */
    public String paramsval = "blank";

    /**
     * Constructor to create an instance of {@link CallMeRequest}
     *
     * @param context java.content.Context reference
     */
    public CallMeRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Static method to return a singleton instance of {@link CallMeRequest}
     *
     * @param context java.content.Context reference
     * @return CallMeRequest class instance
     */
    public static CallMeRequest getInstance(Context context) {
        // The first context passed wins; later calls reuse that instance and session regardless of
        // the context they pass.
        if (mInstance == null) {
            mInstance = new CallMeRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Method to perform CallMeRequest
     *
     * @param RequestListener Your custom listener
     * @param url             Request url
     * @param params          Request params to be sent during the request
     */
    public void serverRequest(RequestListener RequestListener, final String url, final Map<String, String> params) {

        // Overwrites any earlier listener, so if two requests overlap both results go to the
        // listener of the last call.
        this.requestListener = RequestListener;
        Request<String> strReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }

        // Overwritten on every call, so a report from an earlier request may show the url of a
        // later one.
        paramsval = url.toString() + params.keySet().toString();

        // Timeout of 300000 ms (five minutes) with one retry and backoff multiplier 1.0, so the
        // retry also waits up to five minutes.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        mRequestQueue.add(strReq);
    }

    /**
     * {@link com.android.volley.Request} error callback
     *
     * @param error VolleyError
     */

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure, whatever its status code, is reported to the listener as a connectivity
        // problem.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }

        // Send this to crashanalytics

        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    /**
     * {@link com.android.volley.Request} success response callback
     *
     * @param sResponse String Response
     */
    @Override
    public void onResponse(final String sResponse) {
        try {
            // Parsing comes before the empty checks, so "", "null" and "[]" throw here and reach
            // the catch block rather than the "ELSE" branch.
            JSONObject response = new JSONObject(sResponse);
            if (sResponse.equals("null") || sResponse.equals("") || sResponse.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + sResponse));
            } else {
                // Both keys are required; a missing key throws and is reported as "ERROR".
                String statuscode = response.getString("statuscode");
                String status = response.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // SUCCESS and FAILED both report "CALL" with the server text; the caller must
                    // read the message to tell them apart.
                    requestListener.onStatus("CALL", status);

                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus("CALL", status);
                } else {
                    requestListener.onStatus("CALL", "Server not Responding!");
                }
            }

        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }

            // Send this to crashAnalytics

            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + sResponse));
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + sResponse);
        }
    }
}
