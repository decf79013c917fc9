/*
 * Lets the user browse voice samples sorted into four tabs and preview one at a time through a
 * single HdExoPlayer. onCreate builds the tabs and their pager fragments, registers for events,
 * then asks AnchorVoiceRequest for the catalogue. onSuccess splits the response by tab index and
 * hands each list to its fragment. Play taps arrive as events coded 1003 that carry a list item;
 * the activity pauses, stops or switches the player, keeps the item in currentBean and posts code
 * 1002 after each change of play state. Player completion or error clears the item's isPlaying
 * flag and also posts 1002.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.SpeakerSetBinding
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer
import com.pelmezo.recording2text.media.player.exo.listener.HdPlayerListener
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.file.fragment.SpeakerSetVpFragment
import com.pelmezo.recording2text.network.beans.speaker.AuchorVoiceBean
import com.pelmezo.recording2text.tts.remote.AnchorVoiceRequest
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.util.Logger
import com.google.android.material.tabs.TabLayout

/**
 * 发音人设置
 */
class SpeakerSetActivity : BaseActivity(), HdPlayerListener, AnchorVoiceRequest.Listener {

    private val tag: String = "SpeakerSetActivity"
    private lateinit var binding: SpeakerSetBinding
    /**
     * One player serves all four tabs; onDestroy releases it.
     */
    private val player: HdExoPlayer = HdExoPlayer(this)
    /**
     * Item whose sample was last started; its codes value decides whether a new tap reuses the
     * loaded sample or loads another.
     */
    private var currentBean: AuchorVoiceBean.DataBean.ListBean? = null
    private var presenter: AnchorVoiceRequest? = null
    private val fragments = ArrayList<Fragment>()

    /**
     * Each tabN list is handed to the matching fragment; onSuccess refills it and leaving a tab
     * re-sends it.
     */
    private val tab0Items: ArrayList<AuchorVoiceBean.DataBean.ListBean> = arrayListOf()
    private val tab0Fragment = SpeakerSetVpFragment()

    private val tab1Items: ArrayList<AuchorVoiceBean.DataBean.ListBean> = arrayListOf()
    private val tab1Fragment = SpeakerSetVpFragment()

    private val tab2Items: ArrayList<AuchorVoiceBean.DataBean.ListBean> = arrayListOf()
    private val tab2Fragment = SpeakerSetVpFragment()

