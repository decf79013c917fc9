package com.pelmezo.recording2text.module.record.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.pelmezo.recording2text.R
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.media.ActivityNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The review screen (job 31), opened as the file list opens it: it shows the recording's transcript (the SRT
 * beside it) and, as it plays, highlights the subtitle being played; a recording without a transcript offers
 * the transcription instead.
 */
@RunWith(StartApp.Runner::class)
class AudioReviewActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    private fun highlighted(text: Spanned): String {
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single { it.foregroundColor == 0xFF6292FF.toInt() }
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
    }

    /** The library's item of [wav] (with its transcript [srt]), opened from the file list. */
    private fun openReview(wav: File, srt: File?): AudioReviewActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val item = FileExtItem().setFilePath(wav.path).setFileType("wav").setState("20")
            .setRecognizeFilePath(srt?.path).setAudioLength(wav.length() / 16)
        FileExtItemDbUtil.insertOrReplace(item)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator.openAudioReviewFromPath(home, wav.path, item, false, EnPage.FILE_FRAGMENT_PAGE)
        return Robolectric.buildActivity(AudioReviewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun reviewPlaysTheRecordingAndHighlightsItsTranscript() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "meeting.wav"), seconds = 4)
        val srt = File(wav.parentFile, "meeting.srt")
        srt.writeText("1\n00:00:00,000 --> 00:00:02,000\nGood morning.\n\n2\n00:00:02,000 --> 00:00:04,000\nLet us begin.\n\n")
        val screen = openReview(wav, srt)
        TestApp.waitFor { screen.binding.nameInput.text.isNotEmpty() }
        assertEquals("Good morning.Let us begin.", screen.binding.nameInput.text.toString())

        screen.binding.selectCheckBox.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(screen.getPlayerModel().isPlaying)
        assertEquals("Let us begin.", highlighted(screen.binding.nameInput.text as Spanned))
    }

    @Test
    fun aRecordingWithoutTranscriptOffersTheTranscription() {
        val screen = openReview(TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "memo.wav")), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", screen.binding.nameInput.text.toString())
        assertEquals(View.VISIBLE, screen.binding.bottomBar.visibility)
    }

    @Test
    fun anEditInProofEditIsSavedToTheTranscript() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "talk.wav"), seconds = 4)
        val srt = File(wav.parentFile, "talk.srt")
        srt.writeText("1\n00:00:00,000 --> 00:00:02,000\nGood morning.\n\n2\n00:00:02,000 --> 00:00:04,000\nLet us begin.\n\n")
        val review = openReview(wav, srt)
        TestApp.waitFor { review.binding.nameInput.text.isNotEmpty() }

        // as the review's edit action opens it: the file, its transcript, the subtitles, the time to start at
        ActivityNavigator.openProofEdit(review, wav.path, srt.path, review.subtitles, 2000)
        val request = shadowOf(review).nextStartedActivityForResult
        val proof = Robolectric.buildActivity(ProofEditActivity::class.java, request.intent).setup().get()
        val edit = proof.requireViewById<EditText>(R.id.editText)
        edit.text.insert(edit.text.indexOf("begin"), "all ")
        proof.onBackPressed()
        shadowOf(review).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(proof).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Good morning.Let us all begin.", review.binding.nameInput.text.toString())
        assertTrue(srt.readText().contains("Let us all begin."))
        assertTrue(srt.readText().contains("Good morning."))
    }
}
