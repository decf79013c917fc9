/*
 * Renders layer content through a BlurMaskFilter built from two animated sizes. The constructor
 * reads scalar properties from the first two spec slots, and setTime advances them. render
 * truncates both sizes to whole numbers, builds the filter on a reused paint, draws the content
 * through it into a reused node, and attaches the paint as the node's layer paint. If either size
 * property is missing, render returns null and the chain skips the stage.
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

class MosaicEffect extends EffectChain.Effect {
    private RenderNode mosaicNode;
    private Paint mosaicPaint;

    private AnimatedProperty<Float, Float>[] sizeProperties;

    MosaicEffect(final EffectSpec effectSpec) {
        super(effectSpec, 1);
        mosaicPaint = new Paint();
        mosaicNode = RenderNode.create("Mosaic");
        // At least two parameters are needed; otherwise sizeProperties stays null and render
        // returns null.
        if (effectSpec.getParams().size() > 1) {
            sizeProperties = new AnimatedProperty[2];
            for (int i = 0; i < 2; i++) {
                final EffectParam horizontalRadiusParam = effectSpec.getParams().get(i);
                if (horizontalRadiusParam instanceof ParamHolder) {
                    final ParamHolder paramHolder = (ParamHolder) horizontalRadiusParam;
                    final PropertyRef ref = (PropertyRef) paramHolder.getRef();
                    // A slot that is not a scalar parameter stays null, which disables render.
                    sizeProperties[i] = ref.getProperty();
                }
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean lastStage) {
        if (sizeProperties != null && sizeProperties.length >= 2 && sizeProperties[0] != null && sizeProperties[1] != null) {
            // intValue truncates toward zero before the value widens back to float, so 7.9 becomes
            // 7.0.
            final float horizontalRadius = sizeProperties[0].getValue().intValue();
            final float verticalRadius = sizeProperties[1].getValue().intValue();
            // A new filter is built on each frame.
            mosaicPaint.setMaskFilter(new BlurMaskFilter(false, horizontalRadius, verticalRadius));
            context.setPreserveAlpha(lastStage);
            final Canvas canvas = mosaicNode.start(context.getWidth(), context.getHeight());
            try {
                if (!context.drawContent(canvas, mosaicPaint)) {
                    return null;
                }
            } finally {
                // Ending the node and setting its layer paint happen even when drawContent fails.
                mosaicNode.end(canvas);
                mosaicNode.setLayerPaint(mosaicPaint);
            }
            return mosaicNode;
        }
        return null;
    }

    @Override
    public void setTime(final float time) {
        if (sizeProperties != null) {
            for (AnimatedProperty<Float, Float> propertyRef : sizeProperties) {
                if (propertyRef != null) {
                    propertyRef.setTime(time);
                }
            }
        }
    }
}
