/*
 * Builds dialogs, presenters, adapters and helpers through plain constructor calls. The factory
 * holds no state, so every call returns a new object. Outputs line up with inputs.
 * createVipReminderSp feeds createVipReminderViewModel, whose result both reminder dialogs take,
 * and those two dialogs go to createVipDialogManager. createSrcFileToTextRequest and
 * createShareHelper feed createSharePdfPresenter. createRecordEffectAdapter and createFileCopier
 * feed createSelectRecordEffectDialog.
 */
package com.pelmezo.recording2text.factory

import android.content.Context
import com.pelmezo.recording2text.common.rx.SubtitleMerger
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.settings.VipReminderStore
import com.pelmezo.recording2text.adapter.language.SoundEffectAdapter
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialog
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog
import com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogHost
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog
import com.pelmezo.recording2text.module.main.util.AudioAssetCopier
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.presenter.SharePresenter
import com.pelmezo.recording2text.module.record.presenter.TextToPdfPresenter
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.cloud.upload.CloudUploadTaskModel
import com.pelmezo.recording2text.network.pdf.TextFileLoader
import com.pelmezo.recording2text.repository.CloudRepository
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB

class ViewFactory {
    fun createProgressDialog(context: Context): ProgressDialogB {
        return ProgressDialogB(context)
    }

    fun createOkCancelDialog(context: Context): OkCancelDialog {
        return OkCancelDialog(context)
    }

    /**
     * Despite the name, this returns an FfmpegProgressDialog.
     */
    fun createRecordDialog(context: Context): FfmpegProgressDialog {
        return FfmpegProgressDialog(context)
    }

    fun createSelectRecordEffectDialog(
        adapter: SoundEffectAdapter,
        player: AudioPlayer,
        audioAssetCopier: AudioAssetCopier
    ): SelectRecordEffectDialog {
        // A new RecorderPrefs is created on each call; callers cannot supply their own.
        return SelectRecordEffectDialog(adapter, RecorderPrefs(), player, audioAssetCopier)
    }

    /**
     * Returns a SubtitleMerger, which createSharePdfPresenter takes as its sharer argument.
     */
    fun createShareHelper(): SubtitleMerger {
        return SubtitleMerger()
    }

    /**
     * The presenter receives the exact TextToPdfPresenter, SubtitleMerger and TextFileLoader
     * instances passed in; only the presenter itself is created here.
     */
    fun createSharePdfPresenter(
        sharePdfModel: TextToPdfPresenter,
        sharer: SubtitleMerger,
        srcFileToTextRequest: TextFileLoader
    ): SharePresenter {
        return SharePresenter(sharePdfModel, sharer, srcFileToTextRequest)
    }

    fun createFileCopier(context: Context): AudioAssetCopier {
        return AudioAssetCopier(context)
    }

    fun createSrcFileToTextRequest(): TextFileLoader {
        return TextFileLoader()
    }

    fun createRecordEffectAdapter(context: Context): SoundEffectAdapter {
        return SoundEffectAdapter(context)
    }

    /**
     * Returns a CloudUploadTaskModel built from a context, a UseCaseDispatcher and a
     * CloudRepository, such as one from ServiceProvider.createCloudRepository.
     */
    fun createTextRecordRepository(
        context: Context,
        transientDataProvider: UseCaseDispatcher,
        cloudRepository: CloudRepository
    ): CloudUploadTaskModel {
        return CloudUploadTaskModel(context, transientDataProvider, cloudRepository)
    }

    fun createVipReminderADialog(vipReminderViewModel: VipReminderViewModel): VipReminderADialog {
        return VipReminderADialog(vipReminderViewModel)
    }

    fun createVipReminderBDialog(vipReminderViewModel: VipReminderViewModel): VipReminderBDialog {
        return VipReminderBDialog(vipReminderViewModel)
    }

    /**
     * Returns a VipReminderDialogHost holding the A and B reminder dialogs given to it.
     */
    fun createVipDialogManager(
        vipReminderADialog: VipReminderADialog,
        vipReminderBDialog: VipReminderBDialog
    ): VipReminderDialogHost {
        return VipReminderDialogHost(vipReminderADialog, vipReminderBDialog)
    }

    /**
     * Parameter names differ from their types: profileUserInfo is a UserManager, publicBeanManager
     * a TokenManager and vipReminderSp a VipReminderStore.
     */
    fun createVipReminderViewModel(
        profileUserInfo: UserManager,
        publicBeanManager: TokenManager,
        vipReminderSp: VipReminderStore
    ): VipReminderViewModel {
        return VipReminderViewModel(profileUserInfo, publicBeanManager, vipReminderSp)
    }

    /**
     * Needs a Context; its result is the vipReminderSp argument of createVipReminderViewModel.
     */
    fun createVipReminderSp(context: Context): VipReminderStore {
        return VipReminderStore(context)
    }
}
