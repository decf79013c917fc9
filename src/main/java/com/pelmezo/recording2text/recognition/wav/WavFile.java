/*
 * Reads or writes a PCM WAV file through one RandomAccessFile whose first 44 bytes are the header.
 * In write mode the constructor writes a header claiming zero data, write appends audio and counts
 * the bytes, and close patches the RIFF and data sizes from that count. The sizes in the file are
 * therefore correct only after close. In read mode the constructor reads the format fields and
 * leaves the file positioned at the audio data.
 */
package com.pelmezo.recording2text.recognition.wav;

import com.pelmezo.recording2text.util.Logger;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavFile {
    private final RandomAccessFile file; // 随机访问文件
    private final boolean writeMode;
    /**
     * Set by close, so a second close neither rewrites the header nor closes again, and write
     * ignores calls made after closing.
     */
    private volatile boolean closed;
    /**
     * 已经写入的字节数，写完之后需要再写入到文件头
     */
    private int bytesWritten = 0;

    /**
     * Format fields with chained setters. bytesPerSample defaults to 2, while sampleRate and
     * channels stay 0 until set.
     */
    public static class WavFormat {
        private int sampleRate; // 采样率，一般是44100，太少人耳听不清，太高浪费资源
        private int bytesPerSample = 2; // 位深度 := 8*bytesPerSample，一般是16位（2个字节）
        private int channels; // 声道数 := 1单声道，2双声道

        public static WavFormat create(){
            return new WavFormat();
        }

        public int getBytesPerSample() {
            return bytesPerSample;
        }

        public int getChannels() {
            return channels;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public WavFormat setChannels(int channels) {
            this.channels = channels;
            return this;
        }

        public WavFormat setBytesPerSample(int bytesPerSample) {
            this.bytesPerSample = bytesPerSample;
            return this;
        }

        public WavFormat setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }
    }

    // wavFormat不为空时以写模式打开并写入文件头，否则读取已有文件头
    public WavFile(String fileName, WavFormat wavFormat) throws IOException {
        // Mode "rw" is used in both modes, so the file is created if it does not exist.
        this.file = new RandomAccessFile(fileName, "rw");
        this.bytesWritten = 0;
        try {
            if (wavFormat != null) {
                byte[] header = generateWavHeader(wavFormat.getSampleRate(),
                        wavFormat.getChannels(), wavFormat.getBytesPerSample() * 8, bytesWritten);
                file.write(header);
                writeMode = true;
            } else {
                // 读文件头
                readWavHeader(file);
                writeMode = false;
            }
            // 0x2C is 44, the header length, so in both modes writes start and reads continue
            // right after the header.
            file.seek(0x2C);
        } catch (IOException | RuntimeException e) {
            try {
                file.close();
            } catch (IOException closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        closed = false;
    }

    /**
     * 小端序字节数组转int
     * @param data data
     * @return int
     */
    private static int bytesToInt(byte[] data) {
        // getInt consumes four bytes, so data needs at least four elements or a
        // BufferUnderflowException is thrown.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getInt();
    }

    /**
     * 小端序字节数组转short
     * @param data data
     * @return short
     */
    private static short bytesToShort(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort();
    }

    /**
     * 生成 44字节 wav头
     * @param sampleRate 采样率 44100
     * @param channels 声道 单声道=1,双声道=2
     * @param bitsPerSample 位深度 16
     * @param dataLen 数据内容总长度
     * @return 44字节的wav头
     */
    private byte[] generateWavHeader(int sampleRate, int channels, int bitsPerSample, int dataLen) {
        Logger.logWtf("WavFile", "generateWavHeader sampleRate:" + sampleRate + " channels:" + channels + " bitsPerSample:" + bitsPerSample);
        // Only 16 or 32 bits pass; with the default bytesPerSample of 2 the constructor passes 16.
        if (bitsPerSample != 16 && bitsPerSample != 32) {
            throw new IllegalArgumentException("The bitsPerSample is not 16 or 32!");
        }
        if (dataLen < 0) {
            throw new IllegalArgumentException("Audio data len could not be negative!");
        }

        // Example: 44100 Hz, 16 bits, mono gives byteRate 44100 * 2 * 1 = 88200 and block align 2,
        // and with dataLen 0 the RIFF size is 36.
        byte[] header = new byte[44];
        // RIFF块大小 = 整个文件长度 - 8
        int totalLen = dataLen + 36;

        // ByteRate = 采样率 * 每个采样的字节数 * 声道数
        int byteRate = sampleRate * (bitsPerSample / 8) * channels;

        // RIFF/WAVE片
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalLen & 0xff); // 整个文件长度-8
        header[5] = (byte) ((totalLen >> 8) & 0xff);
        header[6] = (byte) ((totalLen >> 16) & 0xff);
        header[7] = (byte) ((totalLen >> 24) & 0xff);

        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        // 'fmt'子块 format区块
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';

        // int Subchunk1Size，线性pcm取16
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;

        // short AudioFormat，1 表示线性PCM，非压缩数据
        header[20] = 1;
        header[21] = 0;

        // short NumChannels 声道数
        header[22] = (byte) channels; // 1=单声道，2=双声道
        // Channel count and bits per sample fill only the low byte of their two-byte fields; the
        // high byte is always written as 0.
        header[23] = 0;

        // int SampleRate 采样率
        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);

        // int ByteRate
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);

        // short BlockAlign = NumChannels * BitsPerSample / 8
        header[32] = (byte) (channels * bitsPerSample / 8);
        header[33] = 0;

        // short BitsPerSample 每个采样点的位数
        header[34] = (byte) bitsPerSample;
        header[35] = 0;

        // 'data'子块，也就是原始PCM音频数据
        header[36] = 'd'; // data，地址36-40共占4个字节
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (dataLen & 0xff); // 真实的数据长度，地址40-44共占4个字节
        header[41] = (byte) ((dataLen >> 8) & 0xff);
        header[42] = (byte) ((dataLen >> 16) & 0xff);
        header[43] = (byte) ((dataLen >> 24) & 0xff);

        return header;
    }

    /**
     * Little-endian like the header, so 1036 becomes 0C 04 00 00.
     */
    private static byte[] intToBytes(int value) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.putInt(value).array();
    }

    /**
     * Reads the channel count, sample rate and bits per sample at the fixed offsets 22, 24 and 34
     * of the 44-byte layout; 16 bits become bytesPerSample 2.
     */
    private WavFormat readWavHeader(RandomAccessFile file) throws IOException {
        // Read NumChannels
        file.seek(22); // 声道数（通道数）
        byte[] channels = new byte[2];
        file.read(channels);
        short numChannels = bytesToShort(channels);
        // Read SampleRate
        file.seek(24); // 采样率
        byte[] sampleRate = new byte[4];
        file.read(sampleRate);
        int sampleRateInt = bytesToInt(sampleRate);
        // Read bitsPerSample and convert to bytesPerSample
        file.seek(34);
        byte[] bitsPerSample = new byte[2];
        file.read(bitsPerSample);
        int bytesPerSample = bytesToShort(bitsPerSample) / 8;
        WavFormat wavFormat = WavFormat.create();
        wavFormat.setSampleRate(sampleRateInt);
        wavFormat.setChannels(numChannels);
        wavFormat.setBytesPerSample(bytesPerSample);
        return wavFormat;
    }

    public void close() throws IOException {
        if (closed) return;
        closed = true;
        if (writeMode) {
            // Example: after 1000 audio bytes the total is 1044, the RIFF size at offset 4 becomes
            // 1036 and the data size at 0x28 (offset 40) becomes 1000.
            int totalFileLen = bytesWritten + 44;
            file.seek(0x04); // 更新RIFF块大小
            int subRiff = totalFileLen - 8;
            int subData = totalFileLen - 44;
            file.write(intToBytes(subRiff)); // 更新RIFF块大小
            Logger.logWtf("WavFile", "close totalFileLenIncludeHeader:" + totalFileLen);
            file.seek(0x28);
            file.write(intToBytes(subData)); // 更新音频数据块大小
        }
        file.close();
    }

    public void write(byte[] buffer, int offset, int len) throws IOException {
        if (!writeMode) throw new IOException("The current file is not write mode.");
        // A read-mode file throws, but a closed file, null buffer or non-positive len is ignored
        // silently. An out-of-range offset or len is left for RandomAccessFile.write to reject.
        if (closed || buffer == null || len <= 0) return;
        file.write(buffer, offset, len);
        // Counts only the bytes passed to the file; close writes this 32-bit total into the
        // header.
        bytesWritten += len;
    }
}
