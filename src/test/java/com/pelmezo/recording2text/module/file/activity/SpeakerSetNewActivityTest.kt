/*
 * Tests the two voice pickers. SpeakerSetNewActivity gets the text to speak through
 * "key.edit.text"; SpeakerSetActivity gets a parsed AuchorVoiceBean handed straight to onSuccess.
 * The helper used seeds recent voices into the database, each stored as Gson JSON with a saveTime
 * that sets its order. A choice is checked in three places: the activity finishing, the voice name
 * under "key.result", and the voiceSet kept by TtsConfigStore, including its English-only flag.
 * The voiceSet is shared state, so a test can set the flag first and check whether a pick clears
 * it.
 */
package com.pelmezo.recording2text.module.file.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.audio.adapter.SpeakerAdapter
import com.pelmezo.recording2text.audio.adapter.SpeakerAdapter2
import com.pelmezo.recording2text.function.db.utils.SpeakerListBeanDbUtil
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SpeakerListBean
import com.pelmezo.recording2text.module.file.fragment.SpeakerSetNewFragment
import com.pelmezo.recording2text.module.file.fragment.SpeakerSetVpFragment
import com.pelmezo.recording2text.network.beans.speaker.AuchorVoiceBean
import com.pelmezo.recording2text.network.repository.SpeakerNewBean
import com.pelmezo.recording2text.settings.TtsConfigStore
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
 * Choosing the voice of text to speech, as the text-to-speech screen opens it: the recently used
 * voices are listed; an English-only voice is refused for a text that isn't English, another one becomes the
 * voice and its name goes back to the caller. The backend's voices (espeak-ng's) are listed by category. The
 * speaker screen of the manifest (SpeakerSetActivity) has its title bar on top, its tabs under it; a voice picked
 * there is not taken for English-only.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpeakerSetNewActivityTest {
    /**
     * Records a voice as recently used. A larger saveTime lists first: in the first test Xiaoyun
     * (2) is row 0 and Amy (1) is row 1.
     */
    private fun used(bean: SpeakerNewBean, time: Long) = SpeakerListBeanDbUtil.insertOrReplace(SpeakerListBean().apply {
        saveTime = time
        newSpeaker = Gson().toJson(bean)
        newSpeakerId = bean.id.toString()
    })

    @Test
    fun aRecentVoiceIsChosenUnlessItReadsOnlyEnglish() {
        used(SpeakerNewBean(7, "Xiaoyun", "", listOf("zh", "en"), "Female"), 2)
        used(SpeakerNewBean(9, "Amy", "", listOf("en"), "Female"), 1)

        // The text mixes Chinese and English, so a voice whose language list is only "en" has to
        // be refused.
        val controller = Robolectric.buildActivity(SpeakerSetNewActivity::class.java,
            Intent().putExtra("key.edit.text", "你好 hello")).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SpeakerSetNewFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as SpeakerAdapter2
        // The recent list loads asynchronously, so both seeded voices must be present before any
        // rows are built.
        TestApp.waitFor { adapter.itemCount == 2 }
        // Creates and binds a fresh holder on each call, so a row exists whether or not the
        // RecyclerView has laid one out, and its clicks reach the adapter's listeners.
        fun row(position: Int) = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, position) }

        // The row's name is the voice name and the gender joined by a hyphen.
        assertEquals("Xiaoyun-Female", row(0).speakerNameView.text.toString())
        // the English-only voice can't read this text: a tip, and the screen stays
        row(1).rightLayout.performClick()
        // The refusal shows as a dialog, and the wait lets it appear before the activity's state
        // is checked.
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)

        row(0).rightLayout.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Xiaoyun", shadowOf(activity).resultIntent.getStringExtra("key.result"))
        val voice = TtsConfigStore.getInstance().voiceSet
        // The id is kept as the text "7". The flag stays false because this voice also lists "zh".
        assertEquals("7", voice.speakerId)
        assertFalse(voice.isEnglishSpeaker)
    }

    @Test
    fun aVoiceWithoutAPreviewIsNotLeftPlaying() {
        used(SpeakerNewBean(7, "Xiaoyun", "", listOf("zh", "en"), "Female"), 1)
        val activity = Robolectric.buildActivity(SpeakerSetNewActivity::class.java,
            Intent().putExtra("key.edit.text", "你好")).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SpeakerSetNewFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as SpeakerAdapter2
        TestApp.waitFor { adapter.itemCount == 1 }
        fun row() = adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }
        // its audition has no sound to play: the row offers the audition again
        row().auditionLayout.performClick()
        // A new holder is bound after the click, so the visibility shown comes from the adapter's
        // state and not from the clicked view.
        assertEquals(View.VISIBLE, row().itemView.requireViewById<View>(R.id.btn_audition).visibility)
    }

    @Test
    fun aVoiceOfTheBackendsListIsChosen() {
        val controller = Robolectric.buildActivity(SpeakerSetNewActivity::class.java,
            Intent().putExtra("key.edit.text", "Please open the window.")).setup()
        val activity = controller.get()
        val pager = activity.requireViewById<ViewPager>(R.id.viewPager)
        // Four pages appear once the backend's categories have arrived.
        TestApp.waitFor { (pager.adapter?.count ?: 0) == 4 }
        // the English category's page
        pager.currentItem = 2
        // The page is found by its category id "2" rather than by the fragment's position in the
        // manager.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SpeakerSetNewFragment>().first { it.speakerClassify.classifyid == "2" }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as SpeakerAdapter2
        TestApp.waitFor { adapter.itemCount > 0 }
        // Every row is bound so that the voice can be looked up by the name it shows.
        val rows = (0 until adapter.itemCount).map { adapter.onCreateViewHolder(list, 0).also { holder -> adapter.onBindViewHolder(holder, it) } }

        rows.single { it.speakerNameView.text.toString() == "English (America)-Male" }.rightLayout.performClick()
        assertTrue(activity.isFinishing)
        assertEquals("English (America)", shadowOf(activity).resultIntent.getStringExtra("key.result"))
        assertTrue(TtsConfigStore.getInstance().voiceSet.isEnglishSpeaker)
        // its preview is a sentence it speaks
        val preview = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(TtsConfigStore.getInstance().voiceSet.mp3_url).build()).execute().body!!.bytes()
        assertEquals("RIFF", String(preview, 0, 4))
        assertTrue(preview.size > 16000)
    }

    @Test
    fun aSpeakerOfTheTabbedListDropsTheEnglishOnlyMarkOfTheVoiceBefore() {
        // The flag is set beforehand so that the test can see the older speaker screen clear it.
        TtsConfigStore.getInstance().voiceSet.isEnglishSpeaker = true
        val activity = Robolectric.buildActivity(SpeakerSetActivity::class.java).setup().get()
        // onSuccess is called directly with one "AI" category that holds one voice, so no request
        // is made and the list has exactly one row.
        activity.onSuccess(Gson().fromJson("""{"data":[{"classify":"AI","list":[{"codes":"xiaoyun","names":"Xiaoyun","info":"Warm"}]}]}""",
            AuchorVoiceBean::class.java))
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SpeakerSetVpFragment>().first()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as SpeakerAdapter
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }.itemView.performClick()
        assertEquals("Xiaoyun", shadowOf(activity).resultIntent.getStringExtra("key.result"))
        // a text that isn't English is no longer refused for it
        assertFalse(TtsConfigStore.getInstance().voiceSet.isEnglishSpeaker)
    }

    @Test
    fun theSpeakerSetScreenShowsItsTitleBarAboveItsTabs() {
        // opened as the manifest declares it (nothing in the app builds its intent)
        val activity = Robolectric.buildActivity(SpeakerSetActivity::class.java).setup().get()
        // Returns the view's top edge in window coordinates; getLocationInWindow writes x at index
        // 0 and y at index 1.
        fun top(id: Int) = IntArray(2).also { activity.requireViewById<View>(id).getLocationInWindow(it) }[1]
        // The footer's bottom edge may not go past the tab layout's top, so the title bar sits
        // wholly above the tabs.
        assertTrue(top(R.id.footer) + activity.requireViewById<View>(R.id.footer).height <= top(R.id.tab_layout))
        // faults lists the problems found among the shown controls, and an empty list passes.
        assertEquals(listOf<String>(), ShownControls.faults(activity.window.decorView))
    }
}
