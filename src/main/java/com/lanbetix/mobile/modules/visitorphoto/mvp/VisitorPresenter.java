/*
 * Pages open-door records for the current room and turns them into a date-grouped, two-per-row
 * list for the view, and loads the record-type filter list, keeping it in the per-user memory
 * cache. refreshNew asks for page 1 and replaces the stored records; loadMore asks for the page
 * after the last one that loaded. Every record loaded so far stays in mDataList and is converted
 * again on each success. setType only resets the page and filter, so a caller must call refreshNew
 * afterwards to load the new type.
 */
package com.lanbetix.mobile.modules.visitorphoto.mvp;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.domain.model.openrecord.OpenRecordInfo;
import com.lanbetix.mobile.modules.visitorphoto.bean.DateVisitor;
import com.lanbetix.mobile.modules.visitorphoto.bean.JalneLixVisitor;
import com.lanbetix.mobile.modules.visitorphoto.bean.EmptyVisitor;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.services.door.MemoryCacheService;
import com.lanbetix.mobile.services.door.RoomService;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: 访客回溯具体实现
 * <p>
 */
public class VisitorPresenter extends BasePresenter<VisitorContact.Model, VisitorContact.View>
        implements VisitorContact.Presenter {
    /**
     * Key shared by getOpenTypes, which reads the per-user cache, and loadOpenTypes, which writes
     * it.
     */
    private static final String CACHE_KEY = "open_record_types";
    private List<Pair<String, String>> openTypes;
    /**
     * 数据过滤类型
     */
    private String mType = "0";
    /**
     * 开始的页码
     */
    private int startPage = 0;
    /**
     * 页码大小
     */
    private int pageSize = 15;
    /**
     * 数据缓存
     */
    private final LinkedList<OpenRecordInfo> mDataList = new LinkedList<>();
    /**
     * Looked up once in the constructor; requestData treats a null service or an empty room id as
     * no room.
     */
    private RoomService mRoomService;

    public VisitorPresenter() {
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
    }

    /**
     * Fills the field lazily from the per-user cache; if the cache yields null, the field stays
     * null and the next call looks it up again.
     */
    public List<Pair<String, String>> getOpenTypes() {
        if (openTypes == null) {
            openTypes = (List<Pair<String, String>>) ARouter.getInstance()
                    .navigation(MemoryCacheService.class).getCacheFollowUser(CACHE_KEY);
        }
        return openTypes;
    }

    /**
     * 获取开门类型
     */
    public void loadOpenTypes() {
        // Failures are ignored, so on error the view gets no type list and openTypes keeps its
        // previous value.
        mModel.getOpenTypes().subscribe(new SingleObserver<List<Pair<String, String>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDispose(d);
            }

            @Override
            public void onSuccess(List<Pair<String, String>> value) {
                // Stored even when empty, so getOpenTypes then returns this empty list without
                // consulting the cache.
                VisitorPresenter.this.openTypes = value;
                // An empty list is not cached, so a cached entry always starts with "All".
                if (!value.isEmpty()) {
                    ARouter.getInstance().navigation(MemoryCacheService.class)
                            .putCacheFollowUser(CACHE_KEY, value);
                }
                if (mRootView != null) {
                    mRootView.onOpenType(value);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void refreshNew() {
        // Pages are numbered from 1, and page 1 clears the accumulated records on success.
        requestData(mType, 1);
    }

    @Override
    public void loadMore() {
        // startPage is the last page that loaded, so after pages 1 and 2 it is 2 and page 3 is
        // requested; after setType it is 0, so page 1 is requested.
        requestData(mType, startPage + 1);
    }

    @Override
    public void setType(String type) {
        startPage = 0;
        mType = type;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * 获取并处理数据
     *
     * @param type         数据过滤类型
     * @param newPageIndex 新的页码
     */
    private void requestData(String type, final int newPageIndex) {
        if (mRootView == null) {
            return;
        }
        // With no room, the view shows the empty state and the load finishes as failed with no
        // more data.
        if (mRoomService == null || TextUtils.isEmpty(mRoomService.getRoomId())) {
            mRootView.showEmptyView();
            mRootView.finishRefreshOrLoad(false, true);
            return;
        }

        mModel.getOpenList(mRoomService.getRoomId(), type, newPageIndex, pageSize)
                .onErrorResumeNext(autoHandleSingleError())
                .subscribe(new SingleObserver<List<OpenRecordInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDispose(d);
                    }

                    @Override
                    public void onSuccess(List<OpenRecordInfo> value) {
                        if (mRootView != null) {
                            // Advanced only on success, so a failed loadMore requests the same
                            // page again next time.
                            startPage = newPageIndex;

                            if (newPageIndex == 1) {
                                // 重新开始
                                mDataList.clear();
                            }

                            mDataList.addAll(value);
                            // With pageSize 15: an empty page 1 disables load-more; 3 records on
                            // page 2 keep it enabled but report no more data; a full page of 15
                            // enables it and reports more data.
                            if (value.size() < pageSize) {
                                // 小于每页的数量时,仅在首页无数据时禁止加载更多
                                mRootView.setEnableLoadMore(!(value.isEmpty()
                                        && newPageIndex <= 1));
                            } else {
                                mRootView.setEnableLoadMore(true);
                            }

                            mRootView.finishRefreshOrLoad(true, value.size() < pageSize);
                            mRootView.onDataList(covertData(mDataList));

                            if (mDataList.isEmpty()) {
                                mRootView.showEmptyView();
                            } else {
                                mRootView.hideAbnormalView();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRootView != null) {
                            mRootView.finishRefreshOrLoad(false, false);
                            // Only a failed first page switches to the error view; a failed later
                            // page keeps the records already shown.
                            if (newPageIndex == 1) {
                                mRootView.showErrorView();
                            }
                            mRootView.showErrorMessage(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 按日期分组,每行两条记录,不足时以空白补齐
     *
     * @param data data
     * @return 处理后的数据
     */
    private List<MultiItemEntity> covertData(List<OpenRecordInfo> data) {
        // Traced for dates A, A, A, B: Date(A), A1, A2, Empty, A3, Empty, Date(B), B1. count holds
        // how many records sit in the current two-slot row.
        List<MultiItemEntity> dataList = new LinkedList<>();
        String date = null;
        int count = 0;

        for (OpenRecordInfo info : data) {
            // The isEmpty check makes the first record open a date group even when its date is
            // null, since the initial date is also null.
            if (dataList.isEmpty() || !TextUtils.equals(info.date, date)) {

                // A previous group ended with one record in its row, so an empty slot fills the
                // second place.
                if (count == 1) {
                    // 存在上一个数据
                    count = 0;
                    dataList.add(EmptyVisitor.EMPTY_VISITOR);
                }
                date = info.date;
                Pair<String, String> dateString = parseDate(date);
                // The month label is the month part followed by the month string resource.
                dataList.add(new DateVisitor(dateString.first + BSHConfig.getApplication().getString(R.string.month), dateString.second));
                dataList.add(new JalneLixVisitor(info));
                count++;
            } else {
                // 可以添加空数据
                if (count == 0) {
                    dataList.add(EmptyVisitor.EMPTY_VISITOR);
                }
                dataList.add(new JalneLixVisitor(info));
                count++;
            }

            // Two records fill a row, so the next record starts a new row.
            if (count == 2) {
                // 一行已满
                count = 0;
            }
        }


        return dataList;
    }

    /**
     * 分割获取月,日
     *
     * @param str 日期字符串
     * @return {@link Pair#first}为月, {@link Pair#second}为日
     */
    private static Pair<String, String> parseDate(String str) {
        // A null date gives an empty month and day.
        if (str == null) {
            return new Pair<>("", "");
        }
        // Expects at least three hyphen-separated parts, such as "a-b-c", which gives month "b"
        // and day "c"; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] split = str.split("-");
        return new Pair<>(split[1], split[2]);
    }
}
