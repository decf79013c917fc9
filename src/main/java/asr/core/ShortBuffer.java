/*
 * Wraps a short array without copying it; clone returns a new buffer over a copied array.
 */
package asr.core;

public class ShortBuffer implements Cloneable {

    private final short[] data;

    public ShortBuffer(short[] data) {
        this.data = data;
    }

    @Override
    public ShortBuffer clone() {
        return new ShortBuffer(this.data.clone());
    }

    public short[] getData() {
        return data;
    }
}
