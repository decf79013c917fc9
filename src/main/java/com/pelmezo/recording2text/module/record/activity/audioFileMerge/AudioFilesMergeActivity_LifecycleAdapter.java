/*
 * Relays lifecycle events to AudioFilesMergeActivity, where only ON_CREATE triggers a call to
 * liveDataObservable.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFilesMergeActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioFilesMergeActivity activity;

    AudioFilesMergeActivity_LifecycleAdapter(AudioFilesMergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event ev, boolean onAny,
                         MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When onAny is true the method returns without calling anything.
        if (!onAny) {
            if (ev == Lifecycle.Event.ON_CREATE) {
                // A missing logger lets the call through; a present one must approve
                // liveDataObservable with call type 1.
                if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
                    activity.liveDataObservable();
                }
                return;
            }
        }
    }
}
