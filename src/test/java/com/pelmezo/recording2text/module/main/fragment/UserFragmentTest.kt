package com.pelmezo.recording2text.module.main.fragment

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.other.activity.AboutActivity
import com.pelmezo.recording2text.module.other.activity.SetActivity
import com.pelmezo.recording2text.module.webview.activity.WebViewActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.request.login.qq.QqLoginRequest
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.view.dialog.OnlineServiceDialog
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The user centre of a signed-in user: the name and the user id show, the id is copied on a tap, and a
 * user who is not VIP (the backend stand-in sells nothing) sees the offer to open VIP. Its menu list's rows open the
 * feedback page, About, Settings and the customer service question.
 */
@RunWith(StartApp.Runner::class)
class UserFragmentTest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        UserManager.getInstance().logout()
    }

    @Test
    fun aSignedInUserSeesTheirMaskedNumberAndIdAndCopiesTheId() {
        // signed in with QQ (the openid and nickname the QQ SDK, which can't run here, hands over), as the QQ
        // login leaves it; the main screen checks the session with the backend stand-in
        val login = TestBackend.await(QqLoginRequest().loginByQq("qq-openid-1", "Lin")).getOrThrow()
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(login.userinfo)
        val uid = login.userinfo!!.uid
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        val binding = TestApp.userTab(activity)

        assertEquals("Lin", binding.tvUserName.text.toString())
        assertEquals("ID：$uid", binding.tvUserId.text.toString())
        assertEquals(View.VISIBLE, binding.layoutUserInfo.visibility)
        assertEquals(View.VISIBLE, binding.vipSection.titlebar.visibility)
        assertEquals(View.GONE, binding.vipSection.userHeader.visibility)
        assertEquals(View.GONE, binding.ivVipIcon.visibility)

        binding.settingsImage.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(uid, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.str_copy_ok),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg_tv)!!.text.toString())
    }

    @Test
    fun aPhoneUserSeesOnlyTheMiddleFourDigitsMasked() {
        // the middle four digits come again at the end, which stays shown
        TestBackend.logIn("13912341234")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("139****1234", TestApp.userTab(controller!!.get()).tvUserName.text.toString())
    }

    @Test
    fun theMenuRowsOpenFeedbackAboutSettingsAndCustomerService() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        val binding = TestApp.userTab(activity)
        val rows = TestApp.shownRows(binding.root)!!
        while (shadowOf(activity).nextStartedActivity != null) { /* what the main screen started on its own */ }
        val opened = (0 until rows.adapter!!.itemCount).map { position ->
            // a tap within half a second of the last one is dropped (ClickThrottle)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            rows.scrollToPosition(position)
            TestApp.shownRows(binding.root)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.component?.className
                ?: (ShadowDialog.getLatestDialog() as OnlineServiceDialog).let { it.dismiss(); it.javaClass.name }
        }
        assertEquals(setOf(WebViewActivity::class.java.name, AboutActivity::class.java.name, SetActivity::class.java.name,
            OnlineServiceDialog::class.java.name), opened.toSet())
        assertEquals(4, opened.size)
    }

    @Test
    fun anAvatarThatFailsToLoadIsAskedForOnlyAFewTimes() {
        val asked = AtomicInteger()
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { asked.incrementAndGet(); it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        TestBackend.logIn("13912345678")
        UserManager.getInstance().setHeadUrl("http://127.0.0.1:${images.address.port}/me.jpg")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestApp.userTab(controller!!.get())
        TestApp.waitFor(seconds = 3, clockStep = Duration.ofMillis(10)) { false }
        images.stop(0)
        assertTrue("asked ${asked.get()} times", asked.get() in 1..4)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
