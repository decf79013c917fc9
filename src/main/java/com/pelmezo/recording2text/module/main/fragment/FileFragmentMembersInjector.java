/*
 * Static setters that each write one dependency straight into a non-private FileFragment field,
 * with no null check and no copy of the value. Each call overwrites what the field held, so
 * calling a setter twice leaves the last value. Many setters write a field whose name differs from
 * the setter's type. When tracing where a dependency ends up, search by field name rather than by
 * setter name.
 */
package com.pelmezo.recording2text.module.main.fragment;

import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.adapter.language.FileListAdapter;
import com.pelmezo.recording2text.share.ShareTaskViewModel;
import com.pelmezo.recording2text.cloud.upload.CloudUploadTaskModel;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.FolderOperateSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog;
import com.pelmezo.recording2text.module.main.util.AudioConversion;
import com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter;
import com.pelmezo.recording2text.module.record.presenter.SharePresenter;
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog;
import com.pelmezo.recording2text.view.dialog.ShareSelectDialog;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;
import com.pelmezo.recording2text.view.dialog.RenameFolderDialog2;
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class FileFragmentMembersInjector {
    public static void setFileOperateSelectDialog(FileFragment $this, FileOperateSelectDialog fileOperateSelectDialog) {
        $this.mFileOperateSelectDialog = fileOperateSelectDialog;
    }

    /**
     * The SharePresenter is stored in audioContentShareModel, not in a field named after the
     * presenter.
     */
    public static void setSharePresenter(FileFragment $this, SharePresenter sharePresenter) {
        $this.audioContentShareModel = sharePresenter;
    }

    public static void setAudioConversion(FileFragment $this, AudioConversion audioConversion) {
        $this.audioConversionModel = audioConversion;
    }

    /**
     * The ShareTaskViewModel goes to audioShareModel, which is a different field from the
     * audioContentShareModel set above.
     */
    public static void setShareTaskViewModel(FileFragment $this, ShareTaskViewModel shareTaskViewModel) {
        $this.audioShareModel = shareTaskViewModel;
    }

    /**
     * The RecognizeTaskPresenter is stored as audioToSrtRequest.
     */
    public static void setRecognizeTaskPresenter(FileFragment $this, RecognizeTaskPresenter recognizeTaskPresenter) {
        $this.audioToSrtRequest = recognizeTaskPresenter;
    }

    public static void setAudioRecognizeDialog(FileFragment $this, AudioRecognizeDialog audioRecognizeDialog) {
        $this.mAudioRecognizeDialog = audioRecognizeDialog;
    }

    /**
     * The RenameFolderDialog2 is stored in mAddFolderDialog.
     */
    public static void setRenameFolderDialog2(FileFragment $this, RenameFolderDialog2 renameFolderDialog2) {
        $this.mAddFolderDialog = renameFolderDialog2;
    }

    public static void setCloudUploadTaskModel(FileFragment $this, CloudUploadTaskModel cloudUploadTaskModel) {
        $this.mCloudUploadTaskModel = cloudUploadTaskModel;
    }

    public static void setFileListAdapter(FileFragment $this, FileListAdapter fileListAdapter) {
        $this.mFileAdapter = fileListAdapter;
    }

    public static void setFolderOperateSelectDialog(FileFragment $this, FolderOperateSelectDialog folderOperateSelectDialog) {
        $this.mFolderOperateSelectDialog = folderOperateSelectDialog;
    }

    public static void setShareSelectDialog(FileFragment $this, ShareSelectDialog shareSelectDialog) {
        $this.shareSelectDialog = shareSelectDialog;
    }

    /**
     * Writes tipDialog. setDefaultTipDialog2 below takes the same type but writes
     * mShareSizeTipsDialog, so two separate DefaultTipDialog instances can be held. Swapping the
     * two calls swaps which dialog each field gets.
     */
    public static void setDefaultTipDialog(FileFragment $this, DefaultTipDialog defaultTipDialog) {
        $this.tipDialog = defaultTipDialog;
    }

    public static void setMainViewModel(FileFragment $this, MainViewModel mainViewModel) {
        $this.mainViewModel = mainViewModel;
    }

    public static void setSortStyleSelectDialog(FileFragment $this, SortStyleSelectDialog sortStyleSelectDialog) {
        $this.mSortStyleSelectDialog = sortStyleSelectDialog;
    }

    /**
     * AppPreferences is stored as profileApp.
     */
    public static void setAppPreferences(FileFragment $this, AppPreferences appPreferences) {
        $this.profileApp = appPreferences;
    }

    /**
     * UserManager is stored as profileUserInfo.
     */
    public static void setUserManager(FileFragment $this, UserManager userManager) {
        $this.profileUserInfo = userManager;
    }

    /**
     * This is the second DefaultTipDialog slot; it writes mShareSizeTipsDialog, not tipDialog.
     */
    public static void setDefaultTipDialog2(FileFragment $this, DefaultTipDialog defaultTipDialog) {
        $this.mShareSizeTipsDialog = defaultTipDialog;
    }

    public static void setProgressDialog(FileFragment $this, ProgressDialogB progressDialogB) {
        $this.progressDialogB = progressDialogB;
    }

    /**
     * The UseCaseDispatcher is stored in transientDataProvider.
     */
    public static void setUseCaseDispatcher(FileFragment $this, UseCaseDispatcher useCaseDispatcher) {
        $this.transientDataProvider = useCaseDispatcher;
    }

    /**
     * The EventBusProvider is stored in viewEventBusProvider.
     */
    public static void setEventBusProvider(FileFragment $this, EventBusProvider eventBusProvider) {
        $this.viewEventBusProvider = eventBusProvider;
    }
}
