/*
 * Keeps a progress-dialog state stream and a fixed request-code check for Google sign-in, while
 * both sign-in entry points fail: loginGoogle throws and onGoogleLoginResult returns an error
 * Observable. Callers post ProgressDialogBean values to progressDialog. observeProgress binds a
 * ProgressDialogObserver to one activity's lifecycle, so each posted bean shows or dismisses that
 * activity's progress view.
 */
package com.pelmezo.recording2text.function.google

import io.reactivex.Observable
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.data.ui.ProgressDialogBean
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.base.progress.content.ContentProgressObserver
import com.pelmezo.recording2text.error2.AppException
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.isActivityAlive

/**
 * Google登录业务实现
 */
class GoogleLoginViewModel : BaseViewModel() {

    /**
     * Posted beans drive the progress view only after observeProgress has registered an observer
     * for an activity.
     */
    val progressDialog = MutableLiveData<ProgressDialogBean>()

    companion object {
        // True only for the single request code 10010; every other code returns false.
        fun isGoogleRequestCode(requestCode: Int): Boolean {
            return 10010 == requestCode
        }
    }

    /**
     * 非Google渠道，Google登录为error
     */
    fun onGoogleLoginResult(
        requestCode: Int,
        intent: Intent?
    ): Observable<LoginResultBean> {
        return Observable.error(AppException())
    }

    fun loginGoogle(activity: Activity) {
        throw Exception("非Google渠道，调用Google登录")
    }

    fun observeProgress(fragmentActivity: FragmentActivity) {
        // The activity is both the lifecycle owner and the target for showing progress, so
        // observation ends with that activity's lifecycle.
        progressDialog.observe(fragmentActivity, ProgressDialogObserver(fragmentActivity))
    }

    class ProgressDialogObserver(private val activity: FragmentActivity) :
        ContentProgressObserver<ProgressDialogBean>() {
        override fun onDataChanged(bean: ProgressDialogBean?) {
            // A null bean is ignored, and an activity that is no longer alive gets neither a show
            // nor a dismiss.
            bean ?: return
            Logger.logWtf(
                "GoogleLoginViewModel",
                "handleGoogleLoginProgressDialog ${bean.show}"
            )
            if (isActivityAlive(activity)) {
                if (bean.show) {
                    showProgress(activity, bean.msg)
                } else {
                    dismissProgress()
                }
            }
        }
    }
}
