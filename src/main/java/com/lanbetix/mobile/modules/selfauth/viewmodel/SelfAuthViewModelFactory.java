/*
 * Supplies view models for the self-auth screens from one shared instance, which is created when
 * the class loads and holds the application from BaseApplication.getApplication().
 * AuthApplyListViewModel and SelfAuthViewModel are built directly with that application. Any other
 * class is passed on to AndroidViewModelFactory.
 */
package com.lanbetix.mobile.modules.selfauth.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbetix.mobile.base.BaseApplication;

public class SelfAuthViewModelFactory implements ViewModelProvider.Factory {

    private Application mApplication;

    private static SelfAuthViewModelFactory instance;

    static {
        instance = new SelfAuthViewModelFactory();
    }

    private SelfAuthViewModelFactory() {
        mApplication = BaseApplication.getApplication();
    }

    public static SelfAuthViewModelFactory get() {
        return instance;
    }

    /**
     * Classes are matched exactly with equals, so a subclass falls through to the default factory.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (AuthApplyListViewModel.class.equals(modelClass)) {
            return (T) new AuthApplyListViewModel(mApplication);
        } else if (SelfAuthViewModel.class.equals(modelClass)) {
            return (T) new SelfAuthViewModel(mApplication);
        }
        return ViewModelProvider.AndroidViewModelFactory.getInstance(mApplication).create(modelClass);
    }
}
