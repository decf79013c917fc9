/*
 * Maps each EnLanguageCountry constant to the per-language values the app needs: string resources,
 * native display names, localized names, prompt and "done" texts, translation and TTS codes, icon
 * prefixes and per-language key strings. Every mapping is a separate `when`. Most of them throw a
 * plain Exception for a constant they do not list, while getLanguageNameResId falls back to a
 * default resource instead. fillLanguageBean combines several of these lookups into one
 * LanguageBean, and pickTranslateServer picks a translation service based on whether
 * getCountryToken succeeds. getLanguageCode and fromLanguageCode convert in both directions
 * between constants and short codes.
 */
package com.pelmezo.recording2text.view.dialog.country

import android.content.Context

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnLanguageCountry
import com.pelmezo.recording2text.data.enums.EnTranslateServer
import com.pelmezo.recording2text.data.items.LanguageBean

/**
 * Holds no state, so any instance gives the same results and calls can happen in any order.
 */
class LanguageCountryHelper {

    /**
     * This is the only lookup here that never throws: a constant not listed gets
     * R.string.string_default. It returns a resource id, not text, so the caller resolves it
     * against a Context.
     */
    fun getLanguageNameResId(enLanguageCountry: EnLanguageCountry): Int{
        return when(enLanguageCountry){
            EnLanguageCountry.DE_DE -> R.string.string_de
            EnLanguageCountry.EN_GB -> R.string.string_en
            EnLanguageCountry.ES_MX -> R.string.string_es
            EnLanguageCountry.FR_FR -> R.string.string_fr
            EnLanguageCountry.IT_IT -> R.string.string_it
            EnLanguageCountry.JA_JP -> R.string.string_ja
            EnLanguageCountry.KO_KR -> R.string.string_ko
            EnLanguageCountry.NL_NL -> R.string.string_nl
            EnLanguageCountry.PT_PT -> R.string.string_pt
            EnLanguageCountry.ZH_CN -> R.string.string_zh_cn
            EnLanguageCountry.ZH_TW -> R.string.string_zh_tw
            EnLanguageCountry.RU_RU -> R.string.string_ru
            EnLanguageCountry.VI_VN -> R.string.string_vi
            EnLanguageCountry.AR_EG -> R.string.string_ar
            EnLanguageCountry.ID_ID -> R.string.string_id
            EnLanguageCountry.HI_IN -> R.string.string_hi
            EnLanguageCountry.TH_TH -> R.string.string_th
            EnLanguageCountry.MS_MY -> R.string.string_ms
            EnLanguageCountry.ZH_HK -> R.string.string_yue
            else -> R.string.string_default
        }
    }

    /**
     * Fills the bean in place and returns nothing. If any lookup throws for an unlisted constant,
     * the fields assigned before it keep their new values and the later ones keep their old
     * values.
     */
    fun fillLanguageBean(languageBean: LanguageBean, languageCode: EnLanguageCountry) {
        languageBean.apply {
            // Stores the enum's own value field, the same value that getTtsCode returns for every
            // constant except ZH_HK.
            languagecode = languageCode.value
            languageShot = getDisplayName(languageCode)
            // The icon prefix is stored in flagId, so adding a language also requires adding a
            // getVoicePrefix entry, or this call throws.
            flagId = getVoicePrefix(languageCode)
            // The stored translation code can be turned back into the constant with
            // fromLanguageCode.
            fanyiCode = getLanguageCode(languageCode)
            ttsCode = getTtsCode(languageCode)
            done = getDoneText(languageCode)
        }
    }

