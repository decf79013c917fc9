package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.network.request.VipInfoRequest;
import com.pelmezo.recording2text.translation.repository.TranslateRepository;
import com.pelmezo.recording2text.background.task.BackgroundTaskManager;

public final class RecorderControllerFactory {
    /**
     * appProvider is the receiver, not an argument. The other five values reach
     * provideTranslateViewModel in order, and the resulting manager passes through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static BackgroundTaskManager get(AppProvidersModule appProvider, Context context, TranslateRepository translateRepository, UseCaseDispatcher useCaseDispatcher, ResourceProvider resourceMonitor, VipInfoRequest vipService) {
        BackgroundTaskManager taskManager = appProvider.provideTranslateViewModel(context, translateRepository, useCaseDispatcher, resourceMonitor, vipService);
        Preconditions.checkNotNullFromProvides(taskManager);
        return taskManager;
    }
}
