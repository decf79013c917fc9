/*
 * Drives the account requests end to end against the test backend. setUp prepares the app and its
 * preferences, then builds the one AccountInfoService that the login, token check and profile
 * requests share. logIn needs its steps in order: textedCode asks for a quick-login code and reads
 * back what was sent, SmsLoginRequest trades that code for user info, and UserManager stores it.
 * Every request goes through await, and tearDown logs out so no test inherits a session.
 */
package com.pelmezo.recording2text.account.token

import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.data.enums.EnBaseInfoTitle
import com.pelmezo.recording2text.factory.RetrofitServiceFactory
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.request.login.sms.SmsLoginRequest
import com.pelmezo.recording2text.network.request.login.sms.SmsVerCodeReq
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account features through the app's own requests against the backend stand-in: SMS login
 * with a refused wrong code, the session check and logout, and a profile edit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountRequestsTest {
    /**
     * The one number every login uses; the preLoginAccount and accountName checks expect it back.
     */
    private val phone = "13900001234"
    private lateinit var service: AccountInfoService

    @Before
    fun setUp() {
        // the preferences the application opens at start
        AppPreferences.getInstance().initPrefs(TestBackend.setUpApp())
        service = RetrofitServiceFactory.create(ServiceProvider.getBaseUrlRetrofit())
    }

    /** The requests deliver on the main thread, so the test idles it until the answer is in. */
    private fun <T> Observable<T>.await(): TestObserver<T> {
        // Subscribes at once. waitFor then idles the main looper for at most its default ten
        // seconds, so a request that never answers leaves an observer with neither values nor
        // errors, and the caller's single() or assertions fail.
        val observer = test()
        TestApp.waitFor { observer.valueCount() > 0 || observer.errorCount() > 0 }
        return observer
    }

    private fun textedCode(): String {
        SmsVerCodeReq().requestSmsVerCode(EnArgLoginType.quicklogin, phone, "").await()
        // The code comes from the backend's record for this number, so the login sends exactly the
        // code that was issued.
        return TestBackend.server.lastSmsCode(phone)
    }

    /** Logs in with the texted code and stores the account as the login page does. */
    private fun logIn() {
        val login = SmsLoginRequest(service, SchedulerTransformer(), ResponseTransformer())
            .smsLogin(phone, "", textedCode()).await().values().single()
        // The login answer alone does not touch UserManager; setting the state and user info here
        // is what makes isLoggedIn and accountName hold for the later checks.
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(login.userinfo)
    }

    /** The user this test logged in does not stay for the next test. */
    @After
    fun tearDown() = UserManager.getInstance().logout()

    @Test
    fun theTextedCodeLogsInAndTheSessionIsAccepted() {
        logIn()

        // Runs after logIn, so the session it checks is the one the login just made.
        val check = UserTokenCheck(service, SchedulerTransformer(), ResponseTransformer()).checkUserToken().await()

        assertTrue(UserManager.getInstance().isLoggedIn)
        assertEquals(phone, UserManager.getInstance().accountName)
        assertEquals(10000, check.values().single().code)
        // A fresh login carries no membership, so isVip stays false.
        assertFalse(UserManager.getInstance().isVip)
    }

    @Test
    fun aWrongCodeIsRefused() {
        // Picks whichever of two codes differs from the one sent, so the guess is wrong even when
        // the backend happened to issue 000000.
        val wrong = if (textedCode() == "000000") "000001" else "000000"

        val login = SmsLoginRequest(service, SchedulerTransformer(), ResponseTransformer()).smsLogin(phone, "", wrong).await()

        // The refusal reaches the observer as an error, not a value, and the cast holds only if it
        // arrives as a ServerApiException carrying the server's code.
        assertEquals(20002, (login.errors().single() as ServerApiException).serverCode)
    }

    @Test
    fun logoutEndsTheSessionAndKeepsTheNumberForTheNextLogin() {
        logIn()

        // tearDown logs out again afterwards, on a user that is already logged out.
        UserManager.getInstance().logout()

        assertFalse(UserManager.getInstance().isLoggedIn)
        assertNull(UserManager.getInstance().userInfo)
        // Logout clears the session and user info but keeps the number as preLoginAccount.
        assertEquals(phone, UserManager.getInstance().preLoginAccount)
    }

    @Test
    fun anEditedBirthdayIsReadBackFromTheProfile() {
        logIn()

        val edit = EditUserBaseInfoReq(service, SchedulerTransformer(), ResponseTransformer())
            .editBaseInfo(EnBaseInfoTitle.birthday, "1990-02-03").await()
        // Read after the edit completes, so the profile returned should carry the new birthday.
        val info = UserBaseInfoUseCase(service, SchedulerTransformer(), ResponseTransformer()).getUserBaseInfo().await()

        assertEquals(10000, edit.values().single().code)
        assertEquals("1990-02-03", info.values().single().basicinfo.birthday)
    }
}
