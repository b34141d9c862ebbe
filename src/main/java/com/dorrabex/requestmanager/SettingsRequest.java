/*
 * Fetches app settings from a server and saves them in the session, then reports the outcome to a
 * RequestListener as a status code and a message. getInstance builds one shared object and its
 * SessionManager. serverRequest records the listener and a request string, then queues a string
 * request whose success and error callbacks both come back to this object. onResponse reads a JSON
 * object, saves its fields, two optional OTP numbers and the raw body, then signals "SET".
 * onErrorResponse turns the HTTP status into an error message, and both kinds of failure are sent
 * to Crashlytics with the saved request string.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.EkoModel;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

/**
 * The class is its own success and error listener, so every queued request reports back to the
 * shared instance.
 */
public class SettingsRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = SettingsRequest.class.getSimpleName();
    /**
     * Created lazily by getInstance and reused after that, so the context from the first call is
     * the one kept.
     */
    public static SettingsRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
   /**
    * Static and set only in getInstance, so onResponse needs getInstance to have run; the public
    * constructor leaves it unset.
    */
   public static SessionManager session;
    /**
     * Overwritten by each serverRequest, so if a second request starts before the first one
     * answers, both results go to the newer listener.
     */
    public RequestListener requestListener;
    /**
     * Each starts as "IMPS". onResponse passes spaisa, eko, clare and ipay to setSettings as they
     * stand and does not read rbl. paramsval stays "blank" until the first request.
     */
    public String spaisa="IMPS",eko="IMPS",clare="IMPS",rbl="IMPS",ipay="IMPS",paramsval="blank";
    public EkoModel ekoModel;

    public SettingsRequest(Context context) {
        mContext = context;
        // The queue comes from the app-wide CustomVolleyRequestQueue, so all request classes share
        // it.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public static SettingsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SettingsRequest(context);
            session= new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener listener, final String URL, final Map<String, String> params) {
        requestListener = listener;
        CustomStringVolleyRequest stringRequest = new CustomStringVolleyRequest(URL, params,
                this, this);

        if (AppConfig.LOG) Log.e(TAG, URL.toString() + params.toString());
        // Unlike the slider and transaction requests, this keeps the full parameter map, values
        // included, for crash reports.
        paramsval=URL.toString() + params.toString();

        int socketTimeout = 300000; // 5 minutes
        // Allows one retry. With a backoff multiplier of 1.0, Volley adds the current timeout to
        // itself, so the first attempt waits 300000 ms and the retry waits 600000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        mRequestQueue.add(stringRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // Errors without a network response, such as timeouts or no connectivity, skip the
            // switch and get the generic ERROR status. They are still recorded by
            // Crashlytics below.
            if (response != null && response.data != null) {
                // Codes 404, 500, 503 and 504 get their own messages, and any other code, such as
                // 401, gets the generic one; every call here passes "ERROR" as the status.
                switch (response.statusCode) {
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
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            // If an exception is thrown inside the status handling, the listener is still called
            // once with the generic error.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs after every branch, so each failure is recorded as the request string followed by
        // Volley's error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // A body that is not a JSON object throws here and is handled by the catch block.
            JSONObject jobj = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Each of these keys is required. A missing key throws before any session write,
                // so nothing is saved and the listener gets the catch block's error.
                String websitename = jobj.getString("websitename");
                String supportcontact = jobj.getString("supportcontact");
                String supportemail = jobj.getString("supportemail");
                String supportaddress = jobj.getString("supportaddress");
                String supporthrs = jobj.getString("supporthrs");
                String showbackground = jobj.getString("showbackground");
                String backgroundimagepath = jobj.getString("backgroundimagepath");
                String isusernamemobilenumber = jobj.getString("isusernamemobilenumber");
                String supportcallbuttonnumber = jobj.getString("supportcallbuttonnumber");
                String checkgst = jobj.getString("checkgst");
                String forcegst = jobj.getString("forcegst");
                String gstfieldsreadonly = jobj.getString("gstfieldsreadonly");
                String allowgstskip = jobj.getString("allowgstskip");
                String whatsappnumber = jobj.getString("whatsappnumber");



                // Both OTP keys are optional and default to 0 when absent; a value that is present
                // but not an integer throws.
                int otpTimeoutSecs=jobj.has("otptimeoutsecs")?jobj.getInt("otptimeoutsecs"):0;
                session.setOtptimeoutsecs(otpTimeoutSecs);

                int otpLength=jobj.has("otplength")?jobj.getInt("otplength"):0;
                session.setOtplength(otpLength);


                // Argument order must match SessionManager.setSettings; isusernamemobilenumber
                // goes after allowgstskip here even though it is read earlier.
                session.setSettings(websitename, supportcontact, supportemail, supportaddress, supporthrs,
                        showbackground, backgroundimagepath, checkgst, forcegst,gstfieldsreadonly,allowgstskip,
                        isusernamemobilenumber, spaisa, eko, clare, ipay,supportcallbuttonnumber,whatsappnumber);

                // The raw body is stored as well, separately from the parsed fields.
                session.setSettings(response);

                // Sent only after every session write above has succeeded.
                requestListener.onStatus("SET", "Setting");


            } else
                requestListener.onStatus("ELSE", "Server not Responding!");
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Crashlytics gets the raw body rather than the exception, with the request string in
            // front.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
    }
}
