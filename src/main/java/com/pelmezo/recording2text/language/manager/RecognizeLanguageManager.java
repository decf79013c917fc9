/*
 * Builds the speech-recognition language lists once, in the constructor, and keeps the user's
 * chosen language in SharedPreferences. When ChannelChecker.isDisabled() is true, only the
 * overseas list is filled and English is the default. Otherwise the common, dialect and foreign
 * lists are filled and Chinese is the default. The selected language and at most one extra
 * "history" language are stored as Gson JSON under the "RecognizeLanguageConfig" preferences.
 * getGroupedLanguages rebuilds its groups from the stored history on every call, so the view
 * reflects the latest saveSelectedLanguage. Every read and write goes through
 * AppContext.getContext(), which must already return a usable Context.
 */
package com.pelmezo.recording2text.language.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.common.channel.ChannelChecker;
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage;
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguageCategory;
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean;
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecognizeLanguageManager {
    private final List<RecognizeLanguageBean> commonLanguages = new ArrayList<>();
    private final List<RecognizeLanguageBean> dialects = new ArrayList<>();
    private final List<RecognizeLanguageBean> foreignLanguages = new ArrayList<>();
    private final List<RecognizeLanguageBean> overseasLanguages = new ArrayList<>();
    /**
     * Filled once by initCategories, in the same order as the groups built by
     * refreshGroupedLanguages (common, Chinese, foreign), so a category index can also index
     * getGroupedLanguages().
     */
    private final List<RecognizeLanguageCategory> categories = new ArrayList<>();
    /**
     * Reused container that is cleared and refilled on each refreshGroupedLanguages call; callers
     * of getGroupedLanguages hold this same instance.
     */
    private final List<List<RecognizeLanguageBean>> groupedLanguages = new ArrayList<>();
    private final RecognizeLanguageCategory commonCategory = new RecognizeLanguageCategory(EnRecognizeLanguageCategory.COMMON_LANGUAGE, "category_common_language");
    /**
     * Fixed by the constructor branch and returned by getSelectedLanguage whenever nothing has
     * been saved yet.
     */
    private final RecognizeLanguageBean defaultLanguage;

    public RecognizeLanguageManager() {
        // Categories are added in both branches, so getCategories returns three entries even when
        // the common, dialect and foreign lists stay empty.
        initCategories();
        if (ChannelChecker.isDisabled()) {
            defaultLanguage = new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN);
            // In this branch commonLanguages, dialects and foreignLanguages stay empty, and
            // groupedLanguages is only filled on the first getGroupedLanguages call.
            initOverseasLanguages();
        } else {
            defaultLanguage = new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH);
            initCommonLanguages();
            initDialects();
            initForeignLanguages();
            refreshGroupedLanguages();
        }
    }

    private void initCommonLanguages() {
        commonLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        commonLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
        commonLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        commonLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
    }

    private void initDialects() {
        dialects.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        dialects.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));
        dialects.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
        dialects.add(new RecognizeLanguageBean("lan_hbfy", EnRecognizeLanguage.HBFY));
        dialects.add(new RecognizeLanguageBean("lan_mnh", EnRecognizeLanguage.MNH));
        dialects.add(new RecognizeLanguageBean("lan_shh", EnRecognizeLanguage.SHH));
        dialects.add(new RecognizeLanguageBean("lan_sxfy", EnRecognizeLanguage.SXFY));
        dialects.add(new RecognizeLanguageBean("lan_hnfy", EnRecognizeLanguage.HNFY));
        dialects.add(new RecognizeLanguageBean("lan_sxh", EnRecognizeLanguage.SXH));
        dialects.add(new RecognizeLanguageBean("lan_dbfy", EnRecognizeLanguage.DBFY));
        dialects.add(new RecognizeLanguageBean("lan_tjfy", EnRecognizeLanguage.TJFY));
        dialects.add(new RecognizeLanguageBean("lan_gsfy", EnRecognizeLanguage.GSFY));
        dialects.add(new RecognizeLanguageBean("lan_gzfy", EnRecognizeLanguage.GZFY));
        dialects.add(new RecognizeLanguageBean("lan_ynfy", EnRecognizeLanguage.YNFY));
        dialects.add(new RecognizeLanguageBean("lan_jxfy", EnRecognizeLanguage.JXFY));
        dialects.add(new RecognizeLanguageBean("lan_gxfy", EnRecognizeLanguage.GXFY));
        dialects.add(new RecognizeLanguageBean("lan_nxfy", EnRecognizeLanguage.NXFY));
        dialects.add(new RecognizeLanguageBean("lan_hnh", EnRecognizeLanguage.HNH));
        dialects.add(new RecognizeLanguageBean("lan_sdfy", EnRecognizeLanguage.SDFY));
        dialects.add(new RecognizeLanguageBean("lan_szfy", EnRecognizeLanguage.SZFY));
        dialects.add(new RecognizeLanguageBean("lan_zjfy", EnRecognizeLanguage.ZJFY));
        dialects.add(new RecognizeLanguageBean("lan_wwey", EnRecognizeLanguage.WWEY));
    }

    private void initForeignLanguages() {
        foreignLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        foreignLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
        foreignLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.ARA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KOR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FRA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VIE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        foreignLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        foreignLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
        foreignLanguages.add(new RecognizeLanguageBean("lan_th", EnRecognizeLanguage.TH));
        foreignLanguages.add(new RecognizeLanguageBean("lan_it", EnRecognizeLanguage.IT));
        foreignLanguages.add(new RecognizeLanguageBean("lan_de", EnRecognizeLanguage.DE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ms", EnRecognizeLanguage.MS));
    }

    private void initOverseasLanguages() {
        overseasLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        overseasLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        overseasLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
        overseasLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        overseasLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.ARA));
        overseasLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KA));
        overseasLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KOR));
        overseasLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        overseasLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FRA));
        overseasLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VIE));
        overseasLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        overseasLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        overseasLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
        overseasLanguages.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));
        overseasLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
    }

    private void initCategories() {
        categories.add(commonCategory);
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.CHINESE_LANGUAGE, "category_chinese_language"));
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.FOREIGN_LANGUAGE, "category_foreign_language"));
    }


    // Languages already in the common list are not kept as history
    private void saveHistoryLanguage(RecognizeLanguageBean language) {
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        // Membership uses RecognizeLanguageBean.equals, which decides whether a freshly
        // deserialized bean counts as common.
        if (commonLanguages.contains(language)) {
            sharedPreferences.edit().putString("key_history_language", "").apply();
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(language);
        sharedPreferences.edit().putString("key_history_language", json).apply();
    }

    private void refreshGroupedLanguages() {
        groupedLanguages.clear();
        // Index 0 is a fresh list of the common languages plus any history entry, so the history
        // shown follows the latest save.
        groupedLanguages.add(getCommonLanguagesWithHistory());
        groupedLanguages.add(dialects);
        groupedLanguages.add(foreignLanguages);
    }


    public List<RecognizeLanguageBean> getCommonLanguagesWithHistory() {
        // Works on a copy, so appending the history entry never changes commonLanguages. With a
        // history entry in the non-disabled branch, the result has 5 items, otherwise 4.
        List<RecognizeLanguageBean> languages = new ArrayList<>(commonLanguages);
        RecognizeLanguageBean historyLanguage = getHistoryLanguage();
        if (historyLanguage != null) {
            languages.add(historyLanguage);
        }
        return languages;
    }

    public List<RecognizeLanguageBean> getOverseasLanguages() {
        // Returns the internal list itself, so changes made by callers show up in this manager.
        return overseasLanguages;
    }

    public RecognizeLanguageBean getHistoryLanguage() {
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        // A missing key and the "" written by saveHistoryLanguage both mean "no history", and both
        // lead to null.
        String json = sharedPreferences.getString("key_history_language", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        // Each call deserializes a new bean, so comparisons with list entries depend on equals
        // rather than identity.
        return gson.fromJson(json, RecognizeLanguageBean.class);
    }

    public List<RecognizeLanguageCategory> getCategories() {
        return categories;
    }


    /**
     * Searches only commonLanguages and not the history entry. For example, a stored JP returns 3,
     * while a stored YUE or history language is not found and returns 0. In the disabled branch
     * the list is empty, so the result is always 0.
     */
    public int getSelectedIndex() {
        RecognizeLanguageBean language = getSelectedLanguage();
        for (int i = 0; i < commonLanguages.size(); i++) {
            if (commonLanguages.get(i).equals(language)) {
                return i;
            }
        }
        return 0;
    }

    public RecognizeLanguageBean getSelectedLanguage() {
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("key_selected_language", "");
        // An empty or missing value falls back to defaultLanguage, either EN or ZH depending on
        // the constructor branch.
        if (TextUtils.isEmpty(json)) {
            return defaultLanguage;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, RecognizeLanguageBean.class);
    }

    public List<List<RecognizeLanguageBean>> getGroupedLanguages() {
        // Rebuilds on every call, so the history entry written by a recent saveSelectedLanguage
        // appears without recreating the manager.
        refreshGroupedLanguages();
        return groupedLanguages;
    }

    public void saveSelectedLanguage(RecognizeLanguageBean language) {
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(language);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getSelectedLanguage right after sees the new value.
        sharedPreferences.edit().putString("key_selected_language", json).apply();
        // Runs after the selected value is written. It also updates the single history slot: it is
        // cleared for a common language and replaced for any other.
        saveHistoryLanguage(language);
    }
}
