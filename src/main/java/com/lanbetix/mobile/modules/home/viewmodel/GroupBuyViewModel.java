/*
 * Pages group-buy goods through the template and keeps their countdown display current. Each
 * repository page is mapped into view data whose group count text is built from a string resource.
 * The model registers on the default EventBus when built and unregisters in onCleared. In between,
 * every countdown event recalculates the view type of each loaded item and republishes the list
 * only if at least one item changed.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.home.GroupBuyGoodsData;
import com.lanbetix.mobile.domain.repository.IHomeRepository;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.event.GroupBuyCountDownUpdateEvent;
import com.lanbetix.mobile.modules.home.model.HomeGroupBuyViewData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupBuyViewModel extends TemplateViewModel<HomeGroupBuyViewData> {
    private IHomeRepository mHomeRepository = RepositoryFactory.get().getHomeRepository();
    public GroupBuyViewModel(@NonNull Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onGroupBuyCountDownUpdateEvent(GroupBuyCountDownUpdateEvent event) {
        // calculateViewType runs on every item, not only until the first change, because the call
        // comes before the flag check. The list is pushed at most once per event.
        boolean isUpdate = false;
        for (IHomeViewData data : mDataList) {
            if (data instanceof HomeGroupBuyViewData) {
                boolean calculateViewType = ((HomeGroupBuyViewData) data).calculateViewType();
                if (!isUpdate && calculateViewType) {
                    isUpdate = true;
                }
            }
        }
        if (isUpdate) {
            getListLiveData().setValue(mDataList);
        }
    }

    @Override
    public Observable<List<HomeGroupBuyViewData>> callObservable(int startPage) {
        return mHomeRepository.getGroupRecords(depId,
                String.valueOf(startPage),
                String.valueOf(pageSize))
                .map(new Function<List<GroupBuyGoodsData>, List<HomeGroupBuyViewData>>() {
                    @Override
                    public List<HomeGroupBuyViewData> apply(List<GroupBuyGoodsData> groupBuyGoodsData) throws Exception {
                        List<HomeGroupBuyViewData> list = new ArrayList<>(groupBuyGoodsData.size());
                        for (GroupBuyGoodsData data : groupBuyGoodsData) {
                            HomeGroupBuyViewData viewData = new HomeGroupBuyViewData(data);
                            // groupCount is replaced by the resource text, formatted with the old
                            // groupCount as its argument.
                            viewData.groupCount = getApplication().getString(R.string.home_group_count, viewData.groupCount);
                            list.add(viewData);
                        }

                        return list;
                    }
                }).toObservable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // This pairs with the register call in the constructor, so the cleared model stops
        // receiving countdown events.
        EventBus.getDefault().unregister(this);

    }
}
