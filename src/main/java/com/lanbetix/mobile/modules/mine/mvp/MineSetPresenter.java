/*
 * Runs the settings screen's version check and turns every outcome into a call to
 * successCheckVersion or failedCheckVersion on the view. The model is created in onStart, so
 * checkVersion depends on onStart having run first. When AppUtils.checkNet reports no network, the
 * call is dropped. Each subscription is handed to addDispose so the base presenter can manage it.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import android.content.Context;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.updata.CheckVersionData;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class MineSetPresenter extends BasePresenter<MineSetContract.Model, MineSetContract.View> implements MineSetContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
        // The model is built here from the RepositoryManager singleton, replacing whatever model
        // the base class held.
        this.mModel = new MineSetModel(RepositoryManager.getInstance());
    }

    @Override
    public void checkVersion(final Context context) {
        if (!AppUtils.checkNet(context)) {
            // Returns without calling the view, so no success or failure callback fires for this
            // attempt.
            return;
        }

       this.mModel.checkVersion().subscribe(new Observer<IHttpResponse<CheckVersionData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDispose(d);
            }

            @Override
            public void onNext(IHttpResponse<CheckVersionData> bshHttpResponse) {
                // A null response counts as a failure, with code 0 and the generic unknown-error
                // string.
                if (bshHttpResponse != null) {
                    // isSuccessful picks the branch, and both branches forward the same data, code
                    // and message, so the view can read the payload even on failure.
                    if (bshHttpResponse.isSuccessful()) {
                        mRootView.successCheckVersion(bshHttpResponse.getData(), bshHttpResponse.getCode(), bshHttpResponse.getMessage());
                    } else {
                        mRootView.failedCheckVersion(bshHttpResponse.getData(), bshHttpResponse.getCode(), bshHttpResponse.getMessage());
                    }
                } else {
                    mRootView.failedCheckVersion(null, 0, context.getString(R.string.common_net_unknow_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A BshCustomException keeps its own code and message, any other Exception gets
                // code 0 and its own message, and any remaining Throwable such as an Error gets
                // code 0 and the unknown-error text.
                if (e instanceof BshCustomException) {
                    BshCustomException customException = (BshCustomException) e;
                    mRootView.failedCheckVersion(null, customException.getCode(), customException.getMessage());
                } else if (e instanceof Exception) {
                    Exception exception = (Exception) e;
                    mRootView.failedCheckVersion(null, 0, exception.getMessage());
                } else {
                    mRootView.failedCheckVersion(null, 0, context.getString(R.string.common_net_unknow_error));
                }
                // Logged for every error kind, after the view has been told.
                Timber.tag(TAG).e(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
