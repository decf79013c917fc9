/*
 * Builds the File for each derived output of a source file from its base name, with no extension,
 * placed under a directory supplied by StoragePaths: tag text, extracted audio track, subtitle
 * text and exported audio.
 */
package com.pelmezo.recording2text.common.storage

import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.enums.EnVoiceOutputTextFormat

import java.io.File

fun File.tagFileName(): File {
    // For a source named song.mp3 this gives <tag dir>/audio_track_tagsong.txt, because the prefix
    // is joined to the base name with no separator.
    val fileName = StoragePaths.getAudioTrackTagDir() + File.separator + "audio_track_tag" + this.nameWithoutExtension + ".txt"
    return File(fileName)
}

fun File.audioTrackFileName(format: EnAudioWaveFormat): File {
    val fileName = StoragePaths.getAudioTrackDir() + File.separator + "audio_track" + this.nameWithoutExtension + format.toSuffix()
    return File(fileName)
}

fun File.srtFileName(subtitleFileFormat: EnVoiceOutputTextFormat): File {
    // The extension is the enum value's string form.
    val fileName = StoragePaths.getSrtDir() + File.separator + this.nameWithoutExtension + "." + subtitleFileFormat
    return File(fileName)
}

fun outputFile(filePath: String, audioFormat: AudioFormat): File {
    // filePath is appended under the music directory as a relative name, not used as an absolute
    // path.
    val fileName = StoragePaths.getMusicDir() + File.separator + filePath + "." + audioFormat.format
    return File(fileName)
}
