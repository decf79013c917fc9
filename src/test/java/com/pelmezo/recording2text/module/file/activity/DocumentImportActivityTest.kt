package com.pelmezo.recording2text.module.file.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Importing a document as text to speech, as the app opens the screen: the local import opens the
 * system picker for documents, and the picked document gives its text (a plain-text one read here, a PDF's and
 * an old Word .doc's by the server: pdftotext, antiword), after which the screen closes.
 */
@RunWith(StartApp.Runner::class)
class DocumentImportActivityTest {
    /** Picks [doc] on the import screen; the screen once it has the text. */
    private fun import(doc: File): DocumentImportActivity {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(DocumentImportActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.titleText)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(doc)))
        TestApp.waitFor(seconds = 20) { activity.fileToTextModel.successState.value != null }
        assertEquals(doc, activity.fileToTextModel.file)
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun aPickedTextDocumentGivesItsText() {
        val text = "Hello from the imported document.\nSecond line.\n"
        val doc = File.createTempFile("notes", ".txt").apply { writeText(text); deleteOnExit() }
        assertEquals(text, import(doc).fileToTextModel.successState.value)
    }

    @Test
    fun aPickedPdfAndWordDocumentGiveTheirText() {
        for ((name, start) in listOf("document.pdf" to "Hello from a PDF document.", "document.doc" to "Hello from a Word document.")) {
            val doc = File.createTempFile("notes", name.substring(8)).apply {
                writeBytes(DocumentImportActivityTest::class.java.getResourceAsStream("/documents/$name")!!.readBytes())
                deleteOnExit()
            }
            val text = import(doc).fileToTextModel.successState.value!!
            assertTrue(text, text.startsWith(start))
        }
    }
}
