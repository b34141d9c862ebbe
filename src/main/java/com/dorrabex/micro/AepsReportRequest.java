/*
 * Sends the AEPS report request through Volley and turns the JSON reply into a list of
 * AepsReportBean stored in Constant.AEPS_REPORT. A caller takes the shared object from getInstance
 * and calls serverRequest with a RequestListener; the object itself is the Volley success and
 * error callback, so results reach the caller only through onStatus. The outcomes are A101 with an
 * empty message for a SUCCESS statuscode, A102 when there are no records, and ERROR with a message
 * for HTTP or parse failures. The listener is a field of the shared object, so a second
 * serverRequest before the first reply replaces the listener that the first reply will call.
 */
package com.dorrabex.micro;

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
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AepsReportRequest implements Response.Listener<String>, Response.ErrorListener{

    public static final String TAG = "AepsReportRequest";
    public RequestQueue mRequestQueue;
    /**
     * Created on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    public static AepsReportRequest mInstance;
    public Context mContext;
    public RequestListener requestListener;
    /**
     * Static and set only when the shared object is first built.
     */
    public static SessionManager session;
    public String paramsval = "blank";
    /**
     * Rebuilt on every reply, then assigned by reference to Constant.AEPS_REPORT, so a change to
     * one is seen through the other.
     */
    public List<AepsReportBean> listview;

    public AepsReportRequest(Context context) {
        mContext = context;
        // The queue is fetched once here and reused by every serverRequest.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public static AepsReportRequest getInstance(Context context) {
        if (mInstance == null) {
            // The first caller's Context stays referenced for as long as mInstance holds this
            // object.
            mInstance = new AepsReportRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Builds a CustomStringVolleyRequest with this object as both callbacks and queues it; the
     * call returns at once and the outcome arrives later in onResponse or onErrorResponse.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;

        Request<String> strReq = new CustomStringVolleyRequest(url, params,
                this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        // This URL plus the parameter names is kept so that crash reports can include the request that
        // failed.
        paramsval = url.toString() + params.keySet().toString();
        // Each attempt may wait 300000 ms, five minutes, with Volley's default retry count and
        // backoff multiplier, so the total wait can exceed that.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(strReq);
    }



    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // With no response body, for example on a timeout or no connection, the listener is
            // sent the generic error.
            if (networkResponse != null && networkResponse.data != null) {
                int errorCode = 0;
                errorCode = networkResponse.statusCode;

                if (errorCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else if (errorCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (errorCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (errorCode == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // The error is recorded after the listener is told, tagged with the URL and parameter
        // names saved by serverRequest.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<AepsReportBean>();
            // The literal bodies "null", "" and "[]" are treated as no data. In that case the
            // list is cleared and the listener receives A102.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // A body that is not a JSON object, such as a non-empty bare array, throws here
                // and ends in the ERROR branch.
                JSONObject jObject = new JSONObject(response);

                // A missing statuscode stays empty, which is not SUCCESS, so such a reply is
                // reported as A102.
                String statuscode = "";
                String status = "";
                if (jObject.has("statuscode")) {
                    statuscode = jObject.getString("statuscode");
                }
                if (jObject.has("status")) {
                    status = jObject.getString("status");
                }

                // The match is exact and case sensitive, so success in lower case counts as no
                // records.
                if (statuscode.equals("SUCCESS")) {
                    // A SUCCESS reply with no data key parses as an empty array, which gives A101
                    // with an empty list rather than A102.
                    String content = "[]";
                    if (jObject.has("data")) {
                        content = jObject.getString("data");
                    }
                    JSONArray array = new JSONArray(content);
                    for (int i = 0; i < array.length(); i++) {
                        // Each element must hold all fourteen keys; one missing key aborts the
                        // loop, leaves Constant.AEPS_REPORT with its previous value and sends
                        // ERROR instead of a partial list.
                        JSONObject object = array.getJSONObject(i);
                        AepsReportBean req = new AepsReportBean();
                        req.setUsername(object.getString("username"));
                        req.setFirstName(object.getString("FirstName"));
                        req.setMiddleName(object.getString("MiddleName"));
                        req.setLastName(object.getString("LastName"));
                        req.setOutletname(object.getString("outletname"));
                        req.setAmt(object.getString("amt"));
                        req.setSettledamt(object.getString("settledamt"));
                        req.setStatus(object.getString("status"));
                        req.setPgrefno(object.getString("pgrefno"));
                        req.setAeps_matm_bank(object.getString("aeps_matm_bank"));
                        req.setAeps_aadhaar_matm_card(object.getString("aeps_aadhaar_matm_card"));
                        req.setAeps_matm_type(object.getString("aeps_matm_type"));
                        req.setAeps_matm_mobile(object.getString("aeps_matm_mobile"));
                        req.setIst(object.getString("ist"));
                        listview.add(req);
                    }
                    // The list is published before the listener is told, so the A101 handler can
                    // read Constant.AEPS_REPORT straight away.
                    Constant.AEPS_REPORT = listview;

                    requestListener.onStatus("A101", "");

                } else {
                    // On A102 the empty list still replaces any earlier report.
                    Constant.AEPS_REPORT = listview;
                    requestListener.onStatus("A102", "transaction record not found!");
                }

            } else {
                Constant.AEPS_REPORT = listview;
                requestListener.onStatus("A102", "transaction record not found!");
            }
        } catch (Exception e) {
            // Only the exception's class name is sent to Crashlytics, not the reply text.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(TAG + " parse failure: " + e.getClass().getName()));
            if(AppConfig.LOG){ Log.e(TAG, e.toString()); }
        }
        // The raw reply is logged after the outcome has been sent, and only when AppConfig.LOG is
        // on.
        if(AppConfig.LOG){ Log.e(TAG, "Response  :: "+response);  }
    }


}
