/*
 * Builds Retrofit API proxies for the app's endpoints. createAccountInfoService uses the Retrofit
 * passed to it. Every other method takes one of three clients held by the RetrofitProvider
 * singleton: baseUrlRetrofit, baseCloudUrlRetrofit or baseOcpcRetrofit. Which getter is used
 * therefore decides which host the calls reach, and each create call returns a new proxy.
 */
package com.pelmezo.recording2text.factory

import com.pelmezo.recording2text.account.token.AccountInfoService
import com.pelmezo.recording2text.request.task.TaskApi
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.repository.CloudRepository
import com.pelmezo.recording2text.repository.ShareApi
import com.pelmezo.recording2text.repository.TranslateApi
import com.pelmezo.recording2text.api.service.ExpireApi
import com.pelmezo.recording2text.api.service.UtmSourceApi
import retrofit2.Retrofit

object ServiceProvider {
    fun createAccountInfoService(retrofit: Retrofit): AccountInfoService {
        return retrofit.create(AccountInfoService::class.java)
    }

    fun createShareService(): ShareApi {
        return RetrofitProvider.getInstance().baseUrlRetrofit.create(ShareApi::class.java)
    }

    /**
     * Despite the name, this returns ExpireApi bound to the cloud client; pass it to
     * createCloudRepository.
     */
    fun createCloudService(): ExpireApi {
        return RetrofitProvider.getInstance().baseCloudUrlRetrofit.create(ExpireApi::class.java)
    }

    /**
     * Despite the name, this returns TaskApi on the base client.
     */
    fun createTranslateService(): TaskApi {
        return RetrofitProvider.getInstance().baseUrlRetrofit.create(TaskApi::class.java)
    }


    /**
     * Returns TranslateApi on the same base client as ShareApi and TaskApi.
     */
    fun createBaseUrlService(): TranslateApi {
        return RetrofitProvider.getInstance().baseUrlRetrofit.create(TranslateApi::class.java)
    }

    fun createOcpcService(): UtmSourceApi {
        return RetrofitProvider.getInstance().baseOcpcRetrofit.create(UtmSourceApi::class.java)
    }

    fun getBaseUrlRetrofit(): Retrofit {
        return RetrofitProvider.getInstance().baseUrlRetrofit
    }

    fun createCloudRepository(service: ExpireApi): CloudRepository {
        return CloudRepository(service)
    }
}
