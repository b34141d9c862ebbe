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
 * Volley request handler that asks the server for an order id and maps the JSON reply onto
 * RequestListener.onStatus codes; one shared instance serves every caller.
 */
public class RazorOrderIDRequest implements Response.Listener<String>, Response.ErrorListener {
    // Log tag
    public static final String TAG = RazorOrderIDRequest.class.getSimpleName();
    public RequestListener requestListener;
    public Context mContext;

    // Global request queue for Volley
    public RequestQueue mRequestQueue;

    public static RazorOrderIDRequest mInstance;
    public static SessionManager session;

    public String paramsval = "blank";

    public RazorOrderIDRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates singleton class instance
     * @param context
     * @return RazorOrderIDRequest
     */
    public static RazorOrderIDRequest getInstance(Context context){
        // The first caller's context builds the instance and the static session; later calls
        // ignore their context argument.
        if (mInstance == null) {
            mInstance = new RazorOrderIDRequest(context);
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
        // Only the latest listener is kept, so a reply to an earlier request still in flight is
        // delivered to whoever called last.
        this.requestListener = requestListener;
        // Creating the String request
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);

        // getting params from the activity to check the params are received or not
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }

        // Kept so crash reports can show which url and parameter names produced a bad reply; a newer
        // request overwrites it.
        paramsval=url.toString() + params.keySet().toString();
        // Setting retry policy to the request (no retries)
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));

        // Adding request the request queue
        mRequestQueue.add(stringRequest);

    }

    /**
     * handles errors
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        // Log error
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+ error.toString()));
    }

    /**
     * handles response
     * @param response
     */
    @Override
    public void onResponse(String response) {
        try {
            // Parsing runs before the empty-reply check, so "", "null" or "[]" throws here and
            // reaches the catch as "ERROR", never "ELSE".
            JSONObject jsonObj = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+ response));
            }
            else {
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                // SUCCESS is reported under the code "ORDERID" with the status text; any other
                // statuscode is passed through as-is.
                if (statuscode.equals("SUCCESS")) {

                    requestListener.onStatus("ORDERID", status);
                } else if (statuscode.equals("PENDING")) {
                    requestListener.onStatus(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, status);
                } else {
                    // Unknown codes get the text appended with no separator, e.g. "x" becomes
                    // "xServer not Responding!".
                    requestListener.onStatus(statuscode, status + "Server not Responding!");

                }
            }
        } catch (Exception ex) {
            // Covers unparsable replies and missing "statuscode" or "status" keys.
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
