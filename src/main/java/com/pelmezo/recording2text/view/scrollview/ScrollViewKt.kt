/*
 * Extension that scrolls a ScrollView back to its top-left origin.
 */
package com.pelmezo.recording2text.view.scrollview

import android.widget.ScrollView

fun ScrollView.scrollToTop() {
    scrollTo(0, 0)
}
