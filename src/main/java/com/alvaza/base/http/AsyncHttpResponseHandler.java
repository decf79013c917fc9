package com.alvaza.base.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives an asynchronous request's start, failure and finish on the main thread.
 */
public class AsyncHttpResponseHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void onStart() {
    }

    public void onFailure(Throwable error, String content) {
    }

    public void onFinish() {
    }

    public void sendStartMessage() {
        handler.post(this::onStart);
    }

    public void sendFailureMessage(final Throwable error, final String content) {
        handler.post(() -> onFailure(error, content));
    }

    public void sendFinishMessage() {
        handler.post(this::onFinish);
    }
}
