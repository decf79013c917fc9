/*
 * Shows the main screen's tools page and turns each tool selection into analytics tracking, checks
 * and navigation to the matching screen. Tool clicks arrive as ToolsFragmentClick use cases from
 * transientDataProvider, subscribed to in onActivityCreated, and handleClick maps each enum value
 * to one launch method. Most launch methods record an event, then go through runIfAllowed;
 * file-based tools also request storage permission before storing an AudioFileTypeUseCase and
 * opening a picker. A comma-separated badge string from AppPreferences is loaded into badgeList at
 * setup and written back when four of the audio tools open, so onActivityCreated must run before
 * those launches.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.data.usecase.AudioFileTypeUseCase
import com.pelmezo.recording2text.data.usecase.ToolsFragmentClick
import com.pelmezo.recording2text.databinding.FragmentToolsBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.broadcast.refreshAliToken
import com.pelmezo.recording2text.broadcast.refreshTxToken
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType.*
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.activity.MainViewModel
import com.pelmezo.recording2text.module.record.activity.simInterpretation.SimultaneousInterpretationActivity
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ToolsFragment : Hilt_ToolsFragment() {

    companion object {

        /**
         * 获取fragment对象
         *
         * @return 结果fragment
         */
        fun newInstance(): ToolsFragment {
            // The arguments Bundle is empty; no key is read back anywhere in this class.
            val args = Bundle()
            val fragment = ToolsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView. It must not be touched before then, or the lateinit access throws.
     */
    private lateinit var mBinding: FragmentToolsBinding

    /**
     * requireActivity runs on first access only, and later calls return the cached activity. The
     * first access must therefore happen while the fragment is attached, or requireActivity
     * throws.
     */
    private val activityLazy = lazy { requireActivity() }

    @Inject
    lateinit var mDefaultTipDialog: DefaultTipDialog

    @Inject
    lateinit var transientDataProvider: UseCaseDispatcher

    @Inject
    lateinit var profileUserInfo: UserManager

    @Inject
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var toolsFragmentViewModel: ToolsFragmentViewModel

    private var title = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through DataBindingUtil yields the generated binding, whose variables are
        // filled in onActivityCreated.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tools, container, false
        )
        // Setting the lifecycle owner lets LiveData-bound expressions in the layout, such as
        // mainViewModel.vipState, refresh while this fragment's lifecycle is active.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * 初始化
     * @param savedInstanceState
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback emitter is bound before the view model is attached to the binding.
        toolsFragmentViewModel.bindViewCallbackEmitter(lifecycleEmitter)
        mBinding.toolsFragmentViewModel = toolsFragmentViewModel
        mBinding.mainViewModel = mainViewModel
        // When ChannelChecker reports the channel disabled, the whole group is hidden. Otherwise
        // it is shown explicitly, so the state does not depend on the layout default.
        if (ChannelChecker.isDisabled()) {
            mBinding.group.visibility = View.GONE
        } else {
            mBinding.group.visibility = View.VISIBLE
        }
        // Click listeners, VIP state and the click subscription are all set up after the binding
        // exists, because each of them uses mBinding or the injected view models.
        bindClickListeners()
        this.refreshUserInfo()
        observeClickEvents()
        // The stored config is expected to look like "0,1,0,0". Split on commas it becomes
        // ["0","1","0","0"], and badge indexes 0 to 3 are later overwritten with "1".
        val newBadge = AppPreferences.getInstance().getAudioToolConfig()
        @Suppress("UNCHECKED_CAST")
        badgeList = newBadge.split(",") as MutableList<String>
    }

    private fun bindClickListeners() {
        // The tracking event is sent on every tap. The pay screen opens only for users who are not
        // VIP, so for VIP users the tap only tracks.
        mBinding.imageView.setOnClickListener {
            // 点击去购买
            requireHostActivity().trackTask(R.string.statistic_tools_buy_btn)
            if (!profileUserInfo.isVip()) {
                PayActivityLauncher.launchPayWithTitle(
                    requireHostActivity(),
                    getString(R.string.statistic_tools_buy_btn),
                    EnBuySourcePage.RECORD_AND_TRANSLATING
                )
            }
        }
    }

    /**
     * 埋点
     * @param title 标题资源
     * @param pageTitle 页面标题
     * @param hd_name 埋点名称资源
     */
    private fun trackHdButtonClick(title: Int, pageTitle: String, hd_name: Int) {
        // Both ids are resolved to strings here, and the page title is passed through unchanged as
        // the middle argument.
        val elementContent = getString(title)
        val pageName = getString(hd_name)
        trackHdEventButtonClick(elementContent, pageTitle, pageName)
    }

    // 跳转到语音合成页面
    private fun launchTextToVoice() {
        // Tracking happens before runIfAllowed, so the event is recorded even when the launch is
        // then blocked by liveness, network or throttle checks.
        trackHdButtonClick(R.string.home_click,title,R.string.nav_test_synthesis)
        runIfAllowed {
            ActivityNavigator.openTextToVoice(it, 0)
        }
    }

    // 跳转到录音转文字页面
    private fun launchRecorder() {
        trackHdButtonClick(R.string.home_click,title,R.string.recorder_to_text)
        // Like text-to-voice and translate, the recorder opens without a storage permission
        // request; only the runIfAllowed checks apply.
        runIfAllowed {
            ActivityNavigator.openRecorder(it)

        }
    }

    // 跳转到录音降噪页面
    private fun launchRecorderPrompt() {
        trackHdButtonClick(R.string.home_click,title,R.string.voice_noise_reduction)
        runIfAllowed {
            ActivityNavigator.openRecorderPrompt(it)
        }
    }

    // 跳转到变声器录音页面
    private fun launchVoiceChangerRecorder() {
        trackHdButtonClick(R.string.home_click,title,R.string.vocal_changer)
        runIfAllowed {
            ActivityNavigator.openVoiceChangerRecorder(it)
        }
    }

    // 点击语音翻译
    private fun launchVoiceTranslate() {
        trackHdButtonClick(R.string.home_click,title,R.string.voice_translation_tool)
        runIfAllowed {
            ActivityNavigator.openTranslate(it)
        }
    }

    // 跳转到视频转音频页面
    private fun launchVideoToAudio() {
        trackHdButtonClick(R.string.home_click,title,R.string.video_to_audio)
        runIfAllowed {
            // The picker opens only inside the permission callback. The number 10111 differs from
            // the one launchVideoToText passes, which keeps the two video selections apart.
            permissionCheckModel.requestStoragePermissions(it) {
                it.selectVideo(10111)
            }
        }
    }

    // 跳转到视频转文字页面
    private fun launchVideoToText() {
        trackHdButtonClick(R.string.home_click,title,R.string.video_to_text)
        runIfAllowed {
            // Same flow as launchVideoToAudio, but with 10112 passed to selectVideo.
            permissionCheckModel.requestStoragePermissions(it) {
                it.selectVideo(10112)
            }
        }
    }

    // 跳转到图片转文字页面
    private fun launchImgToText() {
        trackHdButtonClick(R.string.home_click,title,R.string.image_to_text)
        runIfAllowed {
            // Image selection passes 10114 here and 10115 in launchImgToAudio, so the two image
            // tools use different values.
            permissionCheckModel.requestStoragePermissions(it) {
                it.selectImage(10114)
            }
        }
    }

    // 跳转到图片转音频页面
    private fun launchImgToAudio() {
        trackHdButtonClick(R.string.home_click,title,R.string.image_to_audio)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                it.selectImage(10115)
            }
        }
    }

    // 跳转到音频转换页面
    private fun launchAudioConversion() {
        trackHdButtonClick(R.string.home_click,title,R.string.audio_conversion)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(AUDIO_CONVERSION))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_CONVERSION)
            }
        }
    }

    /**
     * Holds the badge flags as strings. It is replaced in onActivityCreated with the split config,
     * and indexes 0 to 3 are set by the compression, fade, volume and speed tools.
     */
    private var badgeList : MutableList<String> = mutableListOf()
    // 跳转到音频压缩页面
    private fun launchAudioCompression() {
        trackHdButtonClick(R.string.home_click,title,R.string.audio_compression)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(AUDIO_COMPRESSION))
                // Index 0 belongs to compression. set needs the list to hold at least one entry
                // here; with an empty list it throws.
                badgeList.set(0,"1")
                // 保存配置
                AppPreferences.getInstance().setAudioToolConfig(badgeList.toString().replace("[", "").replace("]", "").replace("\\s".toRegex(), ""))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_COMPRESSION)
            }
        }
    }

    // 跳转到音频截取页面
    private fun launchAudioCut() {
        trackHdButtonClick(R.string.home_click,title,R.string.audio_intercept)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                // selectType is used only for the stored use case, while the navigation call names
                // AUDIO_EDIT directly. Both carry the same value.
                val selectType = AUDIO_EDIT
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_EDIT)
            }
        }
    }

    // 跳转到音频合并页面
    private fun launchAudioMerge() {
        trackHdButtonClick(R.string.home_click,title,R.string.speech_merging)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                // Merge, mixing and stereo synthesis open the multi-file merge screen and store no
                // AudioFileTypeUseCase; the select type is passed to the screen instead.
                ActivityNavigator.openAudioFilesMerge(
                    it,
                    AUDIO_MERGE,
                    "", false, false
                )
            }
        }
    }

    private fun launchAudioMixing() {
        trackHdButtonClick(R.string.home_click,title,R.string.audio_mixing)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                // Mixing passes the same empty string and flags as stereo synthesis, and differs
                // from merge only in the first boolean.
                ActivityNavigator.openAudioFilesMerge(
                    it,
                    AUDIO_MIXING,
                    "", true, false
                )
            }
        }
    }

    // 跳转到提取人声页面
    private fun launchAudioExtractHumanVoice() {
        trackHdButtonClick(R.string.home_click,title,R.string.extract_human_voice)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_EXTRACT_HUMAN_VOICE
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_EXTRACT_HUMAN_VOICE)
            }
        }
    }

    // 跳转到提取伴奏页面
    private fun launchAudioExtractApm() {
        trackHdButtonClick(R.string.home_click,title,R.string.extract_accompaniment)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_EXTRACT_APM
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_EXTRACT_APM)
            }
        }
    }

    // 跳转到变声页面
    private fun launchAudioChangeVoice() {
        trackHdButtonClick(R.string.home_click,title,R.string.change_voice)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_CHANGE_VOICE
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_CHANGE_VOICE)
            }
        }
    }

    // 跳转到后台播放页面
    private fun launchAudioPlayBack() {
        trackHdButtonClick(R.string.home_click,title,R.string.backstage_playback)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_PLAYBACK
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_PLAYBACK)
            }
        }
    }

    // 跳转到音频分割页面
    private fun launchAudioSplit() {
        trackHdButtonClick(R.string.home_click,title,R.string.audio_split)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_SPLIT
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_SPLIT)
            }
        }
    }

    // 跳转到立体声环绕页面
    private fun launchAudioStereoSurround() {
        trackHdButtonClick(R.string.home_click,title,R.string.hrtf_stereo)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_STEREO_SURROUND
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_STEREO_SURROUND)
            }
        }
    }

    // 跳转到立体声合成页面
    private fun launchAudioStereoSynthesis() {
        trackHdButtonClick(R.string.home_click,title,R.string.stereo_synthesis)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                // Stereo synthesis shares the merge screen with merge and mixing, but uses its own
                // select type.
                ActivityNavigator.openAudioFilesMerge(
                    it,
                    AUDIO_STEREO_SYNTHESIS,
                    "", true, false
                )
            }
        }
    }

    // 跳转到立体声分离页面
    private fun launchAudioStereoSeparation() {
        trackHdButtonClick(R.string.home_click,title,R.string.stereo_separation)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_STEREO_SEPARATION
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_STEREO_SEPARATION)
            }
        }
    }


    // 跳转到音效淡入淡出页面
    private fun launchAudioFadeInOut() {
        trackHdButtonClick(R.string.home_click,title,R.string.audio_fade)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_FADEINOUT
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))

                // Index 1 belongs to fade in and out, so the list needs at least two entries. The
                // save that follows rewrites the whole string, including the flags of the other
                // tools.
                badgeList.set(1,"1")
                // 保存配置
                AppPreferences.getInstance().setAudioToolConfig(badgeList.toString().replace("[", "").replace("]", "").replace("\\s".toRegex(), ""))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_FADEINOUT)
            }
        }
    }

    // 音量调整页面
    private fun launchAudioVolumeAdjustment() {
        trackHdButtonClick(R.string.home_click,title,R.string.volume_adjusment)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_VOLUME_ADJUSTMENT
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))

                // Index 2 belongs to volume adjustment, so the list needs at least three entries.
                badgeList.set(2,"1")
                // 保存配置
                AppPreferences.getInstance().setAudioToolConfig(badgeList.toString().replace("[", "").replace("]", "").replace("\\s".toRegex(), ""))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_VOLUME_ADJUSTMENT)
            }
        }
    }

    // 跳转到变速调制页面
    private fun launchAudioVariableSpeed() {
        trackHdButtonClick(R.string.home_click,title,R.string.variable_speed_modulation)
        runIfAllowed {
            permissionCheckModel.requestStoragePermissions(it) {
                val selectType = AUDIO_VARIABLE_SPEED_MOUDLATION
                // 用来存储当前工具
                transientDataProvider.putUseCase(AudioFileTypeUseCase(selectType))
                // Index 3 belongs to speed modulation. This is the highest index written, so the
                // stored config must hold at least four comma-separated entries.
                badgeList.set(3,"1")
                // 保存配置
                AppPreferences.getInstance().setAudioToolConfig(badgeList.toString().replace("[", "").replace("]", "").replace("\\s".toRegex(), ""))
                ActivityNavigator.openAudioFileSelect(it, AUDIO_VARIABLE_SPEED_MOUDLATION)
            }
        }
    }

    // 跳转到同声传译页面
    private fun launchSimultaneousInterpretation() {
        trackHdButtonClick(R.string.home_click,title, R.string.simultaneous_interpretation_title)
        runIfAllowed {
            // Here the activity is started directly, not through ActivityNavigator, and no storage
            // permission is requested.
            SimultaneousInterpretationActivity.start(it)
        }
    }

    // 导入外部音频文件
    private fun launchImportExternalAudio() {
        trackHdButtonClick(R.string.home_click,title,R.string.import_external_audio)
        // This path skips runIfAllowed, so importing needs no network and is not throttled. Only
        // the host liveness check applies.
        if (!isActivityAlive(requireHostActivity())) {
            return
        }
        permissionCheckModel.requestStoragePermissions(requireHostActivity()) {
            // The task is tracked only after permission is granted, unlike the button-click event
            // tracked above, which is always sent.
            requireHostActivity().trackTask(R.string.sim_translate_activity_title)
            ActivityNavigator.openImportAudio(requireHostActivity(),null,R.string.import_external_audio)
        }
    }

    // 跳到边录边转页面
    private fun launchRecordAndTranslating() {
        // Both tracking calls run before the liveness check, so they are recorded even if the host
        // is no longer alive.
        requireHostActivity().trackTask(R.string.tracktask_auto_record)
        trackHdButtonClick(R.string.home_click,title, R.string.nav_realtime_recording)
        if (!isActivityAlive(requireHostActivity())) {
            return
        }
        //刷新token
        refreshAliToken()
        // Both tokens are refreshed before navigation and without a network or throttle check. The
        // recording screen opens right after these calls return.
        refreshTxToken()
        ActivityNavigator.openRecordAndTranslating(requireHostActivity())
    }

    // 刷新用户信息
    fun refreshUserInfo() {
        // postValue delivers on the main thread, so this public method can also be called from
        // other threads. If several posts happen before dispatch, observers see only the latest
        // value.
        mainViewModel.vipState.postValue(profileUserInfo.isVip())
    }

    /**
     * 监听点击监听器事件
     */
    private fun observeClickEvents() = addDisposable(
        transientDataProvider.observeUseCase(ToolsFragmentClick::class.java)
            .subscribe {
                // Each emitted ToolsFragmentClick is handled on the thread the subscription
                // delivers on. The subscription is handed to addDisposable.
                handleClick(it)
            }
    )

    private fun handleClick(clickUseCase: ToolsFragmentClick) {
        // Exactly one launch method runs per event. Any click value not listed falls through to
        // else and does nothing.
        when (clickUseCase.click) {
            EnToolsFragmentClick.TextToVoice -> launchTextToVoice()
            EnToolsFragmentClick.Recorder -> launchRecorder()
            EnToolsFragmentClick.VoiceTranslate -> launchVoiceTranslate()
            EnToolsFragmentClick.RecorderPrompt -> launchRecorderPrompt()
            EnToolsFragmentClick.VoiceChangerRecorder -> launchVoiceChangerRecorder()
            EnToolsFragmentClick.VideoToAudio -> launchVideoToAudio()
            EnToolsFragmentClick.ImgToText -> launchImgToText()
            EnToolsFragmentClick.ImgToAudio -> launchImgToAudio()
            EnToolsFragmentClick.VideoToText -> launchVideoToText()
            EnToolsFragmentClick.AudioConversion -> launchAudioConversion()
            EnToolsFragmentClick.AudioCompression -> launchAudioCompression()
            EnToolsFragmentClick.AudioCut -> launchAudioCut()
            EnToolsFragmentClick.AudioMixing -> launchAudioMixing()
            EnToolsFragmentClick.AudioMerge -> launchAudioMerge()
            EnToolsFragmentClick.AudioExtractHumanVoice -> launchAudioExtractHumanVoice()
            EnToolsFragmentClick.AudioExtractApm -> launchAudioExtractApm()
            EnToolsFragmentClick.AudioChangeVoice -> launchAudioChangeVoice()
            EnToolsFragmentClick.AudioPlayBack -> launchAudioPlayBack()
            EnToolsFragmentClick.AudioSplit -> launchAudioSplit()
            EnToolsFragmentClick.AudioStereoSurround -> launchAudioStereoSurround()
            EnToolsFragmentClick.AudioStereoSynthesis -> launchAudioStereoSynthesis()
            EnToolsFragmentClick.AudioStereoSeparation -> launchAudioStereoSeparation()
            EnToolsFragmentClick.AudioFadeinout -> launchAudioFadeInOut()
            EnToolsFragmentClick.AudioVolumeAdjustment -> launchAudioVolumeAdjustment()
            EnToolsFragmentClick.AudioVariableSpeedModulation -> launchAudioVariableSpeed()
            EnToolsFragmentClick.SimultaneousInterpretation -> launchSimultaneousInterpretation()
            EnToolsFragmentClick.ImportExternalAudio -> launchImportExternalAudio()
            EnToolsFragmentClick.RecordAndTranslating -> launchRecordAndTranslating()
            else -> Unit
        }
    }

    private fun showTipsDialog(message: String) {
        // The dialog is shown from a coroutine on the main dispatcher within this fragment's
        // lifecycleScope. The coroutine is cancelled with that scope, so a pending show can be
        // dropped once the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // The same injected dialog instance is reused on every call; only its title text
            // changes.
            val dialog = mDefaultTipDialog
            dialog.setTitleText(message)
            dialog.showSafely()
        }
    }

    // 页面存活、有网络且非快速点击时才执行
    private fun runIfAllowed(execution: (MainActivity) -> Unit) {
        // The host liveness check comes first, so a dead host returns silently with no dialog.
        if (!isActivityAlive(requireHostActivity())) {
            return
        }
        // Without a network, the message is shown in the tip dialog and execution never runs.
        if (!NetworkUtils.isNetworkAvailable()) {
            val msg = getString(R.string.toast_please_use_in_net)
            showTipsDialog(msg)
        } else {
            // Execution runs only when isIntervalAllowed(1000) returns false. It then receives the
            // host cast to MainActivity, so a host of any other type makes the cast throw.
            if (!ClickThrottle.isIntervalAllowed(1000)) {
                execution(requireHostActivity() as MainActivity)
            }
        }
    }

    /**
     * All launch methods reach the activity through this method, so each of them shares the
     * attachment requirement of activityLazy.
     */
    private fun requireHostActivity(): FragmentActivity {
        return activityLazy.value
    }
}
