package com.pelmezo.recording2text.module.record.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.WaveRecordBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Splitting a recording in two, as the tools tab opens it: the cut set on the wave and saved gives two new
 * files in the library, the part before the cut and the part after it, and the main screen opens; a cut that
 * leaves no piece, or one under a second, is refused; a split cancelled midway keeps nothing; leaving with a cut
 * not saved asks first.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioSplitActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    private lateinit var source: File
    private lateinit var screen: AudioSplitActivity
    private lateinit var binding: WaveRecordBinding

    /** Opens the split on a four-second recording, as the tools tab does, once its length is shown. */
    private fun open() {
        source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav"), seconds = 4)
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioSplit)
        val intent = ToolsTab.pick(picker, source)!!
        assertEquals(AudioSplitActivity::class.java.name, intent.component!!.className)
        screen = Robolectric.buildActivity(AudioSplitActivity::class.java, intent).setup().get()
        binding = DataBindingUtil.getBinding<WaveRecordBinding>(
            screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        TestApp.waitFor { binding.sourceLabel.text.isNotEmpty() }
        // the wave is drawn before a person cuts: its FFmpeg run ends by cancelling the command in progress
        TestApp.waitFor { ViewModelProvider(screen)[WaveViewModel::class.java].waveData.value != null }
        // the wave's cut marker takes touches once its picture is loaded, 10 ms after it is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    /** Drags the cut marker to that part of the wave's width, as a finger does. */
    private fun cut(at: Float) {
        val clips = binding.clipsLayout
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            clips.dispatchTouchEvent(MotionEvent.obtain(now, now, action, clips.width * at, 10f, 0))
        }
    }

    private fun cutAndSave(at: Float) {
        cut(at)
        binding.backText.performClick()
    }

    /** Taps the shown dialog's view that has this text. */
    private fun tap(text: String) {
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
    }

    /** Lets the clock run until done: FFmpegRunner starts the next piece once the last command is over, looking each second. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(10)
        }
    }

    private fun pieces() = FileExtItemDbUtil.getRootFolder().listFiles()!!.filter { it != source }.sorted()

    /** The app's toast shows its text in its own view. */

    @Test
    fun theRecordingIsSavedAsTwoPieces() {
        open()
        // a person sees and reaches each control, the cut button with its word
        assertEquals(listOf<String>(), ShownControls.faults(screen.window.decorView))
        cutAndSave(0.5f)
        runUntil { shadowOf(screen).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        assertEquals(listOf("talk1.mp3", "talk2.mp3"), pieces().map { it.name })
        val seconds = pieces().map { piece ->
            assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(piece.path))
            AudioRender.decode(piece.path).let { it.frames.toFloat() / it.rate }
        }
        assertEquals(2.0f, seconds[0], 0.01f)
        assertEquals(4.0f, seconds.sum(), 0.01f)
    }

    @Test
    fun aCutThatLeavesNoPieceOrOneUnderASecondIsRefused() {
        open()
        cutAndSave(1f)
        assertEquals(screen.getString(R.string.str_clip_first), TestApp.toast())
        cutAndSave(0.9f)
        assertEquals(screen.getString(R.string.audio_cut_out_of_mid_time), TestApp.toast())

        assertTrue(ShadowDialog.getShownDialogs().none { it is FfmpegProgressDialog })
        assertEquals(listOf<File>(), pieces())
    }

    @Test
    fun aSplitCancelledMidwayKeepsNothing() {
        open()
        cutAndSave(0.5f)
        runUntil { pieces().isNotEmpty() }

        // the progress dialog's cancel, then the confirmation's right button
        val progress = ShadowDialog.getLatestDialog()
        tap(screen.getString(R.string.cancel))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right)!!.performClick()
        assertFalse(progress.isShowing)

        // ffmpeg's command is stopped; the piece it was writing is removed as it ends
        runUntil { screen.audioSplitModel.resultLiveData.value != null }
        assertEquals(EnResultType.CANCEL, screen.audioSplitModel.resultLiveData.value!!.type)
        assertNull(shadowOf(screen).peekNextStartedActivity())
        assertEquals(listOf<File>(), pieces())
        assertEquals(listOf<FileExtItem>(), FileExtItemDbUtil.listAllFiles().filter { it.filePath != source.path })
    }

    @Test
    fun leavingWithACutNotSavedAsksFirstAndItsFirstButtonSaves() {
        open()
        cut(0.5f)
        binding.recordButton.backButton.performClick()
        assertFalse(screen.isFinishing)
        tap(screen.resources.getStringArray(R.array.three_button_default_labels)[0])
        runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(listOf("talk1.mp3", "talk2.mp3"), pieces().map { it.name })
    }
}
