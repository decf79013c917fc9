/*
 * Drives the voice-changer screen from choosing an effect to saving the take. Robolectric does not
 * run the intents the screen sends to RecSdkService, so the test builds the service itself. Its
 * local runUntil function passes each such intent to the service as a start command while it
 * advances the main looper. The chosen effect is checked in the screen's label, in RecorderPrefs
 * and in the RecordConfig of the start command. The saved file is then checked as MP3 for its
 * pitch. TestMicrophone.RecordingSetUp supplies the microphone input for each test.
 */
package com.pelmezo.recording2text.module.record.activity.recorder

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alvaza.AudioRender
import com.alvaza.models.MusicFilterType
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.databinding.BaseSelectEffectBinding
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog
import com.pelmezo.recording2text.module.record.activity.TestMicrophone
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pridaria.audio.core.RecSdkManager
import com.pridaria.audio.core.RecSdkService
import com.pridaria.audio.core.RecordConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Voice-changer recording. The effect chosen in the effect list is kept and handed to the recording SDK's
 * service with the recording's settings; the microphone records through the SDK's recorder, and stop saves the take,
 * in the chosen voice and as the MP3 that its name asks for, to the library and opens it.
 */
@RunWith(StartApp.Runner::class)
class VoiceChangerRecorderActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    @Test
    fun recordsWithTheChosenEffectAndSaves() {
        val controller = Robolectric.buildActivity(VoiceChangerRecorderActivity::class.java).setup()
        val screen = controller.get()
        // Android runs the SDK's service with each command the screen sends it
        val service = Robolectric.buildService(RecSdkService::class.java).create()
        val commands = mutableListOf<Intent>()
        // Each pass gives every queued service intent to the service, with a startId equal to the
        // number delivered so far. It then advances the test clock 100 ms and sleeps 10 ms so
        // background threads can run. After 20 s of real time it returns without failing, and the
        // assertions that follow catch the failure.
        fun runUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) {
                generateSequence { shadowOf(app).nextStartedService }
                    .filter { it.component?.className == RecSdkService::class.java.name }
                    .forEach { commands += it; service.withIntent(it).startCommand(0, commands.size) }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
        }

        screen.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val effects = DataBindingUtil.getBinding<BaseSelectEffectBinding>(screen.selectRecordEffectDialog.requireView())!!
        val list = effects.recyclerView
        // Scrolling to row 3 and then measuring and laying out the list at 1080×600 makes the
        // RecyclerView bind that row; before layout, findViewHolderForAdapterPosition would return
        // null.
        list.scrollToPosition(3)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        // The 10 items include the header row, so there are nine effects.
        assertEquals(10, list.adapter!!.itemCount)
        // row 3 is the third effect (after the header row, "normal" and "boy"): the girl's voice
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The label and the saved preference are checked only after this tap on emptyText and an
        // idle.
        effects.emptyText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(MusicFilterLabelMapper().getLabelResId(MusicFilterType.MUSIC_FILTER_GIRL)), screen.binding.levelText.text.toString())
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, RecorderPrefs().effect)

        screen.binding.micIcon.performClick()
        // Waits until a level of at least 1200 reaches the view model's LiveData, which shows
        // microphone data is moving through the recorder.
        runUntil { (screen.viewModel.volumeData.volumeLiveData.value ?: 0) >= 1200 }
        // Takes the first recorded command whose messageType extra is 2 and reads the RecordConfig
        // it carries.
        val start = commands.first { it.getIntExtra("com.audiosdk.messageType", 0) == 2 }
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, (start.getSerializableExtra("intent_extra_rec_config") as RecordConfig).musicType)

        screen.binding.stopIcon.performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so the loop ends once the review
        // screen has been started.
        runUntil { next = shadowOf(screen).nextStartedActivity; next != null }
        val saved = File((next!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertTrue(saved.path, saved.length() > 44)
        // the microphone's 440 Hz tone is six semitones up in the girl's voice, once the recorder has ended
        runUntil { !RecSdkManager.isRecording() }
        assertTrue("MPEG audio under ${saved.name}", TestApp.isMp3(saved))
        val take = AudioRender.decode(saved.path)
        // The pitch is measured from 0.1 s after the start to 0.1 s before the end, leaving out
        // both edges. 440 × 2^(6/12) ≈ 622.3 Hz, and 8 Hz either way is allowed.
        assertEquals(622f, TestApp.frequency(take, 0.1f, take.frames / take.rate.toFloat() - 0.1f), 8f)
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun theEffectListOpensAgainWhenTheScreenTurns() {
        val controller = Robolectric.buildActivity(VoiceChangerRecorderActivity::class.java).setup()
        controller.get().binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds it again, as a screen rotation does, and the
        // effect dialog is not brought back.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = controller.get()
        assertTrue(screen.supportFragmentManager.fragments.none { it is SelectRecordEffectDialog })
        screen.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The effect button must still open the dialog on the new activity instance.
        assertTrue(screen.selectRecordEffectDialog.requireDialog().isShowing)
        controller.pause().stop().destroy()
    }
}
