package util;

import com.hihonor.magictranslate.ui.floatball.view.FloatBallWindowView;

import java.util.function.Supplier;

/**
 * Creates an animation property of the float ball on first use; the kind picks the property.
 */
public final class ModeChecker implements Supplier {
    public final int kind;
    public final Object target;

    public ModeChecker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        // 1: the ball's bottom margin, kept on the view once made.
        FloatBallWindowView windowView = (FloatBallWindowView) target;
        return windowView.mMarginBottomProp = windowView.new IconContainerMarginProperty("marginBottom");
    }
}
