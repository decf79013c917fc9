package com.pelmezo.recording2text.common.rx;

import OooOO0O.OooO00o.o000000.OooOO0_2;

/**
 * Rethrows the received error.
 */
public final class ErrorRethrower implements OooOO0_2 {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    private ErrorRethrower() {
    }

    @Override
    public final void OooO00o(Object error) {
        SubtitleMerger.throwUnchecked(((Throwable) error));
        // Reached only if the call above returns normally; it then throws NullPointerException.
        throw null;
    }
}
