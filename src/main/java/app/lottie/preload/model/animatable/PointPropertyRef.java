package app.lottie.preload.model.animatable;

import android.graphics.PointF;
import app.lottie.preload.effect.render.AnimatedProperty;

/**
 * The animated property an effect parameter refers to.
 */
public class PointPropertyRef {

    private final AnimatedProperty<PointF, PointF> property;

    public PointPropertyRef(AnimatedProperty<PointF, PointF> property) {
        this.property = property;
    }

    public AnimatedProperty<PointF, PointF> getProperty() {
        return property;
    }
}
