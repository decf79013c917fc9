/*
 * Writes an AudioFileSelectViewModel into SelectAudioBgActivity's package-visible viewModel field.
 */
package com.pelmezo.recording2text.module.file.activity;

public final class SelectAudioBgActivityFieldSetter {
    public static void setViewModel(SelectAudioBgActivity instance, AudioFileSelectViewModel viewModel){
        instance.viewModel=viewModel;
    }
}
