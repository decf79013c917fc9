package com.alvaza.models;

/**
 * Whether a media object is a picture or a video.
 */
public enum MediaType {
    MEDIA_IMAGE_TYPE,
    MEDIA_VIDEO_TYPE
}
