/*
 * Hosts the purchase screen: a banner of four images, a close button, and progress and toast
 * feedback driven by two view models. onCreate builds the binding and the pay view model through
 * PayViewModelFactory before it calls initData, initView and initRequest, so the lateinit fields
 * are set before any observer or view setup reads them. Google sign-in goes through
 * GoogleLoginViewModel, whose result arrives in onActivityResult and ends in a success toast or an
 * error toast. A user-info stream from UseCaseDispatcher closes the screen once UserManager
 * reports VIP status, and each Rx subscription is passed to addDisposable.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.base.progress.content.ContentProgressObserver
import com.pelmezo.recording2text.error2.AppException
import com.pelmezo.recording2text.data.ui.ProgressDialogBean
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.databinding.ActivityGooglePayBinding
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.function.google.GoogleLoginViewModel
import com.pelmezo.recording2text.function.image.glide.BannerImageLoader
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.util.Logger.logWtf
import com.pelmezo.recording2text.util.string.StringUtils
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.banner.PayBanner
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@AndroidEntryPoint
class GooglePayActivity : Hilt_GooglePayActivity(), PayCallback {

    /**
     * Assigned in onCreate before initData and initView run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityGooglePayBinding
    /**
     * Created lazily by the viewModels delegate; it runs Google sign-in and holds its own
     * progressDialog state.
     */
    private val viewModel: GoogleLoginViewModel by viewModels()
    /**
     * Built by hand through PayViewModelFactory because it needs the application and this activity
     * as its PayCallback.
     */
    private lateinit var googlePayViewModel: GooglePayViewModel
    /**
     * Holds the latest sign-in result subscription, which is also registered through
     * addDisposable.
     */
    private var subscription: Disposable? = null

    override fun initData() {
        super.initData()
        // Each toast text from the pay view model is shown in the error style.
        googlePayViewModel.toastMessage.observe(this) { message -> showToast(message) }
        // Only a true value starts Google sign-in; false is ignored.
        googlePayViewModel.loginSuccess.observe(this) { handleLoginState(this, it) }
        subscribeGoogleLoginProgress()
        observeViewModelProgress()
        subscribeUserInfo()
    }

    override fun initView() {
        super.initView()
        setupBanner(binding.payBanner)
        binding.closeIcon.setOnClickListener { onBackClick(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the view model is set on it and before initView reads
        // payBanner.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_pay)
        val factory = PayViewModelFactory(application, this)
        googlePayViewModel = ViewModelProvider(this, factory).get(GooglePayViewModel::class.java)
        // The view model receives the activity's event dispatcher before initData attaches any
        // observer.
        googlePayViewModel.bindViewCallbackEmitter(attachEventDispatcher())
        binding.setViewModel(googlePayViewModel)
        initData()
        initView()
        initRequest()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is checked for sign-in only when ChannelChecker.isDisabled() returns true;
        // otherwise only the superclass sees it.
        if (ChannelChecker.isDisabled()) {
            handleActivityResult(requestCode, data)
        }
    }

    private fun handleActivityResult(requestCode: Int, data: Intent?): Boolean {
        // Request codes that GoogleLoginViewModel does not recognize return false and are left
        // alone.
        if (!GoogleLoginViewModel.isGoogleRequestCode(requestCode)) {
            return false
        }
        // The sign-in result is processed on the io scheduler and delivered on the main thread,
        // because both callbacks set LiveData with setValue and show toasts.
        subscription = viewModel.onGoogleLoginResult(requestCode, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logInResultBean ->
                onLoginSuccess(this, logInResultBean)
            }, { throwable ->
                handleError(this, throwable)
            })
        subscription?.let { addDisposable(it) }
        return true
    }

    /**
     * A banner tap only logs the tapped position.
     */
    private fun onBannerClick(position: Int) {
        logWtf("GooglePayActivity", "OnBannerClick $position")
    }

    private fun setupBanner(banner: PayBanner) {
        val dataList = mutableListOf<Any>()
        // The banner shows these four drawables in this order, and the indicator count below is
        // taken from the list size, so it follows any change here.
        val images = mutableListOf<Int>().apply {
            add(R.drawable.banner_01)
            add(R.drawable.banner_02)
            add(R.drawable.banner_03)
            add(R.drawable.banner_04)
        }
        banner.setImages(images)
        banner.setOnBannerListener { position ->
            onBannerClick(position)
        }
        banner.setImageLoader(BannerImageLoader())
        banner.start()
        banner.setIndicatorCount(images.size)
        banner.setIndicatorPaddingBottom(29)
    }

    private fun showToast(message: String) {
        // Every toast from the pay view model goes through the error-message style.
        HdToastManager.showErrorMessage(message)
    }

    private fun handleLoginState(activity: GooglePayActivity, success: Boolean) {
        // The activity argument is always this activity, so activity.viewModel is the same
        // GoogleLoginViewModel as the field.
        if (success) {
            activity.viewModel.loginGoogle(activity)
        }
    }

    @SensorsDataInstrumented
    private fun onBackClick(
        activity: GooglePayActivity,
        view: View,
    ) {
        // The back press runs first, and then the click is recorded for SensorsData analytics.
        activity.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun observeViewModelProgress() {
        googlePayViewModel.progress.observe(
            this,
            object : ContentProgressObserver<ProgressDialogBean>() {
                public override fun onDataChanged(progress: ProgressDialogBean?) {
                    // Null values are skipped, and updates are dropped when isActivityAlive
                    // returns false, so no progress dialog is shown on a finishing window.
                    progress ?: return
                    if (!isActivityAlive(this@GooglePayActivity)) {
                        return
                    }
                    if (progress.show) {
                        showProgress(
                            this@GooglePayActivity,
                            progress.msg,
                        )
                    } else {
                        dismissProgress()
                    }
                }
            },
        )
    }

    private fun subscribeUserInfo() {
        // Listens for UserInfoBeanUseCase events published through UseCaseDispatcher and handles
        // each one on the main thread.
        val subscribe = UseCaseDispatcher.getInstance().observeUseCase(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { beanUseCase ->
                onUserInfoUpdated(this, beanUseCase)
            }
        addDisposable(subscribe)
    }

    private fun onUserInfoUpdated(
        activity: GooglePayActivity,
        beanUseCase: UserInfoBeanUseCase,
    ) {
        logWtf("GooglePayActivity", "subscribeUserInfoBean ${beanUseCase.source}")
        // The VIP check reads UserManager, not the event, so any user-info update that finds the
        // user is a VIP shows the purchase toast and leaves the screen.
        if (UserManager.getInstance()
                .isVip()
        ) {
            HdToastManager.showToastRes(R.string.buy_ok)
            activity.onBackPressed()
        }
    }

    // 成功
    private fun onLoginSuccess(
        activity: GooglePayActivity,
        logInResultBean: LoginResultBean?,
    ) {
        // 关闭googlePay的登录加载动画
        activity.viewModel.progressDialog.setValue(ProgressDialogBean("", false))
        HdToastManager.showToastRes(R.string.tips_login_success)
    }

    /**
     * 订阅GooglePlay登录的事件
     */
    private fun subscribeGoogleLoginProgress() {
        // Mirrors observeViewModelProgress for the sign-in view model, so both sources drive the
        // same showProgress and dismissProgress calls, and whichever posts last decides what is
        // visible.
        viewModel.progressDialog.observe(
            this,
            object : ContentProgressObserver<ProgressDialogBean>() {
                override fun onDataChanged(data: ProgressDialogBean?) {
                    data ?: return
                    if (!isActivityAlive(this@GooglePayActivity)) {
                        return
                    }
                    if (data.show) {
                        showProgress(
                            this@GooglePayActivity,
                            data.msg,
                        )
                    } else {
                        dismissProgress()
                    }
                }
            },
        )
    }

    // 失败
    private fun handleError(
        activity: GooglePayActivity,
        throwable: Throwable,
    ) {
        // 关闭googlePay的登录加载动画
        activity.viewModel.progressDialog.setValue(ProgressDialogBean("", false))
        // An AppException gets a fixed failure text; any other throwable is mapped by
        // ApiExceptionMapper, and its message is put into the detailed failure string and also
        // logged.
        if (throwable is AppException) {
            HdToastManager.showToastRes(R.string.login_failed_google)
        } else {
            val exception = ApiExceptionMapper.toApiException(throwable)
            val detailedErrorMessage =
                StringUtils.formatWithResource(R.string.login_failed_google_detail, exception.message)
            HdToastManager.showErrorMessage(detailedErrorMessage)
            logWtf("GooglePayActivity", "${exception.message}")
        }
    }
}
