/*
 * Runs a phone-number login screen: the user types a phone number, asks for an SMS code, enters it
 * and submits, with the server reply saved to UserManager before the activity finishes. The screen
 * starts in SMS mode. After a connection error, or after enough failures counted in
 * loginFailCount, it switches for good to an image-code mode that shows the image-code row,
 * fetches a new image and sends different requests. The validators phoneNum, imgCode and smsCode
 * fill their fields from the inputs, and the network requests read those fields, so a validator
 * must run before each request. Other login routes go through the injected LoginModel, gated by
 * the agreement checkbox, and its result subject finishes the screen on SUCCESS.
 */
package com.pelmezo.recording2text.module.login.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.ErrorCodes
import com.pelmezo.recording2text.broadcast.AccountBroadcaster
import com.pelmezo.recording2text.feature.image.loadBase64Image
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.validation.Validator
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.data.usecase.login.LoginResultUseCase
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.databinding.DetailFormBinding
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.error.toApiException
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsExtUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.countdown.CountdownController
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.util.ToolsAnimUtil
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.beans.login.LoginResultBean
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.network.request.login.sms.ImgVerCodeReq
import com.pelmezo.recording2text.network.request.login.sms.SafeSmsLoginRequest
import com.pelmezo.recording2text.network.request.login.sms.SmsLoginRequest
import com.pelmezo.recording2text.network.request.login.sms.SmsVerCodeReq
import com.pelmezo.recording2text.network.request.login.sms.SmsVerCodeSafeReq
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.focusAndClick
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.LoginPopupFactory
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Phone number login with SMS and image verification codes.
 */
class FastLoginActivity : Hilt_FastLoginActivity(), CountdownController.EnabledCallback {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private val TAG = "FastLoginActivity"

    /**
     * Assigned in onCreate before initData and initView run, so every other method may use it.
     */
    private lateinit var binding: DetailFormBinding

    /**
     * Used only by requestSmsLogin, the image-code mode login that sends phone, image code and SMS
     * code.
     */
    @Inject
    lateinit var smsLoginReq: SmsLoginRequest

    /**
     * Used only by requestSmsLoginSafe, the SMS mode login that sends only phone and SMS code.
     */
    @Inject
    lateinit var smsLoginSafeReq: SafeSmsLoginRequest

    /**
     * 监听
     */
    private var smsLoginDisposable: Disposable? = null
    /**
     * 验证码
     */
    private var smsCodeReq: SmsVerCodeSafeReq? = null
    /**
     * Created lazily on the first image-code fetch and reused after that.
     */
    private var imgCodeReq: ImgVerCodeReq? = null
    /**
     * 监听
     */
    private var smsCodeDisposable: Disposable? = null
    /**
     * Holds the latest image-code fetch; onDestroy disposes it.
     */
    private var imgCodeDisposable: Disposable? = null

    /**
     * smsCode
     */
    private var quickLoginReq: SmsVerCodeReq? = null
    /**
     * While it is running, PhoneTextWatcher leaves the send-code button (titleView) as it is, even
     * when the phone number becomes valid.
     */
    private val smsCountdownHelper = CountdownController()

    /**
     * Refreshed from the phone input by isEnabledOnFinish; the SMS code requests and both login
     * requests read this cached value.
     */
    private var phoneNum = ""
    /**
     * Refreshed by isImgCodeValid and read by the image-code mode requests.
     */
    private var imgCode = ""
    /**
     * Refreshed by checkSmsCode and read by both login requests.
     */
    private var smsCode = ""

    /**
     * Starts true and picks which requests and checks run. The shown code only ever sets it to
     * false, so once the screen falls back to image-code mode it stays there.
     */
    private var isSmsLoginMode = true

    /**
     * Shared by failed SMS code requests (onSmsCodeFailed) and failed safe logins (onLoginError),
     * so failures of both kinds add up toward the switch to image-code mode.
     */
    private var loginFailCount = 0

    /**
     * model
     */
    @Inject
    lateinit var loginModel: LoginModel

    /**
     * Agreement hint popup made in setupViews; shown and hidden by the agreement gates and by the
     * startup coroutine.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Created on demand by showProgress and set back to null by dismissProgressOnUi, so each login
     * attempt after a dismiss gets a new dialog.
     */
    private var progressDialog: ProgressDialogB? = null
    /**
     * Shake played on bottomLayout when a login is tried without the agreement checked.
     */
    private var shakeAnimator: ObjectAnimator? = null

