/*
 * One slider stop: its x, label text and measured label width.
 */
package com.pelmezo.recording2text.view.seekbar

class SeekBarItem(val x: Int, y: Int, val content: String, val textWidth: Float, height: Float)
