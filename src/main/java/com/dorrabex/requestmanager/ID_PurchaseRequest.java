/*
 * Sends a request with a parameter map through the shared Volley queue and passes the statuscode
 * and status of the JSON reply to a RequestListener. getInstance keeps one shared instance.
 * serverRequest stores the listener and a summary of the URL and parameter keys, then queues the
 * request. Volley calls onResponse or onErrorResponse back on the same object, and errors or
 * unparsable replies are recorded to Crashlytics together with that summary.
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

public class ID_PurchaseRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = ID_PurchaseRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static SessionManager session;
    public RequestListener requestListener;
    public Context mContext;
    public static ID_PurchaseRequest mInstance;
    public String paramsval="blank";

    public ID_PurchaseRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and the session. Later calls return it unchanged,
     * whatever context they pass.
     */
    public static ID_PurchaseRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ID_PurchaseRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        // A later call overwrites this field, so the reply to an earlier request that is still
        // outstanding goes to the newer listener.
        requestListener = listener;

        // The summary keeps only the parameter keys, not their values. It prefixes each
        // Crashlytics report from this class.
        paramsval=url.toString() + params.keySet().toString();

        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        // The timeout is 300000 ms with one retry. Because the multiplier is 1, Volley doubles the
        // timeout for the retry, to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {
            // An error with no response or no body reports the generic error to the listener.
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.data != null) {

                    // A 502 reply, for example, is not listed and gets the generic AppConfig.ERROR
                    // message.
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
            // This is reached if a listener call above throws, and then the listener is called a
            // second time with the generic error.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+volleyError.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // Parsing happens before the text checks, so a body that is not a JSON object goes to
            // the catch block.
            JSONObject jObjectFirst = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String Status = jObjectFirst.getString("statuscode");
                String StatusMessage = jObjectFirst.getString("status");
                // Success is reported under the tag "IDP". For example,
                // {"statuscode":"SUCCESS","status":"Done"} gives onStatus("IDP", "Done"). FAILED
                // passes the code through as the tag.
                if (Status.equals("SUCCESS")) {
                    requestListener.onStatus("IDP", StatusMessage);
                } else if (Status.equals("FAILED")) {
                    requestListener.onStatus(Status, StatusMessage);
                } else {
                    // Any other code becomes the tag, and the whole raw body is passed as the
                    // message.
                    requestListener.onStatus(Status, response);
                }
            } else {
                requestListener.onStatus("ELSE", response);

            }
        } catch (Exception e) {

            // The message is the exception's own text. A missing statuscode or status key also
            // ends here.
            requestListener.onStatus("ERROR", e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if(AppConfig.LOG)Log.e(TAG,e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
