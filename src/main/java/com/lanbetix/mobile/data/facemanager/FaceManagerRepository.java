/*
 * Adapts face-recognition room, enrolment and payment data for the app by pulling some from the
 * Jalnelix SDK's Rx API and the rest from a Retrofit service obtained from the repository manager.
 * SDK results are copied field by field into domain models, with string flags such as "1" turned
 * into booleans or room states. Service calls go through the shared RxUtils result transformers
 * before reaching callers. Most chains subscribe on the background scheduler and deliver on the
 * main scheduler, and the user id sent to the service always comes from the SDK business
 * singleton.
 */
package com.lanbetix.mobile.data.facemanager;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.FaceSettings;
import com.jalnelix.sdk.model.FaceSupportRoomInfo;
import com.jalnelix.sdk.model.FaceUploadResult;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.data.facemanager.service.FaceManagerBshService;
import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderCalculateData;
import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderData;
import com.lanbetix.mobile.domain.model.facemanager.FacePayResult;
import com.lanbetix.mobile.domain.model.facemanager.FacePayTrackOrderData;
import com.lanbetix.mobile.domain.model.facemanager.FaceSupportRoomData;
import com.lanbetix.mobile.domain.model.facemanager.PayData;
import com.lanbetix.mobile.domain.model.facemanager.RoomFaceInfo;
import com.lanbetix.mobile.domain.model.facemanager.UserFaceInfo;
import com.lanbetix.mobile.domain.model.user.BshUser;
import com.lanbetix.mobile.domain.repository.IFaceManagerRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.BshHttpResponse2;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The face manager repository
 */

public class FaceManagerRepository implements IFaceManagerRepository {

    /**
     * Injected scheduler that runs network and SDK work; the room-list chain also does its mapping
     * on it before switching to the main scheduler.
     */
    private Scheduler mBackgroundScheduler;
    private Scheduler mMainScheduler;
    /**
     * Stays null when no repository manager is passed, so every method that calls the service
     * needs a non-null manager at construction time.
     */
    private FaceManagerBshService mService;

    /**
     * The schedulers are stored as given and not checked; a null scheduler only fails once a chain
     * that uses it is built.
     */
    public FaceManagerRepository(IRepositoryManager iRepositoryManager, Scheduler mBackgroundScheduler, Scheduler mMainScheduler) {
        this.mBackgroundScheduler = mBackgroundScheduler;
        this.mMainScheduler = mMainScheduler;
        if (null != iRepositoryManager) {
            this.mService = iRepositoryManager.obtainRetrofitService(FaceManagerBshService.class);
        }
    }

