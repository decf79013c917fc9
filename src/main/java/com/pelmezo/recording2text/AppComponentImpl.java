/*
 * Builds and hands out the app's objects at five levels: one AppComponentImpl for the application,
 * a retained component, one ActivityCImpl per activity, one FragmentCImpl per fragment or dialog
 * fragment, and a ViewModelCImpl that fills a map from view model names to providers. Control runs
 * downward. create() makes the root, retainedComponentBuilder() leads to ActivityRetainedCImpl,
 * its activityComponentBuilder() makes ActivityCImpl, and that component's
 * fragmentComponentBuilder() makes FragmentCImpl, each inner component keeping references to the
 * ones above it. App-wide objects sit in memoized providers on the root and are reached by every
 * lower component. Per activity, only the two main view models and the merge view model are kept.
 * Most other helpers are built new on every call. Each inject method writes the target's fields
 * directly or through its injector helpers, so a screen has its dependencies only once its
 * matching inject call has run.
 */
package com.pelmezo.recording2text;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.pelmezo.recording2text.account.token.AccountInfoService;
import com.pelmezo.recording2text.account.token.EditHeadImageReq;
import com.pelmezo.recording2text.account.token.EditUserBaseInfoReq;
import com.pelmezo.recording2text.account.token.EditUserNickNameUseCase;
import com.pelmezo.recording2text.account.token.OcpcReportUseCase;
import com.pelmezo.recording2text.account.token.UserBaseInfoUseCase;
import com.pelmezo.recording2text.account.token.UserTokenCheck;
import com.pelmezo.recording2text.adapter.language.FileListAdapter;
import com.pelmezo.recording2text.adapter.language.HistoryFileAdapter;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.background.task.BackgroundTaskManager;
import com.pelmezo.recording2text.banner.image.UserCommentAdapter;
import com.pelmezo.recording2text.banner.image.UserCommentTagAdapter;
import com.pelmezo.recording2text.banner.image.VipDetailAdapter;
import com.pelmezo.recording2text.banner.image.VipOptionAdapter;
import com.pelmezo.recording2text.cloud.CloudFileListRequest;
import com.pelmezo.recording2text.cloud.CloudSearchRequest;
import com.pelmezo.recording2text.cloud.upload.CloudUploadTaskModel;
import com.pelmezo.recording2text.common.DeviceInfo;
import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.di.AppModule;
import com.pelmezo.recording2text.export.selector.ImageFileSelector;
import com.pelmezo.recording2text.factory.AppProvidersModule;
import com.pelmezo.recording2text.factory.AppServiceFactory;
import com.pelmezo.recording2text.factory.AudioFileProcessorFactory;
import com.pelmezo.recording2text.factory.AudioCoreFactory;
import com.pelmezo.recording2text.file.resolver.UriFileResolver;
import com.pelmezo.recording2text.filemenu.FileMenuBuilder;
import com.pelmezo.recording2text.module.buy.activity.BuyPayViewModel;
import com.pelmezo.recording2text.module.buy.activity.GooglePayActivity;
import com.pelmezo.recording2text.module.buy.activity.KeepPayModel;
import com.pelmezo.recording2text.module.buy.activity.PayDialogHelper;
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity;
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivityInjector;
import com.pelmezo.recording2text.module.buy.activity.PayLocalBActivity;
import com.pelmezo.recording2text.module.buy.activity.PayLocalCActivity;
import com.pelmezo.recording2text.module.buy.activity.PayViewModel;
import com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivity;
import com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityInjector;
import com.pelmezo.recording2text.module.buy.dialog.NewCouponDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogHost;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderViewModel;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectViewModel;
import com.pelmezo.recording2text.module.file.activity.GoogleImportAudioActivity;
import com.pelmezo.recording2text.module.file.activity.ImportAudioActivity;
import com.pelmezo.recording2text.module.file.activity.SelectAudioBgActivity;
import com.pelmezo.recording2text.module.file.activity.SelectFolderActivity;
import com.pelmezo.recording2text.module.file.activity.SelectLocalBgAudioActivity;
import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchActivity;
import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchViewModel;
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity;
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivity;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;
import com.pelmezo.recording2text.module.file.fragment.ImportAudioVpFragment;
import com.pelmezo.recording2text.module.log.activity.LogActivity;
import com.pelmezo.recording2text.module.log.activity.LogActivityInjectors;
import com.pelmezo.recording2text.module.login.activity.EditUserInfoActivity;
import com.pelmezo.recording2text.module.main.activity.ImageAlbumActivity;
import com.pelmezo.recording2text.module.main.activity.ImageAlbumViewModel;
import com.pelmezo.recording2text.module.main.activity.ImageCropActivity;
import com.pelmezo.recording2text.module.main.activity.ImageCropViewModel;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.module.main.dialog.AudioFormatSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.FileMenuDialog;
import com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialogFactory;
import com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialogMembersInjector;
import com.pelmezo.recording2text.module.main.dialog.FolderOperateSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.SelectViewModelFactory;
import com.pelmezo.recording2text.module.main.dialog.ViewModelMembersInjector;
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog;
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog;
import com.pelmezo.recording2text.module.main.fragment.MainFragmentViewModel;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;
import com.pelmezo.recording2text.module.main.util.AbnormalExitPcmViewModel;
import com.pelmezo.recording2text.module.main.util.AudioAssetCopier;
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel;
import com.pelmezo.recording2text.module.main.util.AudioCompressionModel;
import com.pelmezo.recording2text.module.main.util.AudioConversion;
import com.pelmezo.recording2text.module.main.util.AudioCutModel;
import com.pelmezo.recording2text.module.main.util.AudioExtractModel;
import com.pelmezo.recording2text.module.main.util.AudioFadeinoutModel;
import com.pelmezo.recording2text.module.main.util.AudioPlaybackModel;
import com.pelmezo.recording2text.module.main.util.AudioSpeedToneChangeModel;
import com.pelmezo.recording2text.module.main.util.AudioSplitModel;
import com.pelmezo.recording2text.module.main.util.AudioStereoSurroundModel;
import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel;
import com.pelmezo.recording2text.module.main.util.AudioVolumeModel;
import com.pelmezo.recording2text.module.main.util.AudiosMergeModel;
import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.main.util.ImportAudioModel;
import com.pelmezo.recording2text.module.main.util.ImportVideoModel;
import com.pelmezo.recording2text.module.main.util.StereoSeparator;
import com.pelmezo.recording2text.module.main.util.VideoToAudioModel;
import com.pelmezo.recording2text.module.main.util.VideoToTextModel;
import com.pelmezo.recording2text.module.other.activity.AccountSecurityActivity;
import com.pelmezo.recording2text.module.other.activity.TextSizeSetActivity;
import com.pelmezo.recording2text.module.record.activity.AudioCompressionActivity;
import com.pelmezo.recording2text.module.record.activity.AudioEditorActivity;
import com.pelmezo.recording2text.module.record.activity.AudioReviewActivity;
import com.pelmezo.recording2text.module.record.activity.AudioReviewActivityFieldInjector;
import com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel;
import com.pelmezo.recording2text.module.record.activity.AudioSpeedToneChangeActivity;
import com.pelmezo.recording2text.module.record.activity.AudioSplitActivity;
import com.pelmezo.recording2text.module.record.activity.AudioStereoSurroundActivity;
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivity;
import com.pelmezo.recording2text.module.record.activity.AudioChangeVoiceActivity;
import com.pelmezo.recording2text.module.record.activity.AudioFadeinoutActivity;
import com.pelmezo.recording2text.module.record.activity.AudioMixingActivity;
import com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity;
import com.pelmezo.recording2text.module.main.util.AudioMixingModel;
import com.pelmezo.recording2text.module.record.activity.FileManagerActivity;
import com.pelmezo.recording2text.module.record.activity.ProofEditActivity;
import com.pelmezo.recording2text.module.record.activity.ProofEditViewModel;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivity;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivityAB;
import com.pelmezo.recording2text.module.record.activity.RecorderActivity;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimultaneousInterpretationActivity;
import com.pelmezo.recording2text.module.record.activity.RecorderViewModel;
import com.pelmezo.recording2text.module.record.activity.VideoShareActivity;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchActivity;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel;
import com.pelmezo.recording2text.module.record.activity.recorder.VERecorderViewModel;
import com.pelmezo.recording2text.module.record.activity.recorder.VoiceChangerRecorderActivity;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.PrompterSetActivity;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptActivity;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimInterpretationViewModel;
import com.pelmezo.recording2text.module.record.activity.translate.AudioStereoSynthesisActivity;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateActivity;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.module.record.presenter.BackGroundVoiceViewModel;
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.module.record.presenter.SharePresenter;
import com.pelmezo.recording2text.module.record.presenter.TextToPdfPresenter;
import com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel;
import com.pelmezo.recording2text.module.start.activity.DbUpgradeViewModel;
import com.pelmezo.recording2text.module.start.activity.DbUpgradeViewModelNameProvider;
import com.pelmezo.recording2text.module.start.activity.GuideActivity;
import com.pelmezo.recording2text.module.start.activity.GuideActivityFieldInjector;
import com.pelmezo.recording2text.module.start.activity.WelcomeAppViewModel;
import com.pelmezo.recording2text.module.start.activity.WelcomeAppViewModelNameProvider;
import com.pelmezo.recording2text.module.start.activity.WelcomeNewActivity;
import com.pelmezo.recording2text.module.start.activity.WelcomeViewModel;
import com.pelmezo.recording2text.module.start.activity.WelcomeViewModelNameProvider;
import com.pelmezo.recording2text.common.rx.SubtitleMerger;
import com.pelmezo.recording2text.network.pdf.TextFileLoader;
import com.pelmezo.recording2text.network.pdf.TextToPdfModel;
import com.pelmezo.recording2text.network.pdf.TextToPdfRequest;
import com.pelmezo.recording2text.network.repository.PlayVoiceViewModel;
import com.pelmezo.recording2text.network.repository.net.HttpRepository;
import com.pelmezo.recording2text.network.request.VipInfoRequest;
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel;
import com.pelmezo.recording2text.network.request.login.AccelerateLoginRequest;
import com.pelmezo.recording2text.network.request.login.BindAccelerateRequest;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.network.request.login.OneKeyLoginManager;
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyAuthInitializer;
import com.pelmezo.recording2text.network.request.login.qq.QqLoginModel;
import com.pelmezo.recording2text.network.request.login.sms.BindAccountRequest;
import com.pelmezo.recording2text.network.request.login.sms.SafeBindAccountRequest;
import com.pelmezo.recording2text.network.request.login.sms.SafeSmsLoginRequest;
import com.pelmezo.recording2text.network.request.login.sms.SmsLoginRequest;
import com.pelmezo.recording2text.network.request.login.wechat.WeChatLoginRequest;
import com.pelmezo.recording2text.network.share.H5Sharer;
import com.pelmezo.recording2text.network.share.WeChatShareModel;
import com.pelmezo.recording2text.repository.ShareApi;
import com.pelmezo.recording2text.share.PrivateSharePresenter;
import com.pelmezo.recording2text.share.PublicShareManager;
import com.pelmezo.recording2text.share.ShareBlockUploader;
import com.pelmezo.recording2text.share.ShareFileBlockUploader;
import com.pelmezo.recording2text.share.ShareInfoModifier;
import com.pelmezo.recording2text.share.ShareResultRequest;
import com.pelmezo.recording2text.share.ShareTaskRepository;
import com.pelmezo.recording2text.share.ShareTaskViewModel;
import com.pelmezo.recording2text.share.ShareUploadedFileRequest;
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.request.task.TaskApi;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.settings.VipReminderStore;
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore;
import com.pelmezo.recording2text.translation.repository.TranslateRepository;
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;
import com.pelmezo.recording2text.view.dialog.ShareSelectDialog;
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialog;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel;
import com.pelmezo.recording2text.module.buy.activity.OverTimePayDialog;
import com.pelmezo.recording2text.module.file.activity.DocumentImportActivity;
import com.pelmezo.recording2text.module.file.activity.FileCloudSaveActivity;
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioMergeFragment;
import com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragment;
import com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivity;
import com.pelmezo.recording2text.module.file.activity.SoundEffectActivity;
import com.pelmezo.recording2text.module.login.activity.FastBindActivity;
import com.pelmezo.recording2text.module.login.activity.FastLoginActivity;
import com.pelmezo.recording2text.module.main.activity.MainActivity;
import com.pelmezo.recording2text.module.main.activity.MainActivityFieldInjector;
import com.pelmezo.recording2text.module.main.fragment.FileFragment;
import com.pelmezo.recording2text.module.main.fragment.MainFragment;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragment;
import com.pelmezo.recording2text.module.main.fragment.UserFragment;
import com.pelmezo.recording2text.module.main.fragment.UserViewModel;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivity;
import com.pridaria.audio.core.RecordConfig;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency graph of the application: singleton, retained, activity, fragment and view-model scopes.
 * Scoped instances are created lazily once: DoubleCheck.provider memoizes each of them with
 * double-checked locking, so two threads never build two instances of one singleton.
 *
 * <p>Each component implements the injector interfaces that the Hilt_ base classes cast it to
 * (ComponentHolder, ComponentBase, ApplicationComponent, ActivityComponent, FragmentBinder) and
 * writes the injected members of its target directly.
 */
