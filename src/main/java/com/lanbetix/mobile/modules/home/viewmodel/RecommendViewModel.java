/*
 * Pages home recommendations through the template and, when publishing, merges them with a
 * separate ad list held in mAds. notifyListChange builds a fresh list instead of changing
 * mDataList, so the template's paging data is left as it was. isLinDaoTop decides where the ads
 * are placed.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.domain.repository.IHomeRepository;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ListUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewModel extends TemplateViewModel<RecommendData> {
    private List<RecommendData> mAds;
    private boolean isLinDaoTop;
    private IHomeRepository mHomeRepository = RepositoryFactory.get().getHomeRepository();
    private RoomService mRoomService = ARouter.getInstance().navigation(RoomService.class);


    public RecommendViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public Observable<List<RecommendData>> callObservable(int startPage) {
        return mHomeRepository.getHomeRecommendList(depId, startPage, pageSize);
    }

    @Override
    protected void notifyListChange() {
        List<RecommendData> list = new ArrayList<>(ListUtil.sizeOf(mDataList) + ListUtil.sizeOf(mAds));
        // Pinned mode keeps the leading items with isTop() first, then the ads, then the rest. For
        // example, data [T1, T2, N1] with ads [A] gives [T1, T2, A, N1]. If the first item is not
        // top, count stays 0 and the ads come first.
        if (isLinDaoTop) {
            int count = 0;
            if (!mDataList.isEmpty() && mDataList.get(0).isTop()) {
                for (count = 0; count < mDataList.size(); ++count) {
                    RecommendData data = mDataList.get(count);
                    if (!data.isTop()) {
                        break;
                    }
                    list.add(data);
                }
            }
            list.addAll(mAds);
            // This resumes from count, the index of the first non-top item, so no item is added
            // twice.
            for (; count < mDataList.size(); ++count) {
                RecommendData data = mDataList.get(count);
                list.add(data);
            }
        } else {
            if (!mDataList.isEmpty()) {
                list.addAll(mDataList);
            }
            if (!ListUtil.isEmpty(mAds)) {
                list.addAll(mAds);
            }
        }
        getListLiveData().setValue(list);
    }
}
