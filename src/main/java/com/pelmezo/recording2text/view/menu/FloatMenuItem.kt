package com.pelmezo.recording2text.view.menu

import com.pelmezo.recording2text.adapter.language.AudioOperation

/** One row of a file's long-press menu: its label and the operation it starts. */
class FloatMenuItem(val text: String, val type: AudioOperation)