    /**
     * Lists only nine constants and throws for all others. pickTranslateServer depends on exactly
     * this split, so adding or removing a case here also changes which translation service that
     * language gets.
     */
    fun getCountryToken(enLanguageCountry: EnLanguageCountry): String {
        return when (enLanguageCountry) {
            EnLanguageCountry.EN_GB -> "YOUR_APP_KEY_EN_GB"
            EnLanguageCountry.ZH_CN -> "YOUR_APP_KEY_ZH_CN"
            EnLanguageCountry.VI_VN -> "YOUR_APP_KEY_VI_VN"
            EnLanguageCountry.AR_EG -> "YOUR_APP_KEY_AR_EG"
            EnLanguageCountry.ID_ID -> "YOUR_APP_KEY_ID_ID"
            EnLanguageCountry.HI_IN -> "YOUR_APP_KEY_HI_IN"
            EnLanguageCountry.TH_TH -> "YOUR_APP_KEY_TH_TH"
            EnLanguageCountry.MS_MY -> "YOUR_APP_KEY_MS_MY"
            EnLanguageCountry.ZH_HK -> "YOUR_APP_KEY_ZH_HK"
            else -> throw Exception("未配置的语言，请确认该语言使用阿里识别引擎")
        }
    }

    /**
     * ZH_CN and ZH_TW share one prefix; ZH_HK has its own.
     */
    fun getVoicePrefix(value: EnLanguageCountry): String {
        return when (value) {
            EnLanguageCountry.DE_DE -> "yu_deyu"
            EnLanguageCountry.EN_GB -> "yu_englishyu"
            EnLanguageCountry.ES_MX -> "yu_xibanyayu"
            EnLanguageCountry.FR_FR -> "yu_fayu"
            EnLanguageCountry.IT_IT -> "yu_yidaliyu"
            EnLanguageCountry.JA_JP -> "yu_riyu"
            EnLanguageCountry.KO_KR -> "yu_hanyu"
            EnLanguageCountry.NL_NL -> "yu_helanyu"
            EnLanguageCountry.PT_PT -> "yu_putaoyayu"
            EnLanguageCountry.ZH_CN, EnLanguageCountry.ZH_TW -> "yu_china"
            EnLanguageCountry.RU_RU -> "yu_eyu"
            EnLanguageCountry.VI_VN -> "yu_vi_vn"
            EnLanguageCountry.AR_EG -> "yu_ar_eg"
            EnLanguageCountry.ID_ID -> "yu_id_id"
            EnLanguageCountry.HI_IN -> "yu_hi_in"
            EnLanguageCountry.TH_TH -> "yu_th_th"
            EnLanguageCountry.MS_MY -> "yu_ms_my"
            EnLanguageCountry.ZH_HK -> "yu_zh_hk"
            else -> throw Exception("未配置的语言，请添加 国旗配置")
        }
    }

    /**
     * Returns a hard-coded word in the language itself, independent of the device locale. The
     * three Chinese constants share one text.
     */
    fun getDoneText(value: EnLanguageCountry): String {
        return when (value) {
            EnLanguageCountry.DE_DE -> "vollständig"
            EnLanguageCountry.EN_GB -> "Done"
            EnLanguageCountry.ES_MX -> "Terminar"
            EnLanguageCountry.FR_FR -> "Fini"
            EnLanguageCountry.IT_IT -> "completa"
            EnLanguageCountry.JA_JP -> "完了"
            EnLanguageCountry.KO_KR -> "완성"
            EnLanguageCountry.NL_NL -> "Compleet"
            EnLanguageCountry.PT_PT -> "Completo"
            EnLanguageCountry.ZH_CN, EnLanguageCountry.ZH_TW, EnLanguageCountry.ZH_HK -> "完成"
            EnLanguageCountry.RU_RU -> "окончание"
            EnLanguageCountry.VI_VN -> "Hoàn thành"
            EnLanguageCountry.AR_EG -> "ينهي"
            EnLanguageCountry.ID_ID -> "Menyelesaikan"
            EnLanguageCountry.HI_IN -> "खत्म हो"
            EnLanguageCountry.TH_TH -> "เสร็จ"
            EnLanguageCountry.MS_MY -> "Selesai"
            else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        }
    }

