/*
 * Declares the MVP contract for password login. View receives success and failure results for
 * login, sending a code, and sending and checking a picture code, plus signals for bad input and
 * nation-code selection. Model issues each request with an ILoginVertifyProcess callback and,
 * except for the user queries, a BshBaseMapPars of fields. Presenter takes raw UI input and a
 * Context and turns them into model requests whose outcomes map to the paired View methods.
 */
package com.lanbetix.mobile.modules.login.mvp;

import android.content.Context;

import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

public class LoginPwdContract {
    public interface View extends IView{
        void successLogin(Object data,int statusCode,String msg);
        void failedLogin(Object data,int statusCode,String msg);
        void successSendVertifyCode(Object data,int statusCode,String msg);
        void failedSendVertifyCode(Object data,int statusCode,String msg);
        void mobileOrPwdError();
        void mobileError();
        /**
         * Receives the chosen nation code together with its index in the selection list.
         */
        void selectNationCode(String code, int index);
        void successSendPicCode(Object data, int statusCode, String msg);
        void failedSendPicCode(Object data, int statusCode, String msg);
        void successCheckPicCode(Object data, int statusCode, String msg);
        void failedCheckPicCode(Object data, int statusCode, String msg);
        void showPicCodeLoading();
        void getLoginSuccess();

    }
    public interface Model extends IModel{
        /**
         * Every Model method takes the callback first. getUserInfo and getUserProfile take no
         * request fields.
         */
        void login(ILoginVertifyProcess process,BshBaseMapPars bshBaseMapPars);
        void sendVertifyCode(ILoginVertifyProcess process,BshBaseMapPars bshBaseMapPars);
        void sendPicCode(ILoginVertifyProcess process,BshBaseMapPars bshBaseMapPars);
        void checkPicCode(ILoginVertifyProcess process,BshBaseMapPars bshBaseMapPars);

        void getUserInfo( ILoginVertifyProcess process);
        void getUserProfile(ILoginVertifyProcess process);

    }
    public interface Presenter extends IPresenter<Model,View> {
        void chooseNationCode(Context ctx, String nationCodeSelect);

        /**
         * The parameter order differs between methods: Context comes mid-list in login and
         * sendVertifyCode but last in sendPicCode, so callers must match arguments by position.
         */
        void login(String mobile, String nationCode, String pwd, Context ctx,String loginType,String email);
        void sendVertifyCode(String phoneNationCode, String mobile, String type, Context mContext,
                             String loginType,String email);
        void sendPicCode(String phoneNationCode,String mobile,String type,String loginType,
                         String email,Context mContext);
        /**
         * Unlike LoginCodeContract, checking a picture code here also takes a loginType.
         */
        void checkPicCode(String picCode,String type,String loginType,Context mContext);

        void getUserInfo( );
        void getUserProfile();
    }
}
