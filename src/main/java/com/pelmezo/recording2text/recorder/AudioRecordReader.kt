/*
 * Feeds audio from AudioRecorderModel2 through the AudioSource interface. Each read pulls PCM
 * samples under the model's recorder lock and adds them to the model's sample total. It then hands
 * copies to whichever MP3, WAV and PCM writers exist, and reports duration, raw bytes and volume
 * to the listener. stop only ends the recording if setStopped(true) came first; otherwise it
 * pauses, and start clears the flag again.
 */
package com.pelmezo.recording2text.recorder

import app.audio.source.AudioSource
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener
import com.pelmezo.recording2text.recorder.state.RecordStatus

class AudioRecordReader(
        private var txm: AudioRecorderModel2, private val callback: AudioRecorderListener
) : AudioSource {

    private var stopped: Boolean = false

    // Toggled on every read so that the volume is reported on every other read only.
    private var reportVolume: Boolean = true

    private fun onRecordBytes(bytes: ByteArray) = callback.onAudioRecorderModelBytes(bytes)
    private fun notifyTime(time: Long) = callback.onAudioRecorderTime(time)
    private fun notifyVolume(volume: Double) = callback.onAudioRecorderModelVolumeChange(volume)

    override fun start() {
        stopped = false
        txm.startRecord()
    }

    /**
     * The stopped flag chooses between a full stop and a pause.
     */
    override fun stop() {
        if (stopped) {
            txm.stopRecord()
        } else {
            txm.pauseRecord()
        }
    }

    override fun isRecording(): Boolean = txm.status == RecordStatus.STATUS_START

    fun isSetSaveAudioRecordFiles(): Boolean = true

    override fun read(audioPcmData: ShortArray, count: Int): Int {
        // The lock covers only the read. A null recorder yields -1 and skips all the encoder and
        // listener work.
        val stateData = synchronized(txm.recorderLock) {
            val recorder = txm.recorder ?: return -1
            recorder.read(audioPcmData, 0, count)
        }
        if (stateData > 0) {
            txm.totalSamples += stateData
            // Copies the whole buffer, not just the filled part. The byte buffer holds two bytes
            // per sample, so a read of 512 samples gives 1024 bytes.
            val copiedData = audioPcmData.copyOf()
            val byteData = ByteArray(2 * stateData)
            AudioUtils.convertToBytes(stateData, copiedData, byteData)

            txm.mp3Encoder?.addData(copiedData, stateData)
            txm.wavEncoder?.addData(byteData, stateData)
            txm.pcmWriter?.addData(byteData, stateData)

            val time = txm.getDuration()
            notifyTime(time)
            onRecordBytes(byteData)
            if (reportVolume) {
                // The RMS uses only the filled samples, and the result is divided by 30 before it
                // is reported.
                val volume = AudioUtils.calculateRms(copiedData.copyOf(stateData))
                notifyVolume(volume / 30)
                reportVolume = false
            } else {
                reportVolume = true
            }
        }

        return stateData
    }

    fun setStopped(stopped: Boolean) {
        this.stopped = stopped
    }
}
