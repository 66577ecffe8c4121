/*
 * Base class for this module's view models. At construction it fetches the self-auth repository
 * from RepositoryFactory and keeps it in mRepository for subclasses.
 */
package com.lanbetix.mobile.modules.selfauth.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.repository.ISelfAuthRepository;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;

public class BaseSelfAuthViewModel extends IndependentBaseViewModel {
    protected ISelfAuthRepository mRepository;

    public BaseSelfAuthViewModel(@NonNull Application application) {
        super(application);
        mRepository = RepositoryFactory.get().getSelfAuthRepository();
    }

}
