/*
 * Fetches door-opening visitor records and the list of open types through the JalnelixSDKBusiness
 * singleton's Rx API. Each SDK item is copied field by field into an OpenRecordInfo or OpenType,
 * in the order the SDK returns them. No scheduler is applied here, so threading follows whatever
 * the SDK stream uses.
 */
package com.lanbetix.mobile.data.openrecord;

import com.jalnelix.sdk.model.OpenTypeData;
import com.jalnelix.sdk.model.VisitorsInfo;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.domain.model.openrecord.OpenRecordInfo;
import com.lanbetix.mobile.domain.model.openrecord.OpenType;
import com.lanbetix.mobile.domain.repository.IOpenRecordRepository;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts JalnelixSDK results into domain models and holds no network client or state of its own.
 */
public class OpenRecordRepository implements IOpenRecordRepository {

    /**
     * Takes no dependencies because both methods reach the SDK through
     * JalnelixSDKBusiness.getInstance() at call time.
     */
    public OpenRecordRepository() {
    }

    @Override
    public Single<List<OpenRecordInfo>> getOpenRecordListWithUser(String state, String index1, int index, int num) {
        // index and num are passed as decimal strings, so index 2 and num 20 become "2" and "20".
        // state and index1 pass through unchanged. The mapped stream is narrowed with
        // singleOrError, so it must emit exactly one list.
        return JalnelixSDKBusiness.getInstance()
                .getRxApi()
                .getUserVisitorsInfoList(state, index1, Integer.toString(index), Integer.toString(num))
                .map(new Function<List<VisitorsInfo>, List<OpenRecordInfo>>() {
                    @Override
                    public List<OpenRecordInfo> apply(List<VisitorsInfo> visitorsInfos) throws Exception {
                        // The list is pre-sized to the input. An empty SDK list gives an empty
                        // result, not an error. Any exception thrown inside map reaches
                        // subscribers as onError.
                        List<OpenRecordInfo> infos = new ArrayList<>(visitorsInfos.size());
                        for (VisitorsInfo visitorsInfo : visitorsInfos) {
                            OpenRecordInfo info = new OpenRecordInfo();
                            info.doorName = visitorsInfo.getDoor_name();
                            info.openTypeInfo = visitorsInfo.getOpen_type_info();
                            info.time = visitorsInfo.getTime();
                            info.imgUrl = visitorsInfo.getImg_fullurl();
                            info.date = visitorsInfo.getDate();
                            // thumbnailUrl and imgUrl are both filled from getImg_fullurl, so they
                            // always hold the same value.
                            info.thumbnailUrl = visitorsInfo.getImg_fullurl();
                            infos.add(info);
                        }
                        return infos;
                    }
                })
                .singleOrError();
    }

    @Override
    public Single<List<OpenType>> getOpenTypeList() {
        // Unlike the visitor list, this chain returns the result of map directly, with no
        // singleOrError step.
        return JalnelixSDKBusiness.getInstance()
                .getRxApi()
                .getOpenTypeList()
                .map(new Function<List<OpenTypeData>, List<OpenType>>() {
                    @Override
                    public List<OpenType> apply(List<OpenTypeData> openTypes) throws Exception {
                        List<OpenType> openTypeList = new ArrayList<>(openTypes.size());
                        for (OpenTypeData data : openTypes) {
                            OpenType openType = new OpenType();
                            // The SDK's value becomes the display name, and its key becomes the
                            // key.
                            openType.name = data.getValue();
                            openType.key = data.getKey();
                            openTypeList.add(openType);
                        }
                        return openTypeList;
                    }
                });
    }
}
