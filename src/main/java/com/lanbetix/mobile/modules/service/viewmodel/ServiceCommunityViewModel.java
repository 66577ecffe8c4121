/*
 * Loads service notices page by page from the SDK's Rx API, wraps each notice in a
 * ServiceCommunityData item and publishes the growing list through a single-event LiveData.
 * Callers start with firstPage and then call loadMore, which asks for the page after the last one
 * that loaded successfully. A first-page load resets the list, may put a header item at the top,
 * and updates the notice read time, which is then posted on EventBus. requestDetailData fetches
 * one notice and opens its detail screen.
 */
package com.lanbetix.mobile.modules.service.viewmodel;

import android.app.Application;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.NoticeInfo;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.repository.IMessageAppRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.message.event.ServiceNoticeUnReadEvent;
import com.lanbetix.mobile.modules.service.model.ServiceCommunityData;
import com.lanbetix.mobile.modules.service.utils.ServiceRouterUtils;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceCommunityViewModel extends IndependentBaseViewModel {

    static final String TAG = "ServiceCommunity";
    private int pageSize = 15;
    /**
     * Last page that loaded successfully; it stays 0 until the first success, so loadMore called
     * before firstPage asks for page 1.
     */
    private int startPage;
    private SingleLiveData<List<ServiceCommunityData>> mDataLiveData;
    /**
     * Accumulates every loaded page and is itself the object posted to the LiveData, so observers
     * receive the same list instance each time.
     */
    private List<ServiceCommunityData> mDataList;
    IMessageAppRepository mRepository;
    private RoomService mRoomService;

    public ServiceCommunityViewModel(Application application) {
        super(application);
        mDataLiveData = new SingleLiveData<>();
        mDataList = new ArrayList<>();
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
    }

    public SingleLiveData<List<ServiceCommunityData>> getDataLiveData() {
        return mDataLiveData;
    }

    public void firstPage() {
        requestData(1);
    }

    public void loadMore() {
        requestData(startPage + 1);
    }

    private void requestData(int page) {
        JalnelixSDKBusiness.getInstance().getRxApi()
            .getNoticeList(null,
                String.valueOf(page),
                String.valueOf(pageSize))
            .compose(ExceptionHandler.handlerProtocolError())
            .singleOrError()
            .doOnSubscribe(this)
            .subscribe((data, e) -> {
                if (e == null) {
                    // Set only on success, so a failed loadMore leaves startPage unchanged and a
                    // retry asks for the same page again.
                    startPage = page;

                    List<ServiceCommunityData> serviceCommunityDataList = new ArrayList<>();
                    for (NoticeInfo noticeInfo : data) {
                        serviceCommunityDataList.add(new ServiceCommunityData(noticeInfo));
                    }

                    // A short page marks the end, e.g. 9 items against a pageSize of 15. This is
                    // checked before the header is inserted, so the header never counts toward the
                    // page size.
                    boolean noMoreData = serviceCommunityDataList.size() < pageSize;
                    if (page == 1) {
                        mDataList.clear();
                    }

                    // The header is only added on the first page, when it has items and
                    // notifications are disabled for the app; it carries a null notice and is
                    // marked by itemType 1.
                    if (page == 1 && !serviceCommunityDataList.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (!PermissionUtil.isNotificationEnabled(getApplication())) {
                            ServiceCommunityData header = new ServiceCommunityData(null);
                            header.itemType = 1;
                            serviceCommunityDataList.add(0, header);
                        }
                    }

                    mDataList.addAll(serviceCommunityDataList);
                    if (page == 1) {
                        // Only a first-page load marks notices as read, and the returned read time
                        // is broadcast as an unread event.
                        updateReadTime();
                    }
                    mDataLiveData.postValue(mDataList);
                    postNetRequestState(true, page == 1, noMoreData);
                } else {
                    // Failure always reports noMoreData as false so the list can still try loading
                    // again.
                    postNetRequestState(false, page == 1, false);
                    postTips(e.getMessage(), true);
                }
            });
    }

    void updateReadTime() {
        // The repository is looked up once on first use and then reused.
        if (mRepository == null) {
            mRepository = RepositoryFactory.get().getMessageAppRepository();
        }
        mRepository.updateNoticeReadTime().doOnSubscribe(this)
            .subscribe(readTime -> EventBus.getDefault().post(new ServiceNoticeUnReadEvent(readTime)),
                RxUtils.emptyConsumer());
    }

    public void requestDetailData(String noticeId) {
        postLoading(true);
        JalnelixSDKBusiness.getInstance().getRxApi().getNoticeDetail(noticeId)
            .compose(ExceptionHandler.handlerProtocolError())
            .singleOrError()
            .doOnSubscribe(this)
            .subscribe((data, e) -> {
                postLoading(false);
                if (e == null) {
                    // A null result only clears the loading indicator and opens no screen.
                    if (data != null) {
                        ServiceRouterUtils.gotoServiceCommunityDetailAct(data);
                    }
                } else {
                    postTips(e.getMessage(), true);
                }
            });
    }
}
