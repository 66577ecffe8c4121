/*
 * Drives the confirm step of self-authentication on a shared SelfAuthViewData, which must be set
 * with setViewData before either action runs. verifyCardNo checks an ID number through the
 * repository. On success it writes gender, birthday and the number into the view data and notifies
 * observers. commitSelfAuth picks one of two repository submissions according to isSafeCommunity,
 * posting a request state on completion and error tips on failure.
 */
package com.lanbetix.mobile.modules.selfauth.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.domain.model.selfauth.SelfAuthIdCard;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SelfAuthConfirmViewModel extends BaseSelfAuthViewModel {
    private SelfAuthViewData mViewData;

    public SelfAuthConfirmViewModel(@NonNull Application application) {
        super(application);
    }

    public void setViewData(SelfAuthViewData mViewData) {
        this.mViewData = mViewData;
    }

    //验证身份证号码，并把获取：性别/生日 数据填充到ViewData
    public void verifyCardNo(String cardNo) {
        // Loading is switched off in both the success and the error callback.
        postLoading(true);
        mRepository.verifyIDCardNo(cardNo).subscribe(new Consumer<SelfAuthIdCard>() {
            @Override
            public void accept(SelfAuthIdCard idCard) throws Exception {
                postLoading(false);
                postNetRequestState(false);
                mViewData.gender = idCard.gender;
                mViewData.birthday = idCard.birthday;
                mViewData.idNumber = cardNo;
                mViewData.notifyChange();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                postLoading(false);
                showErrorTips(throwable);
            }
        });
    }

    public void commitSelfAuth() {
        postLoading(true);
        Completable completable;
        if (mViewData.isSafeCommunity) {
            completable = submitSafeCommunity();
        } else {
            completable = submitIntelligentCommunity();
        }
        completable.subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // On completion only the request state is posted; postLoading(false) is called on
                // the error path alone.
                postNetRequestState(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                postLoading(false);
                showErrorTips(throwable);
            }
        });
    }

    private Completable submitSafeCommunity() {
        String phoneNumber = null;
        String smsCode = null;
        String name = null;
        String codeHead = null;
        // The owner's phone, SMS code, name and the "86" code head are sent only when isOwner is
        // set; otherwise all four are sent as null.
        if (mViewData.isOwner) {
            phoneNumber = mViewData.ownerPhone;
            smsCode = mViewData.ownerSMSCode;
            name = mViewData.ownerName;
            codeHead = "86";
        }

        // The safe-community submission also carries the face, emblem and group images and every
        // ID card detail from the view data.
        return mRepository.submitSelfAuthSafeCommunity(mViewData.roomId, mViewData.authType, name, codeHead, phoneNumber, smsCode,
                mViewData.faceFile, mViewData.nationalEmblemFile, mViewData.groupFile,
                mViewData.userName, mViewData.idNumber, mViewData.gender, mViewData.nation,
                mViewData.birthday, mViewData.cardAddress, mViewData.validityDate, mViewData.issueBy);
    }

    /**
     * The intelligent-community submission sends only the room, type, user name and owner fields,
     * without card images or card details.
     */
    private Completable submitIntelligentCommunity() {
        String phoneNumber = null;
        String smsCode = null;
        String name = null;
        String codeHead = null;
        if (mViewData.isOwner) {
            phoneNumber = mViewData.ownerPhone;
            smsCode = mViewData.ownerSMSCode;
            name = mViewData.ownerName;
            codeHead = "86";
        }

        return mRepository.submitSelfAuthIntelligentCommunity(mViewData.roomId, mViewData.authType,
                mViewData.userName, name, codeHead, phoneNumber, smsCode);
    }
}
