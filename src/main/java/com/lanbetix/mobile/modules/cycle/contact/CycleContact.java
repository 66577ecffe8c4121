/*
 * Holds the contracts of an MVP screen for cycle dynamics. Model declares RxJava data operations:
 * paged remote lists, a cache, praises, comments, deletions and local dynamics delivered as
 * observable streams. View declares the callbacks that render results. Presenter is typed against
 * EmptyModel and this View, not against this Model.
 */
package com.lanbetix.mobile.modules.cycle.contact;

import androidx.recyclerview.widget.DiffUtil;

import com.lanbetix.mobile.domain.model.api.PageList;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.LocalDynamicViewData;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.mvp.EmptyModel;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;
import com.lanbetix.mobile.services.cycle.CircleDataWrap;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * 云圈相关协议类
 */
public class CycleContact {

    public interface Model extends IModel {

        Single<CircleDataWrap> getCycleNewInfo(boolean refresh);

        Single<PageList<CycleDynamicBean>> getCycleDynamicList(String cycleNo, int page, int pageSize);

        Single<List<CycleDynamicBean>> loadFromCache(String cycleNo);

        Single<DynamicPraiseBean> addPraise(String topicSn);

        /**
         * Removing a praise takes both the topic serial and a reply id, while adding one takes
         * only the topic serial and emits the created DynamicPraiseBean.
         */
        Completable deletePraise(String topicSn, int replyId);

        Single<DynamicReplyBean> addComment(String topicSn, String content, DynamicReplyBean replyTo);

        Completable deleteComment(String topicSn, int replyId);

        Completable deleteDynamic(String topicSn);

        Observable<Integer> observableLocalDynamicCount();

        /**
         * Returns nothing itself; the local-dynamic lists are exposed through
         * observableLocalDynamic.
         */
        void fetchLocalDynamic();

        Observable<List<LocalDynamicViewData>> observableLocalDynamic();

        Completable deleteLocalDynamic(LocalDynamic localDynamic);
    }

    public interface View extends IView {

        void renderHeader(boolean canRefresh, boolean canPush);

        void onDeleteDynamic();

        /**
         * Besides reporting success, a refresh also tells the view whether load-more is enabled
         * and whether more pages exist.
         */
        void finishRefresh(boolean success, boolean enableLoadMore, boolean noMore);

        void finishLoadMore(boolean success, boolean noMore);

        void onDeletePraise();

        void onAddPraise();

        void onDeleteComment();

        void onAddComment();

        /**
         * The DiffUtil.DiffResult comes with the new list, so item-level updates computed against
         * the previous list can be dispatched instead of a full redraw.
         */
        void renderDynamic(List<ViewData> datas, DiffUtil.DiffResult result);
    }

    public interface Presenter extends IPresenter<EmptyModel, View> {

        void getDynamicList(int page);
    }
}
