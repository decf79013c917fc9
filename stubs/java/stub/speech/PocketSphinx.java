package stub.speech;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.backend.Engines;

/**
 * Stand-in recognizer shared by the speech stand-ins (the backend's transcription, the Alibaba NUI/NLS
 * and Tencent real-time stand-ins): hands the audio on to Debian's pocketsphinx (English model,
 * package pocketsphinx-en-us), after Debian's ffmpeg has made it 16 kHz mono. Gives the utterances
 * that pocketsphinx finds, each with its words and their times in seconds.
 */
public final class PocketSphinx {
    private static final Pattern WORD = Pattern.compile("^(\\S+) (\\d+\\.\\d+) (\\d+\\.\\d+) (\\S+)$");

    public static final class Word {
        public final String text;
        public final double start, end;

        Word(String text, double start, double end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }
    }

    public static final class Utterance {
        public final List<Word> words = new ArrayList<>();
        public double start, end;

        /** The utterance's words, spaced. */
        public String text() {
            StringBuilder sb = new StringBuilder();
            for (Word w : words) sb.append(sb.length() == 0 ? "" : " ").append(w.text);
            return sb.toString();
        }
    }

    private PocketSphinx() {
    }

    /** Recognizes an audio file of any format that ffmpeg decodes. */
    public static List<Utterance> recognizeFile(File audio) throws IOException {
        return recognize(List.of("-i", audio.getAbsolutePath()), null);
    }

    /** Recognizes 16-bit little-endian PCM at the given rate and channel count. */
    public static List<Utterance> recognizePcm(byte[] pcm, int sampleRate, int channels) throws IOException {
        return recognize(List.of("-f", "s16le", "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels),
                "-i", "pipe:0"), pcm);
    }

    private static List<Utterance> recognize(List<String> input, byte[] stdin) throws IOException {
        File wav = File.createTempFile("sphinx", ".wav");
        try {
            List<String> ffmpeg = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
            if (stdin != null) ffmpeg.remove("-nostdin");
            ffmpeg.addAll(input);
            ffmpeg.addAll(List.of("-ar", "16000", "-ac", "1", "-c:a", "pcm_s16le", wav.getAbsolutePath()));
            run(ffmpeg, stdin);
            if (wav.length() <= 44) return new ArrayList<>();
            String out = run(List.of("pocketsphinx_continuous", "-infile", wav.getAbsolutePath(), "-time", "yes",
                    "-logfn", "/dev/null"), null);
            return parse(out);
        } finally {
            Files.deleteIfExists(wav.toPath());
        }
    }

    /** Reads pocketsphinx's "-time yes" output: a hypothesis line, then a line per word (word start end confidence). */
    static List<Utterance> parse(String out) {
        List<Utterance> utterances = new ArrayList<>();
        Utterance current = null;
        for (String line : out.split("\n")) {
            Matcher m = WORD.matcher(line.trim());
            if (!m.matches()) {
                current = null;
                continue;
            }
            String word = m.group(1).replaceAll("\\(\\d+\\)$", "");
            double start = Double.parseDouble(m.group(2)), end = Double.parseDouble(m.group(3));
            if (current == null) {
                current = new Utterance();
                current.start = start;
                utterances.add(current);
            }
            current.end = end;
            if (!word.startsWith("<") && !word.startsWith("[") && !word.startsWith("++")) {
                current.words.add(new Word(word, start, end));
            }
        }
        utterances.removeIf(u -> u.words.isEmpty());
        return utterances;
    }

    private static String run(List<String> command, byte[] stdin) throws IOException {
        return new String(Engines.run(command, stdin), StandardCharsets.UTF_8);
    }
}
