/*
 * Static setters that write MainActivity's injectable fields directly, one field per method. The
 * fields must not be private. Each setter overwrites its field with no null check, and the setters
 * are independent of each other, so they can run in any order. Some method names differ from the
 * field they write, so trace them by field name.
 */
package com.pelmezo.recording2text.module.main.activity;

import com.pelmezo.recording2text.account.token.UserTokenCheck;
import com.pelmezo.recording2text.export.selector.ImageFileSelector;
import com.pelmezo.recording2text.export.selector.PendingCallback;
import com.pelmezo.recording2text.module.main.fragment.MainFragmentViewModel;
import com.pelmezo.recording2text.module.main.util.AbnormalExitPcmViewModel;
import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.main.util.ImportAudioModel;
import com.pelmezo.recording2text.module.main.util.ImportVideoModel;
import com.pelmezo.recording2text.module.main.util.VideoToAudioModel;
import com.pelmezo.recording2text.module.main.util.VideoToTextModel;
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyAuthInitializer;

public final class MainActivityFieldInjector {
    /**
     * Replaces any earlier value. A null argument clears the field.
     */
    public static void setMainFragmentViewModel(MainActivity mainActivity, MainFragmentViewModel mainFragmentViewModel) {
        mainActivity.mainFragmentViewModel = mainFragmentViewModel;
    }

    public static void setAbnormalExitPcmViewModel(MainActivity mainActivity, AbnormalExitPcmViewModel abnormalExitPcmViewModel) {
        mainActivity.abnormalExitPcmViewModel = abnormalExitPcmViewModel;
    }

    public static void setFileToTextModel(MainActivity mainActivity, FileToTextModel fileToTextModel) {
        mainActivity.fileToTextModel = fileToTextModel;
    }

    /**
     * Despite its name, this writes the userTokenCheck field.
     */
    public static void setPendingProcessor(MainActivity mainActivity, UserTokenCheck userTokenCheck) {
        mainActivity.userTokenCheck = userTokenCheck;
    }

    public static void setAutoSplitModel(MainActivity mainActivity, AutoSplitModel autoSplitModel) {
        mainActivity.autoSplitModel = autoSplitModel;
    }

    public static void setImportVideoModel(MainActivity mainActivity, ImportVideoModel importVideoModel) {
        mainActivity.importVideoModel = importVideoModel;
    }

    public static void setImportAudioModel(MainActivity mainActivity, ImportAudioModel importAudioModel) {
        mainActivity.importAudioModel = importAudioModel;
    }

    public static void setLoginModel(MainActivity mainActivity, LoginModel loginModel) {
        mainActivity.loginModel = loginModel;
    }

    /**
     * Despite its name, this writes the oneKeyAuthInitializer field.
     */
    public static void setLoginRequest(MainActivity mainActivity, OneKeyAuthInitializer oneKeyAuthInitializer) {
        mainActivity.oneKeyAuthInitializer = oneKeyAuthInitializer;
    }

    /**
     * Despite its name, this writes the imageFileSelector field.
     */
    public static void setAppEventHandler(MainActivity mainActivity, ImageFileSelector imageFileSelector) {
        mainActivity.imageFileSelector = imageFileSelector;
    }

    public static void setPendingCallback(MainActivity mainActivity, PendingCallback pendingCallback) {
        mainActivity.pendingCallback = pendingCallback;
    }

    public static void setVideoToAudioModel(MainActivity mainActivity, VideoToAudioModel videoToAudioModel) {
        mainActivity.videoToAudioModel = videoToAudioModel;
    }

    /**
     * Sets MainActivity's mainViewModel field, which is separate from the mainFragmentViewModel
     * written by setMainFragmentViewModel.
     */
    public static void setMainViewModel(MainActivity mainActivity, MainViewModel mainViewModel) {
        mainActivity.mainViewModel = mainViewModel;
    }

    public static void setVideoToTextModel(MainActivity mainActivity, VideoToTextModel videoToTextModel) {
        mainActivity.videoToTextModel = videoToTextModel;
    }
}
