package com.pelmezo.recording2text.module.record.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.EditText
import com.pelmezo.recording2text.R
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.getRecognizeLanguage
import com.pelmezo.recording2text.function.db.utils.ext.getShareTaskTag
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.media.ActivityNavigator
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * The review screen (job 31), opened as the file list opens it: it shows the recording's transcript (the SRT
 * beside it) and, as it plays, highlights the subtitle being played; a recording without a transcript offers
 * the transcription instead.
 */
@RunWith(StartApp.Runner::class)
class AudioReviewActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    /** FileProvider keeps the folders of the first test that used it; each test has folders of its own. */
    @Before
    fun setUp() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /** The screens end as the user leaves them: what a review observes goes to the open one alone. */
    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    private fun highlighted(text: Spanned): String {
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single { it.foregroundColor == 0xFF6292FF.toInt() }
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
    }

    /** The library's item of [wav] (with its transcript [srt]), opened from the file list. */
    private fun openReview(wav: File, srt: File?): AudioReviewActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        val item = FileExtItem().setFilePath(wav.path).setFileType("wav").setState("20")
            .setRecognizeFilePath(srt?.path).setAudioLength(wav.length() / 16)
        FileExtItemDbUtil.insertOrReplace(item)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the app's folders, as the main screen makes them once storage may be used
        StoragePaths.createAppDirs(home)
        ActivityNavigator.openAudioReviewFromPath(home, wav.path, item, false, EnPage.FILE_FRAGMENT_PAGE)
        val review = Robolectric.buildActivity(AudioReviewActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        screens.add(review)
        return review.get()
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

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    @Test
    fun theLanguageChosenForTranscriptionIsKeptOnTheRecording() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "talk_en.wav"))
        val review = openReview(wav, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        review.binding.footerLayout.performClick()
        val picker = views(ShadowDialog.getLatestDialog().window!!.decorView)
        val wheels = picker.filterIsInstance<NumberPicker>()
        wheels[1].value = 1
        picker.filterIsInstance<TextView>().first { it.text == review.getString(R.string.string_confirm) }.performClick()

        val chosen = RecognizeLanguageManager().groupedLanguages[0][1].language
        assertEquals(chosen, FileExtItemDbUtil.listAllFiles().single { it.filePath == wav.path }.getRecognizeLanguage())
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

    /** A review with its transcript, as the share menu finds it. */
    private fun reviewWithTranscript(name: String): AudioReviewActivity {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "$name.wav"), seconds = 4)
        val srt = File(wav.parentFile, "$name.srt")
        srt.writeText("1\n00:00:00,000 --> 00:00:02,000\nGood morning.\n\n2\n00:00:02,000 --> 00:00:04,000\nLet us begin.\n\n")
        val review = openReview(wav, srt)
        TestApp.waitFor { review.binding.nameInput.text.isNotEmpty() }
        return review
    }

    /** The file the review hands to the system's share sheet: its name and its text. */
    private fun sharedFile(review: AudioReviewActivity): Pair<String, String> {
        val chooser = shadowOf(review).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return uri.lastPathSegment!! to review.contentResolver.openInputStream(uri)!!.reader().readText()
    }

    @Test
    fun theShareMenuSharesTheTranscriptAsTextAndAsSubtitles() {
        val review = reviewWithTranscript("lecture")
        val item = FileExtItemDbUtil.listAllFiles().single { it.filePath.endsWith("lecture.wav") }
        // what the share dialog hands the screen when a row is picked
        ShareMenuHandler(review, item)(EnShareMenuType.ShareRecognizeText)
        shadowOf(Looper.getMainLooper()).idle()
        val (txtName, txt) = sharedFile(review)
        assertEquals("lecture.txt", txtName)
        assertEquals("Good morning.Let us begin.", txt)

        ShareMenuHandler(review, item)(EnShareMenuType.ShareSrt)
        shadowOf(Looper.getMainLooper()).idle()
        val (srtName, srt) = sharedFile(review)
        assertEquals("lecture.srt", srtName)
        assertTrue(srt, srt.contains("00:00:02,001 --> 00:00:04,001\nLet us begin."))
    }

    /** Picks where a share link goes: the share dialog's row of the system share sheet; waits for the sheet. */
    private fun shareToSystemSheet(review: AudioReviewActivity): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
            .single { it.text == review.getString(R.string.share_mode_system_share) }.performClick()
        TestApp.waitFor { shadowOf(review).peekNextStartedActivity() != null }
        return shadowOf(review).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun theRecordingIsSharedAsALinkThroughTheSystemShareSheet() {
        val review = reviewWithTranscript("visit")
        val item = FileExtItemDbUtil.listAllFiles().single { it.filePath.endsWith("visit.wav") }
        ShareMenuHandler(review, item)(EnShareMenuType.ShareAudioFile)
        val send = shareToSystemSheet(review)
        val link = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.contains("http"))
        // the file's record keeps the share task, so sharing it again needs no upload
        assertFalse(FileExtItemDbUtil.listAllFiles().single { it.filePath == item.filePath }.getShareTaskTag(EnAudioShareMode.PUBLIC_SHARE).isNullOrEmpty())
    }

    @Test
    fun aMemberSharesAPrivateLinkWithItsCode() {
        val user = member()
        try {
            val review = reviewWithTranscript("secret")
            val item = FileExtItemDbUtil.listAllFiles().single { it.filePath.endsWith("secret.wav") }
            ShareMenuHandler(review, item)(EnShareMenuType.SharePrivateLink)
            val text = shareToSystemSheet(review).getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, text.contains("?content="))
            // the link's code, kept on the file's record, goes with the link
            val code = FileExtItemDbUtil.listAllFiles().single { it.filePath == item.filePath }.dbFileInfoBean.priSCode
            assertFalse(code.isNullOrEmpty())
            assertTrue(text, text.contains(code))
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    @Test
    fun theVideoShareOpensWithTheRecording() {
        val review = reviewWithTranscript("clip")
        val item = FileExtItemDbUtil.listAllFiles().single { it.filePath.endsWith("clip.wav") }
        ShareMenuHandler(review, item)(EnShareMenuType.ShareVideo)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(review).nextStartedActivity
        assertEquals(VideoShareActivity::class.java.name, next.component!!.className)
        val video = Robolectric.buildActivity(VideoShareActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(video.isFinishing)
    }

    /** A signed-in member (the test's own set-up: the app's purchase stays in force). */
    private fun member(): UserManager = UserManager.getInstance().apply {
        setLoginState(1)
        setUserInfo(UserinfoBean().apply { nowtime = TokenManager.getInstance().serverTimeSeconds })
        setVip(VipBean().apply { authValue = TokenManager.getInstance().serverTimeSeconds + 3600 })
    }

    @Test
    fun aMemberTranscribesTheRecordingFromTheReview() {
        val user = member()
        try {
            val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "call.wav"), rate = 16000, seconds = 7)
            val review = openReview(wav, null)
            shadowOf(Looper.getMainLooper()).idle()
            review.binding.headerLayout.performClick()
            TestApp.waitFor { review.binding.nameInput.text.isNotEmpty() }
            assertTrue(review.binding.nameInput.text.isNotEmpty())
            val stored = FileExtItemDbUtil.listAllFiles().single { it.filePath == wav.path }
            assertTrue(File(stored.recognizeFilePath).readText().contains("00:00:05,000 --> 00:00:07,000"))
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    @Test
    fun aMemberTranslatesTheTranscript() {
        val user = member()
        try {
            val review = reviewWithTranscript("interview")
            // the translation language dialog's choice
            review.onLanguageSelected(EnRecognizeLanguage.EN)
            TestApp.waitFor { !review.getViewModelFor().userName.value.isNullOrEmpty() }
            assertEquals("[EN] Good morning.Let us begin.", review.getViewModelFor().userName.value!!.trim())
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    @Test
    fun aFileOverTheSizeLimitIsOfferedToTheEditorBeforeTranscription() {
        val user = member()
        try {
            val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "long.wav"))
            val review = openReview(wav, null)
            // past the 200 MB a transcription takes (a sparse file: no disk is written)
            RandomAccessFile(wav, "rw").use { it.setLength(210L * 1024 * 1024) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            review.binding.headerLayout.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(review.getString(R.string.btn_to_cut), dialog.findViewById<TextView>(R.id.ok_cancel_right)!!.text.toString())
            dialog.findViewById<TextView>(R.id.ok_cancel_right)!!.performClick()

            val editor = shadowOf(review).nextStartedActivity
            assertEquals(AudioEditorActivity::class.java.name, editor.component!!.className)
            assertEquals(wav.path, editor.getStringExtra("key.data"))
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    @Test
    fun aMemberExportsTheTranscriptAsWordThroughTheServer() {
        val user = member()
        try {
            val review = reviewWithTranscript("minutes")
            val item = FileExtItemDbUtil.listAllFiles().single { it.filePath.endsWith("minutes.wav") }
            ShareMenuHandler(review, item)(EnShareMenuType.ShareWord)
            TestApp.waitFor { shadowOf(review).peekNextStartedActivity() != null }
            val (name, _) = sharedFile(review)
            assertTrue(name, name.startsWith("minutes"))
            assertTrue(name, name.endsWith(".doc"))
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }
}
