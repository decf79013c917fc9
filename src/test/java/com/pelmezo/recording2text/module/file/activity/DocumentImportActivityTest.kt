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
 * Importing a document as text to speech (job 47), as the app opens the screen: the local import opens the
 * system picker for documents, and the picked plain-text document gives its text, after which the screen closes.
 */
@RunWith(StartApp.Runner::class)
class DocumentImportActivityTest {
    @Test
    fun aPickedTextDocumentGivesItsText() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val text = "Hello from the imported document.\nSecond line.\n"
        val doc = File.createTempFile("notes", ".txt").apply { writeText(text); deleteOnExit() }
        val activity = Robolectric.buildActivity(DocumentImportActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.titleText)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(doc)))
        TestApp.waitFor { activity.fileToTextModel.successState.value != null }

        assertEquals(text, activity.fileToTextModel.successState.value)
        assertEquals(doc, activity.fileToTextModel.file)
        assertTrue(activity.isFinishing)
    }
}
