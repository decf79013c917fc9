package app.lottie.preload.effect.render;

/**
 * A property of an effect parameter, read at the time last set.
 */
public class AnimatedProperty<K, A> {

    private final A value;
    private float time;

    public AnimatedProperty(A value) {
        this.value = value;
    }

    public A getValue() {
        return value;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
