package com.pelmezo.recording2text.module.buy.activity

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.factory.RetrofitServiceFactory
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.data.usecase.pay.PayActivityArgUseCase
import com.pelmezo.recording2text.media.PayActivityLauncher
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
 * VIP purchase (job 82): the pay page's models, started as PayLocalActivity starts them, order the
 * plan from the backend when the pay button is tapped and hand the order to Alipay; the billing
 * stand-in leaves it unpaid, so the page ends cancelled, stays open and the user is no VIP.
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
        val args = PayActivityArgUseCase("title", "name", "item", EnBuySourcePage.RECORD_AND_TRANSLATING, false)
        val intent = Intent().putExtra("key.data", args)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        val page = PayViewModel(activity, BuyPayViewModel(activity))
        page.basePayModel.initPayArgs(PayActivityLauncher.getPayArgs(activity))
        page.startPay(activity)
        val model = page.basePayModel
        model.onLayoutStartClick()

        model.onLayoutClick()
        idleUntil { model.payResult.value != null }

        assertEquals(EnResultType.CANCEL, model.payResult.value)
        assertEquals(false, model.getLoading().value)
        assertFalse(activity.isFinishing)
        assertFalse(UserManager.getInstance().isVip)
        assertEquals(true, model.shouldShowPay())
    }
}
