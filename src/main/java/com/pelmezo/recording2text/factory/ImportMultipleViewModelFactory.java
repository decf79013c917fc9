package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;

public final class ImportMultipleViewModelFactory implements oo0o0Oo {
  /**
   * Takes no Context, unlike most factories here. The event bus, resources and dispatcher go to
   * createImportMultipleViewModel unchanged.
   */
  public static ImportMultipleViewModel provide(EventBusProvider eventBusProvider,
      ResourceProvider resourceProvider, UseCaseDispatcher useCaseDispatcher) {
    ImportMultipleViewModel model = ViewModelFactories.factory.createImportMultipleViewModel(eventBusProvider, resourceProvider, useCaseDispatcher);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
