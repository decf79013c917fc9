/*
 * Tests the recording review screen as the file list opens it, driving it through real taps and
 * the dialogs those taps show. Each test writes a WAV (and, where needed, an SRT transcript or a
 * JSON tag file) into the library folder and files it with FileExtItemDbUtil. It then opens the
 * review through ActivityNavigator from a plain host activity and reads back what the screen
 * shows, starts, shares or writes to disk. Every review opened is kept in a list and torn down
 * after the test, and tests that need a member set the shared UserManager and clear it again in a
 * finally block.
 */
package com.pelmezo.recording2text.module.record.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.EditText
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import org.robolectric.annotation.GraphicsMode
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.data.usecase.pay.PayActivityArgUseCase
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.getRecognizeLanguage
import com.pelmezo.recording2text.function.db.utils.ext.getShareTaskTag
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.util.ClickThrottle
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.pelmezo.recording2text.databinding.FrameFlagDialogBinding2
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.view.dialog.RenameFolderDialog
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialog
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * The review screen, opened as the file list opens it: it shows the recording's transcript (the SRT
 * beside it) and, as it plays, highlights the subtitle being played; a recording without a transcript offers
 * the transcription instead. Its share button's menu shares, exports or links the recording; a tap on the
 * wave lists the tags marked while recording, to rename or delete.
 */
@RunWith(StartApp.Runner::class)
class AudioReviewActivityTest {
    /** FileProvider keeps the folders of the first test that used it; each test has folders of its own. */
    @Before
    fun setUp() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // the throttle's last tap (a static of the app's process, maybe of an earlier test) is forgotten
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Controllers of the reviews opened by openReview, in the order opened; tearDown walks them
     * all, so each test's screens are gone before the next test starts.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** The screens end as the user leaves them: what a review observes goes to the open one alone. */
    @After
    fun tearDown() {
        // Each controller goes through pause, stop and destroy in that order, as a real exit
        // would; a screen left resumed could keep receiving updates meant for the next test's
        // review.
        screens.forEach { it.pause().stop().destroy() }
    }

    /**
     * Returns the text of the one cue the transcript paints in the highlight colour; any other
     * foreground spans are ignored.
     */
    private fun highlighted(text: Spanned): String {
        // single() throws when no span or more than one span has the colour, so a test using this
        // also checks that exactly one cue is highlighted at a time.
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single { it.foregroundColor == 0xFF6292FF.toInt() }
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
    }

