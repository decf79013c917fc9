package com.alvaza.models.internal;

/**
 * Something that can be asked to show its current state again.
 */
public interface Refreshable {
    void refresh();
}
