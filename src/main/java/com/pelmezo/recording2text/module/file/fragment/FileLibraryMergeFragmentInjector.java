package com.pelmezo.recording2text.module.file.fragment;

/**
 * The object returned by generatedComponent() must implement this, or the cast in
 * Hilt_FileLibraryMergeFragment.inject fails.
 */
public interface FileLibraryMergeFragmentInjector {
    void injectFileLibraryMergeFragment(FileLibraryMergeFragment fileLibraryMergeFragment);
}
