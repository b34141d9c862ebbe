/*
 * Fetches application settings and stores them in the session without notifying the caller.
 * serverRequest keeps a listener, but neither onResponse nor onErrorResponse calls it. Results are
 * therefore visible only through SessionManager afterwards, and failures show up only in the debug
 * log. onResponse reads every value before writing anything, then saves the OTP values, the split
 * settings and finally the raw JSON text.
 */
package com.dorrabex.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class AutoSettingsRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = AutoSettingsRequest.class.getSimpleName();
    public static AutoSettingsRequest mInstance;
    public Context mContext;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static SessionManager session;

    /**
     * spaisa, eko, clare and ipay are passed to setSettings on every response. Nothing in this
     * class changes them, so those arguments are always "IMPS".
     */
    public String spaisa="IMPS";
    public String eko="IMPS";
    public String clare="IMPS";
    public String rbl="IMPS";
    public String ipay="IMPS";

    public AutoSettingsRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * The first call creates the instance and the session that onResponse writes to. Later calls
     * ignore their context.
     */
    public static AutoSettingsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AutoSettingsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        // Each attempt gets a five-minute timeout, with Volley's default retry count and backoff
        // multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Errors are only logged, and only when AppConfig.LOG is set. No listener call or crash
        // report follows.
        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsed first, so a body that is not a JSON object throws into the catch and the
            // session is left unchanged.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // Every getString key here is required. One missing key aborts before any session
                // write, so the earlier settings stay whole.
                String websitename=jsonObject.getString("websitename");
                String supportcontact=jsonObject.getString("supportcontact");
                String supportemail=jsonObject.getString("supportemail");
                String supportaddress=jsonObject.getString("supportaddress");
                String supporthrs=jsonObject.getString("supporthrs");
                String showbackground=jsonObject.getString("showbackground");
                String backgroundimagepath=jsonObject.getString("backgroundimagepath");
                String isusernamemobilenumber=jsonObject.getString("isusernamemobilenumber");
                String supportcallbuttonnumber=jsonObject.getString("supportcallbuttonnumber");
                String checkgst=jsonObject.getString("checkgst");
                String forcegst=jsonObject.getString("forcegst");
                String gstfieldsreadonly=jsonObject.getString("gstfieldsreadonly");
                String allowgstskip=jsonObject.getString("allowgstskip");
                String whatsappnumber=jsonObject.getString("whatsappnumber");
                // The two OTP values are optional and default to 0. For example, a body without
                // otplength stores an OTP length of 0.
                int otptimeoutsecs=jsonObject.has("otptimeoutsecs") ? jsonObject.getInt("otptimeoutsecs") : 0;
                int otplength=jsonObject.has("otplength") ? jsonObject.getInt("otplength") : 0;


                session.setOtptimeoutsecs(otptimeoutsecs);
                session.setOtplength(otplength);

                session.setSettings(websitename,supportcontact,supportemail,supportaddress,supporthrs,showbackground,backgroundimagepath,checkgst,forcegst,gstfieldsreadonly,allowgstskip,isusernamemobilenumber,spaisa,eko,clare,ipay,supportcallbuttonnumber,whatsappnumber);

                // The raw JSON text is stored in addition to the split values above.
                session.setSettings(response);
            }

        } catch (Exception e) {

            // Failures are not passed to the listener; they reach only the debug log.
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
