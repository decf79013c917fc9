package com.pelmezo.recording2text.module.start.activity;

/**
 * Class containing fully qualified name of ViewModel
 */
public final class WelcomeAppViewModelName {
    public static String getName() {
        // Must match the ViewModel's class name exactly. Nothing checks it against the class.
        return "com.pelmezo.recording2text.module.start.activity.WelcomeAppViewModel";
    }
}
