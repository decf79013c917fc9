/*
 * Loads a recording's waveform for display, falling back to generating one with FFmpeg when no
 * usable stored wave exists. loadWaveViewData picks a reader from the format of the stored wave
 * path: WG1 is JSON text of shorts, and WG2 is a short list read by FileDataWriter plus a stored
 * max volume. If reading fails or the format is unknown, createFfmpegWave builds a new WG2 file
 * from the audio through DrawingWaveData. Each result is posted to waveData and also passed to the
 * listener if one is set. The running flag is shared between cancelProcessing and the generation
 * callback, so a cancelled run's output is discarded.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.recorder.AudioConfig2
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.ui.bean.WaveformData
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import com.solnero.mediakits.fftools.FFmpegCmd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class WaveViewModel : BaseViewModel() {
    //读取数据和显示波形
    private var callback: WaveLoadListener? = null
    /**
     * True only while FFmpeg generation is in progress; onEnd resets it on both the cancelled and
     * the completed path.
     */
    val loading: ObservableBoolean = ObservableBoolean()
    /**
     * Filled with postValue because every loader runs on Dispatchers.IO.
     */
    val waveData = MutableLiveData<WaveformData>()
    /**
     * Set just before DrawingWaveData.load starts and cleared by cancelProcessing; onEnd reads it
     * to tell cancellation from normal completion.
     */
    private var running = false
    companion object {
        /**
         * One Gson instance shared by all view models to parse tag lists and WG1 wave JSON.
         */
        private val gson = Gson()
    }

    interface WaveLoadListener {
        fun onWaveLoaded(item: WaveformData)
    }

    /**
     * The flag is cleared before the FFmpeg command is cancelled, so when onEnd next runs it
     * deletes the partial file instead of publishing it.
     */
    fun cancelProcessing() {
        running = false
        FFmpegCmd.cancel()
    }

    /**
     * Any failed read regenerates the wave. For example, a WG2 path with maxV 0 makes
     * loadAudioTrackFFmpeg return false, so createFfmpegWave runs.
     */
    fun loadWaveViewData(audioFilePath: String, audioInfoItem: AudioInfoItem, item: FileExtItem) {
        val wgp = audioInfoItem.wgPath
        val tgp = audioInfoItem.tagPath
        val maxV = audioInfoItem.maxV
        viewModelScope.launch {
            val okWave = when (EnAudioWaveFormat.getFormat(wgp)) {
                EnAudioWaveFormat.WG1 -> loadAudioTrackTxt(wgp, tgp)
                EnAudioWaveFormat.WG2 -> loadAudioTrackFFmpeg(wgp, tgp, maxV)
                else -> false
            }
            if (!okWave) {
                createFfmpegWave(item, audioFilePath)
            }
        }
    }

    /**
     * 使用ffmpeg绘图
     */
    private suspend fun createFfmpegWave(item: FileExtItem, filePath: String) {
        withContext(Dispatchers.IO) {
            loading.set(true)
            // For an audio file "meeting.m4a" the name is "meeting", and the output becomes track
            // dir + separator + prefix string + "meeting" + the WG2 suffix.
            val name = File(filePath).nameWithoutExtension
            val waveFilePath =
                StoragePaths.getAudioTrackDir() + File.separator + AppContext.context
                    .getString(R.string.audio_bar_prefix) + name + EnAudioWaveFormat.WG2.toSuffix()
            // Stops any FFmpeg command still running and waits 200 ms before this generation
            // starts.
            FFmpegCmd.cancel()
            delay(200)
            Logger.logVerbose("WaveViewModel","DrawingWave_Path:${filePath}-${waveFilePath}")
            val data =
                DrawingWaveData(
                    filePath,
                    waveFilePath,
                    StoragePaths.getTempPcmDir()
                )
            val notificationsPerSecond = AudioConfig2.getNotificationsPerSecond()
            // Set here, after the wait, so onEnd treats this run as live unless cancelProcessing
            // clears it afterwards.
            running = true

            data.load(notificationsPerSecond, 3, object : DrawingWaveData.WaveCallback {
                override fun onBegin() {
                    Logger.logWtf("WaveViewModel","onCompressBegin")

                }

                override fun onProgress(progress: Int, duration: Int) {
                    Logger.logWtf("WaveViewModel","onCompress ${progress} $duration")
                }

                override fun onEnd(result: Int, message: String?) {
                    Logger.logWtf("WaveViewModel","onCompressEnd $result $message")
                    // Closed first, on every path, before the result is checked.
                    data.close()
                    // A cleared running flag means cancelProcessing was called, so the result is
                    // discarded and the partial wave file is deleted.
                    if (!running) {
                        File(waveFilePath).delete()
                        loading.set(false)
                        return
                    }
                    Logger.logWtf("WaveViewModel","onCompressEnd1 $result $message")
                    // The stored "peak" is the first sample, or 0 when there are none (see
                    // peakSample).
                    val maxPeak = peakSample(data.samples)
                    FFmpegCmd.cancel()
                    // With null samples nothing is posted, but the database update and the loading
                    // reset still run.
                    if (data.samples != null) {
                        val waveBar = FileDataWriter.toShortList(data.samples)
                        waveData.postValue(
                            WaveformData(
                                waveBar,
                                ArrayList<TimeTag>(),
                                maxPeak,
                                EnAudioWaveFormat.WG2
                            )
                        )
                        callback?.onWaveLoaded(
                            WaveformData(
                                waveBar,
                                ArrayList<TimeTag>(),
                                maxPeak,
                                EnAudioWaveFormat.WG2
                            )
                        )
                    }
                    // The record is only updated when a database entry exists for this audio path
                    // and the wave file was actually written. The next load can then read it as
                    // WG2 with its max volume.
                    if (FileExtItemDbUtil.isFileDbExist(filePath)) {
                        if (File(waveFilePath).exists()) {
                            item.waveGraphPath = waveFilePath
                            item.maxVolume = maxPeak
                            item.update()
                        }
                    }
                    loading.set(false)

                }

            })
        }
    }

    /**
     * 读取ffmpeg格式波形
     */
    private suspend fun loadAudioTrackFFmpeg(
        wavePath: String,
        tagPath: String,
        maxPeak: Float
    ): Boolean {
        return withContext(Dispatchers.IO) {
            Logger.logWtf("WaveViewModel","loadAudioTrackFFmpeg ")
            // A non-positive max volume counts as missing data, so the caller regenerates the
            // wave.
            if (maxPeak <= 0) return@withContext false
            if (!(File(wavePath.nullToEmpty()).exists())) {
                return@withContext false
            }

            // Null entries from the reader are dropped before display.
            val waveBar = FileDataWriter.readShortList(wavePath).filterNotNull()
            // A missing or unparsable tag file becomes an empty list here. In the WG1 reader, the
            // same problem makes the load fail instead.
            val tagList = withContext(Dispatchers.IO) {
                try {
                    val jsonStr = FileDataWriter.readText(tagPath)
                    gson.fromJson<List<TimeTag>>(
                        jsonStr, object : TypeToken<List<TimeTag>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            } ?: ArrayList<TimeTag>()

            waveData.postValue(
                WaveformData(
                    waveBar,
                    tagList,
                    maxPeak,
                    EnAudioWaveFormat.WG2
                )
            )
            callback?.onWaveLoaded(
                WaveformData(waveBar, tagList, maxPeak, EnAudioWaveFormat.WG2)
            )
            true
        }
    }

    /**
     * 读取txt格式波形
     */
    private suspend fun loadAudioTrackTxt(
        wavePath: String,
        tagPath: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            Logger.logWtf("WaveViewModel","loadAudioTrackTxt ")
            // A missing file returns false, so the caller generates a new wave.
            if (!(File(wavePath).exists())) {
                return@withContext false
            }
            // Both the tag JSON and the wave JSON must parse; an exception or a null result
            // returns false and triggers regeneration.
            val tagList = withContext(Dispatchers.IO) {
                try {
                    val jsonStr = FileDataWriter.readText(tagPath)
                    gson.fromJson<List<TimeTag>>(
                        jsonStr, object : TypeToken<List<TimeTag>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            } ?: return@withContext false

            val waveBar = withContext(Dispatchers.IO) {
                try {
                    val jsonStr = FileDataWriter.readText(wavePath)
                    gson.fromJson<List<Short>>(jsonStr, object : TypeToken<List<Short>>() {}.type)
                } catch (e: java.lang.Exception) {
                    null
                }
            } ?: return@withContext false

            // WG1 data carries no max volume, so 0f is posted.
            waveData.postValue(
                WaveformData(
                    waveBar,
                    tagList,
                    0f,
                    EnAudioWaveFormat.WG1
                )
            )
            callback?.onWaveLoaded(
                WaveformData(waveBar, tagList, 0f, EnAudioWaveFormat.WG1)
            )
            true
        }
    }

    /**
     * Returns the first sample as a float. A null or empty array yields 0f.
     */
    private fun peakSample(samples: ShortArray?): Float {
        return samples?.let {
            if (samples.isNotEmpty()) {
                samples[0].toFloat()
            } else 0f
        } ?: run { 0f }
    }

}
