/*
 * Gates actions behind Android runtime permissions. A caller stores granted and denied callbacks:
 * if the permissions are already held, the granted path runs at once. Otherwise a PermissionDialog
 * is shown, and its confirm button hands the request to PermissionRequester with this object as
 * the PermissionRequestCallback; requestResult later re-checks the permissions and runs one of the
 * stored callbacks. On every granted path, app directories are created when storage access exists,
 * and permission state is reported once per instance. Callbacks, the dialog and pageMode are
 * instance state, so a new request replaces the callbacks of any earlier one still pending.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.Manifest
import android.app.Activity
import android.content.res.Resources
import android.os.SystemClock
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.permission.PermissionRequestCallback
import com.pelmezo.recording2text.media.permission.PermissionRequester
import com.pelmezo.recording2text.media.permission.PermissionUtil
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.dialog.PermissionDialog
import com.solnero.sensors.bean.HdTaskResult

class PermissionCheckModel : PermissionRequestCallback {
    /**
     * Set by every request method and read when the result arrives, so only the latest request's
     * callback survives.
     */
    private var grantedCallback: (() -> Unit)? = null
    /**
     * requestPermissions and requestStoragePermissions reset this to null, so only callers of
     * requestPermissionsWithCallbacks get a denial callback.
     */
    private var deniedCallback: (() -> Unit)? = null
    /**
     * Created on the first dialog request with that call's Activity and reused for all later
     * requests.
     */
    private var dialog: PermissionDialog? = null
    private val resources: Resources = AppContext.getContext().resources
    /**
     * Forwarded to the dialog through setMode each time it is shown, so set it before requesting.
     */
    var pageMode: PageMode = PageMode.Default

    /**
     * 权限埋点开关，避免重复上报神策埋点。
     */
    private var tasksTracked = false

    companion object {
        val storagePermissions: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        /**
         * Audio requests also include both storage permissions, so a granted audio request also
         * passes the storage check in ensureStorageAccess.
         */
        val audioPermissions: Array<String> = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 拥有存储权限时创建应用目录。
     */
    private fun ensureStorageAccess(activity: Activity) {
        // Checked again rather than assumed, because the granted path may come from a request
        // without storage, such as one containing only RECORD_AUDIO.
        if (PermissionUtil.hasPermissions(activity, storagePermissions)) {
            StoragePaths.createAppDirs(activity)
        }
    }

    /**
     * 跟踪权限任务，避免重复跟踪。
     */
    private fun trackPermissionTasks() {
        // The flag is set before reporting, so later grants on this instance are never reported.
        if (!tasksTracked) {
            tasksTracked = true
            val context = AppContext.getContext()
            // Reports the current state of WRITE_EXTERNAL_STORAGE and RECORD_AUDIO, whatever
            // permissions the request asked for.
            if (PermissionUtil.hasPermissions(
                    context,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            ) {
                context.trackTask(R.string.permission_storage, HdTaskResult.Success)
            } else {
                context.trackTask(R.string.permission_storage, HdTaskResult.Fail)
            }
            if (PermissionUtil.hasPermissions(
                    context,
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                )
            ) {
                context.trackTask(R.string.permission_microphone, HdTaskResult.Success)
            } else {
                context.trackTask(R.string.permission_microphone, HdTaskResult.Fail)
            }
        }
    }


    /**
     * 使用回调处理权限请求。
     *
     * @param activity 请求权限的Activity对象。
     * @param granted 权限被授予时的回调。
     * @param denied 权限被拒绝时的回调。
     * @param permissions 需要请求的权限数组。
     */
    fun requestPermissionsWithCallbacks(
        activity: Activity,
        granted: (() -> Unit)?,
        denied: (() -> Unit)?,
        permissions: Array<String>
    ) {
        // 通过设置 grantedCallback 和 deniedCallback 接口处理权限结果
        grantedCallback = granted
        // Both callbacks are replaced before the checks below, so an empty list, which throws, or
        // a dead Activity, which returns silently, still discards the previous request's
        // callbacks.
        deniedCallback = denied

        // 检查 permissions（权限列表）是否为空
        // 如果为空，则抛出异常，提示需要配置权限
        if (permissions.isEmpty()) throw Exception("权限列表不能为空，未配置权限")

        // 检查Activity是否有效
        if (!isActivityAlive(activity)) return

        // 检查是否已经拥有必要权限
        if (PermissionUtil.hasNecessaryPermissions(permissions)) {
            // 拥有存储权限时创建应用目录
            ensureStorageAccess(activity)
            // 跟踪权限任务
            trackPermissionTasks()
            // 执行授权成功后的回调
            grantedCallback?.invoke()
        } else {
            // 显示权限请求对话框
            showPermissionDialog(
                activity,
                permissions
            )
        }
    }


    /**
     * 请求存储权限。
     *
     * @param activity 请求权限的Activity对象。
     * @param callback 权限请求结果的回调。
     */
    fun requestStoragePermissions(activity: Activity, callback: (() -> Unit)?) {
        // requestPermissions assigns the same callback again and clears the denied callback, so
        // storage requests have no denial path.
        grantedCallback = callback
        requestPermissions(activity, callback, storagePermissions)
    }

    /**
     * 请求权限。
     *
     * @param activity 触发请求的活动上下文。
     * @param callback 权限请求成功后的回调函数。
     * @param permissions 需要请求的权限数组。
     */
    fun requestPermissions(
        activity: Activity,
        callback: (() -> Unit)?,
        permissions: Array<String>
    ) {
        // 设置权限授权后的回调
        grantedCallback = callback
        // 不设置拒绝回调，转交 requestPermissionsWithCallbacks 处理
        requestPermissionsWithCallbacks(activity, callback, null, permissions)
    }

    /**
     * 显示权限请求对话框。
     *
     * @param activity 请求权限的Activity对象。
     * @param permissions 需要请求的权限。
     */
    private fun showPermissionDialog(
        activity: Activity,
        permissions: Array<String>
    ) {
        // 检查Activity是否有效
        if (!isActivityAlive(activity)) return
        // Hides any dialog still showing from an earlier request before it is reconfigured; on the
        // first call the field is still null here.
        dialog.dismissSafely()
        if (dialog == null) {
            dialog = PermissionDialog(activity)
        }
        dialog?.apply {
            setPermissions(permissions)
            setDetailsHidden(false)
            setMode(pageMode)
            // The message is the same storage-and-microphone text whatever permissions are passed.
            setMessage(resources.getString(R.string.permission_storage_and_microphone))
            // A new listener is set on each show; it captures this call's activity and permissions
            // and replaces the earlier listener.
            setListener(object : PermissionDialog.OnPermissionDialogListener {
                // The current elapsedRealtime is passed as startTime and comes back in
                // requestResult for the timing check there.
                override fun onConfirm() {
                    // 请求权限

                    PermissionRequester.getInstance()
                        .requestPermissionsWithCallback(
                            activity,
                            this@PermissionCheckModel,
                            SystemClock.elapsedRealtime(),
                            *permissions,
                        )
                }

                // Cancel runs only the denied callback; the granted callback stays stored until
                // the next request replaces it.
                override fun onCancel() {
                    // 执行取消授权的回调
                    deniedCallback?.invoke()
                }
            })
        }
        dialog?.show()
    }

    /**
     * 请求权限结果回调
     * @param activity Activity
     * @param startTime Long
     * @param permissions Array<out String>
     */
    override fun requestResult(activity: Activity, startTime: Long, vararg permissions: String) {
        // A dead Activity drops the result without running either callback.
        if (!isActivityAlive(activity)) return
        // 检查权限请求结果
        PermissionUtil.requestNecessaryPermissions(activity, { requestCode, finished, neverRemind ->
            if (finished) {
                // 当权限被授予时，准备存储目录
                ensureStorageAccess(activity)
                // 并跟踪相关权限任务
                trackPermissionTasks()
                // 执行授权成功后的回调
                grantedCallback?.invoke()
            } else {
                // 当权限被拒绝时，执行拒绝回调
                deniedCallback?.invoke()
                // 计算从发起请求到收到结果的时间差
                val distanceTime = SystemClock.elapsedRealtime() - startTime
                // Logs the elapsed time and the never-remind flag on every denial, before the
                // settings decision.
                Logger.logWtf(
                    "PermissionCheckModel",
                    "distanceTime $distanceTime neverShowAgain:$neverRemind"
                )
                // 如果用户选择不再提醒，并且时间差小于500毫秒，则打开应用设置
                val neverShowAgainRequest: Boolean = neverRemind && distanceTime < 500
                // Example: a request at 10000 ms with the result at 10300 ms gives 300, so with
                // neverRemind true the app settings open; a result at 10800 ms gives 800, and only
                // the denied callback runs.
                if (neverShowAgainRequest) {
                    PermissionUtil.openAppSettings(activity)
                }
            }
        }, *permissions)
    }
}
