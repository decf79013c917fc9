package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.app.Application
import com.alvaza.AudioRender
import com.alvaza.VirtualAudio
import com.alvaza.models.MusicFilterType
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The speed and pitch tool (job 59) on a generated recording, set up as its screen converts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioSpeedToneChangeModelTest {

    @Test
    fun aRecordingPlayedTwiceAsFastIsSavedAtHalfItsLength() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestApp.init(activity.application, toasts = true)
        val source = TestApp.writeWav(File(activity.filesDir, "talk.wav"))
        val dest = File(activity.filesDir, "talk_fast.mp3")

        // as onConvertClicked builds the edit: speed, filter with the pitch offset, the whole length
        val edit = VirtualAudio(activity)
        val music = edit.createMusic(source.path)
        music.setSpeed(2.0f, false)
        music.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, 0f + 0.5f)
        music.setTimeRange(0f, music.duration)
        edit.addMusic(music)
        var opened: AudioReviewArgItem? = null
        var failed = false
        val model = AudioSpeedToneChangeModel(activity, OkCancelDialog(activity), FfmpegProgressDialog(activity))
        model.startSpeedChange(object : AudioSpeedToneChangeModel.SpeedChangeCallback {
            override fun onSuccess(audioReviewArg: AudioReviewArgItem) {
                opened = audioReviewArg
            }

            override fun onFailure() {
                failed = true
            }
        }, source.path, dest.path, edit, 2131822471)
        TestApp.waitFor { opened != null || failed }

        assertFalse(failed)
        assertEquals(dest.path, opened!!.filePath)
        // one second left of two, stereo at 44.1 kHz as the tool exports
        assertEquals(44100 * 2, AudioRender.decode(dest.path).samples.size)
        assertEquals("AUDIO_VARIABLE_SPEED_MODULATION", FileExtItemDbUtil.queryItemDataByFilePath(dest.path)!!.fileType)
    }
}
