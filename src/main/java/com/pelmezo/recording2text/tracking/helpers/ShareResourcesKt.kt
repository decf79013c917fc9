package com.pelmezo.recording2text.tracking.helpers

import android.app.Activity
import android.content.Context
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.PayActivityLauncher

/**
 * Only modes 1, 2 and 4 have their own title. Any other mode falls back to the mode 1 title.
 */
fun modeTitleRes(mode: Int): Int {
    return when (mode) {
        1 -> 2131822832
        2 -> 2131822819
        4 -> 2131822713
        else -> 2131822832
    }
}

/** 功能类型对应的标题资源 */
fun translateTypeTitleRes(mEnTranslateType: String): Int {
    // Keys are translate type names held as strings. An unknown name falls back to the same title
    // as ADD_FILE.
    return when (mEnTranslateType) {
        "VIDEO_TO_AUDIO" -> 2131822867
        "AUDIO_VARIABLE_SPEED_MODULATION" -> 2131822796
        "AUDIO_STEREO_SYNTHESIS" -> 2131822795
        "AUDIO_STEREO_SEPARATION" -> 2131822793
        "RECORD_AND_TRANSLATING" -> 2131822677
        "AUDIO_EXTRACT_HUMAN_VOICE" -> 2131822787
        "AUDIO_CUT" -> 2131822785
        "VOICE_CHANGER_RECORDER" -> 2131822871
        "AUDIO_STEREO_SURROUND" -> 2131822794
        "TEXT_TO_VOICE" -> 2131822771
        "AUDIO_MIXING" -> 2131822790
        "AUDIO_MERGE" -> 2131822384
        "AUDIO_SPLIT" -> 2131822792
        "ADD_FILE" -> 2131822551
        "VIDEO_TO_TEXT" -> 2131822868
        "AUDIO_COMPRESSION" -> 2131822783
        "RECORDER" -> 2131822682
        "AUDIO_EXTRACT_APM" -> 2131822786
        "AUDIO_PLAYBACK" -> 2131822791
        "AUDIO_CHANGE_VOICE" -> 2131822782
        "SIMULTANEOUS_INTERPRETATION" -> 2131822726
        "IMAGE_TO_TEXT" -> 2131822540
        "IMAGE_TO_AUDIO" -> 2131822539
        "AUDIO_VOLUME_ADJUSTMENT" -> 2131822797
        "AUDIO_CONVERSION" -> 2131822784
        "AUDIO_FADEINOUT" -> 2131822788
        "RECORDER_PROMPT" -> 2131822683
        else -> 2131822551
    }
}

/**
 * This when has no else branch, so adding an EnShareMenuType value stops compilation until it is
 * mapped here.
 */
fun shareMenuTitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareWeChat -> 2131822717
        EnShareMenuType.ShareQQ -> 2131822716
        EnShareMenuType.ShareFriends -> 2131822714
        EnShareMenuType.ShareMore -> 2131822715
        EnShareMenuType.ShareAudioFile -> 2131822712
        EnShareMenuType.ShareLink -> 2131822606
        EnShareMenuType.ShareSrt -> 2131822556
        EnShareMenuType.SharePrivateLink -> 2131822670
        EnShareMenuType.ShareRecognizeText -> 2131822482
        EnShareMenuType.ShareVideo -> 2131822439
        EnShareMenuType.ShareWord -> 2131822483
        EnShareMenuType.SharePdf -> 2131822479
    }
}

/**
 * Only QQ, Friends and More have their own subtitle. Every other menu type shares one resource.
 */
fun shareMenuSubtitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareQQ -> 2131822673
        EnShareMenuType.ShareFriends -> 2131822532
        EnShareMenuType.ShareMore -> 2131822633
        else -> 2131822880
    }
}

/**
 * Any mode other than PUBLIC_SHARE maps to the resource that SharePrivateLink also uses as its
 * title.
 */
fun shareModeTitleRes(mode: EnAudioShareMode): Int {
    return if (mode == EnAudioShareMode.PUBLIC_SHARE) 2131822383 else 2131822670
}

/**
 * This when is exhaustive with no else branch, so a new source type must be added here.
 */
fun sourceTypeTitleRes(enSubItemSourceType: EnSubItemSourceType): Int {
    return when (enSubItemSourceType) {
        EnSubItemSourceType.FILE_LIBRARY -> 2131822604
        EnSubItemSourceType.RECENTLY_USED -> 2131822675
        EnSubItemSourceType.AUDIO_DETAIL -> 2131822493
    }
}

