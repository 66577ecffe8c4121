/*
 * Contract for a push-notification setting screen. The model reads the current on/off state as a
 * Single and writes a new state as a Completable.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IView;

import io.reactivex.Completable;
import io.reactivex.Single;

public class MineNotificationSetContract {

    public interface Model extends IModel{

        /**
         * 获取推送设置
         */
        Single<Boolean> getNCSetting();

        /**
         * 设置是否推送消息
         * @param isSetOn
         */
        Completable setNC(boolean isSetOn);
    }


    public interface View extends IView{

        /**
         * Receives the on/off state the view should display.
         */
        void onRenderNotification(boolean isSetOn);

    }
}
