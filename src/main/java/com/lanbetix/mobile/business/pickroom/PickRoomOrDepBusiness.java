/*
 * Stores the room the user picks in RoomService, either after fetching that room's door keys over
 * the network or directly. Both pick methods report the outcome through PickCallback. pickRoom
 * stores the room only when the key request succeeds. pickDep stores it at once and fails only
 * when no RoomService can be found.
 */
package com.lanbetix.mobile.business.pickroom;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.component.rxjava.AbsBiConsumer;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class PickRoomOrDepBusiness {
    public interface PickCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    public interface PickUseCase {
        void execute();
    }

    /**
     * The key list result itself is ignored; the request only decides whether the room changes. A
     * failed fetch leaves the previous room selected and passes the error message to onFailure.
     * The lifecycle transformer can end the subscription early, and then neither callback fires.
     */
    public void pickRoom(JalneLixRoom room, LifecycleTransformer transformer, PickCallback callback) {
        ARouter.getInstance().navigation(DoorService.class)
                .getDoorKeyListByNetwork(room.roomId)
                .compose(transformer)
                .subscribe(new AbsBiConsumer<Object>() {
                    @Override
                    public void accept(Object o, BshCustomException e) {
                        if (e == null) {
                            ARouter.getInstance().navigation(RoomService.class).setRoom(room);
                            callback.onSuccess();
                            return;
                        }
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * Makes no network call. A missing RoomService is wrapped in a BshCustomException so onFailure
     * receives its message.
     */
    public void pickDep(JalneLixRoom room, LifecycleTransformer transformer, PickCallback callback) {
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        if (roomService == null) {
            BshCustomException e = ExceptionHandler.handleErrorMessage(
                    new Throwable("RoomService is null"));
            callback.onFailure(e.getMessage());
            return;
        }
        roomService.setRoom(room);
        callback.onSuccess();
    }
}
