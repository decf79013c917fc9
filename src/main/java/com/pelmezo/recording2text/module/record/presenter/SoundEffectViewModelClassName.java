package com.pelmezo.recording2text.module.record.presenter;

/**
 * Exposes the SoundEffectViewModel class name for dependency injection.
 */
public final class SoundEffectViewModelClassName {
    /**
     * Must match the fully qualified SoundEffectViewModel name exactly.
     */
    public static String getClassName() {
        return "com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel";
    }
}
