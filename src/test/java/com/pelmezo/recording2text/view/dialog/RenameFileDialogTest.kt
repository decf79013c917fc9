/*
 * Drives RenameFileDialog on files in a temporary folder. Before each test, the application is put
 * into AppContext and the database and HdToastManager are initialised. In the dialog, input holds
 * the name, title is the view clicked to confirm, counter shows the refusal message, and
 * title_text is clicked in the second test before the dialog is reused.
 */
package com.pelmezo.recording2text.view.dialog

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.view.toast.HdToastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Renaming a recording (the file list's rename): the dialog offers the name without its extension, refuses
 * names with path or reserved characters, and hands back the new file beside the old one with the same
 * extension.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RenameFileDialogTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        AppContext.application = RuntimeEnvironment.getApplication()
        GreenDaoDbManager.init(RuntimeEnvironment.getApplication())
        HdToastManager.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun keepsTheExtensionAndRefusesInvalidNames() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recording = folder.newFile("meeting 1.m4a")
        val renamed = mutableListOf<Pair<File, File>>()
        val dialog = RenameFileDialog(activity) { old, new -> renamed += old to new }
            .setFilePath(recording.absolutePath)
        dialog.show()

        val input = dialog.findViewById<EditText>(R.id.input)!!
        val confirm = dialog.findViewById<TextView>(R.id.title)!!
        val message = dialog.findViewById<TextView>(R.id.counter)!!
        // The space in meeting 1.m4a stays; only the .m4a after it is dropped.
        assertEquals("meeting 1", input.text.toString())

        input.setText("a/b")
        // A slash refuses the name: confirm is disabled and the message is shown.
        assertFalse(confirm.isEnabled)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(activity.getString(R.string.filename_with_spcial_characters_exists), message.text.toString())

        input.setText("weekly review")
        assertTrue(confirm.isEnabled)
        // GONE, not just INVISIBLE, once the name is valid.
        assertEquals(View.GONE, message.visibility)
        confirm.performClick()

        assertFalse(dialog.isShowing)
        // The callback gets the old file and a new one in the same folder, named with the typed
        // text plus the old extension.
        assertEquals(listOf(recording to File(recording.parentFile, "weekly review.m4a")), renamed)
    }

    @Test
    fun aNameRefusedBeforeCancelLeavesTheNextFileConfirmable() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = RenameFileDialog(activity) { _, _ -> }.setFilePath(folder.newFile("meeting 1.m4a").absolutePath)
        dialog.show()
        dialog.findViewById<EditText>(R.id.input)!!.setText("a/b")
        dialog.findViewById<TextView>(R.id.title_text)!!.performClick()

        // the file list reuses the dialog for the next file
        dialog.setFilePath(folder.newFile("meeting 2.m4a").absolutePath).show()
        assertEquals("meeting 2", dialog.findViewById<EditText>(R.id.input)!!.text.toString())
        // The refusal of a/b on the first file does not carry over: the second file's name is
        // offered and confirm is enabled.
        assertTrue(dialog.findViewById<TextView>(R.id.title)!!.isEnabled)
    }
}
