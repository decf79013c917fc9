/*
 * Single-method contract that fills a SelectFolderActivity's dependencies in place.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface SelectFolderActivityInjector {
    void inject(SelectFolderActivity selectFolderActivity);
}
