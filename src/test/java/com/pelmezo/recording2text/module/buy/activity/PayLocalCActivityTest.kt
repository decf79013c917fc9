/*
 * Opens the third pay page from its screen intent and walks the whole view tree for the comment
 * tag views. It then checks how many there are and whether each tag's text colour contrasts enough
 * with its chip's fill.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ScreenIntents
import com.pelmezo.recording2text.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The third pay page's users' comments show their tags, each tag's words readable on its chip. */
@RunWith(StartApp.Runner::class)
class PayLocalCActivityTest {
    @Test
    fun theCommentTagsAreReadableOnTheirChips() {
        val controller = Robolectric.buildActivity(PayLocalCActivity::class.java, ScreenIntents.of(PayLocalCActivity::class.java.name)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val chips = mutableListOf<TextView>()
        collect(controller.get().window.decorView, chips)
        // Counts the views with either tag id found anywhere in the tree, so a page that renders
        // more or fewer tags fails here.
        assertEquals(8, chips.size)

        for (chip in chips) {
            // Assumes each chip's background is a GradientDrawable with a solid colour. color is
            // its ColorStateList and defaultColor the plain colour, so a null colour or another
            // drawable type fails with an exception rather than a message.
            val background = (chip.background as GradientDrawable).color!!.defaultColor
            // calculateContrast gives a ratio from 1 to 21 and throws if the background is not
            // opaque; 4.5 is the usual minimum for normal-size text.
            val contrast = ColorUtils.calculateContrast(chip.currentTextColor, background)
            assertTrue("${chip.text}: contrast $contrast", chip.text.isNotEmpty() && contrast >= 4.5)
        }
        controller.pause().stop().destroy()
    }

    private fun collect(view: View, out: MutableList<TextView>) {
        // Depth-first: a TextView with either id is added, and any ViewGroup's children are
        // visited in order, so tags nested at any depth are found.
        if (view is TextView && (view.id == R.id.detailText1 || view.id == R.id.detailText2)) out += view
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
    }
}
