/*
 * Shows sound-effect classifies as tabs over a ViewPager, with one SoundEffectFragment page per
 * classify. onCreate inflates the binding and calls initView2, which sets up the header,
 * subscribes to the view model's classify list and requests it. Each list the view model emits
 * runs setupViewPager, which rebuilds every tab, fragment and list from scratch. The class listens
 * to both its TabLayout and its ViewPager, so a change on either side moves the other. The
 * classifies, fragments, tabs, tabTextViews and selectIndicators lists are parallel: index i in
 * each belongs to tab i.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ActivitySoundEffectBinding
import com.pelmezo.recording2text.databinding.ToolHeaderBinding
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.fragment.SoundEffectFragment
import com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel
import com.pelmezo.recording2text.network.repository.SoundEffectClassify
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SoundEffectActivity : Hilt_SoundEffectActivity(), TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Assigned in onCreate before initView2 runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivitySoundEffectBinding

    /**
     * Position of the last tab passed to onTabSelected, starting at 0.
     */
    private var selectedTabPosition = 0

    private val soundEffectViewModel: SoundEffectViewModel by viewModels()

    /**
     * Must hold a value by the time onCreate calls bindViewCallbackEmitter, or that call throws.
     */
    lateinit var viewModel: AudioFileSelectViewModel

    private val externalRootKey = "external"
    private val fileManagerKey = "file_manager"

    /**
     * Replaced on every classify emission and built over the current fragments list.
     */
    private var pagerAdapter: TabPagerAdapter<*>? = null
    private val fragments: MutableList<BaseFragment> = ArrayList(2)
    private val selectIndicators = mutableListOf<View>()
    private var tabs = ArrayList<TabLayout.Tab>()
    private val tabTextViews = mutableListOf<TextView>()
    private val classifies = mutableListOf<SoundEffectClassify>()

    private fun initView2() {
        mBinding.footerBinding.titleText.text = "插入音效"
        mBinding.footerBinding.backButton.setOnClickListener { view ->
            onBackClick(view)
        }
        registerView(soundEffectViewModel)

        observeLiveData(soundEffectViewModel.classifyLiveData) {
            setupViewPager(it)
        }
        soundEffectViewModel.requestSoundEffectClassify()
    }

    /**
     * The listeners are detached first because clearing tabs and adding the first tab makes
     * TabLayout select a tab, and that would run onTabSelected against lists that are only half
     * rebuilt.
     */
    private fun setupViewPager(classifies: List<SoundEffectClassify>) {
        this.classifies.clear()
        mBinding.tabLayout.removeOnTabSelectedListener(this)
        mBinding.viewPager.removeOnPageChangeListener(this)
        mBinding.tabLayout.removeAllTabs()
        fragments.clear()
        tabs.clear()
        tabTextViews.clear()
        selectIndicators.clear()
        // Pseudo classify for recently used sound effects, shown as the first tab
        this.classifies.add(SoundEffectClassify("-1000", "最近使用"))
        this.classifies.addAll(classifies)
        // For example, three server classifies give four entries, so four fragments are built,
        // with the recent-use page at index 0.
        for (i in 0 until this.classifies.size) {
            fragments.add(SoundEffectFragment().withClassify(this.classifies[i]))
        }
        pagerAdapter = TabPagerAdapter<BaseFragment>(this@SoundEffectActivity.supportFragmentManager, fragments)
        mBinding.viewPager.adapter = pagerAdapter
        for (i in fragments.indices) {
            val tab = mBinding.tabLayout.newTab()
            // Each tab gets its own inflated header layout, and its title and divider are kept so
            // the selection handlers can restyle them by position.
            val tabInflate = ToolHeaderBinding.inflate(layoutInflater)
            val titleTextView = tabInflate.titleText
            titleTextView.text = this.classifies[i].classifyname
            // Index 1 is the first server classify, because index 0 is the recent-use tab. It is
            // styled as selected here to match the select() after the loop. Without server
            // classifies the recent-use tab stays selected and is styled as selected instead.
            if (i == 1 || fragments.size == 1) {
                tabInflate.dividerView.visibility = View.VISIBLE
                titleTextView.textSize = 14f
                titleTextView.setTextColor(
                    resources.getColor(
                        com.mobile.auth.R.color.colorAccent
                    )
                )
            } else {
                tabInflate.dividerView.visibility = View.INVISIBLE
                titleTextView.textSize = 14f
                titleTextView.setTextColor(resources.getColor(R.color.color_404040))
            }
            tabTextViews.add(titleTextView)

            tab.customView = tabInflate.root
            mBinding.tabLayout.addTab(tab)
            tabs.add(tab)
            selectIndicators.add(tabInflate.dividerView)
        }

        // Attached only after every tab is added, so the automatic selection of tab 0 during
        // addTab is not dispatched to this activity.
        mBinding.tabLayout.addOnTabSelectedListener(this)

        // Without a classify from the server besides the recent-use tab, getTabAt(1) returns null
        // and the recent-use tab stays selected. The listener is already attached, so this
        // select runs onTabSelected and moves the pager to the first real classify.
        mBinding.tabLayout.getTabAt(1)?.select()

        // Attached last, so the pager moves made while the tabs are rebuilt do not echo back
        // through onPageSelected.
        mBinding.viewPager.addOnPageChangeListener(this)
    }

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tab position doubles as the page index, because tabs and pages are built from the
        // same fragments list.
        selectedTabPosition = tab!!.position
        mBinding.viewPager.currentItem = selectedTabPosition

        // Size checks skip restyling when a position has no stored view, for example while the
        // lists are cleared.
        if (selectIndicators.size > selectedTabPosition) {
            selectIndicators[selectedTabPosition].visibility = View.VISIBLE
        }
        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].run {
                textSize = 14f
                setTextColor(resources.getColor(com.mobile.auth.R.color.colorAccent))
            }
        }

        // Reports the tab selection to the analytics SDK after the UI has been updated.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this@SoundEffectActivity, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val unselectedTabPosition: Int = tab!!.position
        // Hides the divider of the tab that lost the selection, using that tab's own position.
        if (selectIndicators.size > unselectedTabPosition) {
            selectIndicators[unselectedTabPosition].visibility = View.INVISIBLE
        }

        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].run {
                textSize = 14f
                setTextColor(resources.getColor(R.color.color_606060))
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {

        // The empty observer only keeps titleLiveData observed for as long as this activity's
        // lifecycle is active.
        viewModel.titleLiveData.observe(this@SoundEffectActivity) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and initView2, since both use mBinding.
        mBinding = ActivitySoundEffectBinding.inflate(layoutInflater)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        setContentView(mBinding.root)
        initView2()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View?) {
        // finish only schedules closing the activity, so the click is still tracked afterwards.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onPageSelected(position: Int) {
        // Swiping the pager selects the matching tab, which runs onTabSelected. The non-null
        // assertion relies on setupViewPager making one tab per page. Selecting a tab that is
        // already selected goes to onTabReselected, which does nothing.
        mBinding.tabLayout.getTabAt(position)!!.select()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
