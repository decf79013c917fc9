/*
 * Lists the language-region tags the app supports and converts between tag strings and constants.
 * toString gives the raw tag, such as "zh-CN", and toEnum parses a tag back. A value written with
 * toString therefore round-trips through toEnum, while unknown input comes back as ZH_CN.
 */
package com.pelmezo.recording2text.data.enums

import java.util.Locale

enum class EnLanguageCountry(val value: String) {
    DE_DE("de-DE"),                    // 德语
    RU_RU("ru-RU"),                    // 俄语
    FR_FR("fr-FR"),                    // 法语
    KO_KR("ko-KR"),                    // 韩语
    NL_NL("nl-NL"),                    // 荷兰语
    PT_PT("pt-PT"),                    // 葡萄牙语
    JA_JP("ja-JP"),                    // 日语
    ES_MX("es-MX"),                    // 西班牙语
    EN_GB("en-GB"),                    // 英语
    IT_IT("it-IT"),                    // 意大利语
    VI_VN("vi-VN"),                    // 越南语
    AR_EG("ar-EG"),                    // 阿拉伯语
    ID_ID("id-ID"),                    // 印尼语
    HI_IN("hi-IN"),                    // 印度
    TH_TH("th-TH"),                    // 泰语
    MS_MY("ms-MY"),                    // 马来西亚语
    ZH_HK("zh-HK"),                    // 粤语
    ZH_CN("zh-CN"),                    // 普通话
    ZH_TW("zh-TW");                    // 台湾语

    /**
     * Returning the tag rather than the constant name means string templates yield "en-GB" instead
     * of "EN_GB", which is the form toEnum expects.
     */
    override fun toString(): String = this.value

    companion object {
        // 不区分大小写匹配，未匹配时返回普通话
        fun toEnum(string: String): EnLanguageCountry {
            // Lowercasing both sides with Locale.ROOT keeps the match independent of the device
            // locale, so "EN-gb" gives EN_GB. Underscore forms such as "en_GB" or the constant
            // name "EN_GB" do not match and come back as ZH_CN, as does an empty string.
            return when(string.lowercase(Locale.ROOT)){
                DE_DE.value.lowercase(Locale.ROOT) -> DE_DE
                RU_RU.value.lowercase(Locale.ROOT) -> RU_RU
                FR_FR.value.lowercase(Locale.ROOT) -> FR_FR
                KO_KR.value.lowercase(Locale.ROOT) -> KO_KR
                NL_NL.value.lowercase(Locale.ROOT) -> NL_NL
                PT_PT.value.lowercase(Locale.ROOT) -> PT_PT
                JA_JP.value.lowercase(Locale.ROOT) -> JA_JP
                ES_MX.value.lowercase(Locale.ROOT) -> ES_MX
                EN_GB.value.lowercase(Locale.ROOT) -> EN_GB
                IT_IT.value.lowercase(Locale.ROOT) -> IT_IT
                ZH_CN.value.lowercase(Locale.ROOT) -> ZH_CN
                ZH_TW.value.lowercase(Locale.ROOT) -> ZH_TW
                VI_VN.value.lowercase(Locale.ROOT) -> VI_VN
                AR_EG.value.lowercase(Locale.ROOT) -> AR_EG
                ID_ID.value.lowercase(Locale.ROOT) -> ID_ID
                HI_IN.value.lowercase(Locale.ROOT) -> HI_IN
                TH_TH.value.lowercase(Locale.ROOT) -> TH_TH
                MS_MY.value.lowercase(Locale.ROOT) -> MS_MY
                // Every constant needs its own branch here; a new constant without one would
                // always parse as ZH_CN.
                ZH_HK.value.lowercase(Locale.ROOT) -> ZH_HK
                else -> ZH_CN
            }
        }
    }
}
