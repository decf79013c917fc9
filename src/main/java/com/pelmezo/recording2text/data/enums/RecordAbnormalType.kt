package com.pelmezo.recording2text.data.enums

/** Why a recording stopped on its own: DEFAULT when the microphone could not be read. */
enum class RecordAbnormalType {
    DEFAULT
}
