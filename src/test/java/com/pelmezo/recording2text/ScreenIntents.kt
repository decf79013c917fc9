package com.pelmezo.recording2text

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.record.activity.edit.StringEditActivity
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pridaria.activity.AudioPreviewActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The intent each screen of the manifest is opened with, as the app's own code builds it: the navigator call
 * (ActivityNavigator, PayActivityLauncher, a screen's createIntent) run from a host screen, whose started intent
 * is taken. Screens the app opens with a bare intent (or that only another app opens) are not in the table.
 * A screen that needs a file gets a generated recording in the library.
 */
object ScreenIntents {
    /** The recording of the library the file screens open (written where this test's library has none). */
    private val recording: String
        get() {
            val file = File(FileExtItemDbUtil.getRootFolder(), "screens.wav")
            return (if (file.exists()) file else TestApp.libraryWav(file.name)).path
        }

    /** The library's row of the recording, as the file list hands it on. */
    private fun item() = FileExtItemDbUtil.queryItemDataByFilePath(recording)!!

    /** The pay screens all read the args that PayActivityLauncher puts (PayActivityLauncher.getPayArgs). */
    private fun pay(host: Activity) = PayActivityLauncher.launchPayWithDefaults(host, R.string.app_name, EnBuySourcePage.RECORD_AND_TRANSLATING)

    private val table: Map<String, (Activity) -> Unit> = mapOf(
        "MainActivity" to { ActivityNavigator.openMain(it) },
        "PayLocalActivity" to ::pay, "PayLocalBActivity" to ::pay, "PayLocalCActivity" to ::pay, "VipReminderPayActivity" to ::pay,
        "AudioFileSelectActivity" to { ActivityNavigator.openAudioFileSelect(it, AudioFileSelectType.AUDIO_EDIT) },
        "AudioFilesMergeActivity" to { ActivityNavigator.openAudioFilesMerge(it, AudioFileSelectType.AUDIO_MERGE, "", false, false) },
        "AudioMixingActivity" to { ActivityNavigator.openAudioMixing(it, "", true, false) },
        "AudioStereoSynthesisActivity" to { ActivityNavigator.openAudioStereoSynthesis(it, "") },
        "AudioEditorActivity" to { ActivityNavigator.openAudioEditor(it, recording, R.string.audio_review) },
        "AudioSplitActivity" to { ActivityNavigator.openAudioSplit(it, recording, R.string.audio_to_text) },
        "AudioChangeVoiceActivity" to { ActivityNavigator.openAudioChangeVoice(it, recording, R.string.audio_to_text) },
        "AudioCompressionActivity" to { ActivityNavigator.openAudioCompression(it, recording, R.string.audio_to_text) },
        "AudioFadeinoutActivity" to { ActivityNavigator.openAudioFadeinout(it, recording, R.string.audio_to_text) },
        "AudioVolumeActivity" to { ActivityNavigator.openAudioVolumeAdjust(it, recording, R.string.audio_to_text) },
        "AudioSpeedToneChangeActivity" to { ActivityNavigator.openAudioSpeedToneChange(it, recording, R.string.audio_to_text) },
        "AudioStereoSurroundActivity" to { ActivityNavigator.openAudioStereoSurround(it, recording, R.string.audio_to_text) },
        "AudioReviewActivity" to { ActivityNavigator.openAudioReviewFromPath(it, recording, item(), false, EnPage.FILE_FRAGMENT_PAGE) },
        "ProofEditActivity" to { ActivityNavigator.openProofEdit(it, recording, "$recording.srt", arrayListOf(), 0) },
        "VideoShareActivity" to { ActivityNavigator.openVideoShare(it, item()) },
        "TextToVoiceActivity" to { ActivityNavigator.openTextToVoice(it, 0) },
        "PolyphonicActivity" to { ActivityNavigator.openPolyphoneEdit(it, 0, 0, "text", hashSetOf<FileExtra>()) },
        "SelectAudioBgActivity" to { ActivityNavigator.openBackgroundMusic(it, 0) },
        "SpeakerSetNewActivity" to { ActivityNavigator.openSpeakerSelect(it, "text") },
        "FileManagerActivity" to { ActivityNavigator.openFileManager(it, recording) },
        "FileBatchManagerActivity" to { ActivityNavigator.openFileBatchManager(it, "") },
        "FileCloudSaveActivity" to { ActivityNavigator.openFileCloudSave(it, recording) },
        "SelectFolderActivity" to { ActivityNavigator.openSelectFolder(it, "", 100) },
        "ImportAudioActivity" to { ActivityNavigator.openImportAudio(it, null, R.string.record_import_from_music) },
        "DocumentImportActivity" to { ActivityNavigator.openFileImport(it, 0) },
        "ImageCropActivity" to { ActivityNavigator.openImageCrop(it, 0) },
        "FastLoginActivity" to { ActivityNavigator.openFastLogin(it, OneKeyMode.OneKeyLogin) },
        "FastBindActivity" to { ActivityNavigator.openFastBind(it, OneKeyMode.OneKeyBind) },
        "WebViewActivity" to { ActivityNavigator.openPrivacyPolicy(it) },
        "StringEditActivity" to { it.startActivity(StringEditActivity.createIntent(it, "text")) },
        // as LogActivity.onItemClick and AudioListFragment.onAudioClick build them
        "LogDetailActivity" to { it.startActivity(Intent().setClassName(it, "com.pelmezo.recording2text.module.log.activity.LogDetailActivity").putExtra("filePath", recording)) },
        "AudioPreviewActivity" to { it.startActivity(Intent(it, AudioPreviewActivity::class.java).putExtra("action_path", recording)) },
    )

    /** The intent the app opens the screen of [className] with. */
    @JvmStatic
    fun of(className: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val open = table[className.substringAfterLast('.')] ?: return Intent().setClassName(app, className)
        // the review opens only with storage permission, as the app asks for it first
        shadowOf(app).grantPermissions(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        open(host)
        val intent = shadowOf(host).nextStartedActivity ?: error("the app's call opened no screen for $className")
        // the other pay screens take PayLocalActivity's intent
        return if (className.contains(".buy.")) intent.setClassName(app, className) else intent
    }
}
