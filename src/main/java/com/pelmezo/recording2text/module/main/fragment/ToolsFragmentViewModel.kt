/*
 * Turns taps on the tools screen into dispatched use cases plus analytics events. onToolClick
 * first puts a ToolsFragmentClick on the UseCaseDispatcher and then calls trackToolClick. That
 * method maps each enum value either to a three-string button-click event or to a single-string
 * task event. Values without a branch are dispatched but not tracked.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.data.usecase.ToolsFragmentClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel

class ToolsFragmentViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseDispatcher,
) : BaseViewModel() {
    /**
     * Read only by onToolClick, which passes it to trackToolClick.
     */
    private val context:Context by lazy { _context }

    /**
     * Dispatch comes before tracking, and every value is dispatched, including those that tracking
     * ignores.
     */
    fun onToolClick(click : EnToolsFragmentClick){
        transientDataProvider.putUseCase(ToolsFragmentClick(click))
        trackToolClick(context,click)
    }

    /**
     * Values such as ImgToText send trackHdEventButtonClick with the tools and function-select
     * strings plus one tool-specific string, while values such as Recorder send a single string
     * through trackTask.
     */
    private fun trackToolClick(context: Context,toolItem : EnToolsFragmentClick){

        // The empty else branch lets any enum value not listed here pass without an analytics
        // event.
        when (toolItem) {
            EnToolsFragmentClick.ImgToText -> trackHdEventButtonClick(context, R.string.hd_event_tools, R.string.hd_event_function_select, R.string.hd_event_click_to_text)
            EnToolsFragmentClick.ImgToAudio -> trackHdEventButtonClick(context, R.string.hd_event_tools, R.string.hd_event_function_select, R.string.hd_event_photograph_transcription_text)
            EnToolsFragmentClick.RecorderPrompt -> trackHdEventButtonClick(context, R.string.hd_event_tools, R.string.hd_event_function_select, R.string.hd_event_open_holographic_recording_setting)
            EnToolsFragmentClick.Recorder -> context.trackTask(R.string.hd_event_recorder)
            EnToolsFragmentClick.VoiceChangerRecorder -> trackHdEventButtonClick(context, R.string.hd_event_tools, R.string.hd_event_function_select, R.string.hd_event_voice_changer_recorder)
            EnToolsFragmentClick.TextToVoice -> context.trackTask(R.string.hd_event_text_to_voice)
            EnToolsFragmentClick.SimultaneousInterpretation -> trackHdEventButtonClick(context, R.string.hd_event_tools, R.string.hd_event_function_select, R.string.hd_event_simultaneous_interpretation)
            EnToolsFragmentClick.VoiceTranslate -> context.trackTask(R.string.hd_event_translate_voice)
            EnToolsFragmentClick.VideoToText -> context.trackTask(R.string.hd_event_video_to_text)
            EnToolsFragmentClick.VideoToAudio -> context.trackTask(R.string.hd_event_video_to_aduio)
            EnToolsFragmentClick.AudioConversion -> context.trackTask(R.string.hd_event_audio_conversion)
            EnToolsFragmentClick.AudioCut -> context.trackTask(R.string.hd_event_audio_split)
            EnToolsFragmentClick.AudioChangeVoice -> context.trackTask(R.string.hd_event_audio_change_voice)
            EnToolsFragmentClick.AudioExtractApm -> context.trackTask(R.string.hd_event_audio_accompaniment)
            EnToolsFragmentClick.AudioExtractHumanVoice -> context.trackTask(R.string.hd_event_audio_vocals)
            EnToolsFragmentClick.ImportExternalAudio -> context.trackTask(R.string.hd_event_import_external_audio)
            EnToolsFragmentClick.AudioMerge -> context.trackTask(R.string.hd_event_audio_merge)
            EnToolsFragmentClick.RecordAndTranslating -> context.trackTask(R.string.hd_event_recording_and_trasnlation)
            EnToolsFragmentClick.AudioMixing -> context.trackTask(R.string.hd_event_hybrid_recording)
            EnToolsFragmentClick.AudioSplit -> context.trackTask(R.string.hd_event_audio_cut)
            else -> {}
        }
    }
}
