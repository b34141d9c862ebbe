/*
 * Fetches the commission table and flattens it into three lists that are published through static
 * Constant fields for the screen to read. After serverRequest queues the call, onResponse walks
 * the reply with nested loops, group then row then slab, filling fresh lists. Only when the whole
 * array parses does it store them in Constant and tell the listener "COMM". A reply of "null", ""
 * or "[]" gives "ELSE", and a parse failure gives "ERROR" and leaves Constant as it was. HTTP
 * failures are mapped to messages by status code and recorded in Crashlytics.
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
import com.dorrabex.model.Commission;
import com.dorrabex.model.DataOuter;
import com.dorrabex.model.Slab;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton for the commission list. The reply is an array of provider types {providertype, icon,
 * providerscount, data}, each data row {providername, ispercent, commission, isslab, slabcount,
 * slab} and each slab {min, max, commission, ispercent}. The screen walks data and slab with
 * running offsets across all groups, so every group shares one flat data list (Constant.DATAOUTER)
 * and every row one flat slab list (Constant.SLAB). The listener gets "COMM".
 */
public class CommissionRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = CommissionRequest.class.getSimpleName();
    /**
     * Shared instance built on the first getInstance call; its context and queue come from that
     * first caller.
     */
    public static CommissionRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Static, and set only when the first instance is created.
     */
    public static SessionManager session;
    /**
     * Hold the latest parse. They are replaced at the start of each onResponse, so after a failed
     * parse they keep whatever was read before the exception, while Constant keeps the previous
     * complete set.
     */
    public List<Commission> commissions;
    public List<DataOuter> dataouter;
    public List<Slab> slabs;
    public String paramsval = "blank";

    public CommissionRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public static CommissionRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommissionRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Each call replaces the listener and paramsval, so these are shared with any earlier request
     * still in flight.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        // Endpoint plus parameter names only, for example U[a, b]; the values never reach crash
        // reports.
        paramsval = url + params.keySet().toString();

        // Volley's default retry count applies here, which is one retry. With the backoff
        // multiplier of 1 the retry's timeout grows from 300000 to 600000 ms.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    /**
     * The messages for 404, 500, 503 and 504 come from AppConfig; any other status, and any
     * failure without a response body, uses AppConfig.ERROR.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // HTTP errors that carry a body are mapped by status code; timeouts and lost
        // connections get the generic error message.
        try {
            NetworkResponse networkResponse = error.networkResponse;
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
            // An exception thrown by the listener's onStatus inside the try also ends here, so the
            // listener is then called again with the generic error.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Recorded for every failure, with the endpoint, the parameter names and Volley's error
        // text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // New lists are made for each reply, so lists already stored in Constant are never
            // mutated; they are only replaced.
            commissions = new ArrayList<>();
            dataouter = new ArrayList<>();
            slabs = new ArrayList<>();
            // Any other body must be a JSON array, or the JSONArray constructor throws into the
            // catch.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject group = jsonArray.getJSONObject(i);
                    Commission commission = new Commission();
                    commission.setProvidertype(group.getString("providertype"));
                    commission.setIcon(group.getString("icon"));
                    // org.json's getInt and getBoolean also accept numeric strings and
                    // "true"/"false" strings; any other type throws and abandons the whole parse.
                    commission.setProviderscount(group.getInt("providerscount"));
                    JSONArray data = group.getJSONArray("data");
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject row = data.getJSONObject(j);
                        DataOuter outer = new DataOuter();
                        outer.setProvidername(row.getString("providername"));
                        outer.setIspercent(row.getBoolean("ispercent"));
                        outer.setCommission(row.getString("commission"));
                        outer.setIsslab(row.getBoolean("isslab"));
                        outer.setSlabcount(row.getInt("slabcount"));
                        // Every row must carry a slab array, even when isslab is false; a missing
                        // key aborts the parse.
                        JSONArray slab = row.getJSONArray("slab");
                        for (int k = 0; k < slab.length(); k++) {
                            JSONObject slabObj = slab.getJSONObject(k);
                            Slab item = new Slab();
                            item.setMin(slabObj.getString("min"));
                            item.setMax(slabObj.getString("max"));
                            item.setCommission(slabObj.getString("commission"));
                            item.setIspercent(slabObj.getBoolean("ispercent"));
                            // Appended in reply order across all rows. Rows with 2, 1 and 3 slabs
                            // fill positions 0–1, 2 and 3–5 of one six-item list, and each row's
                            // slabcount is what tells its share apart.
                            slabs.add(item);
                        }
                        // The shared list, not this row's own slabs: the screen indexes it cumulatively.
                        outer.setSlab(slabs);
                        dataouter.add(outer);
                    }
                    // Every group receives the same dataouter list. With groups of 2 and 1 rows,
                    // both groups hold the same three-row list, and providerscount marks each
                    // group's part.
                    commission.setData(dataouter);
                    commissions.add(commission);
                }
                // Reached only after every group has parsed, so a broken reply never replaces the
                // table the screen already has.
                Constant.SLAB = slabs;
                Constant.DATAOUTER = dataouter;
                Constant.COMMISSION = commissions;
                // The message text is fixed; the data itself travels through Constant, not through
                // the listener.
                requestListener.onStatus("COMM", "Commission Load");
            } else {
                requestListener.onStatus("ELSE", "No record found!");
            }
        } catch (Exception e) {
            // The listener gets "ERROR", and the raw body is recorded with the endpoint and
            // parameter names.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        // Logged after success and failure alike, when logging is on.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
