/*
 * Static setters that write three dependencies straight into package-visible fields of a
 * FrameFlagDialog, each one overwriting whatever the field held before.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class FrameFlagDialogInjector {
  /**
   * A null instance throws NullPointerException at the field write, because nothing here checks
   * for it.
   */
  public static void injectListener(FrameFlagDialog instance, EventBusProvider listener) {
    instance.eventBusProvider = listener;
  }

  public static void injectCallback(FrameFlagDialog instance, ResourceProvider callback) {
    instance.resourceProvider = callback;
  }

  public static void injectStateListener(FrameFlagDialog instance,
      UseCaseDispatcher stateListener) {
    // The field written is transientDataProvider, so the UseCaseDispatcher lands there whatever
    // the parameter is called.
    instance.transientDataProvider = stateListener;
  }
}
