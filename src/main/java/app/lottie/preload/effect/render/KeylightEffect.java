/*
 * Keys a color out of the layer content, using an animated or fixed key color and an animated
 * amount. The constructor looks up both parameters by name, and setTime advances the animated
 * ones. render rebuilds the mask filter only when the color or amount changed since the previous
 * frame, and installs it on a reused paint. It then records the content into a reused node and
 * sets that paint as the node's layer paint. Without any key color, render returns null and the
 * chain skips the stage.
 */
package app.lottie.preload.effect.render;

import app.lottie.preload.model.RenderContext;

import app.lottie.preload.model.animatable.FloatArrayRef;
import app.lottie.preload.model.animatable.PropertyRef;
import app.lottie.preload.model.animatable.effect.param.EffectParam;
import app.lottie.preload.model.animatable.effect.param.EffectSpec;
import app.lottie.preload.model.animatable.effect.param.FloatArrayHolder;
import app.lottie.preload.model.animatable.effect.param.FloatArrayParamHolder;
import app.lottie.preload.model.animatable.effect.param.ParamHolder;
import app.lottie.preload.util.ColorUtils;

import android.graphics.Color;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;
import com.alvaza.graphics.TypedMaskFilter;
import com.alvaza.models.VisualFilterConfig;

class KeylightEffect extends EffectChain.Effect {
    private RenderNode keyNode;
    private Paint keyPaint;
    /**
     * Fixed key color, used only when no animated color property is present.
     */
    private float[] colorValues;

    private AnimatedProperty<float[], float[]> colorProperty;
    private AnimatedProperty<Float, Float> amountProperty;
    /**
     * The sentinels force a build on the first render: NaN never equals any amount, so amount !=
     * lastAmount holds.
     */
    private int lastColor = -1;
    private float lastAmount = Float.NaN;
    private TypedMaskFilter keyMaskFilter;

    KeylightEffect(final EffectSpec effectSpec) {
        super(effectSpec, 1);
        keyPaint = new Paint();
        keyNode = RenderNode.create("Keylight");

        // Specs with one parameter or none leave both color sources and the amount null, so render
        // returns null.
        if (effectSpec.getParams().size() > 1) {
            final EffectParam colorParam = effectSpec.getParam("Keylight 906-0004");
            if (colorParam instanceof FloatArrayHolder) {
                final FloatArrayHolder paramHolder = (FloatArrayHolder) colorParam;
                colorValues = paramHolder.getValue();
            } else if (colorParam instanceof FloatArrayParamHolder) {
                final FloatArrayParamHolder paramHolder = (FloatArrayParamHolder) colorParam;
                final FloatArrayRef ref = (FloatArrayRef) paramHolder.getRef();
                colorProperty = ref.getProperty();
            }
            final EffectParam amountParam = effectSpec.getParam("Keylight 906-0005");
            if (amountParam instanceof ParamHolder) {
                final ParamHolder paramHolder = (ParamHolder) amountParam;
                final PropertyRef ref = (PropertyRef) paramHolder.getRef();
                amountProperty = ref.getProperty();
            }
        }
    }

    private int currentColor() {
        if (colorProperty != null) {
            final float[] values = colorProperty.getValue();
            // Index 3 is passed to ColorUtils.argb first, then indices 0, 1 and 2.
            return ColorUtils.argb(values[3], values[0], values[1], values[2]);
        } else if (colorValues != null) {
            final float[] values = colorValues;
            return ColorUtils.argb(values[3], values[0], values[1], values[2]);
        }
        // Fallback for when neither color source is set; render only calls this after checking
        // that one is.
        return Color.GREEN;
    }

    private float currentAmount() {
        if (amountProperty != null) {
            return amountProperty.getValue();
        }
        // Default amount when the spec has no amount parameter, giving a threshold of 0.5.
        return 50f;
    }

    @Override
    public RenderNode render(RenderContext context, boolean lastStage) {
        if (colorProperty != null || colorValues != null) {
            final int color = currentColor();
            final float amount = currentAmount();
            // When neither value changed, the previous filter object is reused.
            if (currentColor() != lastColor || amount != lastAmount) {
                // An opaque black key gets a filter built without chroma-key configuration; any
                // other color gets a chroma key whose two thresholds are the amount as a fraction,
                // so 30 gives 0.3 for both.
                if (color == 0xFF000000) { // black
                    keyMaskFilter = new TypedMaskFilter(65561);
                } else {
                    final float threshold = amount / 100f;
                    keyMaskFilter = new TypedMaskFilter(
                            65560, new VisualFilterConfig.ChromaKey(color)
                            .setMode(2, threshold, threshold).build()
                    );
                }
                lastColor = color;
                lastAmount = amount;
            }
            keyPaint.setMaskFilter(keyMaskFilter);
            context.setPreserveAlpha(lastStage);
            final Canvas canvas = keyNode.start(context.getWidth(), context.getHeight());
            try {
                // The content is drawn without a paint; the key is applied through the layer paint
                // set below.
                if (!context.drawContent(canvas, null)) {
                    return null;
                }
            } finally {
                // The node is ended and its layer paint set even when drawContent fails.
                keyNode.end(canvas);
                keyNode.setLayerPaint(keyPaint);
            }
            return keyNode;
        }
        return null;
    }

    @Override
    public void setTime(final float time) {
        if (colorProperty != null) {
            colorProperty.setTime(time);
        }
        if (amountProperty != null) {
            amountProperty.setTime(time);
        }
    }
}
