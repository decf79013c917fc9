/*
 * Shows the voices of one speaker category, lets the user pick one and hands the pick back to the
 * hosting activity. Arguments supply the category and the text to be spoken. onViewCreatedInit
 * builds the view model, whose voicesData feeds updateSpeakerList. A click checks whether the
 * speaker fits the text's language, stores the choice in TtsConfigStore and the database, then
 * finishes the activity with the speaker name as its result. Player callbacks and play toggles are
 * sent through postEvent as coded events; code 1002 comes back through onMessageReceived to redraw
 * the list.
 */
package com.pelmezo.recording2text.module.file.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.adapter.SpeakerAdapter2
import com.pelmezo.recording2text.feature.tts.util.EnglishTextChecker
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer
import com.pelmezo.recording2text.media.player.exo.listener.HdPlayerListener
import com.pelmezo.recording2text.databinding.LinearRecyclerTextBinding
import com.pelmezo.recording2text.function.db.utils.SpeakerListBeanDbUtil
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SpeakerListBean
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivity
import com.pelmezo.recording2text.network.repository.PlayVoiceViewModel
import com.pelmezo.recording2text.network.repository.SpeakerClassify
import com.pelmezo.recording2text.network.repository.SpeakerNewBean
import com.pelmezo.recording2text.network.repository.net.SingleModule
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 音色设置：通过新版接口使用音色
 *
 */
class SpeakerSetNewFragment : BaseFragment(), SpeakerAdapter2.SpeakerCallback, HdPlayerListener {

    private val playVoiceViewModel: PlayVoiceViewModel by activityViewModels()

    init {//实现接口回调的侦听器-音频播放
        // Builds an HdExoPlayer with this fragment passed in as its HdPlayerListener, so the
        // onHdMediaPlayer callbacks below are the fragment's player hooks.
        HdExoPlayer(this)
    }

    private lateinit var mBinding: LinearRecyclerTextBinding
    lateinit var mDefaultTipDialog: DefaultTipDialog
    private var adapter: SpeakerAdapter2? = null
    private var viewModel: SpeakerSetNewActivity.SpeakerNewViewModel? = null
    private var playingBean: SpeakerNewBean? = null

    private val speakerList = ArrayList<SpeakerNewBean>()

    val speakerClassify: SpeakerClassify by lazy {
        // requireArguments throws if the fragment was made without arguments; the key must match
        // the one written in newInstance.
        requireArguments().getSerializable("key.arg") as SpeakerClassify
    }

    val editText: String by lazy {
        // The cast throws if the argument is missing, so callers must always pass a text.
        requireArguments().getString("key.edit.text") as String
    }

    /**
     * 开启音频播放的滚动线程
     */
    private val scrollRunnable: Runnable = DelayedPollRunnable()
    private var handler = Handler()

    /**
     * 准备播放一个音频后，每300ms重复执行一次
     */
    private inner class DelayedPollRunnable : Runnable {
        override fun run() {
            // Once started, the runnable reposts itself every 300 ms until removeCallbacks runs on
            // completion, error or onDestroy.
            handler.postDelayed(scrollRunnable, 300)
        }
    }

