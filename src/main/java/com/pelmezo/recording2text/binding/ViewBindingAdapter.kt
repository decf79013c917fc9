package com.pelmezo.recording2text.binding

import android.view.View
import android.widget.Checkable
import com.pelmezo.recording2text.data.enums.EnVipType

/**
 * DataBinding Adapter for the selected and checked states of plain views
 */
object ViewBindingAdapter {

    /**
     * Marks the view selected, so its state-list drawables and colours show the selection
     */
    @JvmStatic
    fun setSelected(view: View, isSelected: Boolean) {
        view.isSelected = isSelected
    }

    /**
     * Checks a Checkable view (CheckBox); any other view shows the state as selected
     */
    @JvmStatic
    fun setChecked(view: View, isChecked: Boolean) {
        if (view is Checkable) {
            if (view.isChecked != isChecked) {
                view.isChecked = isChecked
            }
        } else {
            view.isSelected = isChecked
        }
    }

    /**
     * Shows the view of a plan as selected once a VIP type is chosen
     */
    @JvmStatic
    fun bindVipState(view: View, vipType: EnVipType?) {
        view.isSelected = vipType != null
    }
}
