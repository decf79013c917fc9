/*
 * Prompt screen for the import feature: onCreate inflates the layout and then calls initView.
 * initView sets a bold header title, a debounced back button, and a tappable title that opens the
 * user page and shows a VIP badge image after its label.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ContentLayoutBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.view.text.VerticalImageSpan

class ImportPromptActivity : BaseActivity() {
    private lateinit var mBinding: ContentLayoutBinding

    override fun initView() {
        mBinding.includeBinding.titleText.text = getString(R.string.导入)
        mBinding.includeBinding.titleText.paint.isFakeBoldText = true
        mBinding.includeBinding.backButton.setDebouncedClick {
            onBackPressed()
        }

        // The drawable resource id is written as the img source; the image getter parses it back
        // with parseInt and sizes the drawable to 72 by 24 dp.
        val html = getString(R.string.导入功能) + " <img src='" + R.drawable.ic_vip2 + "'/> "
        mBinding.titleText.text = Html.fromHtml(html, { source ->
            val id = Integer.parseInt(source)
            val drawable = resources.getDrawable(id, null)
            drawable.setBounds(0, 0, DensityUtils.dpToPx(72f), DensityUtils.dpToPx(24f))
            drawable
        }, null)

        mBinding.titleText.setOnClickListener{
            ActivityNavigator.openUserPage(this)
        }

        // The label gets two trailing spaces and the span replaces only the last one with the
        // image, leaving the first as a gap; for a label "AB" the text is "AB  " and the span
        // covers index 3 to 4.
        val icon = getString(R.string.导入功能) + "  "
        val sb = SpannableString(icon)
        val span = VerticalImageSpan(this, R.drawable.ic_vip2)
        sb.setSpan(span, icon.length - 1, icon.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mBinding.titleText.text = sb

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ContentLayoutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // initView reads mBinding, so it must follow the inflate above or the lateinit access
        // throws.
        initView()
    }
}