public final class AppComponentImpl extends ComponentHolder {
  /**
   * Self reference passed to every builder, so each nested component, however deep, reads the same
   * root and its memoized providers rather than building its own.
   */
  private final AppComponentImpl appComponent = this;

  /**
   * Source of both the Context and the Application. It is set once by the constructor, and the
   * provider lambdas read it later through context() and application().
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Holds the backend services and repositories. Whether callers share one instance is decided
   * by the providers below, not by the module.
   */
  private final AppModule appModule;

  /**
   * Not memoized: each get() calls UseCaseDispatcher.getInstance() again, so whether callers share
   * one dispatcher is decided by that method, not by this component. Many view models, dialogs,
   * fragments and activities below take their dispatcher from here.
   */
  private final Provider<UseCaseDispatcher> useCaseDispatcher = UseCaseDispatcher::getInstance;

  /**
   * Memoized app-wide, so every screen, fragment, view model and dialog that takes an
   * EventBusProvider from this component receives this one object.
   */
  private final Provider<EventBusProvider> eventBusProvider = DoubleCheck.provider(EventBusProvider::new);

  /**
   * The lambda calls context() only on the first get(), after the constructor has assigned
   * applicationContextModule. A get() made during field initialization would run before that
   * assignment and find the module unset.
   */
  private final Provider<ResourceProvider> resourceProvider =
      DoubleCheck.provider(() -> new ResourceProvider(context()));

  /**
   * One DeviceInfo for the app. The translate repository is built with it, the user view model
   * takes it, and UserFragment stores it as buildConfigWrapper.
   */
  private final Provider<DeviceInfo> deviceInfo = DoubleCheck.provider(DeviceInfo::new);

  /**
   * Shared by every request built here, such as VipInfoRequest, UserTokenCheck, the login, bind
   * and account edit requests and the share requests, so they all use one scheduler transformer.
   */
  private final Provider<SchedulerTransformer> schedulerTransformer = DoubleCheck.provider(SchedulerTransformer::new);

  /**
   * Shared in the same way as the scheduler transformer: every request listed there gets this one
   * response transformer from the root.
   */
  private final Provider<ResponseTransformer> responseTransformer = DoubleCheck.provider(ResponseTransformer::new);

  /**
   * All account, login, bind and member calls in every screen go through this one instance.
   */
  private final Provider<AccountInfoService> accountInfoService =
      DoubleCheck.provider(() -> appModule().provideAccountInfoService());

  /**
   * Built by AppModule on the first get() and kept. The background voice, play voice, sound effect
   * and speaker view models and LocalBgmViewModel all receive this instance.
   */
  private final Provider<HttpRepository> httpRepository = DoubleCheck.provider(() -> appModule().provideHttpRepository());

