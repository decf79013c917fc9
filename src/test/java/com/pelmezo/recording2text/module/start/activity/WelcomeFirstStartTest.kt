package com.pelmezo.recording2text.module.start.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelmezo.recording2text.AudioCovertApplication
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.databinding.ActivityGuideBinding
import com.pelmezo.recording2text.module.login.dialog.PolicyDialog
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.FileFragment
import com.pelmezo.recording2text.module.main.fragment.MainFragment
import com.pelmezo.recording2text.module.main.fragment.ToolsFragment
import com.pelmezo.recording2text.module.main.fragment.UserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's first start as Android runs it (the manifest's AudioCovertApplication, then the launcher,
 * with the backend stand-in): the policy is shown; agreeing runs the start-up and opens the guide once, then the
 * main screen with its four tabs; refusing leaves without starting anything.
 */
@RunWith(StartApp.Runner::class)
class WelcomeFirstStartTest {
    /** Runs the main looper until [activity] starts another screen (the start-up works on IO threads). */
    private fun nextStarted(activity: Activity): Intent? {
        var next: Intent? = null
        TestApp.waitFor(seconds = 20) { next = shadowOf(activity).nextStartedActivity; next != null }
        return next
    }

    private fun policyButton(id: Int): View {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PolicyDialog && dialog.isShowing)
        return dialog.requireViewById<View>(id)
    }

    @Test
    fun agreeRunsTheStartUpAndOpensTheGuideThenTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is AudioCovertApplication)
        val welcome = Robolectric.buildActivity(WelcomeNewActivity::class.java).setup().get()
        // the dialog links fixed character ranges of its text: they lie on the agreement's and the policy's words
        val title = (policyButton(R.id.title_text) as TextView).text as Spanned
        assertEquals(listOf("EULA", "Data"), title.getSpans(0, title.length, ClickableSpan::class.java)
            .map { title.substring(title.getSpanStart(it), title.getSpanEnd(it)) })
        policyButton(R.id.content_layout).performClick()
        val guideIntent = nextStarted(welcome)!!
        assertEquals(GuideActivity::class.java.name, guideIntent.component!!.className)
        assertTrue(welcome.isFinishing)

        // passing the guide (skip) reports the install source to the backend, then opens the main screen
        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        DataBindingUtil.getBinding<ActivityGuideBinding>(
            guide.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.subtitleText.performClick()
        val mainIntent = nextStarted(guide)!!
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        assertTrue(guide.isFinishing)

        // its four tabs: home, files, tools, me; each tab's button shows its page
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = main.requireViewById<ViewPager>(R.id.view_pager)
        val adapter = pager.adapter as FragmentPagerAdapter
        assertEquals(listOf(MainFragment::class, FileFragment::class, ToolsFragment::class, UserFragment::class),
            (0 until adapter.count).map { adapter.getItem(it)::class })
        listOf(R.id.tab_layout_2, R.id.tab_layout_3, R.id.tab_layout_4, R.id.tab_layout_1).forEach { tab ->
            val button = main.requireViewById<View>(tab)
            assertEquals(View.VISIBLE, button.visibility)
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val index = listOf(R.id.tab_layout_1, R.id.tab_layout_2, R.id.tab_layout_3, R.id.tab_layout_4).indexOf(tab)
            assertEquals(index, pager.currentItem)
            assertTrue(adapter.getItem(index).isAdded)
        }
    }

    @Test
    fun refuseLeavesTheApp() {
        val welcome = Robolectric.buildActivity(WelcomeNewActivity::class.java).setup().get()
        // the first press asks again (a toast), a second one within two seconds leaves
        policyButton(R.id.footer_layout).performClick()
        assertFalse(welcome.isFinishing)
        policyButton(R.id.footer_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(welcome.isFinishing)
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertFalse(PolicyDialog(welcome).isAgreed)
    }
}
