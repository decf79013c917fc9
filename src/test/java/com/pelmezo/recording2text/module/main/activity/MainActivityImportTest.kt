package com.pelmezo.recording2text.module.main.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.solnero.smartcropperlib.view.CropImageView
import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.module.record.activity.TextToVoiceActivity
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.file.getDurationMillis
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Files that reach the library through the main screen: a file shared from another app as the manifest's
 * filters take it, and a video picked for the tools "video to audio" and "video to text".
 * FFmpeg (Debian's here) converts a shared MP3 and takes a video's audio track: each is added to the library; a
 * shared video with no audio track gives a message.
 * A shared document needs no FFmpeg: its text opens in text to speech.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityImportTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun start(intent: Intent = Intent()): MainActivity {
        shadowOf(app).grantPermissions(*PermissionCheckModel.storagePermissions)
        // the folders the app's start makes, once the audio permissions are granted
        shadowOf(app).grantPermissions(*PermissionCheckModel.audioPermissions)
        StoragePaths.createAppDirs(app)
        // the file provider keeps the folders of the first test that used it; each test has folders of its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // the throttle's last tap (a static of the app's process, maybe of an earlier screen) is forgotten
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    /** The app's toast shows its text in its own view. */

    private fun libraryFiles() = FileExtItemDbUtil.listHistoryFiles(30).map { it.filePath }

    @Test
    fun aDocumentSharedFromAnotherAppOpensItsTextInTextToSpeech() {
        val notes = File(app.cacheDir, "notes.txt").apply { writeText("Minutes of the meeting\n") }
        val activity = start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(notes)))

        TestApp.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TextToVoiceActivity::class.java.name, next.component!!.className)
        val tts = Robolectric.buildActivity(TextToVoiceActivity::class.java, next).setup()
        assertEquals("Minutes of the meeting\n", TextToVoiceActivity.getBinding(tts.get()).editText.text.toString())
        tts.pause().stop().destroy()
    }

    @Test
    fun anMp3SharedFromAnotherAppIsImportedOnTheFileTabAndAVideoWithNoSoundIsRefused() {
        val before = libraryFiles()
        val song = TestApp.ffmpeg(File(app.cacheDir, "song.mp3"), "-f", "lavfi", "-i", "sine=d=2")
        val activity = start(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/mpeg"))

        val imported = activity.getString(R.string.import_success)
        TestApp.waitFor { TestApp.toast() == imported }
        assertEquals(1, activity.requireViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(imported, TestApp.toast())
        val added = File((libraryFiles() - before.toSet()).single())
        assertTrue(TestApp.isMp3(added))
        assertEquals(2000f, added.getDurationMillis().toFloat(), 100f)

        // a video with no audio track shared next: nothing is added, and the screen says the import failed
        val mute = TestApp.ffmpeg(File(app.cacheDir, "mute.mp4"), "-f", "lavfi", "-i", "color=s=64x64:d=1")
        controller!!.newIntent(Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mute)))
        val failed = activity.getString(R.string.import_failed)
        TestApp.waitFor { TestApp.toast() == failed }
        assertEquals(failed, TestApp.toast())
        assertEquals(listOf(added.path), libraryFiles() - before.toSet())
    }

    /** Taps a tool of the tools tab and answers the system picker it opens with [picked]. */
    private fun pickFromTool(activity: MainActivity, tool: EnToolsFragmentClick, type: String, picked: File): Int {
        ToolsTab.tapTool(activity, tool)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(type, pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        return pick.requestCode
    }

    /** The tool's model shows its own progress message, then the video's audio track is added to the library. */
    private fun videoToolAddsTheAudioTrack(tool: EnToolsFragmentClick, requestCode: Int, progress: Int) {
        val before = libraryFiles()
        val activity = start()
        // two seconds of a small picture with a tone
        val clip = TestApp.ffmpeg(File(app.cacheDir, "clip.mp4"), "-f", "lavfi", "-i", "color=s=64x64:d=2",
            "-f", "lavfi", "-i", "sine=d=2", "-shortest")

        assertEquals(requestCode, pickFromTool(activity, tool, "video/*", clip))

        val done = activity.getString(R.string.string_e309e960)
        TestApp.waitFor { TestApp.toast() == done }
        assertEquals(done, TestApp.toast())
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(activity.getString(progress), shadowOf(dialog).message.toString())
        assertFalse(dialog.isShowing)
        val audio = File((libraryFiles() - before.toSet()).single())
        assertTrue(TestApp.isMp3(audio))
        assertTrue(clip.exists())
    }

    @Test
    fun videoToAudioAddsTheVideosAudio() {
        videoToolAddsTheAudioTrack(EnToolsFragmentClick.VideoToAudio, MainActivity.REQUEST_VIDEO_TO_AUDIO,
            R.string.string_3df21e1e)
    }

    @Test
    fun videoToTextAddsTheVideosAudio() {
        videoToolAddsTheAudioTrack(EnToolsFragmentClick.VideoToText, MainActivity.REQUEST_VIDEO_TO_TEXT,
            R.string.string_95ef0b01)
    }

    /** A photo in the app's cache, as the system picker hands one back: white, with [text] written on it. */
    private fun photo(text: String = ""): File {
        val bitmap = Bitmap.createBitmap(480, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(bitmap).drawText(text, 20f, 55f, Paint().apply { color = Color.BLACK; textSize = 40f; isAntiAlias = true })
        return File(app.cacheDir, "photo.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Picks a photo for [tool] and opens the crop screen the main screen starts for it, with the photo shown. */
    private fun cropScreenFor(tool: EnToolsFragmentClick, requestCode: Int, text: String = ""): ActivityController<ImageCropActivity> {
        val activity = start()
        assertEquals(requestCode, pickFromTool(activity, tool, "image/*", photo(text)))
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals(ImageCropActivity::class.java.name, crop.component!!.className)
        assertEquals(requestCode, crop.getIntExtra("key.source.page", 0))
        val screen = Robolectric.buildActivity(ImageCropActivity::class.java, crop).setup()
        val image = screen.get().requireViewById<CropImageView>(R.id.img_crop)
        TestApp.waitFor { image.bitmap != null }
        assertEquals(480, image.bitmap.width)
        return screen
    }

    /** The recognise button, a second after the last tap (a tap within half a second of it is dropped). */
    private fun tapRecognise(screen: ImageCropActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.requireViewById<View>(R.id.imageZoom1).performClick()
    }

    @Test
    fun imageToTextSendsTheCroppedPhotoToOcrAndSaysWhenItHoldsNoText() {
        val screen = cropScreenFor(EnToolsFragmentClick.ImgToText, MainActivity.REQUEST_IMAGE_TO_TEXT).get()

        // the backend (tesseract) reads no text in a blank photo: the screen says it found none
        tapRecognise(screen)
        TestApp.waitFor { ShadowDialog.getLatestDialog() is OkCancelDialog }
        val dialog = ShadowDialog.getLatestDialog() as OkCancelDialog
        assertTrue(dialog.isShowing)
        assertEquals(screen.getString(R.string.crop_dialog_recognition_fail), dialog.requireViewById<TextView>(R.id.ok_cancel_title).text.toString())
        assertEquals(screen.getString(R.string.crop_content_empty), dialog.requireViewById<TextView>(R.id.ok_cancel_content).text.toString())
    }

    /** Recognises the text of a photo picked for [tool]: the text-to-speech screen it opens, with that text. */
    private fun recognisedText(tool: EnToolsFragmentClick, requestCode: Int): String {
        val screen = cropScreenFor(tool, requestCode, "EXIT ON THE LEFT").get()
        shadowOf(screen).clearNextStartedActivities()
        tapRecognise(screen)
        TestApp.waitFor(seconds = 20) { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TextToVoiceActivity::class.java.name, next.component!!.className)
        val tts = Robolectric.buildActivity(TextToVoiceActivity::class.java, next).setup()
        val text = TextToVoiceActivity.getBinding(tts.get()).editText.text.toString()
        tts.pause().stop().destroy()
        return text
    }

    @Test
    fun imageToTextAndImageToAudioTakeThePhotosTextToTextToSpeech() {
        assertEquals("EXIT ON THE LEFT", recognisedText(EnToolsFragmentClick.ImgToText, MainActivity.REQUEST_IMAGE_TO_TEXT))
        assertEquals("EXIT ON THE LEFT", recognisedText(EnToolsFragmentClick.ImgToAudio, MainActivity.REQUEST_IMAGE_TO_AUDIO))
    }
}
