package com.pelmezo.recording2text;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.pelmezo.recording2text.common.executor.JobExecutor;
import com.pelmezo.recording2text.common.executor.UiThread;
import com.pelmezo.recording2text.di.AccountApiProvider;
import com.pelmezo.recording2text.di.AccountApiServiceProvider;
import com.pelmezo.recording2text.di.AppModule;
import com.pelmezo.recording2text.di.AppPreferencesProvider;
import com.pelmezo.recording2text.di.AudioCoreProvider;
import com.pelmezo.recording2text.di.AudioFileMergeViewModelProvider;
import com.pelmezo.recording2text.di.AudioFileSelectViewModelProvider;
import com.pelmezo.recording2text.di.AudioMixingModelProvider;
import com.pelmezo.recording2text.di.AudioReviewDialogsViewModelProvider;
import com.pelmezo.recording2text.di.AudioSplitModelProvider;
import com.pelmezo.recording2text.di.AudioStereoSurroundModelProvider;
import com.pelmezo.recording2text.di.AudioStereoSyntheisiModelProvider;
import com.pelmezo.recording2text.di.AudiosMergeModelProvider;
import com.pelmezo.recording2text.di.AutoSplitModelProvider;
import com.pelmezo.recording2text.di.ConfigDataSourceProvider;
import com.pelmezo.recording2text.di.ConfigManagerProvider;
import com.pelmezo.recording2text.di.FileSearchSourceProvider;
import com.pelmezo.recording2text.di.FileToTextModelProvider;
import com.pelmezo.recording2text.di.ImportAudioModelProvider;
import com.pelmezo.recording2text.di.ImportMultipleViewModelProvider;
import com.pelmezo.recording2text.di.ImportVideoModelProvider;
import com.pelmezo.recording2text.di.LocalBgAudioPresenterProvider;
import com.pelmezo.recording2text.di.LocalFileDataSourceProvider;
import com.pelmezo.recording2text.di.LocalRecordDataSourceProvider;
import com.pelmezo.recording2text.di.LocalUserDataSourceProvider;
import com.pelmezo.recording2text.di.LoginModelProvider;
import com.pelmezo.recording2text.di.MainViewModelProvider;
import com.pelmezo.recording2text.di.PayManagerProvider;
import com.pelmezo.recording2text.di.PayViewModelProvider;
import com.pelmezo.recording2text.di.PrompterManagerProvider;
import com.pelmezo.recording2text.di.RecordAndTranslatingViewModelProvider;
import com.pelmezo.recording2text.di.RecordManagerProvider;
import com.pelmezo.recording2text.di.RecorderViewModelProvider;
import com.pelmezo.recording2text.di.RemoteConfigDataSourceProvider;
import com.pelmezo.recording2text.di.SpeechManagerProvider;
import com.pelmezo.recording2text.di.ToolsFragmentViewModelProvider;
import com.pelmezo.recording2text.di.TranscribeApiProvider;
import com.pelmezo.recording2text.di.UserManagerProvider;
import com.pelmezo.recording2text.di.VideoToAudioModelProvider;
import com.pelmezo.recording2text.di.VideoToTextModelProvider;
import com.pelmezo.recording2text.domain.folder.core.FolderManager;
import com.pelmezo.recording2text.domain.folder.core.FolderManagerFactory;
import com.pelmezo.recording2text.domain.record.usecase.RecordEditInteractor;
import com.pelmezo.recording2text.domain.record.usecase.RecordReviewInteractor;
import com.pelmezo.recording2text.manager.app.init.AppInitManager;
import com.pelmezo.recording2text.module.buy.activity.GooglePayActivity;
import com.pelmezo.recording2text.module.buy.activity.OverTimePayDialog;
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity;
import com.pelmezo.recording2text.module.buy.activity.PayLocalBActivity;
import com.pelmezo.recording2text.module.buy.activity.PayLocalCActivity;
import com.pelmezo.recording2text.module.buy.activity.PayViewModel;
import com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivity;
import com.pelmezo.recording2text.module.buy.dialog.NewCouponDialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderADialog;
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivityInjector;
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectViewModel;
import com.pelmezo.recording2text.module.file.activity.DocumentImportActivity;
import com.pelmezo.recording2text.module.file.activity.DocumentImportActivityInjector;
import com.pelmezo.recording2text.module.file.activity.FileCloudSaveActivity;
import com.pelmezo.recording2text.module.file.activity.FileCloudSaveActivityInjector;
import com.pelmezo.recording2text.module.file.activity.GoogleImportAudioActivity;
import com.pelmezo.recording2text.module.file.activity.GoogleImportAudioActivityInjector;
import com.pelmezo.recording2text.module.file.activity.ImportAudioActivity;
import com.pelmezo.recording2text.module.file.activity.ImportAudioActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SelectAudioBgActivity;
import com.pelmezo.recording2text.module.file.activity.SelectAudioBgActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SelectFolderActivity;
import com.pelmezo.recording2text.module.file.activity.SelectFolderActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SelectLocalBgAudioActivity;
import com.pelmezo.recording2text.module.file.activity.SelectLocalBgAudioActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SoundEffectActivity;
import com.pelmezo.recording2text.module.file.activity.SoundEffectActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivity;
import com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivityInjector;
import com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivity_SpeakerNewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchActivity;
import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchViewModel;
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity;
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivity;
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel;
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioMergeFragment;
import com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragment;
import com.pelmezo.recording2text.module.file.fragment.ImportAudioVpFragment;
import com.pelmezo.recording2text.module.log.activity.LogActivity;
import com.pelmezo.recording2text.module.login.activity.EditUserInfoActivity;
import com.pelmezo.recording2text.module.login.activity.EditUserInfoActivityInjector;
import com.pelmezo.recording2text.module.login.activity.FastBindActivity;
import com.pelmezo.recording2text.module.login.activity.FastBindActivityInjector;
import com.pelmezo.recording2text.module.login.activity.FastLoginActivity;
import com.pelmezo.recording2text.module.login.activity.FastLoginActivityInjector;
import com.pelmezo.recording2text.module.main.activity.ImageAlbumActivity;
import com.pelmezo.recording2text.module.main.activity.ImageAlbumViewModel;
import com.pelmezo.recording2text.module.main.activity.ImageCropActivity;
import com.pelmezo.recording2text.module.main.activity.ImageCropViewModel;
import com.pelmezo.recording2text.module.main.activity.MainActivity;
import com.pelmezo.recording2text.module.main.activity.MainActivityInjector;
import com.pelmezo.recording2text.module.main.activity.MainViewModel;
import com.pelmezo.recording2text.module.main.dialog.AudioFormatSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.FolderOperateSelectDialog;
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog;
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog;
import com.pelmezo.recording2text.module.main.fragment.FileFragment;
import com.pelmezo.recording2text.module.main.fragment.MainFragment;
import com.pelmezo.recording2text.module.main.fragment.MainFragmentViewModel;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragment;
import com.pelmezo.recording2text.module.main.fragment.ToolsFragmentViewModel;
import com.pelmezo.recording2text.module.main.fragment.UserFragment;
import com.pelmezo.recording2text.module.main.fragment.UserViewModel;
import com.pelmezo.recording2text.module.main.util.AbnormalExitPcmViewModel;
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel;
import com.pelmezo.recording2text.module.main.util.AudioCompressionModel;
import com.pelmezo.recording2text.module.main.util.AudioCutModel;
import com.pelmezo.recording2text.module.main.util.AudioFadeinoutModel;
import com.pelmezo.recording2text.module.main.util.AudioMixingModel;
import com.pelmezo.recording2text.module.main.util.AudioSpeedToneChangeModel;
import com.pelmezo.recording2text.module.main.util.AudioSplitModel;
import com.pelmezo.recording2text.module.main.util.AudioStereoSurroundModel;
import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel;
import com.pelmezo.recording2text.module.main.util.AudioVolumeModel;
import com.pelmezo.recording2text.module.main.util.AudiosMergeModel;
import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.main.util.ImportAudioModel;
import com.pelmezo.recording2text.module.main.util.ImportVideoModel;
import com.pelmezo.recording2text.module.main.util.VideoToAudioModel;
import com.pelmezo.recording2text.module.main.util.VideoToTextModel;
import com.pelmezo.recording2text.module.other.activity.AccountSecurityActivity;
import com.pelmezo.recording2text.module.other.activity.TextSizeSetActivity;
import com.pelmezo.recording2text.module.record.activity.AudioChangeVoiceActivity;
import com.pelmezo.recording2text.module.record.activity.AudioChangeVoiceActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioCompressionActivity;
import com.pelmezo.recording2text.module.record.activity.AudioCompressionActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioEditorActivity;
import com.pelmezo.recording2text.module.record.activity.AudioEditorActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioFadeinoutActivity;
import com.pelmezo.recording2text.module.record.activity.AudioFadeinoutActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioMixingActivity;
import com.pelmezo.recording2text.module.record.activity.AudioMixingActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioReviewActivity;
import com.pelmezo.recording2text.module.record.activity.AudioReviewActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioReviewDialogsViewModel;
import com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel;
import com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelmezo.recording2text.module.record.activity.AudioSpeedToneChangeActivity;
import com.pelmezo.recording2text.module.record.activity.AudioSpeedToneChangeActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioSplitActivity;
import com.pelmezo.recording2text.module.record.activity.AudioSplitActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioStereoSurroundActivity;
import com.pelmezo.recording2text.module.record.activity.AudioStereoSurroundActivityInjector;
import com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity;
import com.pelmezo.recording2text.module.record.activity.AudioVolumeActivityInjector;
import com.pelmezo.recording2text.module.record.activity.FileManagerActivity;
import com.pelmezo.recording2text.module.record.activity.FileManagerActivityInjector;
import com.pelmezo.recording2text.module.record.activity.ProofEditActivity;
import com.pelmezo.recording2text.module.record.activity.ProofEditViewModel;
import com.pelmezo.recording2text.module.record.activity.ProofEditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivity;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivityAB;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivityABInjector;
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivityInjector;
import com.pelmezo.recording2text.module.record.activity.RecorderActivity;
import com.pelmezo.recording2text.module.record.activity.RecorderActivityInjector;
import com.pelmezo.recording2text.module.record.activity.RecorderViewModel;
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivity;
import com.pelmezo.recording2text.module.record.activity.VideoShareActivity;
import com.pelmezo.recording2text.module.record.activity.VideoShareActivityInjector;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel;
import com.pelmezo.recording2text.module.record.activity.WaveViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchActivity;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchViewModel;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeViewModel;
import com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivity;
import com.pelmezo.recording2text.module.record.activity.recorder.VERecorderViewModel;
import com.pelmezo.recording2text.module.record.activity.recorder.VoiceChangerRecorderActivity;
import com.pelmezo.recording2text.module.record.activity.recorder.VoiceChangerRecorderActivityInjector;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.PrompterSetActivity;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptActivity;
import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimInterpretationViewModel;
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimultaneousInterpretationActivity;
import com.pelmezo.recording2text.module.record.activity.translate.AudioStereoSynthesisActivity;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateActivity;
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel;
import com.pelmezo.recording2text.module.record.dialog.ProcessingDialog;
import com.pelmezo.recording2text.module.record.presenter.AudioPlayPresenter;
import com.pelmezo.recording2text.module.record.presenter.AudioPlayPresenterFactory;
import com.pelmezo.recording2text.module.record.presenter.AudioPlayPresenterInjector;
import com.pelmezo.recording2text.module.record.presenter.BackGroundVoiceViewModel;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel;
import com.pelmezo.recording2text.module.start.activity.DbUpgradeViewModel;
import com.pelmezo.recording2text.module.start.activity.GuideActivity;
import com.pelmezo.recording2text.module.start.activity.WelcomeAppViewModel;
import com.pelmezo.recording2text.module.start.activity.WelcomeNewActivity;
import com.pelmezo.recording2text.module.start.activity.WelcomeViewModel;
import com.pelmezo.recording2text.network.repository.PlayVoiceViewModel;
import com.pelmezo.recording2text.network.repository.PlayVoiceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.pelmezo.recording2text.network.repository.local.LocalService;
import com.pelmezo.recording2text.network.repository.net.HttpRepository;
import com.pelmezo.recording2text.network.repository.net.NormalService;
import com.pelmezo.recording2text.network.repository.net.OcpcService;
import com.pelmezo.recording2text.network.repository.net.SingleModule_ProvideLocalServiceFactory;
import com.pelmezo.recording2text.network.repository.net.SingleModule_ProvideNormalServiceFactory;
import com.pelmezo.recording2text.network.repository.net.SingleModule_ProvideOcpcServiceFactory;
import com.pelmezo.recording2text.network.repository.net.SingleModule_ProvideSpeakerServiceFactory;
import com.pelmezo.recording2text.network.repository.net.SingleModule_ProvideText2VoiceServiceFactory;
import com.pelmezo.recording2text.network.repository.net.SingleModule_ProvideUserRepositoryFactory;
import com.pelmezo.recording2text.network.repository.net.SpeakerService;
import com.pelmezo.recording2text.network.repository.net.Text2VoiceService;
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.network.request.login.usecase.BindPhoneUseCase;
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog;
import com.pelmezo.recording2text.view.dialog.LoadingDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;
import com.pelmezo.recording2text.view.dialog.OnlineServiceDialog;
import com.pelmezo.recording2text.view.dialog.SelectFolderDialog;
import com.pelmezo.recording2text.view.dialog.ShareSelectDialog;
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialog;
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency graph of the application: singleton, retained, activity, fragment and view-model scopes.
 * Scoped instances are created lazily once, double-checked against a {@link MemoizedSentinel}.
 */
public final class AppComponentImpl extends AppSingletonComponent {
  /**
   * This provider is cached without a lock. Two threads can each create a SwitchingProvider and
   * the last write wins. The copies are interchangeable because each holds only this component and
   * id 0; the AppInitManager itself is cached by the Lazy handed to the application, not here.
   */
  private volatile Provider<AppInitManager> appInitManagerProvider;

  private final AppComponentImpl appComponent = this;

  /**
   * Every singleton slot starts as its own MemoizedSentinel and is replaced exactly once by the
   * built instance. The sentinel marks the value as not built yet and also serves as that slot's
   * lock. Because the slot is typed Object, each accessor casts on return.
   */
  private volatile Object localUserDataSource = new MemoizedSentinel();

  private volatile Object appPreferences = new MemoizedSentinel();

  private volatile Object accountApi = new MemoizedSentinel();

  private volatile Object transcribeApi = new MemoizedSentinel();

  private volatile Object normalService = new MemoizedSentinel();

