package app.lottie.preload.util.warp;

import android.graphics.PointF;

/**
 * Bezier mesh warp: four corners and, per corner, the tangent of its horizontal and of its vertical
 * edge; the mesh is the Coons patch of the four cubic edges.
 */
public class BezierWarpSolver extends CornerPinSolver {

    /** top: upper left, top tangents, upper right; bottom, left and right likewise. */
    private final PointF[] controls = new PointF[8];

    public void setControlPoints(PointF upperLeftTop, PointF upperLeftLeft,
                                 PointF upperRightTop, PointF upperRightRight,
                                 PointF lowerLeftBottom, PointF lowerLeftLeft,
                                 PointF lowerRightBottom, PointF lowerRightRight) {
        controls[0] = upperLeftTop;
        controls[1] = upperLeftLeft;
        controls[2] = upperRightTop;
        controls[3] = upperRightRight;
        controls[4] = lowerLeftBottom;
        controls[5] = lowerLeftLeft;
        controls[6] = lowerRightBottom;
        controls[7] = lowerRightRight;
    }

    @Override
    public void solve() {
        if (controls[0] == null) {
            super.solve();
            return;
        }
        PointF[] top = {corners[0], controls[0], controls[2], corners[1]};
        PointF[] bottom = {corners[2], controls[4], controls[6], corners[3]};
        PointF[] left = {corners[0], controls[1], controls[5], corners[2]};
        PointF[] right = {corners[1], controls[3], controls[7], corners[3]};
        int i = 0;
        for (int row = 0; row <= MESH_SIZE; row++) {
            float v = row / (float) MESH_SIZE;
            for (int col = 0; col <= MESH_SIZE; col++) {
                float u = col / (float) MESH_SIZE;
                vertices[i++] = coons(top, bottom, left, right, u, v, true);
                vertices[i++] = coons(top, bottom, left, right, u, v, false);
            }
        }
    }

    private float coons(PointF[] top, PointF[] bottom, PointF[] left, PointF[] right, float u, float v, boolean x) {
        float ruled = (1 - v) * cubic(top, u, x) + v * cubic(bottom, u, x)
                + (1 - u) * cubic(left, v, x) + u * cubic(right, v, x);
        float corner = x
                ? bilinear(corners[0].x, corners[1].x, corners[2].x, corners[3].x, u, v)
                : bilinear(corners[0].y, corners[1].y, corners[2].y, corners[3].y, u, v);
        return ruled - corner;
    }

    private static float cubic(PointF[] p, float t, boolean x) {
        float s = 1 - t;
        float p0 = x ? p[0].x : p[0].y;
        float p1 = x ? p[1].x : p[1].y;
        float p2 = x ? p[2].x : p[2].y;
        float p3 = x ? p[3].x : p[3].y;
        return s * s * s * p0 + 3 * s * s * t * p1 + 3 * s * t * t * p2 + t * t * t * p3;
    }
}
