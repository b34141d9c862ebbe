/*
 * Fetches the operator catalogue as a JSON array and turns it into GetOperatorBean objects plus
 * ten flat lists of field choices. serverRequest stores the caller's listener and a crash-report
 * label, then queues a request whose success and error callbacks both come back to this object.
 * onResponse builds fresh lists element by element, publishes them to Constant and the session
 * only after the whole array has parsed, and then reports "OP". onErrorResponse maps HTTP status
 * codes to messages from AppConfig. The listener, the label and the lists are instance state
 * shared by every caller of the singleton, so each new request replaces what the previous one set.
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
import com.dorrabex.model.FieldEightContent;
import com.dorrabex.model.FieldFiveContent;
import com.dorrabex.model.FieldFourContent;
import com.dorrabex.model.FieldNineContent;
import com.dorrabex.model.FieldOneContent;
import com.dorrabex.model.FieldSevenContent;
import com.dorrabex.model.FieldSixContent;
import com.dorrabex.model.FieldTenContent;
import com.dorrabex.model.FieldThreeContent;
import com.dorrabex.model.FieldTwoContent;
import com.dorrabex.model.GetOperatorBean;
import com.dorrabex.network.CustomStringVolleyRequest;
import com.dorrabex.network.CustomVolleyRequestQueue;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton Volley handler that parses the operator list and publishes it through Constant.OP,
 * Constant.ONE ... Constant.TEN and the session. It is its own success and error listener, so only
 * one callback target exists at a time.
 */
