/*
 * Value holder pairing integer start and end bounds with a content string.
 */
package com.pelmezo.recording2text.module.record.activity

data class ExtraPosition(val start: Int, val end: Int, val content: String)
