package com.pelmezo.recording2text.module.other.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The microphone and storage rows show whether each is granted (storage needs both read and write),
 * are read again on return from the system settings, and a row opens the app's page there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemPermissionManagerActivityTest {
    @Test
    fun showsEachPermissionStateAndOpensTheAppSettings() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        AppPreferences.getInstance().initPrefs(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(SystemPermissionManagerActivity::class.java).setup()
        val activity = controller.get()
        val enabled = activity.getString(R.string.t_page_hd_already_enable)
        val off = activity.getString(R.string.t_page_hd_permission_key_f_view_tip)
        assertEquals(enabled, activity.requireViewById<TextView>(R.id.first_title).text.toString())
        assertEquals(off, activity.requireViewById<TextView>(R.id.second_title).text.toString())

        // a device has been up longer than the rows' 600 ms tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.requireViewById<android.view.View>(R.id.second_row).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.data.toString())

        // granted there, the row shows it on return
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        controller.pause().resume()
        assertEquals(enabled, activity.requireViewById<TextView>(R.id.second_title).text.toString())
    }
}
