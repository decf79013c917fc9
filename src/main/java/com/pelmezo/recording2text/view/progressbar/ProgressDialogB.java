package com.pelmezo.recording2text.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Progress dialog with a message: a horizontal bar while the progress is shown, a spinner while it is hidden.
 * It can't be cancelled by a tap outside or the back key.
 */
public class ProgressDialogB extends ProgressDialog {

    public ProgressDialogB(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Takes effect at the next show.
     */
    public void setProgressVisible(boolean visible) {
        setProgressStyle(visible ? STYLE_HORIZONTAL : STYLE_SPINNER);
    }

    public ProgressDialogB setContent(@StringRes int resId) {
        setMessage(getContext().getString(resId));
        return this;
    }

    public ProgressDialogB setContent(String content) {
        setMessage(content);
        return this;
    }
}
