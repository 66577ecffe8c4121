/*
 * Loads one authorization record for the detail screen and can reject it. getAuthDetail replaces
 * the record's type code with a display label, wraps the record in AuthOtherViewData and posts it.
 * rejectAuth notifies listening screens through EventBus so they reload.
 */
package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;
import android.content.res.Resources;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.authmanager.AuthOtherEntry;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherViewData;
import com.lanbetix.mobile.modules.appauth.event.RefreshAuthOtherListEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 人员授权其他信息详情viewmodel
 */
public class AuthOtherDetailViewModel extends AuthOtherViewModel {
    private SingleLiveData<AuthOtherViewData> mAuthDetailLiveData = new SingleLiveData<>();


    public AuthOtherDetailViewModel(Application application) {
        super(application);
    }


    public SingleLiveData<AuthOtherViewData> getAuthDetailLiveData() {
        return mAuthDetailLiveData;
    }


    public void rejectAuth(String recordId, String reason) {
        // Unlike the other calls, this subscription is not passed through doOnSubscribe. On
        // success, loading is cleared, a refresh event is posted for any listening list, and the
        // request state reports success; errors hide loading and show the tip.
        postLoading(true);
        mRepository.rejectAuth(recordId, reason)
            .subscribe(() -> {
                postLoading(false);
                EventBus.getDefault().post(new RefreshAuthOtherListEvent());
                postNetRequestState(true);
            }, this::hideLoadingAndShowError);
    }


    public void getAuthDetail(String recordId, String recordType) {
        mRepository.getAuthDetail(recordId, recordType)
            .doOnSubscribe(this)
            .subscribe(new Observer<AuthOtherEntry>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(AuthOtherEntry authOtherEntry) {
                    // The entry is changed in place. Its authType code is overwritten with the
                    // label before conversion, so "2", for example, becomes the tenant string and
                    // the view data never sees the raw code.
                    String authType = authOtherEntry.authType;
                    Resources res = getApplication().getResources();
                    authOtherEntry.authType = getAuthType(authType, res);
                    mAuthDetailLiveData.postValue(new AuthOtherViewData(authOtherEntry));
                }

                @Override
                public void onError(Throwable e) {
                    // Only failure posts a request state here; success is signalled by the detail
                    // LiveData alone.
                    postNetRequestState(false);
                    showErrorTips(e);
                }

                @Override
                public void onComplete() {
                }
            });
    }


    // 转换实际对应中文
    public String getAuthType(String authType, Resources res) {
        // Codes "0" to "3" map to the owner, family, tenant and guest labels. Any other value,
        // null included, falls through to the proxy label, so "7" yields auth_type_proxy.
        if ("0".equals(authType)) {
            return res.getString(R.string.auth_type_owner);
        } else if ("1".equals(authType)) {
            return res.getString(R.string.auth_type_family);
        } else if ("2".equals(authType)) {
            return res.getString(R.string.auth_type_tenant);
        } else if ("3".equals(authType)) {
            return res.getString(R.string.auth_type_guest);
        } else {
            return res.getString(R.string.auth_type_proxy);
        }
    }
}
