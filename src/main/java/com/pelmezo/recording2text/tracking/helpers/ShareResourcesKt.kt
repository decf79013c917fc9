/*
 * Resolves task types, share menu entries, share modes and source types to string resource IDs. It
 * uses them to open the pay screen or to report button clicks and task dialog choices. The launch
 * helpers accept a null Activity and then do nothing. Otherwise they pass four values to
 * PayActivityLauncher.launchPayWithTitles: a title, the task name from translateTypeTitleRes, the
 * source label from sourceTypeTitleRes and a buy source page. The click helpers differ only in
 * which fixed or flag-chosen resources they pass to trackHdEventButtonClick.
 */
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
 * Mode codes are 1, 2 and 4; any other code, 3 included, gets the same label as mode 1.
 */
fun modeTitleRes(mode: Int): Int {
    return when (mode) {
        1 -> R.string.track_audio_to_text
        2 -> R.string.track_cloud_save
        4 -> R.string.track_share_private_link
        else -> R.string.track_audio_to_text
    }
}

/** 功能类型对应的标题资源 */
fun translateTypeTitleRes(mEnTranslateType: String): Int {
    // Matching is exact and case-sensitive; ADD_FILE and every unknown key share the audio file
    // label.
    return when (mEnTranslateType) {
        "VIDEO_TO_AUDIO" -> R.string.task_name_video_to_audio
        "AUDIO_VARIABLE_SPEED_MODULATION" -> R.string.task_name_audio_speed_and_pitch
        "AUDIO_STEREO_SYNTHESIS" -> R.string.task_name_audio_stereo_synthesis
        "AUDIO_STEREO_SEPARATION" -> R.string.task_name_audio_stereo_separation
        "RECORD_AND_TRANSLATING" -> R.string.task_name_record_and_translating
        "AUDIO_EXTRACT_HUMAN_VOICE" -> R.string.task_name_audio_extract_human_voice
        "AUDIO_CUT" -> R.string.task_name_audio_cut
        "VOICE_CHANGER_RECORDER" -> R.string.task_name_voice_changer_recorder
        "AUDIO_STEREO_SURROUND" -> R.string.task_name_audio_stereo_surround
        "TEXT_TO_VOICE" -> R.string.task_name_text_to_voice
        "AUDIO_MIXING" -> R.string.task_name_audio_mixing
        "AUDIO_MERGE" -> R.string.task_name_audio_merge
        "AUDIO_SPLIT" -> R.string.task_name_audio_split
        "ADD_FILE" -> R.string.file_type_audio_file
        "VIDEO_TO_TEXT" -> R.string.task_name_video_to_text
        "AUDIO_COMPRESSION" -> R.string.task_name_audio_compression
        "RECORDER" -> R.string.task_name_recorder
        "AUDIO_EXTRACT_APM" -> R.string.task_name_audio_extract_apm
        "AUDIO_PLAYBACK" -> R.string.task_name_audio_reverse
        "AUDIO_CHANGE_VOICE" -> R.string.task_name_audio_change_voice
        "SIMULTANEOUS_INTERPRETATION" -> R.string.task_name_simultaneous_interpretation
        "IMAGE_TO_TEXT" -> R.string.task_name_image_to_text
        "IMAGE_TO_AUDIO" -> R.string.task_name_image_to_audio
        "AUDIO_VOLUME_ADJUSTMENT" -> R.string.task_name_audio_volume
        "AUDIO_CONVERSION" -> R.string.task_name_audio_conversion
        "AUDIO_FADEINOUT" -> R.string.task_name_audio_fade_in_out
        "RECORDER_PROMPT" -> R.string.task_name_recorder_prompt
        else -> R.string.file_type_audio_file
    }
}

/**
 * The when has no else branch, so adding an EnShareMenuType constant fails to compile until it is
 * mapped here. SharePrivateLink uses the same resource that shareModeTitleRes gives for non-public
 * modes.
 */
fun shareMenuTitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareWeChat -> R.string.share_menu_title_wechat
        EnShareMenuType.ShareQQ -> R.string.share_menu_title_qq
        EnShareMenuType.ShareFriends -> R.string.share_menu_title_friends
        EnShareMenuType.ShareMore -> R.string.share_menu_title_more
        EnShareMenuType.ShareAudioFile -> R.string.share_menu_title_audio_file
        EnShareMenuType.ShareLink -> R.string.share_menu_title_link
        EnShareMenuType.ShareSrt -> R.string.share_menu_title_srt
        EnShareMenuType.SharePrivateLink -> R.string.review_track_private_share
        EnShareMenuType.ShareRecognizeText -> R.string.share_menu_title_recognize_text
        EnShareMenuType.ShareVideo -> R.string.share_menu_title_video
        EnShareMenuType.ShareWord -> R.string.share_menu_title_word
        EnShareMenuType.SharePdf -> R.string.share_menu_title_pdf
    }
}

/**
 * Only QQ, Friends and More have their own subtitle; ShareWeChat and every other type fall back to
 * the WeChat subtitle.
 */
fun shareMenuSubtitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareQQ -> R.string.share_menu_subtitle_qq
        EnShareMenuType.ShareFriends -> R.string.share_menu_subtitle_friends
        EnShareMenuType.ShareMore -> R.string.review_track_share_more
        else -> R.string.share_menu_subtitle_wechat
    }
}