    /**
     * Each name is written in its own language and does not depend on the app locale, unlike
     * getLocalizedName.
     */
    fun getDisplayName(value: EnLanguageCountry): String {
        return when (value) {
            EnLanguageCountry.DE_DE -> "Deutsch"
            EnLanguageCountry.RU_RU -> "русский"
            EnLanguageCountry.FR_FR -> "Français"
            EnLanguageCountry.KO_KR -> "한국어"
            EnLanguageCountry.NL_NL -> "Nederlands"
            EnLanguageCountry.PT_PT -> "Português"
            EnLanguageCountry.JA_JP -> "日本語"
            EnLanguageCountry.ES_MX -> "Español"
            EnLanguageCountry.EN_GB -> "English"
            EnLanguageCountry.IT_IT -> "Italiano"
            EnLanguageCountry.ZH_CN -> "中文"
            EnLanguageCountry.ZH_TW -> "中文繁体"
            EnLanguageCountry.VI_VN -> "Tiếng Việt"
            EnLanguageCountry.AR_EG -> "عربى"
            EnLanguageCountry.ID_ID -> "bahasa Indonesia"
            EnLanguageCountry.HI_IN -> "हिन्दी"
            EnLanguageCountry.TH_TH -> "ไทย"
            EnLanguageCountry.MS_MY -> "Malaysia"
            EnLanguageCountry.ZH_HK -> "粤语"
            else -> throw Exception("未配置的语言，请添加 语言显示文本")
        }
    }

    /**
     * Resolves the name through the Context's resources, so the result follows the current app
     * locale. For example, JA_JP gives whatever R.string.japanese holds for that locale.
     */
    fun getLocalizedName(context: Context, enLanguageCountry: EnLanguageCountry): String {
        return when (enLanguageCountry) {
            EnLanguageCountry.DE_DE -> context.getString(R.string.german)
            EnLanguageCountry.EN_GB -> context.getString(R.string.english)
            EnLanguageCountry.ES_MX -> context.getString(R.string.spanish)
            EnLanguageCountry.FR_FR -> context.getString(R.string.french)
            EnLanguageCountry.IT_IT -> context.getString(R.string.italian)
            EnLanguageCountry.JA_JP -> context.getString(R.string.japanese)
            EnLanguageCountry.KO_KR -> context.getString(R.string.korean)
            EnLanguageCountry.NL_NL -> context.getString(R.string.dutch)
            EnLanguageCountry.PT_PT -> context.getString(R.string.portuguese)
            EnLanguageCountry.ZH_CN -> context.getString(R.string.chinese)
            EnLanguageCountry.ZH_TW -> context.getString(R.string.chinese_traditional)
            EnLanguageCountry.RU_RU -> context.getString(R.string.russian)
            EnLanguageCountry.VI_VN -> context.getString(R.string.string_vi_vn)
            EnLanguageCountry.AR_EG -> context.getString(R.string.string_ar_eg)
            EnLanguageCountry.ID_ID -> context.getString(R.string.string_id_id)
            EnLanguageCountry.HI_IN -> context.getString(R.string.string_hi_in)
            EnLanguageCountry.TH_TH -> context.getString(R.string.string_th_th)
            EnLanguageCountry.MS_MY -> context.getString(R.string.string_ms_my)
            EnLanguageCountry.ZH_HK -> context.getString(R.string.string_zh_hk)
            else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        }
    }

