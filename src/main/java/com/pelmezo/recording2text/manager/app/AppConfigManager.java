package com.pelmezo.recording2text.manager.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.settings.AppPreferences;

/**
 * The recording screens' app-wide settings: the save reminder (due once a VIP's recorded time in
 * the period passes the limit that AppPreferences keeps), whether its event was reported, and the
 * kind of recording under way.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private String currentRecordType = "";

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /** Adds the recorded interval to the period's total and answers whether the limit is reached. */
    public boolean shouldShowSaveReminder(long interval) {
        return AppPreferences.getInstance().isTimeLimitExceeded(interval);
    }

    public boolean isSaveReminderTracked() {
        return prefs().getBoolean("saveReminderTracked", false);
    }

    public void setSaveReminderTracked(boolean tracked) {
        prefs().edit().putBoolean("saveReminderTracked", tracked).apply();
    }

    public void setCurrentRecordType(String recordType) {
        currentRecordType = recordType;
    }

    private SharedPreferences prefs() {
        return AppContext.INSTANCE.getContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }
}
