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

/**
 * Singleton helper that passes the raw server response to the caller unparsed.
 */
public class CashfreeRequest implements Response.Listener<String>, Response.ErrorListener {
    // Used For Debugging
    public static final String TAG = CashfreeRequest.class.getSimpleName();

    // Represents a request queue used for handling network requests.
    public RequestQueue mRequestQueue;

    // Stores the application context
    public Context mContext;

    //    Custom listener for returning status of the request
    public RequestListener requestListener;


    // Single Instance of the CashfreeRequest class
    public static CashfreeRequest mInstance;

    //    Session manager class object
    public static SessionManager session;

    public String paramsval = "blank";

    /**
     * Constructor to create an instance of {@link CashfreeRequest}
     *
     * @param context java.content.Context reference
     */
    public CashfreeRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Static method to return a singleton instance of {@link CashfreeRequest}
     *
     * @param context java.content.Context reference
     * @return CashfreeRequest class instance
     */
    public static CashfreeRequest getInstance(Context context) {
        // Only the first context is stored; later contexts are ignored.
        if (mInstance == null) {
            mInstance = new CashfreeRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Method to perform CashfreeRequest
     *
     * @param RequestListener Your custom listener
     * @param url             Request url
     * @param params          Request params to be sent during the request
     */
    public void serverRequest(RequestListener RequestListener, final String url, final Map<String, String> params) {

        // Replaced on each call, so overlapping requests deliver every result to the most recent
        // listener.
        this.requestListener = RequestListener;
        Request<String> strReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString() + params.keySet().toString();
        // Five minute timeout with one retry at the same timeout.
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
            // Errors without a network response, such as timeouts or no connectivity, skip this
            // block and the listener gets the generic message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                switch (error.networkResponse.statusCode) {
                    // Known HTTP codes map to their own messages; any other code uses the generic
                    // one.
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
            // Empty-looking bodies are tested as plain strings because this class never parses
            // JSON.
            if (sResponse.equals("null") || sResponse.equals("") || sResponse.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                // The whole body is handed over as the message so the caller can parse it.
                requestListener.onStatus("CASHFREE", sResponse);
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
