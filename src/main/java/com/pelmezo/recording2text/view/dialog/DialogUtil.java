/*
 * Static dialog helpers: clearing two window focus flags, dismissing without letting exceptions
 * escape, and showing a tip dialog with given text.
 */
package com.pelmezo.recording2text.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    public static void clearWindowFlags(Window window) {
        if (null != window) {
            // Clearing both flags lets the window take focus again. A null window is ignored.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public static void dismissSafely(Dialog dialog) {
        if (null != dialog) {
            try {
                // Any exception from dismiss is swallowed, so the caller gets no signal either
                // way.
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The text goes into the dialog's title. The dialog is already showing when returned, so the
     * caller can dismiss it later.
     */
    public static DefaultTipDialog showTextDialog(Activity activity, String contents) {
        final DefaultTipDialog tipDialog = new DefaultTipDialog(activity);
        tipDialog.setTitleText(contents);
        tipDialog.show();
        return tipDialog;
    }

}
