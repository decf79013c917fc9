package com.pelmezo.recording2text;

/**
 * Combines AppInjector with the listed interfaces and declares nothing of its own.
 */
public abstract class ComponentHolder
  implements AppInjector,
            dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
            dagger.hilt.internal.GeneratedComponent {

}
