/*
 * Shows a screen for picking a voice speaker, with one tab per speaker category plus a leading
 * recent tab, each tab backed by a SpeakerSetNewFragment. The nested view model loads the
 * categories, and when they arrive setupTabs builds the fragments, the pager adapter and the
 * custom tab views, then keeps the tab layout and view pager in step through listener callbacks.
 * Preview playback is driven by coded events: a 1003 event carries the SpeakerNewBean to start or
 * stop, and the activity posts a 1002 event after changing any bean's playing state. A
 * handler-posted runnable polls the playback position to cut previews at 20 seconds, and tab
 * switches, pausing and destruction stop the player.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.TabPagerBinding3
import com.pelmezo.recording2text.databinding.ToolHeaderBinding
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer
import com.pelmezo.recording2text.media.player.exo.listener.HdPlayerListener
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.fragment.SpeakerSetNewFragment
import com.pelmezo.recording2text.module.record.activity.HdBaseViewModel
import com.pelmezo.recording2text.network.repository.PlayState
import com.pelmezo.recording2text.network.repository.SpeakerClassify
import com.pelmezo.recording2text.network.repository.SpeakerNewBean
import com.pelmezo.recording2text.network.repository.net.HttpRepository
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * 选择配音主播页面
 */
@AndroidEntryPoint
class SpeakerSetNewActivity : Hilt_SpeakerSetNewActivity(),
    TabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener,
    HdPlayerListener {
    /**
     * Both requests go through the same repository call: an empty category id is used to read the
     * category list from the response's classify field, while a real id reads that category's
     * voices from its data field.
     */
    class SpeakerNewViewModel(private val mHttpRepository: HttpRepository) : HdBaseViewModel() {
        val classifiesData: MutableLiveData<List<SpeakerClassify>> = MutableLiveData()

        fun requestSpeakeList() {
            launch {
                call(true) {
                    mHttpRepository.requestVoiceList("")
                }.map {
                    // Setting the value notifies the activity's observer, which builds the tabs
                    // from this list.
                    classifiesData.value = it.classify
                }
            }
        }

        /**
         * Holds the voices of the category last passed to requestVoiceList.
         */
        val voicesData: MutableLiveData<List<SpeakerNewBean>> = MutableLiveData()

        fun requestVoiceList(classifyid: String) {
            launch {
                call(true) {
                    mHttpRepository.requestVoiceList(classifyid)
                }.map {
                    voicesData.value = it.data
                }
            }
        }
    }

    private lateinit var mBinding: TabPagerBinding3
    lateinit var viewModel: AudioFileSelectViewModel
    private var pagerAdapter: TabPagerAdapter<*>? = null
    /**
     * Index of the current tab, updated only in onTabSelected and read by onTabUnselected to
     * restyle the outgoing tab.
     */
    private var selectedTabIndex = 0
    /**
     * The bean whose preview was last started, null until the first start; the player callbacks
     * update its flags.
     */
    private var playingBean: SpeakerNewBean? = null
    private val speakerViewModel by  viewModels<SpeakerNewViewModel>()

    /**
     * The activity itself is passed in, and it implements HdPlayerListener.
     */
    private val player = HdExoPlayer(this)
    /**
     * fragments, classifies, tabs, tabTextViews and indicatorViews are parallel lists indexed by
     * tab position.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList(2)
    private val classifies: MutableList<SpeakerClassify> = ArrayList()
    private val indicatorViews: MutableList<View> = ArrayList()
    private var editText = ""
    private val tabs: MutableList<TabLayout.Tab> = ArrayList()
    private val tabTextViews: MutableList<TextView> = ArrayList()
    /**
     * Returns true only for code 1003; the cast throws if such an event carries anything other
     * than a SpeakerNewBean.
     */
    private fun isPlayEvent(event: CodedEvent<*>): Boolean {
        return when (event.eventCode) {
            1003 -> {
                val bean = event.payload as SpeakerNewBean
                true
            }
            else -> false
        }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun initViews() {
        mBinding.titleBar.titleText.text = "选择配音主播"
        mBinding.titleBar.backButton.setOnClickListener { v: View ->
           onBackClick(v)
        }
        registerView(speakerViewModel)
        // The observer rebuilds the tabs on each emission, so it is registered before initRequest
        // starts the load.
        observeLiveData(speakerViewModel.classifiesData
        ) { list -> setupTabs(list) }
    }

    /**
     * Prepends a recent-use category with id -1000 to the server list, so three server categories
     * give four tabs, with recent at index 0 and the server ones shifted to 1 to 3.
     */
    private fun setupTabs(list: List<SpeakerClassify>) {
        classifies.clear()
        classifies.add(SpeakerClassify("-1000", "最近使用", 10))
        classifies.addAll(list)
        for (i in classifies.indices) {
            val fragment = SpeakerSetNewFragment().newInstance(classifies[i], editText)
            fragments.add(fragment)
        }
        pagerAdapter = TabPagerAdapter<Any>(supportFragmentManager, fragments)
        mBinding.viewPager.adapter = pagerAdapter
        for (index in fragments.indices) {
            val singleTab = mBinding.tabLayout.newTab()
            val tabBinding = ToolHeaderBinding.inflate(layoutInflater)
            tabBinding.titleText.text = classifies[index].classifyname
            // Tab 0 is styled as selected by hand because the tab listener is only attached after
            // all tabs are added.
            if (index == 0) {
                tabBinding.dividerView.visibility = View.VISIBLE
                tabBinding.titleText.textSize = 14f
                tabBinding.titleText.setTextColor(resources.getColor(R.color.colorAccent))
            } else {
                tabBinding.dividerView.visibility = View.INVISIBLE
                tabBinding.titleText.textSize = 14f
                tabBinding.titleText.setTextColor(resources.getColor(R.color.color_909090))
            }
            tabTextViews.add(tabBinding.titleText)
            singleTab.customView = tabBinding.root
            mBinding.tabLayout.addTab(singleTab)
            tabs.add(singleTab)
            indicatorViews.add(tabBinding.dividerView)
        }
        mBinding.tabLayout.addOnTabSelectedListener(this)
        val select = mBinding.tabLayout.getTabAt(0)
        select!!.select()
        // The page listener and the tab listener call each other, and the cycle stops because each
        // target is already on the same position.
        mBinding.viewPager.addOnPageChangeListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.titleLiveData.observe(this
        ) { s: String -> onViewModelMessage(s) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = TabPagerBinding3.inflate(layoutInflater)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        setContentView(mBinding.root)
        // The edit text is stored before any tabs exist, because setupTabs later hands it to every
        // fragment.
        editText = intent.getStringExtra("key.edit.text").toString()
        initViews()
        registerEventBus()
        initRequest()
    }

    override fun initRequest() {
        super.initRequest()
        speakerViewModel.requestSpeakeList()
    }

    /**
     * The progress checker is removed before release so it cannot poll a released player.
     */
    override fun onDestroy() {
        if (player.isPlaying()) {
            player.stop2(true)
        }
        handler.removeCallbacks(progressChecker)
        player.release()
        unregisterEventBus()
        super.onDestroy()
    }

    private fun onViewModelMessage(message: String) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Starts polling the position as soon as playback begins.
     */
    override fun onHdMediaPlayerAStart() {
        handler.postDelayed(progressChecker, 0)
    }

    /**
     * Maps buffering to STATE_LOADING and the end of buffering to STATE_PLAYING on the current
     * bean, then posts 1002.
     */
    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {
        if (playingBean != null) {
            if (isLoading) {
                playingBean!!.state = PlayState.STATE_LOADING
            } else {
                playingBean!!.state = PlayState.STATE_PLAYING
            }
            postEvent(CodedEvent<Any?>(1002))
        }
    }

    override fun onHdMediaPlayerAError(error: String) {
        handler.removeCallbacks(progressChecker)
        if (playingBean != null) {
            playingBean!!.isPlaying = false
            postEvent(CodedEvent<Any?>(1002))
        }
    }

    override fun onHdMediaPlayerAPause() {}
    /**
     * On natural completion the bean is marked not playing, and its state is reset to
     * STATE_PLAYING so it no longer shows as loading.
     */
    override fun onHdMediaPlayerACompletion() {
        handler.removeCallbacks(progressChecker)
        if (playingBean != null) {
            playingBean!!.isPlaying = false
            playingBean!!.state = PlayState.STATE_PLAYING
            postEvent(CodedEvent<Any?>(1002))
        }
    }

    override fun onPageSelected(position: Int) {
        val select = mBinding.tabLayout.getTabAt(position)
        select!!.select()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Besides restyling the new tab, switching tabs stops any running preview and clears the
     * bean's playing flag.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedTabIndex = tab!!.position
        mBinding.viewPager.currentItem = selectedTabIndex
        if (indicatorViews.size > selectedTabIndex) {
            indicatorViews[selectedTabIndex].visibility = View.VISIBLE
        }
        if (tabTextViews.size > selectedTabIndex) {
            tabTextViews[selectedTabIndex].textSize = 14f
            tabTextViews[selectedTabIndex].setTextColor(resources.getColor(R.color.colorAccent))
        }
        if (player.isPlaying()) {
            if (playingBean != null) {
                playingBean!!.isPlaying = false
            }
            player.stop2(true)
            postEvent(CodedEvent<Any?>(1002))
        }
    }

    /**
     * selectedTabIndex still holds the outgoing tab here, since the tab layout reports the
     * unselect before the select that updates it.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (indicatorViews.size > tab!!.position) {
            indicatorViews[tab.position].visibility = View.INVISIBLE
        }
        if (tabTextViews.size > selectedTabIndex) {
            tabTextViews[selectedTabIndex].textSize = 14f
            tabTextViews[selectedTabIndex].setTextColor(resources.getColor(R.color.color_909090))
        }
        if (indicatorViews.size > selectedTabIndex) {
            indicatorViews[selectedTabIndex].visibility = View.INVISIBLE
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
    private val handler = Handler()
    private val progressChecker: Runnable = ProgressChecker()

    /**
     * Checks every 300 ms and stops at the first check past 20,000 ms, so a preview running at
     * 20,150 ms is stopped, while one at 19,900 ms is checked again at about 20,200 ms.
     */
    private inner class ProgressChecker : Runnable {
        override fun run() {
            val progress = player.getCurrentPosition()
            // 试听超过20秒则停止播放
            if (progress > 20 * 1000L) {
                player.stop2(true)
                playingBean!!.isPlaying = false
                postEvent(CodedEvent<Any?>(1002))
                handler.removeCallbacks(this)
            } else {
                // 如果还没有达到结束，则继续定时触发
                handler.postDelayed(this, 300) // 每300ms检查一次
            }
        }
    }

    /**
     * The bean's isPlaying flag says what is wanted: true asks to start its preview, false asks to
     * stop it.
     */
    override fun onCodedEvent(event: CodedEvent<*>) {
        super.onCodedEvent(event)
        if (!isPlayEvent(event)) return
        val bean = event.payload as SpeakerNewBean
        when (event.eventCode) {
            1003 -> {
                if (bean.isPlaying) {
                    // Any current preview is stopped first, so at most one plays.
                    player.stop2(true)

                    // A bean with no preview URL cannot play, so both flags are cleared and
                    // listeners are notified instead.
                    if (TextUtils.isEmpty(bean.listen)) {
                        playingBean?.isPlaying = false
                        bean.isPlaying = false
                        postEvent(CodedEvent<Any?>(1002))
                        return
                    }
                    // When another speaker was playing, its flag is cleared so its item stops
                    // showing as playing.
                    if (playingBean != null && bean.id != playingBean!!.id) {
                        playingBean!!.isPlaying = false
                        postEvent(CodedEvent<Any?>(1002))
                    }
                    player.setAudioUrl(bean.listen)
                    player.start()
                    playingBean = bean
                    // The 100 ms delay gives the player time to start before the first position
                    // check.
                    handler.postDelayed(progressChecker, 100)
                } else {
                    // When stopping a bean that is not the current one, the current bean's flag is
                    // also cleared.
                    if (bean.id != playingBean!!.id) {
                        playingBean!!.isPlaying = false
                    }
                    player.stop2(true)
                }
                // Posted in every branch that reaches here, so listeners always see the final
                // state.
                postEvent(CodedEvent<Any?>(1002))
            }
        }
    }

    /**
     * Any running preview is stopped when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (player.isPlaying()) {
            player.stop2(true)
        }
    }
}
