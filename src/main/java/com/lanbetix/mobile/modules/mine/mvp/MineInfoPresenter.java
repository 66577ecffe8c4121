/*
 * Drives the user's profile screen: updating profile fields, uploading a portrait image, and
 * binding or unbinding an account identified by openId and openType. Each action first checks the
 * network and returns silently when offline. The update, bind and unbind calls go through the
 * model created in onStart, which returns an RxJava stream of IHttpResponse. Each result is routed
 * to a matching success or failure method on the view. The portrait upload instead loads the OSS
 * service through a callback, then uploads the local file and reports the generated object name.
 */
package com.lanbetix.mobile.modules.mine.mvp;

import android.content.Context;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.alioss.OssServiceInstance;
import com.lanbetix.mobile.business.alioss.UploadCallBack;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.user.LoginData;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class MineInfoPresenter extends BasePresenter<MineInfoContract.Model,MineInfoContract.View> implements MineInfoContract.Presenter {


    @Override
    public void onStart() {
        super.onStart();
        // mModel is assigned only here, so updataUserInfo, unbindQuick and bindQuick depend on
        // onStart having run first.
        mModel = new MineInfoModel(RepositoryManager.getInstance());
    }

    @Override
    public void updataUserInfo(String nickName, String birthday, String portraitUrl, String gender, int type,Context context) {
        // When offline the method returns before showLoading, so the view gets no loading state
        // and no callback from this call.
        if (!AppUtils.checkNet(context)) {

            return;
        }

        Timber.tag(TAG).e("updataUserInfo {nickName = " + nickName + " ;birthday = " + birthday + " ;portraitUrl = " + portraitUrl + " ;gender = " + gender + "}");
        // Nothing in this class hides the loading state, so the view's success or failure method
        // is the only follow-up to it.
        mRootView.showLoading();
        mModel
                .updataUserInfo(nickName, birthday, portraitUrl, gender)
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribe(new Observer<IHttpResponse<LoginData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IHttpResponse<LoginData> iHttpResponse) {
                        // A null response counts as a failure with code 0 and the localized
                        // unknown-error text.
                        if (iHttpResponse != null) {
                                if (iHttpResponse.isSuccessful()) {
                                    // Only the success path passes type back to the view; the
                                    // failure method receives no type.
                                    mRootView.successUpdataUserInfo(iHttpResponse.getData(), iHttpResponse.getCode(), iHttpResponse.getMessage(),type);
                                } else {
                                    mRootView.failedUpdataUserInfo(iHttpResponse.getData(), iHttpResponse.getCode(), iHttpResponse.getMessage());
                                }
                            } else {
                                mRootView.failedUpdataUserInfo(null, 0, context.getString(R.string.common_net_unknow_error));
                            }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are mapped from most to least specific. A BshCustomException
                        // keeps its own code and message. Any other Exception gets code 0 with its
                        // own message, which may be null; for example, an exception carrying
                        // "timeout" yields failedUpdataUserInfo(null, 0, "timeout"). Any other
                        // Throwable falls back to the localized unknown-error string.
                        if (t instanceof BshCustomException) {
                            BshCustomException bshCustomException = (BshCustomException) t;
                            mRootView.failedUpdataUserInfo(null, bshCustomException.getCode(), bshCustomException.getMessage());
                        } else if (t instanceof Exception) {
                            Exception exception = (Exception) t;
                            mRootView.failedUpdataUserInfo(null, 0, exception.getMessage());
                        } else {
                            mRootView.failedUpdataUserInfo(null, 0, context.getString(R.string.common_net_unknow_error));
                        }
                        Timber.tag(TAG).e(t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void uploadPortraitUrl(String path,Context context) {

        if (!AppUtils.checkNet(context)) {
            return;
        }

        // The OSS service loads asynchronously, so every later step runs inside this callback and
        // depends on the isLoaded flag.
        AliyunOssTokenManager.loadAliyunOssService((isLoaded) ->  {

                    // On load failure only a top hint is shown; no loading state is set and no
                    // view failure method is called.
                    if (isLoaded == false) {
                        //加载失败
                        TopHintManager.showErrorLong(context, R.string.common_net_un_enable);
                        return;
                    }

                    // The object key joins the head-portrait directory and a generated unique name
                    // with a slash, so a directory D and a generated name N give "D/N".
                    String imageName = AliyunOssTokenManager.getHeadPortraitDir() + "/" + AppUtils.getUniqueObjectName(null);

                    OssServiceInstance serviceInstance = OssServiceInstance.getInstance();

                    Timber.tag(TAG).e("uploadPortraitUrl {objName = " + imageName + " ;path = " + path + "}");

                    // The view can be detached by the time this callback runs, so the view is
                    // checked here and again in each upload callback before it is touched.
                    if (mRootView == null) {
                        return;
                    }
                    mRootView.showLoading();

                    // The local file at path is stored under imageName. The success callback
                    // reports imageName, the remote object name, and never the local path.
                    serviceInstance.uploadFile(imageName, path, new UploadCallBack() {

                        @Override
                        public void onError(BshCustomException e) {
                            if (mRootView == null) {
                                return;
                            }
                            // A null error still reaches the view as code 0 with the localized
                            // unknown-error message.
                            if (e != null){
                                mRootView.failedUploadPortraitUrl(null,e.getCode(),e.getMessage());
                            }else {
                                mRootView.failedUploadPortraitUrl(null,0,context.getString(R.string.common_net_unknow_error));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            Timber.tag(TAG).e("上传图片成功");
                            if (mRootView == null) {
                                return;
                            }
                            mRootView.successUploadPortraitUrl(imageName);
                        }
                    });

            });
    }


    @Override
    public void unbindQuick(String openId, String openType, Context context) {
        // As in the other actions, being offline ends the call silently without loading or any
        // view callback.
        if (!AppUtils.checkNet(context)) {

            return;
        }
        Timber.tag(TAG).e("unbindQuick {openType = " + openType + "}");
        // The unbind request follows the same flow as updataUserInfo: register the disposable,
        // then route the response or error to the unbind view methods.
        mRootView.showLoading();
        mModel
                .unbindQuick(openId,openType)
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribe(new Observer<IHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IHttpResponse iHttpResponse) {
                        if (iHttpResponse != null) {
                            if (iHttpResponse.isSuccessful()) {
                                // Success reports only openType, so the view knows which binding
                                // was removed; no response data is passed on.
                                mRootView.successUnbindQuick(openType);
                            } else {
                                mRootView.failedUnbindQuick(iHttpResponse.getCode(), iHttpResponse.getMessage());
                            }
                        } else {
                            mRootView.failedUnbindQuick(0, context.getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This uses the same error mapping as updataUserInfo, but the failure
                        // method takes only a code and a message.
                        if (t instanceof BshCustomException) {
                            BshCustomException bshCustomException = (BshCustomException) t;
                            mRootView.failedUnbindQuick(bshCustomException.getCode(), bshCustomException.getMessage());
                        } else if (t instanceof Exception) {
                            Exception exception = (Exception) t;
                            mRootView.failedUnbindQuick(0, exception.getMessage());
                        } else {
                            mRootView.failedUnbindQuick(0, context.getString(R.string.common_net_unknow_error));
                        }
                        Timber.tag(TAG).e(t.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mirrors unbindQuick step for step, calling the model's bindQuick and the bind-specific view
     * methods.
     */
    @Override
    public void bindQuick(String openId, String openType, Context context) {
        if (!AppUtils.checkNet(context)) {

            return;
        }
        Timber.tag(TAG).e("bindQuick {openType = " + openType + "}");
        mRootView.showLoading();
        mModel
                .bindQuick(openId,openType)
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                }).subscribe(new Observer<IHttpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IHttpResponse iHttpResponse) {
                // A null response becomes code 0 with the unknown-error text, matching the unbind
                // flow.
                if (iHttpResponse != null) {
                    if (iHttpResponse.isSuccessful()) {
                        // Success reports only openType back to the view.
                        mRootView.successBindQuick(openType);
                    } else {
                        mRootView.failedBindQuick(iHttpResponse.getCode(), iHttpResponse.getMessage());
                    }
                } else {
                    mRootView.failedBindQuick(0, context.getString(R.string.common_net_unknow_error));
                }
            }

            @Override
            public void onError(Throwable t) {
                // A BshCustomException keeps its own code, other Exceptions get code 0 with their
                // message, and anything else gets the localized fallback text.
                if (t instanceof BshCustomException) {
                    BshCustomException bshCustomException = (BshCustomException) t;
                    mRootView.failedBindQuick(bshCustomException.getCode(), bshCustomException.getMessage());
                } else if (t instanceof Exception) {
                    Exception exception = (Exception) t;
                    mRootView.failedBindQuick(0, exception.getMessage());
                } else {
                    mRootView.failedBindQuick(0, context.getString(R.string.common_net_unknow_error));
                }
                Timber.tag(TAG).e(t.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
