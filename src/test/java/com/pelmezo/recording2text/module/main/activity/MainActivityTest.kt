/*
 * Drives the real main activity under the app's own runner. Each test builds it through start(),
 * which sets it up and drains the main looper, then taps tab views through tab() or calls into
 * fragments. It then checks the pager, the intents the shadow recorded, the latest dialog, files
 * on disk and the folder database. The controller field keeps the one activity a test built, so
 * tearDown can take it down. Anything the screen must find at launch, such as the PCM file, is
 * written before start() is called.
 */
package com.pelmezo.recording2text.module.main.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.FileFragment
import com.pelmezo.recording2text.module.main.fragment.MainFragment
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.main.fragment.ToolsFragment
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import com.pelmezo.recording2text.module.main.fragment.UserFragment
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.view.dialog.RenameFolderDialog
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The main screen with the app's graph (the manifest's Application, the backend stand-in):
 * its four tabs, a tool opened from the tools tab, the user centre when nobody is logged in, a recording left as
 * PCM by a crash offered for recovery, and a folder added on the file tab.
 */
@RunWith(StartApp.Runner::class)
class MainActivityTest {
    /**
     * Set only by start(), so it stays null in a test that builds no activity and the ?. chain in
     * tearDown then does nothing.
     */
    private var controller: ActivityController<MainActivity>? = null

    /** The screen is destroyed, so its tabs stop listening to the app-wide dispatcher before the next test. */
    @After
    fun tearDown() {
        // Takes the activity down in lifecycle order from the resumed state that setup() left it
        // in.
        controller?.pause()?.stop()?.destroy()
    }

    private fun start(): MainActivity {
        // setup() runs create, start, post-create, resume and visible in turn, so views and
        // attached fragments exist when it returns.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs whatever the screen posted to the main looper during setup, so assertions see the
        // settled screen rather than a half-built one.
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    private fun tab(activity: MainActivity, id: Int) {
        // requireViewById throws when the id is absent, so a missing tab fails here with a clear
        // error instead of a later null.
        activity.requireViewById<View>(id).performClick()
        // The click's effects, such as a pager page change, may be posted, so the looper is
        // drained before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsFourTabsAndSwitchesOnTap() {
        val activity = start()
        // The adapter is read from the pager itself, so the tab order is checked as the screen
        // actually wires it.
        val pager = activity.requireViewById<ViewPager>(R.id.view_pager)
        val adapter = pager.adapter!!
        // instantiateItem returns the fragment for each position, so comparing classes position by
        // position pins the order: 0 main, 1 file, 2 tools, 3 user.
        assertEquals(listOf(MainFragment::class.java, FileFragment::class.java, ToolsFragment::class.java,
            UserFragment::class.java), (0 until adapter.count).map { adapter.instantiateItem(pager, it).javaClass })
        // Tapping tab_layout_3 must move the pager to index 2, the tools page in the order checked
        // above.
        tab(activity, R.id.tab_layout_3)
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun toolsTabOpensATool() {
        val activity = start()
        // Only the shadow records the started intent; nothing is launched, so nextStartedActivity
        // reads back which screen the tool asked for.
        ToolsTab.tapTool(activity, EnToolsFragmentClick.RecorderPrompt)
        assertEquals("com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun userCentreAsksToLogInWhenLoggedOut() {
        // Checked before start() so the test fails at once if an earlier test left a session
        // behind.
        assertFalse(UserManager.getInstance().isLoggedIn)
        val activity = start()
        tab(activity, R.id.tab_layout_4)
        // first throws when no UserFragment is attached, which also proves that tapping the fourth
        // tab created it.
        val user = activity.supportFragmentManager.fragments.first { it is UserFragment }
        // Matches the whole login string against every text in the fragment's view tree, so a
        // changed label or a hidden text view both fail.
        assertTrue(texts(user.requireView()).contains(activity.getString(R.string.str_user_login)))
    }

    /**
     * Walks the tree depth first, collecting the text of each TextView, buttons and edit fields
     * included since they extend it; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pcmLeftByACrashIsOfferedForRecovery() {
        // The PCM file goes into the app's PCM directory before start(), so the screen finds it
        // while it launches; the only requirement here is a non-empty file.
        val pcm = File(StoragePaths.getPcmDir(), "left.pcm")
        pcm.parentFile!!.mkdirs()
        pcm.writeBytes(ByteArray(64000))
        start()
        // getLatestDialog is the last dialog created in this test, so the check also needs
        // isShowing to tell an offer still on screen from one already dismissed.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FfmpegProgressDialog && dialog.isShowing)
    }

    @Test
    fun folderAddedOnTheFileTabIsMadeInTheLibrary() {
        // Granted before start() so the file tab reaches its add-folder action without stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionCheckModel.storagePermissions)
        val activity = start()
        tab(activity, R.id.tab_layout_2)
        val files = activity.supportFragmentManager.fragments.first { it is FileFragment } as FileFragment
        // onAddFolderClick is called directly instead of through a view, then the looper runs so
        // the name dialog is created.
        files.onAddFolderClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as RenameFolderDialog
        dialog.requireViewById<EditText>(R.id.input).setText("Meetings")
        // In this dialog, clicking the view with id subtitle submits the typed name.
        dialog.requireViewById<View>(R.id.subtitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val folder = File(StoragePaths.getMusicDir(), "Meetings")
        assertTrue(folder.isDirectory)
        // Checks the database as well as the disk; File equality compares paths, so the stored
        // filePath must match the directory exactly.
        assertTrue(FileExtItemDbUtil.listFolders(null).any { File(it.filePath) == folder })
    }
}
