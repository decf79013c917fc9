/*
 * Enforces a daily quota of three voice translations and remembers whether the demo audio is
 * enabled. The single lazily built instance borrows the AppPreferences prefs, so
 * AppPreferences.initPrefs must run before getInstance is first called. The count and last-use
 * time are loaded once at construction. isTranslateAllowed clears the count when the last use was
 * before today, and recordTranslation increments and persists it along with the server time.
 */
package com.pelmezo.recording2text.settings;

import android.content.SharedPreferences;

import com.pelmezo.recording2text.pay.util.TimeRangeUtil;
import com.pelmezo.recording2text.util.DateUtils;
import com.pelmezo.recording2text.util.Logger;

public class TranslateUsageStore {
    private final String tag = TranslateUsageStore.class.getSimpleName();

    private long translateCount = 0;

    private long lastRecorderTime = 0;

    private boolean demoAudioEnabled = true;

    private final SharedPreferences prefs = AppPreferences.getInstance().getPrefs();

    public static TranslateUsageStore getInstance() {
        return InstanceHolder.instance;
    }

    public void recordTranslation() {
        // Logs the count before it is incremented.
        Logger.logWtf(tag, "语音翻译 " + translateCount);

        translateCount = translateCount + 1;
        prefs.edit().putLong("voiceTranslatorCount", translateCount).apply();
        // Uses server time, so the day boundary in isTranslateAllowed follows the server clock
        // rather than the device.
        lastRecorderTime = TimeRangeUtil.INSTANCE.getServerTimeMillis();
        prefs.edit().putLong("recorderLastTime", lastRecorderTime).apply();
    }

    public long getRemainingCount() {
        // Does not apply the daily reset itself; call isTranslateAllowed first. For example, a
        // count of 1 gives 2, and counts of 3 or more give 0.
        return translateCount <= 3 ? 3 - translateCount : 0;
    }

    public boolean isTranslateAllowed() {
        // The reset applies to memory only; it is persisted by the next recordTranslation.
        if (DateUtils.isBeforeToday(lastRecorderTime)) {
            translateCount = 0;
        }
        return translateCount < 3;
    }

    public void setDemoAudioEnabled(boolean mAdddemoAudio) {
        this.demoAudioEnabled = mAdddemoAudio;
        prefs.edit().putBoolean("mAddDemoAudio", mAdddemoAudio).apply();
    }

    private TranslateUsageStore() {
        prefs.getLong("recordAndTranslatingTime", 0L);
        prefs.getLong("importAudio", 0L);
        translateCount = prefs.getLong("voiceTranslatorCount", 0);

        prefs.getLong("recorderCountTime", 0);

        prefs.getBoolean("isShowGuideRecordAndTranslating", true);
        prefs.getBoolean("KEY_IsShowAudioReview", true);

        prefs.getBoolean("isShowSetFontSizeHint_1", true);
        lastRecorderTime = prefs.getLong("recorderLastTime", 0);
        demoAudioEnabled = prefs.getBoolean("mAddDemoAudio", true);
    }

    public boolean isDemoAudioEnabled() {
        return demoAudioEnabled;
    }

    /**
     * Holder idiom: the instance, and its read of prefs, is created on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final TranslateUsageStore instance = new TranslateUsageStore();
    }
}
