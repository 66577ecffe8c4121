package com.lanbetix.mobile.base.delegate.lifecycle;

import io.reactivex.subjects.Subject;

/**
 * 返回一个subject用以在ActivityDelegate或FragmentDelegate中绑定生命周期
 * 必须实现该接口的类重写{@link #provideLifecycleSubject()}
 *
 * @param <E> 返回subject, 用以在{@code ActivityDelegate} {@code FragmentDelegate}中绑定生命周期
 */
public interface Lifecycleable<E> {
    /**
     * Lifecycle events are emitted on the returned subject, and the delegates bind to them.
     */
    Subject<E> provideLifecycleSubject();
}
