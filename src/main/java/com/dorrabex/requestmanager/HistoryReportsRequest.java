/*
 * Sends a request with a parameter map through the shared Volley queue and turns the JSON array
 * reply into HistoryBean rows. getInstance hands out one shared instance. serverRequest stores the
 * caller's listener and a short summary of the request, then queues it. Volley later calls
 * onResponse or onErrorResponse on this same object: the first publishes the rows in
 * Constant.HISTORY and reports "HISTORY", and the second maps the HTTP status to an AppConfig
 * message. Failures are also recorded to Crashlytics along with the summary.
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
import com.dorrabex.model.HistoryBean;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryReportsRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = HistoryReportsRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static SessionManager session;
    public List<HistoryBean> listview;
    public RequestListener requestListener;
    public Context mContext;
    public static HistoryReportsRequest mInstance;
    /**
     * Holds the URL followed by the parameter keys, without their values, as context for
     * Crashlytics reports. It reads "blank" only until the first serverRequest.
     */
    public String paramsval="blank";

    public HistoryReportsRequest(Context context) {
        this.mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the session. Later calls return that instance
     * and ignore the context they pass.
     */
    public static HistoryReportsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HistoryReportsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {

        // This is a single field, so a later call replaces it. If two requests overlap, both
        // replies are reported to the later caller's listener.
        requestListener = listener;
        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());

        // For example, a URL U with keys amount and mobile gives "U[amount, mobile]". The key
        // order follows the map's own iteration order.
        paramsval=url.toString() + params.keySet().toString();

        // The timeout is 300000 ms, with one retry and a multiplier of 1. On retry, Volley adds
        // timeout × multiplier to the timeout, so the second attempt may wait up to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        try {
            // If the error has no network response or no body (for example a timeout or no
            // connection), the generic error status is sent to the listener.
            if (volleyError.networkResponse != null) {
                if (volleyError.networkResponse.data != null) {

                    // Only 404, 500, 503 and 504 have their own messages. Any other code, such as
                    // 401 or 502, falls through to AppConfig.ERROR.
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
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Runs for every error, after the listener has been told, whichever branch was taken.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+volleyError.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            listview = new ArrayList<>();
            // The checks compare raw text. The literal string "null", an empty body or an empty
            // array all report "ELSE", and Constant.HISTORY keeps its previous value.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {


                JSONArray jArrayFirst = new JSONArray(response);
                for (int i2 = 0; i2 < jArrayFirst.length(); i2++) {
                    JSONObject jObjectFirst = jArrayFirst.getJSONObject(i2);

                    HistoryBean bean = new HistoryBean();
                    // getString throws if any of these keys is absent, and that sends the whole
                    // reply to the catch block. The rows parsed up to that point stay only in
                    // listview.
                    bean.setSummary(jObjectFirst.getString("summary"));
                    bean.setDeduction(jObjectFirst.getString("deduction"));
                    bean.setAmt(jObjectFirst.getString("amt"));
                    bean.setBalance(jObjectFirst.getString("balance"));
                    bean.setStatus(jObjectFirst.getString("status"));
                    bean.setTimestamp(jObjectFirst.getString("timestamp"));
                    bean.setIsrefundrequest(jObjectFirst.getString("isrefundrequest"));
                    bean.setIsrefundprocessed(jObjectFirst.getString("isrefundprocessed"));
                    bean.setOpname(jObjectFirst.getString("opname"));
                    bean.setMn(jObjectFirst.getString("mn"));
                    bean.setTranid(jObjectFirst.getString("tranid"));
                    bean.setOptranid(jObjectFirst.getString("optranid"));
                    bean.setEnablecomplaint(jObjectFirst.getString("enablecomplaint"));
                    bean.setServiceproviderid(jObjectFirst.getString("serviceproviderid"));
                    bean.setProvidertype(jObjectFirst.getString("providertype"));
                    listview.add(bean);
                }
                // This is assigned only after every row has parsed, so a reply that fails partway
                // never replaces the previous list.
                Constant.HISTORY = listview;
                requestListener.onStatus("HISTORY", "History Load");
            } else {
                requestListener.onStatus("ELSE", "No record found!");

            }
        } catch (Exception e) {

            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Unlike the error path, this report includes the raw response body.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if(AppConfig.LOG)Log.e(TAG,e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
