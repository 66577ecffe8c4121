/*
 * Builds the profile requests behind MineInfoPresenter. Each method reads the session token, gets
 * the MineApi service from the repository manager, and returns its Observable after the scheduler
 * transformer and then the protocol-error transformer. Nothing is sent until the presenter
 * subscribes.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.domain.model.user.LoginData;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.lanbetix.mobile.mvp.BaseModel;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Observable;

public class MineInfoModel extends BaseModel implements MineInfoContract.Model  {

    public MineInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<IHttpResponse<LoginData>> updataUserInfo(String nickName, String birthday, String portraitUrl, String gender) {

        // The token is read from a static field when the method is called, so a token that changes
        // between calls is used on the next request.
        String token = BshBaseMapPars.token;

        // A bucket is sent only with a portrait. When TextUtils.isEmpty reports the portraitUrl as
        // empty, the bucket stays null and Retrofit omits the field.
        String bucketName=TextUtils.isEmpty(portraitUrl)?null:AliyunOssTokenManager.getBucket();

        // Constellation is always null, so that field is never sent.
        return mRepositoryManager
                .obtainRetrofitService(MineApi.class)
                .updataUserInfo(token,nickName,birthday,portraitUrl,bucketName,gender,null)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable());

    }

    @Override
    public Observable<IHttpResponse> unbindQuick(String openId, String openType) {
        String token = BshBaseMapPars.token;

        // The same two transformers in the same order as updataUserInfo, so all three calls reach
        // the presenter through the same pipeline.
        return mRepositoryManager
                .obtainRetrofitService(MineApi.class)
                .unbindQuick(token, openId, openType)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable());
    }

    @Override
    public Observable<IHttpResponse> bindQuick(String openId, String openType) {
        String token = BshBaseMapPars.token;

        return mRepositoryManager
                .obtainRetrofitService(MineApi.class)
                .bindQuick(token, openId, openType)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable());
    }
}
