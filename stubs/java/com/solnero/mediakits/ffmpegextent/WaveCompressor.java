/*
 * Stand-in for the wave compressor of the media kit's native library (native-lib), which doesn't load on the JVM:
 * DrawingWaveData calls it when the library is missing. It reads the 16-bit PCM that FFmpeg extracted and keeps one
 * bar a 1/width second, the loudest sample of that stretch, after the loudest sample of all (the wave's peak, which
 * its readers take from the first place); the bars are written to the wave file (16-bit, little-endian) and returned.
 */
package com.solnero.mediakits.ffmpegextent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

final class WaveCompressor {
    private WaveCompressor() {
    }

    static short[] compress(String pcmPath, int sampleRate, String wavePath, int width, int height) {
        try {
            ShortBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(Paths.get(pcmPath)))
                    .order(ByteOrder.nativeOrder()).asShortBuffer();
            int stretch = Math.max(1, sampleRate / Math.max(1, width));
            int bars = (pcm.limit() + stretch - 1) / stretch;
            short[] wave = new short[bars + 1];
            for (int i = 0; i < pcm.limit(); i++) {
                int bar = i / stretch + 1;
                short level = (short) Math.min(Short.MAX_VALUE, Math.abs(pcm.get(i)));
                wave[bar] = (short) Math.max(wave[bar], level);
                wave[0] = (short) Math.max(wave[0], level);
            }
            ByteBuffer bytes = ByteBuffer.allocate(wave.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            bytes.asShortBuffer().put(wave);
            try (OutputStream out = new FileOutputStream(wavePath)) {
                out.write(bytes.array());
            }
            return wave;
        } catch (IOException e) {
            return null;
        }
    }
}
