/*
 * Starts the app's screens through explicit intents. Most public methods return at once on a null
 * Activity or Context and log a trace. Each then builds an intent for one class under the app
 * package through screen, fills it with extras and starts it, some for a result with a fixed
 * request code. Extras mostly use shared keys such as key.data, key.hdname and key.source.page, so
 * each receiving screen must read the same key names and types. A subtitle list, or a web page's
 * title and URL, goes through UseCaseDispatcher instead, registered before the start. Every
 * web-page method builds a URL from AppUrls and ends in openWebView, and every method that opens
 * the review screen ends in startAudioReview, which first requires storage permission.
 */
package com.pelmezo.recording2text.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.data.usecase.EditDetailUseCase
import com.pelmezo.recording2text.data.usecase.WebViewUseCase
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.permission.PermissionUtil
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.StateCode
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.tracking2.showTranslatePurchase
import com.pelmezo.recording2text.util.Logger
import com.hd.subtitle.srt.util.Subtitle
import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet

object ActivityNavigator {

    /** The intent for a screen of this app, by its class name under the app package. */
    private fun screen(context: Context, className: String): Intent =
        Intent().setClassName(context, "com.pelmezo.recording2text.$className")

    @JvmStatic
    fun openMain(context: Context?) {
        Logger.logTrace("GotoActivityUtil", "gotoMainActivity ")
        // The arg is null here, yet openMainWithArgs still puts a key.data extra holding null, so
        // the main screen starts with no review argument.
        openMainWithArgs(context, null)
    }

    // 回到首页
    @JvmStatic
    fun openMainWithFile(activity: Activity, toFilePath: String) {
        // An empty path opens nothing, so the home screen is not started either.
        if (toFilePath.isEmpty()) {
            return
        }
        // The arg carries the path with firstEnter set and page FILE_FRAGMENT_PAGE. For example,
        // "/a.m4a" gives filePath "/a.m4a", firstEnter true and page FILE_FRAGMENT_PAGE, while
        // every other field keeps AudioReviewArgItem's defaults.
        val arg = AudioReviewArgItem().apply {
            this.filePath = toFilePath
            this.firstEnter = true
            this.page = EnPage.FILE_FRAGMENT_PAGE
        }
        openMainWithArgs(activity, arg)
    }

    @JvmStatic
    fun openMainWithArgs(context: Context?, arg: AudioReviewArgItem?) {
        // The trace is written before the null check, so a call with no context still leaves a log
        // line.
        Logger.logTrace("GotoActivityUtil", "gotoMainActivity " + arg)
        if (context == null) return
        // No intent flags are added. Android requires FLAG_ACTIVITY_NEW_TASK when starting from a
        // Context that is not an Activity, so callers should pass an Activity here.
        context.startActivity(
            screen(context, "module.main.activity.MainActivity").apply {
                putExtra("key.data", arg)
            }
        )
    }

