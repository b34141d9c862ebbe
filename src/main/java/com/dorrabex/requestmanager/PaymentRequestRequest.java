/*
 * Sends a payment request once and turns the server's JSON reply into a status for the caller
 * through RequestListener.onStatus. The caller takes the shared instance from getInstance and
 * calls serverRequest, which stores the listener and a crash-report tag before queueing.
 * onResponse reads statuscode and status from a JSON object: SUCCESS becomes "PAY" with the
 * server's message, FAILED is passed through unchanged, and any other code comes with a fixed
 * text. Network errors are mapped by HTTP status code to AppConfig messages and recorded in
 * Crashlytics.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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
 * The type ServerRequest Manager.
 */
public class PaymentRequestRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context mContext;
    public RequestQueue mRequestQueue;
    public static PaymentRequestRequest mInstance;
    public RequestListener requestListener;

    public static final String TAG = PaymentRequestRequest.class.getSimpleName();
    public static SessionManager session;
    /**
     * Holds "blank" until serverRequest first runs, and after that the URL and parameter names of
     * the latest request.
     */
    public String paramsval="blank";

    public PaymentRequestRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }
  
    /**
     * Built once from the first context; later calls return the same object and their context is
     * not used.
     */
    public static PaymentRequestRequest getInstance(Context context)
    {
        if(mInstance == null)
        {
            mInstance = new PaymentRequestRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params)
    {
        // Replaced on every call, so overlapping payment requests report to the listener passed
        // last.
        this.requestListener = requestListener;
        CustomStringVolleyRequest customVollyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        // Only the URL and parameter names are kept; for example, {amount=10, mode=cash} gives the
        // URL followed by "[amount, mode]", so the values stay out of crash reports.
        paramsval=url.toString() + params.keySet().toString();
        // A 300000 ms timeout with no retries, so the POST is sent only once.
        customVollyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customVollyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {


        try
        {
            NetworkResponse response = error.networkResponse;
            // Without a network response, such as on a timeout, the listener gets a generic error.
            if (response != null) {
                // A response with null data sends no status to the listener; only the Crashlytics
                // record below runs.
                if (response.data != null) {

                    // Codes 404, 500, 503 and 504 each get their own message; any other code, such
                    // as 400, gets AppConfig.ERROR.
                    if (response.statusCode == 404) {
                        requestListener.onStatus("ERROR", AppConfig.ERROR404);
                    } else if (response.statusCode == 500) {
                        requestListener.onStatus("ERROR", AppConfig.ERROR500);
                    } else if (response.statusCode == 503) {
                        requestListener.onStatus("ERROR", AppConfig.ERROR503);
                    } else if (response.statusCode == 504) {
                        requestListener.onStatus("ERROR", AppConfig.ERROR504);
                    } else {
                        requestListener.onStatus("ERROR", AppConfig.ERROR);
                    }
                    if (AppConfig.LOG) {
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                    }
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Recorded for every error, after the listener has been given its status.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // These bodies are reported as "ELSE" without any parsing; a null body throws in
            // equals and reaches the catch.
            if(response.equals("null")||response.equals("")||response.equals("[]"))
            {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
            else
            {
                JSONObject mainnode = new JSONObject(response);
                String statuscode,status;

                // Both keys are required; if one is missing, getString throws and the caller gets
                // the generic error from the catch.
                statuscode=mainnode.getString("statuscode");
                status=mainnode.getString("status");

                // The match is exact and case-sensitive, so "success" falls to the last branch.
                // For example, {"statuscode":"SUCCESS","status":"Done"} gives
                // onStatus("PAY","Done").
                if(statuscode.equals("SUCCESS"))
                {
                    requestListener.onStatus("PAY", status);
                }
                else if(statuscode.equals("FAILED"))
                {
                    // Here the first argument is the literal "FAILED", and the message is the
                    // server's own text.
                    requestListener.onStatus(statuscode, status);
                }
                else
                {
                    // Any other code, such as "PENDING", is passed as the first argument, but its
                    // message is replaced by the fixed text.
                    requestListener.onStatus(statuscode, "Server not Responding!");
                }

            }
        }
        catch (Exception e)
        {
            // A fixed message goes to the caller, and the raw body is recorded with the request
            // tag.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);


    }

}
