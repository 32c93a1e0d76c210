package theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Stand-in for the UI kit's theme helper (not served by any registry): gives a widget's
 * constructor a context whose theme supplies the widget's default style. A context whose theme
 * already resolves the widget's style attribute is used as it is; otherwise it is wrapped in the
 * widget's own theme.
 */
public final class ThemeContextWrapper {
    private ThemeContextWrapper() {
    }

    public static Context wrap(Context context, int defStyleAttr, int themeRes) {
        if (context == null || themeRes == 0) {
            return context;
        }
        TypedValue value = new TypedValue();
        if (defStyleAttr != 0 && context.getTheme().resolveAttribute(defStyleAttr, value, true)
                && value.resourceId != 0) {
            return context;
        }
        return new ContextThemeWrapper(context, themeRes);
    }

    public static Context wrapContext(Context context, int defStyleAttr, int themeRes) {
        return wrap(context, defStyleAttr, themeRes);
    }
}
