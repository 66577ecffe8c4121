package com.lanbetix.mobile.mvvm.model;

import android.app.Application;

/**
 * A view model's data source; it lives as long as its view model.
 */
public class BaseModel implements IBaseModel {
    protected Application mApplication;

    public BaseModel(Application application) {
        this.mApplication = application;
    }

    @Override
    public void onCleared() {
    }
}
