/*
 * Base application class that owns the Hilt component and injects the subclass before start-up.
 * The component is built through a supplier the first time it is requested.
 */
package com.pelmezo.recording2text;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

abstract class GeneratedApplication extends MultiDexApplication
  implements
    dagger.hilt.internal.GeneratedComponentManager<Object> {


  /**
   * The supplier runs only when the manager first needs the component, and the manager then keeps
   * the result for later calls.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
                @Override
                public Object get() {
                  DaggerAppComponents.Builder builder = DaggerAppComponents.builder();
                  // Passes this application in as the context the application-level bindings are
                  // built from.
                  builder.applicationModule(new ApplicationContextModule(GeneratedApplication.this));
                  return builder.build();
            }
          });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // The first call builds the component; later calls get the same object.
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Inject the application's members before the rest of start-up runs
    AppInjector appInjector = (AppInjector) generatedComponent();
    dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
    // This cast fails with a ClassCastException unless the running application is an
    // AudioCovertApplication.
    appInjector.inject((AudioCovertApplication) this);
    // Runs after injection, so every onCreate further down the chain sees injected members.
    super.onCreate();
  }
}
