package app.lottie.preload.model.animatable.effect.param;

/**
 * One parameter of an effect, by its match name.
 */
public class EffectParam {

    private final String name;

    public EffectParam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
