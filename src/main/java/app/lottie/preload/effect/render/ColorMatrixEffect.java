/*
 * Desaturates the content by an animated amount, then tints it by mapping a from color to a to
 * color through a color matrix. The constructor collects an amount property and two colors, each
 * either fixed or animated, and setTime advances the animated ones. render first draws the content
 * desaturated into one node. It then draws into a second node, laying down the original content
 * when the amount is below one and the desaturated node on top through the tint filter, and
 * returns that second node. Nodes, paints and matrices are all reused across frames.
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

import android.graphics.ColorMatrix;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.ColorMatrixColorFilter;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class ColorMatrixEffect extends EffectChain.Effect {
    private RenderNode contentNode;
    private RenderNode matrixNode;
    /**
     * Each filter wraps its matrix and is given the matrix again through setColorMatrix after
     * every change.
     */
    private final ColorMatrix saturationMatrix = new ColorMatrix();
    private final ColorMatrixColorFilter saturationFilter = new ColorMatrixColorFilter(saturationMatrix);
    private final ColorMatrix tintMatrix = new ColorMatrix();
    private final ColorMatrixColorFilter tintFilter = new ColorMatrixColorFilter(tintMatrix);
    private Paint contentPaint;
    private Paint tintPaint;

    /**
     * Fixed colors, used only when the matching animated property is absent.
     */
    private float[] fromColor;
    private float[] toColor;
    private AnimatedProperty<float[], float[]> fromProperty;
    private AnimatedProperty<float[], float[]> toProperty;
    private AnimatedProperty<Float, Float> amountProperty;

    ColorMatrixEffect(final EffectSpec effectSpec) {
        super(effectSpec, 1);
        matrixNode = RenderNode.create("colorMatrix");
        contentNode = RenderNode.create("content");
        contentPaint = new Paint();
        tintPaint = new Paint();

        // The index counts every parameter, not only colors, so only array parameters at list
        // positions 0 and 1 are kept, as from and to; any at position 2 or later is ignored.
        int colorParamIndex = 0;
        for (EffectParam param : effectSpec.getParams()) {
            if (param instanceof ParamHolder) {
                final ParamHolder paramHolder = (ParamHolder) param;
                final PropertyRef propertyRef = (PropertyRef) paramHolder.getRef();
                // If several scalar parameters appear, the last one becomes the amount.
                amountProperty = propertyRef.getProperty();
            } else if (param instanceof FloatArrayHolder) {
                final FloatArrayHolder colorParamHolder = (FloatArrayHolder) param;
                if (colorParamIndex == 0) {
                    fromColor = colorParamHolder.getValue();
                } else if (colorParamIndex == 1) {
                    toColor = colorParamHolder.getValue();
                }
            } else if (param instanceof FloatArrayParamHolder) {
                final FloatArrayParamHolder paramHolder = (FloatArrayParamHolder) param;
                final FloatArrayRef ref = (FloatArrayRef) paramHolder.getRef();
                if (colorParamIndex == 0) {
                    fromProperty = ref.getProperty();
                } else if (colorParamIndex == 1) {
                    toProperty = ref.getProperty();
                }
            }
            colorParamIndex += 1;
        }
    }

    private float[] resolveFrom() {
        // An animated color takes precedence over a fixed one; both may be null.
        return (fromProperty != null) ? fromProperty.getValue() : fromColor;
    }

    private float[] resolveTo() {
        return (toProperty != null) ? toProperty.getValue() : toColor;
    }

    @Override
    public RenderNode render(RenderContext context, boolean lastStage) {
        // Without an amount parameter the amount is treated as zero. The amount is a
        // percentage: 100 gives 1.0.
        final float amount = amountProperty != null ? amountProperty.getValue() / 100.0f : 0f;
        context.setPreserveAlpha(lastStage);
        final Canvas contentCanvas = contentNode.start(context.getWidth(), context.getHeight());
        // Amount 0 keeps full saturation and amount 1 gives grayscale; an amount of 40 gives
        // saturation 0.6.
        saturationMatrix.setSaturation(1.0f - amount);
        saturationFilter.setColorMatrix(saturationMatrix);
        contentPaint.setColorFilter(saturationFilter);
        // Both branches end the recording before moving on, so contentNode is never left open.
        if (!context.drawContent(contentCanvas, contentPaint)) {
            contentNode.end(contentCanvas);
            return null;
        } else {
            contentNode.end(contentCanvas);
        }
        final Canvas matrixCanvas = matrixNode.start(context.getWidth(), context.getHeight());
        final float[] fromColor = resolveFrom();
        final float[] toColor = resolveTo();
        // Reset to identity every frame, so when either color is missing the tint pass leaves
        // colors and alpha unchanged.
        tintMatrix.reset();
        if (fromColor != null && toColor != null) {
            // Each channel's scale is the to minus from difference and its offset is the from
            // value, so black maps to the from color and full channel to the to color; a from red
            // of 0.2 and a to red of 0.8 give scale 0.6, and 255 maps to 0.6·255 + 51 = 204.
            final float rScale = toColor[0] - fromColor[0];
            final float gScale = toColor[1] - fromColor[1];
            final float bScale = toColor[2] - fromColor[2];
            // The alpha scale is the amount, so at amount 0.5 the tinted layer covers the original
            // at half opacity.
            tintMatrix.setScale(rScale, gScale, bScale, amount);
            float[] array = tintMatrix.getArray();
            // Indices 4, 9 and 14 are the R, G and B offsets of the 4x5 matrix. For example, a
            // from-red of 0.5 gives an offset of 127.5.
            array[4] = fromColor[0] * 255.0f;
            array[9] = fromColor[1] * 255.0f;
            array[14] = fromColor[2] * 255.0f;
        }
        tintFilter.setColorMatrix(tintMatrix);
        // Below full amount the untinted content is drawn first so it shows through the partly
        // transparent tint layer; at 1 or more the tint layer is opaque and this underlay is
        // skipped.
        if (amount < 1) {
            context.drawContent(matrixCanvas, new Paint());
        }
        tintPaint.setColorFilter(tintFilter);
        // The desaturated contentNode is drawn on top through the tint filter.
        matrixCanvas.drawNode(contentNode, tintPaint);
        matrixNode.end(matrixCanvas);
        return matrixNode;
    }

    @Override
    public void setTime(float time) {
        if (amountProperty != null) {
            amountProperty.setTime(time);
        }
        if (fromProperty != null) {
            fromProperty.setTime(time);
        }
        if (toProperty != null) {
            toProperty.setTime(time);
        }
    }
}
