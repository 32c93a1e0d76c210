package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import contextwrap.ThemeContextWrapper;

import app.res2.AttrResourceIds;

public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = {
            android.R.attr.theme, AttrResourceIds.theme
    };
    public static final int[] overlayAttrs = {
            AttrResourceIds.materialThemeOverlay
    };

    /**
     * Returns the context unchanged unless the attributes name a materialThemeOverlay that is not
     * already applied.
     */
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlayId;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        themeOverlayId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        boolean createdContextByAppCompat =
                context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResId == themeOverlayId;

        boolean validThemeOverlay = themeOverlayId != 0 && !createdContextByAppCompat;

        if (!validThemeOverlay) {
            return context;
        } else {
            Context themedContext = new ThemeContextWrapper(context, themeOverlayId);

            int themeId = 0;
            typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            themeId = typedArray.getResourceId(0, 0);
            // Index 0 is android:theme and index 1 the app theme attribute, matching the order in
            // themeAttrs.
            int appCompatThemeId = typedArray.getResourceId(1, 0);
            typedArray.recycle();

            // android:theme takes priority; the app attribute is used only when the former is
            // absent.
            if (themeId == 0) {
                themeId = appCompatThemeId;
            }

            if (themeId != 0) {
                // Applied with force=true after the overlay, so an explicit view theme overrides
                // overlay values.
                themedContext.getTheme().applyStyle(themeId, true);
            }

            return themedContext;
        }
    }
}
