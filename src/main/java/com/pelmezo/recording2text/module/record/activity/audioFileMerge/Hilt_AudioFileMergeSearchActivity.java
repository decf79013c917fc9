/*
 * Base class for AudioFileMergeSearchActivity that performs Dagger Hilt field injection. The
 * constructor registers a context-available listener, so injection runs once the activity receives
 * its context. injectIfNecessary obtains the activity component from a lazily built
 * ActivityComponentManager, treats it as an AudioFileMergeSearchActivityInjector and has it fill
 * this instance, and the injected flag turns later calls into no-ops. The default ViewModel
 * factory is wrapped by Hilt's activity factory.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioFileMergeSearchActivity extends BaseActivity
        implements GeneratedComponentManager<Object> {
    /**
     * volatile so a thread passing the unlocked null check in getComponentManager sees a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    // 是否已完成注入
    private boolean injected = false;

    Hilt_AudioFileMergeSearchActivity() {
        super();
        addInjectListener();
    }

    private void addInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * 懒加载组件管理器（双重检查加锁）。
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a nested call made during injection does
            // nothing.
            injected = true;
            AudioFileMergeSearchActivityInjector injector = (AudioFileMergeSearchActivityInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            // This cast holds only when the runtime object is an AudioFileMergeSearchActivity.
            injector.injectSearchActivity((AudioFileMergeSearchActivity) this);
        }
    }
}
