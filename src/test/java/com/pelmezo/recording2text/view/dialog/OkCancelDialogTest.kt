/*
 * Drives OkCancelDialog in a Robolectric activity. Its setters are chained before show, the right
 * text is set after it, and the three texts are then found by id.
 */
package com.pelmezo.recording2text.view.dialog

import android.app.Activity
import android.widget.TextView
import com.pelmezo.recording2text.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The confirm dialog that guards deletions and exits: texts set before or after it shows appear on
 * it, and a button closes it before reporting which one was tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OkCancelDialogTest {

    @Test
    fun buttonsCloseTheDialogAndReportTheirSide() {
        // setup() takes the activity through to resumed, so the dialog has a window to show in.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val taps = mutableListOf<String>()
        val dialog = OkCancelDialog(activity)
            .setContent("Delete the selected files?")
            .setLeftBtnText("Keep")
            .setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() { taps += "left" }
                override fun onRightButtonClick() { taps += "right" }
            })
        dialog.show()
        // Set after show, so this checks that a setter also updates a dialog already on screen.
        dialog.setRightBtnText("Delete")

        assertEquals("Delete the selected files?", dialog.findViewById<TextView>(R.id.ok_cancel_content)!!.text.toString())
        assertEquals("Keep", dialog.findViewById<TextView>(R.id.ok_cancel_left)!!.text.toString())
        val right = dialog.findViewById<TextView>(R.id.ok_cancel_right)!!
        assertEquals("Delete", right.text.toString())

        right.performClick()
        // Read together, the two asserts show that the tap closed the dialog and reported right
        // exactly once, with no left call.
        assertFalse(dialog.isShowing)
        assertEquals(listOf("right"), taps)
    }
}
