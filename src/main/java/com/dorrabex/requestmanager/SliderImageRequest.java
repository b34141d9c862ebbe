/*
 * Downloads the main set of slider banners into the static Constant.BANNER list. getInstance
 * provides one shared object with a SessionManager. serverRequest queues a string request whose
 * callbacks return to it. onResponse turns a JSON array into BannerModel items with the files
 * domain prefixed to each URL. It publishes the list and signals "899", while failures become
 * error statuses and Crashlytics records.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.BannerModel;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles both callbacks for its own requests, so each result lands on the shared instance.
 */
public class SliderImageRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = SliderImageRequest.class.getSimpleName();
    public static SliderImageRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    /**
     * Set anew by each serverRequest; overlapping calls report to whichever listener was set last.
     */
    public RequestListener requestListener;
    public List<BannerModel> listview;
    /**
     * Static and set only in getInstance, which must have been called before a response arrives.
     */
    public static SessionManager session;
   public String paramsval="blank";

    public SliderImageRequest(Context context) {
        mContext = context;
        // Gets the shared Volley queue; the session is created by getInstance, not by this
        // constructor.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public static SliderImageRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SliderImageRequest(context);
            session= new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener listener, final String URL, final Map<String, String> params) {
        requestListener = listener;
        CustomStringVolleyRequest stringRequest = new CustomStringVolleyRequest(URL, params,
                this, this);

        if (AppConfig.LOG) Log.e(TAG, URL.toString() + params.toString());
        // Parameter values are left out of crash reports; for example, {id=7} is recorded as
        // "[id]".
        paramsval=URL.toString() + params.keySet().toString();

        int socketTimeout = 300000; // 5 minutes
        // A single retry. Multiplier 1.0 doubles the timeout, giving 300000 ms and then 600000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        mRequestQueue.add(stringRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // Failures without a network response, such as timeouts, get the generic error.
            if (response != null && response.data != null) {
                // 404, 500, 503 and 504 each have their own message, and every other status code
                // gets the generic message.
                switch (response.statusCode) {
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
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Recorded whichever branch ran, with the request string prefixed.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // Built fresh for each response, so a list that was already published is not extended.
            listview = new ArrayList<>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // A body that is not a JSON array throws into the catch block.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    BannerModel jsoncontent = new BannerModel();
                    jsoncontent.setPosition(jsonObject.getString("position"));
                    // The domain and the path are joined as they are; for example, uploads/a.png
                    // is appended directly after the filesdomain() string.
                    jsoncontent.setBannerurl(session.filesdomain() + jsonObject.getString("bannerurl"));
                    listview.add(jsoncontent);
                }
                // Stored before the listener is told, so it can read Constant.BANNER straight
                // away.
                Constant.BANNER = listview;
                // "899" is the same code SliderImage3Request sends.
                requestListener.onStatus("899", "Load");
            } else
                Constant.BANNER = listview;
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Crashlytics receives the raw body with the request string in front.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
    }
}
