/*
 * Picks destination files in the root folder for generated audio, counting a name as taken when
 * the database or the disk already has it. The prefix is either the given or source name, or a
 * label mapped from the feature type plus a yyMMdd date, and a number starting at 1 is appended
 * and raised until free. createFileList returns two such files, createNewFile and
 * createUniqueMp3File one each. Nothing is written to disk or database here, and rootFolder is
 * read once when the builder is created.
 */
package com.pelmezo.recording2text.file.batch

import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.util.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 文件名创建策略
 * 1.功能名+日期
 * 2.沿用原文件名，名称太长时改用功能名+日期
 * 重名时在末尾追加序号，保证唯一
 */
class FileNameBuilder {

    private val rootFolder = FileExtItemDbUtil.getRootFolder()

    // 不含扩展名的文件名是否超过15个字符
    private fun hasContent(aFile: File) = aFile.nameWithoutExtension.length > 15

    /**
     * 规则方法，根据唯一性命名规则，生成对应格式的文件名列表
     *
     *  @param type 功能类型
     */
    private fun buildFileList(input: String, type: String, destFormat: String): ArrayList<File> {
        val dstFormat = destFormat.lowercase()
        val customCommend = mapTypeToName(type)
        val date = currentDateString()
        // 文件名太长的话，使用功能名称+日期作为前缀
        var fileNamePre = if(input.length <= 15) input else "$customCommend$date"
        // Both candidates start from the same prefix with 1 and 2, e.g. prefix memo and mp3 give
        // memo1.mp3 and memo2.mp3; input is used as given, so an extension it carries stays in the
        // prefix.
        var file1 = File(rootFolder, "${fileNamePre}1.$dstFormat")
        var file2 = File(rootFolder, "${fileNamePre}2.$dstFormat")
        // Each pass moves only one file: file1 while it is taken, then file2 while it is taken or
        // equal to file1. With memo1 and memo2 taken: i=2 file1=memo2, i=3 file1=memo3, i=4
        // file2=memo4, i=5 break, giving memo3 and memo4. With only memo1 taken, file1 becomes
        // memo2, equal to file2, so file2 moves to memo3.
        for (i in 2 until Int.MAX_VALUE) {
            if(fileExists(file1)){
                file1 = File(rootFolder, "$fileNamePre$i.$dstFormat")
            }else if (fileExists(file2) || file2 == file1){
                file2 = File(rootFolder, "$fileNamePre$i.$dstFormat")
            }else break
        }
        val fileList = arrayListOf(file1, file2)
        fileList.forEach {
            Logger.logWtf("FileNameBuilder", "createFileList   ${it.absolutePath}   ")
        }
        return fileList
    }

