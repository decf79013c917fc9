package app.lottie.preload.model.animatable.effect.param;

import java.util.List;

/**
 * An effect of a layer: its kind and subtype numbers, its match name and its parameters.
 */
public class EffectSpec {

    private final int kind;
    private final int subtype;
    private final String name;
    private final List<EffectParam> params;

    public EffectSpec(int kind, int subtype, String name, List<EffectParam> params) {
        this.kind = kind;
        this.subtype = subtype;
        this.name = name;
        this.params = params;
    }

    public int getKind() {
        return kind;
    }

    public int getSubtype() {
        return subtype;
    }

    public List<EffectParam> getParams() {
        return params;
    }

    /** Whether the effect's match name contains the given name, ignoring case. */
    public boolean matchesName(String match) {
        return name != null && match != null && name.toLowerCase().contains(match.toLowerCase());
    }

    /** The parameter with the given match name, or null. */
    public EffectParam getParam(String paramName) {
        for (EffectParam param : params) {
            if (paramName.equals(param.getName())) {
                return param;
            }
        }
        return null;
    }
}
