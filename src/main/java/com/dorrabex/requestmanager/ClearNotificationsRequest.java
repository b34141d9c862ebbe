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
 * Singleton helper for clearing notifications; the server statuscode is passed on as the status
 * key.
 */
public class ClearNotificationsRequest implements Response.Listener<String>, Response.ErrorListener {
    // Used For Debugging
    public static final String TAG = ClearNotificationsRequest.class.getSimpleName();

    // Represents a request queue used for handling network requests.
    public RequestQueue mRequestQueue;

    // Stores the application context
    public Context mContext;

    //    Custom listener for returning status of the request
    public RequestListener requestListener;


    // Single Instance of the ClearNotificationsRequest class
    public static ClearNotificationsRequest mInstance;

    //    SessionManager class object
    public static SessionManager session;

    public String paramsval = "blank";

    /**
     * Constructor to create an instance of {@link ClearNotificationsRequest}
     *
     * @param context java.content.Context reference
     */
    public ClearNotificationsRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Static method to return a singleton instance of {@link ClearNotificationsRequest}
     *
     * @param context java.content.Context reference
     * @return ClearNotificationsRequest class instance
     */
    public static ClearNotificationsRequest getInstance(Context context) {
        // Instance and session are created only once, from the first context.
        if (mInstance == null) {
            mInstance = new ClearNotificationsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Method to perform ClearNotificationsRequest
     *
     * @param RequestListener Your custom listener
     * @param url             Request url
     * @param params          Request params to be sent during the request
     */
    public void serverRequest(RequestListener RequestListener, final String url, final Map<String, String> params) {

        // A new call replaces the listener of any pending request.
        this.requestListener = RequestListener;
        Request<String> strReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString() + params.keySet().toString();
        // Timeout of 300000 ms, retried once with the same timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        mRequestQueue.add(strReq);
    }

    /**
     * {@link Request} error callback
     *
     * @param error VolleyError
     */

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Errors without a network response, as with a timeout, get the generic error status.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                switch (error.networkResponse.statusCode) {
                    case 404:
                        requestListener.onStatus("ERROR", AppConfig.ERROR404);
                        break;
                    case 503:
                        requestListener.onStatus("ERROR", AppConfig.ERROR503);
                        break;
                    case 504:
                        requestListener.onStatus("ERROR", AppConfig.ERROR504);
                        break;
                    case 500:
                        requestListener.onStatus("ERROR", AppConfig.ERROR500);
                        break;
                    default:
                        requestListener.onStatus("ERROR", AppConfig.ERROR);
                        break;
                }

                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Send this to crashanalytics

        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    /**
     * {@link Request} success response callback
     *
     * @param sResponse String Response
     */
    @Override
    public void onResponse(final String sResponse) {
        try {
            // Parsing runs before the empty checks, so "" and "[]" throw and report "ERROR"
            // instead of "ELSE".
            JSONObject response = new JSONObject(sResponse);
            if (sResponse.equals("null") || sResponse.equals("") || sResponse.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                String statuscode = response.getString("statuscode");
                String status = response.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, status);
                } else {
                    // Unknown status codes are still passed on as the key, with a fixed message
                    // instead of the server text.
                    requestListener.onStatus(statuscode, "Server not Responding!");
                }
            }

        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + sResponse));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + sResponse);
        }
    }
}
