/*
 * Implements kotlin.Lazy with a value supplied up front. It always reports itself as initialized,
 * and a null value prints as "null".
 */
package value;

import java.io.Serializable;

public final class ValueHolder<T> implements kotlin.Lazy<T>, Serializable {
    private final T value;

    public ValueHolder(T v) {
        value = v;
    }

    @Override
    public T getValue() {
        return value;
    }

    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
