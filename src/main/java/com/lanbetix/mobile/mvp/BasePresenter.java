package com.lanbetix.mobile.mvp;

import com.lanbetix.mobile.utils.AbnormalUtils;

import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * Holds the page's model and view, and the subscriptions it started (addDispose), which end with
 * the page (onDestroy).
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter<M, V> {
    protected final String TAG = this.getClass().getSimpleName();
    protected M mModel;
    protected V mRootView;
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void attach(M model, V view) {
        this.mModel = model;
        this.mRootView = view;
        onStart();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        unDispose();
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
        this.mCompositeDisposable = null;
    }

    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /** On error the view shows its error state (or hides it when it has content); the error goes on, mapped. */
    public <T> Function<Throwable, SingleSource<T>> autoHandleSingleError() {
        return AbnormalUtils.autoHandleSingleErrorView(mRootView);
    }
}
