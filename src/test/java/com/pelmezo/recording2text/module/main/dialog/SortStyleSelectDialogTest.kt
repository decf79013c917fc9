/*
 * Exercises SortStyleSelectDialog on a bare AppCompatActivity. The first test gives the dialog a
 * callback and a current style, shows it, reads the marker images and clicks one option row. The
 * second test round-trips every SortStyle through its number and checks the fallback for a number
 * that matches no style.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sorting the file tab: the sort dialog marks the style in use, reports the one chosen
 * and closes; the chosen style is saved as its number and read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SortStyleSelectDialogTest {

    @Test
    fun marksTheStyleInUseAndReportsTheChosenOne() {
        // The dialog needs a live activity as its host, so one is built and set up first.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val chosen = mutableListOf<SortStyle>()
        val dialog = SortStyleSelectDialog(activity)
        dialog.setCallback(object : SortStyleSelectDialog.Callback {
            // Cancelling is not exercised, so this callback is left empty.
            override fun onCancel2() {}
            override fun onSortStyleSelected(sortStyle: SortStyle) {
                chosen.add(sortStyle)
            }
        })
        // Set before show(), so the markers are drawn for it: FILE_NAME_ASC shows image_three and
        // leaves image_two invisible.
        dialog.setmSortStyle(SortStyle.FILE_NAME_ASC)
        dialog.show()

        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.image_three)!!.visibility)
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.image_two)!!.visibility)

        // layout_seven stands for FILE_NAME_DESC; one click must both report it once and dismiss
        // the dialog.
        dialog.findViewById<View>(R.id.layout_seven)!!.performClick()

        assertEquals(listOf(SortStyle.FILE_NAME_DESC), chosen)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aSavedStyleIsReadBackAndAnUnknownNumberGivesNewestFirst() {
        // Every style must come back from its own value, so no two styles share a number and
        // fromValue covers them all.
        for (style in SortStyle.values()) {
            assertEquals(style, SortStyle.fromValue(style.value))
        }
        // 42 matches no style, so fromValue falls back to CREATE_TIME_DESC, newest first.
        assertEquals(SortStyle.CREATE_TIME_DESC, SortStyle.fromValue(42))
    }
}
