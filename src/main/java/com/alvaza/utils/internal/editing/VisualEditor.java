package com.alvaza.utils.internal.editing;

import com.alvaza.internal.editor.modal.VisualM;

/**
 * Changes the visual items of a playback.
 */
public interface VisualEditor {

    boolean updateMedia(VisualM vm, boolean refresh);

    boolean replaceMedia(VisualM from, VisualM to, boolean sound, boolean refresh);
}
