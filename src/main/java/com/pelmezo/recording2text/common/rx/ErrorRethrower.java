/*
 * A singleton RxJava Consumer that casts each received error to Throwable and passes it to
 * SubtitleMerger.throwUnchecked.
 */
package com.pelmezo.recording2text.common.rx;

import io.reactivex.functions.Consumer;

/**
 * Rethrows the received error.
 */
public final class ErrorRethrower implements Consumer {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    private ErrorRethrower() {
    }

    @Override
    public final void accept(Object error) {
        SubtitleMerger.throwUnchecked(((Throwable) error));
        // If that call returns, throw null raises a NullPointerException.
        throw null;
    }
}
