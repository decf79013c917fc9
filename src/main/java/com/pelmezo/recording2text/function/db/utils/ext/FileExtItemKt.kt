package com.pelmezo.recording2text.function.db.utils.ext

import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnRecognizeEngine
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.DbFileInfoBean
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.PrivateShareBean
import com.pelmezo.recording2text.data.items.PublicShareBean
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean
import java.io.File
import java.util.concurrent.TimeUnit

/*
 * The file record's state beyond its columns (kept in its DbFileInfoBean JSON), and its saving.
 * The setters change the item and return it, so that calls chain and end in update().
 */

/** Files longer than this are split before they are transcribed. */
val RECOGNIZE_LIMIT_MS = TimeUnit.HOURS.toMillis(2)

/** Files larger than this (300 MB) are not saved to the cloud. */
const val CLOUD_SAVE_LIMIT_BYTES = 300L * 1024 * 1024

/** State of a file that has no task running and no result. */
const val STATE_IDLE = "20"

private inline fun FileExtItem.editInfo(block: DbFileInfoBean.() -> Unit): FileExtItem {
    val info = dbFileInfoBean
    info.block()
    return setDbFileInfoBean(info)
}

fun FileExtItem.update(): FileExtItem {
    FileExtItemDbUtil.update(this)
    return this
}

@JvmName("updateItem")
fun update(item: FileExtItem): FileExtItem = item.update()

fun FileExtItem.insertOrReplace(): FileExtItem {
    FileExtItemDbUtil.insertOrReplace(this)
    return this
}

@JvmName("insertOrReplaceItem")
fun insertOrReplace(item: FileExtItem): FileExtItem = item.insertOrReplace()

/** The newest stored state of this record (by id, then by path), or the item itself. */
fun FileExtItem.queryNewest(): FileExtItem = FileExtItemDbUtil.queryNewestItemData(this)

/**
 * Fills a new record for [filePath] and stores it: in the library folder [uuid] (null for the
 * root), made by [businessType], in state [bizLabel], [duration] ms long, highlighted as new.
 */
fun FileExtItem.insertToDb(
    uuid: String?,
    filePath: String,
    businessType: String,
    bizLabel: Int,
    duration: Long = 0L
): FileExtItem {
    val file = File(filePath)
    setFilePath(filePath)
        .setFileType(file.extension)
        .setState(bizLabel.toString())
        .setTasktag(businessType)
        .setAudioLength(duration)
        .setFileSize(file.length())
        .setCreateTime(System.currentTimeMillis())
        .setFolderName(uuid)
    return setFileHighLightState(true).insertOrReplace()
}

/** The directory of the library folder [folderName] (null for the root). */
fun FileExtItem.getFolderPath(folderName: String?): String = StoragePaths.getMusicDirFor(folderName)

fun FileExtItem.setFileHighLightState(highLight: Boolean): FileExtItem = editInfo { isNeedHighLight = highLight }

@JvmName("setFileHighLightStateOf")
fun setFileHighLightState(item: FileExtItem, highLight: Boolean): FileExtItem = item.setFileHighLightState(highLight)

/** Whether the result of the last task is shown on the item (cleared when the file is opened). */
fun FileExtItem.setFileDealState(show: Boolean): FileExtItem = editInfo { isShow = show }

fun FileExtItem.setCancel(cancel: Boolean): FileExtItem = editInfo { isCancel = cancel }

fun FileExtItem.setStaticStart(startMs: Long): FileExtItem = editInfo { staticStart = startMs }

fun FileExtItem.setAddSegment(addSegment: Boolean): FileExtItem = editInfo { isAddSegment = addSegment }

/** Tag of the transcription task running for the file; empty when none runs. */
fun FileExtItem.setFileTaskTag(taskTag: String?): FileExtItem = editInfo { fileTaskTag = taskTag }

/** Tag of the finished transcription task, kept for sharing its result. */
fun FileExtItem.setShareTaskTag(taskTag: String?): FileExtItem = editInfo { shareTaskTag = taskTag }

fun setFileSource(item: FileExtItem, source: Int): FileExtItem = item.editInfo { fileSource = source }

/** 1 for the demo audio the app ships. */
fun FileExtItem.getFileSource(): Int = dbFileInfoBean.fileSource

fun FileExtItem.getShareVideoFilePath(): String? = dbFileInfoBean.shareVideoFilePath

fun FileExtItem.setShareVideoFilePath(path: String?): FileExtItem = editInfo { shareVideoFilePath = path }

/** Whether the translation panel was closed by the user. */
fun FileExtItem.closeTs(closeUp: Boolean): FileExtItem = editInfo { isCloseTs = closeUp }

@JvmName("closeTsOf")
fun closeTs(item: FileExtItem, closeUp: Boolean): FileExtItem = item.closeTs(closeUp)

val FileExtItem.isCloseTs: Boolean
    get() = dbFileInfoBean.isCloseTs

/** A transcription task was created for the file and has no result yet. */
val FileExtItem.isRecognizing: Boolean
    get() = "0" == state

fun FileExtItem.setRecognizeLanguage(language: EnRecognizeLanguage): FileExtItem =
    editInfo { recognizeLanguage = language.name }

