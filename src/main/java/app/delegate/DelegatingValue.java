package app.delegate;

import function.ValueFunction;

/**
 * A Property that is also a ValueFunction and exposes the object it delegates to.
 */
public interface DelegatingValue<V> extends Property<V>, ValueFunction<V> {
    Object getDelegate();

    DelegatingValue.Getter<V> getGetter();

    interface Getter<V> extends Property.Getter<V>, ValueFunction<V> {
    }
}
