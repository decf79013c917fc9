/*
 * Turns the chosen audio operation (AudioFileSelectType) and the file source, external audio or
 * the audio library, into string resource ids and passes them to the analytics helpers trackTask
 * and trackHdEventButtonClick. trackAudioFunctionClick logs opening a function. The two *Task
 * functions log a task through the fragment's activity. The *Buttons functions log the
 * confirm-selection button with an operation id, a source id and the button label. The single-file
 * and merge fragment functions split the types between them: merge and mixing are skipped by the
 * former and logged only by the merge-fragment functions. No state is kept, and each call reads
 * selectType as it is at that moment.
 */
package com.pelmezo.recording2text.tracking

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioFragment
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioMergeFragment
import com.pelmezo.recording2text.module.file.fragment.FileLibraryFragment
import com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragment

/**
 * Logs which operation was opened from which source, passing only a type id and a source id after
 * the context. For example, mode 1 with AUDIO_SPLIT sends async_mode_type_audio_split and
 * async_mode_source_external_audio. Mode 0, 2 or any other value with the same type sends
 * async_mode_source_audio_library instead.
 */
fun Context.trackAudioFunctionClick(mode: Int, type: AudioFileSelectType) {
    // mode 1 is the external-audio source, anything else the audio library
    val sourceResId = if (mode == 1) R.string.async_mode_source_external_audio else R.string.async_mode_source_audio_library
    // This is an expression with no else branch, so adding an AudioFileSelectType constant stops
    // compilation here until the new constant gets a type id. Every constant, merge and mixing
    // included, produces an event from this function.
    val typeResId = when (type) {
        AudioFileSelectType.AUDIO_CONVERSION -> R.string.async_mode_type_audio_conversion
        AudioFileSelectType.AUDIO_EDIT -> R.string.async_mode_type_audio_edit
        AudioFileSelectType.AUDIO_SPLIT -> R.string.async_mode_type_audio_split
        AudioFileSelectType.AUDIO_BACKGROUND -> R.string.async_mode_type_audio_background
        AudioFileSelectType.AUDIO_MERGE -> R.string.async_mode_type_audio_merge
        AudioFileSelectType.AUDIO_MIXING -> R.string.async_mode_type_audio_mixing
        AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.async_mode_type_audio_extract_apm
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.async_mode_type_audio_extract_human_voice
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.async_mode_type_audio_change_voice
        AudioFileSelectType.AUDIO_PLAYBACK -> R.string.async_mode_type_audio_playback
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.async_mode_type_audio_stereo_surround
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.async_mode_type_audio_stereo_separation
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.async_mode_type_audio_stereo_synthesis
        AudioFileSelectType.AUDIO_COMPRESSION -> R.string.async_mode_type_audio_compression
        AudioFileSelectType.AUDIO_FADEINOUT -> R.string.async_mode_type_audio_fadeinout
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.async_mode_type_audio_volume_adjustment
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.async_mode_type_audio_variable_speed_moudlation
    }
    // The type id comes before the source id. The confirm-button functions below keep the same
    // order and add track_button_confirm_selection as a third id.
    trackHdEventButtonClick(
        this,
        typeResId,
        sourceResId,
    )
}

/**
 * Records one task for the external-audio source, with a separate track_task_external_audio_* id
 * for each operation. Each branch goes through activity?.let, so while the fragment has no
 * activity nothing is recorded and no exception is thrown.
 */
