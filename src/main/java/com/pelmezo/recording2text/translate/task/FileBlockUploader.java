/*
 * Uploads one chunk of a file and emits the server's parsed reply as a cold Observable. upload
 * wraps uploadBlock in Observable.create, so nothing is sent until something subscribes.
 * uploadBlock builds the query URL from the AddTaskBean through buildUploadUrl, sends the chunk
 * with HttpUploadUtils.uploadFile, parses the JSON reply with Gson, and passes either one
 * DefaultResultBean or an error to the emitter. Every call on the same instance shares the two
 * transformer fields.
 */
package com.pelmezo.recording2text.translate.task;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.auth.AppUrls;
import com.pelmezo.recording2text.error2.RetryWithDelay;
import com.pelmezo.recording2text.base.progress.HttpUploadUtils;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.network.beans.DefaultResultBean;
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

public class FileBlockUploader {
    private final ResponseTransformer timeoutTransformer = new ResponseTransformer();
    private final SchedulerTransformer threadTransformer = new SchedulerTransformer();


    /**
     * Every failure, including an exception thrown by the upload or by parsing, goes to
     * subscriber.onError instead of leaving the method, so the retry in upload receives it as an
     * error signal. A reply that Gson maps to null becomes a ServerApiException with the app's
     * server-error text and code -1200.
     */
    private void uploadBlock(int chunk, int chunks, AddTaskBean addTaskBean, String filePath, int fileIndex, ObservableEmitter<DefaultResultBean> subscriber) throws Exception {
        try {
            String uploadFile = HttpUploadUtils.uploadFile(buildUploadUrl(AppUrls.getUploadFileUrl(), chunk, chunks, addTaskBean), filePath, chunk, fileIndex);

            Logger.logWtf("FileBlockUploader", "subscribe " + uploadFile);
            DefaultResultBean defaultResultBean = new Gson().fromJson(uploadFile, DefaultResultBean.class);
            if (defaultResultBean != null) {
                subscriber.onNext(defaultResultBean);
            } else {
                subscriber.onError(new ServerApiException(AppContext.INSTANCE.getContext().getString(R.string.str_server_error), -1200));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Appends tasktag, timestamp, tasktoken, fileindex, chunks and chunk as query parameters in
     * that order. fileindex is always sent as 0; the caller's fileIndex reaches only
     * HttpUploadUtils.uploadFile. For chunk 2 of 5 the URL ends with &chunks=5&chunk=2.
     */
    private String buildUploadUrl(String uploadFileUrl, int chunk, int chunks, AddTaskBean addTaskBean) {
        String token = addTaskBean.getTasktag();
        String userId = addTaskBean.getTasktoken();
        String timestamp = addTaskBean.getTimestamp();

        String builder = uploadFileUrl.concat("?")
                .concat("tasktag=").concat(token)
                .concat("&timestamp=").concat(timestamp)
                .concat("&tasktoken=").concat(userId)
                .concat("&fileindex=").concat("0")
                .concat("&chunks=").concat(String.valueOf(chunks))
                .concat("&chunk=").concat(String.valueOf(chunk));
        Logger.logWtf("FileBlockUploader", builder + "");
        return builder;
    }


    /**
     * 不传入任何进度回调
     */
    public Observable<DefaultResultBean> upload(String filePath, int chunk, int chunks, int fileIndex, AddTaskBean addTaskBean) {
        // retryWhen resubscribes to the upstream, so each retry runs the lambda again and repeats
        // the whole HTTP upload of this chunk. The retry policy comes from RetryWithDelay, built
        // with 5 and 1000L. Thread scheduling and the response handling tied to 11000 are
        // delegated to the two transformers.
        return Observable
                .create((ObservableOnSubscribe<DefaultResultBean>) subscriber -> {
                    uploadBlock(chunk, chunks, addTaskBean, filePath, fileIndex, subscriber);
                })
                .compose(threadTransformer.schedulers())
                .compose(timeoutTransformer.transformWithCode(11000))
                .retryWhen(new RetryWithDelay(5, 1000L, "FileBlockUploader"));
    }
}
