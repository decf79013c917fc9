/*
 * Hilt_FileFragment casts its generated component to this and injects through it.
 */
package com.pelmezo.recording2text.module.main.fragment;

public interface FileFragmentInjector {
    void injectFileFragment(FileFragment fileFragment);
}
