/*
 * Static reflection helpers. One returns the first type argument of a class's generic superclass.
 * The others look up a declared field by name and read its value, returning null instead of
 * throwing when lookup or access fails.
 */
package com.lanbetix.mobile.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtil {

    public static Type getGenericsType(Class clazz) {
        ParameterizedType genType = (ParameterizedType) clazz.getGenericSuperclass();
        if (genType == null) {
            return null;
        }
        Type[] params = genType.getActualTypeArguments();
        if (params != null) {
            // For a class declared as Foo extends Base<String>, this returns String.
            return params[0];
        } else {
            return null;
        }
    }

    public static Field getField(Class clazz, String name) {
        if (clazz == null || name == null){
            return null;
        }
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeField(Class clazz, Object instance, String name) {
        Field field = getField(clazz, name);
        if (field == null){
            return null;
        }

        // This allows private fields to be read. instance may be null when the field is static.
        field.setAccessible(true);
        try {
            return field.get(instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
