package com.pelmezo.recording2text.network.request.login.wechat

import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * WeChat login: the code WeChat hands to the app's callback screen logs in a WeChat
 * account at the backend, the same one each time that code comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WechatLoginRequestTest {

    private fun login(code: String) = WechatLoginRequest().login(code).test().also { observer ->
        TestApp.waitFor { observer.valueCount() > 0 || observer.errorCount() > 0 }
    }.values().single().userinfo!!

    @Test
    fun theWeChatCodeLogsInItsAccount() {
        AppPreferences.getInstance().initPrefs(TestBackend.setUpApp())

        val first = login("wx-code-1")
        val again = login("wx-code-1")

        assertEquals(3, first.accounttype)
        assertEquals(first.uid, again.uid)
    }
}
