/*
 * Blurs layer content with an animated radius. The constructor keeps the last scalar parameter of
 * the spec as the radius, and setTime advances it. render sets or clears a normal BlurMaskFilter
 * on a reused paint, records the content through that paint into a reused node, and attaches the
 * paint as the node's layer paint.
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

class GaussianBlurEffect extends EffectChain.Effect {
    private RenderNode blurNode;
    private Paint blurPaint;

    private AnimatedProperty<Float, Float> radiusProperty;

    GaussianBlurEffect(EffectSpec effectSpec) {
        // Priority 1 means this effect only runs as a rendered chain stage.
        super(effectSpec, 1);
        blurPaint = new Paint();
        blurNode = RenderNode.create("GaussianBlur");

        for (EffectParam param : effectSpec.getParams()) {
            if (param instanceof ParamHolder) {
                ParamHolder paramHolder = (ParamHolder) param;
                PropertyRef ref = (PropertyRef) paramHolder.getRef();
                // With several scalar parameters, the last one wins.
                radiusProperty = ref.getProperty();
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean lastStage) {
        // Without a radius parameter the radius is treated as zero.
        float radius = radiusProperty != null ? radiusProperty.getValue() : 0f;
        // A radius of zero or less clears the filter and the content is copied unblurred; a
        // positive radius builds a new filter on each frame.
        if (radius > 0) {
            blurPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        } else {
            blurPaint.setMaskFilter(null);
        }
        context.setPreserveAlpha(lastStage);
        Canvas canvas = blurNode.start(context.getWidth(), context.getHeight());
        try {
            if (!context.drawContent(canvas, blurPaint)) {
                return null;
            }
        } finally {
            // Both calls run even when drawContent fails and null is returned.
            blurNode.end(canvas);
            // When this is the final stage, the chain replaces this paint's alpha with the
            // caller's.
            blurNode.setLayerPaint(blurPaint);
        }
        return blurNode;
    }

    @Override
    public void setTime(float time) {
        if (radiusProperty != null) {
            radiusProperty.setTime(time);
        }
    }
}
