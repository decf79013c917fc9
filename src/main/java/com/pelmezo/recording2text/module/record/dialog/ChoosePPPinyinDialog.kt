/*
 * Shows the candidate readings of one Chinese character as a row of tappable items in a bottom
 * menu, and reports the numbered form of the chosen reading through onPinyinSelected. initViews
 * fills the title, picks the preselected index from selectPinyin.extra and posts layoutItems so
 * the scroll view has a measured width. layoutItems builds one TextView per candidate through
 * addItemView and wires each one to highlightItem. The confirm row passes the selection on and
 * stores the checkbox state in selectPinyin.replaceAll, while pinyinText hands the same data and
 * callback to CustomPinyinDialog.
 */
package com.pelmezo.recording2text.module.record.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ChoosePinyinBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.record.activity.Pinyin
import com.pelmezo.recording2text.module.record.activity.SelectPinyin
import com.pelmezo.recording2text.tracking2.mapTextToVoiceLabel
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.view.dialog.CustomPinyinDialog

class ChoosePPPinyinDialog(
    private val type: Int,
    private val selectPinyin: SelectPinyin,
    private val onPinyinSelected: (String) -> Unit
) : BottomMenu<ChoosePinyinBinding>(R.layout.dialog_choose_pp_pinyin) {

    /**
     * For the fragment manager, which recreates a shown dialog without the character and the
     * callback; such a dialog has no reading to offer and closes in initViews.
     */
    constructor() : this(0, SelectPinyin(0, "", "", arrayListOf(), false), {})

    /**
     * Index into selectPinyin.pinyin of the highlighted reading; it starts at 0 and is moved by
     * the preselection in initViews and by item taps.
     */
    private var selectedIndex = 0
    private val itemViews = mutableListOf<TextView>()
    /**
     * Pixel sizes and the item total, all set in initViews before layoutItems runs.
     */
    private var itemHeight = 0
    private var itemSpacing = 0
    private var itemCount = 0


    /**
     * Each item gets itemSpacing on both sides, so neighbours sit 2 × itemSpacing apart, and the
     * outer edges lose their margin so the row meets the padding exactly. With a single item only
     * the left margin is cleared, because when stops at its first match.
     */
    private fun addItemView(width: Int, index: Int, pinyin: Pinyin) {
        val itemView = LayoutInflater.from(context).inflate(R.layout.choose_pinyin_item, null) as TextView
        val params = LinearLayout.LayoutParams(width, itemHeight).apply {
            rightMargin = itemSpacing
            leftMargin = itemSpacing
        }

        when (index) {
            0 -> params.leftMargin = 0
            itemCount - 1 -> params.rightMargin = 0
        }

        itemView.text = pinyin.maskPy
        itemViews.add(itemView)
        dataBinding.pinyinLayout.addView(itemView, params)
    }

    private fun layoutItems(candidates: List<Pinyin>) {
        // Read inside the posted block because the width is 0 before the first layout pass.
        val containerWidth = dataBinding.scrollView.measuredWidth
        // Up to two items keep a fixed width and are centred; more items fill the container width
        val (width, contentWidth) = when {
            // Example at 3x density (96dp = 288px, spacing 30px) with a 1000px container: two
            // items give content 2×288 + 2×30 = 636 and padding (1000 − 636) / 2 = 182 on each
            // side.
            itemCount <= 2 -> {
                val fixedWidth = DensityUtils.dp(96f)
                fixedWidth to fixedWidth * itemCount + itemCount * itemSpacing
            }
            // Three or four items fill the row: three give (1000 − 30×2×2) / 3 = 293px each, with
            // padding 0.
            itemCount <= 4 -> {
                ((containerWidth - itemSpacing * 2 * (itemCount - 1)) / itemCount).let {
                    it to containerWidth
                }
            }
            else -> {
                ((containerWidth - itemSpacing * 2 * 3) / 3.5f).toInt().let {
                    it to containerWidth
                }
            }
        }

        val padding = (containerWidth - contentWidth) / 2
        dataBinding.pinyinLayout.setPadding(padding, 0, padding, 0)
        candidates.forEachIndexed { index, pinyin ->
            addItemView(width, index, pinyin)
        }

        // initViews closes the dialog when there are no candidates, so itemViews has at least one
        // entry here, and selectedIndex always comes from a candidate index.
        itemViews[selectedIndex].isSelected = true
        itemViews[selectedIndex].setTextColor(Color.parseColor("#1675FE"))
        itemViews.forEachIndexed { index, textView ->
            textView.setClickWithTrigger {
                selectedIndex = index
                highlightItem(it)
            }
        }
    }

    /**
     * Compares by reference, so only the tapped view gets the selected state and the highlight
     * colour; every other item reverts to the default text colour.
     */
    private fun highlightItem(selectedView: View) {
        itemViews.forEach {
            it.isSelected = selectedView == it
            if (it.isSelected) {
                it.setTextColor(Color.parseColor("#1675FE"))
            } else {
                it.setTextColor(Color.parseColor("#333743"))
            }
        }
    }

    override fun initViews() {
        // This also covers the no-arg constructor, whose empty candidate list would leave
        // layoutItems nothing to index.
        if (selectPinyin.pinyin.isEmpty()) {
            dismiss()
            return
        }
        dataBinding.titleText.text = selectPinyin.hanzi

        itemHeight = DensityUtils.dp(38f)
        itemSpacing = DensityUtils.dp(10f)
        itemCount = selectPinyin.pinyin.size


        // Preselects the first candidate whose numbered reading appears in selectPinyin.extra; if
        // none does, selectedIndex stays 0.
        for ((index, s) in selectPinyin.pinyin.map { it.numberPy }.withIndex()) {
            if (selectPinyin.extra.contains(s)) {
                selectedIndex = index
                break
            }
        }


        dataBinding.titleText.post {
            layoutItems(selectPinyin.pinyin)
        }

        dataBinding.subtitleText.setClickWithTrigger {
            val typeStr = mapTextToVoiceLabel(type)
            trackHdEventButtonClick(
                R.string.ivoice_action_popup_event,
                typeStr,
                R.string.NBCommon_OnEvent_Title_ExceptionReportDialog_Button_Yes
            )
            // The second event is logged only when the apply-to-all box is ticked.
            if (dataBinding.selectCheckBox.isChecked) {
                trackHdEventButtonClick(
                    R.string.ivoice_action_popup_event,
                    typeStr,
                    R.string.event_common_popup_keyword_ontap_maybeotherword
                )
            }
            if (selectedIndex < selectPinyin.pinyin.size) {
                // replaceAll is written before the callback, so the receiver sees the state of the
                // box.
                selectPinyin.replaceAll = dataBinding.selectCheckBox.isChecked
                onPinyinSelected(selectPinyin.pinyin[selectedIndex].numberPy)
            }
            dismiss()
        }

        dataBinding.hintText.setClickWithTrigger {
            dismiss()
        }

        // Makes the whole row toggle the checkbox, not just the box itself.
        dataBinding.letterLayout.setOnClickListener {
            dataBinding.selectCheckBox.isChecked = !dataBinding.selectCheckBox.isChecked
        }

        // This dialog closes even when context is null and no custom dialog opens.
        dataBinding.pinyinText.setClickWithTrigger {
            context?.let {
                CustomPinyinDialog(
                    it,
                    type,
                    selectPinyin,
                    onPinyinSelected
                ).showDialog()
            }
            dismiss()
        }
    }
}
