/*
 * Builds the settings screen: onCreate inflates the data-bound layout, seeds the Wi-Fi and
 * auto-wrap switches from stored preferences, and wires each row to a tracking event plus a
 * preference write, a dialog or navigation to another screen. onResume then refreshes what can
 * change while the screen is in the background: which login-dependent rows are visible, the font
 * size label and the audio format label. The three privacy rows share buildEncodedUserInfo, which
 * packs profile and device details into one encoded string handed to the page they open. Rows
 * hidden because ChannelChecker.isDisabled() is true get no click handlers.
 */
package com.pelmezo.recording2text.module.other.activity

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.common.encoding.Base64Util
import com.pelmezo.recording2text.settings.fontsize.DisplayTextSizeStore
import com.pelmezo.recording2text.databinding.ActivitySetBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.text.masking.PhoneNumberMasker
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.main.dialog.AudioOutputDialog
import com.pelmezo.recording2text.net.NetworkTypeDetector
import com.pelmezo.recording2text.network.beans.PPSInfoBean
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.BuildInfo
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.OsVersion
import com.pelmezo.recording2text.util.rom.ScreenUtil
import com.pelmezo.recording2text.util.rom.getCarrierName
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.toJsonOrEmpty
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File
import java.net.URLEncoder

class SetActivity : BaseActivity() {

    /**
     * Log tag used when an audio format is picked.
     */
    private val tag = "SetActivity"


    /**
     * Created on first use; holds the selected audio format that both the picker callback and
     * updateAudioFormatViews read.
     */
    private val settingsStore: RecorderPrefs by lazy { RecorderPrefs() }
    private val fontSizeHelper by lazy { DisplayTextSizeStore(this) }
    private val audioOutputDialog by lazy { AudioOutputDialog(this) }
    private val logoutDialog by lazy { OkCancelDialog(this) }

    /**
     * Assigned in onCreate before anything reads it; the posted runnable and onResume both run
     * later.
     */
    private lateinit var binding: ActivitySetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySetBinding>(this, R.layout.activity_set)
        this.binding = binding
        binding.titleBar.titleText.setText(R.string.settings)

        binding.titleBar.backButton.setDebouncedClick {
            finish()
        }
        // Posting defers the measurement until the view has been laid out, so lineCount reflects
        // the real wrapped text rather than zero.
        binding.subtitleText.post {
            adjustTitleHeight()
        }
        binding.wifiCheck.isChecked = AppPreferences.getInstance().isWiFiEnable()
        // The listener is attached only after isChecked is set, so restoring the saved state does
        // not fire onSwitchChanged, record a click or rewrite the preference.
        binding.wifiCheck.setOnCheckedChangeListener { buttonView, isChecked -> onSwitchChanged(buttonView,isChecked) }

        binding.audioOutputFormat.setDebouncedClick {
            trackHdEventButtonClick(
                this,
                R.string.set_page,
                R.string.set_page,
                R.string.hd_set_audio_format_click_btn
            )
            showAudioFormatPicker()
        }



        binding.autoSaveCheck.isChecked = RecognizeTextPrefs.isAutoWrapEnabled(this)
        // Same ordering as the Wi-Fi switch: restore the state first, then listen.
        binding.autoSaveCheck.setOnCheckedChangeListener { buttonView, isChecked -> onSecondSwitchChanged(buttonView,isChecked) }

        if (ChannelChecker.isDisabled()) {
            binding.fontSize.visibility = View.GONE
        } else {
            binding.fontSize.visibility = View.VISIBLE
            binding.fontSize.setDebouncedClick {
                trackHdEventButtonClick(
                    this,
                    R.string.set_page,
                    R.string.set_page,
                    R.string.hd_recog_format_setting
                )
                ActivityNavigator.openTextSizeSet(this)
            }
        }

