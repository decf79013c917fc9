package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch;

import OooOO0.OooO0O0.OooO0OO.OooO0O0;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_FileSearchFolderActivity extends BaseActivity implements OooO0O0 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered in the constructor, so it exists before any context is attached.
   */
  Hilt_FileSearchFolderActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // Injection runs once a context is available.
    o0000oO0(new androidx.activity.OooO0Oo.OooO0O0() {
    @Override
      public void OooO00o(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object OooOOo() {
    return getComponentManager().OooOOo();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return OooOO0.OooO0O0.OooO0O0.OooO0OO.OooO0OO.OooO00o.OooO00o(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The volatile field plus the lock yield one manager even when first calls race.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this. The double check means it is called at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before injecting, so a repeated context callback does not inject twice.
    if (!injected) {
      injected = true;
      // The cast fails if the component lacks FileSearchFolderActivityMembersInjector.
      FileSearchFolderActivityMembersInjector injector = (FileSearchFolderActivityMembersInjector) OooOOo();
      OooOO0.OooO0O0.OooO0OO.OooO0o.OooO00o(this);
      injector.injectFileSearchFolderActivity((FileSearchFolderActivity) this);
    }
  }
}
