package com.jalnelix.sdk.core;
import android.text.TextUtils;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.model.ElevatorData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.OpenDoorPermissionData;
import com.jalnelix.sdk.model.OpenTypeData;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.jalnelix.sdk.model.UserIdentifyInfo;
import com.jalnelix.sdk.model.smartdevice.BrandListData;
import com.jalnelix.sdk.model.smartdevice.CategoryTreeData;
import com.jalnelix.sdk.model.smartdevice.InfraredCodeListData;
import com.jalnelix.sdk.model2.DDHttpResponse;
import com.jalnelix.sdk.model2.DDResponseList;
import com.jalnelix.sdk.modelv2.AuthRoomCheckInfo;
import com.jalnelix.sdk.modelv2.IDCardData;
import com.jalnelix.sdk.modelv2.OtherAuthApplicationDetail;
import com.jalnelix.sdk.modelv2.OtherAuthBindDetail;
import com.jalnelix.sdk.modelv2.OtherAuthCountInfo;
import com.jalnelix.sdk.modelv2.OtherAuthInfo;
import com.jalnelix.sdk.modelv2.OwnerRoom;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.RoomInfo;
import com.jalnelix.sdk.modelv2.SelfAuthRoom;
import com.jalnelix.sdk.modelv2.UserRoom;
import com.jalnelix.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {

    /**
     * Created with the instance from JalnelixSDKManager.getApp(), so the app has to be available
     * when this class is constructed. Every call below shares this manager.
     */
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);

    /**
     * Subscriber that records its Disposable in mSubscriptions when subscribed, so the request can
     * be disposed with the others. It is removed again in onComplete.
     */
    class NetSubscriber<T> extends NetworkSubscriber<T> {
        Disposable sub;

        @Override
        public void onSubscribe(Disposable sub) {
            // Keep the reference so onComplete removes the same Disposable that was added.
            this.sub = sub;
            mSubscriptions.add(sub);
            super.onSubscribe(sub);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            mSubscriptions.remove(sub);
        }
    }

    /**
     * HashMap whose put silently drops an entry when the key is null or empty or the value is
     * null, and returns null as if nothing was there before. Optional request fields left null are
     * therefore left out of the request instead of being sent as null. Only put is overridden, so
     * other ways of filling the map are not filtered by this class.
     */
    static class NoEmptyHashMap extends HashMap<String, Object> {

        @Override
        public Object put(String key, Object value) {
            if (TextUtils.isEmpty(key) || value == null) {
                return null;
            }
            return super.put(key, value);
        }
    }

    @Override
    public void getRoomList(String unitId, String buildingId, int pageNum, int pageSize, final JalnelixAPICallBack<PageList<RoomInfo>> back) {
        // When checkUserNotLogin returns true, the method stops here and no request is made.
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<RoomInfo>> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getRoomListByUnitId(unitId, buildingId, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    @Override
    public void getUserAuthRoomList(int page, int pageSize, final JalnelixAPICallBack<PageList<UserRoom>> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<UserRoom>> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getUserAuthRoomList(page, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    @Override
    public void sendSMSCode(String nationcode, String mobile, String scene, JalnelixAPICallBack<SmsCodeInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<SmsCodeInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().sendSMSCode(nationcode, mobile, scene)
                .compose(RxUtil.rxSchedulerHelper())
                .flatMap(new Function<DDHttpResponse<SmsCodeInfo>, ObservableSource<SmsCodeInfo>>() {
                    @Override
                    public ObservableSource<SmsCodeInfo> apply(DDHttpResponse<SmsCodeInfo> response) throws Exception {
                        if (response.isSuccess()) {
                            return Observable.just(response.getObject());
                        } else {
                            // Codes 40100 and 40101 are not errors for the caller. The response
                            // object is delivered through onResponse with the server message
                            // copied into its error message, so callers must check that field. Any
                            // other failure code becomes a CustomerThrowable carrying the server
                            // code and message.
                            if (40100 == response.getCode() || 40101 == response.getCode()) {
                                SmsCodeInfo codeInfo = response.getObject();
                                codeInfo.setErrorMessage(response.getMsg());
                                return Observable.just(codeInfo);
                            }
                            return Observable.error(new CustomerThrowable(response.getCode(), response.getMsg()));
                        }
                    }
                })
                .subscribe(subscribe);
    }

    @Override
    public void verifySMSCode(String nationcode, String mobile, String vcode, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        // The response is reduced to a success string by handlerNetReturnSuccessString before
        // reaching the subscriber.
        SuccessStringNetSubscriber<String> subscribe = new SuccessStringNetSubscriber<>(back);
        mHttpManager.getApi().verifySMSCode(nationcode, mobile, vcode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    /**
     * Runs without the login check that the other calls make.
     */
    @Override
    public void verifyIDCardNo(String idcardNo, final JalnelixAPICallBack<IdCardVerifyInfo> back) {
        OriginalBackNetSubscriber<IdCardVerifyInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().verifyIDCardNo(idcardNo)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscribe);
    }

    @Override
    public void submitSelfAuthSafeCommunity(String roomNumberId, String unitId, String mobileNo, String idCardNo, String faceImgUrl, String nation, String gender, String birthday, String address, String validity, String issuedBy, String appBeginTime, String appEndTime, String trueName, String faceppDetectResult, String telNoBeg, String telNoEnd, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        // Integer.parseInt throws NumberFormatException on the calling thread for a null, empty or
        // non-numeric unitId, before any request is made. The login check above runs first.
        submitAuthApply(roomNumberId, "111",
                appBeginTime, issuedBy, faceppDetectResult, telNoEnd,
                validity, appEndTime, telNoBeg,
                trueName, gender, birthday, address, idCardNo, nation,
                mobileNo, faceImgUrl,
                0, 0,
                null, null, null,
                Integer.parseInt(unitId), null,
                back);
    }

    @Override
    public void submitSelfAuthIntelligentCommunity(String roomNumberId, String unitId, String mobileNo, String idCardNo, String trueName, String telNoBeg, String issuedBy, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        // The same parseInt rule applies to unitId here. Many fields are null, and those are left
        // for submitAuthApply to handle.
        submitAuthApply(roomNumberId, "111",
                null, null, null, null,
                null, null, null,
                null, null, null, null,
                trueName, issuedBy, idCardNo, telNoBeg,
                0, 0,
                null, null, null,
                Integer.parseInt(unitId), mobileNo,
                back);
    }

    @Override
    public void selfAuthCheckRoom(String roomNumberId, final JalnelixAPICallBack<AuthRoomCheckInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<AuthRoomCheckInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().selfAuthCheckRoom(roomNumberId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscribe);
    }

    @Override
    public void getIdentifyInfoByPhone(String areaCode, String userPhone, final JalnelixAPICallBack<UserIdentifyInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<UserIdentifyInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getIdentifyInfoByPhone(areaCode, userPhone)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscribe);
    }

    @Override
    public void getUserOwnerRoomList(int page, int pageSize, final JalnelixAPICallBack<PageList<OwnerRoom>> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<OwnerRoom>> subscribe = new OriginalBackNetSubscriber<>(back);
        // The arguments go in as (pageSize, page), the reverse of this method's parameter order.
        mHttpManager.getApi().getUserOwnerRoomList(pageSize, page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    @Override
    public void getOtherAuthList(String unitId, String buildingId, final JalnelixAPICallBack<PageList<OtherAuthInfo>> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<OtherAuthInfo>> subscribe = new OriginalBackNetSubscriber<>(back);
        // The last two query arguments are always null here.
        mHttpManager.getApi().getOtherAuthList(unitId, buildingId, null, null)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    @Override
    public void otherAuthApprove(String id, int doorId, String authType, String doorLpId, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthApprove(id, doorId, authType, doorLpId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    @Override
    public void otherAuthUpdate(String id, int doorId, String authType, String doorLpId, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthUpdate(id, doorId, authType, doorLpId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    @Override
    public void otherAuthReject(String id, String refuseDesc, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthReject(id, refuseDesc)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    @Override
    public void otherAuthRemove(String id, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthRemove(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    @Override
    public void submitOtherAuth(
            String roomNumberId, // 期望开通的房间
            int type,          // 认证方式
            String telNoBeg,   // 认证用户电话国际区号
            String phone,      // 认证用户电话号码
            String mName,      // 认证用户姓名
            String identityNo, // 认证用户身份证
            String sex,        // 认证用户性别
            String nation,     // 认证用户民族
            String sMonth,     // 认证用户出生日期
            String sYear,      // 认证用户地址
            String endMonth,   // 认证用户身份证上有效期
            String endYear,    // 认证用户身份证签发机关
            int hRem1,         // timeValid
            String hRem2,      // 认证开始时间
            String hRem3,      // 认证结束时间
            String brower,     // 认证用户人脸图片
            String proof,      // 人脸检测结果
            int batch,         // syncFace
            final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        // Because NoEmptyHashMap drops null values, unset String fields are omitted from the
        // request. The int fields (type, hRem1, batch) are boxed and never null, so authType,
        // timeValid and syncFace are always sent, even when they are 0.
        HashMap<String, Object> params = new NoEmptyHashMap();
        params.put("roomNumberId", roomNumberId);
        params.put("authType", type);
        params.put("nationCode", telNoBeg);
        params.put("mobileNo", phone);
        params.put("userName", mName);
        // The same name value is sent under both userName and trueName.
        params.put("trueName", mName);
        params.put("idCardNo", identityNo);
        params.put("gender", sex);
        params.put("nation", nation);
        params.put("birthday", sMonth);
        params.put("address", sYear);
        params.put("validity", endMonth);
        params.put("issuedBy", endYear);
        params.put("appBeginTime", hRem2);
        params.put("appEndTime", hRem3);
        params.put("timeValid", hRem1);
        params.put("faceimgUrl", brower);
        params.put("faceppDetectResult", proof);
        params.put("syncFace", batch);
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().commitOtherAuth(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }


    /**
     * Runs without the login check and without mHttpManager. OCR and JSON parsing happen off the
     * main thread, and only the result or failure is delivered on the main thread.
     */
    @Override
    public void idCardOCROnly(final String filepath, final CardType type, final JalnelixAPICallBack<IDCardData> back) {
        // A null type, file path or callback throws NullPointerException on the caller thread
        // instead of reaching the callback.
        ObjectHelper.requireNonNull(type, "type is null");
        ObjectHelper.requireNonNull(filepath, "card file path is null");
        ObjectHelper.requireNonNull(back, "callBack is null");
        // Group photos are rejected at once with code 1000, synchronously on the caller thread.
        if (type == CardType.group) {
            back.onFailure(new CustomerThrowable(1000, "该照片无法识别"));
            return;
        }

        OriginalBackNetSubscriber<IDCardData> subscribe = new OriginalBackNetSubscriber<>(back);
        io.reactivex.Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return syncOCRIdentityImage(filepath);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<IDCardData>>() {
                    @Override
                    public ObservableSource<IDCardData> apply(String json) throws Exception {
                        // An empty OCR result, or JSON that readIDCardFromJSONString cannot turn
                        // into a result, is reported as error 1017.
                        if (!TextUtils.isEmpty(json)) {
                            IDCardData result = readIDCardFromJSONString(json, type);
                            if (result != null) {
                                return Observable.just(result);
                            }
                        }
                        return Observable.error(new CustomerThrowable(1017, "身份证照片识别失败"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    @Override
    public void getOtherAuthDetailUsa(String otherAuthId, JalnelixAPICallBack<OtherAuthApplicationDetail> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<OtherAuthApplicationDetail> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOtherAuthDetailUsa(otherAuthId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getOtherAuthDetailBinding(String id, JalnelixAPICallBack<OtherAuthBindDetail> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<OtherAuthBindDetail> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOtherAuthDetailBinding(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getOtherAuthTotal(int type, JalnelixAPICallBack<OtherAuthCountInfo> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<OtherAuthCountInfo> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOtherAuthTotal(type)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getSelfauthRoomList(String unitId, String buildingId, int pageIndex, int pageSize, JalnelixAPICallBack<PageList<SelfAuthRoom>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<PageList<SelfAuthRoom>> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getSelfauthRoomList(unitId, buildingId, pageIndex, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getOpenTypeList(JalnelixAPICallBack<List<OpenTypeData>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<List<OpenTypeData>> subscriber = new OriginalBackNetSubscriber<>(back);
        // Looks up the dictionary named "appsdk_open_type" and hands the caller only the list
        // inside the page wrapper.
        mHttpManager.getApi().getOpenTypeDictList("appsdk_open_type")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .map(new Function<PageList<OpenTypeData>, List<OpenTypeData>>() {
                    @Override
                    public List<OpenTypeData> apply(PageList<OpenTypeData> openTypeDataPageList) throws Exception {
                        // If getList returns null, the RxJava 2 map operator signals a
                        // NullPointerException error rather than delivering null.
                        return openTypeDataPageList.getList();
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * Runs without the login check that the other calls make.
     */
    @Override
    public void getPermissionData(String roomId, JalnelixAPICallBack<OpenDoorPermissionData> back) {
        OriginalBackNetSubscriber<OpenDoorPermissionData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getPermissionSettings(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getElevatorList(String communityId, JalnelixAPICallBack<List<ElevatorData>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<List<ElevatorData>> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getElevatorList(communityId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .map(new Function<DDResponseList<ElevatorData>, List<ElevatorData>>() {
                    @Override
                    public List<ElevatorData> apply(DDResponseList<ElevatorData> list) throws Exception {
                        // A missing list or missing records yields an empty list, so the callback
                        // never receives null here.
                        if (list != null && list.records != null) {
                            return list.records;
                        }
                        return Collections.emptyList();
                    }
                })
                .subscribe(subscriber);
    }

    @Override
    public void callElevator(String elevatorId, String floorId, String roomId, JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        // Unlike the RxUtil-handled calls, the response goes to this subscriber without passing
        // through a result handler.
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(back);
        mHttpManager.getApi().callElevator(roomId, floorId, elevatorId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Handles the raw DDHttpResponse itself instead of using an RxUtil result handler, and routes
     * both transport errors and non-success codes to onFailure.
     */
    @Override
    public void getFacePromotion(String mobile, String idcard, String imgurl, final JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) {
            return;
        }
        mHttpManager.getApi().getFacePromotion(mobile, idcard, imgurl)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new NetSubscriber<DDHttpResponse<String>>() {
                    @Override
                    public void onError(CustomerThrowable throwable) {
                        super.onError(throwable);
                        callBack.onFailure(throwable);
                    }

                    @Override
                    public void onNext(DDHttpResponse<String> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            // String.valueOf turns a null payload into the text "null" rather than
                            // passing null to the callback.
                            callBack.onResponse(String.valueOf(response.getObject()));
                        } else {
                            // A non-success response reaches onFailure with the server code and
                            // message, the same shape as transport errors.
                            CustomerThrowable throwable = new CustomerThrowable(response.getCode(), response.getMsg());
                            callBack.onFailure(throwable);
                        }
                    }
                });
    }

    @Override
    public void reportPvData(String recordId, String pvData, String videoFilePath, JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        // Like callElevator, there is no RxUtil result handler before the subscriber.
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(back);
        mHttpManager.getApi().reportPvData(recordId, pvData, videoFilePath)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getCallNotification(JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        // Like callElevator, there is no RxUtil result handler before the subscriber.
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(back);
        mHttpManager.getApi().getCallNotification()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getBrandList(int categoryType, JalnelixAPICallBack<BrandListData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<BrandListData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getBrandList(categoryType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getCategoryTree(JalnelixAPICallBack<CategoryTreeData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<CategoryTreeData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getCategoryTree()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getInfraredCodeList(int categoryType, int brandId, JalnelixAPICallBack<InfraredCodeListData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<InfraredCodeListData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getInfraredCodeList(categoryType, brandId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }
}
