/*
 * Shows the user's bound mobile number on an account-security screen and lets a user without one
 * start a one-key bind flow. onCreate inflates the layout, then initData subscribes to user-info
 * and bind-result events before initView fills the titles and the bind row. A user-info event
 * redraws the bind row, and a SUCCESS bind result triggers checkVipInfo. checkVipInfo also runs
 * 300 ms after every resume through the handler. onDestroy removes pending handler posts and calls
 * mLoginModel.disposeAll.
 */
package com.pelmezo.recording2text.module.other.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.databinding.ItemRecordBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.network.request.VipInfoRequest
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class AccountSecurityActivity : Hilt_AccountSecurityActivity() {

    @Inject
    lateinit var vipInfoRequest: VipInfoRequest

    @Inject
    lateinit var mLoginModel: LoginModel

    private lateinit var mBinding: ItemRecordBinding

    private val tag = "AccountSecurityActivity"

    /**
     * Built with the no-argument constructor on the main thread where the activity is created, so
     * the delayed VIP check posted in onResume runs on the main thread.
     */
    private val handler = Handler()

    private fun initClickListener() {
        mBinding.controls.backButton.setOnClickListener {
            onBackClick(it)
        }
        mBinding.contentLayout.setOnClickListener {
            startOneKeyBind(it)
        }
    }

    /**
     * Always records the click. It queues a OneKeyOperateUseCase in bind mode only when the stored
     * mobile is null or empty, and a null userInfo counts as unbound. If a number is already
     * bound, the click does nothing more.
     */
    private fun startOneKeyBind(it: View) {
        trackHdEventButtonClick(this, R.string.t_hd_page_vip_payment, R.string.t_hd_button_click_vip_login, R.string.t_hd_button_click_bind_mobile)
        if (UserManager.getInstance().userInfo?.bindmobile.isNullOrEmpty()) {
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(OneKeyMode.OneKeyBind, AccountSecurityActivity::class.java.simpleName),
            )
        }
    }

    private fun onBackClick(it: View) {
        finish()
    }

    private fun subscribeEvents() {
        // Results are moved to the main thread before refreshBindMobile runs, because it changes
        // views.
        val subscribeUserInfoBean = transientDataProvider.observeUseCaseOnce(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Logger.logWtf(tag, "subscribeUserInfoBean ${it.source}")
                refreshBindMobile()
            }
        // Both subscriptions are handed to addDisposable rather than kept in fields.
        addDisposable(subscribeUserInfoBean)

        // No scheduler is set, so this runs on whatever thread bindResultSubject emits from. Every
        // result other than SUCCESS is ignored.
        val subscribeBindMobile = mLoginModel.bindResultSubject.subscribe {
            if (it == EnResultType.SUCCESS) {
                checkVipInfo()
            }
        }
        addDisposable(subscribeBindMobile)

        // Called after this activity's own subscription to bindResultSubject is in place.
        mLoginModel.subscribeOnActivityCreate()
    }

    /**
     * Treats a null userInfo and an empty bindmobile alike. For example, bindmobile "" shows the
     * bind prompt in the accent colour, while a non-empty number is shown as grey text.
     */
    private fun refreshBindMobile() {
        if (!UserManager.getInstance().userInfo?.bindmobile.isNullOrEmpty()) {
            Logger.logWtf(tag, "refreshBindMobile isBindMobile ")
            mBinding.titleText.text = UserManager.getInstance().userInfo?.bindmobile
            mBinding.titleText.setTextColor(Color.parseColor("#666666"))
        } else {
            Logger.logWtf(tag, "refreshBindMobile false ")
            mBinding.titleText.setText(R.string.t_page_hd_my_my_bind_mobile)
            mBinding.titleText.setTextColor(ContextCompat.getColor(this, com.mobile.auth.R.color.colorAccent))
        }
    }

    override fun initData() {
        subscribeEvents()
    }

    override fun initView() {
        mBinding.controls.titleText.setText(R.string.t_title_index_my_user_security_page)
        refreshBindMobile()
    }

    /**
     * While getReady returns true, this does nothing, so repeated resumes or bind successes don't
     * refresh again.
     */
    fun checkVipInfo() {
        if (!vipInfoRequest.getReady()) {
            vipInfoRequest.refreshVipInfo("账户与安全")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code and result is passed on to mLoginModel unfiltered, after the base
        // class handles it.
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ItemRecordBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initData()
        initView()
        initClickListener()
    }

    override fun onDestroy() {
        // Releases mLoginModel's subscriptions and pending callbacks before the base class tears down.
        handler.removeCallbacksAndMessages(null)
        mLoginModel.disposeAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts one more delayed check. Any check still pending when the screen is
        // destroyed is removed in onDestroy.
        handler.postDelayed({
            checkVipInfo()
        }, 300)
    }
}
