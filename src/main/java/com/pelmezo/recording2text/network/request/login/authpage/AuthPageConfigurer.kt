/*
 * Configures the one-key phone login page of PhoneNumberAuthHelper and turns its clicks into
 * EnAliAuthClick events on authClickSubject. setupAuthPage has to run first: it clears earlier
 * custom configs, registers the privacy_protocol layout, applies the UI config and installs the
 * click listener that feeds handleAuthUiEvent. When the custom layout attaches, it looks up the
 * SDK's protocol row and checkbox and builds a shake animator for the row. Detaching clears some
 * of those references. A login click without agreement shakes the row and drops a tip popup near
 * the checkbox for two seconds.
 */
package com.pelmezo.recording2text.network.request.login.authpage

import io.reactivex.subjects.PublishSubject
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
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.data.enums.EnAliAuthClick
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.view.dialog.LoginPopupFactory
import com.pelmezo.recording2text.auth.AppUrls
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class AuthPageConfigurer(private var authHelper: PhoneNumberAuthHelper, val authClickSubject: PublishSubject<EnAliAuthClick>) {
    private val gson: Gson = Gson()
    private var protocolView: View? = null
    private var checkboxLayout: FrameLayout? = null
    private var checkboxView: View? = null
    private var checkBox: CheckBox? = null
    /**
     * Built on attach by createShakeAnimator and nulled on detach, so the shake only happens while
     * the custom layout is attached.
     */
    private var bounceAnimator: ObjectAnimator? = null
    /**
     * Set once per setupAuthPage call and kept across attach and detach.
     */
    private var tipPopup: PopupWindow? = null

    /**
     * Every SDK UI event is parsed into CheckedResult first, but only code 700002 leads to an
     * emitted event; other codes are ignored.
     */
    private fun handleAuthUiEvent(code: String?, context: Context?, jsonObj: String) {
        Logger.logDebug("CustomBindConfig", "configAuthPage() called with: code = $code, context = $, s2 = $jsonObj")
        val result = gson.fromJson(
            jsonObj,
            object : TypeToken<CheckedResult?>() {}.type
        ) as CheckedResult

        if (code == "700002") { //点击了登录按钮
            // If the checkbox was never found, or was cleared on detach, the decision rests on the
            // parsed JSON flag instead.
            var isPrivacyChecked = result.isChecked  //协议勾选状态
            //以勾选框控件的状态为准
            if (checkBox != null) {
                isPrivacyChecked = checkBox!!.isChecked
            }
            if (!isPrivacyChecked) { //未同意协议
                authClickSubject.onNext(EnAliAuthClick.NOT_SELECT_PRIVACY)
                // isPrivacyChecked is always false at this point, so showPrivacyTip always takes
                // its tip branch.
                showPrivacyTip(isPrivacyChecked)
            } else { //同意协议
                authClickSubject.onNext(EnAliAuthClick.ONE_KEY_AUTH_BTN)
            }
        }
    }

    //未同意协议时抖动协议栏并弹出提示
    private fun showPrivacyTip(isPrivacyChecked: Boolean) {
        if (!isPrivacyChecked) { //未同意协议
            // A running shake is not restarted, so repeated taps within the 800 ms animation leave
            // it to finish.
            if (bounceAnimator != null && !bounceAnimator!!.isRunning) {
                bounceAnimator!!.start()
            }
            val popup = tipPopup
            // The popup needs the checkbox as its anchor, so without it no tip is shown, though
            // the shake still runs.
            checkBox?.let {
                if (popup != null) {
                    // The offsets of -6 dp horizontally and -70 dp vertically are converted to
                    // pixels by DensityUtils.dp2px and move the tip left of and above the normal
                    // drop-down spot under the checkbox.
                    PopupWindowCompat.showAsDropDown(
                        popup,
                        it,
                        -DensityUtils.dp2px(6f),
                        -DensityUtils.dp2px(70f),
                        Gravity.START
                    )
                    // Each display schedules its own dismissal after 2000 ms, so a tip shown again
                    // inside that window can be closed by the earlier timer.
                    MainThread.runOnMainThreadDelayed({
                        dismissPrivacyTip()
                    }, 2000L)
                }
            }
        }
    }

    private fun dismissPrivacyTip() {
        tipPopup?.dismiss()
    }

    /**
     * Removing the earlier xml and view configs first keeps repeated calls from stacking the
     * custom layout twice.
     */
    fun setupAuthPage(activity: Activity) {
        Logger.logDebug("CustomBindConfig", "configAuthPage() called")
        val context = AppContext.context
        val resources = context.resources
        authHelper.removeAuthRegisterXmlConfig() //移除自定义布局
        authHelper.removeAuthRegisterViewConfig() //移除自定义控件

        //Android 8.0 跟随下层页面方向，其余版本竖屏
        val requestedOrientation: Int = if (Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // createBindPopup may return null, and then showPrivacyTip shows no tip. The popup is made
        // non-focusable.
        val tipWindow = LoginPopupFactory.createBindPopup(activity)
        tipWindow?.isFocusable = false
        tipPopup = tipWindow
        // 添加自定义控件
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(
                    R.layout.privacy_protocol,
                    object : AbstractPnsViewDelegate() {
                        // The SDK's protocol and checkbox views sit outside this inflated layout,
                        // so they are looked up from the root view once the layout is attached.
                        override fun onViewCreated(view: View) {
                            //监听View生命周期回调
                            view.addOnAttachStateChangeListener(object :
                                View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    Logger.logDebug("CustomBindConfig", "onViewAttachedToWindow() called with: v = $v")
                                    if (v != null) {
                                        // Both ids belong to the SDK's own layout, not to
                                        // privacy_protocol.
                                        protocolView = v.rootView.findViewById(com.mobile.auth.R.id.authsdk_protocol_view)
                                        checkboxLayout = v.rootView.rootView.findViewById(com.mobile.auth.R.id.authsdk_checkbox_view)
                                        checkboxView = checkboxLayout!!.getChildAt(0)
                                        // checkBox stays null when the first child is not a
                                        // CheckBox, and handleAuthUiEvent then uses the JSON flag.
                                        if (checkboxView is CheckBox) {
                                            checkBox = checkboxLayout!!.getChildAt(0) as CheckBox
                                        }
                                        // Scale factors of 1.0 leave the size unchanged, so this
                                        // is a pure rotation swinging between -2 and 2 degrees
                                        // over 800 ms.
                                        bounceAnimator =
                                            createShakeAnimator(protocolView!!, 1.0f, 1.0f, 2f, 800L)
                                        (protocolView?.layoutParams as RelativeLayout.LayoutParams)
                                            .apply {
                                                // Places the protocol row below the SDK login view.
                                                // The 60 is a raw pixel margin, not dp.
                                                addRule(RelativeLayout.BELOW, com.mobile.auth.R.id.authsdk_login_view)
                                                topMargin = 60
                                            }
                                    }
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                    //释放对授权页控件的引用
                                    Logger.logDebug("CustomBindConfig", "onViewDetachedFromWindow() called with: v = $v")
                                    // With these nulled, showPrivacyTip skips both the shake and
                                    // the popup until the layout attaches again.
                                    protocolView = null
                                    checkBox = null
                                    bounceAnimator = null
                                }
                            })
                            // These buttons belong to the custom layout and emit straight to
                            // authClickSubject without passing through handleAuthUiEvent.
                            findViewById(R.id.one_key_auth_login_btn).setClickWithTrigger {
                                authClickSubject.onNext(EnAliAuthClick.PHONE_NUMBER_BTN)
                            }
                            findViewById(R.id.authsdk_back_btn).setClickWithTrigger {
                                authClickSubject.onNext(EnAliAuthClick.BACK_BTN)
                            }
                        }
                    }
                )
                .build()
        )
        // Privacy state false makes the checkbox start unchecked, so a login click before ticking
        // it goes down the tip path.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne(
                    resources.getString(R.string.user_protocol),
                    AppUrls.getUserAgreementUrl(activity)
                )
                .setAppPrivacyTwo(
                    resources.getString(R.string.privacy_protocol),
                    AppUrls.getPrivacyPolicyUrl(activity)
                )
                .setAppPrivacyColor(
                    Color.parseColor("#333333"),
                    Color.parseColor("#1675FE")
                )
                .setPrivacyOffsetX(0)
                .setLogBtnToastHidden(true)
                .setNavText(resources.getString(R.string.one_key))
                .setSwitchAccText(resources.getString(R.string.other_ways))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                // 设置未选中的图片
                .setUncheckedImgPath("ic_ali_auth_checkbox_unselect")
                // 设置选中的图片
                .setCheckedImgPath("ic_ali_auth_checkbox_select")
                .setCheckBoxHeight(30)
                .setCheckBoxWidth(30)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("bg_one_key_login_activity")
                .setLogoImgDrawable(AppCompatResources.getDrawable(activity, R.drawable.icon_launcher))
                .setLogBtnText(resources.getString(R.string.one_key))
                .setLogBtnBackgroundPath("bg_default_button")
                .setLogBtnTextSize(16)
                .setLogBtnWidth(280)
                .setLogBtnHeight(44)
                .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                .setScreenOrientation(requestedOrientation)
                .create()
        )

        // Routes every SDK UI click event, with its code and JSON payload, to handleAuthUiEvent.
        authHelper.setUIClickListener { code, context, jsonObj ->
            handleAuthUiEvent(code, context, jsonObj)
        }
    }

    //ofKeyframe：可以为一个动画定义多个关键帧（Keyframe），每个关键帧定义属性值在某个时间点的变化。
    //PropertyValuesHolder：它用于为动画定义属性名称和一组属性值（通常是从初始值到结束值的变换），而不用直接操作属性动画。
    fun createShakeAnimator(
        view: View,
        scaleFactor1: Float,
        scaleFactor2: Float,
        angle: Float,
        duration: Long
    ): ObjectAnimator {
        // 缩放和旋转动画参数
        val scaleUpX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scaleFactor1),
            Keyframe.ofFloat(0.5f, scaleFactor2),
            Keyframe.ofFloat(0.75f, scaleFactor2),
            Keyframe.ofFloat(1f, 1f)
        )
        // Y uses the same keyframes as X so scaling stays proportional: 1, then scaleFactor1 at
        // 25%, scaleFactor2 held from 50% to 75%, and back to 1 at the end.
        val scaleUpY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scaleFactor1),
            Keyframe.ofFloat(0.5f, scaleFactor2),
            Keyframe.ofFloat(0.75f, scaleFactor2),
            Keyframe.ofFloat(1f, 1f)
        )
        // The rotation flips sign every fifth of the run and returns to 0. With angle 2 and 800
        // ms, each swing lasts 160 ms.
        val rotate = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, -angle),
            Keyframe.ofFloat(0.4f, angle),
            Keyframe.ofFloat(0.6f, -angle),
            Keyframe.ofFloat(0.8f, angle),
            Keyframe.ofFloat(1f, 0f)
        )

        // 创建动画器并配置
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleUpX, scaleUpY, rotate).apply {
            // this.duration is needed because inside apply the parameter named duration shadows
            // the animator's property.
            this.duration = duration
        }
    }


}
