package com.alvaza.internal.editor.modal;

/**
 * A visual item (picture or video) of the playback model.
 */
public class VisualM extends M {
}
