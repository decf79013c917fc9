/*
 * Asks the server to merge previously uploaded blocks named by an upload sign, and hands the
 * resulting file tag, or an error message, to a MergeCallback. merge issues a GET through the
 * shared Retrofit instance, parses the JSON on the I/O thread, and delivers the result on the main
 * thread to handleResult or onError.
 */
package com.pelmezo.recording2text.cloud.upload;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.net.RetrofitProvider;
import com.pelmezo.recording2text.request.RequestBase;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudMergeUploadBlocksResult;
import com.google.gson.Gson;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class CloudMergeUploadRequest extends RequestBase {

    public interface MergeCallback {
        void onFileTag(String fileTag);
        void onError2(String errorMsg);
    }

    private final MergeCallback listener;

    public CloudMergeUploadRequest(MergeCallback listener) {
        this.listener = listener;
    }

    private interface CompleteApi {
        @GET("v1/file/complete")
        Observable<String> complete(@Query("uploadsign") String uploadsign);
    }

    /**
     * Code 10000 with a non-empty filetag is the only success; 10000 with an empty or null filetag
     * is reported as a server error, and any other code forwards the server's message unchanged.
     */
    private void handleResult(CloudMergeUploadBlocksResult result) {
        if (result.getCode() == 10000) {
            if (TextUtils.isEmpty(result.getFiletag())) {
                if (listener != null) {
                    listener.onError2(context.getString(R.string.server_error));
                    Logger.logFatal("CloudMergeUploadBlocksReq", "服务器反馈错误，filetag为null");
                }
            } else {
                if (listener != null) listener.onFileTag(result.getFiletag());
            }
        } else {
            if (listener != null) {
                listener.onError2(result.getMessage());
                Logger.logFatal("CloudMergeUploadBlocksReq", result.getMessage());
            }
        }
    }

    /**
     * Gson returns null for an empty body, and RxJava 2 rejects a null from map with a
     * NullPointerException, so that case and malformed JSON both arrive in onError rather than
     * handleResult.
     */
    private CloudMergeUploadBlocksResult parseResult(String str) throws Exception {
        Logger.logVerbose("CloudMergeUploadBlocksReq", "apply " + str);
        Gson gson = new Gson();
        return gson.fromJson(str, CloudMergeUploadBlocksResult.class);
    }

    public void merge(String uploadSign) {
        RetrofitProvider.getInstance().getRetrofit()
                .create(CompleteApi.class)
                .complete(uploadSign)
                .map(json -> parseResult(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "CloudMergeUploadBlocksReq"))
                .subscribe(new Observer<CloudMergeUploadBlocksResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CloudMergeUploadBlocksResult result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only once the retry handler stops resubscribing; every error is
                        // shown as the generic network message, with the cause only in the log.
                        listener.onError2(context.getString(R.string.error_network));
                        Logger.logWarn("CloudMergeUploadBlocksReq", " onError " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Logger.logWtf("CloudMergeUploadBlocksReq", " onComplete ");
                    }
                });
    }
}
