/*
 * Collects an authorisation for a room and submits it through the repository without any ID-card
 * data. Outcomes are reported through the inherited loading, error-dialog and request-state
 * signals. Callers must run setOwnerRoom and setAuthType before commitAuth, because the submit
 * reads roomId and authType from those fields.
 */
package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;

import com.lanbetix.mobile.domain.model.authmanager.AuthOwnerRoom;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherIntelligentDepViewData;

/** 智能 */
public class IntelligentCommunityViewModel extends AuthOtherViewModel {

    public AuthOtherIntelligentDepViewData mViewData = new AuthOtherIntelligentDepViewData();
    String roomId;
    String authType;

    public IntelligentCommunityViewModel(Application application) {
        super(application);
    }

    public void setOwnerRoom(AuthOwnerRoom ownerRoom) {
        this.roomId = ownerRoom.roomId;
        // The display name puts the two parts on separate lines, so depName "B1" and roomFullName
        // "1-101" become "B1\n1-101".
        mViewData.roomFullName = ownerRoom.depName + "\n" + ownerRoom.roomFullName;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    /** 提交授权 */
    public void commitAuth() {
        postLoading(true);
        String auth_begin_date = replaceDate(mViewData.authBeginDate);
        String auth_end_date = replaceDate(mViewData.authEndDate);
        // Only the phone number, the name and the two dates are sent; every ID-card slot is null.
        // The plus sign is stripped from the nation code, so "+86" is sent as "86".
        mRepository.submitAuthOther(roomId, authType, mViewData.nationCode.replace("+", ""),
                mViewData.authUserPhone, mViewData.authUserName, null, null, null,
                null, null, null, null,
                null, auth_begin_date, auth_end_date)
                .doOnSubscribe(this)
                .subscribe(result -> {
                    postLoading(false);
                    // The flags are checked in a fixed order, so only the first one that is set
                    // raises a dialog. Success is posted only when none of them is set.
                    if(result.outOfOwnerDate){
                        mErrorDialogLiveData.postValue(ERROR_OUT_OWNER_DATE);
                    }else if(result.isUpperLimit){
                        mErrorDialogLiveData.postValue(ERROR_UPPER_LIMIT);
                    }else if(result.hasOldAuth){
                        mErrorDialogLiveData.postValue(ERROR_HAS_AUTH);
                    }else {
                        postNetRequestState(true);
                    }
                }, this::hideLoadingAndShowError);
    }
}
