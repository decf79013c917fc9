/*
 * Distorts the layer content so that its corners land on four animated points. The constructor
 * reads point parameters from the first four spec slots and creates a solver only when all four
 * are points. setTime advances them, and draw passes the current corner values to the solver,
 * solves, and hands the vertex grid to the context's warped draw. render records draw into a
 * lazily created node for use as a chain stage, while a chain whose only effect this is calls draw
 * directly on the target canvas.
 */
package app.lottie.preload.effect.render;

import app.lottie.preload.model.RenderContext;

import app.lottie.preload.model.animatable.PointPropertyRef;
import app.lottie.preload.model.animatable.effect.param.EffectSpec;
import app.lottie.preload.model.animatable.effect.param.PointParamHolder;
import app.lottie.preload.util.warp.CornerPinSolver;

import android.graphics.PointF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class CornerPinEffect extends EffectChain.Effect {
    private CornerPinSolver solver;
    private RenderNode pinNode;
    /**
     * Slots whose parameter is not a point stay null; setTime skips them, and draw never reads
     * them because the solver exists only when every slot is filled.
     */
    private AnimatedProperty<PointF, PointF>[] points;

    CornerPinEffect(EffectSpec effectSpec) {
        // Priority 0 sorts this effect before priority-1 effects and allows the chain's direct
        // draw path.
        super(effectSpec, 0);

        // With fewer than four parameters, points and solver stay null and the effect draws
        // nothing.
        if (effectSpec.getParams().size() >= 4) {
            points = new AnimatedProperty[4];
            int validCount = 0;

            if (effectSpec.getParams().get(0) instanceof PointParamHolder) {
                PointParamHolder paramHolder = (PointParamHolder) effectSpec.getParams().get(0);
                PointPropertyRef ref = (PointPropertyRef) paramHolder.getRef();
                points[0] = ref.getProperty();
                validCount += 1;
            }
            if (effectSpec.getParams().get(1) instanceof PointParamHolder) {
                PointParamHolder paramHolder = (PointParamHolder) effectSpec.getParams().get(1);
                PointPropertyRef ref = (PointPropertyRef) paramHolder.getRef();
                points[1] = ref.getProperty();
                validCount += 1;
            }
            if (effectSpec.getParams().get(2) instanceof PointParamHolder) {
                PointParamHolder paramHolder = (PointParamHolder) effectSpec.getParams().get(2);
                PointPropertyRef ref = (PointPropertyRef) paramHolder.getRef();
                points[2] = ref.getProperty();
                validCount += 1;
            }
            if (effectSpec.getParams().get(3) instanceof PointParamHolder) {
                PointParamHolder paramHolder = (PointParamHolder) effectSpec.getParams().get(3);
                PointPropertyRef ref = (PointPropertyRef) paramHolder.getRef();
                points[3] = ref.getProperty();
                validCount += 1;
            }

            // validCount reaches 4 only when every one of the four slots held a point.
            if (validCount == 4) {
                this.solver = new CornerPinSolver();
            }
        }
    }

    @Override
    RenderNode render(RenderContext context, boolean lastStage) {
        if (!context.isValid()) {
            return null;
        }
        // Created on the first render and reused on later frames.
        if (pinNode == null) {
            pinNode = RenderNode.create("CornerPin");
        }
        context.setPreserveAlpha(lastStage);
        Canvas canvas = pinNode.start(context.getWidth(), context.getHeight());
        try {
            // On failure null is returned, but the finally block still ends the recording.
            if (!draw(canvas, context, null)) {
                return null;
            }
        } finally {
            pinNode.end(canvas);
        }
        return pinNode;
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
        // The corners are passed in slot order 0 to 3, so reordering the spec parameters rotates
        // or flips the pin.
        solver.setCorners(
                points[0].getValue(), points[1].getValue(),
                points[2].getValue(), points[3].getValue());
        solver.solve();

        // A chain's intermediate MiddleContext always returns false here, so the pin only draws
        // when it reads the chain's original context.
        return context.drawWarped(canvas, solver.getWidth(), solver.getHeight(), solver.getVertices(), paint);
    }
}
