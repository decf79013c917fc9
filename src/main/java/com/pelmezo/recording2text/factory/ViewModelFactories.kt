/*
 * Builds the app's view models and helper models from dependencies the caller already holds, such
 * as a Context, preference stores, dialogs, adapters and request objects. Each create function
 * wraps its arguments in the matching nested ViewModelProvider.Factory and calls that factory's
 * create at once, so the instance comes straight back instead of through a ViewModelProvider.
 * Every nested factory keeps its constructor arguments in private vals and, on create, passes them
 * unchanged to one fixed constructor, then casts the result to T. Nothing is shared between calls:
 * each call makes a new factory and a new model.
 */
package com.pelmezo.recording2text.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pridaria.audio.core.RecordConfig
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.request.task.TaskApi
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel
import com.pelmezo.recording2text.module.buy.activity.PayViewModel
import com.pelmezo.recording2text.module.buy.dialog.NewCouponDialog
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectViewModel
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel
import com.pelmezo.recording2text.module.main.activity.MainViewModel
import com.pelmezo.recording2text.module.main.fragment.MainFragmentViewModel
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel
import com.pelmezo.recording2text.module.main.util.AbnormalExitPcmViewModel
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel
import com.pelmezo.recording2text.module.main.util.AudioCutModel
import com.pelmezo.recording2text.module.main.util.AudioMixingModel
import com.pelmezo.recording2text.module.main.util.AudioSplitModel
import com.pelmezo.recording2text.module.main.util.AudioStereoSurroundModel
import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel
import com.pelmezo.recording2text.module.main.util.AudiosMergeModel
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.main.util.AudioConversion
import com.pelmezo.recording2text.module.main.util.AudioExtractModel
import com.pelmezo.recording2text.module.main.util.AudioPlaybackModel
import com.pelmezo.recording2text.module.main.util.ImportAudioModel
import com.pelmezo.recording2text.module.main.util.ImportVideoModel
import com.pelmezo.recording2text.module.main.util.StereoSeparator
import com.pelmezo.recording2text.module.main.util.VideoToAudioModel
import com.pelmezo.recording2text.module.main.util.VideoToTextModel
import com.pelmezo.recording2text.module.record.activity.AudioReviewDialogsViewModel
import com.pelmezo.recording2text.module.record.activity.RecorderViewModel
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel
import com.pelmezo.recording2text.module.record.activity.recorder.VERecorderViewModel
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel
import com.pelmezo.recording2text.network.repository.net.HttpRepository
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel
import com.pelmezo.recording2text.network.request.login.AccelerateLoginRequest
import com.pelmezo.recording2text.network.request.login.BindAccelerateRequest
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.network.request.login.OneKeyLoginManager
import com.pelmezo.recording2text.network.request.login.qq.QqLoginModel
import com.pelmezo.recording2text.network.request.login.wechat.WeChatLoginRequest
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.adapter.language.HistoryFileAdapter
import com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB

/**
 * This object has no fields, so none of its functions depend on earlier calls. Two calls with the
 * same arguments give two distinct instances, because nothing is cached or looked up.
 */
object ViewModelFactories {

    /**
     * Returns a LocalBgmViewModel built by RecordPresenterFactory. The repository and both dialogs
     * reach it in the order context, repository, cancel dialog, progress dialog.
     */
    fun createRecordPresenter(
        context: Context,
        mHttpRepository: HttpRepository,
        mCancelDialog: OkCancelDialog,
        mProgressDialog: FfmpegProgressDialog
    ): LocalBgmViewModel {
        // Building the factory only stores the four references. No model exists until create runs
        // on the next line.
        val factory = RecordPresenterFactory(
            context,
            mHttpRepository,
            mCancelDialog,
            mProgressDialog
        )
        // create is called directly rather than through ViewModelProvider(owner, factory).get. No
        // ViewModelStore holds the instance, so it is not reused across configuration changes and
        // no store will clear it. The caller owns its lifetime.
        return factory.create(LocalBgmViewModel::class.java)
    }

