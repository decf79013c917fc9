/*
 * Shows the About screen: a title, a version label carrying the A/B test code, and links to the
 * privacy policy and service agreement. Three debounced buttons open information pages. Each page
 * receives a payload built by buildEncodedUserInfo, which combines profile fields from UserManager
 * with a list of device details. The payload is turned into JSON, Base64-encoded and URL-encoded.
 * The back, privacy and agreement clicks also report the tapped view to Sensors Data auto-tracking
 * after acting.
 */
package com.pelmezo.recording2text.module.other.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.common.encoding.Base64Util
import com.pelmezo.recording2text.databinding.PanelBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.text.masking.PhoneNumberMasker
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.net.NetworkTypeDetector
import com.pelmezo.recording2text.network.beans.PPSInfoBean
import com.pelmezo.recording2text.util.BuildInfo
import com.pelmezo.recording2text.util.OsVersion
import com.pelmezo.recording2text.util.rom.ScreenUtil
import com.pelmezo.recording2text.util.rom.getCarrierName
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.toJsonOrEmpty
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.net.URLEncoder

class AboutActivity : BaseActivity() {

    private lateinit var binding: PanelBinding

    /**
     * binding must be assigned and set as content before initView, because initView reads every
     * view through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }


    override fun initData() {}

    override fun initView() {
        binding.infoBinding.titleText.setText(R.string.whole_about_label)
        binding.infoBinding.backButton.setOnClickListener { onBackClicked(it) }

        // The test code is appended directly after the fixed version text, with no separator.
        binding.titleText.text = "V1.0.0.0"+ AbTestConfig.instance.getTestCode()

        binding.contentLayout.setOnClickListener { onPrivacyPolicyClicked(it) }

        binding.footerLayout.setOnClickListener { onServiceAgreementClicked(it) }

        // The payload is rebuilt on every click, so the page reflects the current user and device
        // state.
        binding.btnPrivateRulesSummary.setDebouncedClick { run {
            ActivityNavigator.openInfoWebPage(this, buildEncodedUserInfo())
        } }

        binding.btnPersonalInfoCollectionList.setDebouncedClick { ActivityNavigator.openPersonalInfoList(this, buildEncodedUserInfo()) }
        binding.btnListOfThirdPartyInfoSharing.setDebouncedClick { ActivityNavigator.openAgreementPage(this, buildEncodedUserInfo()) }
    }

    /**
     * finish runs before the click is reported, and the tracking call still gets the tapped view.
     */
    @SensorsDataInstrumented
    private fun onBackClicked(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPrivacyPolicyClicked(view: View) {
        ActivityNavigator.openPrivacyPolicy(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onServiceAgreementClicked(view: View) {
        ActivityNavigator.openServiceAgreement(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Any profile field without a value becomes "/". Gender codes 1 and 2 map to male and female
     * labels, and any other code, or no base info, becomes "/".
     */
    private fun buildEncodedUserInfo(): String {
        val userInfo = PPSInfoBean()
        val user = PPSInfoBean.User()
        user.avatar = UserManager.getInstance().headUrl
        var basicInfoBean = UserManager.getInstance().baseInfo
        user.birthday = basicInfoBean?.birthday ?: "/"
        user.nickname = UserManager.getInstance().getNickname()
        user.telphone =  UserManager.getInstance().userInfo?.bindmobile ?: "/"
        basicInfoBean = UserManager.getInstance().baseInfo
        user.sex= when(basicInfoBean?.gender) {
            1 -> "男"
            2 -> "女"
            else -> "/"
        }
        // These two checks cover disjoint cases. An empty nickname becomes "/" when no phone is
        // bound, or the masked bound phone number otherwise.
        if (TextUtils.isEmpty(user.nickname) && user.telphone == "/") user.nickname = "/"
        if (TextUtils.isEmpty(user.nickname) && user.telphone != "/") user.nickname =
            PhoneNumberMasker.maskPhone(user.telphone)
        // Each row carries four strings: the item name, its value, the stated purpose and when it
        // is collected.
        val infos = ArrayList<PPSInfoBean.Infos>()
        infos.add(PPSInfoBean.Infos("手机品牌", BuildInfo.getBrand(), "适配你当前设备", "使用APP过程中"))
        infos.add(PPSInfoBean.Infos("机型代码", BuildInfo.getModel(), "适配你当前设备", "使用APP过程中"))
        infos.add(
            PPSInfoBean.Infos("操作系统版本", OsVersion.getOsVersionName(), "适配你当前设备", "使用APP过程中")
        )
        infos.add(
            PPSInfoBean.Infos(
                "屏幕分辨率",
                ScreenUtil.getResolution(this),
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        infos.add(PPSInfoBean.Infos("电信运营商", getCarrierName(this), "帮助实现手机运营商提供的一键登录功能", "使用APP过程中"))
        infos.add(PPSInfoBean.Infos("网络类型", NetworkTypeDetector.getNetworkType(this), "帮助识别网络状态和排查故障", "使用APP过程中"))
        infos.add(PPSInfoBean.Infos("OAID", AppPreferences.getInstance().getOaid(),
            "用于识别设备和安全保障等功能", "使用APP过程中"
        )
        )
        userInfo.user = user
        userInfo.infos = infos
        // URL encoding escapes the Base64 characters '+', '/' and '=', which would otherwise
        // change meaning inside a URL.
        return URLEncoder.encode(Base64Util.base64Encode(userInfo.toJsonOrEmpty()))
    }
}
