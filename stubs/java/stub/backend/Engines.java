package stub.backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * The work of the backend stand-in that Debian's engines and served libraries do: speech from espeak-ng
 * (its voices, SSML), audio formats, music mixing and the centre/sides split from ffmpeg, text in images
 * from tesseract, document text from pdftotext and antiword, translation from apertium (the pairs it has),
 * PDF files from PDFBox and Word files from Apache POI. Each runs on this machine, offline.
 */
public final class Engines {
    private static final Pattern VOICE_LINE = Pattern.compile("^\\s*\\d+\\s+(\\S+)\\s+\\S*/([MF-])\\s+(\\S+)\\s+(\\S+)(.*)$");
    private static final Pattern SOUND_EVENT = Pattern.compile("<soundEvent src=\"([^\"]*)\"/>");
    private static final Pattern BREAK_SECONDS = Pattern.compile("<break time=\"(\\d+(?:\\.\\d+)?)s\"");
    private static final String[] PDF_FONTS = {
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf"};
    private static List<Voice> voices;

    /** A voice of espeak-ng: its list id (from 1), espeak's name for it, its name, gender and languages. */
    static final class Voice {
        int id;
        String code, name, gender, file;
        final List<String> languages = new ArrayList<>();

        boolean chinese() {
            return file.startsWith("sit/");
        }

        boolean english() {
            return code.startsWith("en");
        }
    }

    private Engines() {
    }

    // ---------------------------------------------------------------- speech

    /** espeak-ng's voices, as `espeak-ng --voices` lists them. */
    static synchronized List<Voice> voices() throws IOException {
        if (voices != null) return voices;
        List<Voice> list = new ArrayList<>();
        for (String line : text(run(List.of("espeak-ng", "--voices"), null)).split("\n")) {
            Matcher m = VOICE_LINE.matcher(line);
            if (!m.matches()) continue;
            Voice v = new Voice();
            v.id = list.size() + 1;
            v.code = m.group(1);
            v.gender = m.group(2).equals("F") ? "Female" : "Male";
            v.name = m.group(3).replace('_', ' ');
            v.file = m.group(4);
            // a Chinese voice reads Latin letters as English; the others read their own language
            v.languages.add(v.chinese() ? "zh" : v.code.replaceAll("-.*", ""));
            if (v.chinese()) v.languages.add("en");
            list.add(v);
        }
        voices = list;
        return list;
    }

    /** The voice of a list id, else one for the text: Mandarin for Chinese characters, English otherwise. */
    static String voiceFor(String id, String text) throws IOException {
        for (Voice v : voices()) {
            if (String.valueOf(v.id).equals(id)) return v.code;
        }
        return text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? "cmn" : "en-us";
    }

    /** The espeak-ng voice for a language code the app sends (en, zh, es, …). */
    static String voiceForLanguage(String language, String text) throws IOException {
        String code = language.toLowerCase(Locale.ROOT).replace('_', '-');
        if (code.startsWith("zh") || code.equals("cn")) return "cmn";
        for (Voice v : voices()) {
            if (!code.isEmpty() && (v.code.equals(code) || v.languages.contains(code))) return v.code;
        }
        return voiceFor("", text);
    }

    /**
     * The text (with the SSML tags the app writes: break, say-as, pinyin phoneme) spoken by espeak-ng as WAV. Speed,
     * pitch and volume are the app's levels 0–10 (5, 5 and 8 are espeak-ng's own speed, pitch and amplitude).
     */
    static byte[] speak(String ssml, String voice, int speed, int pitch, int volume) throws IOException {
        // espeak-ng reads no pinyin phoneme tag: the reading goes to its Mandarin voice that reads pinyin
        ssml = ssml.replaceAll("<phoneme alphabet=\"py\" ph=\"([^\"]*)\">[^<]*</phoneme>", "<voice name=\"cmn-latn-pinyin\">$1</voice>");
        // espeak-ng drops the fraction of a break given in seconds (1.5s): each break goes to it in milliseconds
        ssml = BREAK_SECONDS.matcher(ssml)
                .replaceAll(b -> "<break time=\"" + Math.round(Double.parseDouble(b.group(1)) * 1000) + "ms\"");
        return run(List.of("espeak-ng", "-m", "-v", voice, "-s", String.valueOf(175 + (speed - 5) * 25),
                "-p", String.valueOf(Math.max(0, Math.min(99, pitch * 10))),
                "-a", String.valueOf(Math.max(0, Math.min(200, volume * 100 / 8))), "--stdout"),
                ("<speak>" + ssml + "</speak>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Speech of an SSML text whose sound events (soundEvent tags) are played where they stand, the music mixed
     * under it at [musicLevel] (0–10) with [before]/[after] seconds of music around the speech, cut to
     * [maxSeconds] (0: whole), in the [format] asked for (mp3, wav, m4a, …; ffmpeg's encoders).
     */
    static byte[] speech(String ssml, String voice, int speed, int pitch, int volume, Map<String, byte[]> sounds,
                         byte[] music, int musicLevel, int before, int after, int maxSeconds, String format) throws IOException {
        Path dir = Files.createTempDirectory("speech");
        try {
            List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
            StringBuilder filter = new StringBuilder();
            int n = 0;
            Matcher m = SOUND_EVENT.matcher(ssml);
            int from = 0;
            while (true) {
                boolean found = m.find();
                String part = ssml.substring(from, found ? m.start() : ssml.length());
                if (!part.isBlank()) n = input(cmd, filter, dir, n, speak(part, voice, speed, pitch, volume));
                if (!found) break;
                byte[] sound = sounds.get(m.group(1));
                if (sound != null) n = input(cmd, filter, dir, n, sound);
                from = m.end();
            }
            if (n == 0) n = input(cmd, filter, dir, n, speak(" ", voice, speed, pitch, volume));
            filter.append("concat=n=").append(n).append(":v=0:a=1");
            if (music != null) {
                filter.append(",adelay=").append(before * 1000).append(":all=1,apad=pad_dur=").append(after).append("[s];[")
                        .append(n).append(":a]volume=").append(musicLevel * musicLevel / 100.0).append("[m];[s][m]amix=inputs=2:duration=first:normalize=0");
                Path file = dir.resolve("music");
                Files.write(file, music);
                cmd.addAll(List.of("-stream_loop", "-1", "-i", file.toString()));
            }
            cmd.addAll(List.of("-filter_complex", filter.toString()));
            if (maxSeconds > 0) cmd.addAll(List.of("-t", String.valueOf(maxSeconds)));
            return encode(cmd, dir, format);
        } finally {
            delete(dir);
        }
    }

    private static int input(List<String> cmd, StringBuilder filter, Path dir, int n, byte[] audio) throws IOException {
        Path file = dir.resolve("in" + n);
        Files.write(file, audio);
        cmd.addAll(List.of("-i", file.toString()));
        // each input as 22.05 kHz mono (espeak-ng's own form), so that concat can join them
        filter.insert(0, "[" + n + ":a]aresample=22050,aformat=channel_layouts=mono[a" + n + "];");
        filter.append("[a").append(n).append("]");
        return n + 1;
    }

    /** Runs the ffmpeg command [cmd] (inputs and filters given) into a file of the format and answers its bytes. */
    private static byte[] encode(List<String> cmd, Path dir, String format) throws IOException {
        String ext = format.toLowerCase(Locale.ROOT);
        Path out = dir.resolve("out." + (ext.equals("pcm") ? "raw" : ext));
        if (ext.equals("pcm")) cmd.addAll(List.of("-f", "s16le", "-ar", "16000", "-ac", "1"));
        else cmd.addAll(List.of("-ar", "44100"));
        if (ext.equals("mp3")) cmd.addAll(List.of("-b:a", "128k"));
        if (ext.equals("wma")) cmd.addAll(List.of("-f", "asf"));
        cmd.add(out.toString());
        run(cmd, null);
        return Files.readAllBytes(out);
    }

    /** Audio of any format ffmpeg reads, in the format asked for. */
    static byte[] convert(byte[] audio, String format) throws IOException {
        Path dir = Files.createTempDirectory("convert");
        try {
            Path in = dir.resolve("in");
            Files.write(in, audio);
            return encode(new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-i", in.toString())), dir, format);
        } finally {
            delete(dir);
        }
    }

    /** A stereo recording split by ffmpeg: its centre (the voice) and its sides (the accompaniment), as MP3. */
    static byte[][] separate(byte[] audio) throws IOException {
        Path dir = Files.createTempDirectory("separate");
        try {
            Path in = dir.resolve("in");
            Files.write(in, audio);
            byte[][] parts = new byte[2][];
            String[] pans = {"pan=mono|c0=0.5*c0+0.5*c1", "pan=stereo|c0=0.5*c0-0.5*c1|c1=0.5*c1-0.5*c0"};
            for (int i = 0; i < 2; i++) {
                // a mono recording is all centre: upmixed first, its sides are silence
                parts[i] = encode(new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-i", in.toString(),
                        "-af", "aformat=channel_layouts=stereo," + pans[i])), dir, "mp3");
            }
            return parts;
        } finally {
            delete(dir);
        }
    }

    // ---------------------------------------------------------------- text

    /** The text tesseract reads in an image, in the app's OCR language (CHN_ENG: Chinese and English). */
    static String ocr(byte[] image, String language) throws IOException {
        String lang = language.toUpperCase(Locale.ROOT).startsWith("ENG") ? "eng" : "chi_sim+eng";
        Path file = Files.createTempFile("ocr", ".img");
        try {
            Files.write(file, image);
            String text = text(run(List.of("tesseract", file.toString(), "stdout", "-l", lang), null)).trim();
            // tesseract spaces Chinese characters apart: the spaces between two of them go
            return text.replaceAll("(?<=\\p{IsHan}) +(?=\\p{IsHan})", "");
        } finally {
            Files.deleteIfExists(file);
        }
    }

    /** A PDF's text from pdftotext, an old Word .doc's from antiword; null for another kind of file. */
    static String documentText(byte[] data, String filename) throws IOException {
        String name = filename.toLowerCase(Locale.ROOT);
        List<String> cmd;
        if (name.endsWith(".pdf")) cmd = new ArrayList<>(List.of("pdftotext", "-enc", "UTF-8"));
        else if (name.endsWith(".doc")) cmd = new ArrayList<>(List.of("antiword", "-w", "0", "-m", "UTF-8.txt"));
        else return null;
        Path file = Files.createTempFile("doc", name.substring(name.lastIndexOf('.')));
        try {
            Files.write(file, data);
            cmd.add(file.toString());
            if (cmd.get(0).equals("pdftotext")) cmd.add("-");
            return text(run(cmd, null)).replace("\f", "").trim();
        } finally {
            Files.deleteIfExists(file);
        }
    }

    /**
     * The text translated by apertium where it has the pair: English to Spanish (text in Latin letters, for a
     * Spanish target, is taken as English). Null otherwise.
     */
    static String translate(String text, String to) throws IOException {
        String target = to.toLowerCase(Locale.ROOT);
        if (!(target.startsWith("es") || target.startsWith("spa"))) return null;
        if (text.isBlank() || !text.matches("(?s)[\\p{IsLatin}\\p{P}\\p{N}\\s]+")) return null;
        return text(run(List.of("apertium", "-u", "eng-spa"), text.getBytes(StandardCharsets.UTF_8))).trim();
    }

    // ---------------------------------------------------------------- files

    /**
     * A PDF of the text (PDFBox): A4 pages of its lines, each character in the first font of this machine that
     * has it (DejaVu Sans, then Droid Sans Fallback for Chinese; Helvetica where neither is installed).
     */
    static byte[] pdf(String text) throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            List<PDFont> fonts = new ArrayList<>();
            for (String path : PDF_FONTS) {
                if (new File(path).exists()) fonts.add(PDType0Font.load(doc, new File(path)));
            }
            fonts.add(new PDType1Font(Standard14Fonts.FontName.HELVETICA));
            List<List<String[]>> lines = new ArrayList<>();
            for (String paragraph : text.split("\r?\n")) lines.addAll(wrap(paragraph, fonts, PDRectangle.A4.getWidth() - 100));
            for (int first = 0; first < lines.size() || first == 0; first += 50) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.beginText();
                    content.setLeading(15);
                    content.newLineAtOffset(50, PDRectangle.A4.getHeight() - 60);
                    for (List<String[]> line : lines.subList(first, Math.min(lines.size(), first + 50))) {
                        for (String[] run : line) {
                            content.setFont(fonts.get(Integer.parseInt(run[0])), 12);
                            content.showText(run[1]);
                        }
                        content.newLine();
                    }
                    content.endText();
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * A paragraph's lines, cut at spaces to the width; each line as runs of {font index, text}. A character
     * that no font has becomes "?".
     */
    private static List<List<String[]>> wrap(String paragraph, List<PDFont> fonts, float width) throws IOException {
        List<List<String[]>> lines = new ArrayList<>();
        List<int[]> chars = new ArrayList<>();
        float used = 0;
        for (int i = 0; i < paragraph.length(); ) {
            int c = paragraph.codePointAt(i);
            i += Character.charCount(c);
            int font = -1;
            for (int f = 0; f < fonts.size() && font < 0; f++) {
                try {
                    fonts.get(f).encode(new String(Character.toChars(c)));
                    font = f;
                } catch (IllegalArgumentException e) {
                    // not in this font: the next one
                }
            }
            if (font < 0) {
                c = '?';
                font = fonts.size() - 1;
            }
            float w = fonts.get(font).getStringWidth(new String(Character.toChars(c))) / 1000 * 12;
            if (used + w > width && !chars.isEmpty()) {
                int space = -1;
                for (int k = chars.size() - 1; k > 0 && space < 0; k--) if (chars.get(k)[0] == ' ') space = k;
                List<int[]> rest = space > 0 ? new ArrayList<>(chars.subList(space + 1, chars.size())) : new ArrayList<>();
                lines.add(runs(space > 0 ? chars.subList(0, space) : chars));
                chars = rest;
                used = 0;
                for (int[] r : rest) used += fonts.get(r[1]).getStringWidth(new String(Character.toChars(r[0]))) / 1000 * 12;
            }
            chars.add(new int[]{c, font});
            used += w;
        }
        lines.add(runs(chars));
        return lines;
    }

    private static List<String[]> runs(List<int[]> chars) {
        List<String[]> runs = new ArrayList<>();
        StringBuilder run = new StringBuilder();
        for (int k = 0; k < chars.size(); k++) {
            run.appendCodePoint(chars.get(k)[0]);
            if (k == chars.size() - 1 || chars.get(k + 1)[1] != chars.get(k)[1]) {
                runs.add(new String[]{String.valueOf(chars.get(k)[1]), run.toString()});
                run.setLength(0);
            }
        }
        return runs;
    }

    /** A Word document (Office Open XML, Apache POI) with a paragraph a line of the text. */
    static byte[] word(String text) throws IOException {
        try (XWPFDocument doc = new XWPFDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (String line : text.split("\r?\n")) doc.createParagraph().createRun().setText(line);
            doc.write(out);
            return out.toByteArray();
        }
    }

    /** A PNG of the captcha's digits, dark on light, with a few lines across (the picture the login screen draws). */
    static byte[] captcha(String digits) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x9EB6E0));
        for (int i = 0; i < 4; i++) g.drawLine(0, 8 + i * 11, image.getWidth(), 40 - i * 9);
        g.setColor(new Color(0x1F2D4D));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString(digits, 16, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- processes

    /** Runs a command with [stdin] as its input and answers what it wrote; fails with its error output. */
    public static byte[] run(List<String> command, byte[] stdin) throws IOException {
        File err = File.createTempFile("engine", ".err");
        try {
            Process p = new ProcessBuilder(command).redirectError(err).start();
            Thread feeder = new Thread(() -> {
                try (OutputStream os = p.getOutputStream()) {
                    if (stdin != null) os.write(stdin);
                } catch (IOException ignored) {
                    // the process ended early: its exit code tells
                }
            });
            feeder.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream is = p.getInputStream()) {
                is.transferTo(out);
                feeder.join();
                if (p.waitFor() != 0) {
                    throw new IOException(command.get(0) + ": " + Files.readString(err.toPath()).trim());
                }
            } catch (InterruptedException e) {
                p.destroy();
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            return out.toByteArray();
        } finally {
            Files.deleteIfExists(err.toPath());
        }
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void delete(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.deleteIfExists(p);
        }
    }
}
