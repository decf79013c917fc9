package com.pelmezo.recording2text.module.record.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.AudioCompressionBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.util.DensityUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Compression, as the tools tab opens it: the quality slider set to half of the range above 32 kbit/s
 * shows its share of the source's bit rate, and the compressed copy is saved under the name typed in the title
 * bar, filed in the library and opened by the main screen: an MP3 at the chosen bit rate, smaller than its source.
 * Restore brings the slider back to its start; a name that a library file has is refused. The range's top is the
 * source's own bit rate: half of a 320 kbit/s MP3's range halves its size.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioCompressionActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun theCompressedCopyIsSavedUnderTheTypedName() {
        val screen = openScreen()
        val binding = screen.binding
        // the slider starts at 70% of its range: 32 + 0.7 * (128 - 32) kbit/s of the source's 128
        assertEquals("77%", binding.titleText.text.toString())
        assertFalse("nothing to restore yet", binding.endTimeText.isEnabled)
        // the slider's hint (the suggested range) is drawn under its bar, not over it
        val slider = Bitmap.createBitmap(binding.compressSeekBar.width, binding.compressSeekBar.height, Bitmap.Config.ARGB_8888)
        binding.compressSeekBar.draw(Canvas(slider))
        val hintRows = (0 until slider.height).filter { y -> (0 until slider.width).any { x -> slider.getPixel(x, y) == HINT_COLOUR } }
        assertTrue(hintRows.isNotEmpty())
        assertTrue("$hintRows", hintRows.first() >= slider.height - DensityUtils.dp(16))

        // the slider dragged to the middle: 80 kbit/s, 62% of the source's
        dragToTheMiddle(binding)
        assertEquals("62%", binding.titleText.text.toString())
        assertTrue(binding.endTimeText.isEnabled)
        // the name edited in the title bar
        binding.titleBar.micButton.performClick()
        binding.titleBar.inputText.setText("small")
        binding.titleBar.inputText.clearFocus()
        assertEquals(View.VISIBLE, binding.titleBar.micButton.visibility)
        binding.startTimeText.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val opened = shadowOf(screen).nextStartedActivity
        assertTrue(opened.component!!.className.endsWith("MainActivity"))
        val saved = (opened.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        assertEquals("small.mp3", File(saved).name)
        assertTrue(TestApp.isMp3(File(saved)))
        // two seconds at 80 kbit/s: about 20 KB of the source's 32 KB
        assertEquals(20_000f, File(saved).length().toFloat(), 2_000f)
        assertTrue(File(saved).length() < source.length())
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved))
    }

    @Test
    fun halfOfAnMp3sRangeHalvesItsSize() {
        val mp3 = TestApp.ffmpeg(File(FileExtItemDbUtil.getRootFolder(), "song.mp3"), "-f", "lavfi", "-i", "sine=d=4", "-ac", "2", "-b:a", "320k")
        val screen = openScreen(mp3)
        // 32 + 0.5 * (320 - 32) = 176 kbit/s, 55% of the source's 320
        dragToTheMiddle(screen.binding)
        assertEquals("55%", screen.binding.titleText.text.toString())
        screen.binding.startTimeText.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val saved = File((shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        // LAME's nearest bit rate is 160 kbit/s: half the source's size
        assertEquals(mp3.length() / 2f, saved.length().toFloat(), mp3.length() / 20f)
    }

    @Test
    fun restoreAndATakenNameGoBack() {
        val screen = openScreen()
        val binding = screen.binding
        dragToTheMiddle(binding)
        binding.endTimeText.performClick()
        assertEquals("77%", binding.titleText.text.toString())
        assertFalse(binding.endTimeText.isEnabled)

        // a name a library file already has is refused: the last accepted one stays
        val name = binding.titleBar.inputText.text.toString()
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(File(FileExtItemDbUtil.getRootFolder(), "taken.mp3").path).setState("20"))
        binding.titleBar.micButton.performClick()
        binding.titleBar.inputText.setText("taken")
        binding.titleBar.inputText.clearFocus()
        assertEquals(name, binding.titleBar.inputText.text.toString())
        assertEquals(screen.getString(R.string.hd_file_name_maybe_have_same), TestApp.toast())
    }

    private lateinit var source: File

    /** The compression screen as the tools tab opens it for a file, by default two seconds of a 128 kbit/s WAV recording. */
    private fun openScreen(file: File = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav"))): AudioCompressionActivity {
        source = file
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioCompression)
        val screen = Robolectric.buildActivity(AudioCompressionActivity::class.java, ToolsTab.pick(picker, source)).setup().get()
        TestApp.waitFor { screen.durationMs > 0 && screen.binding.titleBar.inputText.text.isNotEmpty() }
        return screen
    }

    /** A touch in the middle of the quality slider: 80 kbit/s, 62% of the source's. */
    private fun dragToTheMiddle(binding: AudioCompressionBinding) {
        binding.compressSeekBar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        binding.compressSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 500f, 50f, 0))
    }

    private companion object {
        /** The colour CompressSeekbar draws its hint in. */
        val HINT_COLOUR = Color.parseColor("#898C9A")
    }

}
