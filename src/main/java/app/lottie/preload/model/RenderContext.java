package app.lottie.preload.model;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;

/**
 * What an effect draws from: the layer's size and content. The base context has no content to draw.
 */
public class RenderContext {

    private final int width;
    private final int height;
    protected boolean preserveAlpha;

    public RenderContext(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public RenderContext(RenderContext context) {
        this(context.width, context.height);
        this.preserveAlpha = context.preserveAlpha;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    public void setPreserveAlpha(boolean preserveAlpha) {
        this.preserveAlpha = preserveAlpha;
    }

    public boolean drawContent(Canvas canvas, Paint paint) {
        return false;
    }

    public boolean drawWarped(Canvas canvas, int cols, int rows, float[] vertices, Paint paint) {
        return false;
    }

    public void release() {
    }
}
