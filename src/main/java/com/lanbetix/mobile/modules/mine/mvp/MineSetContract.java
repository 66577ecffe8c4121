/*
 * Declares the contract for the settings screen's version check. The presenter takes a Context and
 * starts the check, and the model returns the server response as an Observable. The view gets the
 * outcome through one success callback and one failure callback, and both carry the data, a status
 * code and a message.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import android.content.Context;

import com.lanbetix.mobile.business.updata.CheckVersionData;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

import io.reactivex.Observable;

public class MineSetContract {
    public interface View extends IView {
        /**
         * 显示加载
         */
        void showLoading(boolean showLoading);
        /**
         * 检查版本成功处理
         * @param object 数据
         * @param code 状态码
         * @param msg 消息
         */
        void successCheckVersion(Object object, int code, String msg);

        /**
         * 检查版本失败处理
         */
        void failedCheckVersion(Object object, int code, String msg);
    }

    public interface Model extends IModel {
        /**
         * 检查版本
         */
        Observable<IHttpResponse<CheckVersionData>> checkVersion();
    }

    public interface Presenter extends IPresenter<Model, View> {
        /**
         * 检查版本
         */
        void checkVersion(final Context context);

    }
}
