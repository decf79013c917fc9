package com.pelmezo.recording2text.util.touch

import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle

/**
* 创建字幕内容
* */
fun createSubtitle(recognize:String, timeOut:Long):Subtitle{
    // Builds a single cue at index 0 that spans 0 to timeOut. textLength holds the text length.
    val it = Subtitle()
    it.text = recognize
    it.textLength = recognize.length
    it.timeIn = 0
    it.timeOut = timeOut
    it.id = 0
    it.startTime = SrtWriter.formatTime(0)
    it.endTime = SrtWriter.formatTime(it.timeOut)
    return it
}
