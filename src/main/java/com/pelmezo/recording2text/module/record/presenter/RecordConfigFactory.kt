/*
 * Singleton that builds a fresh recognizer config on each call, with punctuation off, a 5000 ms
 * timeout and frame size 80.
 */
package com.pelmezo.recording2text.module.record.presenter

import speech.asr.core.config.AsrConfig

internal object RecordConfigFactory : () -> AsrConfig {
    override fun invoke(): AsrConfig {
        return AsrConfig.AsrConfigBuilder().apply {
            setPunctuationEnabled(false)
            setTimeoutMillis(5000)
            setFrameSize(80)
        }.build()
    }
}
