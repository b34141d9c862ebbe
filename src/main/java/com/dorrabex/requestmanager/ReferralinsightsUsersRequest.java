/*
 * Requests the list of referral sign-ups through the shared Volley queue and reports the result to
 * a RequestListener as a status code and message. The request is created with this object as both
 * its success and its error callback. onResponse and onErrorResponse therefore report to whichever
 * listener the latest serverRequest stored. On SUCCESS the rows become ReferClick objects in a
 * static list before the listener is called. Every failure becomes "ERROR" and goes to
 * Crashlytics, labelled with paramsval.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.ReferClick;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton for the users who signed up through the referral link; stores them in
 * Constant.REFER_CLICK and signals "REF_USERS".
 */
public class ReferralinsightsUsersRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = ReferralinsightsUsersRequest.class.getSimpleName();
    /**
     * Created by the first getInstance call and kept for good; all callers share it and its
     * fields.
     */
    public static ReferralinsightsUsersRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;
    /**
     * A new list on every reply; after SUCCESS it is the object held in Constant.REFER_CLICK.
     */
    public List<ReferClick> referclick;
    /**
     * "blank" until serverRequest first runs; afterwards it holds the latest URL followed by its
     * parameter names.
     */
    public String paramsval = "blank";

    public ReferralinsightsUsersRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * The first caller's context is the one kept; later contexts change nothing.
     */
    public static ReferralinsightsUsersRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ReferralinsightsUsersRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        // Passing this rather than per-call callbacks means each reply reads the requestListener
        // field as it stands when the reply arrives.
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        paramsval = url + params.keySet().toString();

        // Five minutes per attempt. Volley's default single retry with multiplier 1 doubles this
        // to ten minutes for the second try.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only HTTP errors that carry a body are mapped to a status message; timeouts and lost
        // connections get the generic error.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = networkResponse.statusCode;
                // For example a 504 carrying a body maps to AppConfig.ERROR504, while a 400 maps
                // to the generic AppConfig.ERROR.
                if (statusCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (statusCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (statusCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (statusCode == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            // Reached when a listener call above throws; the listener is then called again with
            // the generic error.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Recorded for every error, after whichever listener call ran.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Fresh list, so a parse failure part way through leaves the published list untouched.
            referclick = new ArrayList<ReferClick>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // The raw body is the message here, so the listener itself receives "null", "" or
                // "[]".
                requestListener.onStatus("ELSE", response);
            } else {
                JSONObject jsonObj = new JSONObject(response);
                // A reply without statuscode or status throws and is reported as "ERROR".
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // A missing "data" key is treated as an empty list.
                    String data = "[]";
                    if (jsonObj.has("data")) {
                        data = jsonObj.getString("data");
                    }
                    JSONArray jsonArray = new JSONArray(data);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        ReferClick refer = new ReferClick();
                        // Keys are case-sensitive; a row lacking ClickedAt, Location or
                        // RewardValue aborts the whole list as "ERROR".
                        refer.setClickedAt(jsonObject.getString("ClickedAt"));
                        refer.setLocation(jsonObject.getString("Location"));
                        refer.setRewardValue(jsonObject.getString("RewardValue"));
                        referclick.add(refer);
                    }
                    // Shares the list with the click request; the screen shows whichever came last.
                    Constant.REFER_CLICK = referclick;
                    // The message is the server's status text, not a count of rows.
                    requestListener.onStatus("REF_USERS", status);
                } else {
                    // Non-SUCCESS codes pass through unchanged with the server's message, e.g.
                    // onStatus("FAILED", status).
                    requestListener.onStatus(statuscode, status);
                }
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Includes the full reply that failed to parse.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
