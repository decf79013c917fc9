/*
 * Customizes the one-tap phone login page that PhoneNumberAuthHelper shows, and turns taps on it
 * into EnAliAuthClick values published on a PublishSubject. configureAuthPage must run first: it
 * registers a custom layout and the page styling, and routes the helper's UI callbacks to
 * onAuthUiClick. When the custom layout attaches to a window, the page's protocol view and privacy
 * checkbox are looked up and cached in fields, a shake animator is built for the protocol view,
 * and a tip popup is shown after 300 ms. Later login attempts with the box unchecked shake the
 * protocol view and show that popup again. Detaching clears the cached protocol view, checkbox and
 * animator.
 */
package com.pelmezo.recording2text.network.request.login.authpage

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.PopupWindowCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.data.enums.EnAliAuthClick
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.view.dialog.LoginPopupFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.auth.R as AuthR
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import io.reactivex.subjects.PublishSubject
/**
 * Holds per-page view state, so one instance should serve one auth page at a time; consumers
 * subscribe to authClickSubject to react to taps.
 */
class AuthPageController(
    mAuthHelper: PhoneNumberAuthHelper,
    liveAliAuthClick: PublishSubject<EnAliAuthClick>,
) {
    private val authHelper: PhoneNumberAuthHelper = mAuthHelper
    val authClickSubject: PublishSubject<EnAliAuthClick> = liveAliAuthClick
    /**
     * Only used to test whether the checkbox container's first child is a CheckBox before it is
     * cached as privacyCheckBox.
     */
    private var rootPanel: View? = null
    private var protocolView: View? = null
    private var shakeAnimator: ObjectAnimator? = null
    private var tipPopup: PopupWindow? = null
    private var privacyCheckBox: CheckBox? = null
    private var checkboxLayout: FrameLayout? = null
    private val gson = Gson()

    /**
     * Does nothing before the layout attaches or after it detaches, when shakeAnimator is null,
     * and does nothing while a shake is running, so rapid taps never restart it midway.
     */
    private fun startShakeAnimation() {
        val animator = shakeAnimator ?: return
        if (animator.isRunning) return
        animator.start()
    }

    /**
     * Needs the cached checkbox as anchor; without it no tip is shown and no dismissal is
     * scheduled. The popup is shifted 6dp left and 70dp up from its default drop-down spot below
     * the checkbox.
     */
    private fun showPrivacyTip() {
        //获取协议栏 view
        val anchor = privacyCheckBox ?: return
        //显示气泡显示 popupword
        val popupWindow = tipPopup
        if (popupWindow != null) {
            PopupWindowCompat.showAsDropDown(
                popupWindow,
                anchor, -DensityUtils.dpToPx(6f), -DensityUtils.dpToPx(70f),
                Gravity.START
            )
        }
        popupWindow?.isClippingEnabled = false //允许气泡超出屏幕边界
        // A dismissal is scheduled on every call, even when tipPopup is null, so a tip shown again
        // within 2 seconds can be closed by the earlier timer.
        MainThread.runOnMainThreadDelayed(
            { dismissPrivacyTip() },
            2000
        ) //2 秒后关闭气泡
    }

    /**
     * Callers pass the current checked state; a checked box returns at once, so shake and tip
     * appear only for an unchecked box.
     */
    private fun handlePrivacyUnchecked(currentChecked: Boolean) {
        if (currentChecked) return
        startShakeAnimation()
        // 展示气泡
        showPrivacyTip()
    }

    private fun dismissPrivacyTip() {
        tipPopup?.dismiss()
    }

    /**
     * Handles the helper's UI click callbacks. Only code "700002" is acted on; the JSON is still
     * parsed for every code. The checked flag from the JSON is replaced by the cached checkbox's
     * state when one exists. Example: the JSON says checked, but the cached box is unchecked, so
     * NOT_SELECT_PRIVACY is emitted and the shake and tip follow.
     */
    private fun onAuthUiClick(
        code: String?,
        context: Context?,
        jsonObj: String
    ) {
        Logger.logWtf(
            "CustomXmlConfig",
            "configAuthPage() called with: code = $code, context = $, s2 = $jsonObj"
        )
        val result = gson.fromJson<CheckedResult>(jsonObj, object : TypeToken<CheckedResult>() {}.type)
        if (code == "700002") {
            var checked = result.isChecked
            privacyCheckBox?.isChecked?.let {
                checked = it
            }
            if (!checked) {
                authClickSubject.onNext(EnAliAuthClick.NOT_SELECT_PRIVACY)
                handlePrivacyUnchecked(checked)
            } else {
                authClickSubject.onNext(EnAliAuthClick.ONE_KEY_AUTH_BTN)
            }
        }
    }

    /**
     * Previous XML and view configs are removed first, so repeated calls do not stack layouts on
     * the helper. tipPopup is created before the layout is registered so that the attach callback
     * finds it when it shows the first tip.
     */
    fun configureAuthPage(activity: Activity) {
        Logger.logWtf("CustomXmlConfig", "configAuthPage() called")
        val res = AppContext.context.resources
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        // On API 26 exactly, the page follows the activity behind it; on every other level it is
        // held in sensor portrait.
        val orientation: Int =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            else
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // The factory may return null, in which case showPrivacyTip shows nothing.
        tipPopup = LoginPopupFactory.createLoginPopup(activity)?.apply {
            isFocusable = false //不获取焦点, popupWindow 外仍可点击 activity
            isOutsideTouchable = true //允许接收外部区域的触摸事件
        }
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_ali_auth_page_cubic, object : AbstractPnsViewDelegate() {
                    // Runs when the custom layout is inflated; it wires the attach and detach
                    // handling and the four buttons found in that layout.
                    override fun onViewCreated(view: View) {
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                Logger.logWtf(
                                    "CustomXmlConfig",
                                    "onViewAttachedToWindow() called with: v = $v"
                                )
                                v?.let {
                                    // The protocol view and checkbox belong to the helper's page,
                                    // not to the inflated layout, so they are searched from the
                                    // window's root view.
                                    val rootView = it.rootView
                                    //第一步
                                    protocolView = rootView.findViewById(AuthR.id.authsdk_protocol_view)
                                    checkboxLayout = rootView.rootView.findViewById(AuthR.id.authsdk_checkbox_view)
                                    // The checkbox is cached only if the container's first child
                                    // is a CheckBox; otherwise privacyCheckBox stays null, and
                                    // WeChat/QQ taps and tips do nothing.
                                    rootPanel = checkboxLayout!!.getChildAt(0)
                                    if (rootPanel is CheckBox) {
                                        privacyCheckBox = checkboxLayout!!.getChildAt(0) as CheckBox
                                    }
                                    // With both scale values at 1.0 the view keeps its size, so
                                    // the effect is only a rotation of ±2 degrees over 800 ms.
                                    shakeAnimator = createShakeAnimator(
                                        protocolView!!, 1.0f, 1.0f,
                                        2.0f, 800
                                    )
                                    //第二步
                                    val protocolLayoutParams =
                                        protocolView?.layoutParams as RelativeLayout.LayoutParams
                                    // Moves the protocol view below the helper's login view with a
                                    // top margin of 60 raw pixels, not dp.
                                    protocolLayoutParams.addRule(
                                        RelativeLayout.BELOW,
                                        AuthR.id.authsdk_login_view
                                    )
                                    protocolLayoutParams.topMargin = 60
                                }
                                // Posted on the attached view, so the first tip appears on the
                                // main thread 300 ms after the page attaches.
                                v?.postDelayed({ showTipDelayed() }, 300L)
                            }

                            private fun showTipDelayed() {
                                showPrivacyTip()
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                Logger.logWtf(
                                    "CustomXmlConfig",
                                    "onViewDetachedFromWindow() called with: v = $v"
                                )
                                // After detach, the shake does nothing and the WeChat/QQ clicks
                                // are ignored. tipPopup is dismissed; it and checkboxLayout are kept.
                                dismissPrivacyTip()
                                protocolView = null
                                privacyCheckBox = null
                                shakeAnimator = null
                            }
                        })

                        //微信登录按钮
                        val wxLoginButton = findViewById(R.id.login_wx)
                        // Emits WECHAT_BTN only when the cached box is checked; an unchecked box
                        // triggers shake and tip, and with no cached box the tap is ignored.
                        wxLoginButton.setClickWithTrigger {
                            privacyCheckBox?.apply {
                                if (isChecked) {
                                    authClickSubject.onNext(EnAliAuthClick.WECHAT_BTN)
                                } else {
                                    handlePrivacyUnchecked(isChecked)
                                }
                            }
                        }


                        //qq 登录按钮
                        val qqLoginButton = findViewById(R.id.login_qq)
                        // Same rule as the WeChat button, emitting QQ_BTN.
                        qqLoginButton.setClickWithTrigger {
                            privacyCheckBox?.apply {
                                if (isChecked) {
                                    authClickSubject.onNext(EnAliAuthClick.QQ_BTN)
                                } else {
                                    handlePrivacyUnchecked(isChecked)
                                }
                            }
                        }

                        //手机号码登录按钮
                        val mobileLoginButton = findViewById(R.id.authsdk_switch_to_psd_auth)
                        // Phone-number and back taps are published without any privacy check.
                        mobileLoginButton.setClickWithTrigger {
                            authClickSubject.onNext(EnAliAuthClick.PHONE_NUMBER_BTN)
                        }


                        val backButton = findViewById(R.id.authsdk_back_btn)
                        backButton.setClickWithTrigger {
                            authClickSubject.onNext(EnAliAuthClick.BACK_BTN)
                        }

                    }
                })
                .build()
        )
        // The privacy box starts unchecked. Navigation bar, logo, slogan and switch-account text
        // are hidden on the page. Image and background arguments given as strings are resource
        // names for the helper to resolve.
        authHelper.setAuthUIConfig(AuthUIConfig.Builder()
            .setAppPrivacyOne(
                res.getString(R.string.text_user_agreement),
                AppUrls.getUserAgreementUrl(activity)
            )
            .setAppPrivacyTwo(
                res.getString(R.string.text_privacy_policy),
                AppUrls.getPrivacyPolicyUrl(activity)
            )
            .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1675FE"))
            .setPrivacyOffsetX(0)
            .setLogBtnToastHidden(true)
            .setNavText(res.getString(R.string.text_one_key_login))
            .setSwitchAccText(res.getString(R.string.text_other_number_login))
            .setNavHidden(true).setLogoHidden(true).setSloganHidden(true).setSwitchAccHidden(true)
            .setPrivacyState(false).setCheckboxHidden(false)
            .setUncheckedImgPath("ic_ali_auth_checkbox_unselect").setCheckedImgPath("ic_ali_auth_checkbox_select")
            .setCheckBoxHeight(30).setCheckBoxWidth(30)
            .setLightColor(true).setStatusBarColor(0x00000000).setWebNavTextSize(20)
            .setNumberSize(20)
            .setNumberColor(Color.BLACK)
            .setAuthPageActIn("in_activity", "out_activity")
            .setAuthPageActOut("in_activity", "out_activity")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setPageBackgroundPath("bg_one_key_login_activity")
                .setLogoImgDrawable(AppCompatResources.getDrawable(activity, R.drawable.bg_one_key_login_logo))
            .setLogBtnText(res.getString(R.string.text_one_key_login))
            .setLogBtnBackgroundPath("bg_default_button")
            .setLogBtnTextSize(16).setLogBtnWidth(280).setLogBtnHeight(44)
            .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            .setScreenOrientation(orientation)
            .create())
        // Every UI callback from the helper goes through onAuthUiClick, which filters by code.
        authHelper.setUIClickListener { code, context, jsonObj ->
            onAuthUiClick(code, context, jsonObj)
        }
    }

    /**
     * Builds but does not start the animator; startShakeAnimation starts it. Scale goes from 1 to
     * scaleStart at 25%, holds scaleEnd from 50% to 75%, then returns to 1. Rotation swings -r,
     * +r, -r, +r at 20% steps and ends at 0. Example: with r = 2 and 800 ms, each swing takes 160
     * ms.
     */
    fun createShakeAnimator(
        view: View,
        scaleStart: Float,
        scaleEnd: Float,
        rotation: Float,
        duration: Long
    ): ObjectAnimator {
        val scaleXNext =
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleStart),
                Keyframe.ofFloat(0.5f, scaleEnd),
                Keyframe.ofFloat(0.75f, scaleEnd),
                Keyframe.ofFloat(1.0f, 1.0f),
            )
        val scaleYNext =
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleStart),
                Keyframe.ofFloat(0.5f, scaleEnd),
                Keyframe.ofFloat(0.75f, scaleEnd),
                Keyframe.ofFloat(1.0f, 1.0f),
            )
        val rotationNext =
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0.0f, 0F),
                Keyframe.ofFloat(0.2f, -rotation),
                Keyframe.ofFloat(0.4f, rotation),
                Keyframe.ofFloat(0.6f, -rotation),
                Keyframe.ofFloat(0.8f, rotation),
                Keyframe.ofFloat(1.0f, 0F),
            )
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXNext,
            scaleYNext,
            rotationNext
        ).apply {
            // The duration is in milliseconds, as the Animator API expects.
            setDuration(duration)
        }
    }
}
