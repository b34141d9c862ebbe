/*
 * Callers take the shared instance, call serverRequest with a listener, URL and form parameters,
 * and Volley later answers on onResponse or onErrorResponse. Each path ends in a listener.onStatus
 * call tagged "BILL", "ELSE" or "ERROR". The parsed bill is published through the static Constant
 * lists before that call, so the callback reads the lists rather than receiving them. The
 * listener, the request label and the lists are fields of the one instance, so each serverRequest
 * replaces what the previous one left.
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
import com.dorrabex.model.AddInfo;
import com.dorrabex.model.ViewBillBean;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton for fetching a bill before paying it. The reply is one object whose "status" is "true"
 * or "false"; it goes to Constant.BILL (the raw reply kept as the bean's response, to be sent back
 * with the payment) and its "addinfo" lines to Constant.ADDINFO. The listener gets "BILL" with that
 * status as the message.
 */
public class ViewBillRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = ViewBillRequest.class.getSimpleName();
    /**
     * Created once by getInstance and reused for the life of the process, whatever context later
     * calls pass.
     */
    public static ViewBillRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;
    public List<ViewBillBean> listview;
    public List<AddInfo> addinfo;
    /**
     * Holds the URL plus the parameter key names, not their values, of the latest request, and is
     * used only to label Crashlytics reports; it reads "blank" until the first request.
     */
    public String paramsval = "blank";

    public ViewBillRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the session, so the context passed first is the
     * one kept.
     */
    public static ViewBillRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ViewBillRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * The listener is stored on the shared instance, so replies to any request still pending go to
     * whichever listener was passed last.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        // The instance is both the success and the error listener, so results come back to
        // onResponse and onErrorResponse below.
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        // For a URL u and params {mobile, pin} this gives "u[mobile, pin]", the label the error
        // reports carry.
        paramsval = url + params.keySet().toString();

        // Each attempt may wait 300000 ms, that is five minutes, before Volley retries with its
        // default retry count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // HTTP errors that carry a body are mapped to a message; timeouts and lost
        // connections get the generic error.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // A response without a body is handled like no response at all and falls to the
            // generic message below.
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = networkResponse.statusCode;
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
            // Any failure while mapping, such as the listener itself throwing, still ends in a
            // generic error call.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Every network error is reported to Crashlytics, including those already mapped to a
        // status-specific message.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // New lists are built on each reply; they reach Constant only after a full parse, so a
            // failed parse leaves Constant.BILL and Constant.ADDINFO holding the previous bill.
            listview = new ArrayList<>();
            addinfo = new ArrayList<>();
            // A null response string throws here and ends in the catch as "ERROR".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                JSONObject jsonObj = new JSONObject(response);
                // getString throws when a key is missing, so "status" and "statusMessage" must be
                // present even when the lookup failed; any missing key aborts to the catch.
                String status = jsonObj.getString("status");
                ViewBillBean bean = new ViewBillBean();
                bean.setResponse(response);
                bean.setStatusMessage(jsonObj.getString("statusMessage"));
                // Any status other than "true" leaves the bean with only the raw response and
                // statusMessage set.
                if (status.equals("true")) {
                    bean.setCustomername(jsonObj.getString("customername"));
                    bean.setBillnumber(jsonObj.getString("billnumber"));
                    bean.setBillAmount(jsonObj.getString("billAmount"));
                    bean.setBilldate(jsonObj.getString("billdate"));
                    bean.setBillperiod(jsonObj.getString("billperiod"));
                    bean.setDueDate(jsonObj.getString("dueDate"));
                    bean.setMaxBillAmount(jsonObj.getString("maxBillAmount"));
                    bean.setAcceptPartPay(jsonObj.getString("acceptPartPay"));
                    // Extra bill lines are optional.
                    if (jsonObj.has("addinfo")) {
                        // getString returns an array value as its JSON text, so "addinfo" parses
                        // whether the server sends an array or a string holding one; for example
                        // [{"name":"Units","value":"120"}] yields one AddInfo.
                        JSONArray jsonArray = new JSONArray(jsonObj.getString("addinfo"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AddInfo info = new AddInfo();
                            info.setName(jsonObject.getString("name"));
                            info.setValue(jsonObject.getString("value"));
                            addinfo.add(info);
                        }
                    }
                }
                listview.add(bean);
                // Both lists are replaced before the listener is told; on "false" the screen shows
                // the first bill's statusMessage.
                Constant.BILL = listview;
                Constant.ADDINFO = addinfo;
                // The raw status string is passed through unchanged, so the listener decides what
                // "true" and "false" mean.
                requestListener.onStatus("BILL", status);
            }
        } catch (Exception e) {
            // Constant lists keep their earlier contents here, and the raw reply goes to
            // Crashlytics with the request label.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        // This logging runs on every path, after the listener has already been called.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
