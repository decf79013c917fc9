/*
 * A popup menu anchored under a view. Its rows come from an inflated layout, or else from
 * FloatMenuItem labels. show wires each direct child of the content as a row, notifies the
 * listener that the row is checked, and drops the popup down; closing it reports unchecked.
 */
package com.pelmezo.recording2text.view.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.DensityUtils

/**
 * The long-press menu of a list row, shown under [anchor]. Its rows are either the [FloatMenuItem]s given to
 * [setItems] or the children of the layout given to [setMenuLayout]; a tap reports the row's position. The row
 * counts as checked while the menu is open.
 */
class ItemMenu(private val context: Context, private val anchor: View) {

    interface Listener {
        fun onItemClick(view: View, position: Int)

        fun onUnchecked()

        fun onChecked()
    }

    private var items: List<FloatMenuItem> = emptyList()
    @LayoutRes
    private var menuLayout = 0
    private var listener: Listener? = null
    private var popup: PopupWindow? = null

    fun setItems(items: List<FloatMenuItem>) {
        this.items = items
    }

    fun setMenuLayout(@LayoutRes layout: Int) {
        menuLayout = layout
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * False before the first show and after dismiss, since dismiss clears the popup.
     */
    fun isShowing(): Boolean = popup?.isShowing == true

    fun show() {
        // A second call while the menu is open does nothing, so it never stacks a second popup.
        if (isShowing()) return
        val content = buildContent()
        // If the inflated layout's root is not a ViewGroup, nothing is shown and onChecked is not
        // called.
        val rows = content as? ViewGroup ?: return
        for (position in 0 until rows.childCount) {
            rows.getChildAt(position).setOnClickListener { view ->
                dismiss()
                listener?.onItemClick(view, position)
            }
        }
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ui_dialog_bg))
            isOutsideTouchable = true
            setOnDismissListener { listener?.onUnchecked() }
        }
        // onChecked runs before the popup appears; every close, whether by a tap, an outside touch
        // or dismiss, later calls onUnchecked.
        listener?.onChecked()
        popup?.showAsDropDown(anchor)
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    private fun buildContent(): View {
        // A non-zero layout takes precedence, and the items list is then ignored.
        if (menuLayout != 0) {
            return LayoutInflater.from(context).inflate(menuLayout, null)
        }
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val padding = DensityUtils.dpToPx(context, 16f)
        for (item in items) {
            list.addView(TextView(context).apply {
                text = item.text
                setTextColor(ContextCompat.getColor(context, R.color.ui_text_primary))
                textSize = 15f
                // The vertical padding is half the horizontal: 16 dp at the sides and 8 dp above
                // and below.
                setPadding(padding, padding / 2, padding, padding / 2)
            })
        }
        return list
    }
}
