/*
 * Gives the key names and selectable languages for one translation mode. Each property is a when
 * over configType with no else branch, so a new ConfigType constant will not compile until every
 * property handles it. Voice translation uses bare key strings, while simultaneous interpretation
 * prefixes the same names with "SimInter.", which keeps the two modes' keys distinct.
 */
package com.pelmezo.recording2text.translate.config

import com.pelmezo.recording2text.data.enums.EnLanguageCountry

class LanguageConfig(private val configType: ConfigType) {

    val hotCountryKey: String
        get() {
            return when (configType) {
                ConfigType.VoiceTranslateConfig -> "hot_country"
                ConfigType.SimInterpretationConfig -> "SimInter.hot_country"
            }
        }


    /**
     * Builds a new array on each read, in the listed order. Voice translation has 18 entries;
     * simultaneous interpretation has 15 and lacks NL_NL, PT_PT and ZH_TW.
     */
    val supportedCountries: Array<EnLanguageCountry>
        get() {
            return when (configType) {
                ConfigType.VoiceTranslateConfig -> arrayOf(
                    EnLanguageCountry.DE_DE,
                    EnLanguageCountry.RU_RU,
                    EnLanguageCountry.FR_FR,
                    EnLanguageCountry.KO_KR,
                    EnLanguageCountry.NL_NL,
                    EnLanguageCountry.PT_PT,
                    EnLanguageCountry.JA_JP,
                    EnLanguageCountry.ES_MX,
                    EnLanguageCountry.EN_GB,
                    EnLanguageCountry.IT_IT,
                    EnLanguageCountry.ZH_CN,
                    EnLanguageCountry.ZH_TW,
                    EnLanguageCountry.VI_VN,
                    EnLanguageCountry.AR_EG,
                    EnLanguageCountry.ID_ID,
                    EnLanguageCountry.HI_IN,
                    EnLanguageCountry.TH_TH,
                    EnLanguageCountry.MS_MY
                )

                ConfigType.SimInterpretationConfig -> arrayOf(
                    EnLanguageCountry.DE_DE,
                    EnLanguageCountry.RU_RU,
                    EnLanguageCountry.FR_FR,
                    EnLanguageCountry.KO_KR,
                    EnLanguageCountry.JA_JP,
                    EnLanguageCountry.ES_MX,
                    EnLanguageCountry.EN_GB,
                    EnLanguageCountry.IT_IT,
                    EnLanguageCountry.ZH_CN,
                    EnLanguageCountry.VI_VN,
                    EnLanguageCountry.AR_EG,
                    EnLanguageCountry.ID_ID,
                    EnLanguageCountry.HI_IN,
                    EnLanguageCountry.TH_TH,
                    EnLanguageCountry.MS_MY
                )
            }
        }

    /**
     * Left and right keys follow the same prefix rule as hotCountryKey, for example LEFT_LANGUAGE
     * versus SimInter.LEFT_LANGUAGE.
     */
    val leftLanguageKey: String
        get() {
            return when (configType) {
                ConfigType.VoiceTranslateConfig -> "LEFT_LANGUAGE"
                ConfigType.SimInterpretationConfig -> "SimInter.LEFT_LANGUAGE"
            }
        }

    val rightLanguageKey: String
        get() {
            return when (configType) {
                ConfigType.VoiceTranslateConfig -> "RIGHT_LANGUAGE"
                ConfigType.SimInterpretationConfig -> "SimInter.RIGHT_LANGUAGE"
            }
        }

}
