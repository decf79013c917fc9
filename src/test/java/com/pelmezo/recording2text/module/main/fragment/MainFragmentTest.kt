package com.pelmezo.recording2text.module.main.fragment

import android.os.Looper
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.databinding.BuyDialogBinding
import com.pelmezo.recording2text.module.buy.dialog.VipReminderBDialog
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.config.BannerBean
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.zhpan.bannerview.BannerViewPager
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The home page: its banners come from the online config, which the backend stand-in serves without a
 * promotion running, so the two standing banners show, each with its picture; the first opens the VIP pay page.
 * A membership that ends within a week is reminded (reminder B): the days left, and an offer's countdown.
 */
@RunWith(StartApp.Runner::class)
class MainFragmentTest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        UserManager.getInstance().logout()
    }

    @Test
    fun bannersOfTheOnlineConfigShowAndTheFirstOpensThePayPage() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        val home = activity.supportFragmentManager.fragments.first { it is MainFragment }
        val banner = home.requireView().requireViewById<BannerViewPager<BannerBean>>(R.id.bannerViewPager)
        val pages = (banner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        TestApp.waitFor { AppPreferences.getInstance().onlineConfig != null && pages.findViewHolderForAdapterPosition(0) != null }

        assertFalse(AppPreferences.getInstance().isDoubleElevenPeriod)
        assertEquals(2, pages.adapter!!.itemCount)
        val first = pages.findViewHolderForAdapterPosition(0)!!.itemView
        val picture = first.requireViewById<ImageView>(R.id.banner_image)
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.banner3)!!.constantState, picture.drawable.constantState)

        first.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pay = shadowOf(activity).nextStartedActivity
        assertTrue(pay.component!!.className, pay.component!!.className.startsWith("com.pelmezo.recording2text.module.buy.activity."))
    }

    @Test
    fun aMembershipEndingInThreeDaysShowsItsDaysBesideTheCountdown() {
        // the policy agreed at the first start (the reminder waits for the A/B test, which asks for it), then a login
        TestBackend.setUpApp()
        TestBackend.logIn("13900003131")
        // a membership that ends in three days (set by the test alone)
        UserManager.getInstance().setVip(VipBean().apply { authValue = TokenManager.getInstance().serverTimeSeconds + TimeUnit.DAYS.toSeconds(3) + 60 })
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        TestApp.waitFor { activity.supportFragmentManager.fragments.any { it is VipReminderBDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<VipReminderBDialog>().single()
        val reminder = DataBindingUtil.getBinding<BuyDialogBinding>(dialog.requireView())!!

        // two seconds of the three-minute countdown
        TestApp.waitFor(clockStep = Duration.ofMillis(100)) { reminder.textThree.text.toString() == "58" }
        assertEquals("58", reminder.textThree.text.toString())
        assertEquals("00", reminder.textOne.text.toString())
        assertTrue(reminder.textTwo.text.matches(Regex("\\d\\d")))
        assertEquals("Your membership expires in 3 days", reminder.textFour.text.toString())
        assertEquals(emptyList<String>(), ShownControls.faults(dialog.requireDialog().window!!.decorView))
    }

    @Test
    fun theHomePageComesBackWhenTheScreenIsRecreated() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller!!.recreate()
        val home = controller!!.get().supportFragmentManager.fragments.first { it is MainFragment }
        assertTrue(home.requireView().requireViewById<BannerViewPager<BannerBean>>(R.id.bannerViewPager).isShown)
    }

    companion object {
        /** The backend that logs the user in, started before the app builds its clients. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
