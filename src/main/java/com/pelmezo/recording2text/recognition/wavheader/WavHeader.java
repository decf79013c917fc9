/*
 * Holds every field of the 44-byte WAV header as a public value and serializes them in
 * little-endian order with toBytes. No field is derived from another, so the caller must set
 * chunkSize, byteRate, blockAlign and the rest to agree; any unset number is written as 0.
 */
package com.pelmezo.recording2text.recognition.wavheader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {

    // RIFF块
    public final char[] riffId = new char[]{'R', 'I', 'F', 'F'};
    public int chunkSize;
    public char[] waveId = new char[]{'W', 'A', 'V', 'E'};

    // 子块1
    public char[] fmtId = new char[]{'f', 'm', 't', ' '};
    public int subchunk1Size;
    public short audioFormat;
    public short numChannels;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;

    // 子块2
    public char[] dataId = new char[]{'d', 'a', 't', 'a'};
    public int dataSize;

    /**
     * Writes the low 8 bits of each char, one byte per char.
     */
    private void writeChars(ByteArrayOutputStream out, char[] data) {
        for (int i = 0; i < data.length; i++) {
            out.write(data[i]);
        }
    }

    // 以小端序写入4个字节
    private void writeInt(ByteArrayOutputStream out, int data)
            throws IOException {
        byte[] byteData = new byte[4];
        // Each shift pair isolates one byte: (data << 8) >> 24 brings bits 16 to 23 down, and the
        // cast drops the sign-extended rest. 44100 (0xAC44) gives 44 AC 00 00.
        byteData[3] = (byte) (data >> 24);
        byteData[2] = (byte) ((data << 8) >> 24);
        byteData[1] = (byte) ((data << 16) >> 24);
        byteData[0] = (byte) ((data << 24) >> 24);
        out.write(byteData);
    }

    // 以小端序写入2个字节
    private void writeShort(ByteArrayOutputStream out, int data)
            throws IOException {
        byte[] byteData = new byte[2];
        // Short fields arrive widened to int; (data << 16) >> 24 keeps bits 8 to 15, so 16 becomes
        // 10 00.
        byteData[1] = (byte) ((data << 16) >> 24);
        byteData[0] = (byte) ((data << 24) >> 24);
        out.write(byteData);
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Field order is the WAV layout: 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44 bytes.
        writeChars(bao, riffId);
        writeInt(bao, chunkSize);
        writeChars(bao, waveId);
        writeChars(bao, fmtId);
        writeInt(bao, subchunk1Size);
        writeShort(bao, audioFormat);
        writeShort(bao, numChannels);
        writeInt(bao, sampleRate);
        writeInt(bao, byteRate);
        writeShort(bao, blockAlign);
        writeShort(bao, bitsPerSample);
        writeChars(bao, dataId);
        writeInt(bao, dataSize);

        bao.flush();
        byte[] r = bao.toByteArray();
        bao.close();
        return r;
    }
}
