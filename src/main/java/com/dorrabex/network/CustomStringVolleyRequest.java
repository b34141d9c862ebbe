package com.dorrabex.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST request that sends the given params as form fields (application/x-www-form-urlencoded)
 * and delivers the reply body as a String. The body is read as UTF-8 unless the server names
 * another charset. Replies are never cached: the same url answers differently for other params.
 */
public class CustomStringVolleyRequest extends StringRequest {

    public final Map<String, String> params;

    public CustomStringVolleyRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        // A null map becomes empty, so getParams() never returns null and the request sends no
        // form fields.
        this.params = params != null ? params : new HashMap<String, String>();
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        // The cache headers are still parsed, but setShouldCache(false) keeps the entry out of the
        // cache.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
