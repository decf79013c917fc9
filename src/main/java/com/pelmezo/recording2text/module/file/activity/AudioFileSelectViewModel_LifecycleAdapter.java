package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.OooOOO0_2;
import androidx.lifecycle.OooOOOO_2;
import androidx.lifecycle.o00Oo0;
import androidx.lifecycle.o0OOO0o;

/**
 * Routes lifecycle events to the view model. ON_CREATE sets the title and ON_DESTROY clears
 * subscriptions.
 */
public class AudioFileSelectViewModel_LifecycleAdapter implements OooOOO0_2 {
  final AudioFileSelectViewModel viewModel;

  AudioFileSelectViewModel_LifecycleAdapter(AudioFileSelectViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void OooO00o(o00Oo0 owner, OooOOOO_2.OooO0O0 event, boolean onAny, o0OOO0o logger) {
    // Without a logger, each call always runs. With one, a call runs only if logger.OooO00o
    // returns true for its name.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == OooOOOO_2.OooO0O0.ON_DESTROY) {
      if (!hasLogger || logger.OooO00o("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      // Returns so a destroy event never falls through to the ON_CREATE branch.
      return;
    }
    if (event == OooOOOO_2.OooO0O0.ON_CREATE) {
      if (!hasLogger || logger.OooO00o("getUseCaseAndSetTitle", 1)) {
        viewModel.getUseCaseAndSetTitle();
      }
    }
  }
}
