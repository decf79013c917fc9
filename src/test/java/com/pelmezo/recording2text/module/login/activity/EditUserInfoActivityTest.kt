package com.pelmezo.recording2text.module.login.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Job 79: a logged-in user taps the user tab's header, the profile screen opens, and a new nickname typed in
 * its dialog is sent to the backend and shown on the screen, and the user centre reads it back from the member
 * profile.
 */
@RunWith(StartApp.Runner::class)
class EditUserInfoActivityTest {

    @After
    fun tearDown() = UserManager.getInstance().logout()

    @Test
    fun aNewNicknameReachesTheBackendAndShows() {
        TestBackend.logIn("13900004680")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.userTab(main.get()).ivUserImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(EditUserInfoActivity::class.java.name, next.component!!.className)

        val edit = Robolectric.buildActivity(EditUserInfoActivity::class.java, next).setup().get()
        val nickname = edit.requireViewById<View>(R.id.thirdItem)
        nickname.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.nameInput)!!.setText("Ming_01")
        dialog.findViewById<View>(R.id.dialog_title)!!.performClick()
        TestBackend.runUntil { nickname.requireViewById<TextView>(R.id.item_text).text.toString() == "Ming_01" }

        // the edit has the user centre read the member profile again
        TestBackend.runUntil { UserManager.getInstance().nickname == "Ming_01" }

        assertEquals("Ming_01", nickname.requireViewById<TextView>(R.id.item_text).text.toString())
        assertEquals("Ming_01", UserManager.getInstance().nickname)
        main.pause().stop().destroy()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
