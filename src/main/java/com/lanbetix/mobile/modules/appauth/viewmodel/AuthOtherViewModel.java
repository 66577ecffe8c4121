/*
 * Base class for the authorization view models. It holds the repository they share, the error
 * codes and an error-dialog LiveData. It also offers helpers that clear loading and show an error,
 * turn date slashes into hyphens, and bind a fragment to the common loading and tip streams.
 */
package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;

import androidx.lifecycle.Observer;

import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.repository.IAuthOtherRepository;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;

public class AuthOtherViewModel extends IndependentBaseViewModel {

    public static final int ERROR_OCR = 0;
    // 过益主本人授权期限
    public static final int ERROR_OUT_OWNER_DATE = 1;
    // 手机号已授权
    public static final int ERROR_HAS_AUTH = 2;
    // 房屋授权人数已达上限
    public static final int ERROR_UPPER_LIMIT = 3;

    /**
     * Taken from RepositoryFactory when each view model is built; subclasses call it directly.
     */
    protected IAuthOtherRepository mRepository = RepositoryFactory.get().getAuthOtherRepository();
    protected SingleLiveData<Integer> mErrorDialogLiveData = new SingleLiveData<>();


    public AuthOtherViewModel(Application application) {
        super(application);
    }

    public void hideLoadingAndShowError(Throwable e) {
        postLoading(false);
        showErrorTips(e);
    }


    public SingleLiveData<Integer> getErrorDialogLiveData() {
        return mErrorDialogLiveData;
    }


    // 将date中的'/'替换称'-'
    public static String replaceDate(String date) {
        // Null and empty input are returned unchanged; otherwise every slash becomes a hyphen, so
        // "a/b/c" gives "a-b-c". replaceAll treats "/" as a regex, and that regex matches only a
        // literal slash.
        if (date == null || date.length() == 0) {
            return date;
        }
        return date.replaceAll("/", "-");
    }


    // 订阅公共数据变化
    public static void observerPublic(final BaseFragment fragment, AuthOtherViewModel viewModel) {
        // Call this once per fragment during setup; both observers are bound to the fragment's
        // lifecycle. A value of true shows the loading view and false hides it.
        viewModel.getLoadingLiveData().observe(fragment, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    fragment.showLoading(null);
                } else {
                    fragment.hideLoading();
                }
            }
        });

        viewModel.getTipsLiveData().observe(fragment, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Every tip message appears as a short error hint at the top of the fragment's
                // activity.
                TopHintManager.showErrorShort(fragment.getActivity(), message);
            }
        });
    }
}
