package com.pelmezo.recording2text.module.file.fragment;

/**
 * The object returned by generatedComponent() must implement this, or the cast in
 * Hilt_ExternalAudioMergeFragment.inject fails.
 */
public interface ExternalAudioMergeFragmentInjector {
    void injectExternalAudioMergeFragment(ExternalAudioMergeFragment externalAudioMergeFragment);
}
