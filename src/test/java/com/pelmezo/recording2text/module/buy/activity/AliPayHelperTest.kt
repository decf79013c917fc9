/*
 * Calls AliPayHelper.pay with an empty PayBean and records what its status and message callbacks
 * receive.
 */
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

/** VIP purchase with Alipay: an order without a gateway never reaches Alipay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AliPayHelperTest {

    /**
     * A started activity serves as the host passed to AliPayHelper.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun orderWithoutGatewayIsOnlyReported() {
        var status: String? = null
        var toast: String? = null

        // A fresh PayBean has no gateway set; the first lambda records a status and the trailing
        // one the message text.
        AliPayHelper(activity).pay(PayBean(), { status = it }) { toast = it }
        // The message arrives through the main looper, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("payGateWay is null", toast)
        // No status is delivered, because the order never reaches Alipay.
        assertNull(status)
    }
}
