/*
 * Supplies a ToolsFragmentViewModel from a context and a use-case dispatcher through the shared
 * ViewModelFactories object, and throws NullPointerException if that object returns null.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

public final class ToolsFragmentViewModelFactory {
  public static ToolsFragmentViewModel provide(Context context,
      UseCaseDispatcher useCaseDispatcher) {
    ToolsFragmentViewModel model = ViewModelFactories.INSTANCE.createToolsFragmentViewModel(context, useCaseDispatcher);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
