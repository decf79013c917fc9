package com.pelmezo.recording2text.module.buy.activity

import android.app.Activity
import com.pelmezo.recording2text.network.beans.pay.PayBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.util.concurrent.TimeUnit

/** VIP purchase with Alipay (job 82): the order reaches the billing stand-in, which leaves it unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AliPayHelperTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun orderReachesAlipayAndStaysUnpaid() {
        var status: String? = null
        var toast: String? = null
        val bean = PayBean().apply { paygateway = "order=572&amount=1" }

        AliPayHelper(activity).pay(bean, { status = it }) { toast = it }
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (status == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("6001", status)
        assertNull(toast)
    }

    @Test
    fun orderWithoutGatewayIsOnlyReported() {
        var status: String? = null
        var toast: String? = null

        AliPayHelper(activity).pay(PayBean(), { status = it }) { toast = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("payGateWay is null", toast)
        assertNull(status)
    }
}