fun ExternalAudioFragment.trackExternalAudioTask() {
    when (selectType) {
        AudioFileSelectType.AUDIO_CONVERSION -> activity?.let { it.trackTask(R.string.track_task_external_audio_conversion) }
        AudioFileSelectType.AUDIO_EDIT -> activity?.let { it.trackTask(R.string.track_task_external_audio_edit) }
        AudioFileSelectType.AUDIO_SPLIT -> activity?.let { it.trackTask(R.string.track_task_external_audio_split) }
        AudioFileSelectType.AUDIO_BACKGROUND -> activity?.let { it.trackTask(R.string.track_task_external_audio_background) }
        // No task is recorded for merge or mixing by this function. trackFileLibraryTask skips the
        // same two types.
        AudioFileSelectType.AUDIO_MERGE -> Unit
        AudioFileSelectType.AUDIO_MIXING -> Unit
        AudioFileSelectType.AUDIO_EXTRACT_APM -> activity?.let { it.trackTask(R.string.track_task_external_audio_extract_apm) }
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> activity?.let { it.trackTask(R.string.track_task_external_audio_extract_human_voice) }
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> activity?.let { it.trackTask(R.string.track_task_external_audio_change_voice) }
        AudioFileSelectType.AUDIO_PLAYBACK -> activity?.let { it.trackTask(R.string.track_task_external_audio_playback) }
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> activity?.let { it.trackTask(R.string.track_task_external_audio_stereo_surround) }
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> activity?.let { it.trackTask(R.string.track_task_external_audio_stereo_separation) }
        // Stereo synthesis does get a task here, even though trackExternalAudioButtons logs no
        // button event for it.
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> activity?.let { it.trackTask(R.string.track_task_external_audio_stereo_synthesis) }
        AudioFileSelectType.AUDIO_COMPRESSION -> activity?.let { it.trackTask(R.string.track_task_external_audio_compression) }
        AudioFileSelectType.AUDIO_FADEINOUT -> activity?.let { it.trackTask(R.string.track_task_external_audio_fadeinout) }
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> activity?.let { it.trackTask(R.string.track_task_external_audio_volume_adjustment) }
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> activity?.let { it.trackTask(R.string.track_task_external_audio_variable_speed_moudlation) }
    }
}

/**
 * Mirrors trackExternalAudioTask branch for branch, but uses the track_task_file_library_* ids and
 * the same activity?.let guard. Keeping both functions in step means both sources record tasks for
 * the same set of operations.
 */
fun FileLibraryFragment.trackFileLibraryTask() {
    when (selectType) {
        AudioFileSelectType.AUDIO_CONVERSION -> activity?.let { it.trackTask(R.string.track_task_file_library_conversion) }
        AudioFileSelectType.AUDIO_EDIT -> activity?.let { it.trackTask(R.string.track_task_file_library_edit) }
        AudioFileSelectType.AUDIO_SPLIT -> activity?.let { it.trackTask(R.string.track_task_file_library_split) }
        AudioFileSelectType.AUDIO_BACKGROUND -> activity?.let { it.trackTask(R.string.track_task_file_library_background)  }
        // Merge and mixing are left out here, just as in the external-audio task function.
        AudioFileSelectType.AUDIO_MERGE -> Unit
        AudioFileSelectType.AUDIO_MIXING -> Unit
        AudioFileSelectType.AUDIO_EXTRACT_APM -> activity?.let { it.trackTask(R.string.track_task_file_library_extract_apm) }
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> activity?.let { it.trackTask(R.string.track_task_file_library_extract_human_voice) }
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> activity?.let { it.trackTask(R.string.track_task_file_library_change_voice) }
        AudioFileSelectType.AUDIO_PLAYBACK -> activity?.let { it.trackTask(R.string.track_task_file_library_playback) }
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> activity?.let { it.trackTask(R.string.track_task_file_library_stereo_surround) }
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> activity?.let { it.trackTask(R.string.track_task_file_library_stereo_separation) }
        // Stereo synthesis records a library task here, although trackFileLibraryButtons sends no
        // button event for it.
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> activity?.let { it.trackTask(R.string.track_task_file_library_stereo_synthesis) }
        AudioFileSelectType.AUDIO_COMPRESSION -> activity?.let { it.trackTask(R.string.track_task_file_library_compression) }
        AudioFileSelectType.AUDIO_FADEINOUT -> activity?.let { it.trackTask(R.string.track_task_file_library_fadeinout) }
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> activity?.let { it.trackTask(R.string.track_task_file_library_volume_adjustment) }
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> activity?.let { it.trackTask(R.string.track_task_file_library_variable_speed_moudlation) }
    }
}

/**
 * Logs the confirm-selection button for the external-audio source as operation id, then
 * async_mode_source_external_audio, then track_button_confirm_selection. The branches for merge,
 * mixing and stereo synthesis do nothing here. trackExternalMergeButtons logs those three types.
 */
