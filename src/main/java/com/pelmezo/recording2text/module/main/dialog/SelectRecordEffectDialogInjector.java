/*
 * Entry point that Hilt_SelectRecordEffectDialog casts its generated component to, in order to
 * inject a SelectRecordEffectDialog.
 */
package com.pelmezo.recording2text.module.main.dialog;

public interface SelectRecordEffectDialogInjector{
    void injectSelectRecordEffectDialog(SelectRecordEffectDialog fragment);
}
