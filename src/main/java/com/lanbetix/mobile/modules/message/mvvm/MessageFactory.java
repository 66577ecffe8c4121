package com.lanbetix.mobile.modules.message.mvvm;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MessageFactory implements ViewModelProvider.Factory {
    private Application mApplication;

    public MessageFactory(Application application) {
        this.mApplication = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MessageViewModel(mApplication);
    }
}
