package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.app.Application
import com.alvaza.AudioRender
import com.alvaza.VirtualAudio
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The compression tool (job 62) on a generated recording: the edit is exported at the chosen bit rate into the library. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioCompressionModelTest {

    @Test
    fun aCompressedRecordingIsSavedToTheLibraryAndOpened() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestApp.init(activity.application, toasts = true)
        val source = TestApp.writeWav(File(activity.filesDir, "talk.wav"))
        val dest = File(activity.filesDir, "talk_compressed.wav")

        val edit = VirtualAudio(activity)
        edit.addMusic(edit.createMusic(source.path))
        var opened: AudioReviewArgItem? = null
        var failed = false
        val model = AudioCompressionModel(activity, OkCancelDialog(activity), FfmpegProgressDialog(activity))
        model.doCrop(object : AudioCompressionModel.AudioCompressionCallback {
            override fun onCompressionSuccess(item: AudioReviewArgItem) {
                opened = item
            }

            override fun onCompressionFail() {
                failed = true
            }
        }, source.path, dest.path, edit, R.string.compress, 64000)
        TestApp.waitFor { opened != null || failed }

        assertFalse(failed)
        assertEquals(dest.path, opened!!.filePath)
        // two seconds, stereo at 44.1 kHz as the tool exports
        assertEquals(2 * 44100 * 2, AudioRender.decode(dest.path).samples.size)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(dest.path))
    }
}
