/*
 * Sends analytics events to a fixed HTTPS log endpoint through a Retrofit service that is built
 * once and kept in a static field. getIns creates the instance and builds its service on the first
 * call. reportLog merges shared session, login and device data from InappmessagingManager into a
 * JSON payload and posts it asynchronously. An OkHttp interceptor logs every request and response
 * that passes through the client, in full, along with the elapsed time.
 */
package com.alritra.inappmessaging.net;

import android.os.Build;

import com.alritra.inappmessaging.CommonData;
import com.alritra.inappmessaging.CommonUtils;
import com.alritra.inappmessaging.InappmessagingManager;
import com.alritra.inappmessaging.LogUtils;
import com.alritra.inappmessaging.LoginData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogNetMsgCenter {

    private static final String LOG_URL = "https://event-log.example/";

    private static LogNetMsgCenter ins = null;

    private SdkService sdkService = null;

    /**
     * init runs right after construction, so the instance this method returns already has
     * sdkService built from getRetrofit.
     */
    public static LogNetMsgCenter getIns() {
        if (ins == null) {
            ins = new LogNetMsgCenter();
            ins.init();
        }
        return ins;
    }

    private void init() {
        sdkService = getRetrofit().create(SdkService.class);
    }

    /**
     * All three timeouts are 20 seconds, so a connect, read or write that stalls longer fails the
     * call and ends in reportLog's onFailure.
     */
    private Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        RequestBody requestBody = request.body();
                        String requestParams = null;
                        if (requestBody != null) {
                            // The body is written into a separate local buffer only to build the
                            // log text, and the request passed to proceed below is the same
                            // object, unchanged.
                            final Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);

                            Charset charset = Charset.forName("UTF-8");
                            MediaType contentType = requestBody.contentType();
                            if (contentType != null) {
                                // charset(charset) returns the given default when the content type
                                // has no charset parameter, so UTF-8 is used unless the header
                                // names another.
                                charset = contentType.charset(charset);
                            }

                            if (charset != null) {
                                requestParams = buffer.readString(charset);
                            }
                        }
                        LogUtils.d("REQUEST:"
                                + String.format("Sending request %s on %s%n%s",
                                request.url(), requestParams, request.headers()));

                        // Only chain.proceed is timed, and buffering the response body below
                        // happens after t2, so the logged time does not include it.
                        long t1 = System.nanoTime();
                        Response response = chain.proceed(request);
                        long t2 = System.nanoTime();

                        String bodyString = null;

                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            BufferedSource source = responseBody.source();
                            source.request(Long.MAX_VALUE); // Buffer the entire body.
                            Buffer buffer = source.buffer();
                            Charset charset = Charset.forName("UTF-8");
                            MediaType contentType = responseBody.contentType();
                            if (contentType != null) {
                                // If the declared charset is unsupported, the exception is printed
                                // and charset keeps the UTF-8 default, so the body is still
                                // logged.
                                try {
                                    charset = contentType.charset(charset);
                                } catch (UnsupportedCharsetException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (charset != null) {
                                // Reading from a clone leaves the buffered bytes in place, so
                                // whoever consumes the response body later still gets the full
                                // content.
                                bodyString = buffer.clone().readString(charset);
                            }
                        }

                        // Nanoseconds become milliseconds by dividing by 1e6; for example,
                        // 12,345,678 ns is logged as 12.3ms.
                        LogUtils.d("RESPONSE" + String.format("Received response for %s in %.1fms%n%s",
                                response.request().url(), (t2 - t1) / 1e6d, bodyString));
                        return response;
                    }
                })
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(LOG_URL);
        builder.client(client);
        // The RxJava2 adapter and Gson converter are registered on the builder, while reqPost as
        // used here returns a plain Call with a raw ResponseBody.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    /**
     * Builds one event and enqueues it, then returns without waiting. The lock covers only
     * assembling the payload and enqueueing the call, because the HTTP exchange and its callbacks
     * run later. eventParams must be mutable, because sdk_track_id and sdk_namespace are written
     * into the caller's map.
     */
    public synchronized void reportLog(int eventId, Map<String, String> eventParams) {
        CommonData commonData = InappmessagingManager.getInstance().getCommonData();
        LoginData loginData = InappmessagingManager.getInstance().getLoginData();
        String traceId = commonData.getTraceId();
        // Without login data, the event goes out with user_id 0.
        int userId = loginData != null ? loginData.getUserId() : 0;
        String deviceId = commonData.getDeviceId();
        String phoneMaker = Build.MANUFACTURER;
        String phoneModel = Build.MODEL;
        String phoneCarrier = CommonUtils.getNetworkOperatorName(InappmessagingManager.getInstance().getContext());
        String clientId = commonData.getClientId();
        int cloudId = commonData.getCloudId();
        int gameId = commonData.getGameId();
        String namespace = commonData.getNamespace();
        eventParams.put("sdk_track_id",traceId);
        eventParams.put("sdk_namespace",namespace);
        Map<String, Object> params = new HashMap<>();
        params.put("cloud_id", cloudId);
        params.put("event_id", eventId);
        // event_time is taken when the event is built, in milliseconds since the epoch, not when
        // the event is delivered.
        params.put("event_time", System.currentTimeMillis());
        params.put("game_id", gameId);
        params.put("user_id", userId);
        params.put("client_id", clientId);
        params.put("device_id", deviceId);
        params.put("phone_maker", phoneMaker);
        params.put("phone_model", phoneModel);
        params.put("phone_carrier", phoneCarrier);
        params.put("network_type", CommonUtils.getNetworkType());
        params.put("event_params", eventParams);

        // The nested eventParams map becomes a nested object under event_params in the serialized
        // JSON.
        JSONObject data = new JSONObject(params);
        // The JSON string is sent with a text/plain media type, not application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), data.toString());

        Call<ResponseBody> call = sdkService.reqPost(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                LogUtils.d("report log success!");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.e("reqPostHttp onFailure: ", t);
            }
        });
    }

}