  private volatile Object localService = new MemoizedSentinel();

  private volatile Object text2VoiceService = new MemoizedSentinel();

  private volatile Object ocpcService = new MemoizedSentinel();

  private volatile Object speakerService = new MemoizedSentinel();

  private volatile Object httpRepository = new MemoizedSentinel();

  /**
   * A plain constructor call. Every activity, fragment and view model that injects a
   * RecordFileStore receives this same instance.
   */
  private volatile Object recordFileStore = new MemoizedSentinel();

  private volatile Object audioPlayPresenter = new MemoizedSentinel();

  private volatile Object localRecordDataSource = new MemoizedSentinel();

  /**
   * Its only consumer is VERecorderViewModel.
   */
  private volatile Object audioCore = new MemoizedSentinel();

  /**
   * Shared by PrompterSetActivity, RecorderPromptActivity and RecorderPromptViewModel. It is built
   * on the application Context.
   */
  private volatile Object prompterManager = new MemoizedSentinel();

  private volatile Object remoteConfigDataSource = new MemoizedSentinel();

  private volatile Object configDataSource = new MemoizedSentinel();

  private volatile Object localFileDataSource = new MemoizedSentinel();

  /**
   * This is passed to the manager providers (UserManager, ConfigManager, RecordManager,
   * SpeechManager) on every request, not stored in a slot. Whether callers share one manager
   * instance is decided inside those providers, not by this component.
   */
  private final AppModule appModule;

  private final ApplicationContextModule applicationContextModule;

