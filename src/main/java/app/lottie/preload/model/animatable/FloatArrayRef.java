package app.lottie.preload.model.animatable;

import app.lottie.preload.effect.render.AnimatedProperty;

/**
 * The animated property an effect parameter refers to.
 */
public class FloatArrayRef {

    private final AnimatedProperty<float[], float[]> property;

    public FloatArrayRef(AnimatedProperty<float[], float[]> property) {
        this.property = property;
    }

    public AnimatedProperty<float[], float[]> getProperty() {
        return property;
    }
}
