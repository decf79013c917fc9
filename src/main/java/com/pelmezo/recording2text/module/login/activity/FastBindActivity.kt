/*
 * Binds a phone number to the signed-in user's account in one of two modes held in smsMode. The
 * default mode requests an SMS code through SmsVerCodeSafeReq and submits through
 * SafeBindAccountRequest. The fallback mode shows an image code from the server, sends the SMS
 * code through BindSmsVerCodeReq and submits through BindAccountRequest. Text watchers keep the
 * clear icons and button states in step, and the check helpers copy input text into phoneNumber,
 * verifyCode and password, so a check must run before its field is read. Failures raise one shared
 * failCount that can move the screen into image mode, and a connection error does so at once.
 */
package com.pelmezo.recording2text.module.login.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.ErrorCodes
import com.pelmezo.recording2text.broadcast.AccountBroadcaster
import com.pelmezo.recording2text.feature.image.loadBase64Image
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.validation.Validator
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.databinding.EditFormBinding
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.countdown.CountdownController
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.util.ToolsAnimUtil
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.network.request.login.sms.BindAccountRequest
import com.pelmezo.recording2text.network.request.login.sms.BindSmsVerCodeReq
import com.pelmezo.recording2text.network.request.login.sms.ImgVerCodeReq
import com.pelmezo.recording2text.network.request.login.sms.SafeBindAccountRequest
import com.pelmezo.recording2text.network.request.login.sms.SmsVerCodeSafeReq
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.LoginPopupFactory
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * 快速绑定界面 — 支持图片验证码绑定和短信验证码两种方式
 */