    /**
     * Covers more constants than getCountryToken, including DE_DE, ES_MX, FR_FR, IT_IT, JA_JP,
     * KO_KR and RU_RU, which getCountryToken does not list. ZH_TW, NL_NL and PT_PT are refused
     * explicitly, and any other unlisted constant throws through the else branch.
     */
    fun getRecognitionToken(enLanguageCountry: EnLanguageCountry): String {
        return when (enLanguageCountry) {
            EnLanguageCountry.DE_DE -> "YOUR_APP_KEY_DE_DE"
            EnLanguageCountry.EN_GB -> "YOUR_APP_KEY_EN_GB"
            EnLanguageCountry.ES_MX -> "YOUR_APP_KEY_ES_MX"
            EnLanguageCountry.FR_FR -> "YOUR_APP_KEY_FR_FR"
            EnLanguageCountry.IT_IT -> "YOUR_APP_KEY_IT_IT"
            EnLanguageCountry.JA_JP -> "YOUR_APP_KEY_JA_JP"
            EnLanguageCountry.KO_KR -> "YOUR_APP_KEY_KO_KR"
            // ZH_CN gets a different key here than in getCountryToken; every other constant listed
            // in both methods gets the same string in each.
            EnLanguageCountry.ZH_CN -> "YOUR_APP_KEY_ZH_CN_2"
            EnLanguageCountry.RU_RU -> "YOUR_APP_KEY_RU_RU"
            EnLanguageCountry.VI_VN -> "YOUR_APP_KEY_VI_VN"
            EnLanguageCountry.AR_EG -> "YOUR_APP_KEY_AR_EG"
            EnLanguageCountry.ID_ID -> "YOUR_APP_KEY_ID_ID"
            EnLanguageCountry.HI_IN -> "YOUR_APP_KEY_HI_IN"
            EnLanguageCountry.TH_TH -> "YOUR_APP_KEY_TH_TH"
            EnLanguageCountry.MS_MY -> "YOUR_APP_KEY_MS_MY"
            EnLanguageCountry.ZH_HK -> "YOUR_APP_KEY_ZH_HK"
            // These three constants still have display names, translation codes and TTS codes in
            // the other lookups. Only this lookup refuses them.
            EnLanguageCountry.ZH_TW -> throw Exception("不支持该语言")
            EnLanguageCountry.NL_NL -> throw Exception("不支持该语言")
            EnLanguageCountry.PT_PT -> throw Exception("不支持该语言")
            else -> throw Exception("不支持的识别语言，请添加 完成对应国家的语言配置")
        }
    }

    /**
     * Fixed prompt in the target language. ZH_TW and ZH_HK share the same text, which differs from
     * the ZH_CN text.
     */
    fun getSpeakPrompt(value: EnLanguageCountry): String {
        return when (value) {
            EnLanguageCountry.DE_DE -> "Bitte sprechen Sie…"
            EnLanguageCountry.EN_GB -> "please speak…"
            EnLanguageCountry.ES_MX -> "por favor habla…"
            EnLanguageCountry.FR_FR -> "s'il te plait parle…"
            EnLanguageCountry.IT_IT -> "per favore parla…"
            EnLanguageCountry.JA_JP -> "話してください…"
            EnLanguageCountry.KO_KR -> "말해주세요…"
            EnLanguageCountry.NL_NL -> "spreek alstublieft…"
            EnLanguageCountry.PT_PT -> "por favor fale…"
            EnLanguageCountry.ZH_CN -> "请说话…"
            // ZH_HK reuses the ZH_TW prompt even though it has its own display name and codes
            // elsewhere.
            EnLanguageCountry.ZH_TW, EnLanguageCountry.ZH_HK -> "請說話…"
            EnLanguageCountry.RU_RU -> "говорите пожалуйста…"
            EnLanguageCountry.VI_VN -> "Làm ơn hãy nói đi…"
            EnLanguageCountry.AR_EG -> "من فضلك تحدث…"
            EnLanguageCountry.ID_ID -> "tolong bicara…"
            EnLanguageCountry.HI_IN -> "कृपया बोलें…"
            EnLanguageCountry.TH_TH -> "กรุณาพูด…"
            EnLanguageCountry.MS_MY -> "tolong cakap…"

            else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        }
    }

    /**
     * Returns the short code stored as fanyiCode. Most codes are the lowercase language part of
     * the constant's name, but ZH_TW gives "cht" and ZH_HK gives "yue".
     */
    fun getLanguageCode(value: EnLanguageCountry): String {
        return when (value) {
            EnLanguageCountry.DE_DE -> "de"
            EnLanguageCountry.EN_GB -> "en"
            EnLanguageCountry.ES_MX -> "es"
            EnLanguageCountry.FR_FR -> "fr"
            EnLanguageCountry.IT_IT -> "it"
            EnLanguageCountry.JA_JP -> "ja"
            EnLanguageCountry.KO_KR -> "ko"
            EnLanguageCountry.NL_NL -> "nl"
            EnLanguageCountry.PT_PT -> "pt"
            EnLanguageCountry.ZH_CN -> "zh"
            EnLanguageCountry.ZH_TW -> "cht"
            EnLanguageCountry.RU_RU -> "ru"
            EnLanguageCountry.VI_VN -> "vi"
            EnLanguageCountry.AR_EG -> "ar"
            EnLanguageCountry.ID_ID -> "id"
            EnLanguageCountry.HI_IN -> "hi"
            EnLanguageCountry.TH_TH -> "th"
            EnLanguageCountry.MS_MY -> "ms"
            EnLanguageCountry.ZH_HK -> "yue"
            else -> throw Exception("未配置的语言，请添加 翻译code")
        }
    }