  /**
   * The first get() resolves the scheduler transformer, response transformer and device info
   * singletons in argument order, then keeps the repository. The background task manager and the
   * simultaneous interpretation and translate view models share it.
   */
  private final Provider<TranslateRepository> translateRepository = DoubleCheck.provider(
      () -> appModule().provideTranslateRepository(schedulerTransformer.get(), responseTransformer.get(), deviceInfo.get()));

  /**
   * One RecorderPrefs for the app. The recorder, record-and-translate, prompt and voice changer
   * screens, the record effect dialog and the interpretation view model all receive this same
   * object.
   */
  private final Provider<RecorderPrefs> recorderPrefs = DoubleCheck.provider(RecorderPrefs::new);

  /** The voice changer's record format (16 kHz mono), one for the app. */
  private final Provider<RecordConfig> audioCore =
      DoubleCheck.provider(() -> AudioCoreFactory.provide(new AppProvidersModule()));

  /**
   * Built by AppServiceFactory.create() once and kept. Each FileToTextModel made by an activity
   * component is given this one TaskApi.
   */
  private final Provider<TaskApi> taskApi = DoubleCheck.provider(AppServiceFactory::create);

  /**
   * Built with the application context, not an activity, so it can live for the whole app. The
   * prompt screen, its view model and the prompter settings screen share it.
   */
  private final Provider<RecorderFontSizeStore> recorderFontSizeStore =
      DoubleCheck.provider(() -> new RecorderFontSizeStore(context()));

  /**
   * The background task manager is built on first use of the Lazy handed to the application, so
   * start-up does not wait for its repositories.
   */
  private final Provider<BackgroundTaskManager> backgroundTaskManager = DoubleCheck.provider(
      () -> new BackgroundTaskManager(context(), translateRepository.get(), useCaseDispatcher.get(),
          resourceProvider.get(), vipInfoRequest()));

  /**
   * Only stores the two modules. No provider runs here, so building the root costs nothing until
   * an object is first asked for.
   */
  private AppComponentImpl(ApplicationContextModule applicationContextModule, AppModule appModule) {
    this.applicationContextModule = applicationContextModule;
    this.appModule = appModule;
  }

  /**
   * Because the constructor is private, this is the only way to build the root. A null module
   * makes checkNotNull throw NullPointerException before the constructor runs.
   */
  static AppComponentImpl create(ApplicationContextModule applicationContextModule, AppModule appModule) {
    return new AppComponentImpl(Preconditions.checkNotNull(applicationContextModule),
        Preconditions.checkNotNull(appModule));
  }

  /**
   * Used by the provider lambdas so they read the module only when they run; it returns the module
   * given to create().
   */
  private AppModule appModule() {
    return appModule;
  }

  /**
   * Resolves the application Context through ApplicationContextModule on every call. The result is
   * not kept here, so callers get whatever that module supplies each time.
   */
  Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  /**
   * Same delegation as context(), but yields the Application object held by the context module.
   */
  Application application() {
    return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
  }

  /**
   * Delegates to getInstance() on every call. The component neither owns nor keeps the
   * preferences, so sharing depends on that method.
   */
  AppPreferences appPreferences() {
    return AppPreferences.getInstance();
  }

  /**
   * Like appPreferences(), a pass-through to getInstance(). The same holds for tokenManager()
   * below.
   */
  UserManager userManager() {
    return UserManager.getInstance();
  }

  TokenManager tokenManager() {
    return TokenManager.getInstance();
  }

  /**
   * A new request on each call, built on the shared account service and transformers. The
   * background task manager, the account security screen and the user tab each hold their own.
   */
  VipInfoRequest vipInfoRequest() {
    return new VipInfoRequest(accountInfoService.get(), schedulerTransformer.get(), responseTransformer.get());
  }

  /**
   * A new check on each call, over the same shared service and transformers. MainActivity receives
   * it as its pending processor.
   */
  UserTokenCheck userTokenCheck() {
    return new UserTokenCheck(accountInfoService.get(), schedulerTransformer.get(), responseTransformer.get());
  }

  /**
   * Asks AppModule for the UTM source API on each call rather than through a memoized provider, so
   * the component keeps no single instance of it. GuideActivity is its only user here.
   */
  OcpcReportUseCase ocpcReportUseCase() {
    return new OcpcReportUseCase(appModule.provideUtmSourceApi(), useCaseDispatcher.get(), appPreferences());
  }

  @Override
  public void inject(AudioCovertApplication application) {
    // Hands the application a Lazy over the memoized provider. The manager is built on the first
    // Lazy.get(), and any later get(), through the Lazy or through backgroundTaskManager, returns
    // that same instance.
    ApplicationManagerSetter.setManager(application, DoubleCheck.lazy(backgroundTaskManager));
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call makes a new builder and so, once built, a new retained component; the root keeps
    // none of them.
    return new ActivityRetainedCBuilder(appComponent);
  }

  /**
   * Takes no input besides the root, so build() can be called at once with nothing to check.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedCImpl build() {
      // Every build() returns a fresh retained component, even from the same builder.
      return new ActivityRetainedCImpl(appComponent);
    }
  }

  /**
   * Holds one ActivityRetainedLifecycle for its lifetime and passes itself to each activity
   * builder it hands out.
   */
  private static final class ActivityRetainedCImpl extends ComponentBase {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Memoized per retained component, so repeated getActivityRetainedLifecycle() calls on one
     * component return the same lifecycle object.
     */
    private final Provider<ActivityRetainedLifecycle> activityRetainedLifecycle = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);