  /**
   * Hands out the provider behind the application's Lazy<AppInitManager>. Each get() on it builds
   * a new AppInitManager, so any caching comes from the Lazy wrapper.
   */
  private Provider<AppInitManager> appInitManagerProvider() {
    Provider<AppInitManager> provider = appInitManagerProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(appComponent, 0);
      appInitManagerProvider = provider;
    }
    return provider;
  }

  /**
   * Singleton accessor with double-checked locking; the same shape repeats for every slot below.
   * The first read of the volatile slot is the fast path: once the slot holds a real instance,
   * callers never take a lock. Only while the slot still holds its MemoizedSentinel does a caller
   * enter the synchronized block.
   */
  private com.pridaria.audio.core.OooO00o audioCore() {
    Object local = audioCore;
    if (local instanceof MemoizedSentinel) {
      // The lock is the sentinel object of this slot. Each slot has its own sentinel, so building
      // one singleton never blocks callers of another. After the slot is replaced, new callers
      // never see the sentinel and never lock on it.
      synchronized (local) {
        // The slot is read again under the lock because another thread may have finished the build
        // between the unlocked read and taking the lock. Without this second check both threads
        // would build, and two different instances would be handed out.
        local = audioCore;
        if (local instanceof MemoizedSentinel) {
          local = AudioCoreProvider.provide(appModule);
          // Java monitors are reentrant. If building this value calls back into this same accessor
          // on the same thread, the inner call stores its own instance first. The slot then no
          // longer holds the sentinel and differs from this instance, so reentrantCheck throws
          // IllegalStateException instead of silently keeping two instances. In normal use the
          // slot still holds the sentinel here and the check passes.
          DoubleCheck.reentrantCheck(audioCore, local);
          // The slot is written only after the instance is fully built, and the field is volatile.
          // Any thread that later reads a non-sentinel value therefore also sees the constructed
          // state.
          audioCore = local;
        }
      }
    }
    return (com.pridaria.audio.core.OooO00o) local;
  }

  /**
   * A singleton built from AccountApiServiceProvider.provide(). All account, login, bind and
   * member calls in every activity go through this one instance.
   */
  private com.pelmezo.recording2text.data.remote.account.AccountApi accountApi() {
    Object local = accountApi;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = accountApi;
        if (local instanceof MemoizedSentinel) {
          local = AccountApiProvider.provide(AccountApiServiceProvider.provide());
          DoubleCheck.reentrantCheck(accountApi, local);
          accountApi = local;
        }
      }
    }
    return (com.pelmezo.recording2text.data.remote.account.AccountApi) local;
  }

  /**
   * The presenter is created by its factory and then field-injected. It is a singleton shared
   * across activities: AudioReviewActivity and FileFragment of any activity receive this one
   * instance.
   */
  private AudioPlayPresenter audioPlayPresenter() {
    Object local = audioPlayPresenter;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = audioPlayPresenter;
        if (local instanceof MemoizedSentinel) {
          AudioPlayPresenter presenter = AudioPlayPresenterFactory.newInstance();
          local = presenter;
          // Injection runs while the lock is held and before the volatile write. No other thread
          // can obtain a presenter whose AppPreferences is not yet set. appPreferences() takes its
          // own slot lock, nested inside this one.
          injectAudioPlayPresenter(presenter);
          DoubleCheck.reentrantCheck(audioPlayPresenter, local);
          audioPlayPresenter = local;
        }
      }
    }
    return (AudioPlayPresenter) local;
  }

  /**
   * Unscoped. Its only caller is SwitchingProvider id 0, whose results the application's Lazy
   * caches.
   */
  private AppInitManager appInitManager() {
    return com.pelmezo.recording2text.di.AppInitManagerProvider.provide(appModule,
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), localUserRepository(),
        appPreferences(), appFileManager(), memberRepository());
  }

  /**
   * The first call also builds configDataSource, under its own lock nested in this one. Every
   * activity's CloudSyncManager uses this one data source.
   */
  private com.pelmezo.recording2text.data.local.LocalFileDataSource localFileDataSource() {
    Object local = localFileDataSource;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = localFileDataSource;
        if (local instanceof MemoizedSentinel) {
          local = LocalFileDataSourceProvider.provide(configDataSource());
          DoubleCheck.reentrantCheck(localFileDataSource, local);
          localFileDataSource = local;
        }
      }
    }
    return (com.pelmezo.recording2text.data.local.LocalFileDataSource) local;
  }

  public static Builder builder() {
    return new Builder();
  }

  private com.pelmezo.recording2text.data.config.ConfigDataSource configDataSource() {
    Object local = configDataSource;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = configDataSource;
        if (local instanceof MemoizedSentinel) {
          local = ConfigDataSourceProvider.provide();
          DoubleCheck.reentrantCheck(configDataSource, local);
          configDataSource = local;
        }
      }
    }
    return (com.pelmezo.recording2text.data.config.ConfigDataSource) local;
  }

  private AudioCovertApplication doInjectAudioCovertApplication(AudioCovertApplication application) {
    // DoubleCheck.lazy wraps the provider, so nothing in appInitManager() runs during application
    // injection. That includes the user repository, preferences, file manager and the AccountApi
    // behind memberRepository. The first get() on the Lazy builds one AppInitManager, and the Lazy
    // returns that same instance afterwards.
    AudioCovertApplicationInjector.injectAppInitManager(application, DoubleCheck.lazy(appInitManagerProvider()));
    return application;
  }

  /**
   * Building the repository first builds any of its five service singletons not built yet. Java
   * evaluates the arguments left to right: normal, local, text2Voice, ocpc, speaker.
   */
  private HttpRepository httpRepository() {
    Object local = httpRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = httpRepository;
        if (local instanceof MemoizedSentinel) {
          // The service locks nest inside this slot's lock. Accessors only call the accessors of
          // their dependencies, so locks are always taken from dependent to dependency; a call
          // cycle on one thread is reported by reentrantCheck.
          local = SingleModule_ProvideUserRepositoryFactory.provideUserRepository(normalService(), localService(),
              text2VoiceService(), ocpcService(), speakerService());
          DoubleCheck.reentrantCheck(httpRepository, local);
          httpRepository = local;
        }
      }
    }
    return (HttpRepository) local;
  }

  private AudioPlayPresenter injectAudioPlayPresenter(AudioPlayPresenter presenter) {
    AudioPlayPresenterInjector.injectAppPreferences(presenter, appPreferences());
    return presenter;
  }

  private LocalService localService() {
    Object local = localService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = localService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideLocalServiceFactory.provideLocalService();
          DoubleCheck.reentrantCheck(localService, local);
          localService = local;
        }
      }
    }
    return (LocalService) local;
  }

  /**
   * Unscoped. Each call creates a new repository with a new JobExecutor, UiThread and
   * AppEnvironment, but always wraps the one singleton LocalUserDataSource.
   */
  private com.pelmezo.recording2text.data.local.repo.LocalUserRepository localUserRepository() {
    return new com.pelmezo.recording2text.data.local.repo.LocalUserRepository(localUserDataSource(), new JobExecutor(),
        new UiThread(), new com.pelmezo.recording2text.common.AppEnvironment());
  }

  private com.pelmezo.recording2text.manager.prompter.core.PrompterManager prompterManager() {
    Object local = prompterManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = prompterManager;
        if (local instanceof MemoizedSentinel) {
          local = PrompterManagerProvider.provide(appModule,
              ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          DoubleCheck.reentrantCheck(prompterManager, local);
          prompterManager = local;
        }
      }
    }
    return (com.pelmezo.recording2text.manager.prompter.core.PrompterManager) local;
  }

  private NormalService normalService() {
    Object local = normalService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = normalService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideNormalServiceFactory.provideNormalService();
          DoubleCheck.reentrantCheck(normalService, local);
          normalService = local;
        }
      }
    }
    return (NormalService) local;
  }

  private OcpcService ocpcService() {
    Object local = ocpcService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = ocpcService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideOcpcServiceFactory.provideOcpcService();
          DoubleCheck.reentrantCheck(ocpcService, local);
          ocpcService = local;
        }
      }
    }
    return (OcpcService) local;
  }

  /**
   * Its only consumer is GuideConfigUseCase.
   */
  private com.pelmezo.recording2text.data.config.RemoteConfigDataSource remoteConfigDataSource() {
    Object local = remoteConfigDataSource;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = remoteConfigDataSource;
        if (local instanceof MemoizedSentinel) {
          local = RemoteConfigDataSourceProvider.provide();
          DoubleCheck.reentrantCheck(remoteConfigDataSource, local);
          remoteConfigDataSource = local;
        }
      }
    }
    return (com.pelmezo.recording2text.data.config.RemoteConfigDataSource) local;
  }

  /**
   * Unscoped. A new AppFileManager on every call, built on the application Context, so it never
   * holds an Activity.
   */
  private com.pelmezo.recording2text.common.AppFileManager appFileManager() {
    return new com.pelmezo.recording2text.common.AppFileManager(
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Shared by the list, save, update and delete record use cases of every activity.
   */
  private com.pelmezo.recording2text.data.local.LocalRecordDataSource localRecordDataSource() {
    Object local = localRecordDataSource;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = localRecordDataSource;
        if (local instanceof MemoizedSentinel) {
          local = LocalRecordDataSourceProvider.provide();
          DoubleCheck.reentrantCheck(localRecordDataSource, local);
          localRecordDataSource = local;
        }
      }
    }
    return (com.pelmezo.recording2text.data.local.LocalRecordDataSource) local;
  }

  /**
   * Its only consumer is fileToTextModel.
   */
  private com.pelmezo.recording2text.data.remote.transcribe.TranscribeApi transcribeApi() {
    Object local = transcribeApi;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = transcribeApi;
        if (local instanceof MemoizedSentinel) {
          local = TranscribeApiProvider.provide();
          DoubleCheck.reentrantCheck(transcribeApi, local);
          transcribeApi = local;
        }
      }
    }
    return (com.pelmezo.recording2text.data.remote.transcribe.TranscribeApi) local;
  }

  private SpeakerService speakerService() {
    Object local = speakerService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = speakerService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideSpeakerServiceFactory.provideSpeakerService();
          DoubleCheck.reentrantCheck(speakerService, local);
          speakerService = local;
        }
      }
    }
    return (SpeakerService) local;
  }

  private Text2VoiceService text2VoiceService() {
    Object local = text2VoiceService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = text2VoiceService;
        if (local instanceof MemoizedSentinel) {
          local = SingleModule_ProvideText2VoiceServiceFactory.provideText2VoiceService();
          DoubleCheck.reentrantCheck(text2VoiceService, local);
          text2VoiceService = local;
        }
      }
    }
    return (Text2VoiceService) local;
  }

  private com.pelmezo.recording2text.common.AppPreferences appPreferences() {
    Object local = appPreferences;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = appPreferences;
        if (local instanceof MemoizedSentinel) {
          local = AppPreferencesProvider.provide(appModule);
          DoubleCheck.reentrantCheck(appPreferences, local);
          appPreferences = local;
        }
      }
    }
    return (com.pelmezo.recording2text.common.AppPreferences) local;
  }

  private com.pelmezo.recording2text.common.store.RecordFileStore recordFileStore() {
    Object local = recordFileStore;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = recordFileStore;
        if (local instanceof MemoizedSentinel) {
          local = new com.pelmezo.recording2text.common.store.RecordFileStore();
          DoubleCheck.reentrantCheck(recordFileStore, local);
          recordFileStore = local;
        }
      }
    }
    return (com.pelmezo.recording2text.common.store.RecordFileStore) local;
  }

  private com.pelmezo.recording2text.data.local.LocalUserDataSource localUserDataSource() {
    Object local = localUserDataSource;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = localUserDataSource;
        if (local instanceof MemoizedSentinel) {
          local = LocalUserDataSourceProvider.provide();
          DoubleCheck.reentrantCheck(localUserDataSource, local);
          localUserDataSource = local;
        }
      }
    }
    return (com.pelmezo.recording2text.data.local.LocalUserDataSource) local;
  }

  /**
   * Unscoped. Every AccountSecurityActivity, UserFragment and AppInitManager gets its own
   * repository and executors, all backed by the singleton AccountApi.
   */
  private com.pelmezo.recording2text.data.remote.pay.MemberRepository memberRepository() {
    return new com.pelmezo.recording2text.data.remote.pay.MemberRepository(accountApi(), new JobExecutor(),
        new UiThread());
  }

  @Override
  public void injectAudioCovertApplication(AudioCovertApplication application) {
    doInjectAudioCovertApplication(application);
  }

  /**
   * Returns a new builder on each call. Every build gives an independent retained component with
   * its own retained lifecycle slot.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(appComponent);
  }

  /**
   * Reached only through Builder.build, which guarantees that both modules are non-null.
   */
  private AppComponentImpl(ApplicationContextModule applicationContextModule, AppModule appModule) {
    this.appModule = appModule;
    this.applicationContextModule = applicationContextModule;
  }

  /**
   * A single-id provider that forwards to appInitManager().
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final AppComponentImpl appComponent;

    private final int id;

    SwitchingProvider(AppComponentImpl appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @Override
    public T get() {
      // Only id 0 is wired here. Any other id means the accessor and this switch have drifted
      // apart, and it fails at once with an AssertionError carrying the bad id.
      if (id != 0) {
        throw new AssertionError(id);
      }
      // Unchecked cast. It is correct only because the single call site creates this provider as
      // Provider<AppInitManager>.
      return (T) appComponent.appInitManager();
    }
  }

  private static final class ActivityRetainedCImpl extends AppActivityRetainedComponent {
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private volatile Object activityRetainedLifecycle = new MemoizedSentinel();

    private final AppComponentImpl appComponent;

    /**
     * Memoized once per retained component, with the same double-checked locking as the singleton
     * slots. The value is returned as Object and is cast only by getActivityRetainedLifecycle.
     */
    private Object activityRetainedLifecycle() {
      Object local = activityRetainedLifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = activityRetainedLifecycle;
          if (local instanceof MemoizedSentinel) {
            local = dagger.hilt.android.internal.managers.OooO0OO.OooO00o();
            DoubleCheck.reentrantCheck(activityRetainedLifecycle, local);
            activityRetainedLifecycle = local;
          }
        }
      }
      return local;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // This cast throws ClassCastException if the memoized value is not an
      // ActivityRetainedLifecycle.
      return (ActivityRetainedLifecycle) activityRetainedLifecycle();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call. Activity components built from it share this retained component as
      // their parent.
      return new ActivityCBuilder(appComponent, activityRetainedCImpl);
    }

    private ActivityRetainedCImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * One instance per view-model component, built by ViewModelCBuilder. The provider fields cache
     * only the providers; every view model it produces is a new object. Singletons come from
     * appComponent, never from an activity, so these view models hold no Activity.
     */
    private static final class ViewModelCImpl extends AppViewModelComponent {
      private volatile Provider<FrameFlagViewModel> frameFlagViewModelProvider;

      private volatile Provider<AudioReviewViewModel> audioReviewViewModelProvider;

      private volatile Provider<DbUpgradeViewModel> dbUpgradeViewModelProvider;

      private volatile Provider<BackGroundVoiceViewModel> backGroundVoiceViewModelProvider;

      private volatile Provider<FileSearchFolderViewModel> fileSearchFolderViewModelProvider;

      private volatile Provider<FileSearchViewModel> fileSearchViewModelProvider;

      private volatile Provider<ImageAlbumViewModel> imageAlbumViewModelProvider;

      private volatile Provider<ImageCropViewModel> imageCropViewModelProvider;

      private volatile Provider<PlayVoiceViewModel> playVoiceViewModelProvider;

      private volatile Provider<SimInterpretationViewModel> simInterpretationViewModelProvider;

      private volatile Provider<ProofEditViewModel> proofEditViewModelProvider;

      private volatile Provider<SoundEffectViewModel> soundEffectViewModelProvider;

      private volatile Provider<SpeakerSetNewActivity.SpeakerNewViewModel> speakerNewViewModelProvider;

      private volatile Provider<UserViewModel> userViewModelProvider;

      private volatile Provider<TranslateViewModel> translateViewModelProvider;

      private volatile Provider<WaveViewModel> waveViewModelProvider;

      private volatile Provider<WelcomeViewModel> welcomeViewModelProvider;

      private volatile Provider<WelcomeAppViewModel> welcomeAppViewModelProvider;

      private final ViewModelCImpl viewModelCImpl = this;

      private final AppComponentImpl appComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * The same lock-free caching as the application's provider. A race can create duplicate
       * SwitchingProviders, which are interchangeable because they carry only the component and
       * the id.
       */
      private Provider<AudioReviewViewModel> audioReviewViewModelProvider() {
        Provider<AudioReviewViewModel> provider = audioReviewViewModelProvider;
        if (provider == null) {
          // The id is the only link between this accessor and the factory method chosen in
          // SwitchingProvider.get. Id 0 must stay on case 0 (audioReviewViewModel); renumbering
          // one side alone returns the wrong view model under the right key.
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 0);
          audioReviewViewModelProvider = provider;
        }
        return provider;
      }

      private AudioReviewViewModel audioReviewViewModel() {
        return new AudioReviewViewModel(UserManagerProvider.provide(appComponent.appModule));
      }

      private BackGroundVoiceViewModel backGroundVoiceViewModel() {
        // BackGroundVoice, PlayVoice, SoundEffect and SpeakerNew view models all use the one
        // singleton HttpRepository.
        return new BackGroundVoiceViewModel(appComponent.httpRepository());
      }

      private FileSearchViewModel fileSearchViewModel() {
        return new FileSearchViewModel(appComponent.appFileManager(),
            FileSearchSourceProvider.provide(appComponent.appModule), appComponent.recordFileStore());
      }

      private Provider<DbUpgradeViewModel> dbUpgradeViewModelProvider() {
        Provider<DbUpgradeViewModel> provider = dbUpgradeViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 2);
          dbUpgradeViewModelProvider = provider;
        }
        return provider;
      }

      private Provider<BackGroundVoiceViewModel> backGroundVoiceViewModelProvider() {
        Provider<BackGroundVoiceViewModel> provider = backGroundVoiceViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 1);
          backGroundVoiceViewModelProvider = provider;
        }
        return provider;
      }

      private FileSearchFolderViewModel fileSearchFolderViewModel() {
        return new FileSearchFolderViewModel(FileSearchSourceProvider.provide(appComponent.appModule),
            appComponent.recordFileStore(), appComponent.appPreferences());
      }

      private Provider<FileSearchFolderViewModel> fileSearchFolderViewModelProvider() {
        Provider<FileSearchFolderViewModel> provider = fileSearchFolderViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3);
          fileSearchFolderViewModelProvider = provider;
        }
        return provider;
      }

      private FrameFlagViewModel frameFlagViewModel() {
        return new FrameFlagViewModel(appComponent.appPreferences(), appComponent.recordFileStore(),
            appComponent.appFileManager());
      }

      private Provider<FileSearchViewModel> fileSearchViewModelProvider() {
        Provider<FileSearchViewModel> provider = fileSearchViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 4);
          fileSearchViewModelProvider = provider;
        }
        return provider;
      }

      private Provider<FrameFlagViewModel> frameFlagViewModelProvider() {
        Provider<FrameFlagViewModel> provider = frameFlagViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 5);
          frameFlagViewModelProvider = provider;
        }
        return provider;
      }

      private Provider<ImageAlbumViewModel> imageAlbumViewModelProvider() {
        Provider<ImageAlbumViewModel> provider = imageAlbumViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 6);
          imageAlbumViewModelProvider = provider;
        }
        return provider;
      }

      private ImageAlbumViewModel imageAlbumViewModel() {
        return new ImageAlbumViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.recordFileStore(), appComponent.appPreferences());
      }

      private ImageCropViewModel imageCropViewModel() {
        return new ImageCropViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.appPreferences());
      }

      private Provider<ImageCropViewModel> imageCropViewModelProvider() {
        Provider<ImageCropViewModel> provider = imageCropViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 7);
          imageCropViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Built for each TranslateViewModel. It wraps a second AppFileManager, distinct from the one
       * passed directly to the view model.
       */
      private com.pelmezo.recording2text.module.record.activity.translate.TranslateFileHelper translateFileHelper() {
        return new com.pelmezo.recording2text.module.record.activity.translate.TranslateFileHelper(
            appComponent.appFileManager());
      }

      private Provider<ProofEditViewModel> proofEditViewModelProvider() {
        Provider<ProofEditViewModel> provider = proofEditViewModelProvider;
        if (provider == null) {
          // The ids follow the alphabetical order of the simple class names, which is also the
          // order of the map entries. They do not follow the order of these methods: ProofEdit is
          // 9 while PlayVoice, declared below, is 8.
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 9);
          proofEditViewModelProvider = provider;
        }
        return provider;
      }

      private PlayVoiceViewModel playVoiceViewModel() {
        return new PlayVoiceViewModel(appComponent.httpRepository());
      }

      private Provider<PlayVoiceViewModel> playVoiceViewModelProvider() {
        Provider<PlayVoiceViewModel> provider = playVoiceViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 8);
          playVoiceViewModelProvider = provider;
        }
        return provider;
      }

      private ProofEditViewModel proofEditViewModel() {
        return new ProofEditViewModel(appComponent.appPreferences());
      }

      /**
       * The three managers are requested from their providers anew for each view model. The user
       * repository is a new unscoped instance.
       */
      private SimInterpretationViewModel simInterpretationViewModel() {
        return new SimInterpretationViewModel(RecordManagerProvider.provide(appComponent.appModule),
            ConfigManagerProvider.provide(appComponent.appModule), SpeechManagerProvider.provide(appComponent.appModule),
            appComponent.localUserRepository());
      }

      private Provider<SimInterpretationViewModel> simInterpretationViewModelProvider() {
        Provider<SimInterpretationViewModel> provider = simInterpretationViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 10);
          simInterpretationViewModelProvider = provider;
        }
        return provider;
      }

      private Provider<SoundEffectViewModel> soundEffectViewModelProvider() {
        Provider<SoundEffectViewModel> provider = soundEffectViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 11);
          soundEffectViewModelProvider = provider;
        }
        return provider;
      }

      private SoundEffectViewModel soundEffectViewModel() {
        return new SoundEffectViewModel(appComponent.httpRepository());
      }

      private SpeakerSetNewActivity.SpeakerNewViewModel speakerNewViewModel() {
        return new SpeakerSetNewActivity.SpeakerNewViewModel(appComponent.httpRepository());
      }

      private Provider<SpeakerSetNewActivity.SpeakerNewViewModel> speakerNewViewModelProvider() {
        Provider<SpeakerSetNewActivity.SpeakerNewViewModel> provider = speakerNewViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 12);
          speakerNewViewModelProvider = provider;
        }
        return provider;
      }

      private Provider<UserViewModel> userViewModelProvider() {
        Provider<UserViewModel> provider = userViewModelProvider;
        if (provider == null) {
          // User is 14 and Translate is 13, by alphabetical order. Keep each id matched to its
          // switch case, not to its neighbour here.
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 14);
          userViewModelProvider = provider;
        }
        return provider;
      }

      private Provider<TranslateViewModel> translateViewModelProvider() {
        Provider<TranslateViewModel> provider = translateViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 13);
          translateViewModelProvider = provider;
        }
        return provider;
      }

      private TranslateViewModel translateViewModel() {
        // The TranslateEngine and SpeechSynthesizer are created per view model, not shared between
        // view models.
        return new TranslateViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.appPreferences(), appComponent.recordFileStore(), appComponent.appFileManager(),
            appComponent.localUserRepository(),
            new com.pelmezo.recording2text.manager.translate.engine.TranslateEngine(),
            new com.pelmezo.recording2text.manager.speech.synth.SpeechSynthesizer(), translateFileHelper());
      }

      private UserViewModel userViewModel() {
        return new UserViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.appFileManager(), appComponent.appPreferences(),
            new com.pelmezo.recording2text.common.AppEnvironment(), appComponent.recordFileStore());
      }

      private Provider<WaveViewModel> waveViewModelProvider() {
        Provider<WaveViewModel> provider = waveViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 15);
          waveViewModelProvider = provider;
        }
        return provider;
      }

      private WelcomeViewModel welcomeViewModel() {
        return new WelcomeViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
      }

      private Provider<WelcomeViewModel> welcomeViewModelProvider() {
        Provider<WelcomeViewModel> provider = welcomeViewModelProvider;
        if (provider == null) {
          // WelcomeViewModel is 17 and WelcomeAppViewModel is 16, because "WelcomeA" sorts before
          // "WelcomeV".
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 17);
          welcomeViewModelProvider = provider;
        }
        return provider;
      }

      private Provider<WelcomeAppViewModel> welcomeAppViewModelProvider() {
        Provider<WelcomeAppViewModel> provider = welcomeAppViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 16);
          welcomeAppViewModelProvider = provider;
        }
        return provider;
      }

      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The value 18 presizes the builder. It matches the 18 put calls below and cases 0 to 17
        // in SwitchingProvider.get.
        MapBuilder mapBuilder = MapBuilder.newMapBuilder(18);
        // Keys are fully qualified class names, and each maps to the cached SwitchingProvider for
        // that class. A new map is built on every call, but the provider objects in it are the
        // same ones each time.
        mapBuilder.put("com.pelmezo.recording2text.module.record.activity.AudioReviewViewModel",
            audioReviewViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.record.presenter.BackGroundVoiceViewModel",
            backGroundVoiceViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.start.activity.DbUpgradeViewModel",
            dbUpgradeViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel",
            fileSearchFolderViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchViewModel",
            fileSearchViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel",
            frameFlagViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.main.activity.ImageAlbumViewModel",
            imageAlbumViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.main.activity.ImageCropViewModel",
            imageCropViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.network.repository.PlayVoiceViewModel", playVoiceViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.record.activity.ProofEditViewModel",
            proofEditViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.record.activity.simInterpretation.SimInterpretationViewModel",
            simInterpretationViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel",
            soundEffectViewModelProvider());
        // A nested class is keyed by its binary name with '$', the form Class.getName() returns.
        // Written with a '.', the key would never match SpeakerNewViewModel.
        mapBuilder.put("com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivity$SpeakerNewViewModel",
            speakerNewViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel",
            translateViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.main.fragment.UserViewModel", userViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.record.activity.WaveViewModel", waveViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.start.activity.WelcomeAppViewModel",
            welcomeAppViewModelProvider());
        mapBuilder.put("com.pelmezo.recording2text.module.start.activity.WelcomeViewModel", welcomeViewModelProvider());
        // The result holds the cached providers, so calling this again gives equal entries backed
        // by the same provider objects.
        return mapBuilder.build();
      }

      private ViewModelCImpl(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl,
          SavedStateHandle savedStateHandle) {
        this.appComponent = appComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      /**
       * One provider class serves all 18 view models. It keeps only the view-model component and
       * the id that selects the factory method.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {
        private final ViewModelCImpl viewModelCImpl;

        private final int id;

        SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl,
            ViewModelCImpl viewModelCImpl, int id) {
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        @Override
        public T get() {
          // Each case builds a new view model on every call; nothing is cached in this component.
          // Cases 2, 15 and 16 have no dependencies and call their constructors inline.
          switch (id) {
            case 0:
              return (T) viewModelCImpl.audioReviewViewModel();
            case 1:
              return (T) viewModelCImpl.backGroundVoiceViewModel();
            case 2:
              return (T) new DbUpgradeViewModel();
            case 3:
              return (T) viewModelCImpl.fileSearchFolderViewModel();
            case 4:
              return (T) viewModelCImpl.fileSearchViewModel();
            case 5:
              return (T) viewModelCImpl.frameFlagViewModel();
            case 6:
              return (T) viewModelCImpl.imageAlbumViewModel();
            case 7:
              return (T) viewModelCImpl.imageCropViewModel();
            case 8:
              return (T) viewModelCImpl.playVoiceViewModel();
            case 9:
              return (T) viewModelCImpl.proofEditViewModel();
            case 10:
              return (T) viewModelCImpl.simInterpretationViewModel();
            case 11:
              return (T) viewModelCImpl.soundEffectViewModel();
            case 12:
              return (T) viewModelCImpl.speakerNewViewModel();
            case 13:
              return (T) viewModelCImpl.translateViewModel();
            case 14:
              return (T) viewModelCImpl.userViewModel();
            case 15:
              return (T) new WaveViewModel();
            case 16:
              return (T) new WelcomeAppViewModel();
            case 17:
              return (T) viewModelCImpl.welcomeViewModel();
            // An id outside 0 to 17 means an accessor and this switch have drifted apart, and it
            // fails fast with an AssertionError carrying the id.
            default:
              throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Requires a non-null SavedStateHandle before build. Each build yields a separate
     * ViewModelCImpl with its own cached providers.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
      private SavedStateHandle savedStateHandle;

      private final AppComponentImpl appComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        setSavedStateHandle(handle);
        return this;
      }

      @Override
      public AppViewModelComponent build() {
        // Throws IllegalStateException if savedStateHandle(...) was never called. A null handle is
        // rejected earlier, by setSavedStateHandle.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(appComponent, activityRetainedCImpl, savedStateHandle);
      }

      public ViewModelCBuilder setSavedStateHandle(SavedStateHandle handle) {
        // Rejects null at once with NullPointerException instead of failing later in build.
        Preconditions.checkNotNull(handle);
        savedStateHandle = handle;
        return this;
      }

      private ViewModelCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
        this.appComponent = appComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }
    }

    /**
     * One instance per Activity. The MemoizedSentinel slots below are activity-scoped: everything
     * injected into this activity and its fragments shares them, but another activity gets its own
     * set. Unscoped methods build a new object on every call.
     */
    private static final class ActivityCImpl extends AppActivityComponent {
      private final ActivityCImpl activityCImpl = this;

      private volatile Object progressDialogB = new MemoizedSentinel();

      private volatile Object okCancelDialog = new MemoizedSentinel();

      /**
       * OkCancelDialog and ProcessingDialog are scoped. Every audio model built for this activity
       * (mixing, split, cut, volume, import and the others) receives these same two dialog
       * instances.
       */
      private volatile Object processingDialog = new MemoizedSentinel();

      private volatile Object audioPlayerManager = new MemoizedSentinel();

      private volatile Object bgmDownloader = new MemoizedSentinel();

      private volatile Object audioExportPresenter = new MemoizedSentinel();

      private volatile Object recordEffectLoader = new MemoizedSentinel();

      private volatile Object effectPreviewPlayer = new MemoizedSentinel();

      private volatile Object selectRecordEffectDialog = new MemoizedSentinel();

      private volatile Object cloudSyncManager = new MemoizedSentinel();

      private volatile Object vipBenefitHelper = new MemoizedSentinel();

      private volatile Object vipReminderContent = new MemoizedSentinel();

      private volatile Object vipReminderADialog = new MemoizedSentinel();

      private volatile Object vipReminderBDialog = new MemoizedSentinel();

      private volatile Object vipReminderDialogSelector = new MemoizedSentinel();

      private final AppComponentImpl appComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Objects built here capture this Activity. Only the singleton slots and the few builders
       * that ask for the application Context (fileToTextModel, audioFileMergeViewModel) avoid
       * holding it.
       */
      private final Activity activity;

      /**
       * Created fresh by ActivityCBuilder.build for each activity component. Every scoped provider
       * call in this class receives it.
       */
      private final com.pelmezo.recording2text.di.ActivityModule activityModule;

      private AbnormalExitPcmViewModel abnormalExitPcmViewModel() {
        return com.pelmezo.recording2text.di.AbnormalExitPcmViewModelProvider.provide(activity, okCancelDialog(),
            processingDialog());
      }

      private com.pelmezo.recording2text.network.request.login.LoginActivityHelper loginActivityHelper() {
        return new com.pelmezo.recording2text.network.request.login.LoginActivityHelper(activity);
      }

      private ImportVideoModel importVideoModel() {
        return ImportVideoModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      private AudioStereoSyntheisiModel audioStereoSyntheisiModel() {
        return AudioStereoSyntheisiModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      private com.pelmezo.recording2text.module.main.util.BgAudioImportModel bgAudioImportModel() {
        return new com.pelmezo.recording2text.module.main.util.BgAudioImportModel(activity, okCancelDialog(),
            processingDialog());
      }

      /**
       * Unscoped; each activity that injects it gets a new view model. The preview, import and cut
       * models inside it all share the activity's two scoped dialogs. Its format converter brings
       * its own AudioFormatSelectDialog.
       */
      private AudioFileSelectViewModel audioFileSelectViewModel() {
        return AudioFileSelectViewModelProvider.provide(activity, appComponent.appPreferences(),
            audioFormatConvertModel(), bgAudioPreviewModel(), bgAudioImportModel(), bgAudioCutModel());
      }

      private AudioFormatSelectDialog audioFormatSelectDialog() {
        return new AudioFormatSelectDialog(activity);
      }

      private AudioMixingModel audioMixingModel() {
        return AudioMixingModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      /**
       * The review and edit interactors each receive their own five use case objects; no use case
       * instance is shared between them.
       */
      private RecordReviewInteractor recordReviewInteractor() {
        return new RecordReviewInteractor(getRecordListUseCase(), processRecordTextUseCase(), updateRecordUseCase(),
            deleteRecordUseCase(), saveRecordUseCase());
      }

      private RecordEditInteractor recordEditInteractor() {
        return new RecordEditInteractor(getRecordListUseCase(), processRecordTextUseCase(), updateRecordUseCase(),
            deleteRecordUseCase(), saveRecordUseCase());
      }

      private AudioReviewDialogsViewModel audioReviewDialogsViewModel() {
        return AudioReviewDialogsViewModelProvider.provide(activity, appComponent.appFileManager());
      }

      /**
       * Each bundle builds 2 interactors × 5 use cases = 10 use case objects. The list, update,
       * save and delete use cases all wrap the one singleton LocalRecordDataSource. Each
       * ProcessRecordTextUseCase brings its own RecordTextProcessor, so a bundle holds 2
       * processors.
       */
      private com.pelmezo.recording2text.domain.record.usecase.RecordInteractorBundle recordInteractorBundle() {
        return new com.pelmezo.recording2text.domain.record.usecase.RecordInteractorBundle(recordReviewInteractor(),
            recordEditInteractor());
      }

      private AudioSpeedToneChangeModel audioSpeedToneChangeModel() {
        return new AudioSpeedToneChangeModel(activity, okCancelDialog(), processingDialog());
      }

      private com.pelmezo.recording2text.module.main.util.BgAudioCutModel bgAudioCutModel() {
        return new com.pelmezo.recording2text.module.main.util.BgAudioCutModel(activity, okCancelDialog(),
            processingDialog());
      }

      private AudioStereoSurroundModel audioStereoSurroundModel() {
        return AudioStereoSurroundModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      private com.pelmezo.recording2text.data.remote.cloud.sync.CloudSyncManager cloudSyncManager() {
        Object local = cloudSyncManager;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = cloudSyncManager;
            if (local instanceof MemoizedSentinel) {
              // The first call in an activity can also build the singleton localFileDataSource and
              // configDataSource, nesting their locks inside this activity-scoped lock.
              local = com.pelmezo.recording2text.di.CloudSyncManagerProvider.provide(activityModule, activity,
                  appComponent.appPreferences(), appComponent.localFileDataSource());
              DoubleCheck.reentrantCheck(cloudSyncManager, local);
              cloudSyncManager = local;
            }
          }
        }
        return (com.pelmezo.recording2text.data.remote.cloud.sync.CloudSyncManager) local;
      }

      /**
       * Unscoped. Each PayViewModel gets its own repository with new pay clients, a new
       * VipStatusChecker, a new OrderParamsBuilder and a new LoadingDialog. Only ProgressDialogB
       * is shared with the rest of the activity.
       */
      private com.pelmezo.recording2text.module.buy.activity.PayRepository payRepository() {
        return new com.pelmezo.recording2text.module.buy.activity.PayRepository(activity,
            UserManagerProvider.provide(appComponent.appModule), ConfigManagerProvider.provide(appComponent.appModule),
            PayManagerProvider.provide(appComponent.appModule), appComponent.appPreferences(), progressDialogB(),
            vipStatusChecker(), new com.pelmezo.recording2text.data.remote.pay.OrderParamsBuilder(), primaryPayClient(),
            secondaryPayClient(), loadingDialog());
      }

      private AudioVolumeModel audioVolumeModel() {
        return new AudioVolumeModel(activity, okCancelDialog(), processingDialog());
      }

      private BindPhoneUseCase bindPhoneUseCase() {
        return new BindPhoneUseCase(appComponent.accountApi(), new JobExecutor(), new UiThread());
      }

      /**
       * Unscoped, so every call makes a new LoadingDialog. The dialog injected into a pay activity
       * is therefore a different instance from the one held inside its PayRepository.
       */
      private LoadingDialog loadingDialog() {
        return new LoadingDialog(activity);
      }

      /**
       * Record use cases take (source, UiThread, JobExecutor), DeleteRecordUseCase takes
       * (UiThread, JobExecutor, source), and the account use cases take (api, JobExecutor,
       * UiThread). Check each constructor's order before editing, because the executors are not
       * interchangeable.
       */
      private com.pelmezo.recording2text.domain.record.usecase.GetRecordListUseCase getRecordListUseCase() {
        return new com.pelmezo.recording2text.domain.record.usecase.GetRecordListUseCase(
            appComponent.localRecordDataSource(), new UiThread(), new JobExecutor());
      }

      private com.pelmezo.recording2text.data.remote.account.UploadAvatarUseCase uploadAvatarUseCase() {
        return new com.pelmezo.recording2text.data.remote.account.UploadAvatarUseCase(appComponent.accountApi(),
            new JobExecutor(), new UiThread());
      }

      private com.pelmezo.recording2text.data.remote.account.GetUserInfoUseCase getUserInfoUseCase() {
        return new com.pelmezo.recording2text.data.remote.account.GetUserInfoUseCase(appComponent.accountApi(),
            new JobExecutor(), new UiThread());
      }

      private ProcessingDialog processingDialog() {
        Object local = processingDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = processingDialog;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.ProcessingDialogProvider.provide(activityModule, activity);
              DoubleCheck.reentrantCheck(processingDialog, local);
              processingDialog = local;
            }
          }
        }
        return (ProcessingDialog) local;
      }

      private com.pelmezo.recording2text.data.remote.account.UpdateNicknameUseCase updateNicknameUseCase() {
        return new com.pelmezo.recording2text.data.remote.account.UpdateNicknameUseCase(appComponent.accountApi(),
            new JobExecutor(), new UiThread());
      }

      private com.pelmezo.recording2text.domain.upload.FileUploadHelper fileUploadHelper() {
        return new com.pelmezo.recording2text.domain.upload.FileUploadHelper(activity, appComponent.appPreferences());
      }

      private AudioSplitModel audioSplitModel() {
        return AudioSplitModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      /**
       * Uses the application Context, not the activity. Its dialog arguments come in the order
       * processing, then okCancel, unlike the other models here; both are the activity's shared
       * instances.
       */
      private FileToTextModel fileToTextModel() {
        return FileToTextModelProvider.provide(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.transcribeApi(), appComponent.appPreferences(), processingDialog(), okCancelDialog());
      }

      /**
       * The factory creates the manager, then field injection sets AppPreferences before it is
       * returned. Callers never see it without preferences. Each call yields a new FolderManager.
       */
      private FolderManager folderManager() {
        FolderManager folderManager = FolderManagerFactory.newInstance(activity);
        injectFolderManager(folderManager);
        return folderManager;
      }

      private SelectFolderDialog selectFolderDialog() {
        return new SelectFolderDialog(activity);
      }

      private AutoSplitModel autoSplitModel() {
        return AutoSplitModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      private com.pelmezo.recording2text.module.buy.activity.PrimaryPayClient primaryPayClient() {
        return new com.pelmezo.recording2text.module.buy.activity.PrimaryPayClient(activity);
      }

      private com.pelmezo.recording2text.module.buy.activity.SecondaryPayClient secondaryPayClient() {
        return new com.pelmezo.recording2text.module.buy.activity.SecondaryPayClient(activity);
      }

      private com.pelmezo.recording2text.domain.file.core.HomeFileUploader homeFileUploader() {
        return new com.pelmezo.recording2text.domain.file.core.HomeFileUploader(activity, fileUploadHelper());
      }

      private AudiosMergeModel audiosMergeModel() {
        return AudiosMergeModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      private ImportAudioModel importAudioModel() {
        return ImportAudioModelProvider.provide(activity, okCancelDialog(), processingDialog());
      }

      private ImportMultipleViewModel importMultipleViewModel() {
        return ImportMultipleViewModelProvider.provide(appComponent.recordFileStore(), appComponent.appFileManager(),
            appComponent.appPreferences());
      }

      /**
       * Like every doInject method, this returns the same instance it was given, after all the
       * listed fields are set.
       */
      private DocumentImportActivity doInjectDocumentImportActivity(DocumentImportActivity activity) {
        DocumentImportActivityInjector.injectFileToTextModel(activity, fileToTextModel());
        DocumentImportActivityInjector.injectDocumentImporter(activity, documentImporter());
        DocumentImportActivityInjector.injectDocumentTextExtractor(activity, documentTextExtractor());
        return activity;
      }

      private AudioMixingActivity doInjectAudioMixingActivity(AudioMixingActivity activity) {
        AudioMixingActivityInjector.injectAudioMixingModel(activity, audioMixingModel());
        return activity;
      }

      private AudioFileSelectActivity doInjectAudioFileSelectActivity(AudioFileSelectActivity activity) {
        AudioFileSelectActivityInjector.injectAudioFileSelectViewModel(activity, audioFileSelectViewModel());
        AudioFileSelectActivityInjector.injectSortStyleSelectDialog(activity, sortStyleSelectDialog());
        return activity;
      }

      private AccountSecurityActivity doInjectAccountSecurityActivity(AccountSecurityActivity activity) {
        com.pelmezo.recording2text.module.other.activity.AccountSecurityActivityInjector.injectLoginModel(activity,
            loginModel());
        com.pelmezo.recording2text.module.other.activity.AccountSecurityActivityInjector.injectMemberRepository(activity,
            appComponent.memberRepository());
        return activity;
      }

      private AudioFilesMergeActivity doInjectAudioFilesMergeActivity(AudioFilesMergeActivity activity) {
        com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivityInjector
            .injectRecordFileStore(activity, appComponent.recordFileStore());
        com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivityInjector
            .injectAppFileManager(activity, appComponent.appFileManager());
        com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivityInjector
            .injectSortStyleSelectDialog(activity, sortStyleSelectDialog());
        com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivityInjector
            .injectAudioFileMergeViewModel(activity, audioFileMergeViewModel());
        com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFilesMergeActivityInjector
            .injectAudiosMergeModel(activity, audiosMergeModel());
        return activity;
      }

      private AudioFadeinoutActivity doInjectAudioFadeinoutActivity(AudioFadeinoutActivity activity) {
        AudioFadeinoutActivityInjector.injectAudioFadeinoutModel(activity, audioFadeinoutModel());
        return activity;
      }

      private AudioSplitActivity doInjectAudioSplitActivity(AudioSplitActivity activity) {
        AudioSplitActivityInjector.injectAudioSplitModel(activity, audioSplitModel());
        return activity;
      }

      /**
       * The AudioShareApi is new for each injection. The presenter is the application singleton,
       * and the export presenter and ProgressDialogB are this activity's scoped instances.
       */
      private AudioReviewActivity doInjectAudioReviewActivity(AudioReviewActivity activity) {
        AudioReviewActivityInjector.injectAudioPlayPresenter(activity, appComponent.audioPlayPresenter());
        AudioReviewActivityInjector.injectRecordInteractorBundle(activity, recordInteractorBundle());
        AudioReviewActivityInjector.injectAudioReviewDialogsViewModel(activity, audioReviewDialogsViewModel());
        AudioReviewActivityInjector.injectAutoSplitModel(activity, autoSplitModel());
        AudioReviewActivityInjector.injectLoginModel(activity, loginModel());
        AudioReviewActivityInjector.injectAudioExportPresenter(activity, audioExportPresenter());
        // loginModel(), two lines above, already pulled progressDialogB(), so this is the same
        // dialog instance that LoginModel holds.
        AudioReviewActivityInjector.injectProgressDialogB(activity, progressDialogB());
        AudioReviewActivityInjector.injectAudioShareApi(activity,
            new com.pelmezo.recording2text.data.remote.share.AudioShareApi());
        return activity;
      }

      private AudioCompressionActivity doInjectAudioCompressionActivity(AudioCompressionActivity activity) {
        AudioCompressionActivityInjector.injectAudioCompressionModel(activity, audioCompressionModel());
        return activity;
      }

      private AudioStereoSurroundActivity doInjectAudioStereoSurroundActivity(AudioStereoSurroundActivity activity) {
        AudioStereoSurroundActivityInjector.injectAudioStereoSurroundModel(activity, audioStereoSurroundModel());
        return activity;
      }

      private AudioStereoSynthesisActivity doInjectAudioStereoSynthesisActivity(AudioStereoSynthesisActivity activity) {
        com.pelmezo.recording2text.module.record.activity.translate.AudioStereoSynthesisActivityInjector
            .injectAudioStereoSyntheisiModel(activity, audioStereoSyntheisiModel());
        return activity;
      }

      private AudioVolumeActivity doInjectAudioVolumeActivity(AudioVolumeActivity activity) {
        AudioVolumeActivityInjector.injectAudioVolumeModel(activity, audioVolumeModel());
        return activity;
      }

      private com.pelmezo.recording2text.network.request.login.usecase.SendBindCodeUseCase sendBindCodeUseCase() {
        return new com.pelmezo.recording2text.network.request.login.usecase.SendBindCodeUseCase(
            appComponent.accountApi(), new JobExecutor(), new UiThread());
      }

      private EditUserInfoActivity doInjectEditUserInfoActivity(EditUserInfoActivity activity) {
        EditUserInfoActivityInjector.injectGetUserInfoUseCase(activity, getUserInfoUseCase());
        EditUserInfoActivityInjector.injectUpdateUserInfoUseCase(activity, updateUserInfoUseCase());
        EditUserInfoActivityInjector.injectUpdateNicknameUseCase(activity, updateNicknameUseCase());
        EditUserInfoActivityInjector.injectUploadAvatarUseCase(activity, uploadAvatarUseCase());
        return activity;
      }

      private AudioSpeedToneChangeActivity doInjectAudioSpeedToneChangeActivity(AudioSpeedToneChangeActivity activity) {
        AudioSpeedToneChangeActivityInjector.injectAudioSpeedToneChangeModel(activity, audioSpeedToneChangeModel());
        return activity;
      }

      private FastLoginActivity doInjectFastLoginActivity(FastLoginActivity activity) {
        FastLoginActivityInjector.injectPhoneLoginUseCase(activity, phoneLoginUseCase());
        FastLoginActivityInjector.injectSendLoginCodeUseCase(activity, sendLoginCodeUseCase());
        FastLoginActivityInjector.injectLoginModel(activity, loginModel());
        return activity;
      }

      private FileCloudSaveActivity doInjectFileCloudSaveActivity(FileCloudSaveActivity activity) {
        FileCloudSaveActivityInjector.injectCloudFolderApi(activity,
            new com.pelmezo.recording2text.data.remote.cloud.CloudFolderApi());
        FileCloudSaveActivityInjector.injectCloudFileApi(activity,
            new com.pelmezo.recording2text.data.remote.cloud.CloudFileApi());
        FileCloudSaveActivityInjector.injectDriveUploader(activity,
            new com.pelmezo.recording2text.data.remote.cloud.drive.DriveUploader());
        return activity;
      }

      /**
       * Unscoped and built with the application Context. AudioFilesMergeActivity,
       * ExternalAudioMergeFragment and FileLibraryMergeFragment each get their own view model and
       * their own FolderManager, so no state is shared between them through this graph.
       */
      private AudioFileMergeViewModel audioFileMergeViewModel() {
        return AudioFileMergeViewModelProvider.provide(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.appFileManager(), folderManager(), appComponent.recordFileStore(),
            appComponent.appPreferences());
      }

      private FileManagerActivity doInjectFileManagerActivity(FileManagerActivity activity) {
        FileManagerActivityInjector.injectImportAudioModel(activity, importAudioModel());
        FileManagerActivityInjector.injectAutoSplitModel(activity, autoSplitModel());
        return activity;
      }

      private FileSearchActivity doInjectFileSearchActivity(FileSearchActivity activity) {
        com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchActivityInjector
            .injectRecordFileStore(activity, appComponent.recordFileStore());
        return activity;
      }

      private GuideActivity doInjectGuideActivity(GuideActivity activity) {
        com.pelmezo.recording2text.module.start.activity.GuideActivityInjector.injectGuideConfigUseCase(activity,
            guideConfigUseCase());
        return activity;
      }

      private AudioFileMergeSearchActivity doInjectAudioFileMergeSearchActivity(AudioFileMergeSearchActivity activity) {
        com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchActivityInjector
            .injectRecordFileStore(activity, appComponent.recordFileStore());
        com.pelmezo.recording2text.module.record.activity.audioFileMerge.AudioFileMergeSearchActivityInjector
            .injectAudioFileMergeSearchViewModel(activity, audioFileMergeSearchViewModel());
        return activity;
      }

      private FileSearchFolderActivity doInjectFileSearchFolderActivity(FileSearchFolderActivity activity) {
        com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivityInjector
            .injectRecordFileStore(activity, appComponent.recordFileStore());
        return activity;
      }

      private FolderManager injectFolderManager(FolderManager folderManager) {
        com.pelmezo.recording2text.domain.folder.core.FolderManagerInjector.injectAppPreferences(folderManager,
            appComponent.appPreferences());
        return folderManager;
      }

      private GoogleImportAudioActivity doInjectGoogleImportAudioActivity(GoogleImportAudioActivity activity) {
        GoogleImportAudioActivityInjector.injectImportAudioModel(activity, importAudioModel());
        return activity;
      }

      private AudioChangeVoiceActivity doInjectAudioChangeVoiceActivity(AudioChangeVoiceActivity activity) {
        AudioChangeVoiceActivityInjector.injectAudioChangeVoiceModel(activity, audioChangeVoiceModel());
        return activity;
      }

      private ImageAlbumActivity doInjectImageAlbumActivity(ImageAlbumActivity activity) {
        com.pelmezo.recording2text.module.main.activity.ImageAlbumActivityInjector.injectRecordFileStore(activity,
            appComponent.recordFileStore());
        return activity;
      }

      private ImportAudioActivity doInjectImportAudioActivity(ImportAudioActivity activity) {
        ImportAudioActivityInjector.injectAppFileManager(activity, appComponent.appFileManager());
        ImportAudioActivityInjector.injectImportAudioModel(activity, importAudioModel());
        ImportAudioActivityInjector.injectAutoSplitModel(activity, autoSplitModel());
        return activity;
      }

      private AudioEditorActivity doInjectAudioEditorActivity(AudioEditorActivity activity) {
        AudioEditorActivityInjector.injectAudioCutModel(activity, audioCutModel());
        return activity;
      }

      private ImportMultipleActivity doInjectImportMultipleActivity(ImportMultipleActivity activity) {
        com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivityInjector
            .injectRecordFileStore(activity, appComponent.recordFileStore());
        com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivityInjector
            .injectImportMultipleViewModel(activity, importMultipleViewModel());
        com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivityInjector
            .injectAutoSplitModel(activity, autoSplitModel());
        com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivityInjector
            .injectImportAudioModel(activity, importAudioModel());
        return activity;
      }

      private LogActivity doInjectLogActivity(LogActivity activity) {
        com.pelmezo.recording2text.module.log.activity.LogActivityInjector.injectAppPreferences(activity,
            appComponent.appPreferences());
        return activity;
      }

      /**
       * Injection order decides which call first fills a scoped slot. Here mainViewModel() runs
       * before any model touches okCancelDialog() or processingDialog(), and importAudioModel() is
       * the first to build them.
       */
      private MainActivity doInjectMainActivity(MainActivity activity) {
        MainActivityInjector.injectMainViewModel(activity, mainViewModel());
        MainActivityInjector.injectImportAudioModel(activity, importAudioModel());
        MainActivityInjector.injectImportVideoModel(activity, importVideoModel());
        MainActivityInjector.injectLoginModel(activity, loginModel());
        MainActivityInjector.injectLoginStatusChecker(activity,
            new com.pelmezo.recording2text.network.request.login.check.LoginStatusChecker());
        MainActivityInjector.injectMainFragmentViewModel(activity, mainFragmentViewModel());
        MainActivityInjector.injectCheckUserStatusUseCase(activity, checkUserStatusUseCase());
        MainActivityInjector.injectDocumentImporter(activity, documentImporter());
        MainActivityInjector.injectVideoToAudioModel(activity, videoToAudioModel());
        MainActivityInjector.injectVideoToTextModel(activity, videoToTextModel());
        MainActivityInjector.injectDocumentConverter(activity, documentConverter());
        MainActivityInjector.injectAutoSplitModel(activity, autoSplitModel());
        MainActivityInjector.injectFileToTextModel(activity, fileToTextModel());
        MainActivityInjector.injectAbnormalExitPcmViewModel(activity, abnormalExitPcmViewModel());
        return activity;
      }

      private PayLocalBActivity doInjectPayLocalBActivity(PayLocalBActivity activity) {
        com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityInjector.injectLoginModel(activity, loginModel());
        com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityInjector.injectPayViewModel(activity,
            payViewModel());
        com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityInjector.injectPayPageHelper(activity,
            payPageHelper());
        com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityInjector.injectLoadingDialog(activity,
            loadingDialog());
        com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityInjector.injectPayMethodSelector(activity,
            payMethodSelector());
        com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityInjector.injectPayRetainDialogHelper(activity,
            payRetainDialogHelper());
        com.pelmezo.recording2text.module.buy.activity.PayLocalBActivityInjector.injectPayPriceHelper(activity,
            payPriceHelper());
        return activity;
      }

      private PayLocalActivity doInjectPayLocalActivity(PayLocalActivity activity) {
        com.pelmezo.recording2text.module.buy.activity.PayLocalActivityInjector.injectLoginModel(activity, loginModel());
        com.pelmezo.recording2text.module.buy.activity.PayLocalActivityInjector.injectPayViewModel(activity,
            payViewModel());
        com.pelmezo.recording2text.module.buy.activity.PayLocalActivityInjector.injectPayPageHelper(activity,
            payPageHelper());
        com.pelmezo.recording2text.module.buy.activity.PayLocalActivityInjector.injectLoadingDialog(activity,
            loadingDialog());
        com.pelmezo.recording2text.module.buy.activity.PayLocalActivityInjector.injectPayResultHandler(activity,
            payResultHandler());
        com.pelmezo.recording2text.module.buy.activity.PayLocalActivityInjector.injectPayCountdownHelper(activity,
            payCountdownHelper());
        return activity;
      }

      private PayLocalCActivity doInjectPayLocalCActivity(PayLocalCActivity activity) {
        com.pelmezo.recording2text.module.buy.activity.PayLocalCActivityInjector.injectLoginModel(activity, loginModel());
        com.pelmezo.recording2text.module.buy.activity.PayLocalCActivityInjector.injectPayViewModel(activity,
            payViewModel());
        com.pelmezo.recording2text.module.buy.activity.PayLocalCActivityInjector.injectPayPageHelper(activity,
            payPageHelper());
        com.pelmezo.recording2text.module.buy.activity.PayLocalCActivityInjector.injectLoadingDialog(activity,
            loadingDialog());
        com.pelmezo.recording2text.module.buy.activity.PayLocalCActivityInjector.injectPayMethodSelector(activity,
            payMethodSelector());
        return activity;
      }

      private PrompterSetActivity doInjectPrompterSetActivity(PrompterSetActivity activity) {
        com.pelmezo.recording2text.module.record.activity.recorderPrompt.PrompterSetActivityInjector
            .injectPrompterManager(activity, appComponent.prompterManager());
        return activity;
      }

      private RecorderActivity doInjectRecorderActivity(RecorderActivity activity) {
        RecorderActivityInjector.injectRecorderViewModel(activity, recorderViewModel());
        // RecordManagerProvider is called twice for this activity: once inside recorderViewModel()
        // and once here. Whether both receive the same manager depends on that provider.
        RecorderActivityInjector.injectRecordManager(activity, RecordManagerProvider.provide(appComponent.appModule));
        return activity;
      }

      private RecordAndTranslatingActivityAB doInjectRecordAndTranslatingActivityAB(RecordAndTranslatingActivityAB ab) {
        RecordAndTranslatingActivityABInjector.injectRecordAndTranslatingViewModel(ab, recordAndTranslatingViewModel());
        RecordAndTranslatingActivityABInjector.injectLoginModel(ab, loginModel());
        return ab;
      }

      private RecorderPromptActivity doInjectRecorderPromptActivity(RecorderPromptActivity activity) {
        com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptActivityInjector
            .injectRecorderPromptViewModel(activity, recorderPromptViewModel());
        com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptActivityInjector
            .injectRecordManager(activity, RecordManagerProvider.provide(appComponent.appModule));
        com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptActivityInjector
            .injectPrompterManager(activity, appComponent.prompterManager());
        return activity;
      }

      private SelectAudioBgActivity doInjectSelectAudioBgActivity(SelectAudioBgActivity activity) {
        SelectAudioBgActivityInjector.injectAudioFileSelectViewModel(activity, audioFileSelectViewModel());
        return activity;
      }

      private SelectLocalBgAudioActivity doInjectSelectLocalBgAudioActivity(SelectLocalBgAudioActivity activity) {
        SelectLocalBgAudioActivityInjector.injectAudioFileSelectViewModel(activity, audioFileSelectViewModel());
        SelectLocalBgAudioActivityInjector.injectLocalBgAudioPresenter(activity, localBgAudioPresenter());
        SelectLocalBgAudioActivityInjector.injectSortStyleSelectDialog(activity, sortStyleSelectDialog());
        return activity;
      }

      private SelectFolderActivity doInjectSelectFolderActivity(SelectFolderActivity activity) {
        SelectFolderActivityInjector.injectSelectFolderDialog(activity, selectFolderDialog());
        return activity;
      }

      private SoundEffectActivity doInjectSoundEffectActivity(SoundEffectActivity activity) {
        SoundEffectActivityInjector.injectAudioFileSelectViewModel(activity, audioFileSelectViewModel());
        return activity;
      }

      private SpeakerSetNewActivity doInjectSpeakerSetNewActivity(SpeakerSetNewActivity activity) {
        SpeakerSetNewActivityInjector.injectAudioFileSelectViewModel(activity, audioFileSelectViewModel());
        return activity;
      }

      private TranslateActivity doInjectTranslateActivity(TranslateActivity activity) {
        com.pelmezo.recording2text.module.record.activity.translate.TranslateActivityInjector.injectRecordFileStore(
            activity, appComponent.recordFileStore());
        return activity;
      }

      private com.pelmezo.recording2text.module.buy.activity.PayPageHelper payPageHelper() {
        return new com.pelmezo.recording2text.module.buy.activity.PayPageHelper(activity);
      }

      private VipReminderPayActivity doInjectVipReminderPayActivity(VipReminderPayActivity activity) {
        com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityInjector.injectLoginModel(activity,
            loginModel());
        com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityInjector.injectPayViewModel(activity,
            payViewModel());
        com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityInjector.injectPayPageHelper(activity,
            payPageHelper());
        com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityInjector.injectLoadingDialog(activity,
            loadingDialog());
        com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityInjector.injectPayResultHandler(activity,
            payResultHandler());
        com.pelmezo.recording2text.module.buy.activity.VipReminderPayActivityInjector.injectPayCountdownHelper(activity,
            payCountdownHelper());
        return activity;
      }

      private VideoShareActivity doInjectVideoShareActivity(VideoShareActivity activity) {
        VideoShareActivityInjector.injectVideoShareApi(activity,
            new com.pelmezo.recording2text.data.remote.share.VideoShareApi());
        return activity;
      }

      private VoiceChangerRecorderActivity doInjectVoiceChangerRecorderActivity(VoiceChangerRecorderActivity activity) {
        VoiceChangerRecorderActivityInjector.injectVERecorderViewModel(activity, vERecorderViewModel());
        VoiceChangerRecorderActivityInjector.injectSelectRecordEffectDialog(activity, selectRecordEffectDialog());
        return activity;
      }

      private com.pelmezo.recording2text.data.remote.account.CheckUserStatusUseCase checkUserStatusUseCase() {
        return new com.pelmezo.recording2text.data.remote.account.CheckUserStatusUseCase(appComponent.accountApi(),
            new JobExecutor(), new UiThread());
      }

      /**
       * Unscoped, so each injection site gets a new LoginModel with new login helpers. Every
       * LoginModel in one activity shares that activity's ProgressDialogB.
       */
      private LoginModel loginModel() {
        return LoginModelProvider.provide(activity, appComponent.appPreferences(), loginActivityHelper(),
            thirdPartyLogin(), oneKeyLogin(), new com.pelmezo.recording2text.network.request.login.LoginParamsBuilder(),
            new com.pelmezo.recording2text.network.request.login.LoginResultParser(), progressDialogB());
      }

      private com.pelmezo.recording2text.module.record.presenter.LocalBgAudioPresenter localBgAudioPresenter() {
        return LocalBgAudioPresenterProvider.provide(activity, appComponent.httpRepository(), okCancelDialog(),
            processingDialog());
      }

      private MainFragmentViewModel mainFragmentViewModel() {
        return com.pelmezo.recording2text.di.MainFragmentViewModelProvider.provide(activity,
            appComponent.appPreferences(), homeFileUploader());
      }

      private com.pelmezo.recording2text.domain.record.usecase.SaveRecordUseCase saveRecordUseCase() {
        return new com.pelmezo.recording2text.domain.record.usecase.SaveRecordUseCase(
            appComponent.localRecordDataSource(), new UiThread(), new JobExecutor());
      }

      /**
       * Unscoped, with its own NewCouponDialog. MainActivity, FileFragment and ToolsFragment of
       * the same activity each hold a separate MainViewModel.
       */
      private MainViewModel mainViewModel() {
        return MainViewModelProvider.provide(activity, newCouponDialog(),
            ConfigManagerProvider.provide(appComponent.appModule), UserManagerProvider.provide(appComponent.appModule));
      }

      private NewCouponDialog newCouponDialog() {
        return new NewCouponDialog(activity);
      }

      private OkCancelDialog okCancelDialog() {
        Object local = okCancelDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = okCancelDialog;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.OkCancelDialogProvider.provide(activityModule, activity);
              DoubleCheck.reentrantCheck(okCancelDialog, local);
              okCancelDialog = local;
            }
          }
        }
        return (OkCancelDialog) local;
      }

      private com.pelmezo.recording2text.domain.record.usecase.DeleteRecordUseCase deleteRecordUseCase() {
        return new com.pelmezo.recording2text.domain.record.usecase.DeleteRecordUseCase(new UiThread(),
            new JobExecutor(), appComponent.localRecordDataSource());
      }

      private RecordAndTranslatingViewModel recordAndTranslatingViewModel() {
        return RecordAndTranslatingViewModelProvider.provide(activity,
            RecordManagerProvider.provide(appComponent.appModule), UserManagerProvider.provide(appComponent.appModule),
            ConfigManagerProvider.provide(appComponent.appModule));
      }

      private com.pelmezo.recording2text.network.request.login.thirdparty.ThirdPartyLogin thirdPartyLogin() {
        return new com.pelmezo.recording2text.network.request.login.thirdparty.ThirdPartyLogin(activity);
      }

      private com.pelmezo.recording2text.data.remote.pay.VipStatusChecker vipStatusChecker() {
        return new com.pelmezo.recording2text.data.remote.pay.VipStatusChecker(
            UserManagerProvider.provide(appComponent.appModule));
      }

      /**
       * Scoped per activity. Its only consumer here is audioExportPresenter.
       */
      private com.pelmezo.recording2text.manager.app.player.AudioPlayerManager audioPlayerManager() {
        Object local = audioPlayerManager;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = audioPlayerManager;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.AudioPlayerManagerProvider.provide(activityModule);
              DoubleCheck.reentrantCheck(audioPlayerManager, local);
              audioPlayerManager = local;
            }
          }
        }
        return (com.pelmezo.recording2text.manager.app.player.AudioPlayerManager) local;
      }

      private RecorderPromptViewModel recorderPromptViewModel() {
        return com.pelmezo.recording2text.di.RecorderPromptViewModelProvider.provide(activity,
            ConfigManagerProvider.provide(appComponent.appModule), RecordManagerProvider.provide(appComponent.appModule),
            SpeechManagerProvider.provide(appComponent.appModule), appComponent.prompterManager());
      }

      private com.pelmezo.recording2text.domain.record.usecase.UpdateRecordUseCase updateRecordUseCase() {
        return new com.pelmezo.recording2text.domain.record.usecase.UpdateRecordUseCase(
            appComponent.localRecordDataSource(), new UiThread(), new JobExecutor());
      }

      private com.pelmezo.recording2text.domain.file.core.RecordEffectLoader recordEffectLoader() {
        Object local = recordEffectLoader;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = recordEffectLoader;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.RecordEffectLoaderProvider.provide(activityModule, activity);
              DoubleCheck.reentrantCheck(recordEffectLoader, local);
              recordEffectLoader = local;
            }
          }
        }
        return (com.pelmezo.recording2text.domain.file.core.RecordEffectLoader) local;
      }

      private com.pelmezo.recording2text.domain.record.usecase.RecordTextProcessor recordTextProcessor() {
        return new com.pelmezo.recording2text.domain.record.usecase.RecordTextProcessor(new JobExecutor());
      }

      /**
       * The first call builds recordEffectLoader, then effectPreviewPlayer, each memoized per
       * activity. The RecordEffectConfig is new, but it is created only once because this dialog
       * is scoped.
       */
      private SelectRecordEffectDialog selectRecordEffectDialog() {
        Object local = selectRecordEffectDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = selectRecordEffectDialog;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.SelectRecordEffectDialogProvider.provide(activityModule,
                  recordEffectLoader(), new com.pelmezo.recording2text.domain.effect.RecordEffectConfig(),
                  effectPreviewPlayer());
              DoubleCheck.reentrantCheck(selectRecordEffectDialog, local);
              selectRecordEffectDialog = local;
            }
          }
        }
        return (SelectRecordEffectDialog) local;
      }

      private com.pelmezo.recording2text.domain.record.usecase.ProcessRecordTextUseCase processRecordTextUseCase() {
        return new com.pelmezo.recording2text.domain.record.usecase.ProcessRecordTextUseCase(recordTextProcessor());
      }

      private com.pelmezo.recording2text.network.request.login.usecase.SendLoginCodeUseCase sendLoginCodeUseCase() {
        return new com.pelmezo.recording2text.network.request.login.usecase.SendLoginCodeUseCase(
            appComponent.accountApi(), new JobExecutor(), new UiThread());
      }

      private com.pelmezo.recording2text.network.request.login.usecase.PhoneLoginUseCase phoneLoginUseCase() {
        return new com.pelmezo.recording2text.network.request.login.usecase.PhoneLoginUseCase(
            appComponent.accountApi(), new JobExecutor(), new UiThread());
      }

      private SortStyleSelectDialog sortStyleSelectDialog() {
        return new SortStyleSelectDialog(activity);
      }

      private com.pelmezo.recording2text.data.remote.bgm.core.BgmDownloader bgmDownloader() {
        Object local = bgmDownloader;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = bgmDownloader;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.BgmDownloaderProvider.provide(activityModule);
              DoubleCheck.reentrantCheck(bgmDownloader, local);
              bgmDownloader = local;
            }
          }
        }
        return (com.pelmezo.recording2text.data.remote.bgm.core.BgmDownloader) local;
      }

      private com.pelmezo.recording2text.manager.document.importer.DocumentConverter documentConverter() {
        return new com.pelmezo.recording2text.manager.document.importer.DocumentConverter(
            new com.pelmezo.recording2text.manager.document.importer.parser.ConvertParser());
      }

      private com.pelmezo.recording2text.manager.document.importer.DocumentImporter documentImporter() {
        return new com.pelmezo.recording2text.manager.document.importer.DocumentImporter(
            new com.pelmezo.recording2text.manager.document.importer.parser.ImportParser());
      }

      private com.pelmezo.recording2text.data.remote.bgm.core.BgmRepository bgmRepository() {
        return new com.pelmezo.recording2text.data.remote.bgm.core.BgmRepository(
            new com.pelmezo.recording2text.data.remote.bgm.core.BgmApi());
      }

      private ToolsFragmentViewModel toolsFragmentViewModel() {
        return ToolsFragmentViewModelProvider.provide(activity, appComponent.appPreferences());
      }

      private com.pelmezo.recording2text.domain.pay.core.PayMethodSelector payMethodSelector() {
        return new com.pelmezo.recording2text.domain.pay.core.PayMethodSelector(activity);
      }

      private com.pelmezo.recording2text.data.remote.account.UpdateUserInfoUseCase updateUserInfoUseCase() {
        return new com.pelmezo.recording2text.data.remote.account.UpdateUserInfoUseCase(appComponent.accountApi(),
            new JobExecutor(), new UiThread());
      }

      private com.pelmezo.recording2text.data.remote.account.GuideConfigUseCase guideConfigUseCase() {
        return new com.pelmezo.recording2text.data.remote.account.GuideConfigUseCase(
            appComponent.remoteConfigDataSource(), appComponent.appPreferences(),
            ConfigManagerProvider.provide(appComponent.appModule));
      }

      private VERecorderViewModel vERecorderViewModel() {
        return com.pelmezo.recording2text.di.VERecorderViewModelProvider.provide(activity, appComponent.audioCore(),
            SpeechManagerProvider.provide(appComponent.appModule), RecordManagerProvider.provide(appComponent.appModule),
            UserManagerProvider.provide(appComponent.appModule), ConfigManagerProvider.provide(appComponent.appModule));
      }

      /**
       * Dialogs A and B receive the same VipReminderContent instance, because that slot is
       * activity-scoped.
       */
      private VipReminderADialog vipReminderADialog() {
        Object local = vipReminderADialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderADialog;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.VipReminderADialogProvider.provide(activityModule,
                  vipReminderContent());
              DoubleCheck.reentrantCheck(vipReminderADialog, local);
              vipReminderADialog = local;
            }
          }
        }
        return (VipReminderADialog) local;
      }

      private com.pelmezo.recording2text.domain.pay.core.PayCountdownHelper payCountdownHelper() {
        return new com.pelmezo.recording2text.domain.pay.core.PayCountdownHelper(activity);
      }

      private VideoToAudioModel videoToAudioModel() {
        return VideoToAudioModelProvider.provide(activity);
      }

      private com.pelmezo.recording2text.domain.pay.core.PayRetainDialogHelper payRetainDialogHelper() {
        return new com.pelmezo.recording2text.domain.pay.core.PayRetainDialogHelper(activity);
      }

      private com.pelmezo.recording2text.domain.pay.core.PayPriceHelper payPriceHelper() {
        return new com.pelmezo.recording2text.domain.pay.core.PayPriceHelper(activity);
      }

      private VipReminderBDialog vipReminderBDialog() {
        Object local = vipReminderBDialog;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderBDialog;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.VipReminderBDialogProvider.provide(activityModule,
                  vipReminderContent());
              DoubleCheck.reentrantCheck(vipReminderBDialog, local);
              vipReminderBDialog = local;
            }
          }
        }
        return (VipReminderBDialog) local;
      }

      /**
       * The first call builds dialog A, then dialog B. Both are built from the one
       * vipReminderContent of this activity, which in turn builds vipBenefitHelper. This gives a
       * chain of four nested slot locks.
       */
      private com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogSelector vipReminderDialogSelector() {
        Object local = vipReminderDialogSelector;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderDialogSelector;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.VipReminderDialogSelectorProvider.provide(activityModule,
                  vipReminderADialog(), vipReminderBDialog());
              DoubleCheck.reentrantCheck(vipReminderDialogSelector, local);
              vipReminderDialogSelector = local;
            }
          }
        }
        return (com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogSelector) local;
      }

      private com.pelmezo.recording2text.helper.vip.VipBenefitHelper vipBenefitHelper() {
        Object local = vipBenefitHelper;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipBenefitHelper;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.VipBenefitHelperProvider.provide(activityModule, activity);
              DoubleCheck.reentrantCheck(vipBenefitHelper, local);
              vipBenefitHelper = local;
            }
          }
        }
        return (com.pelmezo.recording2text.helper.vip.VipBenefitHelper) local;
      }

      private com.pelmezo.recording2text.network.request.login.onekey.OneKeyLogin oneKeyLogin() {
        return new com.pelmezo.recording2text.network.request.login.onekey.OneKeyLogin(activity,
            appComponent.appPreferences());
      }

      private com.pelmezo.recording2text.module.buy.dialog.VipReminderContent vipReminderContent() {
        Object local = vipReminderContent;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = vipReminderContent;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.VipReminderContentProvider.provide(activityModule,
                  UserManagerProvider.provide(appComponent.appModule),
                  SpeechManagerProvider.provide(appComponent.appModule), vipBenefitHelper());
              DoubleCheck.reentrantCheck(vipReminderContent, local);
              vipReminderContent = local;
            }
          }
        }
        return (com.pelmezo.recording2text.module.buy.dialog.VipReminderContent) local;
      }

      private com.pelmezo.recording2text.module.main.util.EffectPreviewPlayer effectPreviewPlayer() {
        Object local = effectPreviewPlayer;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = effectPreviewPlayer;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.EffectPreviewPlayerProvider.provide(activityModule, activity);
              DoubleCheck.reentrantCheck(effectPreviewPlayer, local);
              effectPreviewPlayer = local;
            }
          }
        }
        return (com.pelmezo.recording2text.module.main.util.EffectPreviewPlayer) local;
      }

      private VideoToTextModel videoToTextModel() {
        return VideoToTextModelProvider.provide(activity);
      }

      private ProgressDialogB progressDialogB() {
        Object local = progressDialogB;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = progressDialogB;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.ProgressDialogBProvider.provide(activityModule, activity);
              DoubleCheck.reentrantCheck(progressDialogB, local);
              progressDialogB = local;
            }
          }
        }
        return (ProgressDialogB) local;
      }

      private AudioFileMergeSearchViewModel audioFileMergeSearchViewModel() {
        return com.pelmezo.recording2text.di.AudioFileMergeSearchViewModelProvider.provide(appComponent.recordFileStore(),
            folderManager(), appComponent.appPreferences());
      }

      private PayViewModel payViewModel() {
        return PayViewModelProvider.provide(activity, payRepository());
      }

      private com.pelmezo.recording2text.module.main.util.BgAudioPreviewModel bgAudioPreviewModel() {
        return new com.pelmezo.recording2text.module.main.util.BgAudioPreviewModel(activity, okCancelDialog(),
            processingDialog());
      }

      private com.pelmezo.recording2text.module.main.util.AudioFormatConvertModel audioFormatConvertModel() {
        return new com.pelmezo.recording2text.module.main.util.AudioFormatConvertModel(activity,
            audioFormatSelectDialog(), okCancelDialog(), processingDialog());
      }

      private AudioCutModel audioCutModel() {
        return com.pelmezo.recording2text.di.AudioCutModelProvider.provide(activity, okCancelDialog(),
            processingDialog());
      }

      private FastBindActivity doInjectFastBindActivity(FastBindActivity activity) {
        FastBindActivityInjector.injectBindPhoneUseCase(activity, bindPhoneUseCase());
        FastBindActivityInjector.injectSendBindCodeUseCase(activity, sendBindCodeUseCase());
        FastBindActivityInjector.injectLoginModel(activity, loginModel());
        return activity;
      }

      private AudioChangeVoiceModel audioChangeVoiceModel() {
        return com.pelmezo.recording2text.di.AudioChangeVoiceModelProvider.provide(activity, okCancelDialog(),
            processingDialog(), appComponent.appPreferences(), appComponent.appFileManager());
      }

      private AudioCompressionModel audioCompressionModel() {
        return new AudioCompressionModel(activity, okCancelDialog(), processingDialog());
      }

      /**
       * bgmPresenter() is unscoped. Because this slot is scoped, it runs once per activity, and
       * that one BgmPresenter lives inside the presenter. AudioReviewActivity and the
       * FileFragments of one activity share this presenter.
       */
      private com.pelmezo.recording2text.module.record.presenter.AudioExportPresenter audioExportPresenter() {
        Object local = audioExportPresenter;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = audioExportPresenter;
            if (local instanceof MemoizedSentinel) {
              local = com.pelmezo.recording2text.di.AudioExportPresenterProvider.provide(activityModule, bgmPresenter(),
                  audioPlayerManager(), bgmDownloader());
              DoubleCheck.reentrantCheck(audioExportPresenter, local);
              audioExportPresenter = local;
            }
          }
        }
        return (com.pelmezo.recording2text.module.record.presenter.AudioExportPresenter) local;
      }

      private RecorderViewModel recorderViewModel() {
        return RecorderViewModelProvider.provide(activity, ConfigManagerProvider.provide(appComponent.appModule),
            RecordManagerProvider.provide(appComponent.appModule));
      }

      private com.pelmezo.recording2text.module.record.presenter.BgmPresenter bgmPresenter() {
        return new com.pelmezo.recording2text.module.record.presenter.BgmPresenter(activity, bgmRepository());
      }

      private com.pelmezo.recording2text.manager.document.importer.DocumentTextExtractor documentTextExtractor() {
        return new com.pelmezo.recording2text.manager.document.importer.DocumentTextExtractor(
            new com.pelmezo.recording2text.manager.document.importer.parser.ExtractParser());
      }

      private AudioFadeinoutModel audioFadeinoutModel() {
        return new AudioFadeinoutModel(activity, okCancelDialog(), processingDialog());
      }

      private com.pelmezo.recording2text.domain.pay.core.PayResultHandler payResultHandler() {
        return new com.pelmezo.recording2text.domain.pay.core.PayResultHandler(activity);
      }

      private RecordAndTranslatingActivity doInjectRecordAndTranslatingActivity(RecordAndTranslatingActivity activity) {
        RecordAndTranslatingActivityInjector.injectRecordAndTranslatingViewModel(activity,
            recordAndTranslatingViewModel());
        RecordAndTranslatingActivityInjector.injectLoginModel(activity, loginModel());
        return activity;
      }

      @Override
      public void injectFastLoginActivity(FastLoginActivity activity) {
        doInjectFastLoginActivity(activity);
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call creates a new factory and a new ViewModelCBuilder. It passes the Application,
        // not this Activity, so view models built through it cannot reach the activity via this
        // graph.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule),
            getViewModelKeys(), new ViewModelCBuilder(appComponent, activityRetainedCImpl));
      }

      @Override
      public void injectFileSearchActivity(FileSearchActivity activity) {
        doInjectFileSearchActivity(activity);
      }

      @Override
      public void injectVoiceChangerRecorderActivity(VoiceChangerRecorderActivity activity) {
        doInjectVoiceChangerRecorderActivity(activity);
      }

      @Override
      public void injectAudioFadeinoutActivity(AudioFadeinoutActivity activity) {
        doInjectAudioFadeinoutActivity(activity);
      }

      @Override
      public void injectFileSearchFolderActivity(FileSearchFolderActivity activity) {
        doInjectFileSearchFolderActivity(activity);
      }

      @Override
      public void injectDocumentImportActivity(DocumentImportActivity activity) {
        doInjectDocumentImportActivity(activity);
      }

      @Override
      public void injectAudioSpeedToneChangeActivity(AudioSpeedToneChangeActivity activity) {
        doInjectAudioSpeedToneChangeActivity(activity);
      }

      @Override
      public void injectVipReminderPayActivity(VipReminderPayActivity activity) {
        doInjectVipReminderPayActivity(activity);
      }

      @Override
      public void injectRecorderActivity(RecorderActivity activity) {
        doInjectRecorderActivity(activity);
      }

      @Override
      public void injectAudioFileSelectActivity(AudioFileSelectActivity activity) {
        doInjectAudioFileSelectActivity(activity);
      }

      @Override
      public void injectSelectLocalBgAudioActivity(SelectLocalBgAudioActivity activity) {
        doInjectSelectLocalBgAudioActivity(activity);
      }

      @Override
      public void injectAudioMixingActivity(AudioMixingActivity activity) {
        doInjectAudioMixingActivity(activity);
      }

      @Override
      public void injectVideoShareActivity(VideoShareActivity activity) {
        doInjectVideoShareActivity(activity);
      }

      @Override
      public void injectAudioFilesMergeActivity(AudioFilesMergeActivity activity) {
        doInjectAudioFilesMergeActivity(activity);
      }

      @Override
      public void injectImageAlbumActivity(ImageAlbumActivity activity) {
        doInjectImageAlbumActivity(activity);
      }

      @Override
      public void injectPayLocalActivity(PayLocalActivity activity) {
        doInjectPayLocalActivity(activity);
      }

      @Override
      public void injectSpeakerSetNewActivity(SpeakerSetNewActivity activity) {
        doInjectSpeakerSetNewActivity(activity);
      }

      @Override
      public void injectTranslateActivity(TranslateActivity activity) {
        doInjectTranslateActivity(activity);
      }

      @Override
      public void injectPayLocalCActivity(PayLocalCActivity activity) {
        doInjectPayLocalCActivity(activity);
      }

      @Override
      public void injectFileCloudSaveActivity(FileCloudSaveActivity activity) {
        doInjectFileCloudSaveActivity(activity);
      }

      @Override
      public void injectGuideActivity(GuideActivity activity) {
        doInjectGuideActivity(activity);
      }

      @Override
      public void injectRecorderPromptActivity(RecorderPromptActivity activity) {
        doInjectRecorderPromptActivity(activity);
      }

      @Override
      public void injectImportAudioActivity(ImportAudioActivity activity) {
        doInjectImportAudioActivity(activity);
      }

      @Override
      public void injectAudioFileMergeSearchActivity(AudioFileMergeSearchActivity activity) {
        doInjectAudioFileMergeSearchActivity(activity);
      }

      @Override
      public void injectImportMultipleActivity(ImportMultipleActivity activity) {
        doInjectImportMultipleActivity(activity);
      }

      @Override
      public void injectFileManagerActivity(FileManagerActivity activity) {
        doInjectFileManagerActivity(activity);
      }

      @Override
      public void injectAudioStereoSurroundActivity(AudioStereoSurroundActivity activity) {
        doInjectAudioStereoSurroundActivity(activity);
      }

      @Override
      public void injectEditUserInfoActivity(EditUserInfoActivity activity) {
        doInjectEditUserInfoActivity(activity);
      }

      @Override
      public void injectFastBindActivity(FastBindActivity activity) {
        doInjectFastBindActivity(activity);
      }

      @Override
      public void injectSoundEffectActivity(SoundEffectActivity activity) {
        doInjectSoundEffectActivity(activity);
      }

      @Override
      public void injectAudioStereoSynthesisActivity(AudioStereoSynthesisActivity activity) {
        doInjectAudioStereoSynthesisActivity(activity);
      }

      @Override
      public void injectSelectAudioBgActivity(SelectAudioBgActivity activity) {
        doInjectSelectAudioBgActivity(activity);
      }

      @Override
      public void injectAudioEditorActivity(AudioEditorActivity activity) {
        doInjectAudioEditorActivity(activity);
      }

      @Override
      public void injectAudioSplitActivity(AudioSplitActivity activity) {
        doInjectAudioSplitActivity(activity);
      }

      @Override
      public void injectRecordAndTranslatingActivityAB(RecordAndTranslatingActivityAB ab) {
        doInjectRecordAndTranslatingActivityAB(ab);
      }

      @Override
      public void injectSelectFolderActivity(SelectFolderActivity activity) {
        doInjectSelectFolderActivity(activity);
      }

      @Override
      public void injectMainActivity(MainActivity activity) {
        doInjectMainActivity(activity);
      }

      @Override
      public void injectAudioReviewActivity(AudioReviewActivity activity) {
        doInjectAudioReviewActivity(activity);
      }

      @Override
      public void injectAccountSecurityActivity(AccountSecurityActivity activity) {
        doInjectAccountSecurityActivity(activity);
      }

      @Override
      public void injectAudioCompressionActivity(AudioCompressionActivity activity) {
        doInjectAudioCompressionActivity(activity);
      }

      @Override
      public void injectAudioVolumeActivity(AudioVolumeActivity activity) {
        doInjectAudioVolumeActivity(activity);
      }

      @Override
      public void injectPrompterSetActivity(PrompterSetActivity activity) {
        doInjectPrompterSetActivity(activity);
      }

      @Override
      public void injectAudioChangeVoiceActivity(AudioChangeVoiceActivity activity) {
        doInjectAudioChangeVoiceActivity(activity);
      }

      @Override
      public void injectPayLocalBActivity(PayLocalBActivity activity) {
        doInjectPayLocalBActivity(activity);
      }

      @Override
      public void injectGoogleImportAudioActivity(GoogleImportAudioActivity activity) {
        doInjectGoogleImportAudioActivity(activity);
      }

      @Override
      public void injectRecordAndTranslatingActivity(RecordAndTranslatingActivity activity) {
        doInjectRecordAndTranslatingActivity(activity);
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder(appComponent, activityRetainedCImpl, activityCImpl);
      }

      /**
       * This key set must list the same 18 classes as getHiltViewModelMap. The two are built
       * separately, so adding or removing a view model means editing both, plus the matching
       * SwitchingProvider id and case.
       */
      public Set<String> getViewModelKeys() {
        SetBuilder<String> setBuilder = SetBuilder.newSetBuilder(18);
        setBuilder.add(AudioReviewViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.record.presenter.BackGroundVoiceViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.start.activity.DbUpgradeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.main.activity.ImageAlbumViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.main.activity.ImageCropViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(PlayVoiceViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(ProofEditViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.record.activity.simInterpretation.SimInterpretationViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(SpeakerSetNewActivity_SpeakerNewViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.main.fragment.UserViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(WaveViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.start.activity.WelcomeAppViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        setBuilder.add(com.pelmezo.recording2text.module.start.activity.WelcomeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        return setBuilder.build();
      }

      @Override
      public void injectLogActivity(LogActivity activity) {
        doInjectLogActivity(activity);
      }

      /**
       * The only caller is ActivityCBuilder.build, which has already rejected a missing or null
       * activity.
       */
      private ActivityCImpl(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl,
          com.pelmezo.recording2text.di.ActivityModule activityModule, Activity activity) {
        this.appComponent = appComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activity = activity;
        this.activityModule = activityModule;
      }

      @Override
      public void injectSimultaneousInterpretationActivity(SimultaneousInterpretationActivity activity) {}

      @Override
      public void injectProofEditActivity(ProofEditActivity activity) {}

      @Override
      public void injectImageCropActivity(ImageCropActivity activity) {}

      @Override
      public void injectGooglePayActivity(GooglePayActivity activity) {}

      @Override
      public void injectTextToVoiceActivity(TextToVoiceActivity activity) {}

      @Override
      public void injectTextSizeSetActivity(TextSizeSetActivity activity) {}

      @Override
      public void injectWelcomeNewActivity(WelcomeNewActivity activity) {}

      /**
       * One instance per fragment. Scoped values are read through activityCImpl, so fragments
       * share the dialogs, presenters and managers held by their host activity's slots.
       */
      private static final class FragmentCImpl extends AppFragmentComponent {
        private final AppComponentImpl appComponent;

        private final ActivityCImpl activityCImpl;

        private AudioRecognizeDialog audioRecognizeDialog() {
          return new AudioRecognizeDialog(activityCImpl.activity);
        }

        private com.pelmezo.recording2text.domain.file.core.FileListUploader fileListUploader() {
          return new com.pelmezo.recording2text.domain.file.core.FileListUploader(activityCImpl.activity,
              activityCImpl.fileUploadHelper());
        }

        /**
         * Each call creates a new dialog and, during its injection, a new FileMoreOptionDialog.
         * Each FileOperateSelectDialog owns its own more-option dialog.
         */
        private FileOperateSelectDialog fileOperateSelectDialog() {
          FileOperateSelectDialog dialog = com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialogFactory
              .newInstance(activityCImpl.activity);
          // Injection completes before the dialog is returned, so the fragment never receives it
          // without preferences, user manager or the more-option dialog.
          injectFileOperateSelectDialog(dialog);
          return dialog;
        }

        private FolderOperateSelectDialog folderOperateSelectDialog() {
          return new FolderOperateSelectDialog(activityCImpl.activity);
        }

        private com.pelmezo.recording2text.module.main.dialog.FileMoreOptionDialog fileMoreOptionDialog() {
          com.pelmezo.recording2text.module.main.dialog.FileMoreOptionDialog dialog =
              com.pelmezo.recording2text.module.main.dialog.FileMoreOptionDialogFactory.newInstance();
          injectFileMoreOptionDialog(dialog);
          return dialog;
        }

        private ExternalAudioMergeFragment doInjectExternalAudioMergeFragment(ExternalAudioMergeFragment fragment) {
          com.pelmezo.recording2text.module.file.fragment.ExternalAudioMergeFragmentInjector
              .injectAudioFileMergeViewModel(fragment, activityCImpl.audioFileMergeViewModel());
          com.pelmezo.recording2text.module.file.fragment.ExternalAudioMergeFragmentInjector
              .injectAppPreferences(fragment, appComponent.appPreferences());
          return fragment;
        }

        private FrameFlagDialog doInjectFrameFlagDialog(FrameFlagDialog dialog) {
          com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialogInjector.injectAppPreferences(dialog,
              appComponent.appPreferences());
          com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialogInjector.injectRecordFileStore(
              dialog, appComponent.recordFileStore());
          com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialogInjector.injectAppFileManager(dialog,
              appComponent.appFileManager());
          return dialog;
        }

        private FileLibraryMergeFragment doInjectFileLibraryMergeFragment(FileLibraryMergeFragment fragment) {
          com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragmentInjector
              .injectAudioFileMergeViewModel(fragment, activityCImpl.audioFileMergeViewModel());
          com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragmentInjector
              .injectAppPreferences(fragment, appComponent.appPreferences());
          return fragment;
        }

        /**
         * Twenty fields are set in this order. Values shown as activityCImpl scoped slots are the
         * host activity's instances; dialogs from this class are new per fragment.
         */
        private FileFragment doInjectFileFragment(FileFragment fragment) {
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectRecordFileStore(fragment,
              appComponent.recordFileStore());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectAppPreferences(fragment,
              appComponent.appPreferences());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectAudioPlayPresenter(fragment,
              appComponent.audioPlayPresenter());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectFileListUploader(fragment,
              fileListUploader());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectUserManager(fragment,
              UserManagerProvider.provide(appComponent.appModule));
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectConfigManager(fragment,
              ConfigManagerProvider.provide(appComponent.appModule));
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectSortStyleSelectDialog(fragment,
              activityCImpl.sortStyleSelectDialog());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectFileOperateSelectDialog(fragment,
              fileOperateSelectDialog());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectSelectFolderDialog(fragment,
              activityCImpl.selectFolderDialog());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectFolderOperateSelectDialog(fragment,
              folderOperateSelectDialog());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectShareSelectDialog(fragment,
              shareSelectDialog());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectAudioFormatConvertModel(fragment,
              activityCImpl.audioFormatConvertModel());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectMainViewModel(fragment,
              activityCImpl.mainViewModel());
          // The CloudSyncManager is the activity-scoped one, shared with any other fragment of
          // this activity that asks for it.
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectCloudSyncManager(fragment,
              activityCImpl.cloudSyncManager());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectAudioRecognizeDialog(fragment,
              audioRecognizeDialog());
          // This call and injectWaitDialog below each call loadingDialog(), so the fragment
          // receives two distinct LoadingDialog instances.
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectLoadingDialog(fragment,
              activityCImpl.loadingDialog());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectProgressDialogB(fragment,
              activityCImpl.progressDialogB());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectRecordInteractorBundle(fragment,
              activityCImpl.recordInteractorBundle());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectWaitDialog(fragment,
              activityCImpl.loadingDialog());
          com.pelmezo.recording2text.module.main.fragment.FileFragmentInjector.injectAudioExportPresenter(fragment,
              activityCImpl.audioExportPresenter());
          return fragment;
        }

        private FileOperateSelectDialog injectFileOperateSelectDialog(FileOperateSelectDialog dialog) {
          com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialogInjector.injectAppPreferences(dialog,
              appComponent.appPreferences());
          com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialogInjector.injectFileMoreOptionDialog(dialog,
              fileMoreOptionDialog());
          com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialogInjector.injectUserManager(dialog,
              UserManagerProvider.provide(appComponent.appModule));
          return dialog;
        }

        private com.pelmezo.recording2text.module.main.dialog.FileMoreOptionDialog injectFileMoreOptionDialog(
            com.pelmezo.recording2text.module.main.dialog.FileMoreOptionDialog dialog) {
          com.pelmezo.recording2text.module.main.dialog.FileMoreOptionDialogInjector.injectAppPreferences(dialog,
              appComponent.appPreferences());
          return dialog;
        }

        private ToolsFragment doInjectToolsFragment(ToolsFragment fragment) {
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentInjector.injectLoadingDialog(fragment,
              activityCImpl.loadingDialog());
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentInjector.injectUserManager(fragment,
              UserManagerProvider.provide(appComponent.appModule));
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentInjector.injectAppPreferences(fragment,
              appComponent.appPreferences());
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentInjector.injectToolsFragmentViewModel(fragment,
              activityCImpl.toolsFragmentViewModel());
          com.pelmezo.recording2text.module.main.fragment.ToolsFragmentInjector.injectMainViewModel(fragment,
              activityCImpl.mainViewModel());
          return fragment;
        }

        private MainFragment doInjectMainFragment(MainFragment fragment) {
          com.pelmezo.recording2text.module.main.fragment.MainFragmentInjector.injectVipReminderDialogSelector(fragment,
              activityCImpl.vipReminderDialogSelector());
          com.pelmezo.recording2text.module.main.fragment.MainFragmentInjector.injectLoadingDialog(fragment,
              activityCImpl.loadingDialog());
          com.pelmezo.recording2text.module.main.fragment.MainFragmentInjector.injectAppPreferences(fragment,
              appComponent.appPreferences());
          com.pelmezo.recording2text.module.main.fragment.MainFragmentInjector.injectConfigManager(fragment,
              ConfigManagerProvider.provide(appComponent.appModule));
          com.pelmezo.recording2text.module.main.fragment.MainFragmentInjector.injectUserManager(fragment,
              UserManagerProvider.provide(appComponent.appModule));
          return fragment;
        }

        private UserFragment doInjectUserFragment(UserFragment fragment) {
          com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector.injectOnlineServiceDialog(fragment,
              onlineServiceDialog());
          com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector.injectUserManager(fragment,
              UserManagerProvider.provide(appComponent.appModule));
          com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector.injectMemberRepository(fragment,
              appComponent.memberRepository());
          com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector.injectAppPreferences(fragment,
              appComponent.appPreferences());
          com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector.injectRecordFileStore(fragment,
              appComponent.recordFileStore());
          com.pelmezo.recording2text.module.main.fragment.UserFragmentInjector.injectAppEnvironment(fragment,
              new com.pelmezo.recording2text.common.AppEnvironment());
          return fragment;
        }

        private ShareSelectDialog shareSelectDialog() {
          return new ShareSelectDialog(activityCImpl.activity);
        }

        private OnlineServiceDialog onlineServiceDialog() {
          return new OnlineServiceDialog(activityCImpl.activity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Fragments delegate to their activity's factory path, so a fragment resolves view
          // models from the same 18-entry map and key set as its host activity.
          return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectToolsFragment(ToolsFragment fragment) {
          doInjectToolsFragment(fragment);
        }

        @Override
        public void injectMainFragment(MainFragment fragment) {
          doInjectMainFragment(fragment);
        }

        @Override
        public void injectFileFragment(FileFragment fragment) {
          doInjectFileFragment(fragment);
        }

        @Override
        public void injectFrameFlagDialog(FrameFlagDialog dialog) {
          doInjectFrameFlagDialog(dialog);
        }

        @Override
        public void injectFileLibraryMergeFragment(FileLibraryMergeFragment fragment) {
          doInjectFileLibraryMergeFragment(fragment);
        }

        @Override
        public void injectExternalAudioMergeFragment(ExternalAudioMergeFragment fragment) {
          doInjectExternalAudioMergeFragment(fragment);
        }

        @Override
        public void injectUserFragment(UserFragment fragment) {
          doInjectUserFragment(fragment);
        }

        private FragmentCImpl(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl,
            ActivityCImpl activityCImpl, Fragment fragment) {
          this.appComponent = appComponent;
          this.activityCImpl = activityCImpl;
        }

        @Override
        public void injectSelectRecordEffectDialog(SelectRecordEffectDialog dialog) {}

        @Override
        public void injectVipReminderBDialog(VipReminderBDialog dialog) {}

        @Override
        public void injectOverTimePayDialog(OverTimePayDialog dialog) {}

        @Override
        public void injectImportAudioVpFragment(ImportAudioVpFragment fragment) {}

        @Override
        public void injectVipReminderADialog(VipReminderADialog dialog) {}
      }

      /**
       * Requires a non-null Fragment before build.
       */
      private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private Fragment fragment;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          setFragment(fragment);
          return this;
        }

        @Override
        public AppFragmentComponent build() {
          // Throws IllegalStateException when no fragment was supplied. Null is rejected earlier,
          // in setFragment.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(appComponent, activityRetainedCImpl, activityCImpl, fragment);
        }

        public FragmentCBuilder setFragment(Fragment fragment) {
          Preconditions.checkNotNull(fragment);
          this.fragment = fragment;
          return this;
        }

        private FragmentCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl,
            ActivityCImpl activityCImpl) {
          this.appComponent = appComponent;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.activityCImpl = activityCImpl;
        }
      }
    }

    /**
     * Requires a non-null Activity before build.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
      private Activity activity;

      private final AppComponentImpl appComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        setActivity(activity);
        return this;
      }

      public ActivityCBuilder setActivity(Activity activity) {
        // Null is rejected immediately with NullPointerException, so the check in build only
        // catches a missing call.
        Preconditions.checkNotNull(activity);
        this.activity = activity;
        return this;
      }

      @Override
      public AppActivityComponent build() {
        // Throws IllegalStateException if activity(...) was never called. A null activity is
        // already rejected by setActivity.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        // A new ActivityModule is created for each activity component, so the activity-scoped
        // provider calls receive a module that is never shared between activities.
        return new ActivityCImpl(appComponent, activityRetainedCImpl, new com.pelmezo.recording2text.di.ActivityModule(),
            activity);
      }

      private ActivityCBuilder(AppComponentImpl appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
        this.appComponent = appComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }
    }
  }

  /**
   * Needs no inputs. build always succeeds and returns a new retained component.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    @Override
    public AppActivityRetainedComponent build() {
      return new ActivityRetainedCImpl(appComponent);
    }

    private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private AppModule appModule;

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected here with NullPointerException, before build.
      Preconditions.checkNotNull(applicationContextModule);
      this.applicationContextModule = applicationContextModule;
      return this;
    }

    public AppSingletonComponent build() {
      // Throws IllegalStateException when applicationContextModule(...) was not called. Every
      // Context and Application in the graph comes from that module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // This Builder has no setter for appModule, so every build creates a fresh AppModule. Two
      // components built from two Builders never share one.
      if (appModule == null) {
        appModule = new AppModule();
      }
      return new AppComponentImpl(applicationContextModule, appModule);
    }

    private Builder() {}
  }
}
