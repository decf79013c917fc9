package app.lottie.preload.model.animatable;

import app.lottie.preload.effect.render.AnimatedProperty;

/**
 * The animated property an effect parameter refers to.
 */
public class PropertyRef {

    private final AnimatedProperty<Float, Float> property;

    public PropertyRef(AnimatedProperty<Float, Float> property) {
        this.property = property;
    }

    public AnimatedProperty<Float, Float> getProperty() {
        return property;
    }
}
