/*
 * Declares the single method through which the generated component injects TextSizeSetActivity.
 */
package com.pelmezo.recording2text.module.other.activity;

public interface TextSizeSetActivityInjector {
    void inject(TextSizeSetActivity textSizeSetActivity);
}
