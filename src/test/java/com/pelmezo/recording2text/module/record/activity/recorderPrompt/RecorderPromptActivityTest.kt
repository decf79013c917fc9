package com.pelmezo.recording2text.module.record.activity.recorderPrompt

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.databinding.ActivityPrompterSetBinding
import com.pelmezo.recording2text.databinding.ActivityRecorderPromptBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.activity.TestMicrophone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The teleprompter, as the tools tab opens it: the script scrolls while recording and the take is saved with it;
 * the font size, scroll speed and start delay changed in its settings are kept and read by it.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecorderPromptActivityTest {
    private val script = (1..200).joinToString("\n") { "Line $it of the evening news." }

    private var screen: RecorderPromptActivity? = null

    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    /** The screen is finished (which stops its recorder) before the test's microphone is taken away. */
    @After
    fun tearDown() {
        screen?.takeIf { !it.isFinishing }?.finish()
    }

    private fun <T : androidx.databinding.ViewDataBinding> binding(activity: android.app.Activity): T =
        DataBindingUtil.getBinding(activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** The recording screen with the script, laid out as on a phone. */
    private fun openWithScript(): Pair<ActivityController<RecorderPromptActivity>, ActivityRecorderPromptBinding> {
        val controller = Robolectric.buildActivity(RecorderPromptActivity::class.java).setup()
        screen = controller.get()
        val prompt = binding<ActivityRecorderPromptBinding>(controller.get())
        prompt.inputEditText.setText(script)
        shadowOf(Looper.getMainLooper()).idle()
        return controller to prompt
    }

    private fun tap(view: View, x: Float) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.height / 2f, 0))
        }
    }

    @Test
    fun theScriptScrollsWhileRecordingAndTheTakeIsSaved() {
        val (controller, prompt) = openWithScript()
        val screen = controller.get()
        // a person sees and reaches each control, the record button with the word of its state
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))

        prompt.touchView.setCheck(true)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { prompt.scrollView.scrollY > 0 && screen.viewModel.getElapsedMs() >= 1200 }
        assertTrue("the script scrolls", prompt.scrollView.scrollY > 0)
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))

        prompt.statusText.performClick()
        var next: Intent? = null
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { next = shadowOf(screen).nextStartedActivity; next != null }
        val saved = File((next!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertTrue(saved.length() > 44)
        val row = FileExtItemDbUtil.queryItemDataByFilePath(saved.absolutePath)!!
        assertTrue(File(row.recognizeFilePath).readText().contains("Line 200 of the evening news."))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theScriptScrollsAtTheSpeedSet() {
        val (_, prompt) = openWithScript()
        // the first settings: 5 s of delay, then speed level 10, a pixel each 50 ms
        prompt.touchView.setCheck(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
        val scrolled = prompt.scrollView.scrollY
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(20f, (prompt.scrollView.scrollY - scrolled).toFloat(), 1f)
    }

    @Test
    fun changedSettingsAreKeptAndUsedByThePrompter() {
        val (controller, prompt) = openWithScript()
        val screen = controller.get()
        prompt.bottomLayout.performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(PrompterSetActivity::class.java.name, open.component!!.className)
        controller.pause()
        val setController = Robolectric.buildActivity(PrompterSetActivity::class.java, open).setup()
        val settings = binding<ActivityPrompterSetBinding>(setController.get())

        // the largest font (the seek bar's right end), a slow speed, a delay 2 s shorter than the 5 s first given
        tap(settings.fontSizeSeekBar, settings.fontSizeSeekBar.width - 1f)
        // the whole speed bar sets the speed: its middle is a middle speed, its right end ("Fast") the highest
        tap(settings.scrollSpeedSeekBar, settings.scrollSpeedSeekBar.width / 2f)
        assertTrue(settings.scrollSpeedSeekBar.getCurrentProgressScrollLevel() in 5..15)
        tap(settings.scrollSpeedSeekBar, settings.scrollSpeedSeekBar.width.toFloat())
        assertEquals(20, settings.scrollSpeedSeekBar.getCurrentProgressScrollLevel())
        tap(settings.scrollSpeedSeekBar, settings.scrollSpeedSeekBar.width / 8f)
        val level = settings.scrollSpeedSeekBar.getCurrentProgressScrollLevel()
        assertTrue("speed level $level", level > 0)
        settings.fontSizeDownButton.performClick()
        settings.fontSizeDownButton.performClick()
        setController.pause().stop().destroy()

        // back on the prompter: its script has the largest size, and scrolling starts after the new delay
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(21f * screen.resources.displayMetrics.scaledDensity, prompt.inputEditText.textSize, 0.01f)
        prompt.touchView.setCheck(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(0, prompt.scrollView.scrollY)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(prompt.scrollView.scrollY > 0)
        // the speed the prompter scrolls at is the one chosen
        assertEquals(level, RecorderAutoScroller(screen, prompt.scrollView).getScrollHeightPx())
        controller.pause().stop().destroy()
    }

    @Test
    fun aTitleMadeTooLongGetsItsNameBack() {
        val (_, prompt) = openWithScript()
        val title = prompt.includedBinding.inputText
        title.setText("Evening news")
        title.text.append("x".repeat(50))
        assertEquals("Evening news", title.text.toString())
    }

    @Test
    fun aTapMidwayBetweenTheSpeedLabelsSetsTheMiddleSpeed() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.scale_label, "@array/voice_to_text")
            .addAttribute(R.attr.progress_point_offset, "200px").build()
        val bar = com.pelmezo.recording2text.view.seekbar.ScrollSpeedSeekBar(RuntimeEnvironment.getApplication(), attrs)
        // "Slow" at x 100, "Fast" at x 300
        bar.layout(0, 0, 400, 56)
        tap(bar, 200f)
        assertEquals(10, bar.getCurrentProgressScrollLevel())
    }
}
