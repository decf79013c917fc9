package com.alvaza.models;

/** Image watermark of an export: how it is shown. */
public class Watermark {
    public static final int MODE_DEFAULT = 0;
}
