/*
 * Sends a request with a parameter map through the shared Volley queue and passes the statuscode
 * and status of the JSON reply to a RequestListener. getInstance returns one shared instance.
 * serverRequest stores the listener and a summary of the URL and keys, then queues the request.
 * Volley calls onResponse or onErrorResponse back on this object, and both error paths record to
 * Crashlytics with the summary.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

public class KycUpdateRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = KycUpdateRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static SessionManager session;
    public RequestListener requestListener;
    public Context mContext;
    public static KycUpdateRequest mInstance;
    public String paramsval="blank";

    public KycUpdateRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and the session, and the first context is kept from
     * then on.
     */
    public static KycUpdateRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new KycUpdateRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {

        // A single listener is held, so a later call redirects the reply of any earlier request
        // still in flight.
        requestListener = listener;

        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());

        // Only the key set goes into the summary. For example, URL U with keys name and id gives
        // "U[name, id]", with the order taken from the map.
        paramsval=url.toString() + params.keySet().toString();

        // The timeout is 300000 ms with one retry. Multiplier 1 doubles the timeout for the retry,
        // to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {
            // Errors with a network response but no body reach only the crash report.
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.data != null) {

                    // Any code that is not listed, such as 502, gets the generic AppConfig.ERROR.
                    switch (volleyError.networkResponse.statusCode) {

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
                            break;

                    }

                    if (AppConfig.LOG)
                        Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            // Reached if a listener call above throws, and then the listener hears "ERROR" once
            // more.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+volleyError.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // Parsing precedes the text checks, so a body that is not a JSON object lands in the
            // catch block.
            JSONObject jObjectFirst = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String Status = jObjectFirst.getString("statuscode");
                String StatusMessage = jObjectFirst.getString("status");
                // Success is reported under the tag "UPDATE". For example,
                // {"statuscode":"SUCCESS","status":"Saved"} gives onStatus("UPDATE", "Saved").
                if (Status.equals("SUCCESS")) {
                    requestListener.onStatus("UPDATE", StatusMessage);
                } else if (Status.equals("FAILED")) {
                    requestListener.onStatus(Status, StatusMessage);
                } else {
                    // An unrecognised code becomes the tag, and the server's text is replaced with
                    // a fixed message.
                    requestListener.onStatus(Status, "Server not Responding!");
                }
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");

            }
        } catch (Exception e) {

            // A missing statuscode or status key also ends here, and the report carries the raw
            // response body.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());

            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
