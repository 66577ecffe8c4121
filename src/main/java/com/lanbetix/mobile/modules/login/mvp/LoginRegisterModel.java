/*
 * Implements the login and register model by handing each request to a static LoginBusiness method
 * together with a LoginApi Retrofit service, so no request logic lives here. Results reach the
 * presenter only through the ILoginVertifyProcess passed in.
 */
package com.lanbetix.mobile.modules.login.mvp;

import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.mvp.BaseModel;

/**
 * @ClassName: LoginRegisterModel
 * @Description: 登录和注册的Model业务类
 */
public class LoginRegisterModel extends BaseModel implements LoginRegisterContract.Model {

    /**
     * BaseModel stores the repository manager as mRepositoryManager, and it supplies the LoginApi
     * service to every method except getUserInfo.
     */
    public LoginRegisterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void sendVertifyCode(ILoginVertifyProcess process, BshBaseMapPars pars) {
        LoginBusiness.sendVertifyCode(mRepositoryManager.obtainRetrofitService(LoginApi.class), process, pars);
    }

    @Override
    public void sendPicCode(ILoginVertifyProcess process, BshBaseMapPars pars) {
        LoginBusiness.sendPicCode(mRepositoryManager.obtainRetrofitService(LoginApi.class), process, pars);
    }

    @Override
    public void checkPicCode(ILoginVertifyProcess process, BshBaseMapPars pars) {
        LoginBusiness.checkPicCode(mRepositoryManager.obtainRetrofitService(LoginApi.class), process, pars);
    }

    @Override
    public void checkThirdBand(ILoginVertifyProcess process, BshBaseMapPars pars) {
        LoginBusiness.checkThirdBand(mRepositoryManager.obtainRetrofitService(LoginApi.class), process, pars);
    }

    @Override
    public void flashLogin(ILoginVertifyProcess process, String token) {
        LoginBusiness.flashLogin(mRepositoryManager.obtainRetrofitService(LoginApi.class), process, token);
    }

    @Override
    public void getUserInfo(ILoginVertifyProcess process) {
        // The service comes from the RepositoryManager singleton, not the manager given to the
        // constructor, so swapping that manager does not affect this call.
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), process);
    }

}
