/*
 * Lazily builds one UIChangeLiveData per view model; its SingleLiveData fields are UI commands for
 * whoever observes getUC(), and the post methods set values on them. The boolean events switch a
 * view on or off, the start-activity event carries a map keyed by ParameterField, and the finish
 * and back-pressed events carry no value. An optional model is cleared together with the view
 * model in onCleared.
 */
package com.lanbetix.mobile.mvvm.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.mvvm.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A view model whose page follows its UI events (getUC()): loading, empty and error views,
 * hints, opening a page, finishing and going back. It observes the page's lifecycle.
 */
public class BaseViewModel<M extends BaseModel> extends IndependentBaseViewModel implements IBaseViewModel {

    /** Keys of the map posted with a start-activity event. */
    public static final class ParameterField {
        /**
         * An observer of the start-activity event reads the target class and its bundle from the
         * posted map under these two keys.
         */
        public static final String CLASS = "CLASS";
        public static final String BUNDLE = "BUNDLE";
    }

    /**
     * Created on the first getUC() call rather than in the constructor, so a view model that never
     * posts a UI event builds none of the containers.
     */
    private UIChangeLiveData mUIChangeLiveData;

    /** The data source; null when built without one. */
    protected M mModel;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.mModel = model;
    }

    /**
     * Every post method goes through this getter, so the container exists by the time of the first
     * post.
     */
    public UIChangeLiveData getUC() {
        if (mUIChangeLiveData == null) {
            mUIChangeLiveData = new UIChangeLiveData();
        }
        return mUIChangeLiveData;
    }

    /**
     * Each show flag is a plain true or false, so one event both shows and hides its view. For
     * example, post true before a load and false after it.
     */
    public void postShowInitLoadViewEvent(boolean show) {
        getUC().getShowInitLoadViewEvent().postValue(show);
    }

    public void postShowTransLoadingViewEvent(boolean show) {
        getUC().getShowTransLoadingViewEvent().postValue(show);
    }

    public void postShowNoDataViewEvent(boolean show) {
        getUC().getShowNoDataViewEvent().postValue(show);
    }

    public void postShowNetWorkErrViewEvent(boolean show) {
        getUC().getShowNetWorkErrViewEvent().postValue(show);
    }

    /**
     * Takes an Object, so either a text or another value the page knows how to display can be
     * passed.
     */
    public void postShowErrorHintEvent(Object tips) {
        getUC().getShowErrorHintEvent().postValue(tips);
    }

    /**
     * Class and bundle travel in a new map under the ParameterField keys. A null bundle is stored
     * as a null value, which HashMap allows.
     */
    public void postStartActivityEvent(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CLASS, clz);
        params.put(ParameterField.BUNDLE, bundle);
        getUC().getStartActivityEvent().postValue(params);
    }

    /**
     * Finish and back carry no payload, so they are fired with call() instead of a posted value.
     */
    public void postFinishActivityEvent() {
        getUC().getFinishActivityEvent().call();
    }

    public void postOnBackPressedEvent() {
        getUC().getOnBackPressedEvent().call();
    }

    /**
     * The model's subscriptions are cleared after the base class has done its own cleanup. A view
     * model built without a model skips this step.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (mModel != null) {
            mModel.onCleared();
        }
    }

    /**
     * Lifecycle events of the observed owner arrive here and are all ignored; a subclass can
     * override this to react to them.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }

    /** The UI events of the page; each is delivered once. */
    public final class UIChangeLiveData {
        private SingleLiveData<Boolean> showInitLoadViewEvent;
        private SingleLiveData<Boolean> showTransLoadingViewEvent;
        private SingleLiveData<Boolean> showNoDataViewEvent;
        private SingleLiveData<Boolean> showNetWorkErrViewEvent;
        private SingleLiveData<Object> showErrorHintEvent;
        private SingleLiveData<Map<String, Object>> startActivityEvent;
        private SingleLiveData<Void> finishActivityEvent;
        private SingleLiveData<Void> onBackPressedEvent;

        /**
         * Each getter passes its field to createLiveData, or to createNullLiveData for the events
         * without a value, and stores what comes back. The field therefore always holds the
         * instance that observers were given.
         */
        public SingleLiveData<Boolean> getShowInitLoadViewEvent() {
            return showInitLoadViewEvent = createLiveData(showInitLoadViewEvent);
        }

        public SingleLiveData<Boolean> getShowTransLoadingViewEvent() {
            return showTransLoadingViewEvent = createLiveData(showTransLoadingViewEvent);
        }

        public SingleLiveData<Boolean> getShowNoDataViewEvent() {
            return showNoDataViewEvent = createLiveData(showNoDataViewEvent);
        }

        public SingleLiveData<Boolean> getShowNetWorkErrViewEvent() {
            return showNetWorkErrViewEvent = createLiveData(showNetWorkErrViewEvent);
        }

        public SingleLiveData<Object> getShowErrorHintEvent() {
            return showErrorHintEvent = createLiveData(showErrorHintEvent);
        }

        public SingleLiveData<Map<String, Object>> getStartActivityEvent() {
            return startActivityEvent = createLiveData(startActivityEvent);
        }

        public SingleLiveData<Void> getFinishActivityEvent() {
            return finishActivityEvent = createNullLiveData(finishActivityEvent);
        }

        public SingleLiveData<Void> getOnBackPressedEvent() {
            return onBackPressedEvent = createNullLiveData(onBackPressedEvent);
        }
    }
}
