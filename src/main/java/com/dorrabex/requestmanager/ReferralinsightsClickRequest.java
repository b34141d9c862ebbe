/*
 * Fetches a list of referral-link clicks through the shared Volley queue and publishes it in the
 * static Constant.REFER_CLICK before it signals a RequestListener. getInstance gives one instance.
 * serverRequest records the listener and a crash-report label and queues the request, and Volley
 * then calls onResponse or onErrorResponse on that instance. A SUCCESS reply becomes REF_COUNT,
 * other server codes pass through with their status text, and parse errors or network failures
 * become ERROR.
 */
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
import com.dorrabex.model.ReferClick;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralinsightsClickRequest implements Response.Listener<String>, Response.ErrorListener {
    // Log tag
    public static final String TAG = ReferralinsightsClickRequest.class.getSimpleName();
    /**
     * Replaced by every serverRequest call; replies go to the listener set last.
     */
    public RequestListener requestListener;
    public Context mContext;

    // Global request queue for Volley
    public RequestQueue mRequestQueue;

    public static ReferralinsightsClickRequest mInstance;
    public static SessionManager session;
    public String paramsval = "blank";
    /**
     * Rebuilt as a new list at the start of every reply, so a list already published in Constant
     * is never changed in place.
     */
    public List<ReferClick> referclick;

    public ReferralinsightsClickRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates singleton class instance
     * @param context
     * @return ReferralinsightsClickRequest
     */
    public static ReferralinsightsClickRequest getInstance(Context context){
        if (mInstance == null) {
            mInstance = new ReferralinsightsClickRequest(context);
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
        this.requestListener = requestListener;
        // Creating the String request
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);
        // getting params from the activity to check the params are received or not
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }

        // Crash-report label: the url followed by the parameter names, without their values.
        paramsval=url.toString() + params.keySet().toString();
        // Setting retry policy to the request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request the request queue
        mRequestQueue.add(stringRequest);
    }

    /**
     * handles errors
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Every network or HTTP error gets this same connection message, whatever the status code.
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
            referclick = new ArrayList<ReferClick>();
            JSONObject jsonObj = new JSONObject(response);
            // For these bodies, the listener's message is the raw body itself.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", response);
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+ response));
            }
            else {
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // A SUCCESS reply without data is read as an empty array, so the listener
                    // still gets REF_COUNT and the published list is empty.
                    String data="[]";

                    if (jsonObj.has("data"))  {
                        data = jsonObj.getString("data");
                    }

                    JSONArray jsonArray1 = new JSONArray(data);
                    // Each element must have ClickedAt and Location; for example, data
                    // [{"ClickedAt":"a","Location":"b"}] yields one ReferClick. A missing key
                    // throws before the list is published, so Constant keeps its old list and the
                    // listener gets ERROR.
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(j);
                        ReferClick refer = new ReferClick();
                        refer.setClickedAt((jsonObject.getString("ClickedAt")));
                        refer.setLocation((jsonObject.getString("Location")));
                        referclick.add(refer);

                    }
                    // Published before the listener is called, so the REF_COUNT handler can read
                    // the new list.
                    Constant.REFER_CLICK=referclick;
                    requestListener.onStatus("REF_COUNT", status);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, status);
                } else {
                    requestListener.onStatus(statuscode, status);
                }
            }
        } catch (Exception ex) {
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
