/*
 * Loads a list of bank accounts from a JSON array and publishes it as Constant.BANK. serverRequest
 * records the listener and a crash-report label, then queues a request whose callbacks come back
 * to this singleton. onResponse builds one BankBean per array element and replaces Constant.BANK
 * only when every element has parsed, then reports BANK. Empty markers report ELSE, while failures
 * report ERROR and send a crash report. onErrorResponse maps HTTP status codes to AppConfig
 * messages.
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
import com.dorrabex.model.BankBean;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = BankListRequest.class.getSimpleName();
    public static BankListRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;
    /**
     * Created anew on every response before any check. After an empty reply or a parse error it is
     * empty or partial, while Constant.BANK keeps the last full list.
     */
    public List<BankBean> listview;
    /**
     * URL plus parameter names of the last request, used as the crash-report label. Parameter
     * values are not included.
     */
    public String paramsval="blank";

    public BankListRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * The first call creates the instance and the session. Later calls return the same object and
     * ignore the new context.
     */
    public static BankListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BankListRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        // A later call replaces this listener, so replies to earlier requests still in flight go
        // to the newest listener.
        this.requestListener = requestListener;
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        paramsval=url+params.keySet().toString();

        // Each attempt gets a five-minute timeout, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Only HTTP errors with a body are mapped to specific messages. Other failures get the
        // generic error.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {

                // 404, 500, 503 and 504 have their own messages. Anything else, such as 502, gets
                // AppConfig.ERROR.
                int statusCode=networkResponse.statusCode;
                if(statusCode == 404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else if(statusCode == 500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }else if(statusCode == 503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else if(statusCode == 504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }else{
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                // A missing response or missing body, as with a timeout, gives the generic
                // message.
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Sent for every error, including those already reported to the listener above.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<>();
            // Only these exact strings count as no records. A body like "[ ]" parses to an empty
            // array and is reported as BANK with an empty list.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonObject = new JSONArray(response);

                for (int i = 0; i < jsonObject.length(); i++) {
                    JSONObject jsonObj = jsonObject.getJSONObject(i);
                    BankBean data = new BankBean();
                    // All ten keys are required and read as strings. A missing key on any element
                    // aborts the load, and Constant.BANK is not replaced.
                    data.setId(jsonObj.getString("id"));
                    data.setBankname(jsonObj.getString("bankname"));
                    data.setAccountname(jsonObj.getString("accountname"));
                    data.setAccountnumber(jsonObj.getString("accountnumber"));
                    data.setBranchname(jsonObj.getString("branchname"));
                    data.setIfsc(jsonObj.getString("ifsc"));
                    data.setWallettype(jsonObj.getString("wallettype"));
                    // ismain, isdmr and allowpaymentrequest stay strings, so callers compare the
                    // text themselves.
                    data.setIsmain(jsonObj.getString("ismain"));
                    data.setIsdmr(jsonObj.getString("isdmr"));
                    data.setAllowpaymentrequest(jsonObj.getString("allowpaymentrequest"));
                    listview.add(data);

                }

                // Assigned only after the whole array has parsed, so this method never leaves
                // Constant.BANK half-filled.
                Constant.BANK=listview;

                // The listener is told after Constant.BANK is set, so it can read the new list at
                // once.
                requestListener.onStatus("BANK", "Bank Load");
            } else {
                requestListener.onStatus("ELSE", "No Record Found Bank!");
            }
        } catch (Exception e) {
            // Covers JSON errors, missing keys and exceptions thrown by the listener. The crash
            // report carries the label and the raw body.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));

            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
