/*
 * Defers the creation of one of four objects, chosen by an integer type, until get() is called, so
 * one Supplier class serves several lazy fields. The target is cast to the type each case expects,
 * so a mismatched pair of type and target throws ClassCastException. Cases 0, 1 and the default
 * both return the new object and store it where later code reads it.
 */
package app.translate.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.hihonor.magictranslate.ui.floatball.view.FloatBallWindowView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteBigCircleView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteSmallCircleView;

import java.util.function.Supplier;

public final class LazyObjectSupplier implements Supplier {
    public final int type;
    public final Object target;

    public LazyObjectSupplier(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object get() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                // Storing into InterpolatorHolder is what makes later getInterpolator calls skip
                // this load.
                Interpolator interpolatorLoadInterpolator = AnimationUtils.loadInterpolator((Context) obj, 34078724);
                InterpolatorHolder.interpolator = interpolatorLoadInterpolator;
                return interpolatorLoadInterpolator;
            case 1:
                FloatBallWindowView floatBallWindowView = (FloatBallWindowView) obj;
                int state = FloatBallWindowView.initialState;
                // Creates a margin property bound to this view, named "marginBottom", assigns it
                // to the view's field and returns the same object.
                return floatBallWindowView.mMarginBottomProp = floatBallWindowView.new IconContainerMarginProperty("marginBottom");
            case 2:
                Drawable drawable = (Drawable) obj;
                int bigAlpha = FastDeleteBigCircleView.DEFAULT_ALPHA;
                // The same drawable is used for both layers, so each layer's state changes affect
                // the other.
                return new LayerDrawable(new Drawable[]{drawable, drawable});
            // Any type other than 0, 1 and 2 falls through here, so the target must then be a
            // FastDeleteSmallCircleView.
            default:
                FastDeleteSmallCircleView fastDeleteSmallCircleView = (FastDeleteSmallCircleView) obj;
                int smallAlpha = FastDeleteSmallCircleView.DEFAULT_ALPHA;
                return fastDeleteSmallCircleView.alphaProperty = fastDeleteSmallCircleView.new SmallCircleAlphaProperty();
        }
    }
}
