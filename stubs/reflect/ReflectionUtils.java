package reflect;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the UI kit's reflection helper (not served by any registry): reads, writes and calls
 * members that clazz declares on obj, made accessible; a member that is missing or refuses gives
 * null (and is logged).
 */
public final class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    private ReflectionUtils() {
    }

    public static Object getField(Object obj, String name, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "getField " + name + ": " + e);
            return null;
        }
    }

    public static void setField(String name, Object obj, Object value, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "setField " + name + ": " + e);
        }
    }

    public static Object invokeMethod(Object obj, String name, Class<?>[] types, Object[] args, Class<?> clazz) {
        try {
            Method method = clazz.getDeclaredMethod(name, types == null ? new Class<?>[0] : types);
            method.setAccessible(true);
            return method.invoke(obj, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "invokeMethod " + name + ": " + e);
            return null;
        }
    }
}
