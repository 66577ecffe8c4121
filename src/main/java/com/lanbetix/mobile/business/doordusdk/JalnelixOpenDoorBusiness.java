/*
 * Sends open-door requests through the SDK's reactive API. Each request carries a JSON of the
 * current room's numbers, built fresh from RoomService. Plain opens are handed to an RxJava
 * subscriber or returned as an Observable. Call-related opens pass a call-type code and adapt the
 * single result or error to the SDK's callback style on the main thread.
 */
package com.lanbetix.mobile.business.doordusdk;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.RoomService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JalnelixOpenDoorBusiness {

   /**
    * Returns null when RoomService or its current room is missing, and the null is passed on to
    * appOpen as the ext content. Android's org.json removes a key when it is put with a null
    * value, so a room field that is null is left out of the JSON.
    */
   public static JSONObject buildExtContent() {
       final RoomService service = ARouter.getInstance().navigation(RoomService.class);
       if (null == service) {
           return null;
       }

       JalneLixRoom room = service.getRoom();
       if (null == room) {
           return null;
       }

       JSONObject object = new JSONObject();
       try {
           object.put("roomNumber", room.roomNumber);
           object.put("unitNo", room.unitNo);
           object.put("buildingNo", room.buildNo);
           object.put("depName", room.depName);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return object;
   }

    public static void appOpenDoor(String roomId, String guid, FlowableSubscriber<String> callBack) {

        // Both the call type and the order id are null here. The Observable is converted with a
        // BUFFER strategy, so items wait for the subscriber's requests.
        JalnelixSDKBusiness.getInstance().getRxApi().appOpen(roomId, guid, null, null, buildExtContent())
                .compose(ExceptionHandler.handlerProtocolError())
                .toFlowable(BackpressureStrategy.BUFFER).subscribe(callBack);
    }

    public static Observable<String> appOpenDoorWithAdOrderId(String roomId, String guid, String orderId) {

        // Unlike appOpenDoor, this does not apply ExceptionHandler, so the caller gets the raw SDK
        // errors.
        return JalnelixSDKBusiness.getInstance().getRxApi().appOpen(roomId, guid, null, orderId, buildExtContent());
    }


    private static void openDoorWhenVideo(String roomId, String guid, String callType, final JalnelixAPICallBack<String> callback) {
        JalnelixSDKBusiness.getInstance().getRxApi().appOpen(roomId, guid, callType, null, buildExtContent())
                .compose(ExceptionHandler.handlerProtocolError()).observeOn(AndroidSchedulers.mainThread())
                .singleOrError()
                .subscribe((response, throwable) -> {

                    if (response != null) {
                        callback.onResponse(response);
                    } else {
                        callback.onFailure(new CustomerThrowable(throwable == null ? new IOException() : throwable, 51002));
                    }
                });
    }

    private static void openDoorWhenVideo(String roomId, String guid, String callType, String transactionId, final JalnelixAPICallBack<String> callback) {
        JalnelixSDKBusiness.getInstance().getRxApi().appOpenWithTransactionId(roomId, guid, callType, null, transactionId, buildExtContent())
                .compose(ExceptionHandler.handlerProtocolError()).observeOn(AndroidSchedulers.mainThread())
                .singleOrError()
                .subscribe((response, throwable) -> {

                    if (response != null) {
                        callback.onResponse(response);
                    } else {
                        callback.onFailure(new CustomerThrowable(throwable == null ? new IOException() : throwable, 51002));
                    }
                });
    }

    public static void appOpenDoorWithCallAccept(String roomId, String guid, String transactionId, final JalnelixAPICallBack<String> callback) {
        // Uses call type "3" together with the transaction id.
        openDoorWhenVideo(roomId, guid, "3", transactionId, callback);
    }

    /**
     * 没有接通访客的开门
     *
     * @param roomId
     * @param guid
     * @param transactionId
     * @param callback
     */
    public static void appOpenDoorWithCallNoAccept(String roomId, String guid, String transactionId, final JalnelixAPICallBack<String> callback) {

        // Delegates to appOpenDoorWithCallAccept, so it sends the same call type "3".
        appOpenDoorWithCallAccept(roomId, guid, transactionId, callback);
    }
    /**
     * 视频开门
     * @param roomId
     * @param transactionId
     * @param callback
     */
    public static void appOpenDoorWithVideo(String roomId, String transactionId, final JalnelixAPICallBack<String> callback) {
        // Passes transactionId in the guid position, uses call type "5", and uses the overload
        // without a transaction id.
        openDoorWhenVideo(roomId, transactionId, "5", callback);
    }
}
