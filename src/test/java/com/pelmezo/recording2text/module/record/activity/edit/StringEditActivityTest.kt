/*
 * Checks the short-text editor as a caller would see it: the text it opens with, the length limit,
 * and the result it hands back. open starts the editor for a result from a plain caller activity,
 * then builds the editor from the intent Robolectric recorded. binding reads the editor's data
 * binding from the root view of its content. The results are read through the editor's shadow.
 */
package com.pelmezo.recording2text.module.record.activity.edit

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.databinding.StringEditBinding
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The short-text editor: it opens with the caller's text, keeps at most 300 characters, and going back
 * hands the edited text to the caller; its cancel hands back a cancel.
 */
@RunWith(StartApp.Runner::class)
class StringEditActivityTest {
    private fun open(caller: Activity, text: String): StringEditActivity {
        // The caller's shadow records the intent from createIntent, and the editor is then built
        // from that exact intent, extras included.
        caller.startActivityForResult(StringEditActivity.createIntent(caller, text), 7)
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(StringEditActivity::class.java, intent).setup().get()
    }

    /**
     * The data binding belongs to the first child of the content frame, which is the root of the
     * layout the activity inflated.
     */
    private fun binding(editor: StringEditActivity): StringEditBinding =
        DataBindingUtil.getBinding(editor.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    @Test
    fun theEditedTextGoesBackToTheCallerCutAtTheLimit() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = open(caller, "Weekly meeting")
        val edit = binding(editor).contentEdit
        assertEquals("Weekly meeting", edit.text.toString())

        // Appending 401 characters would bring the text to 415, past the 300-character limit.
        edit.text.append(" " + "x".repeat(400))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(300, edit.text.length)

        editor.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // The text is cut at the limit: "Weekly meeting " is 15 characters, plus 285 x's, makes
        // exactly 300.
        assertEquals("Weekly meeting " + "x".repeat(285), shadowOf(editor).resultIntent.getStringExtra("key.result"))
    }

    @Test
    fun cancelHandsBackACancel() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = open(caller, "Title")
        // Tapping subtitleView cancels: the editor sets RESULT_CANCELED and finishes.
        binding(editor).subtitleView.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        assertEquals(true, editor.isFinishing)
    }
}
