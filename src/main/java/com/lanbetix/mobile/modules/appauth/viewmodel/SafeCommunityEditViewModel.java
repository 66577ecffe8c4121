/*
 * Drives a two-step authorisation form that depends on whether the entered phone number already
 * has ID-card data on record. checkPhoneNumberIsBinding either fills mCardData from the server or
 * clears it, and it switches the form between uploading photos and confirming. savePic and the two
 * remove methods keep each card side's file, error flag and mCardData fields in step. nextStep
 * then either runs OCR for the sides whose fields are still empty or submits directly. mCardData
 * is the single store that the final submit reads, and results go out through data-binding fields
 * and single-event live data.
 */
package com.lanbetix.mobile.modules.appauth.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jalnelix.sdk.model.CardType;
import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.authmanager.AuthIDCardData;
import com.lanbetix.mobile.modules.appauth.bean.AlreadyBindingViewData;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SafeCommunityEditViewModel extends AuthOtherViewModel {

    public ObservableField<String> authTypeName = new ObservableField<>();
    public ObservableField<String> phoneNumber = new ObservableField<>();
    /**
     * This is the default country code. The plus sign is stripped before every request that sends
     * it.
     */
    public ObservableField<String> nationCode = new ObservableField<>("+86");
    public ObservableField<String> cardFaceFile = new ObservableField<>();
    public ObservableField<String> cardNationalEmblemFile = new ObservableField<>();
    /**
     * Set after OCR reports an error on the face side. It is cleared when that side's photo is
     * replaced or removed.
     */
    public ObservableBoolean cardFaceError = new ObservableBoolean();
    public ObservableBoolean cardNationalEmblemError = new ObservableBoolean();
    public ObservableField<String> beginTime = new ObservableField<>();
    public ObservableField<String> endTime = new ObservableField<>();
    public AlreadyBindingViewData bindingInfo = new AlreadyBindingViewData();
    /**
     * Set by the phone check. True means the number has no card on record, so both photos must
     * pass OCR before nextStep advances.
     */
    public ObservableBoolean needUploadIdCard = new ObservableBoolean();
    public ObservableBoolean isAlreadyBindingInfo = new ObservableBoolean();
    /**
     * Starts disabled, and removing either photo disables it again.
     */
    public ObservableBoolean btnEnabled = new ObservableBoolean(false);
    public ObservableField<String> btnString = new ObservableField<>();
    /**
     * Posts true when the OCR step finishes cleanly and false after a successful submit. The one
     * channel therefore carries both outcomes.
     */
    private SingleLiveData<Boolean> mNextStepLiveData = new SingleLiveData<>();
    /**
     * This object is final and reused: its fields are nulled or overwritten in place, so
     * getCardData always returns the same instance.
     */
    private final AuthIDCardData mCardData = new AuthIDCardData();
    public String roomId;
    public String roomName;
    public String bindUserName;
    public String authType;
    /**
     * Counts the OCR results still awaited in the current nextStep run. The decision to show an
     * error or advance is made only when it reaches zero.
     */
    int ocrCount;


    public SafeCommunityEditViewModel(Application application) {
        super(application);
        // The button starts with the next-step label. The phone check switches it to the confirm
        // label when card data already exists.
        btnString.set(application.getString(R.string.next_step));
    }

    public AuthIDCardData getCardData() {
        return mCardData;
    }

    public SingleLiveData<Boolean> getNextStepLiveData() {
        return mNextStepLiveData;
    }

    @Override
    public SingleLiveData<Integer> getErrorDialogLiveData() {
        return mErrorDialogLiveData;
    }

    public void setFaceFileEmpty() {
        cardFaceFile.set(null);
        cardFaceError.set(false);
        resetIDCardData(CardType.front);
        btnEnabled.set(false);
    }

    public void setNationalEmblemFileEmpty() {
        cardNationalEmblemFile.set(null);
        cardNationalEmblemError.set(false);
        resetIDCardData(CardType.back);
        btnEnabled.set(false);
    }

    /**
     * The front side owns the name, number, gender, nation, birthday and address; any other type
     * clears only the validity date and issuer. Clearing matters because nextStep chooses which
     * sides to OCR by whether cardNo and validityDate are empty.
     */
    void resetIDCardData(CardType cardType) {
        if (cardType == CardType.front) {
            mCardData.cardName = null;
            mCardData.cardNo = null;
            mCardData.gender = null;
            mCardData.nation = null;
            mCardData.birthday = null;
            mCardData.cardAddress = null;
        } else {
            mCardData.validityDate = null;
            mCardData.issueBy = null;
        }
    }

    /** 校验手机号码是否要绑定身份证 */
    public void checkPhoneNumberIsBinding(String mobile) {
        postLoading(true);
        mRepository.getMobileNoBindUserInfo(nationCode.get().replace("+", ""), mobile)
                .doOnSubscribe(this)
                .subscribe((AuthIDCardData data) -> {
                            postLoading(false);
                            // An empty cardNo means no card is on record. Both sides are cleared
                            // so that nextStep will OCR both photos.
                            if (TextUtils.isEmpty(data.cardNo)) {
                                needUploadIdCard.set(true);
                                isAlreadyBindingInfo.set(false);
                                btnString.set(getApplication().getString(R.string.next_step));
                                resetIDCardData(CardType.front);
                                resetIDCardData(CardType.back);
                            } else {
                                needUploadIdCard.set(false);
                                isAlreadyBindingInfo.set(true);
                                btnString.set(getApplication().getString(R.string.confirm_auth));
                                AlreadyBindingViewData viewData = bindingInfo;
                                // The full data is copied into mCardData for the submit, while the
                                // view gets masked copies. The name is partly starred, any
                                // birthday becomes a fixed mask, the middle digits of the number
                                // are starred, and a missing validity date shows as a dash.
                                data.copyTo(mCardData);
                                bindUserName = data.cardName;
                                viewData.userName = formatCardName(data.cardName);
                                viewData.gender = data.gender;
                                viewData.nation = data.nation;
                                viewData.birthday = TextUtils.isEmpty(data.birthday) ? "" : "****/**/**";
                                viewData.idNumber = formatCardNo(data.cardNo);
                                viewData.validityDate = TextUtils.isEmpty(data.validityDate) ? "—" : data.validityDate;
                                viewData.notifyChange();
                            }
                            // Posted on both branches, after the mode fields have been set.
                            postNetRequestState(true);
                        },
                        this::hideLoadingAndShowError);
    }

    /**
     * 格式化身份证号.
     * 显示前三后四，中间用星号代替
     */
    static String formatCardNo(String idNumber) {
        // Null and strings of seven characters or fewer come back unchanged. For 18 characters, 3
        // are kept, 18 - 7 = 11 stars follow, then the last 4: "ABCDEFGHIJKLMNOPQR" becomes
        // "ABC***********OPQR".
        if (idNumber != null && idNumber.length() > 7) {
            final int count = idNumber.length() - 7;
            StringBuilder sb = new StringBuilder(idNumber.length());
            sb.append(idNumber, 0, 3);
            for (int i = 0; i < count; i++) {
                sb.append("*");
            }
            sb.append(idNumber, idNumber.length() - 4, idNumber.length());
            idNumber = sb.toString();
        }
        return idNumber;
    }

    /**
     * 格式化姓名.
     * 显示后面的一半姓名，前面的用星号代替
     */
    static String formatCardName(String cardName) {
        // The first length/2 characters, rounded down, become stars and the rest stay. So "ABC"
        // becomes "*BC" and "ABCD" becomes "**CD". Null and single characters are returned as they
        // are.
        if (cardName != null && cardName.length() > 1) {
            StringBuilder sb = new StringBuilder(cardName.length());
            final int count = cardName.length() / 2;
            for (int i = 0; i < count; i++) {
                sb.append("*");
            }
            sb.append(cardName.substring(cardName.length() / 2));
            cardName = sb.toString();
        }
        return cardName;
    }

    public void nextStep() {
        // With no card on record, only sides whose data is still empty get an OCR request; if both
        // are already filled, the step advances with no request. Otherwise the form submits
        // straight away.
        if (needUploadIdCard.get()) {
            List<Observable<AuthIDCardData>> list = new ArrayList<>(2);
            if (TextUtils.isEmpty(mCardData.cardNo)) {
                // The byte marks the side: 0 for the face photo and 1 for the emblem photo.
                // Results are routed below by comparing imageType with 0.
                list.add(mRepository.idCardOCR(cardFaceFile.get(), (byte) 0));
            }
            if (TextUtils.isEmpty(mCardData.validityDate)) {
                list.add(mRepository.idCardOCR(cardNationalEmblemFile.get(), (byte) 1));
            }

            if (list.isEmpty()) {
                mNextStepLiveData.postValue(true);
            } else {
                ocrCount = list.size();
                postLoading(true);
                Observable<AuthIDCardData>[] array = new Observable[list.size()];
                // concatArray runs the requests one after another. Results therefore arrive in
                // list order, and the shared counter is updated by one result at a time.
                Observable.concatArray(list.toArray(array))
                        .doOnSubscribe(this)
                        .subscribe(authData -> {
                                    postLoading(false);
                                    // Each result decrements the counter once. With two requests,
                                    // the first leaves 1 and makes no decision.
                                    ocrCount--;
                                    if (authData.imageType == 0) {
                                        // The error flag comes straight from the result. Fields
                                        // are copied only when OCR succeeded, so a failed side
                                        // keeps its data empty and is sent to OCR again on the
                                        // next call.
                                        cardFaceError.set(authData.ocrError);
                                        authData.cardName = AuthManagerStringUtil.filter(AuthManagerStringUtil.getNameInputFilters(20), authData.cardName);
                                        authData.cardNo = AuthManagerStringUtil.filter(AuthManagerStringUtil.getIdNumberInputFilters(), authData.cardNo);
                                        if (!authData.ocrError) {
                                            cardFaceError.set(false);
                                            mCardData.cardName = authData.cardName;
                                            mCardData.cardNo = authData.cardNo;
                                            mCardData.gender = authData.gender;
                                            mCardData.nation = authData.nation;
                                            mCardData.birthday = authData.birthday;
                                            mCardData.cardAddress = authData.cardAddress;
                                        }
                                    } else {
                                        // Any imageType other than 0 is handled as the emblem
                                        // side.
                                        cardNationalEmblemError.set(authData.ocrError);
                                        if (!authData.ocrError) {
                                            mCardData.validityDate = authData.validityDate;
                                            mCardData.issueBy = authData.issueBy;
                                        }
                                    }
                                    // The decision waits for every result. Any side with an error
                                    // posts ERROR_OCR; otherwise the step advances.
                                    if (ocrCount == 0) {
                                        if (cardFaceError.get() || cardNationalEmblemError.get()) {
                                            mErrorDialogLiveData.postValue(ERROR_OCR);
                                        } else {
                                            mNextStepLiveData.postValue(true);
                                        }
                                    }
                                },
                                this::hideLoadingAndShowError);
            }

        } else {
            // With card data already on record, the form submits directly, using the data the
            // phone check copied into mCardData.
            commitAuth();
        }
    }

    /**
     * 提交授权
     */
    void commitAuth() {
        postLoading(true);
        String begin_time = replaceDate(beginTime.get());
        String end_time = replaceDate(endTime.get());
        // The identity fields come from mCardData, which was filled either by the phone check or
        // by OCR. As in the confirm flow, the fifth slot stays null.
        mRepository.submitAuthOther(roomId,
                authType,
                nationCode.get().replace("+", ""),
                phoneNumber.get(),
                null,
                // 姓名
                mCardData.cardName,
                // 身份证号
                mCardData.cardNo,
                // 性别
                mCardData.gender,
                // 民族
                mCardData.nation,
                // 出生日期
                mCardData.birthday,
                // 地址
                mCardData.cardAddress,
                mCardData.validityDate,
                mCardData.issueBy,
                begin_time,
                end_time
        ).doOnSubscribe(this)
                .subscribe(result -> {
                            postLoading(false);
                            if (result.outOfOwnerDate) {
                                mErrorDialogLiveData.postValue(ERROR_OUT_OWNER_DATE);
                            } else if (result.isUpperLimit) {
                                mErrorDialogLiveData.postValue(ERROR_UPPER_LIMIT);
                            } else if (result.hasOldAuth) {
                                mErrorDialogLiveData.postValue(ERROR_HAS_AUTH);
                            } else {
                                // Unlike the other flows, success is not posted as a request
                                // state. It goes out as false on the next-step channel.
                                getNextStepLiveData().postValue(false);
                            }
                        },
                        this::hideLoadingAndShowError);
    }

    public String savePic(Bitmap bitmap, CardType cardType) {
        String scaledFileName = AppUtils.getUniqueFileName();
        String path = null;
        // If saving fails, nothing changes and null is returned. On success, the matching side
        // gets its new path, a cleared error flag and reset card fields, so the next nextStep runs
        // OCR on the new photo. A type that is neither front nor back still saves the file and
        // returns the path without touching any state.
        if (AppUtils.saveToPathCamera(bitmap, scaledFileName)) {
            path = GlobalConfig.PATH_CAMERA + scaledFileName;
            if (cardType == CardType.front) {
                cardFaceFile.set(path);
                cardFaceError.set(false);
                resetIDCardData(CardType.front);
            } else if (cardType == CardType.back) {
                cardNationalEmblemFile.set(path);
                cardNationalEmblemError.set(false);
                resetIDCardData(CardType.back);
            }
        }
        return path;
    }
}
