/*
 * Blurs content with a BlurMaskFilter built from an animated radius and step count. Spec slot 0
 * supplies the steps and slot 1 the radius, and setTime advances both. render sets or clears the
 * filter on a reused paint, records the content through it into a reused node, and attaches the
 * paint as the node's layer paint. If either property is missing, render returns null and the
 * chain skips the stage.
 */
package app.lottie.preload.effect.render;

import app.lottie.preload.model.RenderContext;

import app.lottie.preload.model.animatable.PropertyRef;
import app.lottie.preload.model.animatable.effect.param.EffectParam;
import app.lottie.preload.model.animatable.effect.param.EffectSpec;
import app.lottie.preload.model.animatable.effect.param.ParamHolder;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class MotionBlurEffect extends EffectChain.Effect {
    private RenderNode blurNode;
    private Paint blurPaint;

    private AnimatedProperty<Float, Float> radiusProperty;
    private AnimatedProperty<Float, Float> stepsProperty;

    MotionBlurEffect(final EffectSpec effectSpec) {
        super(effectSpec, 1);
        blurPaint = new Paint();
        blurNode = RenderNode.create("MotionBlur");
        if (effectSpec.getParams().size() > 1) {
            // Slot 0 is read as the step count and slot 1 as the radius; a slot that is not a
            // scalar leaves its property null.
            final EffectParam stepsParam = effectSpec.getParams().get(0);
            if (stepsParam instanceof ParamHolder) {
                final ParamHolder paramHolder = (ParamHolder) stepsParam;
                final PropertyRef ref = (PropertyRef) paramHolder.getRef();

                stepsProperty = ref.getProperty();
            }
            final EffectParam radiusParam = effectSpec.getParams().get(1);
            if (radiusParam instanceof ParamHolder) {
                final ParamHolder paramHolder = (ParamHolder) radiusParam;
                final PropertyRef ref = (PropertyRef) paramHolder.getRef();
                radiusProperty = ref.getProperty();
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean lastStage) {
        if (stepsProperty != null && radiusProperty != null) {
            final float radius = radiusProperty.getValue();
            if (radius > 0) {
                // The radius is a percentage scaled by 0.21, so 50 gives 0.5 × 0.21 = 0.105.
                final float radiusRatio = radius / 100.0f;
                final float mapRatio = radiusRatio * 0.21f;
                // The steps are floored, so 3.7 becomes 3.
                final int steps = (int) Math.floor(stepsProperty.getValue());

                blurPaint.setMaskFilter(new BlurMaskFilter(mapRatio, steps));
            } else {
                // A radius of zero or less clears the filter and the content is copied unblurred.
                blurPaint.setMaskFilter(null);
            }
            context.setPreserveAlpha(lastStage);
            final Canvas canvas = blurNode.start(context.getWidth(), context.getHeight());
            try {
                if (!context.drawContent(canvas, blurPaint)) {
                    return null;
                }
            } finally {
                // The node is ended and its layer paint set even when drawContent fails.
                blurNode.end(canvas);
                blurNode.setLayerPaint(blurPaint);
            }
            return blurNode;
        }
        return null;
    }

    @Override
    public void setTime(final float time) {
        if (radiusProperty != null) {
            radiusProperty.setTime(time);
        }
        if (stepsProperty != null) {
            stepsProperty.setTime(time);
        }
    }
}
