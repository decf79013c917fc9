package com.alvaza.internal.editor.modal;

/**
 * An item of the editor's playback model.
 */
public class M {
}
