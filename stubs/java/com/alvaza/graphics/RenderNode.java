// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; it keeps what it is given and draws nothing.
package com.alvaza.graphics;

public class RenderNode {

    private final String name;
    private Paint layerPaint;
    private Canvas recording;

    private RenderNode(String name) {
        this.name = name;
    }

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

    /** Starts recording the node's content at the given size. */
    public Canvas start(int width, int height) {
        recording = new Canvas(width, height);
        return recording;
    }

    public void end(Canvas canvas) {
        if (recording == canvas) {
            recording = null;
        }
    }

    public Paint getLayerPaint() {
        return layerPaint;
    }

    public void setLayerPaint(Paint paint) {
        layerPaint = paint;
    }

    public void destroy() {
        recording = null;
        layerPaint = null;
    }

    @Override
    public String toString() {
        return "RenderNode(" + name + ")";
    }
}
