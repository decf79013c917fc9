/*
 * Sets ImageAlbumActivity's eventBus field directly from the given EventBusProvider. The method
 * name setCallback does not match the field it writes.
 */
package com.pelmezo.recording2text.module.main.activity;

import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class ImageAlbumActivityFieldInjector {
    public static void setCallback(ImageAlbumActivity imageAlbumActivity, EventBusProvider eventBusProvider) {
        imageAlbumActivity.eventBus = eventBusProvider;
    }
}
