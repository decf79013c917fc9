package com.alvaza.models;

import android.graphics.RectF;

/**
 * A picture or video of a project: its file, size, clip rectangle, rotation and mirroring.
 */
public class MediaObject {

    private final String mediaPath;
    private final MediaType mediaType;
    private final int width;
    private final int height;
    private RectF clipRectF;
    private int angle;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;

    public MediaObject(String mediaPath, MediaType mediaType, int width, int height) {
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
        this.width = width;
        this.height = height;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public RectF getClipRectF() {
        return clipRectF;
    }

    public void setClipRectF(RectF clipRectF) {
        this.clipRectF = clipRectF;
    }

    public int getAngleInternal() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
    }
}
