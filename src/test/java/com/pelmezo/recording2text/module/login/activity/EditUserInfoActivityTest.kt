package com.pelmezo.recording2text.module.login.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.net.TestBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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
 * A logged-in user taps the user tab's header, the profile screen opens, and a new nickname typed in
 * its dialog is sent to the backend and shown on the screen, and the user centre reads it back from the member
 * profile; a picture picked as the avatar is uploaded and becomes the profile's picture.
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
        // the title bar on top, then the avatar to tap and the rows, one below another
        assertEquals(emptyList<String>(), ShownControls.faults(edit.window.decorView))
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

        // a picture picked from the gallery becomes the avatar: the backend serves it as the profile's picture
        shadowOf(edit.application).grantPermissions(*PermissionCheckModel.storagePermissions)
        edit.requireViewById<View>(R.id.cardView).performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(edit.cacheDir, "me.png").apply {
            ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { createGraphics().fillOval(8, 8, 48, 48) }, "png", this)
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        TestBackend.runUntil { !UserManager.getInstance().headUrl.isNullOrEmpty() }
        val served = OkHttpClient().newCall(Request.Builder().url(UserManager.getInstance().headUrl).build()).execute().body!!.bytes()
        assertEquals(64, BitmapFactory.decodeByteArray(served, 0, served.size).width)
        main.pause().stop().destroy()
    }

    @Test
    fun theBirthdayDialogOpensOnTheStoredBirthday() {
        TestBackend.logIn("13900004681")
        // the date the birthday dialog's OK hands on is saved; the screen opened again shows it
        val first = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup()
        first.get().onBirthDaySelected("1990-05-17")
        TestBackend.runUntil { birthdayRow(first.get()).text.toString() == "1990-05-17" }
        first.pause().stop().destroy()
        val edit = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup()
        TestBackend.runUntil { birthdayRow(edit.get()).text.toString() == "1990-05-17" }

        // and its dialog opens on that date
        edit.get().requireViewById<View>(R.id.firstItem).performClick()
        val picker = ShadowDialog.getLatestDialog().findViewById<DatePicker>(R.id.datePicker)!!
        assertEquals(listOf(1990, 4, 17), listOf(picker.year, picker.month, picker.dayOfMonth))
        edit.pause().stop().destroy()
    }

    private fun birthdayRow(edit: EditUserInfoActivity) =
        edit.requireViewById<View>(R.id.firstItem).requireViewById<TextView>(R.id.item_text)

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
