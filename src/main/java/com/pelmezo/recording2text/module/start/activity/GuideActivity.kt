/*
 * Shows a four-page onboarding pager and leaves for the main screen through one
 * report-then-navigate path. Each page change moves the arrow icon to a different one of four
 * header buttons. Title taps, subtitle taps and the fragments' step callbacks all go to one button
 * handler, which either advances the pager or runs the skip closure. An online config fetch pushes
 * a banner URL into LiveData so the image is preloaded while the guide is open.
 */
package com.pelmezo.recording2text.module.start.activity

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.request.OnlineConfigRequest
import com.pelmezo.recording2text.account.token.OcpcReportUseCase
import com.pelmezo.recording2text.databinding.ActivityGuideBinding
import com.pelmezo.recording2text.feature.image.preloadImage
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.base.fragment.BaseFragment
import com.pelmezo.recording2text.settings.ProfileSettings
import com.pelmezo.recording2text.util.ResourceUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 引导页
 */
@AndroidEntryPoint
class GuideActivity : Hilt_GuideActivity() {


    private lateinit var binding: ActivityGuideBinding
    /**
     * Set before the report starts, so repeated skip or final next taps trigger at most one report
     * and navigation.
     */
    private var postRequested = false
    /**
     * Taken from backButton and menuButton on the first page selection; firstIconParams sizes the
     * arrow icon, secondIconParams the blank ones.
     */
    private var firstIconParams: ViewGroup.LayoutParams? = null
    private var secondIconParams: ViewGroup.LayoutParams? = null
    /**
     * Read by the title click listener to decide whether next advances the pager or finishes the
     * guide.
     */
    private var currentPage = 0

    @Inject
    lateinit var userSourceOcpcReq: OcpcReportUseCase

    private val fragments = ArrayList<BaseFragment>(4)
    private val fragment1 = GuideFragment1()
    private val fragment2 = GuideFragment2()
    private val fragment3 = GuideFragment3()
    private val fragment4 = GuideFragment4()
    /**
     * Observed with the activity as owner, so preloading runs only while the activity is at least
     * started.
     */
    private val bannerLiveData = MutableLiveData<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marked as shown as soon as the activity is created, before the user finishes or skips.
        ProfileSettings.instance.guideShown = true
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide)
        initViewPager()
        trackEventView(this, ResourceUtils.getStringById(R.string.statistic_guide), "", "")
        bannerLiveData.observe(this) {
            preloadImage(it)
        }
        OnlineConfigRequest().requestOnlineConfig {
            bannerLiveData.value = it.specialPromotionBanner
        }
    }

    private fun initViewPager() {
        fragments.add(fragment1)
        fragments.add(fragment2)
        fragments.add(fragment3)
        fragments.add(fragment4)

        val adapter = TabPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps all four fragments alive while swiping.
        binding.contentPager.offscreenPageLimit = fragments.size
        binding.contentPager.adapter = adapter
        binding.contentPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Captured once, before any params are reassigned, so the icons' starting sizes
                // are kept.
                if (firstIconParams == null) {
                    firstIconParams = binding.backButton.layoutParams
                    secondIconParams = binding.menuButton.layoutParams
                }
                currentPage = position
                // Every icon is reset to blank with the second size, then the branch below gives
                // only the matching icon the arrow and first size; e.g. position 2 leaves only
                // searchButton showing the arrow.
                binding.backButton.setImageResource(R.drawable.icon_empty)
                binding.backButton.layoutParams = secondIconParams
                binding.menuButton.setImageResource(R.drawable.icon_empty)
                binding.menuButton.layoutParams = secondIconParams
                binding.searchButton.setImageResource(R.drawable.icon_empty)
                binding.searchButton.layoutParams = secondIconParams
                binding.closeButton.setImageResource(R.drawable.icon_empty)
                binding.closeButton.layoutParams = secondIconParams

                when (position) {
                    0 -> {
                        binding.titleText.text = getString(R.string.guide_title_start_learn)
                        binding.backButton.setImageResource(R.drawable.icon_left_arrow)
                        binding.backButton.layoutParams = firstIconParams
                    }

                    1 -> {
                        binding.titleText.text = getString(R.string.guide_title_start_learn)
                        binding.menuButton.setImageResource(R.drawable.icon_left_arrow)
                        binding.menuButton.layoutParams = firstIconParams
                    }

                    2 -> {
                        binding.titleText.text = getString(R.string.guide_title_start_learn)
                        binding.searchButton.setImageResource(R.drawable.icon_left_arrow)
                        binding.searchButton.layoutParams = firstIconParams
                    }

                    3 -> {
                        binding.titleText.text =
                            getString(R.string.guide_title_start_use)
                        binding.closeButton.setImageResource(R.drawable.icon_left_arrow)
                        binding.closeButton.layoutParams = firstIconParams
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Reports once, then in the callback flags the buy activity, opens the main screen and
        // closes the guide.
        val onSkip = {
            Log.e("UserSourceOcpcReq", "skipCallback started=${postRequested}")
            if (!postRequested) {
                postRequested = true
                Log.e("UserSourceOcpcReq", "postRequest")
                userSourceOcpcReq.reportOcpc {
                    Log.e("UserSourceOcpcReq", "finish")
                    ProfileSettings.instance.isBuyActivity = true
                    ActivityNavigator.openMain(this)
                    finish()
                }
            }
            Unit
        }

        val onButton = { btn: GuideStep, i: Int ->
            when (btn) {
                GuideStep.btnNextStep -> {
                    // Pages 0 to 2 jump to the next page without animation, e.g. i = 2 goes to
                    // page 3; on page 3 the tap is tracked and then handled as skip.
                    if (i < 3) {
                        binding.contentPager.setCurrentItem(i + 1, false)
                    } else {
                        trackHdEventButtonClick(
                            this,
                            R.string.statistic_guide,
                            R.string.app_start_learn_next
                        )
                        onSkip()
                    }
                }

                GuideStep.btnSkip -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_guide,
                        R.string.app_start_learn
                    )
                    onSkip() // 直接跳过
                }

                else -> {}
            }
            Unit
        }

        // 跳过按钮
        binding.subtitleText.setOnClickListener {
            // The index is not read on the skip path.
            onButton(GuideStep.btnSkip, 0)
        }

        // 下一步按钮
        binding.titleText.setOnClickListener {
            onButton(GuideStep.btnNextStep, currentPage)
        }

        // fragment1 takes the handler as a property, the other three through setStepListener.
        fragment1.onButtonClick = onButton

        fragment2.setStepListener(onButton)
        fragment3.setStepListener(onButton)
        fragment4.setStepListener(onButton)

        lifecycleScope.launch {
            // Another report is sent after three seconds with an empty callback; it leaves
            // postRequested unchanged, and lifecycleScope cancels it if the activity is destroyed
            // first.
            delay(3000)
            userSourceOcpcReq.reportOcpc {}
        }
    }
}
