/*
 * Sends a request and turns the server's JSON status into one of two listener outcomes: "MOVE"
 * with the server's message on SUCCESS, or "101" for every kind of failure. getInstance returns
 * one shared instance. serverRequest stores the listener and queues the request, and Volley calls
 * back onResponse or onErrorResponse.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class MoveRequest implements Response.Listener<String>, Response.ErrorListener {
    // Log tag
    public static final String TAG = "MoveRequest";

    public static MoveRequest mInstance;

    public static SessionManager session;

    public RequestQueue mRequestQueue;

    public Context mContext;

    public RequestListener requestListener;

    public MoveRequest(Context context) {
        this.mContext = context;
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
    }

    public static MoveRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MoveRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {

        // The field is shared, so a reply is reported to the most recently passed listener.
        this.requestListener = requestListener;

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());


        // Allows up to 300000 ms per attempt, with the timeout kept constant across retries.
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        mRequestQueue.add(customStringVolleyRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any network failure gets the same fixed connection message, and the error is only
        // logged.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {


        try {
            // The emptiness check comes before parsing here, so "null", "" and "[]" give "101"
            // with "Server not Responding!" instead of a parse error.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                requestListener.onStatus("101", "Server not Responding!");
            } else {
                JSONObject obj = new JSONObject(response);


                String statuscode = obj.getString("statuscode");
                String statusmessage = obj.getString("status");

                // Only SUCCESS yields "MOVE"; every other statuscode, FAILED included, becomes
                // "101" carrying the server's status text.
                if (statuscode.equals("SUCCESS")) {

                    requestListener.onStatus("MOVE", statusmessage);

                } else {

                    requestListener.onStatus("101", statusmessage);
                }

            }
        } catch (Exception e) {
            // Parse failures and missing keys also come out as "101", so the listener can tell the
            // three failure cases apart only by their message text.
            requestListener.onStatus("101", "Something wrong happening!!");
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
