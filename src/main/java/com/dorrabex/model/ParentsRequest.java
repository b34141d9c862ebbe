/*
 * Sends one request through the app-wide Volley queue and turns a JSON array reply into
 * ParentsBean objects. serverRequest stores the caller's listener and a crash-report key, then
 * queues the request; Volley later calls onResponse or onErrorResponse, which report through that
 * stored listener. getInstance keeps one shared instance, so the listener, paramsval and listview
 * are shared by every caller, and replies are delivered only after serverRequest has set the
 * listener.
 */
package com.dorrabex.model;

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
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the users above this one ("/getparents", a JSON array of {name, username}) into
 * Constant.PARENTSBEAN and reports "PARENTS"; the caller then reads the names through Common.
 */
public class ParentsRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context mContext;
    /**
     * The app-wide queue from CustomVolleyRequestQueue, fetched once when this object is built.
     */
    public RequestQueue mRequestQueue;
    public static ParentsRequest mInstance;
    public RequestListener requestListener;

    public static final String TAG = ParentsRequest.class.getSimpleName();

    /**
     * Assigned only when getInstance creates the instance; an object built with the constructor
     * alone leaves it unset.
     */
    public static SessionManager session;

    /**
     * Crash-report key for the latest request: the URL followed by the parameter names only, e.g.
     * keys a and b give url + "[a, b]", so parameter values are not recorded. It reads "blank"
     * until serverRequest first runs.
     */
    public String paramsval = "blank";

    public List<ParentsBean> listview;

    public ParentsRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Only the first context passed is kept; later calls return the same instance.
     */
    public static ParentsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ParentsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
        // A single listener field is shared, so the newest caller receives the reply.
        this.requestListener = requestListener;
        CustomStringVolleyRequest customVollyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString() + params.keySet().toString();
        // 300000 ms per attempt; with Volley's default of one retry and backoff multiplier 1, a
        // timed-out attempt is retried once with the timeout grown to 600000 ms.
        customVollyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customVollyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // Errors without a network response (timeouts, no connection) reach no callback.
            if (response != null && response.data != null) {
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
                if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached if reading the error or a listener callback throws; the listener then gets
            // the generic error, possibly after it already received one.
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs for every error, including those that reached no callback, tagged with paramsval.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list on each reply; an empty reply clears Constant.PARENTSBEAN and still
            // reports "PARENTS".
            listview = new ArrayList<>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Text that is not a JSON array throws here and goes to the catch, leaving
                // Constant.PARENTSBEAN unchanged.
                JSONArray mainnode = new JSONArray(response);
                for (int i = 0; i < mainnode.length(); i++) {
                    JSONObject jsonobject = mainnode.getJSONObject(i);
                    ParentsBean parent = new ParentsBean();
                    // getString throws when name or username is missing, so one bad row fails the
                    // whole reply instead of being skipped.
                    parent.setName(jsonobject.getString("name"));
                    parent.setUsername(jsonobject.getString("username"));
                    listview.add(parent);
                }
            }
            // Published before the listener is told, so a handler of "PARENTS" sees the new list.
            Constant.PARENTSBEAN = listview;
            requestListener.onStatus("PARENTS", "Load");
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
    }
}
