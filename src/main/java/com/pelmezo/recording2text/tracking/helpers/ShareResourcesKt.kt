package com.pelmezo.recording2text.tracking.helpers

import android.app.Activity
import android.content.Context
import com.pelmezo.recording2text.R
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
        1 -> R.string.record_string_08f0
        2 -> R.string.shell_s_08e3
        4 -> R.string.shell_s_0879
        else -> R.string.record_string_08f0
    }
}

/** 功能类型对应的标题资源 */
fun translateTypeTitleRes(mEnTranslateType: String): Int {
    // Keys are translate type names held as strings. An unknown name falls back to the same title
    // as ADD_FILE.
    return when (mEnTranslateType) {
        "VIDEO_TO_AUDIO" -> R.string.task_name_video_to_audio
        "AUDIO_VARIABLE_SPEED_MODULATION" -> R.string.record_string_08cc
        "AUDIO_STEREO_SYNTHESIS" -> R.string.shell_s_08cb
        "AUDIO_STEREO_SEPARATION" -> R.string.shell_s_08c9
        "RECORD_AND_TRANSLATING" -> R.string.record_string_0855
        "AUDIO_EXTRACT_HUMAN_VOICE" -> R.string.shell_s_08c3
        "AUDIO_CUT" -> R.string.record_string_08c1
        "VOICE_CHANGER_RECORDER" -> R.string.record_string_0917
        "AUDIO_STEREO_SURROUND" -> R.string.record_string_08ca
        "TEXT_TO_VOICE" -> R.string.task_name_text_to_voice
        "AUDIO_MIXING" -> R.string.task_name_audio_mixing
        "AUDIO_MERGE" -> R.string.task_name_audio_merge
        "AUDIO_SPLIT" -> R.string.shell_s_08c8
        "ADD_FILE" -> R.string.shell_s_07d7
        "VIDEO_TO_TEXT" -> R.string.task_name_video_to_text
        "AUDIO_COMPRESSION" -> R.string.record_string_08bf
        "RECORDER" -> R.string.task_name_recorder
        "AUDIO_EXTRACT_APM" -> R.string.shell_s_08c2
        "AUDIO_PLAYBACK" -> R.string.shell_s_08c7
        "AUDIO_CHANGE_VOICE" -> R.string.shell_s_08be
        "SIMULTANEOUS_INTERPRETATION" -> R.string.task_name_simultaneous_interpretation
        "IMAGE_TO_TEXT" -> R.string.record_string_07cc
        "IMAGE_TO_AUDIO" -> R.string.record_string_07cb
        "AUDIO_VOLUME_ADJUSTMENT" -> R.string.record_string_08cd
        "AUDIO_CONVERSION" -> R.string.shell_s_08c0
        "AUDIO_FADEINOUT" -> R.string.record_string_08c4
        "RECORDER_PROMPT" -> R.string.task_name_recorder_prompt
        else -> R.string.shell_s_07d7
    }
}

/**
 * This when has no else branch, so adding an EnShareMenuType value stops compilation until it is
 * mapped here.
 */
fun shareMenuTitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareWeChat -> R.string.share_menu_title_wechat
        EnShareMenuType.ShareQQ -> R.string.share_menu_title_qq
        EnShareMenuType.ShareFriends -> R.string.share_menu_title_friends
        EnShareMenuType.ShareMore -> R.string.share_menu_title_more
        EnShareMenuType.ShareAudioFile -> R.string.share_menu_title_audio_file
        EnShareMenuType.ShareLink -> R.string.share_menu_title_link
        EnShareMenuType.ShareSrt -> R.string.shell_s_07dc
        EnShareMenuType.SharePrivateLink -> R.string.review_track_private_share
        EnShareMenuType.ShareRecognizeText -> R.string.record_string_0792
        EnShareMenuType.ShareVideo -> R.string.shell_s_0767
        EnShareMenuType.ShareWord -> R.string.shell_s_0793
        EnShareMenuType.SharePdf -> R.string.shell_s_078f
    }
}

/**
 * Only QQ, Friends and More have their own subtitle. Every other menu type shares one resource.
 */
