/*
 * Provider that returns a new FileMenuDialog on every get() call by delegating to the static
 * create(). Nothing is cached and no fields are injected here.
 */
package com.pelmezo.recording2text.module.main.dialog;

import javax.inject.Provider;

public final class SelectViewModelFactory implements Provider<FileMenuDialog> {
    /**
     * Creates a new {@link FileMenuDialog}.
     */
    public static com.pelmezo.recording2text.module.main.dialog.FileMenuDialog create(){
        return new com.pelmezo.recording2text.module.main.dialog.FileMenuDialog();
    }

    @Override
    public FileMenuDialog get() {
        return create();
    }
}
