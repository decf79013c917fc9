/*
 * Static field injector that sets a FileMenuDialog's transientDataProvider to the given
 * UseCaseDispatcher. It assigns the field directly, so the field cannot be private.
 */
package com.pelmezo.recording2text.module.main.dialog;

import com.pelmezo.recording2text.common.UseCaseDispatcher;

public final class ViewModelMembersInjector {

    /**
     * inject field transientDataProvider into class {@link FileMenuDialog#transientDataProvider}
     */
    public static void injectTransientDataProvider(FileMenuDialog instance, UseCaseDispatcher transientDataProvider){
        instance.transientDataProvider = transientDataProvider;
    }
}
