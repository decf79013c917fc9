/*
 * Base class for the app's fragments. It runs optional subclass hooks at fixed lifecycle points:
 * onCreateInit, then onViewCreatedInit and initRequest, then onActivityCreatedInit. It applies
 * ScreenAdapter at view and activity creation and reports lifecycle changes to
 * FragmentTrackHelper. EventBus delivers CodedEvent messages to onMessageReceived, but only after
 * a subclass calls registerEventBus2. The dialog, toast and start-activity handlers share one
 * lazily built OkCancelDialog. Disposables collect in one CompositeDisposable that is cleared in
 * onDestroy, and hidden or unhidden changes go through viewEmitter to its observers.
 */
package com.pelmezo.recording2text.module.base.fragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.common.screen.ScreenAdapter
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent
import com.pelmezo.recording2text.provider.eventbus.events.DialogDismissEvent
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.provider.eventbus.events.StartActivityEvent
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewEmitter
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), LifecycleObserver {

    /**
     * Set to the host activity in onCreate and null before that; the private setter lets
     * subclasses read it but not change it.
     */
    protected var activityContext: Context? = null
        private set

    protected val appContext = AppContext.context

    /**
     * Built on first use with requireActivity(), which throws if the fragment is not attached. The
     * same instance is then reused, so content, button texts and callback left over from an
     * earlier DialogEvent stay in place whenever a later event leaves them empty.
     */
    private val confirmDialog: OkCancelDialog by lazy {
        OkCancelDialog(requireActivity())
    }

    private val viewEmitter = ViewEmitter()

    /**
     * Each read binds the emitter to this fragment's lifecycle and then returns it. It is the same
     * instance that onHiddenChanged dispatches to.
     */
    protected val lifecycleEmitter: ViewEmitter
        get() {
            viewEmitter.bindLifecycle(lifecycle)
            return viewEmitter
        }

    protected val permissionCheckModel: PermissionCheckModel by lazy {
        PermissionCheckModel()
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * False when no activity is attached; otherwise isActivityAlive decides.
     */
    protected val isActivityValid: Boolean
        get() = if (activity == null) false else isActivityAlive(activity)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenAdapter.adaptActivityTo360Dp(activity)
        onActivityCreatedInit()
    }

    protected open fun onActivityCreatedInit() {}

    protected open fun onCreateInit() {}

    protected open fun onViewCreatedInit() {}

    /** The fragment's first requests, once its view is set up. */
    protected open fun initRequest() {}

    /**
     * Order matters: the observer is registered, activityContext is captured and the disposable
     * container is set up before onCreateInit, so the hook can already use activityContext and
     * addDisposable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
        activityContext = activity
        resetDisposables()
        onCreateInit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView runs before onActivityCreated, so this call is the adaptation in effect
        // while the layout is inflated.
        ScreenAdapter.adaptActivityTo360Dp(activity)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * clear() disposes everything added but keeps the container usable.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Empties the root container and nests a fresh child container from createDisposableContainer
     * inside it, so disposing the root also disposes the child.
     */
    private fun resetDisposables() {
        compositeDisposable.clear()
        compositeDisposable.add(createDisposableContainer())
    }

    protected open fun createDisposableContainer(): CompositeDisposable {
        return CompositeDisposable()
    }

    /**
     * Delivered on the main thread. Nothing here registers the fragment, so this runs only after
     * registerEventBus2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CodedEvent<*>) {
        onMessageReceived(event)
    }

    protected open fun onMessageReceived(event: CodedEvent<*>) {}

    protected fun postEvent(event: CodedEvent<*>) {
        EventBus.getDefault().post(event)
    }

    /**
     * Guarded by isRegistered so repeated calls register only once. unregisterEventBus2 uses the
     * opposite check.
     */
    protected fun registerEventBus2() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Does nothing when the fragment is not registered, so it may be called without a matching
     * registerEventBus2.
     */
    protected fun unregisterEventBus2() {
        if (EventBus
                .getDefault().isRegistered(this)
        ) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Reading confirmDialog creates the dialog if no DialogEvent has built it yet.
     */
    open fun onDialogDismissed(dialogDismissEvent: DialogDismissEvent) {
        dismissSafely(confirmDialog)
    }

    /**
     * The title is reset to empty when the event has none, so an old title never carries over. A
     * dialog type of -1 leaves the right button color unchanged, and cancel-on-touch-outside is
     * set on every event.
     */
    open fun onDialogEvent(event: DialogEvent) {
        val dialog = confirmDialog
        if (TextUtils.isEmpty(event.getTitle())) {
            dialog.setTitle("")
        } else {
            dialog.setTitle(event.getTitle())
        }
        if (!TextUtils.isEmpty(event.getContent())) {
            dialog.setContent(event.getContent())
        }
        if (!TextUtils.isEmpty(event.getLeftButtonText())) {
            dialog.setLeftBtnText(event.getLeftButtonText())
        }
        if (!TextUtils.isEmpty(event.getRightButtonText())) {
            dialog.setRightBtnText(event.getRightButtonText())
        }
        if (event.getDialogType() != -1) {
            dialog.setRightBtnColor(event.getDialogType())
        }
        dialog.setCanceledOnTouchOutside(event.isCancelable())
        val callback = event.getCallback()
        if (callback != null) {
            dialog.setCallback(callback)
        }
        showSafely(dialog)
    }

    /**
     * A non-zero duration is passed to showToastRes as a resource id. For example, duration 0
     * falls through to showErrorMessage(event.getMessage()).
     */
    open fun onAppEvent(event: ToastEvent) {
        if (event.getDuration() != 0) {
            HdToastManager.showToastRes(event.getDuration())
        } else {
            HdToastManager.showErrorMessage(event.getMessage())
        }
    }

    /**
     * With an intent and no result wanted, the intent is started and ActivityNotFoundException is
     * ignored. When a result is wanted, the given intent is used, or one is built from
     * getActivityClass(), with getRequestCode(). With neither, an intent is built from the
     * activity class, and that start is not wrapped in a try.
     */
    open fun onStartActivityEvent(event: StartActivityEvent) {
        val given = event.getIntent()
        if (given != null && !event.isForResult()) {
            try {
                startActivity(given)
            } catch (ignored: ActivityNotFoundException) {
            }
        } else if (event.isForResult()) {
            if (given != null) {
                startActivityForResult(given, event.getRequestCode())
            } else {
                val rIntent = Intent(
                    context,
                    event.getActivityClass()
                )
                startActivityForResult(rIntent, event.getRequestCode())
            }
        } else {
            val intent = Intent(context, event.getActivityClass())
            startActivity(intent)
        }
    }

    /**
     * Added to the root container, so it is disposed in onDestroy.
     */
    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /***********************************************************************************************
     * 返回Fragment对应的Activity是否处于有效状态
     **********************************************************************************************/
    protected val isActivityActive: Boolean
        get() = if (activity == null) false else if (activity is BaseActivity) (activity as BaseActivity).isActive() else isActivityAlive(
            activity
        )

    /**
     * Read once, at construction, from the application context; resources2 returns this same
     * object.
     */
    private val resources: Resources = appContext.resources
    protected val resources2: Resources
        get() = resources

    /**
     * Observers of viewEmitter are notified before super and before analytics tracking.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            viewEmitter.dispatch(ViewEmitter.ViewCallback.ON_HIDDEN, null)
        } else {
            viewEmitter.dispatch(
                ViewEmitter.ViewCallback.ON_UNHIDDEN,
                null
            )
        }
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreatedInit always runs before initRequest, so requests can rely on views being
        // set up.
        super.onViewCreated(view, savedInstanceState)
        onViewCreatedInit()
        initRequest()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
