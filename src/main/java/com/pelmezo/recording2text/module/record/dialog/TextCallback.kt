/*
 * Single-method listener that receives the text once it is confirmed.
 */
package com.pelmezo.recording2text.module.record.dialog

interface TextCallback {
    fun onTextConfirmed(text: String)
}
