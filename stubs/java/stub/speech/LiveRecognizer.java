package stub.speech;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Live recognition shared by the stand-ins of the real-time speech services (the Alibaba NUI/NLS SDK and the
 * Tencent real-time websocket service): takes 16-bit mono PCM as it comes, cuts it into sentences at pauses
 * (an energy detector: a frame is speech when it is well above the quietest of the last two seconds, so a
 * steady tone or hum is not), and hands each sentence on to {@link PocketSphinx}: its text so far every two
 * seconds of speech, and its final text once a pause of 0.7 s (or 20 s of speech) ends it. A sentence in
 * which nothing is recognised is dropped. Times are in ms from the first sample. Events come on its own thread.
 */
public final class LiveRecognizer {
    private static final byte[] END = new byte[0];
    private static final int FRAME_MS = 20, FLOOR_FRAMES = 100, PREROLL_FRAMES = 15, PAUSE_FRAMES = 35;
    private static final int MIN_LEVEL = 300, PARTIAL_MS = 2000, MAX_SENTENCE_MS = 20000;

    /** What the service reports. */
    public interface Listener {
        /** A sentence starts: called before its first text. */
        void onBegin(int index, long beginMs);

        /** The sentence's text so far, or (end) its final text. */
        void onText(int index, String text, long beginMs, long endMs, boolean end);

        /** All audio given before finish() is recognised. */
        void onCompleted();

        /** The recognizer failed; nothing more is reported. */
        void onFailed(String message);
    }

    private final int sampleRate;
    private final Listener listener;
    private final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private final Thread worker;
    private volatile boolean cancelled;

    private final ArrayDeque<Double> levels = new ArrayDeque<>();
    private final ArrayDeque<byte[]> preroll = new ArrayDeque<>();
    private ByteArrayOutputStream sentence;
    private long samples, sentenceStart;
    private int pause, index, partialBytes;
    private String partial = "";

    public LiveRecognizer(int sampleRate, Listener listener) {
        this.sampleRate = sampleRate;
        this.listener = listener;
        worker = new Thread(this::run, "live-recognizer");
        worker.setDaemon(true);
        worker.start();
    }

    /** Audio as it is recorded (16-bit little-endian mono). */
    public void feed(byte[] pcm, int length) {
        if (length > 0) queue.add(Arrays.copyOf(pcm, length));
    }

    /** No more audio: the last sentence is ended and then onCompleted() called. */
    public void finish() {
        queue.add(END);
    }

    /** Ends at once: nothing more is reported. */
    public void cancel() {
        cancelled = true;
        queue.add(END);
    }

    /** Waits until the audio given is recognised (after finish()), for at most the given time. */
    public boolean await(long millis) throws InterruptedException {
        worker.join(millis);
        return !worker.isAlive();
    }

    /** A final text as a service with punctuation prediction gives it: a capital first letter and a full stop. */
    public static String punctuated(String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1) + ".";
    }

    private void run() {
        int frameBytes = sampleRate * FRAME_MS / 1000 * 2;
        byte[] frame = new byte[frameBytes];
        int filled = 0;
        try {
            while (!cancelled) {
                byte[] chunk = queue.take();
                if (chunk == END) break;
                for (int i = 0; i < chunk.length; ) {
                    int n = Math.min(chunk.length - i, frameBytes - filled);
                    System.arraycopy(chunk, i, frame, filled, n);
                    filled += n;
                    i += n;
                    if (filled == frameBytes) {
                        onFrame(frame.clone());
                        filled = 0;
                    }
                }
            }
            if (!cancelled && sentence != null) endSentence();
            if (!cancelled) listener.onCompleted();
        } catch (IOException e) {
            if (!cancelled) listener.onFailed(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void onFrame(byte[] frame) throws IOException {
        double sum = 0;
        for (int i = 0; i + 1 < frame.length; i += 2) {
            double s = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
            sum += s * s;
        }
        double level = Math.sqrt(sum / (frame.length / 2.0));
        levels.add(level);
        if (levels.size() > FLOOR_FRAMES) levels.removeFirst();
        double floor = levels.stream().mapToDouble(Double::doubleValue).min().orElse(0);
        boolean speech = level > Math.max(MIN_LEVEL, 3 * floor);
        long frameSamples = frame.length / 2;
        samples += frameSamples;

        if (sentence == null) {
            preroll.add(frame);
            if (preroll.size() > PREROLL_FRAMES) preroll.removeFirst();
            if (!speech) return;
            sentence = new ByteArrayOutputStream();
            sentenceStart = samples - preroll.size() * frameSamples;
            for (byte[] f : preroll) sentence.write(f);
            preroll.clear();
            pause = 0;
            partialBytes = 0;
            partial = "";
            return;
        }
        sentence.write(frame);
        pause = speech ? 0 : pause + 1;
        if (pause >= PAUSE_FRAMES || ms(sentence.size() / 2) >= MAX_SENTENCE_MS) {
            endSentence();
        } else if (ms((sentence.size() - partialBytes) / 2) >= PARTIAL_MS && queue.isEmpty()) {
            partialBytes = sentence.size();
            String text = recognize(sentence.toByteArray());
            if (!text.isEmpty() && !text.equals(partial)) {
                if (partial.isEmpty()) listener.onBegin(index + 1, ms(sentenceStart));
                partial = text;
                listener.onText(index + 1, text, ms(sentenceStart), ms(samples), false);
            }
        }
    }

    private void endSentence() throws IOException {
        byte[] audio = sentence.toByteArray();
        long end = samples - (long) pause * sampleRate * FRAME_MS / 1000;
        sentence = null;
        String text = recognize(audio);
        if (text.isEmpty()) text = partial;
        if (text.isEmpty()) return;
        if (partial.isEmpty()) listener.onBegin(index + 1, ms(sentenceStart));
        index++;
        listener.onText(index, text, ms(sentenceStart), ms(end), true);
    }

    private String recognize(byte[] pcm) throws IOException {
        List<PocketSphinx.Utterance> utterances = PocketSphinx.recognizePcm(pcm, sampleRate, 1);
        StringBuilder text = new StringBuilder();
        for (PocketSphinx.Utterance u : utterances) text.append(text.length() == 0 ? "" : " ").append(u.text());
        return text.toString();
    }

    private long ms(long sampleCount) {
        return sampleCount * 1000 / sampleRate;
    }
}