    private val tab3Items: ArrayList<AuchorVoiceBean.DataBean.ListBean> = arrayListOf()
    private val tab3Fragment = SpeakerSetVpFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpeakerSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        registerEventBus()
        initRequest()
    }

    override fun initRequest() {
        super.initRequest()

        // Created lazily, so repeated initRequest calls reuse one request object.
        if (presenter == null) {
            presenter = AnchorVoiceRequest(this)
        }

        presenter?.loadAnchorVoice()
    }

    override fun onSuccess(item: AuchorVoiceBean) {

        // With no data, the lists and tab labels keep their previous contents.
        if (item.data == null) {
            return
        }

        // Cleared before refilling so that a repeated load does not duplicate items.
        tab0Items.clear()
        tab1Items.clear()
        tab2Items.clear()
        tab3Items.clear()

        for (i in 0 until item.data.size) {
            // A null category ends the whole method, so no fragment receives any list, not even
            // the lists already filled.
            if (item.data[i] == null) {
                return
            }

            // Only as many categories as there are tabs are used; initView adds four, so a fifth
            // category is skipped.
            if (i >= binding.tabLayout.tabCount) {
                break
            }

            val classify = item.data[i].classify
            val list = item.data[i].list.size

            val tabAt: TabLayout.Tab? = binding.tabLayout.getTabAt(i)

            // The label is the category name plus its item count, e.g. classify "News" with 12
            // items gives "News(12)".
            tabAt?.text = "${classify}(${list})"


            when (i) {
                0 -> {
                    tab0Items.addAll(item.data[i].list)
                }

                1 -> {
                    tab1Items.addAll(item.data[i].list)
                }

                2 -> {
                    tab2Items.addAll(item.data[i].list)
                }

                3 -> {
                    tab3Items.addAll(item.data[i].list)
                }
            }
        }

        // All four fragments are updated, and a tab whose category was missing from the response
        // gets an empty list.
        tab0Fragment.loadSpeakerList(this, tab0Items)
        tab1Fragment.loadSpeakerList(this, tab1Items)
        tab2Fragment.loadSpeakerList(this, tab2Items)
        tab3Fragment.loadSpeakerList(this, tab3Items)
    }

    override fun initData() {}

    override fun initView() {
        binding.footerBinding.titleText.setText(R.string.change_speaker)

        val tabLayout = binding.tabLayout
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ai_host)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.game)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.behind_scenes)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.lively)))

        fragments.add(tab0Fragment)
        fragments.add(tab1Fragment)
        fragments.add(tab2Fragment)
        fragments.add(tab3Fragment)

        setupViewPager(binding.viewPager)

        binding.footerBinding.backButton.setOnClickListener {
            goBack()
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = TabPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps all four pages retained instead of recreated when
        // off screen.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = adapter

        val tabLayout = binding.tabLayout

        // Together with the tab listener below, this keeps tabs and pager in step: swiping selects
        // the tab, and selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Switching tabs while a sample plays pauses it; the tab being left then gets its
                // list again.
                if (player.isPlaying()) {
                    player.pause()

                    // 刷新页面的数据 播放状态
                    when (tab.position) {
                        0 -> {
                            tab0Fragment.refreshSpeakerList(tab0Items)
                        }

                        1 -> {
                            tab1Fragment.refreshSpeakerList(tab1Items)
                        }

                        2 -> {
                            tab2Fragment.refreshSpeakerList(tab2Items)
                        }

                        3 -> {
                            tab3Fragment.refreshSpeakerList(tab3Items)
                        }
                    }

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    }


    // 1003 事件携带发音人数据
    private fun isPlayEvent(event: CodedEvent<*>): Boolean {
        var ret: Boolean = true

        // Only code 1003 counts as a play event; the payload is cast to a list item, and the cast
        // throws ClassCastException for any other type.
        if (event.getEventCode() == 1003) {
            val bean: AuchorVoiceBean.DataBean.ListBean =
                event.getPayload() as AuchorVoiceBean.DataBean.ListBean
        } else {
            ret = false
        }

        return ret
    }

    fun goBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // finish runs after the default back handling.
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // The player is stopped only while playing, then always released; the bus is unregistered
        // before super.onDestroy.
        if (player.isPlaying()) {
            player.stop2(true)
        }
        player.release()

        unregisterEventBus()
        super.onDestroy()
    }

    override fun onError(msg: String) {
    }

    override fun onHdMediaPlayerACompletion() {
        Logger.logWtf(tag, "onHdMediaPlayerACompletion")

        // A finished sample clears its item's flag and posts 1002, the same code sent after each
        // play-state change here.
        if (currentBean != null) {
            currentBean?.isPlaying = false
            postEvent(CodedEvent<Any>(1002))
        }
    }

    override fun onHdMediaPlayerAError(msg: String) {
        Logger.logWtf(tag, "onHdMediaPlayerAError")
        // Errors are handled the same way as completion.
        if (currentBean != null) {
            currentBean?.isPlaying = false
            postEvent(CodedEvent<Any>(1002))
        }
    }

    override fun onHdMediaPlayerAPause() {
        Logger.logWtf(tag, "onHdMediaPlayerAPause")
    }

    override fun onHdMediaPlayerAStart() {
        Logger.logWtf(tag, "onHdMediaPlayerAStart")
    }

    override fun onHdMediaPlayerLoadChanged(loading: Boolean) {
        Logger.logWtf(tag, "onHdMediaPlayerLoadChanged")
    }

    override fun onCodedEvent(event: CodedEvent<*>) {
        super.onCodedEvent(event)

        if (isPlayEvent(event) == false) {
            return
        }

        var bean: AuchorVoiceBean.DataBean.ListBean =
            event.getPayload() as AuchorVoiceBean.DataBean.ListBean

        if (event.getEventCode() == 1003) {
            // A tap while audio plays first halts it: the same codes pause the player, different
            // codes stop the old sample.
            if (player.isPlaying()) {

                if (currentBean != null) {
                    currentBean?.isPlaying = false
                    if (bean.codes == currentBean?.codes) {
                        player.pause()
                    } else {
                        player.stop2(true)
                    }
                }

                postEvent(CodedEvent<Any>(1002))
            }

            // bean.isPlaying is the state the tap asks for. The URL is reloaded only when none is
            // set or the codes differ, so tapping the paused sample again reuses its loaded URL.
            if (bean.isPlaying) {

                if (player.getCurrentUrl() != null) {
                    if (bean.codes != currentBean!!.codes) {
                        player.setAudioUrl(bean.mp3)
                    }
                } else {
                    player.setAudioUrl(bean.mp3)
                }

                player.start()

                currentBean = bean
            } else {
                // A stop request for a different item stops the player; for the current item, only
                // the pause above applies.
                if (bean.codes != currentBean!!.codes) {
                    player.stop2(true)
                }
            }

            // 1002 is posted again once the new state is in place.
            postEvent(CodedEvent<Any>(1002))
        }
    }

}
