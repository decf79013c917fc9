/*
 * Pairs a translation server value with an EnAliMicrosoftStatus state.
 */
package com.pelmezo.recording2text.data.enums

data class AliMicrosoftStatus(val enTranslateServer: EnTranslateServer,val status: EnAliMicrosoftStatus)
