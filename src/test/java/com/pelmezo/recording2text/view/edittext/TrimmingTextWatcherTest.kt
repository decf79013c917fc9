/*
 * Attaches a TrimmingTextWatcher with a limit of 5 to a plain EditText and counts its change and
 * trim callbacks.
 */
package com.pelmezo.recording2text.view.edittext

import android.app.Activity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The short-text editor's limit: text past the limit is cut back and reported once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrimmingTextWatcherTest {

    @Test
    fun cutsTextPastTheLimitAndReportsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        var changes = 0
        var trims = 0
        val watcher = TrimmingTextWatcher(edit, 5) { changes++ }
        watcher.setOnTrimmed { trims++ }
        edit.addTextChangedListener(watcher)

        edit.setText("abc")
        assertEquals("abc", edit.text.toString())
        assertEquals(0, trims)

        // Appending makes abcdefg, seven characters, which the watcher cuts to the first five.
        edit.text.append("defg")
        assertEquals("abcde", edit.text.toString())
        assertEquals(1, trims)
        // Two changes, one for setText and one for the append, so the watcher's own cut is not
        // counted as a third.
        assertEquals(2, changes)
    }
}
