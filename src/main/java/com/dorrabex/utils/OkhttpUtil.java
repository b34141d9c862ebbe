package com.dorrabex.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One shared OkHttp client for the UPI screens, which post a JSON body (e.g. {"orderId": ...}) to
 * the payment callback URL the server gave them. The caller enqueues the returned Call.
 */
public class OkhttpUtil {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static OkhttpUtil mInstance;

    public final OkHttpClient client;

    private OkhttpUtil() {
        Dispatcher dispatcher = new Dispatcher();
        // OkHttp's dispatcher by default allows 64 calls at once and 5 per host. Lifting both
        // limits means enqueued calls are never held back behind one another.
        dispatcher.setMaxRequests(Integer.MAX_VALUE);
        dispatcher.setMaxRequestsPerHost(Integer.MAX_VALUE);
        // Each of connect, read and write fails after 60 s.
        client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so concurrent first calls build only one client and connection pool.
     */
    public static synchronized OkhttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpUtil();
        }
        return mInstance;
    }

    /** A POST of the raw JSON text to url, not yet sent. */
    public Call RawRequest(String url, String json) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        // A Call can be executed or enqueued only once.
        return client.newCall(request);
    }
}
