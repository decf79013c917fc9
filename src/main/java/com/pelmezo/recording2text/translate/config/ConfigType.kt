/*
 * Chooses which key set and language list LanguageConfig returns.
 */
package com.pelmezo.recording2text.translate.config

enum class ConfigType {
    VoiceTranslateConfig,
    SimInterpretationConfig
}
