/*
 * Loads the first page of messages into the view and stores each successful result in a shared
 * in-memory cache under a fixed key. If a request fails before anything has been shown, the
 * presenter falls back to that cache, so data from an earlier successful load can still appear.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.domain.model.bshmessage.BshMsgContentData;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.services.door.MemoryCacheService;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.List;

public class MineBshManagerPresenter extends BasePresenter<MineBshManagerContract.Model, MineBshManagerContract.View>  {

    /**
     * The list the view last received from this presenter. It is null until the first success or
     * cache hit, and it decides whether the cache fallback is tried.
     */
    private List<BshMsgContentData> mDataList;

    private static final String KEY_CACHE = "bsh_manager_data_cache";

    private MemoryCacheService mCacheService = ARouter.getInstance().navigation(MemoryCacheService.class);


    public void requestData() {

        // Single.subscribe with a BiConsumer passes exactly one non-null argument: the list on
        // success, or the error e on failure.
        mModel.requestData(0, 15).subscribe((dataList,e) -> {

            if (mRootView == null) {
                return;
            }
            //停止动画
            mRootView.finishRefresh();

             if (e == null) {

                 mDataList = dataList;
                 // Even an empty list is cached, so a later failure shows the empty view instead
                 // of the error view.
                 mCacheService.putCacheFollowUser(KEY_CACHE,dataList);
                 if (mRootView == null) {
                     return;
                 }
                 if (ListUtil.isEmpty(dataList)) {
                     mRootView.showEmptyView();
                 } else {
                     mRootView.hideAbnormalView();
                     mRootView.onRefreshList(dataList);
                 }

             }else {

                 //还未加载显示
                 if (mDataList == null) {
                     // This branch is reached only when nothing has been shown yet; otherwise the
                     // list already on screen is left as it is.
                     mDataList = (List<BshMsgContentData>) mCacheService.getCacheFollowUser(KEY_CACHE);
                     if (mDataList == null) {
                         //显示出错界面
                         mRootView.showErrorView();
                     } else {

                         if (ListUtil.isEmpty(mDataList)) {
                             //显示空界面
                             mRootView.showEmptyView();
                         } else {
                             //加载本地缓存数据
                             mRootView.onRefreshList(mDataList);
                         }
                     }

                 }

                 // The error message is shown whether or not the cache supplied a list.
                 if (mRootView != null) {
                     //显示错误消息
                     mRootView.showErrorMessage("Network error. Please try again");
                 }
               }

             });
        }
}
