package com.alvaza;

import com.alvaza.models.AudioConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The audio SDK's sample work: files to 16-bit PCM (WAV read directly, other formats through Debian's
 * ffmpeg, as the host's decoders can't read MP3, MP4 or AAC here), format changes, voice and room effects
 * (through Debian's ffmpeg filters), WAV output and encoding to other formats (ffmpeg).
 */
public final class AudioRender {

    /** Interleaved 16-bit samples and their format. */
    public static final class Pcm {
        public short[] samples;
        public int rate;
        public int channels;
        public long frames;
        /** The file's own bit rate (bit/s) as ffprobe reads it; 0 for a WAV file or when ffprobe gives none. */
        public int bitRate;
        long dataOffset;
    }

    private AudioRender() {
    }

    /** The format of a 16-bit PCM WAV file, or null when the file is not one. */
    static Pcm readWavHeader(String path) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            byte[] riff = new byte[12];
            if (in.read(riff) != 12 || !new String(riff, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                    || !new String(riff, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
                return null;
            }
            Pcm pcm = new Pcm();
            byte[] chunk = new byte[8];
            int bits = 0;
            while (in.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, StandardCharsets.US_ASCII);
                long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    pcm.channels = b.getShort(2);
                    pcm.rate = b.getInt(4);
                    bits = b.getShort(14);
                } else if (id.equals("data")) {
                    if (bits != 16 || pcm.channels <= 0) {
                        return null;
                    }
                    pcm.dataOffset = in.getFilePointer();
                    long bytes = Math.min(size, in.length() - pcm.dataOffset);
                    pcm.frames = bytes / (2L * pcm.channels);
                    return pcm;
                } else {
                    in.seek(in.getFilePointer() + size + (size & 1));
                }
            }
            return null;
        }
    }

    /** All of a file's audio as 16-bit PCM. */
    public static Pcm decode(String path) throws IOException {
        Pcm wav = readWavHeader(path);
        if (wav != null) {
            return readSamples(path, wav);
        }
        File wavFile = File.createTempFile("alvaza-decode", ".wav");
        try {
            ffmpeg("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", path, "-vn", "-acodec", "pcm_s16le", "-f", "wav",
                    wavFile.getPath());
            wav = readWavHeader(wavFile.getPath());
            if (wav == null) {
                throw new IOException("can't decode " + path);
            }
            return readSamples(wavFile.getPath(), wav);
        } finally {
            wavFile.delete();
        }
    }

    private static Pcm readSamples(String path, Pcm wav) throws IOException {
        byte[] bytes = new byte[(int) (wav.frames * 2 * wav.channels)];
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            in.seek(wav.dataOffset);
            in.readFully(bytes);
        }
        wav.samples = toShorts(bytes, bytes.length);
        return wav;
    }

    /**
     * A file's format, length (frames) and bit rate (its audio stream's, else the whole file's), read from its WAV
     * header or by ffprobe; samples stay null.
     */
    public static Pcm info(String path) throws IOException {
        Pcm wav = readWavHeader(path);
        if (wav != null) {
            return wav;
        }
        Pcm pcm = new Pcm();
        double seconds = 0;
        for (String line : ffmpeg("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=sample_rate,channels,bit_rate:format=duration,bit_rate", "-of", "default=nw=1", path).split("\n")) {
            String[] pair = line.trim().split("=", 2);
            if (pair.length == 2 && pair[1].matches("[0-9.]+")) {
                switch (pair[0]) {
                    case "sample_rate": pcm.rate = Integer.parseInt(pair[1]); break;
                    case "channels": pcm.channels = Integer.parseInt(pair[1]); break;
                    case "duration": seconds = Double.parseDouble(pair[1]); break;
                    // the stream's line comes before the format's
                    case "bit_rate": pcm.bitRate = pcm.bitRate > 0 ? pcm.bitRate : Integer.parseInt(pair[1]); break;
                    default: break;
                }
            }
        }
        if (pcm.rate <= 0 || pcm.channels <= 0) {
            throw new IOException("no audio in " + path);
        }
        pcm.frames = Math.round(seconds * pcm.rate);
        return pcm;
    }

    /**
     * Writes 16-bit PCM to path in the format its name asks for: WAV as it is, other formats encoded by ffmpeg
     * (the extension's own codec) at the config's bit rate.
     */
    public static void encode(short[] samples, AudioConfig config, String path) throws IOException {
        int rate = config.getAudioSampleRate();
        int channels = config.getAudioNumChannels();
        if (path.toLowerCase(java.util.Locale.ROOT).endsWith(".wav")) {
            writeWav(new File(path), samples, rate, channels);
            return;
        }
        File wav = File.createTempFile("alvaza-encode", ".wav");
        try {
            writeWav(wav, samples, rate, channels);
            encodeFile(wav.getPath(), config.getAudioBitrate(), path);
        } finally {
            wav.delete();
        }
    }

    /** Encodes a file's audio to path (ffmpeg, the extension's own codec) at bitRate (bit/s). */
    public static void encodeFile(String source, int bitRate, String path) throws IOException {
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        ffmpeg("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", source, "-b:a", String.valueOf(bitRate), path);
    }

    /** Runs Debian's ffmpeg or ffprobe; its standard output, or IOException when it fails. */
    private static String ffmpeg(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException(command[0] + " failed: " + out.trim());
            }
        } catch (InterruptedException e) {
            process.destroy();
            throw new IOException(e);
        }
        return out;
    }

    /**
     * The samples in another rate and channel count (linear interpolation); channel 1 or 2 takes only the
     * left or right channel of a stereo source, and in a stereo result the clip sounds on that channel alone.
     */
    public static short[] convert(Pcm pcm, int rate, int channels, int channel) {
        int frames = pcm.samples.length / pcm.channels;
        float[] mono0 = new float[frames];
        float[] mono1 = new float[frames];
        for (int i = 0; i < frames; i++) {
            float l = pcm.samples[i * pcm.channels];
            float r = pcm.channels > 1 ? pcm.samples[i * pcm.channels + 1] : l;
            if (channel == 1) {
                r = l;
            } else if (channel == 2) {
                l = r;
            }
            mono0[i] = l;
            mono1[i] = r;
        }
        int outFrames = (int) ((long) frames * rate / pcm.rate);
        short[] out = new short[outFrames * channels];
        for (int i = 0; i < outFrames; i++) {
            double pos = (double) i * pcm.rate / rate;
            int a = (int) pos;
            int b = Math.min(a + 1, frames - 1);
            float t = (float) (pos - a);
            float l = mono0[a] + (mono0[b] - mono0[a]) * t;
            float r = mono1[a] + (mono1[b] - mono1[a]) * t;
            if (channels == 1) {
                out[i] = clamp((l + r) / 2);
            } else {
                out[i * 2] = clamp(channel == 2 ? 0 : l);
                out[i * 2 + 1] = clamp(channel == 1 ? 0 : r);
            }
        }
        return out;
    }

    /** Frames [from, to) played at speed: fewer frames when faster (the pitch follows, as a tape). */
    static short[] stretch(short[] samples, int channels, int from, int to, float speed) {
        int inFrames = Math.max(0, to - from);
        int outFrames = (int) (inFrames / speed);
        short[] out = new short[outFrames * channels];
        for (int i = 0; i < outFrames; i++) {
            int src = from + Math.min((int) (i * speed), inFrames - 1);
            System.arraycopy(samples, src * channels, out, i * channels, channels);
        }
        return out;
    }

    /** The samples through an ffmpeg filter graph (Debian's ffmpeg), cut or padded to frames. */
    static short[] filter(short[] samples, int rate, int channels, String graph, int frames) throws IOException {
        File in = File.createTempFile("alvaza", ".pcm");
        File out = new File(in.getPath() + ".out");
        try {
            ByteBuffer data = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            data.asShortBuffer().put(samples);
            Files.write(in.toPath(), data.array());
            String r = String.valueOf(rate);
            String c = String.valueOf(channels);
            ffmpeg("ffmpeg", "-v", "error", "-y", "-f", "s16le", "-ar", r, "-ac", c,
                    "-i", in.getPath(), "-af", graph, "-f", "s16le", "-ar", r, "-ac", c, out.getPath());
            byte[] bytes = Files.readAllBytes(out.toPath());
            return Arrays.copyOf(toShorts(bytes, bytes.length), frames * channels);
        } finally {
            in.delete();
            out.delete();
        }
    }

    static short clamp(float v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    /** Writes 16-bit PCM as a WAV file. */
    public static void writeWav(File file, short[] samples, int rate, int channels) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        int dataBytes = samples.length * 2;
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2))
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        ByteBuffer data = ByteBuffer.allocate(dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        data.asShortBuffer().put(samples);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data.array());
        }
    }

    static short[] toShorts(byte[] bytes, int length) {
        short[] samples = new short[length / 2];
        ByteBuffer.wrap(bytes, 0, samples.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }
}
