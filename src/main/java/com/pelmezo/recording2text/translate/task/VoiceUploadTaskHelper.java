/*
 * Downloads a file from a URL to a local path. It reports the outcome to an UploadCallback, or to
 * a PublishSubject of TranslateFileResponse when no callback is set. startUpload creates a new
 * UrlDownloadRequest on each call. Start and progress events are ignored; only success and failure
 * are forwarded.
 */
package com.pelmezo.recording2text.translate.task;

import io.reactivex.subjects.PublishSubject;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.common.download.DownloadRequest;
import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.download.DownloadListener;
import com.pelmezo.recording2text.download.UrlDownloadRequest;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.ui.bean.TranslateFileResponse;

public class VoiceUploadTaskHelper {

    public interface UploadCallback{
        void onUploadReady(FileExtItem fileItem,String url,String txtPath);
        void onUploadError(FileExtItem fileItem, String srtPath);
    }
    private UploadCallback listener;
    private PublishSubject<TranslateFileResponse> resultSubject = PublishSubject.create();

    public PublishSubject<TranslateFileResponse> getPublishSubject() {
        return resultSubject;
    }

    public void startUpload(FileExtItem fileItem,String url,String txtPath) {
        UrlDownloadRequest request = new UrlDownloadRequest(url,txtPath);
        request.request(new DownloadListener() {
            @Override
            public void onStart(DownloadRequest downloadRequest) {
            }

            @Override
            public void onProgress(DownloadRequest downloadRequest, int progress) {
            }

            @Override
            public void onSuccess(DownloadRequest downloadRequest) {
                if (listener != null) {
                    listener.onUploadReady(fileItem, url, txtPath);
                } else {
                    TranslateFileResponse response = new TranslateFileResponse();
                    response.setNote(txtPath);
                    response.setFileItem(fileItem);
                    resultSubject.onNext(response);
                }
            }

            @Override
            public void onFailure(DownloadRequest downloadRequest) {
                if (listener != null) {
                    listener.onUploadError(fileItem,"");
                } else {
                    // The subject is swapped for a new one before onError, because a
                    // PublishSubject that has errored accepts no more events. Subscribers of the
                    // old subject get the error with the text_down_err_404 message and code
                    // -5200001. Later calls to getPublishSubject return the new subject, so
                    // callers must fetch it again to hear about the next download.
                    PublishSubject<TranslateFileResponse> failedSubject = resultSubject;
                    resultSubject = PublishSubject.create();
                    failedSubject.onError(new ServerApiException(AppContext.INSTANCE.getContext().getString(R.string.text_down_err_404), -5200001));
                }
            }
        });
    }
}
