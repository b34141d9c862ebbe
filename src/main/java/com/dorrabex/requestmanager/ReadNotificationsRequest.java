package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

/**
 * Fire-and-forget call that marks notifications as read; whatever the reply is, it only clears the
 * notification bell.
 */
public class ReadNotificationsRequest implements Response.Listener<String>, Response.ErrorListener {

  public static final String TAG = ReadNotificationsRequest.class.getSimpleName();
  public RequestListener requestListener;

  // Global request queue for Volley
  public RequestQueue mRequestQueue;
  public Context mContext;
  /**
   * Only read by the crash report in onResponse.
   */
  public String paramsval = "blank";
  public static ReadNotificationsRequest mInstance;
  public static SessionManager session;

  public ReadNotificationsRequest(Context context) {
    this.mContext = context;
    mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
  }

  /**
   * Creates singleton class instance
   * @param context
   * @return ReadNotificationsRequest
   */
  public static ReadNotificationsRequest getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new ReadNotificationsRequest(context);
      session = new SessionManager(context);
    }
    return mInstance;
  }

  /**
   * Get json from server
   * @param requestListener
   * @param url
   * @param params
   */
  public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
    this.requestListener = requestListener;
    // Creating the String request
    Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);
    // getting params from the activity to check the params are received or not
    if (AppConfig.LOG) {
      Log.e(TAG, url.toString() + params.toString());
    }

    paramsval=url.toString() + params.keySet().toString();
    // Setting retry policy to the request (no retries)
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));

    // Adding request the request queue
    mRequestQueue.add(stringRequest);
  }

  /**
   * handles errors (ignored)
   * @param error
   */
  @Override
  public void onErrorResponse(VolleyError error) {
  }

  /**
   * handles response
   * @param response
   */
  @Override
  public void onResponse(String response) {
    try {
        // The reply body is not inspected; any successful HTTP response counts as read, and "NO"
        // is passed to the bell listener.
        if (AppConfig.NOTIFICATION_BELL != null) {
          AppConfig.NOTIFICATION_BELL.onUpdate(null, null, "NO", "");
        }
    } catch (Exception ex) {
      FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " "+response));
      if (AppConfig.LOG) {
        Log.e(TAG, ex.toString());
      }
    }

    // Log response
    if (AppConfig.LOG) {
      Log.e(TAG, "Response  :: " + response);
    }

  }
}
