/*
 * Supplies the authmgr view models, building each from the application object. FacePayViewModel
 * also receives a new PayModel, and an unlisted class yields null.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.modules.authmgr.viewmodel.model.PayModel;

public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Created on the first call to get and reused afterwards.
     */
    static ViewModelFactory sInstance;

    public static final ViewModelFactory get() {
        return sInstance = sInstance == null ? new ViewModelFactory() : sInstance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ViewModel model = null;
        if (modelClass.equals(FaceManagerViewModel.class)) {
            model = new FaceManagerViewModel(BaseApplication.getApplication());
        } else if (modelClass.equals(FacePayViewModel.class)) {
            model = new FacePayViewModel(BaseApplication.getApplication(),
                    new PayModel(BaseApplication.getApplication()));
        } else if (modelClass.equals(PayTrackListViewModel.class)) {
            model = new PayTrackListViewModel(BaseApplication.getApplication());
        }else if(modelClass.equals(FaceCollectViewModel.class)){
            model = new FaceCollectViewModel(BaseApplication.getApplication());
        }else if(modelClass.equals(FaceFreePayViewModel.class)){
            model = new FaceFreePayViewModel(BaseApplication.getApplication());
        }
        return (T) model;
    }
}
