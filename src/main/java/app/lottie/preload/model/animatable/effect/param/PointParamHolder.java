package app.lottie.preload.model.animatable.effect.param;

import app.lottie.preload.model.animatable.PointPropertyRef;

/**
 * An animated effect parameter: getRef gives its PointPropertyRef.
 */
public class PointParamHolder extends EffectParam {

    private final PointPropertyRef ref;

    public PointParamHolder(String name, PointPropertyRef ref) {
        super(name);
        this.ref = ref;
    }

    public Object getRef() {
        return ref;
    }
}
