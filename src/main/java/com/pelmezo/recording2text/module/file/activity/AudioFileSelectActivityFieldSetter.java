/*
 * Static helpers that write dependencies straight into AudioFileSelectActivity fields, one per
 * call, which works only because those fields are visible within this package.
 */
package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog;

public final class AudioFileSelectActivityFieldSetter {
    public static void setViewModel(AudioFileSelectActivity instance,AudioFileSelectViewModel viewModel){
        instance.viewModel=viewModel;
    }

    public static void setSortStyleDialog(AudioFileSelectActivity instance,SortStyleSelectDialog sortStyleSelectDialog){
        instance.mSortStyleSelectDialog=sortStyleSelectDialog;
    }

}
