/*
 * Shows a screen for choosing background audio, where fetched background categories become tabs,
 * each paired with a SelectAudioFragment in a ViewPager, and a "none" entry always comes first.
 * The header bar offers three actions: go back, open a local audio picker after a storage
 * permission request, or turn background music off by rewriting the stored background settings.
 * Every emission of backgroundVoices rebuilds the tabs, the fragments and the index-aligned lists
 * of tab texts and indicators. The two listener callbacks keep tab selection and page swipes in
 * step and restyle the tab being chosen and the tab being left.
 */
package com.pelmezo.recording2text.module.file.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.BackgroundSetItem
import com.pelmezo.recording2text.databinding.TabViewPagerBinding
import com.pelmezo.recording2text.databinding.ToolHeaderBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.fragment.SelectAudioFragment
import com.pelmezo.recording2text.module.record.presenter.BackGroundVoiceViewModel
import com.pelmezo.recording2text.network.repository.BackGroundVoice
import com.pelmezo.recording2text.network.repository.BackGroundVoiceData
import com.pelmezo.recording2text.network.repository.PlayVoiceViewModel
import com.pelmezo.recording2text.settings.TtsConfigStore
import com.pelmezo.recording2text.file.batch.ActivityStack
import com.pelmezo.recording2text.tracking2.mapTextToVoiceLabel
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_SelectAudioBgActivity as the superclass. The activity listens to both its
 * TabLayout and its ViewPager, so each can follow the other.
 */
@AndroidEntryPoint
class SelectAudioBgActivity : Hilt_SelectAudioBgActivity(), TabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener {

    lateinit var viewModel: AudioFileSelectViewModel
    private lateinit var binding: TabViewPagerBinding
    private val externalStorageName: String = "external"
    private val fileManagerName: String = "file_manager"
    /**
     * Position of the tab last reported by onTabSelected. It starts at 0 and onTabUnselected also
     * reads it.
     */
    private var selectedPosition = 0
    private val fragments = ArrayList<BaseFragment>(2)
    private var pagerAdapter: TabPagerAdapter<*>? = null
    /**
     * Per-tab views kept in tab order. They are rebuilt with the tabs and indexed by tab position
     * in the selection callbacks.
     */
    private val selectIndicators = arrayListOf<View>()
    private val tabTextViews = arrayListOf<TextView>()
    private val backGroundViewModelLazy = viewModels<BackGroundVoiceViewModel>()
    private val playViewModelLazy = viewModels<PlayVoiceViewModel>()
    /**
     * Reads the "sourcePage" int extra on first use and falls back to 0 when the intent or the
     * extra is missing. It only labels the tracking event for the local-audio click.
     */
    private val sourePageLazy = lazy {
        intent?.getIntExtra("sourcePage", 0) ?: 0
    }

    private val backGroundVoiceViewModel: BackGroundVoiceViewModel
        get() = backGroundViewModelLazy.value

    private val sourcePage: Int
        get() = sourePageLazy.value

    private val playVoiceViewModel: PlayVoiceViewModel
        get() = playViewModelLazy.value

    private val tabs = arrayListOf<TabLayout.Tab>()

