package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;

public final class ToolsFragmentViewModelFactory implements oo0o0Oo {
  /**
   * Only the context and the dispatcher are needed. Both go unchanged to
   * createToolsFragmentViewModel.
   */
  public static ToolsFragmentViewModel provide(Context context,
      UseCaseDispatcher useCaseDispatcher) {
    ToolsFragmentViewModel model = ViewModelFactories.factory.createToolsFragmentViewModel(context, useCaseDispatcher);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
