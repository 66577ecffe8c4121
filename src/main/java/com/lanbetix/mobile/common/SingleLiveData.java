/*
 * Extends MutableLiveData so that a value reaches observers registered through observe at most
 * once: setValue raises mPending, and the first wrapped observer to see it clears it. Null values
 * reach those observers only when the constructor was given userNull true. observeForDestroy takes
 * another path: it registers a forever observer that gets every value and is removed when the
 * owner is destroyed.
 */
package com.lanbetix.mobile.common;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description: 可以设置为一次性消费的LiveData
 */
public class SingleLiveData<T> extends MutableLiveData<T> {
    static final String TAG = "SingleLiveData";
    private boolean userNull;//是否允许观察者传递空对象
    protected final AtomicBoolean mPending = new AtomicBoolean(false);

    public SingleLiveData() {
    }

    public SingleLiveData(boolean userNull) {
        this.userNull = userNull;
    }

    public void observeForDestroy(LifecycleOwner owner, Observer<T> observer) {
        if(owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
            return;
        observeForever(observer);
        owner.getLifecycle().addObserver(new LifeAutoRegister(observer));
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // 考虑到无需传递数据的场景，解开限制
                if ((t != null || userNull) && mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    protected void executeObserver(Observer<T> observer, T t) {
        observer.onChanged(t);
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag is raised before super.setValue dispatches, so observers notified during that
        // dispatch find it set.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * 用于无数据传递的调用
     */
    @MainThread
    public void call() {
        // With the default constructor userNull is false, so this null does not reach observers
        // added through observe; it does reach observers added through observeForDestroy.
        setValue(null);
    }

    private class LifeAutoRegister implements LifecycleObserver {

        private Observer mObserver;

        public LifeAutoRegister(Observer mObserver) {
            this.mObserver = mObserver;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroyEvent(){
            removeObserver(mObserver);
        }
    }
}