    /**
     * Entries backing the tabs. Index 0 is the "none" entry and the fetched categories follow, so
     * tab i shows voiceDataList[i].
     */
    private val voiceDataList = arrayListOf<BackGroundVoiceData>()
    /**
     * Tab 1 is selected at the end when it exists. For example,
     * 3 fetched categories give 4 tabs, and tab 1 shows the first category.
     */
    private fun setupTabs(voiceList: List<BackGroundVoiceData>) {
        voiceDataList.clear()
        // Listeners come off before the tabs are removed and rebuilt. This keeps the removal, and
        // the automatic selection of the first added tab, from reaching the callbacks while the
        // lists are half filled.
        binding.tabLayout.removeOnTabSelectedListener(this)
        binding.viewPager.removeOnPageChangeListener(this)
        binding.tabLayout.removeAllTabs()
        fragments.clear()
        tabs.clear()
        tabTextViews.clear()
        selectIndicators.clear()
        val song_none = getString(R.string.select_bg_audio_1)
        // Placeholder entry with no voices and id "-1000". Its fragment receives that id like any
        // category id.
        val none =
            BackGroundVoiceData(
                song_none,
                arrayListOf<BackGroundVoice>()
            ).apply { id = "-1000" }

        voiceDataList.add(none)
        voiceDataList.addAll(voiceList)

        for (index in voiceDataList.indices) {
            // One fragment is made per entry, so fragment, tab and entry indexes all match.
            fragments.add(
                SelectAudioFragment().newInstance(
                    voiceDataList[index].id
                )
            )
        }

        // A new adapter over supportFragmentManager is made on each rebuild, built from the same
        // fragments list that the tabs loop walks.
        pagerAdapter = TabPagerAdapter(
            supportFragmentManager,
            fragments
        )
        binding.viewPager.adapter = pagerAdapter

        for (index in fragments.indices) {

            val tab = binding.tabLayout.newTab()
            val customViewBinding = ToolHeaderBinding.inflate(layoutInflater)

            val tabTextView = customViewBinding.titleText
            tabTextView.text = voiceDataList[index].name

            // 默认选中下标为1的tab
            if (index == 1) {
                // Applies the same look that onTabSelected gives, so tab 1 already appears
                // selected before the select() call below.
                customViewBinding.dividerView.visibility = View.VISIBLE
                tabTextView.textSize = 15F
                tabTextView.setTextColor(
                    resources.getColor(
                        R.color.colorAccent
                    )
                )
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            } else {
                customViewBinding.dividerView.visibility = View.INVISIBLE
                tabTextView.textSize = 14F
                tabTextView.setTextColor(
                    resources.getColor(
                        R.color.color_text_normal_gray
                    )
                )
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // Text views and indicators are appended in the same order as the tabs, which the
            // selection callbacks rely on when they index by position.
            tabTextViews += tabTextView

            tab.customView = customViewBinding.root
            // 添加tab标题
            binding.tabLayout.addTab(tab)
            tabs += tab
            //add indicator
            val selectIndicator = customViewBinding.dividerView
            selectIndicators += selectIndicator
        }


        // The tab listener is attached only after all tabs exist, so the selection that TabLayout
        // gives the first added tab produces no callback.
        binding.tabLayout.addOnTabSelectedListener(this)

        // Selecting tab 1 fires onTabUnselected for tab 0 and onTabSelected for tab 1, and that
        // second call also moves the pager. If the fetch returned nothing, only the none tab
        // exists and getTabAt(1) is null, so no selection call is made.
        binding.tabLayout.getTabAt(1)?.select()

        // The page listener is added last, so setting the adapter and selecting the tab above do
        // not route back through onPageSelected.
        binding.viewPager.addOnPageChangeListener(this)
    }

    private fun initViews() {
        binding.tabBar.titleText.text = getString(R.string.voice_background)
        binding.tabBar.avatarImage.setImageResource(R.drawable.svg_arrow_back)
        binding.tabBar.coverImage.setImageResource(R.drawable.ic_audio_background_svg)

        binding.tabBar.timeText.text = getString(R.string.txt_select_audio_from_local)
        binding.tabBar.durationText.text = getString(R.string.txt_does_not_use_background)

        // The header row acts as the back action.
        binding.tabBar.headerLayout.setOnClickListener {
            finish()
        }

        //打开本地音频背景
        binding.tabBar.bodyLayout.setOnClickListener {
            // The lambda opens SelectLocalBgAudioActivity and records the click under a label
            // derived from sourcePage.
            permissionModel.requestStoragePermissions(
                this
            ) {
                val intent = Intent(
                    this, SelectLocalBgAudioActivity::class.java
                )
                trackHdEventButtonClick(
                    this,
                    R.string.txt_background_from,
                    mapTextToVoiceLabel(sourcePage),
                    R.string.txt_background_from_local_music
                )
                startActivity(intent)
            }

        }
        //不使用音频背景
        binding.tabBar.footerLayout.setOnClickListener {
            // Starts from a copy of the stored background settings, clears every music field and
            // saves the result back, so later reads see background music turned off.
            val item = BackgroundSetItem(TtsConfigStore.getInstance().backgroundSet)
            item.backgroundMusicExtPath = ""
            item.backgroundMusicName = ""
            item.enableBackgroundMusic = false
            item.enableAddExtBackgroundMusic = false
            item.isNewBackgroundMusic = true
            item.isLocalBackgroundMusic = false
            TtsConfigStore.getInstance().backgroundSet = item
            setResult(11002)
            HdToastManager.showErrorMessage(getString(R.string.txt_background_not_used))
            finish()
        }

        registerView(backGroundVoiceViewModel)
        registerView(playVoiceViewModel)

        // Every emission rebuilds the whole tab set through setupTabs.
        observeLiveData(backGroundVoiceViewModel.backgroundVoices) {
            //音频背景tab
            setupTabs(it)
        }

        // The request is issued after the observer is in place, and its result arrives through
        // backgroundVoices.
        backGroundVoiceViewModel.doRequest()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.titleLiveData.observe(
            this,
            ::onViewModelText
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be assigned before initViews, which reads binding.tabBar and sets up the
        // observer that later calls setupTabs.
        binding = TabViewPagerBinding.inflate(layoutInflater)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        setContentView(binding.root)
        initViews()

        ActivityStack.addActivity(this)
    }

    private fun onViewModelText(
        text: String
    ) {

    }

    override fun onPageSelected(position: Int) {

        // Keeps the tab strip in step with swipes. Selecting the tab routes through onTabSelected,
        // so all styling stays in one place. Pages and tabs come from the same fragments list, so
        // each page position has a tab.
        binding.tabLayout.getTabAt(position)!!.select()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Records the position and shows that page. When the selection came from a swipe, the
        // pager is already on this item.
        selectedPosition = tab!!.position
        binding.viewPager.currentItem = selectedPosition

        // The size checks skip positions beyond the per-tab lists.
        if (selectIndicators.size > selectedPosition) {
            selectIndicators[selectedPosition].visibility = View.VISIBLE
        }

        if (tabTextViews.size > selectedPosition) {
            tabTextViews[selectedPosition].textSize = 15F
            tabTextViews[selectedPosition].setTextColor(
                resources.getColor(
                    R.color.colorAccent
                )
            )
        }
        tabTextViews[selectedPosition].typeface = Typeface.defaultFromStyle(Typeface.BOLD)


    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Hides the indicator and resets the typeface of the tab being left.
        tab!!.position.let { position ->
            if (selectIndicators.size > position) {
                selectIndicators[position].visibility = View.INVISIBLE
            }
            if (tabTextViews.size > selectedPosition) {
                tabTextViews[selectedPosition].textSize = 14F
                tabTextViews[selectedPosition].setTextColor(
                    resources.getColor(
                        R.color.color_text_normal_gray
                    )
                )
            }
            tabTextViews[position].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)


        }


    }

}
