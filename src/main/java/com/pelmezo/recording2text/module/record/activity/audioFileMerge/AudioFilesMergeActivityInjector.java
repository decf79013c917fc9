/*
 * Declares the single call a dependency component uses to fill an AudioFilesMergeActivity's
 * fields.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

/**
 * 对AudioFilesMergeActivity执行字段注入的接口。
 */
public interface AudioFilesMergeActivityInjector {
    void injectAudioFilesActivity(AudioFilesMergeActivity target);
}
