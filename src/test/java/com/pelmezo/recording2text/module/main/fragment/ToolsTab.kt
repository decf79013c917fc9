package com.pelmezo.recording2text.module.main.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnFileSource
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.util.ClickThrottle
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The audio tools as a user reaches them: a tool tapped on the main screen's tools tab opens the
 * audio picker for it; a file picked there is checked by the picker (its wave drawn, silence refused) and goes to
 * the tool, a screen of its own or the work done in place.
 */
object ToolsTab {
    private var main: ActivityController<MainActivity>? = null

    /** Taps the tool on the tools tab and opens the picker it starts. */
    fun openPicker(tool: EnToolsFragmentClick): AudioFileSelectActivity =
        Robolectric.buildActivity(AudioFileSelectActivity::class.java, tap(tool)).setup().get()

    /** Taps the tool on the tools tab and returns the screen it starts. */
    fun tap(tool: EnToolsFragmentClick): Intent {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionCheckModel.audioPermissions)
        // the app's folders, as its start makes them once the user allowed its permissions
        StoragePaths.createAppDirs(app)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        tapTool(activity, tool)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Taps the tools tab of [main] and [tool] on it, as a user does. A tap within a second of the last one is dropped
     * (ClickThrottle, whose time of the last tap is a static kept from the tests before, on a clock that starts again
     * with each test): that time is forgotten and two seconds pass before the tool is tapped.
     */
    fun tapTool(main: MainActivity, tool: EnToolsFragmentClick) {
        main.requireViewById<View>(R.id.tab_layout_3).performClick()
        forgetTheLastTap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as ToolsFragment
        tools.toolsFragmentViewModel.onToolClick(tool)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks the file as a tap on its row does, and returns the screen the tool then opens (null: none opened). */
    fun pick(picker: AudioFileSelectActivity, file: File): Intent? {
        picker.viewModel.onSourceSelected(EnFileSource.APP_FILE, file.path, 0)
        TestApp.waitFor { shadowOf(picker).peekNextStartedActivity() != null }
        return shadowOf(picker).nextStartedActivity
    }

    /** Closes the main screen, so its tabs stop listening to the app-wide dispatcher before the next test. */
    fun close() {
        main?.pause()?.stop()?.destroy()
        main = null
        // the throttle's last tap (a static of the app's process) is forgotten, so the next test's taps count
        forgetTheLastTap()
    }

    private fun forgetTheLastTap() =
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
}
