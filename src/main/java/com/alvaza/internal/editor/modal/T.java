package com.alvaza.internal.editor.modal;

/**
 * A track of the playback model; released once it has been committed.
 */
public class T extends M {

    private boolean released;

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
