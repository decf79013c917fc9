/*
 * Picks the app's display locale from a saved integer setting and applies it to a Context. A
 * setting of 1 means Chinese and 2 means English; any other value follows the system language,
 * narrowed to Chinese or English. loadPreferences must run to fill the cached setting that
 * getLanguageSetting and shouldUseEnglish read, and getSavedLanguage loads it on demand.
 * wrapContext chooses by API level: from Android N it returns a new Context built from an updated
 * configuration, while older versions change the process default locale and the given context's
 * resources in place and return the same context.
 */
package com.pridaria.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/***
 * Language Setting Helper
 *
 */
public class LanguageHelper {
    /**
     * Opened by loadPreferences; getSavedLanguage triggers that load while this is still null.
     */
    private static SharedPreferences prefs;
    private static LocaleList defaultLocales;
    /**
     * Cached copy of the saved setting. It stays 0 (follow the system) until loadPreferences runs,
     * so getLanguageSetting and shouldUseEnglish see 0 before then.
     */
    private static int languageSetting = 0;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Captured once at class load, so resolveLocale follows the system list as it was
            // then, not later changes to the default.
            defaultLocales = LocaleList.getDefault();
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateConfigurationContext(Context context, int language) {
        Resources res = context.getResources();
        Locale locale = resolveLocale(language);
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        // The locale only takes effect through this returned context, so callers must use the
        // return value.
        context = context.createConfigurationContext(config);
        return context;
    }

    public static Context wrapContext(Context context, int languageSetting) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = updateConfigurationContext(context, languageSetting);
        } else {
            // Before N the change is made by mutating the given context's resources and the
            // process default locale, so the same context is returned.
            setAppLocale(context, languageSetting);
        }
        return context;
    }

    public static int getSavedLanguage(Context context) {
        if (null == prefs) {
            loadPreferences(context);
        }

        // Reads the store directly with a default of 0, so a value written after the last load is
        // still seen here.
        return prefs.getInt("custom_language_pref_key", 0);
    }

    public static int getLanguageSetting() {
        return languageSetting;
    }

    /**
     * 1 = Chinese, 2 = English, anything else follows the system locale (Chinese or English).
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Locale resolveLocale(int language) {
        Locale locale;
        if (1 == language) {
            locale = Locale.CHINESE;
        } else if (2 == language) {
            locale = Locale.ENGLISH;
        } else {
            // Before N, or when no list was captured, the current default locale is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && null != defaultLocales && defaultLocales.size() >= 1) {
                locale = defaultLocales.get(0);
            } else {
                locale = Locale.getDefault();
            }
            // Only the language code is tested. A system locale of zh_TW is kept whole, while
            // fr_FR becomes plain English.
            if (!locale.getLanguage().contains("zh")) {
                locale = Locale.ENGLISH;
            }
        }
        return locale;
    }

    public static boolean shouldUseEnglish(Context context) {
        // True for an explicit English setting, or when the language of the context's current
        // configuration does not contain "zh".
        return 2 == getLanguageSetting() || !isChineseLocale(context);
    }

    public static void loadPreferences(Context context) {
        // Mode 0 keeps the store private to the app. The cached setting is refreshed on every
        // call.
        prefs = context.getSharedPreferences("veLanguageConfig", 0);
        languageSetting = prefs.getInt("custom_language_pref_key", 0);
    }


    public static boolean isChineseLocale(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.contains("zh");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void setAppLocale(Context context, int languageSetting) {
        Locale locale = resolveLocale(languageSetting);

        Resources resources = context.getResources();
        // This changes the default for the whole process, not only for this context.
        Locale.setDefault(locale);
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

}
