package com.pelmezo.recording2text.network.request.login.sms

import com.pelmezo.recording2text.account.token.AccountInfoService
import com.pelmezo.recording2text.account.token.UserTokenCheck
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Log in by SMS code (job 74) and keep the session valid (job 81): the code the backend texts to the
 * number logs the account in, and the token it hands out passes the token check until it is wrong.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsLoginTest {
    private val phone = "13900001234"

    private fun service(): AccountInfoService =
        RetrofitProvider.getInstance().baseUrlRetrofit.create(AccountInfoService::class.java)

    @Test
    fun theTextedCodeLogsInAndItsTokenPassesTheCheck() {
        TestBackend.setUpApp()
        TestBackend.await(SmsVerCodeReq().requestSmsVerCode(EnArgLoginType.quicklogin, phone, "")).getOrThrow()
        val code = TestBackend.server.lastSmsCode(phone)

        val login = TestBackend.await(
            SmsLoginRequest(service(), SchedulerTransformer(), ResponseTransformer()).smsLogin(phone, "", code)
        ).getOrThrow()
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(login.userinfo)
        val check = TestBackend.await(UserTokenCheck(service(), SchedulerTransformer(), ResponseTransformer()).checkUserToken())

        assertEquals(phone, login.userinfo!!.username)
        assertNotNull(login.userinfo!!.usertoken)
        assertEquals(10000, check.getOrThrow().code)

        login.userinfo!!.usertoken = "forged"
        UserManager.getInstance().setUserInfo(login.userinfo)
        val refused = TestBackend.await(UserTokenCheck(service(), SchedulerTransformer(), ResponseTransformer()).checkUserToken())
        assertEquals(20017, (refused.exceptionOrNull() as ServerApiException).serverCode)
    }

    @Test
    fun aWrongCodeIsRefused() {
        TestBackend.setUpApp()
        TestBackend.await(SmsVerCodeReq().requestSmsVerCode(EnArgLoginType.quicklogin, phone, "")).getOrThrow()
        val wrong = if (TestBackend.server.lastSmsCode(phone) == "000000") "000001" else "000000"

        val error = TestBackend.await(
            SmsLoginRequest(service(), SchedulerTransformer(), ResponseTransformer()).smsLogin(phone, "", wrong)
        ).exceptionOrNull()

        assertEquals(20002, (error as ServerApiException).serverCode)
    }
}
