/*
 * Checks the share-video screen end to end and checks that it leaves a saved video alone. Both
 * tests set up the same way: grant the audio permissions, create the app folders, then build the
 * activity from the intent that ScreenIntents gives. The first test then polls the single library
 * row until it holds a video path, and probes that file with the ffprobe tool. The second test
 * stores a path on that row before the screen opens, then checks the file still exists after the
 * activity is destroyed.
 */
package com.pelmezo.recording2text.module.record.activity

import android.os.Looper
import com.pelmezo.recording2text.ScreenIntents
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.getShareVideoFilePath
import com.pelmezo.recording2text.function.db.utils.ext.setShareVideoFilePath
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.view.progressbar.ProgressDialogC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

/**
 * The video made from a recording, opened as the review's share menu opens it: ffmpeg joins the
 * screen's picture frames and the recording's sound into an MP4, whose path the library keeps.
 */
@RunWith(StartApp.Runner::class)
class VideoShareActivityTest {
    @Test
    fun theRecordingIsMadeIntoAnMp4WithPicturesAndSound() {
        val app = RuntimeEnvironment.getApplication()
        // the folders the app's start makes, once the audio permissions are granted
        shadowOf(app).grantPermissions(*PermissionCheckModel.audioPermissions)
        StoragePaths.createAppDirs(app)
        val intent = ScreenIntents.of(VideoShareActivity::class.java.name)
        val controller = Robolectric.buildActivity(VideoShareActivity::class.java, intent).setup()
        // while ffmpeg works: the message, the progress and cancel, apart
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the newest dialog is anything other than ProgressDialogC, so the
        // progress dialog must be the last one shown.
        val progress = ShadowDialog.getLatestDialog() as ProgressDialogC
        // faults returns one entry per problem it finds in the dialog's view tree, so an empty
        // list means it found none.
        assertEquals(emptyList<String>(), ShownControls.faults(progress.window!!.decorView))

        // The lambda reads the row again on each call, so the wait below sees the path once it is
        // written; single() throws unless the library holds exactly one file.
        val row = { FileExtItemDbUtil.listAllFiles().single() }
        // Polls for up to 30 seconds and moves the test clock 500 ms per step, so timers on the
        // main looper also fire while the work runs.
        TestApp.waitFor(seconds = 30, clockStep = Duration.ofMillis(500)) { !row().getShareVideoFilePath().isNullOrEmpty() }
        val video = File(row().getShareVideoFilePath()!!)
        assertTrue(video.name.endsWith(".mp4"))
        // Runs ffprobe on the host, which must be on the PATH; csv=p=0 drops the section name, so
        // each line is just one stream's codec_type.
        val streams = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", video.path)
            .start().inputStream.bufferedReader().readLines()
        // The order counts: the video stream must come first, then the audio stream.
        assertEquals(listOf("video", "audio"), streams)
        controller.pause().stop().destroy()
    }

    @Test
    fun theVideoOfAnEarlierVisitIsKeptWhenTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionCheckModel.audioPermissions)
        StoragePaths.createAppDirs(app)
        val intent = ScreenIntents.of(VideoShareActivity::class.java.name)
        // 1000 zero bytes are enough for an existing file; its path is stored on the row before
        // the screen opens, as though an earlier visit had made it.
        val video = File(StoragePaths.getCameraDir(), "earlier.mp4").apply { writeBytes(ByteArray(1000)) }
        FileExtItemDbUtil.listAllFiles().single().setShareVideoFilePath(video.path).update()

        val controller = Robolectric.buildActivity(VideoShareActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop().destroy()
        assertTrue(video.exists())
    }
}
