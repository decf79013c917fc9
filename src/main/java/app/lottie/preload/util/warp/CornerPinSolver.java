package app.lottie.preload.util.warp;

import android.graphics.PointF;

/**
 * Maps a layer onto four corners (upper left, upper right, lower left, lower right): a mesh of
 * getWidth() x getHeight() cells whose (getWidth() + 1) x (getHeight() + 1) vertices, x then y,
 * are given by getVertices().
 */
public class CornerPinSolver {

    static final int MESH_SIZE = 16;

    protected final PointF[] corners = new PointF[4];
    protected float[] vertices = new float[(MESH_SIZE + 1) * (MESH_SIZE + 1) * 2];

    public void setCorners(PointF upperLeft, PointF upperRight, PointF lowerLeft, PointF lowerRight) {
        corners[0] = upperLeft;
        corners[1] = upperRight;
        corners[2] = lowerLeft;
        corners[3] = lowerRight;
    }

    public void solve() {
        int i = 0;
        for (int row = 0; row <= MESH_SIZE; row++) {
            float v = row / (float) MESH_SIZE;
            for (int col = 0; col <= MESH_SIZE; col++) {
                float u = col / (float) MESH_SIZE;
                vertices[i++] = bilinear(corners[0].x, corners[1].x, corners[2].x, corners[3].x, u, v);
                vertices[i++] = bilinear(corners[0].y, corners[1].y, corners[2].y, corners[3].y, u, v);
            }
        }
    }

    static float bilinear(float upperLeft, float upperRight, float lowerLeft, float lowerRight, float u, float v) {
        return (1 - v) * ((1 - u) * upperLeft + u * upperRight) + v * ((1 - u) * lowerLeft + u * lowerRight);
    }

    public int getWidth() {
        return MESH_SIZE;
    }

    public int getHeight() {
        return MESH_SIZE;
    }

    public float[] getVertices() {
        return vertices;
    }
}
