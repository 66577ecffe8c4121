/*
 * Lets a Flowable subscriber be cancelled through a shared CompositeDisposable, and turns raw
 * throwables into BshCustomException for subclasses. When a composite is given, onSubscribe wraps
 * the Subscription and adds it, and onComplete removes it again. onError goes through the abstract
 * overload and then onComplete, so the wrapper leaves the composite on failure as well as on
 * completion.
 */
package com.lanbetix.mobile.component.rxjava;

import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

public abstract class AbsFlowableSubscriber<T> implements FlowableSubscriber<T> {
    CompositeDisposable mCompositeDisposable;

    public AbsFlowableSubscriber() {
    }

    public AbsFlowableSubscriber(CompositeDisposable compositeDisposable) {
        mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Without a composite nothing is tracked, and the subscription can only end on its own.
        if (mCompositeDisposable != null) {
            final SubscriptionToDisposable disposable = new SubscriptionToDisposable(s);
            mSubscriptionToDisposable = disposable;
            mCompositeDisposable.add(disposable);
        }
        // Asks for Integer.MAX_VALUE items up front, and no later request is ever made.
        s.request(Integer.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {
        BshCustomException error = ExceptionHandler.handleErrorMessage(t);
        onError(error);
        onComplete();
    }

    public abstract void onError(BshCustomException t);

    @Override
    public void onComplete() {
        if (mCompositeDisposable != null) {
            // CompositeDisposable.remove also disposes the wrapper, which cancels the
            // subscription.
            mCompositeDisposable.remove(mSubscriptionToDisposable);
        }
    }

    SubscriptionToDisposable mSubscriptionToDisposable;

    public static class SubscriptionToDisposable implements Disposable {

        Subscription mSubscription;
        /**
         * Volatile, so a dispose on one thread is seen by isDisposed on another.
         */
        volatile boolean mDisposed;

        public SubscriptionToDisposable(Subscription subscription) {
            mSubscription = subscription;
        }

        @Override
        public void dispose() {
            mDisposed = true;
            mSubscription.cancel();
        }

        @Override
        public boolean isDisposed() {
            return mDisposed;
        }
    }
}