fun shareMenuSubtitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareQQ -> R.string.shell_s_0851
        EnShareMenuType.ShareFriends -> R.string.shell_s_07c4
        EnShareMenuType.ShareMore -> R.string.review_track_share_more
        else -> R.string.record_string_0920
    }
}

/**
 * Any mode other than PUBLIC_SHARE maps to the resource that SharePrivateLink also uses as its
 * title.
 */
fun shareModeTitleRes(mode: EnAudioShareMode): Int {
    return if (mode == EnAudioShareMode.PUBLIC_SHARE) R.string.shell_s_072f else R.string.review_track_private_share
}

/**
 * This when is exhaustive with no else branch, so a new source type must be added here.
 */
fun sourceTypeTitleRes(enSubItemSourceType: EnSubItemSourceType): Int {
    return when (enSubItemSourceType) {
        EnSubItemSourceType.FILE_LIBRARY -> R.string.shell_s_080c
        EnSubItemSourceType.RECENTLY_USED -> R.string.review_track_recently_used
        EnSubItemSourceType.AUDIO_DETAIL -> R.string.record_string_079d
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
        1 -> this.trackTask(R.string.track_task_dialog_left_mode_1)
        2 -> this.trackTask(R.string.track_task_dialog_left_mode_2)
        4 -> this.trackTask(R.string.track_task_dialog_left_mode_4)
    }
}

/**
 * Uses the same mode set as trackTaskPrimary, each mode with a different resource.
 */
fun Activity.trackTaskSecondary(mode: Int) {
    when (mode) {
        1 -> this.trackTask(R.string.track_task_dialog_right_mode_1)
        2 -> this.trackTask(R.string.track_task_dialog_right_mode_2)
        4 -> this.trackTask(R.string.track_task_dialog_right_mode_4)
    }
}

fun Context.trackSubmitClick(nameRes: Int) {
    trackHdEventButtonClick(
        this,
        R.string.shell_s_07a2,
        R.string.record_string_079c,
        nameRes
    )
}

/**
 * The selected flag picks between the same two resources that toggleLabelRes returns.
 */
fun Context.trackFlagButtonClick(flagButtonSelect: Boolean, anameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (flagButtonSelect) R.string.shell_s_080c else R.string.shell_s_0819,
        anameRes,
        nameRes
    )
}

/**
 * Supplies a fixed resource as the second argument and moves nameRes to the third.
 */
fun Context.trackFlagButtonDefault(flagButtonSelect: Boolean, nameRes: Int) {
    trackFlagButtonClick(flagButtonSelect, R.string.record_string_0787, nameRes)
}

fun Context.trackFlagButtonAlt(flagButtonSelect: Boolean, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (flagButtonSelect) R.string.shell_s_080c else R.string.shell_s_0819,
        R.string.shell_s_07a1,
        nameRes
    )
}

fun Context.trackToggleButtonClick(buttonSelect: Boolean, anameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (buttonSelect) R.string.shell_s_080c else R.string.shell_s_0819,
        anameRes,
        nameRes
    )
}

/** The review screen's button clicks; any context of the screen reports them. */
fun Context.trackReviewButtonClick(nameRes: Int) {
    trackHdEventButtonClick(
        this,
        R.string.record_string_079c,
        R.string.shell_s_07a1,
        nameRes
    )
}

/**
 * The same resource is passed as both the second and third arguments.
 */
fun Context.trackToggleEvent(buttonSelect: Boolean) {
    trackHdEventButtonClick(
        this,
        if (buttonSelect) R.string.shell_s_080c else R.string.shell_s_0819,
        R.string.record_string_0877,
        R.string.record_string_0877
    )
}

fun toggleLabelRes(flag: Boolean): Int {
    return if (flag) R.string.shell_s_080c else R.string.shell_s_0819
}

fun boolLabelRes(flag: Boolean): Int {
    return if (flag) R.string.bool_label_true else R.string.bool_label_false
}

/**
 * Returns the same pair of resources as toggleLabelRes.
 */
fun toggleIconRes(flag: Boolean): Int {
    return if (flag) R.string.shell_s_080c else R.string.shell_s_0819
}
