package app.lottie.preload.model.animatable.effect;

import app.lottie.preload.model.animatable.effect.param.EffectSpec;

import java.util.List;

/**
 * A layer's effects, in the order the composition lists them.
 */
public class ComponentBuilder {

    private final List<EffectSpec> effects;

    public ComponentBuilder(List<EffectSpec> effects) {
        this.effects = effects;
    }

    public List<EffectSpec> getEffects() {
        return effects;
    }
}
