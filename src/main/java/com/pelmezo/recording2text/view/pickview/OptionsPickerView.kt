/*
 * A bottom dialog with three linked NumberPicker wheels. The builder's colours, texts and flags
 * are read once in init. setPicker stores up to three nested option lists and fills the wheels
 * from position 0. A change on the first wheel refills the second and third, and a change on the
 * second refills the third, each reset to position 0. A wheel with no list for the current path is
 * hidden together with its label. Submit reports the three wheel values and dismisses.
 */
package com.pelmezo.recording2text.view.pickview

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/**
 * A bottom dialog with up to three linked wheels: the second shows the list of the first wheel's
 * option, the third the list of the first two. Submit reports the three positions.
 */
class OptionsPickerView<T> internal constructor(private val builder: PickerBuilder) {
    private val context = builder.context
    private val dialog = Dialog(context)
    /**
     * Index 0 to 2 is the wheel level; each wheel's value is a position in its list, because
     * minValue is always 0.
     */
    private val wheels = List(3) { NumberPicker(context) }
    private val labels = List(3) { TextView(context) }
    private val submitView = TextView(context)
    private var options1: List<T> = emptyList()
    /**
     * options2 is indexed by the first wheel's position, and options3 by the first and then the
     * second wheel's position.
     */
    private var options2: List<List<T>>? = null
    private var options3: List<List<List<T>>>? = null
    private var selectListener: ((Int, Int, Int, View) -> Unit)? = null
    /**
     * The listener receives this picker itself when the dialog closes by any path.
     */
    private var dismissListener: ((Any) -> Unit)? = null

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(builder.bgColor)
        }
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val cancelView = TextView(context).apply {
            text = builder.cancelText ?: context.getString(android.R.string.cancel)
            setTextColor(builder.cancelColor)
            setPadding(32, 24, 32, 24)
            // The cancel listener runs before the dialog closes.
            setOnClickListener { v ->
                builder.cancelListener?.invoke(v)
                dismiss()
            }
        }
        val titleView = TextView(context).apply {
            text = if (builder.subTitleText.isEmpty()) builder.titleText else builder.titleText + "\n" + builder.subTitleText
            setTextColor(builder.titleColor)
            gravity = Gravity.CENTER
        }
        submitView.apply {
            text = builder.submitText ?: context.getString(android.R.string.ok)
            setTextColor(builder.submitColor)
            setPadding(32, 24, 32, 24)
            setOnClickListener { v ->
                selectListener?.invoke(wheels[0].value, wheels[1].value, wheels[2].value, v)
                dismiss()
            }
        }
        bar.addView(cancelView)
        bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(submitView)
        root.addView(bar)
        root.addView(View(context).apply { setBackgroundColor(builder.dividerColor) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2))
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        for (i in 0..2) {
            wheels[i].descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            row.addView(wheels[i], LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            labels[i].text = builder.labels[i]
            labels[i].setTextColor(builder.textColorOut)
            row.addView(labels[i])
        }
        // Picking a new first option puts both lower wheels back at their first entry.
        wheels[0].setOnValueChangedListener { _, _, _ -> fillSecond(0, 0) }
        wheels[1].setOnValueChangedListener { _, _, _ -> fillThird(0) }
        root.addView(row)
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable)
        dialog.setOnDismissListener { dismissListener?.invoke(this) }
        dialog.window?.setGravity(Gravity.BOTTOM)
        // Wrapping follows the builder at first and can be changed later for all three wheels
        // together.
        setCyclic(builder.cyclic)
    }

    fun setPicker(options1: List<T>, options2: List<List<T>>? = null, options3: List<List<List<T>>>? = null) {
        this.options1 = options1
        this.options2 = options2
        this.options3 = options3
        // The first wheel starts at position 0, and fillSecond then fills the two lower levels for
        // that position.
        fill(0, options1, 0)
        fillSecond(0, 0)
    }

    fun setSelectOptions(option1: Int, option2: Int = 0, option3: Int = 0) {
        // Out-of-range values are clamped. For example, with 3 first-level options, 7 becomes 2.
        // option2 and option3 are clamped in fill.
        wheels[0].value = option1.coerceIn(wheels[0].minValue, wheels[0].maxValue)
        fillSecond(option2, option3)
    }

    fun setCyclic(cyclic: Boolean) {
        wheels.forEach { it.wrapSelectorWheel = cyclic }
    }

    fun setOnOptionsSelectListener(listener: (Int, Int, Int, View) -> Unit) {
        selectListener = listener
    }

    fun setOnDismissListener(listener: (Any) -> Unit) {
        dismissListener = listener
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    val isShowing: Boolean
        get() = dialog.isShowing

    /** [isShowing] in the call form. */
    @JvmName("isShowingNow")
    fun isShowing(): Boolean = dialog.isShowing

    private fun fillSecond(option2: Int, option3: Int) {
        // getOrNull hides the second wheel when the first position has no sublist. For example,
        // options2 = [[a, b], [c]] at first position 1 shows only c.
        fill(1, options2?.getOrNull(wheels[0].value), option2)
        fillThird(option3)
    }

    private fun fillThird(option3: Int) {
        fill(2, options3?.getOrNull(wheels[0].value)?.getOrNull(wheels[1].value), option3)
    }

    /**
     * An empty or null list hides the wheel and gives it a single blank entry, so its value is 0.
     */
    private fun fill(index: Int, items: List<T>?, selected: Int) {
        val wheel = wheels[index]
        val visible = !items.isNullOrEmpty()
        wheel.visibility = if (visible) View.VISIBLE else View.GONE
        labels[index].visibility = wheel.visibility
        // The old labels are cleared before the range changes, so the previous array is never
        // paired with the new minValue and maxValue.
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = if (visible) items!!.size - 1 else 0
        wheel.displayedValues = if (visible) items!!.map { textOf(it) }.toTypedArray() else arrayOf("")
        // A selection past the end clamps to the last entry. For example, 5 with two items becomes
        // 1.
        wheel.value = selected.coerceIn(0, wheel.maxValue)
    }

    /**
     * PickerViewData items supply their own text; any other item uses toString.
     */
    private fun textOf(item: T): String = if (item is PickerViewData) item.getPickerViewText() else item.toString()
}