    private ActivityRetainedCImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycle.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call, carrying this retained component together with the root.
      return new ActivityCBuilder(appComponent, activityRetainedCImpl);
    }
  }

  /**
   * Collects a SavedStateHandle and a ViewModelLifecycle before build(). The handle is required;
   * the lifecycle is only checked.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // checkNotNull throws NullPointerException on a null handle, so the field is either unset or
      // non-null, never explicitly null.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Only null-checked: the lifecycle is not stored, and nothing built by ViewModelCImpl
      // receives it.
      Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelCImpl build() {
      // Throws IllegalStateException if savedStateHandle() was never called. Only the root is
      // passed on to ViewModelCImpl.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(appComponent);
    }
  }

  /**
   * Builds the view models that screens get through {@code by viewModels()}. Each get() of the
   * map's providers makes a new view model; the ViewModelStore of the screen keeps it.
   */
  private static final class ViewModelCImpl extends ApplicationComponent {
    private final AppComponentImpl appComponent;

    private ViewModelCImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /** The names of the view models this component builds; every other one goes to the default factory. */
    static Set<String> keySet() {
      // A new set is built on each call. Its 18 names are the same strings that
      // getHiltViewModelMap() uses as keys, three of them from name providers rather than class
      // names. A view model must therefore be added to both under the same string, or it is either
      // unknown to this component or listed without a provider.
      return new HashSet<>(Arrays.asList(
          AudioReviewViewModel.class.getName(),
          BackGroundVoiceViewModel.class.getName(),
          DbUpgradeViewModelNameProvider.getName(),
          FileSearchFolderViewModel.class.getName(),
          FileSearchViewModel.class.getName(),
          FrameFlagViewModel.class.getName(),
          ImageAlbumViewModel.class.getName(),
          ImageCropViewModel.class.getName(),
          PlayVoiceViewModel.class.getName(),
          ProofEditViewModel.class.getName(),
          SimInterpretationViewModel.class.getName(),
          SoundEffectViewModel.class.getName(),
          SpeakerSetNewActivity.SpeakerNewViewModel.class.getName(),
          TranslateViewModel.class.getName(),
          UserViewModel.class.getName(),
          WaveViewModel.class.getName(),
          WelcomeAppViewModelNameProvider.getName(),
          WelcomeViewModelNameProvider.getName()));
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // A new HashMap on each call. Its values are lambdas, so no view model is built until a
      // provider's get(), and each get() builds a fresh one. The lambdas reach shared objects
      // through app, so httpRepository, translateRepository and the others still resolve to the
      // app-wide instances.
      AppComponentImpl app = appComponent;
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      // AudioReviewViewModel takes only the UserManager, which comes from
      // UserManager.getInstance() at build time.
      map.put(AudioReviewViewModel.class.getName(), () -> new AudioReviewViewModel(app.userManager()));
      map.put(BackGroundVoiceViewModel.class.getName(), () -> new BackGroundVoiceViewModel(app.httpRepository.get()));
      // The key comes from DbUpgradeViewModelNameProvider, not from a class literal, and the view
      // model takes no dependencies. WaveViewModel and WelcomeAppViewModel below are built the
      // same way.
      map.put(DbUpgradeViewModelNameProvider.getName(), DbUpgradeViewModel::new);
      // Each build creates its own FileSearchProvider, while the event bus and dispatcher are the
      // shared ones. FileSearchViewModel below does the same with its provider.
      map.put(FileSearchFolderViewModel.class.getName(), () -> new FileSearchFolderViewModel(
          new com.pelmezo.recording2text.search.FileSearchProvider(), app.eventBusProvider.get(),
          app.useCaseDispatcher.get()));
      map.put(FileSearchViewModel.class.getName(), () -> new FileSearchViewModel(app.resourceProvider.get(),
          new com.pelmezo.recording2text.search.FileSearchProvider(), app.eventBusProvider.get()));
      // FrameFlagViewModel gets the three shared helpers that FrameFlagDialog also receives in the
      // fragment component, so both hold the same instances.
      map.put(FrameFlagViewModel.class.getName(), () -> new FrameFlagViewModel(app.useCaseDispatcher.get(),
          app.eventBusProvider.get(), app.resourceProvider.get()));
      map.put(ImageAlbumViewModel.class.getName(), () -> new ImageAlbumViewModel(app.context(),
          app.eventBusProvider.get(), app.useCaseDispatcher.get()));
      map.put(ImageCropViewModel.class.getName(), () -> new ImageCropViewModel(app.context(), app.useCaseDispatcher.get()));
      map.put(PlayVoiceViewModel.class.getName(), () -> new PlayVoiceViewModel(app.httpRepository.get()));
      map.put(ProofEditViewModel.class.getName(), () -> new ProofEditViewModel(app.useCaseDispatcher.get()));
      // Combines the app-wide recorder prefs and translate repository with the preference and
      // token singletons from getInstance().
      map.put(SimInterpretationViewModel.class.getName(), () -> new SimInterpretationViewModel(app.recorderPrefs.get(),
          app.appPreferences(), app.tokenManager(), app.translateRepository.get()));
      map.put(SoundEffectViewModel.class.getName(), () -> new SoundEffectViewModel(app.httpRepository.get()));
      map.put(SpeakerSetNewActivity.SpeakerNewViewModel.class.getName(),
          () -> new SpeakerSetNewActivity.SpeakerNewViewModel(app.httpRepository.get()));
      // Each TranslateViewModel owns a new player, speech synthesizer and ShotVoiceMapper, while
      // its repository, event bus, resources and dispatcher are app-wide. resourceProvider.get()
      // is called twice, but the memoized provider returns one object both times.
      map.put(TranslateViewModel.class.getName(), () -> new TranslateViewModel(app.context(), app.useCaseDispatcher.get(),
          app.eventBusProvider.get(), app.resourceProvider.get(), app.translateRepository.get(),
          new com.pelmezo.recording2text.media.player.exo.HdExoPlayer(null),
          new com.pelmezo.recording2text.speech.TtsSynthesizer(),
          new com.pelmezo.recording2text.module.record.activity.translate.ShotVoiceMapper(app.resourceProvider.get())));
      map.put(UserViewModel.class.getName(), () -> new UserViewModel(app.context(), app.resourceProvider.get(),
          app.useCaseDispatcher.get(), app.deviceInfo.get(), app.eventBusProvider.get()));
      // Built without dependencies, like the DbUpgradeViewModel entry above.
      map.put(WaveViewModel.class.getName(), WaveViewModel::new);
      map.put(WelcomeAppViewModelNameProvider.getName(), WelcomeAppViewModel::new);
      map.put(WelcomeViewModelNameProvider.getName(), () -> new WelcomeViewModel(app.context()));
      return map;
    }
  }

  /**
   * activity() must be called before build(). The builder also keeps the retained component it
   * came from, so the activity component can hand it to its fragments.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity throws NullPointerException here rather than failing later inside build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityCImpl build() {
      // Throws IllegalStateException when activity() was never called, so an ActivityCImpl always
      // has a non-null activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponent, activityRetainedCImpl, activity);
    }
  }

  /**
   * One per activity. Dialogs and models that show dialogs are built on the activity, so they
   * use its window; the main view model is shared by the main screen and its tabs.
   */
  private static final class ActivityCImpl extends ActivityComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private final Activity activity;

    /**
     * Memoized per activity component: MainActivity, FileFragment and ToolsFragment of one
     * activity get this instance, while another activity's component builds its own.
     */
    private final Provider<MainViewModel> mainViewModel;

    /**
     * Also memoized per activity: MainActivity, FileFragment and MainFragment read the same one.
     * Its HistoryFileAdapter and FileMenuBuilder are made with it and given to nothing else.
     */
    private final Provider<MainFragmentViewModel> mainFragmentViewModel;

    private ActivityCImpl(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activity;
      // The lambdas capture the constructor's activity parameter, and nothing is built until the
      // first get(). The MainViewModel gets its own NewCouponDialog on this activity.
      this.mainViewModel = DoubleCheck.provider(() -> new MainViewModel(activity, new NewCouponDialog(activity),
          appComponent.appPreferences(), appComponent.userManager()));
      // The menu builder is created first, then wrapped by the history adapter, and both receive
      // the dispatcher singleton.
      this.mainFragmentViewModel = DoubleCheck.provider(() -> new MainFragmentViewModel(activity,
          appComponent.useCaseDispatcher.get(),
          new HistoryFileAdapter(activity, new FileMenuBuilder(activity, appComponent.useCaseDispatcher.get()))));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new key set and a new view model builder on each call. The set tells the default
      // factory which view model names to build through ViewModelCImpl; any other name goes to the
      // regular factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelCImpl.keySet(),
          new ViewModelCBuilder(appComponent));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets a new builder bound to this activity component, which is how fragments
      // reach the per-activity main and merge view models.
      return new FragmentCBuilder(appComponent, activityRetainedCImpl, activityCImpl);
    }

    // ---- what the activities' models are built from

    OkCancelDialog okCancelDialog() {
      // A new dialog on every call, so two models built on one activity never share an OK/cancel
      // dialog; the same holds for the four dialog helpers below.
      return new OkCancelDialog(activity, 0);
    }

    /**
     * Paired with okCancelDialog() in most audio models below; each model owns one of each.
     */
    FfmpegProgressDialog ffmpegProgressDialog() {
      return new FfmpegProgressDialog(activity);
    }

    /**
     * Also used by loginModel() and the review screen, each call adding a separate progress
     * dialog.
     */
    ProgressDialogB progressDialogB() {
      return new ProgressDialogB(activity);
    }

    DefaultTipDialog defaultTipDialog() {
      return new DefaultTipDialog(activity);
    }

    SortStyleSelectDialog sortStyleSelectDialog() {
      return new SortStyleSelectDialog(activity);
    }

    /**
     * A new LoginModel on each call, so every screen that takes a login model holds its own.
     */
    LoginModel loginModel() {
      Context app = appComponent.context();
      // The one-key login manager and the WeChat request take the application context; the model
      // itself, the QQ model and the progress dialog use the activity. The dispatcher is fetched
      // twice but comes from the same getInstance().
      return new LoginModel(activity, appComponent.useCaseDispatcher.get(), new OneKeyLoginManager(app),
          new QqLoginModel(activity), new WeChatLoginRequest(app, appComponent.useCaseDispatcher.get()),
          new AccelerateLoginRequest(), new BindAccelerateRequest(), progressDialogB());
    }

    /**
     * Each ImportAudioModel owns a new OK/cancel and progress dialog pair, as does the
     * AutoSplitModel from autoSplitModel().
     */
    ImportAudioModel importAudioModel() {
      return new ImportAudioModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    AutoSplitModel autoSplitModel() {
      return new AutoSplitModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    /**
     * Besides the usual dialog pair, the conversion gets its own AudioFormatSelectDialog on the
     * activity.
     */
    AudioConversion audioConversion() {
      return new AudioConversion(activity, new AudioFormatSelectDialog(activity), okCancelDialog(), ffmpegProgressDialog());
    }

    FileToTextModel fileToTextModel() {
      // The TaskApi is the app-wide one; the progress and OK/cancel dialogs are new and passed in
      // the reverse order of the other models.
      return new FileToTextModel(activity, appComponent.taskApi.get(), appComponent.useCaseDispatcher.get(),
          ffmpegProgressDialog(), okCancelDialog());
    }

    AudioFileSelectViewModel audioFileSelectViewModel() {
      // New on each call. The conversion, extract, playback and stereo models each get their own
      // dialog pair, so one view model holds four OK/cancel and four progress dialogs.
      return new AudioFileSelectViewModel(activity, appComponent.useCaseDispatcher.get(), audioConversion(),
          new AudioExtractModel(activity, okCancelDialog(), ffmpegProgressDialog()),
          new AudioPlaybackModel(activity, okCancelDialog(), ffmpegProgressDialog()),
          new StereoSeparator(activity, okCancelDialog(), ffmpegProgressDialog()));
    }

    /**
     * Cache for the per-activity merge view model; it stays null until audioFileMergeViewModel()
     * first runs.
     */
    private AudioFileMergeViewModel audioFileMergeViewModel;

    /** One per screen (activity scope): the merge screen and its two pages share its selection. */
    AudioFileMergeViewModel audioFileMergeViewModel() {
      // The first call builds and stores the model; later calls return the stored one.
      // AudioFilesMergeActivity and both merge fragments go through this method, so within one
      // activity component they hold one object.
      if (audioFileMergeViewModel == null) {
        audioFileMergeViewModel = new AudioFileMergeViewModel(activity, appComponent.resourceProvider.get(),
            filesMergeAdapter(), appComponent.eventBusProvider.get(), appComponent.useCaseDispatcher.get());
      }
      return audioFileMergeViewModel;
    }

    com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter filesMergeAdapter() {
      // Builds the adapter through BannerFactory, then binds the dispatcher callback before
      // returning it, so no caller sees an unbound adapter.
      com.pelmezo.recording2text.audio.adapter.FilesMergeAdapter adapter =
          com.pelmezo.recording2text.audio.adapter.BannerFactory.create(activity);
      // New adapter per call: the merge view model and the merge search view model each hold a
      // different one.
      com.pelmezo.recording2text.audio.adapter.BannerBinder.bindCallback(adapter, appComponent.useCaseDispatcher.get());
      return adapter;
    }

    PayViewModel payViewModel() {
      // A new PayViewModel per call, wrapping a new BuyPayViewModel with its own pay and pay
      // result requests. The PayRequest gets the UserManager singleton.
      return new PayViewModel(activity, new BuyPayViewModel(activity, appComponent.userManager(),
          new com.pelmezo.recording2text.network.request.PayRequest(appComponent.userManager()),
          new com.pelmezo.recording2text.network.request.PayResultRequest()));
    }

    VipReminderViewModel vipReminderViewModel() {
      // The VipReminderStore is new on each call but built on the application context.
      return new VipReminderViewModel(appComponent.userManager(), appComponent.tokenManager(),
          new VipReminderStore(appComponent.context()));
    }

    /** Shares a transcript as text, subtitles or PDF. */
    SharePresenter sharePresenter() {
      // New on each call: the PDF presenter is built on the activity, and its model and request,
      // the subtitle merger and the text loader are fresh.
      return new SharePresenter(new TextToPdfPresenter(activity, new TextToPdfModel(new TextToPdfRequest())),
          new SubtitleMerger(), new TextFileLoader());
    }

    /** The file transcription task's presenter, with the dispatcher its results go out through. */
    com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter recognizeTaskPresenter() {
      // Creates the presenter through the factory, then injects the dispatcher, so callers receive
      // it only after that step.
      com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter presenter =
          com.pelmezo.recording2text.module.record.presenter.BackgroundViewModelFactory.create();
      com.pelmezo.recording2text.module.record.presenter.ViewModelInjector.inject(presenter, appComponent.useCaseDispatcher.get());
      return presenter;
    }

    /** Shares a file publicly or privately through the backend's share service. */
    ShareTaskViewModel shareTaskViewModel() {
      // Gets the share API once per call and uses it, with the shared transformers, for every
      // share request built below.
      ShareApi api = AudioFileProcessorFactory.provide();
      ResponseTransformer responses = responses();
      SchedulerTransformer schedulers = schedulers();
      // Builds two complete and separate sets of repository, block uploader, result, uploaded file
      // and info requests, one for the public manager and one for the private presenter, so the
      // two paths share none of these objects.
      return new ShareTaskViewModel(
          new PublicShareManager(new ShareTaskRepository(api, responses, schedulers),
              new ShareFileBlockUploader(new ShareBlockUploader(schedulers)), new ShareResultRequest(api, responses, schedulers),
              new ShareUploadedFileRequest(responses, schedulers, api), new ShareInfoModifier(api, responses, schedulers)),
          new PrivateSharePresenter(new ShareTaskRepository(api, responses, schedulers),
              new ShareFileBlockUploader(new ShareBlockUploader(schedulers)), new ShareResultRequest(api, responses, schedulers),
              new ShareUploadedFileRequest(responses, schedulers, api), new ShareInfoModifier(api, responses, schedulers)));
    }

    SelectRecordEffectDialog selectRecordEffectDialog() {
      // Built in the activity component so the adapter, player and asset copier are bound to the
      // activity; the recorder prefs are the app-wide ones.
      return new SelectRecordEffectDialog(new com.pelmezo.recording2text.adapter.language.SoundEffectAdapter(activity),
          appComponent.recorderPrefs.get(), new com.pelmezo.recording2text.audio.player.AudioPlayer(activity),
          new AudioAssetCopier(activity));
    }

    /**
     * Shortcuts to the root's memoized providers that keep the request constructors below short;
     * each returns the app-wide instance.
     */
    AccountInfoService accountInfoService() {
      return appComponent.accountInfoService.get();
    }

    SchedulerTransformer schedulers() {
      return appComponent.schedulerTransformer.get();
    }

    ResponseTransformer responses() {
      return appComponent.responseTransformer.get();
    }

    // ---- the start and the main screen

    @Override
    public void inject(WelcomeNewActivity activity) {
      // Its three view models come from the view model component.
    }

    @Override
    public void inject(GuideActivity activity) {
      // A new OcpcReportUseCase on each inject, built by the root.
      GuideActivityFieldInjector.injectField(activity, appComponent.ocpcReportUseCase());
    }

    @Override
    public void injectFastBindActivity(FastBindActivity activity) {
      // The bind requests are new objects over the same account service and transformers; only
      // their request classes differ.
      activity.mLoginModel = loginModel();
      activity.bindAccountReq = new BindAccountRequest(accountInfoService(), schedulers(), responses());
      activity.bindAccountSafeReq = new SafeBindAccountRequest(accountInfoService(), schedulers(), responses());
    }

    @Override
    public void injectFastLoginActivity(FastLoginActivity activity) {
      // Same pattern as the bind screen: a fresh login model and two new SMS login requests over
      // the shared service.
      activity.loginModel = loginModel();
      activity.smsLoginReq = new SmsLoginRequest(accountInfoService(), schedulers(), responses());
      activity.smsLoginSafeReq = new SafeSmsLoginRequest(accountInfoService(), schedulers(), responses());
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      // Both main view models come from the memoized providers, so fragments injected later in
      // this activity get these same instances.
      MainActivityFieldInjector.setMainViewModel(activity, mainViewModel.get());
      MainActivityFieldInjector.setMainFragmentViewModel(activity, mainFragmentViewModel.get());
      // The import, video, auto-split, abnormal exit and conversion models each get their own
      // dialogs, built fresh in each helper call.
      MainActivityFieldInjector.setImportAudioModel(activity, importAudioModel());
      MainActivityFieldInjector.setImportVideoModel(activity,
          new ImportVideoModel(activity, okCancelDialog(), ffmpegProgressDialog()));
      MainActivityFieldInjector.setAutoSplitModel(activity, autoSplitModel());
      MainActivityFieldInjector.setAbnormalExitPcmViewModel(activity,
          new AbnormalExitPcmViewModel(activity, okCancelDialog(), ffmpegProgressDialog()));
      MainActivityFieldInjector.setVideoToAudioModel(activity, new VideoToAudioModel(activity));
      MainActivityFieldInjector.setVideoToTextModel(activity, new VideoToTextModel(activity));
      MainActivityFieldInjector.setFileToTextModel(activity, fileToTextModel());
      MainActivityFieldInjector.setLoginModel(activity, loginModel());
      // A new OneKeyAuthInitializer per inject, stored as the login request.
      MainActivityFieldInjector.setLoginRequest(activity, new OneKeyAuthInitializer());
      // The token check is built by the root on each call, over the shared account service.
      MainActivityFieldInjector.setPendingProcessor(activity, appComponent.userTokenCheck());
      // A new file resolver wrapped by a new selector; DocumentImportActivity builds its own pair
      // the same way.
      MainActivityFieldInjector.setAppEventHandler(activity, new ImageFileSelector(new UriFileResolver()));
      MainActivityFieldInjector.setPendingCallback(activity,
          new com.pelmezo.recording2text.export.selector.PendingCallback());
    }

    @Override
    public void injectImageAlbumActivity(ImageAlbumActivity activity) {
      // The app-wide event bus provider, the same one that ImageAlbumViewModel receives.
      activity.eventBus = appComponent.eventBusProvider.get();
    }

    @Override
    public void injectImageCropActivity(ImageCropActivity activity) {
      // Its view model comes from the view model component.
    }

    // ---- files

    @Override
    public void inject(ImportAudioActivity activity) {
      // The import and auto-split models each own separate dialogs; the resource provider is the
      // shared one.
      activity.mImportAudioModel = importAudioModel();
      activity.mAutoSplitModel = autoSplitModel();
      activity.resourceProvider = appComponent.resourceProvider.get();
    }

    @Override
    public void inject(GoogleImportAudioActivity activity) {
      activity.mImportAudioModel = importAudioModel();
    }

    @Override
    public void injectImportMultipleActivity(ImportMultipleActivity activity) {
      // The view model and the activity's viewEventBusProvider field hold the same event bus
      // object.
      activity.viewModel = new ImportMultipleViewModel(appComponent.eventBusProvider.get(),
          appComponent.resourceProvider.get(), appComponent.useCaseDispatcher.get());
      activity.mAutoSplitModel = autoSplitModel();
      activity.mImportAudioModel = importAudioModel();
      activity.viewEventBusProvider = appComponent.eventBusProvider.get();
    }

    @Override
    public void inject(SoundEffectActivity activity) {
      // The sound effect, speaker, audio file select and background select screens each build
      // their own AudioFileSelectViewModel through the same helper.
      activity.viewModel = audioFileSelectViewModel();
    }

    @Override
    public void injectSpeakerSetNewActivity(SpeakerSetNewActivity activity) {
      activity.viewModel = audioFileSelectViewModel();
    }

    @Override
    public void inject(AudioFileSelectActivity activity) {
      activity.viewModel = audioFileSelectViewModel();
      activity.mSortStyleSelectDialog = sortStyleSelectDialog();
    }

    @Override
    public void inject(SelectAudioBgActivity activity) {
      activity.viewModel = audioFileSelectViewModel();
    }

    @Override
    public void inject(SelectLocalBgAudioActivity activity) {
      activity.viewModel = audioFileSelectViewModel();
      activity.mSortStyleSelectDialog = sortStyleSelectDialog();
      // Gets the shared HTTP repository and its own dialog pair on the activity.
      activity.mLocalBgmViewModel = new LocalBgmViewModel(activity, appComponent.httpRepository.get(),
          okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(SelectFolderActivity activity) {
      // A new folder dialog on the activity; FileFragment builds its own in the same way.
      activity.mAddFolderDialog = new com.pelmezo.recording2text.view.dialog.RenameFolderDialog2(activity);
    }

    @Override
    public void injectFileSearchActivity(FileSearchActivity activity) {
      activity.viewEventBusProvider = appComponent.eventBusProvider.get();
    }

    @Override
    public void injectFileSearchFolderActivity(FileSearchFolderActivity activity) {
      activity.viewEventBusProvider = appComponent.eventBusProvider.get();
    }

    // ---- settings, log, account

    @Override
    public void injectLogActivity(LogActivity activity) {
      // LogActivity receives only the dispatcher, written through its injector helper.
      LogActivityInjectors.injectLogActivityField(activity, appComponent.useCaseDispatcher.get());
    }

    @Override
    public void inject(TextSizeSetActivity activity) {
      // Nothing is injected.
    }

    @Override
    public void inject(AccountSecurityActivity activity) {
      // A fresh login model and VipInfoRequest, both built for this inject only.
      activity.mLoginModel = loginModel();
      activity.vipInfoRequest = appComponent.vipInfoRequest();
    }

    @Override
    public void injectEditUserInfoActivity(EditUserInfoActivity activity) {
      // Four new account edit requests, all on the shared account service and transformers.
      activity.editHeadImageReq = new EditHeadImageReq(accountInfoService(), schedulers(), responses());
      activity.editUserBaseInfoReq = new EditUserBaseInfoReq(accountInfoService(), schedulers(), responses());
      activity.editUserNickNameReq = new EditUserNickNameUseCase(accountInfoService(), schedulers(), responses());
      activity.userBaseInfoReq = new UserBaseInfoUseCase(accountInfoService(), schedulers(), responses());
    }

    // ---- purchase

    @Override
    public void injectGooglePayActivity(GooglePayActivity activity) {
      // Its view models are built by the activity.
    }

    @Override
    public void injectPayLocalActivity(PayLocalActivity activity) {
      // Uses the comment and detail adapters, whereas PayLocalBActivity uses the tag and option
      // adapters.
      PayLocalActivityInjector.injectPayViewModel(activity, payViewModel());
      PayLocalActivityInjector.injectLoginModel(activity, loginModel());
      PayLocalActivityInjector.injectVipDialogInjector(activity, new KeepPayModel(activity));
      PayLocalActivityInjector.injectDialogHandler(activity, new UserCommentAdapter(activity));
      PayLocalActivityInjector.injectActivityDelegate(activity, new VipDetailAdapter(activity));
      PayLocalActivityInjector.injectVipDialog(activity, defaultTipDialog());
    }

    @Override
    public void injectMembers(PayLocalBActivity activity) {
      // The B and C pay screens are written field by field rather than through an injector helper.
      activity.viewModel = payViewModel();
      activity.mLoginModel = loginModel();
      activity.defaultTipDialog = defaultTipDialog();
      activity.keepPayDialogModel = new KeepPayModel(activity);
      activity.mUserCommentAdapter = new UserCommentTagAdapter(activity);
      activity.mVipDetailAdapter = new VipOptionAdapter(activity);
      activity.mVipDetailBGrildAdapter = new com.pelmezo.recording2text.banner.image.TagAdapter(activity);
    }

    @Override
    public void injectMembers(PayLocalCActivity activity) {
      // Same wiring as PayLocalBActivity, without the option and tag adapters.
      activity.viewModel = payViewModel();
      activity.loginModel = loginModel();
      activity.commonDialog = defaultTipDialog();
      activity.keepPayDialogModel = new KeepPayModel(activity);
      activity.userCommentAdapter = new UserCommentTagAdapter(activity);
    }

    @Override
    public void injectMembers(VipReminderPayActivity activity) {
      VipReminderPayActivityInjector.injectPayViewModel(activity, payViewModel());
      VipReminderPayActivityInjector.injectLoginModel(activity, loginModel());
      VipReminderPayActivityInjector.injectVipDialogInjector(activity, new KeepPayModel(activity));
      VipReminderPayActivityInjector.injectVipDialog(activity, defaultTipDialog());
      VipReminderPayActivityInjector.injectDialogHandler(activity, new UserCommentAdapter(activity));
      VipReminderPayActivityInjector.injectActivityDelegate(activity, new VipDetailAdapter(activity));
    }

    @Override
    public void inject(RecorderActivity activity) {
      // The view model and the activity's own recorderPrefs field hold the same memoized
      // RecorderPrefs.
      activity.viewModel = new RecorderViewModel(activity, appComponent.appPreferences(), appComponent.recorderPrefs.get());
      activity.recorderPrefs = appComponent.recorderPrefs.get();
    }

    @Override
    public void inject(RecordAndTranslatingActivity activity) {
      // The view model and the login model are new for this inject; the prefs and the two
      // singletons are shared.
      activity.viewModel = new RecordAndTranslatingViewModel(activity, appComponent.recorderPrefs.get(),
          appComponent.userManager(), appComponent.appPreferences());
      activity.mLoginModel = loginModel();
    }

    @Override
    public void inject(RecordAndTranslatingActivityAB activity) {
      // Wired the same way as RecordAndTranslatingActivity, with its own view model and login
      // model.
      activity.viewModel = new RecordAndTranslatingViewModel(activity, appComponent.recorderPrefs.get(),
          appComponent.userManager(), appComponent.appPreferences());
      activity.mLoginModel = loginModel();
    }

    // ---- recording and tools

    @Override
    public void injectActivity(RecorderPromptActivity activity) {
      // The view model and the activity's profileRecorder and fontSizeSpSetter fields hold the
      // same memoized prefs and font size store.
      activity.viewModel = new RecorderPromptViewModel(activity, appComponent.appPreferences(),
          appComponent.recorderPrefs.get(), appComponent.tokenManager(), appComponent.recorderFontSizeStore.get());
      activity.profileRecorder = appComponent.recorderPrefs.get();
      activity.fontSizeSpSetter = appComponent.recorderFontSizeStore.get();
    }

    @Override
    public void injectActivity(PrompterSetActivity activity) {
      activity.fontSizeSpSetter = appComponent.recorderFontSizeStore.get();
    }

    @Override
    public void injectActivity(VoiceChangerRecorderActivity activity) {
      // The only consumer of the shared RecordConfig, alongside the token, prefs, user and
      // preference singletons.
      activity.viewModel = new VERecorderViewModel(activity, appComponent.audioCore.get(),
          appComponent.tokenManager(), appComponent.recorderPrefs.get(), appComponent.userManager(),
          appComponent.appPreferences());
      activity.selectRecordEffectDialog = selectRecordEffectDialog();
    }

    @Override
    public void inject(AudioReviewActivity activity) {
      // Each helper below builds a new object for this inject, including the recognize presenter,
      // share presenter and share task view model, so none is shared with other screens.
      AudioReviewActivityFieldInjector.injectLoginModel(activity, loginModel());
      AudioReviewActivityFieldInjector.injectAutoSplitModel(activity, autoSplitModel());
      AudioReviewActivityFieldInjector.injectProgressDialog(activity, progressDialogB());
      AudioReviewActivityFieldInjector.injectLifecycleObserver(activity, new H5Sharer());
      AudioReviewActivityFieldInjector.injectDialogsViewModel(activity,
          new com.pelmezo.recording2text.module.record.activity.AudioReviewDialogsViewModel(activity,
              appComponent.resourceProvider.get()));
      // The recognize presenter already holds the dispatcher when it is handed to the activity.
      AudioReviewActivityFieldInjector.injectPresenterBinder(activity, recognizeTaskPresenter());
      AudioReviewActivityFieldInjector.injectPresenter(activity, sharePresenter());
      AudioReviewActivityFieldInjector.injectDialogHelper(activity, shareTaskViewModel());
    }

    @Override
    public void inject(ProofEditActivity activity) {
      // Its view model comes from the view model component.
    }

    @Override
    public void inject(VideoShareActivity activity) {
      // A new WeChatShareModel per inject; it takes no dependencies here.
      activity.weChatShareModel = new WeChatShareModel();
    }

    @Override
    public void inject(FileManagerActivity activity) {
      // Same import and auto-split pair as ImportAudioActivity, each with its own dialogs.
      activity.importAudioModel = importAudioModel();
      activity.autoSplitModel = autoSplitModel();
    }

    @Override
    public void inject(AudioEditorActivity activity) {
      // Each tool screen from here down builds its own model over a new OK/cancel and progress
      // dialog pair on the activity.
      activity.audioCutModel = new AudioCutModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioSplitActivity activity) {
      activity.audioSplitModel = new AudioSplitModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioSpeedToneChangeActivity activity) {
      activity.viewModel = new AudioSpeedToneChangeModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioCompressionActivity activity) {
      activity.viewModel = new AudioCompressionModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioStereoSurroundActivity activity) {
      activity.audioStereoSurroundModel = new AudioStereoSurroundModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioMixingActivity activity) {
      activity.viewModel = new AudioMixingModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioFadeinoutActivity activity) {
      activity.viewModel = new AudioFadeinoutModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioVolumeActivity activity) {
      activity.viewModel = new AudioVolumeModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(AudioChangeVoiceActivity activity) {
      // Besides the dialog pair, the voice change model gets the shared dispatcher and resource
      // provider.
      activity.viewModel = new AudioChangeVoiceModel(activity, okCancelDialog(), ffmpegProgressDialog(),
          appComponent.useCaseDispatcher.get(), appComponent.resourceProvider.get());
    }

    @Override
    public void inject(TextToVoiceActivity activity) {
      // Nothing is injected.
    }

    @Override
    public void inject(AudioStereoSynthesisActivity activity) {
      activity.viewModel = new AudioStereoSyntheisiModel(activity, okCancelDialog(), ffmpegProgressDialog());
    }

    @Override
    public void inject(DocumentImportActivity activity) {
      // A new transcription model, an image selector with its own resolver, and a new file
      // selector.
      activity.fileToTextModel = fileToTextModel();
      activity.systemImageSelector = new ImageFileSelector(new UriFileResolver());
      activity.systemOtherFileSelector = new com.pelmezo.recording2text.export.file.selector.FileSelector();
    }

    @Override
    public void injectAudioFilesActivity(AudioFilesMergeActivity activity) {
      // Takes the cached merge view model, so the two merge fragments in this activity work on the
      // same one.
      activity.viewModel = audioFileMergeViewModel();
      activity.mAudiosMergeModel = new AudiosMergeModel(activity, okCancelDialog(), ffmpegProgressDialog());
      activity.mSortStyleSelectDialog = sortStyleSelectDialog();
      activity.eventBusProvider = appComponent.eventBusProvider.get();
      activity.resourceProvider = appComponent.resourceProvider.get();
    }

    @Override
    public void injectFileCloudSaveActivity(FileCloudSaveActivity activity) {
      // Three new cloud request objects on each inject; they take no dependencies here.
      activity.mCloudFileListService = new CloudFileListRequest();
      activity.mCloudSearchListService = new CloudSearchRequest();
      activity.mCloudFileDeleteService =
          new com.pelmezo.recording2text.api.request.cloud.delete.CloudFileDeleteRepository();
    }

    @Override
    public void injectSearchActivity(AudioFileMergeSearchActivity activity) {
      // The search view model gets its own FilesMergeAdapter, not the one held by the cached merge
      // view model; the activity field gets the same event bus object.
      activity.viewModel = new AudioFileMergeSearchViewModel(appComponent.eventBusProvider.get(),
          filesMergeAdapter(), appComponent.useCaseDispatcher.get());
      activity.viewEventBusProvider = appComponent.eventBusProvider.get();
    }

    @Override
    public void inject(SimultaneousInterpretationActivity activity) {
      // Its view model comes from the view model component.
    }

    @Override
    public void inject(TranslateActivity activity) {
      // The shared event bus provider; the translate view model comes from the view model
      // component.
      activity.eventBus = appComponent.eventBusProvider.get();
    }
  }

  /**
   * fragment() must be called before build(). The new component receives only the root and the
   * activity component.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentCImpl build() {
      // Throws IllegalStateException if fragment() was never called. The fragment itself is not
      // passed on to FragmentCImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponent, activityCImpl);
    }
  }

  /**
   * One per fragment or dialog fragment. Fragments of the main screen share its main view model.
   */
  private static final class FragmentCImpl extends FragmentBinder {
    private final AppComponentImpl appComponent;

    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(AppComponentImpl appComponent, ActivityCImpl activityCImpl) {
      this.appComponent = appComponent;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so fragments resolve view models with the same key
      // set as their activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Fragment helpers are built on the hosting activity, not on the fragment.
     */
    private Activity activity() {
      return activityCImpl.activity;
    }

    @Override
    public void injectUserFragment(UserFragment fragment) {
      // The device info, dispatcher and event bus are app-wide, and the UserManager comes from
      // getInstance(). The VipInfoRequest and the online service dialog are new.
      fragment.buildConfigWrapper = appComponent.deviceInfo.get();
      fragment.mVipInfoRequest = appComponent.vipInfoRequest();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
      fragment.viewEventBusProvider = appComponent.eventBusProvider.get();
      fragment.mOnlineServiceDialog = new com.pelmezo.recording2text.view.dialog.OnlineServiceDialog(activity());
    }

    @Override
    public void onToolsFragmentSelected(ToolsFragment fragment) {
      // Shares the activity's memoized MainViewModel, while the tools view model is new on each
      // inject.
      fragment.mainViewModel = activityCImpl.mainViewModel.get();
      fragment.toolsFragmentViewModel = new ToolsFragmentViewModel(activity(), appComponent.useCaseDispatcher.get());
      fragment.mDefaultTipDialog = activityCImpl.defaultTipDialog();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
    }

    /** The file row's action sheet, with its actions (a FileMenuDialog of its own) and the user it checks. */
    private FileOperateSelectDialog fileOperateSelectDialog() {
      // Builds the dialog and its menu view model, injects the dispatcher into the view model
      // first, then hands that model to the dialog along with the dispatcher and user, so the
      // dialog never holds a half-wired model.
      FileOperateSelectDialog dialog = FileOperateSelectDialogFactory.create(activity());
      FileMenuDialog viewModel = SelectViewModelFactory.create();
      ViewModelMembersInjector.injectTransientDataProvider(viewModel, appComponent.useCaseDispatcher.get());
      FileOperateSelectDialogMembersInjector.injectViewModel(dialog, viewModel);
      FileOperateSelectDialogMembersInjector.injectTransientDataProvider(dialog, appComponent.useCaseDispatcher.get());
      FileOperateSelectDialogMembersInjector.injectProfileUserInfo(dialog, appComponent.userManager());
      return dialog;
    }

    @Override
    public void injectFileFragment(FileFragment fragment) {
      // Reads the activity once for the many helpers below built on it.
      Activity activity = activity();
      fragment.mainFragmentViewModel = activityCImpl.mainFragmentViewModel.get();
      fragment.mainViewModel = activityCImpl.mainViewModel.get();
      fragment.profileApp = appComponent.appPreferences();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
      fragment.viewEventBusProvider = appComponent.eventBusProvider.get();
      // The conversion, sort, progress and tip helpers come from the activity component but are
      // new objects, not the activity's own.
      fragment.audioConversionModel = activityCImpl.audioConversion();
      fragment.mSortStyleSelectDialog = activityCImpl.sortStyleSelectDialog();
      fragment.mFileOperateSelectDialog = fileOperateSelectDialog();
      fragment.mFolderOperateSelectDialog = new FolderOperateSelectDialog(activity);
      fragment.progressDialogB = activityCImpl.progressDialogB();
      fragment.shareSelectDialog = new ShareSelectDialog(activity);
      // tipDialog and mShareSizeTipsDialog are two distinct dialogs, because defaultTipDialog()
      // builds a new one on each call.
      fragment.tipDialog = activityCImpl.defaultTipDialog();
      fragment.mShareSizeTipsDialog = activityCImpl.defaultTipDialog();
      // AppModule.provideCloudRepository() is called on each inject, so whether fragments share a
      // repository depends on that module.
      fragment.mCloudUploadTaskModel = new CloudUploadTaskModel(activity, appComponent.useCaseDispatcher.get(),
          appComponent.appModule.provideCloudRepository());
      // A new list adapter and menu builder, separate from the HistoryFileAdapter inside the main
      // fragment view model.
      fragment.mFileAdapter = new FileListAdapter(activity,
          new FileMenuBuilder(activity, appComponent.useCaseDispatcher.get()));
      // Gets its own recognize presenter and, below, its own share task view model and share
      // presenter, separate from any held by the activity.
      fragment.audioToSrtRequest = activityCImpl.recognizeTaskPresenter();
      fragment.mAddFolderDialog = new com.pelmezo.recording2text.view.dialog.RenameFolderDialog2(activity);
      fragment.mAudioRecognizeDialog = new com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog(activity);
      fragment.audioShareModel = activityCImpl.shareTaskViewModel();
      fragment.audioContentShareModel = activityCImpl.sharePresenter();
    }

    @Override
    public void injectMainFragment(MainFragment fragment) {
      fragment.mainFragmentViewModel = activityCImpl.mainFragmentViewModel.get();
      fragment.mDefaultTipDialog = activityCImpl.defaultTipDialog();
      fragment.profileApp = appComponent.appPreferences();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
      // One VipReminderViewModel is built and passed to both reminder dialogs, so they hold the
      // same model and its state.
      VipReminderViewModel vipReminderViewModel = activityCImpl.vipReminderViewModel();
      fragment.vipReminderDialogManager = new VipReminderDialogHost(new VipReminderADialog(vipReminderViewModel),
          new VipReminderBDialog(vipReminderViewModel));
    }

    @Override
    public void injectImportAudioVpFragment(ImportAudioVpFragment fragment) {
      // Nothing is injected.
    }

    @Override
    public void injectFileLibraryMergeFragment(FileLibraryMergeFragment fragment) {
      // Reaches the activity component's cached merge view model, the same object as
      // AudioFilesMergeActivity's when hosted there.
      fragment.viewModel = activityCImpl.audioFileMergeViewModel();
      fragment.extraHelper = appComponent.useCaseDispatcher.get();
    }

    @Override
    public void injectExternalAudioMergeFragment(ExternalAudioMergeFragment fragment) {
      // Same cached merge view model as the library fragment; the dispatcher is stored as
      // fragmentRouter.
      fragment.viewModel = activityCImpl.audioFileMergeViewModel();
      fragment.fragmentRouter = appComponent.useCaseDispatcher.get();
    }

    @Override
    public void injectSelectRecordEffectDialog(SelectRecordEffectDialog dialog) {
      // Built with its dependencies by the activity component.
    }

    @Override
    public void injectDialog(FrameFlagDialog dialog) {
      // The three app-wide helpers, the same instances that FrameFlagViewModel receives.
      dialog.transientDataProvider = appComponent.useCaseDispatcher.get();
      dialog.eventBusProvider = appComponent.eventBusProvider.get();
      dialog.resourceProvider = appComponent.resourceProvider.get();
    }

    @Override
    public void injectOverTimePayDialog(OverTimePayDialog dialog) {
      // A new PayDialogHelper per inject, stored as the dialog's navigator.
      dialog.navigator = new PayDialogHelper();
    }

    @Override
    public void injectMembers(VipReminderADialog dialog) {
      // Built with its view model by the component that shows it.
    }

    @Override
    public void injectMembers(VipReminderBDialog dialog) {
      // Built with its view model by the component that shows it.
    }
  }
}
