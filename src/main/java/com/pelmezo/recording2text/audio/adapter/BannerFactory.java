/*
 * Supplies FilesMergeAdapter instances for injection: get pulls a Context from the held provider
 * on each call and passes it to the static create.
 */
package com.pelmezo.recording2text.audio.adapter;

import android.content.Context;

import javax.inject.Provider;

public final class BannerFactory implements Provider<FilesMergeAdapter> {
    private final Provider<Context> contextProvider;

    public BannerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FilesMergeAdapter get() {
        return create(contextProvider.get());
    }

    /**
     * Builds a new adapter on every call, so get never hands back a shared instance.
     */
    public static FilesMergeAdapter create(Context context) {
        return new FilesMergeAdapter(context);
    }
}
