/*
 * Builds a JDK dynamic proxy that implements IRxJalnelixAPIManager on top of an
 * IJalnelixAPIManager, turning callback-style SDK methods into Rx return types. For each proxy
 * method called, getMethodParam finds the target method whose name and parameters match once
 * JalnelixAPICallBack parameters are dropped. It records whether the target takes such a callback
 * and which Rx type the proxy declares, and caches the result per Method. RxTransferHandler then
 * either calls the target directly or wraps it in an Observable that appends an AllCallback,
 * converted to Flowable, Single, Completable or left as an Observable.
 */
package com.lanbetix.mobile.business.doordusdk;

import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.IJalnelixAPIManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 代理到
 * <p>
 * JalnelixAPIManager
 */
class RxTransferFactory {
    /**
     * Keyed by the proxy's Method and accessed only inside synchronized getMethodParam. Failed
     * lookups are not stored, so they are searched again on every call.
     */
    final HashMap<Method, MethodParams> mHashMap = new HashMap<>();

    /**
     * The three return-type flags compare the same raw class, so at most one is true; with none
     * set the handler returns a plain Observable.
     */
    static class MethodParams {
        Method  targetMethod;
        boolean isFlowable;
        boolean isSingle;
        boolean isCompletable;
        /**
         * 是否包含DoorduAPICallBack参数
         */
        boolean hasAPICallback;
    }

    final IRxJalnelixAPIManager mManager;

    /**
     * The proxy uses the target's class loader and implements only IRxJalnelixAPIManager; every
     * call on it goes to RxTransferHandler, which asks this factory to resolve the method.
     */
    public RxTransferFactory(IJalnelixAPIManager iJalnelixApiManager) {
        mManager = (IRxJalnelixAPIManager) Proxy.newProxyInstance(iJalnelixApiManager.getClass().getClassLoader(),
                new Class[]{IRxJalnelixAPIManager.class},
                new RxTransferHandler(iJalnelixApiManager, this));
    }

    public IRxJalnelixAPIManager getManager() {
        return mManager;
    }

    /**
     * Needed because a proxy invocation passes null args for a method with no parameters.
     */
    public static int getArrayLength(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * Searches only methods declared directly on IJalnelixAPIManager, and the first
     * name-and-parameter match wins. Returns null when nothing matches, and the handler then
     * returns null for the call.
     */
    public synchronized MethodParams getMethodParam(Method method) {
        MethodParams methodParams = mHashMap.get(method);
        if (methodParams != null) return methodParams;
        // A proxy method matches a target with the same name and the same parameters once
        // JalnelixAPICallBack is removed from both. For example, proxy foo(String) returning Single
        // matches target foo(String, JalnelixAPICallBack).
        Method[] methods = IJalnelixAPIManager.class.getDeclaredMethods();
        Type returnType = method.getGenericReturnType();
        Class<?> rawReturnType = returnType == null ? null : getRawType(returnType);
        boolean isFlowable = rawReturnType == Flowable.class;
        boolean isSingle = rawReturnType == Single.class;
        boolean isCompletable = rawReturnType == Completable.class;
        for (Method method1 : methods) {
            if (method1.getName().equals(method.getName()) &&
                    isSameMethod(method1, method)) {
                methodParams = new MethodParams();
                methodParams.targetMethod = method1;
                if (rawReturnType != null) {
                    Class[] parameterTypes = method1.getParameterTypes();
                    if (getArrayLength(parameterTypes) != 0) {
                        // Any parameter of exactly type JalnelixAPICallBack marks the target as
                        // callback-style, wherever it sits in the list.
                        for (int i = parameterTypes.length - 1; i >= 0; i--) {
                            Class parameterType = parameterTypes[i];
                            if (parameterType != null && parameterType == JalnelixAPICallBack.class) {
                                methodParams.hasAPICallback = true;
                                break;
                            }
                        }
                    }
                    methodParams.isFlowable = isFlowable;
                    methodParams.isSingle = isSingle;
                    methodParams.isCompletable = isCompletable;
                }
                mHashMap.put(method, methodParams);
                return methodParams;
            }
        }
        return methodParams;
    }

    /**
     * 获取最外层类型
     *
     * @param type 传入的类型，必须是可以使用的类型
     *             <p>
     *             Flowable<Params>, Single<Params>, Completable>
     */
    private static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            // Type is a normal class.
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            if (!(rawType instanceof Class)) throw new IllegalArgumentException();
            return (Class<?>) rawType;
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // The zero-length array exists only to obtain its class; e.g. T[] with T a type
            // variable gives Object[].class.
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable is treated as Object.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // A wildcard resolves through its first upper bound; e.g. ? extends Single<X> gives
            // Single.class.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }

        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
    }


