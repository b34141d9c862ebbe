/*
 * Fetches the provider types from the server and stores the raw response text in the session
 * without parsing it. The caller uses the single instance from getInstance and calls
 * serverRequest, which queues a Volley request that calls back onResponse or onErrorResponse on
 * that same object. The listener passed in is stored, but neither callback here calls it, so
 * callers learn of the result only by reading the session. Failures and odd bodies are only logged
 * when AppConfig.LOG is on, and nothing is sent to Crashlytics.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

/**
 * The type ServerRequest Manager.
 */
public class ProviderTypesRequest  implements Response.Listener<String>, Response.ErrorListener {

    public Context mContext;
    public RequestQueue mRequestQueue;
    public static ProviderTypesRequest mInstance;
    public RequestListener requestListener;

    public static final String TAG = ProviderTypesRequest.class.getSimpleName();

    public static SessionManager session;

    /**
     * Instantiates a new ServerRequest Manager.
     *
     * @param context the context
     */
    public ProviderTypesRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Get instance server manager.
     *
     * @param context the context
     * @return the server manager
     */
    public static ProviderTypesRequest getInstance(Context context)
    {
        // The instance and the static session are built from the first context; later calls return
        // them unchanged.
        if(mInstance == null)
        {
            mInstance = new ProviderTypesRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params)
    {
        this.requestListener = requestListener;
        CustomStringVolleyRequest customVollyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        // A 300000 ms timeout, no retries and a 0.0 backoff multiplier; with zero retries the
        // multiplier has no effect, so the request is sent once.
        customVollyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        mRequestQueue.add(customVollyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Apart from this debug log, nothing else happens on failure, so the session keeps any
        // provider types it already had.
        if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {

        try {
            // These bodies leave the stored provider types unchanged; a null body throws and is
            // only logged.
            if(response.equals("null")||response.equals("")||response.equals("[]"))
            {

            }
            else
            {
                // The body is stored as it is, without checking that it is valid JSON, so whatever
                // later reads it from the session has to do the parsing.
                session.setProvider_Types(response);
            }
        }
        catch (Exception e)
        {
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);

    }

}
