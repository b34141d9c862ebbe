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
 * Singleton helper for changing the password; it passes the server status code straight through to
 * the listener.
 */
public class ChangePasswordRequest implements Response.Listener<String>, Response.ErrorListener {
    // Used For Debugging
    public static final String TAG = ChangePasswordRequest.class.getSimpleName();

    // Represents a request queue used for handling network requests.
    public RequestQueue mRequestQueue;

    // Stores the application context
    public Context mContext;

    //    Custom listener for returning status of the request
    public RequestListener requestListener;


    // Single Instance of the ChangePasswordRequest class
    public static ChangePasswordRequest mInstance;

    //   Session manager class object
    public static SessionManager session;

    public String paramsval = "blank";

    /**
     * Constructor to create an instance of {@link ChangePasswordRequest}
     *
     * @param context java.content.Context reference
     */
    public ChangePasswordRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Static method to return a singleton instance of {@link ChangePasswordRequest}
     *
     * @param context java.content.Context reference
     * @return ChangePasswordRequest class instance
     */
    public static ChangePasswordRequest getInstance(Context context) {
        // The first context creates the instance and session; later contexts are unused.
        if (mInstance == null) {
            mInstance = new ChangePasswordRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Method to perform ChangePasswordRequest
     *
     * @param RequestListener Your custom listener
     * @param url             Request url
     * @param params          Request params to be sent during the request
     */
    public void serverRequest(RequestListener RequestListener, final String url, final Map<String, String> params) {

        // A later call replaces this listener even if an earlier request is still pending.
        this.requestListener = RequestListener;
        Request<String> strReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString() + params.keySet().toString();
        // Five minute timeout, one retry, no growth in timeout between attempts.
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
            // When there is no network response, the listener gets a generic error status and the
            // crash report is recorded.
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
            // Empty-looking bodies are caught before parsing, so they report "ELSE" instead of
            // throwing.
            if (sResponse.equals("null") || sResponse.equals("") || sResponse.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                JSONObject response = new JSONObject(sResponse);
                // Always true here because the outer branch already excluded these values.
                if (!sResponse.equals("null") && !sResponse.equals("") && !sResponse.equals("[]")) {
                    String status_code = response.getString("statuscode");
                    String msg = response.getString("status");
                    // The raw statuscode becomes the listener's status key, so callers must match
                    // the server's exact values.
                    requestListener.onStatus(status_code, msg);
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
