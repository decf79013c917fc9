package com.pelmezo.recording2text.audio.adapter;

import android.content.Context;

import OooOO0o.OooO00o.oo0o0Oo;

public final class BannerFactory implements oo0o0Oo {
    /**
     * Each call builds a new FilesMergeAdapter for the given context.
     */
    public static FilesMergeAdapter create(Context context) {
        return new FilesMergeAdapter(context);
    }
}