/**
 * Any mode other than PUBLIC_SHARE is labelled private.
 */
fun shareModeTitleRes(mode: EnAudioShareMode): Int {
    return if (mode == EnAudioShareMode.PUBLIC_SHARE) R.string.share_mode_title_public else R.string.review_track_private_share
}

/**
 * Exhaustive without else, like shareMenuTitleRes, so a new EnSubItemSourceType constant needs a
 * branch here.
 */
fun sourceTypeTitleRes(enSubItemSourceType: EnSubItemSourceType): Int {
    return when (enSubItemSourceType) {
        EnSubItemSourceType.FILE_LIBRARY -> R.string.track_page_file_library
        EnSubItemSourceType.RECENTLY_USED -> R.string.review_track_recently_used
        EnSubItemSourceType.AUDIO_DETAIL -> R.string.track_source_audio_detail
    }
}

/**
 * Keys match those of translateTypeTitleRes; any other type, including RECORDER or an unknown
 * string, counts as RECORD_AND_TRANSLATING.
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
    // With a null receiver the call returns without launching or reporting anything.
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
 * Same as launchTranslate, but the title comes from modeTitleRes and the buy source page is always
 * RECORD_AND_TRANSLATING.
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
 * Same as launchTranslate, but the title is the share menu entry's title from shareMenuTitleRes.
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
 * Reports the left-button choice of the task dialog for modes 1, 2 and 4; other modes report
 * nothing, unlike modeTitleRes, which falls back to mode 1.
 */
fun Activity.trackTaskPrimary(mode: Int) {
    when (mode) {
        1 -> this.trackTask(R.string.track_task_dialog_left_mode_1)
        2 -> this.trackTask(R.string.track_task_dialog_left_mode_2)
        4 -> this.trackTask(R.string.track_task_dialog_left_mode_4)
    }
}

/**
 * Right-button counterpart of trackTaskPrimary, with the same three modes and the same silent
 * default.
 */
fun Activity.trackTaskSecondary(mode: Int) {
    when (mode) {
        1 -> this.trackTask(R.string.track_task_dialog_right_mode_1)
        2 -> this.trackTask(R.string.track_task_dialog_right_mode_2)
        4 -> this.trackTask(R.string.track_task_dialog_right_mode_4)
    }
}

/**
 * The two leading resource arguments are fixed to track_share_audio_file and
 * track_page_audio_review; only nameRes varies.
 */
fun Context.trackSubmitClick(nameRes: Int) {
    trackHdEventButtonClick(
        this,
        R.string.track_share_audio_file,
        R.string.track_page_audio_review,
        nameRes
    )
}

/**
 * The flag picks the second argument: track_page_file_library when true, track_page_file_folder
 * when false, the same choice toggleLabelRes makes.
 */
fun Context.trackFlagButtonClick(flagButtonSelect: Boolean, anameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (flagButtonSelect) R.string.track_page_file_library else R.string.track_page_file_folder,
        anameRes,
        nameRes
    )
}

/**
 * Supplies a fixed resource as the second argument and moves nameRes to the third.
 */
fun Context.trackFlagButtonDefault(flagButtonSelect: Boolean, nameRes: Int) {
    trackFlagButtonClick(flagButtonSelect, R.string.track_source_default, nameRes)
}

/**
 * Like trackFlagButtonClick, but with track_share_button fixed as the third argument.
 */
fun Context.trackFlagButtonAlt(flagButtonSelect: Boolean, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (flagButtonSelect) R.string.track_page_file_library else R.string.track_page_file_folder,
        R.string.track_share_button,
        nameRes
    )
}

/**
 * Passes the same arguments as trackFlagButtonClick, so both report identical events for the same
 * inputs.
 */
fun Context.trackToggleButtonClick(buttonSelect: Boolean, anameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (buttonSelect) R.string.track_page_file_library else R.string.track_page_file_folder,
        anameRes,
        nameRes
    )
}

/** The review screen's button clicks; any context of the screen reports them. */
fun Context.trackReviewButtonClick(nameRes: Int) {
    trackHdEventButtonClick(
        this,
        R.string.track_page_audio_review,
        R.string.track_share_button,
        nameRes
    )
}

/**
 * Sends track_share as both the third and the fourth argument, with the flag choosing library or
 * folder as in trackFlagButtonClick.
 */
fun Context.trackToggleEvent(buttonSelect: Boolean) {
    trackHdEventButtonClick(
        this,
        if (buttonSelect) R.string.track_page_file_library else R.string.track_page_file_folder,
        R.string.track_share,
        R.string.track_share
    )
}

/**
 * true gives track_page_file_library, false gives track_page_file_folder.
 */
fun toggleLabelRes(flag: Boolean): Int {
    return if (flag) R.string.track_page_file_library else R.string.track_page_file_folder
}

/**
 * Maps a Boolean to its true or false label resource.
 */
fun boolLabelRes(flag: Boolean): Int {
    return if (flag) R.string.bool_label_true else R.string.bool_label_false
}

/**
 * Returns string resources identical to toggleLabelRes for both flag values.
 */
fun toggleIconRes(flag: Boolean): Int {
    return if (flag) R.string.track_page_file_library else R.string.track_page_file_folder
}
