/*
 * Static helpers that read and write speech-recognition choices in the "TEXT_TAG" shared
 * preferences file. They cover the scene text id, the language-type text id, the chosen language
 * as JSON, and the auto-wrap switch. Every call opens the file from the given context and logs the
 * value read or written, and writes use apply(). When no language is saved, the fallback depends
 * on the A/B test group.
 */
package com.pelmezo.recording2text.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmezo.recording2text.language.manager.SceneDataStore;
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean;
import com.pelmezo.recording2text.util.Logger;
import com.google.gson.Gson;

public class RecognizeTextPrefs {
    private static final String RECOGNIZE_SCENE_TEXT_ID = "RECOGNIZE_SCENE_TEXT_ID";
    private static final String KEY_AUTO_WRAP = "key_auto_wrap";
    private static final String RECOGNIZE_LANTYPE_TEXT_ID = "RECOGNIZE_LANTYPE_TEXT_ID";
    private static final String RECOGNIZE_LANGUAGE = "RECOGNIZE_LANGUAGE";

    private static final String TEXT_TAG = "TEXT_TAG";

    public static String getRecognizeLanTypeTextId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);
        // Falls back to "scene_general" when no language type has been saved.
        String type_Id = prefs.getString(RECOGNIZE_LANTYPE_TEXT_ID, "scene_general");
        Logger.logWtf(TEXT_TAG, "getRecognizeLanTypeTextId " + type_Id);
        return type_Id;
    }

    public static AliLanguageBean getRecognizeSceneLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);

        String recognizeSceneLanguage = prefs.getString(RECOGNIZE_LANGUAGE, "");
        Logger.logWtf(TEXT_TAG, "getRecognizeSceneLanguage " + recognizeSceneLanguage);

        Gson gson = new Gson();
        // The empty default decodes to null, which triggers the fallback below.
        AliLanguageBean languageBean = gson.fromJson(recognizeSceneLanguage, AliLanguageBean.class);

        if (languageBean == null) {
            // Group B falls back to the overseas default language and other groups to the standard
            // default; either way, nothing is written back to the file.
            if (AbTestConfig.Companion.getInstance().getTestCode() == StateCode.B)
                return SceneDataStore.getOverseasDefaultLanguage();
            else {
                return SceneDataStore.getDefaultLanguage();
            }
        }
        return languageBean;
    }

    public static String getRecognizeSceneTextId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);
        // Shares the "scene_general" default with the language-type id when nothing is stored.
        String scene_Id = prefs.getString(RECOGNIZE_SCENE_TEXT_ID, "scene_general");
        Logger.logWtf(TEXT_TAG, "getRecognizeSceneTextId " + scene_Id);
        return scene_Id;
    }

    public static boolean isAutoWrapEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);
        // Auto-wrap is on unless it has been explicitly disabled.
        boolean isAutoWarp = prefs.getBoolean(KEY_AUTO_WRAP, true);
        Logger.logWtf(TEXT_TAG, "isAutoWarpEnable " + isAutoWarp);
        return isAutoWarp;
    }

    public static void setRecognizeLanTypeTextId(Context context, String textId) {
        Logger.logWtf(TEXT_TAG, "setRecognizeLanTypeTextId " + textId);
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);
        prefs.edit().putString(RECOGNIZE_LANTYPE_TEXT_ID, textId).apply();
    }

    public static void setAutoWrap(final Context context, boolean enable) {
        Logger.logWtf(TEXT_TAG, "setAutoWarp " + enable);
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_AUTO_WRAP, enable).apply();
    }

    public static void setRecognizeSceneLanguage(Context context, AliLanguageBean languageBean) {
        // languageBean must be non-null, because its text id is read for the log line before it is
        // serialised.
        Logger.logWtf(TEXT_TAG, "setRecognizeSceneLanguage " + languageBean.getTextId());
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);

        // Stored as Gson JSON so that getRecognizeSceneLanguage can decode it back into the same
        // bean type.
        prefs.edit().putString(RECOGNIZE_LANGUAGE, new Gson().toJson(languageBean)).apply();
    }

    public static void setRecognizeSceneTextId(Context context, String textId) {
        Logger.logWtf(TEXT_TAG, "setRecognizeSceneTextId " + textId);
        SharedPreferences prefs = context.getSharedPreferences(TEXT_TAG, Context.MODE_PRIVATE);
        prefs.edit().putString(RECOGNIZE_SCENE_TEXT_ID, textId).apply();
    }
}
