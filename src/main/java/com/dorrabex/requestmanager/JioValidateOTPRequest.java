/*
 * Sends a request with a parameter map through the shared Volley queue and turns the statuscode of
 * the JSON reply into a short tag for a RequestListener. getInstance returns one shared instance.
 * serverRequest stores the listener and a summary of the URL and keys before queueing. Volley then
 * calls onResponse or onErrorResponse on this object. Error replies and unparsable bodies are
 * recorded to Crashlytics with the summary.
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

public class JioValidateOTPRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = JioValidateOTPRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static SessionManager session;
    public RequestListener requestListener;
    public Context mContext;
    public static JioValidateOTPRequest mInstance;
    public String paramsval="blank";

    public JioValidateOTPRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the session. Contexts passed later are ignored.
     */
    public static JioValidateOTPRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new JioValidateOTPRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        // This is replaced on every call. Overlapping requests therefore all report to the
        // listener from the most recent call.
        requestListener = listener;
        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());

        // Holds the keys but not the parameter values. For example, "U[amount, mobile]" for URL U.
        paramsval=url.toString() + params.keySet().toString();

        // The timeout is 300000 ms with one retry at multiplier 1, so Volley lets the retry run
        // for up to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            // With no network response or body, the listener receives the generic error.
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.data != null) {

                    // For example, a 401 reply matches no case and gets AppConfig.ERROR.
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
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            // A listener that throws above brings control here, and it is then notified a second
            // time.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+volleyError.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // Parsing runs before the text checks, so a body that is not a JSON object goes to the
            // catch block.
            JSONObject jObjectFirst = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String Status = jObjectFirst.getString("statuscode");
                String StatusMessage = jObjectFirst.getString("status");
                // SUCCESS and FAILED are shortened to the tags "S" and "F". For example,
                // {"statuscode":"SUCCESS","status":"Verified"} gives onStatus("S", "Verified").
                if (Status.equals("SUCCESS")) {
                    requestListener.onStatus("S", StatusMessage);
                } else if (Status.equals("FAILED")) {
                    requestListener.onStatus("F", StatusMessage);
                } else {
                    // Other codes become the tag, with a fixed message in place of the server's
                    // status text.
                    requestListener.onStatus(Status, "Server not Responding!");
                }
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");

            }
        } catch (Exception e) {

            // A missing statuscode or status key ends here too, and the listener gets fixed text
            // rather than the exception.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
