package com.lanbetix.mobile.mvp;

import com.lanbetix.mobile.domain.repository.IRepositoryManager;

/**
 * A model that reaches the network through a repository manager (its Retrofit services).
 */
public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
