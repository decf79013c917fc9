package com.pelmezo.recording2text.module.buy.activity

import android.app.Activity
import android.os.Looper
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.factory.RetrofitServiceFactory
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.request.login.sms.SmsLoginRequest
import com.pelmezo.recording2text.network.request.login.sms.SmsVerCodeReq
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * VIP purchase (job 82): the pay page's model orders the plan from the backend and hands the order
 * to Alipay; the billing stand-in leaves it unpaid, so the page ends cancelled and the user is no VIP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuyPayViewModelTest {
    private val phone = "13900005678"

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun <T> Observable<T>.await(): T {
        val observer = test()
        idleUntil { observer.valueCount() > 0 || observer.errorCount() > 0 }
        return observer.values().single()
    }

    private fun logIn() {
        AppPreferences.getInstance().initPrefs(TestBackend.setUpApp())
        val service = RetrofitServiceFactory.create(ServiceProvider.getBaseUrlRetrofit())
        SmsVerCodeReq().requestSmsVerCode(EnArgLoginType.quicklogin, phone, "").await()
        val login = SmsLoginRequest(service, SchedulerTransformer(), ResponseTransformer())
            .smsLogin(phone, "", TestBackend.server.lastSmsCode(phone)).await()
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(login.userinfo)
    }

    /** The user this test logged in does not stay for the next test. */
    @After
    fun tearDown() = UserManager.getInstance().logout()

    @Test
    fun theOrderReachesAlipayAndStaysUnpaid() {
        logIn()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val model = BuyPayViewModel(activity)
        model.launchPay(activity)
        model.selectPayMethod(EnPayMethodKey.PAY_METHOD_ALI)

        model.payNow()
        idleUntil { model.payResult.value != null }

        assertEquals(EnResultType.CANCEL, model.payResult.value)
        assertFalse(UserManager.getInstance().isVip)
        assertEquals(true, model.shouldShowPay())
    }
}
