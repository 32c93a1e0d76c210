/*
 * Lazily builds an animation property for a FloatWindowLayout. Kind 0 makes an AlphaProperty and
 * any other kind a SizeIntProperty named "h". Each result is stored in the matching layout field
 * and returned.
 */
package floatball;

import com.hihonor.magictranslate.ui.floatball.view.FloatWindowLayout;

import java.util.function.Supplier;

/**
 * 浮动窗口动画属性的支持类
 */
public final class FloatWindowChildSupplier implements Supplier {
    public final int kind;
    public final FloatWindowLayout layout;

    /**
     * The layout comes before kind here, the reverse of FloatBallSupplier's constructor.
     */
    public FloatWindowChildSupplier(FloatWindowLayout floatWindowLayout, int i) {
        this.kind = i;
        this.layout = floatWindowLayout;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        FloatWindowLayout floatWindowLayout = this.layout;
        switch (i) {
            case 0: {
                int state = FloatWindowLayout.initialState;
                // Each get call creates a new property and overwrites the stored one.
                return floatWindowLayout.alphaAnimProp = floatWindowLayout.new AlphaProperty();
            }
            default: {
                int state = FloatWindowLayout.initialState;
                return floatWindowLayout.heightAnimProp = floatWindowLayout.new SizeIntProperty("h");
            }
        }
    }
}
