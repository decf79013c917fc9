package com.pelmezo.recording2text.module.buy.activity

import android.os.Looper
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ScreenIntents
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.module.buy.dialog.KeepPayDialogC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A user who is no VIP entering the second pay page is first offered to keep paying: the offer shows its
 * countdown, Alipay and WeChat Pay, and its pay and close buttons with their words; its close leaves the page.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayLocalBActivityTest {
    @Test
    fun theKeepPayOfferShowsItsChoicesAndItsCloseLeavesThePage() {
        val controller = Robolectric.buildActivity(PayLocalBActivity::class.java, ScreenIntents.of(PayLocalBActivity::class.java.name)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = ShadowDialog.getLatestDialog() as KeepPayDialogC
        assertEquals(emptyList<String>(), ShownControls.faults(offer.window!!.decorView))

        offer.requireViewById<View>(R.id.image_second).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(offer.isShowing)
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }
}
