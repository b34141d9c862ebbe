/*
 * Fetches offer settings from the server with Volley and saves them into the session, without
 * reporting back to any caller. getInstance hands out one shared object, and serverRequest queues
 * a request whose success and failure callbacks both come back to that object. onResponse reads
 * three string fields from a JSON object and passes them to the session. Network errors and parse
 * failures are only sent to Crashlytics, tagged with the last request's URL and parameter names.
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
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

/**
 * The type ServerRequest Manager.
 */
public class OffersRequest  implements Response.Listener<String>, Response.ErrorListener {

    public Context mContext;
    public RequestQueue mRequestQueue;
    /**
     * Created on the first getInstance call and reused after that, so the Context given on that
     * first call is the one kept.
     */
    public static OffersRequest mInstance;
    public RequestListener requestListener;
    /**
     * Holds "blank" until the first serverRequest call, so a failure recorded before then carries
     * this text instead of a URL.
     */
    public String paramsval="blank";
    public static final String TAG = OffersRequest.class.getSimpleName();

    public static SessionManager session;

    /**
     * Instantiates a new ServerRequest Manager.
     *
     * @param context the context
     */
    public OffersRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Get instance server manager.
     *
     * @param context the context
     * @return the server manager
     */
    public static OffersRequest getInstance(Context context)
    {
        // Only the first caller's context is used; later calls return the same object whatever
        // context they pass.
        if(mInstance == null)
        {
            mInstance = new OffersRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params)
    {
        this.requestListener = requestListener;
        CustomStringVolleyRequest customVollyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        // Kept so the error and parse handlers can attach the request URL and parameter names to crash
        // reports.
        paramsval=url.toString() + params.keySet().toString();
        // A timeout of 300000 ms (five minutes) with zero retries, so a slow server fails once
        // instead of the request being sent again.
        customVollyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customVollyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        try {
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {

        try {

            // These three bodies mean there is no offer data, so the session is left unchanged and
            // nothing is recorded. A null body throws in equals and lands in the catch.
            if(response.equals("null")||response.equals("")||response.equals("[]"))
            {

            }
            else
            {
                JSONObject result=new JSONObject(response);
                 String enableoffer,title,content;

                // getString throws if a key is missing, which skips setOffers entirely, so the
                // session never gets a partial update.
                enableoffer=result.getString("enableoffer");
                title=result.getString("title");
                content=result.getString("content");

                session.setOffers(enableoffer,title,content);


            }
        }
        catch (Exception e)
        {
            // Records the raw body after the URL and key names, so the report shows the exact
            // payload that failed to parse.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));

            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);


    }

}
