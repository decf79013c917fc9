/*
 * Hosts a two-page picker for background audio: a file-library page and an external-audio page,
 * both given mLocalBgmViewModel and wired to viewModel as listener and callback. onCreate inflates
 * and sets the binding, then setupViews builds the fragments, the pager adapter and one custom tab
 * view per fragment, keeping each tab's title and indicator in lists indexed by position. Tab
 * selection callbacks switch the pager page and restyle those views. Choosing a sort style in the
 * dialog stores it in cacheStore and asks both pages to re-sort.
 */
package com.pelmezo.recording2text.module.file.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ActivitySelectLocalBgAudioBinding
import com.pelmezo.recording2text.databinding.LayoutCustomTabBinding
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.module.file.fragment.BgmExternalAudioFragment
import com.pelmezo.recording2text.module.file.fragment.BgmFileLibraryFragment
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.util.touch.showSafely
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectLocalBgAudioActivity : Hilt_SelectLocalBgAudioActivity(), TabLayout.OnTabSelectedListener,
    SortStyleSelectDialog.Callback {
    private lateinit var mBinding: ActivitySelectLocalBgAudioBinding

    /**
     * Set only in onTabSelected. It doubles as the pager index, because tab i and page i are both
     * built from fragments[i].
     */
    private var selectedTabPosition = 0

    private val externalFragmentKey = "external"
    private val fileManagerFragmentKey = "file_manager"

    private var externalAudioFragment: BgmExternalAudioFragment? = null

    private var FileLibraryFragment: BgmFileLibraryFragment? = null

    /**
     * Page order is fixed by the add order in setupViews: index 0 is the file library and index 1
     * is the external page. tabTitleResIds must follow the same order, since tab i takes its title
     * from tabTitleResIds[i].
     */
    private val fragments: MutableList<BaseFragment> = ArrayList(2)
    private val tabTitleResIds = intArrayOf(
        R.string.bg_music_filemanager,
        R.string.bg_music_external
    )

    private var pagerAdapter: TabPagerAdapter<*>? = null

    /**
     * tabIndicators, tabs and TabTitles are filled together in the setupViews loop, so index i in
     * each list refers to the same tab.
     */
    private val tabIndicators: MutableList<View> = ArrayList()
    private val tabs: ArrayList<TabLayout.Tab> = ArrayList()
    private val TabTitles: MutableList<TextView> = ArrayList()

    lateinit var viewModel: AudioFileSelectViewModel

    lateinit var mSortStyleSelectDialog: SortStyleSelectDialog

    lateinit var mLocalBgmViewModel: LocalBgmViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySelectLocalBgAudioBinding.inflate(layoutInflater)

        // Done before setupViews, which hands viewModel to both fragments as their file-source
        // listener and callback.
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())

        setContentView(mBinding.getRoot())

        setupViews()
    }

    /**
     * Runs as a lifecycle observer on ON_CREATE and forwards each title value to onDataChanged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.titleLiveData.observe(this) { onDataChanged(it) }
    }

    private fun onDataChanged(it: String?) {

    }

    private fun setupViews() {
        mBinding.tabBar.titleText.text = "本地音乐"
        mBinding.tabBar.rootLayout.setOnClickListener { finish() }
        mBinding.tabBar.rightIconView.visibility = View.VISIBLE
        mBinding.tabBar.rightTextView.visibility = View.GONE

        // Opens the sort dialog preset with the saved sort style
        mBinding.tabBar.dividerView.setClickWithTrigger {
            if (!isActivityAlive(this@SelectLocalBgAudioActivity)) {
                return@setClickWithTrigger
            }
            mSortStyleSelectDialog.setCallback(this@SelectLocalBgAudioActivity)
            // Presets the dialog with the stored style so it opens on the current choice;
            // onSortStyleSelected writes the new choice back to the same cacheStore field.
            mSortStyleSelectDialog.setmSortStyle(cacheStore.audioToolsFileSortStyle)
            mSortStyleSelectDialog.showSafely()
        }
        externalAudioFragment = BgmExternalAudioFragment().newInstance(AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND)
        externalAudioFragment!!.setViewModel(mLocalBgmViewModel)

        FileLibraryFragment = BgmFileLibraryFragment().newInstance(AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND)
        FileLibraryFragment!!.attachViewModel(mLocalBgmViewModel)

        fragments.add(FileLibraryFragment!!)
        fragments.add(externalAudioFragment!!)

        pagerAdapter = TabPagerAdapter<BaseFragment>(this.supportFragmentManager, fragments)

        mBinding.viewPager.setAdapter(pagerAdapter)

        FileLibraryFragment?.setFileSourceListener(viewModel)

        externalAudioFragment?.setCallback(viewModel)

        // One tab per fragment. With two fragments, i=0 gets the selected look (visible indicator,
        // 15sp, bold, accent colour) and i=1 the unselected look (invisible indicator, 14sp,
        // normal, black). These are the same values onTabSelected and onTabUnselected apply later.
        for (i in fragments.indices) {
            val tab = mBinding.tabLayout.newTab()
            val tabInflate = LayoutCustomTabBinding.inflate(layoutInflater)
            val title = tabInflate.tabTextView
            title.text = getString(tabTitleResIds[i])
            if (i == 0) {
                tabInflate.selectIndicator.visibility = View.VISIBLE
                title.textSize = 15f
                title.setTextColor(resources.getColor(R.color.colorAccent))
                title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabInflate.selectIndicator.visibility = View.INVISIBLE
                title.textSize = 14f
                title.setTextColor(resources.getColor(R.color.text_black_main))
                title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            TabTitles.add(title)

            tab.customView = tabInflate.root
            mBinding.tabLayout.addTab(tab)
            tabs.add(tab)

            val indicator = tabInflate.selectIndicator
            tabIndicators.add(indicator)
        }



        // Registered only after every tab exists, so the first-time styling comes from the loop
        // and not from these callbacks.
        mBinding.tabLayout.addOnTabSelectedListener(this)

        // Starts the tab strip on the file-library page. The !! relies on the loop having added at
        // least one tab.
        val tab: TabLayout.Tab? = mBinding.tabLayout.getTabAt(0)
        tab!!.select()

        registerView(mLocalBgmViewModel)
    }

    override fun onCancel2() {
    }

    /**
     * Moves the pager to the tab's position and applies the selected look. onTabUnselected
     * reverses the look, so only the current tab shows the indicator and bold accent title.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectedTabPosition = tab!!.position
        mBinding.viewPager.setCurrentItem(selectedTabPosition)
        // The size check guards only the indicator list; the TabTitles lookups below index without
        // a check.
        if (tabIndicators.size > selectedTabPosition) {
            tabIndicators[selectedTabPosition].visibility = View.VISIBLE
        }
        TabTitles[selectedTabPosition].textSize = 15f
        TabTitles[selectedTabPosition].setTextColor(
            resources.getColor(
                R.color.colorAccent
            )
        )
        TabTitles.get(selectedTabPosition).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (tabIndicators.size > position) {
            tabIndicators[position].visibility = View.INVISIBLE
        }
        TabTitles.get(position).textSize = 14f
        TabTitles.get(position)
            .setTextColor(resources.getColor(R.color.text_black_main))
        TabTitles.get(position).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Persists the style first, so both pages read the new value when they re-sort with true.
     */
    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.SortStyle?) {
        cacheStore.audioToolsFileSortStyle = sortStyle
        externalAudioFragment?.sortAndRefresh(
            true
        )


        FileLibraryFragment?.sortFileList(true)
    }

    /**
     * Public hook that clears audio playback in the file-library page; the safe call does nothing
     * before setupViews has created the fragment.
     */
    fun refreshFileLibrary() {
        FileLibraryFragment?.clearAudioPlayback()
    }

    /**
     * Same pattern for the external page: stops its playback if the fragment exists.
     */
    fun refreshExternalFragment() {
        externalAudioFragment?.stopPlayback()

    }
}
