/*
 * Maps storage paths to source labels and extensions, and asks for media scans of known app and
 * recorder folders. Every folder path is built once from the external storage root, and
 * classifySource matches a lowercased file path against the lowercased forms of those paths.
 * refreshPaths replaces the system recorder folder according to the ROM and keeps its lowercased
 * copy in step. Until refreshPaths runs, "RECORD" matches only the default Sounds folder.
 */
package com.pelmezo.recording2text.scan.location

import android.content.Context
import android.os.Environment
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.scanMediaFile
import com.pelmezo.recording2text.util.rom.DeviceUtils
import com.pelmezo.recording2text.util.rom.RomUtils
import java.io.File
import java.util.Locale

object ScanPaths {

    private val externalRoot: File = Environment.getExternalStorageDirectory()

    private val qqPath = externalRoot.absolutePath + "/Tencent/MobileQQ"

    private val qqAndroidPath = externalRoot.absolutePath + "/Android/data/com.tencent.mobileqq"

    private val weChatPath = externalRoot.absolutePath + "/Tencent/MicroMsg"

    /**
     * Reassigned by refreshPaths; it starts as the Sounds folder, which is also used when no ROM
     * check matches.
     */
    private var systemRecordPath = externalRoot.absolutePath + "/Sounds"

    private val dingTalkPath = externalRoot.absolutePath + "/DingTalk"

    private val enterpriseWeChatPath = externalRoot.absolutePath + "/Tencent/WeixinWork/filecache"

    private val baiduPath = externalRoot.absolutePath + "/BaiduNetdisk"

    private val weiyunPath = externalRoot.absolutePath + "/微云保存的文件"

    private val ximalayaPath = externalRoot.absolutePath + "/Android/data/com.ximalaya.ting.android/files/download"

    private val qqPathLowerCase = (externalRoot.absolutePath + "/Tencent/MobileQQ").lowercase(Locale.ROOT)

    private val qqAndroidPathLowerCase = (externalRoot.absolutePath + "/Android/data/com.tencent.mobileqq").lowercase(Locale.ROOT)

    private val weChatPathLowerCase = (externalRoot.absolutePath + "/Tencent/MicroMsg").lowercase(Locale.ROOT)

    private val weChatAndroidPathLowerCase = (externalRoot.absolutePath + "/Android/data/com.tencent.mm").lowercase(Locale.ROOT)

    private var systemRecordPathLowerCase = (externalRoot.absolutePath + "/Sounds").lowercase(Locale.ROOT)

    private val appRecorderPathLowerCase = (externalRoot.absolutePath + "/fprecorder").lowercase(Locale.ROOT)

    @JvmStatic
    fun classifySource(lowFilePath: String): String {
        return when {
            lowFilePath.contains(qqPathLowerCase) || lowFilePath.contains(qqAndroidPathLowerCase) -> {
                "QQ"
            }
            lowFilePath.contains(weChatPathLowerCase) || lowFilePath.contains(weChatAndroidPathLowerCase) -> {
                "WE_CHAT"
            }
            lowFilePath.contains(systemRecordPathLowerCase) -> "RECORD"
            lowFilePath.contains(dingTalkPath.lowercase(Locale.ROOT)) -> "DING_TALK"
            lowFilePath.contains(enterpriseWeChatPath.lowercase(Locale.ROOT)) -> "ENTERPRISE_WECHAT"
            lowFilePath.contains(baiduPath.lowercase(Locale.ROOT)) -> "BAIDU_SKYDIRVE"
            lowFilePath.contains(weiyunPath) -> "TECENT_WEIYUN"
            lowFilePath.contains(ximalayaPath.lowercase(Locale.ROOT)) -> "XIMALAYA"
            lowFilePath.contains(appRecorderPathLowerCase) -> "SOLNERO"
            else -> {
                "OTHER"
            }
        }
    }

    /**
     * Returns the text from the last dot of the file name onward, lowercased: "a.MP3" gives ".mp3".
     * Without a dot in the file name, the index is -1 and the result is "".
     */
    @JvmStatic
    fun getFileExtension(filePath: String): String {
        // A dot that comes before the last separator belongs to a directory, so it is treated as
        // no dot: "/a.b/c" gives "" rather than ".b/c".
        val lastIndex = filePath.lastIndexOf(".").takeIf { it > filePath.lastIndexOf(File.separatorChar) } ?: -1
        return if (lastIndex in 0..filePath.length) {
            filePath.substring(lastIndex).lowercase(Locale.ROOT)
        } else {
            ""
        }
    }

    /**
     * Requests a scan of each source folder in turn, using whatever systemRecordPath holds at the
     * time of the call.
     */
    private fun notifyAllPaths(context: Context) {
        notifySystemScan(context, qqPath)
        notifySystemScan(context, qqAndroidPath)
        notifySystemScan(context, weChatPath)
        notifySystemScan(context, systemRecordPath)
        notifySystemScan(context, dingTalkPath)
        notifySystemScan(context, enterpriseWeChatPath)
        notifySystemScan(context, baiduPath)
        notifySystemScan(context, weiyunPath)
        notifySystemScan(context, ximalayaPath)
    }

    private fun notifySystemScan(context: Context, stringPath: String) {
        Logger.logWtf("ScanUtil", "notifySystemScanAll $stringPath")
        File(stringPath).scanMediaFile(context)
    }

    fun refreshPaths(context: Context) {
        // Scans both before and after changing systemRecordPath, so the old recorder folder and
        // the new one are both handed to the media scan.
        notifyAllPaths(context)
        val strExRoot = externalRoot.absolutePath
        if (RomUtils.isNubia()) {
            systemRecordPath = strExRoot + File.separator + "neoRecorder"
        } else if (RomUtils.isMiui()) {
            systemRecordPath = strExRoot + File.separator + "MIUI" + File.separator + "sound_recorder"
        } else if (RomUtils.isOppo()) {
            // Among Oppo devices, only model "PCAM00" uses Music/Recordings; other models use
            // Recordings at the root.
            systemRecordPath = if ("PCAM00" == DeviceUtils.getModel()) {
                strExRoot + File.separator + "Music" + File.separator + "Recordings"
            } else {
                strExRoot + File.separator + "Recordings"
            }
        } else if (RomUtils.isVivo()) {
            systemRecordPath = strExRoot + File.separator + "Record"
        } else if (RomUtils.isMeizu()) {
            systemRecordPath = strExRoot + File.separator + "Recorder"
        } else if (RomUtils.isTcl()) {
            systemRecordPath = strExRoot + File.separator + "SoundRecorder"
        } else {
            systemRecordPath = strExRoot + File.separator + "Sounds"
        }
        // classifySource reads this lowercased copy, not systemRecordPath, so without this line
        // "RECORD" would still match the previous folder.
        systemRecordPathLowerCase = systemRecordPath.lowercase(Locale.ROOT)
        Logger.logWtf("ScanUtil", "PATH_QQ_LOW_CASE $qqPathLowerCase")
        Logger.logWtf("ScanUtil", "PATH_QQ2_LOW_CASE $qqAndroidPathLowerCase")
        Logger.logWtf("ScanUtil", "PATH_WE_CHAT_LOW_CASE $weChatPathLowerCase")
        Logger.logWtf("ScanUtil", "PATH_SYSTEM_RECORDERLowCase $systemRecordPathLowerCase")
        notifyAllPaths(context)
    }
}
