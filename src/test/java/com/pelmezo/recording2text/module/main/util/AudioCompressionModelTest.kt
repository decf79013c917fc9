package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.alvaza.AudioRender
import com.alvaza.VirtualAudio
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The compression tool (job 62) on a generated recording: the edit is exported at the chosen bit rate into the library. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioCompressionModelTest {

    @Test
    fun aCompressedRecordingIsSavedToTheLibraryAndOpened() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext.application = activity.application
        GreenDaoDbManager.init(activity.application)
        HdToastManager.init(activity.application)
        val source = File(activity.filesDir, "talk.wav")
        AudioRender.writeWav(source, ShortArray(8000 * 2) { (it % 40 * 200).toShort() }, 8000, 1)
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
        for (i in 0 until 500) {
            if (opened != null || failed) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertFalse(failed)
        assertEquals(dest.path, opened!!.filePath)
        // two seconds, stereo at 44.1 kHz as the tool exports
        assertEquals(2 * 44100 * 2, AudioRender.decode(dest.path).samples.size)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(dest.path))
    }
}
