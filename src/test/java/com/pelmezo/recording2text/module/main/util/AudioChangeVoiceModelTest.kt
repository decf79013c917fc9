package com.pelmezo.recording2text.module.main.util

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.alvaza.AudioRender
import com.alvaza.VirtualAudio
import com.alvaza.models.MusicFilterType
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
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

/**
 * Voice change (job 58) on a generated recording: the chosen voice at double speed is saved as a copy half as
 * long, filed and opened. (The voice filter itself is the editing SDK's work; its stand-in keeps the voice.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioChangeVoiceModelTest {

    @Test
    fun aFasterVoiceIsSavedAsAShorterCopy() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContext.application = activity.application
        GreenDaoDbManager.init(activity.application)
        HdToastManager.init(activity.application)
        val source = File(activity.filesDir, "voice.wav")
        AudioRender.writeWav(source, ShortArray(44100 * 2) { (it % 50 * 300).toShort() }, 44100, 1)
        val dest = File(activity.filesDir, "voice_changed.wav")

        // as the screen saves: the clip at the chosen speed, voice filter and tone
        val edit = VirtualAudio(activity)
        val music = edit.createMusic(source.path)
        music.setSpeed(2f, false)
        music.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, 0.5f)
        music.setTimeRange(0f, music.duration)
        edit.addMusic(music)
        var saved: AudioReviewArgItem? = null
        var failed = false
        val model = AudioChangeVoiceModel(
            activity, OkCancelDialog(activity), FfmpegProgressDialog(activity),
            UseCaseDispatcher.getInstance(), ResourceProvider(activity)
        )
        model.doCrop(object : AudioChangeVoiceModel.ChangeCallback {
            override fun onFailed() {
                failed = true
            }

            override fun onSaved(arg: AudioReviewArgItem) {
                saved = arg
            }
        }, source.path, dest.path, edit, 2131822471) // the page name the tool screens report by default
        for (i in 0 until 500) {
            if (saved != null || failed) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(dest.path, saved!!.filePath)
        // one second, stereo at 44.1 kHz as the tool exports
        assertEquals(44100 * 2, AudioRender.decode(dest.path).samples.size)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(dest.path))
    }
}
