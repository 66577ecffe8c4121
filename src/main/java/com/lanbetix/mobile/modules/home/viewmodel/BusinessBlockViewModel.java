/*
 * Pages the apps of one home-page block through the template's loading flow, asking the home
 * repository with the block id, the template's department id and its page size.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.home.BusinessAppData;
import com.lanbetix.mobile.domain.repository.IHomeRepository;

import io.reactivex.Observable;

import java.util.List;

public class BusinessBlockViewModel extends TemplateViewModel<BusinessAppData> {
    private String blockId;
    private IHomeRepository mHomeRepository = RepositoryFactory.get().getHomeRepository();

    public BusinessBlockViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Set this before the first refreshFirst or loadMore, since every request reads blockId at the
     * moment it is made.
     */
    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    @Override
    public Observable<List<BusinessAppData>> callObservable(int startPage) {
        return mHomeRepository.getBlockApps(blockId, depId, startPage, pageSize);
    }


}
