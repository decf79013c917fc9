/*
 * Lazily creates one shared holder of three Retrofit clients on the first getInstance call. Each
 * client is bound to a base URL from AppUrls and built through RetrofitFactory.
 */
package com.pelmezo.recording2text.net;

import com.pelmezo.recording2text.auth.AppUrls;

import retrofit2.Retrofit;

public class RetrofitProvider {
    private static RetrofitClients instance;

    public static RetrofitClients getInstance() {
        if (instance == null) {
            instance = new RetrofitClients();
        }
        return instance;
    }

    public static class RetrofitClients {
        private final Retrofit mainRetrofit;
        private final Retrofit shortTimeoutRetrofit; // 短超时
        private final Retrofit backupRetrofit;

        /**
         * All three clients are built together here, so the first getInstance call pays for all of
         * them.
         */
        private RetrofitClients() {
            this.mainRetrofit = RetrofitFactory.createRetrofit(AppUrls.getApiBaseUrl());
            // Only this client gets explicit timeout values, both 3.
            this.shortTimeoutRetrofit = RetrofitFactory.createRetrofitWithTimeouts(AppUrls.getKuaishouApiUrl(), 3L, 3L);
            this.backupRetrofit = RetrofitFactory.createRetrofit(AppUrls.getOssBaseUrl());
        }

        /**
         * getBaseUrlRetrofit and getRetrofit return the same instance.
         */
        public Retrofit getBaseUrlRetrofit() { return mainRetrofit; }
        public Retrofit getRetrofit() { return mainRetrofit; }
        public Retrofit getBaseOcpcRetrofit() { return shortTimeoutRetrofit; }
        public Retrofit getBaseCloudUrlRetrofit() { return backupRetrofit; }
    }
}
