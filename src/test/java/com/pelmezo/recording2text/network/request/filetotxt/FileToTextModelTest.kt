package com.pelmezo.recording2text.network.request.filetotxt

import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnVoiceOutputTextFormat
import com.pelmezo.recording2text.data.usecase.FileToTextUseCase
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Importing a document as text to speak: a Word document goes to the server as a
 * file-to-text task and its text is handed to the text-to-speech screen; a file the server can't
 * take is reported as an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileToTextModelTest {

    /**
     * A fresh dispatcher for each test instance, not the singleton, so use cases left by other
     * tests can't reach these checks.
     */
    private val dispatcher = UseCaseDispatcher()

    private fun model(): FileToTextModel {
        // Comes first: it starts the backend and sets its address property before the translate
        // service is created.
        val app = TestBackend.setUpApp()
        return FileToTextModel(app, ServiceProvider.createTranslateService(), dispatcher,
            FfmpegProgressDialog(app), OkCancelDialog(app))
    }

    private fun convert(model: FileToTextModel, file: File) {
        var done = false
        // done is set only after doOperate returns; if it throws, done stays false and runUntil
        // gives up after its default 20 seconds.
        GlobalScope.launch(Dispatchers.IO) { model.doOperate(file, EnVoiceOutputTextFormat.TXT); done = true }
        // The main looper is turned meanwhile, so values the model posts to its live data arrive.
        TestBackend.runUntil { done }
    }

    @Test
    fun aWordDocumentsTextReachesTheTextToSpeechScreen() {
        val model = model()
        val docx = File.createTempFile("notes", ".docx").apply { deleteOnExit() }
        // A minimal .docx: a zip holding only word/document.xml.
        ZipOutputStream(docx.outputStream()).use {
            it.putNextEntry(ZipEntry("word/document.xml"))
            // Two w:p paragraphs, one in Chinese and one in Latin letters, expected back as two
            // lines joined by a newline.
            it.write("<w:document><w:body><w:p><w:r><w:t>第一段</w:t></w:r></w:p><w:p><w:r><w:t>Second</w:t></w:r></w:p></w:body></w:document>".toByteArray())
        }

        convert(model, docx)

        assertNull(model.errorState.value)
        assertEquals("第一段\nSecond", model.successState.value)
        // The same text is handed on to the text-to-speech screen through the dispatcher.
        assertEquals("第一段\nSecond", dispatcher.takeUseCase(FileToTextUseCase::class.java)?.content)
    }

    @Test
    fun aFileThatCantBeReadIsReportedAsAnError() {
        val model = model()

        // The parent folder does not exist, so there is nothing to read or upload.
        convert(model, File("/nonexistent/missing.pdf"))

        assertNull(model.successState.value)
        // On failure nothing is handed on to the text-to-speech screen.
        assertEquals(false, dispatcher.hasUseCase(FileToTextUseCase::class.java))
        // The model still records the file it was given.
        assertEquals(model.file, File("/nonexistent/missing.pdf"))
        assertNotNull(model.errorState.value)
    }
}
