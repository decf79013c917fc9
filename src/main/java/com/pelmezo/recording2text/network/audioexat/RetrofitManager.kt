package com.pelmezo.recording2text.network.audioexat

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit client with its own base address and interceptors, for the audio processing service:
 * JSON beans through Gson, Flowable answers through RxJava 3, each call made when it is subscribed
 * (the chunk upload reuses one buffer). Set it up, then [build] it once.
 */
class RetrofitManager private constructor() {
    private var baseUrl = ""
    private val clientBuilder = OkHttpClient.Builder()
    private var retrofit: Retrofit? = null

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    fun addInterceptor(interceptor: Interceptor) {
        clientBuilder.addInterceptor(interceptor)
    }

    fun build() {
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit!!.create(service)

    companion object {
        @JvmStatic
        fun newInstance() = RetrofitManager()
    }
}
