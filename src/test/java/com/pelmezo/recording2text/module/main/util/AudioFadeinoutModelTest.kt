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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import kotlin.math.abs

/** Fade in / fade out (job 61) on a generated recording: the saved copy rises from silence, holds, and falls back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioFadeinoutModelTest {

    @Test
    fun theCopyFadesInAndOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext.application = activity.application
        GreenDaoDbManager.init(activity.application)
        HdToastManager.init(activity.application)
        val source = File(activity.filesDir, "tone.wav")
        AudioRender.writeWav(source, ShortArray(44100 * 3) { 8000 }, 44100, 1)
        val dest = File(activity.filesDir, "tone_fade.wav")

        // as the screen saves: one second in, one second out
        val edit = VirtualAudio(activity)
        val music = edit.createMusic(source.path)
        music.setFadeInOut(1f, 1f)
        edit.addMusic(music)
        var saved: AudioReviewArgItem? = null
        var failed = false
        AudioFadeinoutModel(activity, OkCancelDialog(activity), FfmpegProgressDialog(activity)).startExport(
            object : AudioFadeinoutModel.Callback {
                override fun onSuccess(argItem: AudioReviewArgItem) {
                    saved = argItem
                }

                override fun onFail() {
                    failed = true
                }
            }, source.path, dest.path, edit, DEFAULT_PAGE_NAME
        )
        for (i in 0 until 500) {
            if (saved != null || failed) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(dest.path, saved!!.filePath)
        val pcm = AudioRender.decode(dest.path)
        val frame = { seconds: Double -> pcm.samples[(seconds * pcm.rate).toInt() * pcm.channels].toInt() }
        assertTrue(abs(frame(0.0)) < 100)
        assertTrue(abs(frame(0.5) - 4000) < 100)
        assertEquals(8000, frame(1.5))
        assertTrue(abs(frame(2.5) - 4000) < 100)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(dest.path))
    }

    private companion object {
        /** The page name the tool screens report when opened without one. */
        const val DEFAULT_PAGE_NAME = 2131822471
    }
}
