/*
 * Builds the app's HTTP stack lazily. Each Retrofit instance is paired with its own OkHttpClient,
 * and the client's interceptors decide which extra fields a request gets. The provide functions
 * hand out service proxies built from these instances. Every client uses 30-second timeouts and
 * connection retry, and adds DomainFallbackInterceptor first. Callers obtain each service here and
 * then pass them to provideUserRepository.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.net.DomainFallbackInterceptor
import com.pelmezo.recording2text.network.repository.local.LocalService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

object SingleModule {
    // OkHttp创建
    private val mOkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            // Application interceptors run in the order they are added, so
            // DomainFallbackInterceptor sees each request before PostInterceptor rewrites it.
            addInterceptor(DomainFallbackInterceptor())
            addInterceptor(PostInterceptor())
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }.build()
    }

    // Retrofit创建
    private val mRetrofit by lazy {
        // The base URL is read once, when this instance is first built. A later value from AppUrls
        // does not reach services that were already created.
        Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(AppUrls.getApiBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    /**
     * Same setup as mOkHttpClient, but a separate instance, so speaker calls go through their own
     * client.
     */
    private val mSpeakerOkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(DomainFallbackInterceptor())
            addInterceptor(PostInterceptor())
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }.build()
    }
    private val mSpeakerRetrofit by lazy {
        Retrofit.Builder()
            .client(mSpeakerOkHttpClient)
            .baseUrl(AppUrls.getApiBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    private val mFileOkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(DomainFallbackInterceptor())
            addInterceptor(FileInterceptor())
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }.build()
    }

    // Retrofit创建
    private val mFileRetrofit by lazy {
        Retrofit.Builder()
            .client(mFileOkHttpClient)
            .baseUrl(AppUrls.getApiBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    // OkHttp创建
    private val mOkHttpClientText2Voice by lazy {
        // Uses PostText2VoiceInterceptor, which adds sorted common fields to form bodies.
        OkHttpClient.Builder().apply {
            addInterceptor(DomainFallbackInterceptor())
            addInterceptor(PostText2VoiceInterceptor())
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }.build()
    }

    // Retrofit创建
    private val mRetrofitText2Voice by lazy {
        // Points at a different base URL from the other Retrofit instances.
        Retrofit.Builder()
            .client(mOkHttpClientText2Voice)
            .baseUrl(AppUrls.getRawUserBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()

    }


    // OkHttp创建,专为OCPC使用
    private val mOkHttpClientOcpc by lazy {
        // No body-rewriting interceptor is added, so these requests keep only the parameters their
        // service declares.
        OkHttpClient.Builder().apply {
            addInterceptor(DomainFallbackInterceptor())
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }.build()
    }

    // Retrofit创建,专为OCPC使用【拉取数据不需要添加其他参数】
    private val mRetrofitOcpc by lazy {
        Retrofit.Builder()
            .client(mOkHttpClientOcpc)
            .baseUrl(AppUrls.getKuaishouApiUrl())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    /**
     * 得到gson对象
     */
    fun provideGson(): Gson {
        // Returns a new default Gson on each call; nothing is cached here.
        return GsonBuilder().create()
    }

    /**
     * 得到本地API
     */
    fun provideLocalService(): LocalService {
        // A new LocalService is also created on each call.
        return LocalService()
    }

    /**
     * 提供普通API
     */
    fun provideNormalService(): NormalService {
        // Retrofit creates a new proxy on each call, and all of them share mRetrofit and its
        // client.
        return mRetrofit.create(NormalService::class.java)
    }

    /**
     * 提供语音转文字API
     */
    fun provideText2VoiceService(): Text2VoiceService {
        return mRetrofitText2Voice.create(Text2VoiceService::class.java)
    }


    /**
     * 提供OCPC API
     */
    fun provideOcpcService(): OcpcService {
        return mRetrofitOcpc.create(OcpcService::class.java)
    }

    /**
     * 提供语音列表API
     */
    fun provideSpeakerService(): SpeakerService {
        return mSpeakerRetrofit.create(SpeakerService::class.java)
    }

    /**
     * 得到HttpRepository
     */
    fun provideUserRepository(
        normalService: NormalService,
        localService: LocalService,
        text2VoiceService: Text2VoiceService,
        ocpcService: OcpcService,
        speakerService: SpeakerService
    ): HttpRepository {
        // Passes the given services to the constructor in the same order.
        return HttpRepository(
            normalService,
            localService,
            text2VoiceService,
            ocpcService,
            speakerService
        )
    }


}
