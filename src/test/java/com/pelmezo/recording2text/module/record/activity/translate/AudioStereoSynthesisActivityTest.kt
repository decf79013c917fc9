/*
 * Drives AudioStereoSynthesisActivity by hand instead of through its lifecycle. Each test builds
 * the activity without setup, injects an AudioStereoSyntheisiModel and, by reflection, the private
 * files list, then calls synthesize directly. The first test writes two mono WAVs with constant
 * samples, waits until the screen finishes, and decodes duet.mp3 to check channel order and the
 * library entry. The second shows the cancel dialog, starts synthesis, taps the dialog's right
 * button and checks that the files list keeps its paths in order.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import android.app.Activity
import android.app.Application
import android.view.View
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import kotlin.math.abs

/**
 * Stereo synthesis: of two recordings the first becomes the left and the second the right
 * channel of one file, which is saved to the library and opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioStereoSynthesisActivityTest {

    @Test
    fun theFirstFileIsTheLeftChannelAndTheSecondTheRight() {
        // This plain activity supplies the Context, filesDir and dialog host for both the WAVs and
        // the model.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestApp.init(host.application, toasts = true)
        // Each lambda returns one constant sample: 8000 on the left and -4000 on the right, so
        // each channel can be told apart by sign and size.
        val left = TestApp.writeWav(File(host.filesDir, "left.wav"), 44100, 1) { 8000 }
        val right = TestApp.writeWav(File(host.filesDir, "right.wav"), 44100, 1) { -4000 }

        // get() without setup() returns the instance before any lifecycle callback runs, so the
        // test sets its state itself.
        val screen = Robolectric.buildActivity(AudioStereoSynthesisActivity::class.java).get()
        AudioStereoSynthesisActivityModelSetter.setModel(
            screen, AudioStereoSyntheisiModel(host, OkCancelDialog(host), FfmpegProgressDialog(host))
        )
        // The order of this list decides the channels: the first item becomes left and the second
        // right.
        AudioStereoSynthesisActivity::class.java.getDeclaredField("files").apply { isAccessible = true }
            .set(screen, listOf(FileExtItem().setFilePath(left.path), FileExtItem().setFilePath(right.path)))
        screen.pendingTitle = "duet"
        screen.synthesize()

        val result = File(host.filesDir, "duet.mp3")
        TestApp.waitFor { screen.isFinishing }
        assertTrue("the result opens in the review", screen.isFinishing)
        val pcm = AudioRender.decode(result.path)
        assertEquals(2, pcm.channels)
        // Integer division, then times two, gives an even index near the middle. With 10 samples,
        // 10/4=2 and 2*2=4, so sample 4 is a left value and sample 5 its right partner in the
        // interleaved data.
        val middle = pcm.samples.size / 4 * 2
        // MP3, a lossy format: within a tenth
        assertTrue(abs(pcm.samples[middle] - 8000) < 800)
        // Each tolerance is a tenth of the expected size: 800 for 8000 and 400 for 4000. Adding
        // 4000 measures the distance from -4000.
        assertTrue(abs(pcm.samples[middle + 1] + 4000) < 400)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(result.path))
    }

    @Test
    fun cancellingTheSynthesisLeavesTheChannelsAsTheyWere() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestApp.init(host.application)
        val paths = listOf("a.wav", "b.wav").map { TestApp.writeWav(File(host.filesDir, it), 44100, 20).path }
        val cancel = OkCancelDialog(host)
        val model = AudioStereoSyntheisiModel(host, cancel, FfmpegProgressDialog(host))
        val screen = Robolectric.buildActivity(AudioStereoSynthesisActivity::class.java).get()
        AudioStereoSynthesisActivityModelSetter.setModel(screen, model)
        val files = AudioStereoSynthesisActivity::class.java.getDeclaredField("files").apply { isAccessible = true }
        files.set(screen, paths.map { FileExtItem().setFilePath(it) })
        // The dialog is shown before synthesis so its right button exists to be tapped once
        // synthesis starts.
        cancel.show()
        screen.synthesize()
        cancel.requireViewById<View>(R.id.ok_cancel_right).performClick()

        TestApp.waitFor { !model.cancel }
        // The comparison is in order, so swapped channels would fail as well as changed paths.
        assertEquals(paths, (files.get(screen) as List<*>).map { (it as FileExtItem).filePath })
    }
}
