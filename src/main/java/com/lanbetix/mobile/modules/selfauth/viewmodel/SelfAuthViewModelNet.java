/*
 * Runs the network side of the self-auth view model: SMS and image codes, the department,
 * building, unit and room lookups, a room pre-check, and the next-step flow that verifies the SMS
 * code and uploads ID photos for recognition. Each request subscribes with
 * doOnSubscribe(mViewModel), turns loading on and off, and reports results only through the view
 * model's live data, viewData and cardFiles. Lists are stored in the view model before their names
 * are posted, so a picked index maps to the entity. ocr() sets uploadCount, which the consumer
 * built in nextStep compares against its count of received results.
 */
package com.lanbetix.mobile.modules.selfauth.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthBuilding;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthIdCard;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoom;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoomCheck;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthUnit;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthVerifyCode;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class SelfAuthViewModelNet {

    /**
     * Number of uploads queued by the latest ocr(); read by the nextStep consumer to tell when the
     * last result has arrived.
     */
    int uploadCount;
    final SelfAuthViewModel mViewModel;

    SelfAuthViewModelNet(SelfAuthViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    /**
     * The verify-code result is always posted, and a successful send fires the countdown event.
     * When loading is true a spinner is shown, and a failed send with an error message is not
     * posted as a code error; when false, that message goes to the code-error live data.
     */
    void sendSMSCode(String phone, String imgCode, boolean loading) {
        if (loading) {
            mViewModel.postLoading(true);
        }

        mViewModel.mRepository
                .sendSMSCode(phone, imgCode)
                .doOnSubscribe(mViewModel)
                .subscribe(selfAuthVerifyCode -> {
                    mViewModel.postLoading(false);
                    mViewModel.getVerifyCodeLiveData().postValue(selfAuthVerifyCode);
                    if (selfAuthVerifyCode.smsCodeSendSuccess) {
                        mViewModel.getStartCodeCountDownLiveData().call();
                    } else {
                        if (!loading && !TextUtils.isEmpty(selfAuthVerifyCode.errorMessage)) {
                            mViewModel.getVerifyCodeErrorLiveData().postValue(selfAuthVerifyCode.errorMessage);
                        }
                    }
                }, throwable -> {
                    mViewModel.postLoading(false);
                    // Without an image code the failure goes to the general error tips; with one,
                    // its message is posted as a code error.
                    if (TextUtils.isEmpty(imgCode))
                        mViewModel.showErrorTips(throwable);
                    else {
                        mViewModel.getVerifyCodeErrorLiveData().postValue(ExceptionHandler.handleErrorMessage(throwable).getMessage());
                    }
                });
    }

    /**
     * Same repository call with a null image code and no loading indicator; the result or the
     * failure message goes to the code live data.
     */
    void refreshImageCode(String phone) {
        mViewModel.mRepository
                .sendSMSCode(phone, null)
                .doOnSubscribe(mViewModel)
                .subscribe(selfAuthVerifyCode -> {
                    mViewModel.getVerifyCodeLiveData().postValue(selfAuthVerifyCode);
                }, throwable -> {
                    //显示验证码错误
                    mViewModel.getVerifyCodeErrorLiveData().postValue(ExceptionHandler.handleErrorMessage(throwable).getMessage());
                });
    }

    void requestBuildingList() {
        // Without a department only a tip is posted and no request or spinner starts.
        if (mViewModel.getDep() == null) {
            mViewModel.getTipsLiveData().postValue(mViewModel.getApplication().getString(R.string.auth_choose_dep));
            return;
        }
        mViewModel.postLoading(true);
        mViewModel.mRepository
                .getBuildingListByDep(mViewModel.getDep().depId)
                .doOnSubscribe(mViewModel)
                .subscribe(this::handleBuildingList, this::handleListError);
    }

    void handleBuildingList(List<SelfAuthBuilding> list) {
        mViewModel.postLoading(false);
        // On an empty list a tip is shown and mBuildingList is left unchanged. Otherwise names are
        // posted in list order, so index i in the view maps to mBuildingList.get(i).
        if (list.isEmpty()) {
            mViewModel.getTipsLiveData().postValue("This community has no buildings. Please choose again");
        } else {
            List<String> buildingName = new ArrayList<>(list.size());
            for (SelfAuthBuilding buildingBean : list) {
                buildingName.add(buildingBean.buildingName);
            }
            mViewModel.mBuildingList = list;
            mViewModel.getBuildingLiveData().postValue(buildingName);
        }
    }

    void requestUnitList() {
        mViewModel.postLoading(true);
        // Uses the building currently set through setBuilding.
        mViewModel.mRepository.getUnitListByBuilding(mViewModel.getBuilding().buildingId)
                .doOnSubscribe(mViewModel)
                .subscribe(this::handleUnitList, this::handleListError);
    }

    /**
     * Same pattern as handleBuildingList: a tip on empty, otherwise store the list and post names
     * in the same order.
     */
    void handleUnitList(List<SelfAuthUnit> list) {
        mViewModel.postLoading(false);
        if (list.isEmpty()) {
            mViewModel.getTipsLiveData().postValue("This building has no units. Please choose again");
        } else {
            mViewModel.mUnitList = list;
            List<String> unitName = new ArrayList<>(list.size());
            for (SelfAuthUnit beanItem : list) {
                unitName.add(beanItem.unitName);
            }
            mViewModel.getUnitLiveData().postValue(unitName);
        }
    }

    void requestRoomList() {
        mViewModel.postLoading(true);
        // Uses the unit currently set through setUnit.
        mViewModel.mRepository.getRoomListByUnit(mViewModel.getUnit().unitId).
                doOnSubscribe(mViewModel).
                subscribe(this::handleRoomList, this::handleListError);
    }

    /**
     * Same pattern: a tip on empty, otherwise store the rooms and post their names in order.
     */
    void handleRoomList(List<SelfAuthRoom> list) {
        mViewModel.postLoading(false);
        if (list.isEmpty()) {
            mViewModel.getTipsLiveData().postValue("This unit has no rooms. Please choose again");
        } else {
            mViewModel.mRoomList = list;
            List<String> roomName = new ArrayList<>(list.size());
            for (SelfAuthRoom beanItem : list) {
                roomName.add(beanItem.roomName);
            }
            mViewModel.getRoomLiveData().postValue(roomName);
        }
    }

    /**
     * Shared error path for the three list requests.
     */
    void handleListError(Throwable e) {
        mViewModel.postLoading(false);
        mViewModel.showErrorTips(e);
    }

    void checkRoom(String roomId, String phone) {
        mViewModel.postLoading(true);

        mViewModel.mRepository.preCheckRoomState(phone, roomId)
                .doOnSubscribe(mViewModel)
                .singleOrError()
                .subscribe((check, throwable) -> {
                            mViewModel.postLoading(false);
                            if (throwable == null) {
                                mViewModel.getRoomCheckLiveData().postValue(check);
                            } else
                                mViewModel.showErrorTips(throwable);
                        }
                );
    }

    void nextStep(boolean ocrEnable, boolean verifySMSCode, boolean uploaded) {
        Consumer<SelfAuthIdCard> groupConsumer = null;

        //判断是否返回照片是否正常
        if (ocrEnable && !uploaded) {

            // Built only when photos must be uploaded; one instance serves all results of this
            // nextStep call.
            groupConsumer = new Consumer<SelfAuthIdCard>() {

                // count and isError persist across results; isError latches true once any result
                // reports an OCR error.
                int count;
                boolean isError;

                @Override
                public void accept(SelfAuthIdCard selfAuthIdCard) throws Exception {
                    count++;

                    if (!isError) {
                        isError = selfAuthIdCard.ocrError;
                    }

                    Log.e("DevOCR", "accept: " + isError + " , count " + count);

                    // All three object names set means every photo is recognised, counting ones
                    // from earlier calls, so the step passes as soon as that holds.
                    if (mViewModel.viewData.groupFile != null &&
                            mViewModel.viewData.faceFile != null &&
                            mViewModel.viewData.nationalEmblemFile != null) {

                        mViewModel.postLoading(false);
                        mViewModel.getNextStepCheckLiveData().postValue(true);
                    } else {

                        // Otherwise loading stops once count reaches uploadCount, with error
                        // dialog code 1 only if an error was latched. E.g. face already uploaded,
                        // so uploadCount is 2; the first result succeeds and the second has
                        // ocrError, so at count 2 the dialog is posted.
                        if (count >= uploadCount) {
                            mViewModel.postLoading(false);
                            if (isError) {
                                //识别出错时显示错误对话框
                                mViewModel.getErrorDialogLiveData().postValue(1);
                            }
                        }
                    }
                }
            };

        }

        if (verifySMSCode) {
            if (!uploaded && ocrEnable) {
                // The verification result value is ignored: flatMap starts ocr() after
                // verification emits, so photos upload only once the code passes, and a failure in
                // either stage goes to the error consumer.
                mViewModel.postLoading(true);
                //验证短信验证码 -> 上传照片 -> 返回结果 -> 更新面页信息 -> ocr是否成功
                mViewModel.mRepository.
                        verifySMSCode(mViewModel.viewData.ownerPhone, mViewModel.viewData.ownerSMSCode)
                        .flatMap(verifySuccess -> ocr())
                        .doOnSubscribe(mViewModel)
                        .subscribe(groupConsumer, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mViewModel.postLoading(false);
                                mViewModel.showErrorTips(throwable);
                            }
                        });
            } else {
                //验证短信验证码 -> 进入下一步
                mViewModel.postLoading(true);
                // No upload needed, so a single verification result decides: success posts true,
                // failure shows the error.
                mViewModel.mRepository.verifySMSCode(mViewModel.viewData.ownerPhone, mViewModel.viewData.ownerSMSCode)
                        .doOnSubscribe(mViewModel)
                        .singleOrError()
                        .subscribe(new BiConsumer<Boolean, Throwable>() {
                            @Override
                            public void accept(Boolean aBoolean, Throwable throwable) throws Exception {
                                mViewModel.postLoading(false);
                                if (throwable == null) {
                                    mViewModel.getNextStepCheckLiveData().postValue(true);
                                } else {
                                    mViewModel.showErrorTips(throwable);
                                }
                            }
                        });
            }
        } else {
            if (!uploaded && ocrEnable) {
                // Upload without an SMS check; ocr() adds its own doOnSubscribe when uploads are
                // queued.
                mViewModel.postLoading(true);
                ocr()
                        .subscribe(groupConsumer, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mViewModel.postLoading(false);
                                mViewModel.showErrorTips(throwable);
                            }
                        });
            } else {
                // Nothing to verify or upload, so the step passes at once.
                mViewModel.getNextStepCheckLiveData().postValue(true);
            }
        }
    }

    /**
     * Queues uploads only for photos without an object name, with image types 0 face, 1 national
     * emblem and 2 group, the same codes handleCardResult switches on. concatArray runs them one
     * after another, and doOnNext updates the view model before each result reaches the consumer,
     * so its viewData check sees the latest state. With nothing queued it emits one blank card,
     * and since all three names are then set, the consumer posts true; uploadCount is left
     * unchanged then.
     */
    private Observable<SelfAuthIdCard> ocr() {
        List<Observable<SelfAuthIdCard>> list = new ArrayList<>();

        //已上传并识别过的照片不再重复上传
        if (mViewModel.viewData.faceFile == null) {
            Observable<SelfAuthIdCard> faceOb = mViewModel.mRepository.ocrAndUploadIDCardImage(mViewModel.cardFiles.cardFaceFile, (byte) 0);
            list.add(faceOb);
        }

        if (mViewModel.viewData.nationalEmblemFile == null) {
            Observable<SelfAuthIdCard> nationalEmblemOb = mViewModel.mRepository.ocrAndUploadIDCardImage(mViewModel.cardFiles.cardNationalEmblemFile, (byte) 1);
            list.add(nationalEmblemOb);
        }

        if (mViewModel.viewData.groupFile == null) {
            Observable<SelfAuthIdCard> groupOb = mViewModel.mRepository.ocrAndUploadIDCardImage(mViewModel.cardFiles.cardGroupFile, (byte) 2);
            list.add(groupOb);
        }

        if (list.isEmpty()) {
            return Observable.just(new SelfAuthIdCard());
        } else {
            //上传图片并进行身份证ocr
            @SuppressWarnings("unchecked")
            Observable<SelfAuthIdCard>[] array = new Observable[list.size()];
            // Set while the stream is built, before subscription, so the consumer compares against
            // this call's count.
            uploadCount = list.size();
            return Observable.concatArray(list.toArray(array))
                    .doOnSubscribe(mViewModel)
                    .doOnNext(this::handleCardResult);
        }
    }

    /**
     * An error result sets only the flag and keeps the earlier viewData. A success stores the
     * object name and the recognised fields, passing the name and card number through
     * AuthManagerStringUtil filters first. The matching notify runs either way, and an imageType
     * other than 0 to 2 is ignored.
     */
    void handleCardResult(SelfAuthIdCard idCard) {
        Log.i("SelfAuthOCR", "handleCardResult: " + idCard.imageType);
        switch (idCard.imageType) {
            case 0:
                if (idCard.ocrError) {
                    mViewModel.cardFiles.faceError = true;
                } else {
                    mViewModel.cardFiles.faceError = false;
                    mViewModel.viewData.faceFile = idCard.objectName;
                    mViewModel.viewData.userName = AuthManagerStringUtil.filter(AuthManagerStringUtil.getNameInputFilters(20), idCard.cardName);
                    mViewModel.viewData.gender = idCard.gender;
                    mViewModel.viewData.nation = idCard.nation;
                    mViewModel.viewData.birthday = idCard.birthday;
                    mViewModel.viewData.cardAddress = idCard.cardAddress;
                    mViewModel.viewData.idNumber = AuthManagerStringUtil.filter(AuthManagerStringUtil.getIdNumberInputFilters(), idCard.cardNo);
                }
                mViewModel.cardFiles.notifyFace();
                break;
            case 1:
                if (idCard.ocrError) {
                    mViewModel.cardFiles.nationalEmblemError = true;
                } else {
                    mViewModel.cardFiles.nationalEmblemError = false;
                    mViewModel.viewData.nationalEmblemFile = idCard.objectName;
                    mViewModel.viewData.validityDate = idCard.validityDate;
                    mViewModel.viewData.issueBy = idCard.issueBy;
                }
                mViewModel.cardFiles.notifyNationalEmblem();
                break;
            case 2:
                if (idCard.ocrError) {
                    mViewModel.cardFiles.groupError = true;
                } else {
                    mViewModel.cardFiles.groupError = false;
                    mViewModel.viewData.groupFile = idCard.objectName;
                }
                mViewModel.cardFiles.notifyGroup();
                break;

        }
    }
}
