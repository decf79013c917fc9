/*
 * Turns a component's effect specs into an ordered list of render effects and draws layer content
 * through them. The constructor maps each spec's kind and subtype to an effect class, skipping
 * unknown ones. It then sorts the list by priority so the zero-priority warp effects come first.
 * setTime forwards time to every effect. draw either lets a lone zero-priority effect paint
 * directly, or runs the effects as stages: each stage's output node becomes the content of a
 * MiddleContext read by the next. The last node is drawn onto the canvas with the caller's paint
 * alpha.
 */
package app.lottie.preload.effect.render;

import app.lottie.preload.model.RenderContext;

import app.lottie.preload.model.animatable.effect.ComponentBuilder;
import app.lottie.preload.model.animatable.effect.param.EffectSpec;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectChain {
    /**
     * Sorted by ascending priority once construction finishes.
     */
    private final List<Effect> effects = new ArrayList<>();

    public EffectChain(final ComponentBuilder builder) {
        if (builder.getEffects() != null) {
            for (final EffectSpec effectSpec : builder.getEffects()) {
                // A kind or subtype not handled below adds no effect for that spec.
                final int kind = effectSpec.getKind();
                switch (kind) {
                    case 20: {
                        effects.add(new ColorMatrixEffect(effectSpec));
                        break;
                    }
                    case 5: {
                        if (effectSpec.getSubtype() == 6) {  // Corner Pin
                            effects.add(new CornerPinEffect(effectSpec));
                        } else if (effectSpec.getSubtype() == 15) {
                            effects.add(new BezierMeshEffect(effectSpec));
                        } else if (effectSpec.getSubtype() == 4 || effectSpec.getSubtype() == 5) {
                            // Subtype 5 named mosaic becomes a mosaic; any other subtype 4 or 5
                            // becomes a motion blur, unless it is named "ADBE Twirl", which adds
                            // nothing.
                            if (effectSpec.getSubtype() == 5 && effectSpec.matchesName("mosaic")) {
                                effects.add(new MosaicEffect(effectSpec));
                            } else if (!effectSpec.matchesName("ADBE Twirl")) {
                                effects.add(new MotionBlurEffect(effectSpec));
                            }
                        } else if (effectSpec.getSubtype() == 7) {
                            effects.add(new RadialBlurEffect(effectSpec));
                        } else if (effectSpec.getSubtype() == 81 && effectSpec.matchesName("Keylight")) {
                            effects.add(new KeylightEffect(effectSpec));
                        }
                        break;
                    }
                    case 29: {
                        effects.add(new GaussianBlurEffect(effectSpec));
                        break;
                    }
                }
            }
            // Collections.sort is stable, so effects with equal priority keep their spec order.
            Collections.sort(effects, new Comparator<Effect>() {
                @Override
                public int compare(final Effect lhs, final Effect rhs) {
                    return Float.compare(lhs.priority, rhs.priority);
                }
            });
        }
    }

    public void setTime(final float time) {
        for (final Effect effect : effects) {
            effect.setTime(time);
        }
    }

    public boolean draw(final Canvas canvas, final RenderContext context, final Paint paint) {
        // An empty chain draws nothing and returns false.
        if (effects.size() < 1) {
            return false;
        } else if (effects.size() == 1 && effects.get(0).priority == 0) {
            return effects.get(0).draw(canvas, context, paint);
        } else {
            RenderContext renderContext = context;
            for (int i = 0; i < effects.size(); i += 1) {
                // Only the final stage is told to preserve alpha.
                boolean lastStage = i == effects.size() - 1;
                final RenderNode node = effects.get(i).render(renderContext, lastStage);
                // After each render the context just read is released; for a MiddleContext this
                // destroys its scratch node.
                renderContext.release();
                if (lastStage) {
                    if (node != null) {
                        // An existing layer paint, as the blur and key effects set, keeps its
                        // filter and only takes the caller's alpha; with no layer paint the
                        // caller's paint is used as is, and a null caller paint leaves an existing
                        // layer paint's alpha unchanged.
                        final Paint layerPaint = node.getLayerPaint();
                        if (layerPaint != null) {
                            if (paint != null) {
                                layerPaint.setAlpha(paint.getAlpha());
                                node.setLayerPaint(layerPaint);
                            }
                        } else {
                            node.setLayerPaint(paint);
                        }
                        canvas.drawNode(node);
                        // true is returned only when the final stage produced a node; otherwise
                        // the loop ends and false is returned.
                        return true;
                    }
                } else if (node != null) {
                    // Each MiddleContext is built from the original context with the latest node
                    // as content; when a stage returns null, the next effect is given the same
                    // context object again.
                    renderContext = new MiddleContext(context, node);
                }
            }
        }
        return false;
    }

    /**
     * Presents a previous stage's node as drawable content, copying the rest of its state from the
     * context passed to super.
     */
    private static class MiddleContext extends RenderContext {
        private RenderNode middleNode;
        private RenderNode content;

        public MiddleContext(final RenderContext context, final RenderNode content) {
            super(context);
            middleNode = RenderNode.create("MiddleContent");
            this.content = content;
            // Intermediate stages start with alpha preservation off.
            this.preserveAlpha = false;
        }

        @Override
        public void release() {
            middleNode.destroy();
        }

        @Override
        public boolean drawWarped(final Canvas canvas, final int cols, final int rows, final float[] vertices, final Paint paint) {
            // Warp effects cannot draw from an intermediate stage.
            return false;
        }

        @Override
        public boolean drawContent(final Canvas canvas, final Paint paint) {
            if (content != null) {
                // The content node is re-recorded into middleNode on each call so the caller's
                // paint applies to it as one layer.
                final Canvas middleCanvas = middleNode.start(getWidth(), getHeight());
                try {
                    middleCanvas.drawNode(content);
                } finally {
                    middleNode.end(middleCanvas);
                }
                canvas.drawNode(middleNode, paint);
                return true;
            }
            return false;
        }
    }

    abstract static class Effect {
        /**
         * 0 for warp effects that may draw directly, 1 for effects that only run as rendered
         * stages.
         */
        final int priority;

        Effect(final EffectSpec effectSpec, final int priority) {
            this.priority = priority;
        }

        public abstract void setTime(float time);

        /**
         * Default: no direct drawing, which a lone zero-priority effect would report as failure.
         */
        boolean draw(final Canvas canvas, final RenderContext context, final Paint paint) {
            return false;
        }

        /**
         * Default: no node, which the chain treats as a skipped stage.
         */
        RenderNode render(final RenderContext context, final boolean lastStage) {
            return null;
        }
    }
}
