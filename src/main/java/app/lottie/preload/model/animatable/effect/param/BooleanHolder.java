package app.lottie.preload.model.animatable.effect.param;

/**
 * A fixed effect parameter.
 */
public class BooleanHolder extends EffectParam {

    private final boolean value;

    public BooleanHolder(String name, boolean value) {
        super(name);
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
