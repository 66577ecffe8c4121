/*
 * Contract to list the elevator floors for a room and to call an elevator, with the call
 * completing without a value.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.elevator.ElevatorFloor;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * <pre>
 *     desc   : 外网Elevator 相关接口
 * </pre>
 */

public interface IJalneLixElevatorRepository {
    Single<List<ElevatorFloor>> getRoomElevator(String roomId);

    Completable callElevator(String floorId, String deviceId, String acId);
}
