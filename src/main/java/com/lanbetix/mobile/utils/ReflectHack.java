/*
 * Uses reflection to walk a chain of private framework objects and clear one reference at the end
 * of it. The chain starts at the static sInstance of android.view.HwNsdImpl, goes through its
 * mEventAnalyzed field to that object's mContext, and then sets the mPhoneWindow field on that
 * context to null. The nested HackClass, HackField and HackMethod wrappers find classes, declared
 * fields and declared methods by name and make them accessible. They turn lookup and access
 * failures into printed stack traces and null results, so each step of clearHwNsdImplInstance can
 * stop quietly at a null check.
 */
package com.lanbetix.mobile.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectHack {


    /**
     * These are resolved once and cached for the process. A null HackField, or a HackClass whose
     * clazz is null, marks a lookup that failed.
     */
    private static HackClass sEventAnalyzedClass;
    private static HackField sHwNsdImplClass_sInstance;

    private static HackClass sHwNsdImplClass;
    private static HackField sHwNsdImplClass_mEventAnalyzed;

    private static HackField sEventAnalyzedClass_mContext;
    private static HackField sDecorContext_mPhoneWindow;
    private static HackClass sDecorContext;


    /**
     * The lookups run only on the first call, because sHwNsdImplClass stays non-null afterwards
     * even when the class was not found. A failed lookup is therefore never retried, and every
     * later call just returns at the guards below.
     */
    public static void clearHwNsdImplInstance(){
        if (sHwNsdImplClass == null){
            sHwNsdImplClass = new HackClass("android.view.HwNsdImpl");
            // The other two classes are looked up only when HwNsdImpl exists. Otherwise they stay
            // null and the guards below return.
            if (sHwNsdImplClass.clazz != null){
                sHwNsdImplClass_sInstance = sHwNsdImplClass.getField("sInstance");
                sHwNsdImplClass_mEventAnalyzed = sHwNsdImplClass.getField("mEventAnalyzed");

                sEventAnalyzedClass = new HackClass("com.huawei.android.hwaps.EventAnalyzed");
                sEventAnalyzedClass_mContext = sEventAnalyzedClass.getField("mContext");

                sDecorContext = new HackClass("com.android.internal.policy.DecorContext");
                sDecorContext_mPhoneWindow = sDecorContext.getField("mPhoneWindow");
            }
        }

        if (sHwNsdImplClass == null || sHwNsdImplClass.clazz == null){
            return;
        }

        if (sEventAnalyzedClass == null || sEventAnalyzedClass.clazz == null){
            return;
        }

        if (sDecorContext == null || sDecorContext.clazz == null){
            return;
        }

        // Any field not declared on its class is null here, since getField returns null on
        // NoSuchFieldException.
        if (sHwNsdImplClass_sInstance == null || sHwNsdImplClass_mEventAnalyzed == null
                || sEventAnalyzedClass_mContext == null || sDecorContext_mPhoneWindow == null){
            return;
        }

        // Passing a null instance reads the static field.
        Object o = sHwNsdImplClass_sInstance.get(null);
        if (o == null){
            return;
        }

        Object analyzedO = sHwNsdImplClass_mEventAnalyzed.get(o);
        if (analyzedO == null){
            return;
        }

        Object context = sEventAnalyzedClass_mContext.get(analyzedO);
        if (context == null){
            return;
        }
        // The context object stays in place; only its window reference is dropped.
        sDecorContext_mPhoneWindow.set(context, null);
    }


    public static class HackMethod {

        final Method mMethod;

        public HackMethod(Method method) {
            this.mMethod = method;
            if (mMethod != null){
                mMethod.setAccessible(true);
            }
        }

        /**
         * Access failures and exceptions thrown by the target method are printed and give null. A
         * null result therefore cannot be told apart from a method that really returned null.
         */
        public Object invoke(Object o, Object... objects){
            try {
                return mMethod.invoke(o, objects);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    public static class HackField {

        final Field mField;

        public HackField(Field field) {
            this.mField = field;
            if (mField != null){
                mField.setAccessible(true);
            }
        }

        /**
         * Returns null both when the lookup failed and when the field holds null.
         */
        public Object get(Object instance){
            if (mField == null){
                return null;
            }

            try {
                return mField.get(instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void set(Object instance, Object value){
            if (mField == null){
                return;
            }

            try {
                mField.set(instance, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    public static class HackClass {

        Class clazz;

        public HackClass(Class clazz) {
            this.clazz = clazz;
        }

        /**
         * A class that cannot be found leaves clazz null, which makes getField and getMethod
         * return null.
         */
        public HackClass(String name) {
            try {
                this.clazz = Class.forName(name);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * getDeclaredField sees only fields declared on this exact class, not inherited ones, so a
         * name declared in a superclass gives null.
         */
        public HackField getField(String fieldName){
            if (clazz == null){
                return null;
            }

            try {
                Field declaredField = clazz.getDeclaredField(fieldName);
                return new HackField(declaredField);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return null;
        }

        public HackMethod getMethod(String methodName, Class<?>... parameterTypes){
              if (clazz == null){
                return null;
            }
            try {
                Method declaredMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
                return new HackMethod(declaredMethod);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

}
