/*
 * Mutable holder for a chunk of audio bytes, plus a flag marking the final chunk; finished starts
 * false.
 */
package asr.core.request;

public class AudioData {

    private byte[] bytes;

    private boolean finished = false;

    public byte[] getBytes() {
        return bytes;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
