/*
 * Static helper that sets the lazy background-task manager on the application.
 */
package com.pelmezo.recording2text;

import com.pelmezo.recording2text.background.task.BackgroundTaskManager;

public final class ApplicationManagerSetter {
    public static void setManager(AudioCovertApplication application, dagger.Lazy<BackgroundTaskManager> manager) {
        // Writes the package-private field directly, which is why this class sits in the same
        // package; get() is not called here, so the manager is not built yet.
        application.appController = manager;
    }
}
