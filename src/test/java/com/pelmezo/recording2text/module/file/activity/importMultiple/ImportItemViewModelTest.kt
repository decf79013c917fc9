/*
 * Checks that an import-list row built over a FileInfo reports the file's name, a size string and
 * a selection flag taken from FileInfo.isChecked, each read when loadFileInfo runs. The helper
 * writes a 44-byte WAV header followed by zeroed samples, so the file on disk is 44 + 2 × samples
 * bytes.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple

import android.app.Application
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A row of the multiple-import list for a generated WAV file: it shows the file's name and size, and the
 * play button's selection follows the file's checked flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImportItemViewModelTest {

    /** A mono 16-bit WAV of [samples] silent samples at 16 kHz. */
    private fun wav(file: File, samples: Int): File {
        // Mono 16-bit audio takes two bytes per sample, so 16000 samples give 32000 data bytes.
        val data = samples * 2
        // RIFF size is 36 + data; then PCM format 1, one channel, 16000 Hz, byte rate 32000, block
        // align 2, 16 bits.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        file.writeBytes(header.array() + ByteArray(data))
        return file
    }

    @Test
    fun aGeneratedWavShowsItsNameAndSizeAndItsSelection() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        val file = wav(File(app.filesDir, "take.wav"), 16000)
        val info = FileInfo(file.absolutePath)
        val row = ImportItemViewModel(info, ResourceProvider(app))

        row.loadFileInfo()
        assertEquals("take.wav", row.fileName.get())
        // 44 + 32000 = 32044 bytes, and 32044 / 1024 ≈ 31.29, so the size is shown in KB with two
        // decimals.
        assertEquals("31.29KB", row.fileSize.get())
        assertFalse(row.selected.get())

        // The flag changes on the FileInfo the row holds; loadFileInfo runs again before the
        // check.
        info.isChecked = true
        row.loadFileInfo()
        assertTrue(row.selected.get())
    }
}
