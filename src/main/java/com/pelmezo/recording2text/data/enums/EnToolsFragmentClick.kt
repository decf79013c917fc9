/*
 * Enumerates 28 click targets with no explicit codes. Their ordinal and name come only from
 * declaration order and spelling, so reordering or renaming changes any stored ordinal or name.
 */
package com.pelmezo.recording2text.data.enums

enum class EnToolsFragmentClick {
    VoiceTranslate,
    Recorder,
    VideoToAudio,
    VideoToText,
    ImgToText,
    ImgToAudio,
    AudioConversion,
    TextToVoice,
    AudioMerge,
    AudioSplit,
    AudioCut,
    RecorderPrompt,
    VoiceChangerRecorder,
    SimultaneousInterpretation,
    RecordAndTranslating,
    ImportExternalAudio,
    AudioMixing,
    AudioExtractApm,
    AudioExtractHumanVoice,
    AudioChangeVoice,
    AudioPlayBack,
    AudioStereoSurround,
    AudioStereoSeparation,
    AudioStereoSynthesis,
    AudioCompression,
    AudioFadeinout,
    AudioVolumeAdjustment,
    AudioVariableSpeedModulation
}