    /**
     * initData runs before initView because initView uses popupWindow, which setupViews inside
     * initData creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        loginModel.subscribeOnActivityCreate()
    }

    /**
     * Forwards every result, without filtering, to loginModel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super.onBackPressed runs first; the countdown is stopped after it returns.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        smsCountdownHelper.stop()
    }

    /**
     * Releases everything this screen started (countdown, the three stored subscriptions, popup,
     * progress dialog and LoginModel subscriptions) before super.onDestroy. Called on the main
     * thread, dismissProgressOnUi runs its block at once rather than later.
     */
    override fun onDestroy() {
        smsCountdownHelper.stop()
        imgCodeDisposable?.dispose()
        smsLoginDisposable?.dispose()
        smsCodeDisposable?.dispose()
        dismissPopup()
        dismissProgressOnUi()
        loginModel.disposeAll()
        super.onDestroy()
    }

    /**
     * Countdown callback and also the shared phone check: reads the phone input into phoneNum as a
     * side effect, then returns whether it is a valid phone number.
     */
    override fun isEnabledOnFinish(): Boolean {
        phoneNum = binding.phoneInput.text.toString()
        return Validator.isPhoneNumber(phoneNum)
    }

    /**
     * Safe to call when the popup was never created or is already hidden.
     */
    private fun dismissPopup() {
        popupWindow?.dismiss()
    }

    /**
     * Creates the animator and popup first, then listens on loginModel.loginResultSubject; only
     * EnResultType.SUCCESS finishes the activity, and any other value is only logged.
     */
    override fun initData() {
        val weakReference = WeakReference(this)
        setupViews()

        val loginResultSubject = loginModel.loginResultSubject
        val subscribe = loginResultSubject.subscribe { type: EnResultType ->
            Logger.logEvent(TAG, "onLoginModelSuccess finish")
            if (type == EnResultType.SUCCESS) {
                finish()
            }
        }
        addDisposable(subscribe)

        // One-key login entry (timeView) depends on LoginModel; INVISIBLE rather than GONE keeps
        // its layout space when it is unavailable.
        val available = loginModel.isOneKeyAvailable()
        if (available) {
            binding.timeView.visibility = View.VISIBLE
        } else {
            binding.timeView.visibility = View.INVISIBLE
        }
    }

    /**
     * setSmsModeVisible(true) hides the image-code rows without fetching an image. The coroutine
     * belongs to lifecycleScope, so its delays are cancelled if the activity is destroyed first.
     */
    override fun initView() {
        setSmsModeVisible(isSmsLoginMode)
        initInputs()
        initClickListener()

        lifecycleScope.launch {
            // 在Lifecycle感知的协程中执行
            hideLoadingView()
            // Shows the agreement hint 300 ms after start and hides it 2000 ms after that.
            delay(300)
            showPopupAt()
            delay(2000)
            dismissPopup()
        }
    }

    /**
     * Wires every clickable view in the layout. Several handlers only record a tracking event, and
     * three of them clear a single input.
     */
    private fun initClickListener() {
        binding.avatarView.setOnClickListener {
            onBackClick()
        }

        // Tapping the phone field records the privacy tracking event.
        binding.phoneInput.setOnClickListener {
            trackPrivacyEvent()
        }

        binding.nameInput.setOnClickListener {
            trackAgreementEvent()
        }

        binding.emailInput.setOnClickListener {
            trackLoginClick()
        }

        // bodyLayout, headerLayout and footerLayout clear the phone, image-code and SMS-code
        // inputs; the watchers below show them only while their input has text.
        binding.bodyLayout.setOnClickListener {
            clearPhoneInput()
        }

        binding.headerLayout.setOnClickListener {
            clearImgInput()
        }

        binding.footerLayout.setOnClickListener {
            clearSmsInput()
        }

        // contentLayout, iconLayout and subtitleView all go through the same agreement check
        // before doing anything else.
        binding.contentLayout.setOnClickListener {
            onPhoneLoginAction()
        }

        binding.iconLayout.setOnClickListener {
            checkAgreementAndLogin()
        }

        binding.timeView.setOnClickListener {
            oneKeyLogin()
        }

        binding.subtitleView.setOnClickListener {
            submitLogin()
        }

        // photoView (the loaded image) and listLayout (shown when no image is loaded) both fetch a
        // new image code.
        binding.photoView.setOnClickListener {
            requestImgCodeIfReady()
        }

        binding.listLayout.setOnClickListener {
            requestImgCodeIfReady()
        }

        binding.titleView.setOnClickListener {
            requestSmsCode()
        }

        binding.footerView.setOnClickListener {
            navigateToAboutPage()
        }

        binding.captionView.setOnClickListener {
            openServiceAgreement()
        }
    }

