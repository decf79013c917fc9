package com.pelmezo.recording2text.tracking.helpers

import com.pelmezo.recording2text.module.main.activity.MainActivity

/**
 * Tabs 0 to 3 have their own titles. Any other index, including a negative one, gets the tab 0
 * title.
 */
fun MainActivity.getMainTabTitle(index: Int): String {
    return when (index) {
        0 -> this.getString(2131822615)
        1 -> this.getString(2131822805)
        2 -> this.getString(2131822817)
        3 -> this.getString(2131822811)
        else -> this.getString(2131822615)
    }
}
