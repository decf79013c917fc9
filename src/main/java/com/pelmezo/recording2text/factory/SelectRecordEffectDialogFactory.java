/*
 * Builds a SelectRecordEffectDialog from the adapter, audio player and asset copier through the
 * module's createSelectRecordEffectDialog. The adapter and copier are the types that
 * EffectOptionFactory and MainUtilFactory produce. A null dialog throws a NullPointerException.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.adapter.language.SoundEffectAdapter;
import com.pelmezo.recording2text.audio.player.AudioPlayer;
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog;
import com.pelmezo.recording2text.module.main.util.AudioAssetCopier;

public final class SelectRecordEffectDialogFactory {
  public static SelectRecordEffectDialog create(ViewFactory module, SoundEffectAdapter adapter,
      AudioPlayer audioPlayer, AudioAssetCopier audioAssetCopier) {
    SelectRecordEffectDialog dialog = module.createSelectRecordEffectDialog(adapter, audioPlayer, audioAssetCopier);
    Preconditions.checkNotNullFromProvides(dialog);
    return dialog;
  }
}
