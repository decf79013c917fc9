package com.pelmezo.recording2text.adapter.language

// 操作指令
enum class AudioOperation(value: Int) {
    // 音频转文本
    AUDIO_TO_TEXT(1),

    // 云端保存
    CLOUD_SAVE(2),

    // 音频剪切
    AUDIO_TO_CUT(3),

    // 音频改名
    AUDIO_RENAME(4),

    // 移动音频
    AUDIO_MOVE(5),

    // 删除音频
    AUDIO_DELETE(6),

    // 文件夹改名
    AUDIO_RENAME_FOLDER(7),

    // 删除文件夹
    AUDIO_DELETE_FOLDER(8),

    //分享私密链接
    SHARE_PRIVATE_LINK(9),

    //音频转换
    AUDIO_CONVERSION(11),

    //音频分割
    AUDIO_SPLIT(12)
}