    /**
     * 当前年月日
     */
    private fun currentDateString(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        // Locale.ROOT keeps the six digits of two-digit year, month and day independent of the
        // device locale.
        val simpleDateFormat = SimpleDateFormat("yyMMdd", Locale.ROOT)
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * 功能场景的文件命名规则
     */
    private fun getUniqueNameFile(fileNamePre: String, doseFormat: String): File {
        val lowerCaseFormat = doseFormat.lowercase()
        // Starts at suffix 1 and steps up until fileExists is false; with rec1.mp3 and rec2.mp3
        // taken, the loop ends on rec3.mp3.
        var destFile = File(rootFolder, "${fileNamePre}1.$lowerCaseFormat")
        for (i in 2 until Int.MAX_VALUE) {
           if(!fileExists(destFile))break
            destFile = File(rootFolder, "$fileNamePre$i.$lowerCaseFormat")
        }
        Logger.logWtf("FileNameBuilder", "getUniqueNameFile ${destFile.absolutePath} ")
        return destFile
    }

    /**
     * 检查文件是否已存在
     */
    private fun fileExists(aFile: File): Boolean {
        val fullName = aFile.absolutePath//全路径，先查数据库再查文件系统
        // A name counts as taken if either source has it, so a database record whose file is gone
        // still blocks that name.
        return FileExtItemDbUtil.isFileDbExist(fullName) || aFile.exists()
    }

    /**
     * Any type not listed, ADD_FILE included, gets the import label; labels are used unchanged as
     * file name prefixes.
     */
    private fun mapTypeToName(type: String): String {
        return when (type) {
            "RECORDER_PROMPT" -> "提词"
            "RECORDER" -> "录音机"
            "RECORD_AND_TRANSLATING" -> "转文字"
            "SIMULTANEOUS_INTERPRETATION" -> "同声传译"
            "TEXT_TO_VOICE" -> "转语音"
            "VOICE_CHANGER_RECORDER" -> "变声"
            "VOICE_TRANSLATE" -> "语音翻译"
            "FOLDER" -> "文件夹"
            // change audio
            "AUDIO_VOLUME_ADJUSTMENT" -> "音量调节"
            "AUDIO_SPLIT" -> "分割"
            "AUDIO_CUT" -> "剪辑"
            "AUDIO_MERGE" -> "合并"
            "AUDIO_COMPRESSION" -> "音频压缩"
            "AUDIO_PLAYBACK" -> "音频倒放"
            "AUDIO_FADEINOUT" -> "淡入淡出"
            "AUDIO_STEREO_SYNTHESIS" -> "立体声合成"
            "AUDIO_STEREO_SEPARATION" -> "立体声分离"
            "AUDIO_VARIABLE_SPEED_MODULATION" -> "变速变调"
            "AUDIO_EXTRACT_HUMAN_VOICE" -> "人声提取"
            "AUDIO_EXTRACT_APM" -> "伴奏提取"
            "AUDIO_CONVERSION" -> "转格式"
            "AUDIO_STEREO_SURROUND" -> "立体声环绕"
            "AUDIO_CHANGE_VOICE" -> "音频变声"
            "AUDIO_MIXING" -> "音频混合"
            // camera
            "IMAGE_TO_AUDIO" -> "转语音"
            "IMAGE_TO_TEXT" -> "转语音"
            //video module
            "VIDEO_TO_AUDIO" -> "提取视频"
            "VIDEO_TO_TEXT" -> "提取视频"
            else -> "导入"
        }
    }


    fun createFileList(fileName: String, type: String, destFormat: AudioFormat) =
        buildFileList(fileName, type, destFormat.format)

    fun createNewFile(srcFile: File, type: String, destFormat: AudioFormat) = createNewFileName(srcFile, type, destFormat.format)
    /**
     * Only the listed edit and video types may keep the source name; every other type gets label
     * plus date. E.g. AUDIO_CUT on song.wav gives song1 with the lowercased format, or the next
     * free number, while a source name over 15 characters without its extension falls back to
     * label plus date.
     */
    fun createNewFileName(srcFile: File, type: String, destFormatStr: String): File {
        val dstFormat = destFormatStr.lowercase()
        Logger.logWtf("FileNameBuilder",  "createNewFileName type:${type}  destFormat:${dstFormat} srcFile:${srcFile.absolutePath}")
        val customCommend = mapTypeToName(type)
        val date = currentDateString()
        //原文件名太长时用功能名+日期作前缀，否则沿用原文件名
        val filePathPre = when (type) {
            "AUDIO_VOLUME_ADJUSTMENT",
            "AUDIO_COMPRESSION",
            "AUDIO_CONVERSION",
            "AUDIO_FADEINOUT",
            "AUDIO_CHANGE_VOICE",
            "AUDIO_MIXING",
            "AUDIO_EXTRACT_APM",
            "AUDIO_EXTRACT_HUMAN_VOICE",
            "AUDIO_MERGE",
            "ADD_FILE",
            "AUDIO_CUT",
            "AUDIO_SPLIT",
            "AUDIO_PLAYBACK",
            "AUDIO_VARIABLE_SPEED_MODULATION",
            "AUDIO_STEREO_SURROUND",
            "AUDIO_STEREO_SYNTHESIS",
            "AUDIO_STEREO_SEPARATION",
            "VIDEO_TO_AUDIO",
            "VIDEO_TO_TEXT"
            -> {
                if (hasContent(srcFile)) customCommend + date else srcFile.nameWithoutExtension
            }
            else -> customCommend + date
        }
        return getUniqueNameFile(filePathPre, dstFormat)
    }

    //保存MP3文件时，会有专用命名方式
    fun createUniqueMp3File(destName: String): File {
        // Same numbering as getUniqueNameFile, but with a fixed mp3 extension and destName used
        // unchanged as the prefix.
        var file1 = File(rootFolder, "${destName}1.mp3")
        for (i in 2 until Int.MAX_VALUE) {
            if(!fileExists(file1))break
                file1 = File(rootFolder, "$destName$i.mp3")

        }
        Logger.logWtf("FileNameBuilder",  "getUniqueNameFile ${file1.absolutePath} ")
        return file1
    }


}