public class AllOperatorRequest implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Used as the tag for every debug line in this class, all of which are written only when
     * AppConfig.LOG is on.
     */
    public static final String TAG = AllOperatorRequest.class.getSimpleName();
    /**
     * Assigned only in getInstance and never cleared there, so the Context given on the first call
     * stays referenced for as long as the instance lives.
     */
    public static AllOperatorRequest mInstance;
    public Context mContext;
    /**
     * Taken from the CustomVolleyRequestQueue singleton, so this class shares one queue with every
     * other class that uses it.
     */
    public RequestQueue mRequestQueue;
    /**
     * Target of every onStatus call. serverRequest overwrites it, so the reply to an earlier
     * request that is still in flight is reported to whichever listener was set last.
     */
    public RequestListener requestListener;
    /**
     * Static and created only in getInstance. An object built directly through the public
     * constructor, before getInstance has ever run, has no session, so onResponse fails when it
     * builds the icon path and ends in its catch branch.
     */
    public static SessionManager session;

    /**
     * Operator beans from the latest response. It is replaced at the start of each non-empty
     * response, so after a parse failure it holds only the operators read before the error, while
     * Constant.OP keeps the last complete load.
     */
    public List<GetOperatorBean> listview;
    /**
     * Choices of field 1 for all operators together, each tagged with the providercode of its
     * operator. The lists two to ten hold fields 2 to 10 in the same way.
     */
    public List<FieldOneContent> one;
    public List<FieldTwoContent> two;
    public List<FieldThreeContent> three;
    public List<FieldFourContent> four;
    public List<FieldFiveContent> five;
    public List<FieldSixContent> six;
    public List<FieldSevenContent> seven;
    public List<FieldEightContent> eight;
    public List<FieldNineContent> nine;
    public List<FieldTenContent> ten;
    /**
     * Crash-report label for the last request: the URL followed by the parameter names, with the
     * values left out. For example, URL U with the keys mobile and pin gives "U[mobile, pin]",
     * with the keys in the map's iteration order.
     */
    public String paramsval="blank";

    public AllOperatorRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * Creates the instance and the shared SessionManager on the first call only. Later calls
     * return the same object and ignore their context argument. There is no locking around the
     * null check.
     */
    public static AllOperatorRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AllOperatorRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Records the listener and the label, then queues the request and returns at once. The result
     * arrives later through onResponse or onErrorResponse on this same object.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        Request<String> volleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        // Writes the full parameter map, values included, but only when AppConfig.LOG is set.
        if (AppConfig.LOG)
            Log.e(TAG, url + params.toString());

        // Set before the request is queued, so the label is already in place when either callback
        // reads it.
        paramsval=url+params.keySet().toString();

        // 300000 ms gives each attempt a five-minute timeout, combined with Volley's default retry
        // count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Errors that carry no NetworkResponse, such as timeouts or no connection, are reported
        // to the listener as a generic error.
        try {
            // networkResponse exists only when the server actually answered. Its body must also be
            // present before the status code is used.
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {

                // Only these four codes get their own message. Any other status, for example 401
                // or 502, falls through to AppConfig.ERROR.
                int statusCode=networkResponse.statusCode;
                if(statusCode == 404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else if(statusCode == 500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }else if(statusCode == 503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else if(statusCode == 504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }else{
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            // Reached if reading the error or calling the listener throws. The listener is then
            // sent the generic error once more.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs for every error.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        // Any exception inside this block, whether from JSON parsing, a missing key or the
        // listener itself, lands in the catch below. That path reports ERROR and sends a crash
        // report.
        try {
            // Only these exact strings count as empty. A body such as "[ ]" with a space passes
            // the check, parses to an empty array and is published as an empty operator list with
            // status OP. A null body throws here and goes to the catch.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // All eleven lists are created anew before parsing starts, so no entries from an
                // earlier response are carried over into this load.
                listview = new ArrayList<>();
                one=new ArrayList<>();
                two=new ArrayList<>();
                three=new ArrayList<>();
                four=new ArrayList<>();
                five=new ArrayList<>();
                six=new ArrayList<>();
                seven=new ArrayList<>();
                eight=new ArrayList<>();
                nine=new ArrayList<>();
                ten=new ArrayList<>();

                // The body must be a JSON array of operator objects. Any other top-level shape
                // throws, and nothing is published.
                JSONArray jsonObject = new JSONArray(response);

                for (int i = 0; i < jsonObject.length(); i++) {
                    JSONObject jsonObj = jsonObject.getJSONObject(i);
                    GetOperatorBean data = new GetOperatorBean();
                    // getString, getInt and getBoolean throw when a key is missing or cannot be
                    // converted. Every key read below is therefore required on every operator, and
                    // one bad element aborts the whole load.
                    data.setId(jsonObj.getString("id"));
                    data.setProvidercode(jsonObj.getString("providercode"));
                    data.setProvidername(jsonObj.getString("providername"));

                    // The icon URL is built by plain concatenation: files domain, icon path,
                    // providername, then AppConfig.ICON_FORMAT. A name containing spaces or other
                    // special characters is not encoded.
                    String icon=session.filesdomain()+session.getIconPath()+jsonObj.getString("providername")+ AppConfig.ICON_FORMAT;

                    data.setProvidericon(icon);
                    data.setProvidersmscode(jsonObj.getString("providersmscode"));
                    data.setIsenabled(jsonObj.getString("isenabled"));
                    data.setProvidertype(jsonObj.getString("providertype"));

                        data.setMnlabel(jsonObj.getString("mnlabel"));
                        // The mobile-number length limits are read as integers, so a non-numeric
                        // value aborts the load.
                        data.setMnlengthmin(jsonObj.getInt("mnlengthmin"));
                        data.setMnlengthmax(jsonObj.getInt("mnlengthmax"));
                        data.setMndatatype(jsonObj.getString("mndatatype"));
                        data.setShowfield1(jsonObj.getString("showfield1"));
                        data.setField1label(jsonObj.getString("field1label"));
                        data.setField1type(jsonObj.getString("field1type"));


                        // The field's choices arrive as JSON text held in a string. An empty
                        // string means the field has no fixed choices, and nothing is added to the
                        // list one.
                        String content=jsonObj.getString("field1content");

                        if(!content.equalsIgnoreCase("")){
                            // Each entry must carry name and value. For example, field1content
                            // [{"name":"A","value":"1"}] on an operator with providercode P adds
                            // one FieldOneContent with id P, name A and value 1.
                            JSONArray jsonObject1 = new JSONArray(content);
                            for (int k=0;k<jsonObject1.length();k++){
                                JSONObject jsonObj1=jsonObject1.getJSONObject(k);

                                FieldOneContent bean = new FieldOneContent();
                                // The id comes from the outer operator, not from the entry, so the
                                // flat list can be filtered back to one operator by providercode.
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                one.add(bean);
                            }
                        }

                        data.setField1datatype(jsonObj.getString("field1datatype"));
                        data.setField1ismandatory(jsonObj.getBoolean("field1ismandatory"));

                        data.setShowfield2(jsonObj.getString("showfield2"));
                        data.setField2label(jsonObj.getString("field2label"));
                        data.setField2type(jsonObj.getString("field2type"));

                        // Fields 2 to 10 repeat the field 1 pattern, each filling its own list,
                        // from two through ten.
                        String content1=jsonObj.getString("field2content");

                        if(!content1.equalsIgnoreCase("")){
                            JSONArray jsonObject2 = new JSONArray(content1);
                            for (int k=0;k<jsonObject2.length();k++){
                                JSONObject jsonObj1=jsonObject2.getJSONObject(k);
                                FieldTwoContent bean = new FieldTwoContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                two.add(bean);
                            }
                        }

                        data.setField2datatype(jsonObj.getString("field2datatype"));
                        data.setField2ismandatory(jsonObj.getBoolean("field2ismandatory"));

                        data.setShowfield3(jsonObj.getString("showfield3"));
                        data.setField3label(jsonObj.getString("field3label"));
                        data.setField3type(jsonObj.getString("field3type"));

                        String content3=jsonObj.getString("field3content");

                        // As with field 1, an empty string skips the block, and text that is not a
                        // JSON array aborts the whole load.
                        if(!content3.equalsIgnoreCase("")){
                            JSONArray jsonObject3 = new JSONArray(content3);
                            for (int k=0;k<jsonObject3.length();k++){
                                JSONObject jsonObj1=jsonObject3.getJSONObject(k);
                                FieldThreeContent bean = new FieldThreeContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                three.add(bean);
                            }
                        }

                        data.setField3datatype(jsonObj.getString("field3datatype"));
                        data.setField3ismandatory(jsonObj.getBoolean("field3ismandatory"));

                        data.setShowfield4(jsonObj.getString("showfield4"));
                        data.setField4label(jsonObj.getString("field4label"));
                        data.setField4type(jsonObj.getString("field4type"));

                        String content4=jsonObj.getString("field4content");

                        if(!content4.equalsIgnoreCase("")){
                            JSONArray jsonObject4 = new JSONArray(content4);
                            for (int k=0;k<jsonObject4.length();k++){
                                JSONObject jsonObj1=jsonObject4.getJSONObject(k);
                                FieldFourContent bean = new FieldFourContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                four.add(bean);
                            }
                        }

                        data.setField4datatype(jsonObj.getString("field4datatype"));
                        data.setField4ismandatory(jsonObj.getBoolean("field4ismandatory"));

                        data.setShowfield5(jsonObj.getString("showfield5"));
                        data.setField5label(jsonObj.getString("field5label"));
                        data.setField5type(jsonObj.getString("field5type"));

                        String content5=jsonObj.getString("field5content");

                        if(!content5.equalsIgnoreCase("")){
                            JSONArray jsonObject5 = new JSONArray(content5);
                            for (int k=0;k<jsonObject5.length();k++){
                                JSONObject jsonObj1=jsonObject5.getJSONObject(k);
                                FieldFiveContent bean = new FieldFiveContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                five.add(bean);
                            }
                        }

                        data.setField5datatype(jsonObj.getString("field5datatype"));
                        data.setField5ismandatory(jsonObj.getBoolean("field5ismandatory"));

                        data.setShowfield6(jsonObj.getString("showfield6"));
                        data.setField6label(jsonObj.getString("field6label"));
                        data.setField6type(jsonObj.getString("field6type"));

                        String content6=jsonObj.getString("field6content");

                        if(!content6.equalsIgnoreCase("")){
                            JSONArray jsonObject6 = new JSONArray(content6);
                            for (int k=0;k<jsonObject6.length();k++){
                                JSONObject jsonObj1=jsonObject6.getJSONObject(k);
                                FieldSixContent bean = new FieldSixContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                six.add(bean);
                            }
                        }

                        data.setField6datatype(jsonObj.getString("field6datatype"));
                        data.setField6ismandatory(jsonObj.getBoolean("field6ismandatory"));

                        data.setShowfield7(jsonObj.getString("showfield7"));
                        data.setField7label(jsonObj.getString("field7label"));
                        data.setField7type(jsonObj.getString("field7type"));

                        String content7=jsonObj.getString("field7content");

                        if(!content7.equalsIgnoreCase("")){
                            JSONArray jsonObject7 = new JSONArray(content7);
                            for (int k=0;k<jsonObject7.length();k++){
                                JSONObject jsonObj1=jsonObject7.getJSONObject(k);
                                FieldSevenContent bean = new FieldSevenContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                seven.add(bean);
                            }
                        }

                        data.setField7datatype(jsonObj.getString("field7datatype"));
                        data.setField7ismandatory(jsonObj.getBoolean("field7ismandatory"));

                        data.setShowfield8(jsonObj.getString("showfield8"));
                        data.setField8label(jsonObj.getString("field8label"));
                        data.setField8type(jsonObj.getString("field8type"));

                        String content8=jsonObj.getString("field8content");

                        if(!content8.equalsIgnoreCase("")){
                            JSONArray jsonObject8 = new JSONArray(content8);
                            for (int k=0;k<jsonObject8.length();k++){
                                JSONObject jsonObj1=jsonObject8.getJSONObject(k);
                                FieldEightContent bean = new FieldEightContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                eight.add(bean);
                            }
                        }

                        data.setField8datatype(jsonObj.getString("field8datatype"));
                        data.setField8ismandatory(jsonObj.getBoolean("field8ismandatory"));

                        data.setShowfield9(jsonObj.getString("showfield9"));
                        data.setField9label(jsonObj.getString("field9label"));
                        data.setField9type(jsonObj.getString("field9type"));

                        String content9=jsonObj.getString("field9content");

                        if(!content9.equalsIgnoreCase("")){
                            JSONArray jsonObject9 = new JSONArray(content9);
                            for (int k=0;k<jsonObject9.length();k++){
                                JSONObject jsonObj1=jsonObject9.getJSONObject(k);
                                FieldNineContent bean = new FieldNineContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                nine.add(bean);
                            }
                        }

                        data.setField9datatype(jsonObj.getString("field9datatype"));
                        data.setField9ismandatory(jsonObj.getBoolean("field9ismandatory"));

                        data.setShowfield10(jsonObj.getString("showfield10"));
                        data.setField10label(jsonObj.getString("field10label"));
                        data.setField10type(jsonObj.getString("field10type"));

                        String content10=jsonObj.getString("field10content");

                        // Last of the ten choice blocks. Its entries are tagged with the
                        // providercode in the same way.
                        if(!content10.equalsIgnoreCase("")){
                            JSONArray jsonObject10 = new JSONArray(content10);
                            for (int k=0;k<jsonObject10.length();k++){
                                JSONObject jsonObj1=jsonObject10.getJSONObject(k);
                                FieldTenContent bean = new FieldTenContent();
                                bean.setId(jsonObj.getString("providercode"));
                                bean.setName(jsonObj1.getString("name"));
                                bean.setValue(jsonObj1.getString("value"));
                                ten.add(bean);
                            }
                        }

                        data.setField10datatype(jsonObj.getString("field10datatype"));
                        data.setField10ismandatory(jsonObj.getBoolean("field10ismandatory"));
                        data.setAmtlabel(jsonObj.getString("amtlabel"));
                        data.setAmttype(jsonObj.getString("amttype"));
                        data.setAmtcontent(jsonObj.getString("amtcontent"));
                        // The amount limits must be numeric. enablefetchbill is read as a boolean,
                        // while isfixedprice and price stay strings that callers must convert
                        // themselves.
                        data.setMinamt(jsonObj.getInt("minamt"));
                        data.setMaxamt(jsonObj.getInt("maxamt"));
                        data.setEnablefetchbill(jsonObj.getBoolean("enablefetchbill"));
                        data.setIsfixedprice(jsonObj.getString("isfixedprice"));
                        data.setPrice(jsonObj.getString("price"));
                        data.setNote(jsonObj.getString("note"));

                    // The bean is added only after all of its keys have been read, so listview
                    // never holds a half-filled operator. The choice lists, however, may already
                    // hold entries from an operator that then fails.
                    listview.add(data);
                }

                // Publishing happens only after every element has parsed, so the Constant
                // lists are always replaced together.
                Constant.OP=listview;
                Constant.ONE=one;
                Constant.TWO=two;
                Constant.THREE=three;
                Constant.FOUR=four;
                Constant.FIVE=five;
                Constant.SIX=six;
                Constant.SEVEN=seven;
                Constant.EIGHT=eight;
                Constant.NINE=nine;
                Constant.TEN=ten;

                // Saves the same list object that was just put in Constant.OP into the session.
                session.setOP(listview);

                // The listener is told only after Constant and the session have been updated, so
                // it can read them as soon as it receives OP.
                requestListener.onStatus("OP", "Operator Load");
            } else {
                // Reached only for the three empty markers. Constant, the session and the instance
                // lists keep their previous contents.
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // The listener is told first. The crash report then carries the label and the raw body
            // that failed to parse.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));

            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        // Runs after both the success and the failure paths.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response.toString());
    }
}
