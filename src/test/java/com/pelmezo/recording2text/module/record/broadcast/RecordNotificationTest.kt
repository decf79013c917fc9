package com.pelmezo.recording2text.module.record.broadcast

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.module.record.activity.RecordAndTranslatingActivity
import com.pelmezo.recording2text.module.record.activity.RecorderActivity
import com.pelmezo.recording2text.module.record.activity.TestMicrophone
import com.pelmezo.recording2text.module.record.service.RecorderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A recording is controlled from its status-bar notification. The record screen starts the record
 * service, which posts the notification; its record button (a broadcast the screen's receiver takes) starts,
 * pauses and continues the recording, its title follows, and its save button (which brings the screen back)
 * saves the recording and ends the service. Before a second is recorded only exit is offered, and it ends the screen.
 * The plain recorder is paused and saved from its notification the same way.
 */
@RunWith(StartApp.Runner::class)
class RecordNotificationTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    /** The notification as the status bar shows it (id 273). */
    private fun shown(): View {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification = shadowOf(manager).getNotification(273)
        return notification.contentView.apply(app, FrameLayout(app))
    }

    private fun tap(id: Int) {
        shown().requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun title() = shown().requireViewById<TextView>(R.id.title_text).text.toString()

    @Test
    fun theNotificationPausesContinuesAndSavesTheRecording() {
        val controller = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        val screen = controller.get()
        val model = screen.viewModel
        // Android creates the service the screen starts
        val started = shadowOf(app).nextStartedService
        assertEquals(RecorderService::class.java.name, started.component!!.className)
        Robolectric.buildService(RecorderService::class.java, started).create()

        tap(R.id.record_status_iv)
        TestApp.waitFor { (model.timeLive.value ?: 0L) >= 1200 }
        assertTrue(model.recording)
        assertEquals(app.getString(R.string.translating), title())
        // past a second, save is offered instead of exit
        assertEquals(View.VISIBLE, shown().requireViewById<View>(R.id.save_iv).visibility)
        assertEquals(View.GONE, shown().requireViewById<View>(R.id.exit_iv).visibility)

        tap(R.id.record_status_iv)
        assertFalse(model.recording)
        assertEquals(app.getString(R.string.record_status_pause), title())
        tap(R.id.record_status_iv)
        assertTrue(model.recording)

        // save brings the screen forward with the button's extra; the recording is saved and the main screen opens
        tap(R.id.save_iv)
        val back = shadowOf(app).nextStartedActivity
        assertEquals(RecordAndTranslatingActivity::class.java.name, back.component!!.className)
        controller.newIntent(back)
        var next: Intent? = null
        TestApp.waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        val saved = File((next!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertTrue(saved.length() > 44)
        TestApp.waitFor { screen.isFinishing }
        assertEquals(RecorderService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun beforeASecondOnlyExitIsOfferedAndItEndsTheScreen() {
        val controller = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        val screen = controller.get()
        Robolectric.buildService(RecorderService::class.java, shadowOf(app).nextStartedService).create()

        assertEquals(View.GONE, shown().requireViewById<View>(R.id.save_iv).visibility)
        assertEquals(View.VISIBLE, shown().requireViewById<View>(R.id.exit_iv).visibility)
        tap(R.id.exit_iv)
        assertTrue(screen.isFinishing)
        assertEquals(RecorderService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun thePlainRecorderIsPausedAndSavedFromTheNotification() {
        val controller = Robolectric.buildActivity(RecorderActivity::class.java).setup()
        val screen = controller.get()
        Robolectric.buildService(RecorderService::class.java, shadowOf(app).nextStartedService).create()

        tap(R.id.record_status_iv)
        TestApp.waitFor { screen.viewModel.isDurationAtLeastOneSecond }
        assertTrue(screen.audioRecorderModel.isRecording())
        tap(R.id.record_status_iv)
        assertFalse(screen.audioRecorderModel.isRecording())
        assertEquals(app.getString(R.string.record_status_pause), title())

        tap(R.id.save_iv)
        controller.newIntent(shadowOf(app).nextStartedActivity)
        var next: Intent? = null
        TestApp.waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertTrue(File((next!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath).length() > 44)
        controller.pause().stop().destroy()
    }
}
