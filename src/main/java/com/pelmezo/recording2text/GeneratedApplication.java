package com.pelmezo.recording2text;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

abstract class GeneratedApplication extends MultiDexApplication
  implements
    OooOO0.OooO0O0.OooO0OO.OooO0O0 {


  /**
   * The supplier passes this application into the module. The component can therefore only be
   * built once the application object exists.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
                @Override
                public Object get() {
                  DaggerAppComponents.Builder builder = DaggerAppComponents.builder();
                  builder.applicationModule(new OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0Oo.OooO0o(GeneratedApplication.this));
                  return builder.build();
            }
          });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object OooOOo() {
    return getComponentManager().OooOOo();
  }

  @Override
  public void onCreate() {
    // Inject the application's members before the rest of start-up runs
    AppInjector appInjector = (AppInjector) OooOOo();
    OooOO0.OooO0O0.OooO0OO.OooO0o.OooO00o(this);
    // This cast holds only when the running application is an AudioCovertApplication.
    appInjector.inject((AudioCovertApplication) this);
    super.onCreate();
  }
}
