package com.pelmezo.recording2text.module.main.util

/**
 * @param segmentId 片段ID
 * @param srcPath 音频文件所在路径
 * @param destPath 导出目标路径
 * @param startTime 起始时间
 * @param endTime 结束时间
 */
class AudioSegment(
        val segmentId: Long,
        private val srcPath: String,
        val destPath: String,
        val startTime: Long,
        val endTime: Long
) {

    /**
     * This is the only way srcPath is exposed, since the property is private.
     */
    override fun toString(): String {
        return "id=${segmentId} " +
                "srcPath=$srcPath " +
                "destPath=$destPath " +
                "startTime=$startTime" +
                " endTime=$endTime"
    }

}
