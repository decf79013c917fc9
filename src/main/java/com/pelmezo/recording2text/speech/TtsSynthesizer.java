/*
 * Turns long text into speech. splitAndSynthesize cuts the text into chunks of up to 300
 * characters and requests synthesis of each into its own PCM file under filesDir/ttsPcm, emitting
 * each non-empty string a request returns. mergeToWav combines a list of files into one WAV and
 * deletes the inputs, and getWavFile names targets under filesDir/ttsCache. Both path helpers add
 * the extension when it is missing and create their directory on first use.
 */
package com.pelmezo.recording2text.speech;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.text.TextUtils;

import com.pelmezo.recording2text.audio.subtitle.helper.PcmWavMerger;
import com.pelmezo.recording2text.network.translate.TranslateTextToVoiceRequest;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.util.file.RecordCacheCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TtsSynthesizer {

    private final TranslateTextToVoiceRequest synthesizer;

    public TtsSynthesizer() {
        this.synthesizer = new TranslateTextToVoiceRequest();
    }

    /**
     * For example, "abc" becomes <filesDir>/ttsPcm/abc.pcm, while "abc.pcm" is kept as it is.
     */
    private String getPcmFile(String fileName) {
        String suffix = ".pcm";
        if (!fileName.endsWith(suffix)) {
            fileName += suffix;
        }
        File context = AppContext.INSTANCE.getContext().getFilesDir();
        File cachePath = new File(context.getAbsolutePath() + File.separator + "ttsPcm");
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        return cachePath + File.separator + fileName;
    }

    private ObservableSource<String> synthesize(String language, String text) throws Exception {
        return synthesizer.requestTextToVoice(text, language, getPcmFile(System.currentTimeMillis() + "_" + UUID.randomUUID()));
    }

    /**
     * Nothing runs until subscription, and the merge and deletions then run on the subscribing
     * thread unless a scheduler is applied. Every input is deleted whether or not the merge
     * succeeded, and the result is emitted as a single onNext.
     */
    public Observable<Boolean> mergeToWav(List<String> list, String des) {
        return Observable.create(emitter -> {
            boolean result = PcmWavMerger.mergePathsToWav(list, des);
            for (String s : list) {
                RecordCacheCleaner.deleteFileAt(s);
            }
            emitter.onNext(result);
        });
    }

    public String getWavFile(String fileName) {
        String suffix = ".wav";
        if (!fileName.endsWith(suffix)) {
            fileName += suffix;
        }
        File context = AppContext.INSTANCE.getContext().getFilesDir();
        File cachePath = new File(context.getAbsolutePath() + File.separator + "ttsCache");
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        return cachePath + File.separator + fileName;
    }

    public Observable<String> splitAndSynthesize(String text, String language) {
        // Split the text into chunks of at most 300 characters
        List<String> list = new ArrayList<>();
        int start = 0;
        // For 650 characters the loop yields [0,300), [300,600) and [600,650). Empty text still
        // yields one empty chunk, because substring(0,0) is added before the length check breaks
        // the loop.
        while (true) {
            int end = start + 300;
            end = Math.min(end, text.length());
            list.add(text.substring(start, end));
            if (end >= text.length()) {
                break;
            }
            start = end;
        }
        // Each chunk is synthesized into its own PCM file named after the current millisecond and a random UUID.
        // Empty results are dropped.
        return Observable.fromArray(list.toArray(new String[list.size()]))
            .flatMap(str -> synthesize(language, str))
            .filter(result -> !TextUtils.isEmpty(result));
    }

}
