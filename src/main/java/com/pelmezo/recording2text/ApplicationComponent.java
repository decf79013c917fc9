/*
 * Combines Hilt's ViewModel component with the entry point that supplies ViewModel factories.
 */
package com.pelmezo.recording2text;

public abstract class ApplicationComponent
    implements dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {

}
