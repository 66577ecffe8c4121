/*
 * Defines the three MVP roles for code-based login and verification. The presenter takes raw UI
 * input plus a Context and builds a BshBaseMapPars request map. It passes that map to the model
 * together with an ILoginVertifyProcess callback. The model runs the request and reports through
 * that callback, and the presenter then calls the matching success or failed method on the view.
 * Model methods return void, so results reach the caller only through the process callback.
 */
package com.lanbetix.mobile.modules.login.mvp;

import android.content.Context;

import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

public class LoginCodeContract {
    /**
     * View callbacks come in success/failed pairs, one pair per request, and each gets the
     * response object, a status code and a message.
     */
    public interface View extends IView{
        void successCheckVertifyCode(Object data,int statusCode,String msg);
        void failedCheckVertifyCode(Object data,int statusCode,String msg);

        void successCheckVertifyCodeRegister(Object data,int statusCode,String msg);
        void failedCheckVertifyCodeRegister(Object data,int statusCode,String msg);

        void successSendVertifyCode(Object data,int statusCode,String msg);
        void failedSendVertifyCode(Object data,int statusCode,String msg);
        /**
         * The presenter calls this instead of sending when a non-empty phone number fails
         * validation, before any request is built.
         */
        void mobileError();
        void successSendPicCode(Object data,int statusCode,String msg);
        void failedSendPicCode(Object data,int statusCode,String msg);
        void successCheckPicCode(Object data,int statusCode,String msg);
        void failedCheckPicCode(Object data,int statusCode,String msg);
        void showPicCodeLoading();
        void getLoginSuccess();
        /**
         * The presenter calls this when the network check fails, before any request is built or
         * loading is shown.
         */
        void notNet();

    }

    public interface Model extends IModel{
        void checkVertifyCode(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars,
                              VertifyCodeData vertifyCodeData);
        void checkVertifyCodeRegister(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars);
        void sendVertifyCode(ILoginVertifyProcess process,BshBaseMapPars bshBaseMapPars);
        void sendPicCode(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars);
        void checkPicCode(ILoginVertifyProcess process, BshBaseMapPars bshBaseMapPars);

        void getUserInfo( ILoginVertifyProcess process);
        void getUserProfile(ILoginVertifyProcess process);

    }
    public interface Presenter extends IPresenter<Model, View>{
        /**
         * vertifyCodeData is passed through unchanged to the model's checkVertifyCode.
         */
        void checkVertifyCode(String vailCode, String type,String loginType,
                              Context mContext, VertifyCodeData vertifyCodeData);

        void checkVertifyCodeRegister(String vailCode,Context mContext);
        void sendVertifyCode(String phoneNationCode,String mobile,String type,String loginType,String email,Context mContext);
        void sendPicCode(String phoneNationCode,String mobile,String type,String loginType,String email,Context mContext);
        void checkPicCode(String picCode,String type,Context mContext);

        void getUserInfo( );
        void getUserProfile();

    }

}
