/*
 * The application-level component: the AppInjector method, plus the entry point that builds
 * activity-retained components.
 */
package com.pelmezo.recording2text;

public abstract class ComponentHolder
  implements AppInjector,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            dagger.hilt.internal.GeneratedComponent {

}
