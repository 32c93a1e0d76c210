/*
 * Reflection helpers for the TLV parsers: reading the first type argument of a field or
 * superclass, building instances through possibly private constructors, and reading or writing
 * field values. Reflection exceptions come back as TlvException.
 */
package com.hihonor.serialization.tlv.util;

import com.hihonor.serialization.tlv.core.TlvException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtil {

    /**
     * Reads the superclass's first type argument, e.g. a class extending Base<String> gives
     * String.
     */
    public static Class<?> getGenericClass(Class<?> clazz) {
        return getGenericClass(clazz.getGenericSuperclass());
    }

    public static Class<?> getGenericClass(Field field) {
        return getGenericClass(field.getGenericType());
    }

    /**
     * Returns null when the type is not parameterized or its first argument is not a plain class,
     * e.g. List<String> gives String, but List<?> and List<List<String>> give null.
     */
    private static Class<?> getGenericClass(Type genericType) {
        Class<?> arrayClass = null;
        if (genericType instanceof ParameterizedType) {
            ParameterizedType type = (ParameterizedType) genericType;
            Type[] actualTypes = type.getActualTypeArguments();
            if (actualTypes[0] instanceof Class<?>) {
                arrayClass = (Class<?>) actualTypes[0];
            }
        }

        return arrayClass;
    }

    public static <T> T newInstance(Class<T> clazz) throws TlvException {
        // Null parameter types and arguments select the no-argument constructor.
        return newInstance(clazz, null, null);
    }

    /**
     * Create an instance of a class based on the specified parameter
     *
     * @param clazz           the target class
     * @param parameterTypes  class array of constructor
     * @param initargs        the parameter array of constructor
     * @param <T>             class type
     *
     * @return                an instance of the class
     * @throws TlvException   if the instance creation fails
     */
    public static <T> T newInstance(Class<T> clazz, Class<?>[] parameterTypes,
                                    Object[] initargs) throws TlvException {
        try {
            // Finds only constructors declared by clazz itself, public or not.
            Constructor<T> constructor = clazz.getDeclaredConstructor(parameterTypes);
            // Needed for private constructors; without it they would fail with
            // IllegalAccessException.
            constructor.setAccessible(true);

            return constructor.newInstance(initargs);
        } catch (InstantiationException | IllegalAccessException |
                InvocationTargetException | NoSuchMethodException e) {
            throw new TlvException("Create instance fail", e);
        }
    }

    public static Object getValue(Object src, Field field) throws TlvException {
        try {
            // Opens private fields before reading them.
            field.setAccessible(true);
            return field.get(src);
        } catch (IllegalAccessException e) {
            throw new TlvException("Get field value fail");
        }
    }

    public static void setValue(Object dst, Field field, Object value) throws TlvException {
        try {
            // A null for a primitive field is skipped and the field keeps its current value, e.g.
            // an empty numeric value decoded as null leaves an int field at 0.
            if (!(value == null && field.getType().isPrimitive())) {
                field.setAccessible(true);
                field.set(dst, value);
            }
        } catch (IllegalAccessException e) {
            throw new TlvException("Set field value fail");
        }
    }
}