    @Override
    public Observable<List<FaceSupportRoomData>> getRoomListOfSupportFace() {
        // Subscribes and maps on the background scheduler, then moves to the main scheduler, so
        // building the room list never runs on the UI thread.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .getUserFaceRoomList()
                .subscribeOn(mBackgroundScheduler)
                .observeOn(mBackgroundScheduler)
                .map(new Function<List<FaceSupportRoomInfo>, List<FaceSupportRoomData>>() {
                    @Override
                    public List<FaceSupportRoomData> apply(List<FaceSupportRoomInfo> data) throws Exception {
                        // The list is sized from the source count, and each SDK room yields
                        // exactly one domain room in the same order.
                        List<FaceSupportRoomData> roomList = new ArrayList<>(ListUtil.sizeOf(data));
                        for (FaceSupportRoomInfo source : data) {

                            FaceSupportRoomData target = new FaceSupportRoomData();
                            target.depId = source.getDepId();
                            target.roomId = source.getRoomId();
                            target.unitId = source.getUnitId();
                            target.depName = source.getDepName();
                            target.authType = source.getAuthType();
                            target.location = source.getLocation();
                            target.authTime = source.getAppAuthValidity();
                            target.faceAuthTime = source.getFaceAuthValidity();
                            target.faceUnitAmount = source.getPricePerMonth();
                            target.freeUseDay = source.getFreeDays();

                            //Status "2" means overdue; otherwise the pay flag and the button action decide the state.
                            if ("2".equals(source.getStatus())) {
                                target.currentRoomState = FaceSupportRoomData.STATE_OVERDUE;
                            } else {
                                // For a room that is not overdue, an isFacePay of "1" starts from
                                // STATE_NONE; a button action outside "1", "2", "3" and "-1"
                                // leaves the room in STATE_NONE.
                                if ("1".equals(source.getIsFacePay())) {
                                    target.isFacePay = true;
                                    target.currentRoomState = FaceSupportRoomData.STATE_NONE;
                                    // A null button action becomes an empty string, because
                                    // switching on a null String throws; the empty string matches
                                    // no case.
                                    switch (null == source.getButtonAction() ? "" : source.getButtonAction()) {
                                        case "1":
                                            // Action "1" depends on free days: with freeDays "7"
                                            // the room becomes STATE_FREE_PAY, while a null, empty
                                            // or "0" value gives STATE_PAY.
                                            if (TextUtils.isEmpty(target.freeUseDay) || "0".equals(target.freeUseDay)) {
                                                target.currentRoomState = FaceSupportRoomData.STATE_PAY;
                                            } else {
                                                target.currentRoomState = FaceSupportRoomData.STATE_FREE_PAY;
                                            }
                                            break;
                                        case "2":
                                            target.currentRoomState = FaceSupportRoomData.STATE_PAY;
                                            break;
                                        case "3":
                                            target.currentRoomState = FaceSupportRoomData.STATE_RENEW;
                                            break;
                                        case "-1":
                                            target.currentRoomState = FaceSupportRoomData.STATE_FACE_ENTERING;
                                            break;
                                    }
                                } else {
                                    target.isFacePay = false;
                                    // Rooms that do not need payment are either waiting for face
                                    // enrolment (action "-1") or free to use, whatever other
                                    // action they carry.
                                    if ("-1".equals(source.getButtonAction())) {
                                        target.currentRoomState = FaceSupportRoomData.STATE_FACE_ENTERING;
                                    } else {
                                        target.currentRoomState = FaceSupportRoomData.STATE_FREE_USE;
                                    }
                                }
                            }
                            roomList.add(target);
                        }

                        return roomList;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<UserFaceInfo> getUserFaceInfo() {
        // No subscribeOn is applied here, so upstream work runs where the SDK observable schedules
        // it or on the subscribing thread; only delivery moves to the main scheduler.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .getUserFaceInfo(null)
                .map(new Function<com.jalnelix.sdk.model.UserFaceInfo, UserFaceInfo>() {
                    @Override
                    public UserFaceInfo apply(com.jalnelix.sdk.model.UserFaceInfo userFaceInfo) throws Exception {

                        UserFaceInfo info = new UserFaceInfo();
                        info.userName = userFaceInfo.getUserName();
                        info.mobileNo = userFaceInfo.getMobileNo();
                        info.faceOpenDoorDescUrl = userFaceInfo.getHelpUrl();
                        info.faceimgUrl = userFaceInfo.getFaceImgUrl();
                        // The threshold and camera fields stay at their defaults when the SDK
                        // response has no settings object.
                        FaceSettings settings = userFaceInfo.getFaceppSettings();
                        if (null != settings) {
                            info.faceQualityThreshold = settings.getFacequalityThreshold();
                            info.blurThreshold = settings.getBlurThreshold();
                            info.isAllowCamera = settings.isAllowCamera();
                            info.angleThreshold = settings.getHeadposeThreshold();
                            info.faceScaleThreshold = settings.getFaceRectangleScale();
                        }
                        return info;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Completable getFreePay(String depId, String roomId) {
        // A fixed client name string and the SDK user id go with the room ids; the room's free
        // trial is started on the server.
        return mService.faceFreePay(depId, roomId, JalnelixSDKBusiness.getInstance().getUserId(), "小屏果APP")
                .subscribeOn(mBackgroundScheduler)
                .observeOn(mMainScheduler)
                .flatMap(new Function<BshHttpResponse2, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(BshHttpResponse2 baseResponse) throws Exception {
                        // observeOn is applied before this flatMap, so the success check and the
                        // permission update run on the main scheduler.
                        if (baseResponse.isSuccessful()) {
                            // After success, the door permission service is found through ARouter
                            // and told the room may need a refresh, so access data can pick up the
                            // newly active trial.
                            ARouter.getInstance().navigation(DoorPermissionService.class).markUpdateIfNeed(roomId);
                            return Observable.just(Boolean.TRUE);
                        } else {
                            // A failed response becomes an error carrying the whole response, and
                            // ignoreElements then turns the chain into a Completable that just
                            // completes or fails.
                            return Observable.error(new BshCustomException(null, baseResponse));
                        }
                    }
                })
                .ignoreElements();
    }

    @Override
    public Observable<List<FacePayTrackOrderData>> getPayTrackList(String roomId, String unitId) {
        // The response passes through the shared result transformer before the body's records are
        // read.
        return mService.getPayOrderList(JalnelixSDKBusiness.getInstance().getUserId(), roomId, unitId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .map(data -> {
                    // A missing records list becomes an empty list, so callers never get null for
                    // a room without orders.
                    if (null == data.records) {
                        return Collections.<FacePayTrackOrderData>emptyList();
                    }
                    return data.records;
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<RoomFaceInfo> uploadUserFace(String deptId, String roomId, String unitId, String mobileNo, String userName, String imgUrl) {
        // Neither subscribeOn nor observeOn is applied, so the upload and the mapping run and
        // deliver on the threads the SDK observable uses.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .uploadUserFaceImage(deptId, unitId, mobileNo, userName, imgUrl, roomId)
                .map(new Function<FaceUploadResult, RoomFaceInfo>() {
                    @Override
                    public RoomFaceInfo apply(FaceUploadResult faceUploadResult) throws Exception {
                        RoomFaceInfo info = new RoomFaceInfo();
                        // Only the exact string "1" counts as true for the pay and trial flags;
                        // null or any other value gives false.
                        info.isFacePay = "1".equals(faceUploadResult.getIsFacePay());
                        info.freeDays = faceUploadResult.getFreeDays();
                        info.pricePerMonth = faceUploadResult.getPricePerMonth();
                        info.hasTrial = "1".equals(faceUploadResult.getHasTrial());
                        // Present days come as a string and are turned into an int by TextUtil.
                        info.presentDays = TextUtil.asInt(faceUploadResult.getPresentDays());
                        return info;
                    }
                });
    }

    @Override
    public Observable<FaceOpenPayOrderData> getFaceOpenOrderInfo(String roomId, String unitId, String depId, String depName, String payState) {
        // The user id is taken from the SDK when the call is built, not when it is subscribed.
        return mService.getOrderInfo(unitId, depId, depName, JalnelixSDKBusiness.getInstance().getUserId(), payState, roomId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler);
    }

    @Override
    public Single<FaceOpenPayOrderCalculateData> calculateOrderInfo(String unitId, String depId, String roomId) {
        // Returns a Single, so it uses the Single form of the shared result transformer; the
        // arguments go to the service in the order room, department, unit, unlike this method's
        // own parameter order.
        return mService.calculateOrder(roomId, depId, unitId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<FacePayResult> getFaceOpenOrderPayResult(String tradeNo, String roomId, String unitId) {
        // The constant "1" and the configured Jalnelix app id are sent together with the trade
        // number to look up the payment result.
        return mService.getPayResult(tradeNo, roomId, "1", unitId, BSHConfig.getJalnelixAppId())
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<PayData> getPayInfo(String planId, String depId, String roomId, String tradeAmt, String subject) {
        String userId = JalnelixSDKBusiness.getInstance().getUserId();
        BshUser userInfo = UserBusiness.getInstance().getUserInfo();
        // With no logged-in user info, an empty user name is sent instead of null.
        String userName = null == userInfo ? "" : userInfo.getUserName();
        // The constant "1", the user id, the fixed client name and the configured app id are added
        // to the caller's plan, room, amount and subject to build the payment request.
        return mService.pay(planId, depId, roomId, tradeAmt, "1", userId, subject, userName, "小屏果APP", BSHConfig.getJalnelixAppId())
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler);
    }
}