    /**
     * 刷新列表
     */
    private fun updateSpeakerList(list: List<SpeakerNewBean>) {
        // Copies into the fragment's own list, so later changes to the observed list do not reach
        // the adapter.
        speakerList.clear()
        speakerList.addAll(list)
        adapter?.setList(speakerList)
        // 如果没有获取到数据，直接显示空View
        if (speakerList.size == 0) {
            // For classify id "-1000" the empty view keeps its default title; any other empty
            // category shows the no-content text instead.
            if ("-1000" != speakerClassify.classifyid) {
                mBinding.titleView.text = getString(R.string.text_nohave_vip_conent)
            }
            mBinding.container.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
        } else {
            mBinding.container.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun showTipsDialog(title: String, confirmText: String) {
        // mDefaultTipDialog is created in onViewCreatedInit, so this must not run before that.
        lifecycleScope.launch(Dispatchers.Main) {
            mDefaultTipDialog.let { tipDialog ->
                tipDialog.setTitleText(title)
                tipDialog.setConfirmText(confirmText)
                tipDialog.showSafely()
            }
        }
    }

    override fun onItemClick(bean: SpeakerNewBean, position: Int) {
        // Only a tag list of exactly ["en"] counts as English-only; ["en","zh"] gives false.
        val isEnglishSpeaker =
            bean.languagetag.size == 1 && bean.languagetag[0] == "en"
        // 选中仅支持英文的主播而文本不符合时，提示更换主播
        if (EnglishTextChecker.containsNonEnglish(editText) && isEnglishSpeaker) {
            // Returns before anything is saved, so the current voice setting and the database stay
            // unchanged.
            showTipsDialog("该主播仅支持纯英文播报", "更换主播")
            return
        }
        val voiceset = TtsConfigStore.getInstance().voiceSet
        voiceset.speakerId = bean.id.toString()
        voiceset.speakername = bean.voicename
        voiceset.mp3_url = bean.listen
        voiceset.isSetSpeaker = true
        voiceset.isEnglishSpeaker = isEnglishSpeaker
        voiceset.newSpeaker = true
        // The modified voiceSet is written back so the chosen id, name, preview URL and flags are
        // stored together.
        TtsConfigStore.getInstance().setVoiceSet(voiceset)
        // 仅记录选中的音色
        val speakerListBean = SpeakerListBean()
        speakerListBean.saveTime = System.currentTimeMillis()
        // Cleared before serialising, so the stored JSON never records the item as playing.
        bean.isPlaying = false // 为了避免选中播放状态
        speakerListBean.newSpeaker = Gson().toJson(bean)
        speakerListBean.newSpeakerId = bean.id.toString()
        // The database keeps only picked voices, each with its save time and full bean as JSON.
        SpeakerListBeanDbUtil.insertOrReplace(speakerListBean)
        // 返回选中的主播名并结束当前页
        getActivity()?.let { activity ->
            if (isActivityAlive(activity)) {
                val intent = Intent()
                intent.putExtra("key.result", voiceset.speakername)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    override fun onCreateInit() {
        super.onCreateInit()
    }

    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        mDefaultTipDialog = DefaultTipDialog(requireContext())
        val userRepository = SingleModule.provideUserRepository(
            SingleModule.provideNormalService(),
            SingleModule.provideLocalService(),
            SingleModule.provideText2VoiceService(),
            SingleModule.provideOcpcService(),
            SingleModule.provideSpeakerService()
        )
        // The empty view shows until the first list arrives through voicesData.
        mBinding.container.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
        viewModel = SpeakerSetNewActivity.SpeakerNewViewModel(userRepository)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(appContext)
        adapter = SpeakerAdapter2(appContext, this)
        mBinding.recyclerView.adapter = adapter
        // With a zero change duration, the notifyDataSetChanged refresh on event 1002 redraws rows
        // with no change animation; the !! throws if the animator was removed.
        mBinding.recyclerView.itemAnimator!!.changeDuration = 0
        // 加载语音列表
        viewModel!!.voicesData.observe(this,
            { speakerNewBeans -> updateSpeakerList(speakerNewBeans) })
        // Results arrive through the observer above; each emission replaces the whole list.
        viewModel!!.requestVoiceList(speakerClassify.classifyid)
    }

    override fun onMessageReceived(event: CodedEvent<*>) {
        super.onMessageReceived(event)
        when (event.eventCode) {
            // 1002：刷新列表
            1002 -> adapter?.let {
                // Redraws all rows so changed isPlaying flags show up.
                it.notifyDataSetChanged()
            }
        }
        // Every received event is cleared as sticky, whatever its code, so it is not delivered
        // again later.
        EventBus.getDefault().removeStickyEvent(event)
    }


    /**
     * Instance method: it creates a fresh fragment instead of configuring this one. Writing into
     * args after assigning it still works because the fragment holds the same Bundle.
     */
    fun newInstance(speakerClassify: SpeakerClassify, editText: String): SpeakerSetNewFragment {
        val args = Bundle()
        val fragment = SpeakerSetNewFragment()
        fragment.arguments = args
        args.putSerializable("key.arg", speakerClassify)
        args.putString("key.edit.text", editText)
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregisterEventBus2 in onDestroy; events are handled only between these two
        // calls.
        registerEventBus2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = LinearRecyclerTextBinding.inflate(inflater)
        return mBinding.root
    }


    override fun onDestroy() {
        // Stops the polling loop so it no longer reposts itself on the handler after the fragment
        // is gone.
        handler.removeCallbacks(scrollRunnable)
        unregisterEventBus2()
        super.onDestroy()
    }

    /**
     * ---------------- 语音列表播放改变
     **/

    override fun onHdMediaPlayerAPause() {

    }

    override fun onHdMediaPlayerACompletion() {
        handler.removeCallbacks(scrollRunnable)
        // Nothing happens unless playingBean is set; if it is, its flag is cleared and event 1002
        // redraws the list.
        playingBean?.let {
            it.isPlaying = false
            postEvent(CodedEvent<Any>(1002))
        }
    }

    override fun onHdMediaPlayerAError(error: String) {
        handler.removeCallbacks(scrollRunnable)
        playingBean?.let {
            it.isPlaying = false
            postEvent(CodedEvent<Any>(1002))
        }
    }

    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {

    }

    override fun onHdMediaPlayerAStart() {
        // Starts the polling loop right away; it stops only on completion, error or onDestroy.
        handler.postDelayed(scrollRunnable, 0)
    }

    override fun onPlayToggle(bean: SpeakerNewBean, position: Int) {
        // 1003：切换试听播放状态
        postEvent(CodedEvent(1003, bean, SpeakerNewBean::class.java))
    }

}
