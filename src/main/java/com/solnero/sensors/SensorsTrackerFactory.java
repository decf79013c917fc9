package com.solnero.sensors;

import android.content.Context;

/** Holds the app's one analytics tracker. */
public class SensorsTrackerFactory {
    private static volatile SensorsTracker tracker;

    /** Creates the tracker for the analytics project at serverUrl; a second call replaces the first. */
    public static void createInstance(Context context, boolean isDebug, String serverUrl) {
        tracker = new SensorsTracker(context.getApplicationContext(), isDebug, serverUrl);
    }

    /** The tracker; before createInstance, one that keeps no log. */
    public static SensorsTracker getSensorsTracker() {
        if (tracker == null) {
            synchronized (SensorsTrackerFactory.class) {
                if (tracker == null) {
                    tracker = new SensorsTracker(null, false, null);
                }
            }
        }
        return tracker;
    }
}
