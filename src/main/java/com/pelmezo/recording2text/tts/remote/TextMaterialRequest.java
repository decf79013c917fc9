package com.pelmezo.recording2text.tts.remote;

import OooOO0O.OooO00o.Oooo0;

import android.util.Log;

import com.pelmezo.recording2text.network.beans.text.TextMaterialResult;
import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitFactory;
import com.pelmezo.recording2text.request.RequestBase;

import retrofit2.http.POST;

public class TextMaterialRequest extends RequestBase {

    public Oooo0<TextMaterialResult> fetchTextMaterials() {
        return RetrofitFactory.createRetrofit(AppUrls.getUserBaseUrl())
                .create(TextMaterialApi.class)
                .getTextList()
                .subscribeOn(OooOO0O.OooO00o.o00000O.OooO00o.OooO0O0())
                .observeOn(OooOO0O.OooO00o.oo0o0Oo.OooO0O0.OooO00o.OooO00o())
                .retryWhen(new RetryWithDelay(3, 500L, "TextMaterialReq"))
                .doOnError(throwable -> Log.d("TextMaterialReq", "initRequest error: " + throwable.getMessage()));
    }

    private interface TextMaterialApi {
        @POST("v1/alivoice/textlist")
        Oooo0<TextMaterialResult> getTextList();
    }
}
