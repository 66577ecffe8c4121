/*
 * Fetches call records and unread call counts through the SDK's reactive API and copies them into
 * domain data objects. getCallRecordList requests category "0" with the page and limit converted
 * to strings, then copies each record field by field. getNotReadCallRecordCount copies the total,
 * the unread info and the last unread time. Both methods switch to the main scheduler before
 * mapping, so the copying also runs on the main thread.
 */
package com.lanbetix.mobile.data.callrecord;

import com.jalnelix.sdk.model.CallRecordInfo;
import com.jalnelix.sdk.model.NotReadCallRecordInfo;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.data.message.DiscoveryPageCacheHelp;
import com.lanbetix.mobile.domain.model.callrecord.CallRecordData;
import com.lanbetix.mobile.domain.model.callrecord.NotReadCallRecordData;
import com.lanbetix.mobile.domain.repository.ICallRecordRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

//呼叫记录
public class CallRecordRepository implements ICallRecordRepository {

    private Scheduler mBackgroundScheduler;
    private Scheduler mMainScheduler;

    /**
     * Obtained once per repository from the application context.
     */
    private DiscoveryPageCacheHelp mCacheHelp;


    public CallRecordRepository(IRepositoryManager manager, Scheduler backgroundScheduler,
                                Scheduler mainScheduler) {
        mBackgroundScheduler = backgroundScheduler;
        mMainScheduler = mainScheduler;
        mCacheHelp = DiscoveryPageCacheHelp.getHelp(BaseApplication.getApplication());
    }

    @Override
    public Observable<List<CallRecordData>> getCallRecordList(int page, int limit) {
        // page and limit become strings by concatenation, so page 2 and limit 20 are sent as "2"
        // and "20"; the "0" and null arguments are passed unchanged.
        Observable<List<CallRecordInfo>> observable = JalnelixSDKBusiness.getInstance().getRxApi()
                .getCallRecordList("0", null, page + "", limit + "");
        // Because observeOn comes before map, the conversion loop runs on the main scheduler; the
        // trailing observeOn keeps delivery there.
        return observable.observeOn(mMainScheduler).map(new Function<List<CallRecordInfo>, List<CallRecordData>>() {
            @Override
            public List<CallRecordData> apply(List<CallRecordInfo> callRecordInfos) throws Exception {
                List<CallRecordData> callRecordDataList = new ArrayList<>();

                // An empty SDK list produces an empty result list, never null.
                if (!callRecordInfos.isEmpty()) {
                    for (int i = 0, len = callRecordInfos.size(); i < len; i++) {
                        CallRecordData callRecordData = new CallRecordData();

                        CallRecordInfo bean = callRecordInfos.get(i);
                        // acceptCall starts as true and turns false only when openDoorstatus is
                        // exactly "0"; for example, "1" or null leaves it true, and calling equals
                        // on the literal avoids a null dereference.
                        callRecordData.acceptCall = true;
                        callRecordData.title = bean.title;
                        callRecordData.content = bean.content;
                        callRecordData.callResult = bean.callResult;
                        callRecordData.openDoorstatus = bean.openDoorstatus;
                        if ("0".equals(callRecordData.openDoorstatus)) {
                            callRecordData.acceptCall = false;
                        }

                        // The remaining fields are copied unchanged, so formats such as callTime
                        // keep whatever form the SDK uses.
                        callRecordData.answerType = bean.answerType;
                        callRecordData.callType = bean.callType;
                        callRecordData.callMobile = bean.callMobile;
                        callRecordData.callTime = bean.callTime;
                        callRecordData.callerImg = bean.callerImg;

                        // The location fields (community, building, unit, room) are copied as-is,
                        // with no joining or formatting.
                        callRecordData.depName = bean.depName;//	小区名称
                        callRecordData.buildingName = bean.buildingName;
                        callRecordData.unitName = bean.unitName;
                        callRecordData.roomNumber = bean.roomNumber;

                        callRecordData.roomId = bean.roomId;
                        callRecordData.doorGuid = bean.doorGuid;
                        callRecordData.doorName = bean.doorName;
                        callRecordData.mobileNo = bean.mobileNo;
                        callRecordData.userName = bean.userName;

                        callRecordDataList.add(callRecordData);
                    }
                }

                return callRecordDataList;
            }
        }).observeOn(mMainScheduler);
    }

    @Override
    public Observable<NotReadCallRecordData> getNotReadCallRecordCount(String categoryId) {
        Observable<NotReadCallRecordInfo> observable = JalnelixSDKBusiness.getInstance().getRxApi()
                .getNotReadCallRecordCount(categoryId, null, null, null);
        // Mapping again runs on the main scheduler because observeOn precedes map.
        return observable.observeOn(mMainScheduler).map(new Function<NotReadCallRecordInfo, NotReadCallRecordData>() {
            @Override
            public NotReadCallRecordData apply(NotReadCallRecordInfo bean) throws Exception {
                NotReadCallRecordData notReadCallRecordData = new NotReadCallRecordData();
                // For a null bean, the returned object keeps its default field values instead of
                // failing.
                if (bean != null) {
                    notReadCallRecordData.total = bean.getTotal();
                    notReadCallRecordData.unReadInfo = bean.getUnReadInfo();
                    notReadCallRecordData.unReadLastTime = bean.getUnReadLastTime();
                }
                return notReadCallRecordData;
            }
        }).observeOn(mMainScheduler);
    }

}
