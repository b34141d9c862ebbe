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
 * Singleton helper that fetches an "otp" value; every failure path reports "0" under "OTP_VAL".
 */
public class CheckRoleRequest implements Response.Listener<String>, Response.ErrorListener {
    // Used For Debugging
    public static final String TAG = CheckRoleRequest.class.getSimpleName();

    // Represents a request queue used for handling network requests.
    public RequestQueue mRequestQueue;

    // Stores the application context
    public Context mContext;

    //  Custom listener for returning status of the request
    public RequestListener requestListener;


    // Single Instance of the CheckRoleRequest class
    public static CheckRoleRequest mInstance;

    //    SessionManager class object
    public static SessionManager session;

    public String paramsval = "blank";

    /**
     * Constructor to create an instance of {@link CheckRoleRequest}
     *
     * @param context java.content.Context reference
     */
    public CheckRoleRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Static method to return a singleton instance of {@link CheckRoleRequest}
     *
     * @param context java.content.Context reference
     * @return CheckRoleRequest class instance
     */
    public static CheckRoleRequest getInstance(Context context) {
        // Later calls return the instance made with the first context.
        if (mInstance == null) {
            mInstance = new CheckRoleRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Method to perform CheckRoleRequest
     *
     * @param RequestListener Your custom listener
     * @param url             Request url
     * @param params          Request params to be sent during the request
     */
    public void serverRequest(RequestListener RequestListener, final String url, final Map<String, String> params) {

        // Only the most recent caller's listener receives results.
        this.requestListener = RequestListener;
        Request<String> strReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString() + params.keySet().toString();
        // Five minute timeout with a single retry.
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
        // Network errors are not told apart from a missing otp; the caller sees "0" in both cases.
        requestListener.onStatus("OTP_VAL", "0");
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
            if (sResponse.equals("null") || sResponse.equals("") || sResponse.equals("[]")) {
                requestListener.onStatus("OTP_VAL", "0");
            } else {
                String otp;
                JSONObject response = new JSONObject(sResponse);
                // A missing "otp" key falls back to "0" instead of throwing.
                if (response.has("otp")) {
                    otp = response.getString("otp");
                } else {
                    otp = "0";
                }

                requestListener.onStatus("OTP_VAL", otp);
            }

        } catch (Exception e) {
            // Malformed JSON also yields "0", so callers cannot tell a parse failure from a
            // missing otp.
            requestListener.onStatus("OTP_VAL", "0");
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
