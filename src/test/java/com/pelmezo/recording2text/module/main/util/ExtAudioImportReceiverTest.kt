package com.pelmezo.recording2text.module.main.util

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.usecase.importAudio.EnImportFileType
import com.pelmezo.recording2text.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.pelmezo.recording2text.data.usecase.importAudio.ExtAudioImportReceiverUseCase
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Files shared with the app or opened with it from other apps: the receiver takes only
 * "send" and "view" intents with a type, resolves the shared file, and names its kind by the
 * intent's type, or by the file's extension when the type says neither audio nor video.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtAudioImportReceiverTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    init {
        shadowOf(activity.application).grantPermissions(*PermissionCheckModel.storagePermissions)
    }

    private fun receive(intent: Intent): ExtAudioImportReceiverUseCase {
        val receiver = ExtAudioImportReceiver()
        assertTrue(receiver.receiveShareIntent(intent, activity))
        // The file is resolved on the IO dispatcher, the result posted back on the main thread.
        TestApp.waitFor { receiver.useCaseLiveData.value != null }
        return receiver.useCaseLiveData.value ?: throw AssertionError("no result")
    }

    private fun sharedFile(name: String) = File(activity.cacheDir, name).apply { writeText("data") }

    @Test
    fun sharedAudioAndVideoAreNamedByTheirTypeAndDocumentsByTheirExtension() {
        val song = sharedFile("song.mp3")
        val audio = receive(Intent(Intent.ACTION_SEND).setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(song)))
        assertEquals(ExtAudioImportReceiverCode.SUCCESS, audio.code)
        assertEquals(EnImportFileType.Audio, audio.fileType)
        assertEquals(song.absolutePath, audio.filePath)

        val clip = sharedFile("clip.mp4")
        val video = receive(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4"))
        assertEquals(EnImportFileType.Video, video.fileType)

        val notes = sharedFile("notes.pdf")
        val document = receive(Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(notes)))
        assertEquals(EnImportFileType.Document, document.fileType)
        assertEquals(notes.absolutePath, document.filePath)
    }

    @Test
    fun intentsThatShareNothingAreLeftAlone() {
        val receiver = ExtAudioImportReceiver()
        assertFalse(receiver.receiveShareIntent(Intent(Intent.ACTION_MAIN).setType("audio/mpeg"), activity))
        assertFalse(receiver.receiveShareIntent(Intent(Intent.ACTION_SEND), activity))
        assertFalse(receiver.receiveShareIntent(null, activity))
    }
}
