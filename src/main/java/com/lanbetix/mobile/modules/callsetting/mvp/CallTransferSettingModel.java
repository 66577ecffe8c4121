/*
 * Implements the call-transfer model by passing each call to the SDK's Rx API and reducing its
 * stream to a Single, or to a Completable for unbinding, so the presenter gets one result or one
 * error per request. The repository manager goes to BaseModel and is not used by these methods.
 */
package com.lanbetix.mobile.modules.callsetting.mvp;

import com.jalnelix.sdk.model.CallTransferData;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.callsetting.interfaces.CallTransferSettingContact;
import com.lanbetix.mobile.mvp.BaseModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class CallTransferSettingModel extends BaseModel implements CallTransferSettingContact.Model {
    public CallTransferSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Single<CallTransferData> getCallSettings(String roomId) {
        // singleOrError gives an error if the SDK stream completes with no item or emits more than
        // one.
        return JalnelixSDKBusiness.getInstance().getRxApi().getCallTransfer(roomId)
                .singleOrError();
    }

    @Override
    public Single<Boolean> checkHasAuthOnThisRoom(String roomId, String nationCode, String mobileNo) {
        // The SDK takes the number before the nation code, the reverse of this method's parameter
        // order.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .checkMobileNoHasRoomAuth(roomId, mobileNo, nationCode)
                .singleOrError();
    }

    @Override
    public Single<SmsCodeInfo> sendSmsCode(String roomId, String nationCode, String mobileNo, String picCode) {
        // Uses the same SDK call as sendPicCode, but passes the picture code where sendPicCode
        // passes null; mobileNo goes before nationCode here as well.
        return JalnelixSDKBusiness.getInstance().getRxApi().sendCodeWithTransfer(roomId, mobileNo, nationCode, picCode)
                .singleOrError();
    }

    @Override
    public Single<SmsCodeInfo>  sendPicCode(String roomId, String nationCode, String mobileNo) {
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .sendCodeWithTransfer(roomId, mobileNo, nationCode, null)
                .singleOrError();
    }

    @Override
    public Single<List<String>> bindNewPhone(boolean isMobileNo, String roomId, String nationCode, String mobileNo, String smsCode) {
        // The number goes before the nation code and isMobileNo is the fourth argument; the reply
        // passes through ExceptionHandler.handlerProtocolError before being reduced to one list.
        return JalnelixSDKBusiness.getInstance().getRxApi().setCallTransfer(roomId, mobileNo, nationCode, isMobileNo, smsCode)
                .compose(ExceptionHandler.handlerProtocolError())
                .singleOrError();
    }

    @Override
    public Completable unbindPhoneNumber(String roomId) {
        // ignoreElement drops the reply value and keeps only completion or error, matching the
        // Completable in the contract.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .deleteTransferNumber(roomId)
                .singleOrError().ignoreElement();
    }
}
