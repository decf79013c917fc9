package com.pelmezo.recording2text.module.buy.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.enums.EnVipType
import com.pelmezo.recording2text.databinding.BuyActivityBinding5
import com.pelmezo.recording2text.module.buy.dialog.KeepPayDialog
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.store.PriceCatalog
import com.pelmezo.recording2text.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The user tab's VIP banner opens the pay page through PayActivityLauncher with its extras; the pay
 * button orders the plan from the backend and hands it to Alipay, whose stand-in answers unpaid, so the page
 * stays open and the user is no VIP. Without WeChat on the device, paying by WeChat ends with its message; a "paid"
 * answer that WeChat's side still gives is checked with the backend, which knows the order unpaid: the page ends
 * unpaid and stays open, and the user is no VIP.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayLocalActivityTest {

    @After
    fun tearDown() = UserManager.getInstance().logout()

    /** Logs in and opens the pay page from the user tab's VIP banner, as the app does; returns its page. */
    private fun openPayPage(): Pair<ActivityController<PayLocalActivity>, BuyActivityBinding5> {
        TestBackend.logIn("13900006802")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestApp.userTab(main.get()).vipSection.titlebar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(PayLocalActivity::class.java.name, next.component!!.className)

        main.pause().stop().destroy()
        val pay = Robolectric.buildActivity(PayLocalActivity::class.java, next).setup()
        // a tap within a second of the last one is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return pay to DataBindingUtil.getBinding(pay.get().requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    }

    @Test
    fun thePayPageReachesAlipayAndStaysUnpaid() {
        val (pay, page) = openPayPage()
        page.titleText.performClick()
        val model = pay.get().viewModel.basePayModel
        TestBackend.runUntil { model.payResult.value != null }

        assertEquals(EnResultType.CANCEL, model.payResult.value)
        assertFalse(pay.get().isFinishing)
        assertFalse(UserManager.getInstance().isVip)
        pay.pause().stop().destroy()
    }

    /** The lifetime, yearly and monthly cards each show their plan's price, and a person sees every control. */
    @Test
    fun thePlanCardsShowTheirPrices() {
        val (pay, page) = openPayPage()
        val cards = mapOf(EnVipType.VIP_FOREVER to page.headerBinding, EnVipType.VIP_ONE_YEAR to page.contentBinding,
            EnVipType.VIP_ONE_MONTH to page.footerBinding)
        for ((type, card) in cards) {
            val price = (card.root as ViewGroup).getChildAt(1) as TextView
            assertTrue(price.isShown)
            assertEquals("¥" + PriceCatalog.priceFor(type, false, false).payPrice.toInt(), price.text.toString())
        }
        assertEquals(emptyList<String>(), ShownControls.faults(pay.get().window.decorView))
        pay.pause().stop().destroy()
    }

    @Test
    fun withoutWeChatThePaymentEndsWithItsMessageAndAPaidAnswerEndsUnpaid() {
        val (pay, page) = openPayPage()
        page.layoutEnd.performClick()
        // the chosen method's box shows checked, the other one unchecked; both stay shown
        page.executePendingBindings()
        assertTrue(page.checkBoxSecond.isChecked && !page.checkBox.isChecked && page.checkBox.isShown)
        page.titleText.performClick()
        val model = pay.get().viewModel.basePayModel
        TestBackend.runUntil { ShadowToast.getLatestToast() != null && model.getLoading().value == false }

        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg_tv)!!
        assertEquals(pay.get().getString(R.string.we_chat_not_install), toast.text.toString())
        assertEquals(false, model.getLoading().value)

        // WeChat's entry screen hears "paid" (errCode 0) for the order
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        TestBackend.runUntil { model.payResult.value != null }
        assertEquals(EnResultType.FAIL, model.payResult.value)
        assertFalse(pay.get().isFinishing)
        assertFalse(UserManager.getInstance().isVip)
        pay.pause().stop().destroy()
    }

    /** Leaving the pay page first offers to keep paying, by Alipay or WeChat Pay; its "no, thanks" leaves the page. */
    @Test
    fun leavingOffersToKeepPayingAndNoThanksLeaves() {
        val (pay, _) = openPayPage()
        @Suppress("DEPRECATION")
        pay.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = ShadowDialog.getLatestDialog() as KeepPayDialog
        assertEquals(emptyList<String>(), ShownControls.faults(offer.window!!.decorView))

        offer.requireViewById<View>(R.id.shareMenuIcon).performClick()
        assertFalse(offer.isShowing)
        assertTrue(pay.get().isFinishing)
        pay.pause().stop().destroy()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
