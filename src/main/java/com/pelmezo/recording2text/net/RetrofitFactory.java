package com.pelmezo.recording2text.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients of the backend: raw String answers come through the scalars
 * converter, beans through Gson, and Observable return types through RxJava 2.
 */
public class RetrofitFactory {

    public static Retrofit createRetrofit(String baseUrl) {
        return createRetrofitWithTimeouts(baseUrl, 30L, 30L);
    }

    /** Timeouts in seconds; the write timeout follows the read timeout. */
    public static Retrofit createRetrofitWithTimeouts(String baseUrl, long connectTimeout, long readTimeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
