/*
 * Defines three fixed, ordered lists of AppCredentials entries, each pairing a code string with a
 * Chinese label. Each list is filled once, at class load, by an initializer block in an anonymous
 * ArrayList subclass, so entries keep the order of the add calls. Only the field references are
 * final, so any caller can still add, remove or reorder entries in the shared lists.
 */
package com.pridaria.lang;

import com.syrador.recognition.AppCredentials;

import java.util.ArrayList;

public class LanguageLists {
    /**
     * Each entry pairs a per-dialect key string with the Chinese name of that dialect or language;
     * thirteen entries, in the order added below.
     */
    public static final ArrayList<AppCredentials> DIALECT_CODES = new ArrayList<AppCredentials>() {
        {
            add(new AppCredentials("YOUR_APP_KEY_MANDARIN", "普通话"));
            add(new AppCredentials("YOUR_APP_KEY_SHANGHAINESE", "上海话"));
            add(new AppCredentials("YOUR_APP_KEY_SUZHOUNESE", "苏州话"));
            add(new AppCredentials("YOUR_APP_KEY_ZHEJIANG", "浙江话"));
            add(new AppCredentials("YOUR_APP_KEY_SICHUAN", "四川话"));
            add(new AppCredentials("YOUR_APP_KEY_HENAN", "河南话"));
            add(new AppCredentials("YOUR_APP_KEY_CANTONESE", "粤语"));
            add(new AppCredentials("YOUR_APP_KEY_ENGLISH", "英文"));
            add(new AppCredentials("YOUR_APP_KEY_JAPANESE", "日语"));
            add(new AppCredentials("YOUR_APP_KEY_GERMAN", "德语"));
            add(new AppCredentials("YOUR_APP_KEY_FRENCH", "法语"));
            add(new AppCredentials("YOUR_APP_KEY_KOREAN", "韩语"));
            add(new AppCredentials("YOUR_APP_KEY_THAI", "泰语"));
        }
    };

    /**
     * The first value of each entry starts with the same "16k_" prefix, followed by a language
     * tag, with an optional domain suffix such as "_medical" or "_edu".
     */
    public static final ArrayList<AppCredentials> MODEL_OPTIONS = new ArrayList<AppCredentials>() {
        {
            add(new AppCredentials("16k_zh", "普通话-简"));
            add(new AppCredentials("16k_wuu-SH", "上海话"));
            add(new AppCredentials("16k_ca", "粤语"));
            add(new AppCredentials("16k_en", "英语"));
            add(new AppCredentials("16k_ja", "日语"));
            add(new AppCredentials("16k_th", "泰语"));
            add(new AppCredentials("16k_zh_medical", "医疗"));
            add(new AppCredentials("16k_en_edu", "英文教育"));
            add(new AppCredentials("16k_zh_edu", "中文教育"));
        }
    };

    /**
     * The first values are language-region tags such as "en-US" and "en-GB", so one language can
     * appear once per region.
     */
    public static final ArrayList<AppCredentials> LOCALE_OPTIONS = new ArrayList<AppCredentials>() {
        {
            add(new AppCredentials("zh-CN", "普通话-简"));
            add(new AppCredentials("zh-HK", "粤语-繁"));
            add(new AppCredentials("en-US", "英语-美国"));
            add(new AppCredentials("en-GB", "英语-英国"));
            add(new AppCredentials("fr-FR", "法语-法国"));
            add(new AppCredentials("de-DE", "德语-德国"));
            add(new AppCredentials("ja-JP", "日语-日本"));
            add(new AppCredentials("ko-KR", "韩语-韩国"));
            add(new AppCredentials("ru-RU", "俄语-俄罗斯"));
            add(new AppCredentials("th-TH", "泰语-泰国"));
        }
    };
}
