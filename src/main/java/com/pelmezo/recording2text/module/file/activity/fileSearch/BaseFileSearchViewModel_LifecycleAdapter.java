/*
 * Routes lifecycle events from an observed owner to a BaseFileSearchViewModel. ON_CREATE calls
 * initBaseListener, ON_PAUSE calls onPause and ON_DESTROY calls clearBaseLifecycleSubscriptions.
 * Each callMethods invocation handles one event and returns as soon as its branch has acted, and
 * every other event is ignored.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseFileSearchViewModel_LifecycleAdapter implements GeneratedAdapter {
  /**
   * The view model that receives every dispatched call; it is fixed at construction.
   */
  final BaseFileSearchViewModel viewModel;

  BaseFileSearchViewModel_LifecycleAdapter(BaseFileSearchViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalled,
      MethodCallsLogger logger) {
    // Without a logger every call is allowed; with one, each method runs only once.
    boolean hasLogger = logger != null;
    // When hasLastCalled is set nothing is dispatched, so none of the three methods runs on this
    // pass.
    if (hasLastCalled) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        viewModel.initBaseListener();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
