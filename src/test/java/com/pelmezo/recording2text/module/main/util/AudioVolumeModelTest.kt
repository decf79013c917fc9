package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.alvaza.AudioRender
import com.alvaza.VirtualAudio
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The volume tool (job 60) on a generated recording: at 50 % the saved copy is half as loud, and it is filed and opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioVolumeModelTest {

    @Test
    fun halfTheVolumeHalvesTheSamples() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext.application = activity.application
        GreenDaoDbManager.init(activity.application)
        HdToastManager.init(activity.application)
        val source = File(activity.filesDir, "talk.wav")
        AudioRender.writeWav(source, ShortArray(44100) { 8000 }, 44100, 1)
        val dest = File(activity.filesDir, "talk_volume.wav")

        // as the screen saves: the clip again, at the slider's mix factor
        val edit = VirtualAudio(activity)
        val music = edit.createMusic(source.path)
        music.setMixFactor(50)
        edit.addMusic(music)
        var opened: AudioReviewArgItem? = null
        var finished = false
        AudioVolumeModel(activity, OkCancelDialog(activity), FfmpegProgressDialog(activity)).adjustVolume(
            object : AudioVolumeModel.Callback {
                override fun onFinished() {
                    finished = true
                }

                override fun onOpenReview(item: AudioReviewArgItem) {
                    opened = item
                }
            }, source.path, dest.path, edit, DEFAULT_PAGE_NAME
        )
        for (i in 0 until 500) {
            if (opened != null || finished) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(dest.path, opened!!.filePath)
        val samples = AudioRender.decode(dest.path).samples
        assertEquals(4000, samples[samples.size / 2].toInt())
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(dest.path))
    }

    private companion object {
        /** The page name the tool screens report when opened without one. */
        const val DEFAULT_PAGE_NAME = 2131822471
    }
}
