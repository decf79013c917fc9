/*
 * Base screen that other activities extend: it sets up a result launcher, a subscription container
 * and the window style in onCreate, and tears down subscriptions and dialogs in onDestroy. Key
 * presses, back presses and activity results are forwarded to a ViewEmitter, so a subclass can
 * react through attachEventDispatcher without overriding those callbacks. A view model's LiveData
 * is turned into loading-spinner and toast display by registerView. EventBus delivery to onMessage
 * happens only after a subclass calls registerEventBus, and it should call unregisterEventBus to
 * stop it. The onXxxEvent handlers give default reactions to dialog, permission, toast,
 * start-activity and finish-activity events.
 */
package com.pelmezo.recording2text.module.base.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.data.usecase.AppInitDoneUseCase
import com.pelmezo.recording2text.data.usecase.UserInfoChangingUseCase
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.activity.HdBaseViewModel
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.provider.eventbus.events.PermissionEvent
import com.pelmezo.recording2text.provider.eventbus.events.StartActivityEvent
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ActivityResult as ActivityResult2
import com.pelmezo.recording2text.provider.eventbus.viewemitter.KeyDownResult
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewEmitter
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showIfActivityAlive
import com.pelmezo.recording2text.util.touch.markDialogShowing
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.immersive.ImmersiveHelper
import com.pelmezo.recording2text.view.progressbar.ProgressDialogController
import com.pelmezo.recording2text.view.progressbar.ProgressDialogE
import com.pelmezo.recording2text.view.toast.HdToastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : FragmentActivity(), LifecycleObserver {
    /** 注册activityResultLauncher */
    private fun registerActivityResultLauncher() {
        // The Activity Result API requires this registration before the activity reaches STARTED,
        // which is why onCreate calls it before anything else that could launch.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result != null) {
                // Only the consumer stored by the latest launchActivityForResult call is invoked.
                // If a second launch happens before the first result arrives, both results reach
                // the second consumer.
                resultCallback?.invoke(result)
            }
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    protected var pendingDialog: DefaultTipDialog? = null
    /**
     * True from onResume until onPause, and exposed through isActive().
     */
    protected var isResumed2: Boolean = false
        private set
    var okCancelDialog: OkCancelDialog? = null
    var secondaryDialog: DefaultTipDialog? = null
    private var resultCallback: ((ActivityResult) -> Unit)? = null
    protected val sharedPreferencesStore: UserManager by lazy { UserManager.getInstance() }
    protected val cacheStore: AppPreferences by lazy { AppPreferences.getInstance() }
    protected val transientDataProvider: UseCaseDispatcher by lazy { UseCaseDispatcher.getInstance() }
    protected open fun initData() {}
    protected open fun initView() {}
    /**
     * Filled by showDialog and onDialogEvent and never pruned on dismiss, so it only empties in
     * onDestroy.
     */
    private val dialogList = mutableListOf<Dialog>()
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val viewDispatcher: ViewEmitter = ViewEmitter()
    protected val permissionModel: PermissionCheckModel by lazy { PermissionCheckModel() }
    protected val progressLoading: ProgressDialogController by lazy { ProgressDialogController() }
    /**
     * Lazy, so the dialog is created on the first showLoading, hideLoading or onDestroy call, not
     * in onCreate.
     */
    private val progressDialog: ProgressDialogE by lazy {
        ProgressDialogE(this)
    }

    /** 显示加载进度 */
    fun showLoading() {
        // The finishing check keeps a spinner from being shown on, or dismissed from, a screen
        // already closing.
        if (isFinishing) return
        progressDialog.showIfActivityAlive(this)
    }
    /** 隐藏加载进度 */
    fun hideLoading() {
        if (isFinishing) return
        progressDialog.dismissSafely()
    }

    /**
     * Observers use this activity as lifecycle owner, so LiveData updates arrive only while the
     * screen is started and the observers are removed on destroy. Call it once per view model;
     * each call adds another set of observers.
     */
    fun <VM : HdBaseViewModel> registerView
                (viewModel: VM) {
        viewModel.dialogLoading.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.toastMessage.observe(this) { msg ->
            showLongToast(msg)
        }
        viewModel.toastMessageRes.observe(this) { res ->
            showLongToastRes(res)
        }
    }

    private var immersiveEnabled = true

    /**
     * 是否初始化app数据
     */
    open fun shouldInitData() = true

    protected val audioManager: AudioManager by lazy {
        getSystemService(AUDIO_SERVICE) as AudioManager // 注意是 AUDIO_SERVICE
    }

    protected open fun initRequest() {}
    /**
     * 是否初始化尝试request
     */
    open fun shouldInitRequest() = true

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so onCodedEvent may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CodedEvent<*>) {
        onCodedEvent(event)
    }

    protected open fun onCodedEvent(codedEvent: CodedEvent<*>) {}

    /**
     * Calls the framework back handling directly, skipping this class's onBackPressed override and
     * therefore the ViewEmitter back-press dispatch and interception.
     */
    open fun handleBackPressed() {
        super.onBackPressed()
    }

    fun setNavigationBarColor2(color: Int) {
        // navigationBarColor exists from API 21; on older devices the call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = color
        }
    }

    /**
     * Emit Event.
     */
    protected fun postEvent(event: CodedEvent<*>) {
        EventBus.getDefault().post(
            event
        )
    }

    /**
     * 创建disposable
     */
    protected open fun createDisposables(): CompositeDisposable = CompositeDisposable()

    protected fun registerEventBus() {
        // The check lets callers invoke this more than once, since EventBus throws when an already
        // registered subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * send a sticky event
     * @param event the Coded Event
     */
    protected fun postStickyEvent(event: CodedEvent<*>) {
        // A sticky event stays cached in EventBus and is also delivered to subscribers that
        // register later.
        EventBus.getDefault().postSticky(event)
    }

    /**
     * Shows the dialog while this screen is alive and keeps it with the screen's dialogs; once it
     * is dismissed, the screen is no longer marked as showing a dialog.
     */
    fun showDialog(dialog: Dialog) {
        dialogList.add(dialog)
        // This replaces any dismiss listener set on the dialog before it was passed in.
        dialog.setOnDismissListener { markDialogShowing(this, false) }
        dialog.showIfActivityAlive(this)
    }

    open fun onDialogEvent(dialogEvent: DialogEvent) {
        // A new dialog is built per event; this local shadows the okCancelDialog property, which
        // stays untouched.
        val okCancelDialog = OkCancelDialog(this@BaseActivity)
        dialogList.add(okCancelDialog)
        // An empty title is still set explicitly as "", so the dialog does not keep a default
        // title.
        if (dialogEvent.getTitle().isEmpty()) {
            okCancelDialog.setTitle("")
        } else {
            okCancelDialog.setTitle(dialogEvent.getTitle())
        }
        if (!TextUtils.isEmpty(dialogEvent.getContent())) {
            okCancelDialog.setContent(dialogEvent.getContent())
        }
        if (!TextUtils.isEmpty(dialogEvent.getLeftButtonText())) {
            okCancelDialog.setLeftBtnText(dialogEvent.getLeftButtonText())
        }
        // A type of -1 leaves the right button's default colour.
        if (dialogEvent.getDialogType() != -1) {
            okCancelDialog.setRightBtnColor(dialogEvent.getDialogType())
        }
        if (!TextUtils.isEmpty(dialogEvent.getRightButtonText())) {
            okCancelDialog.setRightBtnText(dialogEvent.getRightButtonText())
        }
        // The event's cancelable flag controls only dismissal by touching outside the dialog.
        okCancelDialog.setCanceledOnTouchOutside(dialogEvent.isCancelable())
        if (dialogEvent.getCallback() != null) {
            okCancelDialog.setCallback(dialogEvent.getCallback()!!)
        }
        okCancelDialog.showIfActivityAlive(this@BaseActivity)
    }

    open fun onPermissionEvent(
        permissionEvent: PermissionEvent,
    ) {
        // With null permissions nothing is requested and the callback is not invoked here.
        if (permissionEvent.getPermissions() != null) {
            permissionModel.requestPermissions(
                this,
                permissionEvent.getPermissionCallback(),
                permissionEvent.getPermissions()!!
            )
        }
    }

    open fun onAppEventBus(appEventBus: ToastEvent) {
        // A nonzero getDuration() value goes to showToastRes; zero falls back to showing
        // getMessage() as an error message.
        if (appEventBus.getDuration() != 0) {
            HdToastManager.showToastRes(appEventBus.getDuration())
        } else {
            HdToastManager.showErrorMessage(appEventBus.getMessage())
        }
    }

    open fun onStartActivityEvent(event: StartActivityEvent) {
        // A given intent is started as it is, unless a result is asked for. Only this branch
        // catches ActivityNotFoundException.
        val intent = event.getIntent()
        if (intent != null && !event.isForResult()) {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no activity can handle the intent; ignore it
            }
        } else if (event.isForResult()) {
            if (intent != null) {
                // Results of this call come back through onActivityResult and the ViewEmitter, not
                // through resultCallback.
                startActivityForResult(intent, event.getRequestCode())
            } else {
                // Without an intent, an explicit intent is built from the event's activity class.
                // requestCode is passed through unchanged.
                startActivityForResult(Intent(this, event.getActivityClass()), event.getRequestCode())
            }
        } else {
            startActivity(Intent(this, event.getActivityClass()))
        }
    }

    /**
     * 监听用户信息变化
     */
    protected fun subscribeUserInfoChange(callback: (UserinfoBean) -> Unit) {
        // Work is subscribed on the io scheduler and the callback runs on the main thread. The
        // disposable is kept so onDestroy or clearDisposables ends the subscription.
        var subscribe = transientDataProvider.observeUseCaseOnce(UserInfoChangingUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userInfoChangeUI ->
                Logger.logWtf("BaseActivity", "subscribeUserInfoChange $localClassName")
                // An update whose userInfoBean is null is skipped without calling the callback.
                userInfoChangeUI.userInfoBean?.let(callback)
            }
        addDisposable(subscribe)
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun isActive(): Boolean = isResumed2

    open fun onFinishActivityEvent(finishActivityEvent: FinishActivityEvent) {
        finish()
    }

    /**
     * Clear all registered disposables
     */
    fun clearDisposables() {
        // clear() disposes every held subscription but leaves the container usable, so later
        // addDisposable calls still work.
        disposables.clear()
    }

    /**
     * Bind the view emitter to the lifecycle
     */
    protected fun attachEventDispatcher(): ViewEmitter {
        // Each call binds the same emitter to this activity's lifecycle again and returns that
        // single shared instance.
        viewDispatcher.bindLifecycle(lifecycle)
        return viewDispatcher
    }

    /**
     * launch an activity for a result
     * @param target target intent to launch
     * @param consumer the result consumer
     */
    protected fun launchActivityForResult(
        target: Intent,
        consumer: (ActivityResult) -> Unit
    ) {
        resultCallback = consumer
        // Launching before onCreate has run fails, because the launcher is not yet assigned.
        activityResultLauncher.launch(target)
    }

    private fun setupDisposables() {
        disposables.clear()
        // The CompositeDisposable from createDisposables is added as one member, so clearing the
        // outer container also disposes everything a subclass put in it.
        disposables.addAll(createDisposables())
    }

    /**
     * set the result string
     * @param resultCode the result code
     * @param value the value string
     */
    fun setResultString(resultCode: Int, value: String) {
        val result = Intent()
        // Receivers must read the string under the extra key "key.result".
        result.putExtra("key.result", value)
        setResult(resultCode, result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result that reaches this method is also forwarded, with its codes and data
        // wrapped, to ViewEmitter listeners after the framework handling.
        viewDispatcher.dispatch(
            ViewEmitter.ViewCallback.ON_ACTIVITY_RESULT,
            ActivityResult2(requestCode, resultCode, data)
        )
    }

    override fun onBackPressed() {
        // Listeners are notified first; the default back handling then runs only if the emitter
        // reports that no listener intercepted it.
        viewDispatcher.dispatch(
            ViewEmitter.ViewCallback.ON_BACK_PRESS,
            null
        )
        if (!viewDispatcher.interceptBackPress(ViewEmitter.ViewCallback.ON_BACK_PRESS)) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityResultLauncher()
        // An unfinished-init marker is posted only when the subclass allows data init and the app
        // context is not yet initialized.
        if (shouldInitData() && !AppContext.isInitialized()) {
            transientDataProvider.putUseCase(
                AppInitDoneUseCase(
                    false
                )
            )
        }
        // Registering this activity as observer of its own lifecycle lets lifecycle-aware
        // collaborators see it as a LifecycleObserver.
        lifecycle.addObserver(this)
        // Must run before subclasses call addDisposable in their own onCreate, because it clears
        // the container first.
        setupDisposables()
        if (immersiveEnabled) {
            ImmersiveHelper.applyImmersive(window)
        }
        // Reset on every screen creation, whichever subclass is created.
        AppPreferences.getInstance().setPendingFlag(false)
    }

    override fun onDestroy() {
        // Subscriptions are disposed and dialogs dismissed before super.onDestroy, while the
        // window they belong to is still valid.
        disposables.clear()
        progressLoading.dismiss()
        progressDialog.dismissSafely()
        // Only showing dialogs are dismissed; the list is then emptied so the activity holds no
        // references to them.
        dialogList.forEach { if (it.isShowing) it.dismiss() }
        dialogList.clear()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
       when (keyCode) {
           // Volume keys adjust the music stream with the system volume UI and return true, so
           // super.onKeyDown never sees them.
           KeyEvent.KEYCODE_VOLUME_UP -> {
               audioManager.adjustStreamVolume(
                   AudioManager.STREAM_MUSIC,
                   AudioManager.ADJUST_RAISE,
                   AudioManager.FLAG_SHOW_UI
               )
               return true // 不再处理此按键，避免系统重复处理
           }
           KeyEvent.KEYCODE_VOLUME_DOWN -> {
               audioManager.adjustStreamVolume(
                   AudioManager.STREAM_MUSIC,
                   AudioManager.ADJUST_LOWER,
                   AudioManager.FLAG_SHOW_UI
               )
               return true // 不再处理此按键，避免系统重复处理
           }
           else -> {
               val result = KeyDownResult(keyCode, event)
               // Other keys are reported to ViewEmitter listeners, but their handling does not
               // change the return value, which comes from super.onKeyDown.
               viewDispatcher.dispatch(
                   ViewEmitter.ViewCallback.ON_KEY_DOWN,
                   result
               )
           }
       }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        super.onPause()
        isResumed2 = false
    }

    override fun onResume() {
        super.onResume()
        isResumed2 = true
    }

    fun <T> observeLiveData(
        livedata: LiveData<T>,
        call: (T) -> Unit
    ) {
        // Uses this activity as lifecycle owner, so call runs only while the screen is started and
        // stops after destroy.
        livedata.observe(this) {
            call(it)
        }
    }

}