    /**
     * Compares exact classes in order after filtering; e.g. (String, JalnelixAPICallBack) matches
     * (String) but not (Object).
     */
    private static boolean isSameMethod(Method method1, Method method2) {
        Class[] filterCallbackClass1 = filterCallbackClass(method1.getParameterTypes());
        Class[] filterCallbackClass2 = filterCallbackClass(method2.getParameterTypes());
        return Arrays.equals(filterCallbackClass1, filterCallbackClass2);
    }

    /**
     * 过滤掉{@link JalnelixAPICallBack}类型入参
     */
    private static Class[] filterCallbackClass(Class[] parameterTypes) {
        // A null or empty array is returned as given.
        if (getArrayLength(parameterTypes) == 0) {
            return parameterTypes;
        }
        Class[] classes = new Class[parameterTypes.length];
        int index = 0;
        for (int i = 0; i < parameterTypes.length; i++) {
            // Only the exact JalnelixAPICallBack class is removed. For example, [String,
            // JalnelixAPICallBack, int] gives [String, int].
            if (parameterTypes[i] != JalnelixAPICallBack.class) {
                classes[index] = parameterTypes[i];
                index++;
            }
        }
        if (index == 0) {
            return new Class[0];
        }
        return Arrays.copyOf(classes, index);
    }

    /**
     * Turns a single SDK callback into Observable signals: a response emits one item then
     * completes, and a failure emits an error. The emitter is dropped after the first callback, so
     * any later call does nothing, and nothing is emitted once the subscriber has disposed.
     */
    static class AllCallback implements JalnelixAPICallBack {
        ObservableEmitter mEmitter;

        AllCallback(ObservableEmitter observableEmitter) {
            mEmitter = observableEmitter;
        }

        @Override
        public void onResponse(Object data) {
            if (mEmitter != null) {
                if (!mEmitter.isDisposed()) {
                    mEmitter.onNext(data);
                    mEmitter.onComplete();
                }
                mEmitter = null;
            }
        }

        @Override
        public void onFailure(CustomerThrowable e) {
            if (mEmitter != null && !mEmitter.isDisposed()) {
                mEmitter.onError(e);
            }
            mEmitter = null;
        }
    }

    private static class RxTransferHandler implements InvocationHandler {

        private final RxTransferFactory mManager;
        private final Object            mProxyObject;

        public RxTransferHandler(Object object, RxTransferFactory manager) {
            mProxyObject = object;
            mManager = manager;
        }

        /**
         * Rethrows the target's own exception instead of the reflection wrapper, so callers and Rx
         * error paths see the SDK's type; a cause that is neither Exception nor Error leaves the
         * wrapper thrown.
         */
        private static Object invokeUnwrapped(Method method, Object target, Object[] args) throws Exception {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Exception) throw (Exception) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw e;
            }
        }

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
            // Object methods such as toString or equals run on the handler itself, not on the
            // target.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            final MethodParams methodParams = mManager.getMethodParam(method);
            if (methodParams == null) {
                return null;
            }
            // Targets without a callback are called synchronously and their result is returned
            // unchanged, whatever the proxy method declares.
            if (!methodParams.hasAPICallback) {
                return invokeUnwrapped(methodParams.targetMethod, mProxyObject, args);
            }
            // rx 只能支持 单参的类型，也就是说我参数必须最后一位是DoorduAPICallback，否则无法支持rx
            final Observable observable = Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    // add AllCallback
                    Object[] newArgs = new Object[getArrayLength(args) + 1];
                    if (getArrayLength(args) != 0) {
                        System.arraycopy(args, 0, newArgs, 0, getArrayLength(args));
                    }
                    // The callback goes after the caller's arguments, into the last slot; e.g.
                    // args ["a"] become ["a", AllCallback]. Each subscription builds its own array
                    // and callback, so the target runs once per subscriber.
                    newArgs[getArrayLength(args)] = new AllCallback(emitter);
                    if (!emitter.isDisposed()) {
                        invokeUnwrapped(methodParams.targetMethod, mProxyObject, newArgs);
                    }
                }
            });
            // Flowable buffers without bound, Single fails unless exactly one item arrives, and
            // Completable drops the value and keeps only completion or error.
            if (methodParams.isFlowable) {
                return observable.toFlowable(BackpressureStrategy.BUFFER);
            } else if (methodParams.isSingle) {
                return observable.singleOrError();
            } else if (methodParams.isCompletable) {
                return observable.ignoreElements();
            }
            return observable;
        }
    }
}
