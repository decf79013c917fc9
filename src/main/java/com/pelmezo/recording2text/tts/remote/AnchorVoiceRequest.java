/*
 * Fetches the anchor voice data from the user base URL and reports it through a Listener instead
 * of returning an Observable. loadAnchorVoice posts with no body, parses the raw string reply with
 * Gson into an AuchorVoiceBean, and runs the network work on the io scheduler. The result reaches
 * onSuccess on the Android main thread.
 */
package com.pelmezo.recording2text.tts.remote;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.pelmezo.recording2text.network.beans.speaker.AuchorVoiceBean;
import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.net.RetrofitFactory;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

import retrofit2.http.POST;

public class AnchorVoiceRequest extends RequestBase {
    private final Listener listener;

    /**
     * The listener is used for every outcome of loadAnchorVoice, so it has to stay valid until the
     * request ends.
     */
    public AnchorVoiceRequest(Listener listener) {
        this.listener = listener;
    }

    /**
     * A malformed reply makes Gson throw inside map, so it becomes an error that passes through
     * retryWhen like a network failure; an empty reply gives null, which RxJava's map also
     * rejects.
     */
    private AuchorVoiceBean parseBean(String json) throws Exception {
        Logger.logVerbose("AuchorVoiceReq", "apply " + json);
        return new Gson().fromJson(json, AuchorVoiceBean.class);
    }

    /**
     * Builds a new Retrofit instance on each call from AppUrls.getUserBaseUrl().
     */
    public void loadAnchorVoice() {
        RetrofitFactory.createRetrofit(AppUrls.getUserBaseUrl())
                .create(AnchorVoiceApi.class)
                .getAnchorVoice()
                .map(o -> parseBean(o))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "AuchorVoiceReq"))
                .subscribe(new Observer<AuchorVoiceBean>() {
                    // The Disposable is not stored, so the subscription is not kept by this class.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(AuchorVoiceBean auchorVoiceBean) {
                        listener.onSuccess(auchorVoiceBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // getMessage() can be null, so onError may receive null.
                        listener.onError(throwable.getMessage());
                        Logger.logInfo("AuchorVoiceReq", " onError " + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                        // Only logs; the result was already delivered in onNext.
                        Logger.logWtf("AuchorVoiceReq", " onComplete ");
                    }
                });
    }

    private interface AnchorVoiceApi {
        @POST("v1/alivoice/anchorvoice")
        Observable<String> getAnchorVoice();
    }

    public interface Listener {
        void onSuccess(AuchorVoiceBean result);

        void onError(String message);
    }
}
