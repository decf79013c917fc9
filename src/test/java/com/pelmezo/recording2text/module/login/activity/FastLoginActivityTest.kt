package com.pelmezo.recording2text.module.login.activity

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import com.pelmezo.recording2text.util.ClickThrottle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The SMS login screen with the app's graph shows its phone form; one-key login is not offered, since
 * the carrier's one-key SDK (a stand-in here) reports it unavailable on this device. Opened from the user tab,
 * the code the backend stand-in texts logs the user in and the tab shows the user; a wrong code is refused, and
 * after three the screen shows the backend's picture code.
 * With QQ installed, its login goes to the QQ SDK from this screen, whose answer (the stand-in refuses) is shown.
 */
@RunWith(StartApp.Runner::class)
class FastLoginActivityTest {
    private val phone = "13900002468"

    /** The app's click throttle keeps its last tap across tests, while each test's clock starts again. */
    @Before
    fun setUp() {
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun tearDown() {
        UserManager.getInstance().logout()
    }

    @Test
    fun showsThePhoneFormAndNoOneKeyLogin() {
        val controller = Robolectric.buildActivity(FastLoginActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.tv4).visibility)
        assertEquals(View.INVISIBLE, activity.requireViewById<View>(R.id.tv_time).visibility)
        controller.pause().stop().destroy()
    }

    /** Types the phone number, agrees and asks for the code; returns the screen once the code is texted. */
    private fun askForCode(login: FastLoginActivity): String {
        login.requireViewById<EditText>(R.id.tv4).setText(phone)
        login.requireViewById<CheckBox>(R.id.checkbox).isChecked = true
        // a tap within a second of the last one is dropped (ClickThrottle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        login.requireViewById<View>(R.id.tv1).performClick()
        TestBackend.runUntil { TestBackend.server.lastSmsCode(phone) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return TestBackend.server.lastSmsCode(phone)
    }

    @Test
    fun theTextedCodeLogsInFromTheUserTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.userTab(main.get()).ivUserImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(FastLoginActivity::class.java.name, next.component!!.className)
        main.pause().stop()

        val controller = Robolectric.buildActivity(FastLoginActivity::class.java, next).setup()
        val login = controller.get()
        login.requireViewById<EditText>(R.id.tv3).setText(askForCode(login))
        login.requireViewById<View>(R.id.tvID).performClick()
        TestBackend.runUntil { login.isFinishing }
        controller.pause().stop().destroy()
        main.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(UserManager.getInstance().isLoggedIn)
        val user = TestApp.userTab(main.get())
        assertEquals(View.VISIBLE, user.layoutUserInfo.visibility)
        assertEquals("ID：" + UserManager.getInstance().userInfo.uid, user.tvUserId.text.toString())
        assertFalse(UserManager.getInstance().isVip)
        main.pause().stop().destroy()
    }

    @Test
    fun aWrongCodeIsRefusedAndTheScreenStays() {
        val controller = Robolectric.buildActivity(FastLoginActivity::class.java).setup()
        val login = controller.get()
        val code = askForCode(login)
        login.requireViewById<EditText>(R.id.tv3).setText(if (code == "0000") "0001" else "0000")
        login.requireViewById<View>(R.id.tvID).performClick()
        TestBackend.runUntil { ShadowToast.shownToastCount() > 1 }

        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg_tv)!!
        assertEquals("短信验证码错误", toast.text.toString())
        assertFalse(login.isFinishing)
        assertFalse(UserManager.getInstance().isLoggedIn)

        // the third wrong code has the screen ask for a picture code: the backend's captcha (a PNG) shows
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            login.requireViewById<View>(R.id.tvID).performClick()
            TestBackend.runUntil { ShadowToast.shownToastCount() > 2 + it }
        }
        val captcha = login.requireViewById<android.widget.ImageView>(R.id.img_photo)
        TestBackend.runUntil { captcha.drawable != null }
        assertEquals(View.VISIBLE, captcha.visibility)
        assertEquals(120, (captcha.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        controller.pause().stop().destroy()
    }

    @Test
    fun qqLoginWithQqInstalledShowsTheQqSdkAnswer() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val controller = Robolectric.buildActivity(FastLoginActivity::class.java).setup()
        val login = controller.get()
        login.requireViewById<CheckBox>(R.id.checkbox).isChecked = true
        // a tap within a second of the last one is dropped (ClickThrottle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        login.requireViewById<View>(R.id.ll_icon).performClick()
        TestBackend.runUntil { ShadowToast.shownToastCount() > 0 }

        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg_tv)!!
        // the app's message for the QQ SDK's refusal (10000001)
        assertEquals("未知错误(10000001), ", toast.text.toString())
        assertFalse(UserManager.getInstance().isLoggedIn)
        controller.pause().stop().destroy()
    }

    companion object {
        /** The backend whose texted codes the test reads, started before the app builds its clients. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
