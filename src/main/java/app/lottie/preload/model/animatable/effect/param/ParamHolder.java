package app.lottie.preload.model.animatable.effect.param;

import app.lottie.preload.model.animatable.PropertyRef;

/**
 * An animated effect parameter: getRef gives its PropertyRef.
 */
public class ParamHolder extends EffectParam {

    private final PropertyRef ref;

    public ParamHolder(String name, PropertyRef ref) {
        super(name);
        this.ref = ref;
    }

    public Object getRef() {
        return ref;
    }
}
