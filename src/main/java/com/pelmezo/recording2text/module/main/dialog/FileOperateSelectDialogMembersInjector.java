package com.pelmezo.recording2text.module.main.dialog;

import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.settings.UserManager;

/**
 * Each method assigns one field directly. The targets must be visible within this package for
 * these assignments to compile.
 */
public final class FileOperateSelectDialogMembersInjector {

    /**
     * inject field viewModel into class {@link FileOperateSelectDialog#viewModel}
     */
    public static void injectViewModel(FileOperateSelectDialog instance, FileMenuDialog viewModel){
        // Overwrites any earlier value, and null is stored without a check.
        instance.viewModel = viewModel;
    }

    /**
     * inject field transientDataProvider into class {@link FileOperateSelectDialog#transientDataProvider}
     */
    public static void injectTransientDataProvider(FileOperateSelectDialog instance, UseCaseDispatcher transientDataProvider){
        instance.transientDataProvider = transientDataProvider;
    }

    /**
     * inject field profileUserInfo into class {@link FileOperateSelectDialog#profileUserInfo}
     */
    public static void injectProfileUserInfo(FileOperateSelectDialog instance, UserManager profileUserInfo){
        instance.profileUserInfo = profileUserInfo;
    }
}
