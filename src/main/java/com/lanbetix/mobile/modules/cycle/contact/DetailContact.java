/*
 * Declares the callbacks of the single-dynamic detail view and an empty Presenter typed to
 * EmptyModel. The callbacks mirror the feed's praise, comment and delete results.
 */
package com.lanbetix.mobile.modules.cycle.contact;

import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.mvp.EmptyModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

import java.util.List;

public class DetailContact {

    public interface View extends IView {

        /**
         * Receives the whole row list each time; unlike the feed view, it gets no DiffResult.
         */
        void renderDynamicDetail(List<ViewData> datas);

        void onErrorFinish(String msg, boolean isErrorInfo);

        void onDeleteDynamic();

        void onDeletePraise();

        void onAddPraise();

        void onDeleteComment();

        void onAddComment();

    }

    public interface Presenter extends IPresenter<EmptyModel, View> {

    }
}
