package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.adapter.language.SoundEffectAdapter;
import com.pelmezo.recording2text.audio.player.AudioPlayer;
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog;
import com.pelmezo.recording2text.module.main.util.AudioAssetCopier;

/**
 * Builds the effect selection dialog. The adapter, player and asset copier are forwarded to
 * ViewFactory unchanged.
 */
public final class SelectRecordEffectDialogFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static SelectRecordEffectDialog create(ViewFactory module, SoundEffectAdapter adapter,
      AudioPlayer audioPlayer, AudioAssetCopier audioAssetCopier) {
    SelectRecordEffectDialog dialog = module.createSelectRecordEffectDialog(adapter, audioPlayer, audioAssetCopier);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(dialog);
    return dialog;
  }
}
