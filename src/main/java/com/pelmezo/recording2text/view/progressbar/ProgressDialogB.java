package com.pelmezo.recording2text.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.StringRes;

import com.pelmezo.recording2text.data.items.ProgressBean;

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

    /**
     * Shows one step of a task's progress: the bean's text (its content, else its contentId) and
     * value. A contentId of -1 marks the end of the task and closes the dialog.
     */
    public void setData(ProgressBean bean) {
        if (bean.getContentId() == -1) {
            dismiss();
            return;
        }
        setMessage(bean.getContent().isEmpty() ? getContext().getString(bean.getContentId()) : bean.getContent());
        setProgress(bean.getProgress());
        if (!isShowing()) {
            show();
        }
    }
}
