/*
 * Context and Activity helpers for the recording and translation screens. They map recognition
 * languages and tabs to string resources for analytics, report task starts and language picks, and
 * open the pay screen with titles saying why recording or translation is blocked. Every purchase
 * helper calls PayActivityLauncher.launchPayWithTitles with the source page
 * RECORD_AND_TRANSLATING. Each one also converts the translate type and sub-item source through
 * translateTypeTitleRes and sourceTypeTitleRes. The tracking helpers pass resource ids rather than
 * resolved text.
 */
package com.pelmezo.recording2text.tracking2

import android.app.Activity
import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventTabButtonClickId
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.tracking.helpers.sourceTypeTitleRes
import com.pelmezo.recording2text.tracking.helpers.translateTypeTitleRes

/**
 * Tab 0 is basic record and 1 is international record. Any other value, including a negative one,
 * falls through to Chinese record.
 */
fun Context.trackRecognizeLanguageTab(tab: Int, language: EnRecognizeLanguage) {
    val tabTitleRes = when (tab) {
        0 -> R.string.hd_basic_record
        1 -> R.string.hd_international_record
        else -> R.string.hd_chinese_record
    }

    trackHdEventTabButtonClickId(
        R.string.hd_aname_basic_recording,
        R.string.statistic_select_language,
        languageNameRes(language),
        tabTitleRes
    )
}

/**
 * Any value not listed here, ZH among them, maps to language_others. These resources differ from
 * the ones in trackLanguageSelected: for example, EN gives language_english here but
 * language_english_text there.
 */
fun Context.languageNameRes(language: EnRecognizeLanguage): Int = when (language) {
    EnRecognizeLanguage.EN -> R.string.language_english
    EnRecognizeLanguage.JP -> R.string.language_japanese
    EnRecognizeLanguage.YUE -> R.string.language_yue_chinese_mandarin
    EnRecognizeLanguage.SCH -> R.string.language_mandarin
    EnRecognizeLanguage.ES -> R.string.language_spanish
    EnRecognizeLanguage.ARA -> R.string.language_arabic
    EnRecognizeLanguage.KA -> R.string.language_georgian
    EnRecognizeLanguage.KOR -> R.string.language_korean
    EnRecognizeLanguage.RU -> R.string.language_russian
    EnRecognizeLanguage.FRA -> R.string.language_french
    EnRecognizeLanguage.VIE -> R.string.language_viet_phyuming
    EnRecognizeLanguage.FIL -> R.string.language_FIL
    EnRecognizeLanguage.ID -> R.string.language_indonesian
    EnRecognizeLanguage.HI -> R.string.language_hindi
    EnRecognizeLanguage.TH -> R.string.language_thai
    EnRecognizeLanguage.IT -> R.string.language_italian
    EnRecognizeLanguage.DE -> R.string.language_German
    EnRecognizeLanguage.MS -> R.string.language_malay_language
    EnRecognizeLanguage.HBFY -> R.string.language_hubei_accent
    EnRecognizeLanguage.MNH -> R.string.language_northeastern_dialect
    EnRecognizeLanguage.SHH -> R.string.language_shanghai_dialect
    EnRecognizeLanguage.SXFY -> R.string.language_shanxi_new_language
    EnRecognizeLanguage.HNFY -> R.string.language_henan_accent
    EnRecognizeLanguage.SXH -> R.string.language_shaanxi_dialect
    EnRecognizeLanguage.DBFY -> R.string.language_beijing_accent
    EnRecognizeLanguage.TJFY -> R.string.language_tianjin_dialect
    EnRecognizeLanguage.GSFY -> R.string.language_gansu_accent
    EnRecognizeLanguage.GZFY -> R.string.language_guizhou_dialect
    EnRecognizeLanguage.YNFY -> R.string.language_yunnan_accent
    EnRecognizeLanguage.JXFY -> R.string.language_jiangxi_dialect
    EnRecognizeLanguage.GXFY -> R.string.language_guangxi_accent
    EnRecognizeLanguage.NXFY -> R.string.language_ningxia_dialect
    EnRecognizeLanguage.HNH -> R.string.language_hunan_dialect
    EnRecognizeLanguage.SDFY -> R.string.language_shandong_accent
    EnRecognizeLanguage.SZFY -> R.string.language_sichuan_dialect
    EnRecognizeLanguage.ZJFY -> R.string.language_zhejiang_accent
    EnRecognizeLanguage.WWEY -> R.string.language_spring_and_autumn_period
    else -> R.string.language_others
}