    /** The library's item of [wav] (with its transcript [srt] and the tags [tags] marked while recording), opened from the file list. */
    private fun openReview(wav: File, srt: File?, tags: File? = null, type: String = "wav"): AudioReviewActivity {
        // Storage and microphone permissions are granted before any screen starts, so no
        // permission request is pending when the review opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        // With the default 128 kbit/s WAV (16,000 bytes a second), the byte length divided by 16
        // is about the length in milliseconds: a two-second file of some 32,000 bytes gives about
        // 2,000.
        val item = FileExtItem().setFilePath(wav.path).setFileType(type).setState("20")
            .setRecognizeFilePath(srt?.path).setAudioLength(wav.length() / 16)
        // The tag file is attached only when a test passes one; otherwise the item has no tag
        // path.
        tags?.let { item.tagPath = it.path }
        FileExtItemDbUtil.insertOrReplace(item)
        // A plain activity starts the review, so the intent the navigator builds can be read back
        // from its shadow rather than delivered.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the app's folders, as the main screen makes them once storage may be used
        StoragePaths.createAppDirs(home)
        // The navigator starts the review from the host, with the library item and the file list
        // as the page it comes from.
        ActivityNavigator.openAudioReviewFromPath(home, wav.path, item, false, EnPage.FILE_FRAGMENT_PAGE)
        // The review is built from the exact intent the navigator started, so it receives the same
        // extras the file list would pass.
        val review = Robolectric.buildActivity(AudioReviewActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        screens.add(review)
        return review.get()
    }

    /**
     * Four seconds of audio with two cues of two seconds each: after 2.5 s of play the position
     * lies in the second cue, so only "Let us begin." may carry the highlight.
     */
    @Test
    fun reviewPlaysTheRecordingAndHighlightsItsTranscript() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "meeting.wav"), seconds = 4)
        val srt = File(wav.parentFile, "meeting.srt")
        srt.writeText("1\n00:00:00,000 --> 00:00:02,000\nGood morning.\n\n2\n00:00:02,000 --> 00:00:04,000\nLet us begin.\n\n")
        val screen = openReview(wav, srt)
        // The transcript is loaded asynchronously; its cues are shown joined with no separator,
        // which the next check expects.
        TestApp.waitFor { screen.binding.nameInput.text.isNotEmpty() }
        assertEquals("Good morning.Let us begin.", screen.binding.nameInput.text.toString())

        // This check box starts playback; idling the main looper for 2,500 ms advances the player
        // and the highlight by that much.
        screen.binding.selectCheckBox.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(screen.getPlayerModel().isPlaying)
        assertEquals("Let us begin.", highlighted(screen.binding.nameInput.text as Spanned))
    }

    /**
     * With no SRT path on the item, the transcript stays empty and the bottom bar, which offers
     * transcription, is visible.
     */
    @Test
    fun aRecordingWithoutTranscriptOffersTheTranscription() {
        val screen = openReview(TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "memo.wav")), null)
        // idle() runs the work already posted to the main thread, so the screen has applied the
        // item before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", screen.binding.nameInput.text.toString())
        assertEquals(View.VISIBLE, screen.binding.bottomBar.visibility)
    }

    /**
     * Flattens a view tree depth first, each group before its children, so dialogs can be searched
     * by view type or text.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /**
     * The footer opens the language picker; the first wheel stays at its first group and the
     * second is set to index 1, so the pick is the second language of group 0.
     */
    @Test
    fun theLanguageChosenForTranscriptionIsKeptOnTheRecording() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "talk_en.wav"))
        val review = openReview(wav, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The picker only exists after this tap; getLatestDialog returns it as the dialog most
        // recently shown.
        review.binding.footerLayout.performClick()
        val picker = views(ShadowDialog.getLatestDialog().window!!.decorView)
        val wheels = picker.filterIsInstance<NumberPicker>()
        // Only the second wheel is moved, so the first group's language list, already shown, is
        // the one indexed.
        wheels[1].value = 1
        picker.filterIsInstance<TextView>().first { it.text == review.getString(R.string.string_confirm) }.performClick()

        // The expected language comes from a new RecognizeLanguageManager, which must list its
        // groups in the same order as the picker for the comparison to hold.
        val chosen = RecognizeLanguageManager().groupedLanguages[0][1].language
        assertEquals(chosen, FileExtItemDbUtil.listAllFiles().single { it.filePath == wav.path }.getRecognizeLanguage())
    }

    /**
     * The edit round trip: the proof editor is started for a result, its edited text comes back to
     * the review, and both the shown transcript and the SRT file on disk change.
     */
    @Test
    fun anEditInProofEditIsSavedToTheTranscript() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "talk.wav"), seconds = 4)
        val srt = File(wav.parentFile, "talk.srt")
        srt.writeText("1\n00:00:00,000 --> 00:00:02,000\nGood morning.\n\n2\n00:00:02,000 --> 00:00:04,000\nLet us begin.\n\n")
        val review = openReview(wav, srt)
        TestApp.waitFor { review.binding.nameInput.text.isNotEmpty() }

        // as the review's edit action opens it: the file, its transcript, the subtitles, the time to start at
        ActivityNavigator.openProofEdit(review, wav.path, srt.path, review.subtitles, 2000)
        // The started-for-result request is taken from the review's shadow, so its intent can both
        // build the editor and later be matched with its result.
        val request = shadowOf(review).nextStartedActivityForResult
        // The editor is built from the review's own request intent, so it gets the file,
        // transcript path, subtitles and start time the review passed.
        val proof = Robolectric.buildActivity(ProofEditActivity::class.java, request.intent).setup().get()
        val edit = proof.requireViewById<EditText>(R.id.editText)
        // "all " is inserted just before "begin", turning the second cue into "Let us all begin."
        // while the first stays unchanged.
        edit.text.insert(edit.text.indexOf("begin"), "all ")
        // Going back is what makes the editor set its result; the result intent is read from its
        // shadow on the next line.
        proof.onBackPressed()
        // The result is delivered to the review as if the editor had finished, with the request's
        // intent so the review can match it.
        shadowOf(review).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(proof).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The first cue is checked in the SRT as well, so saving the edit must rewrite the whole
        // file without dropping the cue that did not change.
        assertEquals("Good morning.Let us all begin.", review.binding.nameInput.text.toString())
        assertTrue(srt.readText().contains("Let us all begin."))
        assertTrue(srt.readText().contains("Good morning."))
    }

    /**
     * A tag right after a word is kept with that word, and one at the start carries none.
     */
    @Test
    fun theTagsOfAnEditedTranscriptAreKeptWithTheirWords() {
        val review = reviewWithTranscript("tagged")
        // Setting the text re-reads its tags: "[=number]" follows "120", so it keeps that word.
        review.binding.nameInput.setText("[=hao3]Call 120[=number] now.")
        assertEquals(setOf(FileExtra("[=hao3]"), FileExtra("[=number]", "120")), review.getFileExtras())
        // With the tags gone from the text, the set becomes empty rather than keeping the earlier
        // ones.
        review.binding.nameInput.setText("Call now.")
        assertEquals(emptySet<FileExtra>(), review.getFileExtras())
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
        // Reads the chooser the last share started; each call consumes it, so a second share in
        // the same test reads its own chooser.
        val chooser = shadowOf(review).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, which carries the file as a stream URI.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI's last segment is the shared file's name, and its contents are read through the
        // content resolver as another app would read them.
        return uri.lastPathSegment!! to review.contentResolver.openInputStream(uri)!!.reader().readText()
    }

    /** Picks the row [row] of the dialog on top (the share menu, the app to share to). */
    private fun pickRow(review: AudioReviewActivity, row: Int) {
        // The tap that opened the dialog may have posted its showing, so the looper is run before
        // the dialog is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's content view holds one TextView per row; single() fails if the row is
        // missing or appears twice.
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == review.getString(row) }.performClick()
    }

    /** Taps the review's share button and the share menu's row [row]; the recording [name]'s library item. */
    private fun shareFromMenu(review: AudioReviewActivity, name: String, row: Int): FileExtItem {
        // a tap within half a second of the last one is dropped (ClickThrottle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        review.binding.shareMenu.performClick()
        pickRow(review, row)
        shadowOf(Looper.getMainLooper()).idle()
        // The library item is found by its file name, so one recording per name must be filed in a
        // test.
        return FileExtItemDbUtil.listAllFiles().single { it.filePath.endsWith("$name.wav") }
    }

    /**
     * The text export is the cues joined as the screen shows them; the SRT export keeps the cues
     * and their timings.
     */
    @Test
    fun theShareMenuSharesTheTranscriptAsTextAndAsSubtitles() {
        val review = reviewWithTranscript("lecture")
        // Each share goes through shareFromMenu, which first waits out the click throttle, so the
        // two shares in a row both count.
        shareFromMenu(review, "lecture", R.string.share_menu_recognize_text)
        val (txtName, txt) = sharedFile(review)
        assertEquals("lecture.txt", txtName)
        assertEquals("Good morning.Let us begin.", txt)

        shareFromMenu(review, "lecture", R.string.share_menu_export_srt)
        val (srtName, srt) = sharedFile(review)
        assertEquals("lecture.srt", srtName)
        // The expected timing of the second cue is 2,001 to 4,001 ms, as the export writes it.
        assertTrue(srt, srt.contains("00:00:02,001 --> 00:00:04,001\nLet us begin."))
    }

    /**
     * Exporting shares the library's own WAV, byte for byte, under its name, with the export title
     * on the chooser.
     */
    @Test
    fun theRecordingIsExportedToTheAppTheUserPicks() {
        val review = reviewWithTranscript("lesson")
        val wav = shareFromMenu(review, "lesson", R.string.btn_share).filePath
        val chooser = shadowOf(review).nextStartedActivity
        // The chooser's title is the export text, which tells this export apart from the other
        // shares.
        assertEquals(review.getString(R.string.export_to), chooser.getStringExtra(Intent.EXTRA_TITLE))
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("lesson.wav", uri.lastPathSegment)
        // The bytes read through the shared URI equal the file on disk, so the recording is shared
        // without conversion.
        assertTrue(File(wav).readBytes().contentEquals(review.contentResolver.openInputStream(uri)!!.readBytes()))
    }

    /**
     * Tags are read from the JSON file next to the recording; renaming and deleting rewrite that
     * file, and tapping a tag seeks the player to its time.
     */
    @Test
    fun theRecordingsTagsAreListedRenamedDeletedAndPlayedFrom() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "walk.wav"), seconds = 4)
        // the tags marked while recording, as the recorder saves them
        val tags = File(wav.parentFile, "tag_walk.txt")
        // Two tags, at one and three seconds; the second has an empty name, which the list shows
        // as an empty label.
        tags.writeText(Gson().toJson(listOf(TimeTag(8, "start", "00:00:01", 1000L), TimeTag(24, "", "00:00:03", 3000L))))
        val review = openReview(wav, null, tags)
        // the wave is drawn first: a tap on it while it loads only says so
        TestApp.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
            review.binding.waveContainer.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            review.supportFragmentManager.findFragmentByTag("frameFlagDialog") != null
        }
        // The tag list is a dialog fragment found by its tag, so the test can later check whether
        // it is still added.
        val dialog = review.supportFragmentManager.findFragmentByTag("frameFlagDialog") as FrameFlagDialog
        // Rebuilds the rows on every call, so it reflects the list after each rename or delete; a
        // row not yet laid out makes the non-null assertion fail.
        fun rows(): List<FrameFlagDialogBinding2> {
            TestApp.waitFor { TestApp.shownRows(dialog.requireView()) != null }
            val list = TestApp.shownRows(dialog.requireView())!!
            // Each row's data binding is taken from its view holder, giving typed access to the
            // row's label, time and buttons.
            return (0 until list.adapter!!.itemCount).map { DataBindingUtil.getBinding<FrameFlagDialogBinding2>(list.findViewHolderForAdapterPosition(it)!!.itemView)!! }
        }
        // Rows keep the file's order: the tag at one second, then the one at three.
        assertEquals(listOf("start", ""), rows().map { it.startText.text.toString() })
        assertEquals(listOf("00:00:01", "00:00:03"), rows().map { it.durationText.text.toString() })

        // the second tag gets a name
        rows()[1].startText.performClick()
        // Tapping a tag's label opens the rename dialog, the latest dialog shown.
        val rename = ShadowDialog.getLatestDialog() as RenameFolderDialog
        rename.requireViewById<EditText>(R.id.input).setText("summit")
        // The subtitle view is the rename dialog's confirm action; the new name is then written to
        // the tag file.
        rename.requireViewById<View>(R.id.subtitle).performClick()
        // The rename is written off the main thread; waiting on the file's text makes the next
        // check see the saved state.
        TestApp.waitFor { tags.readText().contains("summit") }
        assertEquals(listOf("start", "summit"), rows().map { it.startText.text.toString() })

        // the first is deleted once confirmed
        rows()[0].deleteButton.performClick()
        // The delete asks first; its confirm button removes the tag.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right)!!.performClick()
        // The wait also needs the JSON to end with "]", so a half-written file is not read as the
        // deleted state.
        TestApp.waitFor { tags.readText().let { it.endsWith("]") && !it.contains("start") } }
        // The file is parsed again to show that exactly one tag remains on disk, with its new
        // name.
        assertEquals(listOf("summit"), Gson().fromJson(tags.readText(), Array<TimeTag>::class.java).map { it.info })
        assertEquals(listOf("summit"), rows().map { it.startText.text.toString() })

        // a tapped tag is played from: the list closes and the player is at the tag
        rows()[0].itemLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Playing from a tag closes the list: the fragment is no longer added.
        assertFalse(dialog.isAdded)
        // The player stands at the tag's time, three seconds, given in seconds.
        assertEquals(3f, review.getPlayerModel().position, 0.01f)
    }

    /** Picks where a share link goes: the share dialog's row of the system share sheet; waits for the sheet. */
    private fun shareToSystemSheet(review: AudioReviewActivity): Intent {
        // Picks the system share sheet row of the share dialog; the link reaches the sheet once it
        // is made, hence the wait.
        pickRow(review, R.string.share_mode_system_share)
        TestApp.waitFor { shadowOf(review).peekNextStartedActivity() != null }
        // The started chooser wraps the send intent whose text is the link.
        return shadowOf(review).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    /**
     * The link is made once: the share task kept on the file's record makes the second share give
     * the same link with no new upload.
     */
    @Test
    fun theRecordingIsSharedAsALinkThroughTheSystemShareSheet() {
        val review = reviewWithTranscript("visit")
        val item = shareFromMenu(review, "visit", R.string.public_share)
        val send = shareToSystemSheet(review)
        val link = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // Only the scheme is checked, since the link's host and path come from the server.
        assertTrue(link, link.contains("http"))
        // the file's record keeps the share task, so sharing it again needs no upload
        assertFalse(FileExtItemDbUtil.listAllFiles().single { it.filePath == item.filePath }.getShareTaskTag(EnAudioShareMode.PUBLIC_SHARE).isNullOrEmpty())
        // the share dialog stays open over the review: the user picks the share sheet again
        assertEquals(link, shareToSystemSheet(review).getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * A private share needs a member; the code kept on the record must appear in the shared text
     * with the link.
     */
    @Test
    fun aMemberSharesAPrivateLinkWithItsCode() {
        val user = member()
        try {
            val review = reviewWithTranscript("secret")
            val item = shareFromMenu(review, "secret", R.string.auth_page_share_private)
            val text = shareToSystemSheet(review).getStringExtra(Intent.EXTRA_TEXT)!!
            // The private link carries its content as a query parameter.
            assertTrue(text, text.contains("?content="))
            // the link's code, kept on the file's record, goes with the link
            val code = FileExtItemDbUtil.listAllFiles().single { it.filePath == item.filePath }.dbFileInfoBean.priSCode
            // The code is read from the library's record after sharing, so it was stored and not
            // only shown.
            assertFalse(code.isNullOrEmpty())
            assertTrue(text, text.contains(code))
        } finally {
            // UserManager is shared by every test; clearing the membership and signing out in
            // finally keeps a failing check from leaving the next test signed in.
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    /**
     * The share-to-video row starts VideoShareActivity; the check is that this screen opens and
     * stays open with the recording.
     */
    @Test
    fun theVideoShareOpensWithTheRecording() {
        val review = reviewWithTranscript("clip")
        shareFromMenu(review, "clip", R.string.mine_menu_share_to_media)
        val next = shadowOf(review).nextStartedActivity
        // Only the started component is checked here; the screen itself is then built from that
        // same intent.
        assertEquals(VideoShareActivity::class.java.name, next.component!!.className)
        val video = Robolectric.buildActivity(VideoShareActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A screen that cannot use what it was given might finish at once; idle() gives it the
        // chance before the check.
        assertFalse(video.isFinishing)
    }

    /**
     * At 2.0x, 500 ms of play reach one second of audio (first cue), and a further 750 ms reach
     * 2.5 s (second cue); the shown length stays the file's four seconds.
     */
    @Test
    fun atTwiceTheSpeedTheFilesLengthIsShownAndEachCueIsHighlightedWhileHeard() {
        val review = reviewWithTranscript("fast")
        // The speed dialog is used only once the player knows the length, so the speed applies to
        // a loaded recording.
        TestApp.waitFor { review.getPlayerModel().duration > 0f }
        review.binding.editIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The speed dialog's "2.0x" item is found by its text among every view of the dialog.
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().single { it.text == "2.0x" }.performClick()
        review.binding.selectCheckBox.performClick()
        // the four seconds of the recording play in two: positions and length are the recording's own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The length shown is the recording's own, 00:00:04, not the two seconds it takes to play
        // at this speed.
        assertEquals("00:00:04", review.binding.titleText.text.toString())
        assertEquals("Good morning.", highlighted(review.binding.nameInput.text as Spanned))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750))
        // 1,250 ms of play at twice the speed: 2.5 s, within a tenth.
        assertEquals(2.5f, review.getPlayerModel().position, 0.1f)
        assertEquals("Let us begin.", highlighted(review.binding.nameInput.text as Spanned))
    }

    /**
     * Full screen hides the wave and menu; back first leaves full screen instead of closing the
     * review.
     */
    @Test
    fun theTranscriptIsShownFullScreenUntilBack() {
        val review = reviewWithTranscript("talk_full")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // This view switches the transcript to full screen.
        review.binding.successAnimation.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(review.getViewModelFor().isFullScreen)
        assertEquals(View.GONE, review.binding.waveView.visibility)
        assertEquals(View.GONE, review.binding.menuLayout.visibility)
        // the transcript is shown (not only marked visible inside a hidden parent), with its text
        assertTrue(review.binding.nameInput.isShown)
        assertEquals("Good morning.Let us begin.", review.binding.nameInput.text.toString())

        // Back is handled by the review: full screen ends, the wave is shown again and the screen
        // does not finish.
        review.onBackPressed()
        assertFalse(review.getViewModelFor().isFullScreen)
        assertEquals(View.VISIBLE, review.binding.waveView.visibility)
        assertFalse(review.isFinishing)
    }

    /**
     * Native graphics give real text measurement, so widths and measureText are real; the six
     * speeds are listed in order, and "1.5x", the fifth, sets progress 4.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachSpeedOfTheSpeedDialogIsShownAndSetsTheSpeed() {
        val review = reviewWithTranscript("pace")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        review.binding.editIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // An empty list from ShownControls.faults is what the test takes as the dialog's controls
        // being in order.
        assertEquals(emptyList<String>(), ShownControls.faults(dialog))
        val speeds = views(dialog).filterIsInstance<TextView>().filter { it.text.endsWith("x") }
        // Only texts ending in "x" are speeds; the dialog lists them slowest first.
        assertEquals(listOf("0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "2.0x"), speeds.map { it.text.toString() })
        // each speed's whole word fits in its place
        speeds.forEach { assertTrue(it.text.toString(), it.width - it.totalPaddingLeft - it.totalPaddingRight >= it.paint.measureText(it.text.toString())) }
        // Picking 1.5x stores its index, counted from 0 for 0.5x, as the view model's progress.
        speeds.single { it.text == "1.5x" }.performClick()
        assertEquals(4, review.getViewModelFor().progress.get())
    }

    /**
     * Full screen gives the transcript a background of its own; black text and the highlight
     * colour must reach the set contrast ratios on it, and back brings the window's colour back.
     */
    @Test
    fun fullScreenKeepsTheHighlightedCueReadableAndLeavingItRestoresTheColour() {
        val review = reviewWithTranscript("talk_colour")
        // The window's colour is read before full screen, as the reference for both the change and
        // the restore.
        val outside = (review.window.decorView.background as ColorDrawable).color
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        review.binding.successAnimation.performClick()
        // After the tap the transcript's area has its own colour, which must differ from the
        // window's.
        val inside = (review.binding.bottomLayout.background as ColorDrawable).color
        assertTrue(Integer.toHexString(inside), inside != outside)
        // the transcript's text (black) and its highlighted cue read on it
        assertTrue(ColorUtils.calculateContrast(0xFF000000.toInt(), inside) >= 4.5)
        assertTrue(ColorUtils.calculateContrast(0xFF6292FF.toInt(), inside) >= 2.5)

        // Back leaves full screen; the area's colour must then be the window's again, compared as
        // hex for a readable failure.
        review.onBackPressed()
        // Hex strings are compared so a mismatch shows both colours.
        assertEquals(Integer.toHexString(outside), Integer.toHexString((review.binding.bottomLayout.background as ColorDrawable).color))
    }

    /** True when the middle of [view], as drawn, holds more than one colour: a word on its shape. */
    private fun marked(view: View): Boolean {
        // The view is drawn into a bitmap of its own size, so it must already be laid out with a
        // non-zero size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Only the middle half in each direction is sampled, away from edges and corners; a single
        // colour there means a plain shape with nothing drawn on it.
        return (view.width / 4 until view.width * 3 / 4).flatMap { x -> (view.height / 4 until view.height * 3 / 4).map { bitmap.getPixel(x, it) } }.toSet().size > 1
    }

    /**
     * Both title bar buttons must draw something on their shape, and the window must have no
     * control faults.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTitleBarsButtonsShowTheirWords() {
        val review = reviewWithTranscript("titled")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the rename picture beside the name, the button that sets the trim range
        assertTrue(marked(review.binding.playerBar.clearTitleButton))
        // The preview frame is the button that sets the trim range.
        assertTrue(marked(review.binding.previewFrame))
        // The whole window is checked, not only the two buttons.
        assertEquals(emptyList<String>(), ShownControls.faults(review.window.decorView))
    }

    /**
     * With a transcript already done, the proof edit button first shows the re-edit notice;
     * confirming it opens TextToVoiceActivity.
     */
    @Test
    fun theProofEditButtonAsksBeforeEditingADoneTranscriptAgain() {
        val review = reviewWithTranscript("draft")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        review.binding.playButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val notice = ShadowDialog.getLatestDialog()
        // The notice is identified by its content text, the re-edit hint.
        assertEquals(review.getString(R.string.to_re_edit_hint), notice.findViewById<TextView>(R.id.ok_cancel_content)!!.text.toString())
        notice.findViewById<View>(R.id.ok_cancel_right)!!.performClick()
        // The right-hand button of the notice is the confirm action that leads to the editing
        // screen.
        assertEquals(TextToVoiceActivity::class.java.name, shadowOf(review).nextStartedActivity.component!!.className)
    }

    /** A signed-in member (the test's own set-up: the app's purchase stays in force). */
    private fun member(): UserManager = UserManager.getInstance().apply {
        // Signed in, with the user's time set to the server's time.
        setLoginState(1)
        setUserInfo(UserinfoBean().apply { nowtime = TokenManager.getInstance().serverTimeSeconds })
        // The membership ends an hour after the server's time, so it is in force for the whole
        // test.
        setVip(VipBean().apply { authValue = TokenManager.getInstance().serverTimeSeconds + 3600 })
    }

    /**
     * A real transcription: a spoken sentence is transcribed, shown, stored as an SRT on the
     * library record, and the progress dialog is closed at the end.
     */
    @Test
    fun aMemberTranscribesTheRecordingFromTheReview() {
        val user = member()
        try {
            // an English sentence spoken by espeak-ng, in the library
            val wav = File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "call.wav")
            // waitFor blocks until espeak-ng has written the WAV, so the file is complete when the
            // review opens it.
            ProcessBuilder("espeak-ng", "-v", "en-us", "-w", wav.path, "Please open the window.").start().waitFor()
            val review = openReview(wav, null)
            shadowOf(Looper.getMainLooper()).idle()
            review.binding.headerLayout.performClick()
            // Recognition can take long; 30 s is the limit before the check fails.
            TestApp.waitFor(seconds = 30) { review.binding.nameInput.text.isNotEmpty() }
            // the recogniser (pocketsphinx) hears some of its words
            assertTrue(review.binding.nameInput.text.toString(), review.binding.nameInput.text.contains("window"))
            val stored = FileExtItemDbUtil.listAllFiles().single { it.filePath == wav.path }
            // The stored transcript file must hold at least one SRT timing line, which the arrow
            // marks.
            assertTrue(File(stored.recognizeFilePath).readText().contains(" --> "))
            // the "converting" dialog closes over the transcript
            assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
            // At least one dialog was shown during the run, and none is still showing once the
            // transcript is in.
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    /** A review of the recording [name], with no transcript. */
    private fun untranscribed(name: String): AudioReviewActivity {
        val review = openReview(TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "$name.wav")), null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return review
    }

    /** Starts the transcription as a member does: the "converting" dialog. */
    private fun startConverting(review: AudioReviewActivity): AudioRecognizeDialog {
        review.binding.headerLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getShownDialogs().filterIsInstance<AudioRecognizeDialog>().single { it.isShowing }
    }

    /**
     * Stopping asks to confirm; confirming closes the progress dialog and marks the file's record
     * as cancelled.
     */
    @Test
    fun stopConvertingEndsTheTranscription() {
        val user = member()
        try {
            val review = untranscribed("stopped")
            val dialog = startConverting(review)
            // The progress dialog's controls are checked while it is showing.
            assertEquals(emptyList<String>(), ShownControls.faults(dialog.window!!.decorView))
            // This view is the dialog's stop action; it opens the confirmation, the latest dialog
            // shown.
            dialog.findViewById<TextView>(R.id.flac_layout)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The right-hand button confirms the stop.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_cancel_right)!!.performClick()
            assertFalse(dialog.isShowing)
            // The cancel mark is read from the library record, so it was saved and not only shown.
            assertTrue(FileExtItemDbUtil.listAllFiles().single { it.filePath.endsWith("stopped.wav") }.dbFileInfoBean.isCancel)
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }


    /**
     * Only after the transcription goes to the background does translate answer with the
     * processing message; before that it opens its own dialog.
     */
    @Test
    fun translateSaysItIsProcessingOnlyWhileATranscriptionRunsInTheBackground() {
        val user = member()
        try {
            val review = untranscribed("later")
            val processing = review.getString(R.string.review_wait_for_processing)
            // The tool bar holding translate is not shown before transcription.
            assertFalse(review.binding.toolLayout.isShown)
            review.binding.effectMenu.performClick()
            // Without a background transcription, translate shows a dialog instead of the
            // processing message; the dialog is then cancelled.
            assertFalse(processing == TestApp.toast())
            ShadowDialog.getLatestDialog().cancel()

            // The same transcription dialog as in the other tests, started from the header.
            val dialog = startConverting(review)
            // This button sends the transcription to the background: the dialog closes and a
            // message says so.
            dialog.findViewById<TextView>(R.id.confirm_button)!!.performClick()
            assertFalse(dialog.isShowing)
            assertEquals(review.getString(R.string.transcription_in_background), TestApp.toast())
            assertTrue(review.binding.toolLayout.isShown)
            review.binding.effectMenu.performClick()
            // While the background transcription runs, translate now answers with the processing
            // message.
            assertEquals(processing, TestApp.toast())
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    /**
     * Spanish picked once in the recognition language picker then appears in the translate list,
     * and translating the English transcript fills the view model's text.
     */
    @Test
    fun aMemberTranslatesTheTranscript() {
        val user = member()
        try {
            val review = reviewWithTranscript("interview")
            // Spanish, picked once among the foreign languages of the language picker, is offered for translation too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            review.binding.footerLayout.performClick()
            val picker = views(ShadowDialog.getLatestDialog().window!!.decorView)
            val wheels = picker.filterIsInstance<NumberPicker>()
            // Setting a value in code does not call the wheel's listener, so the listener is
            // called by reflection to make the picker fill the second wheel for the chosen group.
            wheels[0].value = 2
            (NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }
                .get(wheels[0]) as NumberPicker.OnValueChangeListener).onValueChange(wheels[0], 0, 2)
            // The second wheel is set by the index of Spanish in the labels the first wheel's
            // change produced.
            wheels[1].value = wheels[1].displayedValues.indexOf(review.getString(R.string.lan_es))
            picker.filterIsInstance<TextView>().first { it.text == review.getString(R.string.string_confirm) }.performClick()
            // the translate button's language list: Spanish (apertium translates English to it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            review.binding.effectMenu.performClick()
            // The translate dialog holds one list of languages; single() fails if there is none or
            // more than one.
            val languages = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().single()
            val spanish = (0 until languages.adapter.count).single { languages.adapter.getItem(it) == review.getString(R.string.lan_es) }
            // The click is made through the list itself, by position, as a tap on that row would
            // be.
            languages.performItemClick(null, spanish, 0)
            // Translation can take up to 20 s; the result appears in the view model's userName
            // field.
            TestApp.waitFor(seconds = 20) { !review.getViewModelFor().userName.value.isNullOrEmpty() }
            assertTrue(review.getViewModelFor().userName.value!!, review.getViewModelFor().userName.value!!.startsWith("Buenos días."))
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    /**
     * A video-to-text file, for a user who is not a member, leads to the pay page named after that
     * task.
     */
    @Test
    fun aUserWhoIsNoVipIsOfferedTheBuyPageToTranscribeAVideo() {
        val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "clip_audio.wav"))
        // The file type passed in is the one the review checks to treat the recording as a video
        // transcription.
        val review = openReview(wav, null, type = "VIDEO_TO_TEXT")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        review.binding.headerLayout.performClick()
        val pay = shadowOf(review).nextStartedActivity
        assertEquals(PayLocalActivity::class.java.name, pay.component!!.className)
        // The pay page's argument carries the cashier name, which must be the video-to-text task's
        // name.
        assertEquals(review.getString(R.string.task_name_video_to_text), (pay.getSerializableExtra("key.data") as PayActivityArgUseCase).hdCashierName)
    }

    /**
     * Past the size limit, the transcribe tap offers the editor instead; its button opens the
     * editor for this file.
     */
    @Test
    fun aFileOverTheSizeLimitIsOfferedToTheEditorBeforeTranscription() {
        val user = member()
        try {
            val wav = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "long.wav"))
            val review = openReview(wav, null)
            // past the 200 MB a transcription takes (a sparse file: no disk is written)
            RandomAccessFile(wav, "rw").use { it.setLength(210L * 1024 * 1024) }
            // The file is lengthened after the review opened, and the size is checked when the tap
            // happens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            review.binding.headerLayout.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog's right-hand button is the one leading to cutting, checked by its label.
            assertEquals(review.getString(R.string.btn_to_cut), dialog.findViewById<TextView>(R.id.ok_cancel_right)!!.text.toString())
            dialog.findViewById<TextView>(R.id.ok_cancel_right)!!.performClick()

            val editor = shadowOf(review).nextStartedActivity
            assertEquals(AudioEditorActivity::class.java.name, editor.component!!.className)
            // The editor gets the recording's path as its data, the same path the review was
            // opened with.
            assertEquals(wav.path, editor.getStringExtra("key.data"))
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }

    /** The file the review hands to the share sheet once the server made it: its name and bytes. */
    private fun exported(review: AudioReviewActivity, row: Int): Pair<String, ByteArray> {
        // Shares the recording named "minutes" from the menu row given; only the test that files
        // that recording can use it.
        shareFromMenu(review, "minutes", row)
        // The file is made by the server, so the chooser may start only after up to 20 s.
        TestApp.waitFor(seconds = 20) { shadowOf(review).peekNextStartedActivity() != null }
        val uri = shadowOf(review).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return uri.lastPathSegment!! to review.contentResolver.openInputStream(uri)!!.readBytes()
    }

    /**
     * The Word and PDF exports are made by the server and returned through the share sheet; both
     * must hold the joined transcript text.
     */
    @Test
    fun aMemberExportsTheTranscriptAsWordAndPdfThroughTheServer() {
        val user = member()
        try {
            val review = reviewWithTranscript("minutes")
            val (word, doc) = exported(review, R.string.share_menu_export_word_2)
            // The name begins with the recording's name and ends in .doc, though the content is
            // read as Office Open XML below.
            assertTrue(word, word.startsWith("minutes") && word.endsWith(".doc"))
            // a Word document (Office Open XML) whose text is the transcript
            val xml = java.util.zip.ZipInputStream(doc.inputStream()).use { zip ->
                generateSequence { zip.nextEntry }.first { it.name == "word/document.xml" }.let { zip.readBytes().decodeToString() }
            }
            assertTrue(xml, xml.contains("Good morning.Let us begin."))

            val (pdf, bytes) = exported(review, R.string.share_menu_export_pdf)
            assertTrue(pdf, pdf.endsWith(".pdf"))
            // pdftotext reads from a path, so the bytes are written to a temporary file first,
            // removed when the JVM exits.
            val file = File.createTempFile("export", ".pdf").apply { writeBytes(bytes); deleteOnExit() }
            // With "-" as the output, pdftotext writes the text to standard output, which is read
            // here in full.
            val text = ProcessBuilder("pdftotext", file.path, "-").start().inputStream.readBytes().decodeToString()
            assertTrue(text, text.contains("Good morning.Let us begin."))
        } finally {
            user.setVip(null)
            user.setLoginState(0)
        }
    }
}
