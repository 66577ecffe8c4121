/*
 * Base class for the face-management view models; each instance gets a face manager repository
 * from the repository factory as it is constructed, and subclasses send their requests through it.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.repository.IFaceManagerRepository;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;

public class BaseViewModel extends IndependentBaseViewModel {

    protected IFaceManagerRepository mManagerRepository =
            RepositoryFactory.get().getFaceManagerRepository();


    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

}
