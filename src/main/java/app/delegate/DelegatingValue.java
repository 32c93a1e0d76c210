/*
 * A Kotlin read-only property that can also be called as a zero-argument function, and that
 * exposes the object it delegates to.
 */
package app.delegate;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty0;

public interface DelegatingValue<V> extends KProperty0<V>, Function0<V> {
    Object getDelegate();

    DelegatingValue.Getter<V> getGetter();

    interface Getter<V> extends KProperty0.Getter<V>, Function0<V> {
    }
}