fun ExternalAudioFragment.trackExternalAudioButtons() {
    when (selectType) {
        AudioFileSelectType.AUDIO_CONVERSION -> trackHdEventButtonClick(
            R.string.async_mode_type_audio_conversion,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_EDIT -> trackHdEventButtonClick(
            R.string.async_mode_type_audio_edit,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_SPLIT -> trackHdEventButtonClick(
            R.string.async_mode_type_audio_split,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_BACKGROUND -> trackHdEventButtonClick(
            R.string.async_mode_type_audio_background,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_MERGE -> Unit
        AudioFileSelectType.AUDIO_MIXING -> Unit
        // Extract-APM, extract-human-voice and change-voice send track_event_* ids, not the
        // async_mode_type_* ids that the other branches and trackAudioFunctionClick use. Analytics
        // for these three therefore carry a different operation id on the button event than on the
        // function-open event.
        AudioFileSelectType.AUDIO_EXTRACT_APM -> trackHdEventButtonClick(
            activity,
            R.string.track_event_extract_apm,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> trackHdEventButtonClick(
            activity,
            R.string.track_event_extract_human_voice,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> trackHdEventButtonClick(
            activity,
            R.string.track_event_change_voice,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        // From here on, each branch passes activity as the context ahead of the three ids.
        AudioFileSelectType.AUDIO_PLAYBACK -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_playback,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_stereo_surround,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_stereo_separation,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        // No button event here. trackExternalMergeButtons sends stereo synthesis with
        // async_mode_type_audio_stereo_synthesis for this source.
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> Unit
        AudioFileSelectType.AUDIO_COMPRESSION -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_compression,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_FADEINOUT -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_fadeinout,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_volume_adjustment,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_variable_speed_moudlation,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
    }
}

/**
 * Library counterpart of trackExternalAudioButtons. It sends the same operation ids and button
 * label, but the source id is always async_mode_source_audio_library.
 */
fun FileLibraryFragment.trackFileLibraryButtons() {
    when (selectType) {
        AudioFileSelectType.AUDIO_CONVERSION -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_conversion,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_EDIT -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_edit,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_SPLIT -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_split,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_BACKGROUND -> trackHdEventButtonClick(
            R.string.async_mode_type_audio_background,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_MERGE -> Unit
        AudioFileSelectType.AUDIO_MIXING -> Unit
        // As in the external version, these three operations use track_event_* ids rather than
        // async_mode_type_* ids.
        AudioFileSelectType.AUDIO_EXTRACT_APM -> trackHdEventButtonClick(
            activity,
            R.string.track_event_extract_apm,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> trackHdEventButtonClick(
            activity,
            R.string.track_event_extract_human_voice,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> trackHdEventButtonClick(
            activity,
            R.string.track_event_change_voice,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_PLAYBACK -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_playback,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_stereo_surround,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_stereo_separation,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        // Stereo synthesis is logged for the library source by trackFileLibraryMergeButtons.
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> Unit
        AudioFileSelectType.AUDIO_COMPRESSION -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_compression,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_FADEINOUT -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_fadeinout,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_volume_adjustment,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_variable_speed_moudlation,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
    }
}

/**
 * Logs the confirm-selection button for merge, mixing and stereo synthesis from the external-audio
 * source. Merge and mixing use track_event_merge and track_event_mixing, while stereo synthesis
 * uses its async_mode_type_* id. The else branch turns every other type into a no-op, so a newly
 * added type compiles here without being logged.
 */
fun ExternalAudioMergeFragment.trackExternalMergeButtons() {
    when (selectType) {
        AudioFileSelectType.AUDIO_MERGE -> trackHdEventButtonClick(
            activity,
            R.string.track_event_merge,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_MIXING -> trackHdEventButtonClick(
            activity,
            R.string.track_event_mixing,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_stereo_synthesis,
            R.string.async_mode_source_external_audio,
            R.string.track_button_confirm_selection,
        )
        else -> Unit
    }
}

/**
 * Library counterpart of trackExternalMergeButtons, covering the same three types with
 * async_mode_source_audio_library as the source id. All other types fall to the else branch and
 * log nothing.
 */
fun FileLibraryMergeFragment.trackFileLibraryMergeButtons() {
    when (selectType) {
        AudioFileSelectType.AUDIO_MERGE -> trackHdEventButtonClick(
            activity,
            R.string.track_event_merge,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_MIXING -> trackHdEventButtonClick(
            activity,
            R.string.track_event_mixing,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> trackHdEventButtonClick(
            activity,
            R.string.async_mode_type_audio_stereo_synthesis,
            R.string.async_mode_source_audio_library,
            R.string.track_button_confirm_selection,
        )
        else -> Unit
    }
}
