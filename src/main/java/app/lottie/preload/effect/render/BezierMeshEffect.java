/*
 * Warps the layer content through a twelve-point Bezier mesh. The constructor reads point
 * parameters from the first twelve spec slots into animated properties. It creates a solver only
 * when all twelve slots are points. setTime advances each property, and draw feeds the current
 * values to the solver and hands its vertex grid to the context's warped draw. render records draw
 * into a reusable node for use as a chain stage; a chain whose only effect this is calls draw
 * directly, because its priority is zero.
 */
package app.lottie.preload.effect.render;

import app.lottie.preload.model.RenderContext;

import app.lottie.preload.model.animatable.PointPropertyRef;
import app.lottie.preload.model.animatable.effect.param.EffectSpec;
import app.lottie.preload.model.animatable.effect.param.PointParamHolder;
import app.lottie.preload.util.warp.BezierWarpSolver;

import android.graphics.PointF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class BezierMeshEffect extends EffectChain.Effect {
    private BezierWarpSolver solver;
    private RenderNode meshNode;
    /**
     * Slots whose parameter is not a point stay null, and setTime skips them.
     */
    private AnimatedProperty<PointF, PointF>[] points;
    BezierMeshEffect(EffectSpec effectSpec) {
        // Priority 0 sorts this effect ahead of priority-1 effects and lets a chain holding only
        // this effect call draw straight onto the target canvas.
        super(effectSpec, 0);

        // Specs with fewer than twelve parameters leave both points and solver null, so setTime
        // returns early and draw returns false.
        if (effectSpec.getParams().size() >= 12) {
            points = new AnimatedProperty[12];

            int validCount = 0;
            for (int i = 0; i < 12; i++) {
                if (effectSpec.getParams().get(i) instanceof PointParamHolder) {
                    PointParamHolder paramHolder = (PointParamHolder) effectSpec.getParams().get(i);
                    PointPropertyRef ref = (PointPropertyRef) paramHolder.getRef();

                    points[i] = ref.getProperty();
                    validCount++;
                }
            }
            // The solver is built once all twelve slots hold point parameters;
            // draw() returns false while it is null.
            if (validCount == 12) {
                this.solver = new BezierWarpSolver();
            }
        }
    }

    @Override
    RenderNode render(RenderContext context, boolean lastStage) {
        if (!context.isValid()) {
            return null;
        }
        // The node is created on the first render and reused on later frames.
        if (meshNode == null) {
            meshNode = RenderNode.create("BezierMesh");
        }
        // Alpha is preserved only when this is the chain's final stage.
        context.setPreserveAlpha(lastStage);
        Canvas canvas = meshNode.start(context.getWidth(), context.getHeight());
        try {
            // On failure null is returned, but the finally block still ends the recording so the
            // node is never left open.
            if (!draw(canvas, context, null)) {
                return null;
            }
        } finally {
            meshNode.end(canvas);
        }
        return meshNode;
    }

    @Override
    public void setTime(float time) {
        if (points == null) {
            return;
        }
        for (AnimatedProperty<PointF, PointF> point : points) {
            if (point != null) {
                point.setTime(time);
            }
        }
    }

    @Override
    boolean draw(Canvas canvas, RenderContext context, Paint paint) {
        if (context == null || solver == null || !context.isValid()) {
            return false;
        }
        // Corners come from slots 0, 3, 9 and 6, and control points from the other eight slots in
        // the order passed; changing either order changes the mesh shape.
        solver.setCorners(
                points[0].getValue(), points[3].getValue(),
                points[9].getValue(), points[6].getValue());
        solver.setControlPoints(
                points[1].getValue(), points[11].getValue(),
                points[2].getValue(), points[4].getValue(),
                points[8].getValue(), points[10].getValue(),
                points[7].getValue(), points[5].getValue());
        // solve must run after both setters and before the width, height and vertices are read.
        solver.solve();

        // A chain's intermediate MiddleContext always returns false from drawWarped, so this
        // effect only produces output when it reads the chain's original context.
        return context.drawWarped(canvas, solver.getWidth(), solver.getHeight(), solver.getVertices(), paint);
    }
}
