package com.pelmezo.recording2text.module.main.dialog;

import OooOO0o.OooO00o.oo0o0Oo;

import android.content.Context;

public final class FileOperateSelectDialogFactory implements oo0o0Oo {
    /**
     * Creates a new {@link FileOperateSelectDialog}.
     */
    public static FileOperateSelectDialog create(Context context){
        return new FileOperateSelectDialog(context);
    }
}
