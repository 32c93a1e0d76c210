/*
 * Lazily builds an object chosen by kind and casts the target to the type that kind expects. Kind
 * 0 creates a marginTop property for a FloatBallWindowView, and kind 1 creates a
 * BigCircleAlphaProperty for a FastDeleteBigCircleView. Both are stored on the view and returned.
 * Any other kind treats the target as a Drawable and wraps it in a two-layer LayerDrawable.
 */
package floatball;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.hihonor.magictranslate.ui.floatball.view.FloatBallWindowView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteBigCircleView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteSmallCircleView;

import java.util.function.Supplier;

/**
 *  浮球的支持类
 */
public final class FloatBallSupplier implements Supplier {
    public final int kind;
    public final Object target;

    /**
     * The target must fit kind: 0 needs a FloatBallWindowView, 1 a FastDeleteBigCircleView,
     * anything else a Drawable. A mismatch makes get throw ClassCastException.
     */
    public FloatBallSupplier(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: {
                FloatBallWindowView windowView = (FloatBallWindowView) target;
                int state = FloatBallWindowView.initialState;
                // The assignment both caches the property on the view and returns it, so each get
                // replaces the stored property with a new one.
                return windowView.mMarginTopProp = windowView.new IconContainerMarginProperty("marginTop");
            }
            case 1: {
                FastDeleteBigCircleView circleView = (FastDeleteBigCircleView) target;
                int state = FastDeleteBigCircleView.initialState;
                return circleView.alphaProperty = circleView.new BigCircleAlphaProperty();
            }
            default: {
                Drawable drawable = (Drawable) target;
                int state = FastDeleteSmallCircleView.initialState;
                // Both layers are the same Drawable instance, and each call builds a new
                // LayerDrawable.
                return new LayerDrawable(new Drawable[]{drawable, drawable});
            }
        }
    }
}
