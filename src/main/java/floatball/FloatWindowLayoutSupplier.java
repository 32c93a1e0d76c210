/*
 * Lazily builds a position or size animation property for a FloatWindowLayout. Kind 0 gives a
 * SizeIntProperty "w", kind 1 an AxisIntProperty "y", and any other kind an AxisIntProperty "x".
 * Each is stored in the layout's matching field and returned.
 */
package floatball;

import com.hihonor.magictranslate.ui.floatball.view.FloatWindowLayout;

import java.util.function.Supplier;

/**
 * 浮动窗口的支持类
 */
public final class FloatWindowLayoutSupplier implements Supplier {
    public final int kind;
    public final FloatWindowLayout layout;

    /**
     * Any kind other than 0 or 1 falls to the x-axis branch, including negative values.
     */
    public FloatWindowLayoutSupplier(FloatWindowLayout floatWindowLayout, int i) {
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
                // As with every branch here, the field is overwritten on each call, so the layout
                // keeps only the latest property.
                return floatWindowLayout.widthAnimProp = floatWindowLayout.new SizeIntProperty("w");
            }
            case 1: {
                int state = FloatWindowLayout.initialState;
                return floatWindowLayout.yAxisAnimProp = floatWindowLayout.new AxisIntProperty("y");
            }
            default: {
                int state = FloatWindowLayout.initialState;
                return floatWindowLayout.xAxisAnimProp = floatWindowLayout.new AxisIntProperty("x");
            }
        }
    }
}
