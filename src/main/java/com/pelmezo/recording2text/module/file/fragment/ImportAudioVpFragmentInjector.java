package com.pelmezo.recording2text.module.file.fragment;

/**
 * The object returned by generatedComponent() must implement this, or the cast in
 * Hilt_ImportAudioVpFragment.inject fails.
 */
public interface ImportAudioVpFragmentInjector {
    void injectImportAudioVpFragment(ImportAudioVpFragment importAudioVpFragment);
}
