/*
 * Turns ProgressDialogUseCase events into actions on a single ProgressDialogC. Only dialog type 3
 * is handled: operate 0 shows the dialog, 1 dismisses it and 2 updates its progress. The dialog is
 * created once and then reused, so later use cases cannot change its cancel-button setting.
 */
package com.pelmezo.recording2text.view.progressbar;

import android.content.Context;

import com.pelmezo.recording2text.data.usecase.ProgressDialogUseCase;
import com.pelmezo.recording2text.util.touch.DialogKtKt;

public class ProgressDialogController {
    private ProgressDialogC mDialog = null;

    public void dismiss() {
        dismissDialog();
    }

    /**
     * mDialog is kept after dismissal, so a later show reuses the same instance.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            DialogKtKt.dismissSafely(mDialog);
        }
    }

    public void handle(Context context, ProgressDialogUseCase pduc) {
        if (pduc.getDialogType() == 3) {
            handleOperate(context, pduc);
        }
    }

    private void handleOperate(Context context, ProgressDialogUseCase pduc) {
        if (pduc.getOperate() == 0) {
            // A null context skips showing; dismiss and progress updates need none.
            if (context != null) {
                showDialog(context, pduc);
            }
        } else if (pduc.getOperate() == 1) {
            dismissDialog();
        } else if (pduc.getOperate() == 2) {
            updateProgress((int) pduc.getProgress());
        }
    }

    private void showDialog(Context context, ProgressDialogUseCase pduc) {
        if (mDialog == null) {
            mDialog = new ProgressDialogC(context);
            // Applied only when the dialog is created; the flag in later use cases is ignored.
            mDialog.setShowCancelBtn(pduc.getShowCancelBtn());
        }
        // A non-positive id leaves the previous message in place.
        if (pduc.getContentId() > 0) {
            mDialog.setContent(pduc.getContentId());
        }
        // If the dialog is already showing, only the content changes; progress is not reset to 0.
        if (!mDialog.isShowing()) {
            mDialog.setProgress(0);
            mDialog.show();
        }
    }

    private void updateProgress(int progress) {
        if (mDialog != null) {
            mDialog.setProgress(progress);
        }
    }
}
