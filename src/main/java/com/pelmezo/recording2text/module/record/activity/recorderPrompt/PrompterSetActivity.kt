/*
 * Runs a settings screen where the user previews teleprompter text while adjusting the font size,
 * the scroll speed and the wait before scrolling starts. Each control stores its value, either in
 * the font size store or in the scroller, and then calls updateScrollState. That method stops
 * scrolling when the speed level is 0. Otherwise it jumps to the top and starts scrolling with the
 * scroller's current delay and pixel step. The view model holds the font size and the delay as
 * LiveData bound into the layout, and scrolling stops in onPause and finish and restarts from the
 * top in onResume.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ActivityPrompterSetBinding
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.scrollview.scrollToTop
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** 提示词设置页 */
@AndroidEntryPoint
class PrompterSetActivity : Hilt_PrompterSetActivity() {
    /** 字体大小 - 存储 */
    @Inject
    lateinit var fontSizeSpSetter: RecorderFontSizeStore

    /** 自动滚动 */
    private lateinit var recorderAutoScroller: RecorderAutoScroller

    private val viewModel: PrompterSetViewModel by viewModels()
    private lateinit var binding: ActivityPrompterSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned first because every init step reads it, and
        // setInitScrollSpeed must run before initScrollDelaySetter because only it creates
        // recorderAutoScroller.
        binding = setupViewWithLayoutAndModel()
        initToolbar()
        setInitFontSize()
        setInitScrollSpeed()
        initScrollDelaySetter()
        // 界面初始化完成后设置文字预览的高度
        binding.scrollView.post {
            Logger.logWtf("", "scrollView.measuredHeight " + binding.scrollView.measuredHeight)
            Logger.logWtf("", "scrollView.height " + binding.scrollView.height)
            Logger.logWtf("", "textView.measuredHeight " + binding.titleText.measuredHeight)
            Logger.logWtf("", "textView.height " + binding.titleText.height)
            val layoutParams = binding.previewImage.layoutParams
            // 30 是 上下偏移的距离
            layoutParams.height = binding.scrollView.measuredHeight - DensityUtils.dpToPx(30f)
            binding.contentLayout.clearFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        // After returning to the screen, this restarts scrolling from the top, or keeps it stopped
        // when the speed level is 0.
        updateScrollState()
    }

    override fun onPause() {
        // Scrolling is stopped before the activity pauses, so it does not keep running in the
        // background.
        recorderAutoScroller.stopScroll()
        super.onPause()
    }

    override fun onDestroy() {
        Logger.logWtf("PrompterSetActivity", "onDestroy ")
        super.onDestroy()
    }

    override fun finish() {
        Logger.logWtf("PrompterSetActivity", "finish ")
        // Scrolling is also stopped here because the back button reaches finish directly.
        recorderAutoScroller.stopScroll()
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /** 通过binding，设置视图与model*/
    private fun setupViewWithLayoutAndModel(): ActivityPrompterSetBinding {
        val binding =
            DataBindingUtil.setContentView<ActivityPrompterSetBinding>(this, R.layout.activity_prompter_set)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding
    }

    /** 初始化标题栏 */
    private fun initToolbar() {
        binding.toolbarStub.titleText.setText(R.string.prompt_set)
        binding.toolbarStub.backButton.setOnClickListener { view: View? ->
            onBackPressed()
        }
    }

    /** 设置初始化时的字体大小 */
    private fun setInitFontSize() {
        val currentFontSize = fontSizeSpSetter.getFontSize()
        val currentLevel = fontSizeSpSetter.findLevel(currentFontSize)
        binding.titleText.setLineSpacing(
            fontSizeSpSetter.getFontSpacingByLevel(currentLevel).toFloat(), 1f
        )
        // Seeds the bound font size and the seek bar from the stored size and its level, so the
        // preview opens with the saved setting.
        viewModel.fontSizeSp.setValue(currentFontSize)
        binding.fontSizeSeekBar.setDefaultPosition(currentLevel)
        binding.fontSizeSeekBar.setChangeCallbackListener { level: Int ->
            val changedFontSize = fontSizeSpSetter.setFontSizeLevel(level)
            binding.titleText.setLineSpacing(fontSizeSpSetter.getFontSpacing().toFloat(), 1f)
            // The new size goes to the bound LiveData and is saved, then scrolling restarts from
            // the top over the resized text.
            viewModel.fontSizeSp.setValue(changedFontSize)
            fontSizeSpSetter.saveFontSize(changedFontSize)
            updateScrollState()
        }
    }

    /** 设置初始滚动速度 */
    private fun setInitScrollSpeed() {
        recorderAutoScroller = RecorderAutoScroller(this, binding.scrollView)
        // The seek bar starts from the scroller's current pixel step, and each progress value it
        // reports is fed back as the new pixel step.
        binding.scrollSpeedSeekBar.setScrollLevelToScrollProgress(recorderAutoScroller.getScrollHeightPx())
        binding.scrollSpeedSeekBar.setChangeCallbackListener { progress: Int ->
            Logger.logWtf("PrompterSetActivity", "fsvScrollSpeed $progress")
            recorderAutoScroller.setScrollHeightPx(progress)
            updateScrollState()
        }
    }

    /** 初始化滚动等待延迟时间 */
    private fun initScrollDelaySetter() {
        // 初始化设置 延迟时间
        viewModel.liveScrollDelaySecond.setValue(recorderAutoScroller.getDelaySecond())
        // 根据最新值，动态调整滚动延迟
        viewModel.liveScrollDelaySecond.observe(this) { integer: Int ->
            recorderAutoScroller.setDelaySecond(integer)
        }
        // 监听等待时间变化，变化时重新开始滚动
        viewModel.liveScrollDelaySecond.observe(this) { delay: Int ->
            Logger.logWtf("PrompterSetActivity", "liveScrollDelaySecond $delay")
            updateScrollState()
        }
    }


    /** 更新 scrollView 的滚动状态 */
    private fun updateScrollState() {
        // A speed level of 0 means auto scroll is off.
        if (binding.scrollSpeedSeekBar.getCurrentProgressScrollLevel() == 0) {
            recorderAutoScroller.stopScroll()
        } else {
            binding.scrollView.scrollToTop()
            // 当前滚动延迟时间
            val delaySecond: Int = recorderAutoScroller.getDelaySecond()
            // 滚动速度
            val scrollHeightPx: Int = recorderAutoScroller.getScrollHeightPx()
            // Each restart begins from the top, waiting for the stored delay in seconds before
            // stepping by the stored pixel amount.
            recorderAutoScroller.startScroll(delaySecond, scrollHeightPx)
        }
    }

}
