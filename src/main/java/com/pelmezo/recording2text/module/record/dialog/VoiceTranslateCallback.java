/*
 * Callback interface through which a dialog reports the user's confirm or cancel choice.
 */
package com.pelmezo.recording2text.module.record.dialog;

public interface VoiceTranslateCallback {
    void onConfirm();
    void onCancel();
}
