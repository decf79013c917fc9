/*
 * Fetches the text material list from the user base URL as an Observable, with Retrofit converting
 * the reply straight into a TextMaterialResult.
 */
package com.pelmezo.recording2text.tts.remote;

import io.reactivex.Observable;

import android.util.Log;

import com.pelmezo.recording2text.network.beans.text.TextMaterialResult;
import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitFactory;
import com.pelmezo.recording2text.request.RequestBase;

import retrofit2.http.POST;

public class TextMaterialRequest extends RequestBase {

    /**
     * Nothing is sent until the caller subscribes; work runs on io and results arrive on the main
     * thread. doOnError sits after retryWhen, so it logs only the error left once retrying stops,
     * not each failed attempt.
     */
    public Observable<TextMaterialResult> fetchTextMaterials() {
        return RetrofitFactory.createRetrofit(AppUrls.getUserBaseUrl())
                .create(TextMaterialApi.class)
                .getTextList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "TextMaterialReq"))
                .doOnError(throwable -> Log.d("TextMaterialReq", "initRequest error: " + throwable.getMessage()));
    }

    private interface TextMaterialApi {
        @POST("v1/alivoice/textlist")
        Observable<TextMaterialResult> getTextList();
    }
}
