package com.pelmezo.recording2text.view.toast;

/**
 * The name under which the application starts the app's toasts: {@code ToastManager.instance.init(context)}.
 * The toasts themselves are {@link HdToastManager}.
 */
public final class ToastManager {
    public static final HdToastManager instance = HdToastManager.INSTANCE;

    private ToastManager() {
    }
}
