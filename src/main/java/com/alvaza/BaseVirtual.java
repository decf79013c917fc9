package com.alvaza;

/** Result codes and shared types of the audio SDK's editors. */
public class BaseVirtual {
    /** An export ended well; a code below it is an error. */
    public static final int RESULT_SUCCESS = 0;
    /** The export was cancelled. */
    public static final int WHAT_EXPORT_CANCEL = -20;
    /** The export failed: a file could not be read or written. */
    public static final int RESULT_FAILED = -1;

    /** A media file as a clip that an editor can take. */
    public static Music createMusic(String path) {
        return new Music(path);
    }

    /** A width and height, filled in by the call that takes it. */
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
