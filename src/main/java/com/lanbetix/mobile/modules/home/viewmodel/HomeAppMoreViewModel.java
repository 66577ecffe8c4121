/*
 * Pages the home-page app list through the template's loading flow. Each callObservable call asks
 * the home repository for one page of apps for the template's department id, sized by pageSize,
 * and the template merges the pages.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.domain.repository.IHomeRepository;

import io.reactivex.Observable;

import java.util.List;

public class HomeAppMoreViewModel extends TemplateViewModel<HomeAppData>{
    private IHomeRepository mHomeRepository = RepositoryFactory.get().getHomeRepository();
    public HomeAppMoreViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public Observable<List<HomeAppData>> callObservable(int startPage) {
        return mHomeRepository.getHomeApps(depId, startPage, pageSize);
    }

}
