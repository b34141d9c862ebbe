/*
 * Requests micro ATM transaction records, parses the JSON reply into MicroATMModel objects,
 * publishes them in Constant.MICRO_ATM_MODEL and then tells the RequestListener the outcome. The
 * flow is getInstance, then serverRequest, which stores the listener and queues the call; Volley
 * later invokes onResponse or onErrorResponse. The listener receives ATM when the list is
 * published, ATM0 when no records are found and an empty list is published, and ERROR for HTTP,
 * network or parse failures. The one shared instance holds the listener, paramsval and listview,
 * so each serverRequest call replaces them for any request still pending.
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

public class MicroATMTransRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = MicroATMTransRequest.class.getSimpleName();
    public static MicroATMTransRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;
    public String paramsval = "blank";
    /**
     * A new list is created on each response and handed to Constant, so a list published earlier
     * is not altered by later replies.
     */
    public List<MicroATMModel> listview;

    public MicroATMTransRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static MicroATMTransRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MicroATMTransRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener registerListener, final String url, final Map<String, String> params) {
        this.requestListener = registerListener;
        Request<String> strReq = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString() + params.keySet().toString();
        // A 300000 ms timeout with one retry and backoff 1.0 gives the retry a timeout of 300000 +
        // 300000 × 1.0 = 600000 ms, so a call can take up to fifteen minutes in total.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        mRequestQueue.add(strReq);
    }

    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Errors that carry a response body are mapped by status code. A timeout or
            // no-connection error has no networkResponse, so the listener gets the generic error.
            if (networkResponse != null && networkResponse.data != null) {
                // Only 404, 500, 503 and 504 get their own messages; a 502, for example, falls to
                // the generic AppConfig.ERROR.
                switch (networkResponse.statusCode) {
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
        // Crashlytics records every error, mapped or not, with the URL and parameter names saved
        // in serverRequest.
        Exception s = new Exception(paramsval + " " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(s);
    }

    @Override
    public void onResponse(String response) {
        // data defaults to "[]", so a SUCCESS reply without a data key parses to zero records yet
        // still reports ATM, not ATM0.
        String statuscode = "", message = "", data = "[]";
        try {
            listview = new ArrayList<>();
            // For the literal bodies "null", "" and "[]", the shared list is cleared and the
            // listener gets ATM0.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                Constant.MICRO_ATM_MODEL = listview;
                requestListener.onStatus("ATM0", "transaction record not found!");
            } else {
                MicroATMModel obj;
                // The body must be a JSON object; any other text, such as a top-level array other
                // than "[]", throws here and is reported as ERROR.
                JSONObject mJsonTransaction = new JSONObject(response.toString());
                if (mJsonTransaction.has("statuscode")) {
                    statuscode = mJsonTransaction.getString("statuscode");
                }
                if (mJsonTransaction.has("status")) {
                    message = mJsonTransaction.getString("status");
                }
                // The comparison is exact and case-sensitive, so "success" or a missing statuscode
                // takes the ATM0 branch.
                if (statuscode.equals("SUCCESS")) {

                    if (mJsonTransaction.has("data")) {
                        // getString returns a nested array as its JSON text, which the next step
                        // parses again; a data value holding JSON array text works the same way.
                        data = mJsonTransaction.getString("data");
                    }

                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataObj = jsonArray.getJSONObject(i);

                        obj = new MicroATMModel();

                        // getString throws when any key is missing, so one incomplete record
                        // aborts the whole parse. Constant.MICRO_ATM_MODEL then keeps its previous
                        // list, and the listener gets ERROR.
                        obj.setUsername(dataObj.getString("username"));
                        obj.setFirstName(dataObj.getString("FirstName"));
                        obj.setMiddleName(dataObj.getString("MiddleName"));
                        obj.setLastName(dataObj.getString("LastName"));
                        obj.setOutletname(dataObj.getString("outletname"));
                        obj.setAmt(dataObj.getString("amt"));
                        obj.setSettledamt(dataObj.getString("settledamt"));
                        obj.setStatus(dataObj.getString("status"));
                        obj.setPgrefno(dataObj.getString("pgrefno"));
                        obj.setIpaddress(dataObj.getString("ipaddress"));
                        obj.setTransactionStatus(dataObj.getString("transactionStatus"));
                        obj.setMobile(dataObj.getString("mobile"));
                        obj.setErrorMessage(dataObj.getString("errorMessage"));
                        obj.setBankRRN(dataObj.getString("bankRRN"));
                        obj.setMerchantName(dataObj.getString("merchantName"));
                        obj.setTerminalID(dataObj.getString("terminalID"));
                        obj.setBankName(dataObj.getString("bankName"));
                        obj.setCardNumber(dataObj.getString("cardNumber"));
                        obj.setIst(dataObj.getString("ist"));
                        obj.setRequestedTimestamp(dataObj.getString("requestedTimestamp"));
                        listview.add(obj);
                    }
                    // The list is published before the listener is called, so the listener can
                    // read the new records from Constant right away.
                    Constant.MICRO_ATM_MODEL = listview;
                    requestListener.onStatus("ATM", "");
                } else {
                    Constant.MICRO_ATM_MODEL = listview;
                    requestListener.onStatus("ATM0", "transaction record not found!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Only the exception class name goes to Crashlytics here; the response text and
            // paramsval are not included.
            Exception s = new Exception(e.getClass().getName());
            FirebaseCrashlytics.getInstance().recordException(s);
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // The raw response is logged after the listener has already been called, whichever branch
        // ran.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
