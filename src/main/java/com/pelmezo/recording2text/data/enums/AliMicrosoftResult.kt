/*
 * Carries a result string, tagged with its server and result kind.
 */
package com.pelmezo.recording2text.data.enums

data class AliMicrosoftResult(val enTranslateServer: EnTranslateServer, val type: EnAliMicrosoftResultType, val result: String)
