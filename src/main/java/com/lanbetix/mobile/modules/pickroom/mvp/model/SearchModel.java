/*
 * Implements the search model by passing both searches to the SDK's Rx API. searchAuthRoom asks
 * for page 1 with size 1000 in one request. searchDep forwards the caller's paging values and
 * delivers results on the Android main thread.
 */
package com.lanbetix.mobile.modules.pickroom.mvp.model;

import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SearchRoom;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.pickroom.mvp.SearchContact;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchModel implements SearchContact.Model {

    @Override
    public void onDestroy() {

    }

    @Override
    public Flowable<List<SearchRoom>> searchAuthRoom(String keyword) {
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .searchUserAuthorizationRoom(keyword, "1", "1000");
    }

    @Override
    public Flowable<List<SearchDepartmentNew>> searchDep(String excludeDepIdList, String keyword, String lastItemIndex, String size) {
        return  JalnelixSDKBusiness.getInstance().getRxApi()
                .searchDepartmentWithExcluded(keyword, excludeDepIdList,lastItemIndex, size)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
