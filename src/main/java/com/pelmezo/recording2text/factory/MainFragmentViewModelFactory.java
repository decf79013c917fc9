package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.adapter.language.HistoryFileAdapter;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.main.fragment.MainFragmentViewModel;

public final class MainFragmentViewModelFactory implements oo0o0Oo {
  /**
   * Delegates with the caller's context, dispatcher and HistoryFileAdapter. The adapter the model
   * receives is exactly the one passed in.
   */
  public static MainFragmentViewModel provide(Context context, UseCaseDispatcher useCaseDispatcher,
      HistoryFileAdapter historyFileAdapter) {
    MainFragmentViewModel model = ViewModelFactories.factory.createMainFragmentViewModel(context, useCaseDispatcher, historyFileAdapter);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
