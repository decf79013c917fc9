/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. Its recognition is
 * handed on to Debian's pocketsphinx (English) through stub.speech.LiveRecognizer.
 */
package com.alibaba.idst.nui;

/** What the engine asks of and tells its user during a dialog (on the engine's own thread). */
public interface INativeNuiCallback {
    /** Asks for up to len bytes of recorded audio (16 kHz mono 16-bit PCM) in buffer; answers how many were given (0: none yet). */
    int onNuiNeedAudioData(byte[] buffer, int len);

    /** An event of the dialog: asrResult is the service's JSON message (header, payload with index, begin_time, time, result); resultCode an error's code. */
    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, String asrResult);
}
