/*
 * Wraps one target object. get looks up a field by name with findField. call uses findMethod to
 * pick the first declared method with a matching name whose parameters accept the argument values.
 * Members are made accessible before use. call wraps its result again, so calls can be chained.
 */
package com.lanbetix.mobile.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods of an object by name, private ones included, searching its
 * class and superclasses. Failures are thrown as {@link ReflectException}.
 */
public class Reflect {

    /**
     * The wrapped object may be null, for example the result of a void method. get or call on such
     * a wrapper fails at getClass and surfaces as ReflectException.
     */
    private final Object mObject;

    private Reflect(Object object) {
        mObject = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /** The value of the named field. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        try {
            Field field = findField(name);
            field.setAccessible(true);
            // The cast to T is unchecked, so a wrong T shows up as a ClassCastException where the
            // caller assigns the result.
            return (T) field.get(mObject);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /** Calls the named method with the arguments; primitives match their boxed types. */
    public Reflect call(String name, Object... args) {
        try {
            Method method = findMethod(name, args);
            method.setAccessible(true);
            // invoke returns null for a void method, so the new wrapper then holds null. An
            // exception thrown by the method arrives inside an InvocationTargetException, which is
            // then wrapped in ReflectException.
            return on(method.invoke(mObject, args));
        } catch (ReflectException e) {
            throw e;
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    private Field findField(String name) throws NoSuchFieldException {
        // Subclass fields are tried first, so a field that hides a superclass field of the same
        // name wins.
        for (Class<?> type = mObject.getClass(); type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredField(name);
            } catch (NoSuchFieldException ignore) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private Method findMethod(String name, Object[] args) throws NoSuchMethodException {
        for (Class<?> type = mObject.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // getDeclaredMethods has no fixed order, so when two overloads in one class both
                // accept the arguments, which one is picked is not fixed. A subclass's methods are
                // still checked before its superclass's.
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument matches any parameter, primitive ones included. No widening is
            // applied, so an Integer 5 fits an int or Object parameter but not a long one.
            if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        // Only void.class reaches this line.
        return Void.class;
    }
}