/**
 * Shown when recording length is used up. showTranslatePurchase and showTranslateVipPurchase pass
 * the same title, so editing one of the three leaves the other two unchanged.
 */
fun Activity.showRecordPurchase(mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    PayActivityLauncher.launchPayWithTitles(
        this,
        R.string.hd_recording_length_exhausted,
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * This is the only purchase helper that uses hd_recording_length_unavailable as its first title.
 */
fun Activity.showRecordVipPurchase(mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    PayActivityLauncher.launchPayWithTitles(
        this,
        R.string.hd_recording_length_unavailable,
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * Passes exactly the same arguments as showRecordPurchase, so both open the same pay screen with
 * the same titles.
 */
fun Activity.showTranslatePurchase(mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    PayActivityLauncher.launchPayWithTitles(
        this,
        R.string.hd_recording_length_exhausted,
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * Sends the same arguments as showTranslatePurchase; of the Vip helpers, only
 * showRecordVipPurchase uses the unavailable title.
 */
fun Activity.showTranslateVipPurchase(mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    PayActivityLauncher.launchPayWithTitles(
        this,
        R.string.hd_recording_length_exhausted,
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * For a recording, a start task is reported unless the translate type is exactly "VIDEO_TO_TEXT",
 * in which case nothing is sent. When isRecord is false, translation start is reported whatever
 * the type.
 */
fun Context.trackTaskStart(isRecord: Boolean, mEnTranslateType: String) {
    if (isRecord) {
        if (mEnTranslateType != "VIDEO_TO_TEXT") {
            this.trackTask(R.string.hd_task_start_recording)
        }
    } else {
        this.trackTask(R.string.hd_task_translation_starts)
    }
}

/**
 * The first title depends only on the target language: ZH gives hd_chinese_disabled, and every
 * other language gives hd_vip_language_disabled.
 */
fun Activity.showLanguagePurchase(
    toLanguage: EnRecognizeLanguage,
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType
) {
    PayActivityLauncher.launchPayWithTitles(
        this,
        if (EnRecognizeLanguage.ZH == toLanguage) {
            R.string.hd_chinese_disabled
        } else {
            R.string.hd_vip_language_disabled
        },
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * Passes hd_tab_record as both the first and second resource; only the last one, hdName, varies.
 */
fun Context.trackRecognizeTab(hdName: Int) {
    trackHdEventButtonClick(
        this,
        R.string.hd_tab_record,
        R.string.hd_tab_record,
        hdName
    )
}

/**
 * Only ZH, EN, JP, YUE, SCH and ES send an event; any other language returns without reporting
 * anything. The names used here differ from languageNameRes: ZH sends language_chinese here, while
 * languageNameRes gives language_others.
 */
fun Context.trackLanguageSelected(toLanguage: EnRecognizeLanguage) {
    when (toLanguage) {
        EnRecognizeLanguage.ZH -> trackHdEventButtonClick(
            this,
            R.string.hd_aname_basic_recording,
            R.string.hd_aname_basic_recording,
            R.string.language_chinese
        )

        EnRecognizeLanguage.EN -> trackHdEventButtonClick(
            this,
            R.string.hd_aname_basic_recording,
            R.string.hd_aname_basic_recording,
            R.string.language_english_text
        )

        EnRecognizeLanguage.JP -> trackHdEventButtonClick(
            this,
            R.string.hd_aname_basic_recording,
            R.string.hd_aname_basic_recording,
            R.string.language_japanese_text
        )

        EnRecognizeLanguage.YUE -> trackHdEventButtonClick(
            this,
            R.string.hd_aname_basic_recording,
            R.string.hd_aname_basic_recording,
            R.string.language_cantonese
        )

        EnRecognizeLanguage.SCH -> trackHdEventButtonClick(
            this,
            R.string.hd_aname_basic_recording,
            R.string.hd_aname_basic_recording,
            R.string.language_mandarin_chinese
        )

        EnRecognizeLanguage.ES -> trackHdEventButtonClick(
            this,
            R.string.hd_aname_basic_recording,
            R.string.hd_aname_basic_recording,
            R.string.language_spanish_text
        )

        else -> {}
    }

}
