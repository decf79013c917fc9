/*
 * Wraps the OCR upload in an RxJava Observable that yields a parsed QuickOcrBean or a
 * ServiceException carrying a user-facing message. The blocking call to QuickOcrHttpUtil runs on
 * the io scheduler inside create, its raw string is parsed in flatMap, and errors are logged by
 * doOnError before they reach the subscriber on the Android main thread.
 */
package com.pelmezo.recording2text.ocr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.api.ServiceException;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.network.beans.ocr.QuickOcrBean;
import com.pelmezo.recording2text.network.beans.ocr.QuickOcrParam;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

public class QuickOcrRequest extends RequestBase {

    /**
     * Nothing is sent until subscription, and each new subscription performs a new upload.
     */
    public Observable<QuickOcrBean> recognize(final QuickOcrParam param) {
        return Observable.<String>create(emitter -> emitOcrResult(param, emitter))
                .flatMap(s -> parseResponse(s))
                .doOnError(throwable -> logError(throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the returned string as a single item, empty included, then completes; an exception
     * thrown here becomes onError.
     */
    private void emitOcrResult(final QuickOcrParam param, ObservableEmitter<String> emitter) throws Exception {
        String ret = QuickOcrHttpUtil.sendOcrRequest(param);
        Logger.logWtf("QuickOcrRequest","subscribe " + ret);
        emitter.onNext(ret);
        emitter.onComplete();
    }

    private void logError(Throwable throwable) throws Exception {
        Logger.logWtf("QuickOcrRequest","" + throwable.getMessage());
    }

    /**
     * An empty response fails with the network-failure message. Otherwise Gson reads the JSON and
     * code 10000 is the only success; each listed error code has its own string resource, and any
     * unlisted code falls to UnknownError. Malformed JSON makes Gson throw inside flatMap, which
     * RxJava turns into onError.
     */
    private Observable<QuickOcrBean> parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return Observable.error(new ServiceException(context.getString(R.string.NetwrokRequestFail)));
        }

        QuickOcrBean quickOcrBean = new Gson().fromJson(response, QuickOcrBean.class);
        if (quickOcrBean.getCode() == 10000) {
            return Observable.just(quickOcrBean);
        } else if (quickOcrBean.getCode() == 18430) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerNotAuth)));
        } else if (quickOcrBean.getCode() == 18431) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerIpNotAuth)));
        } else if (quickOcrBean.getCode() == 18432) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerNotHaveAuthToUsePic)));
        } else if (quickOcrBean.getCode() == 18433) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerSocialOverLimit)));
        } else if (quickOcrBean.getCode() == 18434) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerSocialOverLimitMax)));
        } else if (quickOcrBean.getCode() == 19050) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerCharactorOverLimit)));
        } else if (quickOcrBean.getCode() == 19051) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerNoContentFit)));
        } else if (quickOcrBean.getCode() == 10060) {
            return Observable.error(new ServiceException(context.getString(R.string.ServerNetworkFail)));
        } else if (quickOcrBean.getCode() == -1) {
            // -1 is the code QuickOcrHttpUtil writes when the host is unknown, the connection is
            // refused or it times out.
            return Observable.error(new ServiceException("其他错误(-1), " ));
        } else {
            return Observable.error(new ServiceException(context.getString(R.string.UnknownError)));
        }
    }
}
