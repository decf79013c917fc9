package com.pelmezo.recording2text

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.AudioRender
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.FragmentUsercenterBinding
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.UserFragment
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.view.toast.HdToastManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/** Set-up shared by the tests of the file library and the audio tools. */
object TestApp {
    /** The app's context and database, and its toasts when asked, as the app's start prepares them. */
    fun init(app: Application = RuntimeEnvironment.getApplication(), toasts: Boolean = false): Application {
        AppContext.application = app
        GreenDaoDbManager.init(app)
        if (toasts) {
            HdToastManager.init(app)
        }
        return app
    }

    private val sawTone: (Int) -> Short = { (it % 40 * 200).toShort() }

    /** A mono WAV recording, by default two seconds of an 8 kHz saw tone. */
    fun writeWav(file: File, rate: Int = 8000, seconds: Int = 2, sample: (Int) -> Short = sawTone): File {
        AudioRender.writeWav(file, ShortArray(rate * seconds, sample), rate, 1)
        return file
    }

    /** A [writeWav] sample: a tone of [hz] for [seconds] (at the 8 kHz rate), then silence. */
    fun tone(seconds: Int = 2, hz: Int = 440): (Int) -> Short = { if (it < seconds * 8000) (8000 * sin(2 * PI * hz * it / 8000)).toInt().toShort() else 0 }

    /** The frequency of a decoded recording's first channel from one time to another (seconds): its rising zero crossings a second. */
    fun frequency(pcm: AudioRender.Pcm, from: Float, to: Float): Float =
        (Math.round(from * pcm.rate) + 1 until Math.round(to * pcm.rate)).count { pcm.samples[(it - 1) * pcm.channels] < 0 && pcm.samples[it * pcm.channels] >= 0 } / (to - from)

    /** The loudest sample of a decoded recording from one time to another (seconds). */
    fun loudest(pcm: AudioRender.Pcm, from: Float, to: Float): Int =
        (Math.round(from * pcm.rate * pcm.channels) until Math.round(to * pcm.rate * pcm.channels)).maxOf { abs(pcm.samples[it].toInt()) }

    /** The words of the app's latest toast (its own toast layout), or null when none was shown. */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_msg_tv)?.text?.toString()

    /** A recording of the app's library, as one saved there: the WAV ([writeWav]) in the library's folder, and its row. */
    fun libraryWav(name: String, seconds: Int = 2, sample: (Int) -> Short = sawTone): File {
        val file = writeWav(File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, name), seconds = seconds, sample = sample)
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(file.path).setFileType("wav").setState("20").setAudioLength(seconds * 1000L))
        return file
    }

    /** A media file made by Debian's ffmpeg with these arguments before the output, e.g. "-f", "lavfi", "-i", "sine=d=2". */
    fun ffmpeg(out: File, vararg args: String): File {
        out.parentFile?.mkdirs()
        val run = ProcessBuilder(listOf("ffmpeg", "-nostdin", "-v", "error", "-y") + args + out.path).inheritIO().start()
        check(run.waitFor() == 0) { "ffmpeg failed for $out" }
        return out
    }

    /** True when the file is MPEG audio: an ID3 tag or an MPEG frame sync at its start. */
    fun isMp3(file: File): Boolean {
        val head = file.inputStream().use { it.readNBytes(3) }
        return head.size == 3 && (String(head) == "ID3" || head[0] == 0xFF.toByte() && head[1].toInt() and 0xE0 == 0xE0)
    }

    /**
     * Runs the main looper until done holds, for at most [seconds]: the work runs in the background. With [clockStep],
     * the looper's clock moves on by that much each round, for the work that waits on it (delays, timers, animations).
     */
    fun waitFor(seconds: Int = 10, clockStep: Duration? = null, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) {
            if (clockStep == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(clockStep)
            Thread.sleep(10)
        }
    }

    /** The main screen's user tab, as a tap on the tab bar shows it. */
    fun userTab(main: MainActivity): FragmentUsercenterBinding {
        main.requireViewById<View>(R.id.tab_layout_4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val user = main.supportFragmentManager.fragments.first { it is UserFragment }
        return DataBindingUtil.getBinding(user.requireView())!!
    }

    /** The shown list that has rows, laid out as on a phone. */
    fun shownRows(view: View): RecyclerView? = when {
        view is RecyclerView && view.isShown && (view.adapter?.itemCount ?: 0) > 0 -> view.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownRows(view.getChildAt(it)) }
        else -> null
    }
}
