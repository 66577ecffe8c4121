/*
 * Defines the profile screen's contract. The presenter takes nickname, birthday, portrait and
 * gender edits and third-party bind or unbind requests, the model turns them into server calls,
 * and the view gets a success or failure callback for each outcome. Every presenter method takes a
 * Context, which MineInfoPresenter uses for its network check and error strings.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import android.content.Context;

import com.lanbetix.mobile.domain.model.user.LoginData;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

import io.reactivex.Observable;

public class MineInfoContract {


    public interface  View extends IView{


        /**
         * type is the value the caller passed to the presenter's updataUserInfo, returned
         * unchanged; object is the LoginData from the response.
         */
        void successUpdataUserInfo(Object object,int code, String message, int type);

        void failedUpdataUserInfo(Object data,int code,String message);


        void failedUploadPortraitUrl(Object data,int code,String message);


        /**
         * path is the storage object name the upload wrote to, not the local file path.
         */
        void successUploadPortraitUrl(String path);

        /**
         * 解绑成功
         * @param openType
         */
        void successUnbindQuick(String openType);

        /**
         * 解绑失败
         * @param code
         * @param message
         */
        void failedUnbindQuick(int code, String message);

        /**
         * 绑定成功
         * @param openType
         */
        void successBindQuick(String openType);

        /**
         * 绑定失败
         * @param code
         * @param message
         */
        void failedBindQuick(int code, String message);

    }


    public interface Model extends IModel{



        /**
         * Takes no token, bucket or constellation, because MineInfoModel supplies those itself.
         */
        Observable<IHttpResponse<LoginData>> updataUserInfo(String nickName, String birthday, String portraitUrl, String gender);

        /**
         * 解绑第三方
         * @param openId
         * @param openType
         */
        Observable<IHttpResponse> unbindQuick(String openId, String openType);

        /**
         * 绑定第三方
         * @param openId
         * @param openType
         */
        Observable<IHttpResponse> bindQuick(String openId, String openType);

    }

    public interface  Presenter extends IPresenter<Model, View>{

        void updataUserInfo(String nickName, String birthday, String portraitUrl, String gender, int type,Context context);

        void uploadPortraitUrl(String path,Context context);


        void unbindQuick(String openId, String openType, Context context);


        void bindQuick(String openId, String openType, Context context);
    }

}
