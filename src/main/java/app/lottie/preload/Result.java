/*
 * Carries either a value or a Throwable, chosen by which constructor runs; the other field stays
 * null. Equality and hashing compare the value and the throwable's toString text rather than the
 * throwable object itself.
 */
package app.lottie.preload;

import java.util.Arrays;

public final class Result <V>{
    private final V value;
    private final Throwable throwable;

    public V getValue() {
        return this.value;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }

        if(!(anObject instanceof  Result)){
            return false;
        }

        final Result<V> anotherFeedback = (Result<V>) anObject;
        // A non-null value equal to the other's value decides equality at once; a null value falls
        // through to the throwable test.
        if (this.getValue() != null && this.getValue().equals(anotherFeedback.getValue())) {
            return true;
        }

        // Two failures are equal when their toString texts match. Two results that hold neither a
        // value nor a throwable are unequal unless they are the same object.
        if (this.getThrowable() != null && anotherFeedback.getThrowable() != null) {
            return this.getThrowable().toString().equals(anotherFeedback.getThrowable().toString());
        }
        return false;
    }
    public Result(V value) {
        this.value = value;
        this.throwable = null;
    }

    @Override
    public int hashCode() {
        // Hashes the value together with the throwable's toString, matching the text comparison
        // used in equals.
        return Arrays.hashCode(new Object[] {
                this.getValue(),
                this.getThrowable() == null ? null : this.getThrowable().toString() });
    }

    public Result(Throwable throwable) {
        this.throwable = throwable;
        this.value = null;
    }
}
