/*
 * Model for password login that hands each request to a static LoginBusiness method, together with
 * a LoginApi Retrofit service and the caller's callback. Request methods use the injected
 * repository manager. getUserInfo and getUserProfile take their service from the RepositoryManager
 * singleton instead.
 */
package com.lanbetix.mobile.modules.login.mvp;

import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.mvp.BaseModel;

public class LoginPwdModel extends BaseModel implements LoginPwdContract.Model {

    public LoginPwdModel(IRepositoryManager mRepositoryManager) {
        super(mRepositoryManager);
    }

    @Override
    public void login(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars) {
        // The map goes to LoginBusiness.login unchanged; this class adds no fields and no checks.
        LoginBusiness.login(mRepositoryManager.obtainRetrofitService(LoginApi.class),process,bshBaseMapPars);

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
        // The service comes from RepositoryManager.getInstance(), so the manager passed to the
        // constructor plays no part in user-info requests.
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class),process);
    }

    @Override
    public void getUserProfile(ILoginVertifyProcess process) {
        // Calls LoginBusiness.getUserProfile, a separate request from getUserInfo.
        LoginBusiness.getUserProfile(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class),process);
    }
}
