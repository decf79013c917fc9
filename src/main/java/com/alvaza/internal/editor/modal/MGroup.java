package com.alvaza.internal.editor.modal;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one scene of the playback model.
 */
public class MGroup extends M {

    private final List<M> items = new ArrayList<>();

    public List<M> getItems() {
        return items;
    }
}
