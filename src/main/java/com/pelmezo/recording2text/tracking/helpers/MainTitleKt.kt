/*
 * Maps a main-screen tab index to its label: 0 home, 1 files, 2 tools, 3 me; any other index,
 * negatives included, gives home.
 */
package com.pelmezo.recording2text.tracking.helpers

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.module.main.activity.MainActivity

fun MainActivity.getMainTabTitle(index: Int): String {
    return when (index) {
        0 -> this.getString(R.string.shell_tab_home)
        1 -> this.getString(R.string.shell_tab_files)
        2 -> this.getString(R.string.shell_tab_tools)
        3 -> this.getString(R.string.shell_tab_me)
        else -> this.getString(R.string.shell_tab_home)
    }
}
