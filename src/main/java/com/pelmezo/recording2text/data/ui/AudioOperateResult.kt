/*
 * Carries one audio operation outcome plus optional, nullable text content.
 */
package com.pelmezo.recording2text.data.ui

class AudioOperateResult(val result: EnAudioOperateResult, val content: String?)
