package com.pelmezo.recording2text.module.main.dialog;

import OooOO0o.OooO00o.oo0o0Oo;

public final class SelectViewModelFactory implements oo0o0Oo {
    /**
     * Creates a new {@link FileMenuDialog}.
     */
    public static com.pelmezo.recording2text.module.main.dialog.FileMenuDialog create(){
        return new com.pelmezo.recording2text.module.main.dialog.FileMenuDialog();
    }
}
