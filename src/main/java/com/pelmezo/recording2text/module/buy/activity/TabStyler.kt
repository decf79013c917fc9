/*
 * Tab selection listener that replaces each tab's content with a TextView from R.layout.tabpage
 * and shows the selected tab in bold. Selection and reselection style a tab as selected, and
 * unselection styles it plain; subclasses call super to keep this styling.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.google.android.material.tabs.TabLayout

open class TabStyler(val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener {

    protected fun styleTab(tab: TabLayout.Tab, isSelected: Boolean) {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.tabpage)
        }
        val customView = tab.customView
        if (customView != null) {
            // The !! throws if the tabpage layout has no view with id text1.
            val customText = customView.findViewById<TextView>(android.R.id.text1)!!
            if (isSelected) {
                customText.setTextColor(Color.parseColor("#333333"))
                customText.setTextColor(tabLayout.tabTextColors)
                customText.typeface = Typeface.DEFAULT_BOLD
            } else {
                customText.setTextColor(Color.parseColor("#666666"))
                customText.setTextColor(tabLayout.tabTextColors)
                customText.typeface = Typeface.DEFAULT
            }
            customText.text = tab.text
            // The TextView itself becomes the custom view, and since it carries id text1,
            // findViewById on it returns itself, so later calls skip inflation and still find the
            // text.
            tab.customView = customText
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        styleTab(tab, true)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        styleTab(tab, true)
        // The indicator is narrowed to the tab content on each selection.
        tabLayout.setTabIndicatorFullWidth(false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        styleTab(tab, false)
    }
}