@AndroidEntryPoint
class FastBindActivity : Hilt_FastBindActivity(),
        CountdownController.EnabledCallback, BindSmsVerCodeReq.BindSmsCallback {

    /**
     * Inflated in onCreate before initData runs, and every handler reads it, so no other method
     * may be called before onCreate.
     */
    private lateinit var mBinding: EditFormBinding

    @Inject
    lateinit var mLoginModel: LoginModel

    @Inject
    lateinit var bindAccountReq: BindAccountRequest
    @Inject
    lateinit var bindAccountSafeReq: SafeBindAccountRequest

    /**
     * Despite its name this holds the image-code request; requestImgVerCode creates it on first
     * use and reuses it after that.
     */
    private var smsVerCodeReq: ImgVerCodeReq? = null
    /**
     * Created on the first SMS-code request in SMS mode and reused for later requests.
     */
    private var phoneBindReq: SmsVerCodeSafeReq? = null
    /**
     * Used only in image mode; it reports back through onSuccess and onFailure, and onDestroy
     * cancels it.
     */
    private var bindLoginReq: BindSmsVerCodeReq? = null

    /**
     * Holds the latest image-code subscription; each requestImgVerCode call overwrites it, so only
     * the newest one is disposed in onDestroy.
     */
    private var smsDisposable: Disposable? = null
    /**
     * Holds the latest subscription from requestSmsVerCodeSafe; each new request overwrites it.
     */
    private var bindDisposable: Disposable? = null

    private var progressDialog: ProgressDialogB? = null

    /**
     * These three hold the last values read by checkImgVerCode, isEnabledOnFinish and
     * checkSmsVerCode; a caller must run the matching check before reading a field, or it sees
     * stale text.
     */
    private var verifyCode: String = ""
    private var phoneNumber: String = ""
    private var password: String = ""
    private val tag: String = "FastBindActivity"

    private val countdownController = CountdownController()
    /**
     * Starts true; the shown code only ever sets it to false, so once the screen enters image mode
     * it stays there until the activity closes.
     */
    private var smsMode: Boolean = true
    /**
     * Never reset, so it counts failed SMS-code requests and failed safe binds together over the
     * activity's life.
     */
    private var failCount = 0
    private var popupWindow: PopupWindow? = null
    private var pulseAnimator: ObjectAnimator? = null
    /**
     * Kept as a single instance so that removeCallbacks can find and cancel the same runnable that
     * postDelayed queued.
     */
    private val dismissHintRunnable = Runnable { dismissHintPopupWindow() }

    /**
     * Shows the one-key entry only when LoginModel reports that it is available, then subscribes
     * to the bind result stream.
     */
    override fun initData() {
        // 一键登录数据初始化
        if (mLoginModel.isOneKeyAvailable()) {
            mBinding.secondLoginView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the view still takes up its space in the layout.
            mBinding.secondLoginView.visibility = View.INVISIBLE
        }

        // 观察登录结果
        val bindResult = mLoginModel.bindResultSubject
                .subscribe { type: EnResultType ->
                    Logger.logEvent(tag, "onLoginModelSuccess finish")
                    // Only a SUCCESS result closes the screen; any other result type is logged and
                    // the screen stays open.
                    if (type == EnResultType.SUCCESS) finish()
                }

        addDisposable(bindResult)
    }

    override fun onBackPressed() {
        // The countdown is stopped after super runs, so that it does not keep driving the get-code
        // view.
        super.onBackPressed()

        countdownController.stop()
    }

    override fun initView() {
        // The popup and animator must exist before any click can reach showHintPopupWindow;
        // switchBindMode(true) then hides the image-mode views.
        initHintPopupWindow()

        // 初始化登录方式切换
        switchBindMode(smsMode)

        // 初始化切换界面的输入框
        onEditNumberChange()
    }

    /**
     * 初始化对应的点击事件
     */
    private fun initClickListener() {
        mBinding.iconView.setOnClickListener { onBackClick() }

        mBinding.editPhoneNum.setOnClickListener { onPhoneInputClick() }

        mBinding.nameInput.setOnClickListener { onNameInputClick() }

        mBinding.emailInput.setOnClickListener { onEmailInputClick() }

        mBinding.clearPhoneNumView.setOnClickListener { clearPhoneInput() }

        mBinding.clearTextView.setOnClickListener { clearNameInput() }

        mBinding.clearIdCardView.setOnClickListener { clearEmailInput() }

        mBinding.secondLoginView.setOnClickListener { onOneKeyBindClick() }

        mBinding.bindButton.setOnClickListener { onBindClick() }

        // The image and its placeholder layout both refresh the code, so the user can retry while
        // the placeholder is showing after a failed load.
        mBinding.ivImgVerCode.setOnClickListener { onRefreshImgVerCodeClick() }

        mBinding.imgVerCodeLayout.setOnClickListener { onRefreshImgVerCodeClick() }

        mBinding.getVerCodeView.setOnClickListener { onGetVerCodeClick() }

        mBinding.termsLayout.setOnClickListener { onTermsClick() }

        mBinding.privacyTermsLabel.setOnClickListener { onPrivacyTermsClick() }
    }

    private fun initHintPopupWindow() {
        // Built once here; onBindClick replays the animator each time the agreement box is left
        // unchecked.
        pulseAnimator = ToolsAnimUtil.createWobbleAnimator(
                mBinding.agreementLayout,
                1.0f, 1.0f,
                2.0f, 800
        )
        popupWindow = LoginPopupFactory.createBindHintPopup(this)
    }

    private fun onEditNumberChange() {
        // When the field gains focus, the clear icon appears only if there is text; when it loses
        // focus, the icon is hidden.
        mBinding.editPhoneNum.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean -> handleEditPhoneNumOnFocusChange(v, hasFocus) }
        mBinding.editPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Recomputes the clear icon and the get-code button on every edit; isEnabledOnFinish
            // also refreshes phoneNumber as a side effect.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(text)) {
                    mBinding.clearPhoneNumView.visibility = View.GONE
                } else {
                    mBinding.clearPhoneNumView.visibility = View.VISIBLE
                }

                if (isEnabledOnFinish()) {
                    // While the countdown runs, a valid number leaves the button as it is, so the
                    // countdown keeps control of the view. An invalid number still disables the
                    // button.
                    if (countdownController.isRunning()) {
                        Logger.logWtf(tag, "mBinding.editPhoneNum onTextChanged do nothing ")
                    } else {
                        mBinding.getVerCodeView.isEnabled = true
                    }
                } else {
                    mBinding.getVerCodeView.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        mBinding.nameInput.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean -> handleEditSmsNumOnFocusChange(v, hasFocus) }
        mBinding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The image-code field only toggles its clear icon; the bind button is not recomputed
            // here.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(text)) {
                    mBinding.clearTextView.visibility = View.GONE
                } else {
                    mBinding.clearTextView.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        mBinding.emailInput.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean -> handleEditIdCardOnFocusChange(v, hasFocus) }
        mBinding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(text)) {
                    mBinding.clearIdCardView.visibility = View.GONE
                } else {
                    mBinding.clearIdCardView.visibility = View.VISIBLE
                }

                // The bind button's enabled state is recomputed only on edits to this field: it
                // needs a valid code here, and in image mode a valid image code as well.
                if (checkSmsVerCode()) {
                    if (smsMode) {
                        mBinding.bindButton.isEnabled = true
                    } else {
                        mBinding.bindButton.isEnabled = checkImgVerCode()
                    }
                } else {
                    mBinding.bindButton.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // setText fires the watchers, so the clear icons and both buttons start from the
        // empty-text branch, which leaves them hidden and disabled.
        mBinding.editPhoneNum.setText("")
        mBinding.nameInput.setText("")
        mBinding.emailInput.setText("")
    }

    /**
     * Requests an SMS code for the current number; in SMS mode the result arrives through the Rx
     * subscription, and in image mode it arrives through onSuccess and onFailure.
     */
    private fun onGetVerCodeClick() {
        trackHdEventButtonClick(this, R.string.substation_123_shorcut_dest_name,
                R.string.substation_456_shortcut_intent,
                R.string.substation_789_shortcut_short_label);
        // 防止重复点击
        if (ClickThrottle.isIntervalAllowed(1000)) return

        // This call also stores the typed number in phoneNumber, which both request branches below
        // pass on.
        if (!isEnabledOnFinish()) {
            HdToastManager.showResMessage(R.string.bind_hand_phone_is_phone_number_error)
            return
        }

        if (smsMode) {
            // 短信验证码绑定
            if (phoneBindReq == null) {
                phoneBindReq = SmsVerCodeSafeReq()
            }

            // The countdown starts before the request goes out, so the button is locked even if
            // the request fails; only a connection error stops it early, in
            // onSmsVerCodeSafeReqFail.
            startCountdown()
            bindDisposable = phoneBindReq!!.requestSmsVerCodeSafe(phoneNumber)
                    .subscribe({ bean: DefaultResultBean -> onSmsVerCodeReqSuccess(bean) },
                    { e: Throwable -> onSmsVerCodeReqError(e) })
        } else {
            // 图片验证码绑定
            if (!checkImgVerCode()) {
                // Image mode needs the four-character image code first, and checkImgVerCode has
                // just copied it into verifyCode for the request.
                HdToastManager.showResMessage(R.string.bind_hand_phone_is_image_error)
                return
            }

            if (bindLoginReq == null) {
                bindLoginReq = BindSmsVerCodeReq()
            }

            startCountdown()
            // Passes this activity as the BindSmsCallback, so the outcome is shown by onSuccess or
            // onFailure rather than by a disposable.
            bindLoginReq?.bindSmsVerCode(EnArgLoginType.bindaccount,
                    UserManager.getInstance().userInfo,
                    phoneNumber, verifyCode, this)
        }
    }

    fun onBindAccountSafeFail(error: String) {
        hideProgressDialog()
        // Shares failCount with the SMS-code path and switches at 3 or more. For example, two
        // failed code requests followed by one failed safe bind give 3 and move the screen into
        // image mode, which loads an image code.
        failCount++
        if (failCount >= 3) {
            smsMode = false
            switchBindMode(smsMode)
        }
        // An empty server message falls back to the generic failure text.
        if (TextUtils.isEmpty(error)) {
            HdToastManager.showResMessage(R.string.sms_ver_code_fail_text)
        } else {
            HdToastManager.showFilteredMessage(error)
        }
    }

    private fun clearPhoneInput() {
        mBinding.editPhoneNum.setText("")
    }

    private fun clearNameInput() {
        mBinding.nameInput.setText("")
    }

    private fun clearEmailInput() {
        mBinding.emailInput.setText("")
    }

    private fun onPrivacyTermsClick() {
        ActivityNavigator.openPrivacyPolicy(this)
    }

    private fun onTermsClick() {
        ActivityNavigator.openUserAgreement(this)
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun onOneKeyBindClick() {
        // Passes the one-key bind use case to UseCaseDispatcher, tagged with MainActivity's simple
        // name, and then closes this screen.
        val useCase = OneKeyOperateUseCase(OneKeyMode.OneKeyBind,
                MainActivity::class.java.simpleName)
        UseCaseDispatcher.getInstance().putUseCase(useCase)
        finish()
    }

    private fun onBindClick() {
        // Submits the bind; the checks run in order of terms, phone number, then codes, and each
        // failure shows its own message and returns.
        trackHdEventButtonClick(this, R.string.substation_123_shorcut_dest_name,
                R.string.substation_456_shortcut_intent,
                R.string.substation_000_shortcut_icon);
        if (ClickThrottle.isIntervalAllowed(1000)) return

        // 未勾选协议时提示用户勾选
        if (!mBinding.termsCheckbox.isChecked) {
            // Hides the keyboard so that the popup is not covered, then wobbles the agreement row
            // and shows the hint.
            SoftKeyboardUtil.hideKeyboard(this)
            pulseAnimator?.start()
            showHintPopupWindow()
            // Removing the pending dismiss before posting a new one means repeated taps restart
            // the 2000 ms timer instead of stacking dismissals.
            mBinding.termsCheckbox.removeCallbacks(dismissHintRunnable)
            mBinding.termsCheckbox.postDelayed(dismissHintRunnable, 2000)
            return
        }

        // Refreshes phoneNumber, which the requests below send.
        if (!isEnabledOnFinish()) {
            HdToastManager.showResMessage(R.string.bind_hand_phone_is_phone_number_error)
            return
        }

        if (smsMode) {
            // checkSmsVerCode stores the code field in password, which is the value the safe bind
            // sends.
            if (!checkSmsVerCode()) {
                HdToastManager.showResMessage(R.string.bind_hand_phone_is_id_error)
                return
            }

            // Without a stored user there is no username or token to bind against, so a toast is
            // shown and no request is made.
            val userinfoBean = UserManager.getInstance().userInfo
            if (userinfoBean != null) {
                showProgressDialog(this, R.string.common_loading_tip)

                val disposable = bindAccountSafeReq.safeBindAccount(userinfoBean.username,
                        userinfoBean.usertoken, phoneNumber, password)
                        .subscribe({ bean: DefaultResultBean -> onBindAccountSafeReqSuccess(bean) },
                                { throwable: Throwable -> onBindAccountSafeReqError(throwable) })
                addDisposable(disposable)
            } else {
                HdToastManager.showResMessage(R.string.toast_user_info_is_null)
            }
        } else {
            // Image mode checks both codes, so verifyCode and password are both fresh before
            // bindAccount reads them.
            if (!checkImgVerCode()) {
                HdToastManager.showResMessage(R.string.bind_hand_phone_is_image_error)
                return
            }

            if (!checkSmsVerCode()) {
                HdToastManager.showResMessage(R.string.bind_hand_phone_is_id_error)
                return
            }
            val userinfoBean = UserManager.getInstance().userInfo
            if (userinfoBean != null) {
                showProgressDialog(this, R.string.common_loading_tip)
                val disposable = bindAccountReq.bindAccount(userinfoBean.username,
                        userinfoBean.usertoken, phoneNumber, verifyCode, password)
                        .subscribe({ bean: DefaultResultBean -> onBindAccountReqSuccess(bean) },
                                { throwable: Throwable -> onBindAccountReqError(throwable) })
                addDisposable(disposable)
            } else {
                HdToastManager.showResMessage(R.string.toast_user_info_is_null)
            }
        }
    }

    private fun startCountdown() {
        // Passes this activity twice, together with the get-code view that the countdown drives.
        countdownController.start(this, mBinding.getVerCodeView, this)
    }

    private fun onNameInputClick() {
        // These input-click handlers only record an analytics event; they do not change any state.
        trackHdEventButtonClick(this, R.string.substation_246_shorcut_icon,
                R.string.substation_456_shortcut_intent,
                R.string.substation_801_shortcut_icon);
    }

    private fun onPhoneInputClick() {
        trackHdEventButtonClick(this, R.string.substation_246_shorcut_icon,
                R.string.substation_456_shortcut_intent,
                R.string.substation_802_shortcut_icon);
    }

    private fun onEmailInputClick() {
        trackHdEventButtonClick(this, R.string.substation_246_shorcut_icon,
                R.string.substation_456_shortcut_intent,
                R.string.substation_803_shortcut_icon);
    }

    private fun handleEditPhoneNumOnFocusChange(v: View, hasFocus: Boolean) {
        // The same focus rule is applied by all three fields: show the clear icon on focus only if
        // the field has text, and hide it on blur.
        if (hasFocus) {
            if (mBinding.editPhoneNum.length() > 0) {
                mBinding.clearPhoneNumView.visibility = View.VISIBLE
            }
        } else {
            mBinding.clearPhoneNumView.visibility = View.GONE
        }
    }

    private fun handleEditSmsNumOnFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (mBinding.nameInput.length() > 0) {
                mBinding.clearTextView.visibility = View.VISIBLE
            }
        } else {
            mBinding.clearTextView.visibility = View.GONE
        }
    }

    private fun handleEditIdCardOnFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (mBinding.emailInput.length() > 0) {
                mBinding.clearIdCardView.visibility = View.VISIBLE
            }
        } else {
            mBinding.clearIdCardView.visibility = View.GONE
        }
    }

    override fun onSuccess(type: EnArgLoginType, bean: DefaultResultBean) {
        // The image-mode SMS request succeeded; the countdown started in onGetVerCodeClick keeps
        // running.
        HdToastManager.showResMessage(R.string.sms_ver_code_successful_text)
    }

    override fun onFailure(type: EnArgLoginType, errorCode: Int, error: String) {
        // Known codes select a specific resource message: 18005 and 18008 share one, and 18006,
        // 18007 and 18009 share another. Any other code shows the generic verification failure,
        // and the error string is not displayed.
        when (errorCode) {
            10061 -> HdToastManager.showResMessage(R.string.bindphone_error_use)
            19001 -> HdToastManager.showResMessage(R.string.hardware_bind_phone_num_error)
            18005, 18008 -> HdToastManager.showResMessage(R.string.toast_phone_not_bindaccount)
            18006, 18007, 18009 -> HdToastManager.showResMessage(R.string.hardware_bind_toast)
            else -> HdToastManager.showResMessage(R.string.verify_fail_toast)
        }
    }

    /**
     * This is the CountdownController.EnabledCallback hook and also the phone check used across
     * the class; it stores the field text in phoneNumber before validating it.
     */
    override fun isEnabledOnFinish(): Boolean {
        phoneNumber = mBinding.editPhoneNum.text.toString()
        return Validator.isPhoneNumber(phoneNumber)
    }

    /**
     * 在协议勾选框附近显示提示弹窗
     */
    private fun showHintPopupWindow() {
        // The negative offsets shift the popup 2dp back and 70dp up from the checkbox's bottom
        // edge, which places it above the box.
        popupWindow?.let { popup ->
            PopupWindowCompat.showAsDropDown(
                    popup,
                    mBinding.termsCheckbox,
                    -DensityUtils.dpToPx(2f),
                    -DensityUtils.dpToPx(70f),
                    Gravity.START
            )
        }
    }

    private fun dismissHintPopupWindow() {
        popupWindow?.dismiss()
    }

    private fun hideProgressDialog() {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so result callbacks can call this from any thread.
        runOnUiThread {
            dismissSafely(progressDialog)
            progressDialog = null
        }
    }

    /**
     * Reads the code input into password and accepts it only if Validator.isFourCharCode passes.
     */
    private fun checkSmsVerCode(): Boolean {
        password = mBinding.emailInput.text.toString()
        return Validator.isFourCharCode(password)
    }

    /**
     * Reads the image-code input into verifyCode and accepts it only if Validator.isFourChars
     * passes.
     */
    private fun checkImgVerCode(): Boolean {
        verifyCode = mBinding.nameInput.text.toString()
        return Validator.isFourChars(verifyCode)
    }

    private fun onSmsVerCodeReqSuccess(bean: DefaultResultBean) {
        HdToastManager.showResMessage(R.string.sms_ver_code_successful_text)
    }

    private fun onSmsVerCodeReqError(e: Throwable) {
        // Maps the throwable to an error code and message so that connection errors can be told
        // apart below.
        val error = ApiExceptionMapper.toApiException(e)
        onSmsVerCodeSafeReqFail(error.errorCode, error.message)
    }

    private fun onSmsVerCodeSafeReqFail(errorCode: Int, message: String?) {
        Logger.logWtf(tag, "onSmsVerCodeSafeReqFail $message")
        // A connection error switches to image mode at once and stops the countdown. Other errors
        // switch only when failCount goes above 3, so the fourth failed request is the first one
        // that switches, with nothing counted in between.
        failCount++
        if(ErrorCodes.isConnectionError(errorCode)){
            smsMode = false
            countdownController.stop()
        } else {
            if (failCount > 3) {
                smsMode = false
            }
        }

        // Called even when the mode is unchanged; in image mode this fetches a fresh image code
        // after every failure.
        switchBindMode(smsMode)
        HdToastManager.showFilteredMessage(message)
    }

    /**
     * SMS mode hides the image-code hint and footer, while image mode shows them and loads a new
     * image code on each call.
     */
    private fun switchBindMode(smsMode: Boolean) {
        if (smsMode) {
            mBinding.bindingHintView.visibility = View.GONE
            mBinding.footerLayout.visibility = View.GONE
        } else {

            requestImgVerCode()

            mBinding.bindingHintView.visibility = View.VISIBLE
            mBinding.footerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 请求图片验证码
     */
    private fun requestImgVerCode() {
        // Both image-code views stay disabled until the request completes or fails, which blocks
        // overlapping refreshes.
        mBinding.ivImgVerCode.isEnabled = false
        mBinding.imgVerCodeLayout.isEnabled = false

        if (smsVerCodeReq == null) {
            smsVerCodeReq = ImgVerCodeReq()
        }

        // Each call replaces smsDisposable, so an earlier in-flight request is no longer tracked
        // for disposal.
        smsDisposable = smsVerCodeReq!!.requestImgVerCode()
                .subscribe({ bean: DefaultResultBean -> onImgVerCodeReqComplete(bean) },
                        { e: Throwable -> onImgVerCodeReqError(e) })
    }

    private fun onImgVerCodeReqComplete(bean: DefaultResultBean) {
        // The response message carries the image as Base64, which is decoded straight into the
        // image view while the placeholder is hidden.
        Logger.logWtf(tag, "onImgVerCodeReqComplete " + bean.message)

        mBinding.ivImgVerCode.isEnabled = true
        mBinding.imgVerCodeLayout.isEnabled = true
        mBinding.imgVerCodeLayout.visibility = View.GONE
        mBinding.ivImgVerCode.visibility = View.VISIBLE
        mBinding.ivImgVerCode.loadBase64Image(bean.message)
    }

    private fun onImgVerCodeReqError(e: Throwable) = onImgVerCodeReqFail()

    private fun onImgVerCodeReqFail() {
        // Re-enables the views and shows the tappable placeholder, so the user can request the
        // image again.
        mBinding.ivImgVerCode.isEnabled = true
        mBinding.imgVerCodeLayout.isEnabled = true
        mBinding.imgVerCodeLayout.visibility = View.VISIBLE
        mBinding.ivImgVerCode.visibility = View.GONE
    }

    private fun showProgressDialog(context: Context, message: Int) {
        runOnUiThread {
            // Reuses an existing dialog and creates one only when none is held; hideProgressDialog
            // clears the field, so the next call builds a fresh dialog.
            progressDialog?:let{
                progressDialog = ProgressDialogB(context)
            }
            progressDialog?.setProgressVisible(false)
            progressDialog?.setContent(message)
            progressDialog?.showSafely()
        }
    }

    private fun onRefreshImgVerCodeClick() {
        // Returns early while ClickThrottle reports the 1000 ms window; otherwise it loads a new
        // image code.
        if (ClickThrottle.isIntervalAllowed(1000)) return
        requestImgVerCode()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initData and initView, since both read views from it; the
        // click listeners are attached last.
        mBinding = EditFormBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initClickListener()
    }

    override fun onDestroy() {
        // 清理倒计时资源
        countdownController.stop()

        // Cancels any pending hint dismissal and closes the popup while the window still exists.
        mBinding.termsCheckbox.removeCallbacks(dismissHintRunnable)
        dismissHintPopupWindow()

        // 清理 disposable
        smsDisposable?.dispose()
        bindDisposable?.dispose()
        bindLoginReq?.cancelBindSmsVerCode()
        // Disposes the two tracked request subscriptions, cancels the callback-based SMS request
        // and clears LoginModel's subscriptions.
        mLoginModel.disposeAll()

        super.onDestroy()
    }

    fun onBindAccountSuccess() {
        // Broadcasts the changed login state, closes the progress dialog, and then finishes the
        // activity.
        AccountBroadcaster.refreshLoginStatus("手机号绑定")
        hideProgressDialog()
        HdToastManager.showResMessage(R.string.bindphone_success)
        finish()
    }

    private fun onBindAccountSafeReqSuccess(bean: DefaultResultBean) {
        onBindAccountSafeSuccess()
    }

    fun onBindAccountSafeSuccess() {
        // This is the success path of the safe bind; it differs from onBindAccountSuccess only in
        // the label sent to AccountBroadcaster.
        AccountBroadcaster.refreshLoginStatus("风控绑定手机号")
        hideProgressDialog()
        HdToastManager.showResMessage(R.string.bindphone_success)
        finish()
    }

    private fun onBindAccountSafeReqError(e: Throwable) {
        // Only the mapped message is passed on; the error code is dropped, so every safe-bind
        // failure counts toward the mode switch.
        onBindAccountSafeFail(ApiExceptionMapper.toApiException(e).message)
    }

    private fun onBindAccountReqError(e: Throwable) {
        onBindAccountFail(ApiExceptionMapper.toApiException(e).message)
    }

    private fun onBindAccountReqSuccess(bean: DefaultResultBean) {
        onBindAccountSuccess()
    }

    private fun onBindAccountFail(errorMessage: String?) {
        // Failures of the image-mode bind do not touch failCount or smsMode; they only close the
        // dialog and show a message, with the generic text used when the message is empty.
        hideProgressDialog()
        if (TextUtils.isEmpty(errorMessage)) {
            HdToastManager.showResMessage(R.string.sms_ver_code_fail_text)
        } else {
            HdToastManager.showFilteredMessage(errorMessage)
        }
    }
}
