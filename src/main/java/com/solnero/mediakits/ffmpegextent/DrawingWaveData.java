/*
 * Turns a media file into waveform samples. load first runs FFmpeg to write mono signed 16-bit PCM
 * at 8000 Hz, in the device's byte order, to a randomly named file. It then passes that file, the
 * sample rate, the output path and the requested width and height to compress, and keeps the
 * result for getSamples. The native compress is used when native-lib loaded; otherwise
 * WaveCompressor.compress runs with the same arguments. readSamples separately reads the output
 * file as little-endian shorts, and close, also called from finalize, deletes the PCM file.
 */
package com.solnero.mediakits.ffmpegextent;

import com.solnero.mediakits.fftools.FFmpegCmd;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;

/**
 * Extracts mono 16-bit PCM from a media file with FFmpeg and computes waveform data for drawing.
 */
public class DrawingWaveData implements Closeable
{
    /**
     * Set only when native-lib loads; load uses it to choose which compress to call.
     */
    private static boolean nativeLoaded;

    static
    {
        try
        {
            System.loadLibrary("native-lib");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e)
        {
            // not on this machine: WaveCompressor (stubs/) stands in for its compress
        }
    }

    /**
     * load calls these in order: onBegin, any onProgress, then onEnd. The FFmpeg path forwards
     * FFmpeg's result, while the path that reuses an existing PCM file reports 0 and an empty
     * message.
     */
    public interface WaveCallback
    {
        void onEnd(int resultCode, String resultMessage);

        void onBegin();

        void onProgress(int progress, int duration);
    }

    /**
     * Stays null until the compress step in load has run.
     */
    private short[] samples;
    private String sourcePath;
    private String wavePath;
    private String pcmPath;
    /**
     * The same rate goes to FFmpeg as -ar and to compress.
     */
    private int sampleRate = 8000;
    private boolean deleteSource = true;

    /**
     * Decodes byte pairs in the given order, dropping an odd trailing byte, so 5 bytes give 2
     * shorts. Null input returns null.
     */
    private static short[] toShortArray(byte[] input, ByteOrder order)
    {
        if (input == null)
        {
            return null;
        }
        short[] waveform = new short[input.length / 2];
        ByteBuffer.wrap(input)
                .order(order)
                .asShortBuffer()
                .get(waveform);
        return waveform;
    }

    private short[] readShortsFromFile()
    {
        byte[] inData = null;
        File file = new File(wavePath);
        try (final FileInputStream fileInput = new FileInputStream(file))
        {
            FileChannel fileChannel = fileInput.getChannel();
            // The buffer holds the whole file, so the loop stops when read returns 0 on a full
            // buffer or -1 at end of file.
            ByteBuffer buffer = ByteBuffer.allocate((int) fileChannel.size());
            while (fileChannel.read(buffer) > 0);
            inData = buffer.array();
        } catch (IOException exc)
        {
            // On failure inData stays null, and the method then returns null.
            exc.printStackTrace();
        }
        return toShortArray(inData, ByteOrder.LITTLE_ENDIAN);
    }

    private Random random = new Random();

    private String newRandomName()
    {
        random = new Random();
        // Gives names like "/N-42N"; the number can be negative.
        return "/N" + random.nextInt() + "N";
    }

    public DrawingWaveData(String path, String out, String dir)
    {
        this.sourcePath = path;
        final String randomName = newRandomName();
        this.wavePath = out;
        // The random name already starts with "/", so a dir of "/cache" gives a path like
        // "/cache//N123N.pcm".
        pcmPath = dir + "/" + randomName + ".pcm";
        // With deleteSource false, close leaves the file at the out path in place.
        deleteSource = false;
    }

    private static native short[] compress(String pcmPath, int sampleRate, String wavePath,
                                           int width, int height);

    private static String[] buildFfmpegArgs(String sourcePath, String targetPath, int sampleRate) {
        // The output byte order follows the device. A little-endian device gets: ffmpeg -i src
        // -codec:a pcm_s16le -f s16le -ac 1 -ar 8000 target.
        boolean bigEndian = ByteOrder.LITTLE_ENDIAN != ByteOrder.nativeOrder();
        ArrayList<String> list = new ArrayList<>();
        list.add("ffmpeg");
        list.add("-i");
        list.add(sourcePath);
        list.add("-codec:a");
        list.add(bigEndian ? "pcm_s16be" : "pcm_s16le");
        list.add("-f");
        list.add(bigEndian ? "s16be" : "s16le");
        list.add("-ac");
        list.add("1");
        list.add("-ar");
        list.add(Integer.toString(sampleRate));
        list.add(targetPath);

        return list.toArray(new String[list.size()]);
    }

    public void load(final int width, final int height, final WaveCallback callback)
    {
        final File pcmFile = new File(pcmPath);
        // FFmpeg runs only when the PCM file is missing; an existing file is reused and compressed
        // right here.
        if (!pcmFile.exists())
        {
            FFmpegCmd.execute(buildFfmpegArgs(sourcePath, pcmPath, sampleRate), new FFmpegCmd.OnCmdListener()
            {
                @Override
                public void onFfmpegHandlerBegin()
                {
                    if (callback != null)
                    {
                        callback.onBegin();
                    }
                }

                @Override
                public void onFfmpegHandlerEnd(int resultCode, String resultMessage)
                {
                    // compress runs whatever resultCode FFmpeg reports, and onEnd receives that
                    // code after samples is set.
                    samples = nativeLoaded ? compress(pcmPath, sampleRate, wavePath, width, height)
                    : WaveCompressor.compress(pcmPath, sampleRate, wavePath, width, height);
                    if (callback != null)
                    {
                        callback.onEnd(resultCode, resultMessage);
                    }
                }

                @Override
                public void onProgress(int progress, int duration)
                {
                    if (callback != null)
                    {
                        callback.onProgress(progress, duration);
                    }
                }
            });
        } else
        {
            if (callback != null)
            {
                callback.onBegin();
            }
            // With an existing PCM file there are no progress events, and onEnd reports 0 with an
            // empty message.
            samples = nativeLoaded ? compress(pcmPath, sampleRate, wavePath, width, height)
                    : WaveCompressor.compress(pcmPath, sampleRate, wavePath, width, height);
            if (callback != null)
            {
                callback.onEnd(0, "");
            }
        }
    }

    /**
     * Reads the file at the output path, not the PCM file, and returns null if it cannot be read.
     */
    public short[] readSamples()
    {
        return readShortsFromFile();
    }

    public short[] getSamples()
    {
        return samples;
    }

    @Override
    public void close() throws IOException
    {
        // Deletes under the object's lock. File.delete returns false for a file that is already
        // gone, so close followed by finalize repeats the work without error.
        synchronized(this) {
            new File(pcmPath).delete();
            if (deleteSource)
                new File(wavePath).delete();
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Runs the same deletes when the object is garbage-collected without close having been
        // called.
        close();
    }
}
