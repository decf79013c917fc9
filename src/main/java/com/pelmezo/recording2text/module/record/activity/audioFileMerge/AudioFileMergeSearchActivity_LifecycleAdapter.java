/*
 * Relays lifecycle events to AudioFileMergeSearchActivity: only ON_CREATE does anything, calling
 * liveDataObservable, and every other event is ignored.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileMergeSearchActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioFileMergeSearchActivity activity;

    AudioFileMergeSearchActivity_LifecycleAdapter(AudioFileMergeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event ev, boolean onAny,
                         MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Dispatches made with onAny true are skipped, since no handler here listens to every
        // event.
        if (!onAny) {
            if (ev == Lifecycle.Event.ON_CREATE) {
                // Runs unconditionally without a logger; otherwise approveCall must accept this
                // method name with call type 1.
                if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
                    activity.liveDataObservable();
                }
                return;
            }
        }
    }
}
