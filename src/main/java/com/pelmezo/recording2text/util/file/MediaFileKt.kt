/*
 * Checks media and document files by size, duration and extension, and deletes or creates files
 * and folders without letting errors escape. Durations come first from MediaPlayer through
 * getAudioDuration; when that gives zero or less, getMediaDurationSeconds loads the file into
 * AudioPlayer and its value is scaled by 1000. Every type check goes through getFileExtension, so
 * a name such as "TALK.MP3" still counts as mp3.
 */
package com.pelmezo.recording2text.util.file

import android.media.MediaPlayer
import android.os.Build
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.feature.audio.millisToWholeSeconds
import com.pelmezo.recording2text.feature.audio.releasePlayer
import com.pelmezo.recording2text.util.Logger
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files

// 200 MB
fun File.isSizeUnder200Mb(): Boolean {
    return length() <= 209715200L
}

// At most 800 MB and shorter than 3 hours
fun File.isSizeAndDurationAllowed(fileDuration: Long): Boolean {
    // Both limits must hold, and the duration test is strict, so a file of exactly three hours
    // fails even when small.
    return length() <= 838860800L &&
        fileDuration < 10800000L
}

fun File.getMediaDurationSeconds(): Float {
    val audioPlayer = AudioPlayer()
    audioPlayer.loadMusic(absolutePath)
    return audioPlayer.getDuration()
}

fun File.getAudioDurationSeconds(): Int {
    val durationMillis = getAudioDuration()
    // A MediaPlayer result of 0 (missing file) or -1 (unreadable) switches to the AudioPlayer
    // value, turned into milliseconds before millisToWholeSeconds.
    return if (durationMillis > 0) {
        millisToWholeSeconds(durationMillis)
    } else {
        millisToWholeSeconds((getMediaDurationSeconds() * 1000).toLong())
    }
}

// Falls back to the audio player's duration when MediaPlayer cannot read it
fun File.getDurationMillis(): Long {
    val audioDuration = getAudioDuration()
    return if (audioDuration <= 0) {
        (getMediaDurationSeconds() * 1000).toLong()
    } else {
        audioDuration
    }
}

fun File.getAudioDuration(): Long {
    // -1 is what comes back when setDataSource or prepare throws, whereas a missing file returns 0
    // above.
    var duration = -1L
    if (!exists()) {
        return 0L
    }
    val mediaPlayer = MediaPlayer()
    try {
        // The descriptor is only valid while the stream is open, so the duration is read inside
        // use, before the stream closes.
        FileInputStream(this).use { fis ->
            val fd = fis.fd
            mediaPlayer.setDataSource(fd)
            mediaPlayer.prepare()
            duration = mediaPlayer.getDuration().toLong()
        }
    } catch (e: Exception) {
        Logger.logWtf("", "getAudioDuration " + e.message)
    } finally {
        mediaPlayer.releasePlayer()
    }
    return duration
}

fun File.isPdfFile(): Boolean = getFileExtension() == "pdf"

fun File.isTxtFile(): Boolean = getFileExtension() == "txt"

fun File.isEpubFile(): Boolean = getFileExtension() == "epub"

fun File.isDocFile(): Boolean = getFileExtension() == "doc"

fun File.isDocxFile(): Boolean = getFileExtension() == "docx"

fun File.isWordFile(): Boolean = getFileExtension() == "word"

fun File.isM4aFile(): Boolean = getFileExtension() == "m4a"

fun File.isAc3File(): Boolean = getFileExtension() == "ac3"

fun File.isWavFile(): Boolean = getFileExtension() == "wav"

fun File.isApeFile(): Boolean = getFileExtension() == "ape"

fun File.isAacFile(): Boolean = getFileExtension() == "aac"

fun File.isFlacFile(): Boolean = getFileExtension() == "flac"

fun File.isMp3File(): Boolean = getFileExtension() == "mp3"

fun File.isPcmFile(): Boolean = getFileExtension() == "pcm"

fun File.isOggFile(): Boolean = getFileExtension() == "ogg"

fun File.isVideoFile(): Boolean {
    val fileExtension = getFileExtension()
    return when (fileExtension) {
        "mp4", "avi", "rm", "rmvb", "mov", "mpeg", "wmv", "vob", "3gp", "mkv", "flv", "mpg" -> true
        else -> false
    }
}

fun File.isAudioFile(): Boolean {
    if (isApeFile() || isMp3File() || isWavFile() || isAacFile() ||
        isM4aFile() || isOggFile() || isFlacFile() || isAc3File()
    ) {
        return true
    }
    return false
}

fun File.isDocumentFile(): Boolean {
    if (isEpubFile() || isPdfFile() || isDocFile() || isDocxFile() || isWordFile() || isTxtFile()
    ) {
        return true
    }
    return false
}

// 800 MB
fun File.isSizeUnder800Mb(): Boolean = length() <= 838860800L


fun File.isMissingOrEmpty(): Boolean = !exists() || length() == 0L

/**
 * For a non-null file this is the negation of isMissingOrEmpty; it also accepts null and then
 * returns false.
 */
fun isNonEmptyFile(file: File?): Boolean {
    return file != null && file.exists() && file.length() > 0
}


fun deleteFileSafely(file: File?): Boolean {
    try {
        // Null and missing files give false without touching the file system; any exception also
        // gives false.
        if (file == null || !file.exists()) return false
        return deleteFile(file)
    } catch (e: Exception) {
        return false
    }
}

private fun deleteFile(file: File?): Boolean {
    if (file == null) return true
    // On API 26 and above Files.delete throws on failure, including for a non-empty directory, and
    // that becomes false; older versions use File.delete's own result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return try {
            Files.delete(file.toPath())
            true
        } catch (e: Exception) {
            false
        }
    } else {
        return file.delete()
    }
}

fun ensureDirectory(dir: File?) {
    if (dir == null) return

    // mkdirs also creates missing parents; an existing directory is left alone.
    if (!dir.exists()) {
        dir.mkdirs()
    }
}
