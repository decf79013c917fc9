package app.lottie.preload.model.animatable.effect.param;

/**
 * A fixed effect parameter.
 */
public class FloatArrayHolder extends EffectParam {

    private final float[] value;

    public FloatArrayHolder(String name, float[] value) {
        super(name);
        this.value = value;
    }

    public float[] getValue() {
        return value;
    }
}
