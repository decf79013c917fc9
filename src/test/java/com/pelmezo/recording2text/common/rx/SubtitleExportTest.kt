/*
 * Drives FileExtItem's subtitle export and SubtitleMerger's merged export under Robolectric,
 * checking what lands in the share cache and what the user is told. A successful export should
 * start a chooser that wraps a SEND intent and leave meeting.srt in the share cache, which
 * sharedSrt reads back with SrtParser. Before any export, setUp points AppContext and
 * HdToastManager at the test application and creates the share cache directory.
 */
package com.pelmezo.recording2text.common.rx

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.hd.subtitle.srt.util.SrtParser
import com.hd.subtitle.srt.util.Subtitle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.view.toast.HdToastManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Export of a transcript as SRT: the subtitles on screen, or else the stored recognition file, are written
 * to the share cache with each cue on one line and handed to the system chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleExportTest {
    /**
     * Holds the source transcripts, and JUnit deletes the folder after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var app: Application
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        HdToastManager.init(app)
        // A started activity gives the exports a context whose started intents Robolectric records
        // for sharedSrt to pop.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        File(StoragePaths.getShareCacheDir()).mkdirs()
    }

    /**
     * Pops the next intent the activity started, checks that it is a chooser around a SEND intent,
     * and parses the exported file, named after the recording (meeting.mp3 gives meeting.srt).
     */
    private fun sharedSrt(): List<Subtitle> {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The !! fails the test at once if the chooser carries no wrapped intent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return SrtParser.parse(File(StoragePaths.getShareCacheDir(), "meeting.srt").path, false)
    }

    // One test for both sources: FileProvider keeps the storage root it saw first for the whole run.
    @Test
    fun theStoredRecognitionOrTheEditedSubtitlesAreExportedWithOneLinePerCue() {
        val srt = tmp.newFile("meeting.srt")
        // The first cue has two text lines, hello and world, so the one-line-per-cue rule is what
        // makes helloworld the expected text below.
        srt.writeText("1\n00:00:01,000 --> 00:00:02,500\nhello\nworld\n\n2\n00:00:03,000 --> 00:00:04,000\nbye\n\n")
        val item = FileExtItem().setFilePath("/music/meeting.mp3").setRecognizeFilePath(srt.path)

        // Success is expected together with the chooser and the file that sharedSrt checks.
        assertEquals(ConvertResult.Success, item.convertRecognized(activity))
        val cues = sharedSrt()
        assertEquals(listOf("helloworld", "bye"), cues.map { it.text })
        // Cue 1 starts at 00:00:01,000, which is 1000 ms, and the delta of 1.0 absorbs the
        // conversion to double.
        assertEquals(1000.0, cues[0].timeIn.toDouble(), 1.0)

        // subtitles edited on screen go out under the recording's name
        val edited = Subtitle().apply { text = "first\nline"; timeIn = 0; timeOut = 1200 }
        // This item has no recognition file, so the edited list is the source; the export again
        // writes meeting.srt, so sharedSrt now reads this export and not the first.
        assertEquals(ConvertResult.Success, FileExtItem().setFilePath("/music/meeting.mp3").saveSubtitles(activity, arrayListOf(edited)))
        assertEquals(listOf("firstline"), sharedSrt().map { it.text })
    }

    @Test
    fun nothingToExportIsReported() {
        // A plain-text recognition file is reported as Txt instead of being exported.
        val txt = tmp.newFile("meeting.txt").apply { writeText("plain text") }
        // With no recognition path at all the result is NotExist, and an empty list of edited
        // subtitles gives NotExist as well.
        assertEquals(ConvertResult.NotExist, FileExtItem().setFilePath("/music/a.mp3").convertRecognized(activity))
        assertEquals(ConvertResult.Txt, FileExtItem().setRecognizeFilePath(txt.path).convertRecognized(activity))
        assertEquals(ConvertResult.NotExist, FileExtItem().setFilePath("/music/a.mp3").saveSubtitles(activity, arrayListOf()))
    }

    @Test
    fun aMergedExportOfAnEmptyTranscriptIsReported() {
        val empty = tmp.newFile("meeting.txt")
        // exportMerged returns nothing, so its failure is seen only through the toast, which
        // TestApp.waitFor polls for until one appears.
        SubtitleMerger().exportMerged(activity, empty, File(""), "share", FileExtItem().setFilePath("/music/meeting.mp3"))
        TestApp.waitFor { TestApp.toast() != null }
        // read_text_fail is the message expected when the transcript has no text.
        assertEquals(app.getString(R.string.read_text_fail), TestApp.toast())
    }
}
