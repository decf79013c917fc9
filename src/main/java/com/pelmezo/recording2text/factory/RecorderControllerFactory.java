package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.network.request.VipInfoRequest;
import com.pelmezo.recording2text.translation.repository.TranslateRepository;
import com.pelmezo.recording2text.background.task.BackgroundTaskManager;

public final class RecorderControllerFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * appProvider is the receiver, not an argument. The other five values reach
     * provideTranslateViewModel in order, and the resulting manager passes through
     * OooOO0.OooO0OO.OooO_2.OooO0Oo before it is returned.
     */
    public static BackgroundTaskManager get(AppProvidersModule appProvider, Context context, TranslateRepository translateRepository, UseCaseDispatcher useCaseDispatcher, ResourceProvider resourceMonitor, VipInfoRequest vipService) {
        BackgroundTaskManager taskManager = appProvider.provideTranslateViewModel(context, translateRepository, useCaseDispatcher, resourceMonitor, vipService);
        OooOO0.OooO0OO.OooO_2.OooO0Oo(taskManager);
        return taskManager;
    }
}
