/*
 * Pairs a text with an optional no-argument callback; null means no action.
 */
package com.pelmezo.recording2text.module.base.viewmodel

class ViewModelContent(val content: String, val callback: (() -> Unit)?)