/** The language the file is transcribed in, Chinese when none was chosen. */
fun FileExtItem.getRecognizeLanguage(): EnRecognizeLanguage =
    dbFileInfoBean.recognizeLanguage?.let { name -> EnRecognizeLanguage.entries.firstOrNull { it.name == name } }
        ?: EnRecognizeLanguage.ZH

@JvmName("recognizeLanguageOf")
fun getRecognizeLanguage(item: FileExtItem): EnRecognizeLanguage = item.getRecognizeLanguage()

fun FileExtItem.setTranslateLanguage(language: EnRecognizeLanguage): FileExtItem =
    editInfo { translateLanguage = language.name }

/** The language the transcript is translated into, English when none was chosen. */
fun FileExtItem.getTranslateLanguage(): EnRecognizeLanguage =
    dbFileInfoBean.translateLanguage?.let { name -> EnRecognizeLanguage.entries.firstOrNull { it.name == name } }
        ?: EnRecognizeLanguage.EN

/** Chooses the engine of the next transcription by its language. */
fun FileExtItem.switchRecognizeEngine(language: EnRecognizeLanguage): FileExtItem =
    editInfo { recognizeEngine = EnRecognizeEngine.of(language).name }

@JvmName("switchRecognizeEngineOf")
fun switchRecognizeEngine(item: FileExtItem, language: EnRecognizeLanguage): FileExtItem =
    item.switchRecognizeEngine(language)

fun FileExtItem.getRecognizeEngine(): EnRecognizeEngine =
    dbFileInfoBean.recognizeEngine?.let { name -> EnRecognizeEngine.entries.firstOrNull { it.name == name } }
        ?: EnRecognizeEngine.of(getRecognizeLanguage())

fun FileExtItem.isAllowRecognize(): Boolean = audioLength <= RECOGNIZE_LIMIT_MS

fun FileExtItem.isAllowCloudSave(): Boolean = File(filePath).length() <= CLOUD_SAVE_LIMIT_BYTES

fun FileExtItem.isTranslateEmpty(): Boolean = translateFilePath.isNullOrEmpty() || !File(translateFilePath).exists()

/** Drops the transcript and translation of the file, so that it is transcribed anew. */
fun FileExtItem.clearRecognizeData(): FileExtItem {
    setRecognizeFilePath(null).setTranslateFilePath(null).setTasktag(null).setState(STATE_IDLE)
    return editInfo {
        fileTaskTag = null
        shareTaskTag = null
        isCloseTs = false
    }
}

/** Tag of the share upload of the file in the given mode, or null. */
fun FileExtItem.getShareTaskTag(shareMode: EnAudioShareMode): String? {
    val info = dbFileInfoBean
    return if (shareMode == EnAudioShareMode.PRIVATE_SHARE) info.priSTag else info.getsTag()
}

/** Keeps the tag of the share upload of the file in the given mode, where [getShareTaskTag] reads it. */
fun setShareTaskTag(item: FileExtItem, shareMode: EnAudioShareMode, taskTag: String?): FileExtItem =
    if (shareMode == EnAudioShareMode.PRIVATE_SHARE) item.editInfo { priSTag = taskTag } else item.editInfo { setsTag(taskTag) }

fun FileExtItem.setPublicShareInfo(shareTag: String?, shareUrl: String?): FileExtItem = editInfo {
    setsTag(shareTag)
    setsUrl(shareUrl)
}

@JvmName("setPublicShareInfoOf")
fun setPublicShareInfo(item: FileExtItem, shareTag: String?, shareUrl: String?): FileExtItem =
    item.setPublicShareInfo(shareTag, shareUrl)

fun setPublicShareInfo(item: FileExtItem, bean: PublicShareBean): FileExtItem =
    item.setPublicShareInfo(bean.sharetag, bean.shareurl)

fun FileExtItem.setPublicShareTag(share_tag: String?): FileExtItem = editInfo { setsTag(share_tag) }

fun FileExtItem.setPublicShareUrl(share_url: String?): FileExtItem = editInfo { setsUrl(share_url) }

fun FileExtItem.setPrivateShareInfo(shareTag: String?, shareUrl: String?, shareCode: String?, shareTime: String?): FileExtItem =
    editInfo {
        priSTag = shareTag
        prisUrl = shareUrl
        priSCode = shareCode
        priSTime = shareTime
    }

@JvmName("setPrivateShareInfoOf")
fun setPrivateShareInfo(item: FileExtItem, shareTag: String?, shareUrl: String?, shareCode: String?, shareTime: String?): FileExtItem =
    item.setPrivateShareInfo(shareTag, shareUrl, shareCode, shareTime)

fun setPrivateShareInfo(item: FileExtItem, bean: PrivateShareBean): FileExtItem =
    item.setPrivateShareInfo(bean.shareTag, bean.shareUrl, bean.shareCode, bean.shareTime)

/** Sets the cloud file tag of an uploaded file; an empty tag makes the file upload again. */
fun setFileTag(bean: CloudFileInfoBean, fileTag: String) {
    bean.filetag = fileTag
}
