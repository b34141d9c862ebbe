/*
 * Downloads the transaction history and keeps only successful recharges of the prepaid and DTH
 * types as profit rows. These rows are published in Constant.PROFIT, and the caller is told with
 * "PRO". One shared instance from getInstance holds the queue, the latest listener and the
 * crash-report tag, all set by serverRequest before Volley calls back onResponse or
 * onErrorResponse. An empty body is reported as "ELSE" with no records. HTTP errors are mapped to
 * AppConfig messages by status code, and both error paths record to Crashlytics.
 */
package com.dorrabex.requestmanager;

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
import com.dorrabex.model.profit.ProfitModel;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type ServerRequest Manager.
 */
public class ProfitRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context mContext;
    public RequestQueue mRequestQueue;
    public static ProfitRequest mInstance;
    public RequestListener requestListener;
    public static final String TAG = ProfitRequest.class.getSimpleName();

    public static SessionManager session;

    public String paramsval="blank";

    /**
     * A new list on every response; it is shared with Constant.PROFIT only when the body is
     * parsed.
     */
    public List<ProfitModel> listview;

    /**
     * Instantiates a new ServerRequest Manager.
     *
     * @param context the context
     */
    public ProfitRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Get instance server manager.
     *
     * @param context the context
     * @return the server manager
     */
    public static ProfitRequest getInstance(Context context)
    {
        // The first context builds both the instance and the static session; later contexts are
        // ignored.
        if(mInstance == null)
        {
            mInstance = new ProfitRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params)
    {
        // Overwritten on each call, so if requests overlap, the callbacks reach the listener
        // passed last.
        this.requestListener = requestListener;
        CustomStringVolleyRequest customVollyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        // The URL followed by the parameter names in the map's key order, such as "[user, from]",
        // without the values.
        paramsval=url.toString() + params.keySet().toString();
        // A 300000 ms timeout with Volley's default retry count and backoff multiplier, so a
        // timed-out request can be sent again.
        customVollyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customVollyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {


        try
        {
            NetworkResponse response = error.networkResponse;
            // With no HTTP response the listener gets the generic error.
            if (response != null) {
                // A response with null data sends no status to the listener; only the Crashlytics
                // record below runs.
                if (response.data != null) {

                    // Codes 404, 500, 503 and 504 each get their own message; any other code, such
                    // as 403, gets AppConfig.ERROR.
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
                    if (AppConfig.LOG) {
                        Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                    }
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Recorded for every error, whichever status branch ran.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            // Reset even for an empty body. Constant.PROFIT is updated only on the parsing path,
            // so an empty result leaves the old list there.
            listview = new ArrayList<>();

            // No transactions means no records: the caller gets "ELSE" and Constant.PROFIT is not
            // touched.
            if(response.equals("null")||response.equals("")||response.equals("[]"))
            {
                requestListener.onStatus("ELSE", "No record found!");
            }
            else
            {
                JSONArray allTransactions = new JSONArray(response);
                for (int i = 0; i < allTransactions.length(); i++) {
                    JSONObject jsonobject = allTransactions.getJSONObject(i);

                    // Only rows whose providertype equals AppConfig.Prepaid or AppConfig.DTH
                    // count. For example, three rows (prepaid SUCCESS, DTH FAILED, another type
                    // SUCCESS) leave one row in the list.
                    if(jsonobject.getString("providertype").equals(AppConfig.Prepaid)||jsonobject.getString("providertype").equals(AppConfig.DTH))
                    {
                        // The match is exact, so any status other than "SUCCESS" is skipped.
                        if(jsonobject.getString("status").equals("SUCCESS"))
                        {
                            ProfitModel ph = new ProfitModel();
                            ph.setType(jsonobject.getString("providertype"));
                            ph.setOpname(jsonobject.getString("opname"));
                            // The server's amt, comm and tranid keys fill the amount, profit and
                            // transaction id; a missing key in a matching row throws and aborts
                            // the whole list.
                            ph.setAmount(jsonobject.getString("amt"));
                            ph.setProfit(jsonobject.getString("comm"));
                            ph.setTxnid(jsonobject.getString("tranid"));
                            ph.setStatus(jsonobject.getString("status"));

                            listview.add(ph);
                        }

                    }
                }

                // Published before the listener call, so the "PRO" handler can read the filtered
                // rows right away.
                Constant.PROFIT = listview;

                requestListener.onStatus("PRO", "History Load");

            }
        }
        catch (Exception e)
        {
            // The exception text itself is sent to the listener as the message, and
            // Constant.PROFIT keeps its earlier list.
            requestListener.onStatus("ERROR", e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);


    }

}
