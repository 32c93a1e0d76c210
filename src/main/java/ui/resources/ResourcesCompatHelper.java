package ui.resources;

import compat.ColorStateListCache;
import compat.ColorStateListInflater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.a0_2;

import java.util.WeakHashMap;

/**
 * Loads colors and drawables for a context.
 */
@SuppressLint("RestrictedAPI")
public final class ResourcesCompatHelper {

    /**
     * Returns the color state list of the given resource, using the context's theme.
     * Color state lists inflated from XML are cached per resources and theme.
     *
     * @param context Context to inflate the value from
     * @param id      The desired ColorStateList.
     * @return A color state list
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Cached lists are kept per resources and theme pair, inside a WeakHashMap.
        ColorStateListCache.CacheKey key = new ColorStateListCache.CacheKey(resources, theme);
        ColorStateList cached = null;
        synchronized (ColorStateListCache.cacheLock) {
            SparseArray<ColorStateListCache.CacheEntry> entries = ColorStateListCache.caches.get(key);
            if (entries != null && entries.size() > 0) {
                ColorStateListCache.CacheEntry entry = entries.get(id);
                if (entry != null) {
                    // an entry is only valid for the same configuration and theme
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0
                            || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    } else {
                        // Stale entries are dropped so the next path inflates and stores a fresh
                        // value.
                        entries.remove(id);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        // One TypedValue from tempTypedValue is reused instead of allocating one per call.
        TypedValue value = ColorStateListCache.tempTypedValue.get();
        if (value == null) {
            value = new TypedValue();
            ColorStateListCache.tempTypedValue.set(value);
        }
        // Passing true resolves references, so the type checked below is the final one.
        resources.getValue(id, value, true);
        int type = value.type;
        ColorStateList inflated = null;
        // plain color values are left to the framework
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser parser = resources.getXml(id);
            try {
                // Inflation runs outside the lock, so two threads may both inflate the same id.
                // The later append replaces the earlier entry.
                inflated = ColorStateListInflater.inflate(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }
        if (inflated == null) {
            // Results from the platform loader are never cached here.
            return ColorStateListCache.PlatformLoader.load(resources, id, theme);
        }
        synchronized (ColorStateListCache.cacheLock) {
            WeakHashMap<ColorStateListCache.CacheKey, SparseArray<ColorStateListCache.CacheEntry>> caches =
                    ColorStateListCache.caches;
            SparseArray<ColorStateListCache.CacheEntry> entries = caches.get(key);
            if (entries == null) {
                entries = new SparseArray<>();
                caches.put(key, entries);
            }
            // The configuration is captured at insert time, so a later configuration change
            // invalidates the entry on lookup.
            entries.append(id, new ColorStateListCache.CacheEntry(inflated, key.resources.getConfiguration(), theme));
        }
        return inflated;
    }

    /**
     * Returns the drawable of the given resource.
     *
     * @param context Context to inflate the value from
     * @param id      The desired drawable.
     * @return A drawable
     */
    public static Drawable getDrawable(Context context, int id) {
        return a0_2.c().e(context, id);
    }
}
