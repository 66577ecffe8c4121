/*
 * Declares the Model, View and Presenter interfaces for the register and code-login screen and
 * ties them to the IModel, IView and IPresenter bases. The presenter takes the user's input, the
 * model runs each request and reports back through an ILoginVertifyProcess, and the view receives
 * a success and failure method for each request kind.
 */
package com.lanbetix.mobile.modules.login.mvp;

import android.content.Context;

import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

public class LoginRegisterContract {

    /**
     * Model层接口
     */
    public interface Model extends IModel {

        /**
         * Each model request takes its parameters as a BshBaseMapPars and reports its result
         * through the process callbacks rather than a return value.
         */
        void sendVertifyCode(ILoginVertifyProcess process, BshBaseMapPars pars);

        void sendPicCode(ILoginVertifyProcess process, BshBaseMapPars pars);

        void checkPicCode(ILoginVertifyProcess process, BshBaseMapPars pars);

        /**
         * 检测第三方账号
         */
        void checkThirdBand(ILoginVertifyProcess process, BshBaseMapPars pars);

        /**
         * flashLogin takes a bare token string instead of a parameter map.
         */
        void flashLogin(ILoginVertifyProcess process, String token);

        /**
         * getUserInfo takes only the callback, with no parameters.
         */
        void getUserInfo(ILoginVertifyProcess process);
    }

    /**
     * view层接口
     */
    public  interface View extends IView{

        void selectNationCode(String key, int index);

        void mobileError();

        void successCheckThirdBand(Object param, int statusCode, String msg);

        void failedCheckThirdBand(Object param, int statusCode, String msg);

        /**
         * Unlike the other callbacks, this one also carries the login type, so the view can tell
         * whether the code went to a phone or an email.
         */
        void successSendVertifyCode(Object param, String logintype, int statusCode, String msg);

        void failedSendVertifyCode(Object param, int statusCode, String msg);

        void showPicCodeLoading();

        void successSendPicCode(Object param, int statusCode, String msg);

        void failedSendPicCode(Object param, int statusCode, String msg);

        void successCheckPicCode(Object param, int statusCode, String msg);

        void failedCheckPicCode(Object param, int statusCode, String msg);


        /**
         * These two methods receive the outcome of flashLogin in LoginRegisterPresenter.
         */
        void successUserLogin(Object param, int statusCode, String msg);

        void failedUserFlashLogin(Object param, int statusCode, String msg);

    }

    /**
     * presenter层接口
     */
    public interface Presenter extends IPresenter<LoginRegisterContract.Model, LoginRegisterContract.View>{

        /**
         * 手机区号选择
         */
        void chooseNationCode(final Context context, String code);

        /**
         * 获取验证码
         */
        void sendVertifyCode(String loginType, String nation, String email,String mobile, String type, Context context);

        /**
         * The parameter order here differs from sendVertifyCode, which takes loginType first, so
         * callers must follow each signature.
         */
        void sendPicCode(String nation, String mobile, String type, String loginType, String email, Context context);
        void checkPicCode(String picCode, String type, String loginType, Context context);
        void checkThirdBand(String openId, String openType, Context context);
        /**
         * event is a JSON string, and the presenter reads its "token" field.
         */
        void flashLogin(String event);
    }
}
