/*
 * Shows a bound person's details for confirmation, re-checks an ID number on request, and submits
 * the full authorisation with its identity fields. The view data object is shared with the caller,
 * so setViewData must run before verifyCardNo or commitAuth. A successful check writes the number,
 * gender and birthday back into that object, and the later submit sends them. Both methods report
 * through the inherited loading, tips, error-dialog and request-state signals.
 */
package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;

import com.lanbetix.mobile.domain.model.authmanager.AuthIDCardData;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SafeCommunityConfirmViewModel extends AuthOtherViewModel {

    /**
     * Handed in by the caller through setViewData. It is null until then, and both public methods
     * dereference it.
     */
    private AuthOtherBindViewData mViewData;

    public SafeCommunityConfirmViewModel(Application application) {
        super(application);

    }

    public void setViewData(AuthOtherBindViewData viewData) {
        mViewData = viewData;
    }

    /** 校验身份证号 */
    public void verifyCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            getTipsLiveData().postValue("ID card number can't be empty");
            return;
        }
        // Locally, only the length is checked, and it must be exactly 18 characters. Anything
        // further is left to the verifyIDCardNo request below.
        if (cardNo.length() != 18) {
            getTipsLiveData().postValue("Please enter a valid ID card number");
            return;
        }
        // A number equal to the one already stored skips the request. It posts the same false
        // state that a successful check posts.
        if (cardNo.equals(mViewData.idNumber)) {
            postNetRequestState(false);
            return;
        }
        postLoading(true);
        mRepository.verifyIDCardNo(cardNo)
                .doOnSubscribe(this)
                .subscribe(new Observer<AuthIDCardData>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AuthIDCardData authIDCardData) {
                        postLoading(false);
                        // The number is stored only after the server returns data. A failed check
                        // therefore leaves the previous number, gender and birthday in place.
                        mViewData.idNumber = cardNo;
                        mViewData.gender = authIDCardData.gender;
                        mViewData.birthday = authIDCardData.birthday;
                        mViewData.notifyCardNo();
                        postNetRequestState(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoading(false);
                        hideLoadingAndShowError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** 提交授权 */
    public void commitAuth() {
        postLoading(true);
        String begin_time = replaceDate(mViewData.beginTime);
        String end_time = replaceDate(mViewData.endTime);
        // Here the fifth slot is null and the name goes in the sixth, which is the reverse of the
        // intelligent flow. It is followed by the ID number, gender, nation, birthday, address,
        // validity date and issuer from the view data.
        mRepository.submitAuthOther(mViewData.roomId,
                mViewData.authType,
                mViewData.nationCode.replace("+", ""),
                mViewData.phone,
                null,
                mViewData.userName,
                mViewData.idNumber,
                mViewData.gender,
                mViewData.nation,
                mViewData.birthday,
                mViewData.cardAddress,
                mViewData.validityDate,
                mViewData.issueBy,
                begin_time,
                end_time
        ).doOnSubscribe(this)
                .subscribe(result -> {
                            postLoading(false);
                            // The same flag order applies as in the other flows: the first flag
                            // that is set picks the dialog, and only a clean result posts true.
                            if (result.outOfOwnerDate) {
                                mErrorDialogLiveData.postValue(ERROR_OUT_OWNER_DATE);
                            } else if (result.isUpperLimit) {
                                mErrorDialogLiveData.postValue(ERROR_UPPER_LIMIT);
                            } else if (result.hasOldAuth) {
                                mErrorDialogLiveData.postValue(ERROR_HAS_AUTH);
                            } else {
                                postNetRequestState(true);
                            }
                        },
                        this::hideLoadingAndShowError);
    }
}
