package com.pelmezo.recording2text.module.login.activity

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.module.other.activity.AccountSecurityActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.request.login.wechat.WechatLoginRequest
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.ClickThrottle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.GraphicsMode

/**
 * A user logged in with WeChat has no phone; on the account screen the bind row tries the carrier's
 * one-key bind, which is not available here (stand-in), so the SMS bind screen opens; the texted code binds the
 * number and the account screen shows it.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FastBindActivityTest {
    private val phone = "13900005791"

    @After
    fun tearDown() = UserManager.getInstance().logout()

    @Test
    fun theTextedCodeBindsThePhone() {
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // logged in as WeChat's answer does it (WXEntryActivity)
        val login = TestBackend.await(WechatLoginRequest().login("wx-code-78")).getOrThrow()
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(login.userinfo)
        val security = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup()
        val title = security.get().requireViewById<TextView>(R.id.title_text)
        assertEquals(security.get().getString(R.string.t_page_hd_my_my_bind_mobile), title.text.toString())

        security.get().requireViewById<View>(R.id.content_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(security.get()).nextStartedActivity
        assertEquals(FastBindActivity::class.java.name, next.component!!.className)
        security.pause()

        val controller = Robolectric.buildActivity(FastBindActivity::class.java, next).setup()
        val bind = controller.get()
        // the form and its agreement links, each readable: the privacy policy on one line
        assertEquals(1, bind.requireViewById<TextView>(R.id.tv_caption).lineCount)
        assertEquals(emptyList<String>(), ShownControls.faults(bind.window.decorView))
        bind.requireViewById<EditText>(R.id.tv4).setText(phone)
        bind.requireViewById<CheckBox>(R.id.checkbox).isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        bind.requireViewById<View>(R.id.tv_value).performClick()
        TestBackend.runUntil { TestBackend.server.lastSmsCode(phone) != null }
        bind.requireViewById<EditText>(R.id.tv3).setText(TestBackend.server.lastSmsCode(phone))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        bind.requireViewById<View>(R.id.tv1).performClick()
        TestBackend.runUntil { bind.isFinishing }
        assertTrue(bind.isFinishing)
        controller.pause().stop().destroy()
        security.resume()
        // the account screen refreshes the member profile 300 ms after it comes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestBackend.runUntil { title.text.toString() == phone }

        assertEquals(phone, title.text.toString())
        assertEquals(phone, UserManager.getInstance().userInfo.bindmobile)
        security.pause().stop().destroy()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
