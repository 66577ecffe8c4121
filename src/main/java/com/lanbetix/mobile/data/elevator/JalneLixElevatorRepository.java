/*
 * Adapts the elevator calls of the JalneLix SDK's Rx API to the app's domain. One method fetches a
 * room's floors and copies each SDK record into an ElevatorFloor. The other asks the SDK to call
 * an elevator and reduces the answer to a Completable. Both take exactly one emission from the SDK
 * stream and turn one SDK error code each into an app exception. No schedulers are applied here,
 * so threading is whatever the SDK streams use.
 */
package com.lanbetix.mobile.data.elevator;

import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.ElevatorData;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.domain.model.elevator.ElevatorFloor;
import com.lanbetix.mobile.domain.repository.IJalneLixElevatorRepository;
import com.lanbetix.mobile.exception.InvalidAuthException;
import com.lanbetix.mobile.exception.InvalidException;
import com.lanbetix.mobile.utils.ListUtil;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Elevator repository backed by the JalneLix SDK.
 */
public class JalneLixElevatorRepository implements IJalneLixElevatorRepository {

    @Override
    public Single<List<ElevatorFloor>> getRoomElevator(String roomId) {
        // singleOrError fails with NoSuchElementException if the SDK stream completes empty and
        // with IllegalArgumentException if it emits more than once, so callers get one floor list
        // or one error.
        return JalnelixSDKBusiness.getInstance()
                .getRxApi()
                .getElevatorList(roomId)
                .singleOrError()
                .map(new Function<List<ElevatorData>, List<ElevatorFloor>>() {
                    @Override
                    public List<ElevatorFloor> apply(List<ElevatorData> data) throws Exception {
                        // The list is sized to the input and keeps the SDK's order; only floor,
                        // room number id and room number are copied.
                        List<ElevatorFloor> target = new ArrayList<>(ListUtil.sizeOf(data));
                        for (ElevatorData source : data) {
                            ElevatorFloor t = new ElevatorFloor();
                            t.setFloor(source.getFloor());
                            t.setRoomNumberId(source.getRoomNumberId());
                            t.setRoomNumber(source.getRoomNumber());
                            target.add(t);
                        }

                        return target;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends List<ElevatorFloor>>>() {
                    @Override
                    public SingleSource<? extends List<ElevatorFloor>> apply(Throwable throwable) throws Exception {
                        // This handler sits after map, so mapping failures reach it too; only a
                        // CustomerThrowable with code 40119 becomes InvalidException, and the
                        // original throwable is not attached.
                        if (throwable instanceof CustomerThrowable && ((CustomerThrowable) throwable).getCode() == 40119) {
                            return Single.error(new InvalidException());
                        }

                        return Single.error(throwable);
                    }
                });
    }

    @Override
    public Completable callElevator(String elevatorId, String floorId, String roomId) {
        // The String the SDK returns is dropped by ignoreElement, so success only signals
        // completion.
        return JalnelixSDKBusiness.getInstance()
                .getRxApi()
                .callElevator(elevatorId, floorId, roomId)
                .singleOrError()
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Code 40048 becomes InvalidAuthException; any other throwable, including
                        // a CustomerThrowable with another code, is re-emitted unchanged.
                        if (throwable instanceof CustomerThrowable && ((CustomerThrowable) throwable).getCode() == 40048) {
                            return Single.error(new InvalidAuthException());
                        }
                        return Single.error(throwable);
                    }
                })
                .ignoreElement();
    }
}