    private fun navigateToAboutPage() {
        ActivityNavigator.openAboutPage(this)
    }

    private fun openServiceAgreement() {
        ActivityNavigator.openServiceAgreement(this)
    }

    /**
     * Listeners are attached before the inputs are reset, so setting the saved phone number runs
     * PhoneTextWatcher. That enables the send-code button when the saved number is valid.
     */
    private fun initInputs() {
        setupPhoneListeners()
        setupImgCodeListeners()
        setupSmsListeners()
        binding.phoneInput.setText("")
        binding.nameInput.setText("")
        binding.emailInput.setText("")
        // Restores the last phone number entered; an empty or null value leaves the field blank.
        val savedPhone = UserManager.getInstance().preLoginAccount
        if (!TextUtils.isEmpty(savedPhone)) {
            binding.phoneInput.setText(savedPhone)
        }
    }

    /**
     * The clear control for the SMS input (footerLayout) is shown on focus only when there is
     * text, and hidden on focus loss.
     */
    private fun setupSmsListeners() {
        binding.emailInput.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (binding.emailInput.length() > 0) {
                    binding.footerLayout.visibility = View.VISIBLE
                }
            } else {
                binding.footerLayout.visibility = View.GONE
            }
        }
        binding.emailInput.addTextChangedListener(SmsCodeTextWatcher())
    }

    /**
     * Shows the SMS clear control while text is present and enables the submit button
     * (subtitleView). It uses the SMS code check alone in SMS mode, and in image-code mode also
     * needs a valid image code.
     */
    private inner class SmsCodeTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
                binding.footerLayout.visibility = View.GONE
            } else {
                binding.footerLayout.visibility = View.VISIBLE
            }
            if (checkSmsCode()) {
                if (isSmsLoginMode) {
                    binding.subtitleView.isEnabled = true
                } else {
                    binding.subtitleView.isEnabled = isImgCodeValid()
                }
            } else {
                binding.subtitleView.isEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Same show-when-focused-and-non-empty rule as the SMS input, for the image-code clear control
     * headerLayout.
     */
    private fun setupImgCodeListeners() {
        binding.nameInput.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (binding.nameInput.length() > 0) {
                    binding.headerLayout.visibility = View.VISIBLE
                }
            } else {
                binding.headerLayout.visibility = View.GONE
            }
        }
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    binding.headerLayout.visibility = View.GONE
                } else {
                    binding.headerLayout.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Same rule again for the phone clear control bodyLayout.
     */
    private fun setupPhoneListeners() {
        binding.phoneInput.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (binding.phoneInput.length() > 0) {
                    binding.bodyLayout.visibility = View.VISIBLE
                }

            } else {
                binding.bodyLayout.visibility = View.GONE
            }
        }
        binding.phoneInput.addTextChangedListener(PhoneTextWatcher())
    }

    /**
     * The popup is not focusable, so showing it does not take focus or the keyboard away from the
     * input being edited. Being outside touchable lets taps outside it reach the window behind.
     */
    private fun setupViews() {
        shakeAnimator = ToolsAnimUtil.createWobbleAnimator(binding.bottomLayout, 1f, 1f, 2f, 800)
        popupWindow = LoginPopupFactory.createLoginHintPopup(this)
        popupWindow?.isFocusable = false
        popupWindow?.isOutsideTouchable = true
    }

    /**
     * Runs after every phone edit: toggles the clear control and enables titleView only for a
     * valid number with no countdown running. An invalid number always disables it, even
     * mid-countdown.
     */
    private inner class PhoneTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
                binding.bodyLayout.visibility = View.GONE
            } else {
                binding.bodyLayout.visibility = View.VISIBLE
            }

            if (isEnabledOnFinish()) {
                // During a countdown the button's state is left to the countdown controller.
                if (smsCountdownHelper.isRunning()) {
                    Logger.logWtf(TAG, "editPhoneNum onTextChanged do nothing ")
                } else {
                    binding.titleView.setEnabled(true)
                }
            } else {
                binding.titleView.setEnabled(false)
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * Stores the image-code input in imgCode, then returns whether it passes the four-character
     * check.
     */
    private fun isImgCodeValid(): Boolean {
        imgCode = binding.nameInput.text.toString()
        return Validator.isFourChars(imgCode)
    }

    private fun clearImgInput() {
        binding.nameInput.setText("")
    }

    private fun clearSmsInput() {
        binding.emailInput.setText("")
    }

    private fun clearPhoneInput() {
        binding.phoneInput.setText("")
    }

    /**
     * When ClickThrottle.isIntervalAllowed(1000) returns true the tap is dropped; the same guard
     * heads every throttled action here.
     */
    private fun requestImgCodeIfReady() {
        if (ClickThrottle.isIntervalAllowed(1000)) {
            return
        }
        requestImgVerCode()
    }

    /**
     * Sends an SMS code request for the validated phoneNum. The countdown starts and focus moves
     * to the SMS input before the reply arrives, so the button is locked even if the request
     * fails.
     */
    private fun requestSmsCode() {
        if (ClickThrottle.isIntervalAllowed(1000)) {
            return
        }
        if (!isEnabledOnFinish()) {
            HdToastManager.showResMessage(R.string.login_input_phone_hint)
            return
        }
        // SMS mode uses the safe request with the phone number only. Its failures go to
        // onSmsCodeFailed, which may switch modes.
        if (isSmsLoginMode) {
            if (smsCodeReq == null) {
                smsCodeReq = SmsVerCodeSafeReq()
            }
            bindKeyboardListener()
            binding.emailInput.focusAndClick()

            smsCodeDisposable = smsCodeReq!!.requestSmsVerCodeSafe(phoneNum)
                .subscribe(
                    { smsVerCodeBean ->
                        HdToastManager.showResMessage(R.string.toast_ver_send)
                    },
                    { throwable ->
                        val error = ApiExceptionMapper.toApiException(throwable)
                        onSmsCodeFailed(error.errorCode, error.message)
                    })
        } else {
            // Image-code mode first needs a four-character image code, then sends the quicklogin
            // type with phone and image code. Its failures only show a toast and do not count
            // toward loginFailCount.
            if (!isImgCodeValid()) {
                binding.nameInput.focusAndClick()
                HdToastManager.showResMessage(R.string.img_ver_hint)
                return
            }
            if (quickLoginReq == null) {
                quickLoginReq = SmsVerCodeReq()
            }
            binding.emailInput.focusAndClick()

            bindKeyboardListener()
            // The result is kept in smsLoginDisposable, which onDestroy disposes.
            smsLoginDisposable = quickLoginReq!!.requestSmsVerCode(EnArgLoginType.quicklogin, phoneNum, imgCode)
                .subscribe(
                    { smsVerCodeBean ->
                        HdToastManager.showResMessage(R.string.toast_ver_send)
                    }
                ) { throwable ->
                    HdToastManager.showErrorMessage(throwable.message)
                }
        }
    }

    /**
     * Agreement gate shared with onPhoneLoginAction and submitLogin: without the checkbox it hides
     * the keyboard, shakes the bottom area and shows the hint popup for 2000 ms, then stops.
     */
    private fun checkAgreementAndLogin() {
        if (ClickThrottle.isIntervalAllowed(1000)) {
            return
        }

        if (!binding.checkBox.isChecked) {
            SoftKeyboardUtil.hideKeyboard(this)
            shakeAnimator?.start()
            showPopupAt()
            MainThread.runOnMainThreadDelayed(Runnable {
                dismissPopup()
            }, 2000)
            return
        }
        trackHdEventButtonClick(
            this,
            R.string.login,
            R.string.sms_login, R.string.login_title_method1
        )
        // Once agreed, it records method1 tracking and hands the login to
        // loginModel.onQQLoginClick; the result comes back through loginResultSubject.
        loginModel.onQQLoginClick()
    }

    /**
     * Does not log in here: it leaves a OneKeyOperateUseCase in OneKeyLogin mode, tagged with
     * MainActivity's simple name, in transientDataProvider and closes this screen.
     */
    private fun oneKeyLogin() {
        val oneKeyMode = OneKeyMode.OneKeyLogin
        val finalTag = MainActivity::class.java.simpleName
        transientDataProvider.putUseCase(OneKeyOperateUseCase(oneKeyMode, finalTag))
        finish()
    }

    private fun onBackClick() {
        onBackPressed()
    }

    /**
     * A successful fetch carries the image as base64 text in message. The image replaces the
     * placeholder and both become clickable again, so tapping the image fetches a new one.
     */
    private fun showImgCode(ok: DefaultResultBean) {
        Logger.logWtf(TAG, "onImgVerCodeReqComplete " + ok.message)
        binding.photoView.isEnabled = true
        binding.listLayout.isEnabled = true
        binding.listLayout.visibility = View.GONE
        binding.photoView.visibility = View.VISIBLE

        binding.photoView.loadBase64Image(ok.message)
    }

    /**
     * Same agreement gate as checkAgreementAndLogin, then method3 tracking and
     * loginModel.onWeChatLoginClick.
     */
    private fun onPhoneLoginAction() {
        if (ClickThrottle.isIntervalAllowed(1000)) {
            return
        }

        if (!binding.checkBox.isChecked) {
            SoftKeyboardUtil.hideKeyboard(this)
            shakeAnimator?.start()
            showPopupAt()
            MainThread.runOnMainThreadDelayed(Runnable {
                dismissPopup()
            }, 2000)
            return
        }

        trackHdEventButtonClick(
            this,
            R.string.login,
            R.string.sms_login,
            R.string.login_title_method3
        )
        loginModel.onWeChatLoginClick()
    }

    private fun trackAgreementEvent() {
        trackHdEventButtonClick(
            this,
            R.string.login,
            R.string.sms_login, R.string.agreement
        )
    }

    private fun trackPrivacyEvent() {
        trackHdEventButtonClick(
            this,
            R.string.login,
            R.string.sms_login, R.string.privacy
        )
    }

    /**
     * On a failed fetch both views are re-enabled and the placeholder comes back, so the user can
     * tap it to retry.
     */
    private fun resetImgRequestUi() {
        binding.photoView.isEnabled = true
        binding.listLayout.isEnabled = true
        binding.listLayout.visibility = View.VISIBLE
        binding.photoView.visibility = View.GONE
    }

    /**
     * Posts to the UI thread. An empty message shows the generic login_error string; any other
     * text goes through showFilteredMessage.
     */
    private fun showErrorOnUi(error: String) {
        runOnUiThread(Runnable {
            if (TextUtils.isEmpty(error)) {
                HdToastManager.showResMessage(R.string.login_error)
            } else {
                HdToastManager.showFilteredMessage(error)
            }
        })
    }

    /**
     * Final step of both SMS login success paths. It publishes LoginResultUseCase(true), hides the
     * keyboard and closes the screen.
     */
    private fun onLoginSuccess() {
        Logger.logWtf(TAG, "onLoginSuccess ")
        HdToastManager.showResMessage(R.string.login_success)
        transientDataProvider.putUseCase(
            LoginResultUseCase(true)
        )
        SoftKeyboardUtil.hideKeyboard(this)
        finish()
    }

    /**
     * Used only by the image-code login failure path, so those failures never raise
     * loginFailCount.
     */
    private fun hideAndShowError(error: String) {
        dismissProgressOnUi()
        showErrorOnUi(error)
    }

    /**
     * Each failed SMS code request adds one to loginFailCount. A connection error switches to
     * image-code mode at once and stops the countdown. Other errors switch only when the count
     * passes 3: with the count starting at 0, the fourth failure makes it 4 and switches.
     * setSmsModeVisible runs every time, so while already in image-code mode each failure fetches
     * a new image.
     */
    private fun onSmsCodeFailed(errorCode: Int, message: String) {
        Logger.logWtf(TAG, "onSmsVerCodeSafeReqFail $message")
        loginFailCount++
        if (ErrorCodes.isConnectionError(errorCode)) {
            isSmsLoginMode = false
            smsCountdownHelper.stop()
        } else if (loginFailCount > 3) {
            isSmsLoginMode = false
        }
        setSmsModeVisible(isSmsLoginMode)
        HdToastManager.showFilteredMessage(message)
    }


    /**
     * Starts the countdown on the send-code button and passes this activity as its
     * EnabledCallback.
     */
    private fun bindKeyboardListener() {
        smsCountdownHelper.start(this, binding.titleView, this)
    }

    /**
     * 请求
     */
    private fun requestImgVerCode() {
        // Both image views are disabled while the fetch runs so repeated taps cannot start
        // overlapping requests; showImgCode or resetImgRequestUi enables them again.
        if (imgCodeReq == null) {
            imgCodeReq = ImgVerCodeReq()
        }
        binding.photoView.isEnabled = false
        binding.listLayout.isEnabled = false
        binding.nameInput.focusAndClick()

        imgCodeDisposable = imgCodeReq!!.requestImgVerCode()
            .subscribe(
                { ok ->
                    showImgCode(ok)
                }
            ) {
                resetImgRequestUi()
            }
    }

    /**
     * Only the false branch has a side effect: it fetches a new image code before showing the
     * image-code rows (hintView, actionLayout).
     */
    private fun setSmsModeVisible(mode: Boolean) {
        if (mode) {
            binding.hintView.setVisibility(View.GONE)
            binding.actionLayout.setVisibility(View.GONE)
        } else {
            requestImgVerCode()
            binding.hintView.setVisibility(View.VISIBLE)
            binding.actionLayout.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Posts to the UI thread and reuses the existing dialog if one is still open, replacing its
     * text with the given string resource and hiding its progress bar.
     */
    private fun showProgress(context: Context, message: Int) {
        runOnUiThread(Runnable {
            if (progressDialog == null) {
                progressDialog = ProgressDialogB(context)
            }
            progressDialog?.setProgressVisible(false)
            progressDialog?.setContent(message)
            progressDialog?.showSafely()
        })
    }

    /**
     * Anchors the popup below badgeView, moved 30 dp toward the end and 40 dp up, since a negative
     * y offset moves it up. It does nothing if the popup was never created.
     */
    private fun showPopupAt() {
        popupWindow?.let {
            PopupWindowCompat.showAsDropDown(
                it,
                binding.badgeView,
                DensityUtils.dpToPx(30f),
                -DensityUtils.dpToPx(40f),
                Gravity.START
            )
        }
    }

    /**
     * Image-code mode login with phone, image code and SMS code. A success goes to
     * onSmsLoginComplete, and a failure dismisses the progress dialog and shows the mapped error
     * message.
     */
    private fun requestSmsLogin() {
        addDisposable(
            smsLoginReq.smsLogin(phoneNum, imgCode, smsCode)
                .subscribe(
                    { ok ->
                        onSmsLoginComplete(ok)
                    }
                ) { throwable -> hideAndShowError(throwable.toApiException().message) })
    }

    /**
     * Success handler for the safe SMS login. It stores the user, publishes a UserInfoBeanUseCase,
     * tracks a mobile-phone login and broadcasts the status. Only the labels passed differ from
     * onSmsLoginComplete.
     */
    fun onSmsLoginSafeComplete(loginResultBean: LoginResultBean) {
        Logger.logWtf(TAG, "onSmsLoginSafeReqComplete")

        val userInfoBean = loginResultBean.userinfo

        // 设置登录方式
        UserManager.getInstance().setLoginState(1)
        // Saved before the use case is published and the broadcast is sent.
        UserManager.getInstance().setUserInfo(userInfoBean)

        // 通知刷新
        transientDataProvider.putUseCase(
            UserInfoBeanUseCase(
                userInfoBean,
                "短信风控登录"
            )
        )

        // 埋点
        HdSensorsExtUtil.trackLogin(
            userInfoBean,
            phoneNum,
            HdLoginType.Mobilephone,
            "",
            HdLoginResult.Success
        )

        // Progress is dismissed before onLoginSuccess shows its toast and finishes.
        AccountBroadcaster.refreshLoginStatus("手机号风控登录")
        dismissProgressOnUi()
        onLoginSuccess()
    }

    /**
     * Success handler for the image-code mode login. Its steps and order match
     * onSmsLoginSafeComplete; only the label strings differ.
     */
    fun onSmsLoginComplete(loginResultBean: LoginResultBean) {
        Logger.logWtf(TAG, "onSmsLoginReqComplete")

        val userInfoBean = loginResultBean.userinfo

        // 设置登录方式
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(userInfoBean)

        // 通知刷新
        transientDataProvider.putUseCase(
            UserInfoBeanUseCase(
                userInfoBean,
                "短信登录"
            )
        )

        // 埋点
        HdSensorsExtUtil.trackLogin(
            userInfoBean,
            phoneNum,
            HdLoginType.Mobilephone,
            "",
            HdLoginResult.Success
        )

        AccountBroadcaster.refreshLoginStatus("手机号登录")
        dismissProgressOnUi()
        onLoginSuccess()
    }

    /**
     * Failure path of the safe SMS login only. It shares loginFailCount with onSmsCodeFailed but
     * switches at 3 or more, so two failed code requests plus one failed login (count 3) move the
     * screen to image-code mode.
     */
    fun onLoginError(error: String) {
        dismissProgressOnUi()

        loginFailCount++
        if (loginFailCount >= 3) {
            isSmsLoginMode = false
            setSmsModeVisible(false)
        }

        // 显示对应的错误码
        showErrorOnUi(error)
    }

    /**
     * SMS mode login with phone and SMS code only. A success goes to onSmsLoginSafeComplete. Error
     * code 11102 gets a fixed message, and other errors pass their mapped message to onLoginError.
     */
    private fun requestSmsLoginSafe() {
        val loginSafeDisposable = smsLoginSafeReq.safeSmsLogin(phoneNum, smsCode)
            .subscribe(
                { ok ->
                    onSmsLoginSafeComplete(ok)
                }
            ) { throwable ->
                val error = throwable.toApiException()
                if (error.errorCode == 11102) {
                    // ver code error
                    onLoginError("验证码错误")
                } else {
                    onLoginError(error.message)
                }
            }


        addDisposable(loginSafeDisposable)
    }

    /**
     * The submit button's handler: throttle, agreement gate, phone check, then the mode's code
     * checks before showing progress and sending. Each check that fails shows its hint toast and
     * stops before any request.
     */
    private fun submitLogin() {
        if (ClickThrottle.isIntervalAllowed(1000)) {
            return
        }

        if (!binding.checkBox.isChecked) {
            SoftKeyboardUtil.hideKeyboard(this)
            shakeAnimator?.start()
            showPopupAt()
            MainThread.runOnMainThreadDelayed(Runnable {
                dismissPopup()
            }, 2000)
            return
        }

        if (!isEnabledOnFinish()) {
            HdToastManager.showResMessage(R.string.login_input_phone_hint)
            return
        }
        // SMS mode checks only the SMS code; image-code mode checks the image code and then the
        // SMS code, and uses the other request.
        if (isSmsLoginMode) {
            if (!checkSmsCode()) {
                HdToastManager.showResMessage(R.string.ver_code_hint)
                return
            }
            showProgress(this, R.string.toast_logining)
            requestSmsLoginSafe()
        } else {
            if (!isImgCodeValid()) {
                HdToastManager.showResMessage(R.string.img_ver_hint)
                return
            }
            if (!checkSmsCode()) {
                HdToastManager.showResMessage(R.string.ver_code_hint)
                return
            }
            showProgress(this, R.string.toast_logining)
            requestSmsLogin()
        }
    }

    private fun trackLoginClick() {
        trackHdEventButtonClick(
            this,
            R.string.login,
            R.string.sms_login, R.string.login_title_method2
        )
    }

    /**
     * Stores the SMS input in smsCode, then returns whether it passes the four-character code
     * check.
     */
    private fun checkSmsCode(): Boolean {
        smsCode = binding.emailInput.text.toString()
        return Validator.isFourCharCode(smsCode)
    }

    /**
     * Posts to the UI thread and clears progressDialog after dismissing it, so the next
     * showProgress builds a new dialog.
     */
    fun dismissProgressOnUi() {
        runOnUiThread(Runnable {
            dismissSafely(progressDialog)
            progressDialog = null
        })
    }

    /**
     * Cancels any toast still showing; the startup coroutine calls it before showing the hint
     * popup.
     */
    private fun hideLoadingView() {
        HdToastManager.cancelToast()
    }
}