    /**
     * The parameter order here is RecorderPrefs, UserManager, AppPreferences.
     * createRecorderViewModel puts AppPreferences first, so a call copied from one to the other
     * must be reordered.
     */
    fun createRecordAndTranslatingViewModel(
        context: Context,
        profileRecorder: RecorderPrefs,
        profileUserInfo: UserManager,
        profileApp: AppPreferences

    ): RecordAndTranslatingViewModel {
        // The factory keeps exactly this parameter order when it calls the
        // RecordAndTranslatingViewModel constructor.
        val factory = RecordAndTranslatingViewModelFactory(
            context,
            profileRecorder,
            profileUserInfo,
            profileApp
        )
        // As with every function in this object, the instance is fresh and belongs only to the
        // caller.
        return factory.create(RecordAndTranslatingViewModel::class.java)
    }

    /**
     * Collects the login helpers (OneKeyLoginManager, QqLoginModel, WeChatLoginRequest,
     * AccelerateLoginRequest, BindAccelerateRequest) together with a ProgressDialogB. Most other
     * builders here take an FfmpegProgressDialog instead.
     */
    fun createLoginModel(
        context: Context,
        transientDataProvider: UseCaseDispatcher,
        mOneKeyManager: OneKeyLoginManager,
        qqLoginModel: QqLoginModel,
        weChatLoginModel: WeChatLoginRequest,
        oneKeyLoginReq: AccelerateLoginRequest,
        oneKeyBindReq: BindAccelerateRequest,
        mProgressDialog: ProgressDialogB
    ): LoginModel {
        // All eight arguments are forwarded in declaration order. Adding a dependency to
        // LoginModel means adding it here, in the factory's constructor and in its create call.
        val factory = LoginModelFactory(
            context,
            transientDataProvider,
            mOneKeyManager,
            qqLoginModel,
            weChatLoginModel,
            oneKeyLoginReq,
            oneKeyBindReq,
            mProgressDialog
        )
        return factory.create(LoginModel::class.java)
    }

