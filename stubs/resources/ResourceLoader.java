package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the UI kit's resource loader (not served by any registry): drawables and colours
 * from the context's resources and theme.
 */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }

    public static final class ColorLoader {
        private ColorLoader() {
        }

        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }
    }
}
