// Stand-in for the editing SDK's playback view (com.alvaza.internal.editor), a renderer that is not
// rebuilt: only the members the app's code calls; it keeps the models it is given and draws nothing.
package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

public class EnhancePlaybackView {

    private final List<M> models = new ArrayList<>();
    private int refreshCount;

    public void requestRefresh() {
        refreshCount++;
    }

    public void addModel(M model) {
        models.add(model);
    }

    public boolean commitTrack(T track, boolean refresh) {
        return addAndRefresh(track, refresh);
    }

    public boolean updateVisual(VisualM visual, boolean refresh) {
        return updateModel(visual, refresh);
    }

    public boolean updateTrackItem(T track, boolean refresh) {
        return updateModel(track, refresh);
    }

    public boolean replaceVisual(VisualM from, VisualM to, boolean sound, boolean refresh) {
        int index = models.indexOf(from);
        if (to == null) {
            // Without a replacement the item is applied as it is.
            return index >= 0 ? refreshed(refresh) : addAndRefresh(from, refresh);
        }
        if (index < 0) {
            return addAndRefresh(to, refresh);
        }
        models.set(index, to);
        return refreshed(refresh);
    }

    private boolean updateModel(M model, boolean refresh) {
        return models.contains(model) && refreshed(refresh);
    }

    private boolean addAndRefresh(M model, boolean refresh) {
        models.add(model);
        return refreshed(refresh);
    }

    private boolean refreshed(boolean refresh) {
        if (refresh) {
            requestRefresh();
        }
        return true;
    }
}
