/*
 * Base for controllers that stage model items and pass media and track edits on to an
 * EnhancePlaybackView. Items collected with addItem reach the view only when applyItems runs, and
 * they stay in the list until clearItems, so applying twice adds them twice. Each edit method
 * returns the view's own result, and subclasses supply how scene groups are created and attached.
 */
package com.alvaza.utils.internal.playback;

import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.Refreshable;
import com.alvaza.utils.internal.editing.VisualEditor;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlaybackController implements Refreshable, VisualEditor {

    private final EnhancePlaybackView playbackView;
    /**
     * Items are staged here; nothing is sent to the view when they are added.
     */
    private List<M> items = new ArrayList<>();

    public BasePlaybackController(EnhancePlaybackView playbackView) {
        this.playbackView = playbackView;
    }

    public void addItem(M item) {
        items.add(item);
    }

    public abstract MGroup createGroup(Scene scene, int index, boolean refresh);

    public abstract void attachGroup(Scene scene, MGroup group, boolean refresh);


    @Override
    public void refresh() {
        playbackView.requestRefresh();
    }

    // Same as replaceMedia without a replacement.
    public boolean applyMedia(VisualM vm, boolean sound) {
        return replaceMedia(vm, null, sound, false);
    }

    /**
     * Holding the view's monitor while adding keeps the batch from interleaving with other code
     * that synchronizes on the same view.
     */
    public void applyItems() {
        synchronized (playbackView) {
            for (M m : items) {
                playbackView.addModel(m);
            }
        }
    }

    public boolean applyTrack(T t, boolean refresh) {
        try {
            return playbackView.commitTrack(t, refresh);
        } finally {
            // The track is released even if applying it fails.
            t.release();
        }
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public boolean updateMedia(VisualM vm, boolean refresh) {
        return playbackView.updateVisual(vm, refresh);
    }

    @Override
    public boolean replaceMedia(VisualM from, VisualM to, boolean sound, boolean refresh) {

        return playbackView.replaceVisual(from, to, sound, refresh);
    }

    public boolean updateTrack(T track, boolean refresh) {
        return playbackView.updateTrackItem(track, refresh);
    }


}
