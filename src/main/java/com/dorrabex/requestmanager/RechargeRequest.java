/*
 * Sends a recharge request through the shared Volley queue and turns the JSON reply into a
 * RechargeBean for a RechargeListener. getInstance hands out one instance. serverRequest stores
 * the listener and a crash-report label on it and queues the request, and Volley then calls
 * onResponse or onErrorResponse on that same instance. Each outcome reaches onRecharge as a code,
 * a message and either the bean or null. After a parsed reply, the bean is also handed to the
 * global balance-update listener, if one is registered, together with the static session.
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
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeRequest implements Response.Listener<String>, Response.ErrorListener {
    // Log tag
    public static final String TAG = RechargeRequest.class.getSimpleName();
    /**
     * Overwritten by each serverRequest call; callbacks go to whichever listener was set last.
     */
    public RechargeListener rechargeListener;

    public Context mContext;

    // Global request queue for Volley
    public RequestQueue mRequestQueue;

    public static RechargeRequest mInstance;
    public static SessionManager session;
    public String paramsval = "blank";
    /**
     * Replaced by a new bean on each parsed reply and kept afterwards, so it holds the latest
     * recharge result.
     */
    public RechargeBean bean;

    public RechargeRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates singleton class instance
     * @param context
     * @return RechargeRequest
     */
    public static RechargeRequest getInstance(Context context){
        if (mInstance == null) {
            mInstance = new RechargeRequest(context);
            // Only the first call builds the instance and the session; the context passed in later
            // calls is not used.
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Get json from server
     * @param rechargeListener
     * @param url
     * @param params
     */
    public void serverRequest(RechargeListener rechargeListener, String url, final Map<String, String> params) {
        this.rechargeListener = rechargeListener;
        // Creating the String request
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);

        // getting params from the activity to check the params are received or not
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }

        // Crash-report label: the url plus the parameter names, without their values.
        paramsval=url.toString() + params.keySet().toString();
        // Setting retry policy to the request (no retries)
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        // Adding request the request queue
        mRequestQueue.add(stringRequest);
    }

    /**
     * handles errors
     * @param error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // With no HTTP response, such as a timeout, the listener gets the generic error.
            if (response != null && response.data != null) {
                // The HTTP status picks the message: 404, 500, 503 and 504 have their own
                // AppConfig texts, and every other status gets AppConfig.ERROR. The bean is always
                // null.
                switch (response.statusCode) {
                    case 404:
                        rechargeListener.onRecharge("ERROR", AppConfig.ERROR404, null);
                        break;
                    case 500:
                        rechargeListener.onRecharge("ERROR", AppConfig.ERROR500, null);
                        break;
                    case 503:
                        rechargeListener.onRecharge("ERROR", AppConfig.ERROR503, null);
                        break;
                    case 504:
                        rechargeListener.onRecharge("ERROR", AppConfig.ERROR504, null);
                        break;
                    default:
                        rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);

                }
                // Log error
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
            }
        }catch (Exception e){
            e.printStackTrace();
            rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
        }
        // This is outside the try, so every error path records a crash report with the label and
        // the error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+ error.toString()));
    }

    /**
     * handles response
     * @param response
     */
    @Override
    public void onResponse(String response) {
        try {
            // These three bodies count as no reply and give ELSE with a null bean, without
            // parsing.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                rechargeListener.onRecharge("ELSE", "Server not Responding!", null);
            }
            else {
                StringBuffer sb = new StringBuffer();
                // Wrapping the body in brackets lets a single JSON object be read as an array of
                // one. For example, the body {"reqid":"7",...} becomes [{"reqid":"7",...}], whose
                // length is 1, so the loop fills the bean once.
                sb = sb.append("[" + response + "]");
                JSONArray jsonArray = new JSONArray(sb.toString());
                bean = new RechargeBean();
                // Every pass writes to the same bean, so with several elements the last one's
                // fields would win. All seven keys must be present; a missing key throws and the
                // reply becomes ERROR.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    bean.setReqid(jsonObj.getString("reqid"));
                    bean.setStatus(jsonObj.getString("status"));
                    bean.setRemark(jsonObj.getString("remark"));
                    bean.setBalance(jsonObj.getString("balance"));
                    bean.setMn(jsonObj.getString("mn"));
                    bean.setField1(jsonObj.getString("field1"));
                    bean.setEc(jsonObj.getString("ec"));
                }
                // The listener gets RECHARGE, with the reply's status as the message, before the
                // balance listener is told. The balance listener is reached only if that call did
                // not throw.
                rechargeListener.onRecharge("RECHARGE", bean.getStatus(), bean);
                if (AppConfig.BALUPDATELISTENER != null) {
                    AppConfig.BALUPDATELISTENER.onUpdate(session, bean, "1", "2");
                }
            }
        } catch (Exception ex) {
            // Parse failures and exceptions thrown by either listener end here, with a null bean
            // and a crash report.
            rechargeListener.onRecharge("ERROR", "Something wrong happening!!", null);
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+response));
            if (AppConfig.LOG) {
                Log.e(TAG, ex.toString());
            }
        }

        // Log response
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
