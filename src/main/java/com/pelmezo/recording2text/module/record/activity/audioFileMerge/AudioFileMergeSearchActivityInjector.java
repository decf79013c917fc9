/*
 * Declares the single call a dependency component uses to fill an AudioFileMergeSearchActivity's
 * fields.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

/**
 * 对AudioFileMergeSearchActivity执行字段注入的接口。
 */
public interface AudioFileMergeSearchActivityInjector {
    void injectSearchActivity(AudioFileMergeSearchActivity target);
}
