/*
 * Declares the data-access contract for face recognition. It covers listing rooms that support it,
 * reading and uploading a user's face, and paying for face-based opening through order
 * calculation, order info, payment info and result queries. Several of these calls take a base URL
 * and device id as arguments instead of holding them. The caller therefore supplies that context
 * on each call.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderCalculateData;
import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderData;
import com.lanbetix.mobile.domain.model.facemanager.FacePayResult;
import com.lanbetix.mobile.domain.model.facemanager.FacePayTrackOrderData;
import com.lanbetix.mobile.domain.model.facemanager.FaceSupportRoomData;
import com.lanbetix.mobile.domain.model.facemanager.PayData;
import com.lanbetix.mobile.domain.model.facemanager.RoomFaceInfo;
import com.lanbetix.mobile.domain.model.facemanager.UserFaceInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * <pre>
 *     desc   : 人脸识别 相关接口
 * </pre>
 */

public interface IFaceManagerRepository {

    Observable<List<FaceSupportRoomData>> getRoomListOfSupportFace();

    Observable<UserFaceInfo> getUserFaceInfo();

    Observable<RoomFaceInfo> uploadUserFace(String faceImg, String roomId, String faceType, String deviceId, String meijuBaseUrl, String mjmobile);

    Observable<List<FacePayTrackOrderData>> getPayTrackList(String deviceId, String payType);

    /**
     * Calculation is the only call here that returns a Single, which emits one result or an error.
     */
    Single<FaceOpenPayOrderCalculateData> calculateOrderInfo(String roomId, String faceId, String payType);

    /**
     * Keyed by order number and pay type, and getFaceOpenOrderPayResult reads the outcome for an
     * order number.
     */
    Observable<PayData> getPayInfo(String orderNo, String payType, String meijuBaseUrl, String deviceId, String mjmobile);

    Observable<FacePayResult> getFaceOpenOrderPayResult(String orderNo, String meijuBaseUrl, String deviceId);

    /**
     * Returns a Completable despite the get prefix, so it only signals success or failure and
     * carries no payment data.
     */
    Completable getFreePay(String depId, String roomId);

    /**
     * Takes orderData as a String, so any structured order content must be serialized by the
     * caller.
     */
    Observable<FaceOpenPayOrderData> getFaceOpenOrderInfo(String faceId, String specialOrderType, String orderData, String meijuBaseUrl, String deviceId);
}