    @JvmStatic
    fun openRecorder(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoRecorderActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.RecorderActivity")
        )
    }

    @JvmStatic
    fun openRecordAndTranslating(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoRecordAndTranslatingActivity ")
        if (activity == null) return
        // Only test code StateCode.B picks the AB variant screen. Every other code returned by
        // AbTestConfig opens the default RecordAndTranslatingActivity.
        val intent = when (AbTestConfig.instance.getTestCode()) {
            StateCode.B -> screen(activity, "module.record.activity.RecordAndTranslatingActivityAB")
            else -> {
                screen(activity, "module.record.activity.RecordAndTranslatingActivity")
            }
        }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openRecorderPrompt(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoRecorderPrompt ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.recorderPrompt.RecorderPromptActivity")
        )
    }

    @JvmStatic
    fun openVoiceChangerRecorder(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoVoiceChangerRecorderActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.recorder.VoiceChangerRecorderActivity")
        )
    }

    @JvmStatic
    fun openTranslate(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoVoiceTranslateActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.translate.TranslateActivity")
        )
    }

    @JvmStatic
    fun openProofEdit(
        activity: Activity?,
        path: String,
        srtFilePath: String,
        subtitles: ArrayList<Subtitle>,
        curTime: Long
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoProofEditActivity")
        if (activity == null) return
        // The audio path, current time and srt path go in as plain extras under their own keys,
        // not the shared key.data.
        val intent = screen(activity, "module.record.activity.ProofEditActivity").apply {
            putExtra("Audio_Path", path)
            putExtra("Cur_Time", curTime)
            putExtra("srt_file_path", srtFilePath)
        }
        // The subtitle list is not put in the intent. It travels with the path and time in an
        // EditDetailUseCase, which is registered with UseCaseDispatcher before
        // startActivityForResult runs.
        val detailUseCase = EditDetailUseCase(path, subtitles, curTime)
        UseCaseDispatcher.getInstance().putUseCase(detailUseCase)
        // The result comes back to the caller's onActivityResult under request code 10116, the
        // same code openImportPrompt uses.
        activity.startActivityForResult(intent, 10116)
    }

    @JvmStatic
    fun openTextToVoice(activity: Activity?, whereFrom: Int) {
        Logger.logTrace("GotoActivityUtil", "gotoTextToVoiceActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.TextToVoiceActivity").apply {
                // whereFrom goes under key.source.page, the key openFileImport and openImageCrop
                // also use.
                putExtra("key.source.page", whereFrom)
            }
        )
    }

    @JvmStatic
    fun openAudioEditor(context: Context?, audioPath: String, hdName: Int) {
        // The trace includes the path, and it is logged before both guards.
        Logger.logTrace("GotoActivityUtil", "gotoAudioEditorActivity " + audioPath)
        if (context == null) return
        // An empty path opens nothing. The same guard appears in every audio tool method below
        // that takes a path and a name resource.
        if (audioPath.isEmpty()) return
        context.startActivity(
            screen(context, "module.record.activity.AudioEditorActivity").apply {
                putExtra("key.data", audioPath)
                putExtra("key.hdname", hdName)
            }
        )
    }

    @JvmStatic
    fun openTextMaterial(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoTextMaterialActivity ")
        if (activity == null) return
        // Started for a result with request code 11000. Whatever the screen sets as its result
        // arrives in the caller's onActivityResult.
        activity.startActivityForResult(screen(activity, "module.file.activity.TextMaterialActivity"), 11000)
    }

    @JvmStatic
    fun openBackgroundMusic(activity: Activity?, whereFrom: Int) {
        if (activity == null) return
        // whereFrom goes under sourcePage, not key.source.page, and the result returns under
        // request code 11002.
        activity.startActivityForResult(screen(activity, "module.file.activity.SelectAudioBgActivity").apply {
            putExtra("sourcePage", whereFrom)
        }, 11002)
    }

    @JvmStatic
    fun openSoundEffect(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoSoundEffectActivity ")
        if (activity == null) return
        // Started for a result with request code 11004.
        activity.startActivityForResult(screen(activity, "module.file.activity.SoundEffectActivity"), 11004)
    }

    @JvmStatic
    fun openPolyphoneEdit(
        activity: Activity,
        whereFrom: Int,
        editTextCursor: Int,
        editText: String,
        details: HashSet<FileExtra>
    ) {
        // activity is non-null here, so there is no guard and no trace. details is a
        // java.util.HashSet, which is Serializable, so it goes in under extraList through the
        // Serializable overload. The result returns under request code 11003.
        activity.startActivityForResult(
            screen(activity, "module.record.activity.PolyphonicActivity").apply {
                putExtra("sourcePage", whereFrom)
                putExtra("text", editText)
                putExtra("editTextCursor", editTextCursor)
                putExtra("extraList", details)
            }, 11003
        )
    }

    @JvmStatic
    fun openPrompterSet(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoPrompterSetActivity ")
        if (activity == null) return
        activity.startActivity(screen(activity, "module.record.activity.recorderPrompt.PrompterSetActivity"))
    }

    @JvmStatic
    fun openAudioFilesMerge(
        activity: Activity?,
        type: Serializable,
        path: String,
        isLongModeChecked: Boolean,
        isRepeatChecked: Boolean
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioFilesMergeActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.audioFileMerge.AudioFilesMergeActivity").apply {
                // type is whatever Serializable the caller passes, and it goes under key.data. The
                // path goes under fileName rather than key.data.
                putExtra("key.data", type)
                putExtra("isLongModeChecked", isLongModeChecked)
                putExtra("isRepeatChecked", isRepeatChecked)
                putExtra("fileName", path)
            }
        )
    }

    @JvmStatic
    fun openAudioStereoSynthesis(activity: Activity?, path: String) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioStereoSynthesisActivity")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.translate.AudioStereoSynthesisActivity").apply {
                // The path goes under fileName, as in the merge and mixing screens.
                putExtra("fileName", path)
            }
        )
    }

    @JvmStatic
    fun openAudioStereoSurround(
        context: Context?,
        path: String,
        hdNameResId: Int
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioStereoSurroundActivity " + path)
        if (context == null) return
        // TextUtils.isEmpty and path.isEmpty give the same answer here, since path is non-null. An
        // empty path ends the call after the trace.
        if (TextUtils.isEmpty(path)) return
        context.startActivity(
            screen(context, "module.record.activity.AudioStereoSurroundActivity").apply {
                // Path under key.data and name resource id under key.hdname: every audio tool
                // screen below reads the same two keys.
                putExtra("key.data", path)
                putExtra("key.hdname", hdNameResId)
            }
        )
    }

    @JvmStatic
    fun openAudioMixing(
        activity: Activity?,
        path: String,
        isLongModeChecked: Boolean,
        isRepeatChecked: Boolean
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioMixingActivity")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.AudioMixingActivity").apply {
                // No type extra is sent, unlike openAudioFilesMerge. The two flags and fileName
                // use the same keys as that method.
                putExtra("isLongModeChecked", isLongModeChecked)
                putExtra("isRepeatChecked", isRepeatChecked)
                putExtra("fileName", path)
            }
        )
    }

    @JvmStatic
    fun openAudioFileSelect(
        activity: Activity?,
        type: Serializable
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioFileSelectActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.file.activity.AudioFileSelectActivity").apply {
                // type goes under key.data, the same key openAudioFilesMerge uses for its type.
                putExtra("key.data", type)
            }
        )
    }

    @JvmStatic
    fun openAudioSpeedToneChange(
        context: Context?,
        path: String,
        hdNameResId: Int
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioSpeedToneChangeActivity " + path)
        if (context == null) return
        if (TextUtils.isEmpty(path)) return
        context.startActivity(
            screen(context, "module.record.activity.AudioSpeedToneChangeActivity").apply {
                putExtra("key.data", path)
                putExtra("key.hdname", hdNameResId)
            }
        )
    }

    @JvmStatic
    fun openAudioChangeVoice(
        context: Context?,
        path: String,
        hdNameResId: Int
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioChangeVoiceActivity " + path)
        if (context == null) return
        if (TextUtils.isEmpty(path)) return
        context.startActivity(
            screen(context, "module.record.activity.AudioChangeVoiceActivity").apply {
                putExtra("key.data", path)
                putExtra("key.hdname", hdNameResId)
            }
        )
    }

    @JvmStatic
    fun openAudioCompression(
        context: Context?,
        path: String,
        hdNameResId: Int
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioCompressionActivity " + path)
        if (context == null) return
        if (TextUtils.isEmpty(path)) return
        context.startActivity(
            screen(context, "module.record.activity.AudioCompressionActivity").apply {
                putExtra("key.data", path)
                putExtra("key.hdname", hdNameResId)
            }
        )
    }

    @JvmStatic
    fun openAudioFadeinout(context: Context?, path: String, hdNameResId: Int) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioFadeinoutActivity " + path)
        if (context == null) return
        if (TextUtils.isEmpty(path)) return
        context.startActivity(
            screen(context, "module.record.activity.AudioFadeinoutActivity").apply {
                putExtra("key.data", path)
                putExtra("key.hdname", hdNameResId)
            }
        )
    }

    @JvmStatic
    fun openAudioSplit(context: Context?, path: String, hdNameResId: Int) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioSplitActivity " + path)
        if (context == null) return
        if (TextUtils.isEmpty(path)) return
        context.startActivity(
            screen(context, "module.record.activity.AudioSplitActivity").apply {
                putExtra("key.data", path)
                putExtra("key.hdname", hdNameResId)
            }
        )
    }

    @JvmStatic
    fun openAudioVolumeAdjust(context: Context?, path: String, hdNameResId: Int) {
        Logger.logTrace("GotoActivityUtil", "gotoAudioVolumeAdjustActivity " + path)
        if (context == null) return
        if (TextUtils.isEmpty(path)) return
        // The method name and the class differ: this opens AudioVolumeActivity.
        context.startActivity(
            screen(context, "module.record.activity.AudioVolumeActivity").apply {
                putExtra("key.data", path)
                putExtra("key.hdname", hdNameResId)
            }
        )
    }

    @JvmStatic
    fun openFileManager(
        activity: Activity?,
        path: String?, //文件路径
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoFileManagerActivity " + path)
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.FileManagerActivity").apply {
                // path may be null, and a null is still put under key.data. The batch manager,
                // cloud save and folder selection screens do the same.
                putExtra("key.data", path)
            }
        )
    }

    @JvmStatic
    fun openFileBatchManager(
        activity: Activity?,
        path: String?,  //文件路径
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoFileBatchManagerActivity :" + path)
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.file.activity.FileBatchManagerActivity").apply {
                putExtra("key.data", path)
            }
        )
    }

    @JvmStatic
    fun openFileCloudSave(
        activity: Activity?,
        path: String?,
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoFileCloudSaveActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.file.activity.FileCloudSaveActivity").apply {
                putExtra("key.data", path)
            }
        )
    }

    @JvmStatic
    fun openSelectFolder(
        activity: Activity?,
        path: String?,
        requestCode: Int
    ) {
        Logger.logTrace("GotoActivityUtil", "gotoSelectFolderActivity :" + path)
        if (activity == null) return
        // The request code comes from the caller, unlike the fixed codes elsewhere. The caller
        // therefore picks the code its onActivityResult will match.
        activity.startActivityForResult(
            screen(activity, "module.file.activity.SelectFolderActivity").apply {
                putExtra("key.data", path)
            }, requestCode
        )
    }

    @JvmStatic
    fun openWebView(activity: Activity?, title: String, url: String) {
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.webview.activity.WebViewActivity").apply {
                // The title and URL are not extras. They are registered with UseCaseDispatcher as
                // a WebViewUseCase while the intent is built, so before startActivity runs.
                val webViewUseCase = WebViewUseCase(title, url)
                UseCaseDispatcher.getInstance().putUseCase(webViewUseCase)
            }
        )
    }

    @JvmStatic
    fun openVideoShare(activity: Activity?, item: FileExtItem) {
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.record.activity.VideoShareActivity").apply {
                // The whole FileExtItem goes under key.data.
                putExtra("key.data", item)
            }
        )
    }

    @JvmStatic
    fun openSpeakerSelect(activity: Activity?, editSrt: String) {
        Logger.logTrace("GotoActivityUtil", "gotoSpeakerSetActivity ")
        if (activity == null) return
        activity.startActivityForResult(
            screen(activity, "module.file.activity.SpeakerSetNewActivity").apply {
                // The text is put through a Bundle merged by putExtras. This leaves the same
                // String extra, key.edit.text, that a direct putExtra would add. The result
                // returns under request code 11001.
                val bundle = Bundle()
                bundle.putString("key.edit.text", editSrt)
                putExtras(bundle)
            }, 11001
        )
    }

    @JvmStatic
    fun openFastLogin(activity: Activity?, oneKeyMode: OneKeyMode) {
        Logger.logTrace("GotoActivityUtil", "gotoFastLoginActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.login.activity.FastLoginActivity").apply {
                // The OneKeyMode goes under key.data. openFastBind sends it to the bind screen the
                // same way.
                putExtra("key.data", oneKeyMode)
            }
        )
    }

    @JvmStatic
    fun openFastBind(activity: Activity?, oneKeyMode: OneKeyMode) {
        Logger.logTrace("GotoActivityUtil", "gotoFastBindActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.login.activity.FastBindActivity").apply {
                putExtra("key.data", oneKeyMode)
            }
        )
    }

    @JvmStatic
    fun openSystemPermissionManager(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoSystemPermissionManagerActivity ")
        if (activity == null) return
        activity.startActivity(screen(activity, "module.other.activity.SystemPermissionManagerActivity"))
    }

    @JvmStatic
    fun openAccountSecurity(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoAccountSecurityActivity ")
        if (activity == null) return
        activity.startActivity(screen(activity, "module.other.activity.AccountSecurityActivity"))
    }

    @JvmStatic
    fun openImportAudio(activity: Activity?, uriPath: String?, transType: Int) {
        Logger.logTrace("GotoActivityUtil", "gotoImportAudioActivity " + uriPath)
        if (activity == null) return
        val intent = Intent()
        // When ChannelChecker.isDisabled() returns true, GoogleImportAudioActivity opens instead
        // of ImportAudioActivity. Both get key.data and key.arg, so both screens must read those
        // keys alike.
        if (ChannelChecker.isDisabled()) {
            intent.setClassName(activity, "com.pelmezo.recording2text.module.file.activity.GoogleImportAudioActivity")
        } else {
            intent.setClassName(activity, "com.pelmezo.recording2text.module.file.activity.ImportAudioActivity")
        }
        // uriPath may be null and is put as it is. transType goes under key.arg, the only use of
        // that key in this file.
        intent.putExtra("key.data", uriPath)
        intent.putExtra("key.arg", transType)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openImportPrompt(activity: Activity?) {
        if (activity == null) return
        // Started for a result under request code 10116, shared with openProofEdit.
        activity.startActivityForResult(screen(activity, "module.file.activity.ImportPromptActivity"), 10116)
    }

    @JvmStatic
    fun openFileImport(activity: Activity?, whereFrom: Int) {
        Logger.logTrace("GotoActivityUtil", "gotoDocumentImportActivity ")
        if (activity == null) return
        activity.startActivity(screen(activity, "module.file.activity.DocumentImportActivity").apply {
            putExtra("key.source.page", whereFrom)
        })
    }

    @JvmStatic
    fun openImageCrop(activity: Activity?, whereFrom: Int) {
        Logger.logTrace("GotoActivityUtil", "gotoImageCropActivity ")
        if (activity == null) return
        activity.startActivity(screen(activity, "module.main.activity.ImageCropActivity").apply {
            putExtra("key.source.page", whereFrom)
        })
    }

    @JvmStatic
    fun openTextSizeSet(activity: Activity?) {
        Logger.logTrace("GotoActivityUtil", "gotoTextSizeSetActivity ")
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.other.activity.TextSizeSetActivity")
        )
    }

    @JvmStatic
    fun openInfoWebPage(activity: Activity?, info: String) {
        if (activity == null) return
        val url: String = AppUrls.getInfoPageUrl()
        // info is appended as-is to the "d" query parameter after the package name. For example, "abc"
        // gives "<url>?p=com.pelmezo.recording2text&d=abc".
        openWebView(activity, "", "$url?p=com.pelmezo.recording2text&d=$info")
    }

    @JvmStatic
    fun openServiceAgreement(activity: Activity?) {
        if (activity == null) return
        // The URL is taken from AppUrls with the activity passed in. The page opens with an empty
        // title, as all web pages here do except the personal info list.
        val url: String = AppUrls.getServicePolicyUrl(activity)
        openWebView(activity, "", url)
    }

    @JvmStatic
    fun openHelpPage(activity: Activity?) {
        if (activity == null) return
        val url: String = AppUrls.getAccountLoginOutUrl()
        openWebView(activity, "", url)
    }

    @JvmStatic
    fun openAgreementPage(activity: Activity?, info: String) {
        if (activity == null) return
        // Only the p parameter with the package name is added, so the URL comes out as
        // "<url>?p=com.pelmezo.recording2text".
        val url: String = AppUrls.getThirdPartyListUrl()
        openWebView(activity, "", url + "?p=com.pelmezo.recording2text")
    }

    @JvmStatic
    fun openAboutPage(activity: Activity?) {
        if (activity == null) return
        // The tracking event is sent first, so it is recorded before the page starts.
        activity.trackTask(R.string.personal_information_abstract)
        val url: String = AppUrls.getUserAgreementUrl(activity)
        openWebView(activity, "", url)
    }

    @JvmStatic
    fun openPersonalInfoList(activity: Activity?, info: String) {
        if (activity == null) return
        // This is the only web page here given a title, read from string resources. The query
        // takes the same p and d form as openInfoWebPage.
        val title: String = activity.getString(R.string.personal_info_collection_list)
        val url: String = AppUrls.getPrivacyUrl()
        openWebView(activity, title, "$url?p=com.pelmezo.recording2text&d=$info")
    }

    @JvmStatic
    fun openUserPage(activity: Activity?) {
        if (activity == null) return
        // The URL starts as the general one. Only a logged-in user whose user info is non-null
        // gets the URL built from uid, so a logged-in state with null info falls back to the
        // general URL.
        var url: String = AppUrls.getQiyukfUrl()
        if (UserManager.getInstance().isLoggedIn()) {
            val userInfo = UserManager.getInstance().getUserInfo()
            if (userInfo != null) {
                url = AppUrls.getQiyukfUserUrl(userInfo.uid)
            }
        }
        openWebView(activity, "", url)
    }

    @JvmStatic
    fun openDomainDialog(activity: Activity?) {
        if (activity == null) return
        activity.startActivity(
            screen(activity, "module.main.dialog.DomainDialogActivity")
        )
    }

    @JvmStatic
    fun startAudioReview(activity: Activity?, arg: AudioReviewArgItem, item: FileExtItem) {
        if (activity == null) {
            return
        }
        // Without storage permission, this asks for it with request code 10 and returns without
        // updating the item or opening anything. Nothing here resumes the open after the grant, so
        // the caller must call again.
        if (!PermissionUtil.hasPermissions(activity, PermissionCheckModel.storagePermissions)) {
            PermissionUtil.requestPermission(
                activity, PermissionCheckModel.storagePermissions,
                10
            )
            return
        }

        // Before the screen opens, the item is stamped with the current time, its highlight and
        // deal flags are cleared, and the result is written back through update.
        val updatedItem = item.setCreateTime(System.currentTimeMillis())
        updatedItem.setFileHighLightState(false).setFileDealState(false).update()
        val intent = screen(activity, "module.record.activity.AudioReviewActivity").apply {
            putExtra("key.data", arg)
            // The key is a literal containing non-ASCII characters, so the review screen must read
            // exactly this string.
            putExtra("FileExtItem数据结构体", item)
        }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openAudioReviewFromPath(
        activity: Activity?, path: String,
        fileExtItem: FileExtItem, item: Boolean, page: EnPage
    ) {
        // The trace lists the path, the firstEnter flag and the file's translate path, recognize
        // path and type, all read before any null check on activity.
        Logger.logTrace(
            "GotoActivityUtil", "gotoAudioReviewActivity A " + path
                    + " whereFrom:" + item + " translatePath:" + fileExtItem.translateFilePath +
                    " shiBiePath:" + fileExtItem.recognizeFilePath + " translateType:" + fileExtItem.fileType
        )
        // The item flag becomes firstEnter. For example, ("/r.m4a", true, FILE_FRAGMENT_PAGE)
        // gives an arg with those three fields, and any other field keeps its default.
        val arg = AudioReviewArgItem().apply {
            this.filePath = path
            this.firstEnter = item
            this.page = page
        }
        startAudioReview(activity, arg, fileExtItem)
    }

    /**
     * The review screen of a file, by its path, with the list item that was tapped: the form the search screen
     * uses. [isSimple] becomes firstEnter, as in [openAudioReviewFromPath].
     */
    @JvmStatic
    fun openAudioReview(context: Activity?, path: String, clickedItem: FileExtItem, isSimple: Boolean, page: EnPage) {
        openAudioReviewFromPath(context, path, clickedItem, isSimple, page)
    }

    /**
     * The review screen of a file just made by a tool, from its review args; the list item is looked up by the
     * screen from the args' path.
     */
    @JvmStatic
    fun openAudioReview(activity: Activity?, arg: AudioReviewArgItem) {
        // Only filePath is set on a new FileExtItem. startAudioReview then stamps that new item
        // with the time and clears its flags before updating it.
        startAudioReview(activity, arg, FileExtItem().apply { filePath = arg.filePath })
    }

    /** The review screen, from the home page's recent files: [openAudioReviewFromPath] under the home page's name. */
    @JvmStatic
    fun startReviewActivity(activity: Activity?, path: String, fileExtItem: FileExtItem, firstEnter: Boolean, page: EnPage) {
        openAudioReviewFromPath(activity, path, fileExtItem, firstEnter, page)
    }

    /**
     * Saving the transcript from the review screen is a VIP function: without it the pay page opens, titled by the
     * recognition type and the place it was asked from.
     */
    @JvmStatic
    fun openAudioReviewFromSave(activity: Activity?, translateType: String, sourceType: EnSubItemSourceType) {
        // A null activity makes this a no-op through the safe call, and no screen is started here
        // by intent.
        activity?.showTranslatePurchase(translateType, sourceType)
    }

    /** The privacy policy page (the page the start screen's policy dialog shows as privacy policy). */
    @JvmStatic
    fun openPrivacyPolicy(activity: Activity?) {
        if (activity == null) return
        // This URL, like the user agreement's below, is taken from AppUrls with the activity. The
        // page opens untitled through openWebView.
        openWebView(activity, "", AppUrls.getPrivacyPolicyUrl(activity))
    }

    /** The user agreement page (the page the start screen's policy dialog shows as user agreement). */
    @JvmStatic
    fun openUserAgreement(activity: Activity?) {
        if (activity == null) return
        openWebView(activity, "", AppUrls.getUserAgreementUrl(activity))
    }

}

/** Top-level form of [ActivityNavigator.startAudioReview], as the recorder screens import it. */
fun startAudioReview(activity: Activity?, arg: AudioReviewArgItem, item: FileExtItem) =
    ActivityNavigator.startAudioReview(activity, arg, item)

/** Top-level form of [ActivityNavigator.openMainWithArgs]. */
fun openMainWithArgs(context: Context?, arg: AudioReviewArgItem?) = ActivityNavigator.openMainWithArgs(context, arg)
