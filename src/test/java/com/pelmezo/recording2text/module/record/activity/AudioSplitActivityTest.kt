package com.pelmezo.recording2text.module.record.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alvaza.AudioRender
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.databinding.WaveRecordBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Splitting a recording in two (job 52), as the tools tab opens it: the cut set on the wave and saved gives two new
 * files in the library, the part before the cut and the part after it, and the main screen opens.
 */
@RunWith(StartApp.Runner::class)
class AudioSplitActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        ToolsTab.close()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @Test
    fun theRecordingIsSavedAsTwoPieces() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav"), seconds = 4)
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioSplit)
        val intent = ToolsTab.pick(picker, source)!!
        assertEquals(AudioSplitActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AudioSplitActivity::class.java, intent).setup().get()
        val binding = DataBindingUtil.getBinding<WaveRecordBinding>(
            screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        TestApp.waitFor { binding.sourceLabel.text.isNotEmpty() }

        // the cut marker dragged to the middle of the wave, then saved
        val clips = binding.clipsLayout
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            clips.dispatchTouchEvent(MotionEvent.obtain(now, now, action, clips.width / 2f, 10f, 0))
        }
        binding.backText.performClick()
        // FFmpegRunner starts the second piece once the first command is over, looking again each second
        for (i in 0 until 10) {
            if (shadowOf(screen).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        val pieces = FileExtItemDbUtil.getRootFolder().listFiles()!!.filter { it != source }.sorted()
        assertEquals(listOf("talk1.mp3", "talk2.mp3"), pieces.map { it.name })
        val seconds = pieces.map { piece ->
            assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(piece.path))
            AudioRender.decode(piece.path).let { it.frames.toFloat() / it.rate }
        }
        assertEquals(2.0f, seconds[0], 0.01f)
        assertEquals(4.0f, seconds.sum(), 0.01f)
    }
}
