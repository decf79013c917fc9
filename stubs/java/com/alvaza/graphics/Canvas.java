// Stand-in for the editing SDK's renderer (com.alvaza.graphics), which is not rebuilt: only the members the
// app's code calls; it keeps what it is given and draws nothing.
package com.alvaza.graphics;

import java.util.ArrayList;
import java.util.List;

public class Canvas {

    private final int width;
    private final int height;
    private final List<RenderNode> nodes = new ArrayList<>();

    Canvas(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void drawNode(RenderNode node) {
        drawNode(node, null);
    }

    public void drawNode(RenderNode node, Paint paint) {
        if (node != null) {
            nodes.add(node);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
