package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.alvaza.AudioRender
import com.alvaza.VirtualAudio
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.activity.AudioMixingActivity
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

/**
 * Mixing (job 54) of two generated recordings, each at its own volume: the saved file holds their sum, is
 * filed, and the screen closes to open it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioMixingModelTest {

    @Test
    fun twoTracksAreMixedAtTheirVolumes() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext.application = host.application
        GreenDaoDbManager.init(host.application)
        HdToastManager.init(host.application)
        val voice = File(host.filesDir, "voice.wav")
        val music = File(host.filesDir, "music.wav")
        AudioRender.writeWav(voice, ShortArray(44100) { 8000 }, 44100, 1)
        AudioRender.writeWav(music, ShortArray(44100) { 2000 }, 44100, 1)
        val dest = File(host.filesDir, "mix.wav")

        // as the screen builds the mix: every track trimmed, at its volume, on the shared timeline
        val mix = VirtualAudio(host)
        listOf(voice to 50, music to 100).forEach { (file, volume) ->
            val track = mix.createMusic(file.path)
            track.setMixFactor(volume)
            track.setTimeRange(0f, 1f)
            track.setTimelineRange(0f, 1f)
            mix.addMusic(track)
        }
        val screen = Robolectric.buildActivity(AudioMixingActivity::class.java).get()
        val tracks = listOf(voice, music).map { FileExtItem().setFilePath(it.path).setAudioLength(1000) }
        AudioMixingModel(host, OkCancelDialog(host), FfmpegProgressDialog(host)).startMixing(
            screen, tracks, dest, mix, 2131822471 // the page name the tool screens report by default
        )
        for (i in 0 until 500) {
            if (screen.isFinishing) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue("the mix opens in the file list", screen.isFinishing)
        val opened = shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem
        assertEquals(dest.path, opened.filePath)
        val samples = AudioRender.decode(dest.path).samples
        assertEquals(4000 + 2000, samples[samples.size / 2].toInt())
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(dest.path))
    }
}
