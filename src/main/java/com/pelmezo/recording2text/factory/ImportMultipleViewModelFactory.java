/*
 * Supplies an ImportMultipleViewModel from an event bus, a resource provider and a use-case
 * dispatcher. No Context is taken, so it can be built without one.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;

public final class ImportMultipleViewModelFactory {
  public static ImportMultipleViewModel provide(EventBusProvider eventBusProvider,
      ResourceProvider resourceProvider, UseCaseDispatcher useCaseDispatcher) {
    ImportMultipleViewModel model = ViewModelFactories.INSTANCE.createImportMultipleViewModel(eventBusProvider, resourceProvider, useCaseDispatcher);
    // A null result from the shared factory raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