        // Shows the recordings folder under external storage, for example
        // /storage/emulated/0/fprecorder.
        binding.titleText.text = Environment.getExternalStorageDirectory().absolutePath + File.separator + "fprecorder"
        binding.systemPermissionManage.setDebouncedClick {
            trackHdEventButtonClick(this, R.string.set_page, R.string.hd_tools)
            ActivityNavigator.openSystemPermissionManager(this)
        }
        binding.useRules.setDebouncedClick {
            ActivityNavigator.openAboutPage(this)
        }

        binding.privateRules.setDebouncedClick {
            ActivityNavigator.openServiceAgreement(this)
        }

        // The payload is rebuilt on every tap, so it reflects the current login and network state.
        binding.privateRulesSummary.setDebouncedClick {
            ActivityNavigator.openInfoWebPage(this, buildEncodedUserInfo())
        }

        binding.personalInfoCollectionList.setDebouncedClick {
            ActivityNavigator.openPersonalInfoList(this, buildEncodedUserInfo())
        }

        binding.listOfThirdPartyInfoSharing.setDebouncedClick {
            ActivityNavigator.openAgreementPage(this, buildEncodedUserInfo())
        }
    }

    /**
     * Chooses a taller row when the subtitle wraps: two or more lines give 64dp, a single line
     * gives 50dp.
     */
    private fun adjustTitleHeight() {
        val layoutParams = binding.subtitleText.layoutParams as LinearLayout.LayoutParams
        if (binding.subtitleText.lineCount > 1) {
            layoutParams.height = DensityUtils.dpToPx(64f)
        } else {
            layoutParams.height = DensityUtils.dpToPx(50f)
        }
        binding.subtitleText.layoutParams = layoutParams
    }

    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        trackHdEventButtonClick(
            this,
            R.string.set_page,
            R.string.hd_set_wifi_switch
        )
        // The new value is stored immediately, with no confirmation step.
        AppPreferences.getInstance().setWiFiEnable(isChecked)

    }

    private fun onSecondSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        RecognizeTextPrefs.setAutoWrap(this, isChecked)
        trackHdEventButtonClick(
            this,
            R.string.set_page,
            R.string.set_page,
            R.string.hd_auto_add_line
        )
    }

    // 汇总用户与设备信息，转为 JSON 后 Base64 编码再 URL 编码
    private fun buildEncodedUserInfo(): String {
        // Any profile field without a value falls back to "/".
        val user = PPSInfoBean.User().apply {
            setAvatar(UserManager.getInstance().headUrl)
            setBirthday(UserManager.getInstance().baseInfo?.birthday ?: "/")
            setNickname(UserManager.getInstance().nickname)
            setTelphone(UserManager.getInstance().userInfo?.bindmobile ?: "/")
            setSex(
                when (UserManager.getInstance().baseInfo?.gender) {
                    1 -> "男"
                    2 -> "女"
                    else -> "/"
                },
            )
        }
        // These two checks must run in this order. With an empty nickname and phone "/", the first
        // sets "/" and the second no longer matches. With an empty nickname and a bound phone,
        // only the second runs and uses the masked number.
        if (TextUtils.isEmpty(user.nickname) && user.telphone.equals("/")) {
            user.setNickname("/")
        }
        if (TextUtils.isEmpty(user.nickname) && !user.telphone.equals("/")) {
            user.setNickname(PhoneNumberMasker.maskPhone(user.telphone))
        }

        // Seven device entries, each carrying a label, the current value and two descriptive
        // texts.
        val infos = arrayListOf(
            PPSInfoBean.Infos("手机品牌", BuildInfo.getBrand(), "适配你当前设备", "使用APP过程中"),
            PPSInfoBean.Infos("机型代码", BuildInfo.getModel(), "适配你当前设备", "使用APP过程中"),
            PPSInfoBean.Infos("操作系统版本", OsVersion.getOsVersionName(), "适配你当前设备", "使用APP过程中"),
            PPSInfoBean.Infos("屏幕分辨率", ScreenUtil.getResolution(this), "适配你当前设备", "使用APP过程中"),
            PPSInfoBean.Infos("电信运营商", getCarrierName(this), "帮助实现手机运营商提供的一键登录功能", "使用APP过程中"),
            PPSInfoBean.Infos("网络类型", NetworkTypeDetector.getNetworkType(this), "帮助识别网络状态和排查故障", "使用APP过程中"),
            PPSInfoBean.Infos("OAID", AppPreferences.getInstance().getOaid(), "用于识别设备和安全保障等功能", "使用APP过程中"),
        )

        val json = PPSInfoBean().apply {
            setUser(user)
            setInfos(infos)
        }

        // URL encoding follows Base64 because Base64 output can contain '+', '/' and '=', which
        // would otherwise be altered when passed as a URL component.
        return URLEncoder.encode(Base64Util.base64Encode(json.toJsonOrEmpty()))
    }

    private fun onLoginButtonClick(view: View) {
        trackHdEventButtonClick(this, R.string.set_page, R.string.bind_phone)
        ActivityNavigator.openAccountSecurity(this)
    }

    /**
     * Reads the stored text size and maps it to its level name. It runs from onResume, so a change
     * made on the text size screen shows up on return.
     */
    private fun updateFontSizeLabel() {
        val fontSize = fontSizeHelper.getDisplayTextSize()
        binding.timeText.text = fontSizeHelper.getLevelNameForSize(this, fontSize)
    }

    private fun onPrivacyClick(view: View) {
        trackHdEventButtonClick(this, R.string.set_page, R.string.privacy)
        ActivityNavigator.openHelpPage(this)
    }

    private fun showAudioFormatPicker() {
        // The current format is passed in; the callback runs only when the user picks one.
        audioOutputDialog.show(settingsStore.format) { audioFormat ->
            Logger.logWtf(tag, "onAudioOutputDialogSelect $audioFormat")
            settingsStore.format = audioFormat
            // Both stores are written so that recording and TTS output use the same chosen format.
            TtsConfigStore.getInstance().outputFormat = audioFormat
            // The label is refreshed here as well as in onResume, so it updates without leaving
            // the screen.
            binding.statusText.text = settingsStore.format.format.uppercase()
        }
    }

    private fun updateAudioFormatViews() {
        // Runs on every resume, so logging in or out elsewhere is reflected. setOnClickListener
        // replaces any earlier listener rather than adding another.
        if (sharedPreferencesStore.isLoggedIn) {
            binding.closeLogin.visibility = View.VISIBLE
            binding.closeLogin.setDebouncedClick {
                trackHdEventButtonClick(this, R.string.set_page, R.string.hd_logout)
                showLogoutConfirm()
            }

            if (ChannelChecker.isDisabled()) {
                binding.volumePanel.visibility = View.GONE
                binding.timerPanel.visibility = View.GONE
            } else {
                binding.volumePanel.visibility = View.VISIBLE
                binding.volumePanel.setOnClickListener { onLoginButtonClick(it) }

                binding.timerPanel.visibility = View.VISIBLE
                binding.timerPanel.setOnClickListener { onPrivacyClick(it) }
            }
        } else {
            // When logged out, all three account rows are hidden whatever the channel check says.
            binding.closeLogin.visibility = View.GONE
            binding.timerPanel.visibility = View.GONE
            binding.volumePanel.visibility = View.GONE
        }

        // 更新字号显示
        updateFontSizeLabel()
        // 显示当前音频输出格式
        binding.statusText.text = settingsStore.format.format.uppercase()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the login rows and labels each time the screen returns to the foreground.
        updateAudioFormatViews()
    }

    private fun showLogoutConfirm() {
        logoutDialog.setContent(getString(R.string.are_you_logout))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.ok))
            .setCallback(object : OkCancelDialog.Callback {
                // Cancel needs no extra action.
                override fun onLeftButtonClick() {}

                override fun onRightButtonClick() {
                    UserManager.getInstance().logout()
                    HdToastManager.showToastRes(R.string.logout_sucess)
                    // Closes settings after logout so that rows for the signed-out account are not
                    // left visible.
                    finish()
                }
            })
            .show()
    }
}
