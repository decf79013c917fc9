/*
 * Forwards Tencent login UI callbacks to an Android Handler as messages: what 0 on completion with
 * the response in obj, 1 on error with the UiError in obj, and 2 on cancel. The cancel, complete
 * and error callbacks send nothing once closed is true, and warnings are only logged.
 */
package com.pelmezo.recording2text.login.callback;

import android.os.Handler;
import android.os.Message;

import com.pelmezo.recording2text.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class HandlerUiListener implements IUiListener {

    private boolean closed;
    private final Handler handler;

    public HandlerUiListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        if (closed) return;
        // obtainMessage takes a pooled message targeted at this handler, and sendMessage queues it
        // to run on the handler's thread.
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.sendMessage(message);
    }

    @Override
    public void onComplete(Object response) {
        if (closed) return;
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = response;
        handler.sendMessage(message);
    }

    @Override
    public void onError(UiError uiError) {
        if (closed) return;
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = uiError;
        handler.sendMessage(message);
    }

    @Override
    public void onWarning(int error) {
        Logger.logInfo("", "onWarning " + error);
    }

}
