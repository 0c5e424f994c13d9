/*
 * Retrofit interface whose reqPost posts a raw body to log/report under the service's base URL.
 */
package com.alritra.inappmessaging.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SdkService {
    @POST("log/report")
    Call<ResponseBody> reqPost(@Body RequestBody body);
}
