/*
 * Supplies a MainFragmentViewModel by forwarding a context, a use-case dispatcher and a
 * HistoryFileAdapter to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.adapter.language.HistoryFileAdapter;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.main.fragment.MainFragmentViewModel;

public final class MainFragmentViewModelFactory {
  public static MainFragmentViewModel provide(Context context, UseCaseDispatcher useCaseDispatcher,
      HistoryFileAdapter historyFileAdapter) {
    MainFragmentViewModel model = ViewModelFactories.INSTANCE.createMainFragmentViewModel(context, useCaseDispatcher, historyFileAdapter);
    // A null model from the create method causes NullPointerException here rather than a later
    // failure.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
