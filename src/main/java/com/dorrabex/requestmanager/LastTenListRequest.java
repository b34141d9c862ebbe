/*
 * Fetches a list of transaction records from the server and stores it in the shared
 * Constant.LASTTEN field. A caller gets the one shared instance from getInstance and calls
 * serverRequest; Volley then calls onResponse or onErrorResponse. onResponse parses the body into
 * LastTenBean objects. The listener receives only a status ("LAST"/"Load" or "ERROR"), never the
 * list itself.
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
import com.dorrabex.model.LastTenBean;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastTenListRequest implements Response.Listener<String>, Response.ErrorListener {
    // Log tag
    public static final String TAG = "LastTenListRequest";

    /**
     * Holds the single shared instance, which keeps the Context from the first getInstance call;
     * contexts passed later are ignored.
     */
    public static LastTenListRequest mInstance;

    public static SessionManager session;

    public RequestQueue mRequestQueue;

    public Context mContext;

    public RequestListener requestListener;

    public List<LastTenBean> listview;

    public LastTenListRequest(Context context) {
        this.mContext = context;
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(this.mContext).getRequestQueue();
    }

    public static LastTenListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LastTenListRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * The listener is kept in a field shared by every call, so a reply is reported to whichever
     * listener was passed most recently.
     */
    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {

        this.requestListener = requestListener;

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());


        // Each attempt waits up to 300000 ms (five minutes); a backoff multiplier of 1.0 keeps
        // that timeout unchanged on the retries that DEFAULT_MAX_RETRIES allows.
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        mRequestQueue.add(customStringVolleyRequest);

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Every network failure, whatever its cause or HTTP status, gets this one fixed message;
        // nothing from the VolleyError reaches the listener.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {


        try {
            listview = new ArrayList<LastTenBean>();
            // The texts "null", "" and "[]" all mean no records: an empty list is stored and the
            // listener gets the same "LAST"/"Load" as for a full result.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                Constant.LASTTEN = listview;
                requestListener.onStatus("LAST", "Load");

            } else {
                JSONArray obj = new JSONArray(response);
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject c = obj.getJSONObject(i);

                    LastTenBean lastTenBean = new LastTenBean();

                    // All twelve keys are required; one missing key makes getString throw, which
                    // drops the whole list, not just this entry.
                    lastTenBean.setProvidername(c.getString("providername"));
                    lastTenBean.setMn(c.getString("mn"));
                    lastTenBean.setAmt(c.getString("amt"));
                    lastTenBean.setDeduction(c.getString("deduction"));
                    lastTenBean.setBalance(c.getString("balance"));
                    lastTenBean.setOptranid(c.getString("optranid"));
                    lastTenBean.setStatus(c.getString("status"));
                    lastTenBean.setTimestamp(c.getString("timestamp"));
                    lastTenBean.setIsrefundrequest(c.getString("isrefundrequest"));
                    lastTenBean.setIsrefundprocessed(c.getString("isrefundprocessed"));
                    lastTenBean.setReqid(c.getString("reqid"));
                    lastTenBean.setTranid(c.getString("tranid"));

                    listview.add(lastTenBean);

                }
                // Assigned only after every entry has parsed, so a failure part way through leaves
                // Constant.LASTTEN holding its previous list.
                Constant.LASTTEN = listview;
                requestListener.onStatus("LAST", "Load");

            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);

    }
}
