package com.pelmezo.recording2text.module.record.presenter;

/**
 * Exposes the BackGroundVoiceViewModel class name for dependency injection.
 */
public final class BackgroundVoiceViewModelClassName {
    /**
     * The name has a capital G, "BackGround", unlike this class name.
     */
    public static String getClassName() {
        return "com.pelmezo.recording2text.module.record.presenter.BackGroundVoiceViewModel";
    }
}
