/*
 * Loads the package list from the server, turns each JSON array entry into a PackageBean,
 * publishes the list in Constant.PACKAGE and tells the caller through RequestListener.onStatus.
 * One shared instance from getInstance owns the queue and the latest listener, and serverRequest
 * must run before the callbacks so that the listener and paramsval are set. A successful reply
 * always reports "PK"/"Load", even when the list is empty. HTTP failures are mapped to AppConfig
 * messages by status code, and every error callback is also recorded in Crashlytics.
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
import com.dorrabex.model.PackageBean;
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
public class PackagesRequest  implements Response.Listener<String>, Response.ErrorListener {

    public Context mContext;
    public RequestQueue mRequestQueue;
    public static PackagesRequest mInstance;
    public RequestListener requestListener;

    public static final String TAG = PackagesRequest.class.getSimpleName();

    public static SessionManager session;

    public String paramsval="blank";

    /**
     * Rebuilt on every response and then assigned to Constant.PACKAGE, so both names refer to the
     * same list object.
     */
    public List<PackageBean> listview;

    /**
     * Instantiates a new ServerRequest Manager.
     *
     * @param context the context
     */
    public PackagesRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Get instance server manager.
     *
     * @param context the context
     * @return the server manager
     */
    public static PackagesRequest getInstance(Context context)
    {
        // Only the first context is used to build the instance and the session; later calls ignore
        // their argument.
        if(mInstance == null)
        {
            mInstance = new PackagesRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params)
    {
        // Replaced on every call, so if two requests overlap, both callbacks go to the listener
        // passed last.
        this.requestListener = requestListener;
        CustomStringVolleyRequest customVollyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        // Keeps only the URL and the parameter names, not their values; for example, params
        // {user=x, pin=y} give the URL followed by "[user, pin]", in the map's key order.
        paramsval=url.toString() + params.keySet().toString();
        // A 300000 ms timeout with Volley's default retry count and backoff multiplier, so a
        // request that times out can be sent again.
        customVollyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customVollyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {


        try
        {
            NetworkResponse response = error.networkResponse;
            // A timeout or lost connection has no network response, so it gets the generic error.
            if (response != null) {
                // When a response has null data, no status is sent to the listener; only the
                // Crashlytics record below runs.
                if (response.data != null) {

                    // Codes 404, 500, 503 and 504 each get their own message; any other code, such
                    // as 401, gets AppConfig.ERROR.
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
            // An exception while mapping the error still gives the caller a generic error status.
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Runs after the status mapping on every error, whichever branch was taken.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {



            // A new list on every response, so earlier results are never appended to.
            listview=new ArrayList<>();
            // These bodies count as a valid empty result: Constant.PACKAGE becomes an empty list
            // and the caller still gets "PK"/"Load".
            if(response.equals("null")||response.equals("")||response.equals("[]"))
            {

                Constant.PACKAGE = listview;
                requestListener.onStatus("PK", "Load");
            }
            else
            {
                JSONArray mainnode = new JSONArray(response);
                // Each element must be an object with id and name keys. One bad element throws,
                // and the caller gets the error status instead of a partial list.
                for (int i = 0; i < mainnode.length(); i++) {
                    JSONObject jsonobject = mainnode.getJSONObject(i);

                    PackageBean package_ = new PackageBean();
                    package_.setId(jsonobject.getString("id"));
                    package_.setName(jsonobject.getString("name"));

                    listview.add(package_);

                }

                // Published before the listener is told, so the listener can read Constant.PACKAGE
                // as soon as it sees "PK".
                Constant.PACKAGE = listview;
                requestListener.onStatus("PK", "Load");



            }
        }
        catch (Exception e)
        {
            // On a parse failure the caller gets a fixed message. Constant.PACKAGE keeps its
            // earlier value, because the assignment comes only after the loop.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);


    }

}