/**
 * Only VIDEO_TO_TEXT and ADD_FILE have their own buy source. Every other type counts as
 * RECORD_AND_TRANSLATING.
 */
fun fileTypeToBuySource(fileType: String): EnBuySourcePage {
    return when (fileType) {
        "VIDEO_TO_TEXT" -> EnBuySourcePage.VIDEO_TO_TEXT
        "ADD_FILE" -> EnBuySourcePage.IMPORT_AUDIO
        else -> EnBuySourcePage.RECORD_AND_TRANSLATING
    }
}

fun Activity?.launchTranslate(
    titleRes: Int,
    mEnTranslateType: String,
    enSubItemSourceType: EnSubItemSourceType,
    sourcePage: EnBuySourcePage
) {
    // A null receiver makes this a no-op. The launchTranslate variants below behave the same way.
    if (this == null) {
        return
    }
    PayActivityLauncher.launchPayWithTitles(
        this,
        titleRes,
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        sourcePage
    )
}

/**
 * The source page is always RECORD_AND_TRANSLATING, whatever the translate type.
 */
fun Activity?.launchTranslateWithMode(mode: Int, mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType) {
    if (this == null) {
        return
    }
    PayActivityLauncher.launchPayWithTitles(
        this,
        modeTitleRes(mode),
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * The share menu type supplies the first title instead of a caller-given resource.
 */
fun Activity?.launchShare(type: EnShareMenuType,mEnTranslateType: String, enSubItemSourceType: EnSubItemSourceType, sourcePage: EnBuySourcePage) {
    if (this == null) {
        return
    }
    PayActivityLauncher.launchPayWithTitles(
        this,
        shareMenuTitleRes(type),
        translateTypeTitleRes(mEnTranslateType),
        sourceTypeTitleRes(enSubItemSourceType),
        sourcePage
    )
}

/**
 * Modes other than 1, 2 and 4 track nothing.
 */
fun Activity.trackTaskPrimary(mode: Int) {
    when (mode) {
        1 -> this.trackTask(2131822520)
        2 -> this.trackTask(2131822504)
        4 -> this.trackTask(2131822517)
    }
}

/**
 * Uses the same mode set as trackTaskPrimary, each mode with a different resource.
 */
fun Activity.trackTaskSecondary(mode: Int) {
    when (mode) {
        1 -> this.trackTask(2131822521)
        2 -> this.trackTask(2131822505)
        4 -> this.trackTask(2131822518)
    }
}

fun Context.trackSubmitClick(index: Int) {
    trackHdEventButtonClick(
        this,
        2131822498,
        2131822492,
        index
    )
}

/**
 * The selected flag picks between the same two resources that toggleLabelRes returns.
 */
fun Context.trackFlagButtonClick(flagButtonSelect: Boolean, index: Int, index1: Int) {
    trackHdEventButtonClick(
        this,
        if (flagButtonSelect) 2131822604 else 2131822617,
        index,
        index1
    )
}

/**
 * Supplies a fixed resource as the second argument and moves index to the third.
 */
fun Context.trackFlagButtonDefault(flagButtonSelect: Boolean, index: Int) {
    trackFlagButtonClick(flagButtonSelect, 2131822471, index)
}

fun Context.trackFlagButtonAlt(flagButtonSelect: Boolean, index: Int) {
    trackHdEventButtonClick(
        this,
        if (flagButtonSelect) 2131822604 else 2131822617,
        2131822497,
        index
    )
}

fun Context.trackToggleButtonClick(buttonSelect: Boolean, index: Int, index1: Int) {
    trackHdEventButtonClick(
        this,
        if (buttonSelect) 2131822604 else 2131822617,
        index,
        index1
    )
}

/** The review screen's button clicks; any context of the screen reports them. */
fun Context.trackReviewButtonClick(index: Int) {
    trackHdEventButtonClick(
        this,
        2131822492,
        2131822497,
        index
    )
}

/**
 * The same resource is passed as both the second and third arguments.
 */
fun Context.trackToggleEvent(buttonSelect: Boolean) {
    trackHdEventButtonClick(
        this,
        if (buttonSelect) 2131822604 else 2131822617,
        2131822711,
        2131822711
    )
}

fun toggleLabelRes(flag: Boolean): Int {
    return if (flag) 2131822604 else 2131822617
}

fun boolLabelRes(flag: Boolean): Int {
    return if (flag) 2131822477 else 2131822822
}

/**
 * Returns the same pair of resources as toggleLabelRes.
 */
fun toggleIconRes(flag: Boolean): Int {
    return if (flag) 2131822604 else 2131822617
}
