/*
 * Pairs the view and model contracts of a paged message list screen. The model fetches one page as
 * a Single, and the view renders it and ends its pull-down refresh.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import com.lanbetix.mobile.domain.model.bshmessage.BshMsgContentData;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IView;

import io.reactivex.Single;

import java.util.List;

public class MineBshManagerContract {

    public interface View extends IView {

        /**
         * 显示百事汇列表
         * @param data
         */
        void onRefreshList(List<BshMsgContentData> data);

        /**
         * 下拉结束
         */
        void finishRefresh();
    }


    /**
     * MineBshManagerPresenter always asks for page 0 with size 15.
     */
    public interface Model extends IModel {


        /**
         * 请求服务器数据
         * @param page
         * @param size
         */
        Single<List<BshMsgContentData>> requestData(int page, int size);
    }
}
