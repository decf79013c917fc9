package com.pelmezo.recording2text;

import com.pelmezo.recording2text.di.AppModule;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Entry to the application's dependency graph. GeneratedApplication hands the application to the
 * builder through ApplicationContextModule and gets the singleton component back.
 */
public final class DaggerAppComponents {
  private DaggerAppComponents() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The application module is required: the graph builds its singletons on the application
     * context. There is no setter for the app module, so every build creates a fresh one.
     */
    public AppComponentImpl build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (appModule == null) {
        appModule = new AppModule();
      }
      return AppComponentImpl.create(applicationContextModule, appModule);
    }
  }
}
