/*
 * Caches one animation Interpolator in a static field and loads it from resources only when the
 * field is still null.
 */
package app.translate.util;

import android.content.Context;
import android.view.animation.Interpolator;

import java.util.Optional;

public final class InterpolatorHolder {
    public static Interpolator interpolator;

    public static Interpolator getInterpolator(Context context) {
        // orElseGet runs the type-0 supplier only on a miss, and that supplier writes the loaded
        // interpolator back into the static field. Concurrent first calls may each load it.
        return (Interpolator) Optional.ofNullable(interpolator).orElseGet(new LazyObjectSupplier(0, context));
    }
}
