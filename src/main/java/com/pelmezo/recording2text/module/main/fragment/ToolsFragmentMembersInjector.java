/*
 * Static setters that store each injected dependency directly into a non-private ToolsFragment
 * field, overwriting earlier values without any check.
 */
package com.pelmezo.recording2text.module.main.fragment;

import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;

public final class ToolsFragmentMembersInjector {
    public static void setDefaultTipDialog(ToolsFragment $this, DefaultTipDialog defaultTipDialog) {
        $this.mDefaultTipDialog = defaultTipDialog;
    }

    /**
     * The MainViewModel passed in is stored as is, so the fragment holds whichever instance the
     * caller supplies.
     */
    public static void setMainViewModel(ToolsFragment $this, MainViewModel mainViewModel) {
        $this.mainViewModel = mainViewModel;
    }

    /**
     * UserManager is stored as profileUserInfo.
     */
    public static void setProfileUserInfo(ToolsFragment $this, UserManager userManager) {
        $this.profileUserInfo = userManager;
    }

    public static void setToolsFragmentViewModel(ToolsFragment $this, ToolsFragmentViewModel toolsFragmentViewModel) {
        $this.toolsFragmentViewModel = toolsFragmentViewModel;
    }

    /**
     * UseCaseDispatcher is stored as transientDataProvider, the same field name the FileFragment,
     * MainFragment and UserFragment setters use.
     */
    public static void setTransientDataProvider(ToolsFragment $this, UseCaseDispatcher useCaseDispatcher) {
        $this.transientDataProvider = useCaseDispatcher;
    }
}
