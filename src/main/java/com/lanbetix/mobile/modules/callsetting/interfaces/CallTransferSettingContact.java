/*
 * Defines the view, presenter and model contracts for linking a call-transfer number to a room.
 * The presenter gets the room id from setRoomId, loads the current settings, switches between
 * mobile and landline entry, asks for a picture code and then an SMS code, and binds or unbinds a
 * number. The model returns each server call as an RxJava Single or Completable for the presenter
 * to chain, and the view gets each outcome through its render and success callbacks.
 */
package com.lanbetix.mobile.modules.callsetting.interfaces;

import com.jalnelix.sdk.model.CallTransferData;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class CallTransferSettingContact {
    public interface View extends IView {

        void onShowNoAuthTips(boolean showTips, boolean isMobile, String nationCode, String phoneNumber);

        void renderUI(boolean isMobile, String nationCode, String bindMobile);

        void changeToMobilePhone();

        void changeToTelephone();

        void onSuccessSendVerifyCode();

        void successBindingNewPhone(List<String> lastMobiles);

        void successUnbindPhone();

    }

    public interface Presenter extends IPresenter<Model, View> {

        void getCallSettings();

        void changeMode(boolean mobileNo);

        void bindNewPhone(String nationCode, String phoneNumber, String smsCode);

        void startGetPicCode(String nationCode, String phoneNumber);

        void unbindPhoneNumber();

        void setRoomId(String roomId);
    }

    public interface Model extends IModel {
        Single<CallTransferData> getCallSettings(String roomId);

        Single<Boolean> checkHasAuthOnThisRoom(String roomId, String nationCode, String mobileNo);

        Single<SmsCodeInfo> sendSmsCode(String roomId, String nationCode, String mobileNo, String picCode);

        Single<SmsCodeInfo> sendPicCode(String roomId, String nationCode, String mobileNo);

        /**
         * Emits a list of mobile numbers on success; its type matches what successBindingNewPhone
         * takes.
         */
        Single<List<String>> bindNewPhone(boolean isMobileNo, String roomId, String nationCode, String mobileNo, String smsCode);

        Completable unbindPhoneNumber(String roomId);
    }
}
