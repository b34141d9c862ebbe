/*
 * Loads the available payment modes from the server, turns each JSON array entry into a
 * PaymentModeBean, and saves the list both in Constant.PAYMENTMODE and in the session. A caller
 * gets one shared instance from getInstance and calls serverRequest, which records the listener
 * and a tag for crash reports before queueing the request. Volley then calls back onResponse or
 * onErrorResponse on the same object. An empty body counts as a failure here ("ELSE") rather than
 * an empty list, and HTTP errors are mapped to AppConfig messages by status code and recorded in
 * Crashlytics.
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
import com.dorrabex.model.PaymentModeBean;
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
public class PaymentModeRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context mContext;
    public RequestQueue mRequestQueue;
    public static PaymentModeRequest mInstance;
    public RequestListener requestListener;
    public static final String TAG = PaymentModeRequest.class.getSimpleName();

    public static SessionManager session;

    public String paramsval="blank";

    /**
     * Replaced only when a non-empty body arrives; an empty body leaves the previous list in
     * place.
     */
    public List<PaymentModeBean> listview;

    /**
     * Instantiates a new ServerRequest Manager.
     *
     * @param context the context
     */
    public PaymentModeRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Get instance server manager.
     *
     * @param context the context
     * @return the server manager
     */
    public static PaymentModeRequest getInstance(Context context)
    {
        // The instance and the static session are both built from the first context passed; later
        // contexts are ignored.
        if(mInstance == null)
        {
            mInstance = new PaymentModeRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params)
    {
        // Replaced on every call, so overlapping requests report to whichever listener was passed
        // last.
        this.requestListener = requestListener;
        CustomStringVolleyRequest customVollyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        // Only the URL and the parameter names are kept; for example, {id=5, key=k} gives the URL
        // followed by "[id, key]", and the values are left out of crash reports.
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
            // HTTP replies are mapped by status code; with no network response the caller gets
            // the generic error.
            if (response != null) {
                // When the response data is null, the listener gets no status; only the
                // Crashlytics record below runs.
                if (response.data != null) {

                    // Codes 404, 500, 503 and 504 each have their own message; anything else, such
                    // as 502, gets AppConfig.ERROR.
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

        // Recorded on every error, after whichever status the listener received.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            // These bodies are reported as "ELSE", a server failure; Constant.PAYMENTMODE and the
            // session keep their earlier contents.
            if(response.equals("null")||response.equals("")||response.equals("[]"))
            {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
            else
            {
                listview=new ArrayList<>();
                JSONArray mainnode = new JSONArray(response);
                // Each element needs id and paymentmode keys; for example,
                // [{"id":"1","paymentmode":"cash"}] yields one bean with those two values.
                for (int i = 0; i < mainnode.length(); i++) {
                    JSONObject jsonobject = mainnode.getJSONObject(i);

                    PaymentModeBean package_ = new PaymentModeBean();
                    package_.setId(jsonobject.getString("id"));
                    package_.setPaymentmode(jsonobject.getString("paymentmode"));

                    listview.add(package_);

                }

                // The static field and the session get the same list only after every element has
                // parsed, so a failure partway through the array changes neither.
                Constant.PAYMENTMODE = listview;
                session.setMode(listview);
                // Sent last, so the listener can read Constant.PAYMENTMODE or the session as soon
                // as it sees "MODE".
                requestListener.onStatus("MODE", "Load");

            }
        }
        catch (Exception e)
        {
            // A fixed message goes to the caller, and the raw body is recorded so the bad payload
            // can be seen.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);


    }

}
