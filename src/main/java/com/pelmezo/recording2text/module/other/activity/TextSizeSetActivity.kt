/*
 * Lets the user choose a display text size on a stepped slider, saves the choice and previews it.
 * initView reads the stored size and maps it to a level index. That index sets the preview size,
 * the visible level label and the slider's starting position. Each slider change maps the new
 * index back to a size, stores it at once and repeats the preview and label updates.
 */
package com.pelmezo.recording2text.module.other.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.FontSizeSettingBinding
import com.pelmezo.recording2text.settings.fontsize.DisplayTextSizeStore
import com.pelmezo.recording2text.util.Logger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
/**
 * 字体设置：
 */
class TextSizeSetActivity : Hilt_TextSizeSetActivity() {
    private lateinit var mBinding: FontSizeSettingBinding

    private val tag = "TextSizeSetActivity"

    /**
     * Lazy, so it is first built inside initView, after the activity has been created.
     */
    private val displayTextSizeStore: DisplayTextSizeStore by lazy {
        DisplayTextSizeStore(this)
    }

    /**
     * 展示各个档的描述文本
     */
    private fun showLevelView(level: Int) {
        // All five labels are hidden first so that at most one is visible. Levels 0 to 4 each show
        // one label, and any other value leaves all of them hidden.
        mBinding.labelText.visibility = View.INVISIBLE
        mBinding.valueText.visibility = View.INVISIBLE
        mBinding.minText.visibility = View.INVISIBLE
        mBinding.maxText.visibility = View.INVISIBLE
        mBinding.resetText.visibility = View.INVISIBLE
        when (level) {
            0 -> {
                mBinding.labelText.visibility = View.VISIBLE
            }

            1 -> {
                mBinding.valueText.visibility = View.VISIBLE
            }

            2 -> {
                mBinding.minText.visibility = View.VISIBLE
            }

            3 -> {
                mBinding.maxText.visibility = View.VISIBLE
            }

            4 -> {
                mBinding.resetText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置预览界面文本大小
     */
    private fun applyPreviewTextSize(textSize: Float) {
        // Both views use SP units, so the preview also scales with the system font scale.
        mBinding.previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        mBinding.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }

    override fun initView() {
        mBinding.includedBar.backButton.setOnClickListener {
            onBackPressed()
        }
        mBinding.includedBar.titleText.text = getString(R.string.t_title_my_top_index_font_setting)
        val defaultTextSize = displayTextSizeStore.getDisplayTextSize()
        // The level is derived from the stored size, so the slider and the labels start at the
        // saved choice.
        val level = displayTextSizeStore.getLevelIndex(defaultTextSize)
        // 设置预览界面的文本大小
        applyPreviewTextSize(defaultTextSize)
        // 显示各个档的描述文本
        showLevelView(level)

        mBinding.fontSizeView.setDefaultPosition(level)
        // Each change is saved immediately with no confirm step, so leaving the screen keeps the
        // last level the user touched.
        mBinding.fontSizeView.setChangeCallbackListener { index ->
            Logger.logWtf(tag, "字体大小设置 $index")
            // The size comes from the index the slider reports, which keeps the stored size and
            // the slider position matched.
            val textSize = displayTextSizeStore.getTextSizeByLevel(index)
            displayTextSizeStore.setDisplayTextSize(textSize)
            // 设置预览界面的文本大小
            applyPreviewTextSize(textSize)
            // 显示各个档的描述文本
            showLevelView(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = FontSizeSettingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initView()
    }
}
