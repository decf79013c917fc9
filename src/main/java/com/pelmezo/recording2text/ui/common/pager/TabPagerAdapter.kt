/*
 * Hands a fixed list of pages to a ViewPager, with the page count equal to the list size.
 */
package com.pelmezo.recording2text.ui.common.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// Behavior flag 1: only the currently shown fragment is resumed
class TabPagerAdapter<T>(fm: FragmentManager, list: List<T>) :
    FragmentPagerAdapter(fm, 1) {

    private val fragmentList: List<T> = list

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        // Every list element must be a Fragment, or this cast throws ClassCastException when the
        // page is requested.
        return fragmentList[position] as Fragment
    }
}
