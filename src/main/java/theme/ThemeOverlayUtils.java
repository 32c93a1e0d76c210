/*
 * Returns a context that applies the materialThemeOverlay named by the view's attributes or
 * default style. The view's own android:theme, or failing that its app theme, is then applied on
 * top, so the view's theme wins over the overlay. If no overlay is set, the original context is
 * returned unchanged.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = {
            android.R.attr.theme, androidx.appcompat.R.attr.theme
    };
    public static final int[] overlayAttrs = {
            com.google.android.material.R.attr.materialThemeOverlay
    };

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlayId;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // Index 0 is the only entry in overlayAttrs, and 0 means no overlay was set.
        themeOverlayId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // This skips wrapping when the context is already a ContextThemeWrapper built with this
        // same overlay, so overlays are not stacked twice.
        boolean createdContextByAppCompat =
                context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;

        boolean validThemeOverlay = themeOverlayId != 0 && !createdContextByAppCompat;

        if (!validThemeOverlay) {
            return context;
        } else {
            Context themedContext = new ContextThemeWrapper(context, themeOverlayId);

            int themeId = 0;
            typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            themeId = typedArray.getResourceId(0, 0);
            int appCompatThemeId = typedArray.getResourceId(1, 0);
            typedArray.recycle();

            // android:theme (index 0) takes precedence, and the app theme (index 1) is used only
            // when it is absent.
            if (themeId == 0) {
                themeId = appCompatThemeId;
            }

            if (themeId != 0) {
                // force=true lets the view theme's values replace those that the overlay already
                // set.
                themedContext.getTheme().applyStyle(themeId, true);
            }

            return themedContext;
        }
    }
}
