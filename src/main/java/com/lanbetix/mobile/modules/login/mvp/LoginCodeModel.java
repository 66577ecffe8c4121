/*
 * Model for code login that forwards each request to a static LoginBusiness method, together with
 * a LoginApi Retrofit service and the caller's callback. Most calls take the service from the
 * repository manager passed to the constructor. The two user-info calls get it from the
 * RepositoryManager singleton instead, so they do not depend on which manager was injected.
 */
package com.lanbetix.mobile.modules.login.mvp;

import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.mvp.BaseModel;

public class LoginCodeModel extends BaseModel implements LoginCodeContract.Model {

    /**
     * LoginCodePresenter.onStart builds this with LoginRepositoryManager's instance.
     */
    public LoginCodeModel(IRepositoryManager mRepositoryManager) {
        super(mRepositoryManager);
    }


    @Override
    public void checkVertifyCode(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars,
                                 VertifyCodeData vertifyCodeData) {
        // The VertifyCodeData goes to LoginBusiness alongside the request map, unlike the other
        // calls, which send only the map.
        LoginBusiness.checkVertifyCode(mRepositoryManager.obtainRetrofitService(LoginApi.class),
                process, bshBaseMapPars,vertifyCodeData);


    }

    @Override
    public void checkVertifyCodeRegister(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars) {

    }

    @Override
    public void sendVertifyCode(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars) {
        LoginBusiness.sendVertifyCode(mRepositoryManager.obtainRetrofitService(LoginApi.class),process,bshBaseMapPars);

    }

    @Override
    public void sendPicCode(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars) {

        LoginBusiness.sendPicCode(mRepositoryManager.obtainRetrofitService(LoginApi.class),process,bshBaseMapPars);

    }

    @Override
    public void checkPicCode(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars) {
        LoginBusiness.checkPicCode(mRepositoryManager.obtainRetrofitService(LoginApi.class),process,bshBaseMapPars);

    }

    @Override
    public void getUserInfo(ILoginVertifyProcess process) {
        // Uses the global RepositoryManager rather than the injected manager, so this request goes
        // through that manager's LoginApi service.
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class),process);
    }

    @Override
    public void getUserProfile(ILoginVertifyProcess process) {
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class),process);
    }
}
