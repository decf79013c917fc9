/*
 * Three static setters each write one dependency straight into a field of a
 * SelectLocalBgAudioActivity: the LocalBgmViewModel, the SortStyleSelectDialog and the
 * AudioFileSelectViewModel. Each setter touches only its own field, so they can be called in any
 * order, and a repeated call overwrites the earlier value.
 */
package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog;
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel;

/** Field injection helpers for {@link SelectLocalBgAudioActivity}. */
public final class SelectLocalBgAudioActivityInjector2 {
  public static void injectPresenter(SelectLocalBgAudioActivity instance, LocalBgmViewModel presenter) {
    instance.mLocalBgmViewModel = presenter;
  }

  public static void injectDialog(SelectLocalBgAudioActivity instance, SortStyleSelectDialog dialog) {
    instance.mSortStyleSelectDialog = dialog;
  }

  public static void injectViewModel(SelectLocalBgAudioActivity instance,
      AudioFileSelectViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
