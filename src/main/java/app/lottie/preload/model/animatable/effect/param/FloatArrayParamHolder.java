package app.lottie.preload.model.animatable.effect.param;

import app.lottie.preload.model.animatable.FloatArrayRef;

/**
 * An animated effect parameter: getRef gives its FloatArrayRef.
 */
public class FloatArrayParamHolder extends EffectParam {

    private final FloatArrayRef ref;

    public FloatArrayParamHolder(String name, FloatArrayRef ref) {
        super(name);
        this.ref = ref;
    }

    public Object getRef() {
        return ref;
    }
}
