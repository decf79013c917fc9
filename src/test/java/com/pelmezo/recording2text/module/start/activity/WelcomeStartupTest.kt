package com.pelmezo.recording2text.module.start.activity

import android.Manifest
import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LiveData
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.FileItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.network.beans.TransHistoryBean
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import com.pelmezo.recording2text.util.time.TimeFormatter
import org.robolectric.annotation.Config
import java.io.File

/**
 * The start-up the launcher runs once the policy is agreed: the device id, the app's storage
 * folders, the demo audio with its transcript in the library, and the copy of old file records when the
 * database was upgraded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelcomeStartupTest {
    private lateinit var app: Application
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // what the application sets up before any screen (AudioCovertApplication.initModules)
        AppContext.application = app
        AppPreferences.getInstance().initPrefs(app)
        GreenDaoDbManager.init(app)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /** The app's crash handler (installed by the start-up) ends the process: the other tests keep the JVM's. */
    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /** Runs the main looper until the live data holds a value (the work itself runs on the IO threads). */
    private fun <T> awaitValue(data: LiveData<T>): T? {
        TestApp.waitFor { data.value != null }
        return data.value
    }

    private fun demoRecords(): List<FileExtItem> =
        FileExtItemDbUtil.listAllFiles().filter { it.filePath.endsWith("Sample audio.mp3") }

    @Test
    fun firstStartPreparesFoldersIdAndDemoAudioOnce() {
        // the user agreed to the policy (what PolicyDialog keeps), on a device with this id
        app.getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d41402abc4b2a76")
        // the app's own start-up (preferences, logs, SDKs) comes first, as the launcher chains them
        val appModel = WelcomeAppViewModel()
        appModel.init(app)
        assertEquals(true, awaitValue(appModel.initState))
        val model = WelcomeViewModel(app)
        model.load()
        // a database that needed no upgrade goes straight on to the main screen
        assertEquals(true, awaitValue(model.dbUpgradeLiveData))
        assertNull(model.appReadyLiveData.value)

        // the device id, padded to the 32 characters the backend takes
        assertEquals("00000000000000005d41402abc4b2a76", AppPreferences.getInstance().uuid)
        for (dir in listOf(StoragePaths.getPcmDir(), StoragePaths.getMusicDir(), StoragePaths.getCopyDir(), StoragePaths.getTextDir())) {
            assertTrue(dir, File(dir).isDirectory)
        }
        val audio = File(app.filesDir, "Sample audio.mp3")
        val srt = File(app.filesDir, "Sample text.srt")
        assertTrue(audio.length() > 0)
        assertTrue(srt.readText().contains("-->"))
        val demo = demoRecords().single()
        assertEquals(srt.absolutePath, demo.recognizeFilePath)
        // its length, as the file tab's row reads and shows it (the MP3 lasts 3.67 s)
        FileInfoRefresher.refreshFileInfo(demo)
        assertEquals(3672f, demo.audioLength.toFloat(), 50f)
        assertEquals("00:00:03", TimeFormatter.formatDurationSeconds(demo.audioLength))

        // a second start adds no second demo
        val again = WelcomeViewModel(app)
        again.load()
        awaitValue(again.dbUpgradeLiveData)
        assertEquals(1, demoRecords().size)
    }

    @Test
    fun upgradeCopiesOnlyFilesThatHaveATranscriptHistory() {
        val withHistory = File(app.filesDir, "talk.mp3").absolutePath
        val withoutHistory = File(app.filesDir, "noise.mp3").absolutePath
        val session = GreenDaoDbManager.getInstance().daoSession
        for (path in listOf(withHistory, withoutHistory)) {
            session.fileItemDao.insert(FileItem(null, path))
        }
        session.transHistoryBeanDao.insert(TransHistoryBean(null, withHistory))

        val model = DbUpgradeViewModel()
        model.startDbUpgrade()
        assertEquals(true, awaitValue(model.upgradeState))

        assertTrue(FileExtItemDbUtil.queryItemDataByFilePath(withHistory) != null)
        assertFalse(FileExtItemDbUtil.queryItemDataByFilePath(withoutHistory) != null)
    }
}
