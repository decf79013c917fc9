/*
 * Immutable description of an image asset: its pixel size, id, folder and file name, each fixed by
 * the constructor and read through getters.
 */
package app.lottie.preload;

public class LottieImageAsset {
    private final int width;
    private final int height;
    private final String id;
    private final String folder;
    private final String fileName;
    /**
     * Arguments are stored exactly as given, with no checks, so null strings or zero sizes reach
     * the getters unchanged.
     */
    public LottieImageAsset(int width, int height, String id, String folder, String fileName) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.folder = folder;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public String getFolder() {
        return folder;
    }

    public String getId() {
        return id;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Prints only the width, height and id; the folder and file name are left out.
     */
    @Override
    public String toString() {
        return "LottieImageAsset{" +
                "width=" + width +
                ", height=" + height +
                ", id='" + id + '\'' +
                '}';
    }
}