    /**
     * Uses the three-argument shape (context, cancel dialog, progress dialog) shared by several
     * audio builders below. The parameter named mProgressDialogB is an FfmpegProgressDialog, not a
     * ProgressDialogB.
     */
    fun createAudiosMergeModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AudiosMergeModel {
        // The dialogs are handed on as they are, so the caller's dialog objects are the ones the
        // model will work with.
        val factory = AudiosMergeModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudiosMergeModel::class.java)
    }

    /**
     * Extends the three-argument shape with a UseCaseDispatcher and a ResourceProvider, which are
     * appended after the two dialogs in both the factory and the model constructor.
     */
    fun createAudioChangeVoiceModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog,
        transientDataProvider: UseCaseDispatcher,
        resourceProvider: ResourceProvider

    ): AudioChangeVoiceModel {
        // The argument order here must match AudioChangeVoiceModelFactory's constructor. Both
        // dialogs come first, then the dispatcher, then the resource provider.
        val factory = AudioChangeVoiceModelFactory(
            context,
            mCancelDialog,
            mProgressDialogB,
            transientDataProvider,
            resourceProvider
        )
        return factory.create(AudioChangeVoiceModel::class.java)
    }

    /**
     * Takes AppPreferences before RecorderPrefs, the reverse of
     * createRecordAndTranslatingViewModel and createVERecorderViewModel.
     */
    fun createRecorderViewModel(
        context: Context,
        profileApp: AppPreferences,
        profileRecorder: RecorderPrefs
    ): RecorderViewModel {
        val factory = RecorderViewModelFactory(context, profileApp, profileRecorder)
        return factory.create(RecorderViewModel::class.java)
    }

    /**
     * The four audio helpers (AudioConversion, AudioExtractModel, AudioPlaybackModel,
     * StereoSeparator) must already be built by the caller. This function only passes them through
     * and creates none of them.
     */
    fun createAudioFileSelectViewModel(
        context: Context,
        transientDataProvider: UseCaseDispatcher,
        audioConversionModel: AudioConversion,
        audioExtractModel: AudioExtractModel,
        audioPlayBackModel: AudioPlaybackModel,
        audioStereoSeparationModel: StereoSeparator
    ): AudioFileSelectViewModel {
        // The helpers keep their position after the dispatcher. Reordering them here without
        // changing the factory would not compile if their types differ.
        val factory = AudioFileSelectViewModelFactory(
            context,
            transientDataProvider,
            audioConversionModel,
            audioExtractModel,
            audioPlayBackModel,
            audioStereoSeparationModel
        )
        return factory.create(AudioFileSelectViewModel::class.java)
    }

    /**
     * Same three-argument shape as createAudiosMergeModel; the model gets the caller's cancel and
     * progress dialogs.
     */
    fun createAbnormalExitPcmViewModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AbnormalExitPcmViewModel {
        // The factory is built on its own line, but the result is the same single-use pattern as
        // the other builders.
        val factory =
            AbnormalExitPcmViewModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AbnormalExitPcmViewModel::class.java)
    }

    /**
     * Same three-argument shape. The returned ImportAudioModel is a new instance per call, so two
     * imports started from two calls do not share model state.
     */
    fun createImportAudioModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): ImportAudioModel {
        val factory = ImportAudioModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(ImportAudioModel::class.java)
    }

    /**
     * AudioStereoSyntheisiModel is used with its name as declared. The builder follows the same
     * context, cancel dialog, progress dialog order.
     */
    fun createAudioStereoSyntheisiModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AudioStereoSyntheisiModel {
        val factory = AudioStereoSyntheisiModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioStereoSyntheisiModel::class.java)
    }

    /**
     * Same three-argument shape as the neighbouring stereo builder. Only the model class and its
     * factory differ.
     */
    fun createAudioStereoSurroundModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AudioStereoSurroundModel {
        val factory = AudioStereoSurroundModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioStereoSurroundModel::class.java)
    }


    /**
     * Passes a NewCouponDialog alongside both preference stores. In this object, only
     * MainViewModel receives that dialog type.
     */
    fun createMainViewModel(
        context: Context,
        couponDialog: NewCouponDialog,
        profileApp: AppPreferences,
        profileUserInfo: UserManager
    ): MainViewModel {
        val factory = MainViewModelFactory(context, couponDialog, profileApp, profileUserInfo)
        return factory.create(MainViewModel::class.java)
    }

    /**
     * The HistoryFileAdapter is handed over by reference, so the view model and the caller's list
     * act on the same adapter object.
     */
    fun createMainFragmentViewModel(
        context: Context,
        transientDataProvider: UseCaseDispatcher,
        adapter: HistoryFileAdapter
    ): MainFragmentViewModel {
        // Context, dispatcher and adapter keep this order through the factory into the
        // MainFragmentViewModel constructor.
        val factory = MainFragmentViewModelFactory(
            context,
            transientDataProvider,
            adapter
        )
        return factory.create(MainFragmentViewModel::class.java)
    }

    /**
     * Needs only a Context. VideoToTextModelFactory holds nothing else.
     */
    fun createVideoToTextModel(context: Context): VideoToTextModel {
        val factory = VideoToTextModelFactory(context)
        return factory.create(VideoToTextModel::class.java)
    }

    /**
     * Unlike the three-argument builders, this one takes the progress dialog before the cancel
     * dialog. The factory and the FileToTextModel constructor keep that reversed order, so the two
     * dialog arguments must not be swapped to match the others.
     */
    fun createFileToTextModel(
        context: Context,
        service: TaskApi,
        transientDataProvider: UseCaseDispatcher,
        mProgressDialogB: FfmpegProgressDialog,
        mCancelDialog: OkCancelDialog
    ): FileToTextModel {

        // The TaskApi service is forwarded as given. This builder creates no network client of its
        // own.
        val factory = FileToTextModelFactory(context, service, transientDataProvider, mProgressDialogB, mCancelDialog)
        return factory.create(FileToTextModel::class.java)
    }

    /**
     * Like createVideoToTextModel, only the Context is needed.
     */
    fun createVideoToAudioModel(context: Context): VideoToAudioModel {
        val factory = VideoToAudioModelFactory(context)
        return factory.create(VideoToAudioModel::class.java)
    }

    /**
     * Builds ToolsFragmentViewModel from a Context and the shared UseCaseDispatcher.
     */
    fun createToolsFragmentViewModel(
        context: Context,
        transientDataProvider: UseCaseDispatcher
    ): ToolsFragmentViewModel {
        val factory = ToolsFragmentViewModelFactory(
            context,
            transientDataProvider
        )
        return factory.create(ToolsFragmentViewModel::class.java)
    }

    /**
     * Needs no Context. The model gets only the event bus provider, the resource provider and the
     * dispatcher, in that order.
     */
    fun createImportMultipleViewModel(
        eventBusProvider: EventBusProvider,
        resourceProvider: ResourceProvider,
        transientDataProvider: UseCaseDispatcher
    ): ImportMultipleViewModel {
        val factory = ImportMultipleViewModelFactory(
            eventBusProvider,
            resourceProvider,
            transientDataProvider
        )
        return factory.create(ImportMultipleViewModel::class.java)
    }

    /**
     * Same three-argument shape as the other audio builders.
     */
    fun createAutoSplitModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AutoSplitModel {
        val factory = AutoSplitModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AutoSplitModel::class.java)
    }

    /**
     * Like createImportMultipleViewModel, takes no Context. The FilesMergeAdapter is shared by
     * reference with the caller.
     */
    fun createAudioFileMergeSearchViewModel(
        eventBusProvider: EventBusProvider,
        adapter: FilesMergeAdapter,
        transientDataProvider: UseCaseDispatcher
    ): AudioFileMergeSearchViewModel {
        val factory = AudioFileMergeSearchViewModelFactory(
            eventBusProvider,
            adapter,
            transientDataProvider
        )
        return factory.create(AudioFileMergeSearchViewModel::class.java)
    }

    /**
     * Passes the same adapter, event bus provider and dispatcher types as
     * createAudioFileMergeSearchViewModel, plus a Context and a ResourceProvider, in a different
     * order. Handing the same adapter to both lets the two models work on one list object.
     */
    fun createAudioFileMergeViewModel(
        context: Context,
        resourceProvider: ResourceProvider,
        adapter: FilesMergeAdapter,
        eventBusProvider: EventBusProvider,
        transientDataProvider: UseCaseDispatcher
    ): AudioFileMergeViewModel {
        val factory = AudioFileMergeViewModelFactory(
            context,
            resourceProvider,
            adapter,
            eventBusProvider,
            transientDataProvider
        )
        return factory.create(AudioFileMergeViewModel::class.java)
    }

    /**
     * The BuyPayViewModel parameter is an already built view model, so the caller has to create it
     * first. This function does not build it.
     */
    fun createPayViewModel(
        context: Context,
        basePayModel: BuyPayViewModel
    ): PayViewModel {
        val factory = PayViewModelFactory(context, basePayModel)
        return factory.create(PayViewModel::class.java)
    }

    /**
     * Takes the widest set of recorder dependencies here: a RecordConfig from the audio core
     * library, the TokenManager and all three preference stores.
     */
    fun createVERecorderViewModel(
        context: Context,
        recorderConfig: RecordConfig,
        publicBeanManager: TokenManager,
        profileRecorder: RecorderPrefs,
        profileUserInfo: UserManager,
        profileApp: AppPreferences
    ): VERecorderViewModel {
        // Order: context, config, TokenManager, RecorderPrefs, UserManager, AppPreferences. The
        // factory's constructor and create repeat this order.
        val factory = VERecorderViewModelFactory(
            context,
            recorderConfig,
            publicBeanManager,
            profileRecorder,
            profileUserInfo,
            profileApp
        )
        return factory.create(VERecorderViewModel::class.java)
    }

    /**
     * Shares AppPreferences, RecorderPrefs and TokenManager with the recorder builders, and adds a
     * RecorderFontSizeStore passed last.
     */
    fun createRecorderPromptViewModel(
        context: Context,
        profileApp: AppPreferences,
        profileRecorder: RecorderPrefs,
        publicBeanManager: TokenManager,
        fontSizeSpSetter: RecorderFontSizeStore
    ): RecorderPromptViewModel {
        val factory = RecorderPromptViewModelFactory(
            context,
            profileApp,
            profileRecorder,
            publicBeanManager,
            fontSizeSpSetter
        )
        return factory.create(RecorderPromptViewModel::class.java)
    }

    /**
     * Same three-argument shape. ImportVideoModel receives the caller's dialogs.
     */
    fun createImportVideoModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): ImportVideoModel {
        val factory = ImportVideoModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(ImportVideoModel::class.java)
    }

    /**
     * Same three-argument shape as the other audio builders.
     */
    fun createAudioMixingModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AudioMixingModel {
        val factory = AudioMixingModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioMixingModel::class.java)
    }

    /**
     * Same three-argument shape.
     */
    fun createAudioCutModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AudioCutModel {
        val factory = AudioCutModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioCutModel::class.java)
    }

    /**
     * Same three-argument shape. Compare AutoSplitModel, which is built the same way from separate
     * classes.
     */
    fun createAudioSplitModel(
        context: Context,
        mCancelDialog: OkCancelDialog,
        mProgressDialogB: FfmpegProgressDialog
    ): AudioSplitModel {
        val factory = AudioSplitModelFactory(context, mCancelDialog, mProgressDialogB)
        return factory.create(AudioSplitModel::class.java)
    }

    /**
     * Needs only a Context and a ResourceProvider, and no dialogs.
     */
    fun createAudioReviewDialogsViewModel(
        context: Context,
        resourceProvider: ResourceProvider
    ): AudioReviewDialogsViewModel {
        val factory = AudioReviewDialogsViewModelFactory(context, resourceProvider)
        return factory.create(AudioReviewDialogsViewModel::class.java)
    }


    /**
     * Holds the four LocalBgmViewModel dependencies until create is called. Because it implements
     * ViewModelProvider.Factory, it can also be given to a ViewModelProvider.
     */
    class RecordPresenterFactory(
        private val context: Context,
        private val mHttpRepository: HttpRepository,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialog: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is never read, so whatever class is requested, a LocalBgmViewModel is
         * returned. The cast to T is unchecked because T is erased, so at runtime it only checks
         * against ViewModel. A caller whose T is some other model fails with ClassCastException
         * where it uses the result, not inside this method.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LocalBgmViewModel(
                context,
                mHttpRepository,
                mCancelDialog,
                mProgressDialog
            ) as T
        }
    }

    /**
     * Stores the context, coupon dialog and both preference stores for MainViewModel.
     */
    class MainViewModelFactory(
        private val context: Context,
        private val couponDialog: NewCouponDialog,
        private val profileApp: AppPreferences,
        private val profileUserInfo: UserManager
    ) : ViewModelProvider.Factory {
        /**
         * Returns a MainViewModel for any requested class. The same unchecked cast applies as in
         * RecordPresenterFactory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainViewModel(context, couponDialog, profileApp, profileUserInfo) as T
        }
    }


    /**
     * Keeps the adapter reference so the model is built around the caller's adapter instance.
     */
    class MainFragmentViewModelFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseDispatcher,
        private val adapter: HistoryFileAdapter
    ) : ViewModelProvider.Factory {
        /**
         * Each call builds another MainFragmentViewModel. Calling create twice on one factory
         * gives two models sharing the same adapter and dispatcher.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainFragmentViewModel(context, transientDataProvider, adapter) as T
        }
    }

    /**
     * Holds only the Context.
     */
    class VideoToTextModelFactory(
        private val context: Context
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a VideoToTextModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VideoToTextModel(context) as T
        }
    }

    /**
     * The fields keep the constructor order with the progress dialog before the cancel dialog,
     * matching FileToTextModel and not the three-argument factories.
     */
    class FileToTextModelFactory(
        private val context: Context,
        private val service: TaskApi,
        private val transientDataProvider: UseCaseDispatcher,
        private val mProgressDialogB: FfmpegProgressDialog,
        private val mCancelDialog: OkCancelDialog
    ) : ViewModelProvider.Factory {
        /**
         * Forwards all five fields positionally and ignores modelClass.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FileToTextModel(context, service, transientDataProvider, mProgressDialogB, mCancelDialog) as T
        }
    }

    /**
     * Holds only the Context, like VideoToTextModelFactory.
     */
    class VideoToAudioModelFactory(
        private val context: Context
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a VideoToAudioModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VideoToAudioModel(context) as T
        }
    }

    /**
     * Stores the Context and the UseCaseDispatcher for ToolsFragmentViewModel.
     */
    class ToolsFragmentViewModelFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseDispatcher
    ) : ViewModelProvider.Factory {
        /**
         * Returns a new ToolsFragmentViewModel whatever class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ToolsFragmentViewModel(context, transientDataProvider) as T
        }
    }

    /**
     * The fields mirror createRecorderViewModel's order, with AppPreferences before RecorderPrefs.
     */
    class RecorderViewModelFactory(
        private val context: Context,
        private val profileApp: AppPreferences,
        private val profileRecorder: RecorderPrefs
    ) : ViewModelProvider.Factory {
        /**
         * Forwards the three fields in stored order. modelClass is not checked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecorderViewModel(
                context,
                profileApp,
                profileRecorder
            ) as T
        }
    }

    /**
     * Needs no Context. All three fields are passed straight to ImportMultipleViewModel.
     */
    class ImportMultipleViewModelFactory(
        private val eventBusProvider: EventBusProvider,
        private val resourceProvider: ResourceProvider,
        private val transientDataProvider: UseCaseDispatcher
    ) : ViewModelProvider.Factory {
        /**
         * A new ImportMultipleViewModel comes back on every call.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImportMultipleViewModel(
                eventBusProvider,
                resourceProvider,
                transientDataProvider
            ) as T
        }
    }

    /**
     * Holds the caller's BuyPayViewModel, so the PayViewModel it builds works with that existing
     * instance.
     */
    class PayViewModelFactory(
        private val context: Context,
        private val basePayModel: BuyPayViewModel
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns a PayViewModel cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PayViewModel(context, basePayModel) as T
        }
    }

    /**
     * Six fields in the order the VERecorderViewModel constructor expects. Changing that
     * constructor means updating these fields, the create call and createVERecorderViewModel
     * together.
     */
    class VERecorderViewModelFactory(
        private val context: Context,
        private val recorderConfig: RecordConfig,
        private val publicBeanManager: TokenManager,
        private val profileRecorder: RecorderPrefs,
        private val profileUserInfo: UserManager,
        private val profileApp: AppPreferences
    ) : ViewModelProvider.Factory {
        /**
         * Passes the six fields positionally and ignores modelClass.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VERecorderViewModel(
                context,
                recorderConfig,
                publicBeanManager,
                profileRecorder,
                profileUserInfo,
                profileApp
            ) as T
        }
    }

    /**
     * Stores the RecorderFontSizeStore last, after the TokenManager, matching
     * RecorderPromptViewModel's parameters.
     */
    class RecorderPromptViewModelFactory(
        private val context: Context,
        private val profileApp: AppPreferences,
        private val profileRecorder: RecorderPrefs,
        private val publicBeanManager: TokenManager,
        private val fontSizeSpSetter: RecorderFontSizeStore
    ) : ViewModelProvider.Factory {
        /**
         * Builds a RecorderPromptViewModel for any requested class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecorderPromptViewModel(
                context,
                profileApp,
                profileRecorder,
                publicBeanManager,
                fontSizeSpSetter
            ) as T
        }
    }

    /**
     * Keeps RecorderPrefs first, then UserManager, then AppPreferences.
     */
    class RecordAndTranslatingViewModelFactory(
        private val context: Context,
        private val profileRecorder: RecorderPrefs,
        private val profileUserInfo: UserManager,
        private val profileApp: AppPreferences
    ) : ViewModelProvider.Factory {
        /**
         * Forwards the fields in that same order. modelClass is not read.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RecordAndTranslatingViewModel(
                context,
                profileRecorder,
                profileUserInfo,
                profileApp
            ) as T
        }
    }

    /**
     * Holds all eight login dependencies, with the ProgressDialogB last.
     */
    class LoginModelFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseDispatcher,
        private val mOneKeyManager: OneKeyLoginManager,
        private val qqLoginModel: QqLoginModel,
        private val weChatLoginModel: WeChatLoginRequest,
        private val oneKeyLoginReq: AccelerateLoginRequest,
        private val oneKeyBindReq: BindAccelerateRequest,
        private val mProgressDialog: ProgressDialogB
    ) : ViewModelProvider.Factory {
        /**
         * Returns a LoginModel whatever class is requested, with the same unchecked cast as every
         * factory here.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LoginModel(
                context,
                transientDataProvider,
                mOneKeyManager,
                qqLoginModel,
                weChatLoginModel,
                oneKeyLoginReq,
                oneKeyBindReq,
                mProgressDialog
            ) as T
        }
    }

    /**
     * Three-field factory: context, cancel dialog and progress dialog, in that order.
     */
    class ImportAudioModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Builds ImportAudioModel from the three fields and does not consult modelClass.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImportAudioModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Same three fields as ImportAudioModelFactory, used for AudioStereoSyntheisiModel.
     */
    class AudioStereoSyntheisiModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns a new AudioStereoSyntheisiModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioStereoSyntheisiModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Same three fields, used for AudiosMergeModel.
     */
    class AudiosMergeModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * A new AudiosMergeModel is built on each call, sharing only the stored dialogs and
         * Context.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudiosMergeModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Same three fields, used for AudioStereoSurroundModel.
     */
    class AudioStereoSurroundModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns an AudioStereoSurroundModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioStereoSurroundModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Adds the dispatcher and resource provider after the two dialogs.
     */
    class AudioChangeVoiceModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog,
        private val transientDataProvider: UseCaseDispatcher,
        private val resourceProvider: ResourceProvider
    ) : ViewModelProvider.Factory {
        /**
         * Passes the five fields in stored order to AudioChangeVoiceModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioChangeVoiceModel(
                context,
                mCancelDialog,
                mProgressDialogB,
                transientDataProvider,
                resourceProvider
            ) as T
        }
    }


    /**
     * Same three fields, used for AutoSplitModel.
     */
    class AutoSplitModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns an AutoSplitModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AutoSplitModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Same three fields, used for ImportVideoModel.
     */
    class ImportVideoModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Builds ImportVideoModel from the three fields, whatever class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImportVideoModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Same three fields, used for AudioMixingModel.
     */
    class AudioMixingModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns an AudioMixingModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioMixingModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Same three fields, used for AudioCutModel.
     */
    class AudioCutModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns an AudioCutModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioCutModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Holds the Context and the ResourceProvider only.
     */
    class AudioReviewDialogsViewModelFactory(
        private val context: Context,
        private val resourceProvider: ResourceProvider
    ) : ViewModelProvider.Factory {
        /**
         * Returns an AudioReviewDialogsViewModel for any requested class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioReviewDialogsViewModel(
                context,
                resourceProvider
            ) as T
        }
    }

    /**
     * Same three fields, used for AudioSplitModel.
     */
    class AudioSplitModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns an AudioSplitModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioSplitModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Keeps the four caller-built audio helpers after the dispatcher.
     */
    class AudioFileSelectViewModelFactory(
        private val context: Context,
        private val transientDataProvider: UseCaseDispatcher,
        private val audioConversionModel: AudioConversion,
        private val audioExtractModel: AudioExtractModel,
        private val audioPlayBackModel: AudioPlaybackModel,
        private val audioStereoSeparationModel: StereoSeparator
    ) : ViewModelProvider.Factory {
        /**
         * Forwards all six fields in stored order. None of the helpers is created here.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioFileSelectViewModel(
                context,
                transientDataProvider,
                audioConversionModel,
                audioExtractModel,
                audioPlayBackModel,
                audioStereoSeparationModel
            ) as T
        }
    }

    /**
     * Same three fields, used for AbnormalExitPcmViewModel.
     */
    class AbnormalExitPcmViewModelFactory(
        private val context: Context,
        private val mCancelDialog: OkCancelDialog,
        private val mProgressDialogB: FfmpegProgressDialog
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and returns an AbnormalExitPcmViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AbnormalExitPcmViewModel(
                context,
                mCancelDialog,
                mProgressDialogB
            ) as T
        }
    }

    /**
     * Takes no Context. The adapter is kept by reference and passed on.
     */
    class AudioFileMergeSearchViewModelFactory(
        private val eventBusProvider: EventBusProvider,
        private val adapter: FilesMergeAdapter,
        private val transientDataProvider: UseCaseDispatcher
    ) : ViewModelProvider.Factory {
        /**
         * Builds AudioFileMergeSearchViewModel from event bus provider, adapter and dispatcher, in
         * that order.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioFileMergeSearchViewModel(
                eventBusProvider,
                adapter,
                transientDataProvider
            ) as T
        }
    }

    /**
     * Field order is context, resources, adapter, event bus, dispatcher. This differs from the
     * search factory's order even though three of the types are the same.
     */
    class AudioFileMergeViewModelFactory(
        private val context: Context,
        private val resourceProvider: ResourceProvider,
        private val adapter: FilesMergeAdapter,
        private val eventBusProvider: EventBusProvider,
        private val transientDataProvider: UseCaseDispatcher
    ) : ViewModelProvider.Factory {
        /**
         * Passes the five fields positionally and ignores modelClass, like every factory in this
         * object.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AudioFileMergeViewModel(
                context,
                resourceProvider,
                adapter,
                eventBusProvider,
                transientDataProvider
            ) as T
        }
    }

}
