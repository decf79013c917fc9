package com.pelmezo.recording2text

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.AudioRender
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.view.toast.HdToastManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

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

    /** A mono WAV recording, by default two seconds of an 8 kHz saw tone. */
    fun writeWav(file: File, rate: Int = 8000, seconds: Int = 2, sample: (Int) -> Short = { (it % 40 * 200).toShort() }): File {
        AudioRender.writeWav(file, ShortArray(rate * seconds, sample), rate, 1)
        return file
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
