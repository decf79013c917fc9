package com.pelmezo.recording2text.data.enums

// 音量信息
class AliMicrosoftVoiceVolume(val ret:Int, val bytes:ByteArray)
