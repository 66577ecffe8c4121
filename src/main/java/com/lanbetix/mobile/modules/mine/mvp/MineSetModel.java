/*
 * Builds the version-check request. It reads the token from a static field, gets the MineApi
 * Retrofit service from the repository manager, and applies the shared threading and
 * protocol-error transformers.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import com.lanbetix.mobile.business.updata.CheckVersionData;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.lanbetix.mobile.mvp.BaseModel;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Observable;

public class MineSetModel extends BaseModel implements MineSetContract.Model {

    public MineSetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<IHttpResponse<CheckVersionData>> checkVersion() {
        // The token is read on every call, so the request uses whatever BshBaseMapPars.token holds
        // at that moment, not the value it had when the model was built.
        String token = BshBaseMapPars.token;
        return mRepositoryManager.obtainRetrofitService(MineApi.class)
                .checkVersion(token)
                .compose(RxUtils.reShedulerHelper())//统一线程处理
                .compose(ExceptionHandler.<IHttpResponse<CheckVersionData>>handlerProtocolErrorObservable());
    }
}
