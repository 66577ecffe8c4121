package com.lanbetix.mobile.modules.visitorphoto.mvp;

import android.util.Pair;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbetix.mobile.domain.model.openrecord.OpenRecordInfo;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

import io.reactivex.Single;

import java.util.List;

/**
 * Description: 访客回溯约定
 */
public class VisitorContact {

    /**
     * Data source for the visitor screen.
     */
    public interface Model extends IModel {
        /**
         * 获取开门内容
         *
         * @return 开门记录
         */
        Single<List<OpenRecordInfo>> getOpenList(String roomId, String type, int page, int pageSize);

        /**
         * 获取记录类型
         *
         * @return {@link Pair#first}对应{@link OpenType#key}, {@link Pair#second}对应
         * {@link OpenType#name}
         */
        Single<List<Pair<String, String>>> getOpenTypes();
    }

    /**
     * The presenter skips every view call while the view is null.
     */
    public interface View extends IView {
        /**
         * 刷新或加载完成
         *
         * @param success    成功或失败
         * @param noMoreData 是否没有更多数据
         */
        void finishRefreshOrLoad(boolean success, boolean noMoreData);

        /**
         * 获取到数据
         *
         * @param dataList data
         */
        void onDataList(List<MultiItemEntity> dataList);

        /**
         * 开门类型
         */
        void onOpenType(List<Pair<String, String>> openTypes);

        /**
         * 设置可以加载更多
         *
         * @param enable true/false
         */
        void setEnableLoadMore(boolean enable);
    }

    /**
     * After setType, call refreshNew, because setType only resets paging and stores the filter.
     */
    public interface Presenter extends IPresenter<Model, View> {
        /**
         * 刷新新数据
         */
        void refreshNew();

        /**
         * 加载更多数据
         */
        void loadMore();

        /**
         * 设置开门类型
         */
        void setType(String type);

        /**
         * 获取当前数据类型
         *
         * @return {@link OpenType#key}
         */
        String getType();
    }
}
