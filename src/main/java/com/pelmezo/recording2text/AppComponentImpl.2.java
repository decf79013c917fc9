// Piece of AppComponentImpl (see AppComponentImpl.java): the graph's lines for screens and models that are not in the build yet.
// Each block goes back into AppComponentImpl at the place its comment names once what it names compiles;
// this file is then deleted. It is listed in build/out-of-build.txt.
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
// in ViewModelCImpl.keySet, list item:
          UserViewModel.class.getName(),
// in ViewModelCImpl.getHiltViewModelMap:
      map.put(UserViewModel.class.getName(), () -> new UserViewModel(app.context(), app.resourceProvider.get(),
          app.useCaseDispatcher.get(), app.deviceInfo.get(), app.eventBusProvider.get()));
// in ActivityCImpl, after inject:
    @Override
    public void injectMainActivity(MainActivity activity) {
      MainActivityFieldInjector.setMainViewModel(activity, mainViewModel.get());
      MainActivityFieldInjector.setMainFragmentViewModel(activity, mainFragmentViewModel.get());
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
      MainActivityFieldInjector.setLoginRequest(activity, new OneKeyAuthInitializer());
      MainActivityFieldInjector.setPendingProcessor(activity, appComponent.userTokenCheck());
      MainActivityFieldInjector.setAppEventHandler(activity, new ImageFileSelector(new UriFileResolver()));
      MainActivityFieldInjector.setPendingCallback(activity,
          new com.pelmezo.recording2text.export.selector.PendingCallback());
    }

// in ActivityCImpl, after inject:
    @Override
    public void injectFastLoginActivity(FastLoginActivity activity) {
      activity.loginModel = loginModel();
      activity.smsLoginReq = new SmsLoginRequest(accountInfoService(), schedulers(), responses());
      activity.smsLoginSafeReq = new SafeSmsLoginRequest(accountInfoService(), schedulers(), responses());
    }

// in ActivityCImpl, after inject:
    @Override
    public void injectFastBindActivity(FastBindActivity activity) {
      activity.mLoginModel = loginModel();
      activity.bindAccountReq = new BindAccountRequest(accountInfoService(), schedulers(), responses());
      activity.bindAccountSafeReq = new SafeBindAccountRequest(accountInfoService(), schedulers(), responses());
    }

// in ActivityCImpl, after inject:
    @Override
    public void injectAudioFilesActivity(AudioFilesMergeActivity activity) {
      activity.viewModel = audioFileMergeViewModel();
      activity.mAudiosMergeModel = new AudiosMergeModel(activity, okCancelDialog(), ffmpegProgressDialog());
      activity.mSortStyleSelectDialog = sortStyleSelectDialog();
      activity.eventBusProvider = appComponent.eventBusProvider.get();
      activity.resourceProvider = appComponent.resourceProvider.get();
    }

// in FragmentCImpl, after activity:
    @Override
    public void injectMainFragment(MainFragment fragment) {
      fragment.mDefaultTipDialog = activityCImpl.defaultTipDialog();
      fragment.profileApp = appComponent.appPreferences();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
      VipReminderViewModel vipReminderViewModel = activityCImpl.vipReminderViewModel();
      fragment.vipReminderDialogManager = new VipReminderDialogHost(new VipReminderADialog(vipReminderViewModel),
          new VipReminderBDialog(vipReminderViewModel));
    }

// in FragmentCImpl, after activity:
    @Override
    public void injectFileFragment(FileFragment fragment) {
      Activity activity = activity();
      fragment.mainViewModel = activityCImpl.mainViewModel.get();
      fragment.profileApp = appComponent.appPreferences();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
      fragment.viewEventBusProvider = appComponent.eventBusProvider.get();
      fragment.audioConversionModel = activityCImpl.audioConversion();
      fragment.mSortStyleSelectDialog = activityCImpl.sortStyleSelectDialog();
      fragment.mFileOperateSelectDialog = new FileOperateSelectDialog(activity);
      fragment.mFolderOperateSelectDialog = new FolderOperateSelectDialog(activity);
      fragment.progressDialogB = activityCImpl.progressDialogB();
      fragment.shareSelectDialog = new ShareSelectDialog(activity);
      fragment.tipDialog = activityCImpl.defaultTipDialog();
      fragment.mShareSizeTipsDialog = activityCImpl.defaultTipDialog();
      fragment.mCloudUploadTaskModel = new CloudUploadTaskModel(activity, appComponent.useCaseDispatcher.get(),
          appComponent.appModule.provideCloudRepository());
      fragment.mFileAdapter = new FileListAdapter(activity,
          new FileMenuBuilder(activity, appComponent.useCaseDispatcher.get()));
      fragment.audioToSrtRequest = new com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter();
      fragment.mAddFolderDialog = new com.pelmezo.recording2text.view.dialog.RenameFolderDialog2(activity);
      fragment.mAudioRecognizeDialog = new com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog(activity);
      fragment.audioShareModel = activityCImpl.shareTaskViewModel();
      fragment.audioContentShareModel = activityCImpl.sharePresenter();
    }

// in FragmentCImpl, after activity:
    @Override
    public void onToolsFragmentSelected(ToolsFragment fragment) {
      fragment.mainViewModel = activityCImpl.mainViewModel.get();
      fragment.toolsFragmentViewModel = new ToolsFragmentViewModel(activity(), appComponent.useCaseDispatcher.get());
      fragment.mDefaultTipDialog = activityCImpl.defaultTipDialog();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
    }

// in FragmentCImpl, after activity:
    @Override
    public void injectUserFragment(UserFragment fragment) {
      fragment.buildConfigWrapper = appComponent.deviceInfo.get();
      fragment.mVipInfoRequest = appComponent.vipInfoRequest();
      fragment.profileUserInfo = appComponent.userManager();
      fragment.transientDataProvider = appComponent.useCaseDispatcher.get();
      fragment.viewEventBusProvider = appComponent.eventBusProvider.get();
      fragment.mOnlineServiceDialog = new com.pelmezo.recording2text.view.dialog.OnlineServiceDialog(activity());
    }
