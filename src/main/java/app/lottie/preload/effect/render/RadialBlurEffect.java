/*
 * Blurs content radially around an animated center. The constructor needs at least four parameters
 * and takes the amount from slot 1, the center from slot 2 and a boolean type from slot 3, stored
 * inverted as reversed. setTime advances the amount and center. render scales the amount when
 * reversed, then sets or clears a BlurMaskFilter built from it, the reversed flag and the center
 * as a fraction of the context size. It records the content through that paint into a reused node,
 * with the paint as its layer paint.
 */
package app.lottie.preload.effect.render;

import app.lottie.preload.model.RenderContext;

import app.lottie.preload.model.animatable.PointPropertyRef;
import app.lottie.preload.model.animatable.PropertyRef;
import app.lottie.preload.model.animatable.effect.param.BooleanHolder;
import app.lottie.preload.model.animatable.effect.param.EffectParam;
import app.lottie.preload.model.animatable.effect.param.EffectSpec;
import app.lottie.preload.model.animatable.effect.param.ParamHolder;
import app.lottie.preload.model.animatable.effect.param.PointParamHolder;

import android.graphics.PointF;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class RadialBlurEffect extends EffectChain.Effect {
    private RenderNode blurNode;
    private Paint blurPaint;
    /**
     * True when slot 3 holds a false boolean; stays false when slot 3 is not a boolean.
     */
    private boolean reversed = false;

    private AnimatedProperty<Float, Float> amountProperty;
    private AnimatedProperty<PointF, PointF> centerProperty;

    RadialBlurEffect(final EffectSpec effectSpec) {
        super(effectSpec, 1);
        blurPaint = new Paint();
        blurNode = RenderNode.create("RadialBlur");
        // Slot 0 is not read.
        if (effectSpec.getParams().size() >= 4) {
            final EffectParam radiusParam = effectSpec.getParams().get(1);
            if (radiusParam instanceof ParamHolder) {
                final ParamHolder paramHolder = (ParamHolder) radiusParam;
                final PropertyRef ref = (PropertyRef) paramHolder.getRef();

                amountProperty = ref.getProperty();
            }
            final EffectParam centerPointParam = effectSpec.getParams().get(2);
            if (centerPointParam instanceof PointParamHolder) {
                final PointParamHolder paramHolder = (PointParamHolder) centerPointParam;
                final PointPropertyRef ref = (PointPropertyRef) paramHolder.getRef();
                centerProperty = ref.getProperty();
            }
            final EffectParam typeParamHolder = effectSpec.getParams().get(3);
            if (typeParamHolder instanceof BooleanHolder) {
                final BooleanHolder typeBooleanHolder = (BooleanHolder) typeParamHolder;
                reversed = !typeBooleanHolder.getValue();
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean lastStage) {
        if (amountProperty != null && centerProperty != null) {
            float radius = amountProperty.getValue();
            if (reversed) {
                // Only reversed mode rescales, so 100 becomes 0.55; otherwise the raw amount
                // reaches the filter.
                radius = radius / 100.0f * 0.55f;
            }
            if (radius > 0) {
                final PointF point = centerProperty.getValue();
                // The center is divided by the context size so the filter gets fractions; x = 270
                // on a 540-wide context gives 0.5.
                blurPaint.setMaskFilter(new BlurMaskFilter(radius, reversed, point.x / context.getWidth(), point.y / context.getHeight()));
            } else {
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
        if (amountProperty != null) {
            amountProperty.setTime(time);
        }
        if (centerProperty != null) {
            centerProperty.setTime(time);
        }
    }
}
