package com.alvaza.models;

/**
 * A scene of an edited project, which the playback controller turns into a group of items.
 */
public class Scene {
}
