/*
 * Static helpers that compute the root-mean-square level of a 16-bit sample block and convert
 * samples into little-endian byte pairs.
 */
package com.pelmezo.recording2text.recorder;

public class AudioUtils {

    /**
     * 获取指定buffer的音量
     *
     * @param buffer 缓存数据
     * @return 均方根音量
     */
    public static double calculateRms(short[] buffer) {
        // An empty buffer gives 0.0 / 0, which is NaN. Squares fit in an int for short input.
        double sum = 0;
        for (int i : buffer) {
            sum += i * i;
        }
        return Math.sqrt(sum / buffer.length);
    }

    /**
     * 将short数据转化为byte数据
     */
    private static byte[] shortToBytes(short value) {
        // Low byte first. For example, 0x1234 gives {0x34, 0x12}.
        byte[] buf = new byte[2];
        for (int i = 0; i < 2; i++) {
            buf[i] = (byte) ((value) & 0xFF);
            value >>= 8;
        }

        return buf;
    }

    /**
     * data must hold at least readSize × 2 bytes. Sample k fills bytes 2k and 2k + 1.
     */
    public static void convertToBytes(int readSize, short[] buffer, byte[] data) {
        for (int k = 0; k < readSize; k++) {
            byte[] theByte = shortToBytes(buffer[k]);
            data[k * 2] = theByte[0];
            data[k * 2 + 1] = theByte[1];
        }
    }
}
