/*
 * Tests RecorderPromptViewModel without the activity. The app's start-up is copied by hand: the
 * application context, the preferences, the GreenDao database, then the storage folders once audio
 * permissions are granted. After onLifeCreate the model has a generated name. A cache file in the
 * PCM folder is then passed to onSave with a script and a length of 4500 ms. The test checks that
 * the file was moved into the music folder under that name and has a RECORDER_PROMPT library row.
 * The row's SRT transcript must hold the script, and the model's review argument must point at the
 * saved file.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt

import android.os.Looper
import com.hd.subtitle.srt.util.SrtParser
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore
import com.pelmezo.recording2text.ui.bean.TimeTag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Teleprompter recording: saving moves the take into the library under the generated name,
 * keeps the script as its transcript (one subtitle over the whole take), and lists it in the library.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecorderPromptViewModelTest {

    @Test
    fun savedTakeIsInTheLibraryWithTheScriptAsItsTranscript() {
        val app = RuntimeEnvironment.getApplication()
        // As the app's start does: preferences, database, then the storage folders once storage is granted.
        AppContext.application = app
        AppPreferences.getInstance().initPrefs(app)
        GreenDaoDbManager.init(app)
        shadowOf(app).grantPermissions(*PermissionCheckModel.audioPermissions)
        StoragePaths.createAppDirs(app)
        // The view model is built directly with the same stores the app uses, so it writes to the
        // real preferences and database set up just above.
        val model = RecorderPromptViewModel(
            app, AppPreferences.getInstance(), RecorderPrefs(), TokenManager.getInstance(), RecorderFontSizeStore(app)
        )
        // onLifeCreate produces the name, and the main looper is idled before getLiveName is read.
        model.onLifeCreate()
        shadowOf(Looper.getMainLooper()).idle()
        val name = model.getLiveName()
        assertTrue(name.isNotEmpty())

        val take = File(StoragePaths.getPcmDir(), "cache1.mp3")
        take.parentFile!!.mkdirs()
        // 3200 bytes of value 1 give a known size to compare against after the move.
        take.writeBytes(ByteArray(3200) { 1 })
        val script = "Good evening, and welcome to the news."
        // onSave is a suspend function, so runBlocking waits for the save to finish.
        runBlocking {
            model.onSave(take, script, mutableListOf(1, 2, 3), mutableListOf(TimeTag(0, "mark")), 4500)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val saved = File(StoragePaths.getMusicDir(), "$name.mp3")
        // A move, not a copy: the cache file is gone and the library file has the same 3200 bytes.
        assertFalse(take.exists())
        assertEquals(3200L, saved.length())
        val row = FileExtItemDbUtil.queryItemDataByFilePath(saved.absolutePath)!!
        assertEquals("RECORDER_PROMPT", row.fileType)
        val subtitles = SrtParser.parse(row.recognizeFilePath, false)
        assertEquals(1, subtitles.size)
        assertEquals(script, subtitles[0].text.trim())
        // The single subtitle lasts the 4500 ms handed to onSave.
        assertEquals(4500L, subtitles[0].timeOut - subtitles[0].timeIn)
        // This LiveData carries the path the review screen will open.
        assertEquals(saved.absolutePath, model.reviewArgLiveData.value!!.filePath)
    }
}