    /**
     * 选择翻译服务商
     */
    fun pickTranslateServer(enLanguageCountry: EnLanguageCountry): EnTranslateServer {
        // The returned key is ignored. The call matters only for whether it throws: EN_GB returns
        // normally and leads to ALIBABA, while DE_DE throws and leads to MICROSOFT.
        try {
            getCountryToken(enLanguageCountry)
        }catch (error: Exception){
            // Any Exception from the lookup ends up here, not only the else branch of
            // getCountryToken.
            return EnTranslateServer.MICROSOFT
        }
        return EnTranslateServer.ALIBABA
    }

    /**
     * Every listed constant except ZH_HK returns its own value field. ZH_HK returns the fixed
     * "zh-CN" instead, so a TTS request for it uses that code.
     */
    fun getTtsCode(value: EnLanguageCountry): String {
        return when (value) {
            EnLanguageCountry.ZH_HK -> "zh-CN"
            EnLanguageCountry.DE_DE -> value.value
            EnLanguageCountry.EN_GB -> value.value
            EnLanguageCountry.ES_MX -> value.value
            EnLanguageCountry.FR_FR -> value.value
            EnLanguageCountry.IT_IT -> value.value
            EnLanguageCountry.JA_JP -> value.value
            EnLanguageCountry.KO_KR -> value.value
            EnLanguageCountry.NL_NL -> value.value
            EnLanguageCountry.PT_PT -> value.value
            EnLanguageCountry.ZH_CN -> value.value
            EnLanguageCountry.ZH_TW -> value.value
            EnLanguageCountry.RU_RU -> value.value
            EnLanguageCountry.VI_VN -> value.value
            EnLanguageCountry.AR_EG -> value.value
            EnLanguageCountry.ID_ID -> value.value
            EnLanguageCountry.HI_IN -> value.value
            EnLanguageCountry.TH_TH -> value.value
            EnLanguageCountry.MS_MY -> value.value
            else -> throw Exception("未配置的语言，请添加 tts code")
        }
    }

    /**
     * Inverse of getLanguageCode: each of its 19 codes maps back to the constant that produced it,
     * so fromLanguageCode("cht") gives ZH_TW. Matching is exact and case-sensitive, so "EN", an
     * empty string or a full tag such as "en-GB" throws.
     */
    fun fromLanguageCode(value: String): EnLanguageCountry {

        return when (value) {
            "de" -> EnLanguageCountry.DE_DE
            "en" -> EnLanguageCountry.EN_GB
            "es" -> EnLanguageCountry.ES_MX
            "fr" -> EnLanguageCountry.FR_FR
            "it" -> EnLanguageCountry.IT_IT
            "ja" -> EnLanguageCountry.JA_JP
            "ko" -> EnLanguageCountry.KO_KR
            "nl" -> EnLanguageCountry.NL_NL
            "pt" -> EnLanguageCountry.PT_PT
            "zh" -> EnLanguageCountry.ZH_CN
            "cht" -> EnLanguageCountry.ZH_TW
            "ru" -> EnLanguageCountry.RU_RU
            "vi" -> EnLanguageCountry.VI_VN
            "ar" -> EnLanguageCountry.AR_EG
            "id" -> EnLanguageCountry.ID_ID
            "hi" -> EnLanguageCountry.HI_IN
            "th" -> EnLanguageCountry.TH_TH
            "ms" -> EnLanguageCountry.MS_MY
            "yue" -> EnLanguageCountry.ZH_HK
            else -> throw Exception("未配置的语言，请添加 翻译code")
        }
    }

}
