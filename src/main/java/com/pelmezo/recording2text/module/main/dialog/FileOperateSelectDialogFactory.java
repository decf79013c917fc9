/*
 * Static factory that builds a FileOperateSelectDialog for the given Context, with no other setup.
 */
package com.pelmezo.recording2text.module.main.dialog;

import android.content.Context;

public final class FileOperateSelectDialogFactory {
    /**
     * Creates a new {@link FileOperateSelectDialog}.
     */
    public static FileOperateSelectDialog create(Context context){
        return new FileOperateSelectDialog(context);
    }
}
